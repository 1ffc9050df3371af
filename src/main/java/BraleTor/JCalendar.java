package BraleTor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Shows and edits the Calendar it is given, in place: the month combo, the year spinner and the
 * day grid all set fields on that same object.
 */
public class JCalendar extends JPanel {

	private Calendar calendar;
	private JComboBox monthCB;
	private JYearChooser yearChooser;
	private JDayChooser dayChooser;

	public JCalendar(Calendar clndr) {
		super(new BorderLayout());
		calendar = clndr;
		dayChooser = new JDayChooser(calendar);

		String[] months = new String[12];
		System.arraycopy(new DateFormatSymbols().getMonths(), 0, months, 0, 12);
		monthCB = new JComboBox(months);
		monthCB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dayChooser.setMonth(monthCB.getSelectedIndex());
			}
		});

		yearChooser = new JYearChooser(calendar, 4, 1, 9999, 1);
		// The arrows and Enter go through JYearChooser.setText(int), which hands the year to
		// the day grid.
		yearChooser.setDayChooser(dayChooser);

		JPanel header = new JPanel(new FlowLayout(FlowLayout.CENTER));
		header.add(monthCB);
		header.add(yearChooser);
		add(header, BorderLayout.NORTH);
		add(dayChooser, BorderLayout.CENTER);
		setCalendar(calendar, true);
	}

	/**
	 * Takes over the given calendar object (not a copy), so later edits go to it. With update
	 * the month, the year and the day grid are redrawn from it; without, they keep showing the
	 * previous values until the next edit.
	 */
	public void setCalendar(Calendar clndr, boolean update) {
		calendar = clndr;
		dayChooser.setCalendar(calendar);
		if (update) {
			yearChooser.setYearAndCalendar(calendar);
			monthCB.setSelectedIndex(calendar.get(Calendar.MONTH));
			// The override of setText also redraws the day grid.
			yearChooser.setText(calendar.get(Calendar.YEAR));
		}
	}
}
