// Stand-in for the maker's library (JavaGraphicUtils.awt): written from its callers in BraleTor.
package JavaGraphicUtils.awt;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal question box with a warning icon. show(msg) blocks until a button is pressed and returns
 * it: 1 Cancel (also closing the window), 2 Yes or OK, 3 No, 5 Yes to all, 6 No to all.
 */
public class DialogBox extends JDialog {
    private static boolean asApplet;

    private final JLabel msgL = new JLabel();
    private final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private final JButton okB = button("OK", 2);
    private final JButton yesB = button("Yes", 2);
    private final JButton noB = button("No", 3);
    private final JButton cancelB = button("Cancel", 1);
    private final JButton yesAllB = button("Yes to all", 5);
    private final JButton noAllB = button("No to all", 6);
    private int result = 1;

    public DialogBox(Frame owner, MyImageIcon icon) {
        super(owner, "Confirmation", true);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        JPanel p = new JPanel(new BorderLayout(10, 0));
        p.setBorder(BorderFactory.createEmptyBorder(15, 10, 5, 15));
        p.add(new JLabel(icon), BorderLayout.WEST);
        p.add(msgL, BorderLayout.CENTER);
        getContentPane().add(p, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setButtonsView(2);
    }

    /** In an applet the box is centred on the screen rather than on its owner frame. */
    public static void setAsApplet() {
        asApplet = true;
    }

    // 1 OK (notices); 2 Yes/No (the default, also the reconnect question); 3 Yes/No/Cancel (delete);
    // 4 Yes/Yes to all/No/No to all (logout save, no Cancel); 5 those four plus Cancel (save question).
    public void setButtonsView(int n) {
        buttons.removeAll();
        if (n == 1) {
            buttons.add(okB);
        } else {
            buttons.add(yesB);
            if (n >= 4)
                buttons.add(yesAllB);
            buttons.add(noB);
            if (n >= 4)
                buttons.add(noAllB);
            if (n == 3 || n >= 5)
                buttons.add(cancelB);
        }
        getRootPane().setDefaultButton((JButton) buttons.getComponent(0));
        buttons.revalidate();
        buttons.repaint();
    }

    public int show(String msg) {
        msgL.setText(msg);
        result = 1;
        pack();
        setLocationRelativeTo(asApplet ? null : getOwner());
        setVisible(true);
        return result;
    }

    private JButton button(String text, int code) {
        JButton b = new JButton(text);
        b.addActionListener(e -> {
            result = code;
            setVisible(false);
        });
        return b;
    }
}
