/*
 * Provides a Swing panel base for an action of a given type byte, where each instance gets a
 * TypeID_s built from that byte and a class-wide sequence number. That id drives equals and
 * hashCode and is the payload of drags. The constructor picks the visual: Act_MainAction
 * subclasses keep the icon itself and size the panel from it, while the others place a FlatButton
 * with name and icon in the panel's centre. A drag recognizer is installed only when dragging is
 * requested and the visual is a JComponent; DGListener starts the drag, and DSListener handles
 * cursors and clears whileDND at the end. The type byte also selects a JavaHelp ID and a display
 * name.
 */
package BraleTor.action;

import JavaGraphicUtils.awt.FlatButton;
import JavaGraphicUtils.awt.MyImageIcon;

import JavaUtils.struct.TypeID_s;
import JavaUtils.util.SerTransferable;
import JavaUtils.util.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.help.CSH;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public abstract class Act_AbstractAction extends JPanel 
											implements FocusListener ,ActionTypes
{
	/**
	 * When true, dropActionChanged prints the drop and target actions.
	 */
	public static boolean debug = false ;
	/**
	 * The drag source and both listeners are set only when the constructor installs a recognizer;
	 * otherwise they stay null.
	 */
	protected DragSource			dragSource;
	protected DragGestureListener	dgListener;
	protected DragSourceListener	dsListener;
	/**
	 * Mask used both to reject drag gestures and to choose the drop cursor.
	 */
	protected int					dragAction = DnDConstants.ACTION_COPY_OR_MOVE;
	private TypeID_s typeID;	
	protected static Color defBG	=	Color.lightGray	;
	protected static Color signBG	=	Color.magenta	;
	protected static Font  MENU_FONT	 =	new Font("Dialog", Font.BOLD, 10);
	
	/**
	 * Shared by all instances and pre-incremented, so the first action gets id 1 and each later
	 * one the next value.
	 */
	private static int id_counter = 0 ;
	/**
	 * Holds either the icon (main actions) or a FlatButton; the accessors below branch on its
	 * runtime class.
	 */
	Object viewComp ;
	
	/** True while a drag started from this action is in progress. */		
	boolean whileDND =	false	;

	/**
	 * The shorter constructors default the name to "", the icon to null and dragging to on; a main
	 * action built without an icon fails when its size is taken from the null icon.
	 */
	public Act_AbstractAction ( byte type ) {
		this( type, "", null, true) ;
	}

	public Act_AbstractAction ( byte type, String name ) {
		this( type, name, null, true) ;
	}


	public Act_AbstractAction ( byte type, MyImageIcon icon ) {
		this( type, "", icon, true) ;
	}

	public Act_AbstractAction ( byte type, String name, MyImageIcon icon ) {
		this( type, name, icon, true) ;
	}


	public Act_AbstractAction ( byte type, String name, MyImageIcon icon, boolean dragable ) {

		// Assigned before anything else so getID, hashCode and equals work for the rest of
		// construction.
		typeID = new TypeID_s (type, ++id_counter ) ;
		
		// instanceof on this already sees the subclass during construction, so subclasses choose
		// the branch without passing a flag.
		if ( isMain() ) {
			viewComp = icon ;
			// Uses this panel as ImageObserver; if the image is not yet loaded, width and height
			// come back as -1.
			this.setPreferredSize( new Dimension ( ((ImageIcon)viewComp).getImage().getWidth (this) ,
																	((ImageIcon)viewComp).getImage().getHeight (this) ) );
		} else {
			viewComp=new FlatButton ( name, icon, true ) ;
			((FlatButton)viewComp).setFont( MENU_FONT) ;
			((FlatButton)viewComp).setFocusPainted ( true) ;
			((FlatButton)viewComp).setMargin  ( new Insets ( 3, 3, 3 , 3) ) ;
			((FlatButton)viewComp).setVerticalTextPosition ( SwingConstants.BOTTOM) ;
			((FlatButton)viewComp).setHorizontalTextPosition ( SwingConstants.CENTER) ;
			// Only the button branch sets a layout and adds a child; a main action's panel holds
			// no component for the icon.
			setForeground (Color.black ) ;
			setLayout( new BorderLayout() );
			add( "Center", (FlatButton)viewComp );
		}



		// Registers itself so focus changes are logged through focusGained and focusLost.
		addFocusListener( this) ;

		setActionHelpContent( type);

		if ( dragable ) {

			// A main action's viewComp is an ImageIcon, not a JComponent, so it gets no recognizer
			// even when dragable is true.
			if( viewComp instanceof JComponent ) {
				dragSource = DragSource.getDefaultDragSource();           
				dgListener = new DGListener( this );
				dsListener = new DSListener();
				dragSource.createDefaultDragGestureRecognizer( (JComponent) viewComp,
																							dragAction, dgListener);
			}	
			 

		}
	}

	/**
	 * Returns 0 only if typeID is unset, which cannot happen once the constructor has run.
	 */
	public int getID () {
		if ( typeID==null )
			return 0 ;
		return typeID.id ;	
	}

	public TypeID_s getTypeID () {
		return typeID ;	
	}

	public byte getType () {
		return (byte)typeID.type ;	
	}

	/**
	 * hashCode and equals both rely on the id alone, keeping them consistent; since every
	 * constructor call takes a new counter value, distinct instances compare unequal even if their
	 * types match.
	 */
	public int hashCode () {
		return getID() ;	
	}

	public boolean equals(Object o) {
		if ( (o instanceof Act_AbstractAction) && getID()==((Act_AbstractAction)o ).getID() ) 
			return true ;
		else return false ;
	}


	/**
	* Return true if it is instanceoff Act_MainAction	
	*/
	public boolean isMain () {
		return  (this instanceof Act_MainAction) ;
	}
	
	/**
	* Return true if it is instanceoff MenuIconAction
	*/
	public boolean isMenu (int tp) {
		return  (this instanceof MenuIconAction) ;
	}

    /**
     * Without a button, the whole visual is replaced by the Icon; the panel's preferred size is
     * not recomputed, and getIcon returns null if the new Icon is not a MyImageIcon.
     */
    public void setIcon(Icon ic) {
    	if ( viewComp instanceof FlatButton)
				((FlatButton)viewComp).setIcon(ic) ;
			else 
					viewComp = ic ;
				
   }
       
    public MyImageIcon getIcon() {
    	// Throws ClassCastException if the button was given an icon that is not a MyImageIcon.
    	if ( viewComp instanceof FlatButton)
				return ((MyImageIcon)((FlatButton)viewComp).getIcon()) ;
			else if ( viewComp instanceof MyImageIcon ) 
					return (MyImageIcon)viewComp ;
				else 
					return null ;
   }

	/**
	 * For main actions, the icon description serves as the text.
	 */
	public String getText() {
    	if ( viewComp instanceof FlatButton)
				return ((FlatButton)viewComp).getText() ;
			else if ( viewComp instanceof MyImageIcon ) 
					return ((MyImageIcon)viewComp).getDescription() ;
				else 
					return null ;
  }

    /**
     * Does nothing when viewComp is an Icon of another class.
     */
    public void setText (String text ) {
    	if ( viewComp instanceof FlatButton)
				((FlatButton)viewComp).setText( text) ;
			else if ( viewComp instanceof MyImageIcon ) 
					((MyImageIcon)viewComp).setDescription( text) ;
  }



	/**
	 * Maps the type byte to a JavaHelp ID and attaches it to this panel with CSH; types without a
	 * case, such as EXTERNAL_IVR_T, get "Available_Actions". The same table is repeated in
	 * getActionHelpContent, and both must be changed together.
	 */
	public void setActionHelpContent (byte type) {
		String HelpContentIndex = "";
	   
	   switch (type)
	   {
	      case LOGIC_SW_T :
	         HelpContentIndex ="Configuring_a_Logic_Switch";
	         break; 
	      case TRANSFER_T :
	         HelpContentIndex ="Configuring_the_Transfer_Action";
	         break;
 	      case PLAY_FILE_T :
		         HelpContentIndex ="Configuring_the_Play_File_Action";
		         break; 
 	      case GIVE_MENU_T  :
		         HelpContentIndex ="Configuring_the_Menu_Action";
		         break;     
 	      case GET_DIGITS_T  :
		         HelpContentIndex ="Configuring_the_Get_Digits_Action";
		         break;
 	      case HANGUP_T  :
		         HelpContentIndex ="Configuring_the_Hang_Up_Action";
		         break;
 	      case BRANCH_T  :
		         HelpContentIndex ="Configuring_the_Branch_to_Script_Action";
		         break;
 	      case CHANGE_CP_T  :
		         HelpContentIndex ="Configuring_the_Change_Call_Profile_Action";
		         break;
 	      case CUST_QUERY_T  :
		         HelpContentIndex ="Configuring_the_Customer_Query_Action";
		         break;
 	      case SQL_CONNECT_T  :
		         HelpContentIndex ="Configuring_the_SQLConnect_Action";
		         break;
 	      case SQL_DISCONNECT_T  :
		         HelpContentIndex ="Configuring_the_SQLDisconnect_Action";
		         break;
 	      case SQL_EXECUTE_T  :
		         HelpContentIndex ="Configuring_the_SQLExecute_Action";
		         break;
 	      case OVERFLOW_T  :
		         HelpContentIndex ="Configuring_the_Overflow_Action";
		         break;
 	      case SEND_MESSAGE_T  :
		         HelpContentIndex ="Configuring_the_Send_Message_Action";
		         break;
 	      case SEND_PAGE_T  :
		         HelpContentIndex ="Configuring_the_Send_Page_Action";
		         break;
 	      case WAIT_T  :
		         HelpContentIndex ="Configuring_the_Wait_Action";
		         break;
 	      case COLLECT_CALLBACK_INFO_T  :
		         HelpContentIndex ="Configuring_the_Collect_Callback_Info_Action";
		         break;
 	      case PLAY_CALLBACK_FILE_T  :
		         HelpContentIndex ="Configuring_the_Play_Callback_File_Action";
		         break;
 	      case WAIT_TIME_ANNOUNCE_T  :
		         HelpContentIndex ="Configuring_the_Announce_Wait_Time_Action_";
		         break;
 	      case ANNOUNCE_PLACE_IN_Q_T  :
		         HelpContentIndex ="Configuring_the_Announce_Place_in_Q_Action";
		         break;
 	      case ANNOUNCE_T  :
		         HelpContentIndex ="Configuring_the_Announce_Action";
		         break;
 	      case FACTORY_HOOK_T  :
		         HelpContentIndex ="Configuring_the_Factory_Hook_Action";
		         break;
 	      case DIAL_T  :
		         HelpContentIndex ="Configuring_the_Dial_Digits_Action";
		         break;
 	      case IVR_APPLICATION_START_T  :
		         HelpContentIndex ="Configuring_the_IVR_Application_Start_Action";
		         break;
 	      case IVR_APPLICATION_END_T  :
		         HelpContentIndex ="Configuring_the_IVR_Application_End_Action";
		         break;
	      default:
	    	  HelpContentIndex ="" ;
	    	   
	      
	   }
	   // The default case leaves the index empty, which selects the general fallback ID.
	   if (HelpContentIndex.compareTo("") != 0)
	   {
	     CSH.setHelpIDString(this, HelpContentIndex);   
	   }
	   else
	   {
	     CSH.setHelpIDString(this, "Available_Actions");   

	   }
		
	}


	
	/**
	 * Uses the same mapping as setActionHelpContent, keyed by this instance's own type, and
	 * returns the ID instead of registering it.
	 */
	public String getActionHelpContent () {
		String HelpContentIndex = "";
		byte myType = this.getType() ;
	   switch (myType)
	   {
		      case LOGIC_SW_T :
		         HelpContentIndex ="Configuring_a_Logic_Switch";
		         break; 
		      case TRANSFER_T :
		         HelpContentIndex ="Configuring_the_Transfer_Action";
		         break;
	 	      case PLAY_FILE_T :
			         HelpContentIndex ="Configuring_the_Play_File_Action";
			         break; 
	 	      case GIVE_MENU_T  :
			         HelpContentIndex ="Configuring_the_Menu_Action";
			         break;     
	 	      case GET_DIGITS_T  :
			         HelpContentIndex ="Configuring_the_Get_Digits_Action";
			         break;
	 	      case HANGUP_T  :
			         HelpContentIndex ="Configuring_the_Hang_Up_Action";
			         break;
	 	      case BRANCH_T  :
			         HelpContentIndex ="Configuring_the_Branch_to_Script_Action";
			         break;
	 	      case CHANGE_CP_T  :
			         HelpContentIndex ="Configuring_the_Change_Call_Profile_Action";
			         break;
	 	      case CUST_QUERY_T  :
			         HelpContentIndex ="Configuring_the_Customer_Query_Action";
			         break;
	 	      case SQL_CONNECT_T  :
			         HelpContentIndex ="Configuring_the_SQLConnect_Action";
			         break;
	 	      case SQL_DISCONNECT_T  :
			         HelpContentIndex ="Configuring_the_SQLDisconnect_Action";
			         break;
	 	      case SQL_EXECUTE_T  :
			         HelpContentIndex ="Configuring_the_SQLExecute_Action";
			         break;
	 	      case OVERFLOW_T  :
			         HelpContentIndex ="Configuring_the_Overflow_Action";
			         break;
	 	      case SEND_MESSAGE_T  :
			         HelpContentIndex ="Configuring_the_Send_Message_Action";
			         break;
	 	      case SEND_PAGE_T  :
			         HelpContentIndex ="Configuring_the_Send_Page_Action";
			         break;
	 	      case WAIT_T  :
			         HelpContentIndex ="Configuring_the_Wait_Action";
			         break;
	 	      case COLLECT_CALLBACK_INFO_T  :
			         HelpContentIndex ="Configuring_the_Collect_Callback_Info_Action";
			         break;
	 	      case PLAY_CALLBACK_FILE_T  :
			         HelpContentIndex ="Configuring_the_Play_Callback_File_Action";
			         break;
	 	      case WAIT_TIME_ANNOUNCE_T  :
			         HelpContentIndex ="Configuring_the_Announce_Wait_Time_Action_";
			         break;
	 	      case ANNOUNCE_PLACE_IN_Q_T  :
			         HelpContentIndex ="Configuring_the_Announce_Place_in_Q_Action";
			         break;
	 	      case ANNOUNCE_T  :
			         HelpContentIndex ="Configuring_the_Announce_Action";
			         break;
	 	      case FACTORY_HOOK_T  :
			         HelpContentIndex ="Configuring_the_Factory_Hook_Action";
			         break;
	 	      case DIAL_T  :
			         HelpContentIndex ="Configuring_the_Dial_Digits_Action";
			         break;
	 	      case IVR_APPLICATION_START_T  :
			         HelpContentIndex ="Configuring_the_IVR_Application_Start_Action";
			         break;
	 	      case IVR_APPLICATION_END_T  :
			         HelpContentIndex ="Configuring_the_IVR_Application_End_Action";
			         break;
		      default:
		    	  HelpContentIndex ="" ;
	   }

		if (HelpContentIndex.compareTo("") != 0)
		{
			return HelpContentIndex;   
		}
		else
		{
			return "Available_Actions";
		}
		
					  
	}



	public String toString() {
		return "Act_AbstractAction(" + getID () + ")" ;
	}

	/**
	 * Adds the size to the location in parent coordinates, for example location (10,20) and size
	 * 50x30 give (60,50); getLocation returns a new Point, so changing it does not move the panel.
	 */
	public Point getButRightLocation () {
		Point p = getLocation ();
		p.x += getSize ().width;
		p.y += getSize ().height;
		return p;
	}


	/**
	 * Empty hook that DSListener calls on every drag-over event, so subclasses can react by
	 * overriding it.
	 */
	public void dragOver(DragSourceDragEvent e) {}


	abstract public void setSelected (boolean selection) ;
	
	abstract public boolean isSelected () ;
	  

	/**
	 * Focus handlers only log the current text with the event name.
	 */
	public void focusGained(FocusEvent e) {
		Util.P( getText ()+" focusGained") ;
	}

	public void focusLost(FocusEvent e) {
		Util.P( getText ()+" focusLost") ;
	}



//DRAG AND DROP INTERFACE ..........................
	
	class DGListener implements DragGestureListener {
		
		Component comp ;
		
		public DGListener( Component comp) {
			this.comp =  comp;
		}
		
		/**
		 * Runs when the recognizer on viewComp detects a drag gesture on this action.
		 */
		public void dragGestureRecognized(DragGestureEvent dge) {
			// дали изобщо действието е позволено
			if((dge.getDragAction() & dragAction) == 0) {
				return;
			}
			Util.P( "\nStart drag: dge.getDragAction = "+dge.getDragAction() );

			// Sends this action's TypeID_s, so a drop target learns both the type and the instance
			// id.
			Transferable transferable = new SerTransferable(typeID);
			try {
				// Starts with the no-drop cursor; DSListener switches it when the drag enters a
				// target. whileDND is set only if startDrag succeeds, and on failure the error is
				// logged and it stays false.
				dge.startDrag(DragSource.DefaultCopyNoDrop, transferable, dsListener );
				whileDND	=	true	;
			} catch (InvalidDnDOperationException idoe){
				Util.P( "dragGestureRecognized Error: "+ idoe );
			}
		}
	}

	
class DSListener implements DragSourceListener {	

	/**
	 * Runs whether or not the drop succeeded: the button gets releaseMouse and whileDND is
	 * cleared.
	 */
	public void dragDropEnd(DragSourceDropEvent e) {
		Util.P("- dragDropEnd: success=" +e.getDropSuccess()+ "  action="+e.getDropAction() );
		
		if ( viewComp instanceof FlatButton ) 
			((FlatButton)viewComp).releaseMouse() ;	

		
		whileDND=false;
	
	}

	public void dragEnter(DragSourceDragEvent e) {
				
		// Picks the cursor by mask overlap: ACTION_MOVE (2) and COPY_OR_MOVE (3) gives 2, so the
		// drop cursor shows, while ACTION_NONE (0) gives 0 and the no-drop cursor.
		int myaction = e.getDropAction() ;
		DragSourceContext context = e.getDragSourceContext() ;
		if ( (myaction & dragAction) != 0 ) {
			context.setCursor(DragSource.DefaultCopyDrop );
		}
		else {
			context.setCursor(DragSource.DefaultCopyNoDrop);
		}
	
	}

	public void dragExit(DragSourceEvent e) {
		
	}

	/**
	 * Forwards to the outer class's dragOver hook so subclasses can handle it.
	 */
	public void dragOver(DragSourceDragEvent e) {
		Act_AbstractAction.this.dragOver( e ) ;
	}

		
	/**
	 * Always resets to the no-drop cursor, whatever the new action; the cursor changes again only
	 * on the next dragEnter.
	 */
	public void dropActionChanged(DragSourceDragEvent e) {

		if ( debug ) 
			Util.P("- dropActionChanged: DropAction="
						+e.getDropAction() +"  TargetActions="+e.getTargetActions() );

		DragSourceContext context = e.getDragSourceContext() ;
		context.setCursor(DragSource.DefaultCopyNoDrop);
		
	}



} // end class DSListener 


	/**
	 * Display name for this instance's own type byte.
	 */
	public String getActionTypeName () {
		return getActionTypeName (getType()) ; 
	}
	
		/**
		 * Maps a type byte to its label; a byte matching none of the cases yields "Unknown (" plus
		 * the value plus ")", such as "Unknown (7)" if 7 matched no constant.
		 */
		static public String getActionTypeName (byte ty) {

		switch ( ty ) {
			case TRANSFER_T							: return "Transfer" ;
			case PLAY_FILE_T							: return "Play File" ;
			case GIVE_MENU_T										: return "Menu" ;
			case GET_DIGITS_T							: return "Get Digits" ;
			case HANGUP_T							 	: return "hang Up" ;
			case BRANCH_T				: return "Branch" ;
			case CHANGE_CP_T		: return "Change Call Profile" ;
			case CUST_QUERY_T					: return "Customer Query" ;
			case SQL_CONNECT_T						: return "SQL Connect" ;
			case SQL_DISCONNECT_T					: return "SQL Disconnect" ;
			case SQL_EXECUTE_T						: return "SQL Execute" ;
			case OVERFLOW_T								: return "Overflow" ;
			case SEND_MESSAGE_T						: return "Send Message" ;
			case SEND_PAGE_T							: return "Send Page" ;
			case WAIT_T										: return "Wait" ;
			case COLLECT_CALLBACK_INFO_T			: return "Collect Callback Info" ;
			case PLAY_CALLBACK_FILE_T					: return "Play Callback File" ;
			case WAIT_TIME_ANNOUNCE_T			: return "Announce Wait Time" ;
			case ANNOUNCE_PLACE_IN_Q_T				: return "Announce Place In Queue" ;
			case ANNOUNCE_T								: return "Announce" ;
			case FACTORY_HOOK_T						: return "Factory Hook" ;
			case DIAL_T										: return "Dial" ;
			case IVR_APPLICATION_START_T					: return "IVR Application Start" ;
			case IVR_APPLICATION_END_T						: return "IVR Application End" ;
			case LOGIC_SW_T						: return "Logic Switch" ;
			case EXTERNAL_IVR_T						: return "External IVR" ;

			case LOGIN_PRIMARY_T									: return "Login Primary" ;
			case LOGOUT_PRIMARY_T									: return "Logout Primary" ;
			case RELEASE_T																: return "Release" ;
			case RESUME_T																	: return "Resume" ;
			case AGENT_LOGIN_T														: return "Agent Login" ;
			case AGENT_LOGOUT_T														: return "Agent Logout" ;
			case AGENT_RELEASE_T													: return "Agent Release" ;
			case AGENT_RESUME_T														: return "Agent Resume" ;
			case LOGIN_LOGOUT_T														: return "Login Logout" ;
			case RELEASE_RESUME_T													: return "Release Resume" ;



			case MAKE_CALL_T						: return "Make Call" ;
			case GET_NEXT_RECORD_T					: return "Get Next Record" ;
			case INCREASE_DECREASE_T						: return "Increase Decrease" ;
			case DECISION_T							: return "Decision" ;
			case START_T							: return "Start" ;

		}
		return "Unknown ("+ty+")" ;
	 }
		
	
} // end Act_AbstractAction
