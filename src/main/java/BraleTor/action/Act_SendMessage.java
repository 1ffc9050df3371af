/*
 * Edits and stores an action that sends one predefined message, kept as that message's id and
 * text. createProPanel fills a combo box from FieldManager.getPreDefMessages() and shows the
 * selected message's text in a bordered label. setValuesToControls selects the combo entry whose
 * id matches the stored id, and getValuesFromControls copies the selected entry's id and text back
 * into the fields. Serialization writes the base action content, then the id, then the text, and
 * reading follows the same order. createProPanel must run before the control methods because they
 * use the combo it creates.
 */
package BraleTor.action;

import JavaGraphicUtils.awt.Borders;
import JavaGraphicUtils.awt.LblTF;

import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.MyActionAdapter;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.struct.PreDefMessage_s;
import JavaUtils.util.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.EOFException;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class Act_SendMessage extends Act_MainAction {
    Insets insets;
    JComboBox messagesCB;
    LblTF SendMsgTextLblTF;
    Border border3D;
    JLabel SendMsgTextL;
    JPanel p1;
    JPanel SendMsgTextPnl;
    LblTF SendMsgNameL;

    /**
     * Id of the chosen predefined message. It is -1 from the constructor until a message is taken
     * from the combo or read from a stream.
     */
    private Eid m_msg_id;
    /**
     * Kept with the id so that the message text is written out alongside it.
     */
    private String m_msg_text;

    public Act_SendMessage(final int viewMode, final IRMenusIF mIF, final ScriptIF sIF){
        super(SEND_MESSAGE_T, IRImages.sendMessage_c, viewMode, mIF, sIF);

        m_msg_id = new Eid( -1);
        m_msg_text = "";
        // One outgoing connection point, placed at (50, 20).
        super.outCPs = new OutIRCP_s[1];
        super.outCPs[0] = new OutIRCP_s(0, new Point(50, 20));
    }

    public Object clone(){
        return super.clone();
    } 

    protected void assign(final Act_MainAction mc){
        super.assign(mc);
        // The id goes through Eid.assign, so this action keeps its own Eid object instead of
        // taking the source's reference.
        m_msg_id.assign(((Act_SendMessage)mc).m_msg_id);
        m_msg_text = ((Act_SendMessage)mc).m_msg_text;
    }

    public void createProPanel(){
        super.createProPanel();

        p1 = Borders.createBorderPanel(Borders.blackline, new Insets(5, 5, 5, 5));
        p1.setLayout(new BorderLayout(50, 50));
        messagesCB = new JComboBox(FieldManager.getPreDefMessages());
        messagesCB.setMaximumRowCount(5);
        // The script's value listener hears every selection change in the combo.
        messagesCB.addActionListener((ActionListener)super.scriptIF.getValueListener());
        SendMsgNameL = new LblTF("Message Name:", messagesCB);
        SendMsgNameL.setNewWidth(120, 200);

        //the below code is to make a panel look like a textField
        border3D = BorderFactory.createLoweredBevelBorder();
        SendMsgTextL = new JLabel();
        SendMsgTextPnl = new JPanel();//the panel containing label and has border
        SendMsgTextPnl.setPreferredSize(new Dimension(200, 21));//21 is TF's height
        // A null layout lets the label be placed by absolute bounds inside the bevel border.
        SendMsgTextPnl.setLayout(null);
        SendMsgTextPnl.setBorder(border3D);
        SendMsgTextPnl.add(SendMsgTextL);
        // The insets are read after the border is set, so they include the bevel's width; the
        // label then starts 2 pixels inside it.
        insets = SendMsgTextPnl.getInsets();
        SendMsgTextL.setBounds(insets.left+2, insets.top+2, 200, 14);
        SendMsgTextLblTF = new LblTF("Message Text:", SendMsgTextPnl);
        SendMsgTextLblTF.setNewWidth(120, 200);

        MyActionAdapter showText = new MyActionAdapter(){
            public void actionPerformed(ActionEvent e){
                // Guards an empty message list, where the combo has no selection.
                if (messagesCB.getSelectedItem() != null){
                    SendMsgTextL.setText(((PreDefMessage_s)messagesCB.getSelectedItem()).m_text);//this is set the JLabel(called SendMsgTextL)'s text, not the JTextField inside the LblTF
                    SendMsgTextL.setToolTipText(SendMsgTextL.getText());
                }
            }
        };
        messagesCB.addActionListener(showText);
        // The combo starts on its first message without an event, so the listener shows that
        // message's text once here.
        showText.actionPerformed(null);

        p1.add(SendMsgNameL, BorderLayout.NORTH);
        p1.add(SendMsgTextLblTF, BorderLayout.SOUTH);

        super.proPanel.add(p1);
    } //createProPanel

    public void setValuesToControls(){
        // Linear search for the stored id. If no entry matches, for example id -1 on a new action,
        // the combo keeps its current selection.
        int idx = -1;
        for (int i = 0; i < messagesCB.getItemCount(); i++){
            PreDefMessage_s inf = (PreDefMessage_s)messagesCB.getItemAt(i);
            if (inf.m_id == m_msg_id.getID()){
                idx = i;
                break;
            }
        }
        if (idx != -1) messagesCB.setSelectedIndex(idx);
    } //setValuesToControls

    public void getValuesFromControls(){
        // With nothing selected, the stored id and text stay unchanged.
        if (messagesCB.getSelectedItem() != null){
            PreDefMessage_s inf = (PreDefMessage_s)messagesCB.getSelectedItem();
            m_msg_id.setID(inf.m_id);
            m_msg_text = inf.m_text;
        }
    } //getValuesFromControls 

    public void SerializeTo(final OutputBswEvent out)
            throws IOException{
        try{
            super.SerializeTo(out); //save the action content to the out Stream
            m_msg_id.SerializeTo(out);
            // String.getBytes() encodes the text in the platform default charset.
            DelphiWriter.WriteString(out, m_msg_text.getBytes());
        }
        catch (IOException e){
            Util.P("Cannot write action: ");
            throw e;
        }
    } 

    public void SerializeFrom(final InputBswEvent in)
            throws IOException, EOFException{
        try{
            super.SerializeFrom(in); //load the action
            // Fields are read in the same order SerializeTo wrote them: base content, id, text.
            m_msg_id.SerializeFrom(in);
            m_msg_text = DelphiReader.ReadString(in, false);
        }
        catch (EOFException e){ throw e; }
        catch (IOException e){ throw e; }
    } //SerializeFrom

    public void UpdateChangedComboBoxes(){
        // The combo still holds the entry of the old list; the chosen id is selected in the new one.
        getValuesFromControls();
        setValuesToControls();
        p1.remove(SendMsgNameL);
        p1.add(SendMsgNameL, BorderLayout.NORTH);
    }
}
