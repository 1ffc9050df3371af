/*
 * Builds the editing panel for an "if" decision. A top row has a field picked in optypeBox,
 * followed by either an "as ..." choice or a bare "is:" label. A bordered bottom row holds an
 * operator, a switch between CP field and constant, and the matching compare target. Two
 * CardLayout holders swap content: noteBook follows optypeBox, and cmpToPnl follows CPorConstCB.
 * Both field combos are filled through FieldManager.SetCPFtoComponent with the same object id. All
 * construction happens in the constructor; any exception there is passed to Util.PS and leaves the
 * panel partly built.
 */
package BraleTor.ActionProPanel;

import BraleTor.action.FieldManager;

import JavaGraphicUtils.awt.Borders;
import JavaGraphicUtils.awt.ChangingComboBox;

import JavaUtils.event.MyActionAdapter;
import JavaUtils.struct.DbCPF_s;
import JavaUtils.struct.IName_s;
import JavaUtils.util.Util;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

 	public class ProPanel_Decision extends JPanel
 	{
 	// CPF object id; has to be in accordance to CPF_DataBase table 
 	private final int MY_CPF_OBJ_ID = 10;

	public JPanel opanel;
 	public JPanel topPanel;

 	public JPanel	NoChoosePnl;
 	public JPanel	StringNumberPnl;

 	/**
 	 * Card holder keyed "NoChoose" and "StringNumber"; only the constructor's default and the
 	 * optypeBox listener choose which card shows.
 	 */
 	public JPanel noteBook;

 	public ChangingComboBox optypeBox;
 	public ChangingComboBox StringNumberCB;
 	

 	public JPanel CPPnl;
 	/**
 	 * cmpToPnl holds the "CP" and "const" cards; constPnl carries the free-text constant field.
 	 */
 	public JPanel constPnl,
 				  cmpToPnl;

 	public JComboBox opCB;
 	public JComboBox CPorConstCB;
 	public JComboBox CPcompareToCB;

 	public JTextField constCmprTF;
 	
 	public ProPanel_Decision() 
 		{
 		try{
			JPanel mainPanel = new JPanel( new BorderLayout(2,2) );
 			
 			//------------  StringNumberPnl start -----------------
 			
 			StringNumberCB = new ChangingComboBox( FieldManager.OperandAS );
			
			// NoChoosePnl shows only "is:", while StringNumberPnl puts the StringNumberCB choice
			// between "as" and "is:".
			NoChoosePnl = new JPanel();		//0
		 	NoChoosePnl.setLayout(new FlowLayout(FlowLayout.LEFT));
		 	NoChoosePnl.add(new JLabel("  is:"));
		 	
		 	StringNumberPnl = new JPanel();	//1
		 	StringNumberPnl.setLayout(new FlowLayout(FlowLayout.LEFT));
		 	StringNumberPnl.add(new JLabel("as  "));
		 	StringNumberPnl.add(StringNumberCB);
		 	StringNumberPnl.add(new JLabel(" is:"));
 			
 			//------------  StringNumberPnl end --------------------------------------
			
			
			noteBook = new JPanel();
 			noteBook.setLayout( new CardLayout() );
 			
 			noteBook.add( NoChoosePnl, "NoChoose" );
			noteBook.add( StringNumberPnl, "StringNumber" );

 			optypeBox = new ChangingComboBox();
 			FieldManager.SetCPFtoComponent(MY_CPF_OBJ_ID, optypeBox);


 			// Runs on each optypeBox action. A null selection makes the cast chain throw
 			// NullPointerException, which maps to -1 and so to the plain "is:" card.
 			optypeBox.addActionListener( new MyActionAdapter() {
 					public void actionPerformed(ActionEvent e)
 					{
 					int SelectedCPF;
 					try{ SelectedCPF = ((DbCPF_s)optypeBox.getSelectedItem()).m_id; }
 					catch(NullPointerException nulPe){SelectedCPF = -1;}
 					
 					CardLayout cl = (CardLayout)(noteBook.getLayout());
 					
 					// string/number fields offer the "as" choice, everything else shows "is:" only
 					if( (SelectedCPF >= 100 && SelectedCPF<=999) || SelectedCPF==5){
 					StringNumberCB.setSelectedIndex(0);
 					 cl.show(noteBook, "StringNumber");
 					}
 					else
 					cl.show(noteBook, "NoChoose");
 		 						}//-----------------------------							
 					});//----------------------------------------------------

 			topPanel = new JPanel();
			topPanel.setLayout(new FlowLayout(FlowLayout.LEFT)); //horizontal

 			opanel = new JPanel();
			opanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			opanel.add(new JLabel("If   "));
			opanel.add(optypeBox);
 			
 			topPanel.add(opanel);

			// The listener was registered only after the combo was filled, so no event has chosen
			// a card yet; StringNumber is shown here whatever field starts selected.
			CardLayout cl = (CardLayout)(noteBook.getLayout());
 			//as default - show StringNumber choose PANEL
 		 	cl.show(noteBook, "StringNumber");
			
 			topPanel.add(noteBook);
 			
 			mainPanel.add(topPanel, BorderLayout.NORTH);

 			//----------- Bottom: compare TO panel --------------------------------

 		    opCB = new JComboBox( 	FieldManager.operatorDecisionStr);
 			// Index -1 leaves the operator empty until the user picks one.
 			opCB.setSelectedIndex(-1);
 			// Fixed preferred sizes keep the operator, switch and target controls at constant
 			// widths in the flow row.
 			opCB.setPreferredSize( new Dimension(50,22) );
	 			
 		 	CPorConstCB = new JComboBox( FieldManager.CompareCPorConst );
 			CPorConstCB.setPreferredSize( new Dimension(80,22) );
	 			
 			
	 	 	CPcompareToCB  = new JComboBox();
	 	 	CPcompareToCB.setPreferredSize( new Dimension(140,22) );
 			FieldManager.SetCPFtoComponent(MY_CPF_OBJ_ID, CPcompareToCB); //load all CPFields that are associated with "if" decision CE
 			// Cleared after filling so no compare field is preselected.
 			CPcompareToCB.setSelectedIndex(-1);
	 		 
	 		    constCmprTF = new JTextField();
	 		    constCmprTF.setPreferredSize( new Dimension(140,22) );
	 		    
	 		    CPPnl = new JPanel();
	 		    CPPnl.setLayout(new FlowLayout(FlowLayout.LEFT)); //horizontal
				CPPnl.add(CPcompareToCB);
				
	 		    constPnl = new JPanel();
	 		    constPnl.setLayout(new FlowLayout(FlowLayout.LEFT)); //horizontal
	 		    // add JTextField
	 		    constPnl.add(constCmprTF);

	 		    cmpToPnl = new JPanel();
	 		    cmpToPnl.setLayout(new CardLayout());
	 		
			 	cmpToPnl.add(CPPnl, "CP");
			 	cmpToPnl.add(constPnl, "const");
					
	 		    
	 		    // Only switches cards in cmpToPnl; the chosen operand itself stays in
	 		    // CPcompareToCB or constCmprTF.
	 		    CPorConstCB.addActionListener( new MyActionAdapter() {
	 					public void actionPerformed(ActionEvent e)
	 					{
	 					if( CPorConstCB.getSelectedItem() != null)
	 					{
	 						
	 						// Entry num 0 selects the CP card and num 1 the const card; any other
	 						// num leaves the current card in place.
	 						if(((IName_s)CPorConstCB.getSelectedItem()).num == 0) 
	 						{
	 							CardLayout cl = (CardLayout)(cmpToPnl.getLayout());
	 						 	cl.show(cmpToPnl, "CP");
	 						}
	 						if(((IName_s)CPorConstCB.getSelectedItem()).num == 1) 
	 						{
	 							CardLayout cl = (CardLayout)(cmpToPnl.getLayout());
	 						 	cl.show(cmpToPnl, "const");
	 						}
	 						
	 					}
	 	 				}//-----------------------------							
	 					});//----------------------------------------------------
	 		    CPorConstCB.setSelectedIndex(0);//will trigger above
	 		    
	 		    
				// Bordered row holding operator, CP/const switch and then the target card,
				// left-aligned with 10-pixel gaps.
				JPanel cmpPnl = Borders.createBorderPanel( Borders.blackline, new Insets(5, 5, 5, 5));
			     cmpPnl.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));	//horizontal
			   
			   cmpPnl.add(opCB);
			   cmpPnl.add(CPorConstCB);
			   cmpPnl.add(cmpToPnl);
			   
 			mainPanel.add(cmpPnl, BorderLayout.SOUTH);
			        //------------------------------			   
 			add(mainPanel);
 		}
 		catch(Exception e)			{	Util.PS(e);				}
 		}//------ end of constructor ----------------------------			
 	
	
	
}
