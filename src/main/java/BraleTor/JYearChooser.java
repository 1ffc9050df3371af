/*
 * Year spinner that records the value it shows; once a day chooser is attached, it forwards each
 * year change to it and fires a "year" property change.
 */
package BraleTor;

import JavaGraphicUtils.awt.MyNumericSpinner;

import java.util.Calendar;

public class JYearChooser extends MyNumericSpinner {

	private JDayChooser dayChooser;
	private int year;
	private Calendar calendar;

	public JYearChooser(Calendar clndr, int tfWidth, int min, int max, int inc) {
		super(tfWidth,min,max,inc);
		calendar = clndr;
		dayChooser = null;
		setMin(min);
		setMax(max);
		setText(1);
	}

	public void setText(int newValue) {
		int oldYear = year;
		year = newValue;
		// Only this path updates year, informs dayChooser and notifies listeners; no event fires
		// when the value is unchanged.
		super.setText(newValue);
		if (dayChooser != null)
			dayChooser.setYear(newValue);
        firePropertyChange("year", oldYear, year);
	}

	public void setYear(int y) {
		// Calls the superclass setText directly, not the override above.
		super.setText(y);
	}

	public int getYear() {
		return year;
	}

	/**
	 * Takes over the given calendar and shows its year in the spinner.
	 */
	public void setYearAndCalendar(Calendar newCalendar) {
		calendar = newCalendar;
		super.setText(calendar.get(Calendar.YEAR));
	}

	public void setDayChooser(JDayChooser dayChooser) {
		this.dayChooser = dayChooser;
	}
}
