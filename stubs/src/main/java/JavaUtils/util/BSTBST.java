// Stand-in for the maker's library (JavaUtils.util): written from its callers in BraleTor.
package JavaUtils.util;

import java.util.Hashtable;

/** A two-level int -> int -> value map; the inner level is a BinarySearchTree. */
public class BSTBST {
    private final Hashtable<Integer, BinarySearchTree> outer = new Hashtable<>();

    public BSTBST() {
    }

    public synchronized void put(int key, int skey, Object val) {
        BinarySearchTree inner = outer.get(key);
        if (inner == null)
            outer.put(key, inner = new BinarySearchTree());
        inner.put(skey, val);
    }

    /** The value, or null if absent. */
    public synchronized Object get(int key, int skey) {
        BinarySearchTree inner = outer.get(key);
        return inner == null ? null : inner.get(skey);
    }

    /** The inner table of key, or null if none. */
    public synchronized BinarySearchTree getInnerTable(int key) {
        return outer.get(key);
    }

    public synchronized void clear() {
        outer.clear();
    }
}
