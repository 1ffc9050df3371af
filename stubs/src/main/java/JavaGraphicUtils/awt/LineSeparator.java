// Stand-in for the maker's library (JavaGraphicUtils.awt): written from its callers in BraleTor.
package JavaGraphicUtils.awt;

import java.awt.Dimension;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/** A thin line across a tool bar, between groups of buttons. */
public class LineSeparator extends JSeparator {
    public LineSeparator(JToolBar bar) {
        super(bar.getOrientation() == SwingConstants.HORIZONTAL ? SwingConstants.VERTICAL : SwingConstants.HORIZONTAL);
    }

    public Dimension getMaximumSize() {
        Dimension d = getPreferredSize();
        return getOrientation() == SwingConstants.VERTICAL ? new Dimension(d.width, Short.MAX_VALUE)
                                                           : new Dimension(Short.MAX_VALUE, d.height);
    }
}
