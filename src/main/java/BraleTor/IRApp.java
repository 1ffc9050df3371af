/*
 * Applet entry that builds an IR editor connected to the host the applet came from.
 */
package BraleTor;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JApplet;
import javax.swing.JButton;

public class IRApp extends JApplet {
  public void init() {

    int port;

    try {
      // A missing or non-numeric port makes parseInt throw, so 1452 is used.
      port = Integer.parseInt(getParameter("port"));
    } catch (Exception e) {
      port = 1452;
    } // catch

    IR ir = new IR (this, getCodeBase().getHost(), port);
    getContentPane().setLayout(new BorderLayout());

    JButton jb = new JButton("Hello 1.2");
	jb.setBackground(Color.orange);
    getContentPane().add("Center",ir);
    validate();
  } // init

    public void destroy () {
        Script.clearScripts();
    } // destroy
} // IRApp
