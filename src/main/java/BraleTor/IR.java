/*
 * Runs the main window of a script editor. It connects to a server either through a network
 * connection or through a native queue interface, and lays out a script list, a palette, a comment
 * area, a drawing area and a floating properties panel in nested split panes. Menu, toolbar, table
 * and palette events are routed to the current Script. Startup has two stages: the constructor
 * builds the connection and proxies and sends FirstInitRequest, and initContinue, which needs
 * those proxies, builds the window and requests data. Saving turns each Script into event-keyed
 * action sequences sent through gccs_proxy, with one FinishStoreScripts per batch. All scripts
 * live in Script's static registry.
 */
package BraleTor;

import BraleTor.ActionProPanel.ProPanel_SQLExecute;
import BraleTor.action.Act_AbstractAction;
import BraleTor.action.Act_MainAction;
import BraleTor.action.Act_SQLExecute;
import BraleTor.action.ActionTypes;
import BraleTor.action.CommentIF;
import BraleTor.action.Eid;
import BraleTor.action.FieldManager;
import BraleTor.action.IRImages;
import BraleTor.action.IRMenusIF;
import BraleTor.action.MenuIconAction;
import BraleTor.action.SQLResultWin;
import BraleTor.action.ScriptIF;

import JavaGraphicUtils.awt.DialogBox;
import JavaGraphicUtils.awt.FlatButton;
import JavaGraphicUtils.awt.FloatingPanel;
import JavaGraphicUtils.awt.INameEditor;
import JavaGraphicUtils.awt.INameRenderer;
import JavaGraphicUtils.awt.LblTF;
import JavaGraphicUtils.awt.StatusBar;
import JavaGraphicUtils.awt.TableView;

import JavaUtils.eos.JEosBswIF;
import JavaUtils.event.InputBswEvent;
import JavaUtils.io.BswDLLConnection;
import JavaUtils.io.GenConnection;
import JavaUtils.struct.BswServiceAddr_s;
import JavaUtils.struct.DBConnInfo_s;
import JavaUtils.struct.IName_s;
import JavaUtils.struct.PreDefMessage_s;
import JavaUtils.struct.TypeID_s;
import JavaUtils.util.IHash;
import JavaUtils.util.Int;
import JavaUtils.util.Printer;
import JavaUtils.util.UProperties;
import JavaUtils.util.Util;
import JavaUtils.util.helpaboutIF;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Document;
import javax.swing.text.Element;

public class IR extends JPanel
    implements IRMenusIF,
    ListSelectionListener,
    ActionListener,
    MouseListener,
    CellEditorListener {

    //--------------------------- Constants
    static private String APP_NAME =
        "Graphical Call Control Scripts Administration";
    static private String APP_VERSION = "";
    static private String APP_INFO = "";

    // HELP
    private HelpSet mainHS = null;
    private HelpBroker mainHB;

    // GCCS Service related
    public static int GCCS_FAC = 77;
    public static int GCCS_SID = 1;
    /**
     * Defaults only: the constructor overwrites both with its host and port arguments, and main
     * first reads them from BraleTor.ini.
     */
    public static String EpicServerName = "localhost";
    public static int EpicServerPort = 1452;
    public static String IR_TNAME = "IR_TH";
    public static String IR_QNAME = "IR_Q";
    /**
     * Chooses the constructor's connection path: true builds a network connection, false looks the
     * service up through JEosBswIF. main resets it to false before reading the ini file.
     */
    public static boolean useNet = true;
    public static boolean debug = true;

    // EOS Service related
    public static boolean useDirSync = true;
    public static int EOS_FAC = 99;
    public static int EOS_SID = 9;
    public static final String CAC_Q1 = "CAC_Q1";

    // Local files paths
    public static String RootServerPath = "";
    public static String MapDrive = "";

    //---------------------------  Vars
    public static Frame programFrame = null;
    public Container myContainer = null;

    /**
     * A 1x1 minimum size lets each split-pane divider shrink a pane almost to nothing.
     */
    static Dimension LOWER_COMP_DIM = new Dimension(1, 1);
    /**
     * These dialogs are shared by all instances and created once in initContinue; askConfirm and
     * askMultiLineConfirm use them without a null check.
     */
    public static DialogBox confirmWin;
    public static MultiLineConfirmWin multiLineConfirmWin;
    public static BrowseFile brwsFileDialog;
    public static BrowseFolder brwsFolderDialog;
    public static SetupDlg setupDlg;

    /**
     * Latest result of Script.buildSequences, mapping Eid keys to Vectors of actions.
     */
    private Hashtable scseq;
    /**
     * Row valueChanged falls back to when it rejects a selection change.
     */
    private int last_script_table_selected_row = 0;

    //---------------------------  Components
    MainMenuBar mmenubar;
    JPanel innerPanel;
    StatusBar statusBar;
    MainToolBar mtoolbar;

    JSplitPane mainSplitter;
    JSplitPane menuSplitter;
    JSplitPane editorPartSplitter;

    JScrollPane editScrl;
    JScrollPane propertiesScrl;
    FloatingPanel propFL;
    JTabbedPane menuTabbedPane;
    JTextArea commentArea;
    JScrollPane textScrl;

    PalettePanel palettePanel;
    JScrollPane paletteScrl;
    TableView scriptTable;
    JPopupMenu popupComp;

    /**
     * Created in the constructor; both proxies send over the single gccs_conn.
     */
    GCCSReply      gccs_reply;
    GCCSReply      gccs_eos_reply;
    GCCSProxy      gccs_proxy;
    EosProxy       eos_proxy;
    GenConnection  gccs_conn;
    /**
     * Shared by all instances, created once in initContinue and reset by reloadScripts.
     */
    static SQLQueryManager sql_q_mgr;
    //---------------------------  Myself

    Script currentScript;
    /**
     * Target of the comment area: its key listener writes the whole text back here on every key
     * release.
     */
    CommentIF commentSrc = null;
    Printer printer;

    //-------------------------------------------

    public void confirmed() {
	this.eos_proxy.UserInfoRequest();
    }

    /**
     * Once user info arrives, tell eos_proxy that initialisation is done.
     */
    public void setUserInfo() {
	this.eos_proxy.AnnounceInitDone();
    }

    public void terminate() {
	logoutApp();
    }

    public void logoutRequest() {
  	this.eos_proxy.logoutRequest();
    }

    /**
     * Asks about unsaved scripts with the four-button view, which offers no way to stay open,
     * saves the chosen ones and then ends the process.
     */
    public void logoutApp() {
	saveAllWithQuestionLogoutNoCancel();
	System.exit(0);
    }

    /**
     * Ends the process at once; unsaved scripts are not offered for saving.
     */
    public void serverIsDown() {
	System.exit(0);
    }

    public void showHelpAbout() {
	helpaboutIF.HAShowHelpAbout( APP_NAME, APP_NAME.length(),
	    APP_VERSION, APP_VERSION.length(), APP_INFO, APP_INFO.length() );
    }

    /**
     * Any error, such as a null mainHB when no help set loaded, is silently ignored.
     */
    public void showOnlineHelp() {
	try {
	    mainHB.setCurrentID("Welcome");
	    mainHB.setDisplayed(true);
	} catch (Exception e) {
	}
    }

    /**
     * IndexString is the help topic ID to open; errors are printed rather than ignored.
     */
    public void showOnlineHelp(String IndexString) {
	try {
	    mainHB.setCurrentID(IndexString);
	    mainHB.setDisplayed(true);
	} catch (Exception e) {
	    Util.P(e);
	}
    }


    /**
     * Help exists only for components whose parent is an action widget, and the topic comes from
     * that action; any other invoker does nothing.
     */
    public void showOnlineHelpOfPressedButton(java.awt.Component theInvoker) {
	if (theInvoker.getParent() instanceof Act_AbstractAction) {
	    Act_AbstractAction tmpAbsAct = (Act_AbstractAction) theInvoker.getParent();
	    showOnlineHelp(tmpAbsAct.getActionHelpContent());
	}
    }

    public IR(Container programCont, String host, int port) {
	if (helpaboutIF.isValid())
	    Util.P("helpabout.dll is Loaded");
	else
	    Util.P("helpabout.dll is not Loaded");

	myContainer = programCont;
	EpicServerName = host;
	EpicServerPort = port;

	// Three outcomes: a network connection, a native service lookup, or exit with status 1 when
	// neither can be set up.
	if (useNet) {
	    gccs_reply = new GCCSReply(this, GCCS_FAC, GCCS_SID);
  	    gccs_eos_reply = new GCCSReply(this, EOS_FAC, EOS_SID);
	    gccs_conn = new GCCSNetConnection(EpicServerName, EpicServerPort);
	    gccs_proxy = new GCCSProxy(gccs_conn, GCCS_FAC, GCCS_SID);
	    // Besides the connection and ids, EosProxy gets the queue ids of IR_QNAME and CAC_Q1,
	    // looked up by name.
	    eos_proxy = new EosProxy(gccs_conn, GCCS_FAC, GCCS_SID,
		JEosBswIF.EosGetQueIdByName(IR_QNAME),
		JEosBswIF.EosGetQueIdByName(CAC_Q1));
	    // Shows a one-button warning and exits with status 1 when the network connection failed.
	    if (!gccs_conn.isConnected()) {
		confirmWin = new DialogBox(programFrame, IRImages.warningIcon);
		confirmWin.setButtonsView(1);
		confirmWin.show("Server is not connected. BraleTor cannot start.");
		System.exit(1);
	    }
	    gccs_proxy.eosFindServiceAddr(0);
	} else if (JEosBswIF.isValid()) {
	    Util.P("JEosBswIF.dll is Loaded");
	    BswServiceAddr_s addr = new BswServiceAddr_s();
	    // A return code of 0 means the service was found and addr was filled. The proxies are then
	    // built from that address instead of the fixed facility and service ids.
	    int ret = JEosBswIF.BswFindServiceAddress(GCCS_FAC, GCCS_SID, addr);
	    Util.P("find GCCS service: rc=" + ret +
			   "  addr: " + addr);
	    if (ret == 0) {
		gccs_reply = new GCCSReply(this, GCCS_FAC, GCCS_SID);
  		gccs_eos_reply = new GCCSReply(this, EOS_FAC, EOS_SID);
		gccs_conn = new BswDLLConnection(IR_TNAME, IR_QNAME);
		gccs_proxy = new GCCSProxy(gccs_conn, addr);
		eos_proxy = new EosProxy(gccs_conn, addr,
		    JEosBswIF.EosGetQueIdByName(IR_QNAME),
		    JEosBswIF.EosGetQueIdByName(CAC_Q1));
	    } else {
                Util.P("Cannot find GCCS service. BraleTor Cannot start.");
                System.exit(1);
            }
	}
	else {
          Util.P("JEosBswIF.dll is not Loaded. BraleTor Cannot start.");
          System.exit(1);
        }

	try {
	    // Switches to the Metal look and feel and refreshes this panel. The static dialogs are
	    // refreshed only if an earlier instance already created them.
	    UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
	    SwingUtilities.updateComponentTreeUI(this);
	    if (confirmWin != null)
		SwingUtilities.updateComponentTreeUI(confirmWin);
	    if (multiLineConfirmWin != null)
		SwingUtilities.updateComponentTreeUI(multiLineConfirmWin);
	} catch (Exception e) {
	    Util.P(e);
	}

	ToolTipManager.sharedInstance().setInitialDelay(200);
	// Inside an applet, images are loaded relative to the applet, and myContainer is replaced by
	// its parent frame so later dialogs get a Frame owner.
	if (myContainer != null && myContainer instanceof Applet) {
	    new IRImages((Applet) myContainer, "images/");
	    myContainer = Util.getParentFrame(myContainer);
	    DialogBox.setAsApplet();
	    useNet = true;
	} else
	    new IRImages("images/");
	
	// A nonzero result ends the process here. Otherwise the window is built later by initContinue.
	if (eos_proxy.FirstInitRequest() != 0) {
	    Util.P("CAC Problem");
	    System.exit(0);
	}
    }

    /**
     * Must run after the constructor because it uses gccs_conn and gccs_proxy. Each static dialog
     * is created only while it is still null, so repeat calls or later instances reuse the first
     * ones.
     */
    public void initContinue() {
	if (confirmWin == null)
	    confirmWin = new DialogBox(programFrame, IRImages.warningIcon);
	if (multiLineConfirmWin == null)
	    multiLineConfirmWin = new MultiLineConfirmWin(programFrame);
	if (brwsFileDialog == null)
	    brwsFileDialog = new BrowseFile(this, programFrame, MapDrive);
	if (brwsFolderDialog == null)
	    brwsFolderDialog = new BrowseFolder(this, programFrame, MapDrive);
	if (sql_q_mgr == null)
	    sql_q_mgr = new SQLQueryManager();

	////////////////////////////////////////////////////////////////////////
	// HELP INI.
	String helpsetPath = "GccsHelp/JavaHelp";
	String helpsetName = "gccshelp.hs";
	String helpsetLabel = "Gccs Admin - Help";

	// The help set is searched for through a class loader rooted at GccsHelp/JavaHelp, relative to
	// the working directory. On any failure the window is still built, just without a help broker.
	try {
	    File locatedFile = new File(helpsetPath);
	    ClassLoader cl = new URLClassLoader
		(new URL[] {locatedFile.toURL()});
	    URL url = HelpSet.findHelpSet(cl, helpsetName);
	    // Load the help data
	    mainHS = new HelpSet(cl, url);
	} catch (Exception ee) {
	    // No help set could be loaded
	    Util.P("Help Set "+helpsetName+" not found");
	    // If the help set cannot be loaded, the window below is still built, without help:
	    // mainHS and mainHB stay null.
	}
	// Create a HelpBroker object for the application.
	if (mainHS != null)
	    mainHB = mainHS.createHelpBroker("main window");
	//////////////////////////////////////////////////////////////////////////
	SQLResultWin.createWin(this);
	// The printer, the shared file dialog and the setup dialog all take programFrame as owner.
	printer = new Printer(programFrame);
	LblTF.createFileDialog(programFrame);
	setupDlg = new SetupDlg(programFrame, this);
	// Makes the setup dialog's help button open the Setup_Dialog topic in a popup, but only when a
	// broker exists.
	if (mainHB != null)
	    mainHB.enableHelpOnButton(setupDlg.helpB, "Setup_Dialog", mainHS,
				      "javax.help.Popup", null);
	Util.p("Build... ");

	Util.p("1,");
	// Outer layout: menu bar at the top, inner panel in the centre, status bar at the bottom. The
	// inner panel holds the toolbar above mainSplitter.
	mmenubar = new MainMenuBar(this);
	innerPanel = new JPanel();
	statusBar = new StatusBar();
	setLayout(new BorderLayout());
	add("North", mmenubar);
	add("Center", innerPanel);
	add("South", statusBar);

	mtoolbar = new MainToolBar(this);

	Util.p("2,");

	// mainSplitter puts menuSplitter (tabs above comment area) on the left and editorPartSplitter
	// on the right. Because editorPartSplitter is a horizontal split, its setTopComponent and
	// setBottomComponent calls place the drawing area and properties panel side by side.
	mainSplitter = new JSplitPane();
	mainSplitter.setAutoscrolls(true);
	mainSplitter.setContinuousLayout(true);
	mainSplitter.setDividerSize(2);
	innerPanel.setLayout(new BorderLayout());
	innerPanel.add("North", mtoolbar);
	innerPanel.add("Center", mainSplitter);
	editorPartSplitter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	editorPartSplitter.setMinimumSize(LOWER_COMP_DIM);
	editorPartSplitter.setAutoscrolls(true);
	editorPartSplitter.setContinuousLayout(true);
	editorPartSplitter.setDividerSize(2);
	menuSplitter = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
	menuSplitter.setMinimumSize(LOWER_COMP_DIM);
	menuSplitter.setAutoscrolls(true);
	menuSplitter.setContinuousLayout(true);
	menuSplitter.setDividerSize(2);
	mainSplitter.setLeftComponent(menuSplitter);
	mainSplitter.setRightComponent(editorPartSplitter);


	Util.p("3,");

	editScrl = new JScrollPane();
	editScrl.setMinimumSize(LOWER_COMP_DIM);
	editScrl.setBackground(Color.white);


	propertiesScrl = new JScrollPane();
	propertiesScrl.setHorizontalScrollBarPolicy(
	    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	propertiesScrl.setMinimumSize(LOWER_COMP_DIM);


	Util.p("4,");

	Frame parentFrame = Util.getParentFrame(myContainer);
	// The properties scroll pane sits inside a FloatingPanel owned by the enclosing frame;
	// setPropertiesTitle sets that panel's title.
	propFL = new FloatingPanel(propertiesScrl, parentFrame, "");
	propFL.setMinimumSize(LOWER_COMP_DIM);

	editorPartSplitter.setTopComponent(editScrl);
	editorPartSplitter.setBottomComponent(propFL);


	Util.p("5,");

	menuTabbedPane = new JTabbedPane();
	menuTabbedPane.setMinimumSize(LOWER_COMP_DIM);
	commentArea = new JTextArea();
	commentArea.setFont(new Font("Ariel", Font.PLAIN, 12));
	commentArea.setLineWrap(true);
	commentArea.setWrapStyleWord(true);
	textScrl = new JScrollPane(commentArea);
	textScrl.setHorizontalScrollBarPolicy(
	    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	textScrl.setMinimumSize(LOWER_COMP_DIM);

	menuSplitter.setTopComponent(menuTabbedPane);
	menuSplitter.setBottomComponent(textScrl);

	palettePanel = new PalettePanel();
	paletteScrl = new JScrollPane(palettePanel);
	paletteScrl.setHorizontalScrollBarPolicy(
	    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

	Util.p("6,");

	// The table has a single editable column holding IName_s cells. Finished edits reach
	// editingStopped through the cell editor listener.
	scriptTable = new TableView();
	String[] cols = {"Script List"};
	scriptTable.setColumns(cols);
	scriptTable.setEditableCol(0, true);
	scriptTable.setReorderingAllowed(false);
	scriptTable.setMultipleMode(false);
	scriptTable.setShowHorizontalLines(false);
	scriptTable.setDefaultEditor(0, new INameEditor(true));
	scriptTable.setDefaultRenderer(0, new INameRenderer());
	scriptTable.addCellEditorListener(this);

	// Both tabs show only an icon; the last argument becomes the tooltip.
	menuTabbedPane.addTab("", IRImages.scripts, scriptTable, "Scripts");
	menuTabbedPane.addTab("", IRImages.palette, paletteScrl, "Palette");

	// Popup menu for help

	popupComp = new JPopupMenu();
	JMenuItem menuHelp = new JMenuItem("help");
	menuHelp.addActionListener(
				   new ActionListener() {
				       public void actionPerformed(ActionEvent e) {
					   showOnlineHelpOfPressedButton(popupComp.getInvoker());
				       }
				   }
				   );
	popupComp.add(menuHelp);


	Util.p("7 ");

	// Divider positions in pixels: 180 for the left column, 350 for the tab area above the comment
	// area, 390 for the drawing area.
	mainSplitter.setDividerLocation(180);
	menuSplitter.setDividerLocation(350);
	editorPartSplitter.setDividerLocation(390);

	palettePanel.revalidate();

	validate();

	Util.P(" Initialized !");
	// When connected, requests match CPF data for every index from 1 to MAX_CPF_COMP, each with
	// -1, then registers the client. Otherwise finishSendScripts(-1) runs at once, so the list
	// listener is still attached and row 0 is selected.
	if (gccs_conn.isConnected()) {
	    for (int i = 1; i <= FieldManager.MAX_CPF_COMP; i++) {
		gccs_proxy.ReadMatchCPF(i, -1);
	    }
	    gccs_proxy.RegisterClient();
	}
	else
	    finishSendScripts(-1);
	// Every key release copies the whole comment text into commentSrc and marks the current script
	// changed. Both must already be set, which setNewCurrentScript does.
	commentArea.addKeyListener( new KeyAdapter() {
		public void keyReleased(KeyEvent e) {
		    commentSrc.setComment(commentArea.getText());
		    currentScript.setChanged(true);
		}
	    } );
	// Palette clicks go to actionPerformed, which adds a component; presses go to mousePressed,
	// which opens the help popup.
	this.addPaletteActionsListeners(this);
	this.addPaletteMouseListeners(this);
	setMainPanelsOnLineHelpSupport();
    }

    /**
     * Only MenuIconAction children of the palette get the listener; other components are skipped.
     */
    public void addPaletteActionsListeners(ActionListener l) {
	Component comps[] = palettePanel.getComponents();
	for (int i = 0; i<comps.length; i++)
	    if (comps[i] instanceof MenuIconAction)
		((MenuIconAction) comps[i]).addActionListener(l);
    }

    public void addPaletteMouseListeners(MouseListener l) {
	Component comps[] = palettePanel.getComponents();
	for (int i = 0; i<comps.length; i++)
	    if (comps[i] instanceof MenuIconAction)
		((MenuIconAction) comps[i]).addMouseListener(l);
    }

    /**
     * Mirror of addPaletteActionsListeners: detaches l from the same MenuIconAction children.
     */
    public void removePaletteActionsListeners(ActionListener l) {
	Component comps[] = palettePanel.getComponents();
	for (int i = 0; i<comps.length; i++)
	    if (comps[i] instanceof MenuIconAction)
		((MenuIconAction) comps[i]).removeActionListener(l);
    }

    /** This method sets Components on LineHelp support
      * associating the help key with Javahelp.
      */
    private void setMainPanelsOnLineHelpSupport() {

	// The help key is bound on the root pane only when a broker was created. The context IDs below
	// choose the topic opened for each pane.
	JRootPane rootpane = this.getRootPane();
	if (mainHB != null)
	    mainHB.enableHelpKey(rootpane, "Welcome", mainHS, "javax.help.SecondaryWindow", null);


	CSH.setHelpIDString(this, "Welcome");
	CSH.setHelpIDString(commentArea, "Available_Actions");
	CSH.setHelpIDString(editScrl, "Viewing_and_Modifing_Scripts");
	CSH.setHelpIDString(propFL, "Available_Actions");
	CSH.setHelpIDString(propertiesScrl, "Available_Actions");
	CSH.setHelpIDString(scriptTable, "Available_Actions");

	CSH.setHelpIDString(paletteScrl, "Available_Actions");
    }

    /**
     * Takes a fresh id from Script and names the script after it, for example id 12 gives "Script
     * 12". It then adds the script with scrolling, selects its row, makes it current and brings
     * the list tab forward.
     */
    public void newFile() {
	Util.P("\nnew()");
	int newid = Script.getNewId();

	Script s = new Script(this, newid, "Script " + newid);
	addScript(s.getID(), s, true);
	scriptTable.setSelectedRow(getScriptIndexByID(newid));
	setNewCurrentScript(s);
	menuTabbedPane.setSelectedComponent(scriptTable);
    }

    /**
     * Only logs the screen size and the frame's type; no script is opened.
     */
    public void openFile() {
	Util.P(Toolkit.getDefaultToolkit().getScreenSize());
	Util.P("programFrame = " + programFrame);
	Util.P("  instanceof Frame = " + (programFrame instanceof Frame));
	Util.P("  instanceof JFrame = " + (programFrame instanceof JFrame));
    }

    /** Returns true if the script is saved, false otherwise. */
    public boolean saveScript(Script s) {
        // Unchanged scripts that are not new return false, so callers never send
        // FinishStoreScripts for them.
        if (!s.isChanged() && !s.isNew())
            return false;

        int sid = s.getID();

        // Virtual scripts stored for this id are deleted before storing, so only the sequences
        // built now remain on the server.
        this.gccs_proxy.DeleteVirtualScripts(sid);

        // Each key is an Eid. The entry whose id equals the script id becomes the main script;
        // every other entry is stored as a virtual script named "<name> V(<eid>)".
        scseq = s.buildSequences();

        Enumeration knum = scseq.keys();
        Enumeration enumeration = scseq.elements();
        Vector actSeq;
        Eid eid;
        // Script is Graphical if there are more then one EVENTS.
        boolean hasVirtuals = scseq.size() > 1;
        boolean mainWasBuilt = false;

        while (knum.hasMoreElements()) {
            eid = (Eid) knum.nextElement();
            actSeq = (Vector) enumeration.nextElement();
            Script myscript = null;

            // Example: a script with id 5 whose only sequence is keyed by Eid 7 stores a virtual
            // script and sets hasVirtuals. The block after the loop then stores an empty main
            // script, also marked graphical.
            if (eid.getID() == sid) {
                myscript = new Script(this, eid.getID(), s.getName());
                myscript.setStartRefCoords(
                    s.getEditPanel().startmc.getRefCoordsPoint());
                myscript.setComment(s.getComment());
                mainWasBuilt = true;
            } else {
                // This is treated as VIRTUAL Script ..
                myscript = new Script(this, eid.getID(), s.getName() +
                                      " V(" + eid + ")");
                hasVirtuals = true;
            }

            myscript.setGraphical(hasVirtuals);
            this.gccs_proxy.StoreScript(myscript, actSeq, "");
        }

        // When no sequence carried the script's own id, an empty main script is still stored, so
        // its name, start coordinates and comment exist on the server.
        if (!mainWasBuilt)
        {
            Script myscript = new Script(this, sid, s.getName());
            myscript.setStartRefCoords(
                s.getEditPanel().startmc.getRefCoordsPoint());
            myscript.setComment(s.getComment());
            myscript.setGraphical(hasVirtuals);
	    this.gccs_proxy.StoreScript(myscript, new Vector(), "");
        }

        // Flags are cleared and the save controls disabled. FinishStoreScripts is left to the
        // caller so several saves can share one.
        s.setChanged(false);
        s.setNew(false);

        updateTitle();
        this.mtoolbar.saveB.setEnabled(false);
        this.mmenubar.saveItem.setEnabled(false);

        return true;
    }

    public void saveFile() {
        // Values still held in a new-style properties panel are copied into its action before
        // saving. Only the current script is saved, and FinishStoreScripts is sent only if it was
        // actually stored.
        Act_MainAction cIR = currentScript != null ? currentScript.getEditPanel().currentIR : null;
        if (cIR != null && cIR.isNewPanel)
            cIR.getValuesFromControls();
        if (currentScript != null) {
            if (saveScript(currentScript))
                this.gccs_proxy.FinishStoreScripts();
        }
    }

    public void saveAll() {
        // Every registered script is passed to saveScript; a single FinishStoreScripts follows if
        // at least one was stored.
        Act_MainAction cIR = currentScript.getEditPanel().currentIR;
        if (cIR != null && cIR.isNewPanel)
            cIR.getValuesFromControls();

        boolean flag = false;

        Enumeration enumeration = Script.scriptsEnum();
        while (enumeration.hasMoreElements()) {
            Script s = (Script) enumeration.nextElement();
            if (saveScript(s))
                flag = true;
        }

        if (flag)
            this.gccs_proxy.FinishStoreScripts();
    }

    public boolean saveAllWithQuestion() {
        boolean flag = false;
        // mode starts at 0, so the first changed or new script is always asked about, using the
        // five-button view.
        int mode = 0;

        Enumeration enumeration = Script.scriptsEnum();
        while (enumeration.hasMoreElements()) {
            Script s = (Script) enumeration.nextElement();
            if (s.isChanged() || s.isNew()) {
                // Once the dialog returns 5, no further questions are asked and every remaining
                // changed or new script is saved. 2 saves this script only, 1 sends
                // FinishStoreScripts and returns false so the caller stays open, and 6 stops
                // asking, leaving the rest unsaved. Any other value skips this script. Scripts
                // saved here are finished with FinishStoreScripts before true is returned.
                if (mode != 5)
                    mode = askConfirm("Script '" + s.getName() +
                                      "' has been changed. Save Changes ?",
                                      5);
                if (mode == 2 || mode == 5)
                    flag = saveScript(s) || flag;
                else if (mode == 1) {
                    this.gccs_proxy.FinishStoreScripts();
                    return false;
                } else if (mode == 6)
                    break;
            }
        }
        if (flag)
            this.gccs_proxy.FinishStoreScripts();
        return true;
    }

    public void saveAllWithQuestionLogoutNoCancel() {
        // Same loop as saveAllWithQuestion but with the four-button view. Only 2 and 5 save; other
        // answers skip that script, and the loop always runs to the end, so it never returns
        // early.
        boolean flag = false;
        int mode = 0;

        Enumeration enumeration = Script.scriptsEnum();
        while (enumeration.hasMoreElements()) {
            Script s = (Script) enumeration.nextElement();
            if (s.isChanged() || s.isNew()) {
                if (mode != 5)
                    mode = askConfirm("Script '" + s.getName() +
                                      "' has been changed. Save Changes ?",
                                      4);
                if (mode == 2 || mode == 5)
                    flag = saveScript(s) || flag;
            }
        }
        if (flag)
            this.gccs_proxy.FinishStoreScripts();
        return;
    }

    public void deleteScript() {
	if (currentScript != null) {
          // Values from the selected action's controls are flushed into the script before any
          // checks.
          currentScript.getEditPanel().getValuesFromControlsOnSelectedAction();
	  // A non-empty result lists what blocks deletion; it is shown split into lines at each
	  // newline and nothing is deleted.
	  String errStr = getSQLQueryManager().CheckForDeleteScriptId(currentScript.getID());
	  if (!errStr.equals("")) {
	    askMultiLineConfirm("This script cannot be deleted ! \n" + errStr, "\n", 1);
	    return;
  	  }
	  // Three-button confirmation; only a return of 2 goes on with the deletion.
	  if (askConfirm("Delete script " + currentScript.getName() + " ?", 3) == 2) {
	    String refered = "";
	    {
	      Enumeration enumeration = Script.scriptsEnum();
	      while (enumeration.hasMoreElements()) {
		Script s = (Script) enumeration.nextElement();

		if (s != currentScript) {
		   if (s.queryReferencesScript(currentScript.getID())) {
			refered += s.getName() + ", ";
		   }
		}
	      }
	    }
	    // refered collects names as "A, B, "; cutting the last two characters leaves "A, B" for
	    // the message.
	    int len = refered.length();
	    if (len > 0) {
              refered = refered.substring(0,len-2);
              Util.P("Cannot delete " + currentScript.getName() +
		     ": There are still references to that script in: " + refered);
              askConfirm("Cannot delete: Still references at " + refered, 1);
	    }
	    else {
	      // Runs only when no local script refers to this one. The server's list of references is
	      // then handled by continueDeleteScript.
	      gccs_proxy.GetScriptReferences(currentScript.getID());
	    }
          }
      }
    }

    /**
     * Handles the server's reference list. When it is empty, the script is removed on the server
     * and its query data dropped from the SQL manager. Otherwise each reference becomes a line,
     * for example {"X","Y"} gives "- X\n- Y\n".
     */
    public void continueDeleteScript(int script_id, String[] refs) {
      String refered = "";
      if (refs.length <= 0) {
	gccs_proxy.RemoveScript(script_id);
	getSQLQueryManager().RemoveRefScript(script_id);
	getSQLQueryManager().DeleteScriptQueries(script_id);
      } else {
	for (int i=0; i<refs.length; i++)
          refered += "- " + refs[i] + "\n";
	askMultiLineConfirm("Cannot delete " +
	  getScriptName(script_id) + " it's Still referenced at :" +
	  "\n" + refered, "\n", 1);
      }
    }

    /**
     * Server result of a removal. On success the script leaves the registry, its edit panel is
     * emptied, and the table row and script menu item at the same index are removed.
     */
    public void deleteScriptReply(int sid, boolean deleteOK) {
	if (deleteOK) {
	  Script s = Script.getScript(sid);
	  if (s != null) {
	      if (Act_AbstractAction.debug)
		  Util.P(" Del (" + s.getID() + ") " + s.getName());
	      Script.removeScript(sid);
	      s.getEditPanel().removeAll();
	      int sidx = getScriptIndexByID(sid);
	      if (sidx != -1) {
		scriptTable.removeRow(sidx);
		mmenubar.removeScript(sidx);
		// The selection moves to the last remaining row. With an empty table the index is -1,
		// which makes setListScriptAt drop the current script.
		if (sidx <= scriptTable.getRowCount()) {
		  sidx = scriptTable.getRowCount() - 1;
		  scriptTable.setSelectedRow(sidx);
		  setListScriptAt(sidx, false);
		}
	      }
	  }
        } else
          askConfirm("Cannot delete: There are still some services that use this script", 1);
    }

    /**
     * Prints an image of the current edit panel; does nothing when no script is current.
     */
    public void print() {
        if (currentScript != null) {
            Image im = currentScript.getEditPanel().getImage();
            printer.print(im);
        }
    }

    private Vector RotateVector(Vector vec) {
    	Vector tmp = new Vector();
	Object obj = new Object();
	while (!vec.isEmpty()) {
    	    obj = vec.lastElement();
	    tmp.addElement(obj);
	    vec.remove(obj);
	}
	return tmp;
    }

    /**
     * Sorts in place into ascending m_id by swapping whenever a later element is smaller, and
     * returns the same Vector. Example [3,1,2]: i=0 swaps 1 forward to give [1,3,2]; i=1 swaps 2
     * and 3 to give [1,2,3].
     */
    private Vector SortByMsgId(Vector vec) {
	Object obj = new Object();
	for (int i = 0; i < vec.size(); i++) {
	    for (int j = i + 1; j < vec.size(); j++) {
		if (((PreDefMessage_s)vec.elementAt(j)).m_id < ((PreDefMessage_s)vec.elementAt(i)).m_id) {
		    obj = vec.elementAt(j);
		    vec.setElementAt(vec.elementAt(i),j);
		    vec.setElementAt(obj,i);
		}
	    }
	}
    	return vec;
    }

    /**
     * Same in-place swap sort as SortByMsgId, keyed on conn_id of DBConnInfo_s elements.
     */
    private Vector SortByCnctId(Vector vec) {
	Object obj = new Object();
	for (int i = 0; i < vec.size(); i++) {
	    for(int j = i + 1; j < vec.size();j++) {
		if (((DBConnInfo_s)vec.elementAt(j)).conn_id < ((DBConnInfo_s)vec.elementAt(i)).conn_id) {
		    obj = vec.elementAt(j);
		    vec.setElementAt(vec.elementAt(i),j);
		    vec.setElementAt(obj,i);
		}
	    }
	}
    	return vec;
    }

    public void exitApp() {
        // The process ends only when saveAllWithQuestion returns true; choosing cancel keeps the
        // application open.
        if (saveAllWithQuestion()) {
            System.exit(0);
        }
    }

    public void reload() {
        if (currentScript != null) {
            // A script the SQL manager reports as linked can only be reloaded as part of a full
            // reload, after OK in a two-button dialog. An unlinked script has its query data
            // dropped and is read again from the server by itself.
            if (!getSQLQueryManager().CheckForDeleteScriptId(currentScript.getID()).equals("")) {
                if (askMultiLineConfirm("This script is connected to other scripts. \nReloading it will cause all the scripts \nto be reloaded", "\n", 2) == MultiLineConfirmWin.OK)
		    reloadScripts(GCCSDefs.ORDER_BY_NAME);
	    } else {
    	    	getSQLQueryManager().RemoveRefScript(currentScript.getID());
    	    	getSQLQueryManager().DeleteScriptQueries(currentScript.getID());
		gccs_proxy.ReadScript(currentScript.getID());
	    }
        }
    }
    /**
     * The edit commands here delegate to the current edit panel and do nothing when no script is
     * current.
     */
    public void cut() {
        if (currentScript != null)
            currentScript.getEditPanel().cut();
    }

    public void copy() {
        if (currentScript != null)
            currentScript.getEditPanel().copy();
    }

    public void paste() {
        if (currentScript != null)
            currentScript.getEditPanel().paste();
    }

    public void undo() {
        if (currentScript != null)
            currentScript.getEditPanel().undo();
    }

    public void redo() {
        if (currentScript != null)
            currentScript.getEditPanel().redo();
    }

    /**
     * Zoom commands go through the toolbar, which keeps its zoom box in step.
     */
    public void zoomIn() {
        mtoolbar.zoomIn();
    }

    public void zoomOut() {
        mtoolbar.zoomOut();
    }

    public void zoom100() {
        mtoolbar.zoom100();
    }

    /**
     * With directory sync off, drops the first three characters, such as the "C:\" of
     * "C:\a\b.wav", which gives "a\b.wav". Empty strings and paths starting with "%" pass
     * unchanged; other inputs need at least three characters.
     */
    public static String GetFileNoPrefix(String filePath) {
        if (useDirSync)
            return filePath;
        if (filePath.startsWith("%"))
            return filePath;
        if (filePath.compareTo("") == 0)
            return "";
        return filePath.substring(3); // remove C:\ or D:\...
    }

    /**
     * Inverse of GetFileNoPrefix: with MapDrive "Z", "a\b.wav" becomes "Z:\a\b.wav". Empty strings
     * and "%" paths pass unchanged.
     */
    public static String AddFilePrefix(String filePath) {
        if (useDirSync)
            return filePath;
        if (filePath.startsWith("%"))
            return filePath;
        if (filePath.compareTo("") != 0)
            return MapDrive + ":\\" + filePath;
        else
            return "";
    }

    /**
     * Each child of the document root is one line. Its end offset minus one drops the line's
     * newline, and subtracting start turns that end into the length getText expects. A trailing
     * "\r" is also cut. Lines are joined with the platform separator and no separator follows the
     * last, so "ab\ncd" gives "ab", separator, "cd". Errors return what was gathered so far.
     */
    public static String textAreaToString(JTextArea textArea) {
        String lineSeparator = System.getProperty("line.separator");
        StringBuffer Res = new StringBuffer();
        try {
            Document doc = textArea.getDocument();
            Element map = doc.getDefaultRootElement();
            int total = map.getElementCount();

            for (int i = 0; i < total; i++) {
                Element lineElement = map.getElement(i);
                int start = lineElement.getStartOffset();
                int end = lineElement.getEndOffset() - 1;

                end -= start;
                if (doc.getText(start, end).endsWith("\r"))
                    end--;
                Res.append(doc.getText(start, end));

                if (i < total - 1)
                    Res.append(lineSeparator);
            }
        } catch (Exception e) {}
        return Res.toString();
    }

    /**
     * With directory sync off, prefixes RootServerPath and a backslash: root "R:\root" and "a\b"
     * give "R:\root\a\b". Empty strings and "%" paths pass unchanged.
     */
    public static String addServerRootPath(String FilePath) {
        if (useDirSync)
            return FilePath;
        if (FilePath.compareTo("") == 0)
            return "";
        if (FilePath.startsWith("%"))
            return FilePath;
        return RootServerPath + "\\" + FilePath;
    }

    /**
     * Inverse of addServerRootPath: it cuts the root's length plus one for the backslash, so with
     * root "R:\root" (7 characters) it keeps everything from index 8. The input must begin with
     * the root and separator.
     */
    public static String RemoveServerRootPath(String FilePath) {
        if (useDirSync)
            return FilePath;
        if (FilePath.compareTo("") == 0)
            return "";
        if (FilePath.startsWith("%"))
            return FilePath;
        return FilePath.substring(RootServerPath.length() + 1);
    }

    public void showProperties() {
        setupDlg.setVisible(true);
        // Changes are sent only when the dialog reports OK.
        if (setupDlg.getMode() == SetupDlg.OK) {
            // The dialog's lists are diffed against the current ones by id. Entries missing from
            // the dialog are deleted, entries that differ are changed, and entries left in the
            // dialog's hash afterwards are new.
            IHash hash = setupDlg.getNewDbConnList();
            Vector news = new Vector();
            Vector changed = new Vector();
            Vector deleted = new Vector();

            Vector MsgNews = new Vector();
            Vector MsgChanged = new Vector();
            Vector MsgDeleted = new Vector();
            IHash Msghash = setupDlg.getNewPdMsgList();


            DBConnInfo_s inf, minf;
            PreDefMessage_s MsgInf, MsgMinf;
            Enumeration enumeration = FieldManager.getDBConnections().elements();
            while (enumeration.hasMoreElements()) {
                inf = (DBConnInfo_s) enumeration.nextElement();
                // Example: current ids {1,2} and dialog ids {2,3} with 2 edited give deleted [1],
                // changed [edited 2], news [3]. Removing each matched id from hash is what leaves
                // only the new ones.
                minf = (DBConnInfo_s) hash.get(inf.getID());
                if (minf == null) {
                    deleted.addElement(new Int(inf.getID()));
                    continue;
                }
                if (!minf.equals(inf))
                    changed.addElement(minf);
                hash.remove(inf.getID());
            }

            Enumeration enumeration1 = hash.elements();
            while (enumeration1.hasMoreElements())
                news.addElement(enumeration1.nextElement());

	    // New connections are sent in ascending conn_id order.
	    news = SortByCnctId(news);

            if (Act_AbstractAction.debug) {
                Util.P("DBconnDeleted = " + deleted);
                Util.P("DBconnChanged = " + changed);
                Util.P("DBconnNews = " + news);
            }

            Enumeration enumeration2 = FieldManager.getPreDefMessages().elements();
            while (enumeration2.hasMoreElements()) {
                MsgInf = (PreDefMessage_s) enumeration2.nextElement();
                // Same three-way diff as for connections, applied to the predefined messages.
                MsgMinf = (PreDefMessage_s) Msghash.get(MsgInf.getID());
		if (MsgMinf == null) {
                    MsgDeleted.addElement(new Int(MsgInf.getID()));
                    continue;
                }
                if (!MsgMinf.equals(MsgInf))
                    MsgChanged.addElement(MsgMinf);
                Msghash.remove(MsgInf.getID());
            }

	    Enumeration enumeration3 = Msghash.elements();
	    while (enumeration3.hasMoreElements())
		MsgNews.addElement(enumeration3.nextElement());

	    MsgNews = SortByMsgId(MsgNews);

            if (Act_AbstractAction.debug) {
                Util.P("MsgDeleted = " + MsgDeleted);
                Util.P("MsgChanged = " + MsgChanged);
                Util.P("MsgNews = " + MsgNews);
            }

            // Both updates are sent even when all three lists are empty.
            this.gccs_proxy.UpdateDBConnections(deleted, changed, news);
	    this.gccs_proxy.UpdatePreDefMessages(MsgDeleted,MsgChanged,MsgNews);
        }
    }

    public void zoom(int percentage) {
        if (currentScript != null)
            currentScript.getEditPanel().zoom(percentage);
    }

    public void setStatus(String str) {
        statusBar.setText(str);
    }

    //
    // interface IRMenusIF
    // ---------------------------------------------------------------------

    public ScriptIF getScript(int sid) {
        return Script.getScript(sid);
    }

    public String getScriptName(int sid) {
        Script s = Script.getScript(sid);
        if (s == null)
            return null;
        else
            return s.getName();
    }

    public ScriptIF getCurrentScript() {
        return currentScript;
    }

    public void addScript(int sid, ScriptIF script) {
        addScript(sid, script, false);
    }

    /**
     * Every script enters the registry, but only ids below VIRTUAL_OFFSET get a table row and
     * script menu item, in the same order, so row and menu indexes match. An empty comment becomes
     * "Comment for Script <id>". While the edit area is empty, the selected row's script is shown.
     */
    public void addScript(int sid, ScriptIF script,
                          boolean scrollToEnd) {
        Object[] newrow;

        Script.addScript(sid, script);
        if (sid < GCCSDefs.VIRTUAL_OFFSET) {
            newrow = new Object[1];
            newrow[0] = new IName_s(sid, script.getName());
            scriptTable.addRow(newrow);
            if (script.getComment().equals(""))
                script.setComment("Comment for Script " + sid);
            scriptTable.revalidate();
            if (scrollToEnd)
                scriptTable.scrollToEnd();
            mmenubar.addScript((IName_s) newrow[0]);
            if (this.editScrl.getViewport().getComponentCount() == 0)
                setListSelectedScript( false );
	}
    }

    /**
     * Marks the end of a batch of scripts from the server. With no current script, row 0 is shown;
     * otherwise the current script is marked unchanged. The list listener is attached here, so
     * selection changes are handled only after this runs.
     */
    public void finishSendScripts(int script_id) {
        if (currentScript == null)
            setListScriptAt(0, true);
        else {
            currentScript.setChanged(false);
            updateTitle();
        }
        Script.finishSendScripts(script_id);
        scriptTable.addListSelectionListener(this);
    }

    public void setListSelectedScript(boolean withScroll ) {
        setListScriptAt(scriptTable.getSelectedRow(), withScroll);
    }

    /**
     * Linear scan for an equal IName_s cell; returns -1 when none matches.
     */
    public int getScriptIndex(IName_s s) {
        IName_s cell;
        for (int i = 0; i < scriptTable.getRowCount(); i++) {
            cell = (IName_s) scriptTable.getValueAt(i, 0);
            if (cell.equals(s))
                return i;
        }
        return -1;
    }

    /**
     * Linear scan comparing each cell's num with the id; returns -1 when absent.
     */
    public int getScriptIndexByID(int s_id) {
        IName_s cell;
        for (int i = 0; i < scriptTable.getRowCount(); i++) {
            cell = (IName_s) scriptTable.getValueAt(i, 0);
            if (cell.num == s_id)
                return i;
        }
        return -1;
    }

    /**
     * An in-range row makes its script current. Any other index, such as -1, takes the current
     * script's panels out of the viewports and sets currentScript to null.
     */
    public void setListScriptAt(int r,  boolean withScroll) {
        if(scriptTable.getSelectedRow() != r)
            scriptTable.setSelectedRow(r);

	if (r >= 0 && r < scriptTable.getRowCount()) {
	  if (withScroll)
      		scriptTable.scrollTo(r);

            IName_s cell = (IName_s) scriptTable.getValueAt(r, 0);
	    if (cell != null) {
        	Script s = Script.getScript(cell.num);
		if (s != null) {
	    	  setNewCurrentScript(s);
		}
	    }
        }
        else if (currentScript != null) {
            editScrl.getViewport().remove(currentScript.getEditPanel());
	    propertiesScrl.getViewport().remove(currentScript.getEditPanel().getProPanel());
            currentScript = null;
            repaint();
            revalidate();
        }
    }

    public void setNewCurrentScript(Script s) {
	// Selecting the same script again does nothing. Otherwise the old panels leave the viewports
	// before the new script's panels are added.
	if (currentScript == s) return;
        if (currentScript != null) {
            editScrl.getViewport().remove(currentScript.getEditPanel());
	    propertiesScrl.getViewport().remove(currentScript.getEditPanel().getProPanel());
	}
        currentScript = s;
        currentScript.getEditPanel().getProPanel().removeAll();
        editScrl.getViewport().add(currentScript.getEditPanel());
	propertiesScrl.getViewport().add(currentScript.getEditPanel().getProPanel());

        // The properties panel is filled only while the script's main action is selected.
        // New-style panels first get the action's values pushed into their controls.
        Act_MainAction tmpAct = currentScript.getEditPanel().currentIR;
        if (tmpAct != null && tmpAct.isSelected()) {
            currentScript.getEditPanel().setFirstActSelected(true);
	    this.setPropertiesTitle("Properties for " + tmpAct.getActionTypeName());
	    if (tmpAct.isNewPanel) {
		JPanel tmpPP = tmpAct.getProPanelNew();
		tmpAct.setValuesToControls();
		currentScript.getEditPanel().getProPanel().add(BorderLayout.CENTER, tmpPP);
		tmpPP.repaint();
	    }
	    else {
		currentScript.getEditPanel().getProPanel().add(BorderLayout.CENTER, tmpAct.getProPanel());
		tmpAct.getProPanel().repaint();
	    }
	} else {
	    this.setPropertiesTitle("");
	}

        setCommentSource(s);
        mtoolbar.setZoomBoxValue(currentScript.getEditPanel().getZoom());
        updateTitle();
        revalidate();
        // The default script cannot be deleted, so both delete controls are disabled for it.
        mmenubar.deleteItem.setEnabled(!currentScript.IsDefaultScript());
        mtoolbar.deleteB.setEnabled(!currentScript.IsDefaultScript());
    }

    // ---------------------------------------------------------------------
    // End of interface IRMenusIF

    public static SQLQueryManager getSQLQueryManager() {
       // Null until initContinue has run.
       return sql_q_mgr;
    }

    public boolean isDirSyncUsed() {
	return useDirSync;
    }

    public void SetFoldersData(InputBswEvent event) {
	// The event's first int chooses the dialog that reads the rest. If reading fails, return_to
	// stays -1 and the event is ignored.
	int return_to = -1;
  	try {
    	    return_to = event.readInt();
	} catch (Exception e) {
	    Util.PEx("SetFoldersData ERROR: " + e);
  	    e.printStackTrace(System.out);
	}

	switch(return_to) {
    	    case GCCSDefs.RETURN_TO_FILE_DIALOG:
	    	brwsFileDialog.FillMySons(event);
	    	break;
    	    case GCCSDefs.RETURN_TO_FOLDER_DIALOG:
	    	brwsFolderDialog.FillMySons(event);
	    	break;
    	    default:
	    	break;
  	}
    }

    public void SetFolderData(InputBswEvent event) {
	// Only the file dialog handles single-folder data; any other target is ignored.
	int return_to = -1;
  	try {
    	    return_to = event.readInt();
	} catch (Exception e) {
	    Util.PEx("SetFolderData ERROR: " + e);
  	    e.printStackTrace(System.out);
	}
	switch(return_to) {
    	  	    case GCCSDefs.RETURN_TO_FILE_DIALOG:
		    	brwsFileDialog.RefreshFileList(event);
		    	break;
		    default:
		    	break;
  	}
    }

    public String getComment() {
        return commentArea.getText();
    }

    /**
     * Replaces the comment text with the new source's comment; later key releases write back to
     * this source.
     */
    public void setCommentSource(CommentIF csrc) {
        commentSrc = csrc;
        commentArea.setText(csrc.getComment());
    }

    public JTable getScriptsTable() {
        return scriptTable.getTable();
    }

    public GCCSProxy getGccsProxy() {
        return gccs_proxy;
    }

    /**
     * Unsaved scripts get " *" after their name in the frame title, and the save button and menu
     * item are enabled only in that state. The title is set only when a frame exists.
     */
    public void updateTitle() {
        if (currentScript == null)
	    return;
        if (currentScript.isNew() || currentScript.isChanged()) {
            if (programFrame != null)
                programFrame.setTitle("Graphical Call Control Script Administration - [" + this.currentScript.getName() + " *]");
            this.mtoolbar.saveB.setEnabled(true);
            mmenubar.saveItem.setEnabled(true);
        } else {
            if (programFrame != null)
                programFrame.setTitle("Graphical Call Control Script Administration - [" + this.currentScript.getName() + "]");
            this.mtoolbar.saveB.setEnabled(false);
            mmenubar.saveItem.setEnabled(false);
        }
    }

    public Frame getProgramFrame() {
	return programFrame;
    }

    public void setPropertiesTitle(String title) {
	propFL.setTitle(title);
    }

    public void ExecuteSelectTest(String sql, int con_id) {
	gccs_proxy.ExecuteSelectTest(sql, con_id);
    }

    public void showSQLWin() {
	SQLResultWin.getWin().setVisible(true);
    }

    public void reloadScripts(int orderBy) {
        // The user is asked about unsaved scripts first; Cancel leaves everything as it was.
        // Otherwise all local state is cleared before the server reload is requested.
        if (!this.saveAllWithQuestion())
            return;
        currentScript = null;
        Script.clearScripts();
        scriptTable.clear();
	    scriptTable.revalidate();
        this.mmenubar.scriptMenu.removeAll();
        this.editScrl.getViewport().removeAll();
        // The SQL manager is reset before the server reload so it holds no data from the cleared
        // scripts.
        getSQLQueryManager().Init();
        gccs_proxy.ReloadScripts(orderBy);
        menuTabbedPane.setSelectedComponent(this.scriptTable);
    }

    /**
     * Clears the CPF data of every SQL execute action in every registered script; other action
     * types are left as they are.
     */
    public void ClrAllDataBfrReload(){
	Enumeration enumeration = Script.scriptsEnum();
	while (enumeration.hasMoreElements()) {
    	    Script s = (Script) enumeration.nextElement();
    	    for (int i = 0; i < s.size(); i++) {
    		byte ActType = ((Act_AbstractAction)s.elementAt(i)).getType();
    		switch (ActType) {
    	    	    case ActionTypes.SQL_EXECUTE_T:
    	    	    	((Act_SQLExecute)s.elementAt(i)).getModel().clearAllCPF();
    			break;
    	    	    default:
    			break;
    		}
    	    }
	}
    }

    public void valueChanged(ListSelectionEvent e) {
        // Acts only while the selection is still adjusting.
        if (e.getValueIsAdjusting() && e.getSource() == scriptTable) {
            if (currentScript != null) {
                // Restore the previous selection once while the SQL execute panel is unchecked
                if ((currentScript.getEditPanel().currentIR instanceof Act_SQLExecute) &&
                        (((ProPanel_SQLExecute) currentScript.getEditPanel().currentIR.getProPanelNew()).last_check_flag == false)) {
                    ((ProPanel_SQLExecute) currentScript.getEditPanel().currentIR.getProPanelNew()).last_check_flag = true;
                    scriptTable.setSelectedRow(last_script_table_selected_row);
                    return;
                }
              // The new row is remembered for the next rejection, and the old script's panel
              // values are flushed before the switch.
              last_script_table_selected_row = scriptTable.getSelectedRow();

              currentScript.getEditPanel().getValuesFromControlsOnSelectedAction();
              currentScript.getEditPanel().setFirstActSelected(false);
            }

            this.setListSelectedScript(false);
        }
    }

    public void actionPerformed(ActionEvent e) {
        // Palette items whose event source is a TypeID_s add a component of that type to the
        // current edit panel; nothing happens without a current script.
        if (e.getSource() instanceof TypeID_s && currentScript != null)
	    currentScript.getEditPanel().addComponentRandomaly((TypeID_s)e.getSource());
    }

    public void mousePressed(MouseEvent e) {
      // The modifiers must equal BUTTON3_MASK exactly, so a right press with any other modifier
      // held opens no popup.
      if (((e.getComponent()).getParent() instanceof Act_AbstractAction) && (e.getModifiers() == MouseEvent.BUTTON3_MASK)) {
	  popupComp.show(e.getComponent(), e.getPoint().x, e.getPoint().y);
      }
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void editingCanceled(ChangeEvent e) {
    }

    /**
     * After an in-place rename, the script takes the new name and is marked changed. The script
     * menu item at the same index is renamed, which relies on the rows and menu items matching,
     * and the SQL manager is told of the new name.
     */
    public void editingStopped(ChangeEvent e) {
        if (e.getSource() == scriptTable) {
            int r = scriptTable.getSelectedRow();
            if (r != -1) {
                IName_s cell = (IName_s) scriptTable.getValueAt(r, 0);
                ScriptIF s = getScript(cell.num);
		s.setName(cell.name);
                s.setChanged(true);
                mmenubar.scriptMenu.getItem(r).setText(cell.name);
		getSQLQueryManager().ScriptNameChanged(s.getID(), s.getName());
            }
        }
    }

    //------------------  Final Auxilary Stuf ----------------
    public static JButton createFlatButton(ImageIcon ic) {
        JButton button = new FlatButton(ic);
        button.setPreferredSize(new Dimension(22, 22));

        return button;
    }

    public static JButton createRegButton(ImageIcon ic) {
        JButton button = new JButton(ic);
        button.setPreferredSize(new Dimension(22, 22));

        return button;
    }

    /**
     * numOfButtons selects the dialog's button view; the dialog's return code comes back
     * unchanged. Callers in this class treat 2 as yes.
     */
    public static int askConfirm(String text, int numOfButtons) {
    	confirmWin.setButtonsView(numOfButtons);
        return confirmWin.show(text);
    }

    /**
     * The text is shown split into lines at each occurrence of token.
     */
    public static int askMultiLineConfirm(String text, String token, int numOfButtons) {
	multiLineConfirmWin.setButtonsView(numOfButtons);
	return multiLineConfirmWin.show(text, token);
    }

    /**
     * Standard delete question shown with the two-button view.
     */
    public static int askConfirm() {
        return askConfirm("Do you realy want to delete ?", 2);
    }

    //---------------------------------------------------------

    public static void main(String[] args) {
        Util.P("Hello CCS...");
        useNet = false;

        UProperties iniData = new UProperties();

        try {
            iniData.load("BraleTor.ini");
            Util.P("BraleTor.ini has been loaded");
            GCCS_FAC = iniData.getIntProperty("GCCS_FAC", GCCS_FAC);
            GCCS_SID = iniData.getIntProperty("GCCS_SID", GCCS_SID);
            IR_TNAME = iniData.getProperty("IR_TNAME", IR_TNAME);
            IR_QNAME = iniData.getProperty("IR_QNAME", IR_QNAME);
            EpicServerName = iniData.getProperty("EpicServerName", EpicServerName);
            EpicServerPort = iniData.getIntProperty("EpicServerPort", EpicServerPort);
            useNet = iniData.getBooleanProperty("useNet", useNet);
            debug = iniData.getBooleanProperty("debug", debug);
            useDirSync = true;
	    iniData.clear();

            iniData.load("../wecc.ini");
            MapDrive = iniData.getProperty("ServerMapDrive");
            Util.P("in wecc.ini ServerMapDrive = " + MapDrive);
	    iniData.clear();

            iniData.load(MapDrive + ":\\" + "wecc.ini");
            RootServerPath = iniData.getProperty("Path");
        } catch (Exception e) {
            Util.P(e);
            iniData = null;
        }
        Util.P("GCCS_FAC=" + GCCS_FAC);
        Util.P("GCCS_SID=" + GCCS_SID);
        Util.P("EpicServerName=" + EpicServerName);
        Util.P("EpicServerPort=" + EpicServerPort);
        Util.P("useNet=" + useNet);
        Util.P("debug=" + debug);
        Util.P("IR_TNAME=" + IR_TNAME);
        Util.P("IR_QNAME=" + IR_QNAME);
        Act_AbstractAction.debug = debug;

        // The frame exists before the IR is built, so the constructor's dialogs have an owner. The
        // window listener gets this IR instance.
        programFrame = new IRFrame();
        try {
            IR BraleTor1 = new IR(programFrame, EpicServerName, EpicServerPort);
            if (BraleTor1 != null) {
                ((JFrame) programFrame).getContentPane().add(BraleTor1);
                programFrame.setVisible(true);
                programFrame.setIconImage( IRImages.irIconImage );

		programFrame.addWindowListener(new MyIRWinAdapter(BraleTor1));

                if (debug)
                    GenConnection.debug = true;
            }
        } catch (Exception e) {
            Util.P("\n!!! IR ERROR !!!");
            e.printStackTrace(System.out);
        }
    }

}
