// Stand-in for the maker's library (JavaUtils.io): written from its callers in BraleTor.
package JavaUtils.io;

/** A link that carries events; this base carries none. */
public class GenConnection {
    /** Logs every event sent and received. */
    public static boolean debug = false;

    public boolean isConnected() {
        return false;
    }

    /** Sends one event as it goes on the wire; 0 on success. */
    public int send(byte[] frame) {
        return -1;
    }
}
