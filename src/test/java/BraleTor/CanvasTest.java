/*
 * Exercises the script canvas of the running program through made-up drops and mouse and key
 * events, checking selection, arcs, clipboard, deletion and zoom. drop hands a payload straight to
 * the canvas' drop target. mouse turns canvas coordinates into the target component's own before
 * dispatching, and click, drag, connect and clickArc are built from it. The tests run in name
 * order on one shared program, and each begins with a new script whose canvas already holds one
 * child, startmc.
 */
package BraleTor;

import static BraleTor.TestSupport.*;
import static java.awt.event.InputEvent.BUTTON1_DOWN_MASK;
import static java.awt.event.InputEvent.CTRL_DOWN_MASK;
import static java.awt.event.MouseEvent.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import BraleTor.ActionProPanel.ProPanel_IncreaseDecrease;
import BraleTor.action.Act_GetNextRecord;
import BraleTor.action.Act_IncreaseDecrease;
import BraleTor.action.Act_MainAction;
import BraleTor.action.Act_SQLExecute;
import BraleTor.action.MenuIconAction;
import JavaUtils.util.SerTransferable;

/** Issue 6's canvas jobs: add, select, move, connect, delete, cut/copy/paste, Ctrl+drag copies, zoom. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CanvasTest extends WithProgram {
    /**
     * Read anew on every call, since newFile and reload replace currentScript and with it the
     * canvas.
     */
    static EditPanel ep() {
        return ir.currentScript.getEditPanel();
    }

    static MenuIconAction paletteButton(int type) {
        // Every palette child is cast to MenuIconAction, so a child of another kind would raise
        // ClassCastException; a type that matches no button ends in an AssertionError.
        for (Component c : ir.palettePanel.getComponents())
            if (((MenuIconAction) c).getType() == type)
                return (MenuIconAction) c;
        throw new AssertionError("no palette button " + type);
    }

    /** Drops the palette button's TypeID_s at (x, y) on the canvas, as a drag from the palette ends there. */
    static Act_MainAction drop(int type, int x, int y) throws Exception {
        EditPanel ep = ep();
        // The payload is the palette button's TypeID wrapped in a SerTransferable, and the event
        // subclass returns it and its flavors directly, so no real drag session is needed.
        Transferable t = new SerTransferable(paletteButton(type).getTypeID());
        // The drop offers ACTION_COPY out of COPY_OR_MOVE, at the point given in canvas
        // coordinates.
        onEdt(() -> ep.getDropTarget().drop(new DropTargetDropEvent(ep.getDropTarget().getDropTargetContext(),
                new Point(x, y), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY_OR_MOVE) {
            public Transferable getTransferable() {
                return t;
            }

            public DataFlavor[] getCurrentDataFlavors() {
                return t.getTransferDataFlavors();
            }
        }));
        // The new action is taken as the canvas' last child, which holds only while a drop appends
        // it.
        return (Act_MainAction) ep.getComponent(ep.getComponentCount() - 1);
    }

    /** A mouse event on c at p, given in the canvas' coordinates (as the pointer is over the canvas). */
    static void mouse(Component c, int id, Point p, int mods) throws Exception {
        // Drag events carry NOBUTTON, as AWT reports them, with the held button only in the
        // modifiers; every other id names BUTTON1.
        int button = id == MOUSE_DRAGGED ? NOBUTTON : BUTTON1;
        onEdt(() -> {
            // Example: with c at (100, 100) on the canvas, canvas point (110, 110) becomes (10,
            // 10) in c.
            Point q = SwingUtilities.convertPoint(ep(), p, c);
            c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mods, q.x, q.y, 1, false, button));
        });
    }

    static void click(Component c, int mods) throws Exception {
        // Ten pixels in from c's top-left corner, using c's location in its parent, the canvas.
        Point p = new Point(c.getX() + 10, c.getY() + 10);
        // Only the press carries BUTTON1_DOWN_MASK; on release and click the button is already up.
        mouse(c, MOUSE_PRESSED, p, mods | BUTTON1_DOWN_MASK);
        mouse(c, MOUSE_RELEASED, p, mods);
        mouse(c, MOUSE_CLICKED, p, mods);
    }

    /** Presses on c at from, drags to and releases at to. */
    static void drag(Component c, Point from, Point to, int mods) throws Exception {
        mouse(c, MOUSE_PRESSED, from, mods | BUTTON1_DOWN_MASK);
        // One step halfway and one at the end; from (110, 110) to (150, 140) the halfway point is
        // (130, 125).
        mouse(c, MOUSE_DRAGGED, new Point((from.x + to.x) / 2, (from.y + to.y) / 2), mods | BUTTON1_DOWN_MASK);
        mouse(c, MOUSE_DRAGGED, to, mods | BUTTON1_DOWN_MASK);
        mouse(c, MOUSE_RELEASED, to, mods);
    }

    /** Drags from a's out point i onto b's middle. */
    static void connect(Act_MainAction a, int i, Act_MainAction b) throws Exception {
        // The out point's offset inside a is added to a's place on the canvas and moved two pixels
        // left, and the drag ends on b's centre.
        Point from = new Point(a.getX() + a.outCPs[i].pt.x - 2, a.getY() + a.outCPs[i].pt.y);
        drag(a, from, new Point(b.getX() + b.getWidth() / 2, b.getY() + b.getHeight() / 2), 0);
    }

    /** Clicks the arc just right of a's first out point. */
    static void clickArc(Act_MainAction a) throws Exception {
        Point p = new Point(a.getX() + a.outCPs[0].pt.x + 5, a.getY() + a.outCPs[0].pt.y);
        // These events go to the canvas itself, not to a, so the canvas decides which arc lies
        // under the point.
        mouse(ep(), MOUSE_PRESSED, p, BUTTON1_DOWN_MASK);
        mouse(ep(), MOUSE_RELEASED, p, 0);
        mouse(ep(), MOUSE_CLICKED, p, 0);
    }

    static void key(int code, int mods) throws Exception {
        // Only KEY_PRESSED is sent, with no character, so handling bound to typed or released keys
        // does not see it.
        onEdt(() -> ep().dispatchEvent(new KeyEvent(ep(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), mods, code,
                KeyEvent.CHAR_UNDEFINED)));
    }

    static String propertiesTitle(Container c) {
        // Returns null when no label under c starts with Properties.
        JLabel l = Ui.first(c, JLabel.class, k -> k.getText() != null && k.getText().startsWith("Properties"));
        return l == null ? null : l.getText();
    }

    static List<Component> actions() {
        // A fixed-size list over the children present at the time of the call; later additions or
        // removals do not show in it.
        return Arrays.asList(ep().getComponents());
    }

    @Test
    public void a_paletteClickAndDropAddActions() throws Exception {
        onEdt(ir::newFile);
        // Clicking the palette button's first child adds the action without a drop; the count of 2
        // is startmc plus the new action.
        onEdt(() -> ((AbstractButton) paletteButton(18).getComponent(0)).doClick());
        assertEquals(2, ep().getComponentCount());
        assertEquals(18, ((Act_MainAction) ep().getComponent(1)).getType());
        Act_MainAction w = drop(2, 300, 200);
        assertEquals(2, w.getType());
        // A dropped action is centred on the drop point, here (300, 200).
        assertEquals(new Point(300, 200), new Point(w.getX() + w.getWidth() / 2, w.getY() + w.getHeight() / 2));
    }

    @Test
    public void b_selectMoveConnectAndDelete() throws Exception {
        onEdt(ir::newFile);
        // Three actions centred on (100, 100), (300, 100) and (300, 250).
        Act_MainAction a = drop(2, 100, 100), b = drop(18, 300, 100), c = drop(5, 300, 250);
        click(a, 0);
        assertEquals("Properties for Play File", propertiesTitle(ir));
        drag(a, new Point(a.getX() + 10, a.getY() + 10), new Point(120, 90), 0); // one action: centred on the pointer
        assertEquals(new Point(120, 90), new Point(a.getX() + a.getWidth() / 2, a.getY() + a.getHeight() / 2));
        // b, centred on (300, 100), still stands where it was dropped, so dragging a single
        // selected action moves no other.
        assertEquals(new Point(275, 80), b.getLocation());
        // Ctrl+click adds b to the selection and keeps a in it.
        click(b, CTRL_DOWN_MASK);
        assertTrue(a.isSelected() && b.isSelected() && !c.isSelected());
        Point a0 = a.getLocation(), b0 = b.getLocation();
        drag(a, new Point(a0.x + 10, a0.y + 10), new Point(a0.x + 50, a0.y + 40), 0);
        // Dragging one of two selected actions moves both by the same offset, here (40, 30).
        assertEquals(new Point(a0.x + 40, a0.y + 30), a.getLocation());
        assertEquals(new Point(b0.x + 40, b0.y + 30), b.getLocation());

        connect(a, 0, b);
        connect(b, 0, c);
        assertSame(b, ep().getNextActionAt(a, 0));
        assertSame(c, ep().getNextActionAt(b, 0));

        // rubber band around b and c takes them and the arc between them
        drag(ep(), new Point(Math.min(b.getX(), c.getX()) - 5, b.getY() - 5),
                new Point(Math.max(b.getX() + b.getWidth(), c.getX() + c.getWidth()) + 40, c.getY() + c.getHeight() + 40), 0);
        // a lies outside the band, so it and the arc from a to b are left out.
        assertTrue(!a.isSelected() && b.isSelected() && c.isSelected());
        assertEquals(1, ep().selectedArcs.size());
        // Ctrl+A selects every canvas child, which makes four: startmc, a, b and c.
        key(KeyEvent.VK_A, CTRL_DOWN_MASK);
        assertEquals(4, ep().selectedComps.size());

        // the arc alone: Delete removes it
        clickArc(a);
        assertEquals(1, ep().selectedArcs.size());
        // Clicking the arc clears the selected actions, so Delete acts on the arc alone.
        assertEquals(0, ep().selectedComps.size());
        key(KeyEvent.VK_DELETE, 0);
        assertNull(ep().getNextActionAt(a, 0));

        // an action from its right-click menu, after the question
        click(c, 0);
        // The answer is set up before the step that asks the question, here the popup delete.
        answer("Yes");
        // The popup's first item deletes; removing c also removes the arc from b to c.
        onEdt(() -> ((JMenuItem) ep().popupComp.getComponent(0)).doClick());
        assertFalse(actions().contains(c));
        assertNull(ep().getNextActionAt(b, 0));

        // and with the Delete key, after the question
        click(b, 0);
        answer("Yes");
        key(KeyEvent.VK_DELETE, 0);
        assertFalse(actions().contains(b));
    }

    @Test
    public void c_cutCopyPasteKeepValuesAlsoIntoAnotherScript() throws Exception {
        onEdt(ir::newFile);
        Act_IncreaseDecrease a = (Act_IncreaseDecrease) drop(45, 100, 100), b = (Act_IncreaseDecrease) drop(45, 250, 100);
        connect(a, 0, b);
        // One property panel, taken from a, serves both actions: each is clicked first, so the
        // panel edits the selected one, as the different values checked later show.
        ProPanel_IncreaseDecrease p = (ProPanel_IncreaseDecrease) a.getProPanelNew();
        for (Act_MainAction k : new Act_MainAction[] { a, b }) {
            click(k, 0);
            onEdt(() -> {
                // a gets the last field entry, index 1 and 7; b gets the first entry, index 0 and
                // 2.
                p.CPFieldCB.setSelectedIndex(k == a ? p.CPFieldCB.getItemCount() - 1 : 0);
                p.IncOrDecCB.setSelectedIndex(k == a ? 1 : 0);
                p.IncDecByL.setText(k == a ? "7" : "2");
            });
        }
        // Kept to compare with the copy's field after pasting into another script.
        int field = a.m_cp_field_id;
        key(KeyEvent.VK_A, CTRL_DOWN_MASK);
        onEdt(() -> ((AbstractButton) ir.mtoolbar.copyB).doClick());
        key(KeyEvent.VK_V, CTRL_DOWN_MASK);
        // Five: startmc, the two originals and their two copies.
        assertEquals(5, ep().getComponentCount());
        click(ep().startmc, 0); // the originals keep their values
        assertEquals(7, a.m_inc_dec_by);
        assertEquals(2, b.m_inc_dec_by);

        onEdt(ir::newFile);
        key(KeyEvent.VK_V, CTRL_DOWN_MASK);
        // The copy survives newFile, so pasting into the second script gives startmc plus two
        // actions.
        assertEquals(3, ep().getComponentCount());
        Act_IncreaseDecrease copy = null;
        // The copy of a is found by its value 7, not by its position.
        for (Component k : actions())
            if (k instanceof Act_IncreaseDecrease && ((Act_IncreaseDecrease) k).m_inc_dec_by == 7)
                copy = (Act_IncreaseDecrease) k;
        assertEquals(field, copy.m_cp_field_id);
        assertEquals(1, copy.m_inc_or_dec);
        // The arc between the two came along and leads to the copy of b.
        assertEquals(2, ((Act_IncreaseDecrease) ep().getNextActionAt(copy, 0)).m_inc_dec_by);

        // cut (menu) takes them away after the question; paste brings them back
        answer("Yes");
        onEdt(ir::cut);
        // Only startmc stays, so both pasted actions were selected and cut.
        assertEquals(1, ep().getComponentCount());
        onEdt(ir::paste);
        assertEquals(3, ep().getComponentCount());
    }

    @Test
    public void c_pastedActionKeepsItsPlaceThroughSaveAndReload() throws Exception {
        onEdt(ir::newFile);
        Act_MainAction r = drop(31, 100, 100);    // a Release: its branch target holds the action's own point
        click(r, 0);
        onEdt(() -> ((AbstractButton) ir.mtoolbar.copyB).doClick());
        onEdt(ir::newFile);
        int id = ir.currentScript.getID();
        key(KeyEvent.VK_V, CTRL_DOWN_MASK);
        // Child 1 is the pasted copy, after startmc.
        Act_MainAction copy = (Act_MainAction) ep().getComponent(1);
        connect(ep().startmc, 0, copy);
        Point at = copy.getLocation();
        onEdt(ir::saveFile);
        onEdt(ir::reload);
        // Waits until the same script is back with a new instance at child 1, so the location is
        // read from the reloaded script.
        waitFor(() -> loaded() && ir.currentScript.getID() == id && ep().getComponentCount() == 2 && ep().getComponent(1) != copy);
        assertEquals(at, ep().getComponent(1).getLocation());
    }

    @Test
    public void d_ctrlDragLeavesCopiesWhereReleased() throws Exception {
        onEdt(ir::newFile);
        Act_MainAction a = drop(2, 100, 100), b = drop(18, 250, 100);
        connect(a, 0, b);
        // The band from (60, 60) to (300, 150) takes a and b but not startmc.
        drag(ep(), new Point(60, 60), new Point(300, 150), 0);
        assertEquals(2, ep().selectedComps.size());
        Point a0 = a.getLocation();
        drag(a, new Point(a0.x + 10, a0.y + 10), new Point(a0.x + 10, a0.y + 110), CTRL_DOWN_MASK);
        // Five: startmc, a, b and the two copies.
        assertEquals(5, ep().getComponentCount());
        assertEquals(a0, a.getLocation());
        // The copy of a is found at the release point, ten pixels in from its corner.
        Act_MainAction ca = (Act_MainAction) ep().getComponentAt(a0.x + 10, a0.y + 110);
        assertNotSame(a, ca);
        assertEquals(2, ca.getType());
        assertEquals(18, ep().getNextActionAt(ca, 0).getType());
        // The copied arc leads to the copy of b, not to b.
        assertNotSame(b, ep().getNextActionAt(ca, 0));
    }

    /** Issue 29: what is added or pasted while zoomed has the canvas zoom and keeps its place when it changes. */
    @Test
    public void e_addedAndPastedWhileZoomedFollowTheZoom() throws Exception {
        onEdt(ir::newFile);
        click(drop(18, 100, 100), 0);
        onEdt(() -> ((AbstractButton) ir.mtoolbar.copyB).doClick());  // copied at 100 %
        onEdt(() -> ir.mtoolbar.zoomBox.setSelectedItem("200%"));
        // Added by a palette click after the canvas went to 200 %.
        onEdt(() -> ((AbstractButton) paletteButton(18).getComponent(0)).doClick());
        key(KeyEvent.VK_V, CTRL_DOWN_MASK);
        // Child 2 is the palette action and child 3 is the pasted one.
        Act_MainAction a = (Act_MainAction) ep().getComponent(2), c = (Act_MainAction) ep().getComponent(3);
        // Child 1 was added at 100 % and scaled to 200 %, so equal sizes show that the paste took
        // the canvas zoom rather than the size it was copied at.
        assertEquals(ep().getComponent(1).getSize(), c.getSize());
        Point a2 = a.getLocation(), c2 = c.getLocation();
        onEdt(ir::zoom100);
        // Going back to 100 % halves positions: for example, (240, 180) becomes (120, 90).
        assertEquals(new Point(a2.x / 2, a2.y / 2), a.getLocation());
        assertEquals(new Point(c2.x / 2, c2.y / 2), c.getLocation());
    }

    @Test
    public void e_zoomScalesIconsAndArcs() throws Exception {
        onEdt(ir::newFile);
        Act_MainAction a = drop(2, 100, 100), b = drop(18, 250, 100);
        connect(a, 0, b);
        // Measures at 100 %: a's width and x, the x of its first out point, and the arc's width.
        int w = a.getWidth(), x = a.getX(), px = a.outCPs[0].pt.x, arcW = ep().getArc(a.outCPs[0].getID()).getArcBounds().width;
        onEdt(() -> ir.mtoolbar.zoomBox.setSelectedItem("200%"));
        assertEquals(200, ep().getZoom());
        assertEquals(2 * w, a.getWidth());
        assertEquals(2 * x, a.getX());
        assertEquals(2 * px, a.outCPs[0].pt.x);
        Rectangle arc = ep().getArc(a.outCPs[0].getID()).getArcBounds();
        // The arc starts at the scaled out point, which is a's new x plus the doubled offset.
        assertEquals(a.getX() + 2 * px, arc.x);
        // Only a lower bound is checked for the arc's width.
        assertTrue(arc.width > 1.8 * arcW);
        onEdt(ir::zoomOut);
        // One zoom-out step from 200 gives 175, and zoomIn returns to 200.
        assertEquals(175, ep().getZoom());
        onEdt(ir::zoomIn);
        assertEquals(200, ep().getZoom());
        onEdt(ir::zoom100);
        assertEquals(w, a.getWidth());
        // After 200, 175, 200 and back to 100, x may differ by one pixel.
        assertEquals(x, a.getX(), 1);
    }

    @Test
    public void f_popupDeleteTakesAnArcAndShowsARefusalAsTheDeleteKeyDoes() throws Exception {
        onEdt(ir::newFile);
        Act_SQLExecute q = (Act_SQLExecute) drop(12, 100, 100);
        Act_GetNextRecord g = (Act_GetNextRecord) drop(44, 300, 100);
        // Marks q's query as multiple records and gives g the same query id, moving the query
        // reference from -1 to this script.
        onEdt(() -> { // g reads q's query, as multiple records
            q.m_is_multiple_records = true;
            IR.getSQLQueryManager().ChangeQueryRefScript(-1, g.m_sql_query_id = q.m_sql_query_id, ir.currentScript.getID());
        });
        connect(q, 0, g);
        clickArc(q);
        // The popup's first item is taken once here and clicked again later, after q is selected.
        JMenuItem delete = (JMenuItem) ep().popupComp.getComponent(0);
        onEdt(delete::doClick);
        // With the arc selected, the popup delete removes the link from q to g.
        assertNull(ep().getNextActionAt(q, 0));

        click(q, 0);
        // Clicked later so that the test thread is free to wait for the refusal window.
        SwingUtilities.invokeLater(delete::doClick);
        waitFor(() -> IR.multiLineConfirmWin.isShowing());
        assertTrue(Ui.text(IR.multiLineConfirmWin).contains("cannot be deleted"));
        answer("OK");
        waitFor(() -> !IR.multiLineConfirmWin.isShowing());
        // q is still on the canvas after the refusal, while g itself can be deleted.
        assertTrue(actions().contains(q));
        click(g, 0);
        answer("Yes");
        key(KeyEvent.VK_DELETE, 0);
        assertFalse(actions().contains(g));
    }

    @Test
    public void g_deleteCutAndPasteMarkTheScriptChanged() throws Exception {
        onEdt(ir::newFile);
        Act_MainAction a = drop(2, 100, 100), b = drop(18, 300, 100);
        connect(a, 0, b);
        clickArc(a);
        onEdt(ir::saveFile);                     // a click marks the script changed on its own
        key(KeyEvent.VK_DELETE, 0);
        // Each check follows a save, so a true flag comes from the step just before it.
        assertTrue(ir.currentScript.isChanged());
        onEdt(ir::saveFile);
        key(KeyEvent.VK_A, CTRL_DOWN_MASK);
        answer("Yes");
        key(KeyEvent.VK_X, CTRL_DOWN_MASK);
        assertTrue(ir.currentScript.isChanged());
        onEdt(ir::saveFile);
        key(KeyEvent.VK_V, CTRL_DOWN_MASK);      // both actions back
        assertTrue(ir.currentScript.isChanged());
    }

    @Test
    public void h_savedWhileZoomedComesBackWhereItStoodAt100() throws Exception {
        onEdt(ir::newFile);
        int id = ir.currentScript.getID();
        Act_MainAction a = drop(5, 300, 200);
        connect(ep().startmc, 0, a);
        Point at = a.getLocation();
        // The zoom goes to 200 % before the save, so stored positions must not be the doubled ones
        // on screen.
        onEdt(() -> ir.mtoolbar.zoomBox.setSelectedItem("200%"));
        onEdt(ir::saveFile);
        onEdt(ir::reload);
        waitFor(() -> loaded() && ir.currentScript.getID() == id && ep().getComponentCount() == 2 && ep().getComponent(1) != a);
        // After reload startmc stands at (10, 10) and the Hang Up stands at its 100 % place.
        assertEquals(new Point(10, 10), ep().startmc.getLocation());
        assertEquals(at, ep().getComponent(1).getLocation());
    }

    /** A Customer Query's continue leg (no branch of its own) is taken over from a Branch To Script and from a Change Call Profile. */
    @Test
    public void i_continueLegMovesOnFromBranchToScriptAndChangeCallProfile() throws Exception {
        onEdt(ir::newFile);
        Act_MainAction q = Ui.add(ir, 8, null, 0);
        Ui.add(ir, 6, q, 2);
        Ui.add(ir, 7, q, 2);
        Act_MainAction h = Ui.add(ir, 5, q, 2);
        // Three actions are added in turn on q's exit 2, and the last one added, h, is the one the
        // leg leads to.
        assertSame(h, ep().getNextActionAt(q, 2));
    }
}
