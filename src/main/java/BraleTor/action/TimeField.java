package BraleTor.action;

import JavaGraphicUtils.awt.MyNumericSpinner;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Edits a time of day as an hour of 1..12, a minute of 0..59 and an AM/PM choice, backed by the
 * Calendar passed in.
 */
public class TimeField extends JPanel
{
  public static final int AM = 0;
  public static final int PM = 1;
  public int m_AM_PM = -1;

  private Calendar calendar;
  MyNumericSpinner hourSpinner;
  MyNumericSpinner minuteSpinner;
  JComboBox amPmCombo = new JComboBox();
  JLabel colon = new JLabel(":");

  /**
   * The controls show the calendar's time as soon as the field is built.
   */
  public TimeField(Calendar clndr)
  {
    calendar = clndr;
    init();
    UpdateControls();
  }

  public void init()
  {
    amPmCombo.addItem("AM");
    amPmCombo.addItem("PM");
    this.setLayout(new FlowLayout(FlowLayout.CENTER,1,1));
    hourSpinner = new MyNumericSpinner(2, 1, 12, 1);
    minuteSpinner = new MyNumericSpinner(2, 0, 59, 1);
    add(hourSpinner);
    add(colon);
    add(minuteSpinner);
    add(new JLabel("  "));
    amPmCombo.setPreferredSize(new Dimension(63,23));
    add(amPmCombo);
    hourSpinner.setToolTipText("Use arrow keys to change values.");
    minuteSpinner.setToolTipText("Use arrow keys to change values.");
    setBorder(BorderFactory.createLineBorder(Color.black, 1));
  }

  /**
   * Forwards to every child so the whole field greys out together.
   */
  public void setEnabled(boolean b)
  {
    hourSpinner.setEnabled(b);
    minuteSpinner.setEnabled(b);
    colon.setEnabled(b);
    amPmCombo.setEnabled(b);
  }

  public void setCalendar(Calendar clndr)
  {
    calendar = clndr;
    setTime();
  }

  /**
   * Hours from 12 drop by 12 and mark PM, and hour 0 shows as 12, so 15:40 shows as 3:40 PM and
   * 0:30 as 12:30 AM. UpdateControls does the same through it.
   */
  public void setTime()
  {
    int i = calendar.get(Calendar.HOUR_OF_DAY);
    if (i >= 12)
    {
      i = i - 12;
      m_AM_PM = PM;
    }
    else
      m_AM_PM = AM;
    hourSpinner.setText(i == 0 ? 12 : i);
    minuteSpinner.setText(calendar.get(Calendar.MINUTE));
    amPmCombo.setSelectedIndex(m_AM_PM);
  }

  public void UpdateControls()
  {
    setTime();
  }

  /**
   * Writes back into the shared calendar. 12 counts as 0 and PM adds 12, so 3 PM sets hour 15 and
   * 12:30 AM sets 0:30. The date fields are left as they were.
   */
  public void UpdateCalendarFromControls()
  {
    m_AM_PM = amPmCombo.getSelectedIndex();
    calendar.set(Calendar.MINUTE, minuteSpinner.getValue());
    int i = hourSpinner.getValue() % 12;
    if(m_AM_PM == PM) i = i+12;
    calendar.set(Calendar.HOUR_OF_DAY, i);
  }

  /**
   * Builds a new calendar and leaves the backing one untouched. Hour and minute come from the
   * controls, the hour by the same 12 o'clock and PM rule as UpdateCalendarFromControls.
   */
  public Calendar getTime()
  {
    int hour = hourSpinner.getValue() % 12 + (amPmCombo.getSelectedIndex() == PM ? 12 : 0);
    int minute = minuteSpinner.getValue();

    Calendar calendar = new GregorianCalendar();
    calendar.set(1, 1, 1, hour, minute);
    return calendar;
  }

}
