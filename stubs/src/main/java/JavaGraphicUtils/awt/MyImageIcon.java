// Stand-in for the maker's library (JavaGraphicUtils.awt): written from its callers in BraleTor.
package JavaGraphicUtils.awt;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import javax.swing.ImageIcon;

/** An ImageIcon that can be shown zoomed; the image itself stays at its natural size. */
public class MyImageIcon extends ImageIcon {
    private int zoom = 100;

    public MyImageIcon(Image image, String description) {
        super(image, description);
    }

    /** Sets the zoom in percent of the natural size (100 = natural). */
    public void zoom(int percent) {
        zoom = percent;
    }

    public int getZoom() {
        return zoom;
    }

    /** Width at the current zoom. */
    public int getImageWidth() {
        return getIconWidth();
    }

    public int getIconWidth() {
        return super.getIconWidth() * zoom / 100;
    }

    public int getIconHeight() {
        return super.getIconHeight() * zoom / 100;
    }

    public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
        g.drawImage(getImage(), x, y, getIconWidth(), getIconHeight(),
                    getImageObserver() == null ? c : getImageObserver());
    }
}
