/*
 * An Eid that also holds reference coordinates and a schema number; SerializeTo always writes ID,
 * x, then y, while SerializeFrom reads the coordinates only for schema 2 or later.
 */
package BraleTor.action;

import JavaUtils.event.DelphiReader;
import JavaUtils.event.DelphiWriter;
import JavaUtils.event.InputBswEvent;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.util.Util;

import java.awt.Point;
import java.io.EOFException;
import java.io.IOException;

public class EidCoords extends Eid implements Schemas {
    /**
     * The setters and assign change this Point in place; the two-argument constructor stores the
     * caller's Point, so those changes show through to it.
     */
    private Point      m_refCoords;
    private int        m_schema;

    /**
     * Coordinates start at (0,0), which is what remains after reading an older schema.
     */
    public EidCoords( int schema) {
        super();
        m_schema = schema;
        m_refCoords = new Point (0,0);
    }

    public EidCoords( int schema, Point p) {
        super();
        m_schema = schema;
        m_refCoords = p;
    }

    /**
     * The clone gets the same schema and its own new Point, filled by assign, so it never shares
     * coordinates with the source.
     */
    public Object clone() {
        EidCoords e = new EidCoords (m_schema);
        e.assign(this);
        return e;
    }


    /**
     * Unlike Eid.assign, a null source is ignored; the x and y values are copied into the existing
     * Point rather than sharing the source's.
     */
    public void assign (EidCoords src) {
        if (src != null) {
            super.assign(src);
            m_refCoords.x = src.m_refCoords.x;
            m_refCoords.y = src.m_refCoords.y;
        }
    }

    public int getXCoord () {
        return m_refCoords.x;
    }

    public int getYCoord () {
        return m_refCoords.y;
    }

    public void setXCoord (int nx) {
        m_refCoords.x = nx;
    }

    public void setYCoord (int ny) {
        m_refCoords.y = ny;
    }

    /**
     * Needs both equal coordinates and equal IDs.
     */
    public boolean equals(Object o) {
        if (o instanceof EidCoords) {
            EidCoords ec = (EidCoords)o;
            return (m_refCoords.equals(ec.m_refCoords) && super.m_id == ec.m_id);
        }
        else return false;
    }

    public boolean equalsPoint(Point p) {
        return m_refCoords.equals(p);
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        // For example, ID 5 at (10,20) gives <5,[10,20]>.
        buf.append(new StringBuffer("<").append(super.m_id).append(",").append("[").append(m_refCoords.x).append(",").append(m_refCoords.y).append("]>").toString());
        return buf.toString();
    }

    //-----------------------------------
    //  S e r i a l i z a b l e implementation...
    //-----------------------------------
    public void SerializeTo(OutputBswEvent out) throws IOException {
        try {
            super.SerializeTo(out);
            DelphiWriter.WriteInteger(out, m_refCoords.x);
            DelphiWriter.WriteInteger(out, m_refCoords.y);
        } catch (IOException e) {
            Util.P("Cannot write action: ");
            throw e;
        }
    }
    /**
     * With schema below 2 the stream holds only the ID, so the coordinates keep their current
     * values.
     */
    public void SerializeFrom(InputBswEvent in) throws IOException, EOFException {
        try {
            super.SerializeFrom(in);
            // coordinates are stored from schema 2 on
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
}
