/*
 * Shared constants: integer IDs for call-property fields, plus byte codes for cd kinds and field
 * types, usable unqualified by implementing classes.
 */
package BraleTor.action;

public interface CPDefs {

    /**
     * Fixed fields take IDs 0 to 21; user fields use the range marked by 100 and 999, skill fields
     * the range marked by 1000 and 9999.
     */
    int
          CPF_NUL           = 0
        , CPF_DNIS          = 1
        , CPF_ANI           = 2
        , CPF_PRIORITY      = 3
        , CPF_SERVICE_ID    = 4
        , CPF_CUSTOMER_NUMBER = 5
        , CPF_CUSTOMER_NAME = 6
        , CPF_ACD_ENTER_DATE = 7
        , CPF_ACD_ENTER_TIME = 8
        , CPF_Q_POSITION    = 9
        , CPF_AVERAGE_Q_TIME = 10
        , CPF_CALLBACK_TIME = 11
        , CPF_CALLBACK_DEST = 12
        , CPF_SESSION_ID    = 13
        , CPF_LANGUAGE_ID   = 14
        , CPF_MEDIA         = 15
        , CPF_CALL_TYPE     = 16
        , CPF_DIAL_LIST     = 17
        , CPF_START_Q_TIME  = 18

        , CPF_AGENT_NO      = 19
        , CPF_AGENT_PASS    = 20
        , CPF_AGENT_EXT     = 21

        , CPF_USER_START    = 100
        , CPF_USER_END      = 999

        , CPF_SKILLS_START  = 1000
        , CPF_SKILLS_END    = 9999
        ;

    /**
     * Two separate code sets share one declaration, so the same number means different things in
     * each: cd codes run 0 to 6, field types 0 to 2.
     */
    byte
    //const
        cdIRN       = 0
        ,cdSERVICE    = 1
        ,cdDEVICE     = 2
        ,cdIVR        = 3
        ,cdAGENT      = 4
        ,cdAGENTGROUP = 5
        ,cdSUGROUP    = 6

    //field types
        ,ftMANDATORY  = 0
        ,ftUSER       = 1
        ,ftSKILL      = 2
    ;

}
