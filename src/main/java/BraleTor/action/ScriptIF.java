/*
 * Defines a script: an id, name and comment, changed and new flags, a collection of elements, a
 * lookup of the next action from a current action and index, a start point and a value listener.
 */
package BraleTor.action;

import java.awt.Point;
import java.util.Enumeration;
import java.util.EventListener;

public interface ScriptIF
{
  int getID();
	String getName();
	String getComment();
	void setName(String scriptName);
	void setComment(String comment);
	boolean isChanged();
	boolean isNew();
	void setChanged(boolean ch_status);
	void setNew(boolean new_status);
	Act_MainAction getNextActionAt(Act_MainAction curAction,int index);
	void clear();
	void addElement(Object o);
	Enumeration elements();
	void setStartRefCoords(Point sp);
	EventListener getValueListener();
}
