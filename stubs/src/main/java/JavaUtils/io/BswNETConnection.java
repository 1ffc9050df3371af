// Stand-in for the maker's library (JavaUtils.io): written from its callers in BraleTor.
package JavaUtils.io;

import java.applet.Applet;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import JavaUtils.event.BswReply;

/**
 * A TCP link carrying length-prefixed events. A reading thread hands each event to BswReply;
 * when the link drops it calls connectionLost().
 */
public class BswNETConnection extends GenConnection {
    private final String host;
    private final int port;
    private Socket socket;
    private DataOutputStream out;

    /** Connects to the host the applet came from, on its "port" parameter (default 1452). */
    public BswNETConnection(Applet app) {
        this(app.getCodeBase().getHost(), portOf(app));
    }

    public BswNETConnection(String host, int port) {
        this.host = host;
        this.port = port;
        connect();
    }

    /** The server's side of an accepted link. */
    protected BswNETConnection(Socket s) {
        host = s.getInetAddress().getHostAddress();
        port = s.getPort();
        try {
            start(s);
        } catch (IOException e) {
            System.out.println("BswNETConnection: " + e);
        }
    }

    private static int portOf(Applet app) {
        try {
            return Integer.parseInt(app.getParameter("port"));
        } catch (Exception e) {
            return 1452;
        }
    }

    private boolean connect() {
        try {
            start(new Socket(host, port));
            return true;
        } catch (IOException e) {
            System.out.println("cannot connect to " + host + ":" + port + ": " + e);
            return false;
        }
    }

    private synchronized void start(Socket s) throws IOException {
        DataInputStream in = new DataInputStream(s.getInputStream());
        out = new DataOutputStream(s.getOutputStream());
        socket = s;
        Thread t = new Thread(() -> readLoop(s, in), "BswNETConnection reader");
        t.setDaemon(true);
        t.start();
    }

    private void readLoop(Socket s, DataInputStream in) {
        try {
            while (true) {
                byte[] b = new byte[in.readInt()];
                in.readFully(b);
                if (debug)
                    System.out.println("received " + b.length + " bytes");
                BswReply.receive(b);
            }
        } catch (IOException e) {
            // the link is gone
        }
        synchronized (this) {
            if (socket != s)
                return;                 // closed on purpose by reconnect
            close();
        }
        connectionLost();
    }

    private synchronized void close() {
        try {
            if (socket != null)
                socket.close();
        } catch (IOException e) {
            // already closed
        }
        socket = null;
        out = null;
    }

    public synchronized boolean isConnected() {
        return socket != null;
    }

    public synchronized int send(byte[] frame) {
        if (out == null)
            return -1;
        try {
            out.write(frame);
            out.flush();
            if (debug)
                System.out.println("sent " + frame.length + " bytes");
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Opens a new link to the same host and port; true on success. */
    public boolean reconnect() {
        close();
        return connect();
    }

    /** Called once when the link drops. */
    public void connectionLost() {
        System.out.println("connection to " + host + ":" + port + " lost");
    }
}
