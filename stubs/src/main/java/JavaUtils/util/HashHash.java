// Stand-in for the maker's library (JavaUtils.util): written from its callers in BraleTor.
package JavaUtils.util;

import java.awt.Point;
import java.util.Hashtable;

/** A two-key map (key, point) -> value, kept as a Hashtable of Hashtables. */
public class HashHash {
    private final Hashtable<Object, Hashtable<Point, Object>> outer = new Hashtable<>();

    public HashHash() {
    }

    public synchronized void put(Object key, Point skey, Object val) {
        Hashtable<Point, Object> inner = outer.get(key);
        if (inner == null)
            outer.put(key, inner = new Hashtable<>());
        inner.put(skey, val);
    }

    /** The value, or null if absent. */
    public synchronized Object get(Object key, Point skey) {
        Hashtable<Point, Object> inner = outer.get(key);
        return inner == null ? null : inner.get(skey);
    }

    public synchronized void clear() {
        outer.clear();
    }
}
