/*
 * Provides a dialog for running a test SQL query against a chosen database connection and showing
 * the result grid. createWin must run first: it stores the static menus interface and builds the
 * single shared window that getWin returns. The Execute button and ExecuteSelectTest both send the
 * text and the selected connection's conn_id through that interface. The setColumns, setRowsData
 * and addRow methods fill the table model.
 */
package BraleTor.action;

import BraleTor.IR;

import JavaGraphicUtils.awt.Borders;
import JavaGraphicUtils.awt.DialogBox;
import JavaGraphicUtils.awt.MyTableModel;

import JavaUtils.struct.DBConnInfo_s;
import JavaUtils.util.Util;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class SQLResultWin extends JDialog implements ActionListener
{
//~ Instance fields ------------------------------------------------------------
  JComboBox 				connectionsCB;
  JTextArea 				sqlTa = new JTextArea("",1,50);
  JButton 				executeB = new JButton("Execute");
  JButton 				clearB = new JButton("Clear");
  JButton 				closeB = new JButton("Close");
  JScrollPane 			scrollPane;
  MyTableModel 			myModel = new MyTableModel();
  JTable 					resultTable = new JTable(myModel);
  Insets 					myInsets = new Insets(25, 10, 10, 10);
  JPanel 					mainpanel;
  static DialogBox 		msgBox;
  static IRMenusIF 		menusIF;
  /**
   * The one shared instance. It stays null until createWin.
   */
  private static SQLResultWin 	my_res_win = null;

//~ Constructors ---------------------------------------------------------------
  public SQLResultWin(Frame f)
  {
    super(f,"Database Test Query");
    // Items come from FieldManager.getDBConnections. Later code casts the selected item to
    // DBConnInfo_s.
    connectionsCB = new JComboBox(FieldManager.getDBConnections());
    // Columns keep their own widths, and the scroll pane scrolls wide results sideways.
    resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    executeB.addActionListener(this);
    clearB.addActionListener(this);
    closeB.addActionListener(this);
    executeB.setMargin(new Insets(1,1,1,1));
    clearB.setMargin(new Insets(1,1,1,1));
    closeB.setMargin(new Insets(1,1,1,1));

    sqlTa.setBorder(Borders.etched);
    JPanel bp = new JPanel(); bp.setLayout(new FlowLayout(FlowLayout.CENTER,5, 5));
    bp.add(executeB); bp.add(clearB); bp.add(closeB);

    JPanel tp = new JPanel(); tp.setLayout(new BorderLayout());
    tp.add("Center", sqlTa); tp.add("North", connectionsCB);

    getContentPane().setLayout(new BorderLayout());

    mainpanel = Borders.createBorderPanel(Borders.blackline,new Insets(5,5,5,5));
    mainpanel.setLayout(new BorderLayout(5, 5));
    mainpanel.add("North",tp);

    scrollPane = new JScrollPane(resultTable);
    mainpanel.add("Center", scrollPane);
    mainpanel.add("South",bp);
    getContentPane().add(mainpanel);
    this.setSize(400, 500);
    this.setLocation(50, 50);
  }
//~ Methods --------------------------------------------------------------------
  public void setColumns(String[] cols)
    { Object[][] nodata = new Object[0][];
      myModel.setDataVector(nodata, cols);
    }

  /**
   * String rows are split at ';', so "7;abc;yes" gives three cells. Elements of any other type are
   * skipped.
   */
  public void setRowsData(Object[] rowsData)
  {
    // Rows are cleared directly in the model's data vector. The table is repainted afterwards only
    // if it is on screen.
    myModel.getDataVector().removeAllElements();
    for (int i = 0; i < rowsData.length; i++)
    {
      if (rowsData[i] instanceof String)
      { String[] line = Util.String2StringArray((String) rowsData[i],';');
        this.addRow(line);
      }
      else
        if (rowsData[i] instanceof Object[])
          this.addRow((Object[]) rowsData[i]);
    }
    if (resultTable.isShowing())
      resultTable.repaint();
  }

  public void setRowsData(Object[][] rowsData)
  {
    myModel.getDataVector().removeAllElements();
    for (int i = 0; i < rowsData.length; i++)
      this.addRow(rowsData[i]);
    if (resultTable.isShowing())
      resultTable.repaint();
  }

  /**
   * Accepts String, Object[] and Vector lines. Any other element is skipped. This overload
   * revalidates instead of repainting.
   */
  public void setRowsData(Enumeration enumeration)
  {
    myModel.getDataVector().removeAllElements();
    while (enumeration.hasMoreElements())
    {
      Object line = enumeration.nextElement();
      if (line instanceof String)
      {
        String[] arr = Util.String2StringArray((String) line,';');
        this.addRow(arr);
      }
      else
        if (line instanceof Object[])
          this.addRow((Object[]) line);
        else
          if (line instanceof Vector)
          {
            // The Vector's elements are copied into an array so they go through the same
            // conversion as the other line types.
            Object[] oline = new Object[((Vector) line).size()];
            ((Vector) line).copyInto(oline);
            this.addRow(oline);
          }
    }
    if (resultTable.isShowing())
      resultTable.revalidate();
  }

  public void setRowsData(Vector dataVec)
    { setRowsData(dataVec.elements());}

  /**
   * Converts each cell to its column's class. In Boolean columns, "1", "true" and "yes" (case
   * ignored) become true and anything else becomes false. In Integer columns, "42" becomes 42, and
   * text that fails to parse, such as "4x", becomes "".
   */
  public void addRow(Object[] rowData)
  {
    int colCount = resultTable.getColumnCount();
    Vector therow = new Vector(colCount);
    for (int i = 0; i < rowData.length; i++)
    {
      Class cls = myModel.getColumnClass(i);
      if ((cls == Boolean.class) && !
          (rowData[i] instanceof Boolean))
      {
        String str = rowData[i].toString();
        if (str.equals("1") || str.equalsIgnoreCase("true") || str.equalsIgnoreCase("yes"))
        {
          therow.addElement(new Boolean(true));
        }
        else
          therow.addElement(new Boolean(false));
      }
      else
      {
        if (
          (cls == Integer.class) &&
          !(rowData[i] instanceof Integer))
        {
          try
          { Integer ig = new Integer(rowData[i].toString());
            therow.addElement(ig);
          }
          catch (Exception e)
            { therow.addElement("");}
        }
        else
          therow.addElement(rowData[i]);
      }
    }
    // A short row is padded with "". For example, two values in a four-column table get two ""
    // cells added.
    if (therow.size() < colCount)
    {
      for (int i = therow.size(); i < colCount; i++)
        therow.addElement("");
    }
    myModel.getDataVector().addElement(therow);
  }

  /**
   * Empties the SQL text and removes every column, which also blanks the grid.
   */
  public void clear()
    { sqlTa.setText("");myModel.setColumnCount(0);}

  public void error(String errorMessage)
    { 
      IR.askMultiLineConfirm(errorMessage,"\n",1);
    }

  /**
   * Fixed insets, with a larger top margin.
   */
  public Insets getInsets()
    { return myInsets;}

  /**
   * Selects the connection by index. An index of -1 clears the selection, and the query is then
   * sent with conid -1. The dialog is shown after the query call returns.
   */
  public void ExecuteSelectTest(String str, int conIdx)
  {
    sqlTa.setText(str.trim());
    connectionsCB.setSelectedIndex(conIdx);
    int conid = -1;
    if ((connectionsCB.getSelectedItem()) != null)
    {
      DBConnInfo_s info = (DBConnInfo_s) connectionsCB.getSelectedItem();
      conid = info.conn_id;
    }
    menusIF.ExecuteSelectTest(sqlTa.getText().trim(), conid);
    setVisible(true);
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == executeB)
    {
      // Drops the old columns before each run. Unlike ExecuteSelectTest, the text is sent here
      // untrimmed.
      myModel.setColumnCount(0);
      int conid = -1;
      if ((connectionsCB.getSelectedItem()) != null)
      {
        DBConnInfo_s info = (DBConnInfo_s) connectionsCB.getSelectedItem();
        conid = info.conn_id;
      }
      menusIF.ExecuteSelectTest(sqlTa.getText(), conid);
    }
    else
      if (e.getSource() == closeB)
        setVisible(false);
      else
        if (e.getSource() == clearB)
          clear();
  }

  /**
   * Calling this again replaces both the shared window and the message box.
   */
  public static void createWin(IRMenusIF mif)
  {
    menusIF = mif;
    my_res_win = new SQLResultWin(menusIF.getProgramFrame());
    msgBox = new DialogBox(menusIF.getProgramFrame(),IRImages.warningIcon); msgBox.setButtonsView(1);
  }

  public static SQLResultWin getWin()
    { return my_res_win;}
}
