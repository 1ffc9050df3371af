// Stand-in for the maker's library (JavaUtils.util): written from its callers in BraleTor.
package JavaUtils.util;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;

/** Prints an image on one page, scaled to fit the imageable area. */
public class Printer {
    private final Frame frame;

    public Printer(Frame frame) {
        this.frame = frame;
    }

    /** Asks for the printer in the print dialog, then prints; a failure is shown over the frame. */
    public void print(final Image img) {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(new Printable() {
            public int print(Graphics g, PageFormat pf, int page) {
                int w = img.getWidth(null), h = img.getHeight(null);
                if (page > 0 || w <= 0 || h <= 0)
                    return NO_SUCH_PAGE;
                double scale = Math.min(pf.getImageableWidth() / w, pf.getImageableHeight() / h);
                Graphics2D g2 = (Graphics2D) g;
                g2.translate(pf.getImageableX(), pf.getImageableY());
                g2.drawImage(img, 0, 0, (int) (w * scale), (int) (h * scale), null);
                return PAGE_EXISTS;
            }
        });
        if (!job.printDialog())
            return;
        try {
            job.print();
        } catch (PrinterException e) {
            JOptionPane.showMessageDialog(frame, "Printing failed: " + e.getMessage(), "Print",
                JOptionPane.ERROR_MESSAGE);
        }
    }
}
