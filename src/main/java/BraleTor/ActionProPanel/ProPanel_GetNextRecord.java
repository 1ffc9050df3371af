/*
 * Builds a bordered panel for picking a stored multiple-record SQL query by name and showing its
 * statement text below in a read-only area. The combo is filled from IR.getSQLQueryManager(), and
 * choosing an entry looks the statement up again by that entry's num.
 */
package BraleTor.ActionProPanel;

import BraleTor.IR;

import JavaGraphicUtils.awt.Borders;
import JavaGraphicUtils.awt.LblTF;

import JavaUtils.event.MyActionAdapter;
import JavaUtils.struct.IName_s;
import JavaUtils.util.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
 
public class ProPanel_GetNextRecord extends JPanel
{	
	public JComboBox SQLQueryCB;
	
	public JTextArea sqlTa;	
	
	public ProPanel_GetNextRecord()
	{
	try{		
			SQLQueryCB = new JComboBox();
	    	IR.getSQLQueryManager().SetSqlMultipleRecQueriesToComponent(SQLQueryCB);
	    	// Cleared before the listener is attached, so no statement lookup runs during
	    	// construction, while sqlTa does not exist yet.
	    	SQLQueryCB.setSelectedIndex(-1);
	    	SQLQueryCB.addActionListener(new MyActionAdapter() {
	               public void actionPerformed(ActionEvent e) {
	               	// A cleared selection is ignored, leaving the last statement text visible.
	               	if(SQLQueryCB.getSelectedItem() !=null)
	            	   sqlTa.setText(IR.getSQLQueryManager().getSqlQueryStatement(((IName_s)SQLQueryCB.getSelectedItem()).num));
	               }// ---------------------------------------
	        });    
	    		    	
	    LblTF SQLQueryL = new LblTF("Refer to SQL Execute :",SQLQueryCB);
	    SQLQueryL.setNewWidth(140, 260);
	  
	    sqlTa = new JTextArea("",4,32);
	    sqlTa.setEditable(false);
	    // Gives the non-editable area the button background colour of the current look and feel.
	    sqlTa.setBackground(UIManager.getColor("Button.background"));
	    
	    JScrollPane sqlQuerySP = new JScrollPane(sqlTa);
	    sqlQuerySP.setPreferredSize(new Dimension(400, 80));
					
					JPanel BrdPanel = Borders.createBorderPanel( Borders.blackline, new Insets(5, 5, 5, 5));
					BrdPanel.setLayout(new BorderLayout(5,5));
					
					BrdPanel.add(SQLQueryL,BorderLayout.NORTH);
					BrdPanel.add(sqlQuerySP,BorderLayout.SOUTH);
					
					this.add(BrdPanel);

	}
	catch(Exception e)
	{	Util.PS(e);}
	} //=============== end of constructor ==================	

}
