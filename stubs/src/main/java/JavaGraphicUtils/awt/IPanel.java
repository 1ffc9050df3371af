// Stand-in for the maker's library (JavaGraphicUtils.awt): written from its callers in BraleTor.
package JavaGraphicUtils.awt;

import java.awt.Insets;
import javax.swing.JPanel;

/** A JPanel with extra inner spacing (added inside any border). */
public class IPanel extends JPanel {
    private Insets pad = new Insets(0, 0, 0, 0);

    public IPanel() {
    }

    public IPanel(int top, int left, int bottom, int right) {
        pad = new Insets(top, left, bottom, right);
    }

    public void setInsets(Insets i) {
        pad = (Insets) i.clone();
        revalidate();
    }

    public Insets getInsets() {
        Insets b = super.getInsets();
        return new Insets(b.top + pad.top, b.left + pad.left, b.bottom + pad.bottom, b.right + pad.right);
    }
}
