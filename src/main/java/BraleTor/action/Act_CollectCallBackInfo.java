/*
 * Defines a script action that collects callback details in two keypad phases, a destination and a
 * callback time, each with its own prompt files, digit count, retries, timeout and optional
 * confirmation, plus a file to play at the end. The public fields are the model: createProPanel
 * builds a four-tab Swing editor, setValuesToControls copies the fields into its controls and
 * getValuesFromControls copies edits back. assign copies every field between instances, and
 * SerializeTo and SerializeFrom write and read the fields through DelphiWriter and DelphiReader in
 * one fixed order, with the time-phase error prompt present only from schema 6. File names get
 * IR.AddFilePrefix in the controls and the server root path in the stream, and both are stripped
 * again on the way back.
 */
package BraleTor.action;

import BraleTor.IR;
import BraleTor.LblFile;

import JavaGraphicUtils.awt.Borders;
import JavaGraphicUtils.awt.LblTF;
import JavaGraphicUtils.awt.MyNumericSpinner;

import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.MyActionAdapter;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.util.Util;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.io.EOFException;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * KeyPadSymboles supplies KHASH and KSTAR, which must be compile-time constants because
 * getIndexFromSymbol uses them as switch case labels.
 */
public class Act_CollectCallBackInfo extends Act_MainAction implements KeyPadSymboles {

    /**
     * These are radio-button positions, not keypad codes: getSymbolFromIndex turns 0 into KSTAR
     * and 1 into KHASH. Because they are non-final, they can't be switch labels, so
     * getIndexFromSymbol switches on the keypad constants and returns these.
     */
    public static int DIGIT_STAR = 0;
    public static int DIGIT_HASH = 1;
    // Get destination / Get call back time values ////////////////
    public String m_getdest_prompt_file = "";
    public String m_gettime_prompt_file = "";
    public String m_getdest_timeout_file = "";
    public String m_gettime_timeout_file = "";
    public String m_gettime_error_file = "";
    /**
     * No control on this panel edits either field id; they only pass through assign and the
     * stream.
     */
    public int m_getdest_cp_field_id = 0;
    public int m_gettime_cp_filed_id = 0;
    /**
     * 0 means the callback-time radio and 1 the callback-period radio; getValuesFromControls sets
     * m_gettime_num_digits to 5 or 4 along with it.
     */
    public int m_gettime_callback_method = 0;
    /**
     * Start values for the spinners; a later spinner text that doesn't parse as an integer leaves
     * the current value in place.
     */
    public int m_getdest_num_digits = 1;
    public int m_gettime_num_digits = 1;
    public boolean m_getdest_var_num_digits = false;
    /**
     * No control reads or sets the time-phase variable-length flag; it is kept only through assign
     * and serialization.
     */
    public boolean m_gettime_var_num_digits = false;
    public int m_getdest_retries = 2;
    public int m_gettime_retries = 2;
    public int m_getdest_timeout = 10;
    public int m_gettime_timeout = 10;
    public boolean m_getdest_perform_confirmation = false;
    public boolean m_gettime_perform_confirmation = false;
    /**
     * Starts at -1 and has no control here; it is written as a single integer covering both
     * phases.
     */
    public int m_getdest_gettime_announce_lang = -1;
    public String m_getdest_propt_confirm_file = "";
    public String m_gettime_propt_confirm_file = "";
    public String m_getdest_prompt_feedback_file = "";
    public String m_gettime_prompt_feedback_file = "";
    public String m_end_file = "";
    /**
     * Holds the keypad symbol itself (KHASH or KSTAR), not a radio position, so
     * setValuesToControls converts it with getIndexFromSymbol first. The time-phase value has no
     * control and stays KHASH unless assigned or read from a stream.
     */
    public int m_getdest_terminating_digit = KHASH;
    public int m_gettime_terminating_digit = KHASH;
    /**
     * Confirm and retry digits are positions in FieldManager.keysSymbols, the list each matching
     * combo box shows, and are stored and serialized as that index; the defaults 1 and 2 select
     * the list's second and third entries.
     */
    public int m_getdest_confirm_digit = 1;
    public int m_gettime_confirm_digit = 1;
    public int m_getdest_retry_digit = 2;
    public int m_gettime_retry_digit = 2;
    // information properties panel //////////////////////////////
    JTabbedPane ccInfoTabbedPane;
    JPanel GetDestPanel;
    JPanel GetTimePanel;
    JPanel EndingPanel;
    JPanel HangupPanel;

    JScrollPane GetDestSPane;
    JScrollPane GetTimeSPane;
    JScrollPane EndingSPane;
    JScrollPane HangupSPane;

    // Get dest value controls
    ButtonGroup GetDestTermDigitGroup;
    /**
     * Makes the callback-time and callback-period radios mutually exclusive, so that selecting one
     * deselects the other.
     */
    ButtonGroup CallBackTimeGroup;

    LblFile GetDestpromptL;
    LblFile GetDesttimeoutL;
    JCheckBox GetDestVarLenCB;
    JRadioButton GetDestTermDigitStarRB;
    JRadioButton GetDestTermDigitHashRB;
    LblTF GetDestNumDigitsL;
    LblTF GetDestRetriesL;
    LblTF GetDestTimeoutL;
    JCheckBox GetDestPerfConfCB;
    LblFile GetDestPromConfL;
    LblFile GetDestPromFeedbackL;
    JComboBox GetDestConfDigitCB;
    LblTF GetDestConfDigitL;
    JComboBox GetDestRetryDigitCB;
    LblTF GetDestRetryDigitL;
    // Get time value controls
    LblFile GetTimepromptL;
    LblFile GetTimetimeoutL;
    LblFile GetTimeErrorL;
    JCheckBox GetTimePerfConfCB;
    LblFile GetTimePromConfL;
    LblFile GetTimePromFeedbackL;
    JComboBox GetTimeConfDigitCB;
    LblTF GetTimeConfDigitL;
    JComboBox GetTimeRetryDigitCB;
    LblTF GetTimeRetryDigitL;
    JRadioButton GetTimeCBackTimeRB;
    JRadioButton GetTimeCBackPeriodRB;
    LblTF GetTimeRetriesL;
    LblTF GetTimeTimeoutL;
    LblFile EndFileL;
    JLabel HangupLabelL;

    /**
     * Passes the action type and icon to the base, then shows the field defaults.
     * setValuesToControls dereferences every control field, so the controls must already exist
     * when it runs.
     */
    public Act_CollectCallBackInfo(int viewMode, IRMenusIF mIF, ScriptIF sIF) {
        super(COLLECT_CALLBACK_INFO_T, IRImages.collectCBInfo_c, viewMode, mIF, sIF);
        setValuesToControls();
    }

    /**
     * Overwrites every position, weight, fill, padding and anchor setting, so one constraints
     * object can be reused for each panel. GridBagLayout.setConstraints stores a copy, so later
     * edits don't move panels already placed. Cells don't stretch, hug the left edge and get 10
     * pixels of internal padding each way.
     */
    void buildConstraints(GridBagConstraints gbc, int gx, int gy, int gw, int gh, int wx, int wy) {
        gbc.gridx = gx;
        gbc.gridy = gy;
        gbc.gridwidth = gw;
        gbc.gridheight = gh;
        gbc.weightx = wx;
        gbc.weighty = wy;
        gbc.fill = GridBagConstraints.NONE;
        gbc.ipadx = 10;
        gbc.ipady = 10;
        gbc.anchor = GridBagConstraints.WEST;
    }

    @Override
    public Insets getInsets() {
        // Returns a fresh 10-pixel margin on all four sides on each call.
        return new Insets(10, 10, 10, 10);
    }

    /**
     * Maps a radio position to a keypad symbol: 0 (DIGIT_STAR) gives KSTAR, 1 (DIGIT_HASH) gives
     * KHASH, and any other value gives -1. getValuesFromControls uses it to store a symbol for the
     * selected radio.
     */
    public int getSymbolFromIndex(int Index) {
        switch (Index) {
            case 0:
                return KSTAR;// *
            case 1:
                return KHASH;// #
        }
        return -1;
    }

    /**
     * Reverses getSymbolFromIndex: KHASH gives 1 and KSTAR gives 0. Any other stored symbol gives
     * -1, and then setValuesToControls selects no radio.
     */
    public int getIndexFromSymbol(int Symbol) {
        switch (Symbol) {
            case KHASH:
                return DIGIT_HASH;//# 
            case KSTAR:
                return DIGIT_STAR;//*
        } // switch
        return -1;
    }
//////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public Object clone() {
        // Adds nothing to the base clone; copying this class's fields is left to the base
        // implementation.
        return super.clone();
    }

    /**
     * Copies the base state first, then every field of this class from mc. mc must be an
     * Act_CollectCallBackInfo, or the first cast throws ClassCastException. Only the fields
     * change; the controls keep their old contents until setValuesToControls runs.
     */
    @Override
    protected void assign(Act_MainAction mc) {
        super.assign((mc));

        // Fields that no control edits, such as the field ids and the announce language, are
        // copied too, so the copy carries the full record.
        m_getdest_prompt_file = ((Act_CollectCallBackInfo) mc).m_getdest_prompt_file;
        m_gettime_prompt_file = ((Act_CollectCallBackInfo) mc).m_gettime_prompt_file;
        m_getdest_timeout_file = ((Act_CollectCallBackInfo) mc).m_getdest_timeout_file;
        m_gettime_timeout_file = ((Act_CollectCallBackInfo) mc).m_gettime_timeout_file;
        m_gettime_error_file = ((Act_CollectCallBackInfo) mc).m_gettime_error_file;

        m_getdest_cp_field_id = ((Act_CollectCallBackInfo) mc).m_getdest_cp_field_id;
        m_gettime_cp_filed_id = ((Act_CollectCallBackInfo) mc).m_gettime_cp_filed_id;
        m_gettime_callback_method = ((Act_CollectCallBackInfo) mc).m_gettime_callback_method;

        m_getdest_num_digits = ((Act_CollectCallBackInfo) mc).m_getdest_num_digits;
        m_gettime_num_digits = ((Act_CollectCallBackInfo) mc).m_gettime_num_digits;
        m_getdest_var_num_digits = ((Act_CollectCallBackInfo) mc).m_getdest_var_num_digits;
        m_gettime_var_num_digits = ((Act_CollectCallBackInfo) mc).m_gettime_var_num_digits;

        m_getdest_retries = ((Act_CollectCallBackInfo) mc).m_getdest_retries;
        m_gettime_retries = ((Act_CollectCallBackInfo) mc).m_gettime_retries;

        m_getdest_timeout = ((Act_CollectCallBackInfo) mc).m_getdest_timeout;
        m_gettime_timeout = ((Act_CollectCallBackInfo) mc).m_gettime_timeout;

        m_getdest_perform_confirmation = ((Act_CollectCallBackInfo) mc).m_getdest_perform_confirmation;
        m_gettime_perform_confirmation = ((Act_CollectCallBackInfo) mc).m_gettime_perform_confirmation;

        m_getdest_gettime_announce_lang = ((Act_CollectCallBackInfo) mc).m_getdest_gettime_announce_lang;

        m_getdest_propt_confirm_file = ((Act_CollectCallBackInfo) mc).m_getdest_propt_confirm_file;
        m_gettime_propt_confirm_file = ((Act_CollectCallBackInfo) mc).m_gettime_propt_confirm_file;
        m_getdest_prompt_feedback_file = ((Act_CollectCallBackInfo) mc).m_getdest_prompt_feedback_file;
        m_gettime_prompt_feedback_file = ((Act_CollectCallBackInfo) mc).m_gettime_prompt_feedback_file;
        m_end_file = ((Act_CollectCallBackInfo) mc).m_end_file;
        m_getdest_terminating_digit = ((Act_CollectCallBackInfo) mc).m_getdest_terminating_digit;
        m_gettime_terminating_digit = ((Act_CollectCallBackInfo) mc).m_gettime_terminating_digit;
        m_getdest_confirm_digit = ((Act_CollectCallBackInfo) mc).m_getdest_confirm_digit;
        m_gettime_confirm_digit = ((Act_CollectCallBackInfo) mc).m_gettime_confirm_digit;
        m_getdest_retry_digit = ((Act_CollectCallBackInfo) mc).m_getdest_retry_digit;
        m_gettime_retry_digit = ((Act_CollectCallBackInfo) mc).m_gettime_retry_digit;
    }

    /**
     * Builds the four tab cards after the base panel is set up, and attaches most editable
     * controls to the script's value listener through focus and action events. The tabbed pane is
     * added to proPanel last. The only fields read here are the destination's variable-length flag
     * and end digit; setValuesToControls supplies the rest.
     */
    @Override
    public void createProPanel() {
        super.createProPanel();
        JPanel hp;
        // Any exception while building goes to Util.PS instead of leaving the method, so a failure
        // partway leaves later controls null and the tabs not added.
        try {
            ccInfoTabbedPane = new JTabbedPane();
            // The destination and time cards share this one layout and constraints object;
            // constraints are registered per component through setConstraints.
            GridBagLayout gridbag = new GridBagLayout();
            GridBagConstraints constraints = new GridBagConstraints();
            // Create Get Destination Card ///////////////////////////
            GetDestPanel = new JPanel();
            GetDestPanel.setLayout(gridbag);
            GetDestSPane = new JScrollPane(GetDestPanel);
            // Four bordered boxes stacked in the destination card: prompt files, digit entry,
            // retry and timeout, then confirmation.
            JPanel p11 = Borders.createBorderPanel(Borders.blackline, new Insets(5, 5, 5, 5));
            JPanel p12 = Borders.createBorderPanel(Borders.blackline, new Insets(5, 5, 5, 5));
            JPanel p13 = Borders.createBorderPanel(Borders.blackline, new Insets(5, 5, 5, 5));
            JPanel p14 = Borders.createBorderPanel(Borders.blackline, new Insets(5, 5, 5, 5));

            // p12 has three rows (digit count, variable-length checkbox, end-digit row) and p13
            // has two (retries, timeout).
            p11.setLayout(new BorderLayout(0, 0));
            p12.setLayout(new GridLayout(3, 1));
            p13.setLayout(new GridLayout(2, 1, 4, 4));
            p14.setLayout(new BorderLayout(0, 0));
            // Panel p11
            GetDestpromptL = new LblFile("prompt:", IR.MapDrive);
            GetDestpromptL.setNewWidth(100, 250);
            // The value listener is cast to FocusListener here and to ActionListener elsewhere, so
            // the object scriptIF returns must implement both or these casts throw
            // ClassCastException.
            GetDestpromptL.getTextComponent().addFocusListener((FocusListener) super.scriptIF.getValueListener());
            GetDesttimeoutL = new LblFile("timeout prompt:", IR.MapDrive);
            GetDesttimeoutL.setNewWidth(100, 250);
            GetDesttimeoutL.getTextComponent().addFocusListener((FocusListener) super.scriptIF.getValueListener());
            // Panel p12
            GetDestNumDigitsL = new LblTF("# of digits:",
                    new MyNumericSpinner(5, 0, 3600, 1), LblTF.CLEAN);
            ((MyNumericSpinner) GetDestNumDigitsL.getTextComponent()).addActionListener((ActionListener) super.scriptIF.getValueListener());
            GetDestNumDigitsL.getTextComponent().addFocusListener((FocusListener) super.scriptIF.getValueListener());
            GetDestVarLenCB = new JCheckBox("variable number of digits", false);
            GetDestVarLenCB.addActionListener((ActionListener) super.scriptIF.getValueListener());
            GetDestTermDigitStarRB = new JRadioButton("*");
            GetDestTermDigitHashRB = new JRadioButton("#");
            GetDestTermDigitStarRB.addActionListener((ActionListener) super.scriptIF.getValueListener());
            GetDestTermDigitHashRB.addActionListener((ActionListener) super.scriptIF.getValueListener());
            GetDestTermDigitGroup = new ButtonGroup();
            GetDestTermDigitGroup.add(GetDestTermDigitStarRB);
            GetDestTermDigitGroup.add(GetDestTermDigitHashRB);

            // end digit buttons are only usable with a variable number of digits
            GetDestVarLenCB.addActionListener(new MyActionAdapter() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Reads the checkbox at event time, so the end-digit radios follow each click;
                    // the value listener added above receives the same event.
                    boolean isSel = GetDestVarLenCB.isSelected();
                    GetDestTermDigitStarRB.setEnabled(isSel);
                    GetDestTermDigitHashRB.setEnabled(isSel);
                }
            });

            // The starting enabled state is set by hand because setSelected on a checkbox fires no
            // ActionEvent, so the adapter above doesn't run for it.
            GetDestVarLenCB.setSelected(m_getdest_var_num_digits);
            GetDestTermDigitStarRB.setEnabled(m_getdest_var_num_digits);
            GetDestTermDigitHashRB.setEnabled(m_getdest_var_num_digits);

            if (m_getdest_terminating_digit == DIGIT_STAR) {
                GetDestTermDigitStarRB.setSelected(true);
            } else if (m_getdest_terminating_digit == DIGIT_HASH) {
                GetDestTermDigitHashRB.setSelected(true);
            } // if

            // Builds the row holding the end-digit label and both radios; the empty JPanel works
            // only as a spacer between them.
            hp = new JPanel();
            hp.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));
            hp.add(new JLabel("end digit: "));
            hp.add(new JPanel());
            hp.add(GetDestTermDigitStarRB);
            hp.add(GetDestTermDigitHashRB);
            // Panel p13
            GetDestRetriesL = new LblTF("retry:",
                    new MyNumericSpinner(5, 0, 3600, 1), LblTF.CLEAN);
            ((MyNumericSpinner) GetDestRetriesL.getTextComponent()).addActionListener((ActionListener) super.scriptIF.getValueListener());
            GetDestRetriesL.getTextComponent().addFocusListener((FocusListener) super.scriptIF.getValueListener());
            GetDestTimeoutL = new LblTF("timeout(sec):",
                    new MyNumericSpinner(5, 0, 3600, 1), LblTF.CLEAN);
            ((MyNumericSpinner) GetDestTimeoutL.getTextComponent()).addActionListener((ActionListener) super.scriptIF.getValueListener());
            GetDestTimeoutL.getTextComponent().addFocusListener((FocusListener) super.scriptIF.getValueListener());
            // Panel p14
            GetDestPerfConfCB = new JCheckBox("announce destination", false);
            GetDestPromConfL = new LblFile("prompt:", IR.MapDrive);
            GetDestPromConfL.setNewWidth(170, 180);
            GetDestPromConfL.getTextComponent().addFocusListener((FocusListener) super.scriptIF.getValueListener());
            GetDestPromFeedbackL = new LblFile("customer feedback prompt:", IR.MapDrive);
            GetDestPromFeedbackL.setNewWidth(170, 180);
            GetDestPromFeedbackL.getTextComponent().addFocusListener((FocusListener) super.scriptIF.getValueListener());

            // Both digit combos list FieldManager.keysSymbols, so the selected index is exactly
            // what the confirm and retry digit fields hold.
            GetDestConfDigitCB = new JComboBox(FieldManager.keysSymbols);
            GetDestConfDigitCB.addActionListener((ActionListener) super.scriptIF.getValueListener());
            LblTF GetDestConfDigitL = new LblTF("confirmation digit:", GetDestConfDigitCB);
            GetDestConfDigitL.setNewWidth(170, 80);
            GetDestRetryDigitCB = new JComboBox(FieldManager.keysSymbols);
            GetDestRetryDigitCB.addActionListener((ActionListener) super.scriptIF.getValueListener());

            LblTF GetDestRetryDigitL = new LblTF("retry digit:", GetDestRetryDigitCB);
            GetDestRetryDigitL.setNewWidth(170, 80);

            // The two prompt selectors are pinned to the top of p11 through BorderLayout.NORTH, so
            // any extra height falls below them.
            JPanel p111 = new JPanel(new BorderLayout(2, 2));
            p111.add(GetDestpromptL, BorderLayout.NORTH);
            p111.add(GetDesttimeoutL, BorderLayout.SOUTH);
            p11.add(p111, BorderLayout.NORTH);

            p12.add(GetDestNumDigitsL);
            p12.add(GetDestVarLenCB);
            p12.add(hp);

            p13.add(GetDestRetriesL);
            p13.add(GetDestTimeoutL);

            JPanel p141 = new JPanel(new BorderLayout(2, 2));
            p141.add(GetDestPromConfL, BorderLayout.NORTH);
            p141.add(GetDestPromFeedbackL, BorderLayout.SOUTH);
            JPanel p142 = new JPanel(new BorderLayout(2, 2));
            p142.add(GetDestConfDigitL, BorderLayout.NORTH);
            p142.add(GetDestRetryDigitL, BorderLayout.SOUTH);
            JPanel p143 = new JPanel(new BorderLayout(2, 2));
            p143.add(p141, BorderLayout.NORTH);
            p143.add(p142, BorderLayout.SOUTH);

            p14.add(GetDestPerfConfCB, BorderLayout.NORTH);
            p14.add(p143, BorderLayout.SOUTH);
            // Adding panels to form
            buildConstraints(constraints, 0, 0, 1, 1, 100, 160);
            gridbag.setConstraints(p11, constraints);
            GetDestPanel.add(p11);
            buildConstraints(constraints, 0, 1, 1, 1, 0,180);
            gridbag.setConstraints(p12, constraints);
            GetDestPanel.add(p12);
            buildConstraints(constraints, 0, 2, 1, 1, 0, 200);
            gridbag.setConstraints(p13, constraints);
            GetDestPanel.add(p13);
            buildConstraints(constraints, 0, 3, 1, 1, 0, 550);
            gridbag.setConstraints(p14, constraints);
            GetDestPanel.add(p14);
            // Creating Get Time Card ///////////////////////////////////
            GetTimePanel = new JPanel();
            GetTimePanel.setLayout(gridbag);
            GetTimeSPane = new JScrollPane(GetTimePanel);
            // The time card's boxes use the base's proinsets margins, while the destination card
            // uses fixed 5-pixel ones.
            JPanel p21 = Borders.createBorderPanel(Borders.blackline, super.proinsets);
            JPanel p22 = Borders.createBorderPanel(Borders.blackline, super.proinsets);
            JPanel p23 = Borders.createBorderPanel(Borders.blackline, super.proinsets);
            JPanel p24 = Borders.createBorderPanel(Borders.blackline, super.proinsets);

            p21.setLayout(new GridLayout(2, 1, 4, 4));
            p22.setLayout(new BorderLayout(0, 0));
            p23.setLayout(new GridLayout(2, 1, 4, 4));
            p24.setLayout(new BorderLayout(0, 0));
            // Panel P21
            GetTimeCBackTimeRB = new JRadioButton(" callback time");
            GetTimeCBackPeriodRB = new JRadioButton(" callback period");
            GetTimeCBackTimeRB.addActionListener((ActionListener) super.scriptIF.getValueListener());
            GetTimeCBackPeriodRB.addActionListener((ActionListener) super.scriptIF.getValueListener());
            CallBackTimeGroup = new ButtonGroup();
            CallBackTimeGroup.add(GetTimeCBackTimeRB);
            CallBackTimeGroup.add(GetTimeCBackPeriodRB);
            // Panel P22
            GetTimepromptL = new LblFile("prompt:", IR.MapDrive);
            GetTimepromptL.setNewWidth(100, 250);
            GetTimepromptL.getTextComponent().addFocusListener((FocusListener) super.scriptIF.getValueListener());
            GetTimetimeoutL = new LblFile("timeout prompt:", IR.MapDrive);
            GetTimetimeoutL.setNewWidth(100, 250);
            GetTimetimeoutL.getTextComponent().addFocusListener((FocusListener) super.scriptIF.getValueListener());
            GetTimeErrorL = new LblFile("error prompt:", IR.MapDrive);
            GetTimeErrorL.setNewWidth(100, 250);
            GetTimeErrorL.getTextComponent().addFocusListener((FocusListener) super.scriptIF.getValueListener());
            // Panel p23
            GetTimeRetriesL = new LblTF("retry:",
                    new MyNumericSpinner(5, 0, 3600, 1), LblTF.CLEAN);
            ((MyNumericSpinner) GetTimeRetriesL.getTextComponent()).addActionListener((ActionListener) super.scriptIF.getValueListener());
            GetTimeRetriesL.getTextComponent().addFocusListener((FocusListener) super.scriptIF.getValueListener());
            GetTimeTimeoutL = new LblTF("timeout(sec):",
                    new MyNumericSpinner(5, 0, 3600, 1), LblTF.CLEAN);
            ((MyNumericSpinner) GetTimeTimeoutL.getTextComponent()).addActionListener((ActionListener) super.scriptIF.getValueListener());
            GetTimeTimeoutL.getTextComponent().addFocusListener((FocusListener) super.scriptIF.getValueListener());
            // Panel p24
            GetTimePerfConfCB = new JCheckBox("announce time", false);
            GetTimePromConfL = new LblFile("prompt:", IR.MapDrive);
            GetTimePromConfL.setNewWidth(170, 180);
            GetTimePromConfL.getTextComponent().addFocusListener((FocusListener) super.scriptIF.getValueListener());
            GetTimePromFeedbackL = new LblFile("customer feedback prompt:", IR.MapDrive);
            GetTimePromFeedbackL.setNewWidth(170, 180);
            GetTimePromFeedbackL.getTextComponent().addFocusListener((FocusListener) super.scriptIF.getValueListener());
            GetTimeConfDigitCB = new JComboBox(FieldManager.keysSymbols);
            GetTimeConfDigitCB.addActionListener((ActionListener) super.scriptIF.getValueListener());
            LblTF GetTimeConfDigitL = new LblTF("confirmation digit:", GetTimeConfDigitCB);
            GetTimeConfDigitL.setNewWidth(170, 50);
            GetTimeRetryDigitCB = new JComboBox(FieldManager.keysSymbols);
            GetTimeRetryDigitCB.addActionListener((ActionListener) super.scriptIF.getValueListener());
            LblTF GetTimeRetryDigitL = new LblTF("retry digit:", GetTimeRetryDigitCB);
            GetTimeRetryDigitL.setNewWidth(170, 50);
            // adding all to panels
            p21.add(GetTimeCBackTimeRB);
            p21.add(GetTimeCBackPeriodRB);

            JPanel p221 = new JPanel(new BorderLayout(2, 2));
            p221.add(GetTimepromptL, BorderLayout.NORTH);
            p221.add(GetTimetimeoutL, BorderLayout.SOUTH);
            JPanel p222 = new JPanel(new BorderLayout(2, 2));
            p222.add(p221, BorderLayout.NORTH);
            p222.add(GetTimeErrorL, BorderLayout.SOUTH);
            p22.add(p222, BorderLayout.NORTH);

            p23.add(GetTimeRetriesL);
            p23.add(GetTimeTimeoutL);

            JPanel p241 = new JPanel(new BorderLayout(2, 2));
            p241.add(GetTimePromConfL, BorderLayout.NORTH);
            p241.add(GetTimePromFeedbackL, BorderLayout.SOUTH);
            JPanel p242 = new JPanel(new BorderLayout(2, 2));
            p242.add(GetTimeConfDigitL, BorderLayout.NORTH);
            p242.add(GetTimeRetryDigitL, BorderLayout.SOUTH);
            JPanel p243 = new JPanel(new BorderLayout(2, 2));
            p243.add(p241, BorderLayout.NORTH);
            p243.add(p242, BorderLayout.SOUTH);

            p24.add(GetTimePerfConfCB, BorderLayout.NORTH);
            p24.add(p243, BorderLayout.SOUTH);
            // Adding panels to form
            buildConstraints(constraints, 0, 0, 1, 1, 100, 140);
            gridbag.setConstraints(p21, constraints);
            GetTimePanel.add(p21);
            buildConstraints(constraints, 0, 1, 1, 1, 100, 180);
            gridbag.setConstraints(p22, constraints);
            GetTimePanel.add(p22);
            buildConstraints(constraints, 0, 2, 1, 1, 100, 180);
            gridbag.setConstraints(p23, constraints);
            GetTimePanel.add(p23);
            buildConstraints(constraints, 0, 3, 1, 1, 100, 550);
            gridbag.setConstraints(p24, constraints);
            GetTimePanel.add(p24);
            // creating Ending Card //////////////////////////////////
            EndingPanel = new JPanel();
            // The ending and hangup cards each hold a single bordered box in a left-aligned flow
            // layout.
            EndingPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            EndingSPane = new JScrollPane(EndingPanel);
            JPanel p31 = Borders.createBorderPanel(Borders.blackline, super.proinsets);
            p31.setLayout(new FlowLayout(FlowLayout.LEFT));
            EndFileL = new LblFile("file to play:", IR.MapDrive);
            EndFileL.setNewWidth(150, 150);
            EndFileL.getTextComponent().addFocusListener((FocusListener) super.scriptIF.getValueListener());

            p31.add(EndFileL);
            EndingPanel.add(p31);
            // creating Hangup Card //////////////////////////////////
            HangupPanel = new JPanel();
            HangupPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            HangupSPane = new JScrollPane(HangupPanel);
            JPanel p41 = Borders.createBorderPanel(Borders.blackline, super.proinsets);
            p41.setLayout(new FlowLayout(FlowLayout.LEFT));
            // The hangup card only shows a fixed notice; no field stands behind it.
            HangupLabelL = new JLabel();
            HangupLabelL.setText("This action will disconnect the call");
            p41.add(HangupLabelL);
            HangupPanel.add(p41);

            // Sets the tab order to destination, time, ending, hangup; the extra spaces in the
            // labels only pad the tab captions.
            ccInfoTabbedPane.addTab("Get destination", GetDestSPane);
            ccInfoTabbedPane.addTab(" Get time ", GetTimeSPane);
            ccInfoTabbedPane.addTab("  Ending  ", EndingSPane);
            ccInfoTabbedPane.addTab("  Hangup  ", HangupSPane);
            // proPanel belongs to the base class and exists once super.createProPanel has run.
            super.proPanel.add(ccInfoTabbedPane);
        } catch (Exception e) {
            Util.PS(e);
        }
    }

    /**
     * Pushes every field that has a control into it. Stored confirm and retry digits go straight
     * to setSelectedIndex, so they must be valid positions in FieldManager.keysSymbols or -1, or
     * JComboBox throws IllegalArgumentException.
     */
    @Override
    public void setValuesToControls() {
        // Set Get destination values !!!!!!!!!
        GetDestpromptL.setText(IR.AddFilePrefix(m_getdest_prompt_file));
        GetDesttimeoutL.setText(IR.AddFilePrefix(m_getdest_timeout_file));
        GetDestNumDigitsL.setText(m_getdest_num_digits);
        GetDestVarLenCB.setSelected(m_getdest_var_num_digits);
        // Enabling is set again here because setSelected on the checkbox doesn't trigger the
        // adapter that normally keeps the radios in step.
        GetDestTermDigitStarRB.setEnabled(m_getdest_var_num_digits);
        GetDestTermDigitHashRB.setEnabled(m_getdest_var_num_digits);
        // The field holds a keypad symbol, so it is turned into a radio position first. The
        // default KHASH gives 1 and selects the # radio; an unknown symbol gives -1 and changes
        // neither radio.
        int indx = getIndexFromSymbol(m_getdest_terminating_digit);
        if (indx == DIGIT_STAR) {
            GetDestTermDigitStarRB.setSelected(true);
        } else if (indx == DIGIT_HASH) {
            GetDestTermDigitHashRB.setSelected(true);
        } // if
        GetDestRetriesL.setText(m_getdest_retries);
        GetDestTimeoutL.setText(m_getdest_timeout);
        GetDestPerfConfCB.setSelected(m_getdest_perform_confirmation);
        GetDestPromConfL.setText(IR.AddFilePrefix(m_getdest_propt_confirm_file));
        GetDestPromFeedbackL.setText(IR.AddFilePrefix(m_getdest_prompt_feedback_file));
        GetDestConfDigitCB.setSelectedIndex(m_getdest_confirm_digit);
        GetDestRetryDigitCB.setSelectedIndex(m_getdest_retry_digit);
        // set Get time values !!!!!!!!!
        if (m_gettime_callback_method == 0) {
            GetTimeCBackTimeRB.setSelected(true);
        } else if (m_gettime_callback_method == 1) {
            GetTimeCBackPeriodRB.setSelected(true);
        } // if
        GetTimepromptL.setText(IR.AddFilePrefix(m_gettime_prompt_file));
        GetTimetimeoutL.setText(IR.AddFilePrefix(m_gettime_timeout_file));
        GetTimeErrorL.setText(IR.AddFilePrefix(m_gettime_error_file));
        GetTimeRetriesL.setText(m_gettime_retries);
        GetTimeTimeoutL.setText(m_gettime_timeout);
        GetTimePerfConfCB.setSelected(m_gettime_perform_confirmation);
        GetTimePromConfL.setText(IR.AddFilePrefix(m_gettime_propt_confirm_file));
        GetTimePromFeedbackL.setText(IR.AddFilePrefix(m_gettime_prompt_feedback_file));
        GetTimeConfDigitCB.setSelectedIndex(m_gettime_confirm_digit);
        GetTimeRetryDigitCB.setSelectedIndex(m_gettime_retry_digit);
        // Set Ending values !!!!!!!!!
        EndFileL.setText(IR.AddFilePrefix(m_end_file));
    }

    /**
     * Reads the controls back into the fields and strips the file prefix from names. Each number
     * is parsed in its own try, so a bad entry keeps only that field's previous value. For
     * example, a retry text of "x" leaves m_getdest_retries at 2 while the other fields still
     * update.
     */
    @Override
    public void getValuesFromControls() {
        // Get destination information
        m_getdest_prompt_file = IR.GetFileNoPrefix(GetDestpromptL.getText());
        m_getdest_timeout_file = IR.GetFileNoPrefix(GetDesttimeoutL.getText());
       try {
        m_getdest_num_digits = Integer.parseInt(GetDestNumDigitsL.getText());
    } catch (Exception e) {}
    m_getdest_var_num_digits = GetDestVarLenCB.isSelected();
       // Stores the keypad symbol, not the position: the * radio gives KSTAR and # gives KHASH.
       // With neither selected, the old value stays.
       if (GetDestTermDigitStarRB.isSelected()) {
           m_getdest_terminating_digit = getSymbolFromIndex(DIGIT_STAR);
        } else if (GetDestTermDigitHashRB.isSelected()) {
            m_getdest_terminating_digit = getSymbolFromIndex(DIGIT_HASH);
        } // if 
   try {
     m_getdest_retries = Integer.parseInt(GetDestRetriesL.getText());
    } catch (Exception e) {}
  try {
    m_getdest_timeout = Integer.parseInt(GetDestTimeoutL.getText());
   } catch (Exception e) {}
    m_getdest_perform_confirmation = GetDestPerfConfCB.isSelected();
    m_getdest_propt_confirm_file = IR.GetFileNoPrefix(GetDestPromConfL.getText());
    m_getdest_prompt_feedback_file = IR.GetFileNoPrefix(GetDestPromFeedbackL.getText());
    // getSelectedIndex returns -1 when a combo has no selection, and that -1 is stored and later
    // serialized as it is.
    m_getdest_confirm_digit = GetDestConfDigitCB.getSelectedIndex();
    m_getdest_retry_digit = GetDestRetryDigitCB.getSelectedIndex();
    // Get time information
   if (GetTimeCBackTimeRB.isSelected()) {
     m_gettime_callback_method = 0;
          m_gettime_num_digits = 5;
        } else if (GetTimeCBackPeriodRB.isSelected()) {
           m_gettime_callback_method = 1;
           m_gettime_num_digits = 4;

       } // if
       m_gettime_prompt_file = IR.GetFileNoPrefix(GetTimepromptL.getText());
       m_gettime_timeout_file = IR.GetFileNoPrefix(GetTimetimeoutL.getText());
       m_gettime_error_file = IR.GetFileNoPrefix(GetTimeErrorL.getText());
   try {
     m_gettime_retries = Integer.parseInt(GetTimeRetriesL.getText());
    } catch (Exception e) {}
    try {
    m_gettime_timeout = Integer.parseInt(GetTimeTimeoutL.getText());
    } catch (Exception e) {}
    m_gettime_perform_confirmation = GetTimePerfConfCB.isSelected();
    m_gettime_propt_confirm_file = IR.GetFileNoPrefix(GetTimePromConfL.getText());
    m_gettime_prompt_feedback_file = IR.GetFileNoPrefix(GetTimePromFeedbackL.getText());
    m_gettime_confirm_digit = GetTimeConfDigitCB.getSelectedIndex();
    m_gettime_retry_digit = GetTimeRetryDigitCB.getSelectedIndex();
      // Get Ending values
       m_end_file = IR.GetFileNoPrefix(EndFileL.getText());
    }

    /**
     * Writes the base record, then this action's fields in a fixed order that SerializeFrom reads
     * back one for one, so reordering, adding or dropping a write misaligns every later field.
     * Strings come from String.getBytes(), which uses the platform default charset.
     */
    @Override
    public void SerializeTo(OutputBswEvent out) throws IOException {
        try {
            super.SerializeTo(out);
            // Get destination  values
            DelphiWriter.WriteString(out, IR.addServerRootPath(m_getdest_prompt_file).getBytes());
            DelphiWriter.WriteString(out, IR.addServerRootPath(m_gettime_prompt_file).getBytes());
            DelphiWriter.WriteString(out, IR.addServerRootPath(m_getdest_timeout_file).getBytes());
            DelphiWriter.WriteString(out, IR.addServerRootPath(m_gettime_timeout_file).getBytes());
            // The error prompt exists only from schema 6 on; SerializeFrom tests the same schema
            // value so older streams stay aligned.
            if (super.m_schema >= 6) {
                DelphiWriter.WriteString(out, IR.addServerRootPath(m_gettime_error_file).getBytes());
            }
            // The two field ids and the callback method follow the file names; the
            // m_gettime_num_digits written next is the value getValuesFromControls derives from
            // the callback method.
            DelphiWriter.WriteInteger(out, m_getdest_cp_field_id);
            DelphiWriter.WriteInteger(out, m_gettime_cp_filed_id);
            DelphiWriter.WriteInteger(out, m_gettime_callback_method);
            DelphiWriter.WriteInteger(out, m_getdest_num_digits);
            DelphiWriter.WriteInteger(out, m_gettime_num_digits);
            DelphiWriter.WriteBoolean(out, m_getdest_var_num_digits);
            DelphiWriter.WriteBoolean(out, m_gettime_var_num_digits);
            DelphiWriter.WriteInteger(out, m_getdest_retries);
            DelphiWriter.WriteInteger(out, m_gettime_retries);
            DelphiWriter.WriteInteger(out, m_getdest_timeout);
            DelphiWriter.WriteInteger(out, m_gettime_timeout);
            DelphiWriter.WriteBoolean(out, m_getdest_perform_confirmation);
            DelphiWriter.WriteBoolean(out, m_gettime_perform_confirmation);
            DelphiWriter.WriteInteger(out, m_getdest_gettime_announce_lang);
            DelphiWriter.WriteString(out, IR.addServerRootPath(m_getdest_propt_confirm_file).getBytes());
            DelphiWriter.WriteString(out, IR.addServerRootPath(m_gettime_propt_confirm_file).getBytes());
            DelphiWriter.WriteString(out, IR.addServerRootPath(m_getdest_prompt_feedback_file).getBytes());
            DelphiWriter.WriteString(out, IR.addServerRootPath(m_gettime_prompt_feedback_file).getBytes());
            DelphiWriter.WriteString(out, IR.addServerRootPath(m_end_file).getBytes());
            // Terminating digits are written as keypad symbols, and confirm and retry digits as
            // combo positions.
            DelphiWriter.WriteInteger(out, m_getdest_terminating_digit);
            DelphiWriter.WriteInteger(out, m_gettime_terminating_digit);
            DelphiWriter.WriteInteger(out, m_getdest_confirm_digit);
            DelphiWriter.WriteInteger(out, m_gettime_confirm_digit);
            DelphiWriter.WriteInteger(out, m_getdest_retry_digit);
            DelphiWriter.WriteInteger(out, m_gettime_retry_digit);
        } catch (IOException e) {
            Util.P("Cannot write action: ");
            throw e;
        } // try
    } //SerializeTo

    /**
     * Reads the base record, then each field in SerializeTo's order, removing the server root path
     * from file names. Fields are assigned as they are read, so a stream that ends early leaves
     * the earlier fields updated and the rest unchanged. Controls aren't refreshed;
     * setValuesToControls has to run to show the new values.
     */
    @Override
    public void SerializeFrom(InputBswEvent in) throws IOException, EOFException {
        try {
            super.SerializeFrom(in);
            // Get destination values
            m_getdest_prompt_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
            m_gettime_prompt_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
            m_getdest_timeout_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
            m_gettime_timeout_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
            // Below schema 6 no error prompt is read, and m_gettime_error_file keeps its current
            // value, for example the empty default on a fresh action.
            if (super.m_schema >= 6) {
                m_gettime_error_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
            }
            m_getdest_cp_field_id = DelphiReader.ReadInteger(in);
            m_gettime_cp_filed_id = DelphiReader.ReadInteger(in);
            m_gettime_callback_method = DelphiReader.ReadInteger(in);
            m_getdest_num_digits = DelphiReader.ReadInteger(in);
            m_gettime_num_digits = DelphiReader.ReadInteger(in);
            m_getdest_var_num_digits = DelphiReader.ReadBoolean(in);
            m_gettime_var_num_digits = DelphiReader.ReadBoolean(in);
            m_getdest_retries = DelphiReader.ReadInteger(in);
            m_gettime_retries = DelphiReader.ReadInteger(in);
            m_getdest_timeout = DelphiReader.ReadInteger(in);
            m_gettime_timeout = DelphiReader.ReadInteger(in);
            m_getdest_perform_confirmation = DelphiReader.ReadBoolean(in);
            m_gettime_perform_confirmation = DelphiReader.ReadBoolean(in);
            m_getdest_gettime_announce_lang = DelphiReader.ReadInteger(in);
            m_getdest_propt_confirm_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
            m_gettime_propt_confirm_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
            m_getdest_prompt_feedback_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
            m_gettime_prompt_feedback_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
            m_end_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
            m_getdest_terminating_digit = DelphiReader.ReadInteger(in);
            m_gettime_terminating_digit = DelphiReader.ReadInteger(in);
            m_getdest_confirm_digit = DelphiReader.ReadInteger(in);
            m_gettime_confirm_digit = DelphiReader.ReadInteger(in);
            m_getdest_retry_digit = DelphiReader.ReadInteger(in);
            m_gettime_retry_digit = DelphiReader.ReadInteger(in);
        } // try
        catch (EOFException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } // try
    } //SerializeFrom
}
