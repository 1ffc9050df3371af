/*
 * Holds the numeric codes shared by the client's network classes, which implement this interface
 * to use the names unqualified. Byte codes 1 to 15 name requests that GCCSProxy puts into outgoing
 * events, and byte codes 51 to 66 name replies. Int codes name the events exchanged between CAPP
 * and CAC. The remaining ints are plain settings and selector values, such as the script ordering
 * that ReloadScripts takes.
 */
package BraleTor;

//---------------------------------------
// Methods

public interface GCCSDefs
{

    // Requests

    public static final byte REGISTER_CLIENT             = 1;
    /**
     * Request codes run consecutively from 1, and GCCSProxy passes them to createOutputBswEvent as
     * the event's method byte, so each must stay unique and within byte range (at most 127).
     */
    public static final byte READ_SCRIPT                 = 2;
    public static final byte STORE_SCRIPT                = 3;
    public static final byte FINISH_STORE_SCRIPTS        = 4;
    public static final byte REMOVE_SCRIPT               = 5;
    public static final byte DELETE_VIRTUAL_SCRIPTS      = 6;
    public static final byte UPDATE_DB_CONNECTIONS       = 7;
    public static final byte EXECUTE_SELECT_TEST         = 8;
    public static final byte UPDATE_PRE_DEF_MESSAGES     = 9;
    public static final byte RELOAD_SCRIPTS_NAME_ORDER   = 10;
    public static final byte RELOAD_SCRIPTS_ID_ORDER     = 11;
    public static final byte READ_MATCH_CPF              = 12;
    public static final byte GET_SCRIPT_REFERENCES       = 13;
    public static final byte GET_FOLDERS_DATA            = 14;
    public static final byte GET_FOLDER_DATA             = 15;

    // Replies

    public static final byte SET_UF_DATA                 = 51;
    /**
     * Reply codes start at 51, so values 16 to 50 are left unused between requests and replies and
     * a new request code can be added there without clashing.
     */
    public static final byte SET_SERVICES_DATA           = 52;
    public static final byte SET_DB_CONNECTIONS          = 53;
    public static final byte SET_GROUPS_DATA             = 54;
    public static final byte REMOVE_SCRIPT_REP           = 55;
    public static final byte EXECUTE_SELECT_REP          = 56;
    public static final byte EXECUTE_SELECT_ERROR        = 57;
    public static final byte SEND_ONE_SCRIPT             = 58;
    public static final byte FINISH_SEND_SCRIPTS         = 59;
    public static final byte SET_PRE_DEF_MESSAGES        = 60;
    public static final byte SET_IVR_APPLICATIONS_DATA   = 61;
    public static final byte SET_MATCH_CPF               = 62;
    public static final byte SET_LANGUAGES_DATA          = 63;
    public static final byte SEND_SCRIPT_REFERENCES      = 64;
    public static final byte SET_FOLDERS_DATA            = 65;
    public static final byte SET_FOLDER_DATA             = 66;

    // CAPP->CAC events

    public static final int CAPP_CAC_first_init_req      = 0x6F010001;
    /**
     * Each CAPP to CAC code shares the high half 0x6F01, and the low half counts from 0x0001 to
     * 0x000B, so a new code here would take 0x6F01000C.
     */
    public static final int CAPP_CAC_get_user_req        = 0x6F010002;
    public static final int CAPP_CAC_init_done_event     = 0x6F010003;
    public static final int CAPP_CAC_logout_req          = 0x6F010004;
    public static final int CAPP_CAC_cnfrm_logout_res    = 0x6F010005;
    public static final int CAPP_CAC_cnfrm_alive_res     = 0x6F010006;
    public static final int CAPP_CAC_terminated_event    = 0x6F010007;
    public static final int CAPP_CAC_shut_down_req       = 0x6F010008;
    public static final int CAPP_CAC_im_alive_res        = 0x6F010009;
    public static final int CAPP_CAC_alive_pause         = 0x6F01000A;
    public static final int CAPP_CAC_alive_resume        = 0x6F01000B;

    // CAC->CAPP events

    public static final int CAC_CAPP_user_info_res       = 0x63200300;
    /**
     * These CAC to CAPP codes all begin 0x632 but are not listed in numeric order: user_info_res
     * is 0x63200300 while loaded_event is 0x63200100, and the last six count up from 0x63200500.
     */
    public static final int CAC_CAPP_loaded_event        = 0x63200100;
    public static final int CAC_CAPP_client_cnfrmed_res  = 0x63200200;
    public static final int CAC_CAPP_start_event         = 0x63200500;
    public static final int CAC_CAPP_terminate_req       = 0x63200501;
    public static final int CAC_CAPP_cnfrm_logout_req    = 0x63200502;
    public static final int CAC_CAPP_logout_event        = 0x63200503;
    public static final int CAC_CAPP_are_you_alive       = 0x63200504;
    public static final int CAC_CAPP_server_is_down      = 0x63200505;

    public static final int VIRTUAL_OFFSET               = 10000;
    public static final int LONGEST_WAIT_TIME            = 1 ;
    public static final int HIGHEST_PLACE_IN_Q           = 100 ;
    /**
     * 999999999 is the largest nine-digit decimal and fits easily in an int, whose maximum is
     * 2147483647.
     */
    public static final int HIGHEST_NUMBER_ANNOUNCE      = 999999999 ;

    public static final int ST_TEXTUAL                   = 1;
    public static final int ST_GRAPHICAL                 = 2;

    public static final int SCRIPTS                      = 1;
    public static final int CONNECTIONS                  = 2;
    public static final int MESSAGES                     = 3;

    /**
     * GCCSProxy.ReloadScripts sends RELOAD_SCRIPTS_NAME_ORDER for 0 and RELOAD_SCRIPTS_ID_ORDER
     * for 1, and it matches no other value.
     */
    public static final int ORDER_BY_NAME                = 0;
    public static final int ORDER_BY_ID                  = 1;

    public static final int RETURN_TO_FILE_DIALOG        = 0;
    public static final int RETURN_TO_FOLDER_DIALOG      = 1;


}//end---------------------------------------------------------------
