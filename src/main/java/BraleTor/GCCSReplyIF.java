/*
 * Callbacks the reply handler implements, one per server reply type, each taking values already
 * decoded from the event. SendOneScript is the exception and reads from the event itself.
 */
package BraleTor;

import JavaUtils.event.InputBswEvent;

import java.util.Vector;

public interface GCCSReplyIF
{
	public void SetUserFieldData(int[] ufIDs, String[] ufNames, short[] ufDeleted, short[] ufTypes);
	
	public void SetServicesData(int[] sIDs, String[] sNames);

	public void SetDBConnections(Vector vect);
	
	public void SetPDMessages(Vector vect);

	public void SetGroupsData(int[] gIDs, String[] gNames);

	
	/**
	 * Receives the raw event because the script body is decoded from the stream inside the call.
	 */
	public void SendOneScript(InputBswEvent event);
	
	public void FinishSendScripts(int script_id);
	
	public void RemoveScriptReply(int sid, boolean deleteOK);

	public void SelectReply(String[] cols, Vector data);

	public void SelectError(String errorMessage);

}
