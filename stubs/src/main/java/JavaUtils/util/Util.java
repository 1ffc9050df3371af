// Stand-in for the maker's library (JavaUtils.util): written from its callers in BraleTor.
package JavaUtils.util;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;

/** Console output and small geometry/string helpers. */
public class Util {
    public static void P(String s) {
        System.out.println(s);
    }

    public static void P(Object o) {
        System.out.println(o);
    }

    public static void P() {
        System.out.println();
    }

    /** Prints without a line end (progress output). */
    public static void p(String s) {
        System.out.print(s);
        System.out.flush();
    }

    public static void PEx(String s) {
        System.err.println(s);
    }

    public static void PS(Exception e) {
        e.printStackTrace();
    }

    /** "(x,y)"; a not yet set point gives "null". */
    public static String makePointStr(Point p) {
        return p == null ? "null" : "(" + p.x + "," + p.y + ")";
    }

    public static String toStr(Point p) {
        return makePointStr(p);
    }

    /** "(w x h)". */
    public static String toStr(Dimension d) {
        return d == null ? "null" : "(" + d.width + " x " + d.height + ")";
    }

    public static double getDistance(Point a, Point b) {
        return a.distance(b);
    }

    /** The container itself or its nearest ancestor that is a Frame; null if none. */
    public static Frame getParentFrame(Container c) {
        for (Container p = c; p != null; p = p.getParent())
            if (p instanceof Frame)
                return (Frame) p;
        return null;
    }

    /** Splits s on sep; empty fields (also leading and trailing ones) are kept. */
    public static String[] String2StringArray(String s, char sep) {
        java.util.ArrayList<String> parts = new java.util.ArrayList<>();
        int start = 0;
        for (int i = s.indexOf(sep); i >= 0; i = s.indexOf(sep, start)) {
            parts.add(s.substring(start, i));
            start = i + 1;
        }
        parts.add(s.substring(start));
        return parts.toArray(new String[0]);
    }

    /** Draws a small eight-ray star of half-size size centred on p. */
    public static void paintStar(Graphics g, Point p, Color c, int size) {
        Color old = g.getColor();
        g.setColor(c);
        g.drawLine(p.x - size, p.y, p.x + size, p.y);
        g.drawLine(p.x, p.y - size, p.x, p.y + size);
        int d = size * 2 / 3;
        g.drawLine(p.x - d, p.y - d, p.x + d, p.y + d);
        g.drawLine(p.x - d, p.y + d, p.x + d, p.y - d);
        g.setColor(old);
    }
}
