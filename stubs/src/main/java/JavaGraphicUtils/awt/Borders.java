// Stand-in for the maker's library (JavaGraphicUtils.awt): written from its callers in BraleTor.
package JavaGraphicUtils.awt;

import java.awt.Color;
import java.awt.Insets;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/** Shared borders and bordered panels. */
public class Borders {
    public static final Border blackline = BorderFactory.createLineBorder(Color.black);
    public static final Border etched = BorderFactory.createEtchedBorder();
    public static final Border whiteline = BorderFactory.createLineBorder(Color.white);
    public static final Border empty = BorderFactory.createEmptyBorder();

    private Borders() {
    }

    public static IPanel createBorderPanel(Border b) {
        IPanel p = new IPanel();
        p.setBorder(b);
        return p;
    }

    /** The insets are kept inside the border. */
    public static JPanel createBorderPanel(Border b, Insets insets) {
        IPanel p = createBorderPanel(b);
        p.setInsets(insets);
        return p;
    }

    public static TitledBorder createTitledBorder(Border b, String title, int justification) {
        return new TitledBorder(b, title, justification, TitledBorder.DEFAULT_POSITION);
    }
}
