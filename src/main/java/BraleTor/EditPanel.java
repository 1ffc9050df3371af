/*
 * Hosts a Swing canvas with absolute positioning, where the actions of one script are placed,
 * wired by arcs and turned into executable sequences. Each Arc is stored in allArcs under the id
 * of its source out point, so one out point feeds at most one target. Connecting an arc also
 * records the source on the target through setPrevious. Mouse, key and drop listeners drive
 * selection, moving, rubber-band selection, Control-drag shadows that become real copies on a
 * Control release, and cut/copy/paste through the shadow sets and the static copy sets.
 * buildSequences first gives a vsID to each action that begins a sequence, then walks from each
 * numbered action until it meets another numbered one, which is represented by a new Act_Branch.
 */
package BraleTor;

import BraleTor.ActionProPanel.ProPanel_SQLExecute;
import BraleTor.action.Act_AbstractAction;
import BraleTor.action.Act_Branch;
import BraleTor.action.Act_ChangeCP;
import BraleTor.action.Act_GetNextRecord;
import BraleTor.action.Act_MainAction;
import BraleTor.action.Act_SQLExecute;
import BraleTor.action.ActionTypes;
import BraleTor.action.Arc;
import BraleTor.action.BranchableAction;
import BraleTor.action.CPBranchableAction;
import BraleTor.action.Eid;
import BraleTor.action.IRMenusIF;
import BraleTor.action.OutIRCP_s;
import BraleTor.action.ScriptIF;

import JavaUtils.struct.TypeID_s;
import JavaUtils.util.IHash;
import JavaUtils.util.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;

public class EditPanel extends JPanel implements ActionTypes {
  /**
   * Upper bounds used by the drag methods: a dragged action's top-left is held to at most
   * MAX_PANEL_W - MIN_HOR_GAP - width, so an action 80 wide stops at x = 2048 - 15 - 80 = 1953.
   */
  final int MAX_PANEL_W = 2048;
  final int MAX_PANEL_H = 1536;
  /**
   * Margins kept beyond the right-most and lowest action when prefSize is computed, and reserved
   * inside the drag limits above.
   */
  final int MIN_HOR_GAP = 15, MIN_VER_GAP = 25;
  /**
   * Step in pixels by which moveView and the drag methods scroll the view, and shift the dragged
   * actions, each time a drag event finds the mouse past the visible area.
   */
  int PIXELS_MOTION = 6;
  int TH_PIXELS_MOTION = 6;
  int TH_SLEEP_INTERVAL = 150;
  private DropTarget dropTarget;
  private DropTargetListener dtListener;
  /**
   * A drop is rejected in DTListener.drop when its source actions share no bit with this
   * copy-or-move mask.
   */
  private int acceptableActions = DnDConstants.ACTION_COPY_OR_MOVE;
  Act_MainAction theSourceDragable;

  public Act_MainAction startmc; // the start action , executed first
  /**
   * Position of the highlighted out point relative to sourceIR's top-left. paintSoruceStar adds
   * sourceIR's location to draw the red star there, and a non-null value on release marks a drag
   * that began at an out point.
   */
  Point src2paint = null;
  /**
   * Panel coordinates of the out point a connection drag began at. While it is set, paintLine
   * draws a gray line from it to the mouse, and ACTMouseAdapter.mouseDragged looks for a target
   * instead of moving actions.
   */
  Point lightedPoint = null;
  /**
   * Action under the latest press, click or move on an action; it is set to null on release and
   * after a Shift-press delete.
   */
  Act_MainAction sourceIR = null;
  /**
   * Action whose properties panel sits in proPanel. Its control values are read back before
   * another action takes its place, so edits are not lost when the selection moves.
   */
  Act_MainAction currentIR = null;
  /**
   * Action under the mouse during a connection drag. It is highlighted through its own setSelected
   * without entering selectedComps, and the release connects to it only if its inCP is non-null.
   */
  Act_MainAction targetIR = null;
  OutIRCP_s sourceCP = null; // source component and it's out points, used for manual drawing
  Arc srcArc = null;

  /**
   * Mouse position in panel coordinates. The scrolling methods shift it by the same step as the
   * view. ACTMouseAdapter.mouseReleased sets it to null, which paintLine checks for.
   */
  Point currMouseLocation = new Point(0, 0);
  /**
   * Mouse position at the last press; group drags place each action at its reference coordinates
   * plus currMouseLocation minus this point.
   */
  Point pressedMouseLocation = new Point(0, 0);
  Point startRectPoint, endRectPoint; // not null for controlled selection

  /**
   * Returned by getPreferredSize and changed in place; each change is followed by revalidate so an
   * enclosing scroll pane picks up the new extent.
   */
  Dimension prefSize = new Dimension(1, 1); 

  ACTMouseAdapter actAdapter = new ACTMouseAdapter(this);
  EditPanelMouseAdapter editPanelAdapter = new EditPanelMouseAdapter(this);
  EditPanelKeyAdapter keyadapter = new EditPanelKeyAdapter(this);
  
  /**
   * True once shadow clones have been put on the panel during a Control-drag; the release either
   * turns them into real actions or takes them off.
   */
  boolean shadowAdded = false;

  /**
   * Modifiers of the last press. A drag that began with Control held doesn't move the selection,
   * even if Control is let go.
   */
  int mousePressModifier = 0;
  /**
   * Current zoom in percent. New actions are zoomed to it in addComp, and recognizeVirtualScripts
   * divides positions by it.
   */
  int zoomPercent = 100;

  /**
   * Stays false until the first press on an action, so that press doesn't read controls back from
   * an action that was never shown.
   */
  public boolean firstActSelected = false;

  /**
   * Container for the properties panel of currentIR, placed in its CENTER; deleting any action
   * empties it.
   */
  JPanel proPanel;
  IRMenusIF menusIF;
  ScriptIF scriptIF;

  // sets to manage components and arcs ...
  HashSet selectedComps = new HashSet();
  /**
   * Clones made for a Control-drag, keyed by clone id.
   */
  IHash shadowComps = new IHash();
  /**
   * Static, so the clones from a copy in one EditPanel can be pasted into any other instance;
   * keyed by clone id.
   */
  static IHash copyComps = new IHash();

  // arc set ...
  IHash allArcs = new IHash(); // <arc> ;
  HashSet selectedArcs = new HashSet();
  /**
   * Arcs between shadow clones. They are painted with the real arcs but are not in allArcs until
   * made real.
   */
  HashSet shadowArcs = new HashSet();
  /**
   * Static like copyComps; holds the arcs between copied clones for paste.
   */
  static HashSet copyArcs = new HashSet();

  /**
   * Shared popup for actions and arcs. Its delete item acts on the current selection, not on the
   * clicked item.
   */
  public JPopupMenu popupComp;

  //  ==== CONSTRUCTORS =================================================================
  public EditPanel(IRMenusIF menusIF, ScriptIF scriptIF) {
    // The start action is created and placed before the listeners are attached, and its reference
    // coordinates are handed to scriptIF.
    this.menusIF = menusIF;
    this.scriptIF = scriptIF;

    popupComp = new JPopupMenu();
    JMenuItem menuDelete = new JMenuItem("delete");
    menuDelete.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        removeSelected();
      }
    });
    JMenuItem menuHelp = new JMenuItem("help");
    menuHelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        showOnlineHelpOfSelectedComp();
      }
    });
    popupComp.add(menuDelete);
    popupComp.addSeparator();
    popupComp.add(menuHelp);

    // With no layout manager, every action keeps the bounds set in addComp, and the panel's size
    // comes from prefSize.
    setLayout(null);
    proPanel = new JPanel() {
      public Color getBackground() {
        return Color.lightGray;
      }

    };

    // set up a drop listener
    dtListener = new DTListener();
    dropTarget = new DropTarget(this, acceptableActions, dtListener, true);

    // The start action goes at (10,10). deleteComp refuses it, cloning skips it, and its out point
    // 0 leads to the script's first action.
    startmc = Act_MainAction.createAction(START_T, V_REGULAR, menusIF, scriptIF);
    addComp(startmc, new Point(10, 10), false);
    scriptIF.setStartRefCoords(startmc.getRefCoordsPoint());
    addKeyListener(keyadapter);

    addMouseListener(editPanelAdapter);
    addMouseMotionListener(editPanelAdapter);

    proPanel.setLayout(new BorderLayout());
  }
 
  public void initScreen(){
    Component[] comps = this.getComponents();
    for(int i = 0; i < comps.length; i++){
        // Every child is an Act_MainAction because addComp is the only place that adds children to
        // this panel; this cast, like those in the other loops, relies on that.
        Act_MainAction ic = (Act_MainAction)comps[i] ;
        // Passing false leaves selectedComps untouched. The start action stays on the panel, since
        // deleteComp refuses START_T.
        deleteComp(ic ,false) ;
    }
    lightedPoint = null;
    src2paint = null;
    sourceIR = null;
    repaint();
  }
  public int getActionCount(){
    return getComponentCount();
  }

  /**
   * Needs a JViewport parent; it paints the whole view size, not only the visible part, into an
   * offscreen image.
   */
  public Image getImage(){
    JViewport vp = (JViewport) getParent();
    Dimension viewSize = vp.getViewSize();
    Image im = createImage(viewSize.width, viewSize.height);
    Graphics gr = im.getGraphics();
    paint(gr);
    gr.dispose();
    return im;
  }

  /**
   * Only Act_Branch actions are asked; the first one that reports script_id ends the search with
   * true.
   */
  public boolean queryReferencesScript(int script_id) {
      Component[] comps = this.getComponents();
      for(int i = 0; i < comps.length; i++) { 
          if (comps[i] instanceof Act_Branch) {
              Act_Branch branch_act = (Act_Branch) comps[i];
              if (branch_act.queryReferencesScript(script_id))
                  return true;
          }
      }
      return false;
  }

  /**
   * Numbering must come first, because buildAllScriptSequences starts a sequence only at actions
   * whose vsID isn't -1.
   */
  public Hashtable buildSequences() {
    // ---- set the virtual scripts -----------------------------
    recognizeVirtualScripts();
    return buildAllScriptSequences();
  }
  
  /**
   * Gives a vsID to each action that begins a sequence and leaves the rest at -1. The action
   * behind the start action's out point 0 gets the script's own id. Other actions get offset plus
   * a running count when they have several predecessors, follow a CPBranchable action through a
   * non-last out point, follow a BranchableAction, or follow a ChangeCP as described below. Each
   * position is also stored, scaled to 100% zoom, as reference coordinates. With no action after
   * the start, nothing changes.
   */
  private void recognizeVirtualScripts() {
    Act_MainAction first_mc = getNextActionAt(startmc, 0);
    if(first_mc == null){ // the script has no actions
          return;
    }
    // Numbers run offset+1, offset+2 and so on in component order; with script id 4 the first
    // numbered action gets 4*GCCSDefs.VIRTUAL_OFFSET+1.
    int vid = 1, offset = scriptIF.getID()*GCCSDefs.VIRTUAL_OFFSET;
    Component[] comps = this.getComponents();
    // Type ids of actions numbered through the ChangeCP rule. When the loop later reaches such an
    // action, it skips the reset and numbering block, so the action keeps its number.
    HashSet cpt = new HashSet();
    // the first action carries the script's own id ...
    first_mc.vsID = scriptIF.getID();
    first_mc.firstAct = true;
    Act_MainAction ic = null;
    for (int i = 0; i < comps.length; i++) {
        ic = (Act_MainAction) comps[i];
        // Positions are divided back to 100% zoom: x = 300 at zoom 150 gives 300*100/150 = 200.
        ic.setRefCoords(Math.round(ic.getX() * 100f / zoomPercent), Math.round(ic.getY() * 100f / zoomPercent));
        if (!cpt.contains(ic.getTypeID())) {
           if (ic != first_mc) {
               ic.vsID = -1; // makes sure for useless actions...
               ic.firstAct = false;
           }
  
           // --- mark all first actions for real script...
           if (ic != first_mc) {
                // Act_Branch actions keep -1 and skip the rest of this pass.
                if(ic instanceof Act_Branch)
                    continue;
                
                // Any non-branch action with more than one predecessor gets a new number, since it
                // can be entered from several places.
                if (ic.getPreviousCount() > 1) {
                   if (!(ic instanceof Act_Branch)) {
                        // --- for multiple in point cases ...
                        // --- action has more than one previous but not branch ...
                        boolean flag = false;
                        // For a ChangeCP the scan is skipped, but the action is still numbered
                        // below.
                        if (!(ic instanceof Act_ChangeCP)) {
                            Enumeration keys = ic.getPrevious().keys();
                            Enumeration enumeration = ic.getPrevious().elements();
                            while (enumeration.hasMoreElements() && !flag) {
                                OutIRCP_s outCP = (OutIRCP_s) keys.nextElement();
                                Act_MainAction prev_mc = (Act_MainAction) enumeration.nextElement();
                                if (!(prev_mc instanceof CPBranchableAction)) {
                                    // Marks a predecessor that is not CPBranchable yet feeds ic
                                    // from an out point other than its last.
                                    if (outCP.getIndex() != prev_mc.getOutPointsCount() - 1) {
                                        flag = true;
                                    }
                                }
                            }
                        }
                        if (flag && ic != first_mc) {
                            ic.vsID = offset + vid;
                            vid++;
                        }
                        ic.vsID = offset + vid;
                        vid++;
                   }
                } else if (ic.getPreviousCount() == 1) {
                   // --- one in point ...
                   Enumeration keys = ic.getPrevious().keys(), previous = ic.getPrevious().elements();
                   // getPrevious maps each source out point to its source action; with a single
                   // entry, the one key and the one element belong together.
                   OutIRCP_s outCP = (OutIRCP_s) keys.nextElement();
                   Act_MainAction prev_mc = (Act_MainAction) previous.nextElement();
                   // Example: a CPBranchable predecessor with 3 out points starts a new sequence
                   // at ic through index 0 or 1. Through index 2, its last, ic just continues the
                   // predecessor's sequence, because buildSequence follows the last out point.
                   if (prev_mc instanceof CPBranchableAction && !(ic instanceof Act_Branch) && !(ic instanceof Act_ChangeCP)
                           && outCP.getIndex() != prev_mc.getOutPointsCount() - 1) {
                       // --- the previous mc is CP branchable, the current mc is not a branch
                       // --- and the out_cp_idx is not the last one...
                       if (ic != first_mc) {
                           ic.vsID = offset + vid;
                           vid++;
                       }
                   } else if (prev_mc instanceof BranchableAction && !(ic instanceof Act_Branch)) {
                       // --- the previous mc branchable and the current mc is not a branch...
                       if (ic != first_mc) {
                           // buildSequence stops after a BranchableAction, so whatever hangs off
                           // any of its out points has to begin its own sequence.
                           ic.vsID = offset + vid;
                           vid++;
                       }
                    }
                }
            }
            // An action right after a ChangeCP is first reset to -1. It is then numbered only if
            // the ChangeCP's predecessor test below finds a CP-branchable source feeding it from a
            // branch leg, not the last, continuing out point, and only if no earlier pass has
            // numbered it.
            if (ic instanceof Act_ChangeCP) {
                // Only out point 0 of the ChangeCP is followed.
                Act_MainAction next_mc = getNextActionAt(ic, 0);
                if (next_mc != null) {
                    if (next_mc != first_mc) {
                        next_mc.vsID = -1;
                        next_mc.firstAct = false;
                    } 
                    
                    if (!(next_mc instanceof Act_Branch)) {
                        // --- the next mc of the ChangeCP is not a branch...
                        Enumeration keys = ic.getPrevious().keys(), previous = ic.getPrevious().elements();
                        boolean flag = false;
                        while (previous.hasMoreElements() && !flag) {
                            OutIRCP_s outCP = (OutIRCP_s) keys.nextElement();
                            Act_MainAction prev_mc = (Act_MainAction) previous.nextElement();
                            if (prev_mc instanceof CPBranchableAction) {
                                if (outCP.getIndex() != prev_mc.getOutPointsCount() - 1) {
                                    flag = true;
                                }
                            }
                        }
                        // The -1 test keeps a number that next_mc was already given earlier in the
                        // loop.
                        if (flag && next_mc.vsID == -1) {
                            if (next_mc != first_mc) {
                                next_mc.vsID = offset + vid;
                                vid++;
                            }
                            // Recording the type id stops the main loop from resetting next_mc to
                            // -1 when it reaches it later in component order.
                            cpt.add(next_mc.getTypeID());
                        }
                        
                    }
                }
            }
        }
    }
  }
  
  /**
   * Returns a table from Eid(vsID) to the Vector that buildSequence produces for each numbered
   * action.
   */
  private Hashtable buildAllScriptSequences() {
      Hashtable seqeuences = new IHash();
      // ---- build all sequences -----------------------------------
      Component[] comps = this.getComponents();
      // --- synchonize the screen data with action data ...
      for(int i = 0; i < comps.length; i++) {
          // All controls are read back before any sequence is built, so buildSequence's walk sees
          // current values; actions with isNewPanel set are not read here.
          Act_MainAction mc = (Act_MainAction) comps[i];
          if(!mc.isNewPanel){
            mc.getValuesFromControls();
          }
      }
      for(int i = 0; i < comps.length; i++) {
          Act_MainAction mc = (Act_MainAction) comps[i];
          // Unnumbered actions appear only inside the sequence of the numbered action that reaches
          // them.
          if(mc.vsID != -1) {
              Vector v = buildSequence(mc);
              seqeuences.put(new Eid(mc.vsID), v);
          }
      }
      return seqeuences;
  }
  
  /**
   * Walks from a numbered action along continuation out points, adding each action to the Vector.
   * Reaching another numbered action ends the walk with a new Act_Branch carrying its vsID in
   * place of that action: A (vsID 7) -> B -> C (vsID 8) gives [A, B, Act_Branch(8)]. A
   * CPBranchable action links its other legs and goes on through its last out point. A
   * BranchableAction links all its legs and ends the walk, as does an action with no out points,
   * or with several out points but neither type.
   */
  private Vector buildSequence(Act_MainAction mc) {
      Vector seq = new Vector();
      Act_MainAction branch_mc;
      Act_Branch newbranch;
      int cont = 0, new_br_id, n_out, i;
      while(true) {
          cont++;
          if(mc == null) {
            break;
          }
          
          // cont > 1 spares the starting action, whose own vsID is set.
          if (cont > 1 && mc.vsID > 0) {
            newbranch = new Act_Branch(V_REGULAR, menusIF, scriptIF, mc.getRefCoordsPoint(), mc.vsID);
            seq.add(newbranch);
            break;
          }
          
          seq.add(mc);
          n_out = mc.getOutPointsCount();
          if (n_out == 0) { 
              break;
          }
          if (mc instanceof CPBranchableAction) { 
              // --- for some combined actions it must be updated the action data from controls...
                for (i = 0; i < n_out - 1; i++) {
                    branch_mc = getNextActionAt(mc, i);
                    if (branch_mc != null) {
                        if (!branch_mc.isNewPanel) {
                            branch_mc.getValuesFromControls();
                        }
                        if (branch_mc instanceof Act_ChangeCP) {
                            if (branch_mc.vsID == -1) { // if the ChangeCP is invalid
                                // An unnumbered ChangeCP is looked through to the action on its
                                // out point 0. If there is none, or it is an Act_Branch, this leg
                                // is skipped without clearing its branch data.
                                branch_mc = getNextActionAt(branch_mc, 0); // consider the next action instead ...
                                if (branch_mc != null) {
                                    if (!branch_mc.isNewPanel) {
                                        branch_mc.getValuesFromControls();
                                    }
                                }
                                if (branch_mc == null || branch_mc instanceof Act_Branch) { // the ChangeCP is the last one or leads to a branch ...
                                    continue;
                                }
                            }

                        }
                        // The leg's target is named by its vsID or, for an unnumbered Act_Branch,
                        // by getScriptBranchID; a target still at -1 gets no link.
                        new_br_id = branch_mc.vsID;
                        if ((new_br_id == -1) && (branch_mc instanceof Act_Branch)) {
                            new_br_id = ((Act_Branch) branch_mc).getScriptBranchID();
                        }
                        if (new_br_id != -1) {
                            newbranch = new Act_Branch(V_REGULAR, menusIF, scriptIF, branch_mc.getRefCoordsPoint(), new_br_id);
                            newbranch.setPrevious(mc.outCPs[i], mc);
                        }
                    } else {
                        ((CPBranchableAction) mc).clearBranchDataAt(i);
                    }
                }
                mc = getNextActionAt(mc, n_out - 1); // last allowed CP ...
                if (mc == null) {
                    break;
                }
            } else if (mc instanceof BranchableAction) {
                for (i = 0; i < n_out; i++) {
                    branch_mc = getNextActionAt(mc, i);
                    if (branch_mc != null) {
                        if(!branch_mc.isNewPanel){
                            branch_mc.getValuesFromControls();
                        }
                        new_br_id = branch_mc.vsID;
                        if ((new_br_id == -1) && (branch_mc instanceof Act_Branch)) {
                            new_br_id = ((Act_Branch) branch_mc).getScriptBranchID();
                        }
                        if (new_br_id != -1) {
                            newbranch = new Act_Branch(V_REGULAR, menusIF, scriptIF, branch_mc.getRefCoordsPoint(), new_br_id);
                            newbranch.setPrevious(mc.outCPs[i], mc);
                        }
                    } else { // --- delete the existings branchs for the mc  if not new...
                        // The script branch of an unconnected leg is cleared only for actions
                        // without isNewPanel.
                        if(!(mc.isNewPanel)){
                            ((BranchableAction) mc).clearScriptBranch(i);
                        }
                    }
                }
                // A BranchableAction ends the sequence; the non-branch targets of its legs were
                // given their own numbers in recognizeVirtualScripts.
                break;
            } else if (n_out == 1) {
                mc = getNextActionAt(mc, 0);
            } else {
                break;
            }
            // Stops after 100 passes, so a chain that loops back without meeting a numbered action
            // can't be walked forever.
            if(cont > 100) {
                if(Act_AbstractAction.debug){
                    Util.P("stop building: too many actions: " + String.valueOf(cont));
                }
                break ;
            }
        }
    return seq;
  }

  public Point getStartActionLocation() {
    return startmc.getLocation();
  }

  public void setStartActionLocation(int nx, int ny) {
    startmc.setLocation(nx, ny);
  }

  // used for after we add a new component to the edit panel
  public void setStartMcLocation() {
    // Moves the start action back to its stored reference coordinates.
    startmc.setLocationToRefCoords();
  }

  public JPanel getProPanel() {
    return proPanel;
  }

  public Color getBackground() {
    return Color.white;
  }

  public void setStatus() {
    menusIF.setStatus( Util.toStr(currMouseLocation));
  }

  public int getZoom() {
    return zoomPercent;
  }

  /**
   * Each action is rescaled, then prefSize is rebuilt from the new bounds so the scroll extent
   * matches.
   */
  public void zoom(int percent) {
    zoomPercent = percent;
    Component[] comps = getComponents();
    for (int i = 0; i < comps.length; i++) {
      Act_MainAction ic = (Act_MainAction) comps[i];
      ic.zoom(percent);
      ic.repaint();
    }
    setSizeAccordingToCurrentState();
    repaint();
  }

  /**
   * Zooms the action to the panel's level, hooks up the shared listeners, adds it, and sets its
   * bounds to its preferred size at pt, held to at least (1,1). When ptIsCenter is true, pt is the
   * centre: an 80x40 action for (100,60) lands at (60,40), and for (20,10) the result (-20,-10) is
   * clamped to (1,1). pt itself is changed. SQL actions are then registered with the query
   * manager.
   */
  void addComp(Act_MainAction comp, Point pt, boolean ptIsCenter) {
    if (comp.getZoom() != zoomPercent) {
      comp.zoom(zoomPercent);
    }

    comp.addKeyListener(keyadapter);
    comp.addMouseListener(actAdapter);
    comp.addMouseMotionListener(actAdapter);

    add(comp);
    Dimension csize = comp.getPreferredSize();

    if (ptIsCenter) {
      pt.x -= csize.width / 2;
      pt.y -= csize.height / 2;
    }
    if (pt.x < 1) {
      pt.x = 1;
    }
    if (pt.y < 1) {
      pt.y = 1;
    }
    Rectangle rect = new Rectangle(pt, comp.getPreferredSize());
    comp.setBounds(rect);
    // add query to queries table in DB if necessary
    if (comp instanceof Act_SQLExecute) {
	Act_SQLExecute sql_exe_act = (Act_SQLExecute) comp;
	// An Act_SQLExecute with query id -1 gets a new blank query. The query's id and name are
	// copied into the action, and the query takes this script's id and name and the action's
	// statement. Only a multiple-records action also goes into the query model. An action that
	// already has an id is passed to AddSQLQuery with its stored values.
	if (sql_exe_act.m_sql_query_id == -1) {
	    SQLQueryManager.SQLQuery sql_query = 
		IR.getSQLQueryManager().AddNewBlankSQLQuery();
	    sql_exe_act.m_sql_query_id = sql_query.m_id;
        sql_exe_act.m_sql_query_name = sql_query.m_name;
	    sql_query.m_script_id = scriptIF.getID();
	    sql_query.m_script_name = scriptIF.getName();
	    sql_query.m_sql_statement = sql_exe_act.m_sql_statement;
	    if (sql_exe_act.m_is_multiple_records)
		IR.getSQLQueryManager().addQueryToModel(sql_query.m_id, 
							sql_query.m_name, 
							scriptIF.getName());
	} else 
	    IR.getSQLQueryManager().AddSQLQuery(sql_exe_act.m_sql_query_id,
						sql_exe_act.m_sql_query_name,
						sql_exe_act.m_is_multiple_records,
						scriptIF.getID(), 
						scriptIF.getName(), 
						sql_exe_act.m_sql_statement);
    }
    // add query ref to queries_refs table in DB if necessary
    if (comp instanceof Act_GetNextRecord) {
	// Each Act_GetNextRecord added here records a reference from its query id to this script.
	IR.getSQLQueryManager().AddNewQueryRefScript(((Act_GetNextRecord) comp).m_sql_query_id,
						     scriptIF.getID(), scriptIF.getName());
    }

  }

  public String toString() {
    return "<EditPanel>";
  }

  public void printArcs() {
    Util.P("========= Arcs ("+allArcs.size()+") ===========");
    Enumeration enumeration = allArcs.elements();
    while (enumeration.hasMoreElements()) {
       Arc arc = (Arc) enumeration.nextElement();
       Util.P(arc);
    }
    Util.P("========= Selected Arcs ("+selectedArcs.size()+") ===========");
    Iterator it = selectedArcs.iterator();
    while (it.hasNext()) {
       Arc ic = (Arc) it.next();
       Util.P(ic);
    }
  }

  public void printAction() {
    Component[] comps = getComponents();
    Util.P("========= Actions ("+comps.length+") ===========");
    for (int i = 0; i < comps.length; i++) {
      Util.P(comps[i]);
    }
    Util.P("========= Selected Actions ("+selectedComps.size()+") ===========");
    Iterator it = selectedComps.iterator();
    while (it.hasNext()) {
      Act_MainAction ic = (Act_MainAction) it.next();
      Util.P(ic);
    }
  }

  public void printDetailActions() {
    Component[] comps = getComponents();
    Util.P("========= Actions ("+comps.length+") ===========");
    for (int i = 0; i < comps.length; i++) {
      Util.P( ( (Act_MainAction) comps[i]).toDetailString());
      Util.P(" - - - - - - - - - - - - - - - - - - - - - - - - - - - - ");
    }
  }

  public void printData() {
    Util.P();
    printArcs();
    printAction();
  }

  public void printCurrent() {
    if(sourceIR != null) {
      Util.P("-------- current: ----------");
      Util.P(sourceIR.toDetailString());
      Util.P("-------- cloned: ----------");
      Util.P(((Act_MainAction) sourceIR.clone()).toDetailString());
    }
  }

  // ---- connects the from : The out comp, to : The input Point ----------------------
  // if the from OutPoint has a receptor (target) disconnects first

  public void connect(Act_MainAction fromIR, OutIRCP_s fromCP, Act_MainAction targetIR) {
     // An out point feeds at most one arc: the old target forgets this source before connect(Arc)
     // replaces the entry under the same out point id.
     Arc prevarc = (Arc) allArcs.get(fromCP.getID());
     if (prevarc != null) { // connected to that CP
        prevarc.to.removePrevious(prevarc.fromCP, prevarc.from);
     }
     Arc arc = new Arc(fromIR, fromCP, targetIR);

     connect(arc);
  }

  public void connect(Arc arc) {
    // Both the arc table and the target's previous table are updated; disconnectArc undoes the
    // same two steps.
    allArcs.put(arc.fromCP.getID(), arc);
    arc.to.setPrevious(arc.fromCP, arc.from);
  }

  public boolean deleteComp(Act_MainAction comp) {
      return deleteComp(comp, true) ;
  }
  
  /**
   * comp_removeSelected passes false while it iterates selectedComps, because removing from a
   * HashSet during its own iteration makes the iterator throw ConcurrentModificationException; it
   * clears the set afterwards. initScreen also passes false.
   */
  public boolean deleteComp(Act_MainAction comp, boolean deleteFromTables) {
    // Refusing START_T keeps the anchor of recognizeVirtualScripts on the panel; false tells the
    // caller that nothing was removed.
    if (comp.getType() == START_T) {
      return false; // no deletion of the start action
    }
    // Arcs go first so that no arc still refers to the removed action.
    removeCompArcs(comp);
    this.remove(comp);
    if(deleteFromTables){ // false for the removeSelects loop for performance
        selectedComps.remove(comp);
    }
    // The properties panel is emptied on every removal, even when another action was current.
    proPanel.removeAll();
    proPanel.repaint();
    return true;
  }

  /**
   * Each shadow clone goes on the panel at its own reference coordinates, through addComp so it
   * gets the listeners and zoom.
   */
  public void addShadows() {
    Iterator it = shadowComps.values().iterator();
    while (it.hasNext()) {
      Act_MainAction cp = (Act_MainAction) it.next();
      addComp(cp, cp.getRefCoords(), false);
    }
  }
  
  /**
   * Puts the copy set's clones on the panel, then selects them and connects the copied arcs
   * between them. The clones stay in the static copy set, which is why paste calls copy again
   * afterwards.
   */
  public void addCopies() {
    Iterator it = copyComps.values().iterator();
    while (it.hasNext()) {
      Act_MainAction cp = (Act_MainAction) it.next();
      addComp(cp, cp.getRefCoords(), false);
    }
    comp_makeCopiesRealAndSelectThem();
    arc_makeCopiesRealAndSelectThem();
    repaint();
  }

  /**
   * Takes the shadow clones off the panel but leaves the sets; clearShadowSet empties them.
   */
  public void removeShadows() {
    Iterator it = shadowComps.values().iterator();
    while (it.hasNext()) {
      Act_MainAction cp = (Act_MainAction) it.next();
      remove(cp);
    }
  }

  public void clearShadowSet() {
    shadowComps.clear();
    shadowArcs.clear();
  }

  /**
   * Shifts each selected action's reference coordinates by (x,y) and moves the action there.
   */
  public void moveGently(int x, int y) {
    Iterator it = selectedComps.iterator();
    while (it.hasNext()) {
      Act_MainAction ic = (Act_MainAction) it.next();
      ic.setRefCoords(ic.getRefCoords().x + x, ic.getRefCoords().y + y);
      ic.setLocation(ic.getRefCoords());
    }
    repaint();
  }


  /**
   * Recomputes prefSize from scratch, so it can also shrink: one action at (100,200) sized 80x40
   * gives 100+80+15 = 195 by 200+40+25 = 265.
   */
  public void setSizeAccordingToCurrentState() {
    int maxX = 1;
    int maxY = 1;
    Component[] comps = getComponents();
    for (int i = 0; i < comps.length; i++) {
      Dimension csize = comps[i].getSize();
      Point cloc = comps[i].getLocation();
      maxX = Math.max(maxX, cloc.x + csize.width);
      maxY = Math.max(maxY, cloc.y + csize.height);
    }
    prefSize.width = maxX + MIN_HOR_GAP;
    prefSize.height = maxY + MIN_VER_GAP;
    revalidate();
  }

  // returns true if the mouse is inside the view area , false else
  synchronized boolean mouseInsideView() {
    // True only when the mouse is strictly inside the visible extent; with the view at x=100, a
    // mouse at x=100 gives relaX 0 and counts as outside.
    JViewport vp = (JViewport) this.getParent();
    Dimension viewSize = vp.getViewSize();
    Dimension extSize = vp.getExtentSize();
    int relaX = currMouseLocation.x - vp.getViewPosition().x;
    int relaY = currMouseLocation.y - vp.getViewPosition().y;
    if (relaX > 0 && relaY > 0 && relaX < extSize.width && relaY < extSize.height) {
      return true;
    } else {
      return false;
    }

  }

  // scrolls the view when the mouse is outside of the visible area
  synchronized void moveView(int pix_interval) {
    // For each side the mouse is past, scrolls the view by pix_interval and shifts
    // currMouseLocation the same way. Near an edge the view snaps to it without moving the mouse
    // point: with step 6, a view at x=4 and the mouse left of it moves to 0.
    JViewport vp = (JViewport) this.getParent();
    Point viewPos = vp.getViewPosition();
    Dimension viewSize = vp.getViewSize();
    Dimension extSize = vp.getExtentSize();

    int relaX = currMouseLocation.x - viewPos.x;
    int relaY = currMouseLocation.y - viewPos.y;

    Point newPos = vp.getViewPosition();
    if (relaX <= 0) {
      if (newPos.x - pix_interval >= 0) {
        newPos.x -= pix_interval;
        currMouseLocation.x -= pix_interval;
      } else {
        newPos.x = 0;
      }

    }
    if (relaY <= 0) {
      if (newPos.y - pix_interval >= 0) {
        currMouseLocation.y -= pix_interval;
        newPos.y -= pix_interval;
      } else {
        newPos.y = 0;
      }
    }
    if (relaX >= extSize.width) {
      if (newPos.x + extSize.width + pix_interval <= viewSize.width) {
        newPos.x += pix_interval;
        currMouseLocation.x += pix_interval;
      } else {
        newPos.x = viewSize.width - extSize.width;
      }
    }
    if (relaY >= extSize.height) {
      if (newPos.y + extSize.height + pix_interval <= viewSize.height) {
        newPos.y += pix_interval;
        currMouseLocation.y += pix_interval;
      } else {
        newPos.y = viewSize.height - extSize.height;
      }
    }
    vp.setViewPosition(newPos);
  }

  /**
   * Drags one action with the mouse at its centre, kept within 1 and the MAX_PANEL limits. If the
   * action, with pix_interval slack, still fits in the visible extent, it is simply placed there.
   * Otherwise it steps pix_interval from its old spot toward the edge it crosses, and the view
   * scrolls to keep it shown. prefSize grows to fit but doesn't shrink here.
   */
  synchronized void moveViewForComponent(Act_MainAction comp, int pix_interval) {
      if (comp == null) return;
    JViewport vp = (JViewport) this.getParent();
    Dimension viewSize = vp.getViewSize();
    Dimension extSize = vp.getExtentSize();
    Point viewPos = vp.getViewPosition();
    Dimension csize = comp.getSize();

    int relaX = currMouseLocation.x - viewPos.x;
    int relaY = currMouseLocation.y - viewPos.y;
    // Centre on the mouse: an 80x40 action with the mouse at (500,300) goes to (460,280).
    int topLeft_NewX = currMouseLocation.x - csize.width / 2;
    int topLeft_NewY = currMouseLocation.y - csize.height / 2;
    int maxAllowedX= MAX_PANEL_W - MIN_HOR_GAP - csize.width;
    int maxAllowedY= MAX_PANEL_H - MIN_VER_GAP - csize.height;

    if (topLeft_NewX < 1) topLeft_NewX = 1;
    if (topLeft_NewY < 1) topLeft_NewY = 1;
    if ( topLeft_NewX > maxAllowedX ) topLeft_NewX = maxAllowedX;
    if ( topLeft_NewY > maxAllowedY ) topLeft_NewY = maxAllowedY;

    int rela_TL_X = relaX - csize.width/2;
    int rela_TL_Y = relaY - csize.height/2;
    int rela_RB_X = rela_TL_X + csize.width + MIN_HOR_GAP;
    int rela_RB_Y = rela_TL_Y + csize.height+ MIN_VER_GAP;
    // The trailing edges include the gaps, so an action isn't placed flush against the right or
    // bottom of the view.
    if( (rela_TL_X+pix_interval) >=0 && (rela_TL_Y+pix_interval) >=0
     && (rela_RB_X-pix_interval) <=extSize.width && (rela_RB_Y-pix_interval)<=extSize.height ) {
        Point nloc = new Point(topLeft_NewX, topLeft_NewY);
        comp.setLocation(nloc);
        return;
    }
    int oX = topLeft_NewX;
    int oY = topLeft_NewY;
    Point oldLoc = comp.getLocation();
    Point newPos = vp.getViewPosition();

    // Past the left edge, the action steps left and the view is put one pixel left of it. At the
    // panel edge the view snaps to 0, and the action keeps its clamped centred position.
    if ( (rela_TL_X+pix_interval) <= 0) {
      if (oldLoc.x - pix_interval > 0)  {
        topLeft_NewX = oldLoc.x - pix_interval;
        newPos.x = topLeft_NewX - 1;
        currMouseLocation.x -= pix_interval;
      } else  {
        newPos.x = 0;  // goto left edge of the viewarea
      }
    }

    if ( (rela_TL_Y+pix_interval) <= 0) {
      if (oldLoc.y - pix_interval > 0)  {
        topLeft_NewY = oldLoc.y - pix_interval;
        newPos.y = topLeft_NewY - 1;
        currMouseLocation.y -= pix_interval;
      } else  {
        newPos.y = 0;  // goto top edge of the viewarea
      }
    }

    // Past the right edge, the view is scrolled so that the action's right side plus MIN_HOR_GAP
    // lines up with the extent's right side.
    if ( (rela_RB_X-pix_interval) > extSize.width) {
      if (oldLoc.x + pix_interval <= maxAllowedX) {
        topLeft_NewX = oldLoc.x + pix_interval;
        newPos.x = topLeft_NewX+csize.width+MIN_HOR_GAP-extSize.width;
        currMouseLocation.x += pix_interval;
      } else { // goto right edge of the viewarea
        newPos.x = viewSize.width - extSize.width;
      }
    }

    if ( (rela_RB_Y-pix_interval) > extSize.height) {
      if (oldLoc.y + pix_interval <= maxAllowedY) {
        topLeft_NewY = oldLoc.y + pix_interval;
        newPos.y = topLeft_NewY+csize.height+MIN_VER_GAP-extSize.height;
        currMouseLocation.y += pix_interval;
      } else { // goto bottom edge of the viewarea
        newPos.y = viewSize.height - extSize.height;
      }
    }
    Point nloc = new Point(topLeft_NewX, topLeft_NewY);
    comp.setLocation(nloc);

    // resize the edit panel and revalidate...
    Point newRB = comp.getButRightLocation();
    // Grows prefSize to one pixel beyond the action's bottom-right plus the gaps; the panel
    // shrinks back only in setSizeAccordingToCurrentState on release.
    newRB.x += MIN_HOR_GAP;
    newRB.y += MIN_VER_GAP;
    if( newRB.x > prefSize.width || newRB.y > prefSize.height ) {
        if (newRB.x > prefSize.width) prefSize.width = newRB.x + 1;
        if (newRB.y > prefSize.height) prefSize.height = newRB.y + 1;
        revalidate();
    }

    // The view is set only when its position actually changed.
    if ( ! newPos.equals(vp.getViewPosition())) {
      vp.setViewPosition(newPos);
    }

  }

  /**
   * Drags a group: each action goes to its reference coordinates plus the mouse movement since the
   * press, clamped like a single action. prefSize then grows to the new bottom-right, and the view
   * scrolls if the mouse left it. Reference coordinates must hold the pre-drag positions, which is
   * why presses call updateSelectedRefCoords.
   */
  synchronized void moveViewForSelectedComponents(Collection compSet) {
    JViewport vp = (JViewport) this.getParent();
    Dimension viewSize = vp.getViewSize();
    Dimension extSize = vp.getExtentSize();
    Point viewPos = vp.getViewPosition();
    Point cp_loc, cp_br, topLeftPT = null, butRightPT = null;
    Iterator it = compSet.iterator();
    while (it.hasNext()) {
        Act_MainAction cp = (Act_MainAction) it.next();
        cp_loc = cp.getLocation();
        cp_br = cp.getButRightLocation();

        if(topLeftPT == null) topLeftPT = cp_loc;
        if(butRightPT == null) butRightPT = cp_br;
        if(cp_loc.x < topLeftPT.x) topLeftPT.x = cp_loc.x;
        if(cp_loc.y < topLeftPT.y) topLeftPT.y = cp_loc.y;
        if(cp_br.x > butRightPT.x) butRightPT.x = cp_br.x;
        if(cp_br.y > butRightPT.y) butRightPT.y = cp_br.y;
    }
    // topLeftPT stays null only for an empty compSet, which leaves everything as it is.
    if(topLeftPT == null || butRightPT == null) return ;

    Dimension csize;
    int maxAllowedX, maxAllowedY, newX, newY;
    // Example: reference (100,50), press at (200,200) and mouse now at (230,190) give (130,40).
    Point ref, offsetPT = new Point(currMouseLocation.x-pressedMouseLocation.x, currMouseLocation.y-pressedMouseLocation.y);
    
    // The same Point is reset to collect the largest bottom-right after moving.
    butRightPT.x = 0;
    butRightPT.y = 0;
    it = compSet.iterator();
    while (it.hasNext()) {
        Act_MainAction cp = (Act_MainAction) it.next();
        ref = cp.getRefCoords();
        csize = cp.getSize();
        maxAllowedX= MAX_PANEL_W - MIN_HOR_GAP - csize.width;
        maxAllowedY= MAX_PANEL_H - MIN_VER_GAP - csize.height;
        newX = ref.x + offsetPT.x ;
        newY = ref.y + offsetPT.y ;
        if (newX < 1) newX = 1;
        if (newY < 1) newY = 1;
        if ( newX > maxAllowedX ) newX = maxAllowedX;
        if ( newY > maxAllowedY ) newY = maxAllowedY;  
        
        cp.setLocation(new Point(newX, newY));

        cp_br = cp.getButRightLocation();
        if(cp_br.x > butRightPT.x) butRightPT.x = cp_br.x;
        if(cp_br.y > butRightPT.y) butRightPT.y = cp_br.y;
    }
    // resize the edit panel and revalidate...
    if( butRightPT.x > prefSize.width || butRightPT.y > prefSize.height ) {
        if (butRightPT.x > prefSize.width) prefSize.width = butRightPT.x + 1;
        if (butRightPT.y > prefSize.height) prefSize.height = butRightPT.y + 1;
        revalidate();
    }
    if(!mouseInsideView()) moveView(PIXELS_MOTION);
  }
  
  public void selectAll() {
    arc_selectAll();
    comp_selectAll();
    repaint();
  }

  /**
   * Deletes the selection. A lone arc with no selected actions goes without any check. Otherwise,
   * every selected SQL action's query is checked first; a non-empty error string aborts with
   * nothing removed, and removal goes ahead only when IR.askConfirm() returns 2.
   */
  public void removeSelected() {
    if (selectedComps.size() == 0 && selectedArcs.size() ==1) {
      arc_removeSelected();
      scriptIF.setChanged(true);
      src2paint = null;
      repaint();
    } else if (selectedComps.size() > 0 || selectedArcs.size() > 1) {
        // --- check whether the queries of the selected SQL actions can be deleted
        Object tmpObj;
        Iterator it = selectedComps.iterator();
        while (it.hasNext()) {
            tmpObj = it.next();
            if(tmpObj instanceof Act_MainAction) {
                if(tmpObj instanceof Act_SQLExecute) {
                    IR.getSQLQueryManager().CheckForDeleteQueryId(
                                ((Act_SQLExecute)tmpObj).m_sql_query_id );
                }
            }
        }
        String err_str = IR.getSQLQueryManager().getErrorString();
        if(!err_str.equals("")) {
            IR.askMultiLineConfirm("At least one of the selected actions cannot be deleted ! \n" 
                            + err_str, "\n", 1);
             return;
        }
        
        if( IR.askConfirm() == 2) {
            arc_removeSelected();
            comp_removeSelected();
            scriptIF.setChanged(true);
            src2paint = null;
            repaint();
        }
    }
  }
  
  public void showOnlineHelpOfSelectedComp() {
      if (selectedComps.size() > 0) {
        // HashSet order is unspecified, so with several actions selected, any of them may be the
        // one whose help is shown.
        Object tmpObj = selectedComps.toArray()[0];
        if(tmpObj instanceof Act_AbstractAction) {
            menusIF.showOnlineHelp(((Act_AbstractAction)tmpObj).getActionHelpContent());
        }
      }
  }

  /**
   * Sets each arc and action to selected when its bounds lie wholly inside rect, and deselected
   * otherwise, so the result depends only on the current rectangle.
   */
  public void selectComponentsInRect(Rectangle rect) {
    Rectangle crect ;
    Rectangle erect;
    Enumeration enumeration = allArcs.elements();
    while (enumeration.hasMoreElements()) {
      Arc arc = (Arc) enumeration.nextElement();
      erect = arc.getArcBounds();
      setSelected(arc, rect.contains(erect));
    }

    Component[] comps = getComponents();
    for (int i = 0; i < comps.length; i++) {
      crect= comps[i].getBounds();
      setSelected((Act_MainAction) comps[i], rect.contains(crect));
    }
    repaint();

  }

  public Dimension getPreferredSize() {
    return prefSize;
  }

  /**
   * Background first, then the child actions, then the line, star, arcs and rectangle over them,
   * so arcs are drawn on top of actions.
   */
  public void paint(Graphics g) {
    g.setColor(Color.white);
    g.fillRect(0, 0, getSize().width, getSize().height);
    super.paint(g);
    paintLine(g);
    paintSoruceStar(g);
    paintAllArcs(g);
    paintSelectionRect(g);
  }

  public void paintAllArcs(Graphics g) {
    Enumeration enumeration = allArcs.elements();
    while (enumeration.hasMoreElements()) {
      Arc arc = (Arc) enumeration.nextElement();
      arc.paint(g);
    }
    Iterator it = shadowArcs.iterator();
    while (it.hasNext()) {
      Arc arc = (Arc) it.next();
      arc.paint(g);
    }

  }

  // paints the temporarly arcs
  public void paintLine(Graphics g) {
    // The gray rubber line of a connection drag, from its out point to the mouse.
    if(lightedPoint != null && currMouseLocation != null) {
      g.setColor(Color.gray);
      g.drawLine(lightedPoint.x, lightedPoint.y, currMouseLocation.x, currMouseLocation.y);
    }
  }

  public void paintSoruceStar(Graphics g) {
    if(sourceIR != null && src2paint != null) {
      Point loc = sourceIR.getLocation();
      loc.x += src2paint.x;
      loc.y += src2paint.y;
      Util.paintStar(g, loc, Color.red, 5);
    }
  }

  public void paintSelectionRect(Graphics g) {
    // Nothing is drawn unless a rubber-band selection is in progress.
    Rectangle rect = createSelectionRect(startRectPoint, endRectPoint);
    if (rect != null) {
      g.setColor(Color.red);
      g.drawRect(rect.x, rect.y, rect.width, rect.height);
    }
  }

  /**
   * Normalises the corners and clips them to the view: start (300,200) and end (100,250) give x
   * 100, y 200, width 200, height 50. Width and height are cut so the rectangle stays within the
   * view size minus 2. endPoint itself is clamped to at least (1,1). Returns null when either
   * point is null.
   */
  public Rectangle createSelectionRect(Point startPoint, Point endPoint) {
    if (startPoint == null || endPoint == null) {
      return null;
    }
    Dimension viewSize = ((JViewport) getParent()).getViewSize();
    if (endPoint.x < 1) endPoint.x = 1;
    if (endPoint.y < 1) endPoint.y = 1;

    int x = Math.min(startPoint.x, endPoint.x);
    int y = Math.min(startPoint.y, endPoint.y);
    int w = Math.abs(startPoint.x - endPoint.x);
    int h = Math.abs(startPoint.y - endPoint.y);
    if (x < 1) x = 1;
    if (y < 1) y = 1;
    if (x + w > viewSize.width - 2) w = viewSize.width - 2 - x;
    if (y + h > viewSize.height - 2) h = viewSize.height - 2 - y;
    return new Rectangle(x, y, w, h);
  }

  public String getViewInfoStr() {
    JViewport vp = (JViewport) getParent();
    Dimension viewSize = vp.getViewSize();
    Dimension extSize = vp.getExtentSize();
    Point viewPos = vp.getViewPosition();
    return "  viewSize=" + Util.toStr(viewSize) +
    "  extSize=" + Util.toStr(extSize) +
    "  viewPos=" + Util.toStr(viewPos);
  }

//  =============== component stuff ======================
  public void setShadow(Act_MainAction comp, boolean b) {
    // Keeps the action's flag and the shadow set, keyed by its id, in step.
    comp.setShadow(b);
    if (b) {
      shadowComps.put(comp.getID(), comp);
    } else {
      shadowComps.remove(comp.getID());
    }
  }

  /**
   * Keeps the action's flag and selectedComps in step. The target highlight of a connection drag
   * calls the action's own setSelected, so the target doesn't enter the set.
   */
  public void setSelected(Act_MainAction comp, boolean b) {
    comp.setSelected(b);
    if (b) {
      selectedComps.add(comp);
    } else {
      selectedComps.remove(comp);
    }
  }
 
  public void comp_deselectAll() {
    Iterator it = selectedComps.iterator();
    while (it.hasNext()) {
      Act_MainAction ic = (Act_MainAction) it.next();
      ic.setSelected(false);
    }
    selectedComps.clear();
  }

  /**
   * Goes through setSelected so each action is also added to selectedComps.
   */
  public void comp_selectAll() {
    // --- select all components...
    Component[] comps = getComponents();
    for (int i = 0; i < comps.length; i++) {
      setSelected( (Act_MainAction) comps[i], true);
    }
  }
  
  public void selectOnlyMe(Act_MainAction comp) {
    comp_deselectAll();
    setSelected(comp, true);
  }

  /**
   * Deletes each selected action with its arcs and SQL records, but stops at the first SQL action
   * for which CheckForDeleteQueryId returns false. The actions after it stay, and so does
   * selectedComps.
   */
  public void comp_removeSelected() {
    Iterator it = selectedComps.iterator();
    while (it.hasNext()) {
      Act_MainAction ic = (Act_MainAction) it.next();
      if(ic instanceof Act_SQLExecute) {
	  if (!IR.getSQLQueryManager().CheckForDeleteQueryId(((Act_SQLExecute) ic).m_sql_query_id)) {
	      return;
	  }
	  IR.getSQLQueryManager().DeleteSQLQuery(((Act_SQLExecute) ic).m_sql_query_id);
      }
      if(ic instanceof Act_GetNextRecord) {
	  IR.getSQLQueryManager().RemoveQueryRefScript(((Act_GetNextRecord) ic).m_sql_query_id,
						       scriptIF.getID());
      }
      // false because selectedComps is being iterated; the set is cleared once the loop ends.
      deleteComp(ic, false);
    }
    selectedComps.clear();
  }

  public void getValuesFromControlsOnSelectedAction(){
      if(currentIR != null) {
          currentIR.getValuesFromControls();
      }
  }
  /**
   * Hit-tests with each action's preferred size; the first action in component order that contains
   * pt wins, and null is returned if none does.
   */
  public Act_MainAction getCompByPoint(Point pt) {
       Component[] comps = getComponents();
       for (int i = 0; i < comps.length; i++) {
       Point loc = comps[i].getLocation();
       Dimension size = comps[i].getPreferredSize();
       Rectangle rect = new Rectangle(loc, size);
       if (rect.contains(pt)) {
           return (Act_MainAction) comps[i];
       }
       
    }
    return null;
  }

  // ---- get the left most selected action component...
  public Act_MainAction getLeftSelectedComp() {
      // Returns the selected action with the smallest x, the earlier one in iteration order on
      // ties, or null when nothing is selected.
      Iterator it = selectedComps.iterator();
      int x = 9999;
      Act_MainAction ic, leftC=null;
      while(it.hasNext()) {
          ic = (Act_MainAction) it.next();
          if( leftC == null) {
              leftC = ic;
              continue;
          }
          if(ic.getLocation().x < leftC.getLocation().x){
              leftC = ic;
          }
      }
      return leftC;
  }
  
  /**
   * Presses call this so later drags measure offsets from the current positions.
   */
  public void updateSelectedRefCoords() {
      Iterator it = selectedComps.iterator();
      while(it.hasNext()) {
          Act_MainAction ic = (Act_MainAction) it.next();
          ic.updateRefCoords();
      }
  }

  /**
   * Shifts each clone in the static copy set, so the next paste lands offset from the original.
   */
  public void offsetCopyRefCoords( int offX, int offY ) {
      Act_MainAction mc;
      Enumeration enumeration = copyComps.elements();
      while(enumeration.hasMoreElements()) {
          mc = (Act_MainAction) enumeration.nextElement();
          mc.offsetRefCoords(offX, offY);
      }
  }

  /**
   * V_SHADOW fills the shadow set and V_COPY the copy set. Each clone and its source record
   * each other's id; arc_makeSetFromSelection relies on those links to find the clone ends of an
   * arc.
   */
  public void comp_makeSetFromSelection(IHash hash, int viewMode) {
      
       // The given set is emptied first, so only clones of the current selection remain; the start
       // action and null clones are left out.
       hash.clear() ;
       Iterator it = selectedComps.iterator();
        
       // --- synchronize the selected actions' data ...
       // --- with the current screen data....
       getValuesFromControlsOnSelectedAction();
       Act_MainAction scp, ic ;
       while(it.hasNext()) {
           ic = (Act_MainAction)it.next() ;
           if(!ic.isNewPanel){
                ic.getValuesFromControls(); // IMPORTANT TO BE HERE
            }
           if (ic.getType() == START_T) {
                 continue; // no cloning of the start action
           }
           scp = (Act_MainAction)ic.clone() ;
           if(scp == null){
                continue ;
           }
           // Only V_SHADOW clones get the shadow flag.
           if(viewMode == V_SHADOW) {
                scp.setShadow(true);
                scp.setIDOfShadow(ic.getID());
                ic.setIDOfShadow(scp.getID());
           } else if(viewMode == V_COPY) {
               scp.setIDOfCopy(ic.getID());
               ic.setIDOfCopy(scp.getID());
           }
           hash.put(scp.getID(), scp);
       }
  }
  
  public void comp_makeShadowSetFromSelection() {
      comp_makeSetFromSelection(shadowComps, V_SHADOW);
  }
  
  public void comp_makeCopySetFromSelection() {
      comp_makeSetFromSelection(copyComps, V_COPY);
  }
  
  public Act_MainAction getShadowComp(int cid) {
      return (Act_MainAction) shadowComps.get(cid);
  }

  public Act_MainAction getCopyComp(int cid) {
      return (Act_MainAction) copyComps.get(cid);
  }
  
  // ---- make the copies selected one by one, and show a single copy in the properties panel
  public void comp_makeCopiesRealAndSelectThem() {
      // Leaves just the pasted clones selected. With exactly one copy, it becomes sourceIR and
      // currentIR and its properties fill proPanel; with several, proPanel stays empty.
      comp_deselectAll();
      Act_MainAction cp ;
      Enumeration enumeration = copyComps.elements();
      while ( enumeration.hasMoreElements() ) {
          cp= (Act_MainAction)enumeration.nextElement() ;
          if (!cp.isNewPanel) cp.setValuesToControls();
          setSelected(cp, true);
      }
      
      // ---- Now the selected comps are the copied ones
      // ---- Clear the properties panel and, if only one action was copied, make it the current one
      proPanel.removeAll();
      scriptIF.setChanged(true);
      // Making this copy current points the comment and properties title at it.
      if(copyComps.size() == 1) {
          enumeration = copyComps.elements();
          sourceIR = (Act_MainAction)enumeration.nextElement();
		  menusIF.setCommentSource(sourceIR);
          menusIF.setPropertiesTitle("Properties for " + sourceIR.getActionTypeName());

          if(sourceIR.isNewPanel){
              JPanel tmpPP = sourceIR.getProPanelNew();
              sourceIR.setValuesToControls(); 
              proPanel.add(BorderLayout.CENTER, tmpPP);
              tmpPP.repaint();
          }else{
        	  proPanel.add(BorderLayout.CENTER, sourceIR.getProPanel());
        	  sourceIR.getProPanel().repaint();   
          }
          currentIR = sourceIR;
          proPanel.revalidate();
      }
  }
  
  // ---- make the shadows real and select them for further move...
  public void comp_makeShadowsRealAndSelectThem() {
      // Drops the shadow flag so the clones become ordinary selected actions.
      comp_deselectAll();
      Act_MainAction cp ;
      Enumeration enumeration = shadowComps.elements();
      while ( enumeration.hasMoreElements() ) {
          cp= (Act_MainAction)enumeration.nextElement() ;
          if (!cp.isNewPanel) cp.setValuesToControls();
          setShadow(cp, false);
          setSelected(cp, true);
      }

      // Emptying the set means a later removeShadows or clearShadowSet no longer touches these
      // actions.
      shadowComps.clear();
  }
  
//  =============== arc stuff ======================
  public void setSelected(Arc arc, boolean b) {
     // Keeps the arc's flag and selectedArcs in step.
     arc.setSelected(b);
     if (b) {
        selectedArcs.add(arc);
     } else {
        selectedArcs.remove(arc);
     }
  }

  public Arc getArc(int fromCPid) {
     return (Arc) allArcs.get(fromCPid);
  }

  /**
   * Returns the first arc in table order whose shape contains p, or null.
   */
  public Arc getArcByPoint(Point p) {
     Enumeration enumeration = allArcs.elements();
     while(enumeration.hasMoreElements()) {
       Arc arc = (Arc) enumeration.nextElement();
       if (arc.contains(p)) {
         return arc;
      }
    }
    return null;
  }

  // removes all the Arcs that contain the comp
  public void removeCompArcs(Act_MainAction comp) {
     // Matching arcs are gathered first and disconnected afterwards, so allArcs isn't changed
     // while its enumeration is running.
     Vector arcsToRemove = new Vector();
     // find all the arcs
     Enumeration enumeration = allArcs.elements();
     while(enumeration.hasMoreElements()) {
       Arc arc = (Arc) enumeration.nextElement();
       if (arc.containsComp(comp)) {
         arcsToRemove.addElement(arc);
      }
    }
    // delete all the arcs
    enumeration = arcsToRemove.elements();
    while (enumeration.hasMoreElements()) {
      Arc arc = (Arc) enumeration.nextElement();
      disconnectArc(arc);
    }
  }

  /**
   * arc_removeSelected passes false for removeFromSelected, because it is iterating selectedArcs
   * and clears the set afterwards.
   */
  public void disconnectArc(Arc arc, boolean removeFromSelected) {
	  allArcs.remove(arc.fromCP.getID());
	  arc.to.removePrevious(arc.fromCP, arc.from);
	  if(removeFromSelected) {
	      selectedArcs.remove(arc);
	  }
  }
  
  public void disconnectArc(Arc arc) {
	      disconnectArc(arc, true) ;
  }
  
  /**
   * Builds arcs between clones for the given mode from the selected arcs. An arc counts only when
   * both its ends are selected and its source isn't the start action. The clone ends are found
   * through IDOfShadow or IDOfCopy, so the matching comp_makeSetFromSelection must run first. The
   * clone's out point with the same index as the arc's becomes the new source.
   */
  public void arc_makeSetFromSelection(HashSet set, int viewMode) {
      
      set.clear();
      Arc arc;
      Act_MainAction c1, c2;
      Iterator it = selectedArcs.iterator();
      OutIRCP_s out1;
      while(it.hasNext()) {
          arc = (Arc) it.next();
          if(arc.from.getType() == START_T || !arc.from.isSelected() 
          || !arc.to.isSelected())
              continue ;
          c1 = null;
          c2 = null;
          if(viewMode == V_SHADOW){
              c1 = getShadowComp(arc.from.getIDOfShadow());
              c2 = getShadowComp(arc.to.getIDOfShadow());
          }else if(viewMode == V_COPY){
              c1 = getCopyComp(arc.from.getIDOfCopy());
              c2 = getCopyComp(arc.to.getIDOfCopy());
          }
              
          if(c1 == null || c2 == null)
              continue;
          out1 = null;
          
          // If several clone out points share the index, the last one is used.
          for(int i=0; i<c1.getOutPointsCount(); i++){
              if(c1.outCPs[i].getIndex() == arc.fromCP.getIndex())
                  out1 = c1.outCPs[i];
          }
              
          if(out1 == null)
                continue;
          set.add(new Arc(c1, out1, c2, viewMode));
      }
  }
  
  public void arc_makeShadowSetFromSelection() {
      arc_makeSetFromSelection(shadowArcs, V_SHADOW);
  }
  
  public void arc_makeCopySetFromSelection() {
      arc_makeSetFromSelection(copyArcs, V_COPY);
  }
  
  /**
   * Connects the clones' arcs into allArcs and selects them; copyArcs stays filled for the next
   * paste.
   */
  public void arc_makeCopiesRealAndSelectThem() {
      arc_deselectAll();
      Iterator it = copyArcs.iterator();
      Arc arc;
      while (it.hasNext()) {
          arc = (Arc) it.next();
          connect(arc);
          setSelected(arc, true);
      }

  }

  public void arc_makeShadowsRealAndSelectThem() {
      arc_deselectAll();
      Iterator it = shadowArcs.iterator();
      Arc arc;
      while (it.hasNext()) {
          arc = (Arc) it.next();
          connect(arc);
          // Shadow arcs become ordinary arcs, and the shadow set is cleared below.
          arc.setShadow(false);
          setSelected(arc, true);
      }

      shadowArcs.clear();
  }

  public void selectOnlyMe(Arc arc) {
    arc_deselectAll();
    setSelected(arc, true);
  }

  public void arc_selectAll() {
    Enumeration enumeration = allArcs.elements();
    while (enumeration.hasMoreElements()) {
      setSelected((Arc) enumeration.nextElement(), true);
    }
  }

  public void arc_deselectAll() {
    Iterator it = selectedArcs.iterator();
    while (it.hasNext()) {
      Arc arc = (Arc) it.next();
      arc.setSelected(false);
    }
    selectedArcs.clear();
  }

  public void arc_removeSelected() {
    Iterator it = selectedArcs.iterator();
    while (it.hasNext()) {
      Arc arc = (Arc) it.next();
      disconnectArc(arc,false);
    }
    selectedArcs.clear();
  }

  /**
   * Returns the action reached from src's out point index, or null when the index is out of range
   * or nothing is connected; with 3 out points, index 3 gives null.
   */
  public Act_MainAction getNextActionAt(Act_MainAction src, int index) {
      if(index >= 0 && index < src.getOutPointsCount()) {
          Arc arc = getArc(src.outCPs[index].getID());
          if(arc != null){
            return arc.to;
          }
      }
      return null;
  }
 
//    ======= copy cut paste ============
  public void cut() {
      // Copy comes first so the clones are taken while the selection still exists; if
      // removeSelected is declined, the copy stays.
      copy();
      removeSelected();
  }

  /**
   * Order matters: reference coordinates are refreshed before cloning, and action clones are made
   * before arcs because arcs look up clones by IDOfCopy. The copies are then shifted by half the
   * left-most selected action's width and by its height plus 3; for an 80x40 action that is
   * (40,43).
   */
  public void copy() {
      updateSelectedRefCoords();
      comp_makeCopySetFromSelection();
      arc_makeCopySetFromSelection();
      // add an offset to the reference coordinates of the ...
	// ... copy IRset
      Act_MainAction leftC = getLeftSelectedComp() ;
      if(leftC != null) {
        offsetCopyRefCoords( leftC.getPreferredSize().width/2,
          leftC.getPreferredSize().height+3  );
      }
  }

  /**
   * After the pasted clones are placed and selected, copy runs again on them, so the next paste
   * adds new clones one more offset further on.
   */
  public void paste() {
    addCopies();
    setSizeAccordingToCurrentState();
    copy();
  }

  public void undo() {
    printArcs();
  }

  public void redo() {
    if (selectedComps.size() > 0) {
      Util.P("============================================");
      Iterator it = selectedComps.iterator();

      while (it.hasNext()) {
        Act_MainAction ic = (Act_MainAction) it.next();
        Util.P(ic.toDetailString());
      }
    }
  }

  /**
   * Creates an action of the given type at a random spot in the visible part of the view. Nothing
   * is added when the type gives no action or the parent isn't a JViewport. A spot too close to
   * the right or bottom is pulled back by the action's size: with an extent 400 wide at x 0 and an
   * action 80 wide, a randX of 350 becomes 350 - 80 = 270.
   */
  public void addComponentRandomaly(TypeID_s source) {
      Act_MainAction comp = Act_MainAction.createAction( (byte) source.type, V_REGULAR, menusIF, scriptIF);
      if (comp == null) {
          return;
      }
      Container parent = getParent();
      if (parent != null && parent instanceof JViewport) {
          JViewport vp = (JViewport) getParent();
          Dimension extSize = vp.getExtentSize();
          Point viewPos = vp.getViewPosition();
          Dimension compDim = comp.getPreferredSize();
          int randX = (int) (Math.random() * extSize.width) + viewPos.x + 1;
          int randY = (int) (Math.random() * extSize.height) + viewPos.y + 1;
          if (randX > viewPos.x + extSize.width - compDim.width) {
              randX -= compDim.width;
          }
          if (randY > viewPos.y + extSize.height - compDim.height) {
              randY -= compDim.height;
          }
          // The half-size is added back because addComp with true treats pt as the centre, so
          // randX and randY end up as the top-left.
          addComp(comp, new Point(randX + compDim.width / 2, randY + compDim.height / 2), true);
          revalidate();
      }
  }
  // ================== DRAG N DROP ===============================================
  
  public void setFirstActSelected(boolean val) {
      firstActSelected = val;
  }

  /**
   * Drop handling creates a new action of the dropped type at the drop point; the drag callbacks
   * accept whatever action the drag carries.
   */
  class DTListener implements DropTargetListener {
      // this is the method that receives data from
      // the drag source
      public void drop(DropTargetDropEvent e) {
          Util.P("========== [P] drop " + Util.makePointStr(e.getLocation()) + "  action=" + e.getDropAction() +
           "  sourceAction: " + e.getSourceActions() + "==========") ;
          // Accept or reject the drag
          DropTargetContext targetContext = e.getDropTargetContext();
          // The source's offered actions are masked with acceptableActions; no shared bit means
          // rejection.
          if ( (e.getSourceActions() & acceptableActions) == 0) {
              System.err.println("[P] drop rejectDrop() for action: " + e.getDropAction());
              e.rejectDrop();
              targetContext.dropComplete(false);
              return;
          } else {
              e.acceptDrop(e.getDropAction());
          }

          boolean dropSucceeded = true;

          DataFlavor[] dataFlavors = e.getCurrentDataFlavors();
          Transferable trans = e.getTransferable();
          try {
               // Only the first data flavor is read, and only a TypeID_s payload creates an
               // action, centred on the drop point; any exception marks the drop as failed.
               Object transData = trans.getTransferData(dataFlavors[0]);
               // create the dropped action at the drop location
                if( transData instanceof TypeID_s) {
                    Act_MainAction comp = Act_MainAction.createAction((byte)((TypeID_s)transData).type, V_REGULAR, menusIF, scriptIF);
                    if (comp != null) {
                        addComp(comp, e.getLocation(), true);
                        revalidate();
                    }
                }
          }
          catch (Exception exx) {
              Util.P("[P] Can't getTransferData: " + exx) ;
              dropSucceeded = false;
          }

          // signal that the drop is complete
          targetContext.dropComplete(dropSucceeded);

      }

      public void dragEnter(DropTargetDragEvent e) {
          // theSourceDragable is reset on each drag entry.
          theSourceDragable = null;
          Util.P("[P] dragEnter " + Util.makePointStr(e.getLocation()) + "  action=" + e.getDropAction());
          e.acceptDrag(e.getDropAction());
      }

      public void dragOver(DropTargetDragEvent e) {
           e.acceptDrag(e.getDropAction());
      }
      public void dropActionChanged(DropTargetDragEvent e) {
          Util.P("[P] dropActionChanged " + Util.makePointStr(e.getLocation()) + "  action=" + e.getDropAction());
          e.acceptDrag(e.getDropAction());
      }
      // do nothing
      public void dragExit(DropTargetEvent e) {
      }

  } // end of drop listener
  static public class EditPanelKeyAdapter extends KeyAdapter {
    private final EditPanel editPanel;

    public EditPanelKeyAdapter(EditPanel editPanel) {
      this.editPanel = editPanel;
    }

    /**
     * Control takes precedence over Shift. With Control: A selects all, X cuts, C or Insert
     * copies, V pastes, Z undo, Y redo, S saves, R reloads, and L, P and D call the print methods.
     * With Shift: Delete cuts, Insert pastes. A plain Delete removes the selection.
     */
    public void keyPressed(KeyEvent e) {
      if (e.isControlDown()) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_A:
            editPanel.selectAll();
            break;
          case KeyEvent.VK_X:
            editPanel.cut();
            break;
          case KeyEvent.VK_INSERT:
          case KeyEvent.VK_C:
            editPanel.copy();
            break;
          case KeyEvent.VK_V:
            editPanel.paste();
            break;
          case KeyEvent.VK_Z:
            editPanel.undo();
            break;
          case KeyEvent.VK_Y:
            editPanel.redo();
            break;
          case KeyEvent.VK_S:
            editPanel.menusIF.saveFile();
            break;
          case KeyEvent.VK_R:
            editPanel.menusIF.reload();
            break;
          case KeyEvent.VK_L:
            editPanel.printCurrent();
            break;
          case KeyEvent.VK_P:
            editPanel.printData();
            break;
          case KeyEvent.VK_D:
            editPanel.printDetailActions();
            break;
        }

      } else if (e.isShiftDown()) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_DELETE:
            editPanel.cut();
            break;
          case KeyEvent.VK_INSERT:
            editPanel.paste();
            break;
        }
      } else {
        if (e.getKeyCode() == KeyEvent.VK_DELETE) {
          editPanel.removeSelected();
        }
      }
    }
  }

  /*
    ====================== Edit panel adapter ==========================
   */
  static public class EditPanelMouseAdapter extends MouseAdapter implements MouseMotionListener {
    /**
     * Handles presses on empty panel space and on arcs. Empty space starts a rubber-band
     * selection; an arc is selected, or disconnected with Shift.
     */
    private final EditPanel editPanel;

    public EditPanelMouseAdapter(EditPanel editPanel) {
      this.editPanel = editPanel;
    }

    /**
     * Modifiers are compared for equality, so only a plain button click takes the first branch;
     * with a key held, only a Control click does anything, toggling the arc. A plain click on an
     * already selected arc makes it the only selection, and button 3 also opens the popup there.
     */
    public void mouseClicked(MouseEvent e) {
      editPanel.srcArc = editPanel.getArcByPoint(e.getPoint());

      if (editPanel.srcArc != null) {
        if (e.getModifiers() == MouseEvent.BUTTON1_MASK
        ||e.getModifiers() == MouseEvent.BUTTON2_MASK
        || e.getModifiers() == MouseEvent.BUTTON3_MASK) {
          if(editPanel.srcArc.isSelected()){
              editPanel.comp_deselectAll();
              editPanel.selectOnlyMe(editPanel.srcArc);
              editPanel.repaint();
              if(e.getModifiers() == MouseEvent.BUTTON3_MASK){
                  editPanel.popupComp.show(e.getComponent(), e.getPoint().x, e.getPoint().y);
              }
          }
        } else {
          if( e.isControlDown() ) {
            editPanel.setSelected(editPanel.srcArc, !editPanel.srcArc.isSelected());
            editPanel.repaint();
          }
        }
      }
    }

    /**
     * A press on empty space clears both selections unless Control is held, and starts a rubber
     * band. A plain press on an unselected arc makes it the only selection; a Shift press
     * disconnects the arc.
     */
    public void mousePressed(MouseEvent e) {
        editPanel.scriptIF.setChanged(true) ;
      editPanel.requestFocus();
      editPanel.mousePressModifier = e.getModifiers();
      editPanel.currMouseLocation = e.getPoint();
      editPanel.pressedMouseLocation = new Point(editPanel.currMouseLocation);
        editPanel.startRectPoint = null;


      editPanel.srcArc = editPanel.getArcByPoint(e.getPoint());

      if (editPanel.srcArc == null) {
        if( !e.isControlDown() ) {
           editPanel.comp_deselectAll();
           editPanel.arc_deselectAll();
        }
        editPanel.startRectPoint = e.getPoint();
      } else {
        if (e.getModifiers() == MouseEvent.BUTTON1_MASK
        ||e.getModifiers() == MouseEvent.BUTTON2_MASK
        || e.getModifiers() == MouseEvent.BUTTON3_MASK) {
          if(!editPanel.srcArc.isSelected()) {
              editPanel.comp_deselectAll();
              editPanel.selectOnlyMe(editPanel.srcArc);
          }
        }else if(e.isShiftDown() ) {
            editPanel.disconnectArc(editPanel.srcArc);
        }

        // Reference coordinates are refreshed so a drag starting here moves actions from where
        // they are now.
        editPanel.updateSelectedRefCoords();
      }

      editPanel.repaint();
    }

    public void mouseDragged(MouseEvent e) {
      editPanel.currMouseLocation = e.getPoint();
      editPanel.setStatus();
      // A rubber band is in progress: scroll if the mouse left the view, then reselect from the
      // new rectangle.
      if (editPanel.startRectPoint != null) {
        if( !editPanel.mouseInsideView()){
           editPanel.moveView(editPanel.PIXELS_MOTION);
        }
        editPanel.endRectPoint = e.getPoint();
        editPanel.selectComponentsInRect(editPanel.createSelectionRect(editPanel.startRectPoint, editPanel.endRectPoint));
      } else {
        // Otherwise the press was on an arc; a selected arc together with selected actions drags
        // those actions as a group.
        if(editPanel.selectedComps.size() > 0 && editPanel.srcArc.isSelected()) {
          editPanel.moveViewForSelectedComponents(editPanel.selectedComps);
          editPanel.repaint();
        }
      }
    }

    public void mouseReleased(MouseEvent e) {
        // clear shadows
        if(editPanel.shadowAdded){
            // Shadows are taken off and the sets emptied on every release, then the panel is
            // resized to its contents.
            editPanel.removeShadows();
            editPanel.shadowAdded = false;
        }
        editPanel.clearShadowSet();
        
        editPanel.currMouseLocation = e.getPoint();
        editPanel.startRectPoint = null;
        editPanel.endRectPoint = null;
        editPanel.setSizeAccordingToCurrentState();
        editPanel.repaint();
    }

    public void mouseMoved(MouseEvent e) {
      editPanel.currMouseLocation = e.getPoint();
       editPanel.setStatus();
    }
  }


  /*
                     ====================== ACT mouse adapter ==========================
   */

  
  static public class ACTMouseAdapter extends MouseAdapter implements MouseMotionListener {
    /**
     * Handles mouse events on action components. Their points are relative to the action, so the
     * handlers add the action's location to get panel coordinates.
     */
    private final EditPanel editPanel;

    public ACTMouseAdapter(EditPanel editPanel) {
      this.editPanel = editPanel;
    }
    public void mouseExited(MouseEvent e) {
      boolean flag = (editPanel.src2paint==null);
      // With a button or key held, the out point star stays; a plain exit clears it, and the panel
      // repaints only when the null state changed.
      if (e.getModifiers() == 0) {
        editPanel.src2paint = null;
      }
      // repaint only if the null state changed
      flag = (flag != (editPanel.src2paint==null));
      if (flag) editPanel.repaint();
    }

    /**
     * A plain click on a selected action makes it the only selection and clears the arc selection;
     * button 3 also opens the popup at the click. A Control click toggles the action.
     */
    public void mouseClicked(MouseEvent e) {
        editPanel.sourceIR = (Act_MainAction) e.getSource();
        if (e.getModifiers() == MouseEvent.BUTTON1_MASK
        ||e.getModifiers() == MouseEvent.BUTTON2_MASK
        || e.getModifiers() == MouseEvent.BUTTON3_MASK) {
	if(e.getModifiers() == MouseEvent.BUTTON3_MASK){
            editPanel.popupComp.show(editPanel.sourceIR, e.getPoint().x, e.getPoint().y);

        }	
            if(editPanel.sourceIR.isSelected()){
              editPanel.selectOnlyMe(editPanel.sourceIR);
              editPanel.sourceCP = null;
              editPanel.arc_deselectAll();
              editPanel.repaint();
            }    
	} else {
          if (e.isControlDown()) {
            editPanel.setSelected(editPanel.sourceIR, ! editPanel.sourceIR.isSelected());
            editPanel.repaint();
          }
        }
    }

    public void mousePressed(MouseEvent e) {
        // If the current action is an SQL action whose query name fails validation, the press is
        // ignored, so the selection can't leave it.
        if(editPanel.currentIR instanceof Act_SQLExecute){
            ProPanel_SQLExecute sql_query_panel = (ProPanel_SQLExecute)editPanel.currentIR.getProPanelNew();
            if(!sql_query_panel.validateQueryName()){
                return;
            }
        }
      editPanel.sourceIR = (Act_MainAction) e.getSource();
      // check if the non-first action form sequences are selected for the first time 
      if(editPanel.currentIR != editPanel.sourceIR){
          // Before focus moves to another action, the old one's controls are read back; on the
          // very first press there is nothing to read.
          if(editPanel.firstActSelected) { // something has been set previously from other selection
              editPanel.getValuesFromControlsOnSelectedAction(); // before changing selection sure data are updated...
          }else{ // or if data has not yet selected ever
              editPanel.setFirstActSelected(true); // no need for in following calls...
          }
      }

        editPanel.scriptIF.setChanged(true) ;
      // e.getPoint is relative to the action: for an action at (120,80), a press at (10,5) gives
      // panel point (130,85).
      editPanel.currMouseLocation = new Point( editPanel.sourceIR.getLocation().x
      + e.getPoint().x,
                   editPanel.sourceIR.getLocation().y
                   + e.getPoint().y);
      editPanel.pressedMouseLocation = new Point(editPanel.currMouseLocation);

      editPanel.requestFocus();
      editPanel.mousePressModifier = e.getModifiers();
      // The properties panel is rebuilt only when the action changes or proPanel is empty, so
      // pressing the current action again leaves its controls as they are.
      if(editPanel.currentIR != editPanel.sourceIR
        ||editPanel.proPanel.getComponentCount()==0){
	    editPanel.menusIF.setCommentSource(editPanel.sourceIR);
        editPanel.clearShadowSet();
        
        editPanel.proPanel.removeAll();
        if(editPanel.sourceIR.isNewPanel){
            JPanel tmpPP = editPanel.sourceIR.getProPanelNew();
            editPanel.sourceIR.setValuesToControls();
            editPanel.proPanel.add(BorderLayout.CENTER, tmpPP);
            tmpPP.repaint();
        }else{
        	editPanel.proPanel.add(BorderLayout.CENTER, editPanel.sourceIR.getProPanel());
        	editPanel.sourceIR.getProPanel().repaint();
        }
        editPanel.proPanel.revalidate();
        editPanel.menusIF.setPropertiesTitle("Properties for " + 
                                             editPanel.sourceIR.getActionTypeName());
        
        
      }
      editPanel.currentIR = (Act_MainAction) e.getSource();
      editPanel.lightedPoint = null;
      editPanel.src2paint = null;
      editPanel.startRectPoint = null;
      editPanel.endRectPoint = null;
      if(editPanel.targetIR != null){
        editPanel.targetIR.setSelected(false);
      }
      editPanel.targetIR = null;

      editPanel.updateSelectedRefCoords();
      // On a plain button press, the action is selected alone unless it is already selected, and
      // the nearest out point is looked up; finding one starts a connection drag from it.
      if (e.getModifiers() == MouseEvent.BUTTON1_MASK
      ||e.getModifiers() == MouseEvent.BUTTON2_MASK
      || e.getModifiers() == MouseEvent.BUTTON3_MASK) {
          if(!editPanel.sourceIR.isSelected()){
              editPanel.selectOnlyMe(editPanel.sourceIR);
              editPanel.arc_deselectAll();
          }
          editPanel.sourceCP = editPanel.sourceIR.getClosestOutPoint(e.getPoint()) ;
          if( editPanel.sourceCP != null ){
            editPanel.src2paint = editPanel.sourceCP.pt;
            // set the real location of the point ...
            editPanel.lightedPoint = new Point(editPanel.sourceCP.pt.x +
            editPanel.sourceIR.getLocation().x ,
            editPanel.sourceCP.pt.y + editPanel.sourceIR.getLocation().y) ;
          }

      } else if( e.isShiftDown() && editPanel.sourceIR.getType() != START_T) {
            // A Shift press deletes the action, unless it is the start action, and only when
            // IR.askConfirm() returns 2.
            if( IR.askConfirm() != 2) return ;
            editPanel.deleteComp(editPanel.sourceIR);
            editPanel.sourceIR = null;
            editPanel.setSizeAccordingToCurrentState();
      } else if (e.isControlDown()) {
            // A Control press prepares shadow clones of the selection; they appear only once a
            // Control-drag begins.
            editPanel.comp_makeShadowSetFromSelection();
      }

      editPanel.repaint();
    }

    public void mouseReleased(MouseEvent e) {
        if(editPanel.shadowAdded){ // selection in process
            editPanel.shadowAdded = false;
            // control key is down: keep the shadows as real copies
            if(e.isControlDown() ){
                // Releasing with Control turns the shadows and their arcs into real, selected
                // actions and arcs; otherwise the shadows are taken off the panel.
                editPanel.comp_deselectAll();
                editPanel.arc_deselectAll();
                editPanel.comp_makeShadowsRealAndSelectThem();
                editPanel.arc_makeShadowsRealAndSelectThem();
            }else{
                editPanel.removeShadows();
            }
        }
        editPanel.clearShadowSet();
        // A drag begun at an out point connects when released over an action that has an in point.
        if (editPanel.src2paint != null && editPanel.targetIR != null) {
            if(editPanel.targetIR.inCP != null){// can be connected
                editPanel.connect(editPanel.sourceIR, editPanel.sourceCP,
                    editPanel.targetIR);
            }
        }
        
        if( editPanel.targetIR != null){
            editPanel.targetIR.setSelected(false);
        }
        editPanel.targetIR = null;
        editPanel.sourceIR = null;
        editPanel.sourceCP = null;
        editPanel.src2paint = null;
        editPanel.lightedPoint = null;
        // Null until the next mouse event; paintLine checks for it.
        editPanel.currMouseLocation = null;

        editPanel.setSizeAccordingToCurrentState();
        editPanel.repaint();
    }

    public void mouseDragged(MouseEvent e) {
        editPanel.currMouseLocation = new Point( editPanel.sourceIR.getLocation()
        .x + e.getPoint().x,
                     editPanel.sourceIR.getLocation()
                    .y + e.getPoint().y);
        editPanel.setStatus();
        // Without a connection drag, the mouse moves the selection, or drags shadows while Control
        // is held.
        if(editPanel.lightedPoint == null ) {
            editPanel.src2paint = null;
            if(editPanel.sourceIR.isSelected()) { // move or shadow moving
                if( e.isControlDown()) {
                    // Shadows go on the panel once, on the first Control-drag event, and only if a
                    // shadow set was built at the press.
                    if((!editPanel.shadowAdded) && editPanel.shadowComps.size()> 0) {
                        editPanel.addShadows();
                        editPanel.arc_makeShadowSetFromSelection();
                        editPanel.shadowAdded = true;
                    }
                    if(editPanel.shadowAdded) {
                        editPanel.moveViewForSelectedComponents(editPanel.shadowComps.values());
                    }
                }else { // not with the control key
                    // remove shadows in the first time
                    if(editPanel.shadowAdded){
                        editPanel.shadowAdded = false;
                        editPanel.removeShadows();
                        editPanel.clearShadowSet();
                    }

                    // moving actions case
                    if(( editPanel.mousePressModifier & InputEvent.CTRL_MASK) != 0) {
                        // A drag begun with Control but continued without it moves nothing.
                        editPanel.repaint();
                        return;
                    } // pressed with the control key: no moving

                    // A single selected action follows the mouse at its centre; several move
                    // together by the mouse offset since the press.
                    if(editPanel.selectedComps.size() == 1 ) {
                        editPanel.moveViewForComponent( editPanel.sourceIR , editPanel.PIXELS_MOTION );
                    } else if (editPanel.selectedComps.size() > 1 ){
                        editPanel.moveViewForSelectedComponents(editPanel.selectedComps);
                    }
                }
            }

        }else {

          // During a connection drag: scroll if needed, move the highlight to the action now under
          // the mouse, and highlight it only if it has an in point.
          if(!editPanel.mouseInsideView()) editPanel.moveView(editPanel.PIXELS_MOTION);

          if(editPanel.targetIR != null) {
              editPanel.targetIR.setSelected(false) ;
          }
          editPanel.targetIR = editPanel.getCompByPoint(editPanel.currMouseLocation);
          if(editPanel.targetIR != null){
              if(editPanel.targetIR.inCP != null){// can be connected
                editPanel.targetIR.setSelected( true ) ;
              }
          }
        }
        editPanel.repaint();
    }

    public void mouseMoved(MouseEvent e) {
        editPanel.sourceIR = (Act_MainAction) e.getSource();
        editPanel.currMouseLocation = new Point( editPanel.sourceIR.getLocation()
        .x + e.getPoint().x,
                     editPanel.sourceIR.getLocation()
                    .y + e.getPoint().y);
        editPanel.setStatus();
        
        Point tmp = editPanel.src2paint;
        // Highlights the out point nearest the mouse, repainting only when the highlight changed.
        editPanel.sourceCP = editPanel.sourceIR.getClosestOutPoint(e.getPoint()) ;
        if( editPanel.sourceCP != null){
            editPanel.src2paint = editPanel.sourceCP.pt;
        } else {
            editPanel.src2paint = null;
        }
        if((tmp==null && editPanel.src2paint!=null) || (tmp!=null && !tmp.equals(editPanel.src2paint))){
            editPanel.repaint();
        }
        editPanel.currMouseLocation = new Point( editPanel.sourceIR.getLocation()
        .x + e.getPoint().x,
                     editPanel.sourceIR.getLocation()
                    .y + e.getPoint().y);
    }
  }
} // end of EditPanel
