/*
 * Action with view mode 0, one outgoing connection point at (41, 14) and no incoming one; its
 * control methods do nothing and clone returns null.
 */
package BraleTor.action;

import java.awt.Point;

public class Act_Start extends Act_MainAction {
    public Act_Start(final IRMenusIF mIF, final ScriptIF sIF){
        super(START_T, IRImages.start_c, 0, mIF, sIF);
        super.outCPs = new OutIRCP_s[1];
        super.outCPs[0] = new OutIRCP_s(0, new Point(41, 14));
        super.inCP = null;
    }
    public Object clone(){ return null; }
    public void setValuesToControls() { }
    public void getValuesFromControls() { }
}
