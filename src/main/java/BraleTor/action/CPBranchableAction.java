/*
 * Abstract base for actions with several output legs: subclasses supply the branch count and the
 * branch data for each leg, and this class turns that data into script IDs and a compact text
 * form.
 */
package BraleTor.action;

import JavaGraphicUtils.awt.MyImageIcon;

public abstract class CPBranchableAction extends GenBranchableAction {

    public CPBranchableAction(byte type,MyImageIcon icon,int viewMode,IRMenusIF mIF ,ScriptIF sIF){
        super(type,icon,viewMode,mIF,sIF);
    }


    public abstract int getBranchesCount();
    public abstract int getOutputLegByKpSymbol(int kpValue);
    public abstract Prop_BranchData getBranchDataAt(int i);
    public abstract void clearBranchDataAt(int i);


    /**
     * Returns -1 when the leg has no branch data, 0 when the branch exists but is inactive,
     * otherwise the ID of its script.
     */
    public int getScriptBranchID(int legIdx) {
        Prop_BranchData bd = getBranchDataAt(legIdx);
        if (bd == null) return -1;
        if (!bd.m_branchActive) return 0;
        else return bd.m_branchScript.getID();
    }

    /**
     * Appends each leg in angle brackets, joined by dashes: n for no data, u for inactive, else
     * the script ID; e.g. legs (none, inactive, script 7) give <n-u-7>.
     */
    public String toString() {
        String str = super.toString();
        str = str + "<";
        int len = getBranchesCount();
        for (int i = 0; i < len; i++) {
            Prop_BranchData bd = getBranchDataAt(i);
            if (bd == null)  str = str + "n";
            else
            if (!bd.m_branchActive) str = str + "u";
            else str = str + bd.m_branchScript.getID();
            if (i < len-1) str = str + "-";
        }
        str = str + ">";

        return str;
    }



}
