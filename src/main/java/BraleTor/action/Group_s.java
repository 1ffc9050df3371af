/*
 * Value object for a group: an integer id and a name, which are compared, copied and serialized as
 * a pair.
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

public class Group_s implements BswSerializable, Cloneable {
  public Group_s () {
    m_id = 0;
    m_name = "";
  }
  
  public Group_s(int id, String name)
  {
      m_id = id;
      m_name = name;
  }
  
  public void setId (int id)
  {
      m_id = id;
  }
  public void setName (String name)
  {
      m_name = name;
  }
  public int getId ()
  {
      return m_id;
  }
  public String getName ()
  {
      return m_name;
  }

  public boolean equals (Object obj) {
    if (obj == null || !(obj instanceof Group_s))
      return false;

    // Two groups are equal only when both id and name match.
    return m_id == ((Group_s) obj).m_id && m_name.equals(((Group_s) obj).m_name);
  }
  
  public Object clone () {
    return new Group_s(this.m_id,  this.m_name);
  }

  public void assign (Group_s group) {
    this.m_id   = group.m_id;
    this.m_name = group.m_name;
  }

  /**
   * String conversion shows only the name, not the id.
   */
  public String toString() {
      return m_name;
  }

  public void SerializeTo(OutputBswEvent out) throws IOException {
    try {
      DelphiWriter.WriteInteger (out, m_id);
      // The name is written as the bytes from String.getBytes(), which uses the platform default
      // charset. SerializeFrom must read the fields in this same order: id, then name.
      DelphiWriter.WriteString  (out, m_name.getBytes());
    } catch (IOException e) {
      Util.P("Cannot write Group_s: ");
      throw e;
    }
  }
  public void SerializeFrom(InputBswEvent in) throws IOException, EOFException {
    try {
        m_id         = DelphiReader.ReadInteger (in);
        m_name       = DelphiReader.ReadString  (in, false);
    } catch (EOFException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    }
  }
  
  int m_id;
  String m_name;
}
