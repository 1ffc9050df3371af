/*
 * Collects the numeric codes shared by the action classes: action type identifiers, view modes,
 * comparison operators, day numbers, decision types, number and date/time formats, field and
 * source kinds, loops, resolutions, increase/decrease and condition kinds. Each group restarts its
 * numbering, mostly at 0, so the same value means different things in different groups, and only
 * the group it is read against gives it meaning. Act_WaitTimeAnnounce uses WAIT_TIME_ANNOUNCE_T
 * and RES10 by simple name.
 */
package BraleTor.action;

/** 
 * Action Types
 */
public interface ActionTypes
{
   /**
    * Interface fields are implicitly public, static and final. MAX_ACTIONS_TYPES is 50, above the
    * highest action code here, 45; these codes are bytes, so any new one must stay within -128 to
    * 127.
    */
   static final byte MAX_ACTIONS_TYPES        = 50;
   
   /**
    * Action type codes, passed to the Act_MainAction constructor as Act_WaitTimeAnnounce does with
    * WAIT_TIME_ANNOUNCE_T; they run without gaps from 0 to 45, so a next one after
    * INCREASE_DECREASE_T would take 46.
    */
   static final byte LOGIC_SW_T               = 0;
   static final byte TRANSFER_T               = 1;
   static final byte PLAY_FILE_T              = 2;
   static final byte GIVE_MENU_T              = 3;
   static final byte GET_DIGITS_T             = 4;
   static final byte HANGUP_T                 = 5;
   static final byte BRANCH_T                 = 6;
   static final byte CHANGE_CP_T              = 7;
   static final byte CUST_QUERY_T             = 8;
   static final byte MUSIC_T                  = 9;
   static final byte SQL_CONNECT_T            = 10;
   static final byte SQL_DISCONNECT_T         = 11;
   static final byte SQL_EXECUTE_T            = 12;
   static final byte SQL_TEST_T               = 13;
   static final byte EXTERNAL_IVR_T           = 14;
   static final byte OVERFLOW_T               = 15;
   static final byte SEND_MESSAGE_T           = 16;
   static final byte SEND_PAGE_T              = 17;
   static final byte WAIT_T                   = 18;
   static final byte MAKE_CALL_T              = 19;
   static final byte COLLECT_CALLBACK_INFO_T  = 20;
   static final byte PLAY_CALLBACK_FILE_T     = 21;
   static final byte WAIT_TIME_ANNOUNCE_T     = 22;
   static final byte ANNOUNCE_PLACE_IN_Q_T    = 23;
   static final byte ANNOUNCE_T               = 24;
   static final byte FACTORY_HOOK_T           = 25;
   static final byte DIAL_T                   = 26;
   static final byte IVR_APPLICATION_START_T  = 27;
   static final byte IVR_APPLICATION_END_T    = 28;
   static final byte LOGIN_PRIMARY_T          = 29;
   static final byte LOGOUT_PRIMARY_T         = 30;
   static final byte RELEASE_T                = 31;
   static final byte RESUME_T                 = 32;
   static final byte AGENT_LOGIN_T            = 33;
   static final byte AGENT_LOGOUT_T           = 34;
   static final byte AGENT_RELEASE_T          = 35;
   static final byte AGENT_RESUME_T           = 36;
   static final byte LOGIN_LOGOUT_T           = 37;
   static final byte RELEASE_RESUME_T         = 38;
   /**
    * Codes 39 to 42 carry these names, so every value between RELEASE_RESUME_T and DECISION_T is
    * taken.
    */
   static final byte lrl_dummy_1              = 39;
   static final byte lrl_dummy_2              = 40;
   static final byte lrl_dummy_3              = 41;
   static final byte lrl_dummy_4              = 42;
   static final byte DECISION_T               = 43;
   static final byte GET_NEXT_RECORD_T        = 44;
   static final byte INCREASE_DECREASE_T      = 45;
   /**
    * START_T is the only negative code, -2, outside the 0 to 45 run of the other action types.
    */
   static final byte START_T                  =-2;
   
   /**
    * These three modes, numbered 0 to 2, and DEFAULT_NOANS_TIMEOUT are declared int, unlike most
    * constants here, which are byte.
    */
   static final int V_REGULAR    = 0;
   static final int V_SHADOW     = 1;
   static final int V_COPY       = 2;
   static final int DEFAULT_NOANS_TIMEOUT = 20;
   
   //OptTypes
   static final byte EQUALS      = 0;
   static final byte NOT_EQUALS  = 1;
   static final byte LESS_THAN   = 2;
   static final byte GREATER_THAN= 3;
   static final byte LESS_OREQ   = 4;
   static final byte GREATER_OREQ= 5;
   /**
    * MATCH_ALL, 6, is the last operator, so operator values run 0 to 6.
    */
   static final byte MATCH_ALL   = 6;
   
   /**
    * Days run from Sunday = 0 to Saturday = 6, one lower than java.util.Calendar's SUNDAY = 1 to
    * SATURDAY = 7, so a Calendar day converts by subtracting 1.
    */
   static final byte Sunday      = 0;
   static final byte Monday      = 1;
   static final byte Tuesday     = 2;
   static final byte Wednesday   = 3;
   static final byte Thursday    = 4;
   static final byte Friday      = 5;
   static final byte Saturday    = 6;
      
   /********************* decision types *********************/
   
   static final byte opString      = 0;
   static final byte opNumber      = 1;
   static final byte opTime        = 2;
   static final byte opDate        = 3;
   static final byte opDayOfWeek   = 4;
   static final byte opAni         = 5;
   static final byte opMedia       = 6;
   static final byte opLanguage    = 7;
   /**
    * Decision types run from opString = 0 to opService = 8 and overlap in value with the day and
    * operator codes above.
    */
   static final byte opService     = 8;
   
   /********************* formats *********************/
   
   static final byte NumberFrmt         = 0;
   static final byte DigitByDigitFrmt   = 1;
   static final byte SequentialFrmt     = 2;
   static final byte DateFrmt           = 3;
   static final byte MoneyFrmt          = 4;
   static final byte TimeFrmt           = 5;
   
   /********************* number genders *********************/
   
   static final byte NoneGndr           =0;
   static final byte MaleGndr           =1;
   static final byte FemaleGndr         =2;
   static final byte ItGndr             =3;
   
   /********************* nber types *********************/
   
   static final byte IntegerNumber      = 0;
   static final byte DecimalNumber      = 1;
   
   /********************* date format *********************/
   
   static final byte mm_dd_yyyy = 0;
   /**
    * Date formats run 0 to 5, and the time formats below reuse 0 to 3, so a format value has to be
    * read with the kind of field it formats.
    */
   static final byte dd_mm_yyyy = 1;
   static final byte mm_yyyy    = 2;   
   static final byte mon_yyyy   = 3;
   static final byte mon_dd_yyyy= 4;
   static final byte dd_mon_yyyy= 5;
   
   static final byte hh_mm      = 0;
   static final byte hh_mm_AM   = 1;
   static final byte hh_mm_ss   = 2;
   static final byte hh_mm_ss_AM= 3;
   
   // Field Types
   static final byte FLD_TIME          = 0;
   static final byte FLD_DAYOFWEEK     = 1;
   static final byte FLD_DATE          = 2;

   
   static final byte CONSTANT       = 0;
   static final byte CP_FIELD       = 1;
   
   /********************* DataTypes *********************/
   
   static final byte DTMF        = 0;
   
   /********************* Loops *********************/
   
   static final byte    EXACT    = 0;
   static final byte    PERIOD   = 1;
   
   /********************* Resolutions *********************/
   
   static final byte RES10= 10;
   /**
    * RES10 and these are the num values stored in m_resolution and serialized as integers, not
    * list indexes; each must equal an entry's num in FieldManager.Resolutions for
    * getResolutionIndex to find it.
    */
   static final byte RES30= 30;
   static final byte RES60= 60;
   
   /********************* Src Def Types *********************/
   
   static final byte STRING   = 0;
   static final byte NUMBER   = 1;
   
   /********************* Move Decrease *********************/
   
   static final byte INCREASE = 0;
   /**
    * Each of the last three groups is a two-way choice coded 0 and 1.
    */
   static final byte DECREASE = 1;
   
   /********************* Conditions *********************/
   
   static final byte CP_COMPARE     = 0;
   static final byte CONST_COMPARE  = 1;
}
