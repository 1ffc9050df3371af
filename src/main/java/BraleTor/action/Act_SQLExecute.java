/*
 * Defines a script action that runs an SQL statement on a chosen connection and branches four
 * ways: ok, time out, error and not found. Besides its own fields, it mirrors the query name,
 * statement and multiple-records flag into the query manager reached through IR, keyed by
 * m_sql_query_id. setValuesToControls and getValuesFromControls move data between these fields and
 * a ProPanel_SQLExecute panel, including the call profile fields shown in its table. Serialization
 * adds schema-gated parts: a call profile from schema 5, and query details that are read from
 * schema 10.
 */
package BraleTor.action;

import BraleTor.ActionProPanel.ProPanel_SQLExecute;
import BraleTor.IR;

import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.struct.DBConnInfo_s;
import JavaUtils.struct.DbCPF_s;
import JavaUtils.util.IHash;
import JavaUtils.util.Util;

import java.awt.Point;
import java.io.EOFException;
import java.io.IOException;
import java.util.Enumeration;

import javax.swing.JTextField;

public class Act_SQLExecute extends BranchableAction implements CPDefs {
	IHash UF_LT;
    public Eid m_connectionId;

    /**
     * Defaults to 20 and is replaced only when the panel text parses as an integer.
     */
    public int m_execute_time_out;

    public String m_sql_statement;

    public EidCoords m_script_if_time_out;

    public EidCoords m_script_if_ok;

    public EidCoords m_script_if_error;

    public EidCoords m_script_if_not_found;

    /**
     * Call profile of field ids with values, edited through the panel table and written from
     * schema 5 on.
     */
    public Prop_CallProfile m_cp;

    /**
     * Key into the SQL query manager; it is -1 after construction and after assign.
     */
    public int m_sql_query_id;

    public String m_sql_query_name;

    public boolean m_is_multiple_records;
    
    /**
     * Id of the call profile field picked in the records combo; it stays -1 until one is chosen.
     */
    public int m_no_of_records_cp_id;

    public Act_SQLExecute(int viewMode, IRMenusIF mIF, ScriptIF sIF) {
        super(SQL_EXECUTE_T, IRImages.execute_c, viewMode, mIF, sIF);
        isNewPanel = true;
        // Four output connection points at x 78, spaced 15 apart, the same count as the four
        // branch slots.
        outCPs = new OutIRCP_s[4];
        outCPs[0] = new OutIRCP_s(0, new Point(78, 10));
        outCPs[1] = new OutIRCP_s(1, new Point(78, 25));
        outCPs[2] = new OutIRCP_s(2, new Point(78, 40));
        outCPs[3] = new OutIRCP_s(3, new Point(78, 55));
        m_connectionId = new Eid();
        m_execute_time_out = 20;
        m_sql_statement = "";
        m_script_if_time_out = new EidCoords(m_schema);
        m_script_if_ok = new EidCoords(m_schema);
        m_script_if_error = new EidCoords(m_schema);
        m_script_if_not_found = new EidCoords(m_schema);

        m_cp = new Prop_CallProfile();
        m_sql_query_id = -1;
        m_sql_query_name = "";
        m_is_multiple_records = false;
        m_no_of_records_cp_id = -1;
    }

    protected void assign(Act_MainAction mc) {
        super.assign(mc);
        m_execute_time_out = ((Act_SQLExecute) mc).m_execute_time_out;
        m_sql_statement = ((Act_SQLExecute) mc).m_sql_statement;
        m_connectionId.assign(((Act_SQLExecute) mc).m_connectionId);
        m_script_if_time_out.assign(((Act_SQLExecute) mc).m_script_if_time_out);
        m_script_if_ok.assign(((Act_SQLExecute) mc).m_script_if_ok);
        m_script_if_error.assign(((Act_SQLExecute) mc).m_script_if_error);
        m_script_if_not_found.assign(((Act_SQLExecute) mc).m_script_if_not_found);

        // The call profile is copied into this action's own Prop_CallProfile, not shared with mc.
        m_cp.assign(((Act_SQLExecute) mc).m_cp);
        // the copy gets no query of its own yet
        m_sql_query_id = -1;
        m_sql_query_name = "";
        m_is_multiple_records = ((Act_SQLExecute) mc).m_is_multiple_records;
		m_no_of_records_cp_id = ((Act_SQLExecute) mc).m_no_of_records_cp_id;
    }

    /**
     * Index 0 is ok, 1 is time out, 2 is error and 3 is not found; any other index returns null.
     */
    public EidCoords getScriptBranch(int index) {
        switch (index) {
        case 0:
            return m_script_if_ok;
        case 1:
            return m_script_if_time_out;
        case 2:
            return m_script_if_error;
        case 3:
            return m_script_if_not_found;
        }
        return null;
    }

    /**
     * Null becomes an empty EidCoords, so no branch field is set to null; indexes outside 0 to 3
     * are ignored.
     */
    public void setScriptBranch(int index, EidCoords neweidc) {
        if (neweidc == null)
            neweidc = new EidCoords(m_schema);
        switch (index) {
        case 0:
            m_script_if_ok = neweidc;
            break;
        case 1:
            m_script_if_time_out = neweidc;
            break;
        case 2:
            m_script_if_error = neweidc;
            break;
        case 3:
            m_script_if_not_found = neweidc;
            break;
        }
    }

    public void clearScriptBranch(int index) {
        switch (index) {
        case 0:
            m_script_if_ok = new EidCoords(m_schema);
            break;
        case 1:
            m_script_if_time_out = new EidCoords(m_schema);
            break;
        case 2:
            m_script_if_error = new EidCoords(m_schema);
            break;
        case 3:
            m_script_if_not_found = new EidCoords(m_schema);
            break;
        }
    }

    
    
    public void createProPanel() {	
    		// When setProPanel reports true, no new panel is built here.
    		if(setProPanel())
				return;
    		try{
            proPanelNew = new ProPanel_SQLExecute();
            addProPanel();}
            catch(Exception e){
			 // A failure while building the panel is printed and swallowed, so proPanelNew keeps
			 // its earlier value.
			 Util.PS(e);
		 }
    }

     public void setValuesToControls() {
     	// The cast assumes createProPanel has installed a ProPanel_SQLExecute.
     	ProPanel_SQLExecute tmpPP = (ProPanel_SQLExecute)proPanelNew;  	
     	// The records combo is cleared first and set again at the end from m_no_of_records_cp_id.
     	tmpPP.NoOfRecInCPFCB.setSelectedItem(null);
       	tmpPP.queryID = m_sql_query_id;
     	tmpPP.queryNameTF.setText(m_sql_query_name);
     	// The panel gets the query id and name; the name also becomes lastApprovedQueryName.
     	tmpPP.lastApprovedQueryName = m_sql_query_name;
        // start Conn+ComboBox--------------------
        int idx = -1;
        DBConnInfo_s inf;
        // Selects the connection whose conn_id matches the stored id; with no match the combo is
        // left as it was.
        for (int i = 0; i < tmpPP.connectionsCB.getItemCount(); i++) {
            inf = (DBConnInfo_s) tmpPP.connectionsCB.getItemAt(i);
            if (inf.conn_id == m_connectionId.getID()) {
                idx = i;
                break;
            }
        }
        if (idx != -1) 
        	 tmpPP.connectionsCB.setSelectedIndex(idx);
        // 	 end Conn+ComboBox--------------------
        tmpPP.exec_timeoutL.setText(String.valueOf(m_execute_time_out));
        tmpPP.groupBoxFlag = true;
		tmpPP.singleRecRB.setSelected(!m_is_multiple_records);
		tmpPP.groupBoxFlag = true;
		tmpPP.MultipleRecRB.setSelected(m_is_multiple_records);
		tmpPP.sqlTa.setText(m_sql_statement);
		// start CPFilds----------------------------------
		tmpPP.tbModel.clearAllCPF();
        tmpPP.fillCPFMenu();
        tmpPP.fillCPFComboBox();
 		java.util.Enumeration e = m_cp.fields.elements();
 		while(e.hasMoreElements()){
 			CpField f = (CpField)e.nextElement();
 			// For each stored field, the insert-menu item with the same id is found. Its capture
 			// flag and the stored value form a table row, and the item is removed from both the
 			// menu and the combo model so that field is not offered again. Stored fields with no
 			// matching item are not shown.
 			for(int i=0;i<tmpPP.insertMenu.getItemCount();i++){
 				if(((myCPFJMenuItem)tmpPP.insertMenu.getItem(i)).getItemCPFobj().m_id == f.id){
 					DbCPF_s tmpCPF = new DbCPF_s(f.id,f.value,((myCPFJMenuItem)tmpPP.insertMenu.getItem(i)).getItemCPFobj().m_capture,-1);
 					tmpPP.insertMenu.remove(i);
 					tmpPP.CPFcbModel.removeCPF(f.id);
				    tmpPP.tbModel.addLine(tmpCPF);
 					break;
 				}
 			}
 		}
 		// end CPFilds----------------------------------
 		FieldManager.setDbCPFIndex(tmpPP.NoOfRecInCPFCB,m_no_of_records_cp_id);
    }

    public void getValuesFromControls() {
    	ProPanel_SQLExecute	tmpPP = (ProPanel_SQLExecute)proPanelNew;
    	// A changed name is stored and pushed to the query manager under m_sql_query_id.
    	if(!m_sql_query_name.equals(tmpPP.queryNameTF.getText())){
    		m_sql_query_name = tmpPP.queryNameTF.getText();
    		IR.getSQLQueryManager().SetSqlQueryName(m_sql_query_id,m_sql_query_name); 
        }    		
        DBConnInfo_s inf;
        if (tmpPP.connectionsCB.getSelectedItem() != null) {
            inf = (DBConnInfo_s) tmpPP.connectionsCB.getSelectedItem();
            m_connectionId.setID(inf.conn_id);
        }
        try{
         // Text that does not parse as an integer leaves the previous timeout in place.
         m_execute_time_out = Integer.parseInt(tmpPP.exec_timeoutL.getText());
        }catch(Exception e){}
        m_is_multiple_records= tmpPP.MultipleRecRB.isSelected();
        // The multiple-records flag is pushed to the query manager on every call, changed or not.
        IR.getSQLQueryManager().SetSqlQueryIsMultiple(m_sql_query_id,m_is_multiple_records); 
        if(tmpPP.NoOfRecInCPFCB.getSelectedItem() != null)
        	m_no_of_records_cp_id=((DbCPF_s)tmpPP.NoOfRecInCPFCB.getSelectedItem()).m_id; 
        
       // The panel text is compared with the statement the query manager holds, not with
       // m_sql_statement; only a difference updates both.
       if(!IR.getSQLQueryManager().getSqlQueryStatement(m_sql_query_id).equals(IR.textAreaToString(tmpPP.sqlTa))){
           m_sql_statement = IR.textAreaToString(tmpPP.sqlTa);
           IR.getSQLQueryManager().SetSqlQueryStatement(m_sql_query_id,m_sql_statement); 
       }    
       // ------------CallProfileFields---------------------------
   	    m_cp.removeAllFields();
   	    // An open text cell editor is stopped first, so its pending text is committed to the table
   	    // model before the rows are read.
   	    if(tmpPP.CPFtable.getEditorComponent() instanceof JTextField)//check if still editing
   	    	 tmpPP.CPFtable.getCellEditor().stopCellEditing();
   	    for (int i = 0; i < tmpPP.CPFtable.getRowCount(); i++) {
	             m_cp.setField(tmpPP.tbModel.getDbCPFAt(i).m_id,tmpPP.tbModel.getDbCPFAt(i).m_name);
    		}
   	    
    }

    /**
     * Valid only after the panel has been created.
     */
    public MyCPFTableModel getModel(){
    	return ((ProPanel_SQLExecute)proPanelNew).tbModel;
    }
    public String toDetailString() {
        StringBuffer buf = new StringBuffer();

        buf.append(super.toString());
        buf.append('\n');
        buf.append("m_connectionId:" + m_connectionId);
        buf.append("  execute_time_out:" + m_execute_time_out);
        buf.append("  sql_statement:" + m_sql_statement + "\n");

        buf.append("  s_if_ok:" + m_script_if_ok);
        buf.append("  s_if_error:" + m_script_if_error);
        buf.append("  s_if_time_out:" + m_script_if_time_out);
        buf.append("  s_if_not_found:" + m_script_if_not_found);
        return buf.toString();
    }

    public boolean checkAndDeleteUserFields() {
        return m_cp.checkAndDeleteUserFields();
    }

    public void SerializeTo(OutputBswEvent out) throws IOException {
        try {
            super.SerializeTo(out);
            m_connectionId.SerializeTo(out);
            // The fixed part is the connection id, timeout and statement, then the four branches
            // in the order time out, ok, error, not found; SerializeFrom reads in the same order.
            DelphiWriter.WriteInteger(out, m_execute_time_out);
            DelphiWriter.WriteString(out, m_sql_statement.getBytes());

            m_script_if_time_out.SerializeTo(out);
            m_script_if_ok.SerializeTo(out);
            m_script_if_error.SerializeTo(out);
            m_script_if_not_found.SerializeTo(out);
            
            // From schema 5, a presence flag comes before the call profile; the profile is given
            // this action's reference coordinates before it is written.
            if(m_schema >= 5){
            	if(m_cp != null){
            		DelphiWriter.WriteBoolean(out, true);
                    m_cp.m_refCoords = m_refCoords;
            		m_cp.SerializeTo(out);
            	}
            	else
            		DelphiWriter.WriteBoolean(out, false);          	
            }
            // The query id, name, multiple-records flag and records field id are written last.
            DelphiWriter.WriteInteger(out,m_sql_query_id);
            DelphiWriter.WriteString(out,m_sql_query_name);
            DelphiWriter.WriteBoolean(out,m_is_multiple_records);
            DelphiWriter.WriteInteger(out,m_no_of_records_cp_id);
        } catch (IOException e) {
            Util.P("Cannot write action: ");
            throw (e);
        }
    }

    public void SerializeFrom(InputBswEvent in) throws IOException, EOFException {
        try {
            super.SerializeFrom(in);
            m_connectionId.SerializeFrom(in);
            m_execute_time_out = DelphiReader.ReadInteger(in);
            m_sql_statement = DelphiReader.ReadString(in, false);

            m_script_if_time_out.SerializeFrom(in);
            m_script_if_ok.SerializeFrom(in);
            m_script_if_error.SerializeFrom(in);
            m_script_if_not_found.SerializeFrom(in);

            // A true flag means a call profile follows; a false flag replaces m_cp with an empty
            // one.
            if(m_schema >= 5){
            	if(DelphiReader.ReadBoolean(in)){
	                m_cp.SerializeFrom(in);
	                // ------------refCoords---------------------------------                
	                updateRefCoords(m_cp.m_refCoords);
	                m_cp.m_refCoords = m_refCoords; 
	                // ------------------------------------------------------      
            	} 
            	else
            		m_cp = new Prop_CallProfile();
            }
            // Before schema 10 these four values are not read, so they keep their constructor or
            // earlier values.
            if(m_schema >= 10){
            	m_sql_query_id = DelphiReader.ReadInteger(in);
            	m_sql_query_name = DelphiReader.ReadString(in);
            	m_is_multiple_records = DelphiReader.ReadBoolean(in);
            	m_no_of_records_cp_id = DelphiReader.ReadInteger(in);
            }
            
        } catch (EOFException e) {
            // Both exception kinds pass straight on to the caller.
            throw (e);
        } catch (IOException e) {
            throw (e);
        }
    }
}
