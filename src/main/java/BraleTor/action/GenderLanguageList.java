/*
 * Holds one GenderLanguage per language id, pairing each language with a gender id, in the
 * inherited hash table. The constructor seeds an entry for every language FieldManager reports,
 * each with gender 0. assign, SerializeFrom and addItem replace or add entries, while
 * setGenderToLanguage changes a stored entry in place. Serialization writes and reads the entries
 * as one framed list, in the table's enumeration order, which a hash table does not fix.
 */
package BraleTor.action;

import BraleTor.Language_s;

import JavaUtils.event.BswSerializable;
import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.util.IHash;
import JavaUtils.util.Int;
import JavaUtils.util.Util;

import java.io.EOFException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class GenderLanguageList extends IHash implements BswSerializable  {

  public GenderLanguageList() {
    Enumeration e = FieldManager.getLanguages().elements();

    while (e.hasMoreElements()) {
      Language_s lang = (Language_s)e.nextElement();
      put(lang.m_id,
          new GenderLanguage(lang.m_id, 0));
    }
  }

  /**
   * Replaces the contents with copies of list's GenderLanguage objects, so a later
   * setGenderToLanguage on one list leaves the other alone.
   */
  public void assign(GenderLanguageList list) {
    Hashtable table=this;
    table.clear();

    Enumeration e=list.elements();

    while(e.hasMoreElements()){
      GenderLanguage gl=(GenderLanguage)e.nextElement();
      put(gl.language_id,new GenderLanguage(gl.language_id,gl.gender_id));
    }
  }

  public void SerializeTo(OutputBswEvent out) throws IOException {
    try {
      DelphiWriter.WriteListBegin(out);

      Hashtable table=this;
      Enumeration e=table.elements();

      while(e.hasMoreElements()){
        GenderLanguage gl=(GenderLanguage)e.nextElement();

        gl.SerializeTo(out);
     }

      DelphiWriter.WriteListEnd(out);
    } catch (IOException e) {
      Util.P("Cannot write action: ");
      throw e;
    }
  }

  public void SerializeFrom(InputBswEvent in) throws IOException,
    EOFException {
    try {
      // Clearing first means the list afterwards holds only the entries read from the stream, not
      // the constructor's defaults.
      this.clear();

      DelphiReader.ReadListBegin(in);
      while(!DelphiReader.EndOfList(in)) {
      	// The -1 placeholders are overwritten by SerializeFrom before the entry is stored.
      	GenderLanguage newGl = new GenderLanguage(-1,-1);
        newGl.SerializeFrom(in);
        put(newGl.language_id,newGl);
      }
      DelphiReader.ReadListEnd(in);
    } catch (EOFException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    }
  }

  public void addItem(GenderLanguage gl){
    Hashtable table=this;
    table.put(gl.language_id,gl);
  }

//check if language exists in the list
  public boolean isLangExist(int lang_id) {
    // Scans the values rather than probing a key, so it matches on each entry's own language_id.
    Enumeration e = elements();

    while (e.hasMoreElements()) {

      GenderLanguage gl = (GenderLanguage) e.nextElement();
      if (gl.language_id == lang_id)
        return true;
    }
    return false;
  }

  /**
   * Changes the stored GenderLanguage object itself, so any holder of that object sees the new
   * gender. It returns false and adds nothing when the language is absent, which
   * GenderLanguageTableModel.getValues uses to decide whether to call addItem.
   */
  public boolean setGenderToLanguage(int lang_id, int gndrId) {
    Enumeration e = elements();

    while (e.hasMoreElements()) {
      GenderLanguage gl = (GenderLanguage) e.nextElement();
      if (gl.language_id == lang_id) {
        gl.gender_id = gndrId;
        return true;
      }
    }
    return false;
  }

  public boolean equal(GenderLanguageList list) {
    Hashtable table=this;

    // Equal sizes, plus every key here being present in the other list with an equal entry, means
    // both hold the same languages and genders. For example, two 3-entry lists fail at the
    // containsKey check if one key is missing.
    if(table.size()!=list.size() ) return false;

    Enumeration k=this.keys();
    while(k.hasMoreElements()){
      // Keys come back as Int wrappers, so getValue unwraps the int before probing the other list.
      Int tmpKey=(Int)k.nextElement();
      if(!list.containsKey(tmpKey.getValue())){
        return false;
      }
      if(!((GenderLanguage)list.get(tmpKey.getValue())).equal(
                (GenderLanguage)get(tmpKey.getValue()))){
        return false;
      }
    }
    return true;
  }

  public int getGenderId(int lang_id) {
    Enumeration e = elements();
    while (e.hasMoreElements()) {
      GenderLanguage gl = (GenderLanguage) e.nextElement();
      if (gl.language_id == lang_id)
        return gl.gender_id;
    }

    // -1 signals that the language has no entry.
    return -1;
  }
}
