// Stand-in for the maker's library (JavaGraphicUtils.awt): written from its callers in BraleTor.
package JavaGraphicUtils.awt;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * Combo box items read live from one column of a table; the selected item lives in the model.
 * Row inserts and deletes in the table are passed on to the combo box.
 */
public class TableComboBoxModel extends AbstractListModel implements ComboBoxModel {
    private final TableModel model;
    private final int col;
    private Object selected;

    public TableComboBoxModel(JTable table, int col) {
        this.model = table.getModel();
        this.col = col;
        model.addTableModelListener(e -> {
            if (e.getType() == TableModelEvent.INSERT)
                fireIntervalAdded(this, e.getFirstRow(), e.getLastRow());
            else if (e.getType() == TableModelEvent.DELETE)
                fireIntervalRemoved(this, e.getFirstRow(), e.getLastRow());
            else if (e.getFirstRow() == TableModelEvent.HEADER_ROW || e.getLastRow() == Integer.MAX_VALUE)
                fireContentsChanged(this, 0, Math.max(0, getSize() - 1));
        });
    }

    public int getSize() {
        return model.getRowCount();
    }

    public Object getElementAt(int index) {
        return model.getValueAt(index, col);
    }

    public Object getSelectedItem() {
        return selected;
    }

    public void setSelectedItem(Object item) {
        if (item == null ? selected != null : !item.equals(selected)) {
            selected = item;
            fireContentsChanged(this, -1, -1);
        }
    }
}
