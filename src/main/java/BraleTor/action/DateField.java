/*
 * Read-only date text box with a "..." button; the button opens one JCalendarDialog shared by
 * every DateField, loads it with this field's Calendar, and refreshes the text only when the
 * dialog reports isOk.
 */
package BraleTor.action;

import BraleTor.JCalendarDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DateField extends JPanel{
    /**
     * Static and created by the first constructor call, so all instances reuse one dialog.
     */
    static JCalendarDialog  calendarDialog = null;

    private JTextField dateStr;
    private JButton Browse;
    Calendar calendar;

    /**
     * The text stays blank until setCalendar runs or the dialog is confirmed, since the
     * constructor doesn't fill it.
     */
    public DateField(Calendar clndr){
      super();

      calendar = clndr;

      if( calendarDialog == null) createCalendarDialog();
      dateStr = new JTextField();
      dateStr.setEditable(false);
      dateStr.setPreferredSize(new Dimension(120,20) );


      Browse = new JButton("...");
      Browse.setPreferredSize(new Dimension(40,20) );

      Browse.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          calendarDialog.setCalendar(calendar);
          calendarDialog.setVisible(true);
          if( calendarDialog.isOk )
            UpdateDateStr();
        }
      });

      JPanel pnl = new JPanel();
      pnl.setLayout(new BorderLayout());
      pnl.add(dateStr,BorderLayout.CENTER);
      pnl.add(Browse,BorderLayout.EAST);

      setLayout(new BorderLayout());
      add(pnl,BorderLayout.CENTER);
    }
    public void setCalendar(Calendar clndr){
      calendar = clndr;
      UpdateDateStr();
    }

    private void createCalendarDialog(){
      calendarDialog = new JCalendarDialog();
    }

    public void UpdateDateStr(){
      // Shows day . month . year, adding one to Calendar.MONTH because it counts from 0; MONTH 2
      // is displayed as 3.
      dateStr.setText(calendar.get(Calendar.DATE) +
                   " . " + (calendar.get(Calendar.MONTH)+1) +
                   " . " + calendar.get(Calendar.YEAR));

    }
}
