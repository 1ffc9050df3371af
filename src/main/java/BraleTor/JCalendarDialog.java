package BraleTor;

import JavaGraphicUtils.awt.FlatButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JCalendarDialog extends JDialog {

	private JPanel calendarPanel;
	private JPanel demoPanel;
	private JCalendar jcalendar;
	private JTextField dateField;
	private JButton okB;
	private JButton cancelB;
	private Calendar calendar;
	private Calendar picked;

	/**
	 * Stays false until OK is pressed. setCalendar and Cancel set it back to false, so the close
	 * button counts as Cancel; read it after the dialog closes.
	 */
	public boolean isOk = false;

	/**
	 * This is the default constructor
	 */
	public JCalendarDialog() {
		super();
		calendar = Calendar.getInstance();
		this.setSize(new Dimension(320, 240));
		this.setTitle("Select A Date:");
		this.setResizable(false);
		// Because the dialog is modal, setVisible(true) blocks until OK or Cancel hides it.
		this.setModal(true);
		this.setLocation(100,100);
		this.getContentPane().setLayout(new BorderLayout());
		calendarPanel = new JPanel();
		calendarPanel.setLayout(new BorderLayout());

		JPanel headerPanel = new JPanel();
		calendarPanel = new JPanel();
		calendarPanel.setLayout(new BorderLayout());
		// jcalendar is given the same Calendar object that getCalendar returns.
		jcalendar = new JCalendar(picked = calendar);
		calendarPanel.add(jcalendar, BorderLayout.CENTER);
		this.getContentPane().add(calendarPanel,BorderLayout.CENTER);

		JPanel bp = new JPanel();
		bp.setLayout(new FlowLayout(FlowLayout.CENTER));

		okB  = new FlatButton("OK",true);
		okB.setPreferredSize(new Dimension(80,20));
		okB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {OKclick();}
		} );
		cancelB  = new FlatButton("Cancel",true);
		cancelB.setPreferredSize(new Dimension(80,20));
		cancelB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {CANCELclick();}
		} );

		bp.add(okB);
		bp.add(cancelB);
		getContentPane().add(BorderLayout.SOUTH,bp);
	}


	/**
	 * OK click action.
	 */
	public void OKclick() {
		isOk = true;
		calendar.setTime(picked.getTime());
		setVisible(false);
	}

	/**
	 * Cancel click action.
	 */
	public void CANCELclick() {
			isOk = false;
			setVisible(false);
	}

	/**
	 * Holds the caller's object and passes a copy of it to jcalendar; only OK copies the picked
	 * date back into the caller's object.
	 */
	public void setCalendar(Calendar clndr) {
		calendar = clndr;
		isOk = false;
		jcalendar.setCalendar(picked = (Calendar) calendar.clone(),true);
	}

	public Calendar getCalendar() {
		return calendar;
	}


}
