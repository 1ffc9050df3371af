/*
 * Hang-up action with no settings of its own. Its panel shows only a fixed label, so the two
 * control-sync methods have nothing to copy.
 */
package BraleTor.action;

import JavaUtils.util.Util;

import java.awt.Dimension;

import javax.swing.JLabel;

public class Act_HangUp extends Act_MainAction {

	public Act_HangUp(int viewMode, IRMenusIF mIF, ScriptIF sIF) {
		super(HANGUP_T, IRImages.hangup_c, viewMode, mIF, sIF);
	}

	public void createProPanel() {
		super.createProPanel();

		try {
			JLabel lbl = new JLabel("This action will disconnect the call");
			lbl.setPreferredSize(new Dimension(300, 20));
			super.proPanel.add(lbl);
		} catch (Exception e) {
			Util.PS(e);
		}
	}

	public void setValuesToControls()
	{
	}

	public void getValuesFromControls()
	{
	}
}
