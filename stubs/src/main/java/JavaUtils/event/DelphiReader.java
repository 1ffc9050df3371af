// Stand-in for the maker's library (JavaUtils.event): written from its callers in BraleTor.
package JavaUtils.event;

import java.io.IOException;

/** Reads what DelphiWriter writes; a value of another type than asked for throws. */
public class DelphiReader {
    public static int ReadInteger(InputBswEvent in) throws IOException {
        int tag = in.readByte();
        switch (tag) {
            case DelphiWriter.INT8:
                return in.readLittle(1);
            case DelphiWriter.INT16:
                return in.readLittle(2);
            case DelphiWriter.INT32:
                return in.readLittle(4);
            default:
                throw new IOException("integer expected, tag " + tag);
        }
    }

    /** The flag is false at every caller; it is not used. */
    public static String ReadString(InputBswEvent in, boolean flag) throws IOException {
        return ReadString(in);
    }

    public static String ReadString(InputBswEvent in) throws IOException {
        int tag = in.readByte();
        if (tag == DelphiWriter.STRING)
            return new String(in.readBytes(in.readByte() & 0xFF));
        if (tag == DelphiWriter.LSTRING)
            return new String(in.readBytes(in.readLittle(4)));
        throw new IOException("string expected, tag " + tag);
    }

    public static boolean ReadBoolean(InputBswEvent in) throws IOException {
        int tag = in.readByte();
        if (tag != DelphiWriter.TRUE && tag != DelphiWriter.FALSE)
            throw new IOException("boolean expected, tag " + tag);
        return tag == DelphiWriter.TRUE;
    }

    public static void ReadListBegin(InputBswEvent in) throws IOException {
        expect(in, DelphiWriter.LIST_BEGIN);
    }

    /** Whether the next value is the list end marker; it is not consumed. */
    public static boolean EndOfList(InputBswEvent in) throws IOException {
        return in.peekByte() == DelphiWriter.LIST_END;
    }

    public static void ReadListEnd(InputBswEvent in) throws IOException {
        expect(in, DelphiWriter.LIST_END);
    }

    private static void expect(InputBswEvent in, int tag) throws IOException {
        int t = in.readByte();
        if (t != tag)
            throw new IOException("tag " + tag + " expected, got " + t);
    }
}
