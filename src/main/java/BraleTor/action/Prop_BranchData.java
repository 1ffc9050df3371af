/*
 * Holds an exit's branch settings: an escape to a script in m_branchScript, which counts only
 * while m_branchActive, and an optional call profile, which counts only while m_cpActive.
 * createProfile and deleteProfile keep the profile object and its flag in step. deactivate only
 * drops the flags, while clear also drops the profile. Serialization writes the schema, both
 * flags, the script coordinates, and then the profile only when m_cpActive, and SerializeFrom
 * reads in the same order. uid comes from a static counter and only labels instances in toString.
 */
package BraleTor.action;

import JavaUtils.event.BswSerializable;
import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.util.Util;

import java.io.EOFException;
import java.io.IOException;

public class Prop_BranchData implements BswSerializable, BraleTor.action.Schemas, Cloneable
  {
  /**
   * Set to SCHEMA_CURRENT by the constructor and replaced by the value read in SerializeFrom;
   * SerializeTo ignores it.
   */
  private int m_schema; // schema read during de-serialization

  public Prop_CallProfile m_callProfile;        // =null    active when cpActive=true        else ignore this
  public boolean m_cpActive;

  public boolean m_branchActive;
  public EidCoords m_branchScript;
  /**
   * Shared counter: each new instance, clones included, takes the next value.
   */
  static int unique_id = 0;
  int uid = 0;
  public Prop_BranchData()
    {
    m_schema = SCHEMA_CURRENT;
    m_callProfile = null;
    m_branchActive = false;
    m_cpActive = false;
    m_branchScript = new EidCoords(m_schema);
    uid = unique_id++;
    }

  public Object clone()
    {
    // Because a fresh object is built, the clone gets a new uid and keeps its own script object
    // rather than the source's.
    Prop_BranchData p = new Prop_BranchData();
    p.assign(this);
    return p;
    }

  public void assign(Prop_BranchData src)
    {
    // A null source leaves this object unchanged.
    if(src == null) return;
    m_branchActive = src.m_branchActive;
    m_cpActive = src.m_cpActive;
    m_branchScript.assign(src.m_branchScript);
    if(src.m_callProfile != null)
      {
      // An existing profile object is reused and overwritten, and a null source profile removes
      // ours.
      if(m_callProfile == null) m_callProfile = new Prop_CallProfile();
      m_callProfile.assign(src.m_callProfile);
      }
    else m_callProfile = null;
    }

  public void createProfile()
    {
    // If a profile object already exists, nothing changes, m_cpActive included.
    if(m_callProfile == null)
      {
      m_callProfile = new Prop_CallProfile();
      m_cpActive = true;
      }
    }

  public void deleteProfile()
    {
    m_callProfile = null;
    m_cpActive = false;
    }

  /**
   * Reports the flag, not whether a profile object is present; after deactivate it is false while
   * the profile is still held.
   */
  public boolean profileExists() { return m_cpActive; }

  public Prop_CallProfile getProfile() { return m_callProfile; }

  public void clear()
    {
    m_branchActive = false;
    m_cpActive = false;
    m_callProfile = null;
    }

  /** queryReferencesScript   returns true if the branch
   **    has an escape path that goes to the target script
   **/
  public boolean queryReferencesScript(int script_id)
    {
    // The script id counts only while the branch flag is set.
    return (m_branchActive && m_branchScript.getID() == script_id)? true : false;
    }

  public int getObjectSchema()
    {
    return m_schema;
    }
  public boolean isActive() { return (m_cpActive || m_branchActive); }

  public void deactivate()
    {
    // The profile and script data are kept; clear is the method that drops the profile.
    m_cpActive = false;
    m_branchActive = false;
    }

  public String toString()
    {
    StringBuffer buf = new StringBuffer();
    buf.append(" <" + uid + "> ");
    if(m_branchActive || m_cpActive)
      {
      if(m_branchActive)
        {
        buf.append(" branch [" + m_branchActive+ "] to: " + m_branchScript);
        }
      if(m_cpActive)
        {
        if(m_callProfile != null)
          {
          buf.append("\n" + m_callProfile);
          }
        else buf.append("  CP {null}");
        }
      }
    return buf.toString();
    }


  public void SerializeTo(OutputBswEvent out)
    throws IOException
    {
    try {
      // The current schema is written whatever schema was read, so a loaded object is saved in the
      // current layout.
      DelphiWriter.WriteInteger(out, SCHEMA_CURRENT);
        DelphiWriter.WriteBoolean(out, m_branchActive);
        DelphiWriter.WriteBoolean(out, m_cpActive);
        m_branchScript.SerializeTo(out);
        // When m_cpActive is set, m_callProfile must be non-null here.
        if(m_cpActive)
          {
          m_callProfile.SerializeTo(out);
          }
        }

      catch(IOException e)
        {
        Util.P("Cannot write action: ");
        throw e;
        }
    }

  public void SerializeFrom(InputBswEvent in)
    throws IOException, EOFException
    {
    try {
      // Reads must follow the exact order of SerializeTo.
      m_schema = DelphiReader.ReadInteger(in);
        m_branchActive = DelphiReader.ReadBoolean(in);
        m_cpActive = DelphiReader.ReadBoolean(in);
        m_branchScript.SerializeFrom(in);
        if(m_cpActive)          // profile is stored only when it is active
          {
          // A fresh profile replaces any previous one, so old field values are not carried over.
          m_callProfile = new Prop_CallProfile();
          m_callProfile.SerializeFrom(in);
          }
        else m_callProfile = null;
      }
      catch(EOFException e) {throw e;}
      catch(IOException e) {throw e;}
    }

  }
