// Stand-in for the maker's library (JavaUtils.event): written from its callers in BraleTor.
package JavaUtils.event;

import java.io.IOException;

/**
 * Writes values in Delphi's stream format: a tag byte, then the value little-endian.
 * Tags: 0 list end, 1 list begin, 2 int8, 3 int16, 4 int32, 6 string (byte length),
 * 8 false, 9 true, 12 long string (int32 length).
 */
public class DelphiWriter {
    static final int LIST_END = 0, LIST_BEGIN = 1, INT8 = 2, INT16 = 3, INT32 = 4, STRING = 6,
            FALSE = 8, TRUE = 9, LSTRING = 12;

    /** Uses the smallest tag that holds the value. */
    public static void WriteInteger(OutputBswEvent out, int v) throws IOException {
        if (v >= Byte.MIN_VALUE && v <= Byte.MAX_VALUE) {
            out.writeByte(INT8);
            out.writeByte(v);
        } else if (v >= Short.MIN_VALUE && v <= Short.MAX_VALUE) {
            out.writeByte(INT16);
            little(out, v, 2);
        } else {
            out.writeByte(INT32);
            little(out, v, 4);
        }
    }

    public static void WriteString(OutputBswEvent out, byte[] s) throws IOException {
        if (s.length <= 255) {
            out.writeByte(STRING);
            out.writeByte(s.length);
        } else {
            out.writeByte(LSTRING);
            little(out, s.length, 4);
        }
        out.write(s);
    }

    public static void WriteString(OutputBswEvent out, String s) throws IOException {
        WriteString(out, s.getBytes());
    }

    public static void WriteBoolean(OutputBswEvent out, boolean b) throws IOException {
        out.writeByte(b ? TRUE : FALSE);
    }

    public static void WriteListBegin(OutputBswEvent out) throws IOException {
        out.writeByte(LIST_BEGIN);
    }

    public static void WriteListEnd(OutputBswEvent out) throws IOException {
        out.writeByte(LIST_END);
    }

    private static void little(OutputBswEvent out, int v, int n) {
        for (int i = 0; i < n; i++)
            out.writeByte(v >> (8 * i));
    }
}
