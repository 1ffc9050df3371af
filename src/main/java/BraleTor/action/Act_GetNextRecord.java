/*
 * Holds the settings of a script action that names a stored SQL query by id and carries three
 * branch targets: ok, not-found and error. The two outgoing connection points map to branch
 * indexes 0 and 1 through getScriptBranch, setScriptBranch and clearScriptBranch. Its editor is a
 * separate ProPanel_GetNextRecord, and the query id moves between that panel and the SQL query
 * manager. Changing the query also moves the manager's query-to-script reference. Serialization
 * writes the query id followed by the three targets.
 */
package BraleTor.action;

import BraleTor.ActionProPanel.ProPanel_GetNextRecord;
import BraleTor.IR;

import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.struct.IName_s;
import JavaUtils.util.Util;

import java.awt.Point;
import java.io.EOFException;
import java.io.IOException;

//=========================================================================
public class Act_GetNextRecord extends BranchableAction
{
  /**
   * -1 means no query is selected.
   */
  public               int                m_sql_query_id;

  /**
   * The branch targets are built for the current schema. assign copies values into these objects
   * instead of replacing them.
   */
  public               EidCoords          m_script_ok;
  public               EidCoords          m_script_not_found;
  public               EidCoords          m_script_error;
//--------------------------------------------------------------------
 public Act_GetNextRecord(int viewMode, IRMenusIF mnuIF, ScriptIF scrIF)
 {
  super(GET_NEXT_RECORD_T, IRImages.get_next_record_c, viewMode, mnuIF, scrIF);
  super.isNewPanel = true;
  // Two connection points, at (50,14) and (50,29), with indexes 0 and 1 matching the branch
  // switch.
  super.outCPs = new OutIRCP_s[2];
  super.outCPs[0] = new OutIRCP_s(0,new Point(50,14));
  super.outCPs[1] = new OutIRCP_s(1,new Point(50,29));

  m_sql_query_id = -1;
  this.m_script_ok  = new EidCoords(m_schema);
  this.m_script_not_found = new EidCoords(m_schema);
  this.m_script_error = new EidCoords(m_schema);
 }
//-------------------------------------------------------------------------
 protected  void  assign(Act_MainAction mc)
 {
  super.assign(mc);
  m_sql_query_id = ((Act_GetNextRecord)mc).m_sql_query_id;
  this.m_script_ok.assign(((Act_GetNextRecord)mc).m_script_ok);
  this.m_script_not_found.assign(((Act_GetNextRecord)mc).m_script_not_found);
  this.m_script_error.assign(((Act_GetNextRecord)mc).m_script_error);
 }
//-------------------------------------------------------------
  public EidCoords getScriptBranch(int branchIndex)
  {
   EidCoords eidc = null;

  // Index 0 gives the ok target and 1 the not-found target. Any other index returns null.
  switch(branchIndex)
  {
   case 0:
          eidc = this.m_script_ok;
   break;
   case 1:
          eidc = this.m_script_not_found;
   break;
  }
  return eidc;
 }
//-------------------------------------------------------------
  public void setScriptBranch(int branchIndex, EidCoords neweidc)
  {
   // A null argument resets the branch to a fresh EidCoords. Indexes other than 0 and 1 change
   // nothing.
   if(neweidc == null)
        neweidc = new EidCoords(super.m_schema);
   switch(branchIndex)
   {
    case 0:
           this.m_script_ok= neweidc;
           break;
    case 1:
           this.m_script_not_found = neweidc;
    break;
   }  
  } 

  public void clearScriptBranch(int branchIndex)
  {
   switch(branchIndex)
   {
    case 0:
           this.m_script_ok = new EidCoords(super.m_schema);
           break;
    case 1:
           this.m_script_not_found = new EidCoords(super.m_schema);
   }
  }

  public void  createProPanel()
  {
   // When setProPanel returns true, no new panel is built.
   if(this.setProPanel())
   {
    return;
   }
   try{
    this.proPanelNew = new ProPanel_GetNextRecord();
    this.addProPanel();
   }catch(Exception e)
     {
      Util.PS(e);
     }
  }

  public void  setValuesToControls()
  {
   ProPanel_GetNextRecord tmpPP = (ProPanel_GetNextRecord)this.proPanelNew;
   IR.getSQLQueryManager().SetSelectedQueryToComponent(tmpPP.SQLQueryCB,this.m_sql_query_id);
   tmpPP.sqlTa.setText(IR.getSQLQueryManager().getSqlQueryStatement(m_sql_query_id));
  }

  public void  getValuesFromControls()
  {
   ProPanel_GetNextRecord tmpPP = (ProPanel_GetNextRecord)this.proPanelNew;
   IName_s tmpIname = IR.getSQLQueryManager().GetSelectedQueryOfComponent(tmpPP.SQLQueryCB);
   // With no query selected, -1 is stored.
   if(tmpIname == null)
         this.m_sql_query_id = -1;
    else
       {
        // The manager is touched only when the id changes. It moves the query reference from the
        // old id to the new one for this script's id. A failure is only printed, and the new id is
        // stored regardless.
        if(this.m_sql_query_id != tmpIname.num)
          {
           if(!IR.getSQLQueryManager().ChangeQueryRefScript(m_sql_query_id,
                                                            tmpIname.num,this.scriptIF.getID()))
              System.out.println("-- cannot update table : old Sql Query=".concat(String.valueOf
                       (m_sql_query_id).concat(String.valueOf(" ,new one="+tmpIname.num))));
           m_sql_query_id = tmpIname.num;
    }
    }
  }

  public void SerializeTo(OutputBswEvent out) throws IOException
{
 try{
      // Order is the query id, then the ok, not-found and error targets, and it must match
      // SerializeFrom.
      super.SerializeTo(out);
      DelphiWriter.WriteInteger(out,this.m_sql_query_id);
      this.m_script_ok.SerializeTo(out);
      this.m_script_not_found.SerializeTo(out);
      this.m_script_error.SerializeTo(out);
    }catch(IOException e){Util.P("Cannot write action: "); throw e;}
}
//-----------------------------------------------------------------------------
public void SerializeFrom(InputBswEvent in) throws IOException, EOFException
{
 try{  
      super.SerializeFrom(in);
      this.m_sql_query_id = DelphiReader.ReadInteger(in);
      this.m_script_ok.SerializeFrom(in);
      this.m_script_not_found.SerializeFrom(in);
      this.m_script_error.SerializeFrom(in);
    }catch(EOFException e){throw e;}
    catch(IOException e){throw e;}
}

}
//==================================================================================
