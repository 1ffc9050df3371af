/*
 * Call-property field made of an integer id and a string value; the name comes from FieldManager
 * by id, and serialization writes the id followed by the value.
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

public class CpField implements BswSerializable, KeyPadSymboles {
    int id;
    String value;

    public CpField(int _id) {
        id = _id;
        // Starting from an empty string rather than null lets SerializeTo call value.getBytes() on
        // a new field.
        value="";
    }

    public String getName() {
      return FieldManager.getFieldName(id);
    }

    /**
     * Any value that isn't a number gives -1, which can't be told apart from a stored "-1".
     */
    public int valueAsInt(){
      try{
        return Integer.parseInt(value);
      }catch(Exception e){ }
      return -1;
    }

    public void assign(CpField cpfield){
      if( cpfield != null){
        id = cpfield.id;
        value = cpfield.value;
      }
    }

    /**
     * True only when the ids match and the values are both null or equal strings; a null argument
     * gives false.
     */
    public boolean equal(CpField cpfield){
      if( cpfield != null){
        if( (id == cpfield.id) && (value == cpfield.value || (value != null && value.equals(cpfield.value))))
          return true;
        else return false;
      }else return false;
    }

    public String toString(){
      return new StringBuffer("<")
      .append(id)
      .append(",")
      .append(value)
      .append(">").toString();
    }

    //-----------------------------------
    //  S e r i a l i z a b l e implementation...
    //-----------------------------------
    public void SerializeTo(OutputBswEvent out) throws IOException {
        try {
            DelphiWriter.WriteInteger(out, id);
            // getBytes() encodes with the platform default charset.
            DelphiWriter.WriteString(out, value.getBytes());
        } catch (IOException e) {
            Util.P("Cannot write action: ");
            throw e;
        }
    }
    /**
     * Reads in the same order SerializeTo writes, id then value, overwriting both fields.
     */
    public void SerializeFrom(InputBswEvent in) throws IOException, EOFException {
        try {
            id = DelphiReader.ReadInteger(in);
            value = DelphiReader.ReadString(in, false);
        } catch (EOFException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        }
    }
}
