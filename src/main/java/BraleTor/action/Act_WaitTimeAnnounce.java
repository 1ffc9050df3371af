/*
 * Defines an action that holds two file names, a language code, a wait-time offset and a
 * resolution, shows them in a properties panel, and writes them to and reads them from a binary
 * event stream. Values move between the public m_ fields and the Swing controls through
 * setValuesToControls and getValuesFromControls. File prefixes are added for display and stripped
 * on the way back. SerializeTo and SerializeFrom handle the superclass data first and then the
 * five fields in one fixed order, so the two methods must change together.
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
import JavaUtils.event.OutputBswEvent;
import JavaUtils.util.Util;

import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.io.EOFException;
import java.io.IOException;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class Act_WaitTimeAnnounce
   extends Act_MainAction
{
   /**
    * Controls built in createProPanel; setValuesToControls and getValuesFromControls read and
    * write them directly.
    */
   LblFile       StartFileL;
   LblFile       EndFileL;
   LblTF         WaitTimeOffsetValL;
   JComboBox     ResolutionCB;
   
   
   /**
    * Persisted settings; SerializeTo writes them in the order declared here, with both file names
    * before the three integers.
    */
   public  String  m_start_file;
   public  String  m_end_file;
   /**
    * Has no control in the panel; it starts at -1, is copied by assign and passes through
    * serialization unchanged.
    */
   public  int     m_announce_lang;
   public  int     m_wait_time_offset;
   public  int     m_resolution;
   
   
   public Act_WaitTimeAnnounce(int viewMode, IRMenusIF mIF, ScriptIF sIF)
   {
      super(WAIT_TIME_ANNOUNCE_T, IRImages.waitTimeAnnounce_c, viewMode, mIF, sIF);
      
      // A single output connection point, index 0, placed at (50,20).
      super.outCPs    = new OutIRCP_s[1];
      super.outCPs[0] = new OutIRCP_s(0, new Point(50,20));
      
      m_start_file       = "";
      m_end_file         = "";
      m_announce_lang    = -1;
      m_wait_time_offset = 2;
      // This must equal one of the num values in FieldManager.Resolutions. Otherwise
      // getResolutionIndex returns -1.
      m_resolution       = RES10;
      
      // Pushes the defaults just set into the controls, so the file fields show IR.AddFilePrefix
      // of an empty name and the combo box selects the entry whose num is RES10.
      setValuesToControls();
   }
   
   public Object clone()
   {
      return super.clone();
   }
   
   protected void assign( Act_MainAction mc )
   {
      super.assign(mc);      
      // mc must be an Act_WaitTimeAnnounce, or each cast throws ClassCastException; the strings
      // are shared references, and String is immutable.
      m_start_file       = ((Act_WaitTimeAnnounce)mc).m_start_file;
      m_end_file         = ((Act_WaitTimeAnnounce)mc).m_end_file;
      m_announce_lang    = ((Act_WaitTimeAnnounce)mc).m_announce_lang;
      m_wait_time_offset = ((Act_WaitTimeAnnounce)mc).m_wait_time_offset;
      m_resolution       = ((Act_WaitTimeAnnounce)mc).m_resolution;
   }
   
   //////////////////////////////////////////////////////////////////////////////
   /**                        PROPERTIES PANEL                                
    /**   
    /**
    /**
    *
    */
   public void createProPanel()
   {
      super.createProPanel();
     
      FocusListener            fl;
      ActionListener           al;
      
      try
      {
         StartFileL = new LblFile("file to play(start):",
                                  IR.MapDrive);
         StartFileL.setNewWidth(160,200);
         // Each control gets the listener returned by scriptIF.getValueListener, cast to the
         // listener type it needs; the spinner gets both an action and a focus listener.
         fl = (FocusListener)super.scriptIF.getValueListener();
         StartFileL.getTextComponent().addFocusListener(fl);
         
         EndFileL = new LblFile("file to play(end):",
                                IR.MapDrive);
         EndFileL.setNewWidth(160,200);
         fl = (FocusListener)super.scriptIF.getValueListener();
         EndFileL.getTextComponent().addFocusListener(fl);
    
         WaitTimeOffsetValL = new LblTF("wait time offset(sec):",
                                        new MyNumericSpinner(5,0,1000,1),
                                        LblTF.EMPTYPANEL);
         WaitTimeOffsetValL.setNewWidth(160,100);
         al = (ActionListener)super.scriptIF.getValueListener();
         ((MyNumericSpinner)WaitTimeOffsetValL.getTextComponent()).addActionListener(al);
         fl = (FocusListener)super.scriptIF.getValueListener();
         WaitTimeOffsetValL.getTextComponent().addFocusListener(fl);
         
         // The items are the FieldManager.Resolutions entries, so a combo index maps back to an
         // entry's num in getValuesFromControls.
         ResolutionCB = new JComboBox(FieldManager.Resolutions);
         al = (ActionListener)super.scriptIF.getValueListener();
         ResolutionCB.addActionListener(al);
         LblTF ResolutionL = new LblTF("resolution:",ResolutionCB);
         ResolutionL.setNewWidth(160,100);
         
         JPanel p1 = Borders.createBorderPanel(Borders.blackline,
                                               Act_MainAction.proinsets);
         // Four rows and one column with 5-pixel gaps, one row for each control added below.
         p1.setLayout(new GridLayout(4,1,5,5));
         p1.add(StartFileL);
         p1.add(EndFileL);
         p1.add(WaitTimeOffsetValL);
         p1.add(ResolutionL);
         
         super.proPanel.add(p1);
      }
      catch(Exception e)
      {
         // An exception while building stops the method before p1 is added, so proPanel gets none
         // of these fields; the error is only printed.
         Util.PS(e);
      } 
   }

   /**
    * Linear search over entries 0 to 2 of FieldManager.Resolutions for the one whose num equals
    * m_resolution; if entry 1 has num 30 and m_resolution is 30, the loop stops at i = 1 and
    * returns 1.
    */
   public int getResolutionIndex()
   {
      int i = 0;
      int indx = -1;
      
      for(i=0;i<3;i++)
         if(FieldManager.Resolutions[i].num == m_resolution)
         {
            indx = i;
            break;
         }
      return(indx);
   }
   
   public void setValuesToControls()
   {
      StartFileL.setText(IR.AddFilePrefix(m_start_file));
      EndFileL.setText(IR.AddFilePrefix(m_end_file));
      WaitTimeOffsetValL.setText(String.valueOf(m_wait_time_offset));
      // An index of -1 from getResolutionIndex leaves the combo box with no selection, which
      // getValuesFromControls relies on to keep m_resolution.
      ResolutionCB.setSelectedIndex(getResolutionIndex());
   }
   
   public void getValuesFromControls()
   {
      // GetFileNoPrefix undoes the AddFilePrefix applied in setValuesToControls, so the stored
      // name carries no display prefix.
      m_start_file = IR.GetFileNoPrefix(StartFileL.getText());
      m_end_file = IR.GetFileNoPrefix(EndFileL.getText());
      try
      {
         // Text such as "abc" throws NumberFormatException, which is swallowed, so the previous
         // offset is kept.
         m_wait_time_offset = Integer.parseInt(WaitTimeOffsetValL.getText());
      }
      catch(Exception e){}
      // With no selection (a loaded value not in the list) the loaded value is kept.
      if (ResolutionCB.getSelectedIndex() != -1)
         m_resolution = FieldManager.Resolutions[ResolutionCB.getSelectedIndex()].num;
   }
    
   //////////////////////////////////////////////////////////////////////////////
   /**                              SERIALIZING                               
    /**
    /**   
    *
    */
   public void SerializeTo(OutputBswEvent out)
      throws IOException
   {
      try
      {
         super.SerializeTo(out);
         // The root path is added on write and removed by IR.RemoveServerRootPath in
         // SerializeFrom, so the names kept in memory stay without it.
         DelphiWriter.WriteString(out,IR.addServerRootPath(m_start_file).getBytes());
         DelphiWriter.WriteString(out,IR.addServerRootPath(m_end_file).getBytes());
         DelphiWriter.WriteInteger(out,m_announce_lang);      
         DelphiWriter.WriteInteger(out,m_wait_time_offset);
         DelphiWriter.WriteInteger(out,m_resolution);
      }
      catch(IOException e)
      {
         // The message is logged and the same exception is rethrown, so callers still see the
         // failure.
         Util.P("Cannot write action: ");
         throw e;
      }
   }

   public void SerializeFrom(InputBswEvent in)
      throws IOException, EOFException
   {
      try
      {
         super.SerializeFrom(in);
         // Reads must follow SerializeTo's order exactly: two strings, then the language, offset
         // and resolution; a short stream throws EOFException, which is passed on.
         m_start_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in,false));
         m_end_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in,false));
         m_announce_lang = DelphiReader.ReadInteger(in);   
         m_wait_time_offset = DelphiReader.ReadInteger(in);
         m_resolution = DelphiReader.ReadInteger(in);
      }
      catch(EOFException e){throw e;}
      catch(IOException e){throw e;}        
   }
}
