/*
 * Row of a label, a read-only text field and Browse/Clear buttons for picking a file path. Browse
 * drives the shared IR.brwsFileDialog, passing it the current text and this row's extension
 * filter, and writes the chosen path back only if the dialog reports OK. Clear empties the field,
 * and callers read the path with getText.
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

/***************************************************************************
 *  	Panel for file selection:                                          *
 * Composed from:                                                          *
 * 1. Label.                                                               *
 * 2. Text field.                                                          *
 * 3. Browse button.                                                       *
 * 4. Clear button.                                                        *
 *                                                                         *
 **************************************************************************/

public class LblFile extends JPanel {

  static Font BUT_FONT = new Font("Arial",Font.BOLD,9);
  /**
   * Static, so each constructor given a map drive overwrites it for every instance.
   */
  static String ServerDrive = "";
  /**
   * Stays -1 for rows built with the label-only constructor; the two-argument constructor uses the
   * WAV filter.
   */
  int FileExtFilter = -1;

  JTextField textComp;
  JLabel lbl = new JLabel();

  FlatButton BrwsButton;
  FlatButton ClrButton;

  public LblFile(String lbltxt, String mapDrive) {
    this(lbltxt);
    ServerDrive = mapDrive;
    FileExtFilter = TheFileFilter.WAV;
  } // Constructor.

    public LblFile(String lbltxt, String mapDrive, int ExtFilter) {
    this(lbltxt);
    ServerDrive = mapDrive;
    FileExtFilter = ExtFilter;
  } // Constructor.

  public LblFile(String lbltxt) {

    textComp = new JTextField("");
    // Not editable, so the path changes only through the buttons or setText.
    textComp.setEditable(false);

    setLayout(new BorderLayout(3,3));
    lbl.setText(lbltxt);
    add("West",lbl);
    add("Center",textComp);

    BrwsButton = new FlatButton("...");
    BrwsButton.setPaintLineBorder(true);
    BrwsButton.setFont(BUT_FONT);
    BrwsButton.setMargin(new Insets(1,1,1,1));
    BrwsButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          IR.brwsFileDialog.BrowserPath = getText();
          IR.brwsFileDialog.setFileExt(FileExtFilter);
          IR.brwsFileDialog.setVisible(true);
          // The dialog's isOk decides whether the field is replaced; a cancelled browse keeps the
          // old path.
          setText(IR.brwsFileDialog.GetFileLocalPath(),IR.brwsFileDialog.isOk);
          textComp.requestFocus();
        }
      }
    );

      ClrButton = new FlatButton("Clear");
      ClrButton.setPaintLineBorder(true);
      ClrButton.setFont(BUT_FONT);
      ClrButton.setMargin(new Insets(1,1,1,1));
      ClrButton.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                  setText("",true);
              }
          }
      );

    JPanel BtnsPanel = new JPanel();
      BtnsPanel.setLayout(new BorderLayout(1,1));
      BtnsPanel.add("West",BrwsButton);
      BtnsPanel.add("East",ClrButton);
    add("East",BtnsPanel);

  }

  public void setNewWidth(int lblW, int txtW) {
      int h = textComp.getPreferredSize().height;
      // Preferred width is label plus field plus 20, e.g. 160 and 260 give 440; the height comes
      // from the text field.
      setPreferredSize(new Dimension(lblW+txtW+20,h));
      lbl.setPreferredSize(new Dimension(lblW,h));
      textComp.setPreferredSize(new Dimension(txtW,h));
      revalidate();
  }

  /**
   * JPanel does not pass its enabled state to its children, so each part is set explicitly.
   */
  public void setEnabled(boolean isEnable) {
      super.setEnabled(isEnable);
      lbl.setEnabled(isEnable);
      textComp.setEnabled(isEnable);
      BrwsButton.setEnabled(isEnable);
      ClrButton.setEnabled(isEnable);
  }

  /**
   * Browse passes the dialog's OK flag here, while Clear passes true so it always applies.
   */
  public void setText(String text, boolean isOk) {
      if (isOk) {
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

  /**
   * Parses the field's own text; empty or non-numeric text gives -1.
   */
  public int getIntText(String text) {
      try {
          return Integer.parseInt(getText());
      } catch (Exception e) {
          return -1;
      }
  }

    public JComponent getTextComponent() {
        return textComp;
    }

    /**
     * For example, a row labelled "prompt:" prints as LT(prompt:).
     */
    public String toString() {
        return ("LT("+lbl.getText()+")");
    }
}
