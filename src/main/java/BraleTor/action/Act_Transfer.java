/*
 * Edits and stores a transfer action whose destination is either a typed string (m_transfer_dest
 * 0) or a CP field id chosen from a combo (m_transfer_dest 1). It also holds busy and no-answer
 * alternate destinations and a no-answer timeout. Two radio buttons switch between the two modes;
 * their item listeners keep them exclusive, set m_transfer_dest and enable only the matching
 * control. setValuesToControls and getValuesFromControls move values between the fields and the
 * controls according to that mode. The serialized layout depends on the base class's m_schema:
 * from schema 5 the mode is written followed by the matching destination only, and older schemas
 * hold just the destination string.
 */
package BraleTor.action;

import JavaGraphicUtils.awt.Borders;
import JavaGraphicUtils.awt.ChangingComboBox;
import JavaGraphicUtils.awt.LblTF;

import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.struct.DbCPF_s;
import JavaUtils.util.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.EOFException;
import java.io.IOException;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class Act_Transfer extends Act_MainAction implements CPDefs {
    /**
     * Object id passed to FieldManager.SetCPFtoComponent to fill the CP field combo.
     */
    private final int MY_CPF_OBJ_ID = 6;

    JPanel panel = new JPanel();
    LblTF busyAlternateL;
    LblTF noAnswerDestL;
    LblTF noAnswerTimeoutL;
    ChangingComboBox cpFieldCB;
    JTextField destTF;
    JRadioButton destRB;
    JRadioButton cpFieldRB;
    /**
     * 0 selects the typed destination and 1 the CP field. Any other value matches neither branch,
     * so serialization writes and reads no destination for it.
     */
    public int m_transfer_dest;
    public String m_destination;
    /**
     * Stays -1 until a field is chosen in the combo or read from a stream.
     */
    public int m_cp_field;
    public String m_busy_destination;
    public String m_noans_destination;
    public int m_noans_timeout;

    public Act_Transfer(int viewMode, IRMenusIF mIF, ScriptIF sIF){
        super(TRANSFER_T, IRImages.transfer_c, viewMode, mIF, sIF);
        m_transfer_dest = 0;
        m_destination = "";
        m_cp_field = -1;
        m_busy_destination = "";
        m_noans_destination = "";
        m_noans_timeout = DEFAULT_NOANS_TIMEOUT;
        setValuesToControls();
    }

    protected void assign(Act_MainAction mc){
        super.assign(mc);
        m_transfer_dest = ( (Act_Transfer)mc).m_transfer_dest;
        m_destination = ( (Act_Transfer)mc).m_destination;
        m_cp_field = ( (Act_Transfer)mc).m_cp_field;
        m_busy_destination = ( (Act_Transfer)mc).m_busy_destination;
        m_noans_destination = ( (Act_Transfer)mc).m_noans_destination;
        m_noans_timeout = ( (Act_Transfer)mc).m_noans_timeout;
    } //assign

    public void createProPanel(){
        super.createProPanel();

        try {
            destRB = new JRadioButton("predefined destination");
            destTF = new JTextField();
            JPanel destP =new JPanel();
            destP.setLayout(null);
            destP.add(destRB);
            destP.add(destTF);
            Insets insets = destP.getInsets();
            // Null layout: the radio button sits at the left edge and the text field starts 180
            // pixels in, each 170 by 20.
            destRB.setBounds(insets.left, insets.top, 170,20);
            destTF.setBounds(insets.left+180, insets.top, 170,20);

            cpFieldRB = new JRadioButton("use CP field as destination");
            cpFieldCB = new ChangingComboBox();
            FieldManager.SetCPFtoComponent(MY_CPF_OBJ_ID, cpFieldCB);
            cpFieldCB.setSelectedIndex(-1);//nothing is chosen by default!
            JPanel cpFieldP =new JPanel();
            cpFieldP.setPreferredSize(new Dimension(350,20));
            cpFieldP.setLayout(null);
            cpFieldP.add(cpFieldRB);
            cpFieldP.add(cpFieldCB);
            insets = cpFieldP.getInsets();
            cpFieldRB.setBounds(insets.left, insets.top, 170,20);
            cpFieldCB.setBounds(insets.left+180, insets.top, 170,20);

            //item listener for radio buttons
            destRB.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // Each listener acts only on selection. When one button deselects the other,
                    // the other's listener sees isSelected() false and does nothing, so the two
                    // listeners do not call each other back and forth.
                    if(destRB.isSelected()) {
                        cpFieldRB.setSelected(false);
                        // The mode is updated the moment a radio button is chosen, not in
                        // getValuesFromControls, which reads it to decide which control to
                        // consult.
                        m_transfer_dest = 0;
                        destTF.setEnabled(true);
                        cpFieldCB.setEnabled(false);
                    }
                }
            });
            cpFieldRB.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if(cpFieldRB.isSelected()) {
                        destRB.setSelected(false);
                        m_transfer_dest = 1;
                        destTF.setEnabled(false);
                        cpFieldCB.setEnabled(true);
                    }
                }
            });

            JPanel transCPpanel = Borders.createBorderPanel(Borders.blackline, Act_MainAction.proinsets);
            transCPpanel.setLayout(new GridLayout(2, 1,5,5));
            transCPpanel.add(destP);
            transCPpanel.add(cpFieldP);

            busyAlternateL = new LblTF("Busy alternate dest:");
            // Focus changes in each of the three text fields go to the script's value listener.
            busyAlternateL.getTextComponent().addFocusListener((FocusListener)super.scriptIF.getValueListener());
            busyAlternateL.setNewWidth(178, 164);

            noAnswerDestL = new LblTF("No answer dest:");
            noAnswerDestL.getTextComponent().addFocusListener((FocusListener)super.scriptIF.getValueListener());
            noAnswerDestL.setNewWidth(178, 164);

            noAnswerTimeoutL = new LblTF("No answer timeout:");
            noAnswerTimeoutL.getTextComponent().addFocusListener((FocusListener)super.scriptIF.getValueListener());
            noAnswerTimeoutL.setNewWidth(178, 164);

            JPanel Mainpanel = Borders.createBorderPanel(Borders.blackline, Act_MainAction.proinsets);
            Mainpanel.setLayout(new GridLayout(3, 1,5,5));
            JPanel BrdrPanel = new JPanel(new BorderLayout(5,5));

            Mainpanel.add(busyAlternateL);
            Mainpanel.add(noAnswerDestL);
            Mainpanel.add(noAnswerTimeoutL);

            BrdrPanel.add(transCPpanel, BorderLayout.NORTH);
            BrdrPanel.add(Mainpanel, BorderLayout.SOUTH);

            super.proPanel.add(BrdrPanel);
        }
        catch (Exception e){
            Util.PS(e);
        }
    } //createProPanel

    public void setValuesToControls(){
        // Only the current mode's control is loaded, and the other keeps what it had. Selecting a
        // radio button fires its listener, which enables the matching control and disables the
        // other.
        if (m_transfer_dest == 0){
            destTF.setText(m_destination);
            destRB.setSelected(true);
            cpFieldRB.setSelected(false);
        }
        else{
            FieldManager.setDbCPFIndex(cpFieldCB, m_cp_field);
            destRB.setSelected(false);
            cpFieldRB.setSelected(true);
        }
        busyAlternateL.setText(m_busy_destination);
        noAnswerDestL.setText(m_noans_destination);
        noAnswerTimeoutL.setText(String.valueOf(m_noans_timeout));
    } //setValuesToControls

    public void getValuesFromControls(){
        // Only the current mode's value is read, so the value stored for the other mode is kept.
        if (m_transfer_dest == 0){
            m_destination = destTF.getText();
        }
        else{
                // With nothing selected in the combo, the previous m_cp_field stays, which may
                // still be -1.
                if (cpFieldCB.getSelectedItem() != null)
                        m_cp_field = ((DbCPF_s)cpFieldCB.getSelectedItem()).m_id;
        }
        m_busy_destination = busyAlternateL.getText();
        m_noans_destination = noAnswerDestL.getText();

        // Text such as "abc" throws NumberFormatException, which is swallowed, so the previous
        // timeout is kept.
        try{    m_noans_timeout = Integer.parseInt(noAnswerTimeoutL.getText());    }
        catch (Exception e){    }
    }

    public String toDetailString(){
        StringBuffer buf = new StringBuffer();
        // The text uses super.toString(), then a newline, then the three alternate fields on one
        // line; the destination and mode are left out.
        buf.append(super.toString());
        buf.append('\n');
        buf.append("  m_busy_destination:" + m_busy_destination);
        buf.append("  m_noans_destination:" + m_noans_destination);
        buf.append("  m_noans_timeout:" + m_noans_timeout);
        return buf.toString();
    }

    public void SerializeTo(final OutputBswEvent out) throws IOException{
        try{
            super.SerializeTo(out); //save the action content to the out Stream
            // Example at schema 5 with mode 1 and field 12: it writes integer 1, then integer 12,
            // then the two alternate strings and the timeout. Below schema 5 only the destination
            // string comes before that shared tail.
            if (super.m_schema >= 5){
                DelphiWriter.WriteInteger(out, m_transfer_dest);
                if (m_transfer_dest == 0)
                DelphiWriter.WriteString(out, m_destination.getBytes());
                if (m_transfer_dest == 1)
                DelphiWriter.WriteInteger(out, m_cp_field);
            }
            else
                DelphiWriter.WriteString(out, m_destination.getBytes());

            DelphiWriter.WriteString(out, m_busy_destination.getBytes());
            DelphiWriter.WriteString(out, m_noans_destination.getBytes());
            DelphiWriter.WriteInteger(out, m_noans_timeout);
        }
        catch (IOException e){
            Util.P("Cannot write action: ");
            throw e;
        }
    }

    public void SerializeFrom(final InputBswEvent in) throws IOException, EOFException{
        try{
            super.SerializeFrom(in); //load the action
            // This must mirror SerializeTo exactly. For a record older than schema 5,
            // m_transfer_dest is not read and keeps its current value, which is 0 on a newly built
            // action.
            if (super.m_schema >= 5){
                m_transfer_dest = DelphiReader.ReadInteger(in);
                if (m_transfer_dest == 0)
                m_destination = DelphiReader.ReadString(in, false);
                if (m_transfer_dest == 1)
                m_cp_field = DelphiReader.ReadInteger(in);
            }
            else
                m_destination = DelphiReader.ReadString(in, false);

            m_busy_destination = DelphiReader.ReadString(in, false);
            m_noans_destination = DelphiReader.ReadString(in, false);
            m_noans_timeout = DelphiReader.ReadInteger(in);
        }
        catch (EOFException e){throw e;}
        catch (IOException e){throw e;}
    } //SerializeFrom
}
