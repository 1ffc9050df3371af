/*
 * Holds a dial action with a single exit that dials either a fixed digit string or the digits held
 * in a chosen CP field, using a selected dialing protocol. m_dial_dest picks the source: 0 means
 * digits and 1 means CP field. The panel's two radio buttons keep it in step as the user switches.
 * setValuesToControls and getValuesFromControls only touch the control for the active source.
 * Serialization writes only the value that belongs to that source.
 */
package BraleTor.action;

import BraleTor.myPhoneKeysTextField;

import JavaGraphicUtils.awt.Borders;
import JavaGraphicUtils.awt.ChangingComboBox;
import JavaGraphicUtils.awt.LblTF;

import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.struct.DbCPF_s;
import JavaUtils.util.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.EOFException;
import java.io.IOException;

import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Act_Dial extends Act_MainAction implements CPDefs {

	/**
	 * Object id passed to FieldManager to fill the CP field combo.
	 */
	private final int 		MY_CPF_OBJ_ID = 8;	
	JPanel					panel = new JPanel();
	ChangingComboBox		cpFieldCB;
	ChangingComboBox 		dialProtocolCB;
	myPhoneKeysTextField 	destTF;
	JRadioButton			destRB;
	JRadioButton			cpFieldRB;
	/**
	 * Source selector, set by the radio-button listeners: 0 for digits, 1 for CP field.
	 */
	public int					m_dial_dest;
	public String			m_dial;
	public int					m_cp_field;
	public int					m_protocol;

	public Act_Dial(int viewMode, IRMenusIF mIF, ScriptIF sIF) {
		super(DIAL_T, IRImages.dialDigits_c, viewMode, mIF, sIF);
		super.outCPs = new OutIRCP_s[1];
		super.outCPs[0] = new OutIRCP_s(0, new Point(50,20));
		// The inline comment names the source, not digits to dial; m_dial holds those.
		m_dial_dest = 0;	        // digits
		m_dial = "";
		m_cp_field = -1;			// field id
		m_protocol = 0;

	    setValuesToControls();
	}
	protected void assign(Act_MainAction mc) {
		super.assign(mc);
		this.m_dial_dest = ((Act_Dial)mc).m_dial_dest;
		this.m_dial = ((Act_Dial)mc).m_dial;
		this.m_cp_field = ((Act_Dial)mc).m_cp_field;
		this.m_protocol = ((Act_Dial)mc).m_protocol;
	}
	/**
	 * Builds two rows laid out at absolute positions: a radio button with the text field, and a
	 * radio button with the CP combo. The protocol selector goes below them.
	 */
	public void createProPanel() {
		super.createProPanel();
		try {
			//
			// Create predefined digits panel
			//
			destRB = new JRadioButton("dial predefined digits");
			destTF = new myPhoneKeysTextField();
			JPanel destP = new JPanel();
			destP.setLayout(null);
			destP.add(destRB);
			destP.add(destTF);
			Insets insets = destP.getInsets();
			destRB.setBounds(insets.left, insets.top, 170, 20);
			destTF.setBounds(insets.left+180, insets.top, 170, 20);

			//
			// Create CP field panel
			//
			cpFieldRB = new JRadioButton("dial digits from CP field");
			cpFieldCB = new ChangingComboBox();
			FieldManager.SetCPFtoComponent(MY_CPF_OBJ_ID, cpFieldCB);
			// Starts with no field selected; setValuesToControls picks one by id.
			cpFieldCB.setSelectedIndex(-1);
			JPanel cpFieldP = new JPanel();
			cpFieldP.setPreferredSize(new Dimension(350,20));
			cpFieldP.setLayout(null);
			cpFieldP.add(cpFieldRB);
			cpFieldP.add(cpFieldCB);
			insets = cpFieldP.getInsets();
			cpFieldRB.setBounds(insets.left, insets.top, 170, 20);
			cpFieldCB.setBounds(insets.left+180, insets.top, 170, 20);

			// The listeners keep the two buttons exclusive by clearing each other. They update
			// m_dial_dest immediately and enable only the input for the chosen source.
			destRB.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
			        if(destRB.isSelected()) {
			        	cpFieldRB.setSelected(false);
						m_dial_dest = 0;
						destTF.setEnabled(true);
						cpFieldCB.setEnabled(false);
			        }
				}
			});
			cpFieldRB.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
			        if(cpFieldRB.isSelected()) {
			        	destRB.setSelected(false);
			        	m_dial_dest = 1;
			        	destTF.setEnabled(false);
			        	cpFieldCB.setEnabled(true);
			        }
				}
			});
			//
			// Create dialing protocol panel
			//
			dialProtocolCB = new ChangingComboBox(FieldManager.DialProtocol);
			LblTF dialProtocolL = new LblTF("dialing protocol", dialProtocolCB);
			dialProtocolL.setNewWidth(183,150);

			JPanel transCPpanel = Borders.createBorderPanel(Borders.blackline, Act_MainAction.proinsets);
			transCPpanel.setLayout(new GridLayout(2,1,5,5));
			transCPpanel.add(destP);
			transCPpanel.add(cpFieldP);
			JPanel BrdrPanel = new JPanel(new BorderLayout(5, 5));
			BrdrPanel.add(transCPpanel, BorderLayout.NORTH);
			BrdrPanel.add(dialProtocolL, BorderLayout.SOUTH);
			super.proPanel.add(BrdrPanel);		
		} catch(Exception e) {
			Util.PS(e);
		}
	}
	/**
	 * Only the control for the active source is refreshed; the other keeps whatever it showed.
	 */
	public void setValuesToControls() {
		if(m_dial_dest == 0) {
			destTF.setText(m_dial);
			destRB.setSelected(true);
			cpFieldRB.setSelected(false);
		}
		else {
			FieldManager.setDbCPFIndex(cpFieldCB, m_cp_field);
			destRB.setSelected(false);
			cpFieldRB.setSelected(true);
		}
		FieldManager.setINameIndex(dialProtocolCB, m_protocol);
	}
	/**
	 * Reads only the active source's value, so the inactive value stays as it was. An empty combo
	 * selection also keeps m_cp_field.
	 */
	public void getValuesFromControls() {
		if(m_dial_dest == 0)
			m_dial = destTF.getText();
		else {
			if(cpFieldCB.getSelectedItem() != null)
				m_cp_field = ((DbCPF_s)cpFieldCB.getSelectedItem()).m_id;
		}
		// The protocol is stored as the combo index.
		m_protocol = dialProtocolCB.getSelectedIndex();
	}
	/**
	 * Returns the base string followed by a newline.
	 */
	public String toDetailString() {
		StringBuffer buf = new StringBuffer();
		buf.append(super.toString());
		buf.append('\n');
		return buf.toString();
	}
	/**
	 * After the base data come the source, then the string if the source is 0 or the field id if
	 * it is 1, then the protocol. For example, source 1 with field 12 writes 1, 12 and then the
	 * protocol; any other source writes only the source and the protocol.
	 */
	public void SerializeTo(OutputBswEvent out) throws IOException {
		try {
			super.SerializeTo(out);
			DelphiWriter.WriteInteger(out, m_dial_dest);
			if(m_dial_dest == 0)
				DelphiWriter.WriteString(out, m_dial);
			if(m_dial_dest == 1)
				DelphiWriter.WriteInteger(out, m_cp_field);
			DelphiWriter.WriteInteger(out, m_protocol);
		} catch(IOException e) {
			Util.P("Cannot write action: ");
			throw e;
		}
	}

	/**
	 * Mirrors SerializeTo. The value that is absent from the stream keeps its current content.
	 */
	public void SerializeFrom(InputBswEvent in) throws IOException,EOFException {
		try {
			super.SerializeFrom(in);
			m_dial_dest = DelphiReader.ReadInteger(in);
			if(m_dial_dest == 0)
				m_dial = DelphiReader.ReadString(in);
			if(m_dial_dest == 1)
				m_cp_field = DelphiReader.ReadInteger(in);
			m_protocol = DelphiReader.ReadInteger(in);
		} catch(EOFException e) {
			throw e;
		} catch(IOException e) {
			throw e;
		}
	}
}
