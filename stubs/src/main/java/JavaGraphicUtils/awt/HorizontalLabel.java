// Stand-in for the maker's library (JavaGraphicUtils.awt): written from its callers in BraleTor.
package JavaGraphicUtils.awt;

import java.awt.Graphics;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/** A one-line text label that can report its text width and show a focus rectangle. */
public class HorizontalLabel extends JLabel {
    private boolean paintFocus;

    public HorizontalLabel() {
        super("");
        setPaintFocus(true);
    }

    /** Pixel width of the text in the current font. */
    public int getStringWidth() {
        String t = getText();
        return t == null ? 0 : getFontMetrics(getFont()).stringWidth(t);
    }

    public void setPaintFocus(boolean b) {
        paintFocus = b;
        setFocusable(b);
        repaint();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (paintFocus && hasFocus()) {
            g.setColor(getForeground());
            BasicGraphicsUtils.drawDashedRect(g, 0, 0, getWidth(), getHeight());
        }
    }
}
