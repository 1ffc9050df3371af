/*
 * Holds the editor's shared lookup data in static fields: call-property field names keyed by id,
 * separate tables for live and deleted fields, and the option lists (operators, weekdays, keypad
 * symbols, formats, genders, date and time layouts) that fill the editor's choosers. The static
 * block at the end runs init() after every field initializer, so the tables are filled before any
 * method is called. Services, languages, IVR applications and groups are appended by the add
 * methods. Per-object field vectors are stored with SetNewCPF and later pushed into combo boxes or
 * menus by SetCPFtoComponent. The filter methods walk the live field table and pick ids by range
 * and by a list of system ids.
 */
package BraleTor.action;

import BraleTor.Language_s;

import JavaUtils.struct.DbCPF_s;
import JavaUtils.struct.IName_s;
import JavaUtils.util.IHash;
import JavaUtils.util.Int;
import JavaUtils.util.Util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenu;

/**
 * Every member is static, so all callers share one copy of each list and table.
 */
public class FieldManager implements CPDefs, ActionTypes, KeyPadSymboles
{
    /**
     * Exclusive upper bound of valid field ids: fieldIsValid accepts 0 through 9998.
     */
    public static final int MAXFIELDS = 9999;
    public static final int MAX_CPF_COMP = 11;

    /**
     * Live fields keyed by id; a field counts as not deleted only while its id is a key here.
     */
    private static IHash m_UFieldNames = new IHash();
    /**
     * Fields reported as deleted, kept only so getFieldName can still show their name with a
     * "*Deleted: " prefix.
     */
    private static IHash m_deletedUF = new IHash();
    public static IName_s operatorStrings[] = new IName_s[7];
    public static IName_s operatorDecisionStr[] = new IName_s[6];
    public static IName_s DayOfWeekStrings[] = new IName_s[7];
    public static IName_s keysSymbols[] = new IName_s[12];
    public static IName_s CallBAckMethods[] = new IName_s[2];
    public static IName_s Resolutions[] = new IName_s[3];
    public static IName_s OperandAS[] = new IName_s[2];
    public static IName_s CounterDirection[] = new IName_s[2];
    public static IName_s CompareCPorConst[] = new IName_s[2];
    public static IName_s format[] = new IName_s[6];
    public static IName_s gender[] = new IName_s[4];
    public static IName_s numberAnnounce[] = new IName_s[2];
    public static IName_s announceDate[] = new IName_s[6];
    public static IName_s announceTime[] = new IName_s[4];
    public static IName_s DialProtocol[] = new IName_s[1];
    /**
     * One slot per call-property object id, 0 to 11; an id outside that range throws
     * ArrayIndexOutOfBoundsException in SetNewCPF, SetCPFtoComponent and getCPFvector.
     */
    private static Vector<Object> m_CPFvectList[] = new Vector[12];
    /**
     * Starts with the Time, Week Day and Date entries, then gets one entry for each putUFField
     * call.
     */
    private static Vector<IName_s> operandTypeNames = new Vector<IName_s>();
    private static Vector<Object> m_Services = new Vector<Object>();
    private static Vector<Object> m_Languages = new Vector<Object>();
    private static Vector<Object> m_IVRApplications = new Vector<Object>();
    private static Vector<Object> m_DBConnections = new Vector<Object>();
    private static Vector<Object> m_PreDefMessages = new Vector<Object>();
    private static GroupList m_Groups = new GroupList();
    /**
     * Lets SetCPFtoComponent prepend the three time entries to object 4's vector only once; init
     * sets it back to true.
     */
    private static boolean firstTimeFlag = true;

    public static void init()
    {
        // Placeholder entry with id -1 and an empty name, so the service list always starts with
        // an empty choice; clearServices adds it back.
        addService(-1, "");

        operandTypeNames.addElement(new IName_s(opTime, "Time"));
        operandTypeNames.addElement(new IName_s(opDayOfWeek, "Week Day"));
        operandTypeNames.addElement(new IName_s(opDate, "Date"));

        // These ids run through putUFField, so each one also lands in operandTypeNames after the
        // three time entries.
        putUFField(0, new IName_s(0, "NULL Id"));
        putUFField(1, new IName_s(1, "DNIS"));
        putUFField(2, new IName_s(2, "Caller Id"));
        putUFField(3, new IName_s(3, "Priority"));
        putUFField(4, new IName_s(4, "Service"));
        putUFField(5, new IName_s(5, "Customer No."));
        putUFField(6, new IName_s(6, "Customer Name"));
        putUFField(9, new IName_s(9, "Q Position"));
        putUFField(10, new IName_s(10, "Avrg Q Time"));
        putUFField(15, new IName_s(15, "Media"));
        putUFField(16, new IName_s(16, "Call Type"));
        putUFField(17, new IName_s(17, "Dial List"));
        putUFField(18, new IName_s(18, "Start Q Time"));
        putUFField(19, new IName_s(19, "Agent Number"));
        putUFField(20, new IName_s(20, "Agent Password"));
        putUFField(21, new IName_s(21, "Agent Extension"));

        operatorStrings[0] = new IName_s(EQUALS, "=");
        operatorStrings[1] = new IName_s(NOT_EQUALS, "<>");
        operatorStrings[2] = new IName_s(LESS_THAN, "<");
        operatorStrings[3] = new IName_s(GREATER_THAN, ">");
        operatorStrings[4] = new IName_s(LESS_OREQ, "<=");
        operatorStrings[5] = new IName_s(GREATER_OREQ, ">=");
        // Only operatorStrings has the MATCH_ALL "else" entry; operatorDecisionStr ends at ">=".
        operatorStrings[6] = new IName_s(MATCH_ALL, "else");

        operatorDecisionStr[0] = new IName_s(EQUALS, "=");
        operatorDecisionStr[1] = new IName_s(NOT_EQUALS, "<>");
        operatorDecisionStr[2] = new IName_s(LESS_THAN, "<");
        operatorDecisionStr[3] = new IName_s(GREATER_THAN, ">");
        operatorDecisionStr[4] = new IName_s(LESS_OREQ, "<=");
        operatorDecisionStr[5] = new IName_s(GREATER_OREQ, ">=");

        DayOfWeekStrings[0] = new IName_s(Sunday, "Sunday");
        DayOfWeekStrings[1] = new IName_s(Monday, "Monday");
        DayOfWeekStrings[2] = new IName_s(Tuesday, "Tuesday");
        DayOfWeekStrings[3] = new IName_s(Wednesday, "Wednesday");
        DayOfWeekStrings[4] = new IName_s(Thursday, "Thursday");
        DayOfWeekStrings[5] = new IName_s(Friday, "Friday");
        DayOfWeekStrings[6] = new IName_s(Saturday, "Saturday");

        keysSymbols[0] = new IName_s(0, "0");
        keysSymbols[1] = new IName_s(1, "1");
        keysSymbols[2] = new IName_s(2, "2");
        keysSymbols[3] = new IName_s(3, "3");
        keysSymbols[4] = new IName_s(4, "4");
        keysSymbols[5] = new IName_s(5, "5");
        keysSymbols[6] = new IName_s(6, "6");
        keysSymbols[7] = new IName_s(7, "7");
        keysSymbols[8] = new IName_s(8, "8");
        keysSymbols[9] = new IName_s(9, "9");
        keysSymbols[10] = new IName_s(10, "#");
        keysSymbols[11] = new IName_s(11, "*");

        CallBAckMethods[0] = new IName_s(EXACT, "Exact");
        CallBAckMethods[1] = new IName_s(PERIOD, "Period");

        format[0] = new IName_s(NumberFrmt, "number");
        format[1] = new IName_s(DigitByDigitFrmt, "digit by digit");
        format[2] = new IName_s(SequentialFrmt, "sequential");
        format[3] = new IName_s(DateFrmt, "date");
        format[4] = new IName_s(MoneyFrmt, "money");
        format[5] = new IName_s(TimeFrmt, "time");

        gender[0] = new IName_s(NoneGndr, "none");
        gender[1] = new IName_s(MaleGndr, "male");
        gender[2] = new IName_s(FemaleGndr, "female");
        gender[3] = new IName_s(ItGndr, "it");

        numberAnnounce[0] = new IName_s(IntegerNumber, "integer");
        numberAnnounce[1] = new IName_s(DecimalNumber, "decimal");

        announceDate[0] = new IName_s(mm_dd_yyyy, "mm/dd/yyyy");
        announceDate[1] = new IName_s(dd_mm_yyyy, "dd/mm/yyyy");
        announceDate[2] = new IName_s(mm_yyyy, "mm/yyyy");
        announceDate[3] = new IName_s(mon_yyyy, "mon/yyyy");
        announceDate[4] = new IName_s(mon_dd_yyyy, "mon/dd/yyyy");
        announceDate[5] = new IName_s(dd_mon_yyyy, "dd/mon/yyyy");

        announceTime[0] = new IName_s(hh_mm, "hh:mm");
        announceTime[1] = new IName_s(hh_mm_AM, "hh:mm AM");
        announceTime[2] = new IName_s(hh_mm_ss, "hh:mm:ss");
        announceTime[3] = new IName_s(hh_mm_ss_AM, "hh:mm:ss AM");

        Resolutions[0] = new IName_s(RES10, "10 sec");
        Resolutions[1] = new IName_s(RES30, "30 sec");
        Resolutions[2] = new IName_s(RES60, "60 sec");

        OperandAS[0] = new IName_s(STRING, "String");
        OperandAS[1] = new IName_s(NUMBER, "Number");

        CounterDirection[0] = new IName_s(INCREASE, "Increase");
        CounterDirection[1] = new IName_s(DECREASE, "Decrease");

        CompareCPorConst[0] = new IName_s(CP_COMPARE, "CP Field");
        CompareCPorConst[1] = new IName_s(CONST_COMPARE, "Constant");

        DialProtocol[0] = new IName_s(DTMF, "DTMF");

        firstTimeFlag = true;
    }

    /**
     * Unlike getFieldName, this ignores the deleted table: a missing id 42 gives "Unknown field
     * 42".
     */
    public static String getUFName(int fid)
    {
        IName_s inm = (IName_s) m_UFieldNames.get(fid);
        if (inm != null)
            return inm.name;
        else
            return "Unknown field " + fid;
    }

    public static Vector<IName_s> getOperandTypeNames()
    {
        return operandTypeNames;
    }

    public static boolean fieldIsValid(int id)
    {
        // Example: -1 and 9999 are rejected, 0 and 9998 are accepted.
        return ((id >= 0 && id < MAXFIELDS) ? true : false);
    }

    /**
     * Ids outside 0..9998 are ignored without notice. A deleted field only goes into m_deletedUF,
     * so isDeleted still reports it as deleted.
     */
    public static void defineField(int id, String name, boolean deleted)
    {
        if (fieldIsValid(id))
        {
            if (deleted)
                m_deletedUF.put(id, new IName_s(id, name));
            else
                putUFField(id, new IName_s(id, name));
        }
    }

    /**
     * The hash keeps one entry per id and replaces it on a repeat put. The operand vector gets one
     * more element on every call, even when the id repeats.
     */
    static void putUFField(int id, IName_s val)
    {
        m_UFieldNames.put(id, val);
        operandTypeNames.addElement(val);
    }

    /**
     * True for any id that is not in the live table, including ids that were never defined.
     */
    public static boolean isDeleted(Int id)
    {
        return (!((Hashtable) m_UFieldNames).containsKey(id));
    }

    public static boolean isDeleted(int id)
    {
        return (!m_UFieldNames.containsKey(id));
    }

    /**
     * Checks the live table first, then the deleted one. Example: deleted id 30 named "Balance"
     * gives "*Deleted: Balance", and an unknown id gives "Invalid field id".
     */
    public static String getFieldName(int id)
    {
        IName_s inm = (IName_s) m_UFieldNames.get(id);
        if (inm != null)
            return inm.name;
        inm = (IName_s) m_deletedUF.get(id);
        if (inm != null)
            return "*Deleted: " + inm.name;
        return "Invalid field id";
    }

    public static void addService(int id, String name)
    {
        m_Services.addElement(new IName_s(id, name));
    }

    public static void addLanguage(Language_s lang)
    {
        m_Languages.addElement(lang);
    }

    public static Vector<Object> getServices()
    {
        return m_Services;
    }

    public static Vector<Object> getLanguages()
    {
        return m_Languages;
    }

    /**
     * Returns the id as text, so index 0 normally gives "-1" for the placeholder service.
     * Vector.elementAt throws ArrayIndexOutOfBoundsException for a negative or too-large index,
     * which turns into an empty string.
     */
    public static String getServStringIdAt(int indx)
    {
        try
        {
            return Integer.toString(((IName_s) m_Services.elementAt(indx)).num);
        }
        catch (ArrayIndexOutOfBoundsException ex)
        {
            return "";
        }
    }

    public static String getLangStringIdAt(int indx)
    {
        try
        {
            return Integer.toString(((Language_s) m_Languages.elementAt(indx)).m_id);
        }
        catch (ArrayIndexOutOfBoundsException ex)
        {
            return "";
        }
    }

    /**
     * Re-adds the placeholder right after clearing, so index 0 is still the empty choice.
     */
    public static void clearServices()
    {
        m_Services.clear();
        addService(-1, "");
    }

    public static void clearLanguages()
    {
        m_Languages.clear();
    }

    /**
     * Linear search that returns the first match, or null. getServiceName gives "" instead of
     * null, so an unknown id and the placeholder's name look alike.
     */
    public static IName_s getService(int srv_id)
    {
        for (int i = 0; i < m_Services.size(); i++)
        {
            if (((IName_s) m_Services.elementAt(i)).num == srv_id)
                return (IName_s) m_Services.elementAt(i);
        }
        return null;
    }

    public static String getServiceName(int srv_id)
    {
        for (int i = 0; i < m_Services.size(); i++)
        {
            if (((IName_s) m_Services.elementAt(i)).num == srv_id)
                return ((IName_s) m_Services.elementAt(i)).name;
        }
        return "";
    }

    public static Language_s getLanguage(int lng_id)
    {
        for (int i = 0; i < m_Languages.size(); i++)
        {
            if (((Language_s) m_Languages.elementAt(i)).m_id == lng_id)
                return (Language_s) m_Languages.elementAt(i);
        }
        return null;
    }

    public static String getLanguageName(int lng_id)
    {
        for (int i = 0; i < m_Languages.size(); i++)
        {
            if (((Language_s) m_Languages.elementAt(i)).m_id == lng_id)
                return ((Language_s) m_Languages.elementAt(i)).m_name;
        }
        return "";
    }

    /**
     * True only when a language with this id exists and has m_in_use set. An unknown id gives
     * false.
     */
    public static boolean isLangInUse(int lng_id)
    {
        for (int i = 0; i < m_Languages.size(); i++)
        {
            if (((Language_s) m_Languages.elementAt(i)).m_id == lng_id &&
                    ((Language_s) m_Languages.elementAt(i)).m_in_use == true)
                return true;
        }
        return false;
    }

    public static void addIVRApplication(int id, String name)
    {
        m_IVRApplications.addElement(new IName_s(id, name));
    }

    public static Vector<Object> getIVRApplications()
    {
        return m_IVRApplications;
    }

    /**
     * Keeps the same -1 / empty placeholder at the front as clearServices does; clearDBConnections
     * and clearPreDefMessages leave their lists empty.
     */
    public static void clearIVRApplications()
    {
        m_IVRApplications.clear();
        addIVRApplication(-1, "");
    }

    public static Vector<Object> getDBConnections()
    {
        return m_DBConnections;
    }

    public static void clearDBConnections()
    {
        m_DBConnections.clear();
    }

    public static Vector<Object> getPreDefMessages()
    {
        return m_PreDefMessages;
    }

    public static void clearPreDefMessages()
    {
        m_PreDefMessages.clear();
    }

    /**
     * Stores the caller's vector object itself, not a copy, so later changes to it show up here
     * too.
     */
    public static void SetNewCPF(int cp_object_id, Vector AllMatchCPF)
    {
        m_CPFvectList[cp_object_id] = AllMatchCPF;
    }

    public static void SetCPFtoComponent(int cp_object_id, JComponent comp)
    {
        if (comp == null)
            return;

        // The combo-box branch below inserts into this stored vector, so the prepended entries
        // stay in it for every later caller of getCPFvector.
        Vector<Object> CPFVector = m_CPFvectList[cp_object_id];
        if (CPFVector == null)
        {
            Util.P("        null Exp. - There is no CPF list for Object No." + cp_object_id);
            return;
        }

        if (comp instanceof JComboBox)
        {
            // the time, day-of-week and date entries are prepended only once
            if (cp_object_id == 4 && firstTimeFlag == true)
            {
                firstTimeFlag = false;
                CPFVector.add(0, new DbCPF_s(0, "TIME", "Time", opTime));
                CPFVector.add(1, new DbCPF_s(0, "DAY_OF_WEEK", "Day of Week", opDayOfWeek));
                CPFVector.add(2, new DbCPF_s(0, "DATE", "Date", opDate));
            }

            // DefaultComboBoxModel built from a Vector uses that vector directly, so the combo box
            // and m_CPFvectList share one list.
            DefaultComboBoxModel<Object> tmpModel = new DefaultComboBoxModel<Object>(CPFVector);
            JComboBox CB = (JComboBox) comp;
            CB.setModel(tmpModel);
        }

        if (comp instanceof JMenu)
        {
            JMenu menu = (JMenu) comp;
            // Rebuilds the menu from scratch on each call, so items from an earlier call do not
            // pile up.
            menu.removeAll();
            DbCPF_s tmpDbCPF;
            myCPFJMenuItem MenuItem;
            for (int i = 0; i < CPFVector.size(); i++)
            {
                tmpDbCPF = new DbCPF_s();
                // Each menu item gets its own copy of the entry through assign, so the menu does
                // not share entries with the stored vector.
                tmpDbCPF.assign((DbCPF_s) CPFVector.elementAt(i));
                MenuItem = new myCPFJMenuItem(tmpDbCPF.m_capture, tmpDbCPF);
                menu.add(MenuItem);
            }
        }
    }

    public static void addGroup(int id, String name)
    {
        m_Groups.addElement(new Group_s(id, name));
    }

    public static GroupList getGroups()
    {
        return m_Groups;
    }

    /**
     * These getters return the live static collections; a caller's changes affect every other
     * user.
     */
    public static IHash getUFieldNames()
    {
        return m_UFieldNames;
    }

    public static IHash getDeletedUF()
    {
        return m_deletedUF;
    }

    public static void print()
    {
        Util.P("*** m_Services ***");
        Util.P(m_Services);
        Util.P("*** m_UFieldNames ***");
        Util.P(m_UFieldNames);
        Util.P("*** m_deletedUF ***");
        Util.P(m_deletedUF);
        Util.P("*** m_DBConnections ***");
        Util.P(m_DBConnections);
        Util.P("*** m_PreDefMessages ***");
        Util.P(m_PreDefMessages);
    }

    /**
     * Expects every combo item to be an IName_s. Returns the position of the first item whose num
     * matches, or -1.
     */
    public static int getINameIndex(JComboBox cb, int id)
    {
        for (int i = 0; i < cb.getItemCount(); i++)
        {
            IName_s inm = (IName_s) cb.getItemAt(i);
            if (inm.num == id)
                return i;
        }
        return -1;
    }

    /**
     * If the id is not found, the current selection is left as it is.
     */
    public static void setINameIndex(JComboBox cb, int id)
    {
        int idx = getINameIndex(cb, id);
        if (idx != -1)
            cb.setSelectedIndex(idx);
    }

    public static int getLanguageIndex(JComboBox cb, int id)
    {
        for (int i = 0; i < cb.getItemCount(); i++)
        {
            Language_s inm = (Language_s) cb.getItemAt(i);
            if (inm.m_id == id)
                return i;
        }
        return -1;
    }

    public static void setLanguageIndex(JComboBox cb, int id)
    {
        int idx = getLanguageIndex(cb, id);
        if (idx != -1)
            cb.setSelectedIndex(idx);
    }

    public static int getDbCPFIndex(JComboBox cb, int id)
    {
        for (int i = 0; i < cb.getItemCount(); i++)
        {
            if (((DbCPF_s) cb.getItemAt(i)).m_id == id)
                return i;
        }
        return -1;
    }

    public static void setDbCPFIndex(JComboBox cb, int id)
    {
        // Clears the selection first, so an id that is not found leaves nothing selected, unlike
        // setINameIndex.
        cb.setSelectedIndex(-1);
        int idx = getDbCPFIndex(cb, id);
        if (idx != -1)
            cb.setSelectedIndex(idx);
    }

    /**
     * Exact, case-sensitive match on the gender names set in init: "male" gives the MaleGndr id,
     * and "Male" gives -1. A null name throws NullPointerException from compareTo.
     */
    public static int getGenderIdbyName(String name)
    {
        for (int i = 0; i < gender.length; i++)
        {
            if (gender[i].name.compareTo(name) == 0)
                return gender[i].num;
        }
        return -1;
    }

    /**
     * Keeps only user-defined fields, those with ids at or above CPF_USER_START.
     */
    public static Vector<IName_s> getUFCPItems()
    {
        IName_s inm;
        Vector<IName_s> v = new Vector<IName_s>();

        for (Enumeration<IName_s> enumeration = m_UFieldNames.elements(); enumeration.hasMoreElements();)
        {
            inm = enumeration.nextElement();

            if (inm.num >= CPF_USER_START)
            {
                v.addElement(inm);
            }
        }
        return v;
    }

    /**
     * Narrows the user range to ids from CPF_USER_START up to, but not including,
     * CPF_SKILLS_START.
     */
    public static Vector<IName_s> getUFforTransferAct()
    {
        IName_s inm;
        Vector<IName_s> v = new Vector<IName_s>();

        for (Enumeration<IName_s> enumeration = m_UFieldNames.elements(); enumeration.hasMoreElements();)
        {
            inm = enumeration.nextElement();

            if ((inm.num >= CPF_USER_START) && (inm.num < CPF_SKILLS_START))
            {
                v.addElement(inm);
            }
        }
        return v;
    }

    public static Vector<IName_s> getDigits_InsertIntoCP_Items()
    {
        IName_s inm;
        Vector<IName_s> v = new Vector<IName_s>();

        for (Enumeration<IName_s> enumeration = m_UFieldNames.elements(); enumeration.hasMoreElements();)
        {
            inm = enumeration.nextElement();

            // Drops a listed system field only when its id is below CPF_USER_START. Every other
            // field passes, including system fields not in the list, such as Caller Id.
            if (!((inm.num < CPF_USER_START) &&
                    ((inm.num == CPF_NUL) || (inm.num == CPF_DNIS) || (inm.num == CPF_PRIORITY) || (inm.num == CPF_SERVICE_ID) ||
                     (inm.num == CPF_CUSTOMER_NAME) || (inm.num == CPF_Q_POSITION) || (inm.num == CPF_AVERAGE_Q_TIME) || (inm.num == CPF_MEDIA))))
            {
                v.addElement(inm);
            }
        }
        return v;
    }

    public static Vector<IName_s> getAnnounceCPF()
    {
        IName_s inm;
        Vector<IName_s> v = new Vector<IName_s>();

        for (Enumeration<IName_s> enumeration = m_UFieldNames.elements(); enumeration.hasMoreElements();)
        {
            inm = enumeration.nextElement();

            // The empty then-branch skips Null, Service, Customer Name and Media. Every other
            // field goes to the else branch and is added.
            if (((inm.num < CPF_USER_START) &&
                    ((inm.num == CPF_NUL) || (inm.num == CPF_SERVICE_ID) || (inm.num == CPF_CUSTOMER_NAME) || (inm.num == CPF_MEDIA))))
            {
            }
            else
                v.addElement(inm);
        }
        return v;
    }

    public static Vector<IName_s> getCustomerQueryCPF()
    {
        IName_s inm;
        Vector<IName_s> v = new Vector<IName_s>();

        for (Enumeration<IName_s> enumeration = m_UFieldNames.elements(); enumeration.hasMoreElements();)
        {
            inm = enumeration.nextElement();

            // The second clause alone lets through any field not in the excluded list, so ids at
            // or above CPF_SKILLS_START still pass unless they match one of the listed ids.
            if ((inm.num >= CPF_USER_START && inm.num < CPF_SKILLS_START) ||
                    (!((inm.num == CPF_NUL) || (inm.num == CPF_DNIS) || (inm.num == CPF_PRIORITY) || (inm.num == CPF_SERVICE_ID) ||
                       (inm.num == CPF_CUSTOMER_NAME) || (inm.num == CPF_Q_POSITION) || (inm.num == CPF_AVERAGE_Q_TIME) || (inm.num == CPF_MEDIA))))
            {
                v.addElement(inm);
            }
        }
        return v;
    }

    public static Vector<IName_s> custQuery_lookupAccording_Items()
    {
        // getUFCPItems builds a fresh vector, so the inserts below do not touch the shared tables.
        Vector<IName_s> vect = getUFCPItems();
        // Both inserts go to index 0, so the result starts with Caller Id (id 2), then DNIS (id
        // 1), then the user fields. A missing id would insert null.
        vect.insertElementAt((IName_s) m_UFieldNames.get(1), 0);
        vect.insertElementAt((IName_s) m_UFieldNames.get(2), 0);
        return vect;
    }

    public static IHash getSqlExecuteCPF()
    {
        // Builds a new table with fresh IName_s entries keyed by id, so callers can change it
        // without affecting the live field table.
        IHash UF_LT = new IHash();
        IName_s inm;

        for (Enumeration<IName_s> enumeration = getUFieldNames().elements(); enumeration.hasMoreElements();)
        {
            inm = enumeration.nextElement();

            if (!((inm.num < CPF_USER_START) &&
                    ((inm.num == CPF_NUL) || (inm.num == CPF_DNIS) || (inm.num == CPF_Q_POSITION) || (inm.num == CPF_AVERAGE_Q_TIME) || (inm.num == CPF_MEDIA))))
            {
                UF_LT.put(inm.num, new IName_s(inm.num, inm.name));
            }
        }
        return UF_LT;
    }

    public static Vector<Object> getCPFvector(int cp_object_id)
    {
        return m_CPFvectList[cp_object_id];
    }

    public static IHash getChangeCpCPF()
    {
        IHash UF_LT = new IHash();
        IName_s inm;

        for (Enumeration<IName_s> enumeration = getUFieldNames().elements(); enumeration.hasMoreElements();)
        {
            inm = enumeration.nextElement();

            // Same pattern as getSqlExecuteCPF, but this list also excludes Caller Id, and it
            // keeps Priority and Service.
            if (!((inm.num < CPF_USER_START) &&
                    ((inm.num == CPF_NUL) || (inm.num == CPF_DNIS) || (inm.num == CPF_ANI) || (inm.num == CPF_SERVICE_ID) ||
                     (inm.num == CPF_Q_POSITION) || (inm.num == CPF_AVERAGE_Q_TIME) || (inm.num == CPF_MEDIA))))
            {
                UF_LT.put(inm.num, new IName_s(inm.num, inm.name));
            }
        }
        return UF_LT;
    }

    static
    {
        init();
    }
}
