// Stand-in for the maker's library (JavaUtils.struct): written from its callers in BraleTor.
package JavaUtils.struct;

import java.io.Serializable;

/** Action type and id; the drag-and-drop payload. */
public class TypeID_s implements Serializable {
    public int type;
    public int id;

    public TypeID_s(byte type, int id) {
        this.type = type;
        this.id = id;
    }

    public String toString() {
        return "TypeID_s[type=" + type + ",id=" + id + "]";
    }
}
