/*
 * Holds one logic-branch condition: an operator, an operand kept as a string, a calendar or an
 * int, and the Prop_BranchData reached when it matches. setValuesToControls and
 * getValuesFromControls copy these to and from a Panel_LogicBranch, and the operand type passed in
 * chooses which control and sub-panel are used. Serialization writes the schema, operator, string,
 * five date ints with a 1-based month, the int and then the branch, and SerializeFrom reads them
 * back in that order.
 */
package BraleTor.action;

import BraleTor.ActionProPanel.Panel_LogicBranch;

import JavaUtils.event.BswSerializable;
import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.util.Util;

import java.awt.Insets;
import java.io.EOFException;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class Prop_LogicBranch implements BswSerializable, BraleTor.action.Schemas, BraleTor.action.ActionTypes, Cloneable
  {
  /**
   * Not set by the constructor; it must be assigned before clone, setPanel or either control
   * method, and only clear tolerates null.
   */
  public Panel_LogicBranch panelLogicBranch;
  public GregorianCalendar gCalendar;
  private int m_schema = SCHEMA_CURRENT;
  static Insets myinsets = new Insets(0, 0, 0, 0);
  public byte m_operator = 0;
  public String m_stringVal  = "";
  public Calendar m_dateVal = new GregorianCalendar();
  public int m_intVal = 0;
  public Prop_BranchData m_branch = new Prop_BranchData();
  String lastPanel;

  /**
   * exitNum is ignored here, and all state comes from the field initialisers.
   */
  public Prop_LogicBranch(int exitNum)
    {
    }

  public void clear()
    {
    m_schema = SCHEMA_CURRENT;
    m_operator = 0;
    m_stringVal  = "";
    m_dateVal = new GregorianCalendar();
    m_intVal = 0;
    // A new branch object replaces the old one instead of being cleared in place.
    m_branch = new Prop_BranchData();
    if ( panelLogicBranch != null )
      {
      panelLogicBranch.clear();
      }
    }

  public Object clone()
    {
    // Needs panelLogicBranch for exitNum, and the copy's own panel stays null because assign does
    // not copy it.
    Prop_LogicBranch p = new Prop_LogicBranch(panelLogicBranch.exitNum);
    p.assign(this);
    return p;
    }

  public void assign(Prop_LogicBranch pl)
    {
    if (pl  != null)
      {
      m_operator = pl.m_operator;
      m_stringVal = pl.m_stringVal;
      // The calendar is cloned so the copy's date is separate; the branch is copied into the
      // copy's own object.
      m_dateVal   = (Calendar) pl.m_dateVal.clone();
      m_intVal = pl.m_intVal;
      m_branch.assign(pl.m_branch);
      }
    }

  public int getObjectSchema()
    {
    return m_schema;
    }

  public boolean isActive()
    { return m_branch.isActive();
    }

  public void deactivate()
    { m_branch.deactivate();
    }

  public void setValuesToControls(byte m_opType)
    {
    // m_operator is used as an index here but stored from an entry's num in getValuesFromControls,
    // so the two agree only while each entry's num equals its index.
    panelLogicBranch.opCB.setSelectedItem(FieldManager.operatorStrings[m_operator]);
    // Runs before the switch because the time and date controls below refresh from this calendar.
    panelLogicBranch.setCalendar ( m_dateVal ) ;
    switch (m_opType)
      {
      case opTime:                                // time
        {
        // set a TimeFrame to the current calendar state
        panelLogicBranch.TimeTF.setTime();
        panelLogicBranch.setPanel("TimePanel");
        break;
        }
      case opDate:                                // date
        {
        panelLogicBranch.DateDF.UpdateDateStr();
        panelLogicBranch.setPanel("DatePanel");
        break;
        }
      case opDayOfWeek:                                // week day
        {
        // The same m_intVal means a weekday, language or service index depending on the operand
        // type.
        panelLogicBranch.WeekDayCB.setSelectedIndex(m_intVal);
        panelLogicBranch.setPanel("WeekDayPanel");
        break;
        }
      case opLanguage:              // Language
        {
        panelLogicBranch.LanguagesCB.setSelectedIndex(m_intVal);
        panelLogicBranch.setPanel("LanguagePanel");
        break;
        }
      case opService:              // Services
        {
        panelLogicBranch.ServicesCB.setSelectedIndex(m_intVal);
        panelLogicBranch.setPanel("ServicePanel");
        break;
        }
      default:
        {
        panelLogicBranch.EditPlace.setText(m_stringVal);
        panelLogicBranch.setPanel("EditPanel");
        break;
        }
      }
    }

  public void getValuesFromControls(byte m_opType)
    {
    // The byte cast keeps only the low 8 bits of num.
    m_operator = (byte) FieldManager.operatorStrings[panelLogicBranch.opCB.getSelectedIndex()].num;

    switch (m_opType)
      {
      case opTime:                                // time
        {
        panelLogicBranch.TimeTF.UpdateCalendarFromControls();
        break;
        }
      case opDate:                                // date
        {
        // The date field's calendar is m_dateVal, into which its dialog puts the picked date, so
        // nothing is read here and m_stringVal and m_intVal keep their old values.
        break;
        }
      case opDayOfWeek:                                // week day
        {
        // JComboBox.getSelectedIndex gives -1 when nothing is selected, and that -1 is stored as
        // is.
        m_intVal          = panelLogicBranch.WeekDayCB.getSelectedIndex();
        break;
        }
      case opLanguage:              // Language
        {
        m_intVal          = panelLogicBranch.LanguagesCB.getSelectedIndex();
        break;
        }
      case opService:              // Services
        {
        m_intVal          = panelLogicBranch.ServicesCB.getSelectedIndex();
        break;
        }
      default:
        {
        // Every type not listed above is treated as text.
        m_stringVal        = panelLogicBranch.EditPlace.getText();
        break;
        }
      }
    }

  public String toString()
    {
    StringBuffer buf = new StringBuffer();
    buf.append("operator=" + m_operator
               + "  stringVal=" + m_stringVal
               + "  dateVal=" + m_dateVal
               + "  intVal=" + m_intVal  + "\n");
    buf.append("branch:\n");
    buf.append( m_branch );

    return buf.toString();
    }

  public void setPanel(String str)
    {
    panelLogicBranch.setPanel(str);
    }


  public void SerializeTo(OutputBswEvent out)
    throws IOException
    {
    try {
      DelphiWriter.WriteInteger(out, SCHEMA_CURRENT);
        DelphiWriter.WriteInteger(out, m_operator);
        // For MATCH_ALL an empty string is written, so after reloading, m_stringVal is empty
        // whatever it held; other strings are encoded with the platform default charset.
        if(m_operator == MATCH_ALL) DelphiWriter.WriteString(out, new String(""));
        else DelphiWriter.WriteString(out, m_stringVal.getBytes());
        DelphiWriter.WriteInteger(out, m_dateVal.get(Calendar.YEAR));
        // Calendar months start at 0, so the stored month is 1-based; for example, March has MONTH
        // 2 and is written as 3, and SerializeFrom subtracts 1.
        DelphiWriter.WriteInteger(out, m_dateVal.get(Calendar.MONTH) + 1);
        DelphiWriter.WriteInteger(out, m_dateVal.get(Calendar.DAY_OF_MONTH ));
        DelphiWriter.WriteInteger(out, m_dateVal.get(Calendar.HOUR_OF_DAY));
        // Seconds and milliseconds are not stored.
        DelphiWriter.WriteInteger(out, m_dateVal.get(Calendar.MINUTE));
        DelphiWriter.WriteInteger(out, m_intVal);
        m_branch.SerializeTo(out);

        }
      catch(IOException e)
        {
        Util.P("Cannot write action: ");
        throw e;
        }
    }

  public void SerializeFrom(InputBswEvent in)
    throws IOException, EOFException
    {
    try {
      m_schema = DelphiReader.ReadInteger(in);
        m_operator = (byte) DelphiReader.ReadInteger(in);
        m_stringVal = DelphiReader.ReadString(in, false);
        int year = DelphiReader.ReadInteger(in);
        int month  = DelphiReader.ReadInteger(in) - 1;
        int day =   DelphiReader.ReadInteger(in);
        int hour =  DelphiReader.ReadInteger(in);
        int min =  DelphiReader.ReadInteger(in);
        // The existing calendar is set in place, so it keeps its previous seconds and
        // milliseconds.
        m_dateVal.set(year,month, day, hour, min );
        m_intVal = DelphiReader.ReadInteger(in);
        // The branch data comes last, matching SerializeTo.
        m_branch.SerializeFrom(in);
        }
      catch(EOFException e) {throw e;}
      catch(IOException e) {throw e;}
    }
  }
