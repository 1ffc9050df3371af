/*
 * Drives script management against the server: the start state, new scripts that are renamed,
 * commented, saved and reloaded, connected actions stored and read back, delete, exit and logout.
 * The helpers read the script table's names, reload every script and wait for the same row count,
 * and scan the server's log file to learn that a save reached the server and its batch finished.
 * The tests run in name order on one shared program, so scripts made earlier are still listed
 * later.
 */
package BraleTor;

import static BraleTor.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import BraleTor.action.Act_MainAction;
import BraleTor.action.Act_SQLExecute;
import JavaUtils.struct.IName_s;

/** Issue 4's jobs: start, new/rename/comment/save/reload, graphical scripts, delete, exit, logout. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScriptsTest extends WithProgram {
    /** Clicks the palette button of the type and returns the action it put on the canvas. */
    static Act_MainAction addFromPalette(int type) throws Exception {
        // The palette button's first child is clicked, and the new action is taken as the canvas'
        // last child.
        onEdt(() -> ((AbstractButton) CanvasTest.paletteButton(type).getComponent(0)).doClick());
        EditPanel ep = ir.currentScript.getEditPanel();
        return (Act_MainAction) ep.getComponent(ep.getComponentCount() - 1);
    }

    static List<String> names() {
        List<String> l = new ArrayList<>();
        // Column 0 holds IName_s values, and each row's name is collected in table order.
        for (int r = 0; r < ir.scriptTable.getRowCount(); r++)
            l.add(((IName_s) ir.scriptTable.getValueAt(r, 0)).name);
        return l;
    }

    static void reloadAll(int order) throws Exception {
        int rows = ir.scriptTable.getRowCount();
        onEdt(() -> ir.reloadScripts(order));
        // Waits for loading to end and for the row count seen before the reload; a reload that
        // lost or gained a script would keep waiting.
        waitFor(() -> loaded() && ir.scriptTable.getRowCount() == rows);
    }

    /** Waits until the server log shows a script stored after its first `from` characters, then the save batch finished. */
    static void storedAndFinished(int from) {
        waitFor(() -> {
            String log = serverLog();
            // Example: with from at 500, a stored script entry at 620 counts only once request 4
            // and a newline follow it; an entry before 500 belongs to an earlier save.
            int stored = log.lastIndexOf("stored script");
            return stored >= from && log.indexOf("request 4\n", stored) > 0;
        });
    }

    static String serverLog() {
        try {
            // The file is read whole on each poll, and a read failure fails the test as an
            // AssertionError.
            return new String(Files.readAllBytes(Paths.get("target/gccs-server.log")));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void a_startShowsTheServersScriptsAndTheFirstOnTheCanvas() {
        assertTrue(ir.scriptTable.getRowCount() > 0);
        IName_s first = (IName_s) ir.scriptTable.getValueAt(0, 0);
        // The first row's number is the id of the script on the canvas.
        assertEquals(first.num, ir.currentScript.getID());
        assertSame(ir.currentScript.getEditPanel(), ir.editScrl.getViewport().getView());
        assertTrue(ir.textScrl.getWidth() > 100 && ir.textScrl.getHeight() > 20);     // the comment can be typed
    }

    @Test
    public void a2_menuToolBarLaysOutItsMenuBar() throws Exception {
        onEdt(() -> {
            // A fresh toolbar is sized to its preferred size and laid out, and its menu bar must
            // get a non-empty area.
            MainMenuToolBar tb = new MainMenuToolBar(ir);
            tb.setSize(tb.getPreferredSize());
            tb.doLayout();
            assertTrue(tb.menuBar.getWidth() > 0 && tb.menuBar.getHeight() > 0);
        });
    }

    @Test
    public void b_newScriptRenamedCommentedAndSavedComesBackAfterReloads() throws Exception {
        onEdt(ir::newFile);
        Script s = ir.currentScript;
        int id = s.getID();
        assertEquals(ir.getScriptIndexByID(id), ir.scriptTable.getSelectedRow());     // the new script's row
        onEdt(() -> {
            JTable t = ir.scriptTable.getTable();
            // Renaming goes through the table's cell editor, and stopCellEditing commits the text.
            t.editCellAt(ir.getScriptIndexByID(id), 0);
            ((JTextField) t.getEditorComponent()).setText("Zeta script");
            t.getCellEditor().stopCellEditing();
        });
        // The frame title ends with the name and an asterisk, and the Scripts menu lists the new
        // name.
        assertTrue(IR.programFrame.getTitle().endsWith("[Zeta script *]"));
        assertNotNull(Ui.menuItem(ir, "Scripts", "Zeta script"));
        onEdt(() -> {
            ir.commentArea.setText("greets the caller");
            // setText alone fires no key event, so a KEY_RELEASED is dispatched after it.
            ir.commentArea.dispatchEvent(new KeyEvent(ir.commentArea, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_R, 'r'));
        });
        Act_MainAction hangUp = addFromPalette(5);
        EditPanel ep = s.getEditPanel();
        // Linked from startmc's first out point; the Hang Up's place is kept to compare after
        // reload.
        onEdt(() -> ep.connect(ep.startmc, ep.startmc.outCPs[0], hangUp));
        Point at = hangUp.getLocation();
        onEdt(ir::saveFile);
        assertFalse(s.isChanged() || s.isNew());

        onEdt(ir::newFile);
        int id2 = ir.currentScript.getID();
        // saveAll stores the second new script, which is then listed under the name Script
        // followed by its id.
        onEdt(ir::saveAll);

        reloadAll(0);
        List<String> byName = names();
        List<String> sorted = new ArrayList<>(byName);
        sorted.sort(null);
        // Order 0 lists rows sorted by name, as the comparison with a sorted copy shows.
        assertEquals(sorted, byName);
        assertTrue(byName.contains("Script " + id2));
        Script back = Script.getScript(id);
        assertEquals("Zeta script", back.getName());
        assertEquals("greets the caller", back.getComment());
        // Two actions: startmc and the Hang Up.
        assertEquals(2, back.getEditPanel().getActionCount());
        Act_MainAction hang = (Act_MainAction) back.getEditPanel().getComponent(1);
        assertEquals(5, hang.getType());
        assertEquals(at, hang.getLocation());

        reloadAll(1);
        // Order 1 lists rows by strictly rising script number.
        for (int r = 1; r < ir.scriptTable.getRowCount(); r++)
            assertTrue(((IName_s) ir.scriptTable.getValueAt(r - 1, 0)).num < ((IName_s) ir.scriptTable.getValueAt(r, 0)).num);

        onEdt(() -> ir.setListScriptAt(ir.getScriptIndexByID(id), false));
        Script before = Script.getScript(id);
        onEdt(ir::reload);
        // Reload is done once the current script has this id again, with a new edit panel holding
        // two actions.
        waitFor(() -> ir.currentScript != null && ir.currentScript.getID() == id && ir.currentScript.getEditPanel().getActionCount() == 2
                && ir.currentScript.getEditPanel() != before.getEditPanel());
        assertEquals("greets the caller", ir.currentScript.getComment());
    }

    @Test
    public void c_graphicalScriptWithBranchesSavesAndReloadsWhole() throws Exception {
        onEdt(ir::newFile);
        int id = ir.currentScript.getID();
        EditPanel ep = ir.currentScript.getEditPanel();
        Act_MainAction query = addFromPalette(8), hang = addFromPalette(5), play = addFromPalette(2);
        onEdt(() -> {
            // Start leads to the Customer Query, whose exits 0 and 1 lead to the Hang Up and the
            // Play File.
            ep.connect(ep.startmc, ep.startmc.outCPs[0], query);
            ep.connect(query, query.outCPs[0], hang);
            ep.connect(query, query.outCPs[1], play);
        });
        onEdt(ir::saveFile);
        reloadAll(1);
        EditPanel back = Script.getScript(id).getEditPanel();
        assertEquals(4, back.getActionCount());
        // Three arcs: start to the query, and the query's two exits.
        assertEquals(3, back.allArcs.size());
        Act_MainAction q = back.getNextActionAt(back.startmc, 0);
        assertEquals(8, q.getType());
        assertEquals(5, back.getNextActionAt(q, 0).getType());
        assertEquals(2, back.getNextActionAt(q, 1).getType());
    }

    @Test
    public void c1_aLegLoopingBackToTheFirstActionComesBackAfterReload() throws Exception {
        int[] ids = new int[2];
        int[] types = {8, 43};             // Customer Query (call-profile branches), Decision (script branches)
        for (int k = 0; k < 2; k++) {
            onEdt(ir::newFile);
            ids[k] = ir.currentScript.getID();
            EditPanel ep = ir.currentScript.getEditPanel();
            Act_MainAction first = addFromPalette(types[k]), hang = addFromPalette(5);
            onEdt(() -> {
                ep.connect(ep.startmc, ep.startmc.outCPs[0], first);
                // Exit 0 of the first action loops back to the action itself.
                ep.connect(first, first.outCPs[0], first);
                ep.connect(first, first.outCPs[1], hang);
            });
            onEdt(ir::saveFile);
        }
        reloadAll(1);
        for (int id : ids) {
            EditPanel back = Script.getScript(id).getEditPanel();
            Act_MainAction first = back.getNextActionAt(back.startmc, 0);
            // The loop comes back to the same instance, not to a copy.
            assertSame(first, back.getNextActionAt(first, 0));
            assertEquals(5, back.getNextActionAt(first, 1).getType());
            // Three actions: startmc, the first action and the Hang Up.
            assertEquals(3, back.getActionCount());
        }
    }

    @Test
    public void c2_cancelLeavesAReloadUndone() throws Exception {
        onEdt(ir::newFile);
        Script s = ir.currentScript;
        int id = s.getID();
        answer("Cancel");                  // to the question about the unsaved new script
        // With Cancel the reload is given up: the same Script object stays registered and current.
        onEdt(() -> ir.reloadScripts(0));
        assertSame(s, Script.getScript(id));
        assertSame(s, ir.currentScript);

        Act_MainAction exe = addFromPalette(12);
        onEdt(ir::saveFile);
        // a Get Next Record elsewhere uses its query, so reloading the script would reload all
        onEdt(() -> IR.getSQLQueryManager().AddNewQueryRefScript(((Act_SQLExecute) exe).m_sql_query_id, id + 1, "other"));
        answer("Cancel");
        // Cancel here leaves the Script object as it was.
        onEdt(ir::reload);
        assertSame(s, Script.getScript(id));
    }

    @Test
    public void c3_confirmationGetsYesNoCancelBackAfterOtherButtonSets() throws Exception {
        MultiLineConfirmWin w = IR.multiLineConfirmWin;
        for (int n : new int[] {2, 5})
            onEdt(() -> {
                // Switching to 2 or 5 buttons and back to 3 must relabel the panel as Yes, No,
                // Cancel.
                w.setButtonsView(n);
                w.setButtonsView(3);
                String shown = "";
                for (Component b : w.buttpanel.getComponents())
                    shown += ((AbstractButton) b).getText() + ";";
                assertEquals("Yes;No;Cancel;", shown);
            });
    }

    @Test
    public void d_deleteAsksTheServerAndRemovesRowAndMenuItem() throws Exception {
        onEdt(ir::newFile);
        int id = ir.currentScript.getID();
        onEdt(ir::saveFile);
        int items = ir.mmenubar.scriptMenu.getItemCount();
        // Yes is prepared for the delete question, and deleteScript runs later so that the test
        // can wait on the row.
        answer("Yes");
        javax.swing.SwingUtilities.invokeLater(ir::deleteScript);
        waitFor(() -> ir.getScriptIndexByID(id) == -1);
        assertNull(Script.getScript(id));
        // The script menu holds one item fewer than before.
        assertEquals(items - 1, ir.mmenubar.scriptMenu.getItemCount());
        reloadAll(1);
        // A full reload confirms that the server dropped the script too.
        assertEquals(-1, ir.getScriptIndexByID(id));
    }

    @Test
    public void d2_scriptsMenuItemIsRemovedByItsScript() throws Exception {
        int items = ir.mmenubar.scriptMenu.getItemCount();
        IName_s s = new IName_s(9999, "Passing script");
        // A throwaway IName_s with id 9999 is added and removed, so the item count must return to
        // where it started.
        onEdt(() -> ir.mmenubar.addScript(s));
        onEdt(() -> ir.mmenubar.removeScript(s));
        assertEquals(items, ir.mmenubar.scriptMenu.getItemCount());
        assertNull(Ui.menuItem(ir, "Scripts", "Passing script"));
    }

    @Test
    public void e_exitAsksAboutUnsavedScripts() throws Exception {
        onEdt(ir::newFile);
        trapExit();
        answer("Cancel");
        // Cancel on the close question leaves exitStatus null, so the program keeps running.
        onEdt(() -> IR.programFrame.dispatchEvent(new WindowEvent(IR.programFrame, WindowEvent.WINDOW_CLOSING)));
        assertNull(exitStatus);
        answer("No to all");
        javax.swing.SwingUtilities.invokeLater(() -> IR.programFrame.dispatchEvent(new WindowEvent(IR.programFrame, WindowEvent.WINDOW_CLOSING)));
        waitFor(() -> exitStatus != null);
        // No to all ends the program with status 0 without saving.
        assertEquals(0, (int) exitStatus);

        // Yes stores the script, and the save batch is finished before the program ends
        exitStatus = null;
        // The log length before closing, so only a store written after it counts.
        int from = serverLog().length();
        answer("Yes");
        javax.swing.SwingUtilities.invokeLater(() -> IR.programFrame.dispatchEvent(new WindowEvent(IR.programFrame, WindowEvent.WINDOW_CLOSING)));
        waitFor(() -> exitStatus != null);
        storedAndFinished(from);
    }

    @Test
    public void f_toolbarLogoutEndsTheSessionThroughTheServer() throws Exception {
        exitStatus = null;
        onEdt(ir::newFile);
        answer("No to all");
        // Logout with an unsaved new script is answered No to all and ends with status 0.
        onEdt(() -> ir.mtoolbar.logout());
        waitFor(() -> exitStatus != null);
        assertEquals(0, (int) exitStatus);

        exitStatus = null;
        int from = serverLog().length();
        // With Yes the new script is stored and its batch finishes before logout completes.
        answer("Yes");
        onEdt(() -> ir.mtoolbar.logout());
        waitFor(() -> exitStatus != null);
        storedAndFinished(from);
    }
}
