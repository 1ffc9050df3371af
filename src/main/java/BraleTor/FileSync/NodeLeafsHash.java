package BraleTor.FileSync;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 *      A Hash mapping each node to a Vector of its leaf objects.
 *
 */
 public class NodeLeafsHash extends Hashtable implements Serializable
{
	
  /**
   * Adds the leaf object to the Vector of leafs stored for the node.
   *
   * If leafs already exist for this node, the leaf is appended to them
   * and the existing Vector is returned; otherwise a new Vector is stored
   * and the previous value of the key is returned.
   *
   * @param   n    the node key
   * @param   nl   the leaf object to add
   */
  public Object put ( Object n, Object nl) {  
		// A null key or leaf throws NullPointerException, since Hashtable rejects nulls.
		if (this.containsKey(n)) {
			Vector leafChains = (Vector) super.get(n);			
			leafChains.add(nl);	
			return leafChains ;
		}
		else {
			Vector leafChains = new Vector	();
			leafChains.add(nl);
			// The key was absent, so this returns null on the first leaf.
			return  super.put(n, leafChains);
  	} 
  }
 
}
