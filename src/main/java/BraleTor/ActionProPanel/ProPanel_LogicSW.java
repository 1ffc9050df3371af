/*
 * Builds the switch editor: a top "If <field> ... is:" row, under which MAX_SWITCHES
 * Panel_LogicBranch rows are stacked. Choosing a field in optypeBox swaps the "as"/"is:" card. It
 * also tells every branch, through setPanel, which input panel name to show. The field list comes
 * from FieldManager.SetCPFtoComponent with object id 4. The listener is registered before the
 * branches array is filled later in the constructor, and it iterates that array on every
 * selection.
 */
package BraleTor.ActionProPanel;

import BraleTor.action.FieldManager;

import JavaGraphicUtils.awt.ChangingComboBox;

import JavaUtils.event.MyActionAdapter;
import JavaUtils.struct.DbCPF_s;
import JavaUtils.util.Util;

import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ProPanel_LogicSW extends JPanel
{

	// CPF object id; has to be in accordance to CPF_DataBase table 
	private final int MY_CPF_OBJ_ID = 4;
	/**
	 * Read at construction for both the grid row count and the branch array length; with 10 the
	 * grid has 11 rows.
	 */
	public static int MAX_SWITCHES = 10;
	
	public JPanel opanel;
 	public JPanel topPanel;

 	public JPanel	NoChoosePnl;
 	public JPanel	StringNumberPnl;

 	public JPanel noteBook;

 	public ChangingComboBox optypeBox;
 	public ChangingComboBox StringNumberCB;
 	
 	
 	public Panel_LogicBranch[] m_panel_branches;
	
 	public ProPanel_LogicSW() 
 		{
 		try{
			JPanel mainPanel = new JPanel( new GridLayout(MAX_SWITCHES+1, 1) ); // top line plus switches
			
			//------------ StringNumberPnl start -----------------
 			
 			StringNumberCB = new ChangingComboBox( FieldManager.OperandAS );
			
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
			
 			optypeBox.addActionListener( new MyActionAdapter() {
 					public void actionPerformed(ActionEvent e)
 					{
 					int SelectedCPF;
 					// A null selection throws here and maps to -1. With index -1 the switch below
 					// falls to default and picks "EditPanel".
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
 					
 					// the first three entries are time, week day and date
 					String strPanel = "";
 					// The first three positions are chosen by index, not id. For later positions,
 					// id 4 maps to ServicePanel, 14 to LanguagePanel and anything else to
 					// EditPanel; for example, index 5 holding id 14 yields "LanguagePanel".
 					switch(optypeBox.getSelectedIndex())
 					{
						case 0:	strPanel = "TimePanel";     break;
 						case 1:	strPanel = "WeekDayPanel";	break;
 						case 2:	strPanel = "DatePanel";     break;
 						default:
 							if(SelectedCPF == 4){
 								strPanel = "ServicePanel";
 								break;
 							}
 							else if(SelectedCPF == 14){
 								strPanel = "LanguagePanel";
 								break;
 							}
 							else
 								strPanel = "EditPanel";
 							break;
 					}
 					for (int i=0; i<m_panel_branches.length; i++)
 						m_panel_branches[i].setPanel(strPanel);
 		 						}
 					});
 			
 			
 			topPanel = new JPanel();
			topPanel.setLayout(new FlowLayout(FlowLayout.LEFT)); //horizontal

 			opanel = new JPanel();
			opanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			opanel.add(new JLabel("If   "));
			opanel.add(optypeBox);
 			
 			topPanel.add(opanel);

			// No selection event has run yet, so the default card is set directly.
			CardLayout cl = (CardLayout)(noteBook.getLayout());
 			//as default - show StringNumber choose PANEL
 		 	cl.show(noteBook, "StringNumber");
			
 			topPanel.add(noteBook);
 			
 			mainPanel.add(topPanel);
 			
 			m_panel_branches = new Panel_LogicBranch[MAX_SWITCHES];
 			for (int i=0; i<m_panel_branches.length; i++)
 			{
 				// Each branch receives its own position index.
 				m_panel_branches[i] = new Panel_LogicBranch(i);
 				//==========================//
 				JPanel ppanel = new JPanel();
 	 			ppanel.setLayout(new FlowLayout(FlowLayout.LEFT)); //horizontal		 			
 	 			// Wrapping each branch in a left-aligned FlowLayout panel keeps it at its
 	 			// preferred size instead of being stretched to fill the grid cell.
 	 			ppanel.add(m_panel_branches[i]);
 	 			mainPanel.add(ppanel);
 			}
 			//------------------------------			   
 			add(mainPanel);
 		}
 		catch(Exception e)
 		{
 			Util.PS(e);
 		}
 		}
 }
