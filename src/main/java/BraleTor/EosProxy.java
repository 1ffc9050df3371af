/*
 * Sends requests and events from the application's queue to the queue held in CAC_Q_ID over the
 * BswProxy connection. Each method builds an OutputBswEvent with its own opcode from GCCSDefs,
 * destination CAC_Q_ID, reply queue APP_Q_ID and zero info values, then hands it to sendBswEvent.
 * Failures are logged with Util.PEx rather than thrown to the caller.
 */
package BraleTor;

import JavaUtils.event.BswProxy;
import JavaUtils.event.OutputBswEvent;
import JavaUtils.io.GenConnection;
import JavaUtils.struct.BswServiceAddr_s;
import JavaUtils.util.Util;

public class EosProxy extends BswProxy implements GCCSDefs {
 /**
  * Reply queue written into every outgoing event; both constructors set it along with CAC_Q_ID.
  */
 public int APP_Q_ID;
 public int CAC_Q_ID;
  public EosProxy( GenConnection conn, int fac, int sid, int app_q_id, int cac_q_id){
   super(conn,fac,sid);
   APP_Q_ID=app_q_id;
   CAC_Q_ID=cac_q_id;
  };
  public EosProxy( GenConnection conn, BswServiceAddr_s addr, int app_q_id, int cac_q_id){
   super(conn,addr);
   APP_Q_ID=app_q_id;
   CAC_Q_ID=cac_q_id;
  };
  /**
   * Only this method returns the send result; it stays -1 if building or sending the event throws.
   */
  public int FirstInitRequest() {
  int opCode=CAPP_CAC_first_init_req;
  int destQID=CAC_Q_ID;
  int destInfo=0;
  int repQID=APP_Q_ID;
  int repInfo=0;
  int rc=-1;
  try{
   OutputBswEvent be=new OutputBswEvent(opCode,destQID,destInfo,repQID,repInfo,true);
   rc=sendBswEvent(be);
  }catch (Exception e) {Util.PEx("  FirstInitRequest Error: "+e);};
  return rc;
 };

  public void UserInfoRequest() {
  int opCode=CAPP_CAC_get_user_req;
  int destQID=CAC_Q_ID;
  int destInfo=0;
  int repQID=APP_Q_ID;
  int repInfo=0;
  try{
   OutputBswEvent be=new OutputBswEvent(opCode,destQID,destInfo,repQID,repInfo,true);
   sendBswEvent(be);
  }catch (Exception e) {Util.PEx("  UserInfoRequest Error: "+e);};
 };

  public void AnnounceInitDone() {
  int opCode=CAPP_CAC_init_done_event;
  int destQID=CAC_Q_ID;
  int destInfo=0;
  int repQID=APP_Q_ID;
  int repInfo=0;
  try{
   OutputBswEvent be=new OutputBswEvent(opCode,destQID,destInfo,repQID,repInfo,true);
   sendBswEvent(be);
  }catch (Exception e) {Util.PEx("  AnnounceInitDone Error: "+e);};
 };

  public void logoutRequest() {
  int opCode=CAPP_CAC_logout_req;
  int destQID=CAC_Q_ID;
  int destInfo=0;
  int repQID=APP_Q_ID;
  int repInfo=0;
  try{
   OutputBswEvent be=new OutputBswEvent(opCode,destQID,destInfo,repQID,repInfo,true);
   sendBswEvent(be);
  }catch (Exception e) {Util.PEx("  logoutRequest Error: "+e);};
 };

  public void AnnounceTerminate() {
  int opCode=CAPP_CAC_terminated_event;
  int destQID=CAC_Q_ID;
  int destInfo=0;
  int repQID=APP_Q_ID;
  int repInfo=0;
  try{
   OutputBswEvent be=new OutputBswEvent(opCode,destQID,destInfo,repQID,repInfo,true);
   sendBswEvent(be);
  }catch (Exception e) {Util.PEx("  AnnounceInitDone Error: "+e);};
 };
};
