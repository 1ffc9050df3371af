/*
 * Hashtable mapping each key to a Vector, so several values can collect under one key. The
 * three-argument put appends to the key's Vector and creates it on first use. The int overloads
 * wrap the key in an Int before delegating.
 */
package BraleTor;

import JavaUtils.util.Int;
import JavaUtils.util.Util;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public class VectorHash extends Hashtable implements Serializable {

  public synchronized Object put(
    Object key,
    Object skey,
    Object val) {
    // A null argument is reported through Util.PEx and nothing is stored.
    if (key == null || skey == null || val == null) {
      Util.PEx ("HashHash2 put problem: "
        +" key="+key
        +"  val="+val);
      return null;
    } else {
      boolean isExist = true;
      Vector innerTable = (Vector) super.get( key );
      if (innerTable == null)
      { innerTable = new Vector();
        isExist = false;
      }
      innerTable.add(val);
      // Hashtable holds no null values, so a null get means the key was absent and super.put
      // returns null; this method returns null in every case.
      if (isExist) return null;
      // else:
      return super.put(key, innerTable);
    }
  }

  public synchronized Object put(
  Object key,
  Object val
  )
  {
  // Non-Vector values are refused, which keeps getInnerTable's cast from failing on them.
  if (val instanceof Vector)
  { return super.put(key, (Vector) val);
  } else {
  throw new IllegalArgumentException( "Cannot insert non Hashtable into HashHash");
  }
  }


  public synchronized Vector getInnerTable(int key){
    return getInnerTable( new Int(key) );
  }

  public synchronized Vector getInnerTable(Object key){
    return (Vector) super.get( key );
  }

  public synchronized void printInnerTable(Object key){
    Vector innerTable = getInnerTable(key);
    if (innerTable==null) Util.P(" null");
    else Util.P(innerTable);
  }


  public String toString( Object key ){
        // Throws NullPointerException when the key has no entry.
        return get(key).toString();
  }

  public String toString( int key ){
        return get(key).toString();
  }

  public synchronized Object remove(int key) {
      return remove( new Int(key) );
  }


  public synchronized Object get(int key) {
      return get( new Int(key) );
  }


}
