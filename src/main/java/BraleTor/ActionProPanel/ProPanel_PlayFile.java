/*
 * Builds the play-file action panel. A pair of radio buttons chooses between a predefined file
 * (fileL) and a CP field plus folder (CPlistCB and folderL). A second box holds the timeout
 * spinner and three playback checkboxes. The radio buttons share a ButtonGroup, so one is selected
 * after construction, and their item listeners enable only the inputs that belong to the selected
 * source. The file box uses absolute positions computed from its border insets.
 */
package BraleTor.ActionProPanel;

import BraleTor.IR;
import BraleTor.LblFile;
import BraleTor.LblFolder;
import BraleTor.action.FieldManager;

import JavaGraphicUtils.awt.Borders;
import JavaGraphicUtils.awt.LblTF;
import JavaGraphicUtils.awt.MyNumericSpinner;

import JavaUtils.util.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/** playfile action
 * */
@SuppressWarnings("serial")
public class ProPanel_PlayFile extends JPanel
{
	// CPF object id; has to be in accordance to CPF_DataBase table 
	private final int MY_CPF_OBJ_ID = 9;
	
	public JPanel filePnl;
	public LblFile fileL;
	public LblFolder folderL;
	public JRadioButton useFileRB;
	public JRadioButton useCPRB;
	
	public ButtonGroup fileGroupBG;
	
	
	public JComboBox CPlistCB;
	public LblTF timeoutL;
	public JCheckBox cleanDTMFOnStartCB;
	public JCheckBox term_on_dtmfCB;
	public JCheckBox continuousCB;

	public ProPanel_PlayFile()
	{
	try{
		 	
		   	useFileRB = new JRadioButton("predefined file name");
		   	useFileRB.setPreferredSize( new Dimension(170, 21) );
			
			useCPRB = new JRadioButton("use CP field");
			useCPRB.setPreferredSize( new Dimension(170, 21) );
			
			fileGroupBG = new ButtonGroup();
			
			fileGroupBG.add(useFileRB);
			
			fileGroupBG.add(useCPRB);
			
			CPlistCB = new JComboBox();
			FieldManager.SetCPFtoComponent(MY_CPF_OBJ_ID, CPlistCB);
			CPlistCB.setSelectedIndex(-1);
			
		   	fileL = new LblFile ("", IR.MapDrive);
		   	fileL.setNewWidth(0, 200);
		   	
		   	folderL = new LblFolder ("", IR.MapDrive);
		   	folderL.setNewWidth(0, 200);
			
			
			filePnl = Borders.createBorderPanel( Borders.blackline, new Insets(5, 5, 5, 5));
		    // With a null layout nothing computes a size, so the preferred size is fixed here and
		    // every child gets explicit bounds below.
		    filePnl.setLayout(null);
		    filePnl.setPreferredSize( new Dimension(450, 100) );
		    
		    // Positions start inside the border: rows sit at insets.top, +30 and +60. The radio
		    // buttons are 180 wide from insets.left + 2, and the right column starts at
		    // insets.left + 180.
		    Insets insets = filePnl.getInsets();
		    Dimension startSize = new Dimension( 170, 21 );
		    Point startPointFile = new Point( insets.left + 180, insets.top );
		    Point startPointFolder = new Point( insets.left + 180, insets.top + 60);
		    
		    filePnl.add(useFileRB);
		    useFileRB.setBounds( insets.left + 2, insets.top, startSize.width + 10, startSize.height);
		    
		    filePnl.add(useCPRB);
		    useCPRB.setBounds( insets.left + 2, insets.top + 30, startSize.width + 10, startSize.height);

			
		    filePnl.add(fileL);
		    fileL.setBounds( startPointFile.x, startPointFile.y, startSize.width + 80, startSize.height );
		    
		    filePnl.add(CPlistCB);
		    // Starts four pixels right of the file and folder labels and is 120 wide (170 - 50),
		    // while those labels are 250 wide (170 + 80).
		    CPlistCB.setBounds( insets.left + 180 + 4, insets.top + 30, startSize.width - 50, startSize.height);
		    
		    filePnl.add(folderL);
		    folderL.setBounds( startPointFolder.x, startPointFolder.y, startSize.width + 80, startSize.height );
		    
		    // Initial enabled state is set by hand to match useFileRB, because the listeners are
		    // attached only further down.
		    useFileRB.setSelected(true);
		    CPlistCB.setEnabled(false);
		    folderL.setEnabled(false);
		    fileL.setEnabled(true);
			
			timeoutL = new LblTF("TimeOut:", new MyNumericSpinner(5, 0, 3600, 1), LblTF.EMPTYPANEL);
			timeoutL.setNewWidth(100,150);
			
			//-----------------------------------------
			//continuous loop
			continuousCB = new JCheckBox( "Play continuously in a loop" );
			cleanDTMFOnStartCB = new JCheckBox( "Clear DTMF on start" );
			term_on_dtmfCB = new JCheckBox( "Stop prompt on DTMF" );
		
				JPanel p2 = Borders.createBorderPanel( Borders.blackline, new Insets(5, 5, 5, 5) );
				// Four rows, one each for the timeout and the three checkboxes.
				p2.setLayout(new GridLayout(4,1,2,2));
				p2.add(timeoutL);
				p2.add(continuousCB);
				p2.add(cleanDTMFOnStartCB);
				p2.add(term_on_dtmfCB);
				
				JPanel BrdrPanel = new JPanel();
				BrdrPanel.setLayout(new BorderLayout(5, 5));
				// File source box on top, options box at the west so it keeps its preferred width.
				BrdrPanel.add(filePnl, BorderLayout.NORTH);
				BrdrPanel.add(p2, BorderLayout.WEST);
				this.add(BrdrPanel);
				
				
	//----------------------------------------------		
				useFileRB.addItemListener(new ItemListener(){
					public void itemStateChanged(ItemEvent e) {
			
						// An ItemListener also fires on deselection; checking isSelected lets only
						// the newly selected button's handler change the enabled state.
						if(useFileRB.isSelected())
						{
			        		CPlistCB.setEnabled(false);
							folderL.setEnabled(false);
							fileL.setEnabled(true);
						}
				 }});
				
				useCPRB.addItemListener(new ItemListener(){
					public void itemStateChanged(ItemEvent e) {
						
						// Enables the CP field and folder inputs and disables the fixed file, the
						// reverse of the useFileRB handler.
						if(useCPRB.isSelected())
						{
							fileL.setEnabled(false);
			        		CPlistCB.setEnabled(true);
							folderL.setEnabled(true);
						}
						
				 }});	    
		
	}//----constructor------------------------
	catch(Exception e)
	{	Util.PS(e);}
	} //=============== end of constructor ==================	
	
}
