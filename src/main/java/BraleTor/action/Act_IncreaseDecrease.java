/*
 * Changes a call profile field by a fixed step. It stores the field id, the chosen index of the
 * increase/decrease combo box, and the step size. createProPanel returns early when setProPanel
 * returns true, and otherwise builds a ProPanel_IncreaseDecrease and adds it. The set and get
 * methods copy the three values to and from that panel. They are written and read as three
 * integers after the superclass data.
 */
package BraleTor.action;

import BraleTor.ActionProPanel.ProPanel_IncreaseDecrease;

import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.struct.DbCPF_s;
import JavaUtils.util.Util;

import java.awt.Point;
import java.io.EOFException;
import java.io.IOException;

/**
 * <p>Description: Increment/Decrement Call Profile Field</p>
 */
public class Act_IncreaseDecrease extends Act_MainAction
{

    public int m_cp_field_id; // id of Call Profile Field
    public int m_inc_or_dec; // selected index of the increase/decrease combo box
    public int m_inc_dec_by; // By how much 

    public Act_IncreaseDecrease(int viewMode, IRMenusIF mIF, ScriptIF sIF)
    {
        super(INCREASE_DECREASE_T, IRImages.inc_dec_c, viewMode, mIF, sIF);
        isNewPanel = true;

        outCPs = new OutIRCP_s[1];
        outCPs[0] = new OutIRCP_s(0, new Point(50, 20));

        // Defaults: field id -1, the first combo index, and a step of 1.
        m_cp_field_id = -1;
        m_inc_or_dec = 0;
        m_inc_dec_by = 1;
    }

    public Object clone()
    {
        return (Act_IncreaseDecrease) super.clone();
    }

    protected void assign(Act_MainAction m)
    {
        super.assign(m);
        // m must be an Act_IncreaseDecrease, or this cast throws ClassCastException.
        Act_IncreaseDecrease mc = (Act_IncreaseDecrease) m;

        m_cp_field_id = mc.m_cp_field_id;
        m_inc_or_dec = mc.m_inc_or_dec;
        m_inc_dec_by = mc.m_inc_dec_by;
    }

    public void createProPanel()
    {
        if (setProPanel())
            return;

        try
        {
            proPanelNew = new ProPanel_IncreaseDecrease();
            addProPanel();
        } catch (Exception e)
        {
            Util.PS(e);
        }
    }

    public void setValuesToControls()
    {
        ProPanel_IncreaseDecrease tmpPP = (ProPanel_IncreaseDecrease) proPanelNew;

        tmpPP.CPFieldCB.setSelectedItem(null);
        FieldManager.setDbCPFIndex(tmpPP.CPFieldCB, m_cp_field_id);

        tmpPP.IncOrDecCB.setSelectedItem(null);
        // Swing throws IllegalArgumentException if m_inc_or_dec is below -1 or not smaller than
        // the number of items in the box.
        tmpPP.IncOrDecCB.setSelectedIndex(m_inc_or_dec);

        tmpPP.IncDecByL.setText(String.valueOf(m_inc_dec_by));
    }

    public void getValuesFromControls()
    {
        ProPanel_IncreaseDecrease tmpPP = (ProPanel_IncreaseDecrease) proPanelNew;

        // With nothing selected, the previous field id is kept.
        if (tmpPP.CPFieldCB.getSelectedItem() != null)
            m_cp_field_id = ((DbCPF_s) tmpPP.CPFieldCB.getSelectedItem()).m_id;

        // getSelectedIndex returns -1 when nothing is selected, and that -1 is stored as is.
        m_inc_or_dec = tmpPP.IncOrDecCB.getSelectedIndex();

        try
        {
            // Text that is not an integer leaves the old step, so "x" keeps the default of 1.
            m_inc_dec_by = Integer.parseInt(tmpPP.IncDecByL.getText());
        } catch (Exception e)
        {
        }
    }

    public void SerializeTo(OutputBswEvent out) throws IOException
    {
        try
        {
            super.SerializeTo(out);

            // The order is field id, then direction index, then step, and SerializeFrom reads them
            // back in this order.
            DelphiWriter.WriteInteger(out, m_cp_field_id);
            DelphiWriter.WriteInteger(out, m_inc_or_dec);
            DelphiWriter.WriteInteger(out, m_inc_dec_by);
        } catch (IOException e)
        {
            Util.P("Cannot write action: ");
            throw e;
        }
    }

    public void SerializeFrom(InputBswEvent in) throws IOException, EOFException
    {
        try
        {
            super.SerializeFrom(in);

            m_cp_field_id = DelphiReader.ReadInteger(in);
            m_inc_or_dec = DelphiReader.ReadInteger(in);
            m_inc_dec_by = DelphiReader.ReadInteger(in);
        } catch (EOFException e)
        {
            throw e;
        } catch (IOException e)
        {
            throw e;
        }
    }
}
