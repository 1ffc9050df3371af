/*
 * Runs an IRApp through IRAppHost against the server that startServer starts, then checks that a
 * new script saved twice from the applet comes back from the server with its last comment. The
 * server is stopped once after all the class's tests.
 */
package BraleTor;

import static BraleTor.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.KeyEvent;

import org.junit.AfterClass;
import org.junit.Test;

import AppletHost.IRAppHost;

/** Issue 7: the applet start, through the host example's stub, against the server stand-in. */
public class AppletTest {
    @AfterClass
    public static void tearDown() {
        stop();
    }

    @Test
    public void appletListsTheServersScriptsAndSavesANewOne() throws Exception {
        IRApp applet = new IRApp();
        IRAppHost.run(applet, "" + startServer());
        // The loop leaves ir as the content pane's last component, cast to IR.
        for (Component c : applet.getContentPane().getComponents())
            ir = (IR) c;
        waitFor(() -> ir.scriptTable != null && ir.scriptTable.getRowCount() == 2 && loaded());
        onEdt(ir::newFile);
        int id = ir.currentScript.getID();
        onEdt(ir::saveFile);
        onEdt(() -> {      // a second change enables Save again, as in the application
            ir.commentArea.setText("changed again");
            ir.commentArea.dispatchEvent(new KeyEvent(ir.commentArea, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_N, 'n'));
        });
        assertTrue(ir.mtoolbar.saveB.isEnabled() && ir.mmenubar.saveItem.isEnabled());
        onEdt(ir.mtoolbar.saveB::doClick);
        onEdt(() -> ir.reloadScripts(1));
        waitFor(() -> loaded() && ir.scriptTable.getRowCount() == 3);
        // The new script follows the server's two, so it sits at index 2.
        assertEquals(2, ir.getScriptIndexByID(id));
        assertEquals("changed again", Script.getScript(id).getComment());
    }
}
