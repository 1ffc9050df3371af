// Stand-in for the maker's library (JavaGraphicUtils.awt): written from its callers in BraleTor.
package JavaGraphicUtils.awt;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/** One line of status text at the bottom of the window. */
public class StatusBar extends JLabel {
    public StatusBar() {
        super(" ");
        setBorder(BorderFactory.createLoweredBevelBorder());
    }
}
