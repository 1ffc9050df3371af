// Stand-in for the maker's library (JavaGraphicUtils.awt): written from its callers in BraleTor.
package JavaGraphicUtils.awt;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * A label followed by a field (its own JTextField, or the component given). By default the
 * component fills the space right of the label; CLEAN keeps it at its own size, EMPTYPANEL keeps
 * it at its own size with an empty panel taking the rest.
 */
public class LblTF extends JPanel {
    public static final int CLEAN = 1;
    public static final int EMPTYPANEL = 2;
    private static FileDialog fileDialog;

    private final JLabel label;
    private final JComponent comp;
    private final JComponent holder;

    public LblTF(String text) {
        this(text, new JTextField(), 0);
    }

    public LblTF(String text, int style) {
        this(text, new JTextField(), style);
    }

    public LblTF(String text, JComponent c) {
        this(text, c, 0);
    }

    public LblTF(String text, JComponent c, int style) {
        super(new BorderLayout(5, 0));
        label = new JLabel(text);
        comp = c;
        if (style == CLEAN) {
            holder = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            holder.add(c);
        } else if (style == EMPTYPANEL) {
            holder = new JPanel(new BorderLayout());
            holder.add(c, BorderLayout.WEST);
            holder.add(new JPanel(), BorderLayout.CENTER);
        } else
            holder = c;
        add(label, BorderLayout.WEST);
        add(holder, BorderLayout.CENTER);
    }

    /** Keeps the program frame's shared file dialog. */
    public static void createFileDialog(Frame f) {
        fileDialog = new FileDialog(f);
    }

    /** Preferred widths of the label and of the field part. */
    public void setNewWidth(int labelWidth, int fieldWidth) {
        label.setPreferredSize(new Dimension(labelWidth, label.getPreferredSize().height));
        holder.setPreferredSize(new Dimension(fieldWidth, holder.getPreferredSize().height));
        revalidate();
    }

    /** The text of the field or spinner, or the selected item of a combo box. */
    public String getText() {
        if (comp instanceof JTextComponent)
            return ((JTextComponent) comp).getText();
        if (comp instanceof MyNumericSpinner)
            return ((MyNumericSpinner) comp).text();
        if (comp instanceof JComboBox) {
            Object o = ((JComboBox) comp).getSelectedItem();
            return o == null ? "" : o.toString();
        }
        return "";
    }

    public void setText(String text) {
        if (comp instanceof JTextComponent)
            ((JTextComponent) comp).setText(text);
        else if (comp instanceof MyNumericSpinner)
            ((MyNumericSpinner) comp).setText(text);
        else if (comp instanceof JComboBox) {
            JComboBox cb = (JComboBox) comp;
            for (int i = 0; i < cb.getItemCount(); i++)
                if (String.valueOf(cb.getItemAt(i)).equals(text)) {
                    cb.setSelectedIndex(i);
                    return;
                }
            cb.setSelectedItem(text);
        }
    }

    public void setText(int value) {
        if (comp instanceof MyNumericSpinner)
            ((MyNumericSpinner) comp).setText(value);
        else
            setText(String.valueOf(value));
    }

    public JComponent getTextComponent() {
        return comp;
    }

    public void setEnabled(boolean b) {
        super.setEnabled(b);
        label.setEnabled(b);
        comp.setEnabled(b);
    }
}
