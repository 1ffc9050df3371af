/*
 * Forwards key releases from a JTree to BrowseFolder.tree_keyReleased; key releases from any other
 * component are ignored.
 */
package BraleTor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTree;

class BrowseFolder_keyAdapter extends KeyAdapter 
{
   BrowseFolder adaptee;
   BrowseFolder_keyAdapter(BrowseFolder adaptee)
   {
      this.adaptee = adaptee;
   }

   public void keyReleased(KeyEvent e)
    {
      if (e.getSource() instanceof JTree) 
         adaptee.tree_keyReleased(e);
    }

}
