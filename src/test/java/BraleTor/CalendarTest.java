/*
 * Checks that a date picked in the calendar of a Logic Switch row's Date operand is stored, and
 * that text typed under another operand type is not. The test types text while Caller Id is
 * chosen, switches to Date, and picks a date through the dialog's month box, year chooser and day
 * button. It then opens the dialog twice more and leaves by the close button and by Cancel.
 * Finally it saves, reloads and reads the stored values from the new Act_LogicSW instance.
 */
package BraleTor;

import static BraleTor.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Calendar;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

import BraleTor.ActionProPanel.ProPanel_LogicSW;
import BraleTor.action.Act_LogicSW;
import BraleTor.action.DateField;

/**
 * The "..." of a Date operand in a Logic Switch row opens the calendar; the date picked with OK is saved,
 * without the text typed in the row before Date was chosen.
 */
public class CalendarTest extends WithProgram {
    @Test
    public void pickedDateGoesIntoTheFieldAndIsSavedButNotOnCancelOrClose() throws Exception {
        Act_LogicSW sw = (Act_LogicSW) Ui.add(ir, 0, null, 0);
        Ui.add(ir, 5, sw, 0);                      // a Hang Up on exit 0 makes the row active
        Ui.mouse(sw, 1);
        ProPanel_LogicSW pp = (ProPanel_LogicSW) sw.getProPanelNew();
        onEdt(() -> {
            ((JComboBox) pp.optypeBox).setSelectedIndex(3);               // Caller Id, a text typed
            pp.m_panel_branches[0].EditPlace.setText("5551234");
            ((JComboBox) pp.optypeBox).setSelectedIndex(2);               // then Date
        });
        // Branch 0's DateField must be showing, so choosing Date switched the row over to the date
        // field.
        DateField df = pp.m_panel_branches[0].DateDF;
        assertTrue(df.isShowing());

        Ui.clickLater(Ui.button(df, "..."));
        waitFor(() -> Ui.window("Select A Date:") != null);
        Window cal = Ui.window("Select A Date:");
        onEdt(() -> {
            // Month index 2, with January counted as 0, is March, which matches the Calendar.MARCH
            // checked after reload.
            Ui.first(cal, JComboBox.class, c -> true).setSelectedIndex(2);   // March
            Ui.first(cal, JYearChooser.class, c -> true).setText(2030);
            Ui.button(cal, "15").doClick();
            Ui.button(cal, "OK").doClick();
        });
        JTextField shown = Ui.first(df, JTextField.class, t -> true);
        // The field shows day, month and year as 15 . 3 . 2030, with the month counted from 1.
        waitFor(() -> shown.getText().equals("15 . 3 . 2030"));
        for (boolean cancel : new boolean[] {false, true}) {     // day 10, then the close button (after OK) or Cancel
            Ui.clickLater(Ui.button(df, "..."));
            // The same dialog window is shown again, so cal, found once, is reused on each pass.
            waitFor(() -> cal.isShowing());
            onEdt(() -> {
                Ui.button(cal, "10").doClick();
                if (cancel)
                    Ui.button(cal, "Cancel").doClick();
                else
                    cal.dispatchEvent(new WindowEvent(cal, WindowEvent.WINDOW_CLOSING));
            });
            assertFalse("taken as OK", ((JCalendarDialog) cal).isOk);
        }
        // An empty onEdt block makes the check wait until the work queued before it has run.
        onEdt(() -> {});
        assertEquals("15 . 3 . 2030", shown.getText());

        onEdt(() -> ir.saveFile());
        onEdt(() -> ir.reload());
        Act_LogicSW[] again = new Act_LogicSW[1];
        // A one-element array holds the result because a lambda cannot assign a local variable;
        // the reloaded action is told apart from sw by identity.
        waitFor(() -> (again[0] = Ui.first(ir.currentScript.getEditPanel(), Act_LogicSW.class, a -> a != sw)) != null);
        Calendar d = again[0].m_branches[0].m_dateVal;
        // Date, chosen at combo index 2, is saved as m_opType 3.
        assertEquals(3, again[0].m_opType);
        assertEquals(2030, d.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, d.get(Calendar.MONTH));
        assertEquals(15, d.get(Calendar.DAY_OF_MONTH));
        assertEquals("the hidden text field's text", "", again[0].m_branches[0].m_stringVal);
    }
}
