// Stand-in for the maker's library (JavaGraphicUtils.awt): written from its callers in BraleTor.
package JavaGraphicUtils.awt;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * An integer field with up/down arrows (and the Up/Down keys) stepping by inc within min..max.
 * Action listeners hear of a step or of Enter in the field; focus listeners hear the field's
 * focus changes, with this spinner as the source.
 */
public class MyNumericSpinner extends JPanel {
    private final JTextField field;
    private final JButton up = new BasicArrowButton(SwingConstants.NORTH);
    private final JButton down = new BasicArrowButton(SwingConstants.SOUTH);
    private int min, max;
    private final int inc;

    public MyNumericSpinner(int tfWidth, int min, int max, int inc) {
        super(new BorderLayout());
        this.min = min;
        this.max = max;
        this.inc = inc;
        field = new JTextField(String.valueOf(min), tfWidth);
        field.setHorizontalAlignment(JTextField.RIGHT);
        field.addActionListener(e -> {
            setText(getValue());
            fireAction();
        });
        up.addActionListener(e -> step(this.inc));
        down.addActionListener(e -> step(-this.inc));
        field.getInputMap().put(KeyStroke.getKeyStroke("UP"), "stepUp");
        field.getInputMap().put(KeyStroke.getKeyStroke("DOWN"), "stepDown");
        field.getActionMap().put("stepUp", new AbstractAction() {
            public void actionPerformed(ActionEvent e) { step(MyNumericSpinner.this.inc); }
        });
        field.getActionMap().put("stepDown", new AbstractAction() {
            public void actionPerformed(ActionEvent e) { step(-MyNumericSpinner.this.inc); }
        });
        field.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                FocusEvent ev = new FocusEvent(MyNumericSpinner.this, e.getID(), e.isTemporary());
                for (FocusListener l : getFocusListeners())
                    l.focusGained(ev);
            }

            public void focusLost(FocusEvent e) {
                FocusEvent ev = new FocusEvent(MyNumericSpinner.this, e.getID(), e.isTemporary());
                for (FocusListener l : getFocusListeners())
                    l.focusLost(ev);
            }
        });
        JPanel arrows = new JPanel(new GridLayout(2, 1));
        arrows.add(up);
        arrows.add(down);
        arrows.setPreferredSize(new Dimension(14, field.getPreferredSize().height));
        add(field, BorderLayout.CENTER);
        add(arrows, BorderLayout.EAST);
    }

    public void setText(int value) {
        field.setText(String.valueOf(value));
    }

    /** "" clears the field. */
    public void setText(String text) {
        field.setText(text);
    }

    /** The number in the field, within min..max; min when the field is empty or not a number. */
    public int getValue() {
        try {
            return Math.max(min, Math.min(max, Integer.parseInt(field.getText().trim())));
        } catch (NumberFormatException e) {
            return min;
        }
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void addActionListener(ActionListener l) {
        listenerList.add(ActionListener.class, l);
    }

    public void setEnabled(boolean b) {
        super.setEnabled(b);
        field.setEnabled(b);
        up.setEnabled(b);
        down.setEnabled(b);
    }

    /** The field's text as typed, for LblTF; a number is given within min..max. */
    String text() {
        return field.getText().trim().matches("-?\\d+") ? String.valueOf(getValue()) : field.getText();
    }

    private void step(int d) {
        int old = getValue();
        int v = Math.max(min, Math.min(max, old + d));
        if (v != old || !field.getText().trim().equals(String.valueOf(v))) {
            setText(v);
            fireAction();
        }
    }

    private void fireAction() {
        ActionEvent ev = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "value");
        for (ActionListener l : listenerList.getListeners(ActionListener.class))
            l.actionPerformed(ev);
    }
}
