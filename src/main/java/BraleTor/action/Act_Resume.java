/*
 * Holds a resume action whose one setting is the script to branch to on confirmation, kept as an
 * EidCoords built from the action's schema and reference coordinates. createProPanel fills a combo
 * box from the menus' scripts table, setValuesToControls selects the stored script ID, and
 * getValuesFromControls turns the selection back into an ID, using 0 when nothing usable is
 * chosen. Serialization adds the EidCoords after the superclass fields.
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

public class Act_Resume extends Act_MainAction
{

   JPanel panel = new JPanel();

   /* data members */
    JComboBox  confirmBranchTo;

    private EidCoords m_ConfirmBranchScriptId;		/* a reference to my script */


/******** Constructors ******************************************************/
	public Act_Resume(int viewMode, IRMenusIF mIF, ScriptIF sIF)
	{
		super(RESUME_T,IRImages.resume_c,viewMode,mIF,sIF);
		
		super.outCPs = new OutIRCP_s[1];
		super.outCPs[0] = new OutIRCP_s(0,new Point(50,19));

		m_ConfirmBranchScriptId = new EidCoords(super.m_schema,super.m_refCoords);

		setValuesToControls();
	}

	public Act_Resume(int viewMode, IRMenusIF mIF, ScriptIF sIF, Point refCoords, int sid)
	{
		this(viewMode,mIF,sIF);
		// The coordinates are copied into the existing point, then a fresh EidCoords is built from
		// them, replacing the one made by the chained constructor, and given the ID sid.
		super.m_refCoords.x = refCoords.x; super.m_refCoords.y = refCoords.y;
		m_ConfirmBranchScriptId = new EidCoords(super.m_schema,super.m_refCoords);
		m_ConfirmBranchScriptId.setID(sid);
	}

	protected void assign(Act_MainAction mc)
	{
		super.assign(mc);
		m_ConfirmBranchScriptId.assign(((Act_Resume)mc).m_ConfirmBranchScriptId);
	}

/******** Construction Methods ******************************************************/

    public void        createProPanel()
    {
	super.createProPanel();

	try {


	// create the available IR components
	TableComboBoxModel model = new TableComboBoxModel(super.menusIF.getScriptsTable(),0);
	confirmBranchTo = new JComboBox(model);
	confirmBranchTo.addActionListener((ActionListener) super.scriptIF.getValueListener() );
	LblTF lbltf = new LblTF("Confirm Resume Script:", confirmBranchTo);
	lbltf.setNewWidth(200,200);
	super.proPanel.add(lbltf);

	}catch (Exception e)
	{
		Util.PS(e);
	}


    }

	public void assignEidCoords(EidCoords src)
	{
		m_ConfirmBranchScriptId.assign(src);
	}

	public void        setValuesToControls()
	{
		int idx;
		/* fill in field values */
		// Select at the table the correct idx
		idx = FieldManager.getINameIndex(confirmBranchTo, m_ConfirmBranchScriptId.getID() );
		confirmBranchTo.setSelectedIndex(idx);
		confirmBranchTo.repaint();
	}
	/**
	* set field values from controls.
	*/
	public void        getValuesFromControls()
    	{
		// No selection, or an item that is not an IName_s, sets the branch ID to 0; otherwise the
		// item's num becomes the ID.
		if ( confirmBranchTo.getSelectedItem() == null)
		{
			m_ConfirmBranchScriptId.setID(0);
		}
		else
		{
			try{
			 IName_s inm = (IName_s) confirmBranchTo.getSelectedItem();
			 m_ConfirmBranchScriptId.setID(inm.num);
			}
			catch ( java.lang.ClassCastException e)
			{
				this.m_ConfirmBranchScriptId.setID(0);
			}
        	}
	}

    /**
     * Returns the field itself, not a copy, so a caller's changes affect this action.
     */
    public EidCoords getScriptBranch()
    {
		return m_ConfirmBranchScriptId;
    }

	public int getScriptBranchID()
	{
		return m_ConfirmBranchScriptId.getID();
	}

	public String toDetailString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(super.toString());
		buf.append('\n');
		buf.append("branchScriptId=" + m_ConfirmBranchScriptId);
		return buf.toString();
	}
	public String toString()
	{
		// Shows only the branch ID in braces, e.g. the base text followed by =>{7} for script 7,
		// while toDetailString prints the whole EidCoords on a second line.
		return(	super.toString() + "=>{"+ m_ConfirmBranchScriptId.getID() +"}");
	}

	/**
	 * serialize member pan to outputStream out
	 * @exception IOException
	*/
	public void SerializeTo(OutputBswEvent out)
		throws	IOException
	{
		try
		{
			// The EidCoords is written after the superclass fields and read back in the same
			// position, so SerializeTo and SerializeFrom must keep this order.
			super.SerializeTo(out);
			/* continue to print specific fields */
			m_ConfirmBranchScriptId.SerializeTo(out);
		}
		catch (IOException e)
		{
			Util.P("Cannot write action: ");
			throw e;
		}
	}
	public void SerializeFrom(InputBswEvent in)
		throws	IOException,EOFException
	{
		try{
			super.SerializeFrom(in);
			/* continue to read specific fields */
			m_ConfirmBranchScriptId.SerializeFrom(in);
		}
		catch ( EOFException e)
		{
			throw e;
		}
		catch ( IOException e)
		{
			throw e;
		}
	}
}
