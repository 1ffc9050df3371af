/*
 * Wraps an integer ID as a value object: equality and hash come from the ID alone, clone copies
 * it, and serialization writes just that one integer.
 */
package BraleTor.action;

import JavaUtils.event.BswSerializable;
import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;

import java.io.EOFException;
import java.io.IOException;

public class Eid implements BswSerializable, Cloneable {
    protected int   m_id = 0;

    public Eid() {
    }

    public Eid( int id) {
        super();
        m_id = id;
    }

    public int getID () {
        return m_id;
    }

    public void setID (int newid) {
        m_id = newid;
    }

    /**
     * Builds a new Eid instead of calling super.clone(), so a subclass must override clone to keep
     * its own type and fields.
     */
    public Object clone() {
        return new Eid(m_id);
    }

    /**
     * newID must not be null; only the ID is copied.
     */
    public void assign (Eid newID) {
        m_id = newID.m_id;
    }

    /**
     * Any Eid with the same ID compares equal, including subclass instances, whatever extra fields
     * they hold.
     */
    public boolean equals(Object obj) {
        if (obj instanceof Eid) return ((Eid)obj).m_id == m_id ? true:false;
        else return false;
    }

    public int hashCode() {
        return m_id;
    }

    public String toString() {
        return String.valueOf(m_id);
    }

    //-----------------------------------
    //  S e r i a l i z a b l e implementation...
    //-----------------------------------
    public void SerializeTo(OutputBswEvent out) throws IOException {
        try {
            DelphiWriter.WriteInteger(out, m_id);
        } catch (IOException e) {
            throw e;
        }
    }
    /**
     * Overwrites the ID with the next integer read from the stream.
     */
    public void SerializeFrom(InputBswEvent in) throws IOException, EOFException {
        try {
            m_id = DelphiReader.ReadInteger(in);
        } catch (EOFException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        }
    }
}
