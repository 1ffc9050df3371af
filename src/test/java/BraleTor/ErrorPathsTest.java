/*
 * Runs two script jobs against obstacles: the server process dying under the program, and a delete
 * refused while another script still refers to its target. Both rely on the program and server
 * shared through WithProgram and on answers prepared for its questions.
 */
package BraleTor;

import static BraleTor.TestSupport.*;
import static org.junit.Assert.*;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import BraleTor.action.Act_MainAction;

/** The paths the script jobs take when something stands in their way. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ErrorPathsTest extends WithProgram {
    @Test
    public void a_lostConnectionIsTakenUpAgainWhenTheServerIsBack() throws Exception {
        server.destroy();
        server.waitFor();
        // The wait is for a Yes button, so the program must notice the loss before the server is
        // started again on the same port.
        waitFor(() -> button("Yes") != null);           // "Connection lost !  Try to connect again ?"
        startServer(IR.EpicServerPort);
        SwingUtilities.invokeLater(() -> button("Yes").doClick());
        // After reconnecting, reloading in order 1 must bring back two rows.
        waitFor(() -> ir.gccs_conn.isConnected());
        onEdt(() -> ir.reloadScripts(1));
        waitFor(() -> loaded() && ir.scriptTable.getRowCount() == 2);
    }

    @Test
    public void b_deleteIsRefusedWhileAnotherScriptBranchesToIt() throws Exception {
        onEdt(ir::newFile);
        int target = ir.currentScript.getID();
        onEdt(ir::newFile);
        Act_MainAction branch = Ui.add(ir, 6, null, 0);
        // The action's first combo box is set to the target script's index, so the new script
        // refers to the target.
        onEdt(() -> Ui.first(branch.getProPanel(), JComboBox.class, c -> true).setSelectedIndex(ir.getScriptIndexByID(target)));
        onEdt(() -> ir.setListScriptAt(ir.getScriptIndexByID(target), false));
        answer("Yes");
        // The second answer's thread is joined, so the checks run only after the refusal was
        // answered.
        Thread refused = answer("OK");                     // "Cannot delete: Still references at ..."
        SwingUtilities.invokeLater(ir::deleteScript);
        refused.join();
        assertNotEquals(-1, ir.getScriptIndexByID(target));
        assertNotNull(Script.getScript(target));
    }
}
