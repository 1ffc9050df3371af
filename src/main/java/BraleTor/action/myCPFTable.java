/*
 * Keeps a single-selection table that opens column 1 of a row for editing whenever that row is
 * selected or inserted. Rows whose model entry id equals CPF_SERVICE_ID or CPF_LANGUAGE_ID first
 * get their own editor installed on column 1. Editing then starts, and column 1's editor is
 * replaced by a fresh text-field editor that stops editing when it loses focus. Because JTable
 * registers the table on its model, model events reach tableChanged, which logs each event to
 * standard output and repeats the selection logic for inserts.
 */
package BraleTor.action;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class myCPFTable extends JTable implements CPDefs, TableModelListener
{

    private MyCPFTableModel m_tdModel; 
    /**
     * These two editors are installed on column 1 only while a service or language row starts
     * editing. The one-argument constructor leaves them null, and a null column editor makes
     * JTable use its default editor for the column's class.
     */
    private MyCPFTableCellEditor m_serCellEdit;
    private MyCPFTableCellEditor m_lngCellEdit;


    public myCPFTable()
    {
    }

    public myCPFTable(MyCPFTableModel tdModel, MyCPFTableCellEditor serCellEdit, MyCPFTableCellEditor lngCellEdit)
    {
	super(tdModel);
	m_tdModel=tdModel;
	m_serCellEdit=serCellEdit;
	m_lngCellEdit=lngCellEdit;
	setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    public myCPFTable(MyCPFTableModel tdModel)
    {
	super(tdModel);
	m_tdModel=tdModel;
	setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    // rows with id 4 and 14 get their own editors in column 1
    public void changeSelection (int rowIndex, int ColumnIndex, boolean toggle, boolean extend)
    {
	// Selection is updated first, then column 1 of the chosen row is opened for editing, whichever
	// column was clicked.
	super.changeSelection(rowIndex, ColumnIndex, toggle, extend);
	if (m_tdModel.getDbCPFAt(rowIndex).m_id==CPF_SERVICE_ID)
	{
	    getColumnModel().getColumn(1).setCellEditor(m_serCellEdit);
	    // editCellAt binds the editor installed just before it. Swapping the column editor
	    // afterwards leaves this session untouched and only changes later edits, including those
	    // of plain rows.
	    editCellAt(rowIndex, 1);
	    
	    final JTextField tf = new JTextField();
	    tf.requestFocus();
	    final DefaultCellEditor ce = new DefaultCellEditor(tf);
	    tf.addFocusListener(new FocusAdapter(){ 
		    public void focusLost(FocusEvent e){ ce.stopCellEditing(); } }); 
	    getColumnModel().getColumn(1).setCellEditor(ce);
	}
	else if (m_tdModel.getDbCPFAt(rowIndex).m_id==CPF_LANGUAGE_ID)
	{
	    getColumnModel().getColumn(1).setCellEditor(m_lngCellEdit);
	    editCellAt(rowIndex, 1);

	    final JTextField tf2 = new JTextField();
	    tf2.requestFocus();
	    final DefaultCellEditor ce2 = new DefaultCellEditor(tf2);
	    tf2.addFocusListener(new FocusAdapter(){ 
		    public void focusLost(FocusEvent e){ ce2.stopCellEditing(); } }); 
	    getColumnModel().getColumn(1).setCellEditor(ce2);
	}
	else
	{
	    editCellAt(rowIndex, 1);
	}
    }

    public void tableChanged(TableModelEvent e)
    {
	// The superclass call runs first so the view knows the new row count before an inserted row is
	// opened for editing.
	super.tableChanged(e);
	if (e.getType()==TableModelEvent.UPDATE)
	{
	    System.out.println("tablemodelEvent is UPDATE row number = ".concat(String.valueOf(e.getFirstRow())));
	}
	else if (e.getType()==TableModelEvent.INSERT)
	{
	    System.out.println("tablemodelEvent is INSERT row number = ".concat(String.valueOf(e.getFirstRow())));
	    if (m_tdModel.getDbCPFAt(e.getFirstRow()).m_id==CPF_SERVICE_ID)
	    {
		getColumnModel().getColumn(1).setCellEditor(m_serCellEdit);
		editCellAt(e.getFirstRow(), 1);

		final JTextField tf = new JTextField();
		tf.requestFocus();
		final DefaultCellEditor ce = new DefaultCellEditor(tf);
		tf.addFocusListener(new FocusAdapter(){ 
			public void focusLost(FocusEvent e){ ce.stopCellEditing(); } }); 
		getColumnModel().getColumn(1).setCellEditor(ce);
	    }
	    else if (m_tdModel.getDbCPFAt(e.getFirstRow()).m_id==CPF_LANGUAGE_ID)
	    {
		getColumnModel().getColumn(1).setCellEditor(m_lngCellEdit);
		editCellAt(e.getFirstRow(), 1);

		final JTextField tf2 = new JTextField();
		tf2.requestFocus();
		final DefaultCellEditor ce2 = new DefaultCellEditor(tf2);
		tf2.addFocusListener(new FocusAdapter(){ 
			public void focusLost(FocusEvent e){ ce2.stopCellEditing(); } }); 
		getColumnModel().getColumn(1).setCellEditor(ce2);
	    }
	    else
	    {
		editCellAt(e.getFirstRow(), 1);
	    }
	}

	else if (e.getType()==TableModelEvent.DELETE)
	{
	    System.out.println("tablemodelEvent is DELETE row number = ".concat(String.valueOf(e.getFirstRow())));
	    // After a delete, the first removed index is opened again. If that was the last row,
	    // editCellAt finds it out of range and returns false.
	    editCellAt(e.getFirstRow(), 1);
	}
	else
	{
	    System.out.println("Unknown table model event passed to listener.");
	}
	
    }

}
