// Stand-in for the maker's library (JavaGraphicUtils.awt): written from its callers in BraleTor.
package JavaGraphicUtils.awt;

import JavaUtils.struct.IName_s;
import javax.swing.JMenuItem;

/** A menu item named after an IName_s and carrying it. */
public class MyMenuItem extends JMenuItem {
    private final IName_s obj;

    public MyMenuItem(IName_s s) {
        super(s.name);
        obj = s;
    }

    public Object getObject() {
        return obj;
    }
}
