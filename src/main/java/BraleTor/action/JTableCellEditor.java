/*
 * A JTable that can give single rows their own cell editor: getCellEditor first asks a
 * RowEditorModel for the row, then falls back to the usual column editor. init() builds two
 * combo-box editors, one from FieldManager's services and one from its languages. addLine or
 * updateCellEditor then attaches one of them, or none, to a row according to the DbCPF_s id. The
 * same combos double as lookups, because the text and id getters read whichever item they
 * currently select. init() must run before rows are added or texts are read, since it creates the
 * combos and the row model.
 */
package BraleTor.action;

import BraleTor.Language_s;

import JavaUtils.struct.DbCPF_s;
import JavaUtils.struct.IName_s;

import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/*
 * JTableCellEditor is a JTable that can use a
 * separate cell editor for each row.
 */
public class JTableCellEditor extends JTable  {

	/**
	 * Null after every constructor except the one taking a RowEditorModel; updateCellEditor needs
	 * it set, by init() or setRowEditorModel.
	 */
	protected RowEditorModel rm;
	/**
	 * Set only by the MyCPFTableModel constructor; addLine writes rows through it.
	 */
	protected MyCPFTableModel model;

	protected JComboBox serviceReqCB;
	protected DefaultCellEditor servicesEditor;

	protected JComboBox languagesCB;
	protected DefaultCellEditor languagesEditor;

	protected JTextField textTF;
	protected DefaultCellEditor textEditor;

	public JTableCellEditor() 
	{
		super();
		rm = null;
	}

	public JTableCellEditor( MyCPFTableModel tm ) 
	{
		super( tm );
		model = tm;
		rm = null;
	}

	public JTableCellEditor( TableModel tm, TableColumnModel cm ) {
		super( tm, cm );
		rm = null;
	}

	public JTableCellEditor( TableModel tm, TableColumnModel cm, ListSelectionModel sm ) {
		super( tm, cm, sm );
		rm = null;
	}

	public JTableCellEditor(int numRows, int numColumns) {
		super(numRows, numColumns);
		rm = null;
	}

	public JTableCellEditor(Vector rowData, Vector columnNames) {
		super(rowData, columnNames);
		rm = null;
	}

	public JTableCellEditor(Object[][] rowData, Object[] colNames) {
		super(rowData, colNames);
		rm = null;
	}
    public void init()
    {
    	rm = new RowEditorModel();
		serviceReqCB = new JComboBox<> ( FieldManager.getServices() );
		servicesEditor = new MyCPFTableCellEditor( serviceReqCB );
		languagesCB = new JComboBox<> ( FieldManager.getLanguages() );
		languagesEditor = new MyCPFTableCellEditor( languagesCB );
    }	

	public JTableCellEditor( TableModel tm, RowEditorModel rm ) {
		super(tm, null, null );
		this.rm = rm;
	}

	public void setRowEditorModel( RowEditorModel rm ) {
		this.rm = rm;
	}

	public RowEditorModel getRowEditorModel() {
		return rm;
	}

	/**
	 * The column is ignored for a row editor: if row 3 holds languagesEditor, that editor edits
	 * every column of row 3. A row holding null, or a table with no row model, gets JTable's
	 * column editor.
	 */
	public TableCellEditor getCellEditor(int row, int col) {
		TableCellEditor tmpEditor = null;
		if( rm != null )
			tmpEditor = rm.getEditor( row );
		if( tmpEditor != null )
			return tmpEditor;
		return super.getCellEditor(row, col);
	}
	
	public void updateCellEditor( boolean Add, int row, DbCPF_s CPF )
	{
		if (Add) 
		{
			// Id 14 gets the language combo and id 4 the service combo. Any other id stores null,
			// so getCellEditor falls back to the column default.
			if ( CPF.m_id == 14 )
			{
				//create Language Editor for this row only
        		rm.addEditorForRow( row, languagesEditor);
			} 
			else if ( CPF.m_id == 4 )
			{
				//create ServiceType editor for this row only
        		rm.addEditorForRow( row, servicesEditor);
				
			} else{
				//no special editor for this row
        		rm.addEditorForRow( row, null);
			}
		}
		else
			rm.removeEditorForRow( row );
	}

    public void addLine( DbCPF_s CPF)
	{
		int row;
	 	// The model reports the row index it used, and the editor is registered at that same index
	 	// so the two stay aligned.
	 	row = model.addLine( CPF );
		updateCellEditor( true, row, CPF );
	}

	public String getServiceText(int service_id)
	{
		try{
			// Moves the shared service combo's selection. A NumberFormatException here is ignored,
			// and the text then comes from whatever the combo selects.
			FieldManager.setINameIndex(serviceReqCB, service_id);
		}catch(NumberFormatException e){}
		return getServiceText();
	}

	public String getServiceText()
	{
		String ServiceName = "";
		
		if (serviceReqCB.getSelectedItem() != null)
			ServiceName = ( ( IName_s ) serviceReqCB.getSelectedItem()).name;
		return ServiceName;
	}

	public String getServiceIdAsString()
	{
		String ServiceIdAsString = "";
		
		// A selected item with num 7 gives "7"; with nothing selected the result is an empty
		// string.
		if (serviceReqCB.getSelectedItem() != null)
			ServiceIdAsString = Integer.toString(( ( IName_s ) serviceReqCB.getSelectedItem()).num);
		return ServiceIdAsString;
	}

	public void setService( int service_id )
	{

	}

	public String getLanguageText(int language_id)
	{
		try{
			FieldManager.setLanguageIndex(languagesCB, language_id);
		}catch(NumberFormatException e){}
		return getLanguageText();
	}

	public String getLanguageText()
	{
		String LanguageText = "";
		
		if (languagesCB.getSelectedItem() != null)
			LanguageText = ( ( Language_s ) languagesCB.getSelectedItem()).m_name;
		return LanguageText;
	}

	public String getLanguageIDAsString()
	{
		String LanguageIDAsString = "";
		
		if (languagesCB.getSelectedItem() != null)
			LanguageIDAsString = Integer.toString(( ( Language_s ) languagesCB.getSelectedItem()).m_id);
		return LanguageIDAsString;
	}
	
	public void setLanguage( int language_id )
	{
		
	}
		
}
