/*
 * Holds the URL of a page to send and edits it in one labelled text field. createProPanel builds
 * the field, and setValuesToControls and getValuesFromControls copy text between it and
 * m_page_URL, so the panel must exist before either is called. Serialization stores the URL as one
 * string after the base action content.
 */
package BraleTor.action;

import JavaGraphicUtils.awt.Borders;
import JavaGraphicUtils.awt.LblTF;

import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.util.Util;

import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.FocusListener;
import java.io.EOFException;
import java.io.IOException;

import javax.swing.JPanel;

public class Act_SendPage extends Act_MainAction {
    LblTF pageL;
    public String m_page_URL;

    public Act_SendPage(int viewMode, IRMenusIF mIF, ScriptIF sIF){
        super(SEND_PAGE_T, IRImages.sendPage_c, viewMode, mIF, sIF);
        // One outgoing connection point, placed at (50, 20).
        super.outCPs = new OutIRCP_s[1];
        super.outCPs[0] = new OutIRCP_s(0, new Point(50, 20));
        m_page_URL = "";
    }

    public Object clone(){
        return super.clone();
    }

    protected void assign(Act_MainAction mc){
        super.assign(mc);
        m_page_URL = ( (Act_SendPage)mc).m_page_URL;
    }

    public void createProPanel(){
        super.createProPanel();
        try {
            pageL = new LblTF("URL : ", LblTF.EMPTYPANEL);
            pageL.setNewWidth(80, 250);
            // Focus changes in the URL field go to the script's value listener.
            pageL.getTextComponent().addFocusListener( (FocusListener) super.scriptIF.getValueListener());

            JPanel p1 = Borders.createBorderPanel(Borders.blackline, Act_MainAction.proinsets);
            p1.setLayout(new GridLayout(1, 1, 5, 5));
            p1.add(pageL);

          super.proPanel.add(p1);
        }
        catch (Exception e){
            Util.PS(e);
        }
    } //createProPanel

    public void setValuesToControls(){
        pageL.setText(m_page_URL);
    } //setValuesToControls

    public void getValuesFromControls(){
        // The text is taken as typed, without trimming or checks, so an empty field stores an
        // empty URL.
        m_page_URL = pageL.getText();
    }

    public void SerializeTo(final OutputBswEvent out) throws IOException{
        try{
            super.SerializeTo(out); //save the action content to the out Stream
            // String.getBytes() encodes the URL in the platform default charset.
            DelphiWriter.WriteString(out, m_page_URL.getBytes());
        }
        catch (IOException e){
            Util.P("Cannot write action: ");
            throw e;
        }
    } // SerializeTo

    public void SerializeFrom(final InputBswEvent in) throws IOException, EOFException{
        try{
            super.SerializeFrom(in); //load the action
            // Read back in the position SerializeTo wrote it, right after the base content.
            m_page_URL = DelphiReader.ReadString(in, false);
        }
        catch (EOFException e){throw e;}
        catch (IOException e){throw e;}
    } //SerializeFrom
}
