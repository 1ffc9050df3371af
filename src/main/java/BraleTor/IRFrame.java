/*
 * Empty top-level window, 710 by 525 pixels; its close button does nothing by itself.
 */
package BraleTor;

import java.awt.BorderLayout;

import javax.swing.JFrame;

class IRFrame extends JFrame {
  public IRFrame() {
    super("IR Graphics Editor");
    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    getContentPane().setLayout(new BorderLayout());
    pack();
    setSize(710,525);
    setLocation(50,50);
  }// IRFrame
} // IRFrame
