// Stand-in for the maker's library (JavaUtils.event): written from its callers in BraleTor.
package JavaUtils.event;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import JavaUtils.util.Int;

/** An event as received: the header (see OutputBswEvent), then the body read in order. */
public class InputBswEvent {
    final byte kind;
    private final int opCode, facility, sid, method;
    private final ByteBuffer buf;

    /** data is the event without its length prefix. */
    InputBswEvent(byte[] data) {
        buf = ByteBuffer.wrap(data);
        kind = buf.get();
        opCode = buf.getInt();
        facility = buf.getInt();
        sid = buf.getInt();
        method = buf.get() & 0xFF;
        buf.position(buf.position() + 16);      // the queue ids and infos
    }

    public int getOpCode() {
        return opCode;
    }

    public int getMethod() {
        return method;
    }

    public int getSid() {
        return sid;
    }

    public int getFacility() {
        return facility;
    }

    private void need(int n) throws EOFException {
        if (buf.remaining() < n)
            throw new EOFException("event body ends: " + n + " bytes wanted, " + buf.remaining() + " left");
    }

    public int readInt() throws IOException {
        need(4);
        return buf.getInt();
    }

    public short readShort() throws IOException {
        need(2);
        return buf.getShort();
    }

    public boolean readBoolean() throws IOException {
        need(1);
        return buf.get() != 0;
    }

    public String readString() throws IOException {
        return new String(readBytes(readInt()), StandardCharsets.UTF_8);
    }

    /** n single-byte chars, as sent NUL-padded. */
    public char[] readCharArray(int n) throws IOException {
        byte[] b = readBytes(n);
        char[] c = new char[n];
        for (int i = 0; i < n; i++)
            c[i] = (char) (b[i] & 0xFF);
        return c;
    }

    public int read(byte[] b, int off, int len) throws IOException {
        need(len);
        buf.get(b, off, len);
        return len;
    }

    public int[] read_V_UL() throws IOException {
        int[] v = new int[readInt()];
        for (int i = 0; i < v.length; i++)
            v[i] = readInt();
        return v;
    }

    public short[] read_V_US() throws IOException {
        short[] v = new short[readInt()];
        for (int i = 0; i < v.length; i++)
            v[i] = readShort();
        return v;
    }

    public String[] read_V_STR() throws IOException {
        String[] v = new String[readInt()];
        for (int i = 0; i < v.length; i++)
            v[i] = readString();
        return v;
    }

    /** Rows, each a String[]. */
    public Vector read_VV_STR() throws IOException {
        int rows = readInt();
        Vector v = new Vector(rows);
        for (int i = 0; i < rows; i++)
            v.addElement(read_V_STR());
        return v;
    }

    public Vector readSerVector(Class c) throws IOException {
        Vector v = new Vector();
        readSerVector(c, v);
        return v;
    }

    /** Appends a count of elements of class c, as OutputBswEvent.write(Vector) writes them. */
    public void readSerVector(Class c, Vector v) throws IOException {
        int n = readInt();
        for (int i = 0; i < n; i++) {
            if (c == Int.class) {
                v.addElement(new Int(readInt()));
                continue;
            }
            try {
                BswSerializable o = (BswSerializable) c.getDeclaredConstructor().newInstance();
                o.SerializeFrom(this);
                v.addElement(o);
            } catch (ReflectiveOperationException e) {
                throw new IOException("cannot make " + c.getName() + ": " + e);
            }
        }
    }

    byte[] readBytes(int n) throws IOException {
        if (n < 0)
            throw new IOException("bad length " + n);
        need(n);
        byte[] b = new byte[n];
        buf.get(b);
        return b;
    }

    int readByte() throws IOException {
        need(1);
        return buf.get();
    }

    int peekByte() throws IOException {
        need(1);
        return buf.get(buf.position());
    }

    /** A little-endian value of n bytes, sign-extended. */
    int readLittle(int n) throws IOException {
        need(n);
        ByteBuffer b = buf.slice().order(ByteOrder.LITTLE_ENDIAN);
        buf.position(buf.position() + n);
        return n == 1 ? b.get() : n == 2 ? b.getShort() : b.getInt();
    }
}
