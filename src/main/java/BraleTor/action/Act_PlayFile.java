/*
 * Defines a play-file action: a voice file, a continuous flag, a timeout, DTMF options, and an
 * alternative source given by a field id and a folder path. Its settings are edited on a separate
 * ProPanel_PlayFile, which createProPanel stores in proPanelNew and the two control methods cast
 * back, so the panel must exist before they run. SerializeTo writes the fields after the base
 * action's data, and SerializeFrom reads them back in the same order. The last three fields are
 * read only when the schema is 8 or more; with older data they keep their previous values.
 */
package BraleTor.action;

import BraleTor.ActionProPanel.ProPanel_PlayFile;
import BraleTor.IR;

import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.struct.DbCPF_s;
import JavaUtils.util.Util;

import java.awt.Point;
import java.io.EOFException;
import java.io.IOException;

public
class Act_PlayFile
extends Act_MainAction
{
public String m_voice_file;
public boolean m_continuous;
public int m_timeout;
public boolean m_clear_dtmf;
public boolean m_term_on_dtmf;
public boolean m_use_cp_field;
public int m_field_id; // if m_use_cp_field is set
public String m_folder_path;


public Act_PlayFile(int viewMode, IRMenusIF mIF, ScriptIF sIF)
{
   super(PLAY_FILE_T,IRImages.play_c,viewMode,mIF,sIF);

   // Marks this action as using the separate panel class built in createProPanel rather than
   // adding controls to proPanel.
   isNewPanel = true;
   outCPs = new OutIRCP_s[1];
   outCPs[0] = new OutIRCP_s(0,new Point(50,20));

   m_voice_file = "";
   m_continuous = false;
   // Default timeout of 60, which stays in place if the timeout text later fails to parse.
   m_timeout = 60;
   m_clear_dtmf = false;
   m_term_on_dtmf = false;

   m_use_cp_field = false;
   // -1 marks that no field has been chosen; it is written to the stream unchanged.
   m_field_id = -1;
   m_folder_path = "";
}


public
Object clone()
{
return super.clone();
}


protected
void assign(Act_MainAction mc)
{
super.assign(mc);

m_voice_file = ((Act_PlayFile)mc).m_voice_file;
m_continuous = ((Act_PlayFile)mc).m_continuous;
m_timeout = ((Act_PlayFile)mc).m_timeout;
m_clear_dtmf = ((Act_PlayFile)mc).m_clear_dtmf;
m_term_on_dtmf = ((Act_PlayFile)mc).m_term_on_dtmf;

m_use_cp_field = ((Act_PlayFile)mc).m_use_cp_field;
m_field_id = ((Act_PlayFile)mc).m_field_id;
m_folder_path = ((Act_PlayFile)mc).m_folder_path;
}


public
void createProPanel()
{
// A new ProPanel_PlayFile is built only when setProPanel returns false.
if ( setProPanel() ) return;

   try {
   proPanelNew = new ProPanel_PlayFile();
   addProPanel();
   } catch (Exception e) {Util.PS(e);}
}


public
void setValuesToControls()
{
   // The cast requires proPanelNew to hold the ProPanel_PlayFile made in createProPanel.
   ProPanel_PlayFile tmpPP = (ProPanel_PlayFile)proPanelNew;

tmpPP.fileL.setText( IR.AddFilePrefix(m_voice_file) );
tmpPP.timeoutL.setText( String.valueOf(m_timeout) );
tmpPP.cleanDTMFOnStartCB.setSelected(m_clear_dtmf);
tmpPP.term_on_dtmfCB.setSelected(m_term_on_dtmf);
tmpPP.continuousCB.setSelected(m_continuous);

tmpPP.useCPRB.setSelected(m_use_cp_field);
// The two radio buttons are set as opposites, so the file option is selected whenever the field
// option is not.
tmpPP.useFileRB.setSelected(!m_use_cp_field);
// The combo box selection is set from the stored field id.
FieldManager.setDbCPFIndex(tmpPP.CPlistCB,m_field_id);
tmpPP.folderL.setText( IR.AddFilePrefix(m_folder_path) );
}


public
void getValuesFromControls()
{
ProPanel_PlayFile tmpPP = (ProPanel_PlayFile)proPanelNew;

m_voice_file = IR.GetFileNoPrefix(tmpPP.fileL.getText());
// Text that is not an integer, such as "abc", is ignored and m_timeout keeps its old value, for
// example 60.
try { m_timeout = Integer.parseInt(tmpPP.timeoutL.getText());
} catch (Exception e) { }

m_clear_dtmf = tmpPP.cleanDTMFOnStartCB.isSelected();
m_term_on_dtmf = tmpPP.term_on_dtmfCB.isSelected();
m_continuous = tmpPP.continuousCB.isSelected();

m_use_cp_field = tmpPP.useCPRB.isSelected();
// With no selected item, m_field_id keeps its previous value instead of being reset.
if (tmpPP.CPlistCB.getSelectedItem() != null)
 m_field_id = ((DbCPF_s)tmpPP.CPlistCB.getSelectedItem()).m_id;
m_folder_path = IR.GetFileNoPrefix(tmpPP.folderL.getText());
}


public
String toDetailString()
{
StringBuffer buf = new StringBuffer();

buf.append( super.toString() );
buf.append('\n');
// The detail string lists only the first five settings, not the field or folder ones.
buf.append( "voice_file="+m_voice_file +"  continuous="+m_continuous +"  timeout="+m_timeout +"  clear_dtmf="+m_clear_dtmf
            +"  term_on_dtmf="+m_term_on_dtmf );

return buf.toString();
}


public
void SerializeTo(OutputBswEvent out)
throws IOException
{
   try {
   super.SerializeTo(out);

   // The write order here must match the read order in SerializeFrom field for field.
   DelphiWriter.WriteString(out,IR.addServerRootPath(m_voice_file).getBytes());
   DelphiWriter.WriteBoolean(out,m_continuous);
   DelphiWriter.WriteInteger(out,m_timeout);
   DelphiWriter.WriteBoolean(out,m_clear_dtmf);
   DelphiWriter.WriteBoolean(out,m_term_on_dtmf);

   DelphiWriter.WriteBoolean(out,m_use_cp_field);
   DelphiWriter.WriteInteger(out,m_field_id);
   DelphiWriter.WriteString(out,IR.addServerRootPath(m_folder_path).getBytes());
   } catch (IOException e) {Util.P("Cannot write action: "); throw e;}
}


public
void SerializeFrom(InputBswEvent in)
throws java.io.IOException, java.io.EOFException
{
   try {
   super.SerializeFrom(in);

   m_voice_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
   m_continuous = DelphiReader.ReadBoolean(in);
   m_timeout = DelphiReader.ReadInteger(in);
   m_clear_dtmf = DelphiReader.ReadBoolean(in);
   m_term_on_dtmf = DelphiReader.ReadBoolean(in);

   // A stream with schema 7, for example, ends after term_on_dtmf, so these three reads are
   // skipped and a new action keeps false, -1 and "".
   if (super.m_schema >= 8)
     {
     m_use_cp_field = DelphiReader.ReadBoolean(in);
     m_field_id = DelphiReader.ReadInteger(in);
     m_folder_path = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
     }

   } catch (EOFException e) { throw e;
            } catch (IOException e) { throw e; } // re-throw the same exception
}


}
