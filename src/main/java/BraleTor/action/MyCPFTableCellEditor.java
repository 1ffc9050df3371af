package BraleTor.action;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * A TableCellEditor that uses a combobox.
 */
public class MyCPFTableCellEditor extends DefaultCellEditor {
    private JComboBox m_cb;
    
    public MyCPFTableCellEditor( JComboBox cb ) {
        super(cb);
		m_cb = cb;
	}

    /**
     * @return the combobox as the editor component.
     */
	public Component getTableCellEditorComponent(JTable table, Object
			value, boolean isSelected, int row, int column) {
	 	// The same combo is returned for every cell, so it is first set to the cell's current
	 	// content; a value it does not hold, such as a new row's blank, leaves nothing selected.
	 	m_cb.setSelectedIndex(-1);
	 	m_cb.setSelectedItem(value);
	 	return m_cb;       
	}

	/**
     * @return the current value this editor holds.
     */
	public Object getCellEditorValue() {
        // With nothing selected the cell receives an empty string. Otherwise it receives the
        // item object itself, which the model's service and language rows take.
        if( m_cb.getSelectedIndex() == -1 ) 
            return ""; 
	    return m_cb.getSelectedItem();
	}
    
	/**
	 * notifies successful change of live value.
	 */
    protected void fireEditingStopped() {
		super.fireEditingStopped();
    }
}
