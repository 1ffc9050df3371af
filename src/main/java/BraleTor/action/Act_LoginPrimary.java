/*
 * Edits and stores a branching login action with one output connection point and two target
 * scripts, one for OK and one for Fail. createProPanel fills two combo boxes from the scripts
 * table. setValuesToControls selects the entries that match the stored IDs, and
 * getValuesFromControls reads the chosen IDs back, using 0 when nothing usable is selected.
 * Serialization writes the base data, then the OK target, then the Fail target, and reading
 * follows the same order.
 */
package BraleTor.action;

import JavaGraphicUtils.awt.LblTF;
import JavaGraphicUtils.awt.TableComboBoxModel;

import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.struct.IName_s;
import JavaUtils.util.Util;

import java.awt.BorderLayout;
import java.awt.Point;
import java.io.EOFException;
import java.io.IOException;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class Act_LoginPrimary extends Act_MainAction
{

  JPanel panel = new JPanel();

  JComboBox OKBranchTo;

  JComboBox FailBranchTo;

  private EidCoords m_OKScriptId;

  private EidCoords m_FailScriptId;

  /**
   * Creates one output connection point at offset (50, 19) and builds both targets from the base
   * schema and reference coordinates. setValuesToControls then needs the combo boxes to exist
   * already.
   */
  public Act_LoginPrimary(int viewMode, IRMenusIF mIF, ScriptIF sIF)
  {
    super(LOGIN_PRIMARY_T, IRImages.login_c, viewMode, mIF, sIF);

    super.outCPs = new OutIRCP_s[1];
    super.outCPs[0] = new OutIRCP_s(
        0, new Point(50, 19)
    );

    m_OKScriptId = new EidCoords(super.m_schema, super.m_refCoords);
    m_FailScriptId = new EidCoords(super.m_schema, super.m_refCoords);
    setValuesToControls();
  }

  /**
   * After delegating, copies refCoords into the existing m_refCoords point in place. It then
   * replaces both targets with new ones set to script sid, so OK and Fail start on the same
   * script.
   */
  public Act_LoginPrimary(int viewMode, IRMenusIF mIF, ScriptIF sIF, Point refCoords, int sid)
  {
    this(viewMode, mIF, sIF);
    super.m_refCoords.x = refCoords.x;
    super.m_refCoords.y = refCoords.y;
    m_OKScriptId = new EidCoords(super.m_schema, super.m_refCoords);
    m_OKScriptId.setID(sid);

    m_FailScriptId = new EidCoords(super.m_schema, super.m_refCoords);
    m_FailScriptId.setID(sid);

  }

  /**
   * Casts mc to Act_LoginPrimary, so any other action type throws ClassCastException.
   */
  protected void assign(Act_MainAction mc)
  {
    super.assign(mc);
    m_OKScriptId.assign( ( (Act_LoginPrimary) mc).m_OKScriptId);
    m_FailScriptId.assign( ( (Act_LoginPrimary) mc).m_FailScriptId);
  }

  public void createProPanel()
  {
    super.createProPanel();

    try
    {
      // Each combo gets its own model over the same scripts table, so choosing an OK target does
      // not move the Fail selection.
      TableComboBoxModel OKmodel = new TableComboBoxModel(super.menusIF.getScriptsTable(), 0);
      OKBranchTo = new JComboBox(OKmodel);

      TableComboBoxModel Failmodel = new TableComboBoxModel(super.menusIF.getScriptsTable(), 0);
      FailBranchTo = new JComboBox(Failmodel);

      LblTF lbltfOK = new LblTF("OK:", OKBranchTo);
      lbltfOK.setNewWidth(100, 200);

      LblTF lbltfFail = new LblTF("Fail:", FailBranchTo);
      lbltfFail.setNewWidth(100, 200);

      JPanel BrdrPanel = new JPanel(new BorderLayout(5, 5));
      BrdrPanel.add(lbltfOK, BorderLayout.NORTH);
      BrdrPanel.add(lbltfFail, BorderLayout.SOUTH);
      super.proPanel.add(BrdrPanel);
    }

    catch (Exception e)
    {
      Util.PS(e);
    }
  }

  public void setValuesToControls()
  {
    // FieldManager maps the stored script ID to a combo index, and the same lookup is repeated for
    // the Fail combo.
    int idx = FieldManager.getINameIndex(OKBranchTo, m_OKScriptId.getID());
    OKBranchTo.setSelectedIndex(idx);
    OKBranchTo.repaint();
    idx = FieldManager.getINameIndex(FailBranchTo, m_FailScriptId.getID());
    FailBranchTo.setSelectedIndex(idx);
    FailBranchTo.repaint();
  }

  public void getValuesFromControls()
  {
    // An empty selection, or an item that is not an IName_s, stores ID 0; the Fail branch below
    // follows the same rule.
    if (OKBranchTo.getSelectedItem() == null)
    {
      m_OKScriptId.setID(0);
    }
    else
    {
      try
      {
        IName_s inm = (IName_s) OKBranchTo.getSelectedItem();
        m_OKScriptId.setID(inm.num);
      }
      catch (java.lang.ClassCastException e)
      {
        m_OKScriptId.setID(0);
      }

    }

    if (FailBranchTo.getSelectedItem() == null)
    {
      m_FailScriptId.setID(0);

    }
    else
    {
      try
      {
        IName_s inm = (IName_s) FailBranchTo.getSelectedItem();
        m_FailScriptId.setID(inm.num);
      }
      catch (java.lang.ClassCastException e)
      {
        m_FailScriptId.setID(0);

      }

    }
  }

  public String toDetailString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append(super.toString());
    buf.append('\n');
    buf.append("OKScriptId=" + String.valueOf(m_OKScriptId));
    buf.append('\n');
    buf.append("FailScriptId=" + String.valueOf(m_FailScriptId));
    return buf.toString();
  }

  /**
   * Appends each target ID in braces. With IDs 3 and 7, the base text gets =>{3}  =>{7} appended.
   */
  public String toString()
  {
    return String.valueOf(
        new StringBuffer( String.valueOf(super.toString())
                         ).append("=>{").append(m_OKScriptId.getID()).append("}")
        .append("  =>{").append(m_FailScriptId.getID()).append("}")
    );
  }

  public void SerializeTo(OutputBswEvent out) throws IOException
  {
    try
    {
      super.SerializeTo(out);
      m_OKScriptId.SerializeTo(out);
      m_FailScriptId.SerializeTo(out);
    }

    catch (IOException e)
    {
      Util.P("Cannot write action: ");
      throw e;
    }
  }

  public void SerializeFrom(InputBswEvent in) throws IOException, EOFException
  {
    try
    {
      super.SerializeFrom(in);
      m_OKScriptId.SerializeFrom(in);
      m_FailScriptId.SerializeFrom(in);
    }

    catch (EOFException e)
    {
      throw e;
    }
    catch (IOException e)
    {
      throw e;
    }
  }

}
