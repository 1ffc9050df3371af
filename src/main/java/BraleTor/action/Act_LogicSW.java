/*
 * Holds a logic-switch action that picks an operation type and a profile field, then routes
 * control to one of several branches drawn as output connection points. getValuesFromControls
 * reads the property panel into m_opType and m_cpFieldId, then has each branch read its own
 * controls using that type. setValuesToControls does the reverse, choosing the combo item and the
 * notebook card. SerializeTo writes the op type, the field id and a list of active branches.
 * SerializeFrom reads them back in the same order after resetting every branch.
 */
package BraleTor.action;

import BraleTor.ActionProPanel.ProPanel_LogicSW;

import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.struct.DbCPF_s;
import JavaUtils.struct.IName_s;
import JavaUtils.util.Util;

import java.awt.CardLayout;
import java.awt.Point;
import java.io.EOFException;
import java.io.IOException;

public class Act_LogicSW extends CPBranchableAction
{
   private final int MY_CPF_OBJ_ID = 4;

   /**
    * Field operation type, or 0 (error)
    * Accompanied by m_cpFieldId
    */
   public byte m_opType;
   
   /**
    * The id of the comprofile field to use (including internal fields)
    */
   public int m_cpFieldId;

  /**
   * Sized from the panel's MAX_SWITCHES; the constructor links each entry to the branch sub-panel
   * at the same index.
   */
  public Prop_LogicBranch[] m_branches = new Prop_LogicBranch[ProPanel_LogicSW.MAX_SWITCHES];

  public Act_LogicSW(int viewMode, IRMenusIF mIF, ScriptIF sIF)
  {
          // The cast in the branch loop below needs proPanelNew to already be a ProPanel_LogicSW
          // once this super call returns.
          super(LOGIC_SW_T, IRImages.logicSw_c, viewMode, mIF, sIF);
          isNewPanel = true;
          // Eleven output legs share x=80 and are spaced 11 pixels apart, running from y=5 down to
          // y=115.
          outCPs = new OutIRCP_s[11];
          outCPs[0] = new OutIRCP_s(0, new Point(80,5));
          outCPs[1] = new OutIRCP_s(1, new Point(80,16));
          outCPs[2] = new OutIRCP_s(2, new Point(80,27));
          outCPs[3] = new OutIRCP_s(3, new Point(80,38));
          outCPs[4] = new OutIRCP_s(4, new Point(80,49));
          outCPs[5] = new OutIRCP_s(5, new Point(80,60));
          outCPs[6] = new OutIRCP_s(6, new Point(80,71));
          outCPs[7] = new OutIRCP_s(7, new Point(80,82));
          outCPs[8] = new OutIRCP_s(8, new Point(80,93));
          outCPs[9] = new OutIRCP_s(9, new Point(80,104));
          outCPs[10] = new OutIRCP_s(10, new Point(80,115));
          
          // -1 marks "not chosen yet"; getValuesFromControls replaces both values once the user
          // picks a field.
          m_opType = -1; //must be set by user
          m_cpFieldId = -1;
          
          for (int i = 0; i < m_branches.length; i++)
          {
             m_branches[i] = new Prop_LogicBranch(i);
             // Binds each branch to its sub-panel, so the branch's get/set calls later act on that
             // panel.
             m_branches[i].panelLogicBranch = ((ProPanel_LogicSW)proPanelNew).m_panel_branches[i];
          }
  }

  /**
   * The source must be an Act_LogicSW with at least as many branches; each branch copies itself
   * from the source branch at the same index.
   */
  protected void assign(Act_MainAction aSource) {
    super.assign(aSource);
    m_opType = ((Act_LogicSW)aSource).m_opType;
    m_cpFieldId = ((Act_LogicSW)aSource).m_cpFieldId;

    for (int i = 0; i < m_branches.length; i++)
       m_branches[i].assign( ((Act_LogicSW)aSource).m_branches[i] );
  }

  public int getBranchesCount() { return m_branches.length; }
  /**
   * Return the output leg # number associated with the exchange key symbol Kp
   */
  public int getOutputLegByKpSymbol(int KpSymbol)
  {
     // The mapping is the identity, so key symbol 3 selects output leg 3.
     return KpSymbol; // conveniently, KpSymbol is numbered to fit into the array
  }
  
  /**
   * An out-of-range index such as -1 or m_branches.length returns null rather than throwing.
   */
  public Prop_BranchData getBranchDataAt(int index)
  {
     if (index >= 0 && index < m_branches.length)
        return m_branches[index].m_branch;
     else
        return null;
  }
  
  public void clearBranchDataAt(int index)
  {
     if (index >= 0 && index < m_branches.length)
        m_branches[index].clear();
  }
  
  /**
   * Existing branches are deactivated rather than replaced, so they keep their panel links; only
   * null slots get a fresh branch numbered by position.
   */
  public void clearBranchArray()
  {
     if (m_branches != null)
        for (int i=0; i<m_branches.length; i++)
        {
           if (m_branches[i] == null)
              m_branches[i] = new Prop_LogicBranch((byte)i);
           else
              m_branches[i].deactivate();
        }
  }  
  
	public void createProPanel()
	{
      // When setProPanel reports an existing panel is reused, no new panel is built.
      if (setProPanel()) return;
		try{
		  proPanelNew = new ProPanel_LogicSW();
		  addProPanel();
		}catch(Exception exc){
		  Util.PS(exc); 
		}
    }
   
   public void getValuesFromControls()
   {
      try {
         ProPanel_LogicSW localPanel = (ProPanel_LogicSW)proPanelNew;
         int tempcpFieldId;
         CardLayout card = (CardLayout)localPanel.noteBook.getLayout();  
         
         // With no combo selection the field id becomes -1, which the switch below turns into op
         // type 0.
         if(localPanel.optypeBox.getSelectedItem() != null)
         {
           DbCPF_s dbcpf = (DbCPF_s)localPanel.optypeBox.getSelectedItem();
           tempcpFieldId = dbcpf.m_id;
         }
         else
           tempcpFieldId = -1;
           
         // While the string/number card is visible, the op type is the num of the chosen entry and
         // the field id comes from the main combo.
         if (localPanel.StringNumberPnl.isShowing())
         {
            if (localPanel.StringNumberCB.getSelectedItem() != null)
               m_opType = (byte)((IName_s)localPanel.StringNumberCB.getSelectedItem()).num;
            m_cpFieldId = tempcpFieldId;
         }
         else switch(localPanel.optypeBox.getSelectedIndex())
         {
            // NOTE: Edit in setValuesToControls() must be updated when this switch changes!
            case 0:
               m_opType = opTime;
               break;
            case 1:
               m_opType = opDayOfWeek;
               break;
            case 2:
               m_opType = opDate;
               break;
            default:
               // Items 0-2 are fixed time, day-of-week and date choices; other items decide by
               // field id, e.g. id 4 gives opService, id 1500 gives opNumber, and id 50 gives 0.
               switch (tempcpFieldId)
               {
                  case 2:
                     m_opType = opAni;
                     break;
                  case 3:
                  case 9:
                  case 10:
                     m_opType = opNumber;
                     break;
                  case 4:
                     m_opType = opService;
                     break;
                  case 14:
                     m_opType = opLanguage;
                     break;
                  case 15:
                     m_opType = opMedia;
                     break;
                  default:
                  	// field ids 1000-9999 are read directly
                  if (tempcpFieldId >= 1000 && tempcpFieldId <= 9999)
                     m_opType = opNumber;
                  else
                     m_opType = 0; //error - cannot handle this type
               }
            // Only this path stores the field id; choosing time, day or date leaves the previous
            // m_cpFieldId unchanged.
            m_cpFieldId = tempcpFieldId;
            break;
         }

         for (int i = 0; i < m_branches.length; i++)
         {
            // Branches read their controls only after m_opType is final, because they interpret
            // their values by it.
            m_branches[i].getValuesFromControls(m_opType);
         }

       } catch (Exception e)
      {
         Util.P("Error in getValuesFromControls in "+toString());
         Util.PS(e);
      }
   }

   public void setValuesToControls()
   {
      try {
         ProPanel_LogicSW localPanel = (ProPanel_LogicSW)proPanelNew;
         boolean cpCodeFound = false;
               
         // DEVELOPER NOTE: If the layout is changed in getValuesFromControls(), it must also be changed here
         CardLayout card = (CardLayout)localPanel.noteBook.getLayout();
         // Time, day and date map back to combo indexes 0-2; any other type searches items from
         // index 3 for the stored field id.
         switch(m_opType)
         {
            case opTime:
               localPanel.optypeBox.setSelectedIndex(0);
               card.show(localPanel.noteBook, "NoChoose");
               cpCodeFound = true;
               break;
            case opDayOfWeek:
               localPanel.optypeBox.setSelectedIndex(1);
               card.show(localPanel.noteBook, "NoChoose");
               cpCodeFound = true;
               break;
            case opDate:
               localPanel.optypeBox.setSelectedIndex(2);
               card.show(localPanel.noteBook, "NoChoose");
               cpCodeFound = true;
               break;
            default:
              for(int i=3; i<localPanel.optypeBox.getItemCount(); i++)
              {
                 if (m_cpFieldId == ((DbCPF_s)localPanel.optypeBox.getItemAt(i)).m_id)
                 {
                    cpCodeFound = true;
                    localPanel.optypeBox.setSelectedIndex(i);
                    // Show the supplemental choice pulldown box
                    if ((m_cpFieldId >= 100 && m_cpFieldId <= 999)
                    	|| (m_cpFieldId == 5))
                    { //show the string/number select pulldown box
                       localPanel.StringNumberCB.setSelectedIndex(m_opType);
                       card.show(localPanel.noteBook, "StringNumber");
                       break;
                    }
                    else {// nothing else to choose
                       card.show(localPanel.noteBook, "NoChoose");
                       break; // stop searching once a match is found
                    }
                 }
              }
         }
         // An unmatched field id leaves the selection blank with the empty card rather than
         // reporting an error.
         if ( ! cpCodeFound )
         {
        	 // no error message, just leave the selection blank
            card.show(localPanel.noteBook, "NoChoose");
            localPanel.optypeBox.setSelectedIndex(-1);
         }
         
         for (int i = 0; i < m_branches.length; i++)
            m_branches[i].setValuesToControls(m_opType);
        }
        catch (Exception e)
        {
           Util.P("Error in setValuesToControls in "+toString());
           Util.PS(e);
        }
   }
  
  public String listUsedServices()
  {
      // Each branch's services are appended with a trailing space, so a non-empty result always
      // ends in a space.
      String list = "";
      for (int i = 0; i < m_branches.length; i++)
         list += m_branches[i].m_branch.getProfile().listUsedServices() + ' ' ;
      return list;
  }
  
  public boolean checkAndDeleteUserFields()
  {
      // Every existing profile is checked without stopping early; the result is true if any of
      // them removed a user field.
      boolean status = false;
      for (int i = 0; i < m_branches.length; i++)
         if (m_branches[i].m_branch.profileExists())
            if (m_branches[i].m_branch.getProfile().checkAndDeleteUserFields())
               status = true;
      return status;
  }
  
  public String toDetailString()
  {
      StringBuffer buf = new StringBuffer();
      buf.append(super.toString()).append('\n');
      buf.append("opType=").append((int)m_opType).append("  cpFieldId=").append(m_cpFieldId).append('\n');
      buf.append("branches=").append(java.util.Arrays.toString(m_branches));
      return buf.toString();
  }
  
  public void SerializeTo(OutputBswEvent event) throws IOException
  {
      try {
         super.SerializeTo(event);
         // SerializeFrom reads in this same order. Only active branches are written, so gaps close
         // up: with branch 2 inactive, branch 3 is read back into slot 2.
         DelphiWriter.WriteInteger(event,m_opType);
         DelphiWriter.WriteInteger(event,m_cpFieldId);
         DelphiWriter.WriteListBegin(event);
         for (int i=0; i<m_branches.length; i++)
            if (m_branches[i].isActive())
               m_branches[i].SerializeTo(event);
         DelphiWriter.WriteListEnd(event);
      }
      catch (IOException ioex)
      {
         // Logs the failure, then rethrows the same exception to the caller.
         Util.P("Cannot write action: ");
         throw ioex;
      }
   }
   
   public void SerializeFrom(InputBswEvent event) throws IOException, EOFException
   {
      try {

         super.SerializeFrom(event);
         // Narrowed to a byte, so a stored value outside -128..127 wraps around.
         m_opType = (byte)DelphiReader.ReadInteger(event);
         m_cpFieldId = DelphiReader.ReadInteger(event);

         // Resetting first leaves any branch missing from the stream inactive, so SerializeTo will
         // not write it again.
         clearBranchArray();
         int exitnum = 0;
         DelphiReader.ReadListBegin(event);
         while (! DelphiReader.EndOfList(event) )
         {
            // List entries fill slots 0 through 9 in order; the eleventh entry and later ones are
            // read into a throwaway branch to keep the stream aligned.
            if (exitnum < 10)
               m_branches[exitnum].SerializeFrom(event);
            else
            {
               Prop_LogicBranch dummy = new Prop_LogicBranch(-1); // Discard data for unused branches
               dummy.SerializeFrom(event);
            }
            exitnum++;
         }
         DelphiReader.ReadListEnd(event);
      }
      catch (EOFException eofex)
      {
         // Rethrown unchanged, so callers can tell a truncated stream apart from other I/O
         // failures.
         throw eofex;
      }
      catch (IOException ioex)
      {
         throw ioex;
      }
   }
  
  
}
