// Stand-in for the maker's library (JavaGraphicUtils.awt): written from its callers in BraleTor.
package JavaGraphicUtils.awt;

import JavaUtils.struct.IName_s;
import java.awt.Component;
import java.util.EventObject;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Edits the name of an IName_s cell in a text field (double click to start). The cell object
 * itself gets the new name and is returned as the value, so every holder of it sees the rename.
 */
public class INameEditor extends DefaultCellEditor {
    private final boolean editable;
    private IName_s cell;

    public INameEditor(boolean editable) {
        super(new JTextField());
        this.editable = editable;
    }

    public boolean isCellEditable(EventObject e) {
        return editable && super.isCellEditable(e);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        cell = value instanceof IName_s ? (IName_s) value : null;
        return super.getTableCellEditorComponent(table, cell != null ? cell.name : value, isSelected, row, column);
    }

    public Object getCellEditorValue() {
        Object text = super.getCellEditorValue();
        if (cell == null)
            return text;
        cell.name = (String) text;
        return cell;
    }
}
