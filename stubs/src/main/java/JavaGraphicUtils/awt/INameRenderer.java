// Stand-in for the maker's library (JavaGraphicUtils.awt): written from its callers in BraleTor.
package JavaGraphicUtils.awt;

import JavaUtils.struct.IName_s;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows an IName_s cell by its name. */
public class INameRenderer extends DefaultTableCellRenderer {
    public INameRenderer() {
        super();
    }

    protected void setValue(Object value) {
        setText(value instanceof IName_s ? ((IName_s) value).name : value == null ? "" : value.toString());
    }
}
