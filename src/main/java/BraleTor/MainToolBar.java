/*
 * Builds the main toolbar of icon buttons and a zoom selector, and turns each click into a call on
 * the IRMenusIF given at construction. Script, edit and dialog buttons share one listener,
 * actionPerformed, which dispatches on the event source. The zoom, original-size and logout
 * buttons have their own listeners. Zoom state lives in zoomBox and oldZoomStr: the combo box
 * listener parses the value, clamps it to 25–300 and forwards it, while zoomIn and zoomOut either
 * step through the preset list or snap custom values to multiples of ZOOM_JUMPS. addButtons runs
 * from the constructor and creates zoomBox, which every zoom method reads.
 */
package BraleTor;

import BraleTor.action.IRImages;
import BraleTor.action.IRMenusIF;

import JavaGraphicUtils.awt.FlatButton;
import JavaGraphicUtils.awt.LineSeparator;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JToolBar;

public class MainToolBar extends JToolBar implements ActionListener {
    /**
     * Preferred size given to every flat button, so the toolbar icons line up at a uniform 24 by
     * 22 pixels.
     */
    static final Dimension butDIM = new Dimension(24,22);
    /**
     * Step size for snapping custom zoom values; ZOOM_JUMPS*12 gives the 300 percent upper bound
     * and ZOOM_JUMPS itself the 25 percent lower bound.
     */
    static final int ZOOM_JUMPS = 25;
    static final int HORh_VERw = 38;
    final LayoutManager mainLOMgrHOR = new FlowLayout(FlowLayout.LEFT,1,5);
    final LayoutManager mainLOMgrVER = new FlowLayout(FlowLayout.CENTER,6,1);
    IRMenusIF menuIF;
    JComboBox zoomBox;
    FlatButton newB,saveB,saveallB,deleteB,reloadB,cutB,copyB,pasteB,propB,sqlwinB;
    /**
     * Last zoom text accepted; it is written back into the box whenever an entry cannot be parsed.
     */
    String oldZoomStr="100%";

    public MainToolBar(IRMenusIF mif) {
        menuIF=mif;
        setLayout(mainLOMgrHOR);
        setFloatable(true);
        addButtons();
	}

    public void setLayout(LayoutManager mgr) {
        // In horizontal orientation the requested manager is ignored and mainLOMgrHOR is installed
        // instead; only a vertical toolbar takes the manager passed in.
        if (getOrientation()==JToolBar.VERTICAL) super.setLayout(mgr);
        else super.setLayout(mainLOMgrHOR);
	}

     public void addButtons() {
        addSeparator();

        //add new
        newB = new FlatButton(IRImages.newIcon);
        newB.addActionListener(this);
        newB.setPreferredSize(butDIM);
        add(newB);
        newB.setToolTipText("New Script");
        //add save
        saveB = new FlatButton(IRImages.saveIcon);
        saveB.addActionListener(this);
        saveB.setPreferredSize(butDIM);
        add(saveB);
        saveB.setToolTipText("Save Script");
        //add save all
        saveallB = new FlatButton(IRImages.saveAllIcon);
        saveallB.addActionListener(this);
        saveallB.setPreferredSize(butDIM);
        add(saveallB);
        saveallB.setToolTipText("Save All Scripts");
        //add delete
        deleteB = new FlatButton(IRImages.deleteIcon);
        deleteB.addActionListener(this);
        deleteB.setPreferredSize(butDIM);
        add(deleteB);
        deleteB.setToolTipText("Delete Script");
        // LineSeparators split the bar into groups: file actions, reload, clipboard, dialogs,
        // zoom, then logout.
        add(new LineSeparator(this));
        //add reload
        reloadB = new FlatButton(IRImages.reloadIcon);
        reloadB.addActionListener(this);
        reloadB.setPreferredSize(butDIM);
        add(reloadB);
        reloadB.setToolTipText("Reload Current Script");
        add(new LineSeparator(this));
        //add cut
        cutB = new FlatButton(IRImages.cutIcon);
        cutB.addActionListener(this);
        cutB.setPreferredSize(butDIM);
        add(cutB);
        cutB.setToolTipText("Cut");
        //add copy
        copyB = new FlatButton(IRImages.copyIcon);
        copyB.addActionListener(this);
        copyB.setPreferredSize(butDIM);
        add(copyB);
        copyB.setToolTipText("Copy");
        //add paste
        pasteB = new FlatButton(IRImages.pasteIcon);
        pasteB.addActionListener(this);
        pasteB.setPreferredSize(butDIM);
        add(pasteB);
        pasteB.setToolTipText("Paste");
        add(new LineSeparator(this));
        //add prop
        propB = new FlatButton(IRImages.propIcon);
        propB.addActionListener(this);
        propB.setPreferredSize(butDIM);
        add(propB);
        propB.setToolTipText("Setup Dialog");
        //add sql
        sqlwinB = new FlatButton(IRImages.sqlWin);
        sqlwinB.addActionListener(this);
        sqlwinB.setPreferredSize(butDIM);
        add(sqlwinB);
        sqlwinB.setToolTipText("Database Test Query");
        add(new LineSeparator(this));
        //add zoom out
        FlatButton b=new FlatButton(IRImages.zoomOut);
        b.setPreferredSize(butDIM);
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                zoomOut();
            }
        });
        add(b);
        b.setToolTipText("Zoom Out");
        //add zoom in
        b=new FlatButton(IRImages.zoomIn);
        b.setPreferredSize(butDIM);
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                zoomIn();
            }
        });
        add(b);
        b.setToolTipText("Zoom In");
        //add zoom selector
        String arr[]={"25%","50%","75%","90%","100%","110%","125%","150%","175%","200%","250%","300%"};
        zoomBox=new JComboBox(arr);
        zoomBox.setSelectedItem("100%");
        zoomBox.setToolTipText("Select Zoom");
        // Editable so the user can type any value, such as 130 or 130%; the listener below checks
        // typed values.
        zoomBox.setEditable(true);
        Dimension dim=zoomBox.getPreferredSize();
        dim.width=60;
        zoomBox.setPreferredSize(dim);
        zoomBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A result of -1 means the text could not be parsed, and the else branch restores
                // the last good value.
                int currzoom=getZoomFromString((String)zoomBox.getSelectedItem());
                if (currzoom!=-1) {
                    // Clamps to 25..300: typing 10 yields 25%, typing 400% yields 300%. The
                    // normalised text is written back so the box shows a percent sign, then the
                    // zoom is applied.
                    if (currzoom<ZOOM_JUMPS) currzoom=ZOOM_JUMPS;
                    if (currzoom>ZOOM_JUMPS*12) currzoom=ZOOM_JUMPS*12;
                    oldZoomStr=currzoom+"%";
                    zoomBox.setSelectedItem(oldZoomStr);
                    menuIF.zoom(currzoom);
                }
                else zoomBox.setSelectedItem(oldZoomStr);
            }
        });
        add(zoomBox);
        zoomBox.repaint();
        //add zoom 100 button
        b=new FlatButton(IRImages.zoom100);
        b.setPreferredSize(butDIM);
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                zoom100();
            }
        });
        add(b);
        b.setToolTipText("Original Size");
        add(new LineSeparator(this));
        //add logout button
        b=new FlatButton(IRImages.logoutIcon);
        b.setPreferredSize(butDIM);
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                logout();
            }
        });
        add(b);
        b.setToolTipText("Logout");
        validate();
     }

     /**
      * Strips one trailing percent sign and parses the rest as an integer, so "150%" and "150"
      * both give 150. Any failure, such as null or non-numeric text, is swallowed and reported as
      * -1, which callers treat as invalid.
      */
     public int getZoomFromString(String str) {
        try {
            if (str.charAt(str.length()-1)=='%') str=str.substring(0,str.length()-1);
            return Integer.parseInt(str);
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Syncs the box with a zoom set elsewhere; updating oldZoomStr too makes later invalid entries
     * revert to this value. Nothing is clamped and no zoom call is made here.
     */
    public void setZoomBoxValue(int zoom) {
        oldZoomStr=zoom+"%";
        zoomBox.setSelectedItem(oldZoomStr);
    }

     public void zoomIn() {
        // A preset selection steps to the next preset; the combo box then fires its action event,
        // so the listener in addButtons applies the zoom. At the last preset (300%) nothing
        // happens.
        int idx=zoomBox.getSelectedIndex();
        if (idx!=-1) {
            if (idx>=(zoomBox.getItemCount()-1)) return;
            else zoomBox.setSelectedIndex(idx+1);
        }
        else {
            // A custom value is rounded down to a multiple of 25 and raised one step: 130 becomes
            // 125 + 25 = 150. The result is capped at 300.
            int currzoom=getZoomFromString((String)zoomBox.getSelectedItem());
            int newzoom=100;
            if (currzoom!=-1) {
                newzoom=(currzoom/ZOOM_JUMPS)*ZOOM_JUMPS+ZOOM_JUMPS;
                if (newzoom>ZOOM_JUMPS*12) newzoom=ZOOM_JUMPS*12;
                oldZoomStr=newzoom+"%";
                zoomBox.setSelectedItem(oldZoomStr);
                menuIF.zoom(newzoom);
            }
            else zoomBox.setSelectedItem(oldZoomStr);
        }

     }

     public void zoomOut() {
        int idx=zoomBox.getSelectedIndex();
        if (idx!=-1) {
            if (idx<=0) return;
            else zoomBox.setSelectedIndex(idx-1);
        }
        else {
            // A custom value is rounded down to a multiple of 25, and one more step is taken if it
            // already was one. So 130 becomes 125 and 225 becomes 200; results below 25 are raised
            // to 25.
            int currzoom=getZoomFromString((String)zoomBox.getSelectedItem());
            int newzoom=100;
            if (currzoom!=-1) {
                newzoom=(currzoom/ZOOM_JUMPS)*ZOOM_JUMPS;
                if (newzoom==currzoom) newzoom-=ZOOM_JUMPS;
                if (newzoom<ZOOM_JUMPS) newzoom=ZOOM_JUMPS;
                oldZoomStr=newzoom+"%";
                zoomBox.setSelectedItem(oldZoomStr);
                menuIF.zoom(newzoom);
            }
            else zoomBox.setSelectedItem(oldZoomStr);
        }
     }

    /**
     * Selects the 100% preset and requests zoom 100 directly, without the stepping logic.
     */
    public void zoom100() {
        {
            zoomBox.setSelectedItem("100%");
            menuIF.zoom(100);
        }
    }

    public void logout() {
        menuIF.logoutRequest();
    }

    /**
     * Compares the event source by identity with the stored button fields and forwards to the
     * matching IRMenusIF action; any other source is ignored.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource()==newB) menuIF.newFile();
        else if (e.getSource()==saveB) menuIF.saveFile();
        else if (e.getSource()==saveallB) menuIF.saveAll();
        else if (e.getSource()==deleteB) menuIF.deleteScript();
        else if (e.getSource()==reloadB) menuIF.reload();
        else if (e.getSource()==cutB) menuIF.cut();
        else if (e.getSource()==copyB) menuIF.copy();
        else if (e.getSource()==pasteB) menuIF.paste();
        else if (e.getSource()==propB) {
			propB.releaseMouse();
            menuIF.showProperties();
        }
        else if (e.getSource()==sqlwinB) menuIF.showSQLWin();
    }
}
