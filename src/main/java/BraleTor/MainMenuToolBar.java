/*
 * A floatable toolbar whose only child is a MainMenuBar built on the same IRMenusIF receiver, so
 * the whole menu bar can be dragged off as a floating strip.
 */
package BraleTor;

import BraleTor.action.IRMenusIF;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class MainMenuToolBar extends JToolBar
{
    static final Dimension butDIM=new Dimension(24,22);

    static final int ZOOM_JUMPS=25;

    static final int HORh_VERw=38;
    static final LayoutManager mainLOMgrHOR=new FlowLayout(FlowLayout.LEFT,1,1);

    IRMenusIF menuIF;

    MainMenuBar menuBar;

    /** Creates a new instance of MainMenuToolBar */
    public MainMenuToolBar(IRMenusIF menuIF) {
        this.menuIF=menuIF;
        menuBar=new MainMenuBar(menuIF);
        setFloatable(true);
        setMargin(new Insets(0, 0, 0, 0));
        add(menuBar);
    }

    /** horizontal orientation always uses the flow layout */
    public void setLayout(LayoutManager mgr){
        // While the toolbar is horizontal, any requested layout is replaced by one shared
        // left-aligned FlowLayout with 1-pixel gaps; when vertical, the caller's layout is used.
        if(getOrientation()==SwingConstants.VERTICAL)
            super.setLayout(mgr);
        else
            super.setLayout(mainLOMgrHOR);
    }
}
