// Stand-in for the maker's library (JavaGraphicUtils.awt): written from its callers in BraleTor.
package JavaGraphicUtils.awt;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;

/** Swaps the red and blue channels of an image (the "selected" look of an action icon). */
public class RedBlueFilter extends RGBImageFilter {
    private RedBlueFilter() {
        canFilterIndexColorModel = true;
    }

    public int filterRGB(int x, int y, int rgb) {
        return (rgb & 0xff00ff00) | ((rgb & 0xff) << 16) | ((rgb >> 16) & 0xff);
    }

    public static Image createFilteredImage(Image img) {
        return Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(img.getSource(), new RedBlueFilter()));
    }
}
