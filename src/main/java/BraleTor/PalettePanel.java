/*
 * Builds a tool palette that shows one MenuIconAction for each action type, each with a caption
 * and an icon. The components sit in a centred FlowLayout that wraps them onto as many rows as the
 * width allows. Because of that wrapping, getPreferredSize takes its width from the parent and its
 * height from where the last component actually landed. A press on the panel's own background
 * moves keyboard focus to the palette.
 */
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
 * Implements ActionTypes only to use its type constants unqualified in the constructor.
 */
public class PalettePanel extends JPanel implements ActionTypes
{		
    public PalettePanel()
    {		
        // One-pixel gaps keep the icons tightly packed, and the layout adds a new row whenever the
        // next icon would pass the panel's width.
        setLayout(new FlowLayout(FlowLayout.CENTER,1,1));
        // Each entry pairs an ActionTypes constant with its caption and icon, and the order of
        // these calls is the order the icons appear in the palette.
        add(new MenuIconAction(ANNOUNCE_T, "Announce", IRImages.announce_m));
        add(new MenuIconAction(ANNOUNCE_PLACE_IN_Q_T, "Announce Place In Queue", IRImages.announcePlaceInQ_m));
        add(new MenuIconAction(WAIT_TIME_ANNOUNCE_T, "Announce Wait Time", IRImages.waitTimeAnnounce_m));        
        add(new MenuIconAction(BRANCH_T, "Branch To Script", IRImages.branch_m));
        add(new MenuIconAction(CHANGE_CP_T, "Change Call Profile", IRImages.CP_m));
        add(new MenuIconAction(COLLECT_CALLBACK_INFO_T, "Collect Callback Info", IRImages.collectCBInfo_m));
        add(new MenuIconAction(CUST_QUERY_T, "Customer Query", IRImages.customerQuery_m));
        add(new MenuIconAction(DECISION_T, "Decision", IRImages.decision_m));
        add(new MenuIconAction(DIAL_T, "Dial Digits", IRImages.dialDigits_m));
        add(new MenuIconAction(FACTORY_HOOK_T, "Factory Hook", IRImages.hook_m));
        add(new MenuIconAction(GET_DIGITS_T, "Get Digits", IRImages.getDigits_m));
        add(new MenuIconAction(GET_NEXT_RECORD_T, "Get Next Record", IRImages.get_next_record_m));
        add(new MenuIconAction(HANGUP_T, "Hang Up", IRImages.hangup_m));
        add(new MenuIconAction(INCREASE_DECREASE_T, "Increase Decrease", IRImages.inc_dec_m));
        add(new MenuIconAction(IVR_APPLICATION_END_T, "IVR Application End", IRImages.IvrApplicationEnd_m));
        add(new MenuIconAction(IVR_APPLICATION_START_T, "IVR Application Start", IRImages.IvrApplicationStart_m));
        add(new MenuIconAction(LOGIC_SW_T, "Logic Switch", IRImages.logicSw_m));
        add(new MenuIconAction(LOGIN_LOGOUT_T, "Login Logout", IRImages.login_logout_m));
        add(new MenuIconAction(LOGIN_PRIMARY_T, "Login Primary", IRImages.login_m));
        add(new MenuIconAction(LOGOUT_PRIMARY_T, "Logout Primary", IRImages.logout_m));
        add(new MenuIconAction(GIVE_MENU_T, "Menu", IRImages.menu_m));
        add(new MenuIconAction(OVERFLOW_T, "Overflow", IRImages.overflow_m));
        add(new MenuIconAction(PLAY_CALLBACK_FILE_T, "Play Callback File", IRImages.playCBFile_m));
        add(new MenuIconAction(PLAY_FILE_T, "Play File", IRImages.play_m));
        add(new MenuIconAction(RELEASE_T, "Release", IRImages.release_m));
        add(new MenuIconAction(RELEASE_RESUME_T, "Release Resume", IRImages.release_resume_m));
        add(new MenuIconAction(RESUME_T, "Resume", IRImages.resume_m));
        add(new MenuIconAction(SEND_MESSAGE_T, "Send Message", IRImages.sendMessage_m));
        add(new MenuIconAction(SEND_PAGE_T, "Send Page", IRImages.sendPage_m));
        add(new MenuIconAction(SQL_CONNECT_T, "SQL Connect", IRImages.connect_m));
        add(new MenuIconAction(SQL_DISCONNECT_T, "SQL Disconnect", IRImages.disconnect_m));
        add(new MenuIconAction(SQL_EXECUTE_T, "SQL Execute", IRImages.execute_m));
        add(new MenuIconAction(TRANSFER_T, "Transfer", IRImages.transfer_m));
        add(new MenuIconAction(WAIT_T, "Wait", IRImages.wait_m));
        // The listener gets the palette itself so that it can request focus on it when the
        // background is pressed.
        addMouseListener(new MenuMouseAdapter(this));
        // Lays out the icons that were just added.
        validate();
    }

    /**
     * Reports a height that fits the wrapped rows, since the superclass height does not account
     * for how far FlowLayout wrapped them.
     */
    public Dimension getPreferredSize()
    {
        Dimension dim = super.getPreferredSize();
        int noc = getComponentCount();
        Component comps[] = getComponents();
        // With zero or one component the superclass height is used unchanged.
        if(noc > 1)
        {
            int idx = noc-1;
            // Two extra pixels leave a margin under the bottom row.
            int addH = 2;
            // an unsized last component is measured from the one before it
            if( comps[noc-1].getSize().height == 0)
            {
                idx = noc - 2;
                // Estimates the missing row as the previous component's height plus 5.
                addH += comps[idx].getSize().height + 5;
            }
            // Example: the last icon sits at y=200 with height 30, giving 200+30+2=232; if that
            // icon is still unsized, the one before it at y=200, h=30 gives 200+30+(2+30+5)=267.
            dim.height = comps[idx].getLocation().y + comps[idx].getSize().height + addH;
        }
        Container parent = getParent();
        if(parent != null)
            dim.width = parent.getSize().width;
        return dim;
    }

    /**
     * Static nested class, so it reaches the palette only through the reference it is given.
     */
    static class MenuMouseAdapter extends MouseAdapter
    {
        private final PalettePanel palette;
        MenuMouseAdapter(PalettePanel palette)
        {
            this.palette = palette;
        }

        public void mousePressed(MouseEvent e)
        {
            // Background presses would not otherwise move focus onto the palette.
            palette.requestFocus();
        }

    }


}
