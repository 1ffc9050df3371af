/*
 * Forwards key releases to a BrowseFile by event source: a JList goes to fileList_keyReleased, a
 * JTree to tree_keyReleased, and any other source is ignored.
 */
package BraleTor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JList;
import javax.swing.JTree;

class BrowseFile_keyAdapter extends KeyAdapter 
{
   BrowseFile adaptee;

   BrowseFile_keyAdapter(BrowseFile adaptee)
   {
      this.adaptee = adaptee;
   }

   public void keyReleased(KeyEvent e)
    {
        if (e.getSource() instanceof JList) 
           adaptee.fileList_keyReleased(e);
        else if (e.getSource() instanceof JTree) 
           adaptee.tree_keyReleased(e);
    }

}
