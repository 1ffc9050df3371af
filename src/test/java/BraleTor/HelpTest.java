/*
 * Opens help from the menu, by F1, and from the palette and canvas right-click menus, checking
 * each time which topic a showing viewer is at, and then reads the About message. shows polls
 * every window for a showing JHelpContentViewer whose current id matches. help clicks the item
 * titled help in a popup menu.
 */
package BraleTor;

import static BraleTor.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.help.JHelpContentViewer;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.junit.Test;

import BraleTor.action.Act_MainAction;
import BraleTor.action.MenuIconAction;

/** Help > Contents, F1, "help" on the palette and canvas menus, and About. */
public class HelpTest extends WithProgram {
    /** Waits until a showing help window is at the topic id. */
    static void shows(String id) {
        waitFor(() -> {
            // The current id is checked for null before comparing, since a viewer may have no
            // topic yet.
            for (Window w : Window.getWindows())
                for (JHelpContentViewer v : Ui.all(w, JHelpContentViewer.class, v -> v.isShowing()))
                    if (v.getModel().getCurrentID() != null && id.equals(v.getModel().getCurrentID().getIDString()))
                        return true;
            return false;
        });
    }

    static void help(javax.swing.JPopupMenu menu) throws Exception {
        onEdt(() -> Ui.first(menu, JMenuItem.class, i -> "help".equals(i.getText())).doClick());
    }

    @Test
    public void helpOpensAtTheRightTopicAndAboutShowsTheName() throws Exception {
        onEdt(() -> Ui.menuItem(ir, "Help", "Contents").doClick());
        shows("Welcome");

        // F1 as the root pane's key binding takes it, with the script list holding the focus
        JComponent table = ir.scriptTable.getTable();
        // The action is looked up by keystroke in the root pane's bindings and run with the table
        // as its source.
        ActionListener f1 = ir.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        onEdt(() -> f1.actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "")));
        shows("Available_Actions");

        MenuIconAction play = Ui.first(ir.palettePanel, MenuIconAction.class, m -> m.getType() == 2);
        onEdt(() -> ir.menuTabbedPane.setSelectedIndex(1));
        onEdt(() -> Ui.mouse(play.getComponent(0), 3));
        help(ir.popupComp);
        shows("Configuring_the_Play_File_Action");

        Act_MainAction msg = Ui.add(ir, 16, null, 0);
        onEdt(() -> Ui.mouse(msg, 3));
        help(ir.currentScript.getEditPanel().popupComp);
        shows("Configuring_the_Send_Message_Action");

        Ui.clickLater(Ui.menuItem(ir, "Help", "About"));
        JOptionPane[] about = new JOptionPane[1];
        // About is found as the first JOptionPane in any showing window; the one-element array
        // carries it out of the lambda.
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && (about[0] = Ui.first(w, JOptionPane.class, p -> true)) != null)
                    return true;
            return false;
        });
        assertTrue(String.valueOf(about[0].getMessage()).contains("Graphical Call Control Scripts Administration"));
        answer("OK");
        // Waits until OK has closed the About pane.
        waitFor(() -> !about[0].isShowing());
    }
}
