/*
 * Editor for the list of database connections, with a one-column table of entries and a keep-alive
 * query box with Add and Delete on the left, and fields and spinners for the selected entry on the
 * right. initList fills the table from FieldManager's connections. Selecting a row writes the
 * fields back into the previously selected entry through updateCurrEntry, then loads the new one,
 * so the entry objects carry the edits. getNewDbConnList then gathers those entries into an IHash
 * keyed by conn_id.
 */
package BraleTor;

import BraleTor.action.FieldManager;

import JavaGraphicUtils.awt.Borders;
import JavaGraphicUtils.awt.FlatButton;
import JavaGraphicUtils.awt.IPanel;
import JavaGraphicUtils.awt.LblTF;
import JavaGraphicUtils.awt.MyNumericSpinner;
import JavaGraphicUtils.awt.TableView;

import JavaUtils.struct.DBConnInfo_s;
import JavaUtils.util.IHash;
import JavaUtils.util.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DBConnSetupPanel extends JPanel implements ActionListener, ListSelectionListener {
 FlatButton addB,deleteB;
 TableView dblist;
 /**
  * False while initList refills the table, so valueChanged ignores selection events raised by
  * clear and addNewLine.
  */
 boolean listInited=false;
 LblTF nameL,dsnL,uidL,pwdL,toL,conLimitL,timeThresholdL,kpAliveTimeL;
 MyNumericSpinner toNS,conLimitNS,timeThresholdNS,kpAliveTimeNS;
 JEditorPane queryEP;

 /**
  * Entry whose values the editor fields show; updateCurrEntry writes back into it.
  */
 DBConnInfo_s selinf=null;
 /**
  * Highest conn_id seen so far, so Add can hand out the next id.
  */
 int max_con_num=0;


 public DBConnSetupPanel() {
  super();
  setLayout(new BorderLayout());
  JLabel jl=new JLabel("Modify Database Connections",SwingConstants.CENTER);
  jl.setBorder(Borders.whiteline);
  jl.setFont(new Font("TimesRoman",Font.BOLD,15));
  this.add(BorderLayout.NORTH,jl);

  JPanel bp=new JPanel();
  bp.setLayout(new FlowLayout(FlowLayout.CENTER));
  addB=new FlatButton("   Add   ",true); deleteB=new FlatButton("  Delete  ",true);
  addB.addActionListener(this); deleteB.addActionListener(this);
  addB.setMargin(new Insets(0,0,0,0)); deleteB.setMargin(new Insets(0,0,0,0));
  bp.add(addB); bp.add(deleteB);

  IPanel cp=new IPanel();
  cp.setLayout(new BorderLayout(5,5));
  cp.setInsets(new Insets(3,2,3,3));
  String[] hd={"Connections"};
  dblist=new TableView();
  dblist.setColumns(hd);
  dblist.setShowHorizontalLines(false);
  dblist.setSelectionMode(TableView.SINGLE_SELECTION);
  dblist.addListSelectionListener(this);
  JPanel LeftP=new JPanel();
  LeftP.setLayout(new GridLayout(2,1,5,5));
  IPanel dblistP=Borders.createBorderPanel(Borders.blackline);
  dblistP.setLayout(new BorderLayout());
  dblistP.add("Center",dblist);
  IPanel queryP=Borders.createBorderPanel(Borders.blackline);
  queryP.setLayout(new BorderLayout());
  queryP.add("North",new JLabel("keep-alive Query:"));
  queryEP=new JEditorPane();
  JScrollPane querySP=new JScrollPane(queryEP);
  queryP.add("Center",querySP);
  JPanel leftButmP=new JPanel();
  leftButmP.setLayout(new BorderLayout());
  leftButmP.add("Center",queryP);
  leftButmP.add("South",bp);
  LeftP.add(dblistP);
  LeftP.add(leftButmP);

  cp.add("Center",LeftP);

  JPanel proP=Borders.createBorderPanel(Borders.blackline,new Insets(5,5,5,5));
  proP.setLayout(new GridLayout(9,1,5,5));
  proP.setPreferredSize(new Dimension(270,340));
  proP.add(nameL=new LblTF("Conn Name:"));
  nameL.setNewWidth(90,180);
  proP.add(dsnL=new LblTF("DSN:"));
  dsnL.setNewWidth(90,180);
  proP.add(uidL=new LblTF("User Name:"));
  uidL.setNewWidth(90,180);
  proP.add(pwdL=new LblTF("Password:"));
  pwdL.setNewWidth(90,180);
  toNS=new MyNumericSpinner(5,1,300,1);
  toL=new LblTF("Time Out:",toNS,LblTF.CLEAN);
  toL.setNewWidth(180,90);
  proP.add(toL);
  conLimitNS=new MyNumericSpinner(5,0,10,1);
  conLimitL=new LblTF("Simultaneous Connections:",conLimitNS,LblTF.CLEAN);
  conLimitL.setNewWidth(180,90);
  proP.add(conLimitL);
  timeThresholdNS=new MyNumericSpinner(5,1,300,1);
  timeThresholdL=new LblTF("No response alarm(sec):",timeThresholdNS,LblTF.CLEAN);
  timeThresholdL.setNewWidth(180,90);
  proP.add(timeThresholdL);
  kpAliveTimeNS=new MyNumericSpinner(5,1,100,1);
  kpAliveTimeL=new LblTF("Keep-alive Time(minutes):",kpAliveTimeNS,LblTF.CLEAN);
  kpAliveTimeL.setNewWidth(180,90);
  proP.add(kpAliveTimeL);
  cp.add("East",proP);

  this.add(BorderLayout.CENTER,cp);
 };
 public void initList() {
  listInited=false;
  dblist.clear();
  selinf=null;
  max_con_num=0;
  // Each entry is the clone() result, so edits go to it rather than to the object FieldManager
  // returned. After the loop selinf is the last entry; with no entries it stays null and the
  // fields keep their old contents.
  for ( Enumeration e=FieldManager.getDBConnections().elements();  e.hasMoreElements();){
   selinf=(DBConnInfo_s)((DBConnInfo_s)e.nextElement()).clone();
   dblist.addNewLine(selinf);
   if (selinf.conn_id>max_con_num) max_con_num=selinf.conn_id;
  };
  listInited=true;
  if (selinf!=null) setControlsData(selinf);
 };
 /**
  * Reads column 0 of each row. It does not call updateCurrEntry, so unsaved edits to the shown
  * entry are included only if updateCurrEntry ran first.
  */
 public IHash getNewDbConnList() {
  Vector inV;
  Vector dataV=dblist.getDataVector();
  IHash retH=new IHash();
  for (Enumeration e=dataV.elements();e.hasMoreElements();){
   inV=(Vector)e.nextElement();
   DBConnInfo_s inf=(DBConnInfo_s)inV.elementAt(0);
   retH.put(inf.conn_id,inf);
  };
  return retH;
 };

 void setControlsData( DBConnInfo_s inf) {
  // Null blanks every field, as after deleting the last remaining row.
  if (inf==null) {
   nameL.setText(""); dsnL.setText(""); uidL.setText(""); pwdL.setText("");
   toNS.setText(""); conLimitNS.setText("");
   timeThresholdNS.setText(""); kpAliveTimeNS.setText(""); queryEP.setText("");
  }else {
   nameL.setText(inf.conn_name); dsnL.setText(inf.dsn); uidL.setText(inf.login_name); pwdL.setText(inf.login_pwd);
   toNS.setText(inf.timeout); conLimitNS.setText(inf.conn_limit);
   timeThresholdNS.setText(inf.time_threshold); kpAliveTimeNS.setText(inf.kp_alive_time); queryEP.setText(inf.kp_alive_query);
  };
 };
 /**
  * Does nothing when no entry is selected; otherwise it copies every field into selinf in place.
  */
 public void updateCurrEntry() {
  if (selinf==null) return;
  selinf.conn_name=nameL.getText(); selinf.dsn=dsnL.getText(); selinf.login_name=uidL.getText(); selinf.login_pwd=pwdL.getText();
  selinf.timeout=toNS.getValue(); selinf.conn_limit=conLimitNS.getValue();
  selinf.time_threshold=timeThresholdNS.getValue(); selinf.kp_alive_time=kpAliveTimeNS.getValue();
  selinf.kp_alive_query=queryEP.getText();
 };
 public void actionPerformed(ActionEvent e){
  if (e.getSource()==addB){
   // New ids continue from the highest one loaded: with ids 1 and 4 loaded, Add creates id 5 named
   // "Connection - 5" with the defaults below and shows them in the fields. selinf changes only
   // through a selection event.
   max_con_num++;
   DBConnInfo_s inf=new DBConnInfo_s(max_con_num,"Connection - "+max_con_num,"",10,"","",2,15,15,
    "select count(*) from dummy");
   dblist.addNewLine(inf);
   setControlsData(inf);
  }else if (e.getSource()==deleteB){
   // -1 means no row is selected, so Delete does nothing. After removal the fields show whatever
   // cell is now selected, or go blank if none is.
   int selrow=dblist.getSelectedRow();
   if (selrow!=-1){
    dblist.removeRow(selrow);
    selinf=(DBConnInfo_s)dblist.getSelectedCell();
    setControlsData(selinf);
   };
  };
 };
 public void valueChanged(ListSelectionEvent e) {
  if (listInited==false) return;
  Util.P("*"+e.getValueIsAdjusting()+"* "+selinf);
  // Acts once per change, on the final non-adjusting event. It saves the fields into the old entry
  // before loading the new selection; swapping the two steps would lose the edits or write them
  // into the wrong entry.
  if (e.getValueIsAdjusting()==false) {
   updateCurrEntry();
   if (selinf!=null) Util.P("selinf = "+selinf.toStr());
   selinf=(DBConnInfo_s)dblist.getSelectedCell();
   setControlsData(selinf);
   if (selinf!=null) Util.P("new selinf = "+selinf.toStr());
  };
 };
};
