/*
 * Modal confirmation dialog showing a warning icon, multi-line text through MultiLabel and a
 * configurable row of answer buttons. show fills the label, sizes and centres the window, then
 * blocks in setVisible until a button or key calls closeWin. closeWin records the answer in mode
 * and hides the dialog, and show returns that mode. setButtonsView chooses the answers offered and
 * should be called before show.
 */
package BraleTor;

import BraleTor.action.IRImages;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MultiLineConfirmWin extends JDialog implements ActionListener,KeyListener {

    /**
     * Answer codes returned by show and getMode; NONE means no answer was chosen, as after Escape
     * or closing the window.
     */
    public static final int NONE=-1,CANCEL=1,YES=2,NO=3,OK=4;
    public static final int YESALL=5,NOALL=6;
    public static final int GAP=10;

    /**
     * Matches the Yes, No, Cancel row built in the constructor, so setButtonsView(3) leaves the
     * panel untouched until another count is requested.
     */
    int buttNumState = 3;

    MultiLabel label;

    JButton okB;
    JButton yesB;
    JButton yesallB;
    JButton noB;
    JButton noallB;
    JButton cancelB;
    JLabel m_icon;

    JPanel buttpanel = new JPanel();

    JPanel mainPanel;

    int mode = NONE;

    public MultiLineConfirmWin(Frame parent) {

        super(parent, "Confirmation", true);

        getContentPane().setLayout(new BorderLayout());

        label = new MultiLabel();

        cancelB = new javax.swing.JButton("Cancel");
        Insets bi = new Insets(1,1,1,1);
        cancelB.setMargin(bi);
        // OK, Yes and No take Cancel's preferred size so the short labels get the same width; the
        // "to all" buttons keep their own size.
        okB = new JButton("OK") {
            public Dimension getPreferredSize() {
                return cancelB.getPreferredSize();
            }
        };
        yesB = new JButton("Yes") {
            public Dimension getPreferredSize() {
                return cancelB.getPreferredSize();
            }
        };
        yesallB = new JButton("Yes to all");
        noB = new JButton("No") {
            public Dimension getPreferredSize() {
                return cancelB.getPreferredSize();
            }
        };
        noallB = new JButton("No to all");

        okB.setMargin(bi);
        yesB.setMargin(bi);
        yesallB.setMargin(bi);
        noB.setMargin(bi);
        noallB.setMargin(bi);
        okB.addActionListener(this);
        yesB.addActionListener(this);
        yesallB.addActionListener(this);
        noB.addActionListener(this);
        noallB.addActionListener(this);
        cancelB.addActionListener(this);
        // The key listeners sit on the buttons, so the shortcuts work only while one of them has
        // focus.
        okB.addKeyListener(this);
        yesB.addKeyListener(this);
        yesallB.addKeyListener(this);
        noB.addKeyListener(this);
        noallB.addKeyListener(this);
        cancelB.addKeyListener(this);
         //setup and add components
        buttpanel = new JPanel();
        buttpanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        buttpanel.add(yesB);
        buttpanel.add(noB);
        buttpanel.add(cancelB);

        mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        m_icon = new JLabel(IRImages.warningIcon);

        mainPanel.add("West", m_icon);
        mainPanel.add("Center",label);

        getContentPane().add("Center", mainPanel);

        getContentPane().add("South", buttpanel);

    }

    public Dimension getPreferredSize()
    {


		// Places the icon and label side by side and stacks the button row under the label, adding
		// 20 pixels on each axis.
		int newWidth = 20 + (int)(m_icon.getPreferredSize().getWidth()+label.getPreferredSize().getWidth());
        int newHeight = 20 + (int)(buttpanel.getPreferredSize().getHeight()+label.getPreferredSize().getHeight());

        return new Dimension(newWidth, newHeight);


    }

    public Insets getInsets()
    {
		return new java.awt.Insets(20, 5, 10, 5);
	}

    public void setVisible(boolean b) { //if we open up the dialog, reset user response to none...
        if (b) mode=NONE;
        super.setVisible(b);
    }

    public void setText(String text) {
        label.updateLabel(text);
		label.repaint();
    }

    private void closeWin(int m) {
        mode=m;
        setVisible(false);
    }

    /**
     * 5 shows Yes, Yes to all, No, No to all and Cancel. 3 shows Yes, No and Cancel. 2 shows OK and
     * Cancel. Any other value shows OK alone.
     */
    public void setButtonsView(int num_o_butts) {
        // Rebuilds the panel only when the count changes.
        if (buttNumState!=num_o_butts) {
            buttpanel.removeAll();
            if (num_o_butts==5) {
                buttpanel.add(yesB);
                buttpanel.add(yesallB);
                buttpanel.add(noB);
                buttpanel.add(noallB);
                buttpanel.add(cancelB);
            }
            else if (num_o_butts==3) {
                buttpanel.add(yesB);
                buttpanel.add(noB);
                buttpanel.add(cancelB);
            }
            else {
                buttpanel.add(okB);
                if (num_o_butts==2) buttpanel.add(cancelB);
            }
            buttpanel.repaint();
            buttNumState=num_o_butts;
        }

    }

    public int getMode() {
        return mode;
    }

	public void setToken(String token)
	{
		label.setToken(token);

	}

    public int show(String text)
    {
		label.updateLabel(text);

		// Size comes from the label dimensions set by updateLabel plus the icon width; the 35
		// floor covers a button panel with no height yet. Example: label 200x80, icon 32 wide and
		// panel height 0 give 292 by 22+80+35+30 = 167.
		setSize(new Dimension((label.getWidth()+m_icon.getWidth()+60), (22+label.getHeight()+Math.max(buttpanel.getHeight(),35))+30));

        // Centres the dialog on the screen by halving the leftover space on each axis.
        int locX = new Double((getToolkit().getScreenSize().getWidth()-this.getWidth())/2).intValue();
        int locY = new Double((getToolkit().getScreenSize().getHeight()-this.getHeight())/2).intValue();

        this.setLocation(locX,locY);

        // Because the dialog is modal, this call returns only after closeWin hides it, so mode
        // holds the answer on the next line.
        setVisible(true);

        return mode;
    }

    public int show(String text, String token)
    {
        // The token stays set for later calls to show.
        setToken(token);

        return show(text);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource()==cancelB) closeWin(CANCEL);
        else if (e.getSource()==yesB) closeWin(YES);
        else if (e.getSource()==noB) closeWin(NO);
        else if (e.getSource()==noallB) closeWin(NOALL);
        else if (e.getSource()==yesallB) closeWin(YESALL);
        else if (e.getSource()==okB) closeWin(OK);
    }

    public void keyPressed(KeyEvent e) {
        // Y, N and C answer regardless of which buttons setButtonsView shows; Escape closes with
        // NONE rather than CANCEL.
        if (e.getKeyCode()==KeyEvent.VK_ESCAPE) closeWin(NONE);
        else if (e.getKeyCode()==KeyEvent.VK_Y) closeWin(YES);
        else if (e.getKeyCode()==KeyEvent.VK_N) closeWin(NO);
        else if (e.getKeyCode()==KeyEvent.VK_C) closeWin(CANCEL);
    }

    public void keyReleased(KeyEvent e) {}
    public void keyTyped(KeyEvent e) {}
}
