/*
 * Base for actions whose branches map to script entries: subclasses store one EidCoords per branch
 * number, and this class reads their IDs for lookup and display.
 */
package BraleTor.action;

import JavaGraphicUtils.awt.MyImageIcon;

abstract public class BranchableAction extends GenBranchableAction
{
	public BranchableAction(byte type, MyImageIcon ic, int viewMode, IRMenusIF menusIF, ScriptIF scriptIF)
	{
		super(type,ic,viewMode,menusIF,scriptIF);
	}

	public abstract EidCoords getScriptBranch(int branchNum);
	public abstract void setScriptBranch(int branchNum, EidCoords s);
	public abstract void clearScriptBranch(int branchNum);


	/**
	 * Returns the ID of the branch's script entry; subclasses decide what an unset branch returns.
	 */
	public int getScriptBranchID(int branchNum)
	{
		return getScriptBranch(branchNum).getID();
	}
	
	
	/**
	 * Adds every branch's script ID to the parent text, joined by hyphens inside angle brackets.
	 */
	public String toString()
	{
		String str=super.toString()+"<";
		int len=getBranchesCount();
		
		for (int i=0;i<len;i++)
		{
			str+=(getScriptBranch(i).getID());
			if(i<len-1)
				str+="-";
		}
		str+=">";
		return str;
	}
}
