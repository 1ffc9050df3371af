/*
 * Routes decoded server replies into client state and the user interface. handleBswEvent switches
 * on the event's method code and reads that reply's fields in wire order. It then fills the static
 * FieldManager lists, rebuilds a Script in the static registry, fills the SQL result window, or
 * forwards to the IRMenusIF given at construction. handleEosEvent switches on the op code instead
 * and handles session events such as confirmation, user info, start, terminate, logout and server
 * down. Any exception in either handler is caught and logged, and the rest of that event is not
 * processed.
 */
package BraleTor;

import BraleTor.action.Act_AbstractAction;
import BraleTor.action.Act_MainAction;
import BraleTor.action.FieldManager;
import BraleTor.action.IRMenusIF;
import BraleTor.action.SQLResultWin;

import JavaUtils.event.BswReply;
import JavaUtils.event.InputBswEvent;
import JavaUtils.util.Util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class GCCSReply extends BswReply implements GCCSReplyIF, GCCSDefs 
{
	
	/**
	 * Target of every UI callback in this class; set once in the constructor.
	 */
	IRMenusIF menusIF;
	
	
	/**
	 * The facility and sid go unchanged to BswReply; menusIF must be non-null because most
	 * handlers call it without a check.
	 */
	public GCCSReply (IRMenusIF menusIF, int facility, int sid){
		super(facility, sid);
		
		this.menusIF = menusIF;
		
	}
	
	/**
	 * The four arrays are parallel and indexed up to ufIDs.length, so a shorter companion array
	 * throws ArrayIndexOutOfBoundsException. Fields are defined one by one, without clearing
	 * earlier ones.
	 */
	public void SetUserFieldData(int[] ufIDs, String[] ufNames, short[] ufDeleted, short[] ufTypes)
	{
		int offset;
		
		// field id offset depends on the user field type
		for(int i = 0; i<ufIDs.length; i++) {
			// For example, id 5 with type 1 becomes field 105, and id 5 with any other type
			// becomes field 1005.
			if (ufTypes[i] == 1)
				offset = 100;
			else
				offset = 1000;
			// A deleted value of exactly 1 marks the field deleted; any other value leaves it
			// active.
			FieldManager.defineField(offset + ufIDs[i], ufNames[i], ufDeleted[i] == (short)1);
		}
	}
	
	public void SetServicesData(int[] sIDs, String[] sNames)
	{
		// Clearing first makes the incoming list a full replacement rather than a merge; the
		// groups and IVR application handlers below follow the same pattern.
		FieldManager.getServices().clear();
		for(int i = 0; i<sIDs.length; i++) {
			FieldManager.addService(sIDs[i], sNames[i]);
		}
	}

	public void SetLanguagesData(int[] lngIDs, String[] lngNames, int[] lngInUses)
	{
		FieldManager.getLanguages().clear();
		for(int i = 0; i<lngIDs.length; i++) {
			boolean in_use = false;
			// Only entries whose flag is exactly 1 are added, so a language sent with flag 0
			// disappears from the cleared list.
			if (lngInUses[i]==1) {
				in_use =true;
				FieldManager.addLanguage(new Language_s (lngIDs[i], lngNames[i], in_use) );
			}
		}
	}

	public void SetIvrApplicationsData(int[] IVRAppIDs, String[] IVRAppNames)
	{
		FieldManager.getIVRApplications().clear();
		for(int i = 0; i<IVRAppIDs.length; i++) {
			FieldManager.addIVRApplication(IVRAppIDs[i], IVRAppNames[i]);
		}
	}

	public void SetDBConnections(Vector vect)
	{
	}
	
	public void SetPDMessages(Vector vect)
	{
	}
	
	public void SetGroupsData(int[] gIDs, String[] gNames)
	{
      FieldManager.getGroups().clear();
      for (int i = 0; i < gIDs.length; i++) {
        FieldManager.addGroup(gIDs[i], gNames[i]);
      }
	}
	
	/**
	 * Reads the reply header, then builds a fresh Script from the rest of the event. An existing
	 * script with the same id is removed and replaced, then made the current script; a new id is
	 * added to the menus instead.
	 */
	public void SendOneScript(InputBswEvent event) 
	{
		boolean isNewScript=true;
		int script_id = -1;
		try {                 
			// The leading boolean and the version are read only to advance the stream past them,
			// so SerializeFrom starts at the script body.
			event.readBoolean();
			script_id = event.readInt();
			event.readInt();           // unused version 
			Script script = Script.getScript(script_id);
			if (script!=null) {
				isNewScript = false;
				Script.removeScript(script_id);
				script  = null;
			}
			script = new Script(menusIF);
			// ids above 10000 share the edit panel of their parent script
			if (script_id>VIRTUAL_OFFSET)
			    script.editPanel = Script.getScript(script_id/VIRTUAL_OFFSET).getEditPanel();
			script.SerializeFrom(event);

			Script.addScript(script_id, script);
			if (isNewScript) {
				menusIF.addScript(script_id, script);
			}
			else
				menusIF.setNewCurrentScript(script);
		}
		catch (Exception e) {
			// script_id is still -1 here if reading the id itself failed.
			Util.P("SendOneScript error in script "+script_id+": "+e);
			Util.PS(e);
		}
	} 
	
	public void FinishSendScripts(int script_id) 
	{
		menusIF.finishSendScripts(script_id);
	}
	
	public void RemoveScriptReply(int sid, boolean deleteOK) 
	{
		menusIF.deleteScriptReply(sid, deleteOK);
	} 
	
	public void SelectReply(String[] cols, Vector data) {
		SQLResultWin.getWin().setColumns(cols);
		SQLResultWin.getWin().setRowsData(data);
	}	

	public void SelectError(String errorMessage) {
		SQLResultWin.getWin().error(errorMessage);
	}
	

	/**
	 * Visits every sequence of every registered script and passes changedElement to each action.
	 * Each element is cast to Act_MainAction, so any other type throws ClassCastException, which
	 * this loop does not catch.
	 */
	public void UpdateRunTimeComboBoxes( int changedElement ) 
	{
		Vector actSeq = new Vector();
		Enumeration snum = Script.scriptsEnum();
		while (snum.hasMoreElements()) {
			Script script = (Script)snum.nextElement();
			Hashtable scseq = script.buildSequences();
                     		Enumeration enumeration = scseq.keys();
			// The loop walks the sequence values; the keys are not used.
			enumeration = scseq.elements();
        	                while (enumeration.hasMoreElements()) {
			  try {
				actSeq = (Vector)enumeration.nextElement();
				for(int i=0;i<actSeq.size();i++) {
					Act_MainAction action = (Act_MainAction)actSeq.elementAt(i);
					action.UpdateRunTimeComboBoxes(changedElement);

				}
			  }
			  catch(java.util.NoSuchElementException e){
				e.printStackTrace(System.out);
			 }
			 
			}

		}
		
	} 	  
	
	public void confirmed()
	{
		menusIF.confirmed();
	}
	  
	/**
	 * Reads the whole user-info record in wire order even though only one flag is used, so reads
	 * must match the sender's field layout. If a read fails midway, the catch runs and neither
	 * setUserInfo nor exitApp is called.
	 */
	public void setUserInfo(InputBswEvent event)
	{
		try {
			event.readCharArray(16);     // unused login
			event.readInt();             // unused user_id
			event.readBoolean();         // unused read_permission
			event.readBoolean();         // unused insert_permission
			event.readBoolean();         // unused delete_permission
			event.readBoolean();         // unused update_permission
			event.readBoolean();         // unused new_permission 
		
			// This flag decides whether the session continues (setUserInfo) or the application
			// exits.
			boolean caa = event.readBoolean();
			event.readBoolean();         // unused execute_sql_permission 
			event.readBoolean();         // unused services_script_permission 
			event.readBoolean();         // unused first_level_script_permission
			event.readBoolean();         // unused db_connections_permission
			event.readBoolean();         // unused language_permission 
			event.readShort();           // unused trace_level
			event.readShort();           // unused gui_trace_level 
			event.readCharArray(32); 	// unused user_info
			event.readCharArray(32);
			if (caa)
				menusIF.setUserInfo();
			else
				menusIF.exitApp();
				

		}  
		catch( Exception e ) {
			Util.PEx("handleBswEvent ERROR: "+e);
			e.printStackTrace(System.out);
		}	
	}	
	
	public void initContinue()
	{
		menusIF.initContinue();
	}	  
	
	
	/**
	 * Each case reads its fields in the order the sender wrote them; reordering the reads would
	 * misparse the rest of that reply.
	 */
	public void handleBswEvent(InputBswEvent event) 
	{
		int op_code = event.getOpCode();
		int method = event.getMethod();		
		int sid = event.getSid();
		int facility = event.getFacility();		
		
		try {
			switch( method ){
				case SET_UF_DATA: {
					if (Act_AbstractAction.debug) Util.P(" --- SET_UF_DATA --- ");
					int[] ufIDs = event.read_V_UL();
					String[] ufNames = event.read_V_STR();
					short[] ufDeleted = event.read_V_US();
					short[] ufTypes = event.read_V_US();

					SetUserFieldData(ufIDs, ufNames, ufDeleted, ufTypes);
				break;
				}
	     
				case SET_SERVICES_DATA: {
					if (Act_AbstractAction.debug) Util.P(" --- SET_SERVICES_DATA --- ");
					int[] sIDs = event.read_V_UL();
					String[] sNames = event.read_V_STR();
					SetServicesData(sIDs, sNames);
				break;
				}
					
				case SET_DB_CONNECTIONS: {      
					if (Act_AbstractAction.debug) Util.P(" --- SET_DB_CONNECTIONS --- ");
					// The list is cleared before reading, so a failed read leaves it empty or
					// partial. CONNECTIONS tells action combo boxes which list changed;
					// SET_PRE_DEF_MESSAGES passes MESSAGES.
					FieldManager.clearDBConnections();
					// The list is filled in place from the event before the combo boxes are
					// refreshed, so actions see the new entries.
					event.readSerVector(JavaUtils.struct.DBConnInfo_s.class, FieldManager.getDBConnections());
					UpdateRunTimeComboBoxes( CONNECTIONS );
				break;
				}
				
				case SET_GROUPS_DATA: {
					if (Act_AbstractAction.debug) Util.P(" --- SET_GROUPS_DATA --- ");
					int[] gIDs = event.read_V_UL();
					String[] gNames = event.read_V_STR();
					SetGroupsData(gIDs, gNames);
				break;
				}
					
				case REMOVE_SCRIPT_REP: {
					if (Act_AbstractAction.debug) Util.P(" --- REMOVE_SCRIPT_REP --- ");
					int scr_id = event.readInt();  
					boolean delOK = event.readBoolean();
					RemoveScriptReply(scr_id, delOK);
				break;	
				}
				
				case EXECUTE_SELECT_REP: {
					if (Act_AbstractAction.debug) Util.P(" --- EXECUTE_SELECT_REP --- ");
					String [] cols = event.read_V_STR(); 			
					Vector data = event.read_VV_STR();
					SelectReply(cols, data);
				break;
				}
				case EXECUTE_SELECT_ERROR: {
					if (Act_AbstractAction.debug) Util.P(" --- EXECUTE_SELECT_ERROR --- ");   
					String msg = event.readString();             
					SelectError(msg);
				break;
				}
						  
				case SEND_ONE_SCRIPT: {
					SendOneScript(event);
				break;
				}

				case FINISH_SEND_SCRIPTS: {
					if (Act_AbstractAction.debug) Util.P(" --- FINISH_SEND_SCRIPTS --- ");
					int script_id = event.readInt(); 
					FinishSendScripts(script_id);
				break;
				}
								
				case SET_PRE_DEF_MESSAGES: {      
					if (Act_AbstractAction.debug) Util.P(" --- SET_PRE_DEF_MESSAGES --- ");
					FieldManager.clearPreDefMessages();
					event.readSerVector(JavaUtils.struct.PreDefMessage_s.class, FieldManager.getPreDefMessages());
					UpdateRunTimeComboBoxes( MESSAGES );
				break;
				}
				case SET_IVR_APPLICATIONS_DATA: {
					if (Act_AbstractAction.debug) Util.P(" --- SET_IVR_APPLICATIONS_DATA --- ");
					int[] IVRAppIDs = event.read_V_UL();
					String[] IVRAppNames = event.read_V_STR();
					SetIvrApplicationsData(IVRAppIDs, IVRAppNames);
				break;
				}
				case SET_MATCH_CPF: {
					if (Act_AbstractAction.debug) Util.P(" --- SET_MATCH_CPF --- ");
					int cpf_object_id = event.readInt();
					int c_version = event.readInt();
					// The vector is read from the event and handed straight to FieldManager under
					// the cpf_object_id read just before it.
					FieldManager.SetNewCPF(cpf_object_id, event.readSerVector(JavaUtils.struct.DbCPF_s.class));
				break;
				}
				case SET_LANGUAGES_DATA: {
					if (Act_AbstractAction.debug) Util.P(" --- SET_LANGUAGES_DATA --- ");
					int[] lngIDs = event.read_V_UL();
					String[] lngNames = event.read_V_STR();
					int[] lngInUses = event.read_V_UL();
					SetLanguagesData(lngIDs, lngNames, lngInUses);
				break;
				}
				case SEND_SCRIPT_REFERENCES: {
					if (Act_AbstractAction.debug) Util.P(" --- SEND_SCRIPT_REFERENCES --- ");
					int scrpt_id = event.readInt();
					String[] refs = event.read_V_STR(); 			
					// The script id and its reference names go to the menus, which decide whether
					// deletion can proceed.
					menusIF.continueDeleteScript(scrpt_id, refs);
				break; 
				}
				
				case SET_FOLDERS_DATA: {      
					if (Act_AbstractAction.debug) Util.P(" --- SET_FOLDERS_DATA --- ");
					// The folder payload stays unread here; the menus read it from the event
					// themselves.
					menusIF.SetFoldersData(event);
				break;
				}
				case SET_FOLDER_DATA: {      
					if (Act_AbstractAction.debug) Util.P(" --- SET_FOLDER_DATA --- ");
					menusIF.SetFolderData(event);
				break;
				}
				
				
				default:
					// Unknown method codes are only logged; the event's remaining bytes are left
					// unread.
					Util.P("Unknown method = ("+method+") ");
			}

		}  
		catch( Exception e ) {
			Util.PEx("handleBswEvent ERROR: "+e);
			e.printStackTrace(System.out);
		}

	}

	/**
	 * Session-level events are told apart by op code, not method code. Every case except user info
	 * reads nothing more from the event.
	 */
	public void handleEosEvent(InputBswEvent event) 
	{
		int op_code = event.getOpCode();
		try {
			switch( op_code ){
			case CAC_CAPP_client_cnfrmed_res: {
				confirmed();
			break;
			}
			case CAC_CAPP_user_info_res: {
				setUserInfo(event);
			break;
				}
			case CAC_CAPP_start_event: {
				initContinue();
			break;
				}
			case CAC_CAPP_terminate_req: {
           			menusIF.terminate();
			break;
				}
			case CAC_CAPP_logout_event: {
				menusIF.logoutApp();
			break;
				}
			case CAC_CAPP_server_is_down: {
				menusIF.serverIsDown();
			break;
				}
				  	  
				default:
					Util.P("Unknown op_code = ("+op_code+") ");
			}

		}  
		catch( Exception e ) {
			Util.PEx("handleBswEvent ERROR: "+e);
			e.printStackTrace(System.out);
		}

	}

	
}
