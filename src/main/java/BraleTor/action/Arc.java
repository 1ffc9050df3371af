/*
 * Draws and hit-tests a directed connector from one action's outgoing connection point to another
 * action's incoming point, as an orthogonal polyline ending in a filled arrowhead. paint and
 * getArcPoly both first turn the source point and the target's chosen in-point into absolute
 * fromPoint and toPoint, moving to.inCP as they do. They then pick a right-to-left or
 * left-to-right route, and the route helpers read those shared fields. The same routes are traced
 * as outline polygons around the path, used for selection painting, bounds and mouse hit testing.
 * The coordinate arrays are reused buffers, so the polygon helpers must run only after fromPoint
 * and toPoint are current.
 */
package BraleTor.action;

import JavaUtils.util.TwoPoints;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import javax.swing.JComponent;

public class Arc implements ActionTypes
{
	/**
	 * Source action; its location plus fromCP.pt gives the arc's start.
	 */
	public Act_MainAction	from;
	/**
	 * Outgoing connection point of the source; its ID defines arc identity and its index spreads
	 * sibling arcs apart.
	 */
	public OutIRCP_s		fromCP;
	/**
	 * Target action; its inCP is moved on every paint or polygon request to suit the arc.
	 */
	public Act_MainAction	to;

	/**
	 * Arrowhead length and half-width passed to TwoPoints; ARROW_H also marks where outline
	 * polygons stop short of the tip.
	 */
	public final int ARROW_H=15, ARROW_W=10;
	/**
	 * Horizontal distance a right-to-left route steps right of the source before turning; each
	 * fromCP index adds MIN_GAP.
	 */
	public final int RIGHT_X_GAP=15;
	public final int MIN_GAP=5;
	/**
	 * Outline inset for the selection highlight; hit testing uses this plus 4, so the clickable
	 * band is wider than the drawn outline.
	 */
	public final int POLY_GAP_TO_PAINT=3;
			
	boolean shadow=false;
	boolean selected=false;
	
	static Color selectedColor=Color.red, shadowColor=Color.black, regColor=Color.blue;
	
	/**
	 * Absolute start and end of the arc, recomputed on each call and read by every route and
	 * polygon helper.
	 */
	private Point fromPoint=new Point(),toPoint=new Point();
	private TwoPoints tp=new TwoPoints();
	/**
	 * Triangle buffer for drawArrow; only the first three entries are used.
	 */
	private int xx[]={0,0,0,0}, yy[]={0,0,0,0};
	/**
	 * Shared polygon buffer holding up to ten corners; java.awt.Polygon copies the used entries,
	 * so reuse across calls does not change returned polygons.
	 */
	private int xxx[]=new int[10], yyy[]=new int[10];
	
	public Arc(Act_MainAction from, OutIRCP_s fromCP, Act_MainAction to)
	{
		this(from,fromCP,to,0);
	}
	
	/**
	 * A viewMode of 1 starts the arc in shadow colour; any other value uses the regular colour.
	 */
	public Arc(Act_MainAction from, OutIRCP_s fromCP, Act_MainAction to, int viewMode)
	{
		this.from=from; this.fromCP=fromCP; this.to=to;
		shadow= viewMode==1;
	}
	
	public void setSelected(boolean selected)	{this.selected=selected;}
	public boolean isSelected()					{return selected;}
	
	public void setShadow(boolean shadow)		{this.shadow=shadow;}
	public boolean isShadow()					{return shadow;}
	
	/**
	 * A 1-pixel inset gives a tight box around the route, for example for repaint regions.
	 */
	public Rectangle getArcBounds()				{return getArcPoly(1).getBounds();}
	public Polygon getArcPoly()	
	{
		return getArcPoly(POLY_GAP_TO_PAINT+4);
	}
	/**
	 * Repeats the point setup of paint so the outline follows the same route that is drawn; for a
	 * self-loop the target point is forced to the bottom centre.
	 */
	public Polygon getArcPoly(int gap2border)
	{
			//get < and > points of arc.
		fromPoint.x=from.getLocation().x+fromCP.pt.x;
		fromPoint.y=from.getLocation().y+fromCP.pt.y;
		
		if(from!=to)
			to.inCP.setClosestInPoint(to.getLocation(),fromPoint);
		else
			to.inCP.set2ButCenterPoint();
						
		toPoint.x=to.getLocation().x+to.inCP.pt.x;
		toPoint.y=to.getLocation().y+to.inCP.pt.y;
		
		// A target at the same x counts as right-to-left, so a purely vertical connection is
		// routed around the right side.
		if(fromPoint.x>=toPoint.x)
			return getRight2LeftPoly(gap2border);
		else
			return getLeft2RightPoly(gap2border);
	}
	/**
	 * Builds the wide outline each time, so hit testing always matches the current component
	 * positions.
	 */
	public boolean contains(Point p)
	{
		Polygon poly=getArcPoly();
		return poly.contains(p);
	}
	public boolean containsComp(Act_MainAction comp)
	{
		if(from!=comp && to!=comp)
			return false;
		else
			return true;
	}
	/**
	 * Equality and hash both use only the source connection point's ID, so two arcs leaving the
	 * same point count as the same arc whatever their target.
	 */
	public int hashCode() {return fromCP.getID();}
	public boolean equals(Object o)
	{
		if(o instanceof Arc && ((Arc)o).fromCP.getID()==fromCP.getID())
			return true;
		else
			return false;
	}	
	public void paintPoly(Graphics g)
	{
		Polygon poly=getArcPoly(POLY_GAP_TO_PAINT); 
		g.setColor(selectedColor);
		g.drawPolygon(poly);
	}
	
	/**
	 * Target point resolution below must stay in step with getArcPoly, because the route helpers
	 * read fromPoint and toPoint that these lines set.
	 */
	public void paint(Graphics g)
	{
			//Init color.
		if(!isShadow())
			g.setColor(regColor);
		else
			g.setColor(shadowColor);
		
			//get < and > points of arc.
		fromPoint.x=from.getLocation().x+fromCP.pt.x;
		fromPoint.y=from.getLocation().y+fromCP.pt.y;
		
		if(from!=to)
			to.inCP.setClosestInPoint(to.getLocation(),fromPoint);
		else
			to.inCP.set2ButCenterPoint();
		
		toPoint.x=to.getLocation().x+to.inCP.pt.x;
		toPoint.y=to.getLocation().y+to.inCP.pt.y;
		
			//choose direction left2right or right2left.
		if(fromPoint.x>=toPoint.x)
			drawRight2Left(g);
		else
			drawLeft2Right(g);
			
		// The highlight outline is drawn over the line after it, in selectedColor, and replaces
		// the colour chosen above.
		if(isSelected())
			paintPoly(g);
			
	}
	 /**
	  * The filled triangle has its tip at (x2,y2); the other two corners come from TwoPoints,
	  * computed from the segment and the arrow dimensions.
	  */
	 public void drawArrow(Graphics g, int x1, int y1, int x2, int y2)
	 {
	     tp.calculate(x1,y1,x2,y2,ARROW_H, ARROW_W);
	
		 xx[0]=x2;	yy[0]=y2;
		 xx[1]=tp.a1;	yy[1]=tp.b1;
		 xx[2]=tp.a2;	yy[2]=tp.b2;
		
		 g.fillPolygon(xx,yy,3);
	 }
	
	public void drawRight2Left(Graphics g)
	{
			//get components locations, sizes and some important locations.
		Point fromLoc=from.getLocation();
		Point toLoc=to.getLocation();
		
		Dimension fromSize=((JComponent)from).getPreferredSize();
		Dimension toSize=((JComponent)to).getPreferredSize();
		
		// Positive from_to_Y_diff is the free gap between the source bottom and the target top;
		// positive to_from_Y_diff is the gap between the target bottom and the source top.
		// Example: source at y 200 with height 40 and target at y 300 give 60, which is over 25,
		// so the route goes down-left-down. When both gaps are small, the route runs below if the
		// target is lower, then above if there is room over both components, and otherwise below.
		int from_to_Y_diff=toLoc.y -(fromLoc.y+fromSize.height),
			to_from_Y_diff=fromLoc.y-(toLoc.y+toSize.height);
			
			//decide what to paint.
		if(from==to)
			drawDownLeftUp(g,fromLoc,toLoc,fromSize,toSize);
		else	
		if(from_to_Y_diff>25) 
			drawDownLeftDown(g,fromLoc,toLoc,fromSize,toSize);
		else
		if(to_from_Y_diff>25)
			drawUpLeftUp(g,fromLoc,toLoc,fromSize,toSize);
		else	
		if(from_to_Y_diff<to_from_Y_diff)	
			drawDownLeftUp(g,fromLoc,toLoc,fromSize,toSize);
		else
		if(Math.min(toLoc.y-20,fromLoc.y-5)>0)
			drawUpLeftDown(g,fromLoc,toLoc,fromSize,toSize);
		else
				//if all fails, draw at bottom.
			{
				// Last resort moves the target's in-point to its bottom centre and recomputes
				// toPoint before routing underneath.
				to.inCP.set2ButCenterPoint();
				toPoint.x=to.getLocation().x+to.inCP.pt.x;
				toPoint.y=to.getLocation().y+to.inCP.pt.y;
				drawDownLeftUp(g,fromLoc,toLoc,fromSize,toSize);
			}
	}

	/**
	 * The route goes right from the source, then down to halfway across the gap, then left to the
	 * target x, then down into the target. Example: a gap of 60 with index 0 gives vertLen
	 * 5+30+0=35 and addXgap 15.
	 */
	void drawDownLeftDown(Graphics g, 	Point fromLoc, Point toLoc,
										Dimension fromSize, Dimension toSize)
	{
		int from_to_Y_diff=toLoc.y -(fromLoc.y+fromSize.height);		
		
		int	vertLen=MIN_GAP+from_to_Y_diff/2+fromCP.getIndex()*MIN_GAP;
		int addXgap=RIGHT_X_GAP+fromCP.getIndex()*MIN_GAP;
		
			//paint arrow and vertical line
		drawArrow(g,toPoint.x,toPoint.y-vertLen,toPoint.x,	toPoint.y);
		g.drawLine(toPoint.x,toPoint.y,toPoint.x,toPoint.y-vertLen);
		g.drawLine(toPoint.x,toPoint.y-vertLen,fromPoint.x+addXgap,toPoint.y-vertLen);
		g.drawLine(fromPoint.x+addXgap,toPoint.y-vertLen,fromPoint.x+addXgap,fromPoint.y);
		g.drawLine(fromPoint.x+addXgap,fromPoint.y,fromPoint.x,fromPoint.y);

	}
	/**
	 * Mirror of down-left-down for a target clearly above: the horizontal run sits vertLen below
	 * the target's bottom in-point.
	 */
	void drawUpLeftUp(Graphics g, Point fromLoc, Point toLoc, Dimension fromSize, Dimension toSize)
	{
		int to_from_Y_diff=fromLoc.y-(toLoc.y+toSize.height);
		
		int vertLen=MIN_GAP+to_from_Y_diff/2+fromCP.getIndex()*MIN_GAP;		
		int addXgap=RIGHT_X_GAP+fromCP.getIndex()*MIN_GAP;
		
			//paint arrow and vertical line
		drawArrow(g,toPoint.x,toPoint.y+vertLen,toPoint.x,	toPoint.y);
		g.drawLine(toPoint.x,toPoint.y,toPoint.x,toPoint.y+vertLen);
		g.drawLine(toPoint.x,toPoint.y+vertLen,fromPoint.x+addXgap,toPoint.y+vertLen);
		g.drawLine(fromPoint.x+addXgap,toPoint.y+vertLen,fromPoint.x+addXgap,fromPoint.y);
		g.drawLine(fromPoint.x+addXgap,fromPoint.y,fromPoint.x,fromPoint.y);

	}
	
	void drawUpLeftDown(Graphics g, Point fromLoc, Point toLoc, Dimension fromSize, Dimension toSize)
	{
		// The horizontal run lies 20 px above the target top or 5 px above the source top,
		// whichever is higher, and each index raises it another MIN_GAP.
		int topY=Math.min(toLoc.y-20,fromLoc.y-5)-fromCP.getIndex()*MIN_GAP;
		int addXgap=RIGHT_X_GAP+fromCP.getIndex()*MIN_GAP;
		
			//paint arrow and vertical line
		drawArrow(g,toPoint.x, topY, toPoint.x,	toPoint.y);
		g.drawLine(toPoint.x, toPoint.y, toPoint.x,	topY);
		g.drawLine(toPoint.x, topY, fromPoint.x+addXgap, topY);
		g.drawLine(fromPoint.x+addXgap,topY,fromPoint.x+addXgap,fromPoint.y);
		g.drawLine(fromPoint.x+addXgap,fromPoint.y,fromPoint.x,fromPoint.y);

	}
		
	/**
	 * Loops beneath both components: butY is the lower of target bottom+20 and source bottom+5,
	 * then moves down by index*MIN_GAP so sibling arcs do not overlap.
	 */
	void drawDownLeftUp(Graphics g, Point fromLoc, Point toLoc, Dimension fromSize, Dimension toSize)
	{
		int butY=Math.max(toLoc.y+toSize.height+20,fromLoc.y+fromSize.height+5)+fromCP.getIndex()*MIN_GAP;
		int addXgap=RIGHT_X_GAP+fromCP.getIndex()*MIN_GAP;
		
		//paint arrow and vertical line
		drawArrow(g,toPoint.x, butY, toPoint.x,	toPoint.y);
		g.drawLine(toPoint.x, toPoint.y, toPoint.x,	butY);
		g.drawLine(toPoint.x,butY, fromPoint.x+addXgap, butY);
		g.drawLine(fromPoint.x+addXgap,butY,fromPoint.x+addXgap,fromPoint.y);
		g.drawLine(fromPoint.x+addXgap,fromPoint.y,fromPoint.x,fromPoint.y);
											
	}
		

	/**
	 * Must choose the same branch as drawRight2Left so the hit area matches the drawn route,
	 * including the fallback that moves the target in-point.
	 */
	public Polygon getRight2LeftPoly(int gap2border)
	{
				//get components locations, sizes and some important locations.
		Point fromLoc=from.getLocation();
		Point toLoc=to.getLocation();
		
		Dimension fromSize=((JComponent)from).getPreferredSize();
		Dimension toSize=((JComponent)to).getPreferredSize();
		
		int from_to_Y_diff=toLoc.y -(fromLoc.y+fromSize.height),
			to_from_Y_diff=fromLoc.y-(toLoc.y+toSize.height);
			
			//decide what to paint.
		if(from==to)
			return getDownLeftUpPoly(gap2border,fromLoc,toLoc,fromSize,toSize);
		else	
		if(from_to_Y_diff>25) 
			return getDownLeftDownPoly(gap2border,fromLoc,toLoc,fromSize,toSize);
		else
		if(to_from_Y_diff>25)
			return getUpLeftUpPoly(gap2border,fromLoc,toLoc,fromSize,toSize);
		else	
		if(from_to_Y_diff<to_from_Y_diff)	
			return getDownLeftUpPoly(gap2border,fromLoc,toLoc,fromSize,toSize);
		else
		if(Math.min(toLoc.y-20,fromLoc.y-5)>0)
			return getUpLeftDownPoly(gap2border,fromLoc,toLoc,fromSize,toSize);
		else
				//if all fails, draw at bottom.
			{
				to.inCP.set2ButCenterPoint();
				toPoint.x=to.getLocation().x+to.inCP.pt.x;
				toPoint.y=to.getLocation().y+to.inCP.pt.y;
				return getDownLeftUpPoly(gap2border,fromLoc,toLoc,fromSize,toSize);
			}
	}
	/**
	 * Corners 0 to 4 run along one side of the path and 5 to 9 come back along the other, each
	 * moved by gap2border. The ends at 0 and 9 start ARROW_H above the target, so the arrowhead
	 * lies outside the outline.
	 */
	Polygon getDownLeftDownPoly(int gap2border, Point fromLoc, Point toLoc,
							  	Dimension fromSize, Dimension toSize)
	{
		int from_to_Y_diff=toLoc.y -(fromLoc.y+fromSize.height);		
		
		int	vertLen=MIN_GAP+from_to_Y_diff/2+fromCP.getIndex()*MIN_GAP;
		int addXgap=RIGHT_X_GAP+fromCP.getIndex()*MIN_GAP;
		
		xxx[0]=  toPoint.x - 			gap2border;
		yyy[0]=  toPoint.y - 			ARROW_H;

		xxx[9]=  toPoint.x + 			gap2border;
		yyy[9]=  toPoint.y - 			ARROW_H;
		
		xxx[1]=  toPoint.x - 			gap2border;
		yyy[1]=  toPoint.y-vertLen - 	gap2border;
		
		
		xxx[8]=  toPoint.x + 			gap2border;
		yyy[8]=  toPoint.y-vertLen + 	gap2border;
		
		xxx[2]=  fromPoint.x+addXgap- 	gap2border;
		yyy[2]=  toPoint.y-vertLen -	gap2border;

		xxx[7]=  fromPoint.x+addXgap+ 	gap2border;
		yyy[7]=  toPoint.y-vertLen +	gap2border;

		xxx[3]=  fromPoint.x+addXgap- 	gap2border;
		yyy[3]=  fromPoint.y +			gap2border;		

		xxx[6]=  fromPoint.x+addXgap+ 	gap2border;
		yyy[6]=  fromPoint.y - 			gap2border;		
		
		xxx[4]=  fromPoint.x  ; 		
		yyy[4]=  fromPoint.y+	        gap2border;		

		xxx[5]=  fromPoint.x  ; 		
		yyy[5]=  fromPoint.y -	        gap2border;		
		
		
		return new Polygon(xxx,yyy,10);
	}
	/**
	 * Same ten-corner walk as the down-left-down outline, with vertical offsets flipped because
	 * the target lies above.
	 */
	Polygon getUpLeftUpPoly(int gap2border, Point fromLoc, Point toLoc, Dimension fromSize, Dimension toSize)
	{
		int to_from_Y_diff=fromLoc.y-(toLoc.y+toSize.height);
		
		int vertLen=MIN_GAP+to_from_Y_diff/2+fromCP.getIndex()*MIN_GAP;		
		int addXgap=RIGHT_X_GAP+fromCP.getIndex()*MIN_GAP;
		
		xxx[0]=  toPoint.x - 			gap2border;
		yyy[0]=  toPoint.y + 			ARROW_H;

		xxx[9]=  toPoint.x + 			gap2border;
		yyy[9]=  toPoint.y + 			ARROW_H;
		
		xxx[1]=  toPoint.x - 			gap2border;
		yyy[1]=  toPoint.y + vertLen + 	gap2border;
		
		
		xxx[8]=  toPoint.x + 			gap2border;
		yyy[8]=  toPoint.y + vertLen - 	gap2border;
		
		xxx[2]=  fromPoint.x+addXgap- 	gap2border;
		yyy[2]=  toPoint.y + vertLen +	gap2border;

		xxx[7]=  fromPoint.x+addXgap+ 	gap2border;
		yyy[7]=  toPoint.y + vertLen -	gap2border;

		xxx[3]=  fromPoint.x+addXgap- 	gap2border;
		yyy[3]=  fromPoint.y -			gap2border;		

		xxx[6]=  fromPoint.x+addXgap+ 	gap2border;
		yyy[6]=  fromPoint.y + 			gap2border;		
		
		xxx[4]=  fromPoint.x  ; 		
		yyy[4]=  fromPoint.y - 	        gap2border;		

		xxx[5]=  fromPoint.x  ; 		
		yyy[5]=  fromPoint.y +	        gap2border;		
		
		
		return new Polygon(xxx,yyy,10);

	}	

	/**
	 * Uses the same topY as drawUpLeftDown, so the outline's top edge follows the drawn horizontal
	 * run.
	 */
	Polygon getUpLeftDownPoly(int gap2border, Point fromLoc, Point toLoc, Dimension fromSize, Dimension toSize)
	{
		int topY=Math.min(toLoc.y-20,fromLoc.y-5)-fromCP.getIndex()*MIN_GAP;
		int addXgap=RIGHT_X_GAP+fromCP.getIndex()*MIN_GAP;
		
		xxx[0]=  toPoint.x - 			gap2border;
		yyy[0]=  toPoint.y - 			ARROW_H;

		xxx[9]=  toPoint.x + 			gap2border;
		yyy[9]=  toPoint.y - 			ARROW_H;
		
		xxx[1]=  toPoint.x - 			gap2border;
		yyy[1]=  topY - 				gap2border;
		
		
		xxx[8]=  toPoint.x + 			gap2border;
		yyy[8]=  topY +					gap2border;
		
		xxx[2]=  fromPoint.x+addXgap+ 	gap2border;
		yyy[2]=  topY -					gap2border;

		xxx[7]=  fromPoint.x+addXgap- 	gap2border;
		yyy[7]=  topY +					gap2border;

		xxx[3]=  fromPoint.x+addXgap+ 	gap2border;
		yyy[3]=  fromPoint.y +			gap2border;		

		xxx[6]=  fromPoint.x+addXgap- 	gap2border;
		yyy[6]=  fromPoint.y - 			gap2border;		
		
		xxx[4]=  fromPoint.x  ; 		
		yyy[4]=  fromPoint.y + 	        gap2border;		

		xxx[5]=  fromPoint.x  ; 		
		yyy[5]=  fromPoint.y -	        gap2border;		
		
		
		return new Polygon(xxx,yyy,10);

	}	
	/**
	 * Uses the same butY as drawDownLeftUp; ARROW_H below the target's bottom point keeps the
	 * upward arrowhead out of the outline.
	 */
	Polygon getDownLeftUpPoly(int gap2border, Point fromLoc, Point toLoc, Dimension fromSize, Dimension toSize)
	{
		int butY=Math.max(toLoc.y+toSize.height+20,fromLoc.y+fromSize.height+5)+fromCP.getIndex()*MIN_GAP;
		int addXgap=RIGHT_X_GAP+fromCP.getIndex()*MIN_GAP;
		
		xxx[0]=  toPoint.x - 			gap2border;
		yyy[0]=  toPoint.y + 			ARROW_H;

		xxx[9]=  toPoint.x + 			gap2border;
		yyy[9]=  toPoint.y + 			ARROW_H;
		
		xxx[1]=  toPoint.x - 			gap2border;
		yyy[1]=  butY + 				gap2border;
		
		
		xxx[8]=  toPoint.x + 			gap2border;
		yyy[8]=  butY -					gap2border;
		
		xxx[2]=  fromPoint.x+addXgap+ 	gap2border;
		yyy[2]=  butY +					gap2border;

		xxx[7]=  fromPoint.x+addXgap- 	gap2border;
		yyy[7]=  butY -					gap2border;

		xxx[3]=  fromPoint.x+addXgap+ 	gap2border;
		yyy[3]=  fromPoint.y  -			gap2border;		

		xxx[6]=  fromPoint.x+addXgap- 	gap2border;
		yyy[6]=  fromPoint.y + 			gap2border;		
		
		xxx[4]=  fromPoint.x  ; 		
		yyy[4]=  fromPoint.y -        	gap2border;		

		xxx[5]=  fromPoint.x  ; 		
		yyy[5]=  fromPoint.y +	        gap2border;		

		
		return new Polygon(xxx,yyy,10);
	}		

	public void drawLeft2Right(Graphics g)
	{
		Point fromLoc=from.getLocation();
		Point toLoc=to.getLocation();
		
		Dimension fromSize=((JComponent)from).getPreferredSize();
		Dimension toSize=((JComponent)to).getPreferredSize();
			
		// The mode comes from the setClosestInPoint call made just before, so this method relies
		// on paint having resolved toPoint first.
		int mode=to.inCP.getClosestPointMode();
		
			//decide what to paint.
		if(from==to)
			drawDownLeftUp(g,fromLoc,toLoc,fromSize,toSize);
		else	
		if(mode==InIRCP_s.TOP) 
			drawRightVer(g);
		else
		if(mode==InIRCP_s.BUT)
			drawRightVer(g);
		else	
			drawRightVerRight(g);

	}		
	
	/**
	 * Used when the target is entered from its top or bottom: the route goes horizontally to the
	 * target's x, then vertically into it.
	 */
	void drawRightVer(Graphics g)
	{
		g.drawLine(fromPoint.x,fromPoint.y,toPoint.x,fromPoint.y);
		g.drawLine(toPoint.x,fromPoint.y,toPoint.x,toPoint.y);
		drawArrow(g,toPoint.x,fromPoint.y,toPoint.x,toPoint.y);
	}
	
	/**
	 * Used when the target is entered from a side: the route turns at the horizontal midpoint.
	 * Example: fromPoint.x 100 and toPoint.x 300 give mid 200.
	 */
	void drawRightVerRight(Graphics g)
	{
		int addXgap=fromCP.getIndex()*MIN_GAP;
		int mid=(toPoint.x-fromPoint.x)/2+fromPoint.x;
		
		g.drawLine(fromPoint.x,fromPoint.y,mid,fromPoint.y);
		g.drawLine(mid,fromPoint.y,mid,toPoint.y);
		g.drawLine(mid,toPoint.y,toPoint.x,toPoint.y);
		drawArrow(g,mid,toPoint.y,toPoint.x,toPoint.y);
	}
	
	
	
	/**
	 * Mirrors drawLeft2Right's branch choice; a top entry passes up=false and a bottom entry
	 * passes up=true to the vertical outline.
	 */
	public Polygon getLeft2RightPoly(int gap2border)
	{
		Point fromLoc=from.getLocation();
		Point toLoc=to.getLocation();
						
		int mode=to.inCP.getClosestPointMode();
		
		if(from==to)
			return getDownLeftUpPoly(gap2border,fromLoc,toLoc,((JComponent)from).getPreferredSize(),
												((JComponent)to).getPreferredSize());
		else	
		if(mode==InIRCP_s.TOP) 
			return getRightVerPoly(gap2border,false);
		else
		if(mode==InIRCP_s.BUT)
			return getRightVerPoly(gap2border,true);
		else	
			return getRightVerRightPoly(gap2border);
	}
	
	/**
	 * Six corners frame the horizontal run and the vertical drop, with the target end stopping
	 * ARROW_H short of the point on the side named by up.
	 */
	Polygon getRightVerPoly(int gap2border,boolean up)
	{
		xxx[0]=  fromPoint.x;
		yyy[0]=  fromPoint.y - 			gap2border;

		xxx[5]=  fromPoint.x;
		yyy[5]=  fromPoint.y +			gap2border;

		if(up)
		{
			xxx[1]=  toPoint.x  -			gap2border;
			yyy[1]=  fromPoint.y -			gap2border;
			
			xxx[4]=  toPoint.x  +			gap2border;
			yyy[4]=  fromPoint.y +			gap2border;
			
			xxx[2]=  toPoint.x -			gap2border;
			yyy[2]=  toPoint.y   + 	ARROW_H;
			
			xxx[3]=  toPoint.x  +  gap2border;
			yyy[3]=  toPoint.y +		ARROW_H;
		}
		else
		{
			xxx[1]=  toPoint.x  +			gap2border;
			yyy[1]=  fromPoint.y -			gap2border;
			
			xxx[4]=  toPoint.x  -			gap2border;
			yyy[4]=  fromPoint.y +			gap2border;
			
			xxx[2]=  toPoint.x + gap2border;
			yyy[2]=  toPoint.y  -	ARROW_H;
			
			xxx[3]=  toPoint.x  - gap2border;
			yyy[3]=  toPoint.y  -	ARROW_H;

		}
		
		return new Polygon(xxx,yyy,6);
		
	}
	
	Polygon getRightVerRightPoly(int gap2border)
	{
		// True when the target sits lower than the source; the choice decides on which side of the
		// midpoint each outline corner lies so the outline does not cross itself.
		boolean up=fromPoint.y-toPoint.y<0; 
		
		int mid=(toPoint.x-fromPoint.x)/2+fromPoint.x;
		
		xxx[0]=  fromPoint.x;
		yyy[0]=  fromPoint.y -			 gap2border;

		xxx[7]=  fromPoint.x ;
		yyy[7]=  fromPoint.y +			gap2border;

		if(up)
		{
			xxx[1]=  mid+gap2border;
			yyy[1]=  fromPoint.y -			gap2border;
			
			xxx[6]=  mid  -			gap2border;
			yyy[6]=  fromPoint.y +			gap2border;
			
			xxx[2]=  mid +			gap2border;
			yyy[2]=  toPoint.y -		gap2border;
			
			xxx[5]=  mid -  		gap2border;
			yyy[5]=  toPoint.y +	gap2border;
		}
		else
		{
			xxx[1]=  mid-gap2border;
			yyy[1]=  fromPoint.y -			gap2border;
			
			xxx[6]=  mid  +			gap2border;
			yyy[6]=  fromPoint.y +			gap2border;
			
			xxx[2]=  mid-gap2border;
			yyy[2]=  toPoint.y - 	gap2border;
			
			xxx[5]=  mid+  		gap2border;
			yyy[5]=  toPoint.y +	gap2border;
		}
		
		// The final horizontal leg of the outline ends 15 px before the target, leaving out the
		// arrowhead.
		xxx[3]=  toPoint.x - 15 ;
		yyy[3]=  toPoint.y -	gap2border;
	
		xxx[4]=  toPoint.x - 15 ;
		yyy[4]=  toPoint.y +	gap2border;
		
		
		
		return new Polygon(xxx,yyy,8);
		
	}	
	/**
	 * Shows source, connection point index and target in short form, plus the selection flag.
	 */
	public String toString()
	{
		return (from.toMinString()+"-<"+fromCP.getIndex()+"> ==> "+to.toMinString()+"  selected:"+selected);
	}
}
