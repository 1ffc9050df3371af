/*
 * Builds a Swing panel for editing one SQL query step: its name, database connection, execution
 * timeout, single or multiple record mode, the SQL text with a Test button, and a table that
 * assigns database columns to CP fields. Each CP field moves between the popup's "insert" submenu
 * and the table: choosing a menu item adds a table row and removes the item, and "delete" reverses
 * this and also puts the field into the combo box model. Selecting a field in the combo box
 * removes it from the insert menu, and deselecting it restores it there. The query name is checked
 * through IR's SQL query manager, and the two radio buttons keep one mode selected by coordinating
 * through groupBoxFlag.
 */
package BraleTor.ActionProPanel;

import BraleTor.IR;
import BraleTor.action.CPFComboBoxModel;
import BraleTor.action.FieldManager;
import BraleTor.action.JTableCellEditor;
import BraleTor.action.MyCPFTableModel;
import BraleTor.action.SQLResultWin;
import BraleTor.action.myCPFJMenuItem;

import JavaGraphicUtils.awt.Borders;
import JavaGraphicUtils.awt.LblTF;
import JavaGraphicUtils.awt.MyNumericSpinner;

import JavaUtils.struct.DbCPF_s;
import JavaUtils.util.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ProPanel_SQLExecute extends JPanel implements ActionListener {

  /**
   * Passed to FieldManager by fillCPFMenu and fillCPFComboBox to pick which CP fields the menu and
   * combo box receive.
   */
  private final int MY_CPF_OBJ_ID = 1;

  public JTextField queryNameTF;
  public JRadioButton singleRecRB;
  public JRadioButton MultipleRecRB;
  public ButtonGroup rbGroup;
  public JComboBox NoOfRecInCPFCB;
  public LblTF NoOfRecInCPFL;
  public JComboBox connectionsCB;
  public LblTF exec_timeoutL;
  public JLabel sqlLbl;
  public JTextArea sqlTa;
  public JButton testBut;

  public JTableCellEditor CPFtable;
  public MyCPFTableModel tbModel;

  public JPopupMenu CPFpopupMenu;
  public JMenu insertMenu;
  public JMenuItem deleteMenuItem;

  public CPFComboBoxModel CPFcbModel;

  /**
   * Identifies this query to IR's SQL query manager during name validation and the single-record
   * check; the constructor never assigns it, so it stays 0 until set from outside.
   */
  public int queryID;
  /**
   * Put back into queryNameTF when a rename is rejected; while no name has been approved, a
   * rejection empties the field.
   */
  public String lastApprovedQueryName = "";
  /**
   * Set by one radio button's handler just before it deselects the other, so the other's handler
   * accepts that deselection once instead of undoing it.
   */
  public boolean groupBoxFlag = false;
  /**
   * Holds the result of the latest validateQueryName call.
   */
  public boolean last_check_flag = true;

  public ProPanel_SQLExecute() {
    try {
      // query name init
      {

        queryNameTF = new JTextField();
        // Enter and focus loss both validate, so pressing Enter and then leaving the field checks
        // the same name twice.
        queryNameTF.addKeyListener(new KeyAdapter() {
          public void keyReleased(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
              validateQueryName();
            }
          }
        });
        queryNameTF.addFocusListener(new FocusAdapter() {
          public void focusLost(FocusEvent e) {
            validateQueryName();
          }
        });


        LblTF queryNameL = new LblTF("Query Name:", queryNameTF);
        queryNameL.setNewWidth(80, 200);

        connectionsCB = new JComboBox(FieldManager.getDBConnections());

        LblTF cnct_nameL = new LblTF("Connection Name:", connectionsCB);
        cnct_nameL.setNewWidth(110, 180);

        exec_timeoutL = new LblTF("  Execution TimeOut:", new MyNumericSpinner(5, 0, 3600, 1));
        exec_timeoutL.setNewWidth(120, 30);

        singleRecRB = new JRadioButton("Handle Single Record");
        MultipleRecRB = new JRadioButton("Handle Multiple Records");

        JPanel SQDP121 = new JPanel(new GridLayout(1, 2, 4, 4));
        SQDP121.add(singleRecRB);
        SQDP121.add(MultipleRecRB);

        CPFcbModel = new CPFComboBoxModel();

        NoOfRecInCPFCB = new JComboBox();
        NoOfRecInCPFCB.setModel(CPFcbModel);
        // A deselected field goes back to the insert menu; the selected one is taken out of it
        NoOfRecInCPFCB.addItemListener(new ItemListener() {
          public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
              DbCPF_s CPCselect = (DbCPF_s) e.getItem();
              myCPFJMenuItem MenuItem = new myCPFJMenuItem(CPCselect.m_capture, CPCselect);
              addMenuListener(MenuItem);
              insertMenu.add(MenuItem);
            }

            if (e.getStateChange() == ItemEvent.SELECTED) {
              DbCPF_s CPCselect = (DbCPF_s) e.getItem();
              // Matches by m_id rather than by object, because each menu item carries its own
              // DbCPF_s; only the first match is removed.
              for (int i = 0; i < insertMenu.getItemCount(); i++) {
                if (((myCPFJMenuItem) insertMenu.getItem(i)).getItemCPFobj().m_id == CPCselect.m_id) {
                  insertMenu.remove(i);
                  break;
                }
              }
            }
          }
        });

        NoOfRecInCPFL = new LblTF("Update number or records found in CP field:", NoOfRecInCPFCB);
        NoOfRecInCPFL.setNewWidth(260, 140);

        JPanel SQDP12 = Borders.createBorderPanel(Borders.blackline, new Insets(5, 5, 5, 5));
        SQDP12.setLayout(new GridLayout(2, 1, 4, 4));
        SQDP12.add(SQDP121);
        SQDP12.add(NoOfRecInCPFL);

        sqlLbl = new JLabel("SQL Query:");
        sqlTa = new JTextArea("", 4, 32);
        testBut = new JButton("Test");
        testBut.addActionListener(this);
        JScrollPane sqlQuerySP = new JScrollPane(sqlTa);
        sqlQuerySP.setPreferredSize(new Dimension(400, 80));
        sqlTa.setLineWrap(true);
        sqlTa.setWrapStyleWord(true);
        sqlTa.setBorder(Borders.etched);
        testBut.setMargin(new Insets(1, 1, 1, 1));

        JPanel btnPanel = new JPanel(new BorderLayout(5, 5));
        btnPanel.add(testBut, BorderLayout.EAST);

        JPanel spanel = Borders.createBorderPanel(Borders.blackline, new Insets(5, 5, 5, 5));
        spanel.setLayout(new BorderLayout(5, 5));
        spanel.add(sqlLbl, BorderLayout.NORTH);
        spanel.add(sqlQuerySP, BorderLayout.CENTER);
        spanel.add(btnPanel, BorderLayout.SOUTH);


        {
          JPanel SQDP112 = Borders.createBorderPanel(Borders.blackline, new Insets(5, 5, 5, 5));

          SQDP112.setLayout(new GridLayout(1, 2, 4, 4));
          SQDP112.add(cnct_nameL);
          SQDP112.add(exec_timeoutL);

          JPanel SQDP1121 = new JPanel(new BorderLayout(5, 5));
          SQDP1121.add(SQDP112, BorderLayout.WEST);

          JPanel SQDP11 = new JPanel(new BorderLayout(5, 5));
          SQDP11.add(queryNameL, BorderLayout.WEST);
          SQDP11.add(SQDP1121, BorderLayout.SOUTH);

          JPanel SQDP1 = new JPanel(new BorderLayout(5, 5));
          SQDP1.add(SQDP11, BorderLayout.NORTH);
          SQDP1.add(SQDP12, BorderLayout.WEST);

          tbModel = new MyCPFTableModel();
          // The table model gets its column titles before the table is built on it.
          tbModel.setSqlExeTitles();

          CPFtable = new JTableCellEditor(tbModel);
          CPFtable.init();

          tbModel.setListener(CPFtable);

          CPFpopupMenu = new JPopupMenu();

          insertMenu = new JMenu();
          insertMenu.setToolTipText("");
          insertMenu.setText("insert");
          {
            // Must run after insertMenu is created, because it fills that menu and attaches this
            // panel as the listener of each item.
            fillCPFMenu();
          }


          deleteMenuItem = new JMenuItem();
          deleteMenuItem.setText("delete");
          deleteMenuItem.addActionListener(this);

          CPFpopupMenu.add(insertMenu);
          CPFpopupMenu.add(deleteMenuItem);

          JScrollPane scrollPane = new JScrollPane(CPFtable);
          scrollPane.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
              // The modifiers are compared with ==, so a right-click with a key such as Shift held
              // does not open the menu; a click outside the table rows leaves delete disabled
              // because no row is targeted.
              if (e.getModifiers() == MouseEvent.BUTTON3_MASK) {
                deleteMenuItem.setEnabled(false);
                CPFpopupMenu.show(e.getComponent(), e.getPoint().x, e.getPoint().y);
              }
            }
          });

          CPFtable.setPreferredScrollableViewportSize(new Dimension(325, 112));

          CPFtable.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
              Point p = new Point(e.getX(), e.getY());
              int mouseOverRow = CPFtable.rowAtPoint(p);
              // The isShowing check stops the menu from being shown again while it is already
              // open.
              if (e.getModifiers() == MouseEvent.BUTTON3_MASK
                  && !CPFpopupMenu.isShowing()) {
                // Moves the selection to the row under the cursor so that delete acts on the row
                // that was right-clicked.
                if (mouseOverRow != CPFtable.getSelectedRow()) CPFtable.setRowSelectionInterval(mouseOverRow, mouseOverRow);
                deleteMenuItem.setEnabled(true);
                CPFpopupMenu.show(e.getComponent(), e.getPoint().x, e.getPoint().y);
              }
            }
          });

          JPanel BrdrPanel1 = new JPanel(new BorderLayout(5, 5));
          JPanel BrdrPanel2 = new JPanel(new BorderLayout(5, 5));
          JPanel BrdrPanel3 = new JPanel(new BorderLayout(5, 5));
          BrdrPanel1.add(SQDP1, BorderLayout.NORTH);
          BrdrPanel1.add(spanel, BorderLayout.WEST);

          BrdrPanel2.add(new JLabel("Assign column from DB to update CP field:"), BorderLayout.NORTH);
          BrdrPanel2.add(scrollPane, BorderLayout.WEST);

          BrdrPanel3.add(BrdrPanel1, BorderLayout.NORTH);
          BrdrPanel3.add(BrdrPanel2, BorderLayout.SOUTH);

          this.add(BrdrPanel3);
        }
        // These buttons share no ButtonGroup, so clicking the selected one turns it off; the
        // branch that follows selects it again when groupBoxFlag is false.
        singleRecRB.addItemListener(new ItemListener() {

          public void itemStateChanged(ItemEvent e) {
            if (singleRecRB.isSelected()) {

              // The manager records in its error string why the query cannot be single-record; an
              // empty string allows the switch.
              IR.getSQLQueryManager().CheckForDeleteQueryId(queryID);
              String err_str = IR.getSQLQueryManager().getErrorString();

              if (!err_str.equals("")) {
                // Reselecting Multiple runs its handler, which sets groupBoxFlag and deselects
                // this button; this handler then sees the button off with the flag true and clears
                // the flag.
                MultipleRecRB.setSelected(true);
                IR.askMultiLineConfirm("Changing the query type from multiple to single is impossible here, \nSince ".concat(String.valueOf(err_str)), "\n", 1);
              }
              else {
                // Trace of switching to single: the flag becomes true, deselecting Multiple calls
                // its handler with the flag true, and that handler clears the flag instead of
                // reselecting Multiple.
                groupBoxFlag = true;
                MultipleRecRB.setSelected(false);
                NoOfRecInCPFL.setEnabled(false);
              }

            }
            else if (groupBoxFlag == false) {
              singleRecRB.setSelected(true);
            }
            else {
              groupBoxFlag = false;
            }
          }
        });

        MultipleRecRB.addItemListener(new ItemListener() {
          public void itemStateChanged(ItemEvent e) {
            if (MultipleRecRB.isSelected()) {
              groupBoxFlag = true;
              singleRecRB.setSelected(false);

              // The CP record-count field is enabled only in multiple-record mode.
              NoOfRecInCPFL.setEnabled(true);
            }
            else if (groupBoxFlag == false) {
              MultipleRecRB.setSelected(true);
            }
            else {
              groupBoxFlag = false;
            }
          }
        });


      }
    }
    catch (Exception e) {
      // An exception stops construction at that point, so the components after it are never built;
      // it is passed to Util.PS.
      Util.PS(e);
    }
  }



  /**
   * Picks the action by event source: the Test button, an insert menu item or the delete item;
   * menu items attached by fillCPFMenu, addMenuListener or the delete branch all lead here.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == testBut) {
      SQLResultWin win = SQLResultWin.getWin();
      // Passes the connection's position in the combo box, not its name.
      win.ExecuteSelectTest(sqlTa.getText(), connectionsCB.getSelectedIndex());
    }

    if (e.getSource() instanceof myCPFJMenuItem) {
      myCPFJMenuItem srcCPFmenuItem = (myCPFJMenuItem) (e.getSource());
      DbCPF_s CPF = srcCPFmenuItem.getItemCPFobj();
      // addIDLine returns the new row's index, which the cell editor needs to be set up for that
      // field.
      int row = tbModel.addIDLine(CPF);
      CPFtable.updateCellEditor(true, row, CPF);
      CPFtable.setRowSelectionInterval(CPFtable.getRowCount() - 1, CPFtable.getRowCount() - 1);
      // Removing the item from its parent menu keeps a field from being added to the table twice.
      srcCPFmenuItem.getParent().remove(srcCPFmenuItem);
    }

    if (e.getSource() == deleteMenuItem) {
      // Acts on the selected row; the field goes back to both the insert menu and the combo box
      // model.
      DbCPF_s tmpCPF = tbModel.getDbCPFAt(CPFtable.getSelectedRow());
      myCPFJMenuItem MenuItem = new myCPFJMenuItem(tmpCPF.m_capture, tmpCPF);
      insertMenu.add(MenuItem);
      CPFcbModel.add(tmpCPF);
      MenuItem.addActionListener(this);
      // Runs before RemoveLine, while the selected row index still points at this field.
      CPFtable.updateCellEditor(false, CPFtable.getSelectedRow(), tmpCPF);
      tbModel.RemoveLine(CPFtable.getSelectedRow());
    }
  }


  public void fillCPFMenu() {
    // Once FieldManager has filled the menu, the loop attaches this panel to every item it now
    // holds.
    FieldManager.SetCPFtoComponent(MY_CPF_OBJ_ID, insertMenu);
    for (int i = 0; i < insertMenu.getItemCount(); i++) {
      insertMenu.getItem(i).addActionListener(this);
    }

  }

  public void addMenuListener(myCPFJMenuItem MenuItem) {
    MenuItem.addActionListener(this);
  }

  public void fillCPFComboBox() {
    // Each entry is copied into a new DbCPF_s with assign, so the combo box holds separate objects
    // from FieldManager's vector.
    Vector CPFVector = FieldManager.getCPFvector(MY_CPF_OBJ_ID);
    for (int i = 0; i < CPFVector.size(); i++) {
      DbCPF_s tmpDbCPF = new DbCPF_s();
      tmpDbCPF.assign((DbCPF_s) CPFVector.elementAt(i));
      CPFcbModel.add(tmpDbCPF);
    }
  }

  public MyCPFTableModel getModel() {
    return tbModel;
  }

  /**
   * Returns true and records the name when the manager accepts it for queryID; otherwise shows a
   * message, puts back the last approved name and returns false.
   */
  public boolean validateQueryName() {
    if (IR.getSQLQueryManager().SetSqlQueryName(this.queryID, queryNameTF.getText())) {
      lastApprovedQueryName = queryNameTF.getText();
      return last_check_flag = true;
    }
    else {
      IR.askMultiLineConfirm(String.valueOf((new StringBuffer("Cannot rename SQL Query to: '")).append(queryNameTF.getText()).append("'").append("\n").append("Query name allready exist")), "\n", 1);
      queryNameTF.setText(lastApprovedQueryName);
      return last_check_flag = false;
    }
  }
}
