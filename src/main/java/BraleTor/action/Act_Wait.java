/*
 * Holds a number of seconds to wait, edited in a numeric spinner and stored as one integer after
 * the base action content. The spinner's actions and focus changes go to the script's value
 * listener. setValuesToControls and getValuesFromControls move the number between m_sec_to_wait
 * and the spinner's text, so createProPanel must run before them.
 */
package BraleTor.action;

import JavaGraphicUtils.awt.Borders;
import JavaGraphicUtils.awt.LblTF;
import JavaGraphicUtils.awt.MyNumericSpinner;

import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.util.Util;

import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.io.EOFException;
import java.io.IOException;

import javax.swing.JPanel;

public class Act_Wait extends Act_MainAction {
    LblTF secToWaitL;
    public int m_sec_to_wait;

    public Act_Wait(final int viewMode, final IRMenusIF mIF, final ScriptIF sIF){
        super(WAIT_T, IRImages.wait_c, viewMode, mIF, sIF);
        super.outCPs = new OutIRCP_s[1];
        super.outCPs[0] = new OutIRCP_s(0, new Point(50, 20));
        // The default of 1 second matches the text that createProPanel puts in the spinner.
        m_sec_to_wait = 1;
    }

    public Object clone(){
      return super.clone();
    }

    protected void assign(final Act_MainAction mc){
        super.assign(mc);
        m_sec_to_wait = ((Act_Wait)mc).m_sec_to_wait;
    }

    public void createProPanel(){
        super.createProPanel();
        try {
            secToWaitL = new LblTF("Seconds To Wait:", new MyNumericSpinner(4, 0, 3600, 1), LblTF.CLEAN);
            secToWaitL.setNewWidth(110, 70);
            ((MyNumericSpinner)secToWaitL.getTextComponent()).addActionListener((ActionListener)super.scriptIF.getValueListener());
            secToWaitL.getTextComponent().addFocusListener((FocusListener)super.scriptIF.getValueListener());
            // The spinner shows 1 before any values are loaded, the same as the constructor's
            // default.
            secToWaitL.setText(String.valueOf(1));

            JPanel p1 = Borders.createBorderPanel(Borders.blackline, Act_MainAction.proinsets);
            p1.setLayout(new GridLayout(1, 1));
            p1.add(secToWaitL);
            super.proPanel.add(p1);
        }
        catch (Exception e){ Util.PS(e); }
    }

    public void setValuesToControls(){
        secToWaitL.setText(String.valueOf(m_sec_to_wait));
    }

    public void getValuesFromControls(){
        // Non-numeric text is swallowed and leaves the previous value; the parsed number is not
        // range-checked here.
        try{    m_sec_to_wait = Integer.parseInt(secToWaitL.getText());    }
        catch (Exception e){}
    }

    public void SerializeTo(final OutputBswEvent out) throws IOException{
      try{
          super.SerializeTo(out); //save the action content to the out Stream
          // Written as a single integer right after the base content; SerializeFrom reads it back
          // from that position.
          DelphiWriter.WriteInteger(out, m_sec_to_wait);
      }
      catch (IOException e){ Util.P("Cannot write action: ");  throw e;  }
    } //SerializeTo

    public void SerializeFrom(final InputBswEvent in) throws IOException, EOFException{
        try{
            super.SerializeFrom(in); //load the action
            m_sec_to_wait = DelphiReader.ReadInteger(in);
        }
        catch (EOFException e){ throw e; }
        catch (IOException e){ throw e;  }
    } //SerializeFrom
}
