/*
 * Base for every action node on a script canvas: an icon component with one entry point (inCP), an
 * array of exits (outCPs), a table of predecessor actions keyed by the exit they leave from, and
 * stored reference coordinates. Zooming rescales the icon, size, bounds and connection points from
 * the natural size taken in the constructor, so originDim must exist before any zoom. createAction
 * maps a type code to its subclass; clone builds a fresh instance that way and copies shared
 * fields through assign, which subclasses extend. SerializeTo writes the type first, while
 * SerializeFrom starts at the schema.
 */
package BraleTor.action;

import BraleTor.GCCSDefs;

import JavaGraphicUtils.awt.MyImageIcon;
import JavaGraphicUtils.awt.RedBlueFilter;

import JavaUtils.event.BswSerializable;
import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.struct.DBConnInfo_s;
import JavaUtils.util.Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.EOFException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public abstract class Act_MainAction extends Act_AbstractAction
		implements ActionTypes, Cloneable, BswSerializable, Schemas, CommentIF, GCCSDefs {
	
	/**
	 * Pixel radius for hit-testing exits in getClosestOutPoint; the distance must be strictly
	 * below it.
	 */
	final int STAR_DISTANCE = 5;

	/**
	 * Zero, so the frame offsets in zoom and paint add nothing.
	 */
	protected final int FRAME_W = 0;
	/**
	 * Indexed by type code: addProPanel stores the first panel registered for a type and
	 * setProPanel hands it to every later action of that type.
	 */
	public static JPanel[] allActionsProPanel=new JPanel[MAX_ACTIONS_TYPES]; // not each action type has a NOdal Properties Panel
	
	/**
	 * Recomputed by setEntryPoints after each zoom; a START_T action leaves it untouched.
	 */
	public InIRCP_s inCP = new InIRCP_s();
	/**
	 * Null until a subclass allocates it; null entries are skipped by every loop over it.
	 */
	public OutIRCP_s[] outCPs = null;
	public int vsID = -1;
	public int gotoVsID = -1; // for VoiceScript transition logic
	public boolean firstAct = false;
	public boolean isNewPanel = false; // new type of Action Panel
	/**
	 * Maps a predecessor's exit to that predecessor, so each exit holds one entry and putting the
	 * same exit again replaces it.
	 */
	Hashtable prevActions = new Hashtable();
	
	static Insets proinsets = new Insets(5, 5, 5, 5);

	/**
	 * A shadow paints as a plain white box with a black outline instead of the icon.
	 */
	boolean shadow = false;
	boolean selected = false;
	protected int idOfShadow = -1;
	protected int idOfCopy = -1;

	/**
	 * Size at 100 percent, the base for every zoom so repeated zooms do not compound rounding.
	 */
	protected Dimension originDim;
	/**
	 * Last clamped zoom percent, used to scale the component's location by the ratio of new to old
	 * zoom.
	 */
	protected int lastZoom = 100;
	protected MyImageIcon regIcon; // record of non-zoomed icon
	/**
	 * Shown in place of regIcon while the action is selected.
	 */
	protected MyImageIcon filterIcon; // buffer for selected icon
	protected JPanel proPanel;
	protected JPanel proPanelNew;
	protected JScrollPane proScroller;

	IRMenusIF menusIF;
	ScriptIF scriptIF;
	
	// for serialization
	protected int m_schema;
	/**
	 * getRefCoordsPoint exposes this object itself, getRefCoords a copy.
	 */
	protected Point m_refCoords = new Point(0, 0);

	// for db storage
	String m_comment = "";

	boolean pass_flag = false;

	/**
	 * viewMode 0 builds the per-instance properties panel; viewMode 1 marks the action as a
	 * shadow.
	 */
	public Act_MainAction(byte type, String name, String comment, MyImageIcon icon, int viewMode,
			IRMenusIF mIF, ScriptIF sIF) {
		super(type, name, icon, false);
		menusIF = mIF;
		scriptIF = sIF;
		this.setToolTipText(getActionTypeName(type));
		m_schema = SCHEMA_CURRENT;
		m_comment = comment;
		regIcon = icon;
		regIcon.setDescription(name);
		// The selected-state icon is filtered from the icon at whatever zoom it has on entry.
		filterIcon = new MyImageIcon(RedBlueFilter.createFilteredImage(regIcon.getImage()), name);
		this.setOpaque(true);
		this.setBackground(Color.white);
		defBG = Color.white;
		signBG = Color.red.darker();
		// originDim must be precalcuted before possible zoom(); zom() has side effects to preferredSize
		int prevzoom = icon.getZoom();
		icon.zoom(100); // go to natural size
		regIcon.zoom(100); // note that filter icon is computed prior to resizing
		filterIcon.zoom(100);
		// Read only after all three icons are back at 100, so it is the natural size.
		originDim = new Dimension(this.getPreferredSize().width, this.getPreferredSize().height);
		// Restores the caller's zoom, which also sets the entry points; exits a subclass adds
		// after this call are not scaled here.
		zoom(prevzoom);
		if (viewMode == 0)
			createProPanel();
		this.shadow = (viewMode == 1);
	}

	/**
	 * Same as the full constructor with an empty name and comment.
	 */
	public Act_MainAction(byte type, MyImageIcon icon, int viewMode, IRMenusIF mIF, ScriptIF sif) {
		this(type, "", "", icon, viewMode, mIF, sif);
	}
	public int getOutPointsCount() {
	    if (outCPs == null) return 0;
	    return outCPs.length;
	}
	
	public void setPrevious(OutIRCP_s prevExit, Act_MainAction mc) {
		prevActions.put(prevExit, mc);
	}
	/**
	 * Removes by exit key alone; the action argument plays no part.
	 */
	public void removePrevious(OutIRCP_s prevExit, Act_MainAction mc) {
		prevActions.remove(prevExit);
	}
	public void printPrevious() {
		Util.P(prevActions);
	}
	/**
	 * Returns the live table, so changes made through it change this action's predecessors.
	 */
	public Hashtable getPrevious() {
	    return prevActions;
	}
	
	public int getPreviousCount(){
		return prevActions.size();
	}
	
	public void printPreviousBranches() {
		Vector v = getPreviousRelatedBranches();
		if (v.size() == 0) Util.P("********* no branches *********");
		else {
			Enumeration e = v.elements();
			while (e.hasMoreElements()) Util.P((Prop_BranchData)e.nextElement());
		}
	}
	
	/**
	 * Walks keys() and elements() side by side, pairing each exit with its predecessor by
	 * position, and collects the branch data of those exits.
	 */
	public Vector getPreviousRelatedBranches() {
		Vector v = new Vector(); 
		Enumeration keys = prevActions.keys();
		Enumeration elems = prevActions.elements();
		OutIRCP_s outCP;
		Act_MainAction mc;
		Prop_BranchData p;
		while (keys.hasMoreElements()) {
			outCP = (OutIRCP_s)keys.nextElement();
			mc = (Act_MainAction)elems.nextElement();
			// A ChangeCP after a Branch, or the reverse, looks one step further back and takes the
			// branches leading into that predecessor instead.
			if ( (this instanceof Act_ChangeCP) && (mc instanceof Act_Branch) 
					|| (this instanceof Act_Branch) && (mc instanceof Act_ChangeCP) ) {
				mc.fill1GenerationRelatedBranches(v);
			}
			else if (mc instanceof CPBranchableAction) {
				// Branch data sits at the index of the exit used; null means none there and is
				// skipped.
				p = ((CPBranchableAction)mc).getBranchDataAt
				(outCP.getIndex());
				if (p != null) v.addElement(p);
			}
		}
		return v;
	}
	/**
	 * Same lookup as the plain case above, with no further hop, so only direct predecessors count.
	 */
	public void fill1GenerationRelatedBranches(Vector v) {
		Enumeration keys = prevActions.keys();
		Enumeration elems = prevActions.elements();
		OutIRCP_s outCP;
		Act_MainAction mc;
		Prop_BranchData p;
		while (keys.hasMoreElements()) {
			outCP = (OutIRCP_s)keys.nextElement();
			mc = (Act_MainAction)elems.nextElement();
			if (mc instanceof CPBranchableAction) {
				p = ((CPBranchableAction)mc).getBranchDataAt
				(outCP.getIndex());
				if (p != null) v.addElement(p);
			}
		}
	}
	/**
	 * Delegates to the script, which owns the links between actions.
	 */
	public Act_MainAction getNextActionAt(int index) {
		return scriptIF.getNextActionAt(this, index);
	}
	
	/**
	 * Actions using the shared per-type panel (isNewPanel) get no panel of their own.
	 */
	public void createProPanel() {
		if (isNewPanel) return;
		// Adds 30 pixels below the laid-out controls and fixes the insets at 5 on every side.
		proPanel = new JPanel() {
			public Dimension getPreferredSize() {
				Dimension dim = super.getPreferredSize();
				dim.height += 30; // extra room below the controls
				return dim;
			}
			public Insets getInsets() {
				return proinsets;
			}
		};
		proPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 7));
	}
	public JPanel getProPanel() {
		return proPanel;
	}
	public JPanel getProPanelNew() {
		return proPanelNew;
	}
	/**
	 * Returns true and adopts the type's registered panel when one exists; otherwise proPanelNew
	 * keeps its value.
	 */
	public boolean setProPanel() {
	    if (allActionsProPanel[this.getType()] != null) {
	        proPanelNew = allActionsProPanel[this.getType()];
		    return true;
	    }
	    else {
	    	return false;
	    }
	}
	/***************
	 * Add the Panel to Panels. 
	 */
	public void addProPanel() {
	    // First registration wins; a later action of the same type does not replace it.
	    if (allActionsProPanel[this.getType()] == null) {
	        allActionsProPanel[this.getType()] = proPanelNew;
	    }
	}
	/**
	 * Points are in component coordinates from the preferred size, so they must be recomputed
	 * after the size changes.
	 */
	public void setEntryPoints() {
		if (getType() != START_T) {
			inCP.clearPoints();
			inCP.setTopCenterPoint(getTopCenterPoint());
			inCP.setButCenterPoint(getButCenterPoint());
			inCP.setLeftCenterPoint(getLeftCenterPoint());
		}
	}
	/**
	 * For a preferred width of 40 this gives (20, 0).
	 */
	public Point getTopCenterPoint()  {
		return new Point(this.getPreferredSize().width / 2, 0);
	}
	public Point getButCenterPoint()  {
		return new Point(this.getPreferredSize().width / 2, this.getPreferredSize().height);
	}
	public Point getLeftCenterPoint()  {
		return new Point(0, this.getPreferredSize().height / 2);
	}
	/**
	 * Clamps to 10..300; e.g. an originDim of 40x30 at 150 percent gives a preferred size of
	 * 60x45.
	 */
	public void zoom(int percent) {
		// minimum 10
		if (percent < 10)
			percent = 10;
		if (percent > 300)
			percent = 300;
		MyImageIcon icon = getIcon();
		icon.zoom(percent);
		regIcon.zoom(percent);
		filterIcon.zoom(percent);
		this.getPreferredSize();
		// Scaled from the natural size, not the current one, so zoom(150) then zoom(100) returns
		// exactly to originDim.
		float newWd = (float) originDim.width  * ((float)percent / 100.0f);
		float newHt = (float) originDim.height * ((float)percent / 100.0f);
		this.setPreferredSize(new Dimension((int)newWd + FRAME_W, (int)newHt + FRAME_W));
		Rectangle bounds = this.getBounds();
		// Before layout the bounds are empty, so only the size is scaled; lastZoom is kept either
		// way. Position scales by the ratio to the last zoom, e.g. x 40 going from 100 to 150
		// becomes 60.
		if (bounds != null && bounds.width > 0 && bounds.height > 0) {
			// must also zoom the current location
			float ft = (float) percent / (float) lastZoom;
			float newX = (float) bounds.x * ft;
			float newY = (float) bounds.y * ft;
			bounds.x = (int) newX;
			bounds.y = (int) newY;
			bounds.width = (int) newWd + FRAME_W;
			bounds.height = (int) newHt + FRAME_W;
			this.setBounds(bounds);
		}
		lastZoom = percent;
		// Entry points follow the new size; exits are rescaled from their own origin coordinates.
		setEntryPoints();
		zoomOutPoints(percent);
	}
	
	/**
	 * Each exit's origin coordinates times percent/100, truncated: origin (50, 20) at 150 becomes
	 * (75, 30).
	 */
	public void zoomOutPoints(int percent) {
		if (outCPs != null) {
			this.getPreferredSize();
			float ft = (float)percent / 100.0f;
			for (int i=0; i < outCPs.length; i++) {
				if (outCPs[i] == null) continue;
				float newx = outCPs[i].getOriginX() * ft;
				outCPs[i].setNewX((int) newx);
				float newy = outCPs[i].getOriginY() * ft;
				outCPs[i].setNewY((int) newy);
			}
		}
	}

	public int getZoom() {
		return lastZoom;
	}
	
	/**
	 * Swaps between the filtered and normal icon; both are kept at the same zoom by zoom().
	 */
	public void setSelected(boolean b) {
		selected = b;
		if (selected)
			setIcon(filterIcon);
		else
			setIcon(regIcon);
	}

	public boolean isSelected() {
		return selected;
	}

	public void setShadow(boolean b) {
		shadow = b;
	}

	public boolean isShadow() {
		return shadow;
	}

	public void updateRefCoords() {
		m_refCoords.x = getLocation().x;
		m_refCoords.y = getLocation().y;
	}

	public void updateRefCoords(Point p) {
		m_refCoords.x = p.x;
		m_refCoords.y = p.y;
	}

	/**
	 * Returns a copy, so callers cannot move the action through it.
	 */
	public Point getRefCoords() {
		return new Point(m_refCoords);
	}

	/**
	 * Returns the live Point, so writes through it change the stored position.
	 */
	public Point getRefCoordsPoint() {
		return m_refCoords;
	}

	/**
	 * True only at (0, 0), which is also the value before any coordinates are set.
	 */
	public boolean is0Coords() {
		return (m_refCoords.x == 0 && m_refCoords.y == 0);
	}

	/**
	 * Returns the first exit in array order whose pt lies within STAR_DISTANCE, not necessarily
	 * the nearest; null if none.
	 */
	public OutIRCP_s getClosestOutPoint(Point pt) {
		if (outCPs != null)
			for (int i = 0; i < outCPs.length; i++)
				if (outCPs[i] != null
						&& Util.getDistance(outCPs[i].pt, pt) < STAR_DISTANCE)
					return outCPs[i];
		return null;
	}

	/**
	 * ID 7 with vsID 3 gives "[7, v3, <type name>]"; with vsID 0 or less it gives "[7,<type
	 * name>]".
	 */
	public String toMinString() {
		String vstr = ",";
		if (vsID > 0)
			vstr = new StringBuffer(", v").append(vsID).append(", ").toString();
		return new StringBuffer("[").append(getID()).append(vstr).append(
				Act_AbstractAction.getActionTypeName(getType())).append("]")
				.toString();
	}

	public String toString() {
		return toMinString();
	}

	/**
	 * A null exit array prints as "{null}"; null entries inside it are left out.
	 */
	public String toDetailString() {
		String outs = "{";
		if (outCPs != null) {
			for (int i = 0; i < outCPs.length; i++)
				if (outCPs[i] != null) {
					outs += outCPs[i];
					if (i < outCPs.length - 1)
						outs += ", ";
				}
			outs += "}";
		} else
			outs = "{null}";
		return new StringBuffer(toString()).append(")").append("   inCP=")
				.append(inCP).append("\n  outCPs=").append(outs).toString();
	}

	public void setIDOfShadow(int i) {
		idOfShadow = i;
	}

	public void setIDOfCopy(int i) {
		idOfCopy = i;
	}

	public int getIDOfShadow() {
		return idOfShadow;
	}

	public int getIDOfCopy() {
		return idOfCopy;
	}

	/**
	 * Non-shadow actions draw the current icon stretched to the component's size.
	 */
	public void paint(Graphics g) {
		if (isShadow()) {
			g.setColor(Color.white);
			g.fillRect(0, 0, this.getSize().width, this.getSize().height);
			g.setColor(Color.black);
			g.drawRect(0, 0, this.getSize().width - 1, this.getSize().height - 1);
		} else {
			Image img = getIcon().getImage();
			g.drawImage(img, FRAME_W, FRAME_W, getSize().width - FRAME_W,
					getSize().height - FRAME_W, this);
		}
		// Debug mode overlays the ID top left, on a box widened for IDs of 10 or more, and a
		// positive vsID bottom left.
		if (debug) {
			g.setColor(Color.white);
			if (this.getID() < 10)
				g.fillRect(FRAME_W + 1, FRAME_W + 1, 10, 11);
			else
				g.fillRect(FRAME_W + 1, FRAME_W + 1, 17, 11);
			g.setColor(Color.blue.darker());
			g.drawString(new StringBuffer("").append(getID()).toString(),
					FRAME_W + 2, 11 + FRAME_W);
			if (vsID > 0) {
				g.setColor(Color.white);
				g.fillRect(FRAME_W + 1, getSize().height - 11-FRAME_W, 38, 9);
				g.setColor(Color.black);
				g.setFont(new Font("TimesRoman", Font.PLAIN, 11));
				g.drawString(new StringBuffer("(").append(vsID).append(")")
						.toString(), FRAME_W + 2, getSize().height - 2-FRAME_W);
			}
		}
	}

	/**
	 * Copies comment, coordinates, vsID, firstAct and zoom; name, exits and predecessors are not
	 * copied here.
	 */
	protected void assign(Act_MainAction mc) {
		m_comment = mc.m_comment;
		// Into this action's own Point, which its EidCoords or call profile may hold too; never the source's.
		m_refCoords.setLocation(mc.m_refCoords);
		vsID = mc.vsID;
		firstAct = mc.firstAct;
		// Zoom comes last so size, bounds and connection points match the copied zoom.
		zoom(mc.getZoom());
	}
	/**
	 * Builds a new instance of the same type with viewMode 0, so the copy gets its own panel, then
	 * lets assign fill it.
	 */
	public Object clone() {
		Act_MainAction mc = createAction (getType(), 0, menusIF, scriptIF);
		mc.assign(this);
		return mc;
	}

	public void offsetRefCoords(int offX, int offY) {
		m_refCoords.x += offX;
		m_refCoords.y += offY;
	}

	public void setRefCoords(int x, int y) {
		m_refCoords.x = x;
		m_refCoords.y = y;
	}

	public void setLocationToRefCoords() {
		this.setLocation(m_refCoords);
	}

	/**
	 * One test per type constant; START_T takes no viewMode, and an unmatched code yields null.
	 */
	public static Act_MainAction createAction(byte ty, int viewMode,
			IRMenusIF mIF, ScriptIF sIF) {
		if (ty == START_T) {
			return new Act_Start(mIF, sIF);
		}
		if (ty == BRANCH_T) {
			return new Act_Branch(viewMode, mIF, sIF);
		}
		if (ty == CHANGE_CP_T) {
			return new Act_ChangeCP(viewMode, mIF, sIF);
		}
		if (ty == CUST_QUERY_T) {
			return new Act_CustQuery(viewMode, mIF, sIF);
		}
		if (ty == GET_DIGITS_T) {
			return new Act_GetDigits(viewMode, mIF, sIF);
		}
		if (ty == HANGUP_T) {
			return new Act_HangUp(viewMode, mIF, sIF);
		}
		if (ty == LOGIC_SW_T) {
			return new Act_LogicSW(viewMode, mIF, sIF);
		}
		if (ty == GIVE_MENU_T) {
			return new Act_GiveMenu(viewMode, mIF, sIF);
		}
		if (ty == PLAY_FILE_T) {
			return new Act_PlayFile(viewMode, mIF, sIF);
		}
		if (ty == TRANSFER_T) {
			return new Act_Transfer(viewMode, mIF, sIF);
		}
		
		if (ty == SQL_CONNECT_T) {
			return new Act_SQLConnect(viewMode, mIF, sIF);
		}
		if (ty == SQL_DISCONNECT_T) {
			return new Act_SQLDisconnect(viewMode, mIF, sIF);
		}
		if (ty == SQL_EXECUTE_T) {
			return new Act_SQLExecute(viewMode, mIF, sIF);
		}
		
		if (ty == OVERFLOW_T) {
			return new Act_Overflow(viewMode, mIF, sIF);
		}
		if (ty == SEND_MESSAGE_T) {
			return new Act_SendMessage(viewMode, mIF, sIF);
		}
		if (ty == SEND_PAGE_T) {
			return new Act_SendPage(viewMode, mIF, sIF);
		}
		if (ty == WAIT_T) {
			return new Act_Wait(viewMode, mIF, sIF);
		}
		if (ty == COLLECT_CALLBACK_INFO_T) {
			return new Act_CollectCallBackInfo(viewMode, mIF, sIF);
		}
		if (ty == PLAY_CALLBACK_FILE_T) {
			return new Act_PlayCallBackFile(viewMode, mIF, sIF);
		}
		if (ty == WAIT_TIME_ANNOUNCE_T) {
			return new Act_WaitTimeAnnounce(viewMode, mIF, sIF);
		}
		if (ty == ANNOUNCE_PLACE_IN_Q_T) {
			return new Act_AnnouncePlaceInQ(viewMode, mIF, sIF);
		}
		if (ty == ANNOUNCE_T) {
			return new Act_Announce(viewMode, mIF, sIF);
		}
		if (ty == FACTORY_HOOK_T) {
			return new Act_FactoryHook(viewMode, mIF, sIF);
		}
		if (ty == DIAL_T) {
			return new Act_Dial(viewMode, mIF, sIF);
		}
		if (ty == IVR_APPLICATION_START_T) {
			return new Act_IVRApplicationStart(viewMode, mIF, sIF);
		}
		if (ty == IVR_APPLICATION_END_T) {
			return new Act_IVRApplicationEnd(viewMode, mIF, sIF);
		}
		if (ty == LOGIN_PRIMARY_T) {
			return new Act_LoginPrimary(viewMode, mIF, sIF);
		}
		
		if (ty == LOGOUT_PRIMARY_T) {
			return new Act_LogoutPrimary(viewMode, mIF, sIF);
		}
		
		if (ty == RELEASE_T) {
			return new Act_Release(viewMode, mIF, sIF);
		}
		
		if (ty == RESUME_T) {
			return new Act_Resume(viewMode, mIF, sIF);
		}
		
		if (ty == LOGIN_LOGOUT_T) {
		    return new Act_LoginLogout(viewMode, mIF, sIF);
		}
		
		if (ty == RELEASE_RESUME_T) {
	    return new Act_ReleaseResume(viewMode, mIF, sIF);
		}		
		if (ty == DECISION_T) {
	        return new Act_Decision (viewMode, mIF, sIF);
		}
		if (ty == GET_NEXT_RECORD_T) {
	        return new Act_GetNextRecord (viewMode, mIF,sIF);
		}
		if (ty == INCREASE_DECREASE_T) {
	        return new Act_IncreaseDecrease (viewMode, mIF,sIF);
		}
		
		return null;
	}

	public void setName(String name) {
		super.setText(name);
	}

	public String getName() {
		// Empty text falls back to the type name.
		if (super.getText().length() > 0) {
			return super.getText();
		}
		return getActionTypeName();
	}

	public void setComment(String com) {
		m_comment = com;
	}

	public String getComment() {
		return m_comment;
	}

	/**
	 * Default for types without user fields; subclasses may override.
	 */
	public boolean checkAndDeleteUserFields() {
		return false;
	}

	public int getObjectSchema() {
		return m_schema;
	}

	public boolean queryReferencesScript(int scriptId) {
		return false;
	}

	/**
	 * Subclasses copy their fields into the panel controls and read them back, as Act_Overflow
	 * does with its group list.
	 */
	public abstract void setValuesToControls();
	public abstract void getValuesFromControls();

    /**
     * Order is type, schema, name, comment, x, y; an empty name is written as the type name
     * because getName falls back to it.
     */
    public void SerializeTo(OutputBswEvent out) throws IOException {
        try {
            DelphiWriter.WriteInteger(out, getType());
            DelphiWriter.WriteInteger(out, SCHEMA_CURRENT);
            // getBytes uses the platform's default charset.
            DelphiWriter.WriteString(out, getName().getBytes());
            DelphiWriter.WriteString(out, m_comment.getBytes());
            DelphiWriter.WriteInteger(out, m_refCoords.x);
            DelphiWriter.WriteInteger(out, m_refCoords.y);
        } catch (IOException e) {
            Util.P("Cannot write action: ");
            throw e;
        }
    }
    
    /**
     * The type written first by SerializeTo is not read here; m_schema takes the stream's schema
     * and getObjectSchema reports it.
     */
    public void SerializeFrom(InputBswEvent in) throws IOException, EOFException {
        try {
            m_schema = DelphiReader.ReadInteger(in);
	    setName(DelphiReader.ReadString(in, false));
	    m_comment = DelphiReader.ReadString(in, false);
	    // Schemas below 2 hold no coordinates, so m_refCoords keeps its previous value.
	    if (m_schema >= 2) {
	        m_refCoords.x = DelphiReader.ReadInteger(in);
		m_refCoords.y = DelphiReader.ReadInteger(in);
	    }
        } catch (EOFException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        }
    }
	
    /**
     * Calls a specific ComboBox Update procedure for handling dynamic combo box changes;
     * the procedures reside in the Action Object.
     * @param changedElement
     */
    public void UpdateRunTimeComboBoxes (int changedElement) {
        byte actType = this.getType();
        
        switch (actType) {
        case SQL_CONNECT_T:
            ((Act_SQLConnect)this).UpdateChangedComboBoxes(changedElement);
            break;
        case SQL_DISCONNECT_T:
            ((Act_SQLDisconnect)this).UpdateChangedComboBoxes(changedElement);
            break;
        case SQL_EXECUTE_T: // the shared panel's combo selects the connection it shows again, from the new list
            JComboBox cb = ((BraleTor.ActionProPanel.ProPanel_SQLExecute) proPanelNew).connectionsCB;
            if (changedElement == 2 && cb.getSelectedItem() != null)
                setCbRunTime(cb, null, ((DBConnInfo_s) cb.getSelectedItem()).conn_id, changedElement);
            break;
        case SEND_MESSAGE_T:
            ((Act_SendMessage)this).UpdateChangedComboBoxes();
            break;
        default:
        }
    }
    
    public void setCbRunTime (JComboBox CB, Vector vec, int connId, int changedElement) {
        // Selects the connection whose id the action holds; none when it is gone.
        CB.setSelectedIndex(-1);
        // No break, so with duplicate ids the last match stays selected.
        for (int i = 0; i < CB.getItemCount(); i++)
            if (((DBConnInfo_s) CB.getItemAt(i)).conn_id == connId)
                CB.setSelectedIndex(i);
    }
}
