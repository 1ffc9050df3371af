/*
 * Modal confirmation dialog with a warning icon beside a one-line message. Callers set the message
 * with setText, pick a button set with setButtonsView, then call setVisible(true). Because the
 * dialog is modal, that call returns only after a button or key closes it, and getMode then gives
 * the choice. Every button and key path goes through closeWin, which records the code in mode
 * before hiding the dialog.
 */
package BraleTor;

import BraleTor.action.IRImages;

import JavaGraphicUtils.awt.HorizontalLabel;
import JavaGraphicUtils.awt.IPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ConfirmWin extends JDialog implements ActionListener, KeyListener {
 /**
  * Result codes stored in mode; NONE is also what remains when the dialog is closed by Escape or
  * the window's close control, since showing resets mode to NONE.
  */
 public static final int NONE=-1;
 public static final int CANCEL=1;
 public static final int YES=2;
 public static final int NO=3;
 public static final int YESALL=4;
 public static final int NOALL=5;
 /**
  * Button set currently in buttpanel, compared in setButtonsView to skip rebuilding; 3 matches the
  * Yes, No, Cancel row the constructor adds.
  */
 int buttNumState=3;		//3 buttons at start
 HorizontalLabel label;
 JButton yesB,yesallB,noB,noallB,cancelB;
 JPanel buttpanel=new JPanel();  
 int mode=NONE;

 public ConfirmWin( Frame parent ) {
  super(parent,"Confirmation",true);
  getContentPane().setLayout(new BorderLayout());
  label=new HorizontalLabel();
  label.setPaintFocus(false);
  cancelB=new JButton("Cancel");
  Insets bi=new Insets(1,1,1,1);
  cancelB.setMargin(bi);
  // Yes and No take Cancel's preferred size so the three buttons in the default row have the same
  // width.
  yesB=new JButton("Yes") {
   public Dimension getPreferredSize() {return cancelB.getPreferredSize();}
  };
  yesallB=new JButton("Yes to all");
  noB=new JButton("No") {
   public Dimension getPreferredSize(){ return cancelB.getPreferredSize();}
  };
  noallB=new JButton("No to all");
  yesB.setMargin(bi);
  yesallB.setMargin(bi);
  noB.setMargin(bi);
  noallB.setMargin(bi);
  yesB.addActionListener(this);
  yesallB.addActionListener(this);
  noB.addActionListener(this);
  noallB.addActionListener(this);
  cancelB.addActionListener(this);
  // Key shortcuts reach keyPressed only while one of these buttons has focus.
  yesB.addKeyListener(this);
  yesallB.addKeyListener(this);
  noB.addKeyListener(this);
  noallB.addKeyListener(this);
  cancelB.addKeyListener(this);
  buttpanel=new JPanel();
  buttpanel.setLayout(new FlowLayout(FlowLayout.CENTER));
  buttpanel.add(yesB);
  buttpanel.add(noB);
  buttpanel.add(cancelB);
  IPanel p=new IPanel(0,10,0,0);
  p.setLayout(new BorderLayout());
  p.add("West",new JLabel(IRImages.warningIcon));
  p.add("Center",label);
  getContentPane().add("Center",p);
  getContentPane().add("South",buttpanel);
  setSize(300,120);
  setLocation(300,250);
 };
 public Insets getInsets() { return new Insets(20,5,10,5);}
 /**
  * Width follows the message: 10 + icon width + text width + 20, so a 32-pixel icon and 200-pixel
  * text give 262 by 120. Showing resets mode so a result from an earlier showing is not returned.
  */
 public void setVisible(boolean b){
  int sw=label.getStringWidth();
  this.setSize(10+IRImages.warningIcon.getImageWidth()+sw+20,120);
  if (b==true) mode=NONE;
  super.setVisible(b);
 };
 public void setText(String text) {
  label.setText("   "+text);
  label.repaint();
 };
 private void closeWin(int m){
  mode=m;
  setVisible(false);
 };
 /**
  * 5 shows all five buttons; otherwise CANCEL (1) leaves only Cancel, YES (2) gives Yes and No,
  * and any other value such as 3 gives Yes, No and Cancel. Yes to all and No to all appear only
  * with 5.
  */
 public void setButtonsView(int num_o_butts) {
  if (buttNumState!=num_o_butts){
   buttpanel.removeAll();
   if (num_o_butts==5){
    buttpanel.add(yesB);
    buttpanel.add(yesallB);
    buttpanel.add(noB);
    buttpanel.add(noallB);
    buttpanel.add(cancelB);
    buttNumState=num_o_butts;
    return;
   };
   if (num_o_butts!=CANCEL) {
    buttpanel.add(yesB);
    buttpanel.add(noB);
   };
   if (num_o_butts!=YES) buttpanel.add(cancelB);
   buttpanel.repaint();
   buttNumState=num_o_butts;
  };
 };
 public int getMode(){ return mode;};
 public void actionPerformed(ActionEvent e){
  if (e.getSource()==cancelB) closeWin(CANCEL);
  else if (e.getSource()==yesB) closeWin(YES);
  else if (e.getSource()==noB) closeWin(NO);
  else if (e.getSource()==noallB) closeWin(NOALL);
  else if (e.getSource()==yesallB) closeWin(YESALL);
 };
 public void keyPressed( KeyEvent e){
  // Escape gives NONE, not CANCEL, and the two "to all" choices have no key.
  if (e.getKeyCode()==KeyEvent.VK_ESCAPE) closeWin(NONE);
  else if (e.getKeyCode()==KeyEvent.VK_Y) closeWin(YES);
  else if (e.getKeyCode()==KeyEvent.VK_N) closeWin(NO);
  else if (e.getKeyCode()==KeyEvent.VK_C) closeWin(CANCEL);
 };
 public void keyReleased( KeyEvent e){};
 public void keyTyped( KeyEvent e){};

};
