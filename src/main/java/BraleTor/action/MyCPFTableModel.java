/*
 * A two-column Swing table model for call-profile fields, where each row is its own copy of a
 * DbCPF_s. Column 0 shows the read-only m_capture, and column 1 shows and edits m_name. For ids 14
 * and 4, m_name holds a number as text: getValueAt turns it into a FieldManager language or
 * service, and setValueAt turns the chosen object back into a number. Titles come from one of the
 * two title setters, and adding or removing rows fires the matching events to listeners such as
 * the JTable given to setListener.
 */
package BraleTor.action;

import BraleTor.Language_s;

import JavaUtils.struct.DbCPF_s;
import JavaUtils.struct.IName_s;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class MyCPFTableModel extends AbstractTableModel   //for CP fields table
  {
  final boolean DEBUG = false;
  /**
   * Row store: the position of a DbCPF_s in this Vector is its table row number.
   */
  private Vector vec = new Vector();
  /**
   * Both title setters append, so if a setter runs again only the first two titles are shown.
   */
  private Vector ColNameVec = new Vector();
  public void setSqlExeTitles()
    {
    ColNameVec.addElement(new String ("CP Field"));
    ColNameVec.addElement(new String ("Column"));
    }

  public void setChangeCPTitles()
    {
    ColNameVec.addElement(new String("CP Field"));
    ColNameVec.addElement(new String("Value"));
    }

  public void setListener(JTable table)
    {
    addTableModelListener(table);
    }

  public void clearAllCPF()
    {
    // The size is taken before clearing because the delete event needs the old last index; for
    // example, 3 rows give an event for rows 0..2, and an empty table fires none.
    int vec_size = vec.size();
    vec.clear();
    if(vec_size > 0) fireTableRowsDeleted(0,vec_size-1);
    }

  public int addLine(DbCPF_s CPF) //      append a copy of the field as a new row
    {
    // A copy is stored, so edits made in the table do not reach the caller's object.
    DbCPF_s tmpCPF = new DbCPF_s();
    tmpCPF.assign(CPF);
    vec.addElement(tmpCPF);
    int row = vec.indexOf(tmpCPF);
    fireTableRowsInserted(row,row);
    return row;
    }

  public int addIDLine(DbCPF_s CPF)
    {
    DbCPF_s tmpCPF = new DbCPF_s();
    tmpCPF.assign(CPF);
    // Blanking the name makes the value column start empty; an empty name also skips the number
    // lookup for ids 14 and 4.
    tmpCPF.m_name = "";
    vec.addElement(tmpCPF);
    int row = vec.indexOf(tmpCPF);
    fireTableRowsInserted(row,row);
    return row;
    }

  public void RemoveLine(int rowNo)
    {
    // An out-of-range row throws from Vector.remove before any event is fired.
    vec.remove(rowNo);
    fireTableRowsDeleted(rowNo,rowNo);
    }

  public int getColumnCount()
    {
    return 2;
    }

  public int getRowCount()
    {
    return vec.size();
    }

  public String getColumnName(int col)
    {
    try
      {
      return ColNameVec.elementAt(col).toString();
      }
    catch(ArrayIndexOutOfBoundsException e)
      {
      return "";
      }
    }

  public Object getValueAt( int row, int col )
    {
    Object value = null;
    if(col == 0)value = ( (DbCPF_s) vec.elementAt(row)).m_capture;
    else if(col == 1)
      {
      DbCPF_s CPF = (DbCPF_s) vec.elementAt(row);
      if(CPF.m_id == 14)          // language field
        {
        // An empty name shows as blank instead of reaching Integer.parseInt; for example, "3" is
        // shown as FieldManager.getLanguage(3).
        if(CPF.m_name.equals(""))value = new String("");
      else value = FieldManager.getLanguage(Integer.parseInt(CPF.m_name));
          }
      else if(CPF.m_id == 4)      // service field
        {
        if(CPF.m_name.equals(""))value = new String("");
else value = FieldManager.getService(Integer.parseInt(CPF.m_name));
        }
      else value = CPF.m_name;
      }
    // Columns other than 0 and 1 give null.
    return value;
    }

  public DbCPF_s getDbCPFAt(int row)
    {
    return (DbCPF_s)vec.elementAt(row);
    }

  public boolean isCellEditable(int row, int col)
    {
    if(col == 0)return false;
    else return true;
    }
  public void setValueAt(Object value, int row, int col)
    {
    // Only a bad row index is caught, and the cell-updated event below still fires for that row.
    try {
    if(col == 0)((DbCPF_s) vec.elementAt(row)).m_capture = value.toString();
    if(col == 1)
      {
      DbCPF_s CPF = (DbCPF_s) vec.elementAt(row);
      // For these two field types the editor must pass in a Language_s or an IName_s. Its number
      // is stored back as text, the reverse of getValueAt; the editor's empty string (nothing
      // chosen) leaves the field blank.
      if(value.equals("")) CPF.m_name = "";
      else if(CPF.m_id == 14) CPF.m_name = Integer.toString(((Language_s)value).m_id);
      else if(CPF.m_id == 4) CPF.m_name = Integer.toString(((IName_s)value).num);
      else CPF.m_name = value.toString();
      }
    }
  catch (ArrayIndexOutOfBoundsException e)
    {
    }
    fireTableCellUpdated(row, col);
    }
  }
