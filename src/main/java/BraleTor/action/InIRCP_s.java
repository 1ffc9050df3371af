package BraleTor.action;

import JavaUtils.util.Util;

import java.awt.Point;

/**
 * Holds a IR primitive and in node connection point information.
 */
public class InIRCP_s extends AbsIRCP_s {

	/**
	 * The setters and set2* methods use the literals 0, 1 and 2, so these values must stay equal
	 * to those indices. They are not final, so nothing enforces this.
	 */
	public static int TOP = 0;
	public static int BUT = 1;
	public static int LEFT = 2;

	public Point[] inPoints = { null, null, null };
	/**
	 * mode starts as LEFT even before any point has been set.
	 */
	int mode = LEFT;

	/**
	 * clears all in connection points.
	 */
	public void clearPoints() {
		// Clearing leaves pt and mode as they were.
		for( int i=0; i<inPoints.length; i++ ) {
			if( inPoints[i] != null )
				inPoints[i] = null;
		}
	}

	/**
	 * sets the top in conn. point of a primitive.
	 */
	public void setTopCenterPoint(Point p) {
		inPoints[0] = p;
	}
	/**
	 * sets the bottom in conn. point of a primitive.
	 */
	public void setButCenterPoint(Point p) {
		inPoints[1] = p;
	}
	/**
	 * sets the left-center in conn. point of a primitive.
	 */
	public void setLeftCenterPoint(Point p) {
		inPoints[2] = p;
	}

	/**
	 * switches the current point to the top in conn. point of a primitive.
	 */
	public void set2TopCenterPoint() {
		set2PointAt( 0 );
	}
	/**
	 * switches the current point to the bottom in conn. point of a primitive.
	 */
	public void set2ButCenterPoint() {
		set2PointAt( 1 );
	}
	/**
	 * switches the current point to the left-center in conn. point of a primitive.
	 */
	public void set2LeftCenterPoint() {
		set2PointAt( 2 );
	}

	// falls back to the left-center point when the requested one is unset
	private void set2PointAt( int idx ) {
		if( inPoints[ idx ] == null )
			idx = 2;
		// If the left point is also unset, both pt and mode stay unchanged.
		if( inPoints[ idx ] != null ) {
			pt = inPoints[ idx ];
			mode = idx;
		}
	}

	/**
	 * sets the closest in conn. point to the current
	 * connection pos ( mode ).
	 * @param relative current primitive top-left point.
	 * @param otherPoint the other primitive break/terminator point.
	 */
	public void setClosestInPoint(Point relative, Point otherPoint) {
		// The large start value lets the first non-null point win. If every point is null, pt and
		// mode are untouched. The strict < keeps the lower index on ties, so top beats bottom
		// beats left.
		double distance = 9999999;
		Point mypt = new Point();
		for( int i=0; i<inPoints.length; i++ ) {
			if( inPoints[i] != null ) {
				// inPoints are offsets from the primitive's top-left corner. Adding relative puts
				// them in the same coordinates as otherPoint before measuring.
				mypt.x = relative.x + inPoints[i].x;
				mypt.y = relative.y + inPoints[i].y;
				double mydist = Util.getDistance( mypt, otherPoint);
				if( mydist < distance ) {
					pt = inPoints[i];
					distance = mydist;
					mode = i;
				}
			}
		}
	}

	/**
	 * @return the current connection point mode.
	 */
	public int getClosestPointMode() {
		return mode;
	}

	/**
	 * @return string representation of the primitive
	 * current point _in form: In(primtive_id,point)
	 */
	public String toString() {
		return ( String.valueOf(
				new StringBuffer("In(").
						append( this.id ).append(",").
						append(Util.makePointStr(pt)).append(")")));
	}
}
