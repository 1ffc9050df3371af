// Stand-in for the maker's library (JavaGraphicUtils.awt): written from its callers in BraleTor.
package JavaGraphicUtils.awt;

import java.applet.Applet;
import java.awt.Image;
import java.awt.Toolkit;

/**
 * Loads images from a folder (relative to the working folder, or to the applet's code base).
 * The constructors call load(), which subclasses override to fill their icons.
 */
public class Images {
    private final Applet applet;
    private final String imgDir;

    public Images(String imgDir) {
        this(null, imgDir);
    }

    public Images(Applet applet, String imgDir) {
        this.applet = applet;
        this.imgDir = imgDir;
        load();
    }

    public void load() {
    }

    public MyImageIcon getImageIcon(String file) {
        return new MyImageIcon(getImage(file), file);
    }

    /** A missing file gives an image that never loads (width -1), not an exception. */
    public Image getImage(String file) {
        if (applet != null)
            return applet.getImage(applet.getCodeBase(), imgDir + file);
        return Toolkit.getDefaultToolkit().getImage(imgDir + file);
    }
}
