// Stand-in for the maker's library (JavaUtils.util): written from its callers in BraleTor.
package JavaUtils.util;

import java.util.Hashtable;

/** A Hashtable with int keys, stored as Int. */
public class IHash extends Hashtable {
    public IHash() {
    }

    public Object put(int key, Object val) {
        return put(new Int(key), val);
    }

    public Object get(int key) {
        return get(new Int(key));
    }

    public Object remove(int key) {
        return remove(new Int(key));
    }

    public boolean containsKey(int key) {
        return containsKey(new Int(key));
    }
}
