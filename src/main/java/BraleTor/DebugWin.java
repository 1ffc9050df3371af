/*
 * Non-modal debug dialog that shows itself on construction; pressing the button parses the text
 * field as an integer and passes it to the service's ReadScript.
 */
package BraleTor;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

public class DebugWin extends JDialog implements ActionListener{
 JTextField tf=new JTextField(8);
 JButton jb=new JButton("Press");
 JCheckBox cb=new JCheckBox();
 GCCSProxyIF service;

 public DebugWin(Frame f,GCCSProxyIF s) {
  super(f,"Debug");
  service=s;
  getContentPane().setLayout(new FlowLayout());
  getContentPane().add(cb);
  getContentPane().add(tf);
  getContentPane().add(jb);
  jb.addActionListener(this);
  cb.addActionListener(this);
  setSize(300,100);
  setLocation(50,50);
  setVisible(true);
 };
 public void actionPerformed(ActionEvent e) {
  try {
   if (e.getSource()==jb) {
    // Non-numeric text throws NumberFormatException, which is caught and ignored below, as is any
    // error from ReadScript. Checkbox events reach this method but change nothing.
    int id=Integer.parseInt(tf.getText());
    service.ReadScript(id);
   };
  }
  catch (Exception ex) {};
 };
};
