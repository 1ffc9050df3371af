/*
 * Edits and stores a hook action: a link to a DLL file, free-text notes about it, and thirteen
 * menu-branch slots indexed by keypad symbol, with twelve output connectors drawn on its right
 * edge. The constructor creates the connectors and fills every slot. createProPanel builds the
 * property controls, and setValuesToControls and getValuesFromControls copy the two text values
 * into and out of them. SerializeTo writes the base action, the path, the notes and the active
 * branches as a list. SerializeFrom resets the slots, then reads back in the same order and puts
 * each branch in the slot of its own keypad symbol.
 */
package BraleTor.action;

import BraleTor.IR;
import BraleTor.LblFile;

import JavaGraphicUtils.awt.Borders;

import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.util.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.FocusListener;
import java.io.EOFException;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Act_FactoryHook extends CPBranchableAction implements KeyPadSymboles
{
  //<editor-fold desc="GUI-items">
  LblFile            FHookDll_fileL;
  JTextArea          FHookDll_textA;
  JScrollPane        DllNoteSP;
  //<editor-fold>
  public   String    m_dll_file;
  public   String    m_dll_notes;
  public   Prop_MenuBranch [] m_branches;

  public Act_FactoryHook(int viewMode, IRMenusIF mIF, ScriptIF sIF) {
    super(FACTORY_HOOK_T, IRImages.hook_c, viewMode, mIF, sIF);
    // Thirteen slots against twelve connectors: getBranchesCount reports length minus two, so 11.
    m_branches= new Prop_MenuBranch[13];
    //---- out connectors
    outCPs  = new OutIRCP_s[12];
    // Connectors share x=80 and step 9 pixels from y=8 to y=98; the abandon connector at y=114
    // sits apart after a wider gap.
    outCPs[0] = new OutIRCP_s(0, new Point(80, 8));
    outCPs[1] = new OutIRCP_s(1, new Point(80, 17));
    outCPs[2] = new OutIRCP_s(2, new Point(80, 26));
    outCPs[3] = new OutIRCP_s(3, new Point(80, 35));
    outCPs[4] = new OutIRCP_s(4, new Point(80, 44));
    outCPs[5] = new OutIRCP_s(5, new Point(80, 53));
    outCPs[6] = new OutIRCP_s(6, new Point(80, 62));
    outCPs[7] = new OutIRCP_s(7, new Point(80, 71));
    outCPs[8] = new OutIRCP_s(8, new Point(80, 80));
    outCPs[9] = new OutIRCP_s(9, new Point(80, 89));
    outCPs[10]= new OutIRCP_s(10, new Point(80, 98)); //* endlabel
    outCPs[11]= new OutIRCP_s(11, new Point(80, 114)); //# abandon
    m_dll_file  ="";
    m_dll_notes ="";
    // Needed because the array starts all null; this puts a fresh branch in every slot.
    clearBranchArray();
  }
  protected void assign(Act_MainAction pc)
  {
    super.assign(pc);
    m_dll_file      = ((Act_FactoryHook)pc).m_dll_file;
    m_dll_notes     = ((Act_FactoryHook)pc).m_dll_notes;
    // pc must be an Act_FactoryHook, or the casts throw ClassCastException.
    for (int i=0;i<m_branches.length;i++) {
       // branches 10 and 11 are not copied
       if (i==10 || i==11) continue;
       m_branches[i].assign(((Act_FactoryHook)pc).m_branches[i]);
    }
  }
  //=================CPBranchableAction==============================================
  public int getBranchesCount()
  { return (m_branches.length-2); }
  /**
   * Symbol 7 gives leg 7, 12 gives leg 10, and 11, negatives and anything above 12 give -1.
   */
  public int getOutputLegByKpSymbol(int kpSymbol)
  { if (kpSymbol>=0 && kpSymbol<=10) return kpSymbol;
    // Leg 10, the end label, saves its branch in slot 10; symbol 12 maps to it too, 11 to no leg.
    if (kpSymbol==12) return 10;
    return -1;
  }
  public Prop_BranchData getBranchDataAt(int index)
  {
    // Returns null for an index outside 0..12, so callers must check before use.
    if (index>=0 && index<m_branches.length) return m_branches[index].m_branch;
    return null;
  }
  public void    clearBranchDataAt(int index)
  {
    if (index>=0 && index<m_branches.length) {
      // Replaces the object instead of deactivating it, so anyone holding the old branch still
      // sees its old data.
      m_branches[index] = new Prop_MenuBranch((byte)index);
    }
  }
  public void    clearBranchArray()
  { for (int i=0;i<m_branches.length;i++) {
       // Existing branches are deactivated in place; afterwards no slot is null.
       if (m_branches[i]==null) m_branches[i] = new Prop_MenuBranch((byte)i);
       else m_branches[i].deactivate();
  }}
  //------------------------------------------------------------------------------------
  public void createProPanel() {
    super.createProPanel();
    try {
     FHookDll_fileL = new LblFile("link to dll:", IR.MapDrive, 1);
     FHookDll_fileL.setNewWidth(66, 300);
     // The cast requires the script's value listener to implement FocusListener; a focus change is
     // how an edit is reported.
     FHookDll_fileL.getTextComponent().addFocusListener((FocusListener)scriptIF.getValueListener());
     //----------------------
     FHookDll_textA = new JTextArea("", 4, 50);
     FHookDll_textA.addFocusListener((FocusListener)scriptIF.getValueListener());
     FHookDll_textA.setLineWrap(true);
     FHookDll_textA.setWrapStyleWord(true);
     FHookDll_textA.setBorder(Borders.etched);
     DllNoteSP = new JScrollPane(FHookDll_textA);
     DllNoteSP.setPreferredSize(new Dimension(320,80));
     //----------------------
     JPanel notePnl = new JPanel();
     notePnl.setLayout(new FlowLayout(FlowLayout.LEFT,4,4));
     JLabel dllNotesL = new JLabel("dll notes:");
     dllNotesL.setPreferredSize(new Dimension(60,20));
     notePnl.add(dllNotesL);
     notePnl.add(DllNoteSP);
     JPanel BrdrPanel = new JPanel(new BorderLayout(5,5));
     BrdrPanel.add(FHookDll_fileL, BorderLayout.WEST);
     BrdrPanel.add(notePnl, BorderLayout.SOUTH);
     proPanel.add(BrdrPanel);
    }
    catch (Exception e) { Util.PS(e); }
  }
  public void setValuesToControls() {
    // The stored path has no prefix; it is added only for display and stripped again in
    // getValuesFromControls.
    FHookDll_fileL.setText(IR.AddFilePrefix(m_dll_file));
    FHookDll_textA.setText(m_dll_notes);
  }
  public void getValuesFromControls() {
    m_dll_file =  IR.GetFileNoPrefix(FHookDll_fileL.getText());
    m_dll_notes =  FHookDll_textA.getText();
  }
  public String listUsedServices()
  { String list = "";
    for (int i=0; i<m_branches.length; i++) {
      // Each profile's list is followed by a space; with no profiles the result is the empty
      // string.
      if (m_branches[i]!=null && m_branches[i].m_branch.profileExists())
        list += m_branches[i].m_branch.getProfile().listUsedServices()+ ' ';
    }
    return list;
  }
  public boolean checkAndDeleteUserFields()
  { boolean result=false;
    for (int i=0; i<m_branches.length; i++) {
      if (m_branches[i]!=null && m_branches[i].m_branch.profileExists()) {
        // No early exit: every profile is cleaned even after one has returned true.
        if (m_branches[i].m_branch.getProfile().checkAndDeleteUserFields())
          result= true;
      }
    }
    return result;
  }
//=================Serialize=================================================
public void SerializeTo(OutputBswEvent out)throws IOException{
  try {
  super.SerializeTo(out);
  // The server root is added on write and removed by SerializeFrom, so the field keeps a relative
  // path; getBytes uses the platform default charset.
  DelphiWriter.WriteString(out, IR.addServerRootPath(m_dll_file).getBytes());
  DelphiWriter.WriteString(out, m_dll_notes.getBytes());
  //=========== write branch list ============
  DelphiWriter.WriteListBegin(out);
  for (int i=0; i<m_branches.length;  i++) {
    // Inactive branches are left out; each written branch carries its keypad symbol, which lets
    // the reader find its slot.
    if (m_branches[i]!=null && m_branches[i].isActive()) m_branches[i].SerializeTo(out);
  }
  DelphiWriter.WriteListEnd(out);
  } catch (IOException e) { Util.P("Cannot write action: ");throw e; }
}
public void SerializeFrom(InputBswEvent in)throws IOException, EOFException{
  try {
  // Clearing first means slots absent from the stream end up inactive instead of keeping earlier
  // data.
  clearBranchArray();
  super.SerializeFrom(in);
  m_dll_file  = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
  m_dll_notes = DelphiReader.ReadString(in, false);
  //---------- read branch list ------------
  DelphiReader.ReadListBegin(in);
  while (!DelphiReader.EndOfList(in)) {
    Prop_MenuBranch newbranch = new Prop_MenuBranch((byte)-1);
    newbranch.SerializeFrom(in);
    // The slot comes from the symbol just read, so a symbol outside 0..12 throws
    // ArrayIndexOutOfBoundsException, and a repeated symbol overwrites the earlier branch.
    m_branches[newbranch.m_KeyPadSymbol] = newbranch;
  }//while
  DelphiReader.ReadListEnd(in);
  }catch (EOFException e){throw e;}catch (IOException e){throw e;}
}
//============================================
}
