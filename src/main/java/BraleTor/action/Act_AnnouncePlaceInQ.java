/*
 * Holds the settings of a script action that announces a place in a queue: a start file, an end
 * file, a language code and a place offset. setValuesToControls and getValuesFromControls move
 * these values between the fields and the property panel built by createProPanel. SerializeTo and
 * SerializeFrom move them between the fields and a stream, and both must handle the same four
 * values in the same order after the base-class data.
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
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.io.EOFException;
import java.io.IOException;

import javax.swing.JPanel;

public class Act_AnnouncePlaceInQ extends Act_MainAction {

	/**
	 * Label-plus-field controls, created only in createProPanel.
	 */
	LblFile StartFileL;
	LblFile EndFileL;
	LblTF PlaceInQOffsetValL;

	
	/**
	 * File paths are stored without the file prefix and without the server root path; each is
	 * added back only when shown in a control or written to a stream.
	 */
	public String m_start_file;
	public String m_end_file;
	/**
	 * Has no control in the panel; it starts at -1 and is changed only by assign and
	 * SerializeFrom.
	 */
	public int m_announce_lang;
	public int m_place_in_Q_offset;
	
	public Act_AnnouncePlaceInQ(int viewMode, IRMenusIF mIF, ScriptIF sIF)
	{
		super(ANNOUNCE_PLACE_IN_Q_T, IRImages.announcePlaceInQ_c, viewMode, mIF, sIF);
		// The action has a single exit connection point, with index 0 and point (50,20).
		super.outCPs = new OutIRCP_s[1];
		super.outCPs[0] = new OutIRCP_s(0, new Point(50,20));
		m_start_file = "";
		m_end_file = "";
		m_announce_lang = -1;
		m_place_in_Q_offset = 5;
		setValuesToControls();
	}
	
	public Object clone()
	{
		return super.clone();
	}
	
	/**
	 * Copies all four fields from mc, which must be an Act_AnnouncePlaceInQ or the casts throw
	 * ClassCastException.
	 */
	protected void assign(Act_MainAction mc) {
        super.assign(mc);
        m_start_file = ((Act_AnnouncePlaceInQ)mc).m_start_file;
        m_end_file = ((Act_AnnouncePlaceInQ)mc).m_end_file;
        m_announce_lang = ((Act_AnnouncePlaceInQ)mc).m_announce_lang;
        m_place_in_Q_offset = ((Act_AnnouncePlaceInQ)mc).m_place_in_Q_offset;
    }
	
	public void createProPanel()
	{
		super.createProPanel();
		
		try
		{
			JPanel borderPanel;
			JPanel fileLabelsPanel;
			JPanel queuePanel;
		
			
			StartFileL = new LblFile("file to play(start):", IR.MapDrive);
			StartFileL.setNewWidth(160, 200);
			StartFileL.getTextComponent().addFocusListener((FocusListener)(super.scriptIF.getValueListener()));
			
			EndFileL = new LblFile("file to play(end):", IR.MapDrive);
			EndFileL.setNewWidth(160, 200);
			EndFileL.getTextComponent().addFocusListener((FocusListener)(super.scriptIF.getValueListener()));
			
			// The spinner's first argument, 5, matches the default offset set in the constructor.
			PlaceInQOffsetValL = new LblTF("place in queue offset:",new MyNumericSpinner(5, 0, 1000, 1), LblTF.EMPTYPANEL);
	        PlaceInQOffsetValL.setNewWidth(160, 100);
	        ((MyNumericSpinner) PlaceInQOffsetValL.getTextComponent()).addActionListener((ActionListener)(super.scriptIF.getValueListener()));
	        // Both action events and focus events on the offset control go to the script's value
	        // listener.
	        PlaceInQOffsetValL.getTextComponent().addFocusListener((FocusListener)(super.scriptIF.getValueListener()));
	        
	        // The start and end file rows are stacked in one panel, which sits above the offset
	        // row inside a black-bordered panel.
	        borderPanel = Borders.createBorderPanel(Borders.blackline, Act_MainAction.proinsets);
	        borderPanel.setLayout(new BorderLayout(2,2));
	        fileLabelsPanel = new JPanel(new BorderLayout(2,2));
	        fileLabelsPanel.add(StartFileL,BorderLayout.NORTH);
	        fileLabelsPanel.add(EndFileL,BorderLayout.SOUTH);
	        queuePanel = new JPanel(new BorderLayout(2,2));
	        queuePanel.add(fileLabelsPanel,BorderLayout.NORTH);
	        queuePanel.add(PlaceInQOffsetValL, BorderLayout.SOUTH);
	        borderPanel.add(queuePanel);
	        

			
			super.proPanel.add(borderPanel);
		}
		catch (Exception e)
		{
			Util.PS(e);
		}
	}
	
	public void setValuesToControls()
	{
		StartFileL.setText(IR.AddFilePrefix(m_start_file));
		EndFileL.setText(IR.AddFilePrefix(m_end_file));
		PlaceInQOffsetValL.setText(String.valueOf(m_place_in_Q_offset));
	}
	
	public void getValuesFromControls()
	{
		// Strips the prefix that setValuesToControls added, so the stored paths stay prefix-free.
		m_start_file = IR.GetFileNoPrefix(StartFileL.getText());
		m_end_file = IR.GetFileNoPrefix(EndFileL.getText());
		// If the text is not a valid integer, the previous offset is kept; for example, text "abc"
		// leaves the default 5 unchanged.
		try {
			m_place_in_Q_offset = Integer.parseInt(PlaceInQOffsetValL.getText());
		} catch (Exception e) {}
		
	}
	
    public void SerializeTo(OutputBswEvent out) throws IOException
    {
		try 
	    {
		    super.SerializeTo(out);
	
		    // Paths gain the server root path only in the stream, and SerializeFrom removes it
		    // again on reading.
		    DelphiWriter.WriteString(out,IR.addServerRootPath(m_start_file).getBytes());
			DelphiWriter.WriteString(out,IR.addServerRootPath(m_end_file).getBytes());
			DelphiWriter.WriteInteger(out,m_announce_lang);
			DelphiWriter.WriteInteger(out,m_place_in_Q_offset);
	    } 
		catch (IOException e) 
		{
		    Util.P("Cannot write action: ");
		    throw e;
		}
    }
		
	/**
	 * Fields are read in the order SerializeTo wrote them. Any EOF or IO error is rethrown
	 * unchanged, and fields already read by then stay updated.
	 */
	public void SerializeFrom(InputBswEvent in)throws IOException, EOFException
	{
    	try 
    	{
	    	super.SerializeFrom(in);
	    	
		    m_start_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
			m_end_file = IR.RemoveServerRootPath(DelphiReader.ReadString(in, false));
			m_announce_lang = DelphiReader.ReadInteger(in);
			m_place_in_Q_offset = DelphiReader.ReadInteger(in);
	    } 
    	catch (EOFException e) 
    	{
    		throw e;
    	} 
    	catch (IOException e) 
    	{
    		throw e;
    	}
	}
		
}
