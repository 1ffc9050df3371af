// Stand-in for the maker's library (JavaUtils.util): written from its callers in BraleTor.
package JavaUtils.util;

/**
 * Base corners (a1,b1) and (a2,b2) of an arrow head whose tip is at (x2,y2), pointing from
 * (x1,y1): h back along the line from the tip, w/2 to each side of it.
 */
public class TwoPoints {
    public int a1, b1, a2, b2;

    public TwoPoints() {
    }

    public void calculate(int x1, int y1, int x2, int y2, int h, int w) {
        double dx = x2 - x1, dy = y2 - y1;
        double len = Math.sqrt(dx * dx + dy * dy);
        if (len == 0) {
            a1 = a2 = x2;
            b1 = b2 = y2;
            return;
        }
        double ux = dx / len, uy = dy / len;      // unit vector along the line
        double bx = x2 - ux * h, by = y2 - uy * h; // centre of the base
        double half = w / 2.0;
        a1 = (int) Math.round(bx - uy * half);
        b1 = (int) Math.round(by + ux * half);
        a2 = (int) Math.round(bx + uy * half);
        b2 = (int) Math.round(by - ux * half);
    }
}
