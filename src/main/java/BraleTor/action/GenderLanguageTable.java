/*
 * Shows a scrollable table for editing per-language genders, backed by GenderLanguageTableModel.
 * Format 4 adds a third column so that two lists, units and subunits, are edited side by side; any
 * other format edits one list. Callers fill the table with setValues and read edits back with
 * getValues, and both are passed straight to the model.
 */
package BraleTor.action;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class GenderLanguageTable extends JPanel {

  private JTable table;
  private GenderLanguageTableModel myModel;
  private int WIDTH=325;
  private int m_col_no=2;
  private byte m_format=-1;

  public GenderLanguageTable(byte frmt,JComboBox langGendrCB) {
    // With a null layout the BorderLayout constraint below has no effect; the scroll pane is
    // placed by setBounds instead.
    super(null);

    setPreferredSize(new Dimension(450,140));
    m_format=frmt;
    if(m_format==4)
        m_col_no=3;
    myModel=new GenderLanguageTableModel();
    myModel.init(frmt);
    table=new JTable(myModel);

    // Autoresize is off so the preferred widths set in setColumnsWidth hold.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.setPreferredScrollableViewportSize(new Dimension(WIDTH,112));
    JScrollPane scrollPane=new JScrollPane(table);
    add(scrollPane,BorderLayout.CENTER);
    Insets insets=getInsets();
    scrollPane.setBounds(insets.left+50, insets.top+10, 350,120);
    setColumnsWidth();
    setUpColumnsEditors(langGendrCB);
  }

  public void setColumnsWidth(){
    // Splits 325 pixels evenly, so two columns get 162 each and three columns get 108 each.
    for(int i=0;i<m_col_no;i++)
        table.getColumnModel().getColumn(i).setPreferredWidth(WIDTH/m_col_no);
  }

  public void setUpColumnsEditors(JComboBox cb){
    // The same combo box edits both gender columns, while column 0 stays read-only through the
    // model.
    table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(cb));
    if(m_format==4)
        table.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(cb));
  }

  public void setValues(GenderLanguageList gl){
    myModel.setValues(gl);
  }

  public void setValues(GenderLanguageList gl1,GenderLanguageList gl2){
    myModel.setValues(gl1,gl2);
  }

  public void getValues(GenderLanguageList gl){
    myModel.getValues(gl);
  }

  public void getValues(GenderLanguageList gl1,GenderLanguageList gl2){
    myModel.getValues(gl1,gl2);
  }
}
