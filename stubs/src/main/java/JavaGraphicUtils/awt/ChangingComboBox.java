// Stand-in for the maker's library (JavaGraphicUtils.awt): written from its callers in BraleTor.
package JavaGraphicUtils.awt;

import java.util.Vector;
import javax.swing.JComboBox;

/** A JComboBox whose items the property panels fill and change. */
public class ChangingComboBox extends JComboBox {
    public ChangingComboBox() {
        super();
    }

    public ChangingComboBox(Object[] items) {
        super(items);
    }

    public ChangingComboBox(Vector items) {
        super(items);
    }
}
