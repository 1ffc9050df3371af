// Stand-in for the maker's library (JavaUtils.struct): written from its callers in BraleTor.
package JavaUtils.struct;

/** The address of a service: its facility and sid, as the server reports them. */
public class BswServiceAddr_s {
    public int facility;
    public int sid;

    public String toString() {
        return "fac=" + facility + " sid=" + sid;
    }
}
