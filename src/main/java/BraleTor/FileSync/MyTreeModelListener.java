/*
 * Implements each TreeModelListener callback by passing the event kind and the path of the changed
 * nodes' parent to Util.P, keeping no state and leaving the tree unchanged.
 */
package BraleTor.FileSync;

import JavaUtils.util.Util;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * Logs the changes of the file and folder browser trees.
 */
public class MyTreeModelListener implements TreeModelListener {

	public void treeNodesChanged(TreeModelEvent e) {
		Util.P("treeNodesChanged " + e.getTreePath());
	}

	public void treeNodesInserted(TreeModelEvent e) {
		Util.P("treeNodesInserted " + e.getTreePath());
	}

	public void treeNodesRemoved(TreeModelEvent e) {
		Util.P("treeNodesRemoved " + e.getTreePath());
	}

	public void treeStructureChanged(TreeModelEvent e) {
		Util.P("treeStructureChanged " + e.getTreePath());
	}
}
