/*
 * Holds a two-way decision action that compares one CP field, picked by id, against either a
 * constant or a second CP field, and routes flow to a true or false exit. The comparison's
 * operator and constant live in branch 0 of m_branches, while the script target of each exit is
 * kept in separate EidCoords fields. setValuesToControls and getValuesFromControls copy state to
 * and from a ProPanel_Decision. SerializeTo and SerializeFrom write and read fields in one fixed
 * order, copying the script targets into and out of the branch data as they go.
 */
package BraleTor.action;

import BraleTor.ActionProPanel.ProPanel_Decision;

import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.struct.DbCPF_s;
import JavaUtils.struct.IName_s;
import JavaUtils.util.Util;

import java.awt.CardLayout;
import java.awt.Point;
import java.io.EOFException;
import java.io.IOException;

public class Act_Decision extends BranchableAction {

	/**
	 * Kind of comparison, stored as a byte; used as a combo index when the field uses the
	 * StringNumber card.
	 */
	public byte				m_opType;
	/**
	 * Id of the CP field being tested; -1 until one is chosen.
	 */
	public int				m_cpFieldId;

	public boolean			m_compare_to_cp;
	public int				m_cmp_to_cp_field_id;
	/**
	 * Script targets of the true and false exits; they are only synced with the branch data during
	 * serialization.
	 */
	private EidCoords		m_script_condition_true;
	private EidCoords		m_script_condition_false;

	/**
	 * Index 0 is the true branch and carries the operator and constant; index 1 is the false
	 * branch.
	 */
	public Prop_LogicBranch[]	m_branches = new Prop_LogicBranch[2];

	public Act_Decision(int viewMode, IRMenusIF mIF, ScriptIF sIF) {
				super(DECISION_T, IRImages.decision_c, viewMode, mIF, sIF);
		isNewPanel = true;
		// Two exits whose indexes match the branch indexes; the true exit sits above the false
		// one.
		outCPs = new OutIRCP_s[2];
		outCPs[0] = new OutIRCP_s(0, new Point(50,14));
		outCPs[1] = new OutIRCP_s(1, new Point(50,27));
		m_script_condition_true = new EidCoords(m_schema);
		m_script_condition_false = new EidCoords(m_schema);
		m_opType = opTime;
		m_cpFieldId = -1;
		for(int i = 0; i < m_branches.length; i++)
			m_branches[i] = new Prop_LogicBranch(i);
		// The panel edits only branch 0's operator, so branch 1 keeps MATCH_ALL.
		m_branches[1].m_operator = MATCH_ALL;

		m_compare_to_cp = false;
		m_cmp_to_cp_field_id = -1;
	}

	/**
	 * Branches and script coordinates are copied into this object's existing instances through
	 * their own assign methods.
	 */
	protected void assign(Act_MainAction mc) {
		super.assign(mc);
		this.m_opType = ((Act_Decision)mc).m_opType;
		this.m_cpFieldId = ((Act_Decision)mc).m_cpFieldId;
		this.m_compare_to_cp = ((Act_Decision)mc).m_compare_to_cp;
		this.m_cmp_to_cp_field_id = ((Act_Decision)mc).m_cmp_to_cp_field_id;
		for(int i = 0; i < m_branches.length; i++)
			m_branches[i].assign(((Act_Decision)mc).m_branches[i]);
		this.m_script_condition_true.assign(((Act_Decision)mc).m_script_condition_true);
		this.m_script_condition_false.assign(((Act_Decision)mc).m_script_condition_false);
	}
	/**
	 * Returns null for any index other than 0 or 1.
	 */
	public EidCoords getScriptBranch(int index) {
		switch(index) {
			case 0:
				return m_script_condition_true;
			case 1:
				return m_script_condition_false;
		}
		return null;
	}
	public void setScriptBranch(int index, EidCoords neweidc) {
		// Null is replaced with an empty EidCoords, so a set exit never reads back as null.
		if(neweidc == null)
			neweidc = new EidCoords(m_schema);
		switch(index) {
			case 0:
				m_script_condition_true = neweidc;
				break;
			case 1:
				m_script_condition_false = neweidc;
				break;
		}
	}
	public Prop_BranchData getBranchDataAt(int index) {
		if(index >= 0 && index < m_branches.length)
			return m_branches[index].m_branch;
		return null;
	}
	public int getBranchesCount() {
		return m_branches.length;
	}

	public void clearScriptBranch(int index) {
		switch(index) {
			case 0:
				m_script_condition_true = new EidCoords(m_schema);
				break;
			case 1:
				m_script_condition_false = new EidCoords(m_schema);
				break;
		}
	}
	/**
	 * Called before deserializing, so branches missing from the stream come back deactivated
	 * rather than keeping old data.
	 */
	public void clearBranchArray() {
		if(m_branches == null)
			return;
		for(int i = 0; i < m_branches.length; i++) {
			if(m_branches[i] == null)
				m_branches[i] = new Prop_LogicBranch((byte)i);
			else
				m_branches[i].deactivate();
		}
	}
	public void createProPanel() {
		if(setProPanel())
			return;
		try {
				proPanelNew = new ProPanel_Decision();
			addProPanel();			
		} catch(Exception e) {
			Util.PS(e);
		}
	}
	/**
	 * Selects the optypeBox entry whose id matches m_cpFieldId. Ids 100–999 and id 5 show the
	 * StringNumber card with m_opType as its index; any other match shows NoChoose. If no id
	 * matches, both the card and the selection are cleared.
	 */
	public void setValuesToControls() {
		int i;
		ProPanel_Decision tmpPP;

		tmpPP = (ProPanel_Decision)this.proPanelNew;
		boolean findIndex = false;
		CardLayout cl = (CardLayout)tmpPP.noteBook.getLayout();
		for(i = 0; i < tmpPP.optypeBox.getItemCount(); i++) {
			if(m_cpFieldId == ((DbCPF_s)tmpPP.optypeBox.getItemAt(i)).m_id) {
				findIndex = true;
				tmpPP.optypeBox.setSelectedIndex(i);
				if((m_cpFieldId >= 100 && m_cpFieldId <= 999) || (m_cpFieldId == 5)) {
					tmpPP.StringNumberCB.setSelectedIndex(m_opType);
					cl.show(tmpPP.noteBook, "StringNumber");
				}
				else
					cl.show(tmpPP.noteBook, "NoChoose");
			}
		}
		if(!findIndex) {
			cl.show(tmpPP.noteBook, "NoChoose");
			tmpPP.optypeBox.setSelectedIndex(-1);
		}
	
		tmpPP.opCB.setSelectedItem(FieldManager.operatorStrings[m_branches[0].m_operator]);
		// Index 0 means compare to a CP field; index 1 means compare to a constant.
		if(m_compare_to_cp)
			tmpPP.CPorConstCB.setSelectedIndex(0);
		else tmpPP.CPorConstCB.setSelectedIndex(1);

		FieldManager.setDbCPFIndex(tmpPP.CPcompareToCB,m_cmp_to_cp_field_id);			

		tmpPP.constCmprTF.setText(m_branches[0].m_stringVal);
	}

	public void getValuesFromControls() {
		ProPanel_Decision tmpPP = (ProPanel_Decision)proPanelNew;
		CardLayout cl = (CardLayout)tmpPP.noteBook.getLayout();
		int selectedCPF;

		if(tmpPP.optypeBox.getSelectedItem() != null)
			selectedCPF = ((DbCPF_s)tmpPP.optypeBox.getSelectedItem()).m_id;
		else
			selectedCPF = -1;
		// m_opType is read from the combo only while that card is showing; otherwise it is derived
		// from the field id.
		if(tmpPP.StringNumberPnl.isShowing()) {
			if(tmpPP.StringNumberCB.getSelectedItem() != null)
				m_opType = (byte)((IName_s)tmpPP.StringNumberCB.getSelectedItem()).num;
			m_cpFieldId = selectedCPF;
		}
		else {
			// derive the operation type from the selected CP field
			switch(selectedCPF) {
				case 2:
					m_opType = opAni;
					break;
				case 3:
					m_opType = opNumber;
					break;
				case 4:
					m_opType = opService;
					break;
				case 9:
					m_opType = opNumber;
					break;
				case 10:
					m_opType = opNumber;
					break;
				case 14:
					m_opType = opLanguage;
					break;
				case 15:
					m_opType = opMedia;
					break;
				// For example, id 9 maps to opNumber and id 1500 also maps to opNumber.
				default:
					// Unlisted ids from 1000 to 9999 map to opNumber. All other ids, including -1, map
					// to 0.
					if(selectedCPF >= 1000 && selectedCPF <= 9999)
						m_opType = opNumber;
					else
						m_opType = 0;
			}
			m_cpFieldId = selectedCPF;
		}			
	
		m_branches[0].m_operator = (byte)FieldManager.operatorStrings[
				tmpPP.opCB.getSelectedIndex()].num;
		// Any other index, such as -1, leaves m_compare_to_cp unchanged.
		if(tmpPP.CPorConstCB.getSelectedIndex() == 0)
			m_compare_to_cp = true;
		else if(tmpPP.CPorConstCB.getSelectedIndex() == 1)
			m_compare_to_cp = false;

		// With no selection, the previous compare-to id is kept.
		if(tmpPP.CPcompareToCB.getSelectedItem() != null)
			m_cmp_to_cp_field_id = ((DbCPF_s)tmpPP.CPcompareToCB.getSelectedItem()).m_id;

		m_branches[0].m_stringVal = tmpPP.constCmprTF.getText();

	}

	/**
	 * Writes the base data, then the type, field id, branch list, compare flag and compare-field
	 * id. SerializeFrom reads them back in this same order.
	 */
	public void SerializeTo(OutputBswEvent out) throws IOException {
		try {
			super.SerializeTo(out);
			DelphiWriter.WriteInteger(out, m_opType);
			DelphiWriter.WriteInteger(out, m_cpFieldId);
			// Script targets are copied into the branch data so they travel inside the branch
			// list.
			m_branches[0].m_branch.m_branchScript.setID(
					m_script_condition_true.getID());
			m_branches[0].m_branch.m_branchScript.setXCoord(
					m_script_condition_true.getXCoord());
			m_branches[0].m_branch.m_branchScript.setYCoord(
					m_script_condition_true.getYCoord());

			m_branches[1].m_branch.m_branchScript.setID(
					m_script_condition_false.getID());
			m_branches[1].m_branch.m_branchScript.setXCoord(
					m_script_condition_false.getXCoord());
			m_branches[1].m_branch.m_branchScript.setYCoord(
					m_script_condition_false.getYCoord());

			DelphiWriter.WriteListBegin(out);
			for(int i = 0; i < m_branches.length; i++)
				m_branches[i].SerializeTo(out);
			DelphiWriter.WriteListEnd(out);

			DelphiWriter.WriteBoolean(out, m_compare_to_cp);
			DelphiWriter.WriteInteger(out, m_cmp_to_cp_field_id);
		} catch(IOException e) {
			Util.P("Cannot write action: ");
			throw e;
		}
	}

	/**
	 * Branch entries fill m_branches in stream order. Afterwards, the exit script targets are
	 * rebuilt from branches 0 and 1.
	 */
	public void SerializeFrom(InputBswEvent in) throws IOException,EOFException {
		try {
			super.SerializeFrom(in);
			m_opType = (byte)DelphiReader.ReadInteger(in);
			m_cpFieldId = DelphiReader.ReadInteger(in);

			clearBranchArray();
			int exitnum = 0;
			DelphiReader.ReadListBegin(in);
			while(!DelphiReader.EndOfList(in)) {
				m_branches[exitnum].SerializeFrom(in);
				exitnum++;
			}
			DelphiReader.ReadListEnd(in);

			m_compare_to_cp = DelphiReader.ReadBoolean(in);
			m_cmp_to_cp_field_id = DelphiReader.ReadInteger(in);
			// This runs after the list is read, so the true and false targets reflect the loaded
			// branch data.
			m_script_condition_true.setID(m_branches[0].m_branch.m_branchScript.getID());
			m_script_condition_true.setXCoord(m_branches[0].m_branch.m_branchScript.getXCoord());
			m_script_condition_true.setYCoord(m_branches[0].m_branch.m_branchScript.getYCoord());
			m_script_condition_false.setID(m_branches[1].m_branch.m_branchScript.getID());
			m_script_condition_false.setXCoord(m_branches[1].m_branch.m_branchScript.getXCoord());
			m_script_condition_false.setYCoord(m_branches[1].m_branch.m_branchScript.getYCoord());
		} catch(EOFException e) {
			throw e;
		} catch(IOException e) {
			throw e;
		}
	}
}
