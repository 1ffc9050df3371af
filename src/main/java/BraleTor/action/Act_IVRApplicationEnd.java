/*
 * Marks the end of data collection for the current IVR application. It has one output leg and no
 * stored settings, so its panel holds only a description label and both control-sync methods are
 * empty.
 */
package BraleTor.action;

import java.awt.BorderLayout;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>Description: This action stops data collection for the current IVR Application</p>
 */
public class Act_IVRApplicationEnd extends Act_MainAction {

	JLabel Title;
        JPanel p1;

        public Act_IVRApplicationEnd(int viewMode, IRMenusIF mIF, ScriptIF sIF) {
            super(IVR_APPLICATION_END_T, IRImages.IvrApplicationEnd_c, viewMode, mIF, sIF);

            // A single output leg, number 0, drawn at (50, 20).
            super.outCPs = new OutIRCP_s[1];
            super.outCPs[0] = new OutIRCP_s(0, new Point(50, 20));
         }

	public void createProPanel() {
        super.createProPanel();

        p1 = new JPanel();
        p1.setLayout(new BorderLayout(50, 50));

        //description of the action shown in the panel
        Title = new JLabel("This action stops data collection for the current " + 
                                "IVR Application");

        p1.add(Title, BorderLayout.CENTER);
            
	super.proPanel.add(p1);
     }

    public void setValuesToControls() { }
    public void getValuesFromControls() { }

  
}
