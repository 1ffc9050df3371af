/*
 * Builds one row of a logic-branch editor: an operator combo box, a card stack with one operand
 * editor per kind (text, time, weekday, date, service, language or none), and a label naming the
 * exit number. setPanel picks the operand card and remembers the last one other than the empty
 * card. Choosing the MATCH_ALL operator shows the empty card, and any other operator brings back
 * the remembered card. The date and time fields share one calendar, at construction and through
 * setCalendar.
 */
package BraleTor.ActionProPanel;

import BraleTor.action.ActionTypes;
import BraleTor.action.DateField;
import BraleTor.action.FieldManager;
import BraleTor.action.TimeField;

import JavaGraphicUtils.awt.Borders;
import JavaGraphicUtils.awt.ChangingComboBox;
import JavaUtils.event.MyActionAdapter;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Panel_LogicBranch extends JPanel {

    /**
     * Every instance returns this one shared object from getInsets, so all these panels report
     * zero insets.
     */
    static Insets myinsets = new Insets(0, 0, 0, 0);

    /**
     * Card names under which each operand editor is registered in noteBook; setPanel expects one
     * of these.
     */
    public static final String EDIT_PANEL = "EditPanel",
        	DATE_PANEL = "DatePanel",
        	TIME_PANEL = "TimePanel",
        	SERVICE_PANEL = "ServicePanel",
        	LANGUAGE_PANEL = "LanguagePanel",
        	WEEK_DAY_PANEL = "WeekDayPanel",
        	EMPTY_PANEL = "EmptyPanel";

    public JPanel EditPnl;
  	public JPanel TimePnl;
  	public JPanel WeekDayPnl;
  	public JPanel DatePnl;
  	public JPanel ServicePnl;
  	public JPanel LanguagePnl;
  	public JPanel EmptyPnl;
  	public JPanel noteBook;  //collection of switchable panels
  	public JLabel exitL;

  	public ChangingComboBox opCB;
  	public ChangingComboBox WeekDayCB;
  	public ChangingComboBox ServicesCB;
  	public ChangingComboBox LanguagesCB;
  	public JTextField EditPlace;
  	public DateField DateDF;
  	public TimeField TimeTF;

  	/**
  	 * Card to restore when the operator leaves MATCH_ALL. It starts empty, and CardLayout.show
  	 * ignores a name with no card, so the stack stays unchanged until a real card is set.
  	 */
  	public String lastPanel;
    public int exitNum;

    public Panel_LogicBranch(int exitNum) {

    // One calendar instance goes to both the time and the date field, so they start from the same
    // moment.
    GregorianCalendar gCalendar = new GregorianCalendar();

	////////////////////////////////////////////////////////////////////
 	// create cardLayout for inout panels ...
    noteBook = new JPanel ();
    noteBook.setLayout (new CardLayout ());
    // for all panels simultaniously
  	 noteBook.setPreferredSize( new Dimension(170,25) );

  	 //////////////////////////////////////////////////////////////////
  	 // Items on card panels

     EditPnl   = new JPanel();
     EditPnl.setLayout( new BorderLayout( 2, 2) );
     EditPnl.setBorder( Borders.blackline );
     EditPlace = new JTextField();
     EditPnl.add( EditPlace );
     noteBook.add(EditPnl,EDIT_PANEL);

  	 TimePnl = new JPanel();
     TimePnl.setLayout( new FlowLayout(FlowLayout.LEFT,2,0) );
     TimeTF = new TimeField( gCalendar );
     TimePnl.add( TimeTF );
     noteBook.add (TimePnl, TIME_PANEL);

     WeekDayPnl = new JPanel();
     WeekDayPnl.setLayout( new BorderLayout( 2, 2) );
     WeekDayPnl.setBorder( Borders.blackline );
     WeekDayCB = new ChangingComboBox(FieldManager.DayOfWeekStrings);
     WeekDayPnl.add( WeekDayCB );
     noteBook.add (WeekDayPnl, WEEK_DAY_PANEL);

     DatePnl = new  JPanel();
     DatePnl.setLayout( new FlowLayout(FlowLayout.LEFT,3,2) );
     DatePnl.setBorder( Borders.blackline );
     DateDF = new DateField( gCalendar );
     DatePnl.add( DateDF );
     noteBook.add (DatePnl, DATE_PANEL);

     ServicePnl = new JPanel();
     ServicePnl.setLayout( new BorderLayout( 2, 2) );
     ServicePnl.setBorder( Borders.blackline );
     ServicesCB = new ChangingComboBox(FieldManager.getServices() );
     ServicePnl.add( ServicesCB );
     noteBook.add (ServicePnl, SERVICE_PANEL);

     LanguagePnl = new JPanel();
     LanguagePnl.setLayout( new BorderLayout( 2, 2) );
     LanguagePnl.setBorder( Borders.blackline );
     LanguagesCB = new ChangingComboBox(FieldManager.getLanguages() );
     LanguagePnl.add( LanguagesCB );
     noteBook.add (LanguagePnl, LANGUAGE_PANEL);

     EmptyPnl = new JPanel();
     noteBook.add (EmptyPnl, EMPTY_PANEL);

     //////////////////////////////////////////////////////////////////
  	 // Other stoofs ...

     this.exitNum = exitNum;
     exitL = new JLabel( " > exit "+exitNum );

     opCB = new ChangingComboBox(FieldManager.operatorStrings);
     // Because setPanel never stores EMPTY_PANEL in lastPanel, leaving MATCH_ALL returns to the
     // operand card that was showing before.
     opCB.addActionListener (new MyActionAdapter () {
    	 public void actionPerformed (ActionEvent e) {
    		 // operator index 6 needs no operand, so show the empty card
    		 if (opCB.getSelectedIndex() == ActionTypes.MATCH_ALL) {
    			 setPanel(EMPTY_PANEL);
    		 } else {
    			 setPanel(lastPanel);
    		 }
    	 }});

     lastPanel = "";
    	 //////////////////////////////////////////////////////////////////
    	 // Construct panel

     setPreferredSize( new Dimension(320,40) );
     setLayout( new FlowLayout(FlowLayout.LEFT,4,2) );

     JPanel opPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0) );
     opPanel.setBorder( Borders.blackline);
     opPanel.add( opCB );
     add( opPanel );

     add (noteBook);
     add ( exitL );

     setBorder( Borders.blackline);
  }

    /**
     * Reports a fixed 300 by 30 size, so the 320 by 40 set in the constructor never reaches layout
     * managers that call this method.
     */
    public Dimension getPreferredSize() {
        Dimension dim = super.getPreferredSize();
        dim.height = 30;
        dim.width = 300;
    return dim;
    }

  public Insets getInsets() {
    return myinsets;
  }

  public void setPanel(String panel) {
	  // Only the EMPTY_PANEL constant is kept out of lastPanel, so the operator listener can
	  // restore the real operand card afterwards.
	  if (panel != EMPTY_PANEL) {
		  lastPanel = panel;
	  }
	  // The constructor gives noteBook a CardLayout, so this cast holds.
	  CardLayout cl = (CardLayout) noteBook.getLayout();
	  cl.show (noteBook, panel);
  }

  /**
   * Pushes the same calendar into both the date and time editors, keeping them in step as at
   * construction.
   */
  public void setCalendar(Calendar calendar) {
	  DateDF.setCalendar(calendar);
	  TimeTF.setCalendar(calendar);
  }

  /**
   * Returns the selectors to their first entries and empties the text field; the date, the time
   * and the visible card are left as they are.
   */
  public void clear() {
	  opCB.setSelectedIndex(0);
	  WeekDayCB.setSelectedIndex(0);
	  ServicesCB.setSelectedIndex(0);
	  LanguagesCB.setSelectedIndex(0);
	  EditPlace.setText("");
  }

}
