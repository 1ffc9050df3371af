package BraleTor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import BraleTor.action.Act_MainAction;
import JavaUtils.struct.TypeID_s;

/** Small helpers for the issue-5 tests: finding components, clicking, placing actions. */
class Ui {
    /** The components of class c under root that pass p, depth first. */
    static <T> List<T> all(Container root, Class<T> c, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (Component k : root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents()) {
            if (c.isInstance(k) && p.test(c.cast(k)))
                out.add(c.cast(k));
            if (k instanceof Container)
                out.addAll(all((Container) k, c, p));
        }
        return out;
    }

    static <T> T first(Container root, Class<T> c, Predicate<T> p) {
        List<T> l = all(root, c, p);
        return l.isEmpty() ? null : l.get(0);
    }

    static AbstractButton button(Container root, String text) {
        return first(root, AbstractButton.class, b -> text.equals(b.getText()));
    }

    /** The showing window whose title is title, or null. */
    static Window window(String title) {
        for (Window w : Window.getWindows())
            if (w.isShowing() && (w instanceof java.awt.Dialog && title.equals(((java.awt.Dialog) w).getTitle())
                    || w instanceof java.awt.Frame && title.equals(((java.awt.Frame) w).getTitle())))
                return w;
        return null;
    }

    /** All label texts of a window, joined. */
    static String text(Container w) {
        StringBuilder b = new StringBuilder();
        for (JLabel l : all(w, JLabel.class, l -> l.getText() != null))
            b.append(l.getText()).append('\n');
        return b.toString();
    }

    static JMenuItem menuItem(IR ir, String menu, String item) {
        JMenu m = first(ir.mmenubar, JMenu.class, x -> menu.equals(x.getText()));
        return first(m, JMenuItem.class, x -> item.equals(x.getText()));
    }

    /** Clicks later on the event thread, for buttons that open a modal dialog. */
    static void clickLater(AbstractButton b) {
        SwingUtilities.invokeLater(b::doClick);
    }

    /** A mouse press (and for button 3 a click too) as the user gives it on c. */
    static void mouse(Component c, int button) {
        int mod = button == 3 ? InputEvent.BUTTON3_MASK : InputEvent.BUTTON1_MASK;
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
            c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mod, 5, 5, 1, button == 3, button));
    }

    /** Drops an action of the type on the current script, links it after from and selects it. */
    static Act_MainAction add(IR ir, int type, Act_MainAction from, int exit) throws Exception {
        EditPanel ep = ir.currentScript.getEditPanel();
        Act_MainAction[] a = new Act_MainAction[1];
        TestSupport.onEdt(() -> {
            ep.addComponentRandomaly(new TypeID_s((byte) type, 0));
            a[0] = (Act_MainAction) ep.getComponent(ep.getComponentCount() - 1);
            ep.connect(from == null ? ep.startmc : from, (from == null ? ep.startmc : from).outCPs[exit], a[0]);
            mouse(a[0], 1);
        });
        return a[0];
    }
}
