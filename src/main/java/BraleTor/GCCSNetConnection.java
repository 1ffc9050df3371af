/*
 * Extends the library network connection so that a dropped link is handled through the user. When
 * the link is lost, a warning dialog asks whether to reconnect, and the code keeps retrying while
 * the user agrees and the link is still down. Answering No ends the process. A single dialog is
 * built on first use and reused for every later prompt.
 */
package BraleTor;

import BraleTor.action.IRImages;

import JavaGraphicUtils.awt.DialogBox;

import JavaUtils.io.BswNETConnection;
import JavaUtils.util.Util;

import java.applet.Applet;

// connection for BraleTor application

public class GCCSNetConnection extends BswNETConnection implements GCCSDefs
{
    // Constructor

    public GCCSNetConnection( Applet app )
    {
        super (app);
    }


    public GCCSNetConnection(String host, int port)
    {
        super(host, port);
    }

    //------------------------------------------

    DialogBox disconfirmWin = null;


    /**
     * Builds the dialog lazily on first call, owned by IR.programFrame, so that the window and
     * icon are created only once a prompt is actually needed.
     */
    DialogBox getDiscWin()
    {
        if (disconfirmWin==null)
        {
            disconfirmWin = new DialogBox(IR.programFrame,
                                             IRImages.warningIcon
                                            );
        }
        return disconfirmWin;
    }


    //-------------------------------------------
    // methods

    public void connectionLost()
    {
        int res;

        Util.P("connectionLost !!!");
        res = getDiscWin().show("Connection lost !  Try to connect again ?  (No to exit)");
        // show returns the chosen button: the loop treats 2 as a request to retry, and the check
        // below exits on 3. A successful reconnect leaves the loop because isConnected turns true,
        // and a refused one asks the user again.
        while (res == 2 && (!isConnected()))
        {                            // try to reconnect
            if (!reconnect())
            {
                res = getDiscWin().show("Connection refused. Try to connect again ?  (No to exit)");
            }
        }
        if (res==3)
            System.exit( 1 );
    }


}
