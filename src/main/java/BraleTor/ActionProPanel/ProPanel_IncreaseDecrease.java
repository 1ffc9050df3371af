/*
 * Builds one bordered row for a counter step action. The row holds the CP field to change, filled
 * for object id 11; the direction, taken from FieldManager.CounterDirection; and a numeric spinner
 * for the amount. Both combos start with nothing selected, and the spinner is reachable only
 * through the public IncDecByL.
 */
package BraleTor.ActionProPanel;

import BraleTor.action.FieldManager;

import JavaGraphicUtils.awt.Borders;
import JavaGraphicUtils.awt.LblTF;
import JavaGraphicUtils.awt.MyNumericSpinner;

import JavaUtils.util.Util;

import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class ProPanel_IncreaseDecrease extends JPanel
{
 	// CPF object id; has to be in accordance to CPF_DataBase table 
 	private final int MY_CPF_OBJ_ID = 11;
	
 	public 	JComboBox CPFieldCB,
 					  IncOrDecCB;
 	
 	public LblTF IncDecByL;
 	
	
public ProPanel_IncreaseDecrease()
 	{
	 try{

 			CPFieldCB = new JComboBox();
 			FieldManager.SetCPFtoComponent(MY_CPF_OBJ_ID, CPFieldCB);
 			CPFieldCB.setSelectedIndex(-1);
		 	LblTF CPFieldL = new LblTF("CP field:", CPFieldCB); CPFieldL.setNewWidth(50,140); 

 			IncOrDecCB = new JComboBox( FieldManager.CounterDirection );
 			IncOrDecCB.setSelectedIndex(-1);
			LblTF IncOrDecL = new LblTF("", IncOrDecCB); IncOrDecL.setNewWidth(20,70);
			
			IncDecByL = new LblTF("by:",  new MyNumericSpinner(5, 0, 3600, 1), LblTF.EMPTYPANEL); IncDecByL.setNewWidth(30,60);
			
			JPanel mainPnl = Borders.createBorderPanel( Borders.blackline, new Insets(5, 5, 5, 5) );
			
			// One row of three equal cells with 4-pixel gaps, so the three labeled parts share the
			// width evenly.
			mainPnl.setLayout(new GridLayout(1,3,4,4));
			mainPnl.add(CPFieldL);
			mainPnl.add(IncOrDecL);
			mainPnl.add(IncDecByL);
			
			this.add(mainPnl);
	 }
	 catch(Exception e)
	 {	Util.PS(e);}
 	}//=============== end of constructor ==================
}
