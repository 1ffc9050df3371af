/*
 * Edits and stores a call-flow action with two branches, release and resume, each with a status
 * prompt file, an option prompt file, a confirm digit and a disconnect digit, plus success and
 * failure prompt files for each branch. createProPanel builds two tabs of LblFile controls,
 * setValuesToControls copies the eight file fields into them through IR.AddFilePrefix, and
 * getValuesFromControls reads them back through IR.GetFileNoPrefix. SerializeFrom and SerializeTo
 * move the same fields after the superclass's own fields, stripping or adding the server root path
 * on each file name, and assign copies them from another instance.
 */
package BraleTor.action;

import BraleTor.IR;
import BraleTor.LblFile;

import JavaGraphicUtils.awt.Borders;

import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.util.Util;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.io.EOFException;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class Act_ReleaseResume extends Act_MainAction implements KeyPadSymboles{


	/********************************** Details Panel Objects  **********/
	JTabbedPane     tabbedPane      ;
	/**
	 * One bold 16-point Dialog font is shared by every heading and note label in both tabs.
	 */
	Font       	bigFont;
	
	/* Container 1: This container is for the Details Panel */
	JScrollPane     DetailsSPane    ;
	JPanel          DetailsPanel    ;
	JPanel          panel1          ;
	JPanel          panel2          ;
	JPanel          panelA          ;
	JPanel          panelB          ;
	JPanel          panelC          ;
	JPanel          panelD          ;
	JPanel          panelE          ;
	JPanel          panelF          ;
	JLabel          ReleaseL        ;
	JLabel          ReleaseNoteL    ;
	JLabel          ResumeL         ;
	JLabel          ResumeNoteL     ;
	LblFile         ReleasedStatusPromptL    ;
	LblFile         ResumeOptionPromptL    ;
	LblFile         ResumedStatusPromptL    ;
	LblFile         ReleaseOptionPromptL    ;

	/* COntainer 2: This container is for the  Action Result Panel */
	
	JScrollPane     ActResultSPane  ;
	JPanel          ActResultPanel  ;  // This is scroll-panel's admin
	JPanel          panelK,panelL,panelM,panelN,panel3,panel4 ;
	JLabel          ReleaseTitL,ResumeTitL,ResultsNoteL;
	LblFile         ReleaseSuccPromptL,ReleaseFailPromptL,ResumeSuccPromptL,ResumeFailPromptL;
	/**** End of Dtails Panel Objects ****************************************/
	
	/** DATA Members *********************/
	
	/* Details Panel Data Members */
	String		m_release_status_propt_file = "";
	String		m_resume_option_propt_file = "";
	/**
	 * The four digit fields have no control in either tab; they keep their defaults (1 to confirm,
	 * 2 to disconnect) until assign or SerializeFrom replaces them, and SerializeTo writes them
	 * out unchanged.
	 */
	int		m_resume_confirm_digit = 1;
	int		m_release_disconnect_digit = 2;
	String		m_resume_status_propt_file = "";
	String		m_release_option_propt_file = "";
	int		m_release_confirm_digit = 1;
	int		m_resume_disconnect_digit = 2;
	
	/* result Panel Data Members */
	
	String 		m_release_success_file = "";
	String 		m_release_fail_file = "";
	String 		m_resume_success_file = "";
	String 		m_resume_fail_file = "";
	

	/**
	 * setValuesToControls calls methods on the LblFile controls, so createProPanel must have built
	 * them before this line runs; the file fields still hold their empty initial values here,
	 * because field initializers run only after super returns.
	 */
	public Act_ReleaseResume(int viewMode, IRMenusIF mIF, ScriptIF sIF)
	{
		super(RELEASE_RESUME_T,IRImages.release_resume_c,viewMode,mIF,sIF);
		setValuesToControls();
	}

/**********************************************************/


 public void        createProPanel()
    {
	// The superclass builds proPanel first, and the tabbed pane made below is added into it at the
	// end.
	super.createProPanel();

	// Any exception while building is passed to Util.PS and not rethrown, so controls not yet
	// created at the failure point remain null.
	try{
	tabbedPane      = new JTabbedPane();
	bigFont         = new Font("Dialog", Font.BOLD, 16);
	/* **** Details panel containers **** */
	/* First  container ****/
	DetailsPanel    = new JPanel();
	DetailsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	DetailsSPane    = new JScrollPane(DetailsPanel);

	ReleaseL = new JLabel( "Released Status");
	ReleaseL.setFont(bigFont);
	
	ReleasedStatusPromptL   = new LblFile("released status prompt:",IR.MapDrive); 
	ReleasedStatusPromptL.setNewWidth(160,260);

	ResumeOptionPromptL    = new LblFile("resume option prompt:",IR.MapDrive); 
	ResumeOptionPromptL.setNewWidth(160,260);
	
	ReleaseNoteL   =  new JLabel("Press 1 To Resume Otherwise HangUp");
	ReleaseNoteL.setFont(bigFont);

	ResumeL = new JLabel( "Resumed Status");
	ResumeL.setFont(bigFont);

	ResumedStatusPromptL   = new LblFile("resumed status prompt:",IR.MapDrive); 
	ResumedStatusPromptL.setNewWidth(160,260);

	ReleaseOptionPromptL    = new LblFile("release option prompt:",IR.MapDrive); 
	ReleaseOptionPromptL.setNewWidth(160,260);

	ResumeNoteL = new JLabel("Press 1 To Release Otherwise HangUp");
	ResumeNoteL.setFont(bigFont);
	
	// Release border panel
	panelA    = new JPanel();
	// Each BorderLayout pair stacks two items, NORTH above SOUTH, so nesting panelA in panelB in
	// panel1 yields heading, status prompt, option prompt and note from top to bottom.
	panelA.setLayout(new BorderLayout( 3 , 3 ) );
	panelA.add(ReleaseL, BorderLayout.NORTH);
	panelA.add(ReleasedStatusPromptL, BorderLayout.SOUTH);


	panelB    = new JPanel();
	panelB.setLayout(new BorderLayout( 3 , 3 ) );
	panelB.add(panelA, BorderLayout.NORTH);
	panelB.add(ResumeOptionPromptL, BorderLayout.SOUTH);

	// panel1 and panel2 are black-bordered boxes with 8-pixel insets, one per branch.
	panel1    = Borders.createBorderPanel(Borders.blackline,new Insets(8,8,8,8));
	panel1.setLayout(new BorderLayout( 3 , 3 ) );
	panel1.add(panelB, BorderLayout.NORTH);
	panel1.add(ReleaseNoteL, BorderLayout.SOUTH);

	panelC    = new JPanel();
	panelC.setLayout(new BorderLayout( 3 , 3 ) );
	panelC.add(ResumeL, BorderLayout.NORTH);
	panelC.add(ResumedStatusPromptL, BorderLayout.SOUTH);

	panelD    = new JPanel();
	panelD.setLayout(new BorderLayout( 3 , 3 ) );
	panelD.add(panelC, BorderLayout.NORTH);
	panelD.add(ReleaseOptionPromptL, BorderLayout.SOUTH);
	
	panel2    = Borders.createBorderPanel(Borders.blackline,new Insets(8,8,8,8));
	panel2.setLayout(new BorderLayout( 3 , 3 ) );
	panel2.add(panelD, BorderLayout.NORTH);
	panel2.add(ResumeNoteL, BorderLayout.SOUTH);

	// panelE wraps panel1 alone so that panelF can put the release box NORTH and the resume box
	// SOUTH.
	panelE   = new JPanel();
	panelE.setLayout(new BorderLayout( 3 , 3 ) );
	panelE.add(panel1, BorderLayout.SOUTH);

	panelF = new JPanel();
	panelF.setLayout(new BorderLayout( 3 , 3 ) );
	panelF.add(panelE, BorderLayout.NORTH);
	panelF.add(panel2, BorderLayout.SOUTH);
	
	DetailsPanel.add(panelF);
	
	/* **** End of Details panel containers **** */
	/**** ACtion result containers ***********/
	ActResultPanel    = new JPanel();
	ActResultPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	ActResultSPane =  new JScrollPane(ActResultPanel);

	ReleaseTitL = new JLabel("Release"); 
	ReleaseTitL.setFont(bigFont);
	
	ReleaseSuccPromptL = new LblFile("success prompt:",IR.MapDrive);
	ReleaseSuccPromptL.setNewWidth(160,260);
	ReleaseFailPromptL = new LblFile("failed prompt:",IR.MapDrive);
	ReleaseFailPromptL.setNewWidth(160,260);

	ResumeTitL = new JLabel("Resume"); 
	ResumeTitL.setFont(bigFont);

	ResumeSuccPromptL = new LblFile("success prompt:",IR.MapDrive);
	ResumeSuccPromptL.setNewWidth(160,260);
	ResumeFailPromptL = new LblFile("failed prompt:",IR.MapDrive);
	ResumeFailPromptL.setNewWidth(160,260);


	
	ResultsNoteL = new JLabel("Note : The call is hanged-up after the result announce");
	ResultsNoteL.setFont(bigFont);

	// release

	panelK = new JPanel();
	// The results tab uses the same stacking: title, success prompt and failure prompt per branch,
	// then one note below both boxes.
	panelK.setLayout(new BorderLayout( 3 ,3 ) );
	panelK.add(ReleaseTitL, BorderLayout.NORTH);
	panelK.add(ReleaseSuccPromptL, BorderLayout.SOUTH);

	panel3    = Borders.createBorderPanel(Borders.blackline,new Insets(8,8,8,8));
	panel3.setLayout(new BorderLayout( 3 , 3 ) );
	panel3.add(panelK, BorderLayout.NORTH);
	panel3.add(ReleaseFailPromptL, BorderLayout.SOUTH);

	
	panelL = new JPanel();
	panelL.setLayout(new BorderLayout( 3 ,3 ) );
	panelL.add(ResumeTitL, BorderLayout.NORTH);
	panelL.add(ResumeSuccPromptL, BorderLayout.SOUTH);

	panel4    = Borders.createBorderPanel(Borders.blackline,new Insets(8,8,8,8));
	panel4.setLayout(new BorderLayout( 3 , 3 ) );
	panel4.add(panelL, BorderLayout.NORTH);
	panel4.add(ResumeFailPromptL, BorderLayout.SOUTH);

	// entire
	panelM = new JPanel();
	panelM.setLayout(new BorderLayout( 3 ,3 ) );
	panelM.add(panel3, BorderLayout.NORTH);
	panelM.add(panel4, BorderLayout.SOUTH);

	// full
	panelN = new JPanel();
	panelN.setLayout(new BorderLayout( 3 ,3 ) );
	panelN.add(panelM, BorderLayout.NORTH);
	panelN.add(ResultsNoteL, BorderLayout.SOUTH);

	ActResultPanel.add(panelN);
	
	/**** End of Action result containers ***********/


	// add the panels to the pro panel ...
	tabbedPane.addTab(" Details ",DetailsSPane);
	// Tab order is Details, then Action Results; both scroll panes wrap FlowLayout panels, which
	// keep the stacked boxes at their preferred size.
	tabbedPane.addTab(" Action Results ",ActResultSPane);
	
	// proPanel comes from the superclass, which is why super.createProPanel runs at the top of
	// this method.
	super.proPanel.add(tabbedPane);
	
}
catch (Exception e)
{
	Util.PS(e);
}

    }  // end of createProPanel

	/** 
	 * assign mc to this object
	* @exception ClassCastException
	*/
	protected void assign(Act_MainAction mc)
	{
		/* assign fields in super-class */
		super.assign((Act_ReleaseResume)mc);
		/* assign fields in this class */
		this.m_release_status_propt_file			= ((Act_ReleaseResume)mc).m_release_status_propt_file;
		// mc must be an Act_ReleaseResume or the casts throw ClassCastException; all twelve data
		// fields are copied, while the controls stay as they are until setValuesToControls runs.
		this.m_resume_option_propt_file 			= ((Act_ReleaseResume)mc).m_resume_option_propt_file;
		this.m_resume_confirm_digit 				= ((Act_ReleaseResume)mc).m_resume_confirm_digit;
		this.m_release_disconnect_digit 			= ((Act_ReleaseResume)mc).m_release_disconnect_digit;

		this.m_resume_status_propt_file				= ((Act_ReleaseResume)mc).m_resume_status_propt_file;
		this.m_release_option_propt_file 			= ((Act_ReleaseResume)mc).m_release_option_propt_file;
		this.m_release_confirm_digit 				= ((Act_ReleaseResume)mc).m_release_confirm_digit;
		this.m_resume_disconnect_digit 				= ((Act_ReleaseResume)mc).m_resume_disconnect_digit;
		
		this.m_release_success_file				    = ((Act_ReleaseResume)mc).m_release_success_file;
		this.m_release_fail_file 				    = ((Act_ReleaseResume)mc).m_release_fail_file;
		this.m_resume_success_file 				    = ((Act_ReleaseResume)mc).m_resume_success_file;
		this.m_resume_fail_file 				    = ((Act_ReleaseResume)mc).m_resume_fail_file;

	}

	/**
	 * Only the eight file fields are displayed, each after IR.AddFilePrefix; edits made in a
	 * control reach the fields only when getValuesFromControls reads them back through
	 * IR.GetFileNoPrefix.
	 */
	public void        setValuesToControls()
	{
		/* fill in field values */
	ReleasedStatusPromptL.setText(IR.AddFilePrefix(m_release_status_propt_file) );
	ResumeOptionPromptL.setText(IR.AddFilePrefix(m_resume_option_propt_file) );
	ResumedStatusPromptL.setText(IR.AddFilePrefix(m_resume_status_propt_file) );
	ReleaseOptionPromptL.setText(IR.AddFilePrefix(m_release_option_propt_file) );

	ReleaseSuccPromptL.setText(IR.AddFilePrefix(m_release_success_file));
	ReleaseFailPromptL.setText(IR.AddFilePrefix(m_release_fail_file));
	ResumeSuccPromptL.setText(IR.AddFilePrefix(m_resume_success_file));
	ResumeFailPromptL.setText(IR.AddFilePrefix(m_resume_fail_file));

	}
	/**
	* set field values from controls.
	*/
	public void        getValuesFromControls()
        {
	/* get field value */
	m_release_status_propt_file = IR.GetFileNoPrefix(ReleasedStatusPromptL.getText());
	m_resume_option_propt_file  = IR.GetFileNoPrefix(ResumeOptionPromptL.getText());
	m_resume_status_propt_file = IR.GetFileNoPrefix(ResumedStatusPromptL.getText());
	m_release_option_propt_file  = IR.GetFileNoPrefix(ReleaseOptionPromptL.getText());
	
	m_release_success_file = IR.GetFileNoPrefix(ReleaseSuccPromptL.getText());
	m_release_fail_file = IR.GetFileNoPrefix(ReleaseFailPromptL.getText());
	m_resume_success_file = IR.GetFileNoPrefix(ResumeSuccPromptL.getText());
	m_resume_fail_file = IR.GetFileNoPrefix(ResumeFailPromptL.getText());
	

        }

	/**
	 * deserialize member pan from inputStream in.
	 * use the instance we already have
	 * @exception EOFException
	 * @exception IOException
	*/
    public void SerializeFrom(InputBswEvent in)
	    throws	IOException,EOFException
    {
	// Stream layout after the superclass fields: four prompt strings (release status, resume
	// option, resume status, release option), four integers (resume confirm, release disconnect,
	// release confirm, resume disconnect), then four result strings (release success, release
	// fail, resume success, resume fail); SerializeTo writes the same order, and a change to one
	// must be mirrored in the other or every later field is misread.
	try{
		super.SerializeFrom(in);
		/* continue to read specific fields */

		m_release_status_propt_file	= IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
		m_resume_option_propt_file 	= IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));

		m_resume_status_propt_file	= IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
		m_release_option_propt_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));

		// Digits are read as plain integers with no range check, so whatever the stream holds is
		// kept.
		m_resume_confirm_digit 		= DelphiReader.ReadInteger(in);
		m_release_disconnect_digit 	= DelphiReader.ReadInteger(in);
		
		m_release_confirm_digit 	= DelphiReader.ReadInteger(in);
		m_resume_disconnect_digit 	= DelphiReader.ReadInteger(in);
		
		m_release_success_file 		= IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
		m_release_fail_file 		= IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
		m_resume_success_file 		= IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
		m_resume_fail_file 			= IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
	}catch ( EOFException e)
	{
		// Both catch blocks rethrow the exception unchanged, so callers get EOFException for a
		// stream that ends early and IOException for other read failures.
		throw e;
	}catch ( IOException e)
	{
		throw e;
	}
    }

    /**
     * serialize member pan to outputStream out
     * @exception IOException
    */
    public void SerializeTo(OutputBswEvent out)
	    throws	IOException
    {
	try
	{
		// super.SerializeTo must come first so the superclass fields precede these, matching the
		// read order in SerializeFrom.
		super.SerializeTo(out);
		/* continue to print specific fields */

		DelphiWriter.WriteString(out, IR.addServerRootPath(m_release_status_propt_file).getBytes());
		// Each file name gets IR.addServerRootPath before writing, mirroring the
		// IR.RemoveServerRootPath call on read; getBytes encodes with the platform default
		// charset.
		DelphiWriter.WriteString(out, IR.addServerRootPath(m_resume_option_propt_file).getBytes());
		DelphiWriter.WriteString(out, IR.addServerRootPath(m_resume_status_propt_file).getBytes());
		DelphiWriter.WriteString(out, IR.addServerRootPath(m_release_option_propt_file).getBytes());

		DelphiWriter.WriteInteger(out, m_resume_confirm_digit);
		DelphiWriter.WriteInteger(out, m_release_disconnect_digit);
		DelphiWriter.WriteInteger(out, m_release_confirm_digit);
		DelphiWriter.WriteInteger(out, m_resume_disconnect_digit);
		
		DelphiWriter.WriteString(out, IR.addServerRootPath(m_release_success_file).getBytes());
		DelphiWriter.WriteString(out, IR.addServerRootPath(m_release_fail_file).getBytes());
		DelphiWriter.WriteString(out, IR.addServerRootPath(m_resume_success_file).getBytes());
		DelphiWriter.WriteString(out, IR.addServerRootPath(m_resume_fail_file).getBytes());
		
	}
	catch (IOException e)
	{
		// A write failure is logged with a fixed message and rethrown, leaving the caller to
		// handle it.
		Util.P("Cannot write action: ");
		throw e;
	}
    }
}
