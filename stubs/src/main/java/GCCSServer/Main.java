// Stands in for the GCCS/EOS-CAC server, which commands call-control machines and so is not rebuilt;
// a plain stand-in that lets the program run.
package GCCSServer;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.ToIntFunction;

import JavaUtils.event.BswProxy;
import JavaUtils.event.BswReply;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.io.BswNETConnection;
import JavaUtils.struct.DBConnInfo_s;
import JavaUtils.struct.PreDefMessage_s;
import JavaUtils.util.Int;

/**
 * The GCCS server stand-in: serves one client connection after another on a TCP port and speaks
 * the program's protocol (EOS handshake and logout, BSW requests 1..15, replies 51..66).
 * Usage: java GCCSServer.Main [port] [data folder]   (defaults 1452 and stubs/data)
 */
public class Main {
    static final int GCCS_FAC = 77, GCCS_SID = 1, SLICE = 8120;

    private static Data data;
    private static final Object lock = new Object();
    private static BswProxy proxy;          // replies go to the connection being served

    /** The server's side of one accepted connection. */
    static class Link extends BswNETConnection {
        private boolean ended;              // no initializer: connectionLost may run inside super()

        Link(Socket s) {
            super(s);
        }

        public synchronized void connectionLost() {
            System.out.println("client disconnected");
            ended = true;
            notifyAll();
        }

        synchronized void awaitEnd() throws InterruptedException {
            while (!ended && isConnected())
                wait(1000);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 1452;
        data = new Data(new File(args.length > 1 ? args[1] : "stubs/data"));
        new BswReply(99, 9) {
            public void handleBswEvent(InputBswEvent e) {
            }

            public void handleEosEvent(InputBswEvent e) {
                try {
                    eos(e);
                } catch (IOException x) {
                    System.out.println("EOS event " + Integer.toHexString(e.getOpCode()) + ": " + x);
                }
            }
        };
        new BswReply(GCCS_FAC, GCCS_SID) {
            public void handleBswEvent(InputBswEvent e) {
                try {
                    request(e);
                } catch (IOException x) {
                    System.out.println("request " + e.getMethod() + ": " + x);
                }
            }

            public void handleEosEvent(InputBswEvent e) {
            }
        };
        try (ServerSocket server = new ServerSocket(port)) {
            System.out.println("GCCS server stand-in on port " + port + ", data " + data.folder);
            while (true) {
                Socket s = server.accept();
                System.out.println("client connected from " + s.getRemoteSocketAddress());
                Link link;
                synchronized (lock) {       // handlers wait here until the proxy is set
                    link = new Link(s);
                    proxy = new BswProxy(link, GCCS_FAC, GCCS_SID);
                }
                link.awaitEnd();
            }
        }
    }

    private static BswProxy proxy() {
        synchronized (lock) {
            return proxy;
        }
    }

    private static void send(OutputBswEvent e) {
        if (proxy().sendBswEvent(e) != 0)
            System.out.println("send failed");
    }

    private static void sendEos(int opCode) {
        send(new OutputBswEvent(opCode, 0, 0, 0, 0, true));
    }

    // ---------------------------------------------------------------- session (EOS) events

    private static void eos(InputBswEvent e) throws IOException {
        int op = e.getOpCode();
        System.out.println("EOS " + Integer.toHexString(op));
        switch (op) {
            case 0x6F0100F0: {                      // service address lookup: the address is the one asked for
                OutputBswEvent r = new OutputBswEvent(0x632000F0, 0, 0, 0, 0, true);
                r.write(e.readInt());
                r.write(e.readInt());
                send(r);
                break;
            }
            case 0x6F010001:                        // first_init_req -> client_cnfrmed_res
                sendEos(0x63200200);
                break;
            case 0x6F010002: {                      // get_user_req -> user_info_res
                OutputBswEvent r = new OutputBswEvent(0x63200300, 0, 0, 0, 0, true);
                r.write(Arrays.copyOf("admin".getBytes(StandardCharsets.US_ASCII), 16));   // login char[16]
                r.write(1);                         // user_id
                for (int i = 0; i < 5; i++)
                    r.write(true);                  // read, insert, delete, update, new permission
                r.write(true);                      // caa
                for (int i = 0; i < 5; i++)
                    r.write(true);                  // execute_sql ... language permission
                r.write((short) 0);                 // trace_level
                r.write((short) 0);                 // gui_trace_level
                r.write(Arrays.copyOf("GCCS server stand-in".getBytes(StandardCharsets.US_ASCII), 32));
                r.write(new byte[32]);
                send(r);
                break;
            }
            case 0x6F010003:                        // init_done_event -> start_event
                sendEos(0x63200500);
                break;
            case 0x6F010004:                        // logout_req -> logout_event
                sendEos(0x63200503);
                break;
            default:
                System.out.println("EOS op code not handled: " + Integer.toHexString(op));
        }
    }

    // ---------------------------------------------------------------- service (BSW) requests

    private static OutputBswEvent reply(int method) {
        return proxy().createOutputBswEvent((byte) method);
    }

    private static void request(InputBswEvent e) throws IOException {
        int m = e.getMethod();
        System.out.println("request " + m);
        switch (m) {
            case 1:                                 // REGISTER_CLIENT
                sendSessionData();
                sendScripts(data.all(false), -1);
                break;
            case 2:                                 // READ_SCRIPT
                int id = e.readInt();
                sendScripts(data.batch(id), id);
                break;
            case 3: {                               // STORE_SCRIPT
                int sid = e.readInt();
                String name = e.readString();
                e.readString();                     // usedServ (always "")
                byte[] body = new byte[e.readInt()];
                e.read(body, 0, body.length);
                data.store(sid, name, body);
                System.out.println("stored script " + sid + " \"" + name + "\", " + body.length + " bytes");
                break;
            }
            case 4:                                 // FINISH_STORE_SCRIPTS: stores are kept at once
                break;
            case 5: {                               // REMOVE_SCRIPT
                int sid = e.readInt();
                data.scripts.remove(sid);
                data.deleteVirtuals(sid);
                OutputBswEvent r = reply(55);
                r.write(sid);
                r.write(true);
                send(r);
                break;
            }
            case 6:                                 // DELETE_VIRTUAL_SCRIPTS
                data.deleteVirtuals(e.readInt());
                break;
            case 7:                                 // UPDATE_DB_CONNECTIONS
                update(e, data.dbConns, DBConnInfo_s.class, DBConnInfo_s::getID);
                sendVector(53, data.dbConns.values());
                break;
            case 8:                                 // EXECUTE_SELECT_TEST
                selectTest(e.readString(), e.readInt());
                break;
            case 9:                                 // UPDATE_PRE_DEF_MESSAGES
                update(e, data.messages, PreDefMessage_s.class, PreDefMessage_s::getID);
                sendVector(60, data.messages.values());
                break;
            case 10:                                // RELOAD_SCRIPTS_NAME_ORDER
            case 11:                                // RELOAD_SCRIPTS_ID_ORDER
                sendScripts(data.all(m == 10), -1);
                break;
            case 12: {                              // READ_MATCH_CPF (cp_object_no is ignored: -1 = all)
                int obj = e.readInt();
                OutputBswEvent r = reply(62);
                r.write(obj);
                r.write(1);                         // version
                r.write(obj >= 1 && obj <= 11 ? data.cpf[obj] : new Vector());
                send(r);
                break;
            }
            case 13: {                              // GET_SCRIPT_REFERENCES
                /* What counts as a reference: the real server names the services that run the
                   script. This stand-in keeps no service assignments, and what a script body says
                   about other scripts is opaque here (the client has checked its loaded copies
                   itself), so nothing it holds refers to a script and the list is empty. */
                OutputBswEvent r = reply(64);
                r.write(e.readInt());
                r.write(0);
                send(r);
                break;
            }
            case 14:                                // GET_FOLDERS_DATA -> 65 (the tree)
            case 15: {                              // GET_FOLDER_DATA -> 66 (one folder's files)
                String folder = e.readString();
                e.readString();                     // filter (always "": the client filters)
                e.readBoolean();                    // include_subDir
                e.readBoolean();                    // get_dirs
                boolean files = e.readBoolean();
                int returnTo = e.readInt();
                sendSlices(m == 14 ? 65 : 66, returnTo, data.folderStream(folder, m == 14, files));
                break;
            }
            default:
                System.out.println("request not handled: " + m);
        }
    }

    /** 51, 52, 53, 54, 60, 61, 63 from the data file and the current lists. */
    private static void sendSessionData() throws IOException {
        List<String[]> uf = data.list("userfield");
        OutputBswEvent r = reply(51);
        writeInts(r, uf, 0);
        writeStrings(r, uf, 1);
        r.write(uf.size());                         // deleted, as V_US
        for (String[] f : uf)
            r.write(Short.parseShort(f[3]));
        r.write(uf.size());                         // types, as V_US
        for (String[] f : uf)
            r.write(Short.parseShort(f[2]));
        send(r);
        sendIdNames(52, "service");
        sendVector(53, data.dbConns.values());
        sendIdNames(54, "group");
        sendVector(60, data.messages.values());
        sendIdNames(61, "ivrapp");
        List<String[]> lang = data.list("language");
        r = reply(63);
        writeInts(r, lang, 0);
        writeStrings(r, lang, 1);
        writeInts(r, lang, 2);
        send(r);
    }

    private static void sendIdNames(int method, String kind) throws IOException {
        OutputBswEvent r = reply(method);
        writeInts(r, data.list(kind), 0);
        writeStrings(r, data.list(kind), 1);
        send(r);
    }

    /** V_UL of column col. */
    private static void writeInts(OutputBswEvent r, List<String[]> rows, int col) throws IOException {
        r.write(rows.size());
        for (String[] f : rows)
            r.write(Integer.parseInt(f[col]));
    }

    /** V_STR of column col. */
    private static void writeStrings(OutputBswEvent r, List<String[]> rows, int col) throws IOException {
        r.write(rows.size());
        for (String[] f : rows)
            r.write(f[col]);
    }

    private static void sendVector(int method, Collection<?> items) throws IOException {
        OutputBswEvent r = reply(method);
        r.write(new Vector<>(items));
        send(r);
    }

    /** One 58 per id (bool, id, version, body as stored), then 59(finishId). */
    private static void sendScripts(List<Integer> ids, int finishId) throws IOException {
        for (int id : ids) {
            OutputBswEvent r = reply(58);
            r.write(true);
            r.write(id);
            r.write(1);                             // version
            r.attach(data.scripts.get(id).body);
            send(r);
        }
        OutputBswEvent r = reply(59);
        r.write(finishId);
        send(r);
    }

    /** Reads deleted ids, updated and new entries, and applies them keeping the client's ids. */
    private static <T> void update(InputBswEvent e, Map<Integer, T> map, Class<T> c, ToIntFunction<T> idOf)
            throws IOException {
        for (Object id : e.readSerVector(Int.class))
            map.remove(((Int) id).getValue());
        for (int i = 0; i < 2; i++)                 // updated, then new
            for (Object o : e.readSerVector(c))
                map.put(idOf.applyAsInt(c.cast(o)), c.cast(o));
    }

    /** Runs sql on the stored connection conn through JDBC: 56 with columns and rows, or 57. */
    private static void selectTest(String sql, int conn) throws IOException {
        DBConnInfo_s c = data.dbConns.get(conn);
        if (c == null) {
            sendError(conn == -1 ? "No DB connection selected." : "Unknown DB connection " + conn + ".");
            return;
        }
        List<String> cols = new ArrayList<>();
        List<String[]> rows = new ArrayList<>();
        DriverManager.setLoginTimeout(c.timeout);
        try (Connection db = DriverManager.getConnection(c.dsn, c.login_name, c.login_pwd);
             Statement st = db.createStatement()) {
            st.setQueryTimeout(c.timeout);
            try (ResultSet rs = st.executeQuery(sql)) {
                ResultSetMetaData md = rs.getMetaData();
                for (int i = 1; i <= md.getColumnCount(); i++)
                    cols.add(md.getColumnLabel(i));
                while (rs.next()) {
                    String[] row = new String[cols.size()];
                    for (int i = 0; i < row.length; i++) {
                        String v = rs.getString(i + 1);
                        row[i] = v == null ? "" : v;
                    }
                    rows.add(row);
                }
            }
        } catch (SQLException x) {
            sendError(x.getMessage());
            return;
        }
        OutputBswEvent r = reply(56);
        r.write(new Vector<>(cols));                // V_STR: write(Vector) writes a count, then each String
        r.write(rows.size());
        for (String[] row : rows)
            r.write(new Vector<>(Arrays.asList(row)));
        send(r);
    }

    private static void sendError(String msg) throws IOException {
        OutputBswEvent r = reply(57);
        r.write(msg == null ? "error" : msg);
        send(r);
    }

    /** return_to, slice no, total slices, 8120 bytes; the last slice padded with zeros. */
    private static void sendSlices(int method, int returnTo, byte[] stream) throws IOException {
        int total = Math.max(1, (stream.length + SLICE - 1) / SLICE);
        for (int i = 0; i < total; i++) {
            OutputBswEvent r = reply(method);
            r.write(returnTo);
            r.write((short) (i + 1));
            r.write((short) total);
            r.write(Arrays.copyOfRange(stream, i * SLICE, (i + 1) * SLICE));
            send(r);
        }
    }
}
