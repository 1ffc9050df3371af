// Stand-in for the maker's library (JavaUtils.struct): written from its callers in BraleTor.
package JavaUtils.struct;

/** A (number, name) pair, shown by its name. */
public class IName_s {
    public int num;
    public String name;

    public IName_s(int num, String name) {
        this.num = num;
        this.name = name;
    }

    public boolean equals(Object o) {
        if (!(o instanceof IName_s))
            return false;
        IName_s n = (IName_s) o;
        return num == n.num && (name == null ? n.name == null : name.equals(n.name));
    }

    public int hashCode() {
        return num;
    }

    public String toString() {
        return name;
    }
}
