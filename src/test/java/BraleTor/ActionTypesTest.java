package BraleTor;

import static BraleTor.CanvasTest.*;
import static BraleTor.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

import BraleTor.ActionProPanel.ProPanel_LogicSW;
import BraleTor.action.Act_FactoryHook;
import BraleTor.action.Act_LogicSW;
import BraleTor.action.Act_MainAction;
import BraleTor.action.Act_SQLExecute;
import BraleTor.action.Act_Wait;
import BraleTor.action.Act_WaitTimeAnnounce;
import BraleTor.action.CPBranchableAction;
import BraleTor.action.MenuIconAction;
import BraleTor.action.Prop_CallProfile;
import BraleTor.action.TwoLists;
import JavaGraphicUtils.awt.MyNumericSpinner;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.struct.PreDefMessage_s;

/** Issue 6: every palette type keeps what is set in its panel, and its legs, through save and reload. */
public class ActionTypesTest extends WithProgram {
    static void controls(Container c, List<Component> out) {
        for (Component k : c.getComponents()) {
            if (!k.isShowing())
                continue;
            if (k instanceof JTextComponent || k instanceof JComboBox || k instanceof JCheckBox
                    || k instanceof JRadioButton || k instanceof JTable) {
                if (k.isEnabled() && (!(k instanceof JTextComponent) || ((JTextComponent) k).isEditable()
                        || SwingUtilities.getAncestorOfClass(LblFile.class, k) != null))
                    out.add(k);
            } else if (k instanceof Container)
                controls((Container) k, out);
        }
    }

    static List<Component> controls() {
        List<Component> l = new ArrayList<>();
        controls(ep().getProPanel(), l);
        return l;
    }

    static String value(Component k) {
        if (k instanceof JTextComponent)
            return ((JTextComponent) k).getText();
        if (k instanceof JComboBox)
            return "" + ((JComboBox) k).getSelectedItem();
        if (k instanceof JTable) {
            StringBuilder b = new StringBuilder();
            JTable t = (JTable) k;
            for (int r = 0; r < t.getRowCount(); r++)
                for (int c = 0; c < t.getColumnCount(); c++)
                    b.append(t.getValueAt(r, c)).append(c + 1 < t.getColumnCount() ? "," : ";");
            return b.toString();
        }
        return "" + ((javax.swing.AbstractButton) k).isSelected();
    }

    /** Changes the control as a user would, to a value it did not have. */
    static void set(Component k, int n) {
        if (k instanceof JTextComponent) {
            String t = ((JTextComponent) k).getText().trim();
            boolean file = SwingUtilities.getAncestorOfClass(LblFile.class, k) != null;
            ((JTextComponent) k).setText(file ? "Ivr\\eng\\f" + n + ".wav" : t.matches("\\d+") ? "" + (Integer.parseInt(t) + 2) : "4" + n);
        } else if (k instanceof JComboBox) {
            JComboBox cb = (JComboBox) k;
            int i = cb.getSelectedIndex() == 1 || cb.getItemCount() < 2 ? 0 : 1;
            if (i < cb.getItemCount() && i != cb.getSelectedIndex())
                cb.setSelectedIndex(i);
        } else if (k instanceof JTable)
            set((JTable) k, n);
        else
            ((javax.swing.AbstractButton) k).doClick();
    }

    /** Inserts a row through the table's right-click menu if it has none, then edits a cell; or adds a row of TwoLists. */
    static void set(JTable t, int n) {
        if (t.getRowCount() == 0) {
            Component sp = SwingUtilities.getAncestorOfClass(JScrollPane.class, t);
            sp.dispatchEvent(new MouseEvent(sp, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
            for (Window w : Window.getWindows())
                for (JPopupMenu pm : Ui.all(w, JPopupMenu.class, x -> true))
                    if (pm.isShowing()) {
                        ((JMenu) pm.getComponent(0)).getItem(0).doClick();
                        pm.setVisible(false);
                    }
        }
        for (int r = 0; r < t.getRowCount(); r++)
            for (int c = 0; c < t.getColumnCount(); c++)
                if (t.isCellEditable(r, c)) {
                    t.editCellAt(r, c);
                    set(t.getEditorComponent(), n);
                    if (t.isEditing())
                        t.getCellEditor().stopCellEditing();
                    return;
                }
        Container two = SwingUtilities.getAncestorOfClass(TwoLists.class, t);
        if (two != null && t.getRowCount() > 0) {
            t.setRowSelectionInterval(0, 0);
            Ui.button(two, "<<   Add").doClick();
        }
    }

    @Test
    public void everyPaletteTypeKeepsItsPanelValuesAndLegsThroughSaveAndReload() throws Exception {
        onEdt(ir::newFile);
        int id = ir.currentScript.getID();
        Component[] buttons = ir.palettePanel.getComponents();
        List<Act_MainAction> acts = new ArrayList<>(), ends = new ArrayList<>();
        Act_MainAction branch = null;
        for (int i = 0; i < buttons.length; i++) {
            Act_MainAction a = drop(((MenuIconAction) buttons[i]).getType(), 80 + i % 8 * 130, 80 + i / 8 * 170);
            if (a.getType() == 6)
                branch = a;
            else
                (a.getOutPointsCount() == 0 ? ends : acts).add(a);
        }
        // a chain from the start through every action with out points to the Branch To Script: the
        // last leg (the first where every leg is a branch) goes on, the other legs go to the other
        // actions without out points (a leg to a Branch To Script would come back as a Branch of its own)
        Act_MainAction prev = ep().startmc;
        int e = 0;
        for (Act_MainAction a : acts) {
            connect(prev, prev instanceof CPBranchableAction ? prev.getOutPointsCount() - 1 : 0, a);
            for (int l = 0; l < a.getOutPointsCount(); l++)
                if (a instanceof CPBranchableAction ? l < a.getOutPointsCount() - 1 : l > 0)
                    connect(a, l, ends.get(e++ % ends.size()));
            prev = a;
        }
        connect(prev, 0, branch);

        Map<Integer, List<String>> typed = new LinkedHashMap<>();
        Map<Integer, String> legs = new LinkedHashMap<>();
        // backwards, so that the SQL Execute's query is there for the Get Next Record
        for (int i = ep().getComponentCount() - 1; i >= 0; i--) {
            Act_MainAction a = (Act_MainAction) ep().getComponent(i);
            click(a, 0);
            assertEquals("Properties for " + a.getActionTypeName(), propertiesTitle(ir));
            List<Component> done = new ArrayList<>();
            for (boolean more = true; more;) {
                more = false;
                for (Component c : controls())
                    if (!done.contains(c)) {
                        done.add(c);
                        onEdt(() -> set(c, done.size()));
                        more = true;
                        break;
                    }
            }
            List<String> v = new ArrayList<>();
            onEdt(() -> controls().forEach(c -> v.add(value(c))));
            typed.put((int) a.getType(), v);
            legs.put((int) a.getType(), legs(a));
        }
        onEdt(ir::saveFile);
        Script before = ir.currentScript;
        answer("OK"); // its SQL query is in use (by its own Get Next Record), so all scripts reload
        onEdt(ir::reload);
        waitFor(() -> Script.getScript(id) != before && Script.lisToControls && ir.currentScript != null);
        onEdt(() -> ir.setListScriptAt(ir.getScriptIndexByID(id), false));

        List<String> wrong = new ArrayList<>();
        for (Component k : ep().getComponents()) {
            Act_MainAction a = (Act_MainAction) k;
            click(a, 0);
            List<String> v = new ArrayList<>();
            onEdt(() -> controls().forEach(c -> v.add(value(c))));
            if (!v.equals(typed.remove((int) a.getType())))
                wrong.add(a.getActionTypeName() + " " + v);
            if (!legs(a).equals(legs.remove((int) a.getType())))
                wrong.add(a.getActionTypeName() + " legs " + legs(a));
        }
        assertEquals("", String.join("\n", wrong) + (typed.isEmpty() ? "" : typed.keySet()));
    }

    /**
     * Issue 12: a Factory Hook's leg 10 to a Branch To Script and 12:30 PM and 12:30 AM in a Logic Switch
     * come back after save and reload; 5000 typed into a Wait comes back as its most, 3600.
     */
    @Test
    public void hookEndLegBranchTwelveOClockAndWaitRangeKeepThroughSaveAndReload() throws Exception {
        onEdt(ir::newFile);
        int id = ir.currentScript.getID();
        Act_MainAction hook = Ui.add(ir, 25, null, 0);
        Ui.add(ir, 6, hook, 10);
        onEdt(() -> Ui.first(ep().getProPanel(), JComboBox.class, c -> true).setSelectedIndex(0));
        Act_LogicSW sw = (Act_LogicSW) Ui.add(ir, 0, hook, 0);
        Ui.add(ir, 5, sw, 0);
        Ui.add(ir, 5, sw, 1);
        Ui.mouse(sw, 1);
        ProPanel_LogicSW pp = (ProPanel_LogicSW) sw.getProPanelNew();
        onEdt(() -> {
            ((JComboBox) pp.optypeBox).setSelectedIndex(0);     // Time
            for (int r = 0; r < 2; r++) {                      // 12:30 PM, 12:30 AM
                List<JTextField> hm = Ui.all(pp.m_panel_branches[r].TimeTF, JTextField.class, k -> true);
                hm.get(0).setText("12");
                hm.get(1).setText("30");
                Ui.first(pp.m_panel_branches[r].TimeTF, JComboBox.class, c -> true).setSelectedIndex(1 - r);
            }
        });
        Ui.add(ir, 18, hook, 1);
        onEdt(() -> Ui.first(Ui.first(ep().getProPanel(), MyNumericSpinner.class, k -> true), JTextField.class, t -> true)
                .setText("5000"));
        onEdt(ir::saveFile);
        Script before = ir.currentScript;
        onEdt(ir::reload);
        waitFor(() -> Script.getScript(id) != null && Script.getScript(id) != before && Script.lisToControls);
        onEdt(() -> ir.setListScriptAt(ir.getScriptIndexByID(id), false));
        assertEquals(6, ep().getNextActionAt(Ui.first(ep(), Act_FactoryHook.class, a -> true), 10).getType());
        assertEquals(3600, Ui.first(ep(), Act_Wait.class, a -> true).m_sec_to_wait);
        Act_LogicSW again = Ui.first(ep(), Act_LogicSW.class, a -> true);
        click(again, 0);
        ProPanel_LogicSW p2 = (ProPanel_LogicSW) again.getProPanelNew();
        StringBuilder b = new StringBuilder();
        for (int r = 0; r < 2; r++) {
            for (JTextField t : Ui.all(p2.m_panel_branches[r].TimeTF, JTextField.class, k -> true))
                b.append(t.getText()).append(' ');
            b.append(Ui.first(p2.m_panel_branches[r].TimeTF, JComboBox.class, c -> true).getSelectedItem())
                    .append(' ').append(again.m_branches[r].m_dateVal.get(Calendar.HOUR_OF_DAY)).append(';');
        }
        assertEquals("12 30 PM 12;12 30 AM 0;", b.toString());
    }

    /**
     * Issue 18: a call profile read in a schema below 7, whose service stood apart, is saved so that it
     * reads back with its service field, its other fields and its place; its used service is the service.
     */
    @Test
    public void oldSchemaCallProfileReadsBackWholeAfterSaving() throws Exception {
        OutputBswEvent old = new OutputBswEvent(0, 0, (byte) 0, 0, 0, 0, 0);
        DelphiWriter.WriteInteger(old, 6);              // schema 6: service 3 apart, the fields, the place
        DelphiWriter.WriteBoolean(old, true);
        DelphiWriter.WriteInteger(old, 3);
        DelphiWriter.WriteListBegin(old);
        DelphiWriter.WriteInteger(old, 101);
        DelphiWriter.WriteString(old, "abc");
        DelphiWriter.WriteListEnd(old);
        DelphiWriter.WriteInteger(old, 40);
        DelphiWriter.WriteInteger(old, 50);
        Prop_CallProfile cp = new Prop_CallProfile(), again = new Prop_CallProfile();
        cp.SerializeFrom(received(old));
        OutputBswEvent saved = new OutputBswEvent(0, 0, (byte) 0, 0, 0, 0, 0);
        cp.SerializeTo(saved);
        again.SerializeFrom(received(saved));
        assertEquals("3 abc java.awt.Point[x=40,y=50] 3 ", again.getFieldValue(4) + " " + again.getFieldValue(101)
                + " " + again.m_refCoords + " " + again.listUsedServices());
    }

    /** The event as the program receives it. */
    static InputBswEvent received(OutputBswEvent e) throws Exception {
        Method frame = OutputBswEvent.class.getDeclaredMethod("frame");
        frame.setAccessible(true);
        byte[] f = (byte[]) frame.invoke(e);
        Constructor<InputBswEvent> c = InputBswEvent.class.getDeclaredConstructor(byte[].class);
        c.setAccessible(true);
        return c.newInstance((Object) Arrays.copyOfRange(f, 4, f.length));
    }

    /**
     * An SQL Execute stored with no call profile, and a Wait Time Announce stored with a resolution its
     * list lacks (20 sec), save, load and open again; the 20 sec is kept.
     */
    @Test
    public void noCallProfileAndAnUnlistedResolutionKeepThroughSaveAndReload() throws Exception {
        onEdt(ir::newFile);
        int id = ir.currentScript.getID();
        Act_SQLExecute q = (Act_SQLExecute) Ui.add(ir, 12, null, 0);
        Act_WaitTimeAnnounce w = (Act_WaitTimeAnnounce) Ui.add(ir, 22, q, 0);
        click(ep().startmc, 0);
        onEdt(() -> {
            q.m_cp = null;              // as read from a stream that flags no call profile
            w.m_resolution = 20;        // as read from a stream, and shown in its panel
            w.setValuesToControls();
        });
        onEdt(ir::saveFile);
        Script before = ir.currentScript;
        onEdt(ir::reload);
        waitFor(() -> Script.getScript(id) != null && Script.getScript(id) != before && Script.lisToControls);
        onEdt(() -> ir.setListScriptAt(ir.getScriptIndexByID(id), false));
        Act_SQLExecute again = Ui.first(ep(), Act_SQLExecute.class, a -> true);
        click(again, 0);
        assertEquals("Properties for " + again.getActionTypeName(), propertiesTitle(ir));
        click(ep().startmc, 0);
        onEdt(ir::saveFile);
        assertEquals(20, Ui.first(ep(), Act_WaitTimeAnnounce.class, a -> true).m_resolution);
    }

    /** A new Send Message shows the text of the message its list starts on. */
    @Test
    public void newSendMessageShowsTheTextOfItsMessage() throws Exception {
        onEdt(ir::newFile);
        Act_MainAction m = Ui.add(ir, 16, null, 0);
        onEdt(ir::saveFile);        // so that a later reload asks nothing
        JComboBox cb = Ui.first(m.getProPanel(), JComboBox.class, c -> true);
        assertTrue(Ui.text(m.getProPanel()).contains(((PreDefMessage_s) cb.getSelectedItem()).m_text));
    }

    /** Right-clicks c and clicks the item named item in the popup menu that shows. */
    static void popup(Component c, String item) {
        Ui.mouse(c, 3);
        for (Window w : Window.getWindows())
            for (JPopupMenu pm : Ui.all(w, JPopupMenu.class, JPopupMenu::isShowing)) {
                pm.setVisible(false);
                Ui.first(pm, javax.swing.JMenuItem.class, x -> item.equals(x.getText())).doClick();
            }
    }

    @Test
    public void aServiceFieldInsertedAgainOpensOnNoPickAndConfirmsBlank() throws Exception {
        onEdt(ir::newFile);
        Act_MainAction a = Ui.add(ir, 7, null, 0);
        JTable t = Ui.first(a.getProPanel(), JTable.class, x -> true);
        onEdt(() -> {
            popup(SwingUtilities.getAncestorOfClass(JScrollPane.class, t), "Service");
            t.editCellAt(0, 1);
            ((JComboBox) t.getEditorComponent()).setSelectedIndex(1);
            popup(t, "delete");
            popup(SwingUtilities.getAncestorOfClass(JScrollPane.class, t), "Service");
            t.editCellAt(0, 1);
            assertEquals(-1, ((JComboBox) t.getEditorComponent()).getSelectedIndex());
            t.getCellEditor().stopCellEditing();
            assertEquals("", t.getValueAt(0, 1));
        });
    }

    static String legs(Act_MainAction a) {
        StringBuilder b = new StringBuilder(a.getX() + "," + a.getY() + ": ");
        for (int l = 0; l < a.getOutPointsCount(); l++) {
            Act_MainAction n = ep().getNextActionAt(a, l);
            b.append(n == null ? "-" : "" + n.getType()).append(' ');
        }
        return b.toString();
    }
}
