// Stand-in for the maker's library (JavaUtils.util): written from its callers in BraleTor.
package JavaUtils.util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Reads the primitives OutputBswEvent writes (big-endian; a String is its byte count, then UTF-8). */
public class ERInputStream {
    private final DataInputStream in;

    public ERInputStream(byte[] buf) {
        in = new DataInputStream(new ByteArrayInputStream(buf));
    }

    public int readInt() throws IOException {
        return in.readInt();
    }

    public short readShort() throws IOException {
        return in.readShort();
    }

    public boolean readBoolean() throws IOException {
        return in.readBoolean();
    }

    public String readString() throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }
}
