package BraleTor;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The day grid of JCalendar: a row of weekday names, then one button per day of the calendar's
 * month. The calendar is edited in place; a click sets its DAY_OF_MONTH.
 */
public class JDayChooser extends JPanel {

	private Calendar calendar;

	JDayChooser(Calendar clndr) {
		super(new GridLayout(0, 7, 1, 1));
		calendar = clndr;
		build();
	}

	/**
	 * Takes over another calendar; the grid is redrawn on the next setYear, setMonth or click.
	 */
	void setCalendar(Calendar clndr) {
		calendar = clndr;
	}

	/**
	 * Called by JYearChooser.setText(int).
	 */
	public void setYear(int year) {
		setField(Calendar.YEAR, year);
	}

	void setMonth(int month) {
		setField(Calendar.MONTH, month);
	}

	/**
	 * Sets YEAR or MONTH and keeps the day inside the new month, so 31 January becomes
	 * 28 or 29 February rather than rolling into March.
	 */
	private void setField(int field, int value) {
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(field, value);
		calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
		build();
	}

	private void build() {
		removeAll();
		String[] names = new DateFormatSymbols().getShortWeekdays();
		int first = calendar.getFirstDayOfWeek();
		for (int i = 0; i < 7; i++)
			add(new JLabel(names[(first - 1 + i) % 7 + 1], SwingConstants.CENTER));

		int day = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		int blanks = (calendar.get(Calendar.DAY_OF_WEEK) - first + 7) % 7;
		calendar.set(Calendar.DAY_OF_MONTH, day);
		for (int i = 0; i < blanks; i++)
			add(new JLabel());

		int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int d = 1; d <= last; d++) {
			JButton b = new JButton(String.valueOf(d));
			b.setMargin(new Insets(0, 0, 0, 0));
			b.setFocusPainted(false);
			if (d == day)
				b.setForeground(java.awt.Color.red);
			final int clicked = d;
			b.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					calendar.set(Calendar.DAY_OF_MONTH, clicked);
					build();
				}
			});
			add(b);
		}
		revalidate();
		repaint();
	}
}
