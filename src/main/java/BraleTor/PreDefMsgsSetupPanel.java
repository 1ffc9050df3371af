/*
 * Provides an editor for predefined messages, with a single-column table of entries on the left
 * and Name and Text fields on the right. initList fills the table from FieldManager's messages and
 * records the highest id seen, so that Add can give the next message that id plus one. Edits in
 * the fields are copied into the selected entry only when the table selection changes, through
 * valueChanged and updateCurrEntry. getNewPdMsgList then collects every row into an IHash keyed by
 * message id.
 */
package BraleTor;

import BraleTor.action.FieldManager;

import JavaGraphicUtils.awt.Borders;
import JavaGraphicUtils.awt.IPanel;
import JavaGraphicUtils.awt.LblTF;
import JavaGraphicUtils.awt.TableView;

import JavaUtils.struct.PreDefMessage_s;
import JavaUtils.util.IHash;
import JavaUtils.util.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PreDefMsgsSetupPanel extends JPanel implements ActionListener ,ListSelectionListener
	{
	
	JButton	addB,deleteB;	
	TableView msglist;
	/**
	 * Stays false until initList has filled the table, so selection events fired while rows are
	 * cleared or added are ignored.
	 */
	boolean listInited = false;
	LblTF	nameL;
	LblTF	textL;
	/**
	 * The entry whose values the Name and Text fields currently show, and the one that receives
	 * their edits when the selection changes.
	 */
	PreDefMessage_s selinf = null;
	/**
	 * Highest message id known to the panel. For example, after loading ids 3, 7 and 5 it holds 7,
	 * and the next Add creates message 8, named "Message - 8".
	 */
	int max_msg_num = 0;
	
	public PreDefMsgsSetupPanel()
	{
		setLayout( new BorderLayout() );
		//title
		JLabel jl = 	new JLabel( "Modify PreDefine Messages" , JLabel.CENTER );
                jl.setBorder( Borders.whiteline );
                jl.setFont( new Font( "TimesRoman",Font.BOLD ,15));
                add( "North" , jl);
                
		//center
		JPanel bp = new JPanel();
		bp.setLayout( new FlowLayout(FlowLayout.CENTER));
		addB=new JButton("   Add   ");
		deleteB=new JButton( "  Delete  ");
		addB.addActionListener(this);
		deleteB.addActionListener(this);
		addB.setMargin(new Insets(0,0,0,0));
		deleteB.setMargin(new Insets(0,0,0,0));
		bp.add(addB);
		bp.add(deleteB);
		IPanel cp = new IPanel();
		cp.setLayout( new BorderLayout( 5,5 ));
		cp.setInsets( new Insets(3,2,3,3));
		String[] hd={"Messages"};
				
		msglist = new TableView(  );
		msglist.setColumns( hd );
		msglist.setShowHorizontalLines(false);
			
		msglist.setSelectionMode( TableView.SINGLE_SELECTION );
		msglist.addListSelectionListener( this );
		IPanel msglistP = Borders.createBorderPanel(Borders.blackline);
		msglistP.setLayout(new BorderLayout());
		msglistP.add( "Center" , msglist );
		msglistP.add( "South" , bp );
		cp.add("Center",msglistP);
		JPanel proP = Borders.createBorderPanel(Borders.blackline , new Insets(5,5,5,5));
		proP.setPreferredSize(new Dimension(270,340));
		proP.setLayout( new GridLayout( 9,1,5,5 ));
		proP.add( nameL = new LblTF("Msg Name:"));
		nameL.setNewWidth( 90  , 180 );
		proP.add( textL = new LblTF("Text:"));
		textL.setNewWidth( 90  , 180 );
		cp.add( "East" , proP );
		add("Center" , cp );
		
		}
		
	public void initList()
		{
		// Turned off first so that clearing and refilling the table does not trigger valueChanged
		// and write into stale entries.
		listInited = false;
		msglist.clear();
		selinf = null;
		max_msg_num = 0;
		Enumeration enumeration = FieldManager.getPreDefMessages().elements();
		while( enumeration.hasMoreElements() )
			{
			// Each stored message is cloned before it goes into the table, and each row's first
			// cell holds the message object itself.
			selinf = (PreDefMessage_s)((PreDefMessage_s)enumeration.nextElement()).clone();
			msglist.addNewLine( selinf );
			if( selinf.m_id > max_msg_num )
				max_msg_num = selinf.m_id;
			}
		listInited = true;
		// After the loop, selinf is the last message loaded, so that message is shown in the
		// fields; when there are no messages, selinf stays null and the fields keep their old
		// text.
		if( selinf != null )
			setControlsData(selinf);
		}
		
	/**
	 * Rebuilds the message set from the table rows, reading the object in column 0 of each row, so
	 * deleted rows drop out and added rows appear under their ids.
	 */
	public IHash getNewPdMsgList()
		{
		Vector dataV = msglist.getDataVector();
		IHash hash = new IHash();
		Enumeration enumeration = dataV.elements();
		
		while( enumeration.hasMoreElements() )
			{
			Vector inV = (Vector)enumeration.nextElement();
			PreDefMessage_s inf = (PreDefMessage_s)inV.elementAt(0);
			hash.put( inf.m_id , inf );
			}
		
		return hash;	
		}
	
	void setControlsData( PreDefMessage_s  inf)
		{
		// With no message selected, both fields are blanked.
		if( inf == null )
			{
			nameL.setText( "" );
			textL.setText( "");
			}
		else
			{
			nameL.setText( inf.m_name );
			textL.setText( inf.m_text );
			}
		}
		
	public void updateCurrEntry()
		{
		// Does nothing when no entry is selected, so text typed then is not stored anywhere.
		if( selinf != null )
			{
			selinf.m_name 	= nameL.getText();
			selinf.m_text 	= textL.getText();
			}
		}
	public void actionPerformed(ActionEvent e)
		{
		PreDefMessage_s inf;
		int selrow;
		if( e.getSource() == addB )
			{
			max_msg_num ++ ;
			inf = new PreDefMessage_s(max_msg_num , "Message - "+max_msg_num , "<undefined>" );
			msglist.addNewLine( inf );
			setControlsData( inf );
			}
		else if( e.getSource() == deleteB )
			{
			if( ( selrow = msglist.getSelectedRow() ) != -1 )
				{
				msglist.removeRow( selrow );
				// After the row is removed, the message for whatever row the table now reports as
				// selected (possibly none) becomes the edited entry.
				selinf = (PreDefMessage_s)msglist.getSelectedCell();
				setControlsData( selinf );
				}
	
			}
	
		}
		
	public void valueChanged(ListSelectionEvent e)
    	{
    	// Ignores selection changes made before initList has finished filling the table.
    	if( !listInited )
    	    return;
    	Util.P( "*"+e.getValueIsAdjusting()+"* "+selinf);
    	// Acts only on the final event of a selection gesture, so edits are saved once per change.
    	if( !e.getValueIsAdjusting() )
    	    {
    	    // The fields' text is committed to the previously selected message before selinf
    	    // switches to the new row.
    	    updateCurrEntry();
   	    	if( selinf != null)
				Util.P("selinf = "+selinf.toStr());
   	    	selinf = (PreDefMessage_s)msglist.getSelectedCell();
   	    	setControlsData(selinf);
    	    if( selinf != null)
				Util.P("new selinf = "+selinf.toStr());
    	    }
    	}


	}
