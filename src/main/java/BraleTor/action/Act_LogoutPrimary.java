/*
 * Defines a script-editor action for a primary logout step that holds one branch target, the id of
 * a confirmation script, in an EidCoords tied to the node's reference coordinates. The property
 * panel shows a combo box over the scripts table. setValuesToControls and getValuesFromControls
 * move that id between the box and the EidCoords. Serialization writes the base action and then
 * the branch record, and reading follows the same order.
 */
package BraleTor.action;

import JavaGraphicUtils.awt.LblTF;
import JavaGraphicUtils.awt.TableComboBoxModel;

import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.struct.IName_s;
import JavaUtils.util.Util;

import java.awt.Point;
import java.awt.event.ActionListener;
import java.io.EOFException;
import java.io.IOException;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class Act_LogoutPrimary extends Act_MainAction {

	/////////////////////////////////////////////////////////////////////////////////////////
	// VARIABLES
	/////////////////////////////////////////////////////////////////////////////////////////	

	JPanel panel = new JPanel();
	JComboBox confirmBranchTo;
	private EidCoords m_ConfirmBranchScriptId;

	/////////////////////////////////////////////////////////////////////////////////////////
	// CONSTRUCTORS
	/////////////////////////////////////////////////////////////////////////////////////////

	public Act_LogoutPrimary( int viewMode, IRMenusIF mIF, ScriptIF sIF )
	{
        super(LOGOUT_PRIMARY_T, IRImages.logout_c, viewMode, mIF, sIF );
		super.outCPs = new OutIRCP_s[1];
		// The action has a single output connection point, index 0, placed at (50, 19).
		super.outCPs[0] = new OutIRCP_s( 0, new Point(50, 19) );

		m_ConfirmBranchScriptId = new EidCoords( super.m_schema, super.m_refCoords );
		setValuesToControls();
	}

	public Act_LogoutPrimary( int viewMode, IRMenusIF mIF, ScriptIF sIF, Point refCoords, int sid )
	{
		this( viewMode, mIF, sIF );
		super.m_refCoords.x = refCoords.x;
		super.m_refCoords.y = refCoords.y;
		// Replaces the record made by the delegated constructor, so this one is built after the
		// given coordinates are copied; it then takes the given script id.
		m_ConfirmBranchScriptId = new EidCoords( super.m_schema, super.m_refCoords );
		m_ConfirmBranchScriptId.setID( sid );

	}

    protected void assign(Act_MainAction mc) 
    {
		super.assign( mc );
        // The cast requires mc to be an Act_LogoutPrimary; any other action type throws
        // ClassCastException here.
        m_ConfirmBranchScriptId.assign( ((Act_LogoutPrimary)mc).m_ConfirmBranchScriptId );
    }

	public void createProPanel()
	{
		super.createProPanel();

        try 
        {
			// Combo items come from column 0 of the scripts table, so the selected item is
			// expected to be an IName_s row.
			TableComboBoxModel model = new TableComboBoxModel( super.menusIF.getScriptsTable(), 0 );
			confirmBranchTo = new JComboBox( model );
			// Any change of selection is reported to the script's value listener.
			confirmBranchTo.addActionListener((ActionListener)super.scriptIF.getValueListener());
			LblTF lbltf = new LblTF("Confirm Logout Primary Script:", confirmBranchTo );
			lbltf.setNewWidth( 200, 200 );
			super.proPanel.add( lbltf );
        }
        catch( Exception e )
        { Util.PS(e); }
	}

	public void assignEidCoords( EidCoords eid )
	{ m_ConfirmBranchScriptId.assign( eid ); }

	public void setValuesToControls()
	{
		// Converts the stored script id into the row index of the matching combo item.
		int idx = FieldManager.getINameIndex( confirmBranchTo, m_ConfirmBranchScriptId.getID() );
		confirmBranchTo.setSelectedIndex( idx );
        confirmBranchTo.repaint();
	}

	public void getValuesFromControls()
	{
		// An empty selection is stored as id 0.
		if( confirmBranchTo.getSelectedItem() == null )
			m_ConfirmBranchScriptId.setID( 0 );
		else {
			try {
				IName_s inm = (IName_s)confirmBranchTo.getSelectedItem();
				m_ConfirmBranchScriptId.setID( inm.num );
			}
			catch( ClassCastException e ) {
				m_ConfirmBranchScriptId.setID( 0 );
			}
		}
	}

	public EidCoords getScriptBranch()
	{ return m_ConfirmBranchScriptId; }

	public int getScriptBranchID()
	{ return m_ConfirmBranchScriptId.getID(); }

	/////////////////////////////////////////////////////////////////////////////////////////
	// Public Methods: Other
	/////////////////////////////////////////////////////////////////////////////////////////

	public String toDetailString()
	{
    	StringBuffer buf = new StringBuffer();
    	buf.append( super.toString() );
    	buf.append( '\n' );
   		// Appends the full string form of the branch record, not just its id.
   		buf.append( "branchScriptId=".concat(String.valueOf(m_ConfirmBranchScriptId)) );
    	return buf.toString();
	}

	public String toString()
	{
		// A base string "X" with branch id 7 gives "X=>{7}".
		return 	String.valueOf((new StringBuffer(String.valueOf(super.toString()))).append("=>{").append(m_ConfirmBranchScriptId.getID()).append("}") );
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	// Other IO
	/////////////////////////////////////////////////////////////////////////////////////////

    public void SerializeTo(OutputBswEvent out)
        throws IOException
    {
    	try {
			super.SerializeTo(out);
			// The branch record follows the base fields, matching the read order in SerializeFrom.
			m_ConfirmBranchScriptId.SerializeTo(out);
    	}
    	catch( IOException e )
    	{ 
			Util.P("Cannot write action: ");
			// The failure is logged and then rethrown so the caller still sees it.
			throw(e);
		}
    }

    public void SerializeFrom(InputBswEvent in)
        throws IOException,EOFException
    {
    	try {
			super.SerializeFrom(in);
			m_ConfirmBranchScriptId.SerializeFrom(in);
    	}
    	catch( EOFException e )
    	{ throw e; }
   		catch( IOException e )
   		{ throw e; }
    }

}
