/*
 * Passes every list selection change, unchanged, to BrowseFile.fileList_valueChanged, so the
 * dialog handles file list selection in one place.
 */
package BraleTor;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BrowseFile_listSelectionAdapter implements ListSelectionListener
{
   BrowseFile adaptee;

   BrowseFile_listSelectionAdapter(BrowseFile adaptee)
   {
      this.adaptee = adaptee;
   }

   public void valueChanged(ListSelectionEvent e)
   {
      adaptee.fileList_valueChanged(e);
   }
}
