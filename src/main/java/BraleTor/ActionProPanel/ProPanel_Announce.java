/*
 * Builds the Swing editor for an announce action: a field chooser and start prompt file on top, a
 * format chooser over a CardLayout deck with one settings card per format, and an end prompt file
 * at the bottom. All construction happens in the constructor, and every component is kept in a
 * public field. Choosing a format switches the deck by looking up the chosen FieldManager.format
 * entry's name, so the card names given to the deck must match those names. The number and money
 * cards also enable or disable their decimal-place spinners as their type combo changes.
 */
package BraleTor.ActionProPanel;

import BraleTor.IR;
import BraleTor.LblFile;
import BraleTor.action.ActionTypes;
import BraleTor.action.FieldManager;
import BraleTor.action.GenderLanguageTable;

import JavaGraphicUtils.awt.Borders;
import JavaGraphicUtils.awt.ChangingComboBox;
import JavaGraphicUtils.awt.LblTF;
import JavaGraphicUtils.awt.MyNumericSpinner;

import JavaUtils.event.MyActionAdapter;
import JavaUtils.util.Util;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ProPanel_Announce extends JPanel {

    /**
     * Identifier handed to FieldManager.SetCPFtoComponent together with FieldCB when the field
     * combo is built.
     */
    private final int MY_CPF_OBJ_ID = 5;

    /**
     * FieldCB is registered with FieldManager in the constructor, and FormatCB's selection decides
     * which card of noteBook is visible.
     */
    public ChangingComboBox FieldCB, FormatCB;
    public LblFile AnnStartFileL;
    public LblFile AnnEndFileL;
    /**
     * p1 holds the field chooser and start file, p2 the format chooser, p3 the bordered deck, and
     * p4 the end file, each with a black line border except p2.
     */
    public JPanel p1, p2, p3, p4;
    /**
     * Deck whose CardLayout shows exactly one of the six noteBookPanels at a time, chosen by the
     * string name each card was added with.
     */
    public JPanel noteBook;
    /**
     * Six card panels in index order number, digit by digit, sequential, date, money, time; the
     * order matches the names given in the constructor.
     */
    public JPanel[] noteBookPanels;
    //NUMBER
    public ChangingComboBox NumberNumberTypeCB;
    public LblFile NumberNegativeFileL;
    public LblFile NumberPositiveFileL;
    public JCheckBox NumberNegativeIsBeforeCKB;
    public JCheckBox NumberPositiveIsBeforeCKB;
    public MyNumericSpinner NumberDecimalPlaceNS;
    public LblTF NumberDecimalPlaceL;
    public JLabel NumberGenderL;
    public JComboBox NumberGenderCB;
    public GenderLanguageTable NumberGenderLanguageTable;
    /**
     * Rows of the number card: p01 type and decimal places, p02 and p025 blank spacer rows, p03
     * negative prompt, p04 positive prompt, stacked in a five-row grid.
     */
    public JPanel p01, p02, p025, p03, p04;
    //DIGIT BY DIGIT
    public LblFile DigitByDigitNegativeFileL;
    public LblFile DigitByDigitPositiveFileL;
    public JCheckBox DigitByDigitNegativeIsBeforeCKB;
    public JCheckBox DigitByDigitPositiveIsBeforeCKB;
    public JComboBox DigitByDigitGenderCB;
    public GenderLanguageTable DigitByDigitGenderLanguageTable;
    /**
     * Rows of the digit-by-digit card; p11, p12 and p125 stay empty so the negative and positive
     * rows land in grid rows four and five, as on the number card.
     */
    public JPanel p11, p12, p125, p13, p14;
    //SEQUENTIAL
    public JComboBox SequentialGenderCB;
    public GenderLanguageTable SequentialGenderLanguageTable;
    public JPanel p21;
    //DATE
    public ChangingComboBox DateDateTypeCB;
    public JCheckBox DateWeekDayCKB;
    public JPanel p31;
    //MONEY
    public ChangingComboBox MoneyNumberTypeCB;
    public ChangingComboBox MoneyCurUnitsGenderCB;
    public ChangingComboBox MoneyCurDecimalGenderCB;
    public LblFile MoneyCurrencyFileL;
    public LblFile MoneyCurrencyDecFileL;
    public LblFile MoneyNegativeFileL;
    public LblFile MoneyPositiveFileL;
    public JCheckBox MoneyNegativeIsBeforeCKB;
    public JCheckBox MoneyPositiveIsBeforeCKB;
    public MyNumericSpinner MoneyDecimalPlaceNS;
    public LblTF MoneyDecimalPlaceL;
    public JLabel MoneyCurUnitsGenderL;
    public JLabel MoneyCurDecimalGenderL;
    public JComboBox MoneyGenderCB;
    public GenderLanguageTable MoneyGenderLanguageTable;
    /**
     * Rows of the money card: p41 type and decimal places, p42 currency units file, p425 subunits
     * file, p43 negative prompt, p44 positive prompt.
     */
    public JPanel p41, p42, p425, p43, p44;
    //TIME
    public ChangingComboBox TimeTimeTypeCB;
    public JPanel p51;

    /**
     * Creates every component in one pass. The listeners read fields such as noteBook and the
     * decimal spinners only when they fire, so those fields can be assigned after the listener is
     * attached.
     */
    public ProPanel_Announce() {

        try {
            //  LAYOUT
            noteBookPanels = new JPanel[6];
            for (int i = 0; i < noteBookPanels.length; i++) {
                noteBookPanels[i] = new JPanel();
                noteBookPanels[i].setLayout(new BorderLayout(2, 2));
            }
            noteBook = new JPanel();
            noteBook.setLayout(new CardLayout());
            // CardLayout.show does nothing for an unknown name, so each name here must equal
            // FieldManager.format[i].name for the index that should show it.
            noteBook.add(noteBookPanels[0], "number");
            noteBook.add(noteBookPanels[1], "digit by digit");
            noteBook.add(noteBookPanels[2], "sequential");
            noteBook.add(noteBookPanels[3], "date");
            noteBook.add(noteBookPanels[4], "money");
            noteBook.add(noteBookPanels[5], "time");

            //FIELD
            FieldCB = new ChangingComboBox();
            // Links FieldCB to FieldManager under MY_CPF_OBJ_ID.
            FieldManager.SetCPFtoComponent(MY_CPF_OBJ_ID, FieldCB);
            LblTF FieldL = new LblTF("announce field:", FieldCB);
            FieldL.setNewWidth(100, 150);

            AnnStartFileL = new LblFile("file to play (start):", IR.MapDrive);
            AnnStartFileL.setNewWidth(100, 250);

            p1 = Borders.createBorderPanel(Borders.blackline, new Insets(5, 5, 5, 5));
            p1.setLayout(new BorderLayout(2, 2));
            // Field chooser sits WEST so it keeps its preferred width, and the start prompt file
            // is placed beneath it.
            JPanel p1North = new JPanel(new BorderLayout(2, 2));
            p1North.add(FieldL, BorderLayout.WEST);
            p1North.add(AnnStartFileL, BorderLayout.SOUTH);
            p1.add(p1North, BorderLayout.NORTH);
            //  FORMAT
            FormatCB = new ChangingComboBox(FieldManager.format);
            // Switches the deck on every selection: picking index 4, for example, shows the card
            // named FieldManager.format[4].name, which is the money card when that name is
            // "money".
            FormatCB.addActionListener(new MyActionAdapter() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    CardLayout cl = (CardLayout) noteBook.getLayout();
                    cl.show(noteBook, FieldManager.format[FormatCB.getSelectedIndex()].name);
                }
            });
            LblTF FormatL = new LblTF("format:", FormatCB);
            FormatL.setNewWidth(60, 100);

            //  NUMBER
            //GENDER CB
            NumberGenderCB = new JComboBox(FieldManager.gender);
            // The gender combo is handed to the table with the number format constant rather than
            // being placed in a panel here.
            NumberGenderLanguageTable = new GenderLanguageTable(ActionTypes.NumberFrmt, NumberGenderCB);
            NumberGenderL = new JLabel("gender:");

            JLabel NumberNumberTypeL = new JLabel("type:");
            NumberNumberTypeCB = new ChangingComboBox(FieldManager.numberAnnounce);
            NumberNumberTypeCB.addActionListener(new MyActionAdapter() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Two separate checks: IntegerNumber disables the decimal spinner and
                    // DecimalNumber enables it. Any other selected index leaves the spinner as it
                    // was.
                    if (NumberNumberTypeCB.getSelectedIndex() == ActionTypes.IntegerNumber) {
                        NumberDecimalPlaceNS.setEnabled(false);
                    }
                    if (NumberNumberTypeCB.getSelectedIndex() == ActionTypes.DecimalNumber) {
                        NumberDecimalPlaceNS.setEnabled(true);
                    }
                }
            });
            NumberDecimalPlaceNS = new MyNumericSpinner(2, 0, 10, 1);
            NumberDecimalPlaceL = new LblTF("decimal places:", NumberDecimalPlaceNS, LblTF.CLEAN);
            NumberDecimalPlaceL.setNewWidth(90, 30);
            //NUMBER
            p01 = new JPanel();
            // With a null layout the children appear only where setBounds puts them. Here the
            // label spans 0 to 30, the type combo 30 to 110, and the decimal-places pair starts at
            // 140, leaving a 30 pixel gap.
            p01.setLayout(null);
            p01.add(NumberNumberTypeL);
            p01.add(NumberNumberTypeCB);
            p01.add(NumberDecimalPlaceL);
            // A plain JPanel without a border has zero insets, so these offsets are the raw
            // coordinates; adding a border later would shift every child by its insets.
            Insets insets = p01.getInsets();
            NumberNumberTypeL.setBounds(insets.left, insets.top, 30, 22);
            NumberNumberTypeCB.setBounds(insets.left + 30, insets.top, 80, 22);
            NumberDecimalPlaceL.setBounds(insets.left + 140, insets.top, 140, 22);
            p02 = new JPanel();
            p02.setLayout(new GridLayout(1, 1, 5, 5));
            // A blank label fills the row so the five-row grid keeps an empty band between the
            // type row and the prompt rows.
            p02.add(new JLabel(""));
            p025 = new JPanel();
            p025.setLayout(new GridLayout(1, 1, 5, 5));
            p025.add(new JLabel(""));
            //NEGATIVE
            NumberNegativeFileL = new LblFile("negative number prompt:", IR.MapDrive);
            NumberNegativeFileL.setNewWidth(150, 150);
            NumberNegativeIsBeforeCKB = new JCheckBox("before number");
            p03 = new JPanel();
            p03.setLayout(null);
            p03.add(NumberNegativeFileL);
            p03.add(NumberNegativeIsBeforeCKB);
            insets = p03.getInsets();
            // The file field is 320 wide and the checkbox starts at 330, leaving a 10 pixel gap;
            // widening the field means moving the checkbox too.
            NumberNegativeFileL.setBounds(insets.left, insets.top, 320, 22);
            NumberNegativeIsBeforeCKB.setBounds(insets.left + 330, insets.top, 100, 22);
            //POSITIVE
            NumberPositiveFileL = new LblFile("positive number prompt:", IR.MapDrive);
            NumberPositiveFileL.setNewWidth(150, 150);
            NumberPositiveIsBeforeCKB = new JCheckBox("after number");
            p04 = new JPanel();
            p04.setLayout(null);
            p04.add(NumberPositiveFileL);
            p04.add(NumberPositiveIsBeforeCKB);
            insets = p04.getInsets();
            NumberPositiveFileL.setBounds(insets.left, insets.top, 320, 22);
            NumberPositiveIsBeforeCKB.setBounds(insets.left + 330, insets.top, 100, 22);

            // GridLayout gives all five rows the same height, so the two blank rows take as much
            // space as the filled ones.
            JPanel p0South = new JPanel(new GridLayout(5, 1, 5, 5));
            p0South.add(p01);
            p0South.add(p02);
            p0South.add(p025);
            p0South.add(p03);
            p0South.add(p04);

            // Gender table on top, row grid filling the rest of the card.
            noteBookPanels[0].add(NumberGenderLanguageTable, BorderLayout.NORTH);
            noteBookPanels[0].add(p0South, BorderLayout.CENTER);

            // DIGIT BY DIGIT
            p11 = new JPanel();
            p11.setLayout(null);
            p12 = new JPanel();
            p12.setLayout(null);
            p125 = new JPanel();
            p125.setLayout(null);

            //GENDER CB
            DigitByDigitGenderCB = new JComboBox(FieldManager.gender);
            DigitByDigitGenderLanguageTable = new GenderLanguageTable(ActionTypes.DigitByDigitFrmt, DigitByDigitGenderCB);

            //NEGATIVE
            DigitByDigitNegativeFileL = new LblFile("negative number prompt:", IR.MapDrive);
            DigitByDigitNegativeFileL.setNewWidth(150, 150);
            DigitByDigitNegativeIsBeforeCKB = new JCheckBox("before number");
            p13 = new JPanel();
            p13.setLayout(null);
            p13.add(DigitByDigitNegativeFileL);
            p13.add(DigitByDigitNegativeIsBeforeCKB);
            insets = p13.getInsets();
            DigitByDigitNegativeFileL.setBounds(insets.left, insets.top, 320, 22);
            DigitByDigitNegativeIsBeforeCKB.setBounds(insets.left + 330, insets.top, 100, 22);
            //POSITIVE
            DigitByDigitPositiveFileL = new LblFile("positive number prompt:", IR.MapDrive);
            DigitByDigitPositiveFileL.setNewWidth(150, 150);
            DigitByDigitPositiveIsBeforeCKB = new JCheckBox("after number");
            p14 = new JPanel();
            p14.setLayout(null);
            p14.add(DigitByDigitPositiveFileL);
            p14.add(DigitByDigitPositiveIsBeforeCKB);
            insets = p14.getInsets();
            DigitByDigitPositiveFileL.setBounds(insets.left, insets.top, 320, 22);
            DigitByDigitPositiveIsBeforeCKB.setBounds(insets.left + 330, insets.top, 100, 22);


            JPanel p1South = new JPanel(new GridLayout(5, 1, 5, 5));
            p1South.add(p11);
            p1South.add(p12);
            p1South.add(p125);
            p1South.add(p13);
            p1South.add(p14);

            noteBookPanels[1].add(DigitByDigitGenderLanguageTable, BorderLayout.NORTH);
            noteBookPanels[1].add(p1South, BorderLayout.CENTER);

            // SEQUENTIAL
            //GENDER TABLE
            SequentialGenderCB = new JComboBox(FieldManager.gender);
            // The sequential card holds only its gender table; there are no prompt or type rows.
            SequentialGenderLanguageTable = new GenderLanguageTable(ActionTypes.SequentialFrmt, SequentialGenderCB);
            noteBookPanels[2].add(SequentialGenderLanguageTable, BorderLayout.NORTH);


            //DATE
            // DATE TYPE
            JLabel DateDateTypeL = new JLabel("announce format:");
            DateDateTypeCB = new ChangingComboBox(FieldManager.announceDate);
            // Inside the null-layout row the bounds set below, 80 by 22, decide the size actually
            // drawn.
            DateDateTypeCB.setPreferredSize(new Dimension(60, 20));
            DateDateTypeCB.addActionListener(new MyActionAdapter() {

                @Override
                public void actionPerformed(ActionEvent e) {
                }
            });
            DateWeekDayCKB = new JCheckBox("week day");

            p31 = new JPanel();
            p31.setLayout(null);
            p31.add(DateDateTypeL);
            p31.add(DateDateTypeCB);
            p31.add(DateWeekDayCKB);
            insets = p31.getInsets();
            // Label 0 to 100, combo from 120, week-day checkbox from 240, each 22 high.
            DateDateTypeL.setBounds(insets.left, insets.top, 100, 22);
            DateDateTypeCB.setBounds(insets.left + 120, insets.top, 80, 22);
            DateWeekDayCKB.setBounds(insets.left + 240, insets.top, 80, 22);

            // Added without a constraint, so BorderLayout places p31 in CENTER.
            noteBookPanels[3].add(p31);

            //MONEY
            //GENDER CB
            MoneyGenderCB = new JComboBox(FieldManager.gender);
            // Same arrangement as the number card, with the money format constant.
            MoneyGenderLanguageTable = new GenderLanguageTable(ActionTypes.MoneyFrmt, MoneyGenderCB);
            //TYPE
            JLabel MoneyNumberTypeL = new JLabel("type:");
            MoneyNumberTypeCB = new ChangingComboBox(FieldManager.numberAnnounce);
            MoneyNumberTypeCB.addActionListener(new MyActionAdapter() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Same rule as the number type combo, applied to the money decimal spinner.
                    if (MoneyNumberTypeCB.getSelectedIndex() == ActionTypes.IntegerNumber) {
                        MoneyDecimalPlaceNS.setEnabled(false);
                    }
                    if (MoneyNumberTypeCB.getSelectedIndex() == ActionTypes.DecimalNumber) {
                        MoneyDecimalPlaceNS.setEnabled(true);
                    }
                }
            });
            MoneyDecimalPlaceNS = new MyNumericSpinner(2, 0, 10, 1);
            MoneyDecimalPlaceL = new LblTF("decimal places:", MoneyDecimalPlaceNS, LblTF.CLEAN);
            MoneyDecimalPlaceL.setNewWidth(90, 60);
            p41 = new JPanel();
            p41.setLayout(null);
            p41.setPreferredSize(new Dimension(450, 22));
            p41.setMinimumSize(new Dimension(500, 22));
            p41.add(MoneyNumberTypeL);
            p41.add(MoneyNumberTypeCB);
            p41.add(MoneyDecimalPlaceL);
            insets = p41.getInsets();
            MoneyNumberTypeL.setBounds(insets.left, insets.top, 30, 22);
            MoneyNumberTypeCB.setBounds(insets.left + 30, insets.top, 80, 22);
            MoneyDecimalPlaceL.setBounds(insets.left + 140, insets.top, 140, 22);
            //UNITS
            MoneyCurrencyFileL = new LblFile("currency units prompt:", IR.MapDrive);
            MoneyCurrencyFileL.setNewWidth(150, 150);
            MoneyCurUnitsGenderCB = new ChangingComboBox(FieldManager.gender);
            MoneyCurUnitsGenderL = new JLabel("gender:");
            p42 = new JPanel();
            p42.setLayout(null);
            p42.add(MoneyCurrencyFileL);
            insets = p42.getInsets();
            // Only the currency file field is placed in this row.
            MoneyCurrencyFileL.setBounds(insets.left, insets.top, 320, 22);
            //DECIMAL
            MoneyCurrencyDecFileL = new LblFile("currency subunits prompt:", IR.MapDrive);
            MoneyCurrencyDecFileL.setNewWidth(150, 150);
            MoneyCurDecimalGenderCB = new ChangingComboBox(FieldManager.gender);
            MoneyCurDecimalGenderL = new JLabel("gender:");
            p425 = new JPanel();
            p425.setLayout(null);
            p425.add(MoneyCurrencyDecFileL);
            insets = p425.getInsets();
            // Subunits prompt row, laid out like the units row above.
            MoneyCurrencyDecFileL.setBounds(insets.left, insets.top, 320, 22);
            //NEGATIVE
            MoneyNegativeFileL = new LblFile("negative number prompt:", IR.MapDrive);
            MoneyNegativeFileL.setNewWidth(150, 150);
            MoneyNegativeIsBeforeCKB = new JCheckBox("before number");
            p43 = new JPanel();
            p43.setLayout(null);
            p43.add(MoneyNegativeFileL);
            p43.add(MoneyNegativeIsBeforeCKB);
            insets = p43.getInsets();
            MoneyNegativeFileL.setBounds(insets.left, insets.top, 320, 22);
            MoneyNegativeIsBeforeCKB.setBounds(insets.left + 330, insets.top, 100, 22);
            //POSITIVE 
            MoneyPositiveFileL = new LblFile("positive number prompt:", IR.MapDrive);
            MoneyPositiveFileL.setNewWidth(150, 150);
            MoneyPositiveIsBeforeCKB = new JCheckBox("after number");
            p44 = new JPanel();
            p44.setLayout(null);
            p44.add(MoneyPositiveFileL);
            p44.add(MoneyPositiveIsBeforeCKB);
            insets = p44.getInsets();
            MoneyPositiveFileL.setBounds(insets.left, insets.top, 320, 22);
            MoneyPositiveIsBeforeCKB.setBounds(insets.left + 330, insets.top, 100, 22);
            // Five equal rows again, so the money card's prompt rows align with the number card's.
            JPanel p4South = new JPanel(new GridLayout(5, 1, 5, 5));
            p4South.add(p41);
            p4South.add(p42);
            p4South.add(p425);
            p4South.add(p43);
            p4South.add(p44);

            noteBookPanels[4].add(MoneyGenderLanguageTable, BorderLayout.NORTH);
            noteBookPanels[4].add(p4South, BorderLayout.CENTER);

            //TIME
            //TIME TYPE
            JLabel TimeTimeTypeL = new JLabel("announce format:");
            TimeTimeTypeCB = new ChangingComboBox(FieldManager.announceTime);
            // As with the date combo, the bounds below, 90 by 22, set the drawn size.
            TimeTimeTypeCB.setPreferredSize(new Dimension(40, 20));
            TimeTimeTypeCB.addActionListener(new MyActionAdapter() {

                @Override
                public void actionPerformed(ActionEvent e) {
                }
            });

            p51 = new JPanel();
            p51.setLayout(null);
            p51.add(TimeTimeTypeL);
            p51.add(TimeTimeTypeCB);
            insets = p51.getInsets();
            TimeTimeTypeL.setBounds(insets.left, insets.top, 100, 22);
            // Combo starts 107 pixels in, just past the 100-wide label.
            TimeTimeTypeCB.setBounds(insets.left + 107, insets.top, 90, 22);
            noteBookPanels[5].add(p51);
            AnnEndFileL = new LblFile("file to play (end):", IR.MapDrive);
            AnnEndFileL.setNewWidth(100, 250);

            // p2 keeps JPanel's default FlowLayout, so the format chooser takes its preferred
            // size.
            p2 = new JPanel();
            p2.add(FormatL);

            p3 = Borders.createBorderPanel(Borders.blackline, new Insets(5, 5, 5, 5));
            // A one-cell grid stretches the deck to fill the bordered panel.
            p3.setLayout(new GridLayout(1, 1, 5, 5));
            p3.add(noteBook);

            p4 = Borders.createBorderPanel(Borders.blackline, new Insets(5, 5, 5, 5));
            // One-cell grid so the end file field fills its bordered panel.
            p4.setLayout(new GridLayout(1, 1, 5, 5));
            p4.add(AnnEndFileL);

            // Each section is placed WEST in its own BorderLayout wrapper so it keeps its
            // preferred width instead of stretching. BrdrPanel4 then stacks the top, middle and
            // bottom sections north, center and south.
            JPanel BrdrPanel1 = new JPanel(new BorderLayout(5, 5));
            JPanel BrdrPanel2 = new JPanel(new BorderLayout(5, 5));
            JPanel BrdrPanel3 = new JPanel(new BorderLayout(5, 5));
            JPanel BrdrPanel4 = new JPanel(new BorderLayout(5, 5));
            BrdrPanel1.add(p1, BorderLayout.WEST);
            BrdrPanel2.add(p2, BorderLayout.WEST);
            BrdrPanel2.add(p3, BorderLayout.SOUTH);
            BrdrPanel3.add(p4, BorderLayout.WEST);
            BrdrPanel4.add(BrdrPanel1, BorderLayout.NORTH);
            BrdrPanel4.add(BrdrPanel2, BorderLayout.CENTER);
            BrdrPanel4.add(BrdrPanel3, BorderLayout.SOUTH);

            // Everything is added to this panel as a single child.
            add(BrdrPanel4);    //end of ANNOUNCE panel

        } catch (Exception e) {
            // Any exception skips the remaining steps, so later components stay null and the panel
            // is only partly built; the exception goes to Util.PS and is not rethrown.
            Util.PS(e);
        }
    }
}
