// Stand-in for the maker's library (JavaUtils.io): written from its callers in BraleTor.
// The native library it wraps is not on these machines, so it never connects.
package JavaUtils.io;

/** A link through the local native event library; without it, never connected. */
public class BswDLLConnection extends GenConnection {
    public BswDLLConnection(String tname, String qname) {
        try {
            System.loadLibrary("BswDLLConnection");
        } catch (Throwable t) {
            System.out.println("BswDLLConnection " + tname + "/" + qname + ": " + t);
        }
    }
}
