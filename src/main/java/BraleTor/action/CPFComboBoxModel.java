/*
 * Swing combo-box model that holds DbCPF_s records with no repeated m_id, because both add methods
 * append only when getCPFIndex finds no match; every change fires the matching list event so
 * attached views refresh.
 */
package BraleTor.action;

import JavaUtils.struct.DbCPF_s;

import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class CPFComboBoxModel extends AbstractListModel implements ComboBoxModel {
    private Vector objects = new Vector();
    private Object selectedObject;
  
    public CPFComboBoxModel() {
        super();
    }

    public void setSelectedItem(Object anObject) {
        selectedObject = anObject;
        // The -1,-1 range tells listeners that the selection changed rather than the list
        // contents.
        fireContentsChanged(this, -1, -1);
    }

    public Object getSelectedItem() {
        return selectedObject;
    }

    public int getSize() {
        return objects.size();
    }

    public Object getElementAt(int index) {
        if (0 <= index && index < objects.size())
            return objects.elementAt(index);
        else
            return null;
    }

    public void removeAllElements() {
        int firstIndex = 0;
        // An empty list still reports the interval 0..0 as removed.
        int lastIndex = (objects.size() == 0) ?  0 : (objects.size() - 1);
        objects.removeAllElements();
        selectedObject = null;
        fireIntervalRemoved(this, firstIndex, lastIndex);
    }

    /**
     * Removes the entry whose m_id matches and fires a removal event for that index.
     */
    public void removeCPF(int cpf_id){
        for(int i=0; i< objects.size();i++)
          if( ((DbCPF_s)objects.elementAt(i)).m_id == cpf_id){
              objects.remove(i);
              fireIntervalRemoved(this, i, i);
          }
    }

    /**
     * Linear search returning the first index whose m_id matches, or -1 when none does.
     */
    public int getCPFIndex(int cpf_id){
        for(int i=0; i< objects.size();i++)
          if( ((DbCPF_s)objects.elementAt(i)).m_id == cpf_id){
              return i;
          }
        return -1;
    }

    /**
     * Appended entries go last, so the event reports the new final index.
     */
    public void add(DbCPF_s CPF){
        if( getCPFIndex(CPF.m_id) == -1){
          objects.add(CPF);
          fireIntervalAdded(this, objects.size()-1, objects.size()-1);
        }
    }

    public void add(int cpf_id, String cpf_name,String cpf_capture,int cpf_op_type){

        if( getCPFIndex(cpf_id) == -1){
          objects.add(new DbCPF_s(cpf_id,cpf_name,cpf_capture,cpf_op_type));
          fireIntervalAdded(this, objects.size()-1, objects.size()-1);
        }
    }

}
