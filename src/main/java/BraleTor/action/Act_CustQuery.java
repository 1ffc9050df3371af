/*
 * Defines a customer-lookup action that tests the call profile field chosen in a combo box and has
 * three exits: yes (0), no (1) and continue (2). Only yes and no are branches, each with its own
 * Prop_BranchData, so getBranchesCount reports 2 and getBranchDataAt maps indexes 0 and 1 to them.
 * The field id moves between the combo and m_cp_field_id through setValuesToControls and
 * getValuesFromControls, and it is serialized together with both branch records.
 */
package BraleTor.action;

import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.struct.DbCPF_s;
import JavaUtils.util.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.io.EOFException;
import java.io.IOException;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Act_CustQuery extends CPBranchableAction implements CPDefs {
	
	/**
	 * Selector passed to FieldManager.SetCPFtoComponent so the combo gets this action's set of
	 * fields.
	 */
	private final int MY_CPF_OBJ_ID = 7;
	
	OutIRCP_s yesPT,noPT,continuePT;
	JComboBox cpfieldCombo;
	public int m_cp_field_id;
	
	
	public Prop_BranchData m_yes_branch,m_no_branch;

	public Act_CustQuery(int viewMode,IRMenusIF mIF,ScriptIF sIF)
	{
		super(CUST_QUERY_T, IRImages.customerQuery_c, viewMode,mIF,sIF);
		
		outCPs = new OutIRCP_s[3];
		yesPT = new OutIRCP_s(0,new Point(80,11));
		noPT = new OutIRCP_s(1,new Point(80,28));
		continuePT = new OutIRCP_s(2,new Point(80,52));
		outCPs[0] = yesPT;
		outCPs[1] = noPT;
		outCPs[2] = continuePT;
		
		// CPF_ANI stays the field until assign, a stream or the combo replaces it.
		m_cp_field_id = CPF_ANI;
		
		m_yes_branch = new Prop_BranchData();
		m_no_branch = new Prop_BranchData();
	}
	
	protected void assign( Act_MainAction mc )
	{
		super.assign(mc);
		// mc must be an Act_CustQuery or the cast throws ClassCastException.
		Act_CustQuery s = ((Act_CustQuery)mc); 
		m_cp_field_id = s.m_cp_field_id;
		m_yes_branch.assign(s.m_yes_branch);
		m_no_branch.assign(s.m_no_branch);
	}

	public void setValuesToControls() {
		FieldManager.setDbCPFIndex(cpfieldCombo,m_cp_field_id);
	}

	public void getValuesFromControls() {
		// With no selection the previous id is kept.
		if( cpfieldCombo.getSelectedItem() != null ) 
			m_cp_field_id = ((DbCPF_s)(cpfieldCombo.getSelectedItem())).m_id;
	}

	public void clearBranchDataAt( int index ) {
		// Indexes other than 0 and 1, such as the continue exit 2, clear nothing.
		if( index == 0 )
			m_yes_branch.clear();
		else if( index == 1 )
			m_no_branch.clear();
	}
	
	public int getBranchesCount() {
		return 2;
	}
	
	public int getOutputLegByKpSymbol(int KySymbol) {
		//yes symbol is at CP0 ,no symbol is at CP1
		return KySymbol;
	}
	
	public Prop_BranchData getBranchDataAt(int index) {
		// Out-of-range indexes, including the continue exit 2, give null rather than branch data.
		if (index < 0 || index >= 2)
			return null;

		if (index == 0)
			return m_yes_branch;
		else
			return m_no_branch;
	}

	public void createProPanel() {
		super.createProPanel();
		try{
			
			cpfieldCombo = new JComboBox();
			FieldManager.SetCPFtoComponent(MY_CPF_OBJ_ID,cpfieldCombo);
			cpfieldCombo.setPreferredSize(new Dimension (200,22)); 
			// Selection changes go to the script's value listener, which must be an ActionListener
			// or the cast fails.
			cpfieldCombo.addActionListener((ActionListener)scriptIF.getValueListener());
			
			JPanel BrdrPanel = new JPanel (new BorderLayout(5,5));
			JLabel lbl = new JLabel ("Look up customer according to the value in the");
			lbl.setPreferredSize(new Dimension(300,20));
			BrdrPanel.add(lbl,BorderLayout.NORTH);
			BrdrPanel.add(new JLabel ("call profile field: "),BorderLayout.WEST);
			BrdrPanel.add(cpfieldCombo,BorderLayout.EAST);
	
			proPanel.add(BrdrPanel);
		}
		catch(Exception e){Util.PS(e);}
	}
	
	public String toDetailString() {
		StringBuffer buf = new StringBuffer();
		buf.append(super.toString());
		buf.append('\n');
		buf.append("m_cp_field_id="+m_cp_field_id+'\n');
		buf.append(" yes_branch:"+m_yes_branch+'\n');
		buf.append(" no_branch:"+m_no_branch+'\n');
		return buf.toString();
	}

	public String toString( ){
		// Shows the ids of both branch scripts, so each branch's m_branchScript must be non-null
		// here.
		return "["+getID()+", CustQuery: ("+m_yes_branch.m_branchScript.getID()+")-("+m_no_branch.m_branchScript.getID()+")  cp_field_id:"+m_cp_field_id+"]";
	}
	
	/**
	 * Marshall into a Stream
	 */ 
	public void SerializeTo( OutputBswEvent s ) throws IOException
	{
		try{
			super.SerializeTo(s);
			// Written in the order base action, field id, yes branch, no branch; SerializeFrom
			// reads the same order.
			DelphiWriter.WriteInteger(s,m_cp_field_id);
			m_yes_branch.SerializeTo(s);
			m_no_branch.SerializeTo(s);
		}
		catch(IOException e){
			Util.P("Cannot write action: ");
			throw e;
		}	
	}
	
	/**
	 * Unmarshall from a Stream
	 */
	public void SerializeFrom( InputBswEvent s )  throws IOException,EOFException
	{
		try{
			super.SerializeFrom(s);
			m_cp_field_id = DelphiReader.ReadInteger(s);
			m_yes_branch.SerializeFrom(s);
			m_no_branch.SerializeFrom(s);
		}catch(EOFException e){throw e;}
		 catch(IOException e){ throw e;}
	}
	
}
