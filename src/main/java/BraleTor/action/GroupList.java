/*
 * Ordered list of Group_s entries that can be found by id, deep-copied from another list, and
 * written to or read from a stream. Each group serializes itself between list begin and end
 * markers.
 */
package BraleTor.action;

import JavaUtils.event.BswSerializable;
import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.util.Util;

import java.io.EOFException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class GroupList extends Vector implements BswSerializable {

  public GroupList () {
    super();
  }

  /**
   * Overloads Vector.indexOf with an int id and does a linear search, returning the position or -1
   * when nothing matches. Any exception during the scan, such as a non-Group_s element failing the
   * cast, also yields -1.
   */
  public int indexOf (int id) {
    try {
      for (int i = 0; i < this.size(); i ++) {
        Group_s gi = (Group_s) this.elementAt(i);
        if (id == gi.getId ())
          return i;
      }
    }
    catch (Exception e) {/*ignored*/}

    return -1;
  }
  
  public void assign(GroupList gl)
  {
      this.removeAllElements();
      Enumeration en = gl.elements ();
      while (en.hasMoreElements ())
      {
          Group_s group_s =(Group_s)en.nextElement ();
          // Clones each group, so later changes to one list's groups leave the other list's groups
          // alone.
          this.addElement (group_s.clone ());
      }
  }

  public void SerializeTo(OutputBswEvent out) throws IOException {
    try {
      DelphiWriter.WriteListBegin(out);
      for (int i = 0; i < this.size(); i ++) {
        Group_s gi = (Group_s) this.elementAt(i);
        gi.SerializeTo(out);
      }
      DelphiWriter.WriteListEnd (out);
    } catch (IOException e) {
      Util.P("Cannot write Group_s: ");
      throw e;
    }
  }


  /**
   * Appends to the current elements without clearing them first.
   */
  public void SerializeFrom(InputBswEvent in) throws IOException, EOFException {
    try {
      DelphiReader.ReadListBegin(in);
      while (!DelphiReader.EndOfList(in)) {
        Group_s gi = new Group_s();
        gi.SerializeFrom(in);
        this.addElement(gi);
      }
      DelphiReader.ReadListEnd (in);
    } catch (EOFException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    }
  }
}
