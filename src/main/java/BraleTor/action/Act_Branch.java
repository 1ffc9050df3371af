/*
 * Represents a script action that transfers control to another script, whose ID is held in one
 * EidCoords object. When this action is linked after another action, setPrevious writes that same
 * object into the preceding action's branch data and marks the branch active; if the action after
 * this one is an Act_ChangeCP, it also records that action's call profile. removePrevious undoes
 * these marks. The target script is picked in a combo box over the scripts table, and the ID is
 * written to and read from a stream after the base-class data.
 */
package BraleTor.action;

import JavaGraphicUtils.awt.LblTF;
import JavaGraphicUtils.awt.TableComboBoxModel;

import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.struct.IName_s;
import JavaUtils.util.Util;

import java.awt.Point;
import java.awt.event.ActionListener;
import java.io.EOFException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class Act_Branch extends Act_MainAction {
    JPanel panel = new JPanel();
    JComboBox branchTo;
    /**
     * The field initializer runs after the superclass constructor, so m_schema and m_refCoords are
     * already set here. Once linked, branch data holds this same reference, so the object is
     * updated in place rather than replaced.
     */
    private EidCoords m_branchScriptId = new EidCoords(m_schema, m_refCoords);
	
	public Act_Branch(int viewMode, IRMenusIF mIF, ScriptIF sIF)
	{
	    super(BRANCH_T, IRImages.branch_c, viewMode, mIF, sIF);
	    setValuesToControls();
	}
	
	/**
	 * Copies the coordinates into the inherited m_refCoords and builds a fresh EidCoords bound to
	 * them. This replaces the object made by the field initializer, and the new object's ID is
	 * then set to sid.
	 */
	public Act_Branch(int viewMode, IRMenusIF mIF, ScriptIF sIF, Point refCoords, int sid) {
        this(viewMode, mIF, sIF);
		m_refCoords.x = refCoords.x;
		m_refCoords.y = refCoords.y;
        m_branchScriptId = new EidCoords(m_schema, m_refCoords);
		m_branchScriptId.setID(sid);
	}
	
	protected void assign(Act_MainAction mc) {
        super.assign(mc);
		m_branchScriptId.assign(((Act_Branch)mc).m_branchScriptId);
	}
	
	public void createProPanel()
	{
		super.createProPanel();
		
		try
		{
		    TableComboBoxModel model = new TableComboBoxModel(menusIF.getScriptsTable(),0);
		    branchTo = new JComboBox(model);
		    branchTo.addActionListener((ActionListener)(scriptIF.getValueListener()));
	        LblTF lbltf = new LblTF("Branch To Script:",branchTo);
	        lbltf.setNewWidth(110,160);
   
			super.proPanel.add(lbltf);
		}
		catch (Exception e)
		{
			Util.PS(e);
		}
	}
	
	/**
	 * Copies src into the existing object instead of swapping the reference, so any branch data
	 * that already points at m_branchScriptId sees the new value.
	 */
	public void assignEidCoords(EidCoords src){
	    m_branchScriptId.assign(src);
	}
	
	public void setValuesToControls()
	{
        // Selects the combo entry that FieldManager matches to the stored script ID.
        int idx = FieldManager.getINameIndex(branchTo, m_branchScriptId.getID());
        branchTo.setSelectedIndex(idx);
        branchTo.repaint();
	}
	
	public void getValuesFromControls()
	{
	    // An empty selection and a non-IName_s entry both store ID 0.
	    if (branchTo.getSelectedItem() == null) m_branchScriptId.setID(0); 
        else { 
			try { 
				IName_s inm = (IName_s)branchTo.getSelectedItem();
				m_branchScriptId.setID(inm.num);
			}
			catch (ClassCastException e) { 
				m_branchScriptId.setID(0); 
			}
		}
	}
	
	public EidCoords getScriptBranch()
	{
	    return m_branchScriptId;
	}
	
	public int getScriptBranchID(){
	
	    return m_branchScriptId.getID();
	}
	
	public void setPrevious(OutIRCP_s prevExit, Act_MainAction mc) {
	    super.setPrevious(prevExit, mc);
	    
	    // For a call-profile change, each branch returned by fill1GenerationRelatedBranches is
	    // marked active and pointed at this action's shared script ID object.
	    if (mc instanceof Act_ChangeCP) {
	        Vector branches = new Vector();
	        Prop_BranchData branchData;
	        
	        mc.fill1GenerationRelatedBranches(branches);
	        for (Enumeration en = branches.elements();en.hasMoreElements();){
	            branchData = (Prop_BranchData)en.nextElement();
				branchData.m_branchActive = true;
				branchData.m_branchScript = m_branchScriptId;
	        }
	    }
	    
		// Only exit indices below the branch count have branch data; for example, with 2 branches,
		// exits 0 and 1 are updated and exit 2 is skipped.
		if ((mc instanceof CPBranchableAction) && 
		        (((CPBranchableAction)mc).getBranchesCount() != prevExit.getIndex())){
		    Act_MainAction next;
		    Prop_BranchData branchData = ((CPBranchableAction)mc).getBranchDataAt(prevExit.getIndex());
			
			branchData.m_branchActive = true;
			branchData.m_branchScript = m_branchScriptId;
			// The call profile comes from the action linked to this action's exit 0, and only when
			// that action is an Act_ChangeCP.
			next = getNextActionAt(0);
			
        	if (next != null && (next instanceof Act_ChangeCP)){
        		branchData.m_cpActive = true;
        		branchData.m_callProfile = ((Act_ChangeCP)next).getPropCallProfile();
			}
		}
		
		if (mc instanceof BranchableAction) {
	        Prop_BranchData branchData;
	        
		    // An Act_Decision gets the same branch-data update. Afterwards, every BranchableAction
		    // records the script for that exit index.
		    if (mc instanceof Act_Decision &&
		            (((Act_Decision)mc).getBranchesCount() != prevExit.getIndex())){
		        Act_MainAction next;
		        
 		        branchData = ((Act_Decision)mc).getBranchDataAt(prevExit.getIndex());
 		        branchData.m_branchActive = true;
 		        branchData.m_branchScript = m_branchScriptId;
		        next = getNextActionAt(0);
			
	        	if (next != null && (next instanceof Act_ChangeCP)){
	        		branchData.m_cpActive = true;
	        		branchData.m_callProfile = ((Act_ChangeCP)next).getPropCallProfile();
				}
		    }
		    
		    ((BranchableAction)mc).setScriptBranch(prevExit.getIndex(), m_branchScriptId);
		}

	}

	public void removePrevious(OutIRCP_s prevExit, Act_MainAction mc) {
	    // Mirrors setPrevious: related branches are marked inactive and given a fresh EidCoords in
	    // place of this action's shared object.
	    if (mc instanceof Act_ChangeCP) {
	        Vector branches = new Vector();
	        Prop_BranchData branchData;
	        
	        mc.fill1GenerationRelatedBranches(branches);
	        for (Enumeration en = branches.elements();en.hasMoreElements();){
	            branchData = (Prop_BranchData)en.nextElement();
				branchData.m_branchActive = false;
				branchData.m_branchScript = new EidCoords(m_schema);
	        }
	    }
	    
		// As in setPrevious, the exit whose index equals the branch count has no branch data.
		if ((mc instanceof CPBranchableAction) && 
		        (((CPBranchableAction)mc).getBranchesCount() != prevExit.getIndex())){
		    Prop_BranchData branchData = ((CPBranchableAction)mc).getBranchDataAt(prevExit.getIndex());
			Act_MainAction next;
			
		    branchData.m_branchActive = false;
		    branchData.m_branchScript = new EidCoords(m_schema);
			next = getNextActionAt(0);
			
        	if (next != null && (next instanceof Act_ChangeCP)){
        		branchData.m_cpActive = false;
        		branchData.m_callProfile = null;
			}
		}
		
		// Passing null detaches that exit from this action's script.
		if (mc instanceof BranchableAction) {
		    ((BranchableAction)mc).setScriptBranch(prevExit.getIndex(), null);
		}
		
		// The base class is unlinked last, after all branch data has been cleared.
		super.removePrevious(prevExit, mc);
	}
	
	/**
	 * Only the script ID objects are compared, so two branches to the same script are equal
	 * whatever their other state.
	 */
	public boolean equals(Object o){
        if (o == null || m_branchScriptId == null || !(o instanceof Act_Branch)) return false;
	    return m_branchScriptId.equals(((Act_Branch)o).m_branchScriptId);
	}
	
    public String toDetailString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append(super.toString());
        buf.append('\n');
        buf.append("branchScriptId=" + String.valueOf(m_branchScriptId));
        return buf.toString();
    }
    	
	public String toString(){
	    // For example, a branch to script 7 prints the base text followed by =>{7}.
	    return super.toString()+"=>{" + m_branchScriptId.getID() + "}";
	}
	
	/**
	 * Reads the combo's current selection rather than the stored ID, so a choice not yet saved by
	 * getValuesFromControls still counts. A null or non-IName_s selection returns false.
	 */
	public boolean queryReferencesScript(int script_id){
	    IName_s inm;
	    
        try { 
            if (branchTo.getSelectedItem() == null) return false;
	    	inm = (IName_s)branchTo.getSelectedItem();
		} catch (ClassCastException e) { return false; }
		
		return (script_id == inm.num) ? true : false;
    }
	
    /**
     * The script ID follows the base-class data, and SerializeFrom reads the two in the same
     * order.
     */
    public void SerializeTo(OutputBswEvent out) throws IOException
    {
		try 
	    {
		    super.SerializeTo(out);
			m_branchScriptId.SerializeTo(out);
	    } 
		catch (IOException e) 
		{
		    Util.P("Cannot write action: ");
		    throw e;
		}
    }
	
	public void SerializeFrom(InputBswEvent in)throws IOException, EOFException
	{
    	try 
    	{
	    	super.SerializeFrom(in);
	    	m_branchScriptId.SerializeFrom(in);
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
