/*
 * Overflow action with a single exit and a list of chosen groups. Its panel is a two-list editor
 * offering the groups from FieldManager against m_grp_list, with the add and remove buttons
 * reporting to the script's value listener. setValuesToControls and getValuesFromControls copy
 * between the list and the editor, clone copies it through assign, and serialization appends it
 * after the base fields.
 */
package BraleTor.action;

import JavaGraphicUtils.awt.Borders;

import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.util.Util;

import java.awt.Point;
import java.awt.event.ActionListener;
import java.io.EOFException;
import java.io.IOException;

import javax.swing.border.TitledBorder;

public class Act_Overflow extends Act_MainAction
{
    /**
     * Exists only once createProPanel has run, i.e. for viewMode 0; setValuesToControls and
     * getValuesFromControls need it.
     */
    TwoLists twoLists;
		GroupList m_grp_list = null;
		
    public Act_Overflow(int viewMode,IRMenusIF mIF, ScriptIF sIF) {
	super(OVERFLOW_T, IRImages.overflow_c, viewMode,mIF,sIF);
	outCPs = new OutIRCP_s[1];
        // Exit 0 at natural coordinates (50, 20), scaled by zoomOutPoints on later zooms.
        outCPs[0] = new OutIRCP_s(0, new Point(50, 20));
	// Field initializers run after the super constructor returns, so m_grp_list is null here even
	// if createProPanel built one.
	if(m_grp_list == null) m_grp_list = new GroupList();
    }
		
    /**
     * The base clone builds an Act_Overflow through createAction, and assign dispatches to the
     * override below.
     */
    public Object clone(){
    	return super.clone();
		}
		
		protected void assign(Act_MainAction mc) {
				super.assign(mc);
				// Copies into this instance's own list; the cast assumes the source is also an
				// Act_Overflow.
				m_grp_list.assign(((Act_Overflow)mc).m_grp_list);
		}	
	
    public void createProPanel () {
    	super.createProPanel();
    	try {
    		// Guard needed because this runs from the super constructor, before the field
    		// initializer.
    		if(m_grp_list == null) m_grp_list = new GroupList();
    		twoLists = new TwoLists (FieldManager.getGroups(), m_grp_list);
    		TitledBorder border = Borders.createTitledBorder(Borders.empty,
    				"Overflow Groups", 2);
    		twoLists.setBorder(border);
    		proPanel.add(twoLists);
    		twoLists.addB.addActionListener((ActionListener) scriptIF.getValueListener());
    		twoLists.removeB.addActionListener((ActionListener) scriptIF.getValueListener());
    	} catch (Exception e) {
    		Util.PS (e);
    	}
    }
	
    public void setValuesToControls () {
    	twoLists.setActiveItems(m_grp_list);
    }
    public void getValuesFromControls () {
    	twoLists.fillActiveVector(m_grp_list);
    }
		
    public String toDetailString() {
    	StringBuffer buf=new StringBuffer();
    	buf.append(super.toString());	
    	buf.append("  ");
    	buf.append(m_grp_list);	
    	return buf.toString();
    }
		
		/**
		 * The group list follows the base fields, the same order SerializeFrom reads them in.
		 */
		public void SerializeTo(OutputBswEvent out) throws IOException {
		    try {
			super.SerializeTo(out);
			m_grp_list.SerializeTo(out);
		    } catch (IOException e) {
			Util.P("Cannot write action: ");
			throw e;
		    }
		}
		
		public void SerializeFrom(InputBswEvent in) throws IOException, EOFException {
		    try {
			super.SerializeFrom(in);
			m_grp_list.SerializeFrom(in);
		    } catch (EOFException e) {
		        throw e;
		    } catch (IOException e) {
			throw e;
		    }
		}
}
