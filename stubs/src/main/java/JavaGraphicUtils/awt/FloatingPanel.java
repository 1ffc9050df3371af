// Stand-in for the maker's library (JavaGraphicUtils.awt): written from its callers in BraleTor.
package JavaGraphicUtils.awt;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A titled panel around a scroll pane. The button on the title bar floats the content out into
 * its own window and docks it back; closing that window docks it back too.
 */
public class FloatingPanel extends JPanel {
    private final JScrollPane content;
    private final Frame owner;
    private final JLabel titleL = new JLabel();
    private JDialog dialog;

    public FloatingPanel(JScrollPane content, Frame owner, String title) {
        super(new BorderLayout());
        this.content = content;
        this.owner = owner;
        JButton floatB = new JButton("^");
        floatB.setMargin(new Insets(0, 3, 0, 3));
        floatB.setToolTipText("Float out / dock");
        floatB.addActionListener(e -> {
            if (dialog == null)
                floatOut();
            else
                dock();
        });
        JPanel bar = new JPanel(new BorderLayout());
        bar.setBorder(BorderFactory.createEtchedBorder());
        bar.add(titleL, BorderLayout.CENTER);
        bar.add(floatB, BorderLayout.EAST);
        add(bar, BorderLayout.NORTH);
        add(content, BorderLayout.CENTER);
        setTitle(title);
    }

    public void setTitle(String title) {
        titleL.setText(title);
        if (dialog != null)
            dialog.setTitle(title);
    }

    private void floatOut() {
        remove(content);
        dialog = new JDialog(owner, titleL.getText(), false);
        dialog.getContentPane().add(content);
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dock();
            }
        });
        dialog.setSize(Math.max(300, content.getWidth()), Math.max(200, content.getHeight()));
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        revalidate();
        repaint();
    }

    private void dock() {
        JDialog d = dialog;
        dialog = null;
        d.dispose();
        add(content, BorderLayout.CENTER);
        revalidate();
        repaint();
    }
}
