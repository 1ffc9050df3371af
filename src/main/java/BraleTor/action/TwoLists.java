/*
 * Builds a dual-list picker with two single-column tables: available items on the east and active
 * items on the west. The Add and Remove buttons move the selected rows between the tables through
 * TableView.moveSelectedMultilistItem. Each row is a Vector whose element 0 is the item.
 * setActiveItems and resetLists move these row vectors between the two data vectors, and
 * getActiveVector reads element 0 back from each active row.
 */
package BraleTor.action;

import JavaGraphicUtils.awt.Borders;
import JavaGraphicUtils.awt.FlatButton;
import JavaGraphicUtils.awt.TableView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

public class TwoLists extends JPanel implements ActionListener
  {
//~ Instance fields ------------------------------------------------------------
 TableView  			available = new TableView();
  TableView  			active = new TableView();
  FlatButton 			addB;
  FlatButton 			removeB;

//~ Constructors ---------------------------------------------------------------
  public TwoLists()
    { this(new Vector(),new Vector(),"Available Groups","Overflow to Groups");}
  public TwoLists(Vector av, Vector ac)
    { this(av,ac,"Available Groups","Overflow to Groups");}
  /**
   * Each item is placed in a one-cell row. The two titles become the single column headers.
   */
  public TwoLists(Vector av, Vector ac, String availText, String activeText)
  { String[] avrr = {availText};available.setColumns(avrr);
    String[] acrr = {activeText};active.setColumns(acrr);
   for(int i = 0;i< av.size(); ++i)
     { Object[] onerow = new Object[1]; onerow[0] = av.elementAt(i); available.addRow(onerow);}
   for(int i = 0;i< ac.size(); ++i)
     { Object[] onerow = new Object[1]; onerow[0] = ac.elementAt(i); active.addRow(onerow);}
    available.setShowHorizontalLines(false); active.setShowHorizontalLines(false);
      addB = new FlatButton("<<   Add");
      removeB = new FlatButton("Remove >>");
      addB.addActionListener(this);
      removeB.addActionListener(this);

      JPanel avp = Borders.createBorderPanel(Borders.blackline);
      avp.setLayout(new BorderLayout());
      avp.add("Center", available);
      JPanel acp = Borders.createBorderPanel(Borders.blackline);
      acp.setLayout(new BorderLayout());
      acp.add("Center", active);
      JPanel bp = new JPanel();
      bp.setLayout(new GridLayout(3,1));
        JPanel p1 = new JPanel();
        p1.setLayout(new FlowLayout());
          p1.add(addB);
          p1.add(removeB);
      bp.add(new JPanel());
        bp.add(p1);
      bp.add(new JPanel());

      acp.setPreferredSize(new Dimension(150,180));
      avp.setPreferredSize(new Dimension(150,180));
      bp.setPreferredSize(new Dimension(100,200));

    setLayout(new BorderLayout(5,5));
        // Active sits on the west and available on the east, matching the "<<   Add" arrow.
        add("West", acp);
        add("East", avp);
        add("Center", bp);
  }

//~ Methods --------------------------------------------------------------------

  public void setActiveItems(Vector items)
  { Vector availDataVector = available.getDataVector();
    Vector actDataVector = active.getDataVector();

    // Walks backwards so removing row i does not shift rows still to be checked. For example,
    // removing row 3 of 5 leaves rows 0 to 2 at their places. Matching uses the items vector's
    // contains, so equal items match. Active items not found in available are not touched.
    for(int i = availDataVector.size()-1; i >= 0; --i)
    { Vector onerow = (Vector)availDataVector.elementAt(i);
      Object ditem = onerow.elementAt(0);
      if(items.contains(ditem))
        { actDataVector.addElement(onerow); availDataVector.removeElementAt(i);}
    }
    active.revalidate(); available.revalidate();
  }

  public void resetLists()
  { Vector availDataVector = available.getDataVector(); Vector actDataVector = active.getDataVector();
    // Appends every active row after the existing available rows, keeping their order, then
    // empties the active list.
    for(int i = 0; i < actDataVector.size(); ++i)
      { Vector onerow = (Vector)actDataVector.elementAt(i); availDataVector.addElement(onerow);}
    actDataVector.removeAllElements();
    active.revalidate(); available.revalidate();
  }

  public Vector getActiveVector() { Vector vect = new Vector(); return fillActiveVector(vect);}
  /**
   * Clears the caller's vector first, fills it with element 0 of each active row in table order,
   * and returns that same vector.
   */
  public Vector fillActiveVector(Vector vect)
  { vect.clear();
    Vector actDataVector = active.getDataVector();
     for(int i = 0; i < actDataVector.size(); ++i)
      { Vector onerow = (Vector)actDataVector.elementAt(i); vect.addElement(onerow.elementAt(0));}
    return vect;
  }

  public void actionPerformed(ActionEvent e)
     {
       if(e.getSource()==addB)
         { TableView.moveSelectedMultilistItem(available,active); }
       else
         if(e.getSource()==removeB)
           { TableView.moveSelectedMultilistItem(active,available); }
       // Both tables are revalidated whichever button fired.
       available.revalidate(); active.revalidate();
     } // end of actionPerformed

} // end of TwoLists
