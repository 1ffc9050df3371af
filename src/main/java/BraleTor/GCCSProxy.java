/*
 * Client-side sender for GCCS requests. Each call builds an outgoing event tagged with a request
 * code from GCCSDefs, writes its arguments in a fixed order and sends it through the inherited
 * BswProxy machinery. The receiver must read fields in that same order, so changing a write
 * sequence changes the wire format. Failures inside the send are caught and printed, never thrown,
 * so callers get no sign that a request failed. RegisterClient first waits for the service
 * address, and the other methods send at once.
 */
package BraleTor;

import BraleTor.action.Act_AbstractAction;

import JavaUtils.event.BswProxy;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.io.GenConnection;
import JavaUtils.struct.BswServiceAddr_s;
import JavaUtils.util.Util;

import java.util.Vector;

/**
 * Besides the GCCSProxyIF methods, this adds ReadMatchCPF, GetScriptReferences, ReloadScripts and
 * getFolderData, which are reachable only through this class type.
 */
public class GCCSProxy extends BswProxy implements GCCSProxyIF, GCCSDefs
{
    public GCCSProxy(GenConnection conn, int fac, int sid)
    {
        super(conn, fac, sid);
    }

    public GCCSProxy(GenConnection conn, BswServiceAddr_s addr)
    {
        super(conn, addr);
    }

    //------------------------------------------------------------
    //------------------------------------------------------------

    public void RegisterClient()
    {
        if (Act_AbstractAction.debug)
            Util.P("RegisterClient() addr=" +  getServiceAddress());

        // With no address yet, waitToServiceAddr is given a limit of 30000, and if it returns
        // false the method logs and returns without sending anything.
        if (getServiceAddress() == null)
        {
            if (!waitToServiceAddr( 30000 ))
            {
                Util.P("GCCS address is not set !  Cannot register client !");
                return;
            }
        }               
        try
        {
            // REGISTER_CLIENT carries no payload; the method code alone is the request.
            OutputBswEvent be = createOutputBswEvent(REGISTER_CLIENT);
            sendBswEvent(be);
        }
        catch (Exception e)
        {
            Util.PEx("  ReadScripts Error: " + e);
        }//end catch--------------------------
    }


    public void ReadScript(int id)
    {
        try
        {
            OutputBswEvent be = createOutputBswEvent(READ_SCRIPT);
            be.write(id);
            sendBswEvent(be);
        }
        catch (Exception e)
        {
            Util.PEx("  ReadScript Error: " + e);
        }//end catch--------------------------
    }//end ReadScript--------------------------------------------------------


    public void ReadMatchCPF(int cp_object_id, int cp_object_no)
    {
        try
        {
            OutputBswEvent be = createOutputBswEvent(READ_MATCH_CPF);
            // The object id is written before the object number, and the receiver relies on that
            // order.
            be.write(cp_object_id);
            be.write(cp_object_no);
            sendBswEvent(be);
        }
        catch (Exception e)
        {
            Util.PEx("  ReadMatchCPF Error: " + e);
        }//end catch--------------------------
    }//end ReadMatchCPF--------------------------------------------------------




    public void StoreScript( Script script, Vector actionSeq, String listUsedServ )
    {
        Util.P("StoreScript("+script.getID()+")");
        try
        {
            OutputBswEvent be = createOutputBswEvent(STORE_SCRIPT);
            // The script body is first serialized into a separate scratch event so that its byte
            // size is known before the header is written.
            OutputBswEvent scriptStream = new OutputBswEvent(0,0, (byte)0,0,0,0,0 );
            script.SerializeScriptTo(actionSeq, scriptStream);

            // The wire layout is id, name, used-services string, body size, then the body bytes.
            // For example, a 120-byte body is preceded by the int 120, which tells the reader how
            // many bytes follow.
            int ssize = scriptStream.getBufferNetoSize();
            be.write( script.getID() );
            be.write( script.getName() );
            be.write( listUsedServ );
            be.write( ssize );
            be.attach( scriptStream );

            sendBswEvent(be);
        }
        catch (Exception e)
        {
            Util.PEx("  ReadScripts Error: " + e);
        }//end catch--------------------------
    }




    public void FinishStoreScripts()
    {
        if (Act_AbstractAction.debug) Util.P("FinishStoreScripts()");
        try
        {
            // This request carries no payload beyond its method code.
            OutputBswEvent be = createOutputBswEvent(FINISH_STORE_SCRIPTS);
            sendBswEvent(be);
        }
        catch (Exception e)
        {
            Util.PEx("  FinishStoreScripts Error: " + e);
        }//end catch--------------------------
    }



    public void GetScriptReferences(int id)
    {
        if (Act_AbstractAction.debug) Util.P("GerScriptReferences()");
        try
        {
            OutputBswEvent be = createOutputBswEvent(GET_SCRIPT_REFERENCES);
            be.write(id);
            sendBswEvent(be);
        }
        catch (Exception e)
        {
            Util.PEx("  GerScriptReferences Error: " + e);
        }//end catch--------------------------
    }



    public void RemoveScript(int id)
    {
        try
        {
            OutputBswEvent be = createOutputBswEvent(REMOVE_SCRIPT);
            be.write(id);
            sendBswEvent(be);
        }
        catch (Exception e)
        {
            Util.PEx("  RemoveScript Error: " + e);
        }//end catch--------------------------
    }


    public void DeleteVirtualScripts(int id)
    {
        try
        {
            OutputBswEvent be = createOutputBswEvent(DELETE_VIRTUAL_SCRIPTS);
            be.write(id);
            sendBswEvent(be);
        }
        catch (Exception e)
        {
            Util.PEx("  DeleteVirtualScripts Error: " + e);
        }//end catch--------------------------
    }



    public void UpdateDBConnections(Vector deleted, Vector updated, Vector news)
    {
        // The three vectors must be non-null, because size() is called outside the try. The event
        // is sent only when at least one vector has an entry; sizes 0, 0, 1 still send, and 0, 0,
        // 0 only logs.
        if (deleted.size()<=0 &&
            updated.size()<=0 &&
            news.size()<=0)
        {
            if (Act_AbstractAction.debug) Util.P("UpdateDBConnections() - Nothing to send");
        }
        else
        {
            if (Act_AbstractAction.debug) Util.P("UpdateDBConnections()");
            try
            {
                OutputBswEvent be = createOutputBswEvent(UPDATE_DB_CONNECTIONS);
                // Lists are written as deleted, updated, then new, and the receiver must read them
                // in that order.
                be.write(deleted);
                be.write(updated);
                be.write(news);
                sendBswEvent(be);
            }
            catch (Exception e)
            {
                Util.PEx("  UpdateDBConnections Error: " + e);
            }//end catch--------------------------
        }
    }



    public void UpdatePreDefMessages(Vector deleted, Vector updated, Vector news)
    {
        // The same rule applies as for DB connections: all three vectors must be non-null, and
        // nothing is sent when all three are empty.
        if (deleted.size()<=0 &&
            updated.size()<=0 &&
            news.size()<=0)
        {
            if (Act_AbstractAction.debug) Util.P("UpdatePreDefMessages() - Nothing to send");
        }
        else
        {
            if (Act_AbstractAction.debug) Util.P("UpdatePreDefMessages()");
            try
            {
                OutputBswEvent be = createOutputBswEvent(UPDATE_PRE_DEF_MESSAGES);
                be.write(deleted);
                be.write(updated);
                be.write(news);
                sendBswEvent(be);
            }
            catch (Exception e)
            {
                Util.PEx("  UpdatePDMessages Error: " + e);
            }//end catch--------------------------
        }
    }



    public void ExecuteSelectTest(String selectQuery, int con_id)
    {
        try
        {
            OutputBswEvent be = createOutputBswEvent(EXECUTE_SELECT_TEST);
            // The query text goes first and the connection id second.
            be.write(selectQuery);
            be.write(con_id);
            sendBswEvent(be);
        }
        catch (Exception e)
        {
            Util.PEx("  ExecuteSelect Error: " + e);
        }//end catch--------------------------
    }//end ExecuteSelectTest--------------------------------------------------------



    /** can be ORDER_BY_NAME or ORDER_BY_ID
     */
    public void ReloadScripts(int orderBy)
    {
        if (Act_AbstractAction.debug) Util.P("ReloadScripts()");
        try
        {
            OutputBswEvent be = null;
            // The event stays null unless orderBy is ORDER_BY_NAME (0) or ORDER_BY_ID (1).
            if (orderBy == ORDER_BY_NAME ) {
                be = createOutputBswEvent(RELOAD_SCRIPTS_NAME_ORDER);
            } else if (orderBy == ORDER_BY_ID ) {
                be = createOutputBswEvent(RELOAD_SCRIPTS_ID_ORDER);
            }
            sendBswEvent(be);
        }
        catch (Exception e)
        {
            Util.PEx("  ReloadScripts Error: " + e);
        }//end catch--------------------------
    }



    public void getFolderData( String folder_name,
                               String filter,
                               boolean include_subDir,
                               boolean get_dirs,
                               boolean get_files,
                               int return_to)
    {
        try
        {
            // The folders-only code is chosen only when subfolders and folders are both wanted and
            // files are not. For example, true, true, false gives GET_FOLDERS_DATA (14), while
            // true, true, true gives GET_FOLDER_DATA (15). Both codes carry the same six fields.
            byte mtd = (include_subDir && get_dirs && !get_files)
                       ? GET_FOLDERS_DATA
                       : GET_FOLDER_DATA;

            OutputBswEvent be = createOutputBswEvent(mtd);
            be.write(folder_name);
            be.write(filter);
            be.write(include_subDir);
            be.write(get_dirs);
            be.write(get_files);
            // return_to is written last; GCCSDefs defines RETURN_TO_FILE_DIALOG (0) and
            // RETURN_TO_FOLDER_DIALOG (1) as its int values.
            be.write(return_to);

            sendBswEvent(be);
        }
        catch (Exception e)
        {
            Util.PEx("  ReadScript Error: " + e);
        }//end catch--------------------------

    }


}//end class GCCSProxy---------------------------------------------------------------------
