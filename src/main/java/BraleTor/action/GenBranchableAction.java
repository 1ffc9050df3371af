package BraleTor.action;

import JavaGraphicUtils.awt.MyImageIcon;

/**
 * Base class for actions that have a set of branches.
 **/
public abstract class GenBranchableAction extends Act_MainAction {
    public GenBranchableAction(byte type, MyImageIcon img, int view,
                               IRMenusIF irmif, ScriptIF owner) {
        super(type, img, view, irmif, owner);
    }

    /**
     * @return the number of branches an Action has
     */
    public int getBranchesCount() {
        // Each out point counts as one branch, so changing a subclass's out points changes this
        // count.
        return getOutPointsCount();
    }

    /**
     * @return the id in the script for an action branch
     * @param branch the index of the branch
     */
    public abstract int getScriptBranchID(final int branch);
}
