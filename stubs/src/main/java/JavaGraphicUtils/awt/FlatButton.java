// Stand-in for the maker's library (JavaGraphicUtils.awt): written from its callers in BraleTor.
package JavaGraphicUtils.awt;

import java.awt.Color;
import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.basic.BasicBorders;

/**
 * A button drawn flat: a raised edge while the mouse is over it, a lowered one while pressed,
 * otherwise nothing (or a thin line when setPaintLineBorder(true)). The boolean of the
 * constructors is that line border.
 */
public class FlatButton extends JButton {
    private static final Border RAISED = BorderFactory.createBevelBorder(0);
    private static final Border LOWERED = BorderFactory.createBevelBorder(1);
    private static final Border LINE = BorderFactory.createCompoundBorder(
        BorderFactory.createLineBorder(Color.gray), BorderFactory.createEmptyBorder(1, 1, 1, 1));
    private static final Border NONE = BorderFactory.createEmptyBorder(2, 2, 2, 2);
    private boolean lineBorder;

    public FlatButton(String text) {
        this(text, null, false);
    }

    public FlatButton(String text, boolean paintLineBorder) {
        this(text, null, paintLineBorder);
    }

    public FlatButton(ImageIcon icon) {
        this(null, icon, false);
    }

    public FlatButton(String text, ImageIcon icon, boolean paintLineBorder) {
        super(text, icon);
        setRolloverEnabled(true);
        setFocusPainted(false);
        setContentAreaFilled(false);
        lineBorder = paintLineBorder;
        getModel().addChangeListener(e -> updateBorder());
        updateBorder();
    }

    public void setPaintLineBorder(boolean b) {
        lineBorder = b;
        updateBorder();
    }

    /** Clears the pressed and rollover state left behind when a drag took the mouse away. */
    public void releaseMouse() {
        ButtonModel m = getModel();
        m.setArmed(false);
        m.setPressed(false);
        m.setRollover(false);
    }

    private void updateBorder() {
        ButtonModel m = getModel();
        Border b;
        if (m.isPressed() && m.isArmed())
            b = LOWERED;
        else if (m.isRollover() && isEnabled())
            b = RAISED;
        else
            b = lineBorder ? LINE : NONE;
        if (!(getBorder() instanceof CompoundBorder) || ((CompoundBorder) getBorder()).getOutsideBorder() != b)
            setBorder(new CompoundBorder(b, new BasicBorders.MarginBorder()));
    }
}
