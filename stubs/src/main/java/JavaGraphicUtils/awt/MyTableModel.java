// Stand-in for the maker's library (JavaGraphicUtils.awt): written from its callers in BraleTor.
package JavaGraphicUtils.awt;

import javax.swing.table.DefaultTableModel;

/** The table model of the SQL result grid. */
public class MyTableModel extends DefaultTableModel {
    public MyTableModel() {
        super();
    }
}
