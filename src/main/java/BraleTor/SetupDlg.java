/*
 * Modal setup dialog that places the database-connection, message and file panels in tabs above
 * OK, Cancel and Help buttons. Showing it re-initializes the first two panels and resets the mode.
 * OK saves both panels' current entries and then sets the mode. The caller reads getMode after the
 * modal call returns and, on OK, fetches the new lists.
 */
package BraleTor;

import BraleTor.action.IRMenusIF;

import JavaGraphicUtils.awt.FlatButton;

import JavaUtils.util.IHash;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class SetupDlg extends JDialog implements ActionListener {

	/**
	 * Closing the window any other way than with OK or Cancel leaves mode at NONE.
	 */
	public static final int NONE=-1, CANCEL=1, OK=2;

	DBConnSetupPanel dbsetupPanel;
	PreDefMsgsSetupPanel pdMsgsSetupPanel;
	FilesSetupPanel filesPanel;
	JTabbedPane tabpane;
	IRMenusIF menusIF;
	JButton okB, cancelB, helpB;
	int mode = NONE;

	public SetupDlg(Frame parent, IRMenusIF menusIF) {
		super(parent,true);
		this.menusIF = menusIF;
		setTitle("Setup");
		getContentPane().setLayout(new BorderLayout());
		dbsetupPanel = new DBConnSetupPanel();
		pdMsgsSetupPanel = new PreDefMsgsSetupPanel();
		filesPanel = new FilesSetupPanel();
		tabpane = new JTabbedPane();
		tabpane.addTab("DB Connections", dbsetupPanel);
		tabpane.addTab("Messages", pdMsgsSetupPanel);
		tabpane.addTab("Files", filesPanel);

		JPanel bp = new JPanel();
		bp.setLayout(new FlowLayout(FlowLayout.CENTER));
		okB = new FlatButton("OK", true);
		cancelB = new FlatButton("Cancel", true);
		helpB = new FlatButton("Help", true);
		bp.add(okB); bp.add(cancelB); bp.add(helpB);

		getContentPane().add("Center", tabpane);
		getContentPane().add("South", bp);

		okB.addActionListener(this);
		cancelB.addActionListener(this);
		helpB.addActionListener(this);

		validate();
		setSize(460, 380);
		setLocation(100,50);
	}

	public IHash getNewDbConnList() {return dbsetupPanel.getNewDbConnList();}
	public IHash getNewPdMsgList() {return pdMsgsSetupPanel.getNewPdMsgList();}

	/**
	 * Because the dialog is modal, super.setVisible(true) blocks until the dialog is hidden.
	 * Hiding does not change the mode.
	 */
	public void setVisible(boolean b) {
		if ( b ) {
			dbsetupPanel.initList();
			pdMsgsSetupPanel.initList();
			mode = NONE;
		}
		super.setVisible(b);
	}

	private void closeWin(int m) {mode=m; setVisible(false);}
	public int getMode() {return mode;}

	public void actionPerformed(ActionEvent e) {
		if ( e.getSource() == cancelB ) {
			closeWin(CANCEL);
		} else if ( e.getSource() == okB ) {
			// Both panels are updated before closing, so lists fetched after the dialog returns
			// reflect that update.
			dbsetupPanel.updateCurrEntry();
			pdMsgsSetupPanel.updateCurrEntry();
			closeWin(OK);
		} else if ( e.getSource() == helpB ) {
		}
	}
}
