/*
 * Pairs a keypad symbol byte with a branch record and handles copying and streaming them as one
 * unit. Its active state and deactivation are passed through to the branch. SerializeTo and
 * SerializeFrom must keep the same field order: schema number, then symbol, then the branch's own
 * fields.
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

public class Prop_MenuBranch implements BswSerializable, Schemas, Cloneable
{
  /**
   * Holds the schema number last read from a stream. SerializeTo ignores it and always writes
   * SCHEMA_CURRENT.
   */
  private int 		m_schema;
  public byte 		m_KeyPadSymbol;
  public Prop_BranchData m_branch;
//~ Constructors ---------------------------------------------------------------
  public Prop_MenuBranch(byte keysym)
    { m_KeyPadSymbol = keysym; m_schema = SCHEMA_CURRENT; m_branch = new Prop_BranchData();}

  /**
   * The constructor always makes a new branch, so the clone gets its own branch object, which
   * assign then fills from this one.
   */
  public Object clone()
    { Prop_MenuBranch p = new Prop_MenuBranch(m_KeyPadSymbol); p.assign(this); return p;}

  /**
   * A null source is ignored. The schema number is not copied, so a clone reports SCHEMA_CURRENT
   * whatever the source read.
   */
  public void assign(Prop_MenuBranch src)
    { if (src != null) { m_KeyPadSymbol = src.m_KeyPadSymbol; m_branch.assign(src.m_branch);}}

  public int getObjectSchema()
    { return m_schema;}
//~ Methods --------------------------------------------------------------------
  public boolean isActive()
  {return m_branch.isActive();  }

  public void deactivate()
  { m_branch.deactivate(); }

  public String toString()
    { StringBuffer buf = new StringBuffer();
      buf.append("#"+this.m_KeyPadSymbol+" "+this.m_branch);
      return buf.toString();
    }

// BswSerializable implementation
  public void SerializeTo(OutputBswEvent out) throws java.io.IOException
  {
    try
    {
      DelphiWriter.WriteInteger(out, SCHEMA_CURRENT);
        DelphiWriter.WriteInteger(out, this.m_KeyPadSymbol);
        m_branch.SerializeTo(out);
    }
    catch (IOException e)
      { Util.P("Cannot write action: "); throw e;}
  }

  public void SerializeFrom(InputBswEvent in) throws java.io.IOException,java.io.EOFException
  {
    try
    {
      m_schema = DelphiReader.ReadInteger(in);
      // The symbol was written widened from a byte to an int, so the cast back restores the same
      // value.
      this.m_KeyPadSymbol = (byte)DelphiReader.ReadInteger(in);
      m_branch.SerializeFrom(in);
    }
    catch (EOFException e)
      { throw e;}
    catch (IOException e)
    {
      throw e;
    }
  }
}
