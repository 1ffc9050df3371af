/*
 * Defines a script action that selects a database connection by id and offers three outgoing
 * branches: ok, time out and error. The property panel holds a combo box of the known connections.
 * setValuesToControls selects the entry whose conn_id matches the stored id, and
 * getValuesFromControls copies the chosen entry's id back, so createProPanel must run before
 * either. Serialization writes the base action, the connection id and the three branch targets in
 * a fixed order, and reading repeats that order.
 */
package BraleTor.action;

import JavaGraphicUtils.awt.LblTF;

import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.struct.DBConnInfo_s;
import JavaUtils.util.Util;

import java.awt.Point;
import java.awt.event.ActionListener;
import java.io.EOFException;
import java.io.IOException;

import javax.swing.JComboBox;

public class Act_SQLConnect extends BranchableAction {
	JComboBox connectionsCB;

    private Eid m_connectionId;

    private EidCoords m_script_if_time_out;

    private EidCoords m_script_if_ok;

    private EidCoords m_script_if_error;

    public Act_SQLConnect(int viewMode, IRMenusIF mIF, ScriptIF sIF) {
        super(SQL_CONNECT_T, IRImages.connect_c, viewMode, mIF, sIF);
        // Three output connection points stacked at x 78, the same count as the branch slots
        // served by getScriptBranch.
        outCPs = new OutIRCP_s[3];
        outCPs[0] = new OutIRCP_s(0, new Point(78, 10));
        outCPs[1] = new OutIRCP_s(1, new Point(78, 28));
        outCPs[2] = new OutIRCP_s(2, new Point(78, 47));
        m_connectionId = new Eid();
  
        m_script_if_time_out = new EidCoords(m_schema);
        m_script_if_ok = new EidCoords(m_schema);
        m_script_if_error = new EidCoords(m_schema);
    }

    protected void assign(Act_MainAction mc) {
        super.assign(mc);
        // The cast requires mc to be an Act_SQLConnect or it throws; values are copied through
        // assign, so this action keeps its own Eid and EidCoords objects.
        m_connectionId.assign(((Act_SQLConnect) mc).m_connectionId);
       
        m_script_if_time_out.assign(((Act_SQLConnect) mc).m_script_if_time_out);
        m_script_if_ok.assign(((Act_SQLConnect) mc).m_script_if_ok);
        m_script_if_error.assign(((Act_SQLConnect) mc).m_script_if_error);
    }

    /**
     * Maps a branch index to its target: 0 is ok, 1 is time out, 2 is error, and any other index
     * yields null.
     */
    public EidCoords getScriptBranch(int index) {
        switch (index) {
        case 0:
            return m_script_if_ok;
        case 1:
            return m_script_if_time_out;
        case 2:
            return m_script_if_error;
        }
        return null;
    }

    /**
     * A null target is replaced by a fresh empty EidCoords, so a branch field is never set to null
     * here; an index outside 0 to 2 changes nothing.
     */
    public void setScriptBranch(int index, EidCoords neweidc) {
        if (neweidc == null)
            neweidc = new EidCoords(m_schema);
        switch (index) {
        case 0:
            m_script_if_ok = neweidc;
            break;
        case 1:
            m_script_if_time_out = neweidc;
            break;
        case 2:
            m_script_if_error = neweidc;
            break;
        }
    }

    /**
     * Resets one branch to a fresh EidCoords for the current schema, using the same index mapping
     * as getScriptBranch; unknown indexes are ignored.
     */
    public void clearScriptBranch(int index) {
        switch (index) {
        case 0:
            m_script_if_ok = new EidCoords(m_schema);
            break;
        case 1:
            m_script_if_time_out = new EidCoords(m_schema);
            break;
        case 2:
            m_script_if_error = new EidCoords(m_schema);
            break;
        }
    }

    

    public void createProPanel() {
        super.createProPanel();
        connectionsCB = new JComboBox(FieldManager.getDBConnections());
        connectionsCB.addActionListener((ActionListener) scriptIF.getValueListener());
        LblTF cnct_nameL = new LblTF("Connection Name:", connectionsCB);
        cnct_nameL.setNewWidth(120, 200);
        proPanel.add(cnct_nameL);
    }

    /**
     * connectionsCB is only created in createProPanel, so that must have run before this is
     * called.
     */
    public void setValuesToControls() {
        // Linear search for the entry whose conn_id equals the stored id; with no match idx stays
        // -1 and the combo keeps its current selection.
        int idx = -1;
        DBConnInfo_s inf;

        for (int i = 0; i < connectionsCB.getItemCount(); i++) {
            inf = (DBConnInfo_s) connectionsCB.getItemAt(i);
            if (inf.conn_id == m_connectionId.getID()) {
                idx = i;
                break;
            }
        }
        if (idx != -1)
            connectionsCB.setSelectedIndex(idx);

    }

    public void getValuesFromControls() {
        DBConnInfo_s inf;

        // With nothing selected, the stored connection id is left unchanged.
        if (connectionsCB.getSelectedItem() != null) {
            inf = (DBConnInfo_s) connectionsCB.getSelectedItem();
            m_connectionId.setID(inf.conn_id);
        }

    }

 
    /**
     * Builds debug text: the base toString, then a line with the id and the branch targets in ok,
     * error, time-out order, then a line of three flags.
     */
    public String toDetailString() {
        StringBuffer buf = new StringBuffer();

        buf.append(super.toString());
        buf.append('\n');
        buf.append("connId:" + m_connectionId);
       
        buf.append("  s_if_ok:" + m_script_if_ok);
        buf.append("  s_if_error:" + m_script_if_error);
        buf.append("  s_if_to:" + m_script_if_time_out);
        buf.append('\n');
        buf.append("" + ""+(m_script_if_ok == m_script_if_ok)
        		              +","+(m_script_if_error == m_script_if_error)
        		              +","+(m_script_if_time_out == m_script_if_time_out));
        return buf.toString();
    }

    public void SerializeTo(OutputBswEvent out) throws IOException {
        try {
            super.SerializeTo(out);
            m_connectionId.SerializeTo(out);
            
            // On disk the branch order is time out, ok, error, which is not the index order of
            // getScriptBranch; SerializeFrom must read in exactly this order.
            m_script_if_time_out.SerializeTo(out);
            m_script_if_ok.SerializeTo(out);
            m_script_if_error.SerializeTo(out);
        } catch (IOException e) {
            // The failure is logged and then rethrown, so the caller still sees it.
            Util.P("Cannot write action: ");
            throw (e);
        }

    }

    public void SerializeFrom(InputBswEvent in) throws IOException, EOFException {
        try {
            super.SerializeFrom(in);
            m_connectionId.SerializeFrom(in);
           
            m_script_if_time_out.SerializeFrom(in);
            m_script_if_ok.SerializeFrom(in);
            m_script_if_error.SerializeFrom(in);
        
        } catch (EOFException e) {
            throw (e);
        } catch (IOException e) {
            throw (e);
        }
    }

	public void UpdateChangedComboBoxes(int changedElement) {
		// Only change code 2 refreshes the connection combo box, passing the current connection
		// list and the stored id; other codes are ignored here.
		if(changedElement == 2)
    		setCbRunTime(connectionsCB,FieldManager.getDBConnections(),m_connectionId.getID(),changedElement);	
	}
    
}
