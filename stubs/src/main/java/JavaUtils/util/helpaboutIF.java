// Stand-in for the maker's library (JavaUtils.util): written from its callers in BraleTor.
package JavaUtils.util;

import javax.swing.JOptionPane;

/** Front end of helpabout.dll. Without the DLL the about text is shown in a message box. */
public class helpaboutIF {
    private static final boolean loaded = load();

    private static boolean load() {
        try {
            System.loadLibrary("helpabout");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /** True when helpabout.dll was loaded. */
    public static boolean isValid() {
        return loaded;
    }

    /** Shows the application name, version and info (the lengths are for the DLL's C side). */
    public static void HAShowHelpAbout(String name, int nameLen, String version, int versionLen,
                                       String info, int infoLen) {
        JOptionPane.showMessageDialog(null, name + "\n" + version + "\n" + info, "About " + name,
            JOptionPane.INFORMATION_MESSAGE);
    }
}
