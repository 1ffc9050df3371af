// Stand-in for the maker's library (JavaUtils.util): written from its callers in BraleTor.
package JavaUtils.util;

import java.util.Collections;
import java.util.Enumeration;
import java.util.TreeMap;

/** An int-keyed map in key order. */
public class BinarySearchTree {
    private final TreeMap<Integer, Object> map = new TreeMap<>();

    BinarySearchTree() {
    }

    synchronized void put(int key, Object val) {
        map.put(key, val);
    }

    /** The value, or null if absent. */
    public synchronized Object get(int key) {
        return map.get(key);
    }

    /** The values in ascending key order. */
    public synchronized Enumeration elements() {
        return Collections.enumeration(new java.util.ArrayList<>(map.values()));
    }
}
