/*
 * Checks that a query sent on a chosen connection fills the shared SQL result window, whether it
 * is reached from the Tools menu, the toolbar or an SQL Execute action's Test button, and that a
 * failing query shows the driver's message. up first adds an in-memory H2 connection through the
 * server proxy, so index 1 of each connection combo names it.
 */
package BraleTor;

import static BraleTor.TestSupport.*;
import static org.junit.Assert.*;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.Test;

import BraleTor.ActionProPanel.ProPanel_SQLExecute;
import BraleTor.action.FieldManager;
import BraleTor.action.SQLResultWin;
import JavaUtils.struct.DBConnInfo_s;

/** Database Test Query: from the Tools menu, the toolbar and the Test button of an SQL Execute action. */
public class SqlTest extends WithProgram {
    /**
     * Two rows over columns N and S with no table, so any H2 database can run it.
     */
    static final String SELECT = "SELECT * FROM (VALUES (1, 'a'), (2, 'b')) AS T(N, S)";

    @BeforeClass
    public static void up() throws Exception {
        Vector<Object> news = new Vector<>();
        news.add(new DBConnInfo_s(2, "H2", "jdbc:h2:mem:q", 10, "sa", "", 2, 15, 15, "select 1"));
        // Only the added vector is filled; the list reaches two entries once the server's answer
        // arrives.
        ir.getGccsProxy().UpdateDBConnections(new Vector<>(), new Vector<>(), news);
        waitFor(() -> FieldManager.getDBConnections().size() == 2);
    }

    @Test
    public void selectShowsColumnsAndRowsAndBadQueryShowsDriverError() throws Exception {
        // Taken once, because all three entry points reuse this window and table.
        SQLResultWin win = SQLResultWin.getWin();
        JTable result = Ui.first(win, JTable.class, t -> true);
        onEdt(() -> Ui.menuItem(ir, "Tools", "Database Test Query").doClick());
        assertTrue(win.isShowing());
        onEdt(() -> {
            Ui.first(win, JComboBox.class, c -> true).setSelectedIndex(1);
            Ui.first(win, JTextArea.class, t -> true).setText(SELECT);
            Ui.button(win, "Execute").doClick();
        });
        // The result arrives after the click returns, so the rows are polled for.
        waitFor(() -> result.getRowCount() == 2);
        assertEquals("N", result.getColumnName(0));
        assertEquals("S", result.getColumnName(1));
        assertEquals("b", result.getValueAt(1, 1));

        onEdt(() -> Ui.button(win, "Close").doClick());
        onEdt(() -> ir.mtoolbar.sqlwinB.doClick());
        assertTrue(win.isShowing());

        // the Test button of an SQL Execute action sends its query on its connection
        ProPanel_SQLExecute pp = (ProPanel_SQLExecute) Ui.add(ir, 12, null, 0).getProPanelNew();
        onEdt(() -> {
            pp.connectionsCB.setSelectedIndex(1);
            pp.sqlTa.setText("SELECT 7 AS SEVEN");
            pp.testBut.doClick();
        });
        waitFor(() -> result.getColumnCount() == 1 && result.getRowCount() == 1);
        assertEquals("SEVEN", result.getColumnName(0));
        // Values come back as text, so 7 reads as the string "7".
        assertEquals("7", result.getValueAt(0, 0));

        onEdt(() -> {
            pp.sqlTa.setText("SELECT * FROM NOSUCH");
            pp.testBut.doClick();
        });
        // A missing table gives a dialog whose labels carry the driver's error, checked by the
        // table name.
        waitFor(() -> IR.multiLineConfirmWin.isShowing());
        assertTrue(Ui.text(IR.multiLineConfirmWin), Ui.text(IR.multiLineConfirmWin).contains("NOSUCH"));
        answer("OK");
        waitFor(() -> !IR.multiLineConfirmWin.isShowing());
    }
}
