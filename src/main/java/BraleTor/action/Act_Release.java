/*
 * Defines a release action with one outgoing branch and a reference to a confirm release script,
 * held as an EidCoords. createProPanel fills a combo box from column 0 of the scripts table.
 * setValuesToControls selects the entry that matches the stored script id, and
 * getValuesFromControls writes the chosen entry's number back, using 0 when nothing usable is
 * selected. The EidCoords is serialized after the base action's data and read back in the same
 * order.
 */
package BraleTor.action;

import JavaGraphicUtils.awt.LblTF;
import JavaGraphicUtils.awt.TableComboBoxModel;

import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.struct.IName_s;
import JavaUtils.util.Util;

import java.awt.Point;
import java.awt.event.ActionListener;
import java.io.EOFException;
import java.io.IOException;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public
class Act_Release
extends Act_MainAction
{
JPanel panel = new JPanel();
JComboBox confirmBranchTo;
private EidCoords  m_ConfirmBranchScriptId;


public Act_Release(int viewMode, IRMenusIF mIF, ScriptIF sIF)
{
     super(RELEASE_T,IRImages.release_c,viewMode,mIF,sIF);

     outCPs = new OutIRCP_s[1];
   outCPs[0] = new OutIRCP_s(0,new Point(50,19));

// Built from the schema and reference coordinates already set by the base constructor.
m_ConfirmBranchScriptId = new EidCoords(m_schema,m_refCoords);
   setValuesToControls();
}


public Act_Release(int viewMode,
                   IRMenusIF mIF,
                   ScriptIF sIF,
                   Point refCoords,
                   int  sid)        // script id
{
// The second constructor first runs the basic setup, then overwrites the reference coordinates and
// the script id.
this(viewMode,mIF,sIF);

m_refCoords.x = refCoords.x;
m_refCoords.y = refCoords.y;
// The EidCoords is created again after the coordinates are copied and then given the script id
// sid.
m_ConfirmBranchScriptId = new EidCoords(m_schema,m_refCoords);
m_ConfirmBranchScriptId.setID(sid);
}


protected
void assign(Act_MainAction mc)
{
super.assign(mc);
   // The other action's branch is copied into this action's own EidCoords object rather than
   // swapping the reference; a non-Act_Release argument throws ClassCastException.
   m_ConfirmBranchScriptId.assign( ((Act_Release)mc).m_ConfirmBranchScriptId );
}


public
void createProPanel()
{
super.createProPanel();

   try {
   // The combo box lists column 0 of the scripts table from menusIF.
   TableComboBoxModel model = new TableComboBoxModel(menusIF.getScriptsTable(),0);
   confirmBranchTo = new JComboBox(model);
   confirmBranchTo.addActionListener((ActionListener)scriptIF.getValueListener());

   LblTF lbltf = new LblTF("Confirm Release Script:", confirmBranchTo);
   lbltf.setNewWidth(200,200);
   proPanel.add(lbltf);

   } catch (Exception e) {Util.PS(e);}
}


public
void assignEidCoords(EidCoords src)
{
   m_ConfirmBranchScriptId.assign(src);
}


public
void setValuesToControls()
{
// The stored script id is looked up in the combo box to find the index to select.
int idx = FieldManager.getINameIndex(confirmBranchTo,m_ConfirmBranchScriptId.getID());
confirmBranchTo.setSelectedIndex(idx);
confirmBranchTo.repaint();
}


public
void getValuesFromControls()
{
// 0 stands for no confirm script chosen.
if (confirmBranchTo.getSelectedItem() == null) m_ConfirmBranchScriptId.setID(0);
else
   {
   try {
   IName_s inm = (IName_s)confirmBranchTo.getSelectedItem();
   // A selected item that is not an IName_s also falls back to id 0 through the catch.
   m_ConfirmBranchScriptId.setID(inm.num);
   } catch (ClassCastException e) { m_ConfirmBranchScriptId.setID(0); }
   }
}


/**
 * Returns the live object, so changes made through it alter this action's branch.
 */
public
EidCoords getScriptBranch() { return m_ConfirmBranchScriptId; }

public
int getScriptBranchID() { return m_ConfirmBranchScriptId.getID(); }


public
String toDetailString()
{
StringBuffer buf = new StringBuffer();

buf.append( super.toString() );
buf.append('\n');
buf.append( "branchScriptId="+m_ConfirmBranchScriptId );

return buf.toString();
}


public
String toString()
{
// Appends the branch script id in braces, such as "=>{5}" for id 5.
return super.toString()+ "=>{"+m_ConfirmBranchScriptId.getID()+"}";
}


public
void SerializeTo(OutputBswEvent out)
throws IOException
{
   try {
      super.SerializeTo(out);
      // The branch data follows the base action's data, matching the read order in SerializeFrom.
      m_ConfirmBranchScriptId.SerializeTo(out);
      } catch (IOException e) {Util.P("Cannot write action: "); throw e;}
}


public
void SerializeFrom(InputBswEvent in)
throws java.io.IOException, java.io.EOFException
{
   try {
   super.SerializeFrom(in);
   m_ConfirmBranchScriptId.SerializeFrom(in);
   } catch (EOFException e) { throw e;
            } catch (IOException e) { throw e; } // re-throw the same exception
}


}
