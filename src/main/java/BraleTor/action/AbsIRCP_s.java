package BraleTor.action;

import JavaUtils.util.IHash;
import JavaUtils.util.Util;

import java.awt.Point;
import java.util.Enumeration;

/**
* AbsIRCP_s - abstract call point; every instance registers itself
* in a static table by its id.
**/
public abstract class AbsIRCP_s
{

		/**
		 * Every instance ever built stays registered here, keyed by id.
		 */
		static private IHash allCPTable			=	new IHash () ;
		static private int instCounter = 0 ;
		
		public int id;
		public Point pt;
		

    public AbsIRCP_s () {
    	// Ids start at 0 and rise by one per construction. Registration runs before any subclass
    	// constructor body, so pt may still be null.
    	id = instCounter++ ;
    	allCPTable.put( id, this) ;
		}
    
    public String toString() {
        return "CP"+Util.makePointStr ( pt ) ;
    }

		public int getID () {
			return id ;	
		}
		
		public int hashCode () {
			return id ;	
		
		}
    
    static public void printCPs ( ) {
    	
    	Enumeration e = allCPTable.elements() ;
    	while ( e.hasMoreElements() )
    		Util.P( e.nextElement()) ;
    }
    
        /**
       * Get the values in Hash allCPTable, by there keys,
       * being ID's of the CP
       *
       * @return Enumerator - of values in Hash table allCPTable
       */
      static public Enumeration getAllPoints() {
      	return allCPTable.elements() ;
      }
      
      
        /**
       * Get the CP by key id.
       *
       * @param id - the id of the CP.
       *
       * @return AbsIRCP_s - the CP registered, or 
       * 										null if no such id
       */
      static public AbsIRCP_s getPoint(int id) {
      	// Returns null for an id that was never registered.
      	return (AbsIRCP_s)allCPTable.get ( id ) ;
      }

     

}
