/*
 * A labelled, read-only folder-path row: a label on the left, an uneditable text field in the
 * centre, and Browse Folder and Clear buttons on the right. Browse opens the folder dialog seeded
 * with the current text and copies the chosen path back only when the dialog's isOk is set, while
 * Clear empties the field. Both buttons go through setText, which writes the text and the tooltip
 * together.
 */
package BraleTor;

import JavaGraphicUtils.awt.FlatButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LblFolder extends JPanel
{
    static Font BUT_FONT=new Font("Arial",Font.BOLD,9);
    /**
     * Static, so it is shared by every instance; each use of the two-argument constructor
     * overwrites it for all of them.
     */
    static String ServerDrive="";
    JLabel lbl=new JLabel();
    JTextField textComp;
    FlatButton BrwsButton, ClrButton;

    public LblFolder(String lbltxt,String mapDrive) {
        this(lbltxt);
        ServerDrive=mapDrive;
    }

    public LblFolder(String lbltxt) {
        textComp=new JTextField("");
        // Read-only, so the path changes only through the dialog, Clear, or setText calls.
        textComp.setEditable(false);
        setLayout(new BorderLayout(3,3));
        lbl.setText(lbltxt);
        add("West",lbl);
        add("Center",textComp);

        BrwsButton=new FlatButton("Browse Folder");
        BrwsButton.setPaintLineBorder(true);
        BrwsButton.setFont(BUT_FONT);
        BrwsButton.setMargin(new Insets(1,1,1,1));
        BrwsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                IR.brwsFolderDialog.BrowserPath=getText();
                IR.brwsFolderDialog.setVisible(true);
                // The path is applied only if the dialog's isOk is true; otherwise the field keeps
                // its previous text.
                setText(IR.brwsFolderDialog.GetFileLocalPath(),IR.brwsFolderDialog.isOk);
                textComp.requestFocus();
            }
        } );
        ClrButton=new FlatButton("Clear");
        ClrButton.setPaintLineBorder(true);
        ClrButton.setFont(BUT_FONT);
        ClrButton.setMargin(new Insets(1,1,1,1));
        ClrButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Passes true, so the empty string is always written, clearing both the text and
                // the tooltip.
                setText("", true);
            }
        } );

        JPanel BtnsPanel=new JPanel();
        BtnsPanel.setLayout(new BorderLayout(1,1));
        BtnsPanel.add("West",BrwsButton);
        BtnsPanel.add("East",ClrButton);
        add("East",BtnsPanel);
    }

    public void setNewWidth(int lblW, int txtW) {
        int h=textComp.getPreferredSize().height;
        // The row is the label width plus the field width plus 20, with height taken from the text
        // field; for example, lblW 80 and txtW 200 give a 300-wide panel.
        setPreferredSize(new Dimension(lblW+txtW+20,h));
        lbl.setPreferredSize(new Dimension(lblW,h));
        textComp.setPreferredSize(new Dimension(txtW,h));
        revalidate();
    }

    public void setEnabled(boolean isEnable) {
        // Disabling a JPanel doesn't disable its children, so each child is set explicitly.
        super.setEnabled(isEnable);
        lbl.setEnabled(isEnable);
        textComp.setEnabled(isEnable);
        BrwsButton.setEnabled(isEnable);
        ClrButton.setEnabled(isEnable);
    }

    public void setText(String text,boolean isOk) {
        if(isOk) {
            textComp.setText(text);
            textComp.setToolTipText(text);
        }
    }
    public void setText(String text) {
        textComp.setText(text);
        textComp.setToolTipText(text);
    }

    public String getText() {
        return textComp.getText();
    }

    public int getIntText(String text) {
        // Parses the field's current text: "42" gives 42, while "" or "4a" fail to parse and yield
        // -1.
        try{return Integer.parseInt(getText());}
        catch(Exception ex){return -1;}
    }

    public JComponent getTextComponent() {return textComp;}

    public String toString() {return "LT("+lbl.getText()+")";}
}
