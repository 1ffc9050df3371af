// Stand-in for the maker's library (JavaUtils.event): written from its callers in BraleTor.
package JavaUtils.event;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import JavaUtils.util.Int;

/**
 * An event being written: a header and a body of big-endian primitives. On the wire it is
 * int length of the rest | byte kind (0 BSW, 1 EOS) | int opCode | int facility | int sid |
 * byte method | int destQID | int destInfo | int repQID | int repInfo | body.
 */
public class OutputBswEvent {
    static final byte BSW = 0, EOS = 1;

    private final byte kind;
    private final int opCode, facility, sid, destQID, destInfo, repQID, repInfo;
    private final byte method;
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(body);

    /** A service (BSW) event to facility and sid, calling method. */
    public OutputBswEvent(int facility, int sid, byte method, int destQID, int destInfo, int repQID, int repInfo) {
        this(BSW, 0, facility, sid, method, destQID, destInfo, repQID, repInfo);
    }

    /** A session (EOS) event with the given op code; every caller passes true for eos. */
    public OutputBswEvent(int opCode, int destQID, int destInfo, int repQID, int repInfo, boolean eos) {
        this(EOS, opCode, 0, 0, (byte) 0, destQID, destInfo, repQID, repInfo);
    }

    private OutputBswEvent(byte kind, int opCode, int facility, int sid, byte method, int destQID,
                           int destInfo, int repQID, int repInfo) {
        this.kind = kind;
        this.opCode = opCode;
        this.facility = facility;
        this.sid = sid;
        this.method = method;
        this.destQID = destQID;
        this.destInfo = destInfo;
        this.repQID = repQID;
        this.repInfo = repInfo;
    }

    public void write(int v) throws IOException {
        out.writeInt(v);
    }

    public void write(short v) throws IOException {
        out.writeShort(v);
    }

    public void write(boolean v) throws IOException {
        out.writeBoolean(v);
    }

    public void write(String s) throws IOException {
        byte[] b = s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
    }

    /** Raw bytes, no length (used by the server stand-in for stored script bodies and folder slices). */
    public void write(byte[] b) throws IOException {
        out.write(b);
    }

    /** A count, then each element: an Int or Integer as an int, a String, or a struct by its SerializeTo. */
    public void write(Vector v) throws IOException {
        write(v.size());
        for (Object o : v) {
            if (o instanceof Int)
                write(((Int) o).getValue());
            else if (o instanceof Integer)
                write(((Integer) o).intValue());
            else if (o instanceof String)
                write((String) o);
            else
                ((BswSerializable) o).SerializeTo(this);
        }
    }

    /** The body's byte count, without the header. */
    public int getBufferNetoSize() throws IOException {
        return body.size();
    }

    /** Appends the other event's body. */
    public void attach(OutputBswEvent e) throws IOException {
        e.body.writeTo(out);
    }

    void writeByte(int b) {
        body.write(b);
    }

    /** The whole event as it goes on the wire. */
    byte[] frame() throws IOException {
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(f);
        d.writeInt(30 + body.size());
        d.writeByte(kind);
        d.writeInt(opCode);
        d.writeInt(facility);
        d.writeInt(sid);
        d.writeByte(method);
        d.writeInt(destQID);
        d.writeInt(destInfo);
        d.writeInt(repQID);
        d.writeInt(repInfo);
        body.writeTo(d);
        return f.toByteArray();
    }
}
