package BraleTor.action;

import JavaUtils.util.Util;

import java.awt.Point;

/**
 * OutIRCP_s extends the <code>AbsIRCP_s</code> and holds the data for a source
 * and destination points for a connection line - outgoing line from an exit
 * point of an action.
 */

public class OutIRCP_s extends AbsIRCP_s
  {
  public int index = -1;

  /**
   * pt keeps the caller's Point itself, while originPoint is a separate copy. setNewX and setNewY
   * move pt, and the origin keeps the starting position.
   */
  private OutIRCP_s(Point p)
    {
    pt = p;
    originPoint = new Point(p);
    }

  public OutIRCP_s(int index, Point pt)
    {
    this(pt);
    this.index = index;
    }

  Point originPoint;
  public int getOriginX() { return originPoint.x; }

  public int getOriginY() { return originPoint.y; }

  public void setNewX(int newX) { pt.x = newX; }

  public void setNewY(int newY) { pt.y = newY; }

  public int getIndex() { return index; }

  public String toString()
    {
    return "Out["
           + "id=" + id + ","
           + "index=" + index + ","
           + "pt=" + Util.toStr(pt) + "]";
    }
  }
