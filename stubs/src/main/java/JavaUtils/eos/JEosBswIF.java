// Stand-in for the maker's library (JavaUtils.eos): written from its callers in BraleTor.
package JavaUtils.eos;

import JavaUtils.struct.BswServiceAddr_s;

import java.util.HashMap;

/**
 * Front end of JEosBswIF.dll. Queue ids are handed out here, one per queue name (1, 2, 3, ...),
 * so they work without the DLL; the service lookup needs the DLL and fails without it.
 */
public class JEosBswIF {
    private static final boolean loaded = load();
    private static final HashMap<String, Integer> queIds = new HashMap<>();

    private static boolean load() {
        try {
            System.loadLibrary("JEosBswIF");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /** True when JEosBswIF.dll was loaded. */
    public static boolean isValid() {
        return loaded;
    }

    /** The id of the named queue; the same name always gives the same id. */
    public static synchronized int EosGetQueIdByName(String name) {
        Integer id = queIds.get(name);
        if (id == null)
            queIds.put(name, id = queIds.size() + 1);
        return id;
    }

    /** 0 when the address was found and filled into out; -1 here, as there is no DLL lookup. */
    public static int BswFindServiceAddress(int fac, int sid, BswServiceAddr_s out) {
        return -1;
    }
}
