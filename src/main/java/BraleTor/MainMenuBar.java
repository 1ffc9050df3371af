/*
 * Builds the application's menu bar with File, Edit, View, Scripts, Tools and Help menus, whose
 * items each forward directly to one method on the IRMenusIF receiver given at construction. The
 * bar itself keeps no state beyond a few item references. The Scripts menu starts empty and is
 * filled at run time by addScript, one MyMenuItem per script, each carrying its IName_s so that a
 * click can select that script through the receiver. removeScript takes items out again, either by
 * identity of that object or by position.
 */
package BraleTor;

import BraleTor.action.IRMenusIF;

import JavaGraphicUtils.awt.MyMenuItem;

import JavaUtils.struct.IName_s;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class MainMenuBar extends JMenuBar
{
    /** receiver of the menu actions */
    IRMenusIF menuIF;

    /**
     * Filled only by addScript, so every item in it is a MyMenuItem, which the casts in the click
     * handler and in removeScript rely on.
     */
    JMenu scriptMenu;

    ButtonGroup scriptGroup;

    JMenuItem saveItem;

    JMenuItem saveAllItem;

    JMenuItem deleteItem;

    /** Creates a new instance of MainMenuBar */
    public MainMenuBar(IRMenusIF menuIF) {
        this.menuIF=menuIF;
        addMenus();
    }

    /**
     * install menu handlers to the menubar
     */
    public void addMenus() {
        JMenu menu=new JMenu("File");
        add(menu);
        JMenuItem item=new JMenuItem("New Script");
        menu.add(item);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuIF.newFile();
            }
        });
        saveItem=new JMenuItem("Save Script");
        menu.add(saveItem);
        // Starts disabled; keeping it in a field lets its state be changed after construction, as
        // with deleteItem.
        saveItem.setEnabled(false);
        saveItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuIF.saveFile();
            }
        });
        saveAllItem=new JMenuItem("Save All Scripts");
        menu.add(saveAllItem);
        // Unlike Save and Delete, Save All is enabled from the start.
        saveAllItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuIF.saveAll();
            }
        });
        menu.addSeparator();
        deleteItem=new JMenuItem("Delete Script");
        menu.add(deleteItem);
        deleteItem.setEnabled(false);
        deleteItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuIF.deleteScript();
            }
        });
        menu.addSeparator();
        // Both entries reload the script list and differ only in the order constant passed: by
        // name, or chronological by id.
        JMenu submenu=new JMenu("Reload and Sort");
        item=new JMenuItem("by Name");
        submenu.add(item);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuIF.reloadScripts(GCCSDefs.ORDER_BY_NAME);
            }
        });
        item=new JMenuItem("Chronological");
        submenu.add(item);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuIF.reloadScripts(GCCSDefs.ORDER_BY_ID);
            }
        });
        menu.add(submenu);
        menu.addSeparator();
        item=new JMenuItem("Exit");
        menu.add(item);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuIF.exitApp();
            }
        });


        menu=new JMenu("Edit");
        add(menu);
        item=new JMenuItem("Cut");
        menu.add(item);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuIF.cut();
            }
        });
        item=new JMenuItem("Copy");
        menu.add(item);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuIF.copy();
            }
        });
        item=new JMenuItem("Paste");
        menu.add(item);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuIF.paste();
            }
        });



        menu=new JMenu("View");
        add(menu);
        item=new JMenuItem("Zoom In");
        menu.add(item);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuIF.zoomIn();
            }
        });
        item=new JMenuItem("Zoom Out");
        menu.add(item);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuIF.zoomOut();
            }
        });
        item=new JMenuItem("Original Size");
        menu.add(item);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuIF.zoom100();
            }
        });
        // Left empty here; its items come only from addScript.
        scriptMenu=new JMenu("Scripts");
        add(scriptMenu);

        menu=new JMenu("Tools");
        add(menu);
        item=new JMenuItem("Setup Dialog");
        menu.add(item);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuIF.showProperties();
            }
        });
        item=new JMenuItem("Database Test Query");
        menu.add(item);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuIF.showSQLWin();
            }
        });

        menu=new JMenu("Help");
        add(menu);
        item=new JMenuItem("Contents");
        menu.add(item);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuIF.showOnlineHelp();
            }
        });
        item=new JMenuItem("About");
        menu.add(item);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuIF.showHelpAbout();
            }
        });
    }

    /**
     * add new menu for a script
     * @param s - script description
     */
    public void addScript(IName_s s) {
        MyMenuItem item=new MyMenuItem(s);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MyMenuItem it=(MyMenuItem)e.getSource();
                // Reads the script from the clicked item's stored object rather than capturing s,
                // asks the receiver for that script's current index, and selects that position
                // with false as the second argument.
                menuIF.setListScriptAt(menuIF.getScriptIndex((IName_s)it.getObject()), false);
            }
        });
        scriptMenu.add(item);
    }

    /**
     * remove the menu of a script
     * @param s - script description
     */
    public void removeScript(IName_s s) {
        // Matches by reference (==), not equals, so the same IName_s instance that was passed to
        // addScript must be given.
        for (int i=0;i<scriptMenu.getItemCount();i++)
            if (((MyMenuItem)scriptMenu.getItem(i)).getObject()==s) scriptMenu.remove(i);
    }

    public void removeScript(int idx) {
        // The index counts items in the Scripts menu in the order addScript added them; an index
        // outside that range makes JMenu.remove throw.
        scriptMenu.remove(idx);
    }
}
