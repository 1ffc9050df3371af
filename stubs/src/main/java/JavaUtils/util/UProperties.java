// Stand-in for the maker's library (JavaUtils.util): written from its callers in BraleTor.
package JavaUtils.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Properties read from a named file, with typed getters. */
public class UProperties extends Properties {
    public UProperties() {
    }

    /** Adds the entries of the file; throws IOException when it cannot be read. */
    public void load(String fileName) throws IOException {
        try (InputStream in = new FileInputStream(fileName)) {
            load(in);
        }
    }

    /** The value as an int, or dflt when missing or not a number. */
    public int getIntProperty(String key, int dflt) {
        String v = getProperty(key);
        try {
            return v == null ? dflt : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** true/false (any case), or dflt when missing or neither. */
    public boolean getBooleanProperty(String key, boolean dflt) {
        String v = getProperty(key);
        if (v == null)
            return dflt;
        v = v.trim();
        if (v.equalsIgnoreCase("true"))
            return true;
        if (v.equalsIgnoreCase("false"))
            return false;
        return dflt;
    }
}
