package BraleTor;

import static BraleTor.TestSupport.*;
import static org.junit.Assert.*;

import javax.swing.JComboBox;

import org.junit.Test;

import BraleTor.ActionProPanel.ProPanel_SQLExecute;
import BraleTor.action.Act_MainAction;
import BraleTor.action.FieldManager;
import JavaUtils.struct.DBConnInfo_s;
import JavaUtils.struct.PreDefMessage_s;

/** Setup dialog: messages and DB connections are added, changed and deleted through the server. */
public class SetupTest extends WithProgram {
    /** Opens the Setup dialog from the Tools menu, lets edit change it, and presses OK. */
    static void setup(Runnable edit) throws Exception {
        // Clicked later because the modal dialog would block an onEdt call until it closed.
        Ui.clickLater(Ui.menuItem(ir, "Tools", "Setup Dialog"));
        waitFor(() -> IR.setupDlg.isShowing());
        onEdt(edit);
        onEdt(() -> IR.setupDlg.okB.doClick());
    }

    /**
     * Renders each entry as id=toString; so one comparison checks ids, order and names.
     */
    static String names(java.util.Vector<Object> v) {
        StringBuilder b = new StringBuilder();
        for (Object o : v)
            b.append(o instanceof DBConnInfo_s ? ((DBConnInfo_s) o).conn_id : ((PreDefMessage_s) o).m_id).append('=').append(o).append(';');
        return b.toString();
    }

    @Test
    public void setupChangesGoToServerAndActionsKeepTheirChoice() throws Exception {
        // msg hangs off the start node, sql after msg and exe after sql, each on exit 0.
        Act_MainAction msg = Ui.add(ir, 16, null, 0);
        Act_MainAction sql = Ui.add(ir, 10, msg, 0);
        Act_MainAction exe = Ui.add(ir, 12, sql, 0);
        JComboBox exeCB = ((ProPanel_SQLExecute) exe.getProPanelNew()).connectionsCB;
        JComboBox msgCB = Ui.first(msg.getProPanel(), JComboBox.class, c -> true);
        JComboBox sqlCB = Ui.first(sql.getProPanel(), JComboBox.class, c -> true);
        // Two messages and one connection before setup.
        assertEquals(2, msgCB.getItemCount());
        assertEquals(1, sqlCB.getItemCount());

        // add a connection and a message, change the first of each
        setup(() -> {
            DBConnSetupPanel d = IR.setupDlg.dbsetupPanel;
            // Row 0 is renamed to PG, then addB makes a new entry that the next field edits fill.
            d.dblist.setSelectedRow(0);
            d.nameL.setText("PG");
            d.addB.doClick();
            d.nameL.setText("H2");
            d.dsnL.setText("jdbc:h2:mem:s");
            PreDefMsgsSetupPanel m = IR.setupDlg.pdMsgsSetupPanel;
            m.msglist.setSelectedRow(1);
            m.textL.setText("Closed today.");
            m.addB.doClick();
            m.nameL.setText("Holiday");
        });
        // Polled because the lists change only after the server answers; new entries take the next
        // ids.
        waitFor(() -> names(FieldManager.getPreDefMessages()).equals("1=Busy;2=Closed;3=Holiday;"));
        waitFor(() -> names(FieldManager.getDBConnections()).equals("1=PG;2=H2;"));
        assertEquals("jdbc:h2:mem:s", ((DBConnInfo_s) FieldManager.getDBConnections().get(1)).dsn);
        assertEquals("Closed today.", ((PreDefMessage_s) FieldManager.getPreDefMessages().get(1)).m_text);

        // the actions offer the new lists; each picks its entry
        onEdt(() -> {
            assertEquals(3, msgCB.getItemCount());
            assertEquals(2, sqlCB.getItemCount());
            Ui.mouse(msg, 1);
            // Index 1 picks Closed (id 2) for the message action and H2 (id 2) for both SQL
            // actions.
            msgCB.setSelectedIndex(1);
            Ui.mouse(sql, 1);
            sqlCB.setSelectedIndex(1);
            Ui.mouse(exe, 1);
            exeCB.setSelectedIndex(1);
        });

        // delete the first of each, rename the chosen ones
        setup(() -> {
            DBConnSetupPanel d = IR.setupDlg.dbsetupPanel;
            // Deleting row 0 moves the id-2 entry up to row 0 for the rename.
            d.dblist.setSelectedRow(0);
            d.deleteB.doClick();
            d.dblist.setSelectedRow(0);
            d.nameL.setText("H2 db");
            PreDefMsgsSetupPanel m = IR.setupDlg.pdMsgsSetupPanel;
            m.msglist.setSelectedRow(0);
            m.deleteB.doClick();
            m.msglist.setSelectedRow(0);
            m.nameL.setText("Shut");
        });
        waitFor(() -> names(FieldManager.getPreDefMessages()).equals("2=Shut;3=Holiday;"));
        waitFor(() -> names(FieldManager.getDBConnections()).equals("2=H2 db;"));

        // each action shows its own choice from the new list
        onEdt(() -> {
            // Index 1 of the message list is now Holiday, so Shut shows that the choice was kept
            // by id, not by position.
            assertEquals("Shut", String.valueOf(msgCB.getSelectedItem()));
            assertEquals("H2 db", String.valueOf(sqlCB.getSelectedItem()));
            assertEquals("H2 db", String.valueOf(exeCB.getSelectedItem()));
        });
    }
}
