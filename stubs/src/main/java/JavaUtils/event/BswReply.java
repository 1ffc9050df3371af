// Stand-in for the maker's library (JavaUtils.event): written from its callers in BraleTor.
package JavaUtils.event;

import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;

/**
 * A handler of incoming events, registered for its facility and sid. Each event is delivered
 * once, one at a time and in arrival order, on one dispatch thread: a session (EOS) event to the
 * handler registered for (99, 9), a service event to the one registered for its facility and sid.
 */
public abstract class BswReply {
    private static final Hashtable<String, BswReply> replies = new Hashtable<>();
    private static final ExecutorService dispatcher = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "BswReply dispatch");
        t.setDaemon(true);
        return t;
    });

    public BswReply(int facility, int sid) {
        replies.put(facility + "/" + sid, this);
    }

    public abstract void handleBswEvent(InputBswEvent e);

    public abstract void handleEosEvent(InputBswEvent e);

    /** Takes one event (without its length prefix) from a connection's reading side. */
    public static void receive(byte[] data) {
        InputBswEvent e = new InputBswEvent(data);
        if (e.kind == OutputBswEvent.EOS && e.getOpCode() == BswProxy.ADDR_RES) {
            BswProxy.learnAddress(e);          // at once, so a handler waiting for it is not blocked
            return;
        }
        dispatcher.execute(() -> deliver(e));
    }

    private static void deliver(InputBswEvent e) {
        boolean eos = e.kind == OutputBswEvent.EOS;
        BswReply r = replies.get(eos ? "99/9" : e.getFacility() + "/" + e.getSid());
        if (r == null) {
            System.out.println("no handler for event fac=" + e.getFacility() + " sid=" + e.getSid()
                    + " op=" + Integer.toHexString(e.getOpCode()));
            return;
        }
        try {
            // Not before the Swing work already queued is done, such as the handler that sent the
            // request this answers: its later steps must not overtake the answer.
            SwingUtilities.invokeAndWait(() -> {
            });
            if (eos)
                r.handleEosEvent(e);
            else
                r.handleBswEvent(e);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
