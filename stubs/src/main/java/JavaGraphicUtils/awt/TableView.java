// Stand-in for the maker's library (JavaGraphicUtils.awt): written from its callers in BraleTor.
package JavaGraphicUtils.awt;

import java.awt.BorderLayout;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A JTable (over a DefaultTableModel) in a scroll pane. Selection and cell-editor events reach
 * the listeners added here with this TableView as their source. No column is editable unless
 * setEditableCol says so.
 */
public class TableView extends JPanel {
    public static final int SINGLE_SELECTION = ListSelectionModel.SINGLE_SELECTION;

    private final Set<Integer> editableCols = new HashSet<>();
    private final DefaultTableModel model = new DefaultTableModel() {
        public boolean isCellEditable(int row, int col) {
            return editableCols.contains(col);
        }
    };
    private final JTable table = new JTable(model);
    private final CellEditorListener editorForward = new CellEditorListener() {
        public void editingStopped(ChangeEvent e) {
            ChangeEvent ev = new ChangeEvent(TableView.this);
            for (CellEditorListener l : listenerList.getListeners(CellEditorListener.class))
                l.editingStopped(ev);
        }

        public void editingCanceled(ChangeEvent e) {
            ChangeEvent ev = new ChangeEvent(TableView.this);
            for (CellEditorListener l : listenerList.getListeners(CellEditorListener.class))
                l.editingCanceled(ev);
        }
    };

    public TableView() {
        super(new BorderLayout());
        add(new JScrollPane(table), BorderLayout.CENTER);
        table.getSelectionModel().addListSelectionListener(e -> {
            ListSelectionEvent ev = new ListSelectionEvent(this, e.getFirstIndex(), e.getLastIndex(), e.getValueIsAdjusting());
            for (ListSelectionListener l : listenerList.getListeners(ListSelectionListener.class))
                l.valueChanged(ev);
        });
    }

    public void setSelectionMode(int mode) {
        table.setSelectionMode(mode);
    }

    public void setMultipleMode(boolean multiple) {
        table.setSelectionMode(multiple ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
    }

    public void setColumns(String[] headers) {
        model.setColumnIdentifiers(headers);
    }

    public void setShowHorizontalLines(boolean b) {
        table.setShowHorizontalLines(b);
    }

    public void setEditableCol(int col, boolean editable) {
        if (editable)
            editableCols.add(col);
        else
            editableCols.remove(col);
    }

    public void setReorderingAllowed(boolean b) {
        table.getTableHeader().setReorderingAllowed(b);
    }

    public void setDefaultEditor(int col, TableCellEditor editor) {
        table.getColumnModel().getColumn(col).setCellEditor(editor);
        editor.addCellEditorListener(editorForward);
    }

    public void setDefaultRenderer(int col, TableCellRenderer renderer) {
        table.getColumnModel().getColumn(col).setCellRenderer(renderer);
    }

    public void addListSelectionListener(ListSelectionListener l) {
        listenerList.add(ListSelectionListener.class, l);
    }

    public void addCellEditorListener(CellEditorListener l) {
        listenerList.add(CellEditorListener.class, l);
    }

    /** Appends a one-column row holding o and selects it. */
    public void addNewLine(Object o) {
        model.addRow(new Object[] {o});
        setSelectedRow(model.getRowCount() - 1);
        scrollToEnd();
    }

    public void addRow(Object[] row) {
        model.addRow(row);
    }

    public void removeRow(int row) {
        model.removeRow(row);
    }

    public void clear() {
        model.setRowCount(0);
    }

    /** The model's own Vector of row Vectors; call revalidate() after changing it in place. */
    public Vector getDataVector() {
        return model.getDataVector();
    }

    public int getRowCount() {
        return model.getRowCount();
    }

    public Object getValueAt(int row, int col) {
        return model.getValueAt(row, col);
    }

    public int getSelectedRow() {
        return table.getSelectedRow();
    }

    /** Column 0 of the selected row, or null. */
    public Object getSelectedCell() {
        int r = table.getSelectedRow();
        return r == -1 ? null : model.getValueAt(r, 0);
    }

    /** Selects the row, or clears the selection when it is out of range. */
    public void setSelectedRow(int row) {
        if (row >= 0 && row < model.getRowCount())
            table.setRowSelectionInterval(row, row);
        else
            table.clearSelection();
    }

    public void scrollTo(int row) {
        if (row >= 0 && row < model.getRowCount())
            table.scrollRectToVisible(table.getCellRect(row, 0, true));
    }

    public void scrollToEnd() {
        scrollTo(model.getRowCount() - 1);
    }

    public JTable getTable() {
        return table;
    }

    /** Also lays out and repaints the table, so rows changed in the data vector show. */
    public void revalidate() {
        super.revalidate();
        if (table != null) {
            table.revalidate();
            table.repaint();
        }
    }

    /** Moves the selected rows of from to the end of to, keeping their order. */
    public static void moveSelectedMultilistItem(TableView from, TableView to) {
        int[] rows = from.table.getSelectedRows();
        for (int r : rows)
            to.model.addRow((Vector) from.model.getDataVector().elementAt(r));
        from.table.clearSelection();
        for (int i = rows.length - 1; i >= 0; i--)
            from.model.removeRow(rows[i]);
    }
}
