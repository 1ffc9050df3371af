/*
 * Declares the script, connection and message requests that GCCSProxy implements; every method
 * returns void, so none hands a result back to its caller.
 */
package BraleTor;

import java.util.Vector;

public interface GCCSProxyIF
{
    public void RegisterClient();

    public void ReadScript(int id);

    public void StoreScript( Script script, Vector actionSeq, final String listUsedServ );

    public void FinishStoreScripts();

    public void RemoveScript(int id);

    public void DeleteVirtualScripts(int id);

    public void UpdateDBConnections(Vector deleted, Vector updated, Vector news);

    public void UpdatePreDefMessages(Vector deleted, Vector updated, Vector news);

    public void ExecuteSelectTest(String selectQuery, int con_id);


}
