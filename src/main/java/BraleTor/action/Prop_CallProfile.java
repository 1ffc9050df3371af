/*
 * Holds a call profile: CpField values in the CpFields table keyed by integer field id, reference
 * coordinates, and a service Eid used by schemas below 7. setField creates or updates a field, and
 * getField and getFieldValue read one. getService and listUsedServices find the service by
 * scanning for the CPF_SERVICE_ID field, not by reading the service member. SerializeTo writes the
 * schema, the framed field list and the coordinates. SerializeFrom also accepts schemas below 7,
 * moving their separate service into field 4, and schemas below 2, which have no coordinates.
 */
package BraleTor.action;

import JavaUtils.event.BswSerializable;
import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.util.IHash;
import JavaUtils.util.Int;
import JavaUtils.util.Util;

import java.awt.Point;
import java.io.EOFException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Prop_CallProfile implements BswSerializable, BraleTor.action.Schemas, BraleTor.action.CPDefs, Cloneable
  {
  private int m_schema; // schema read during de-serialization
  /**
   * Field table keyed by int id; its keys enumerate as Int objects, which equal and
   * checkAndDeleteUserFields rely on.
   */
  class CpFields extends IHash implements BswSerializable
    {
    public CpFields()
      {}
    public void assign(CpFields thefields)
      {
      // The source's CpField objects themselves are put in, so both tables share them and a
      // setField on either changes the value the other sees.
      clear();
      for(Enumeration e = thefields.elements(); e.hasMoreElements(); )
        {
        CpField f = (CpField) e.nextElement();
        put(f.id, f );
        }
      }
    public void SerializeTo(OutputBswEvent out)
      throws IOException
      {
      try {
        // The list is framed by begin and end markers, and each field writes its own data in
        // between.
        DelphiWriter.WriteListBegin(out);         // start list
        for(Enumeration e = elements(); e.hasMoreElements(); )
          {
          CpField f = (CpField) e.nextElement();
          f.SerializeTo(out);                                   // f - item of list
          }
        DelphiWriter.WriteListEnd(out);           // end list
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
        // Cleared first so that a read replaces the table instead of merging into it.
        clear();
        DelphiReader.ReadListBegin(in);           // start list
        while( !(DelphiReader.EndOfList(in)) )
          {
          // The placeholder id is not the key; the field is keyed by the id it holds once it has
          // been read.
          CpField newfld = new CpField(0);
          newfld.SerializeFrom(in);
          put(newfld.id, newfld);
          }
        DelphiReader.ReadListEnd(in);             // end list
        }

        catch(EOFException e) {throw e;}
        catch(IOException e) {throw e;}

      }
    public boolean equal(CpFields thefields)
      {
      // Order-independent: sizes must match, and every key here must exist there with a field that
      // CpField.equal accepts.
      if(this.size() != thefields.size()) return false;
      Enumeration k = keys();
      for(; k.hasMoreElements();)
        {
        Int tmpKey = (Int) k.nextElement();
        if(!thefields.containsKey(tmpKey.getValue())) return false;
        else if(!((CpField) thefields.get(tmpKey.getValue())).equal( (CpField) get(tmpKey.getValue())) ) return false;
        }
      return true;
      }
    }
  /**
   * The constructor keeps the given Point object itself, while assign copies x and y into it.
   */
  public Point m_refCoords;
  public boolean serviceIsSet;
  public Eid service;
  public CpFields fields;
  static int unique_id = 0;
  int uid = 0;
  /**
   * The two-argument-free constructor passes a new Point(0,0), which is what the coordinates stay
   * at for schemas below 2.
   */
  public Prop_CallProfile(Point p)
    {
    m_schema = SCHEMA_CURRENT;
    serviceIsSet = false;
    service = new Eid();
    fields = new CpFields();
    uid = unique_id++;
    m_refCoords = p;
    }
  public Prop_CallProfile()
    {
    this(new Point(0,0));
    }

  public Object clone()
    {
    Prop_CallProfile p = new Prop_CallProfile();
    p.assign(this);
    return p;
    }

  public void assign(Prop_CallProfile cp)
    {
    if(cp == null) return;
    // The service goes through Eid.assign and the fields through CpFields.assign, so the field
    // objects are shared as described there.
    serviceIsSet = cp.serviceIsSet;
    service.assign(cp.service);
    fields.assign(cp.fields);
    m_refCoords.x = cp.m_refCoords.x;
    m_refCoords.y = cp.m_refCoords.y;
    }

  public CpField getField(int id)
    {             // null if not found
    return (CpField) fields.get(id);
    }

  public String getFieldValue(int id)
    {             // empty string if not found
    CpField field = getField(id);
    if(field != null) return field.value;
    else return "";
    }

  public void setField(int id, String uvalue)
    {             // creates the field if not found
    CpField field = getField(id);
    if(field == null)
      {
      field = new CpField(id);
      fields.put(id, field);
      }
    field.value = uvalue;
    }

  public void removeField(int id) { fields.remove(id); }

  public void removeAllFields() { fields.clear(); }

  public Eid getService()
    {
    // A new Eid is built from the first service field's int value, and null means no such field
    // exists.
    for(Enumeration e = fields.elements(); e.hasMoreElements();)
      {
      CpField f = (CpField) e.nextElement();
      if(f.id == CPF_SERVICE_ID)           // service field
        {
        return new Eid(f.valueAsInt());
        }
      }
    return null;
    }

  public String listUsedServices()
    {
    for(Enumeration e = fields.elements(); e.hasMoreElements();)
      {
      CpField f = (CpField) e.nextElement();
      if(f.id == CPF_SERVICE_ID) {
                            // Only the first service field found is used, with a space appended;
                            // for example, value "12" gives "12 ", and no field gives "".
                            return String.valueOf(f.value) + ' ';
      }
      }
    return "";
    }
  public boolean checkAndDeleteUserFields()
    {
    // Ids are collected first and removed in a second loop, so the table is not changed while its
    // keys are being enumerated; true means at least one field was removed.
    boolean flag = false;
    Vector tmpVec = new Vector();
    for(Enumeration e = fields.keys(); e.hasMoreElements();)
      {
      Int fid = (Int) e.nextElement();
      if(FieldManager.isDeleted(fid)) tmpVec.addElement((Int) fid);

      }

    for(Enumeration e = tmpVec.elements(); e.hasMoreElements();)
      {
      Int fid = (Int) e.nextElement();
      fields.remove(fid);
      flag = true;
      }
    return flag;
    }

  public void apply(Prop_CallProfile cp)
    {
    if(cp == null) return;
    // Takes cp's Eid object itself and merges fields: cp's ids overwrite ours, our other fields
    // remain, and serviceIsSet and the coordinates are untouched.
    service = cp.service;
    Enumeration e = cp.fields.elements();
    while(e.hasMoreElements())
      {
      CpField field = (CpField) e.nextElement();
      setField(field.id, field.value);
      }
    }



  public int getObjectSchema()
    {
    return m_schema;
    }
  public boolean equals(Object o)
    {
    try
      {
      if(o instanceof Prop_CallProfile)
        {
        Prop_CallProfile ncp = (Prop_CallProfile)o;
        fields.equal(ncp.fields);
        return (     m_refCoords.equals(ncp.m_refCoords)
                     && serviceIsSet == ncp.serviceIsSet
                     && service.equals(ncp.service)
                     && fields.equal(ncp.fields));
        }
      return false;
      }
    catch(Exception e) {return false;}
    }

  public String toString()
    {
    StringBuffer buf = new StringBuffer();
    buf.append("CallProfile {" + uid + "} : servIsSet=" + serviceIsSet + "  service=" + service + "  [" + m_refCoords.x + "," + m_refCoords.y + "]");
    if(fields.size() > 0) buf.append("\nfields=" + fields);
    else buf.append("  No Fields");
    return buf.toString();
    }


  public void SerializeTo(OutputBswEvent out)
    throws IOException
    {
    try {
      // Always written as the current schema, 10, so the separate service of schemas below 7 is
      // not written: reading moved it into field 4. The coordinates come last, after the field list.
      DelphiWriter.WriteInteger(out, SCHEMA_CURRENT);
        if(SCHEMA_CURRENT < 7)
          {
          DelphiWriter.WriteBoolean(out, serviceIsSet);
          service.SerializeTo(out);
          }
        fields.SerializeTo(out);
        // The coordinates follow the field list, the place where SerializeFrom reads them for
        // schema 2 and above.
        DelphiWriter.WriteInteger(out, m_refCoords.x);
        DelphiWriter.WriteInteger(out, m_refCoords.y);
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
      // The read schema decides which parts follow and is kept for getObjectSchema.
      m_schema = DelphiReader.ReadInteger(in);
        if(m_schema < 7)
          {
          serviceIsSet = DelphiReader.ReadBoolean(in);
          service.SerializeFrom(in);
          }
        fields.SerializeFrom(in);

        // older schemas kept the service apart; move it into the service field
        if(m_schema < 7 && serviceIsSet)
          {
          // This must run after fields.SerializeFrom, which clears the table first and would
          // otherwise erase the moved service.
          setField(4, service.toString());
          }

        // Before schema 2 no coordinates were stored, so the current values remain.
        if(m_schema >= 2)
          {
          m_refCoords.x = DelphiReader.ReadInteger(in);
          m_refCoords.y = DelphiReader.ReadInteger(in);
          }
        }

      catch(EOFException e) {throw e;}
      catch(IOException e) {throw e;}
    }
  }
