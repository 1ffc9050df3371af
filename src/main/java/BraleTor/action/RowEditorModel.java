/*
 * Keeps one table cell editor per row in a vector indexed by row number, so callers add and remove
 * editors at the same positions as their rows.
 */
package BraleTor.action;

import java.util.Vector;

import javax.swing.table.TableCellEditor;

public class
RowEditorModel
{
  private Vector data;

  public
  RowEditorModel()
    { data = new Vector();}

  /**
   * An index past the end only prints the exception and stores nothing.
   */
  public void
  addEditorForRow(int row,
                  TableCellEditor e)
    { try
      { data.insertElementAt(e, row);}
      catch (ArrayIndexOutOfBoundsException ex)
      { ex.printStackTrace(System.out);}
    }

  public void
  removeEditorForRow(int row)
    { try
      { data.removeElementAt(row);}
      catch (ArrayIndexOutOfBoundsException ex)
      { ex.printStackTrace(System.out);}
    }

  /**
   * Returns null when no editor is stored at that row.
   */
  public TableCellEditor
  getEditor(int row)
    { TableCellEditor ce = null;
      try
      { ce = (TableCellEditor) data.elementAt(row);}
      catch (Exception ex)
      { ex.printStackTrace(System.out); ce = null;}
      return ce;
    }
	}
