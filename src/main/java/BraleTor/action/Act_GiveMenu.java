/*
 * Edits and stores a keypad menu action: the prompt and invalid-input voice file names, a retry
 * count, a timeout, two DTMF flags, and thirteen branches indexed by keypad symbol. Each branch is
 * tied to the output leg with the same number. setValuesToControls and getValuesFromControls copy
 * these fields to and from the panel that createProPanel builds. SerializeTo writes the scalar
 * fields and then only the active branches as a list. SerializeFrom first deactivates every
 * branch, then puts each branch it reads into the slot named by that branch's keypad symbol.
 */
package BraleTor.action;

import BraleTor.IR;
import BraleTor.LblFile;

import JavaGraphicUtils.awt.Borders;
import JavaGraphicUtils.awt.LblTF;
import JavaGraphicUtils.awt.MyNumericSpinner;

import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.util.Util;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.io.EOFException;
import java.io.IOException;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class Act_GiveMenu extends CPBranchableAction implements KeyPadSymboles, ActionListener
{
	LblFile prompt_voice_fileL;
	LblFile invalid_voice_fileL;
	LblTF retriesL;
	LblTF timeoutL;
	JCheckBox clear_dtmfCB;
	JCheckBox term_on_dtmfCB;

	public String  m_prompt_voice_file;
	public String  m_invalid_voice_file;
	public int     m_retries;
	public int     m_timeout;
	public boolean m_clear_dtmf;
	public boolean m_term_on_dtmf;

	/**
	 * Slots 0 to 12 are keypad symbols, and slot i holds the branch for symbol i. Code below calls
	 * methods on slots without null checks, so every slot must be filled, which clearBranchArray
	 * ensures.
	 */
	public Prop_MenuBranch m_branches[] = new Prop_MenuBranch[13];


	public Act_GiveMenu (int viewMode, IRMenusIF mIF, ScriptIF sIF)
	{
		super(GIVE_MENU_T, IRImages.menu_c, viewMode,mIF,sIF);
		// Legs 0 to 12 sit 9 pixels apart at x = 80 (leg 12 at y = 113), and leg 13 sits lower at
		// y = 125. Leg 13 has no branch slot, because m_branches has only 13 entries.
		outCPs = new OutIRCP_s[14];
		outCPs[0] = new OutIRCP_s(0, new Point(80, 5));
		outCPs[1] = new OutIRCP_s(1, new Point(80, 14));
		outCPs[2] = new OutIRCP_s(2, new Point(80, 23));
		outCPs[3] = new OutIRCP_s(3, new Point(80, 32));
		outCPs[4] = new OutIRCP_s(4, new Point(80, 41));
		outCPs[5] = new OutIRCP_s(5, new Point(80, 50));
		outCPs[6] = new OutIRCP_s(6, new Point(80, 59));
		outCPs[7] = new OutIRCP_s(7, new Point(80, 68));
		outCPs[8] = new OutIRCP_s(8, new Point(80, 77));
		outCPs[9] = new OutIRCP_s(9, new Point(80, 86));
		outCPs[10] = new OutIRCP_s(10, new Point(80, 95));
		outCPs[11] = new OutIRCP_s(11, new Point(80, 104));
		outCPs[12] = new OutIRCP_s(12, new Point(80, 113));
		outCPs[13] = new OutIRCP_s(13, new Point(80, 125));

		m_prompt_voice_file = "";
		m_invalid_voice_file = "";
		m_retries = 2;
		m_timeout = 5;
		m_clear_dtmf = true;
		m_term_on_dtmf = true;

		// The array is new, so every slot is null and gets a fresh Prop_MenuBranch whose keypad
		// symbol is its index.
		clearBranchArray(); // this will fill m_branches[] array

		setValuesToControls();
	}

	/**
	 * mc must be an Act_GiveMenu, or the casts throw ClassCastException. Branches are copied into
	 * this object's existing branch objects, so both arrays need non-null slots.
	 */
	protected void assign(Act_MainAction mc)
	{
		super.assign(mc);

		m_prompt_voice_file = ((Act_GiveMenu)mc).m_prompt_voice_file;
		m_invalid_voice_file = ((Act_GiveMenu)mc).m_invalid_voice_file;
		m_retries = ((Act_GiveMenu)mc).m_retries;
		m_timeout = ((Act_GiveMenu)mc).m_timeout;
		m_clear_dtmf = ((Act_GiveMenu)mc).m_clear_dtmf;
		m_term_on_dtmf = ((Act_GiveMenu)mc).m_term_on_dtmf;

		for (int i=0; i<m_branches.length; i++)
			m_branches[i].assign(((Act_GiveMenu)mc).m_branches[i]);
	}

	public int getBranchesCount()
	{
		return m_branches.length;
	}

	/**
	 * A symbol maps to the leg of the same number, so symbol 7 gives leg 7. Anything outside 0 to
	 * 12, such as 13 or -1, gives -1.
	 */
	public int getOutputLegByKpSymbol(int KySymbol)
	{
		if ((KySymbol >= 0) && (KySymbol <= 12))
			return KySymbol;

		return -1;
	}

	public Prop_BranchData getBranchDataAt(int index)
	{
		// Returns null for an index outside the array, such as -1 or 13.
		if ((index >= 0) && (index < m_branches.length))
			return m_branches[index].m_branch;

		return null;
	}

	public void clearBranchDataAt(int index)
	{
		// Puts a new branch in the slot instead of resetting the old one, so anything still
		// holding the old object keeps its data.
		if ((index >= 0) && (index < m_branches.length))
			m_branches[index] = new Prop_MenuBranch((byte)index);
	}

	/**
	 * Existing branches are kept but deactivated, so toDetailString and SerializeTo skip them
	 * until they are active again.
	 */
	public void clearBranchArray() // fills empty slots with new branches, deactivates the others
	{
		for (int i=0; i<m_branches.length; i++)
		{
			if (m_branches[i] == null)
				m_branches[i] = new Prop_MenuBranch((byte)i);
			else
				m_branches[i].deactivate();
		}
	}

	public void createProPanel()
	{
		super.createProPanel();

		try
		{
				prompt_voice_fileL = new LblFile( "Voice file:", IR.MapDrive );
				prompt_voice_fileL.setNewWidth( 100, 250 );
				// The script's value listener is cast to FocusListener here and to ActionListener
				// below, so it must implement both. Otherwise the ClassCastException is caught
				// below and the panel is left partly built.
				prompt_voice_fileL.getTextComponent().addFocusListener ((FocusListener)scriptIF.getValueListener());
				
				invalid_voice_fileL = new LblFile( "Invalid file:", IR.MapDrive );
				invalid_voice_fileL.setNewWidth( 100, 250 );
				invalid_voice_fileL.getTextComponent().addFocusListener ((FocusListener)scriptIF.getValueListener());

				retriesL = new LblTF( "Retries:", new MyNumericSpinner( 5, 0, 50, 1 ), LblTF.EMPTYPANEL );
				retriesL.setNewWidth( 100, 150 );
				((MyNumericSpinner)retriesL.getTextComponent()).addActionListener ((ActionListener)scriptIF.getValueListener());
				retriesL.getTextComponent().addFocusListener ((FocusListener)scriptIF.getValueListener());

				timeoutL = new LblTF( "Timeout:", new MyNumericSpinner( 5, 0, 3600, 1 ), LblTF.EMPTYPANEL );
				timeoutL.setNewWidth( 100, 150 );
				((MyNumericSpinner)timeoutL.getTextComponent()).addActionListener ((ActionListener)scriptIF.getValueListener());
				timeoutL.getTextComponent().addFocusListener ((FocusListener)scriptIF.getValueListener());
				
				clear_dtmfCB = new JCheckBox("Clear DTMF on start");
				clear_dtmfCB.addActionListener ((ActionListener)scriptIF.getValueListener());

				term_on_dtmfCB = new JCheckBox("Stop prompt on DTMF");
				term_on_dtmfCB.addActionListener ((ActionListener)scriptIF.getValueListener());

				JPanel p1 = Borders.createBorderPanel(Borders.blackline,Act_MainAction.proinsets);
				JPanel p2 = Borders.createBorderPanel(Borders.blackline,Act_MainAction.proinsets);

				// File names and numeric fields go in a four-row grid at the top, and the two
				// checkboxes go in a two-row grid below.
				p1.setLayout( new GridLayout( 4,1, 5,5 ) );
				p1.add( prompt_voice_fileL );
				p1.add( invalid_voice_fileL );
				p1.add( retriesL );
				p1.add( timeoutL );

				p2.setLayout( new GridLayout( 2,1, 2,2 ) );
				p2.add( clear_dtmfCB );
				p2.add( term_on_dtmfCB );

				JPanel BrdrPanel = new JPanel(new BorderLayout(5,5));
				BrdrPanel.add(p1, BorderLayout.NORTH);
				BrdrPanel.add(p2, BorderLayout.SOUTH);
				proPanel.add(BrdrPanel);
		}
		catch (Exception e)
		{
			Util.PS(e);
		}
	}

	/**
	 * Does nothing; the panel controls report changes to the script's value listener instead.
	 */
	public void actionPerformed(ActionEvent e)
	{
	}

	public void setValuesToControls()
	{
		// Fields hold file names without the prefix. IR.AddFilePrefix adds it for display, and
		// getValuesFromControls strips it again with GetFileNoPrefix.
		prompt_voice_fileL.setText( IR.AddFilePrefix( m_prompt_voice_file ) );
		invalid_voice_fileL.setText( IR.AddFilePrefix( m_invalid_voice_file ) );
		retriesL.setText( String.valueOf(m_retries) );
		timeoutL.setText( String.valueOf(m_timeout) );
		clear_dtmfCB.setSelected(m_clear_dtmf);
		term_on_dtmfCB.setSelected(m_term_on_dtmf);
	}

	public void getValuesFromControls()
	{
		m_prompt_voice_file = IR.GetFileNoPrefix( prompt_voice_fileL.getText() );
		m_invalid_voice_file = IR.GetFileNoPrefix( invalid_voice_fileL.getText() );
		// Text that is not an integer leaves the old value, so "abc" keeps m_retries at its
		// default of 2.
		try { m_retries = Integer.parseInt( retriesL.getText() ); }
		catch (Exception e) { }
		try { m_timeout = Integer.parseInt( timeoutL.getText() ); }
		catch (Exception e) { }

		m_clear_dtmf = clear_dtmfCB.isSelected();
		m_term_on_dtmf = term_on_dtmfCB.isSelected();
	}

	// this will create the space separated list of 'Services Name'
	public String listUsedServices()
	{
		// Each branch that has a profile appends its services followed by a space. The result
		// therefore ends with a space, or is empty when no branch has a profile.
		String result = "";

		for (int digit=0; digit<m_branches.length; digit++)
			if(m_branches[digit] != null)
				if (m_branches[digit].m_branch.profileExists())
					result += String.valueOf(m_branches[digit].m_branch.getProfile().listUsedServices()) + ' ';

		return result;
	}

	public boolean checkAndDeleteUserFields()
	{
		boolean result = false;

		// The loop does not stop at the first true, so every profile's checkAndDeleteUserFields is
		// called.
		for (int digit=0; digit<m_branches.length; digit++)
			if(m_branches[digit] != null)
				if (m_branches[digit].m_branch.profileExists())
					if (m_branches[digit].m_branch.getProfile().checkAndDeleteUserFields())
						result = true;
		return result;
	}

	public String toDetailString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append( super.toString());
		buf.append('\n');
		buf.append("prompt_voice_file:" + m_prompt_voice_file);
		buf.append("  m_invalid_voice_file:" + m_invalid_voice_file);
		buf.append("  retries:" + m_retries);
		buf.append("  timeout:" + m_timeout);
		buf.append("  clear_dtmf:" + m_clear_dtmf);
		buf.append("  term_on_dtmf:" + m_term_on_dtmf);
		buf.append('\n');

		for ( int i=0; i<m_branches.length; i++ )
		{
			// Only active branches are listed.
			if( m_branches[i].isActive() )
				buf.append("" + m_branches[i] + "\n");
		}

		return buf.toString();
	}

	public void SerializeTo (OutputBswEvent out) throws IOException
	{
		try
		{
			super.SerializeTo( out );

			// File names are stored without the server root. It is added here on write and removed
			// by RemoveServerRootPath on read. getBytes uses the platform default charset.
			DelphiWriter.WriteString(out, IR.addServerRootPath(m_prompt_voice_file).getBytes() );
			DelphiWriter.WriteString(out, IR.addServerRootPath(m_invalid_voice_file).getBytes() );
			DelphiWriter.WriteInteger(out, m_retries);
			DelphiWriter.WriteInteger(out, m_timeout);
			DelphiWriter.WriteBoolean(out, m_clear_dtmf);
			DelphiWriter.WriteBoolean(out, m_term_on_dtmf);
			// Inactive slots are left out, so the list holds only as many branches as are active.
			// The reader places each branch by its own keypad symbol, not by its position in the
			// list.
			DelphiWriter.WriteListBegin(out);
			for (int digit=0; digit<m_branches.length; digit++)
				if (m_branches[digit] != null)
					if (m_branches[digit].isActive())
						m_branches[digit].SerializeTo( out );
			DelphiWriter.WriteListEnd(out);
		}
		catch (IOException e)
		{
			// Logs the failure and rethrows it, so the caller still sees it.
			Util.P("Cannot write action: ");
			throw e;
		}
	}

	public void SerializeFrom (InputBswEvent in) throws IOException,EOFException
	{
		try
		{
			// Must run before the branches are read, so that symbols missing from the stream stay
			// deactivated and do not keep stale data.
			clearBranchArray();
			super.SerializeFrom(in);

			m_prompt_voice_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
			m_invalid_voice_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
			m_retries = DelphiReader.ReadInteger(in);
			m_timeout = DelphiReader.ReadInteger(in);
			m_clear_dtmf = DelphiReader.ReadBoolean(in);
			m_term_on_dtmf = DelphiReader.ReadBoolean(in);
			DelphiReader.ReadListBegin(in);

			// Reads branches until the list's end marker.
			while( !DelphiReader.EndOfList(in) )
			{
				Prop_MenuBranch newbranch = new Prop_MenuBranch((byte)-1);
				newbranch.SerializeFrom(in);
				// The slot comes from the keypad symbol that newbranch.SerializeFrom read, so
				// symbol 4 replaces m_branches[4]. If two branches share a symbol, the later one
				// wins. A symbol outside 0 to 12 throws ArrayIndexOutOfBoundsException.
				m_branches[newbranch.m_KeyPadSymbol] = newbranch;
			}
			DelphiReader.ReadListEnd(in);
		}
		catch (EOFException e) { throw e; }
		catch (IOException e)
		{
			throw e;
		}
	}

}
