/*
 * Starts data collection for an IVR application chosen from a combo box filled by
 * FieldManager.getIVRApplications. The chosen entry's number goes into an Eid and its name into a
 * string. setValuesToControls selects the entry by id, and getValuesFromControls reads both id and
 * name back from the box. SerializeTo writes them after the superclass data, and SerializeFrom
 * reads them in the same order. assign copies them from another instance.
 */
package BraleTor.action;

import JavaGraphicUtils.awt.Borders;
import JavaGraphicUtils.awt.LblTF;

import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.struct.IName_s;
import JavaUtils.util.Util;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.io.EOFException;
import java.io.IOException;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>Description: Lets the user select the IVR Application to start data collection for</p>
 */
public class Act_IVRApplicationStart extends Act_MainAction {

	JLabel Title;
        JComboBox IVRAppCB;
        LblTF IVRAppL;
        JPanel Pnl, p1;

	/**
	 * Starts at -1. getValuesFromControls stores 0, not -1, when no valid item is selected.
	 */
	private Eid m_ivr_app_id = new Eid(-1);
        private String m_ivr_app_text = "";

        public Act_IVRApplicationStart(int viewMode, IRMenusIF mIF, ScriptIF sIF) {
            super(IVR_APPLICATION_START_T, IRImages.IvrApplicationStart_c, viewMode, mIF, sIF);

            super.outCPs = new OutIRCP_s[1];
            super.outCPs[0] = new OutIRCP_s(0, new Point(50, 20));
         }
         
        public Object clone() {
            return (Act_IVRApplicationStart) super.clone();
        }

        protected void assign (Act_MainAction mc) {
            super.assign(mc);
            // Copies into this action's own Eid instead of taking mc's reference, so the two
            // actions do not share one id object.
            m_ivr_app_id.assign(((Act_IVRApplicationStart) mc).m_ivr_app_id);
            m_ivr_app_text = ((Act_IVRApplicationStart) mc).m_ivr_app_text;
        }

	public void createProPanel() {
        super.createProPanel();

        Pnl = new JPanel();
        Pnl.setLayout(new BorderLayout(50, 50));

        p1 = Borders.createBorderPanel(Borders.blackline, new Insets(5,5,5,5));
        p1.setLayout(new BorderLayout(50, 50));

        //description of the action shown in the panel
        Title = new JLabel("This action starts data collection for the required " +
                               "IVR Application");

        //Create ivr list
        IVRAppCB = new JComboBox(FieldManager.getIVRApplications());
        // Selection changes go to the script's value listener, which must be an ActionListener.
        IVRAppCB.addActionListener((ActionListener) super.scriptIF.getValueListener());
        
        IVRAppL = new LblTF("IVR Application:", IVRAppCB);
        IVRAppL.setNewWidth(150, 150);

        p1.add(IVRAppL, BorderLayout.CENTER);

        Pnl.add(Title, BorderLayout.NORTH);
        Pnl.add(p1, BorderLayout.CENTER);
            
	super.proPanel.add(Pnl);
    } // createProPanel()

    public void setValuesToControls()
    {
        // The entry is found by id alone; the stored name plays no part in choosing it.
        FieldManager.setINameIndex(IVRAppCB, m_ivr_app_id.m_id);
    }

    public void getValuesFromControls()
    {
        // A null selection, such as from an empty list, resets to id 0 and an empty name.
        if (IVRAppCB.getSelectedItem() == null)
        {
           m_ivr_app_id.setID(0);
           m_ivr_app_text = "";
        }
        else
        {
               try
               {
                m_ivr_app_id.setID(((IName_s) IVRAppCB.getSelectedItem()).num);
                m_ivr_app_text = ((IName_s) IVRAppCB.getSelectedItem()).name;
               }
               catch (ClassCastException e)
               {
                m_ivr_app_id.setID(0);
                m_ivr_app_text = "";
               }
        }
    }
	
    public void SerializeTo (OutputBswEvent out) throws IOException
	{
		try
		{
 			super.SerializeTo( out );

            // The order is superclass data, then id, then name, and SerializeFrom must read in
            // this same order.
            m_ivr_app_id.SerializeTo(out);
            DelphiWriter.WriteString(out, m_ivr_app_text.getBytes() );
 		}
		catch (IOException e)
		{
			Util.P("Cannot write action: ");
			throw e;
		}
	}

	public void SerializeFrom (InputBswEvent in) throws IOException,EOFException 
	{
		try
		{
			super.SerializeFrom(in);

			m_ivr_app_id.SerializeFrom(in);
			m_ivr_app_text = DelphiReader.ReadString(in, false);
		}
		catch (EOFException e) { throw e; }
		catch (IOException e)
		{
			throw e;
		}
	}
}
