/*
 * Swing editor panel for a step that reads a number of digits: it lays out prompt files, digit
 * count, retries, timeout, terminating digit and an optional announce section, and keeps their
 * values in the GetDigitAndAnnClass held in m_getDigitAndAnnClass. Data moves between the controls
 * and that object only through getValuesFromControls (controls to object) and setValuesToControls
 * (object to controls). assign, SerializeTo and SerializeFrom touch the object alone. Edits must
 * therefore be pulled with getValuesFromControls before SerializeTo, and values loaded by
 * SerializeFrom or assign appear only after setValuesToControls.
 */
package BraleTor;

import BraleTor.action.FieldManager;
import BraleTor.action.GetDigitAndAnnClass;

import JavaGraphicUtils.awt.Borders;
import JavaGraphicUtils.awt.ChangingComboBox;
import JavaGraphicUtils.awt.LblTF;
import JavaGraphicUtils.awt.MyNumericSpinner;

import JavaUtils.event.InputBswEvent;
import JavaUtils.event.MyActionAdapter;
import JavaUtils.event.OutputBswEvent;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.EOFException;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class GetDigitAndAnnounce extends JPanel {


	/**
	 * Radio-button indexes; getSymbolFromIndex matches the literals 0 and 1, which are the current
	 * values of these two fields.
	 */
	public static int DIGIT_STAR = 0;
	public static int DIGIT_HASH = 1;

	/**
	 * Model behind the panel; values are copied into it from the controls, or out of it to them,
	 * only when asked.
	 */
	GetDigitAndAnnClass	m_getDigitAndAnnClass = new GetDigitAndAnnClass();

    LblFile         promptL = new LblFile("prompt:",IR.MapDrive);
	LblFile 	    timeoutPromptL;
    JCheckBox       varLenghtCKB;
    LblTF           numOfDigitsL;
    JLabel          termDigitLbl;
    JRadioButton    termDigitStarRB;
    JRadioButton    termDigitHashRB;
    LblTF           retryL;
    LblTF           timeoutL;
    JCheckBox       announceCKB;
    LblFile         annPromptL;
    LblFile         annFeedbackPromptL;
    LblTF           annConfirmDigitL;
    ChangingComboBox   annConfirmDigitCB;
    LblTF           annRetryDigitL;
    ChangingComboBox   annRetryDigitCB;

	JPanel			panelA;
	JPanel			panelB;
	JPanel			panelC;
	JPanel			panelD;
	JPanel			panelE;
	JPanel			panelBA;
	JPanel			panelBB;
	JPanel			panelCA;
	JPanel			panelCB;
	JPanel			panelCC;
	JPanel			panelCD;
	
	
    /**
     * When varLenOption is false only the digit-count spinner goes into panelBA; the
     * variable-length checkbox and terminating-digit controls are still built and still read by
     * getValuesFromControls, just never shown.
     */
    public GetDigitAndAnnounce(boolean varLenOption) {

        promptL.setNewWidth(160,260);
		timeoutPromptL = new LblFile("timeout prompt:",IR.MapDrive);
        timeoutPromptL.setNewWidth(160,260);
        varLenghtCKB        = new JCheckBox("Variable length");
        varLenghtCKB        = new JCheckBox("variable length  ",false);
        // Argument order follows MyNumericSpinner as JYearChooser uses it (width, min, max, step):
        // values 0 to 50 in steps of 1, field width 5.
        numOfDigitsL        = new LblTF("   # of digits:",new MyNumericSpinner(5,0,50,1),LblTF.EMPTYPANEL);
        numOfDigitsL.setNewWidth(70,80);
        termDigitLbl        = new JLabel("terminating digit: ");
        termDigitStarRB     = new JRadioButton("*");
        termDigitHashRB     = new JRadioButton("#");
        // Grouping makes the two radio buttons mutually exclusive; neither is selected until
        // setValuesToControls picks one.
        ButtonGroup termDigitGroup = new ButtonGroup();
        termDigitGroup.add(termDigitStarRB);
        termDigitGroup.add(termDigitHashRB);


        // A click re-runs setEnbl; setSelected from code does not fire this listener, which is why
        // setValuesToControls calls setEnbl itself.
        varLenghtCKB.addActionListener(new MyActionAdapter() {
            public void actionPerformed(ActionEvent e) {setEnbl();}});

		retryL              = new LblTF("retry:",new MyNumericSpinner(5,0,50,1),LblTF.EMPTYPANEL);
		retryL.setNewWidth(70,80);
		timeoutL            = new LblTF("timeout(sec):",new MyNumericSpinner(5,0,50,1),LblTF.EMPTYPANEL);
		timeoutL.setNewWidth(80,80);
        announceCKB         = new JCheckBox("announce");
        annPromptL          = new LblFile("prompt:",IR.MapDrive);
        annPromptL.setNewWidth(160,260);
        annFeedbackPromptL  = new LblFile("customer feedback prompt:",IR.MapDrive);
        annFeedbackPromptL.setNewWidth(160,260);
        // Both combo boxes list FieldManager.keysSymbols, and the selected index, not the symbol,
        // is what gets stored.
        annConfirmDigitCB   = new ChangingComboBox(FieldManager.keysSymbols);
        annConfirmDigitL    = new LblTF("confirmation digit:",annConfirmDigitCB);
        annConfirmDigitL.setNewWidth(160,100);
        annRetryDigitCB     = new ChangingComboBox(FieldManager.keysSymbols);
        annRetryDigitL      = new LblTF("retry digit:",annRetryDigitCB);
        annRetryDigitL.setNewWidth(160,100);


		// panelE contains panelD and panelC
		// panelD contains panelA and panelB
		//		Panel A contains the prompt and timeout prompt in a border panel.
		//		Panel B contains # of digits, retry and timeout.
		// Panel C contains announce all.
		panelA = Borders.createBorderPanel(Borders.blackline,new Insets(8,8,8,8));
        panelA.setLayout(new GridLayout(2,1,5,5));
		panelA.add(promptL);
		panelA.add(timeoutPromptL);

		panelBA = new JPanel();
		panelBA.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		if (varLenOption) {
			panelBA.add(varLenghtCKB);
            panelBA.add(numOfDigitsL);
            panelBA.add(termDigitLbl);
            panelBA.add(termDigitStarRB);
            panelBA.add(termDigitHashRB);
		} else {
			panelBA.add(numOfDigitsL);
		}
		panelBB = new JPanel();
		panelBB.setLayout(new GridLayout(1,2,0,0));
		panelBB.add(retryL);
		panelBB.add(timeoutL);

		panelB = Borders.createBorderPanel(Borders.blackline,new Insets(8,8,8,8));
		panelB.setLayout(new GridLayout(2,1,5,5));
		panelB.add(panelBA);
		panelB.add(panelBB);

		panelC = Borders.createBorderPanel(Borders.blackline,new Insets(8,8,8,8));
		panelC.setLayout(new BorderLayout(3,3));
		panelCA = new JPanel();
		panelCA.setLayout(new BorderLayout(3,3));
		panelCA.add(announceCKB,"North");
		panelCA.add(annPromptL,"South");

		panelCB = new JPanel();
		panelCB.setLayout(new BorderLayout(3,3));
		panelCB.add(annConfirmDigitL,"North");
		panelCB.add(annRetryDigitL,"South");

		panelCC = new JPanel();
		panelCC.setLayout(new BorderLayout(3,3));
		panelCC.add(panelCB,"West");

		panelCD = new JPanel();
		panelCD.setLayout(new BorderLayout(3,3));
		panelCD.add(annFeedbackPromptL,"North");
		panelCD.add(panelCC,"South");
		
		panelC.add(panelCA,"North");
		panelC.add(panelCD,"South");



		panelD = new JPanel();
		panelD.setLayout(new BorderLayout(3,3));
		panelD.add(panelA,"North");
		panelD.add(panelB,"South");

		panelE = new JPanel();
		panelE.setLayout(new BorderLayout(3,3));
		panelE.add(panelD,"North");
		panelE.add(panelC,"South");

		setLayout(new BorderLayout(3,3));
		add(panelE,"Center");
    }
    
    
    
    
    
    
	/**
	 * Variable length disables the fixed digit count and enables the terminating-digit choice, and
	 * a fixed length does the reverse. The constructor never calls it, so all these controls start
	 * enabled.
	 */
	public void setEnbl() {
        boolean isSel = varLenghtCKB.isSelected();
		numOfDigitsL.setEnabled(!isSel);
        termDigitLbl.setEnabled(isSel);
        termDigitStarRB.setEnabled(isSel);
        termDigitHashRB.setEnabled(isSel);
	}

	/**
	 * Copies only the model from Source; this panel's controls keep showing their old values until
	 * setValuesToControls runs.
	 */
	public void assign(GetDigitAndAnnounce Source) {
		m_getDigitAndAnnClass.assign(Source.m_getDigitAndAnnClass);
	}

    /**
     * The three numbers are parsed in order inside one try, so a non-numeric entry leaves that
     * field and the ones after it at their previous values; for example, bad text in retry still
     * updates m_num_digit but keeps the old m_retries and m_timeout.
     */
    public void getValuesFromControls() {
        m_getDigitAndAnnClass.m_prompt_file = IR.GetFileNoPrefix(promptL.getText());
        m_getDigitAndAnnClass.m_timeout_file = IR.GetFileNoPrefix(timeoutPromptL.getText());
        m_getDigitAndAnnClass.m_var_num_digits = varLenghtCKB.isSelected();
        try {
	        m_getDigitAndAnnClass.m_num_digit = Integer.parseInt(numOfDigitsL.getText());
	        m_getDigitAndAnnClass.m_retries = Integer.parseInt(retryL.getText());
	        m_getDigitAndAnnClass.m_timeout = Integer.parseInt(timeoutL.getText());
        } catch (Exception e) {}

        // With neither radio button selected, the stored terminating digit is left unchanged.
        if (termDigitStarRB.isSelected()) {
            m_getDigitAndAnnClass.m_terminating_digit = getSymbolFromIndex(DIGIT_STAR);
        } else if (termDigitHashRB.isSelected()) {
            m_getDigitAndAnnClass.m_terminating_digit = getSymbolFromIndex(DIGIT_HASH);
        }

		m_getDigitAndAnnClass.m_announce = announceCKB.isSelected();
        m_getDigitAndAnnClass.m_announce_file = IR.GetFileNoPrefix(annPromptL.getText());
        m_getDigitAndAnnClass.m_announce_feedback_file = IR.GetFileNoPrefix(annFeedbackPromptL.getText());
        // Indexes are stored as they are, so they keep their meaning only while
        // FieldManager.keysSymbols keeps its order.
        m_getDigitAndAnnClass.m_announce_confirm_digit = annConfirmDigitCB.getSelectedIndex();
        m_getDigitAndAnnClass.m_announce_retry_digit = annRetryDigitCB.getSelectedIndex();
    }

    public void setValuesToControls() {
        promptL.setText(IR.AddFilePrefix(m_getDigitAndAnnClass.m_prompt_file));
        timeoutPromptL.setText(IR.AddFilePrefix(m_getDigitAndAnnClass.m_timeout_file));
        varLenghtCKB.setSelected(m_getDigitAndAnnClass.m_var_num_digits);
        numOfDigitsL.setText(m_getDigitAndAnnClass.m_num_digit);
        // A symbol other than the two known ones maps to -1, so neither button is set and any
        // earlier selection remains.
        int indx = getIndexFromSymbol(m_getDigitAndAnnClass.m_terminating_digit);
        if (indx == DIGIT_STAR) {
            termDigitStarRB.setSelected(true);
        } else if (indx == DIGIT_HASH) {
            termDigitHashRB.setSelected(true);
        }
        // Must come after varLenghtCKB is set, because enabling depends on its new state.
        setEnbl();
        retryL.setText(m_getDigitAndAnnClass.m_retries);
        timeoutL.setText(m_getDigitAndAnnClass.m_timeout);
		announceCKB.setSelected(m_getDigitAndAnnClass.m_announce);
        annPromptL.setText(IR.AddFilePrefix(m_getDigitAndAnnClass.m_announce_file));
        annFeedbackPromptL.setText(IR.AddFilePrefix(m_getDigitAndAnnClass.m_announce_feedback_file));
        annConfirmDigitCB.setSelectedIndex(m_getDigitAndAnnClass.m_announce_confirm_digit);
        annRetryDigitCB.setSelectedIndex(m_getDigitAndAnnClass.m_announce_retry_digit);
		
    }

	/**
	 * Fills the model only; call setValuesToControls afterwards to display it.
	 */
	public void SerializeFrom(InputBswEvent in) throws IOException,EOFException {
		m_getDigitAndAnnClass.SerializeFrom(in);
	}

	/**
	 * Writes the model as it stands; call getValuesFromControls first so recent edits are
	 * included.
	 */
	public void SerializeTo(OutputBswEvent out) throws IOException {
		m_getDigitAndAnnClass.SerializeTo(out);
	}

	// Key symbols: 11 is '*', 10 is '#'.
	public int getSymbolFromIndex(int Index) {
		switch (Index) {
			case 0: return 11;
			case 1: return 10;
			default: return -1;
		}
	}

	/**
	 * Inverse of getSymbolFromIndex; any unknown symbol gives -1.
	 */
	public int getIndexFromSymbol(int Symbol) {
		switch (Symbol) {
			case 11: return DIGIT_STAR;
			case 10: return DIGIT_HASH;
			default: return -1;
		}
	}
}
