/*
 * Defines a script action with one exit that sets values in the call profile. Its property panel
 * shows a table of chosen fields and a popup menu whose insert submenu holds fields not yet
 * chosen; insert and delete move a field between the two. setValuesToControls fills the table from
 * m_callProfile, and getValuesFromControls rebuilds the profile from the table. When this action
 * follows a branching action, setPrevious hands the profile to that action's branch data and
 * removePrevious takes it back. Serialization writes a presence flag before the profile.
 */
package BraleTor.action;

import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.struct.DbCPF_s;
import JavaUtils.util.IHash;
import JavaUtils.util.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.EOFException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class Act_ChangeCP extends Act_MainAction implements ActionListener,CPDefs {
	
	/**
	 * Selector passed to FieldManager.SetCPFtoComponent so the insert submenu gets this action's
	 * set of fields.
	 */
	private final int MY_CPF_OBJ_ID = 2;
	
	JPanel 			    panel = new JPanel();
	JTableCellEditor    CPFtable;
	MyCPFTableModel     tbModel;	
	JPopupMenu          CPFpopupMenu;
	JMenu 				insertMenu;
	JMenuItem 	    	deleteMenuItem;
	
	IHash			   		UF_LT;
	
	/**
	 * Built with m_refCoords; SerializeTo and SerializeFrom point it back at this action's
	 * m_refCoords each time.
	 */
	private Prop_CallProfile m_callProfile;
	
	public Act_ChangeCP(int viewMode,IRMenusIF mIF,ScriptIF sIF)
	{
		super(CHANGE_CP_T, IRImages.CP_c, viewMode,mIF,sIF);
		
		outCPs = new OutIRCP_s[1];
		// The single exit has index 0 and is placed at point (50,20).
		outCPs[0] = new OutIRCP_s(0,new Point(50,20));
		m_callProfile = new Prop_CallProfile(m_refCoords);
	}
	
	protected void assign( Act_MainAction mc )
	{
		super.assign(mc);
		// mc must be an Act_ChangeCP or the cast throws ClassCastException.
		m_callProfile.assign(((Act_ChangeCP)mc).m_callProfile);
	}
	
	public Prop_CallProfile getPropCallProfile()
	{
		return( m_callProfile );
	}

	public void createProPanel()	{
		super.createProPanel();
		try{
			
			tbModel = new MyCPFTableModel();
			tbModel.setChangeCPTitles();
			CPFtable = new JTableCellEditor(tbModel);
			CPFtable.init();
			// The model gets the table as listener only after the table exists, since the table is
			// built from the model.
			tbModel.setListener(CPFtable);
			CPFpopupMenu = new JPopupMenu();
			
			insertMenu = new JMenu();
			insertMenu.setToolTipText(""); 
			insertMenu.setText("insert"); 	
			
			// FieldManager creates the submenu items itself, so the listeners are attached in a
			// loop afterwards.
			FieldManager.SetCPFtoComponent(MY_CPF_OBJ_ID, insertMenu);
			for(int i=0;i<insertMenu.getItemCount();i++)
				insertMenu.getItem(i).addActionListener(this);
						
			deleteMenuItem = new JMenuItem(); 		
			deleteMenuItem.setText("delete");		
			deleteMenuItem.addActionListener(this);		
			
			CPFpopupMenu.add(insertMenu);
			CPFpopupMenu.add(deleteMenuItem);
					
			JScrollPane scrollPane = new JScrollPane(CPFtable);
			//show the popup menu (insert only) on a right click in the scroll pane
			scrollPane.addMouseListener(new MouseAdapter() {	
				public void mousePressed(MouseEvent e) {	
					//Check for the popup trigger event and popup the menu.	
					if (e.getModifiers()==InputEvent.BUTTON3_MASK){
						deleteMenuItem.setEnabled(false);
						CPFpopupMenu.show(e.getComponent(), e.getPoint().x, e.getPoint().y);
					}
				}
			});
		
			CPFtable.setPreferredScrollableViewportSize(new Dimension(325, 112));
			
			CPFtable.addMouseListener(new MouseAdapter() 
			{	
				public void mousePressed(MouseEvent e) 
				{		
					Point p = new Point(e.getX(),e.getY()); 
					int mouseOverRow = CPFtable.rowAtPoint(p);
						 
					// isShowing stops a second press while the menu is open; the row under the
					// pointer is selected first so delete acts on the clicked row.
					if ((e.getModifiers()==InputEvent.BUTTON3_MASK)&&(!CPFpopupMenu.isShowing())) {	
						if(mouseOverRow != CPFtable.getSelectedRow()){
							CPFtable.setRowSelectionInterval(mouseOverRow,mouseOverRow);
						}
						deleteMenuItem.setEnabled(true);
						CPFpopupMenu.show(e.getComponent(), e.getPoint().x, e.getPoint().y);
					}
				}
			});		
					
			JPanel BrdrPanel = new JPanel (new BorderLayout(5,5));
			BrdrPanel.add(new JLabel("Update CP field value:"),BorderLayout.NORTH);
			BrdrPanel.add(scrollPane,BorderLayout.WEST);
			proPanel.add(BrdrPanel);
		}
		catch(Exception e){Util.PS(e);}
	}


	/**
	 * Handles the insert and delete items of the popup menu
	 */
	public void actionPerformed(ActionEvent e)
	{ 
		// Insert adds the chosen field as a table row, then removes its menu item so the same
		// field cannot be added twice.
		if (e.getSource() instanceof myCPFJMenuItem) {
			myCPFJMenuItem srcCPFmenuItem = (myCPFJMenuItem)e.getSource();
			DbCPF_s CPF = srcCPFmenuItem.getItemCPFobj();
			int row = tbModel.addIDLine(CPF);
			CPFtable.updateCellEditor(true,row,CPF);
			//select the newly added line
			CPFtable.setRowSelectionInterval(CPFtable.getRowCount()-1,CPFtable.getRowCount()-1);
			srcCPFmenuItem.getParent().remove(srcCPFmenuItem);
		}
		
		// Delete rebuilds a menu item from the row's caption and field so it can be inserted
		// again; getDbCPFAt and updateCellEditor must run before RemoveLine while the selected
		// index still points at that row.
		if((e.getSource() == deleteMenuItem)){
			DbCPF_s tmpCPF = tbModel.getDbCPFAt(CPFtable.getSelectedRow());
			myCPFJMenuItem MenuItem = new myCPFJMenuItem (tmpCPF.m_capture,tmpCPF);
			insertMenu.add(MenuItem);
			MenuItem.addActionListener(this);
			CPFtable.updateCellEditor(false,CPFtable.getSelectedRow(),tmpCPF);
			tbModel.RemoveLine(CPFtable.getSelectedRow());
		}
	}

	/**
	 * Only the call profiles are compared; a null profile on this side gives false.
	 */
	public boolean equals(Object o){		
		if(o == null) return false;
		if((!(o instanceof Act_ChangeCP)) || (m_callProfile == null)) 
			return false;	
		return m_callProfile.equals(((Act_ChangeCP)o).m_callProfile);
	}
	
	public void setValuesToControls(){
		tbModel.clearAllCPF(); //clear table first
		Enumeration e = m_callProfile.fields.elements();
		while (e.hasMoreElements()) {
			CpField f = (CpField) e.nextElement();
			// find field in popup menu
			for (int i = 0; i < insertMenu.getItemCount(); i++) {
				// Fields are matched by m_id; the row keeps the menu item's caption, takes the
				// value from the profile, and break stops at the first match. A profile field with
				// no matching item is skipped, so a profile with ids 3 and 5 removes those two
				// items and adds two rows.
				if (((myCPFJMenuItem) insertMenu.getItem(i)).getItemCPFobj().m_id == f.id) {
					DbCPF_s tmpCPF = new DbCPF_s(f.id, f.value, ((myCPFJMenuItem) insertMenu.getItem(i)).getItemCPFobj().m_capture, -1);
					insertMenu.remove(i);
					CPFtable.addLine(tmpCPF);
					break;
				}
			}
		}
	}

	public void getValuesFromControls(){
		
		// The profile is rebuilt from scratch, so fields deleted from the table disappear from it.
		m_callProfile.removeAllFields();
		//commit the value currently being edited
		if(CPFtable.getEditorComponent() instanceof JTextField) {
			CPFtable.getCellEditor().stopCellEditing();
		}
		//update the call profile fields
		for(int i=0;i< CPFtable.getRowCount();i++) { 
			// Service and language rows take their value from the table's own string conversion;
			// every other row's edited value is read from m_name.
			if (tbModel.getDbCPFAt(i).m_id == CPF_SERVICE_ID){ //service
				m_callProfile.setField(tbModel.getDbCPFAt(i).m_id, CPFtable.getServiceIdAsString());
			}
			else if (tbModel.getDbCPFAt(i).m_id == CPF_LANGUAGE_ID) { // language
				m_callProfile.setField(tbModel.getDbCPFAt(i).m_id, CPFtable.getLanguageIDAsString());
			}
			else {
				m_callProfile.setField(tbModel.getDbCPFAt(i).m_id, tbModel.getDbCPFAt(i).m_name);				
			}
		} 
	}
	
	public MyCPFTableModel getModel() {
		return tbModel;
	}
	
	public void setPrevious(OutIRCP_s prevExit, Act_MainAction mc) {
		super.setPrevious(prevExit, mc);
		
		// Every related branch of a preceding Act_Branch is marked as using this profile, all
		// sharing the same object.
		if( mc instanceof Act_Branch ) {
			Vector v = new Vector();
			mc.fill1GenerationRelatedBranches(v);
			java.util.Enumeration e = v.elements();
			while(e.hasMoreElements())
			{
				Prop_BranchData p = (Prop_BranchData)e.nextElement();
				p.m_cpActive = true;
				p.m_callProfile = m_callProfile;
			}
		}
	
		// The index check skips exits beyond the branch count, which have no branch data; for
		// example, a CPBranchableAction with 2 branches linked from exit 2 gets nothing here.
		if( (mc instanceof CPBranchableAction) && (prevExit.getIndex() < ((CPBranchableAction)mc).getBranchesCount())) {
			Prop_BranchData p = ((CPBranchableAction)mc).getBranchDataAt(prevExit.getIndex());
			p.m_cpActive = true;
			p.m_callProfile = m_callProfile;	
			
			// If this action's exit already leads to an Act_Branch, the branch data also takes
			// that branch's script.
			Act_MainAction next =getNextActionAt(0);
			if( next != null )
			{
				if( next instanceof Act_Branch )
				{
					p.m_branchActive = true;
					p.m_branchScript = ((Act_Branch)next).getScriptBranch();
				}
			}
		}
			
	}
	
	public void removePrevious( OutIRCP_s prevExit, Act_MainAction mc ) {
		// Reverses setPrevious in the same two cases, clearing the shared profile and resetting
		// the branch script to a new EidCoords; the base class is unlinked last.
		if( mc instanceof Act_Branch ) {
			java.util.Vector v = new java.util.Vector();
			mc.fill1GenerationRelatedBranches(v);
			java.util.Enumeration e = v.elements();
			while(e.hasMoreElements())
			{
				Prop_BranchData p = (Prop_BranchData)e.nextElement();
				p.m_cpActive = false;
				p.m_callProfile = null;
			}						
		}
		// The same index check as in setPrevious: exits that are not branches have no branch data.
		if( (mc instanceof CPBranchableAction) && (prevExit.getIndex() < ((CPBranchableAction)mc).getBranchesCount())) {
			Prop_BranchData p = ((CPBranchableAction)mc).getBranchDataAt(prevExit.getIndex());
			p.m_cpActive = false;
			p.m_callProfile = null;

			Act_MainAction next =getNextActionAt(0);
			if( next != null )
			{
				if( next instanceof Act_Branch )
				{
					p.m_branchActive = false;
					p.m_branchScript = new EidCoords(m_schema);
				}
			}
		}
		super.removePrevious( prevExit, mc );
	}

	public Eid getUsedService()
	{
		return( m_callProfile.getService() );
	}
	
	public String listUsedServices()
	{
		return( m_callProfile.listUsedServices() );
	}

	public boolean checkAndDeleteUserFields()
	{
		return( m_callProfile.checkAndDeleteUserFields() );
	}	
		
	public String toDetailString() {
		StringBuffer buf = new StringBuffer();
		buf.append(super.toString());
		buf.append('\n');
		buf.append(m_callProfile);
		return buf.toString();
	}
	
	public void SerializeTo( OutputBswEvent out ) throws IOException
	{
		try{
			super.SerializeTo(out);
			// The flag tells SerializeFrom whether a profile follows; the profile gets this
			// action's m_refCoords just before it is written.
			if( m_callProfile != null )
			{
				DelphiWriter.WriteBoolean(out,true);
				m_callProfile.m_refCoords = m_refCoords;
				m_callProfile.SerializeTo(out);
			}
			else
				DelphiWriter.WriteBoolean(out,false);
		}
		catch(IOException e){
			Util.P("Cannot write action: ");
			throw e;
		}	
	}
	
	public void SerializeFrom( InputBswEvent it )  throws IOException,EOFException
	{
		try{
			super.SerializeFrom(it);
			// The profile is read, its stored coordinates are adopted by the action, and then the
			// profile is pointed back at the action's m_refCoords; a false flag leaves
			// m_callProfile null, so equals then returns false.
			if( DelphiReader.ReadBoolean(it) )
			{
				m_callProfile.SerializeFrom(it);
				updateRefCoords(m_callProfile.m_refCoords);
				m_callProfile.m_refCoords = m_refCoords;
			}else
				m_callProfile = null;
		}
		catch(EOFException e){throw e;}
		catch(IOException e){ throw e;}
	}
	
}
