/*
 * Table model that holds one row per in-use language, with the language name and one or two gender
 * ids and names. setValues loads rows from one or two GenderLanguageList objects, the JTable edits
 * the gender cells, and getValues writes the edited genders back into lists. init must run before
 * display, since it builds the column names and, for format 4, switches to three columns. Gender
 * names are looked up through FieldManager when a row is added, and ids are resolved back from
 * names when a cell is edited.
 */
package BraleTor.action;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class GenderLanguageTableModel extends AbstractTableModel {

  /**
   * Row record; in single-list mode the gender2 fields stay -1 and empty.
   */
  private class GenderLanguageElement {
    int language_id;
    String language_text;
    int gender1_id;
    String gender1_text;
    int gender2_id;
    String gender2_text;

    public GenderLanguageElement(int lang_id,String lang_text,
                                 int gndr1_id,String gndr1_text,
                                 int gndr2_id,String gndr2_text) {
      language_id=lang_id;
      language_text=lang_text;
      gender1_id=gndr1_id;
      gender1_text=gndr1_text;
      gender2_id=gndr2_id;
      gender2_text=gndr2_text;
    }
  }

  private Vector vec = new Vector();
  private Vector ColNameVec=new Vector();
  final boolean DEBUG = false;
  private int m_col_no=2;
  private byte m_format=-1;

  public GenderLanguageTableModel() {
      super();
  }

  /**
   * Column 0 is always Language; format 4 adds Units and Subunits gender columns, and any other
   * format adds one Gender column.
   */
  public void init(byte frmt){
    m_format=frmt;
    ColNameVec.addElement(new String("Language"));
    if(frmt==4){
      m_col_no=3;
      ColNameVec.addElement(new String("Units Gender"));
      ColNameVec.addElement(new String("Subunits Gender"));
    }
    else
        ColNameVec.addElement(new String("Gender"));
  }

  public void setListener(JTable table) {
    addTableModelListener(table);
  }

  public void clearAllGenderLang() {
    vec.clear();
  }

  public void addLine(GenderLanguage gl) {
    // gender_id indexes FieldManager.gender directly, so it must be a valid index of that array;
    // the second gender is filled with -1 and empty text.
    GenderLanguageElement tmpGLE=new GenderLanguageElement(
        gl.language_id,
            FieldManager.getLanguageName(gl.language_id),
            gl.gender_id,FieldManager.gender[gl.gender_id].name,
                -1,"");
    vec.addElement(tmpGLE);
    // The new element was just appended, so indexOf gives size-1, for example 2 when the table
    // already had two rows.
    fireTableRowsInserted(vec.indexOf(tmpGLE),
                          vec.indexOf(tmpGLE));
  }

  public void addLine(GenderLanguage gl1,GenderLanguage gl2) {
    // Each row pairs two entries for the same language; a mismatched pair is dropped without
    // adding a row.
    if(gl1.language_id!=gl2.language_id)
    	return;

    GenderLanguageElement tmpGLE=new GenderLanguageElement(
        gl1.language_id,
            FieldManager.getLanguageName(gl1.language_id),
            gl1.gender_id,FieldManager.gender[gl1.gender_id].name,
                gl2.gender_id,FieldManager.gender[gl2.gender_id].name);
    vec.addElement(tmpGLE);
    fireTableRowsInserted(vec.indexOf(tmpGLE),
                         vec.indexOf(tmpGLE));
  }
  public void setValues(GenderLanguageList gll){
     clearAllGenderLang();
     Enumeration e=gll.elements();
     while(e.hasMoreElements()){
       GenderLanguage gl=(GenderLanguage)e.nextElement();
               if(FieldManager.isLangInUse(gl.language_id))
                      addLine(gl);
     }
  }

  public void setValues(GenderLanguageList gll1,GenderLanguageList gll2){
    clearAllGenderLang();

    // Lists of different sizes leave the table empty.
    if(gll1.size()!=gll2.size()) return;

     // Both enumerations advance together and pair entries by position. A row appears only where
     // both lists yield the same language at the same step and that language is in use.
     Enumeration e2=gll2.elements();
     Enumeration e=gll1.elements();
     while(e.hasMoreElements()){
       GenderLanguage gl1=(GenderLanguage)e.nextElement();
       GenderLanguage gl2=(GenderLanguage)e2.nextElement();
       if(gl1.language_id==gl2.language_id)
	    if(FieldManager.isLangInUse(gl1.language_id))
	    	addLine(gl1,gl2);
     }
  }

  public void getValues(GenderLanguageList gll) {
     Enumeration e = vec.elements();
     while (e.hasMoreElements()) {
       GenderLanguageElement gl = (GenderLanguageElement) e.nextElement();
       // Updates the existing entry for the language or, when it is absent, adds one; languages
       // not shown in the table keep their values.
       if(!gll.setGenderToLanguage(gl.language_id,gl.gender1_id )){
        gll.addItem(new GenderLanguage(gl.language_id,gl.gender1_id));
       }
     }
   }

  public void getValues(GenderLanguageList gll1,GenderLanguageList gll2) {
     Enumeration e = vec.elements();
     while (e.hasMoreElements()) {
       GenderLanguageElement gl = (GenderLanguageElement) e.nextElement();
       if(!gll1.setGenderToLanguage(gl.language_id,gl.gender1_id )){
        gll1.addItem(new GenderLanguage(gl.language_id,gl.gender1_id));
       }
       if(!gll2.setGenderToLanguage(gl.language_id,gl.gender2_id )){
        gll2.addItem(new GenderLanguage(gl.language_id,gl.gender2_id));
       }
     }
   }

  public void RemoveLine(int rowNo) {
    vec.remove(rowNo);
    fireTableRowsDeleted(rowNo,rowNo);
  }

  public int getColumnCount() {
    return m_col_no;
  }

  public int getRowCount() {
    return vec.size();
  }

  /**
   * Vector.elementAt throws ArrayIndexOutOfBoundsException past the end, which becomes an empty
   * header.
   */
  public String getColumnName(int col) {
    try {
      return ColNameVec.elementAt(col).toString();
    } catch (ArrayIndexOutOfBoundsException e) {
      return "";
    }
  }

  public Object getValueAt(int row, int col) {

    if (col == 0)
      return  ((GenderLanguageElement) vec.elementAt(row)).
          language_text;
    if (col == 1)
      return  ((GenderLanguageElement) vec.elementAt(row)).
          gender1_text;
    if(col==2)
        return  ((GenderLanguageElement) vec.elementAt(row)).
          gender2_text;
    return null;
  }

  public void setValueAt(Object value, int row, int col) {
    // Stores both the shown name and the id resolved from it, so getValues later reads the id
    // picked in the combo box.
    if (col == 1) {
      ((GenderLanguageElement) vec.elementAt(row)).gender1_text = value.toString();
      ((GenderLanguageElement) vec.elementAt(row)).gender1_id = FieldManager.getGenderIdbyName(value.toString());
    }
    if(col==2){
      ((GenderLanguageElement) vec.elementAt(row)).gender2_text = value.toString();
      ((GenderLanguageElement) vec.elementAt(row)).gender2_id = FieldManager.getGenderIdbyName(value.toString());
    }
    fireTableCellUpdated(row, col);
  }

  public boolean isCellEditable(int row, int col) {
    // Only the language column is read-only.
    if (col == 0)
      return false;

    return true;
  }
}
