/*
 * Holds and edits the settings of a digit-collection script action: prompt and timeout voice
 * files, target field id, digit count, retries, retry timeout, two DTMF flags, and the terminating
 * and decimal-point digits. The settings live in the public m_ fields. createProPanel builds the
 * Swing controls, setValuesToControls copies the fields into them and getValuesFromControls copies
 * edits back. assign copies every setting from another Act_GetDigits. SerializeTo and
 * SerializeFrom write and read the settings in one fixed order after the base class's data, and
 * some fields are present only at higher schema numbers.
 */
package BraleTor.action;

import BraleTor.IR;
import BraleTor.LblFile;

import JavaGraphicUtils.awt.Borders;
import JavaGraphicUtils.awt.LblTF;
import JavaGraphicUtils.awt.MyNumericSpinner;

import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.MyActionAdapter;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.struct.DbCPF_s;
import JavaUtils.util.Util;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.io.EOFException;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

//=============================================================
public class Act_GetDigits extends Act_MainAction implements CPDefs
{
 /**
  * Object id handed to FieldManager when the Insert into CP combo box is filled.
  */
 private final int MY_CPF_OBJ_ID = 3;
//-----------------------------------------------------------------
 public static         int            DIGIT_STAR = 0;
 public static         int            DIGIT_HASH = 1;
//-------------------------------------------------------------------
 LblFile             promptL, 
                     timeoutL;
 JComboBox insertIntoCpCB;
 LblTF               retriesL,
                     retryTimeoutL;
 JCheckBox           cleanDTMFOnStartCB,
                     stopPromptOnCallerDTMFCB;
 LblTF               numOfDigitsL;
 JCheckBox           varNumCB;
 JCheckBox DecNumCB;
 JRadioButton        hashRB,
                     starRB;
 JRadioButton DecPointStarRB,
                     DecPointHashRB;
 ButtonGroup         digitGroup;
 ButtonGroup         DecPointGroup;

//-------------------------------------------------------------
 public               String             m_prompt_voice_file;
 public               String             m_timeout_voice_file;
 public               int                m_cp_field_id;
 public               int                m_num_digits;
 public               int                m_retries;
 public               int                m_timeout;
 public               boolean            m_clear_dtmf;
 public               boolean            m_term_on_dtmf;
 public               boolean            m_variable_length;
 public               boolean            m_is_decimal;
 public               int                m_terminating_digit;
 public               int                m_dec_point_digit;
//------------------------------------------------------------

 public Act_GetDigits(int viewMode, IRMenusIF mnuIF, ScriptIF scrIF)
  {
   super(GET_DIGITS_T, IRImages.getDigits_c, viewMode, mnuIF, scrIF);
   super.outCPs = new OutIRCP_s[1];
   // A single outgoing connection point, index 0, placed at (50,20).
   super.outCPs[0] = new OutIRCP_s(0, new Point(50, 20));
   m_prompt_voice_file = new String();
   m_timeout_voice_file = new String();
   m_num_digits = 1;
   m_retries = 2;
   m_timeout = 10;
   m_clear_dtmf = true;
   m_term_on_dtmf = true;
   m_variable_length = true;
   m_terminating_digit = DIGIT_HASH;
	 m_is_decimal = false;
	 m_dec_point_digit = DIGIT_HASH;
   // Mirrors the defaults just set into the editor controls.
   setValuesToControls();
  }
//-----------------------------------------------------------------
 protected  void  assign(Act_MainAction mc)
  {
   // Base fields are copied first, then every setting of this action. mc must be an Act_GetDigits,
   // or the casts throw ClassCastException.
   super.assign(mc);
   m_cp_field_id = ((Act_GetDigits)mc).m_cp_field_id;
   m_prompt_voice_file = ((Act_GetDigits)mc).m_prompt_voice_file;
   m_timeout_voice_file = ((Act_GetDigits)mc).m_timeout_voice_file;
   m_num_digits = ((Act_GetDigits)mc).m_num_digits;
   m_retries = ((Act_GetDigits)mc).m_retries;
   m_timeout = ((Act_GetDigits)mc).m_timeout;
   m_clear_dtmf = ((Act_GetDigits)mc).m_clear_dtmf;
   m_term_on_dtmf = ((Act_GetDigits)mc).m_term_on_dtmf;
   m_variable_length = ((Act_GetDigits)mc).m_variable_length;
   m_terminating_digit = ((Act_GetDigits)mc).m_terminating_digit;
	 m_is_decimal = ((Act_GetDigits)mc).m_is_decimal;
	 m_dec_point_digit = ((Act_GetDigits)mc).m_dec_point_digit;
  }
//----------------------------------------------------------------------------
 public void  createProPanel()
  {
   super.createProPanel();
   try{
       // Every editable control registers the script's value listener, by focus for text
       // components and by action for spinners, checkboxes, radio buttons and the combo, so the
       // listener hears of each change.
       promptL = new LblFile("Prompt:", IR.MapDrive);
       promptL.setNewWidth(100, 250);
       promptL.getTextComponent().addFocusListener((FocusListener)super.scriptIF.getValueListener());

       timeoutL = new LblFile("T.O. Promps:",IR.MapDrive);
       timeoutL.setNewWidth(100, 250);
       timeoutL.getTextComponent().addFocusListener((FocusListener)super.scriptIF.getValueListener());

		   insertIntoCpCB = new JComboBox();
			 // Fills the combo with the field entries for MY_CPF_OBJ_ID before the value listener
			 // is attached.
			 FieldManager.SetCPFtoComponent(MY_CPF_OBJ_ID,insertIntoCpCB);
   	   insertIntoCpCB.addActionListener((ActionListener)super.scriptIF.getValueListener());

       retriesL = new LblTF("Retry", new MyNumericSpinner(5, 0, 50, 1), LblTF.EMPTYPANEL);
       retriesL.setNewWidth(100, 150);
       retriesL.getTextComponent().addFocusListener((FocusListener)super.scriptIF.getValueListener());
       ((MyNumericSpinner)retriesL.getTextComponent()).addActionListener((ActionListener)super.scriptIF.getValueListener());

       retryTimeoutL = new LblTF("Retry Timeout:", new MyNumericSpinner(5, 0, 3600, 1), LblTF.EMPTYPANEL);
       retryTimeoutL.setNewWidth(100, 150);
       retryTimeoutL.getTextComponent().addFocusListener((FocusListener)super.scriptIF.getValueListener());
       ((MyNumericSpinner)retryTimeoutL.getTextComponent()).addActionListener((ActionListener)super.scriptIF.getValueListener());

       cleanDTMFOnStartCB = new JCheckBox("Clear DTMF on start");
       cleanDTMFOnStartCB.addActionListener((ActionListener)super.scriptIF.getValueListener());

       stopPromptOnCallerDTMFCB = new JCheckBox("Stop prompt on DTMF");
       stopPromptOnCallerDTMFCB.addActionListener((ActionListener)super.scriptIF.getValueListener());

       numOfDigitsL = new LblTF("Number of digits:", new MyNumericSpinner(5, 0, 20, 1), LblTF.CLEAN);
       numOfDigitsL.setNewWidth(100, 150);
       numOfDigitsL.getTextComponent().addFocusListener((FocusListener)super.scriptIF.getValueListener());
       ((MyNumericSpinner)numOfDigitsL.getTextComponent()).addActionListener((ActionListener)super.scriptIF.getValueListener());

       // The checkbox starts from m_variable_length. The adapter below enables the end-digit
       // buttons only while the box is ticked. The explicit setEnabled calls that follow give the
       // same state at start, because a programmatic setSelected fires no action event.
       varNumCB = new JCheckBox("Variable number of digits", m_variable_length);
       hashRB = new JRadioButton("#");
       starRB = new JRadioButton("*");
       varNumCB.addActionListener((ActionListener)super.scriptIF.getValueListener());
       hashRB.addActionListener((ActionListener)super.scriptIF.getValueListener());
       starRB.addActionListener((ActionListener)super.scriptIF.getValueListener());

       // Grouping makes hash and star mutually exclusive as the end digit.
       digitGroup = new ButtonGroup();
       digitGroup.add(hashRB);
       digitGroup.add(starRB);
       varNumCB.addActionListener(new MyActionAdapter(){public void actionPerformed(ActionEvent e)
                                   {boolean isSel=varNumCB.isSelected();
                                    starRB.setEnabled(isSel);
                                    hashRB.setEnabled(isSel);
                                   }});
       varNumCB.setSelected(m_variable_length);
       hashRB.setEnabled(m_variable_length);
       starRB.setEnabled(m_variable_length);
       
		   // Selects the button that matches the stored code. A code other than 0 or 1 leaves
		   // neither button selected.
		   if (m_terminating_digit == DIGIT_HASH)
			   hashRB.setSelected(true);
		   else if (m_terminating_digit == DIGIT_STAR)
			   starRB.setSelected(true);
			   
				// Same pattern for the decimal-number option: the adapter ties the enabled state
				// of the decimal-point buttons to DecNumCB.
				DecNumCB = new JCheckBox("Decimal Number", m_is_decimal);
				DecPointHashRB = new JRadioButton("#");
				DecPointStarRB = new JRadioButton("*");
				DecNumCB.addActionListener((ActionListener)super.scriptIF.getValueListener());
				DecPointHashRB.addActionListener((ActionListener)super.scriptIF.getValueListener());
				DecPointStarRB.addActionListener((ActionListener)super.scriptIF.getValueListener());

				DecPointGroup = new ButtonGroup();
				DecPointGroup.add(DecPointHashRB);
				DecPointGroup.add(DecPointStarRB);
				DecNumCB.addActionListener(new MyActionAdapter(){public void actionPerformed(ActionEvent e)
                                    {boolean isSel=DecNumCB.isSelected();
                                     DecPointStarRB.setEnabled(isSel);
                                     DecPointHashRB.setEnabled(isSel);
                                    }});
				DecNumCB.setSelected(m_is_decimal);
				DecPointHashRB.setEnabled(m_is_decimal);
				DecPointStarRB.setEnabled(m_is_decimal);
			 
				if (m_terminating_digit == DIGIT_HASH)
					 DecPointHashRB.setSelected(true);
				else if (m_terminating_digit == DIGIT_STAR)
					 DecPointStarRB.setSelected(true);

			 // Layout: p1 holds the two files, the field combo, retries and retry timeout; p2
			 // holds the digit count, the variable-length box and the end-digit row; p3 holds the
			 // decimal options; p4 holds the two DTMF checkboxes. p1 goes over p2 and p3 over p4
			 // in nested BorderLayouts before they are added to proPanel.
			 JPanel p1 = Borders.createBorderPanel(Borders.blackline, proinsets);
			 JPanel p2 = Borders.createBorderPanel(Borders.blackline, proinsets);
			 JPanel p3 = Borders.createBorderPanel(Borders.blackline, proinsets);
			 JPanel p4 = Borders.createBorderPanel(Borders.blackline, proinsets); 
				// p1
       p1.setLayout(new GridLayout(5,1, 5, 5));
       p1.add(promptL);
       p1.add(timeoutL);
			 LblTF LblTFtemp = new LblTF("Insert into CP:",insertIntoCpCB,LblTF.EMPTYPANEL);
			 LblTFtemp.setNewWidth(100, 200);
       p1.add(LblTFtemp);
			 
       p1.add(retriesL);
       p1.add(retryTimeoutL);
		   // endDigitpanel
			 JPanel dp = new JPanel();
       dp.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));
       dp.add(new JLabel("End Digit: "));
       // Empty panel used as a spacer between the label and the buttons; the same spacer appears
       // in the decimal-point row.
       dp.add(new JPanel());
       dp.add(starRB);
       dp.add(hashRB);
		   // decpoint panel
			 JPanel decPointPanel = new JPanel();
			 decPointPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));
			 decPointPanel.add(new JLabel("Decimal-point Digit"));
			 decPointPanel.add(new JPanel());
			 decPointPanel.add(DecPointStarRB);
			 decPointPanel.add(DecPointHashRB);
			 // p2
       p2.setLayout(new GridLayout(3,1));
       p2.add(numOfDigitsL);
       p2.add(varNumCB);
       p2.add(dp);
			 // p3
			 p3.setLayout(new GridLayout(2,1));
			 p3.add(DecNumCB);
			 p3.add(decPointPanel);
		   // p4  
 			 p4.setLayout(new GridLayout(2,1,1,1));
		   p4.add(cleanDTMFOnStartCB);
			 p4.add(stopPromptOnCallerDTMFCB);

       JPanel BrdrPanel1 = new JPanel(new BorderLayout(5,5));
       JPanel BrdrPanel2 = new JPanel(new BorderLayout(5,5));
       JPanel BrdrPanel3 = new JPanel(new BorderLayout(5,5));
       BrdrPanel1.add(p1, BorderLayout.NORTH);
       BrdrPanel1.add(p2,BorderLayout.SOUTH);
			 BrdrPanel2.add(p3, BorderLayout.NORTH);
			 BrdrPanel2.add(p4,BorderLayout.SOUTH);
       BrdrPanel3.add(BrdrPanel1,BorderLayout.NORTH);
			 BrdrPanel3.add(BrdrPanel2,BorderLayout.SOUTH);
       super.proPanel.add(BrdrPanel3);
   }catch(Exception e)
    {
     // Any failure while building is printed and swallowed. If it happens before the final add,
     // proPanel receives none of these controls.
     Util.PS(e);
    }
  }
//----------------------------------------------------------------------------
 public void  setValuesToControls()
  { 
      // The text field shows the file with the prefix from IR.AddFilePrefix. getValuesFromControls
      // strips it with IR.GetFileNoPrefix, so the stored value stays without the prefix.
      this.promptL.setText(IR.AddFilePrefix(m_prompt_voice_file));
      this.timeoutL.setText(IR.AddFilePrefix(m_timeout_voice_file));
			// Selects the combo entry whose id equals m_cp_field_id.
			FieldManager.setDbCPFIndex(insertIntoCpCB,m_cp_field_id);
      this.numOfDigitsL.setText(String.valueOf(m_num_digits));
      this.retriesL.setText(String.valueOf(m_retries));
      this.retryTimeoutL.setText(String.valueOf(m_timeout));
      this.cleanDTMFOnStartCB.setSelected(m_clear_dtmf);
      this.stopPromptOnCallerDTMFCB.setSelected(m_term_on_dtmf);
      this.varNumCB.setSelected(m_variable_length);
      // The enabled state follows the checkbox, matching the adapter in createProPanel.
      this.starRB.setEnabled(m_variable_length);
      this.hashRB.setEnabled(m_variable_length);
			if (m_terminating_digit == DIGIT_HASH)
			    this.hashRB.setSelected(true);
			else if (m_terminating_digit == DIGIT_STAR)
			    this.starRB.setSelected(true);
			// The decimal-point buttons follow the same rule as the end-digit buttons, but their
			// selection is keyed on m_dec_point_digit.
			this.DecNumCB.setSelected(m_is_decimal);
			this.DecPointStarRB.setEnabled(m_is_decimal);
			this.DecPointHashRB.setEnabled(m_is_decimal);
			if (m_dec_point_digit == DIGIT_HASH)
			    this.DecPointHashRB.setSelected(true);
			else if (m_dec_point_digit == DIGIT_STAR)
			    this.DecPointStarRB.setSelected(true);
  }
//----------------------------------------------------------------------------
 public void  getValuesFromControls()
  {
   this.m_prompt_voice_file = IR.GetFileNoPrefix(promptL.getText());
   this.m_timeout_voice_file = IR.GetFileNoPrefix(timeoutL.getText());
   // With nothing selected, the previous field id is kept.
   if(insertIntoCpCB.getSelectedItem()!=null)
   {
      m_cp_field_id = ((DbCPF_s)insertIntoCpCB.getSelectedItem()).m_id;
   }
   // Text that does not parse as an integer is ignored and the old value stays. For example,
   // typing abc in Number of digits leaves m_num_digits unchanged.
   try {
  	   this.m_num_digits = Integer.parseInt(this.numOfDigitsL.getText());
	 } catch(Exception e){}
   try {
   	 m_retries = Integer.parseInt(this.retriesL.getText());
   } catch(Exception e){}
   try {
   	 m_timeout = Integer.parseInt(this.retryTimeoutL.getText());
   } catch(Exception e){}
     m_clear_dtmf = this.cleanDTMFOnStartCB.isSelected();
     m_term_on_dtmf = this.stopPromptOnCallerDTMFCB.isSelected();
     m_variable_length = this.varNumCB.isSelected();
     // Hash selected gives 1 and star gives 0. With neither selected, the previous code is kept;
     // the decimal-point digit below follows the same rule.
     if (hashRB.isSelected())
		     m_terminating_digit = DIGIT_HASH;
     else if (starRB.isSelected())
		     m_terminating_digit = DIGIT_STAR;	
		 m_is_decimal = this.DecNumCB.isSelected();
		 if (DecPointHashRB.isSelected())
			     m_dec_point_digit = DIGIT_HASH;
		 else if (DecPointStarRB.isSelected())
			     m_dec_point_digit = DIGIT_STAR;
  }
//----------------------------------------------------------------------------
 public String  toDetailString()
  {
   StringBuffer  buf;

   buf = new StringBuffer();
   // Debug text made of the base toString, a newline, then the files, field id, digit count,
   // retries, timeout and DTMF flags on one line.
   buf.append(super.toString());
   buf.append('\n');
   buf.append("prompt_voice_file:".concat(String.valueOf(m_prompt_voice_file)));
   buf.append("  timeout_voice_file:".concat(String.valueOf(m_timeout_voice_file)));
   buf.append("  cp_field_id:".concat(String.valueOf(m_cp_field_id)));
   buf.append("  num_digits:".concat(String.valueOf(m_num_digits)));
   buf.append("  retries:".concat(String.valueOf(m_retries)));
   buf.append("  timeout:".concat(String.valueOf(m_timeout)));
   buf.append("  clear_dtmf:".concat(String.valueOf(m_clear_dtmf)));
   buf.append("  term_on_dtmf:".concat(String.valueOf(m_term_on_dtmf)));
   buf.append('\n');
   return buf.toString();
  }
//----------------------------------------------------------------------------
 public  void SerializeTo(OutputBswEvent out) throws IOException
  {
   try {
        super.SerializeTo(out);
        // Files are written with the server root path added, and SerializeFrom removes it again.
        // The field order must match SerializeFrom exactly.
        DelphiWriter.WriteString(out,  IR.addServerRootPath(m_prompt_voice_file).getBytes());
        DelphiWriter.WriteString(out,  IR.addServerRootPath(m_timeout_voice_file).getBytes());
        DelphiWriter.WriteInteger(out, m_cp_field_id);
        DelphiWriter.WriteInteger(out, m_num_digits);
        DelphiWriter.WriteBoolean(out, m_variable_length);
		    DelphiWriter.WriteInteger(out, m_terminating_digit);
        // The decimal flag and decimal-point digit are written only at schema 6 or higher,
        // matching the read side.
        if(super.m_schema >= 6){
					  DelphiWriter.WriteBoolean(out, m_is_decimal);
					  DelphiWriter.WriteInteger(out, m_dec_point_digit);
        }
        DelphiWriter.WriteInteger(out, m_retries);
        DelphiWriter.WriteInteger(out, m_timeout);
        DelphiWriter.WriteBoolean(out, m_clear_dtmf);
        DelphiWriter.WriteBoolean(out, m_term_on_dtmf);
       }catch (IOException e) {Util.P("Cannot write action: "); throw e;}
  }
//----------------------------------------------------------------------------
 public void SerializeFrom(InputBswEvent in) throws IOException, EOFException
  {
   try {
        super.SerializeFrom(in);
        m_prompt_voice_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in,false));
        m_timeout_voice_file  = IR.RemoveServerRootPath(DelphiReader.ReadString(in,false));
        m_cp_field_id = DelphiReader.ReadInteger(in);
        m_num_digits = DelphiReader.ReadInteger(in);
        // Streams below schema 4 carry no variable-length flag or end digit, and streams below
        // schema 6 carry no decimal pair; those fields keep their current values. Example: a
        // schema 5 stream yields prompt, timeout file, field id, digit count, the flag and the end
        // digit, then goes straight to retries.
        if(m_schema >= 4){
           m_variable_length = DelphiReader.ReadBoolean(in);
           m_terminating_digit = DelphiReader.ReadInteger(in);
        }
				if(m_schema >= 6){
           m_is_decimal = DelphiReader.ReadBoolean(in);
           m_dec_point_digit = DelphiReader.ReadInteger(in);
        }
        
        m_retries = DelphiReader.ReadInteger(in);
        m_timeout = DelphiReader.ReadInteger(in);
        m_clear_dtmf = DelphiReader.ReadBoolean(in);
        m_term_on_dtmf = DelphiReader.ReadBoolean(in);
   }catch(EOFException e) {throw e;}
    catch(IOException e){throw e;}
  }
}
//=============================================================
