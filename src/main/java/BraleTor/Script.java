/*
 * Keeps a script as a Vector of actions, reads and writes it in a Delphi-style stream format, and
 * lays its actions out as connected components on the script's own EditPanel. Static tables
 * register every script by id: ids below VIRTUAL_OFFSET are main scripts, and higher ids are
 * virtual scripts filed under the main id id/VIRTUAL_OFFSET. While a script is read, the Branch
 * and ChangeCP actions it places are recorded in the static tables branchActionsToSet and
 * cpActionsToRem, so that an equal ChangeCP found later is reused rather than drawn twice. After
 * all scripts are read, finishSendScripts hooks each main script's virtual scripts into its panel,
 * sets the deferred control values, clears the shared tables and turns on change tracking. The
 * required order is therefore SerializeFrom for each script, registration through addScript, then
 * one call to finishSendScripts.
 */
package BraleTor;

import BraleTor.action.Act_AbstractAction;
import BraleTor.action.Act_Branch;
import BraleTor.action.Act_ChangeCP;
import BraleTor.action.Act_LoginPrimary;
import BraleTor.action.Act_LogoutPrimary;
import BraleTor.action.Act_MainAction;
import BraleTor.action.Act_Release;
import BraleTor.action.Act_Resume;
import BraleTor.action.ActionTypes;
import BraleTor.action.BranchableAction;
import BraleTor.action.CPBranchableAction;
import BraleTor.action.CommentIF;
import BraleTor.action.Eid;
import BraleTor.action.EidCoords;
import BraleTor.action.GenBranchableAction;
import BraleTor.action.IRMenusIF;
import BraleTor.action.Prop_BranchData;
import BraleTor.action.Schemas;
import BraleTor.action.ScriptIF;

import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.util.BSTBST;
import JavaUtils.util.BinarySearchTree;
import JavaUtils.util.HashHash;
import JavaUtils.util.IHash;
import JavaUtils.util.Util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.EOFException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.event.CaretEvent;

public class Script extends Vector implements Schemas, ActionTypes,ScriptIF, CommentIF, GCCSDefs
{
	/**
	 * Holds main scripts only; addScript also raises max_id when it stores an id here.
	 */
	public static IHash     allScripts = new IHash();           //<id,Script>
	/**
	 * Two-level table keyed first by main id (id/VIRTUAL_OFFSET) and then by the full virtual id;
	 * finishSendScripts empties it after attaching.
	 */
	public static BSTBST    allVScripts = new BSTBST();   //<mainid,id,Script>

	private int    		m_schema;
	Eid                     m_id;
	int                     m_type;
	String                  m_name;
	String                  m_comment;
	Point                   m_refCoords;
	int			m_num_actions;
	boolean                 m_changed;
	boolean			m_new;
	EditPanel               editPanel;
	IRMenusIF              menusIF;
	/**
	 * Highest id handed out or registered; getNewId increments it, and clearScripts resets it to
	 * 0.
	 */
	public static int		 max_id=0;
	
	public Script(IRMenusIF menusIF)
	{
		this(menusIF,0,"");
	}
	/**
	 * An s_id of -1 requests a fresh id from getNewId. m_refCoords stays unset here, so
	 * setStartRefCoords must run before setArbitraryCoords, SerializeFrom (schema SCHEMA_0002 or
	 * later) or SerializeScriptTo, because each of them reads or writes its fields.
	 */
	public Script(IRMenusIF menusIF,int s_id,String _name)
	{
		m_name=_name;
		m_comment="";
		if (s_id==-1) s_id=getNewId();
		m_id= new Eid(s_id);
		m_schema=SCHEMA_CURRENT;
		m_num_actions=0;
		m_type=ST_TEXTUAL;
		m_changed=false;
		m_new=true;
		this.menusIF=menusIF;
		editPanel=new EditPanel(menusIF,this);
	}
	public static int getNewId()
	{
		// Ids are sequential: right after clearScripts the first call returns 1, and the next
		// returns 2.
		max_id=max_id+1;
		return max_id;
	}
	public void setStartRefCoords(Point p)
	{
	   m_refCoords=p;
	}   
	public EditPanel getEditPanel()
	{  return editPanel; }
	   
	/**
	 * Refreshes the window title through menusIF on every call, even when the flag does not
	 * change.
	 */
	public void setChanged(boolean b)
	{ 
	   m_changed=b; 
	   menusIF.updateTitle();
	}
	public void setNew(boolean b)
	{ m_new=b; }
	
	public boolean isChanged()
	{ return m_changed; }
	public boolean isNew()
	{ return m_new; }
	
	public Act_MainAction getNextActionAt(Act_MainAction src,int index)
	{ return editPanel.getNextActionAt(src,index);}
	
	/**
	 * Set by setArbitraryCoords and read later by add_CPBranchable and add_Branchable to choose
	 * between computed layout positions and the stored coordinates of generated actions.
	 */
	boolean shouldSetArbitrary=false;
	/**
	 * A layout is generated only when the first action sits at (0,0) and the script's reference
	 * point lies within -1..10 on both axes. Actions then go left to right from x=100, each
	 * followed by its preferred width plus a 50-pixel gap. For example, widths 120 and 80 give
	 * x=100, 270 and 400.
	 */
	void setArbitraryCoords()
	{
	   int rx=100;
	   shouldSetArbitrary=false;
	   if (this.size()>0) {
	       Point p=((Act_MainAction)elementAt(0)).getRefCoords();
               if (p.x==0 && p.y==0 && 
	           m_refCoords.x<=10 && m_refCoords.y<=10 &&
                   m_refCoords.x>=-1 && m_refCoords.y>=-1 ) 
	       {
           	   shouldSetArbitrary=true;
               }     
	   }
	   if (shouldSetArbitrary) {
              for (int i=0;i<this.size();i++) {
		Act_MainAction mc=(Act_MainAction)elementAt(i);
		Dimension prefSize=mc.getPreferredSize();
		int Y=GetY(i);
                mc.setRefCoords(rx,Y);
           	rx+=prefSize.width+50;
              }   
	   }
	}


	/**
	 * Looks up the ChangeCP stored under this script's id at the candidate's point and returns it
	 * only if equals matches, so a ChangeCP already on the panel is reused.
	 */
	Act_ChangeCP getEqualExistingCP(Act_ChangeCP mc)
	{
	   Object found_o=cpActionsToRem.get(m_id,mc.getRefCoordsPoint());
	   if (mc.equals(found_o)) {
	      return (Act_ChangeCP)found_o;
	   }
	   return null;
	}
	/**
	 * Only ChangeCP actions are deduplicated; every other action type yields null.
	 */
	Act_MainAction getEqualExistingAction(Act_MainAction mc)
	{
		if (mc instanceof Act_ChangeCP)
			return getEqualExistingCP((Act_ChangeCP)mc);
		return null;
	}
	void addActionsToPanel()
	{
		addActionsToPanel(this);
	}
	
	/**
	 * Places the actions of s (this script or one of its virtual scripts) on this script's panel
	 * and chains each one to its predecessor. In a main script the first action links from the
	 * panel's start action. In a virtual script the first action has no predecessor here;
	 * attachVirtualScripts connects it later.
	 */
	void addActionsToPanel(Script s)
	{
		Act_MainAction mc;
		Act_MainAction prev_mc=null;
		for (int i=0;i<s.size();i++) {
			mc=(Act_MainAction)s.elementAt(i);
			// Cleared so that only the jump detected below can mark this action as a predecessor
			// that continues into a script.
			mc.gotoVsID=-1;
			if (i==0) {
				if (s.getID()<VIRTUAL_OFFSET)
					prev_mc=editPanel.startmc;
			} else {
				prev_mc=(Act_MainAction)s.elementAt(i-1);
				// A predecessor that matches a ChangeCP already placed is swapped for that
				// component, so connections start from what is actually on the panel.
				Act_MainAction eq_ex=getEqualExistingAction(prev_mc);
				if (eq_ex!=null) prev_mc=eq_ex;
			}
			Act_MainAction eq_ex=getEqualExistingAction(mc);
			if (eq_ex!=null) 
				mc=eq_ex;
			else
			if (	mc instanceof Act_Branch 
				|| mc instanceof Act_LoginPrimary
				|| mc instanceof Act_LogoutPrimary
				|| mc instanceof Act_Release
				|| mc instanceof Act_Resume)
			{
			   // Recorded so that setBranchesActionControls can fill their controls after every
			   // script has been read.
			   branchActionsToSet.put(m_id,mc.getRefCoordsPoint(),mc);
			} else
			if (mc instanceof Act_ChangeCP)
			{
			   cpActionsToRem.put(m_id,mc.getRefCoordsPoint(),mc);
			}
                        // When a single-output predecessor is followed by a Branch into this
                        // script, or into one of its virtual scripts (target id/VIRTUAL_OFFSET
                        // equals this id), the Branch is not drawn. The predecessor's gotoVsID
                        // keeps the target so that attachVirtualScripts can connect it straight to
                        // that script's first action.
                        if (prev_mc!=null && prev_mc.getOutPointsCount()==1 
			   && mc instanceof Act_Branch 
			   && (((Act_Branch)mc).getScriptBranchID()==getID() ||
                             ((Act_Branch)mc).getScriptBranchID()/VIRTUAL_OFFSET==getID())
			) 
			{
			   prev_mc.gotoVsID=((Act_Branch)mc).getScriptBranchID();
			} else {
			    // A reused ChangeCP is already on the panel, so it is not added a second time.
			    if (eq_ex==null) editPanel.addComp(mc,mc.getRefCoords(),false);
			    if (prev_mc!=null && prev_mc.getOutPointsCount()>0) {
				if (prev_mc.getOutPointsCount()==1) {
				    editPanel.connect(prev_mc, prev_mc.outCPs[0], mc);
				}	
				else {
				  // For multi-output predecessors, a BranchableAction connects every leg with a
				  // branch id of 0 to this action. A CPBranchableAction connects the leg at index
				  // getBranchesCount(), just past its per-branch legs.
				  if (prev_mc instanceof BranchableAction) {
				    int n_out=prev_mc.getOutPointsCount();
				    for (int j=0;j<n_out;j++) { 
					EidCoords ec=((BranchableAction)prev_mc).getScriptBranch(j);
					if (ec.getID()==0)
				    	   editPanel.connect(prev_mc,prev_mc.outCPs[j],mc);
				    }   
			    }
			    else
			    if (prev_mc instanceof CPBranchableAction)
				editPanel.connect(prev_mc,prev_mc.outCPs[((CPBranchableAction)prev_mc).getBranchesCount()],mc);
			 }
                      }
		      // Side branches of the action are expanded into their own components after the main
		      // chain link is made.
		      if (mc instanceof BranchableAction) 
			   add_Branchable((BranchableAction)mc);
                      if (mc instanceof CPBranchableAction)   	
			   add_CPBranchable((CPBranchableAction)mc);
		  }
		}
	}
	/**
	 * For each branch entry that has an active call profile or an active branch, builds a row to
	 * the right of the action: an optional ChangeCP carrying the branch's call profile, then a
	 * Branch action for a main-script target. Rows start at the action's x plus its width plus 50,
	 * and each row moves down by the tallest height it added plus 10.
	 */
	public void add_CPBranchable(CPBranchableAction mc)
	{
		Point coords=((Act_MainAction)mc).getRefCoords();
		Dimension pref=((JComponent)mc).getPreferredSize();
		int startx1=coords.x+pref.width+50;
		for (int i=0;i<mc.getBranchesCount();i++) {
		   if (mc.getBranchDataAt(i)!=null) {  
			Act_MainAction prev_mc=mc;
			Prop_BranchData branch=mc.getBranchDataAt(i); 
			if (branch==null) continue;
			if (branch.m_cpActive==true || branch.m_branchActive==true) {
				coords.x=startx1;
				int addY=0;
				if (branch.m_cpActive==true) {
					// The new ChangeCP gets the branch's call profile before the equality lookup,
					// so the comparison sees the final profile.
					Act_ChangeCP cp_mc=(Act_ChangeCP)Act_MainAction.createAction(CHANGE_CP_T,V_REGULAR,menusIF,this);
					cp_mc.getPropCallProfile().assign(branch.m_callProfile);
					Act_ChangeCP found_cp=getEqualExistingCP(cp_mc);
					if (found_cp!=null) {
					   cp_mc=found_cp;
					} else {
					   cpActionsToRem.put(m_id,cp_mc.getRefCoordsPoint(),cp_mc);
					   if (shouldSetArbitrary)
				           	editPanel.addComp(cp_mc,coords,false);
					   else
				           	editPanel.addComp(cp_mc,cp_mc.getRefCoords(),false);
					   cp_mc.setValuesToControls();
					   coords.x+=cp_mc.getPreferredSize().width+50;
					   addY=cp_mc.getPreferredSize().height+10;
					}
					// Here prev_mc is still the branching action, so the ChangeCP hangs off leg i.
					editPanel.connect(prev_mc,prev_mc.outCPs[i],cp_mc);
					prev_mc=cp_mc;
				}	
				if (branch.m_branchActive==true) {
				    // Only targets with ids from 1 to VIRTUAL_OFFSET-1 get a Branch component;
				    // virtual targets are wired later by attachVirtualScripts.
				    if ( branch.m_branchScript.getID()>0
				   	&& branch.m_branchScript.getID()<VIRTUAL_OFFSET)
			 	    {
					Act_MainAction br_mc=null;
					Act_MainAction found_br=null;
					// A branch that targets the action's own script at the action's own point
					// reuses the action itself instead of creating a Branch.
					if (branch.m_branchScript.getID()==((Act_MainAction)mc).vsID 
					&&  branch.m_branchScript.equalsPoint(((Act_MainAction)mc).getRefCoordsPoint())) {
					        br_mc=found_br=(Act_MainAction)mc;
					} else {
						br_mc=Act_MainAction.createAction(BRANCH_T,V_REGULAR,menusIF,this);
						((Act_Branch)br_mc).assignEidCoords(branch.m_branchScript);
						branchActionsToSet.put(m_id,((Act_Branch)br_mc).getScriptBranch(),br_mc);
						if (shouldSetArbitrary)
						      	editPanel.addComp(br_mc,coords,false);
						else
                                      			editPanel.addComp(br_mc,br_mc.getRefCoords(),false);
						int newaddY=br_mc.getPreferredSize().height+10;
						if (newaddY>addY) addY=newaddY;
					}
					// The branch entry is updated to the EidCoords now held by the Branch
					// component.
					if (br_mc instanceof Act_Branch) branch.m_branchScript=((Act_Branch)br_mc).getScriptBranch();
					// A direct link from the branching action maps entry i to its leg through
					// getOutputLegByKpSymbol; after a ChangeCP the link uses that ChangeCP's only
					// leg, 0.
					if (prev_mc==mc) {
						if (prev_mc instanceof CPBranchableAction)
				    			editPanel.connect(prev_mc,prev_mc.outCPs[((CPBranchableAction)prev_mc).getOutputLegByKpSymbol(i)],br_mc);		   
				    		else
						   editPanel.connect(prev_mc,prev_mc.outCPs[i],br_mc);
					} else 
				    	   editPanel.connect(prev_mc,prev_mc.outCPs[0],br_mc);
				    }
				    // A target id of 0 switches the branch entry off.
				    if (branch.m_branchScript.getID()==0)
					branch.m_branchActive=false;
	   			}
				// Example: a new ChangeCP 40 high and a Branch 60 high give addY = max(40+10,
				// 60+10) = 70, so the next row sits 70 pixels lower.
				coords.y+=addY;
		   }
		}
	      }
	}
	/**
	 * Works like add_CPBranchable, but reads targets from getScriptBranch and adds no ChangeCP.
	 * Entries that are null, have ids of 0 or less, or point to virtual scripts are skipped.
	 */
	public void add_Branchable(BranchableAction mc)
	{
		Point coords=((Act_MainAction)mc).getRefCoords();
		Dimension pref=((JComponent)mc).getPreferredSize();
		int startx1=coords.x+pref.width+50;
		for (int i=0;i<((GenBranchableAction)mc).getBranchesCount();i++) {
			EidCoords p_brscript=mc.getScriptBranch(i);
			if (p_brscript==null) continue;
			if (p_brscript.getID()<=0 || p_brscript.getID()>=VIRTUAL_OFFSET) continue;
			Act_MainAction prev_mc=mc;
			coords.x=startx1;
			int addY=0;
			Act_MainAction br_mc=null;
			Act_MainAction found_br=null;
			if (p_brscript.getID()==((Act_MainAction)mc).vsID 
			&&  p_brscript.equalsPoint(((Act_MainAction)mc).getRefCoordsPoint())) {
			        br_mc=found_br=(Act_MainAction)mc;
			} else {
				br_mc=Act_MainAction.createAction(BRANCH_T,V_REGULAR,menusIF,this);
				((Act_Branch)br_mc).assignEidCoords(p_brscript);
				// Keyed by the Branch action's own reference point, while add_CPBranchable keys by
				// getScriptBranch.
				branchActionsToSet.put(m_id,br_mc.getRefCoordsPoint(),br_mc);
				if (shouldSetArbitrary)
						      	editPanel.addComp(br_mc,coords,false);
				else
                                      			editPanel.addComp(br_mc,br_mc.getRefCoords(),false);
				int newaddY=br_mc.getPreferredSize().height+10;
				if (newaddY>addY) addY=newaddY;
			}
			// A self-reference leaves addY at 0, so it takes no extra row height.
			coords.y+=addY;
			editPanel.connect(prev_mc,prev_mc.outCPs[i],br_mc);
		}
	}
	/**
	 * Copies the name, the comment and the action references into this script; the id, type and
	 * schema are kept, and a null argument changes nothing.
	 */
	public void assign(Script script)
	{
		if (script!=null) {
			m_name=script.getName();
			m_comment=script.getComment();
			this.clear();
			for (int i=0;i<script.size();i++) {
			 this.addElement(script.elementAt(i));
			}
			m_num_actions=script.size();
		}	
	}
	public int getID()
	{    return m_id.getID();  }
	public String getName()
	{    return m_name; }
	public void setName(String nm)
	{   m_name=nm;   }
	public String getComment()
	{   return m_comment;  }
	public void setComment(String c)
	{   m_comment=c;    }
	/**
	 * The return value is always false; a removed user field shows only through m_changed, which
	 * is set here without refreshing the title.
	 */
	public boolean checkAndDeleteUserFields()
	{
		boolean result=false;
		for (int i=0;i<this.size();i++) {
			if (((Act_MainAction)elementAt(i)).checkAndDeleteUserFields())
				result=true;
		}
		if (result) 
			m_changed=true;
		return false;
	}
	public int getObjectSchema()
	{   return m_schema;   }
	public String toMinString()
	{
		StringBuffer buf=new StringBuffer();
		buf.append("SCRIPT(").append(m_id).append(",").append(m_name).append(")");
		buf.append(" changed:").append(m_changed).append(" new:").append(m_new);
		return buf.toString();
	}
	public String toString()
	{
		StringBuffer buf=new StringBuffer();
		buf.append("SCRIPT(").append(m_id).append(",").append(m_name).append(")");
		buf.append(" changed=").append(m_changed);
		return buf.toString();
	}
	public boolean queryReferencesScript(int script_id)
	{
		return editPanel.queryReferencesScript(script_id);
	}
	public void setGraphical(boolean gr)
	{
	    if (gr)
		m_type=ST_GRAPHICAL;
	    else
		m_type=ST_TEXTUAL;
	}
	
	/**
	 * A script is virtual when its id is at or above VIRTUAL_OFFSET.
	 */
	public boolean isVirtual()
	{   return m_id.getID()>=VIRTUAL_OFFSET; }
	/**
	 * True only for the nine fixed pairs of id 1–9 and exact name.
	 */
	public boolean IsDefaultScript() 
	{
	  if (	(m_id.getID()==1 && m_name.compareTo("Sample Mandatory Ann.")==0)||
		(m_id.getID()==2 && m_name.compareTo("Sample First Ann.")==0)||
		(m_id.getID()==3 && m_name.compareTo("Sample Second Ann.")==0)||
		(m_id.getID()==4 && m_name.compareTo("Sample Incomplete")==0)||
		(m_id.getID()==5 && m_name.compareTo("Login fail confirm")==0)||
		(m_id.getID()==6 && m_name.compareTo("Login")==0)||
		(m_id.getID()==7 && m_name.compareTo("Logout")==0)||
		(m_id.getID()==8 && m_name.compareTo("Release")==0)||
		(m_id.getID()==9 && m_name.compareTo("Resume")==0))
			return true;
          return false;
        }
	public Hashtable buildSequences()
	{
	  return editPanel.buildSequences();
	}
	/**
	 * Shared by all scripts and kept false during loading, so controls filled by
	 * setValuesToControls do not mark scripts as changed; finishSendScripts sets it to true.
	 */
	static boolean lisToControls=false;
	/**
	 * Reads the schema, then the type (SCHEMA_0003 or later), id, name, comment, reference point
	 * (SCHEMA_0002 or later) and the action list; with older schemas the missing fields keep their
	 * current values. An unknown action type throws NullPointerException and stops the read. Only
	 * main scripts are laid out and placed here; virtual scripts reach a panel through
	 * attachVirtualScripts.
	 */
	public void SerializeFrom (InputBswEvent in) throws IOException,EOFException
	{
		lisToControls=false;
		try {
		  m_changed=false;
		  m_new=false;
		  m_num_actions=0;
		  clear();
		  m_schema=DelphiReader.ReadInteger (in);
		  if (m_schema>=SCHEMA_0003)
		     m_type=DelphiReader.ReadInteger(in);		   
		  m_id.SerializeFrom (in);
		  m_name=DelphiReader.ReadString(in,false);
		  m_comment=DelphiReader.ReadString(in,false);
		  if (m_schema>=SCHEMA_0002) {
			m_refCoords.x=DelphiReader.ReadInteger(in);
			m_refCoords.y=DelphiReader.ReadInteger(in);
		  }	
		  if (!isVirtual()) editPanel.setStartMcLocation(); 
		  DelphiReader.ReadListBegin(in);
		  Util.P(" Read ("+m_id+") "+m_name+"  SCH("+m_schema+")");
		  while (DelphiReader.EndOfList(in)==false) {
			Act_MainAction action=null;
		  	byte actype=(byte)DelphiReader.ReadInteger(in);		  
			action=Act_MainAction.createAction(actype,V_REGULAR,menusIF,this);
			if (action==null) {
					throw new NullPointerException ("Action type "+actype+" not recognized !  Skip on script "+m_id.getID()+" !");
			}
			action.SerializeFrom(in);
			this.addElement(action);
			// The first action records this script's id in vsID, which add_CPBranchable and
			// add_Branchable use to detect branches back to the same action.
			if (this.size()==1)
			   action.vsID=getID();
			// Branch actions skip this step; their controls are filled in
			// setBranchesActionControls.
			if (!(action instanceof Act_Branch) && !action.isNewPanel) {
			   action.setValuesToControls();
                        }   
			if (Act_AbstractAction.debug) Util.P("  * Add Action: "+action);
		    }
		    DelphiReader.ReadListEnd(in);
		    m_num_actions=size();
		    if (!isVirtual()) {
		    	 setArbitraryCoords();	
			 addActionsToPanel();
	   	    }
		    checkAndDeleteUserFields();
		} catch (EOFException e) {
		    Util.P("Cannot read script ");
		    throw e;
		} catch (IOException e) {
		    Util.P("Cannot read script ");
		    throw e;
		}
	}
	/**
	 * Always writes SCHEMA_CURRENT, the type and both coordinates, which matches the newest read
	 * path. The actions come from actionSequence, not from this Vector, and the strings are
	 * encoded with the platform's default charset by getBytes().
	 */
	public void SerializeScriptTo (Vector actionSequence,OutputBswEvent out) throws IOException
	{
	   try {
		DelphiWriter.WriteInteger (out,SCHEMA_CURRENT);
		DelphiWriter.WriteInteger (out,m_type);
		m_id.SerializeTo (out);
		DelphiWriter.WriteString (out,m_name.getBytes());
		DelphiWriter.WriteString (out,m_comment.getBytes());
		DelphiWriter.WriteInteger(out,m_refCoords.x);
		DelphiWriter.WriteInteger(out,m_refCoords.y);
		DelphiWriter.WriteListBegin(out);
		Act_MainAction mc;
		for (Enumeration enumeration=actionSequence.elements();
			enumeration.hasMoreElements();
			) {
		  mc=(Act_MainAction)enumeration.nextElement();
		  if (Act_AbstractAction.debug) Util.P("=write=> "+mc.toDetailString());
		  mc.SerializeTo(out);
		}
		DelphiWriter.WriteListEnd(out);
	} catch (IOException e) {
	    throw e;
	}
	}
	/**
	 * Places every virtual script of this main script on the panel, then walks the panel's
	 * components. A component with gotoVsID above 0 gets its leg 0 connected to the first action
	 * of the target script. A GenBranchableAction gets each leg whose target is this script, or
	 * one of its virtual scripts, connected. Exceptions are logged, not thrown.
	 */
	private void attachVirtualScripts()
	{
	  try {	
	    BinarySearchTree myVscriptsTable=allVScripts.getInnerTable(this.getID());
	    Script s;
	    Act_MainAction pmc=null;
	    //Add all virtual scripts to the panel
 	    if (myVscriptsTable!=null)
	    	{
		  for (Enumeration enumeration=myVscriptsTable.elements();
			enumeration.hasMoreElements();
			) {
		    s=(Script)enumeration.nextElement();
		    addActionsToPanel(s); 		 
	         }		
		}
	    //attach virtual scripts
	    Component comps[]=editPanel.getComponents();
	    for (int i=0;i<comps.length;i++) {
	    	Act_MainAction mc=(Act_MainAction)comps[i];
		if (mc.gotoVsID>0) 
		{  
		   //attach the single output
		   {
			   Script vscr=null; 
			   if (mc.gotoVsID==getID())
				vscr=this;
			   else
			   if (myVscriptsTable!=null)
				vscr=(Script)myVscriptsTable.get(mc.gotoVsID);
			   if (vscr!=null) {
				// The first action of the target stands for the whole script; it is swapped for
				// the placed equal ChangeCP when one exists, because an equal copy was not added.
				Act_MainAction realbranch=(Act_MainAction)vscr.elementAt(0);
				if (realbranch instanceof Act_ChangeCP) {
				     Act_ChangeCP found_cp=getEqualExistingCP((Act_ChangeCP)realbranch);
				     if (found_cp!=null)
					   realbranch=found_cp;
				}		
				editPanel.connect(mc, mc.outCPs[0], realbranch);
	    		   } 
		   }	
		   // Reset so that a later attach does not connect the same output again.
		   mc.gotoVsID=-1;
		}
		else 
		{ 
	            //attach multiple values
	            if (mc instanceof GenBranchableAction ) 
	            if (myVscriptsTable!=null)
		    {  
		 	for (int b_idx=0;b_idx<((GenBranchableAction)mc).getBranchesCount();b_idx++) { 	
			    int toid=((GenBranchableAction)mc).getScriptBranchID(b_idx);
			    Script vscr=null;
			    vscr=(Script)myVscriptsTable.get(toid);
	        	    if (vscr!=null)	
			      if (toid==getID() || toid/VIRTUAL_OFFSET==getID()) {
				Act_MainAction realbranch=(Act_MainAction)vscr.elementAt(0);
				if (realbranch instanceof Act_ChangeCP) {
				     Act_ChangeCP found_cp=getEqualExistingCP((Act_ChangeCP)realbranch);
				     if (found_cp!=null)
					   realbranch=found_cp;
				}
				// When the leg already leads to a single-output action, the link continues from
				// that action; otherwise it starts from leg b_idx itself.
				Act_MainAction meNext=mc.getNextActionAt(b_idx);
				if (meNext!=null && meNext.getOutPointsCount()==1) {
					editPanel.connect(meNext, meNext.outCPs[0], realbranch);
				   }
				else { 
				    	editPanel.connect(mc, mc.outCPs[b_idx], realbranch);
				} 	    	   
			      }     
			}
                   }
	     }
	    }
	    editPanel.repaint();
	  } catch (Exception e) {
	    Util.P("Error in attachVirtualScripts");
	    Util.PS(e);
	  } 	
	}


	/**
	 * Main ids go into allScripts and raise max_id so getNewId cannot hand them out again; virtual
	 * ids go under their main id and leave max_id unchanged.
	 */
	public static void addScript(int id,ScriptIF s)
	{
	    if (id<VIRTUAL_OFFSET) {
	    	allScripts.put(id,s);	
	     	if (id>max_id) max_id=id;
	    }
	    else allVScripts.put(id/VIRTUAL_OFFSET,id,s);
	}
	public static Script getScript(int id)
	{
	    if (id<VIRTUAL_OFFSET)
	    	return (Script)allScripts.get(id);
	    else return (Script)allVScripts.get(id/VIRTUAL_OFFSET,id);
	}

	/**
	 * Example: with VIRTUAL_OFFSET larger than 3, the id 5*VIRTUAL_OFFSET+3 maps to 5; ids below
	 * the offset are returned unchanged.
	 */
	public static int getMainScriptId(int script_id)
	{
	    if (script_id<VIRTUAL_OFFSET) return script_id;
	    else return script_id/VIRTUAL_OFFSET;
	}

	public static Enumeration scriptsEnum()
	{ return allScripts.elements(); }

	/**
	 * Touches only allScripts; max_id is not lowered.
	 */
	public static void removeScript(int id)
	{ allScripts.remove(id); }
	/**
	 * Leaves allVScripts and the branch and ChangeCP tables untouched.
	 */
	public static void clearScripts()
	{ allScripts.clear(); max_id=0; }
	

	//-------------------------Vscripts attach and export optimisator-----
	public static VectorHash branchActionsToSet=new VectorHash();
	/**
	 * Keyed by a script's Eid and then a coordinate point; entries stay only until
	 * setBranchesActionControls clears the table.
	 */
	public static HashHash cpActionsToRem=new HashHash(); //<main-id,point,Act>
	/**
	 * Fills the controls of every recorded branch-like action, which the element loop gets as
	 * Vectors of actions, then empties both placement tables for the next load.
	 */
	public static void setBranchesActionControls()
	{
	        Vector inner;
		for (Enumeration enumeration=branchActionsToSet.elements();
			enumeration.hasMoreElements();
			) 
		{
		  inner=(Vector)enumeration.nextElement();
		  for (Enumeration inum=inner.elements();
			inum.hasMoreElements();)
		  {
			Act_MainAction mc=(Act_MainAction)inum.nextElement();
			mc.setValuesToControls();
		  }
		}
		branchActionsToSet.clear();
		cpActionsToRem.clear();
	}
	/**
	 * A positive id attaches only that main script; any other value attaches every registered
	 * script. allVScripts is then cleared, so virtual scripts must be registered again before
	 * another attach. Exceptions are logged and the cleanup still runs.
	 */
	public static void finishSendScripts(int script_id)
	{
	    try {
	        if (script_id>0) {
	    	  Script main_script=(Script)allScripts.get(script_id);
	          if (main_script!=null) 
		     main_script.attachVirtualScripts();	
                } else {
		  for (Enumeration vnum=allScripts.elements();
		  	vnum.hasMoreElements();) 
		  {
		    Script s=(Script)vnum.nextElement();
		    s.attachVirtualScripts();
		  }
		}
	    } catch (Exception e) {
		Util.P("Error in finishSendScripts():"+e);
                e.printStackTrace(System.out);	
	    }	
    	    allVScripts.clear();
	    setBranchesActionControls();
	    lisToControls=true;
	}
	//------------Listeners section-------------------
	public EventListener getValueListener() 
	{ return propValListener; }
	/**
	 * Handed to controls through getValueListener. After loading, the first action, item change,
	 * focus gain or caret update marks the script as changed; the isChanged check keeps later
	 * events from refreshing the title again.
	 */
	PropertiesValuesListener propValListener=new PropertiesValuesListener(); 
	class PropertiesValuesListener implements ActionListener,ItemListener,FocusListener {
	  public void actionPerformed(ActionEvent e) {
	    if (lisToControls && !isChanged()) setChanged(true);
	  }
	  public void itemStateChanged(ItemEvent e) {
	    if (lisToControls && !isChanged()) setChanged(true);
	  }
	  public void focusGained(FocusEvent e) {
	    if (lisToControls && !isChanged()) setChanged(true);
	  }
	  public void focusLost(FocusEvent e) {
            //do nothing	
	  }
	  public void caretUpdate(CaretEvent e) {
            if (lisToControls && !isChanged()) setChanged(true);
	  }
	 }

	/**
	 * Index 0 gives y=10. After a CPBranchableAction the result is 10 plus 50 for each active
	 * branch entry, so two active entries give 110. Otherwise the action takes its predecessor's
	 * y.
	 */
	private int GetY(int Index){
	     int Y=10;
	   
	     if (Index==0) return Y;

	     Act_MainAction prev_mc=(Act_MainAction)elementAt(Index-1);
	     if(prev_mc instanceof CPBranchableAction){
	       for (int i=0; i<((CPBranchableAction)prev_mc).getBranchesCount(); i++) {
		  Prop_BranchData bd=((CPBranchableAction)prev_mc).getBranchDataAt(i);
		  if (bd!=null && (bd.m_cpActive==true || bd.m_branchActive==true)) 
		     { Y+=50;}
	       }
	     }
	     else {
	       Y=prev_mc.getRefCoords().y;
	       }
             
	     return Y;
    	}
	
}
