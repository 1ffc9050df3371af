package BraleTor;

import BraleTor.action.ActionTypes;
import BraleTor.action.IRImages;
import BraleTor.action.MenuIconAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * Palette of script-step buttons; each button carries a byte code, a label and an icon.
 */
public class PalettePanel extends JPanel implements ActionTypes
{		
    public PalettePanel()
    {		
        // Center-aligned flow with 1-pixel gaps, so the buttons wrap into rows as wide as the
        // panel allows.
        setLayout(new FlowLayout(FlowLayout.CENTER,1,1));
        // Buttons appear in alphabetical order of label, not in order of their byte codes.
        add(new MenuIconAction((byte) 24, "Announce", IRImages.announce_m));
        add(new MenuIconAction((byte) 23, "Announce Place In Queue", IRImages.announcePlaceInQ_m));
        add(new MenuIconAction((byte) 22, "Announce Wait Time", IRImages.waitTimeAnnounce_m));        
        add(new MenuIconAction((byte) 6, "Branch To Script", IRImages.branch_m));
        add(new MenuIconAction((byte) 7, "Change Call Profile", IRImages.CP_m));
        add(new MenuIconAction((byte) 20, "Collect Callback Info", IRImages.collectCBInfo_m));
        add(new MenuIconAction((byte) 8, "Customer Query", IRImages.customerQuery_m));
        add(new MenuIconAction((byte) 43, "Decision", IRImages.decision_m));
        add(new MenuIconAction((byte) 26, "Dial Digits", IRImages.dialDigits_m));
        add(new MenuIconAction((byte) 25, "Factory Hook", IRImages.hook_m));
        add(new MenuIconAction((byte) 4, "Get Digits", IRImages.getDigits_m));
        add(new MenuIconAction((byte) 44, "Get Next Record", IRImages.get_next_record_m));
        add(new MenuIconAction((byte) 5, "Hang Up", IRImages.hangup_m));
        add(new MenuIconAction((byte) 45, "Increase Decrease", IRImages.inc_dec_m));
        add(new MenuIconAction((byte) 28, "IVR Application End", IRImages.IvrApplicationEnd_m));
        add(new MenuIconAction((byte) 27, "IVR Application Start", IRImages.IvrApplicationStart_m));
        add(new MenuIconAction((byte) 0, "Logic Switch", IRImages.logicSw_m));
        add(new MenuIconAction((byte) 37, "Login Logout", IRImages.login_logout_m));
        add(new MenuIconAction((byte) 29, "Login Primary", IRImages.login_m));
        add(new MenuIconAction((byte) 30, "Logout Primary", IRImages.logout_m));
        add(new MenuIconAction((byte) 3, "Menu", IRImages.menu_m));
        add(new MenuIconAction((byte) 15, "Overflow", IRImages.overflow_m));
        add(new MenuIconAction((byte) 21, "Play Callback File", IRImages.playCBFile_m));
        add(new MenuIconAction((byte) 2, "Play File", IRImages.play_m));
        add(new MenuIconAction((byte) 31, "Release", IRImages.release_m));
        add(new MenuIconAction((byte) 38, "Release Resume", IRImages.release_resume_m));
        add(new MenuIconAction((byte) 32, "Resume", IRImages.resume_m));
        add(new MenuIconAction((byte) 16, "Send Message", IRImages.sendMessage_m));
        add(new MenuIconAction((byte) 17, "Send Page", IRImages.sendPage_m));
        add(new MenuIconAction((byte) 10, "SQL Connect", IRImages.connect_m));
        add(new MenuIconAction((byte) 11, "SQL Disconnect", IRImages.disconnect_m));
        add(new MenuIconAction((byte) 12, "SQL Execute", IRImages.execute_m));
        add(new MenuIconAction((byte) 1, "Transfer", IRImages.transfer_m));
        add(new MenuIconAction((byte) 18, "Wait", IRImages.wait_m));
        addMouseListener(new MenuMouseAdapter(this));
        // Lays out the buttons now so their positions and sizes are usable in getPreferredSize.
        validate();
    }

    /**
     * Reports the height that the wrapped rows actually need, and the parent's width, so the flow
     * wraps to the parent.
     */
    public Dimension getPreferredSize()
    {
        Dimension dim = super.getPreferredSize();
        int noc = getComponentCount();
        Component comps[] = getComponents();
        // With zero or one component, the height from FlowLayout is kept unchanged.
        if(noc > 1)
        {
            int idx = noc-1;
            // A 2-pixel margin below the last button.
            int addH = 2;
            // an unsized last component is measured from the one before it
            if( comps[noc-1].getSize().height == 0)
            {
                // Guesses a new row: e.g. a previous button at y=40 with height 30 gives
                // 40+30+30+5+2 = 107.
                idx = noc - 2;
                addH += comps[idx].getSize().height + 5;
            }
            // For example, a laid-out last button at y=40 with height 30 gives 40+30+2 = 72.
            dim.height = comps[idx].getLocation().y + comps[idx].getSize().height + addH;
        }
        Container parent = getParent();
        if(parent != null)
            dim.width = parent.getSize().width;
        return dim;
    }

    static class MenuMouseAdapter extends MouseAdapter
    {
        private final PalettePanel palette;
        MenuMouseAdapter(PalettePanel palette)
        {
            this.palette = palette;
        }

        /**
         * Clicking the palette background takes the keyboard focus away from other fields.
         */
        public void mousePressed(MouseEvent e)
        {
            palette.requestFocus();
        }

    }


}
