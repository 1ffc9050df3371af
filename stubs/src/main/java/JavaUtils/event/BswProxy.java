// Stand-in for the maker's library (JavaUtils.event): written from its callers in BraleTor.
package JavaUtils.event;

import java.io.IOException;
import java.util.Hashtable;

import JavaUtils.io.GenConnection;
import JavaUtils.struct.BswServiceAddr_s;

/** Sends events to one service (facility, sid) over a connection. */
public class BswProxy {
    /** The session request that asks for a service's address (body: facility, sid), and its answer. */
    static final int ADDR_REQ = 0x6F0100F0, ADDR_RES = 0x632000F0;

    private static final Hashtable<String, BswServiceAddr_s> known = new Hashtable<>();

    private final GenConnection conn;
    private final int fac, sid;
    private final BswServiceAddr_s addr;

    public BswProxy(GenConnection conn, int fac, int sid) {
        this.conn = conn;
        this.fac = fac;
        this.sid = sid;
        this.addr = null;
    }

    public BswProxy(GenConnection conn, BswServiceAddr_s addr) {
        this.conn = conn;
        this.fac = addr.facility;
        this.sid = addr.sid;
        this.addr = addr;
    }

    public OutputBswEvent createOutputBswEvent(byte method) {
        return new OutputBswEvent(fac, sid, method, 0, 0, 0, 0);
    }

    /** 0 when the event went out. */
    public int sendBswEvent(OutputBswEvent e) {
        try {
            return conn.send(e.frame());
        } catch (IOException x) {
            return -1;
        }
    }

    /** The address the server gave for this service, or null while it is unknown. */
    public BswServiceAddr_s getServiceAddress() {
        return addr != null ? addr : known.get(fac + "/" + sid);
    }

    /** Waits up to ms for the address; true when it is known. */
    public boolean waitToServiceAddr(int ms) {
        long end = System.currentTimeMillis() + ms;
        synchronized (known) {
            long left;
            while (getServiceAddress() == null && (left = end - System.currentTimeMillis()) > 0) {
                try {
                    known.wait(left);
                } catch (InterruptedException e) {
                    return false;
                }
            }
        }
        return getServiceAddress() != null;
    }

    /** Asks the server for this service's address; info goes out as the request's destInfo. */
    public void eosFindServiceAddr(int info) {
        try {
            OutputBswEvent e = new OutputBswEvent(ADDR_REQ, 0, info, 0, 0, true);
            e.write(fac);
            e.write(sid);
            sendBswEvent(e);
        } catch (IOException x) {
            System.out.println("eosFindServiceAddr: " + x);
        }
    }

    static void learnAddress(InputBswEvent e) {
        try {
            BswServiceAddr_s a = new BswServiceAddr_s();
            a.facility = e.readInt();
            a.sid = e.readInt();
            synchronized (known) {
                known.put(a.facility + "/" + a.sid, a);
                known.notifyAll();
            }
        } catch (IOException x) {
            System.out.println("bad service address answer: " + x);
        }
    }
}
