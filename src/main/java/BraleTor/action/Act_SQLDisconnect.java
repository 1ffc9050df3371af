/*
 * Defines a script action that names a database connection by id and has a single outgoing ok
 * branch. Its property panel is a combo box of the known connections, built in createProPanel,
 * which must run before setValuesToControls or getValuesFromControls touch it. Serialization
 * writes the base action, the connection id and then the ok branch, and reading follows the same
 * order.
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

public class Act_SQLDisconnect extends Act_MainAction {
	JComboBox connectionsCB;
	
    public Eid m_connectionId;

    public EidCoords m_script_if_ok;

    public Act_SQLDisconnect(int viewMode, IRMenusIF mIF, ScriptIF sIF) {
        super(SQL_DISCONNECT_T, IRImages.disconnect_c, viewMode, mIF, sIF);
        // One output connection point, matching the single ok branch field.
        outCPs = new OutIRCP_s[1];
        outCPs[0] = new OutIRCP_s(0, new Point(50, 20));

        m_connectionId = new Eid();
  
        m_script_if_ok = new EidCoords(m_schema);
    }

    protected void assign(Act_MainAction mc) {
        super.assign(mc);
        // mc must be an Act_SQLDisconnect or the cast throws; values are copied into this action's
        // own objects.
        m_connectionId.assign(((Act_SQLDisconnect) mc).m_connectionId);
        m_script_if_ok.assign(((Act_SQLDisconnect) mc).m_script_if_ok);
    }

    

    public void createProPanel() {
        super.createProPanel();
        connectionsCB = new JComboBox(FieldManager.getDBConnections());
        connectionsCB.addActionListener((ActionListener) scriptIF.getValueListener());
        LblTF cnct_nameL = new LblTF("Connection Name:", connectionsCB);
        cnct_nameL.setNewWidth(120, 200);
        proPanel.add(cnct_nameL);
    }

    public void setValuesToControls() {
        int idx = -1;
        DBConnInfo_s inf;

        // Picks the entry whose conn_id equals the stored id; with no match the combo selection
        // stays as it was.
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

        // A null selection leaves the stored id as it was.
        if (connectionsCB.getSelectedItem() != null) {
            inf = (DBConnInfo_s) connectionsCB.getSelectedItem();
            m_connectionId.setID(inf.conn_id);
        }

    }

    /**
     * Debug text: the base toString, then the connection id and ok branch on one line.
     */
    public String toDetailString() {
        StringBuffer buf = new StringBuffer();

        buf.append(super.toString());
        buf.append('\n');
        buf.append("m_connectionId:" + m_connectionId);
        buf.append("  script_if_ok:" + m_script_if_ok);
        return buf.toString();
    }

    public void SerializeTo(OutputBswEvent out) throws IOException {
        try {
            super.SerializeTo(out);
            // The field order here must match SerializeFrom exactly, or reading misaligns.
            m_connectionId.SerializeTo(out);
            m_script_if_ok.SerializeTo(out);
        } catch (IOException e) {
            Util.P("Cannot write action: ");
            throw (e);
        }

    }

    public void SerializeFrom(InputBswEvent in) throws IOException, EOFException {
        try {
            super.SerializeFrom(in);
            m_connectionId.SerializeFrom(in);
            m_script_if_ok.SerializeFrom(in);
        } catch (EOFException e) {
            throw (e);
        } catch (IOException e) {
            throw (e);
        }
    }

	public void UpdateChangedComboBoxes(int changedElement) {
		// Only change code 2 triggers a refresh of the connection combo box.
		if(changedElement == 2)
    		setCbRunTime(connectionsCB,FieldManager.getDBConnections(),m_connectionId.getID(),changedElement);	
	}
}
