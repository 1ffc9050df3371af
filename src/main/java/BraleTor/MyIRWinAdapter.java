/*
 * Forwards a window-close request to IRMenusIF.exitApp so the application's exit handling runs.
 */
package BraleTor;

import BraleTor.action.IRMenusIF;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MyIRWinAdapter extends WindowAdapter {
    IRMenusIF mif;

    public MyIRWinAdapter(IRMenusIF mif) {
        this.mif=mif;
    }


    public void windowClosing(WindowEvent e) {
        mif.exitApp();
    }
}
