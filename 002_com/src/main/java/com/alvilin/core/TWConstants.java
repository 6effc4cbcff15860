/*
 * Holds the shared constant values of the AlraNo core: component names, task status codes,
 * namespace names and prefixes, class names, property keys and fixed identifiers. Task statuses
 * appear three ways, as a string code, an int code and a readable name, and a static initializer
 * links them through four private lookup maps. getStatusAsInt turns a code string or a name into
 * an Integer, and the two getStatusName overloads turn a string or int code into its name. The
 * maps are filled once during class initialization, and the shown methods only read them
 * afterwards. Most fields are final compile-time constants, which Java copies into the classes
 * that use them, so changing a value here takes effect there only after those classes are
 * recompiled.
 */
package com.alvilin.core;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Various AlraNo constants
 */
public class TWConstants
{

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2001, 2017.\n\n"; //$NON-NLS-1$

    /*
     * Column name prefixes for tracked values.
     */
    public static final String TRACKED_VALUE_STRING_COLUMN_PREFIX = "STR_"; //$NON-NLS-1$
    public static final String TRACKED_VALUE_NUMBER_COLUMN_PREFIX = "NUM_"; //$NON-NLS-1$
    /**
     * The date prefix is five characters while the string and number prefixes are four, so code
     * that strips a prefix from a column name has to use the matching prefix's own length rather
     * than one fixed count.
     */
    public static final String TRACKED_VALUE_DATE_COLUMN_PREFIX   = "DATE_"; //$NON-NLS-1$

    /**
     * Used to define the name of the component
     */
    public static final String TWCOMPONENT_NAME_EXIT_POINT        = "ExitPoint"; //$NON-NLS-1$
    /**
     * Component names are plain strings compared by value, so each one in this block must stay
     * distinct from the others for a name to identify a single kind of component.
     */
    public static final String TWCOMPONENT_NAME_SUB_PROCESS       = "SubProcess"; //$NON-NLS-1$
    public static final String TWCOMPONENT_NAME_COACH             = "Coach"; //$NON-NLS-1$
    /**
     * "CoachNG" is its own name, separate from "Coach"; an equality test against one of these
     * constants never matches the other.
     */
    public static final String TWCOMPONENT_NAME_COACHNG           = "CoachNG"; //$NON-NLS-1$
    public static final String TWCOMPONENT_NAME_STEP              = "Step"; //$NON-NLS-1$
    public static final String TWCOMPONENT_NAME_TASK_ACTION       = "TaskAction"; //$NON-NLS-1$
    public static final String TWCOMPONENT_NAME_POSTPONE_ACTION   = "PostponeAction"; //$NON-NLS-1$
    public static final String TWCOMPONENT_NAME_TASK_SENDER       = "TaskSender"; //$NON-NLS-1$
    public static final String TWCOMPONENT_NAME_SCRIPT            = "Script"; //$NON-NLS-1$
    public static final String TWCOMPONENT_NAME_SWITCH            = "Switch"; //$NON-NLS-1$
    public static final String TWCOMPONENT_NAME_EXCEPTION         = "Exception"; //$NON-NLS-1$
    public static final String TWCOMPONENT_NAME_INVOKE_UCA        = "InvokeUca"; //$NON-NLS-1$
    public static final String TWCOMPONENT_NAME_TRACKING_POINT    = "TrackingPoint"; //$NON-NLS-1$
    /**
     * The wider name breaks the column alignment of this block, but the value is still an ordinary
     * component name like its neighbours.
     */
    public static final String TWCOMPONENT_NAME_CORRELATION_POINT_COMPONENT    = "CorrelationPointComponent"; //$NON-NLS-1$
    public static final String TWCOMPONENT_NAME_GLOBAL_EXCEPTION  = "GlobalException"; //$NON-NLS-1$
    public static final String TWCOMPONENT_NAME_JAVA_CONNECTOR    = "JavaConnector"; //$NON-NLS-1$
    public static final String TWCOMPONENT_NAME_WS_CONNECTOR      = "WSConnector"; //$NON-NLS-1$
    public static final String TWCOMPONENT_NAME_ILOG_CONNECTOR    = "ILOGConnector"; //$NON-NLS-1$
    /**
     * Connector and decision for the same family are two distinct names, so a check for the
     * connector kind does not also match the decision kind.
     */
    public static final String TWCOMPONENT_NAME_ILOG_DECISION     = "ILOGDecision"; //$NON-NLS-1$
    public static final String TWCOMPONENT_NAME_SCA_CONNECTOR     = "SCAConnector"; //$NON-NLS-1$
    public static final String TWCOMPONENT_NAME_ICMCASE_CONNECTOR = "ICMCaseConnector"; //$NON-NLS-1$
    public static final String TWCOMPONENT_NAME_ECM_CONNECTOR     = "ECMConnector"; //$NON-NLS-1$
    public static final String TWCOMPONENT_NAME_ES_CONNECTOR      = "ESConnector"; //$NON-NLS-1$
    public static final String TWCOMPONENT_NAME_SKEL_CONNECTOR    = "SKELConnector"; //$NON-NLS-1$
    public static final String TWCOMPONENT_NAME_STAY_ON_PAGE      = "StayOnPage"; //$NON-NLS-1$
    public static final String TWCOMPONENT_NAME_COACH_FLOW        = "CoachFlow"; //$NON-NLS-1$

    /**
     * Used to define the column name of the component search key
     */
    public static final String SEARCH_NAME_VARIABLE            = "Variable"; //$NON-NLS-1$

    ////////////////////////////////////////////////////////////////////////////////
    //  Counter names used by export/import
    ////////////////////////////////////////////////////////////////////////////////
    public static final String EXPORT_COUNTER = "ExportCounter"; //$NON-NLS-1$
    /**
     * Export and import counters use different keys, so each direction keeps its own count.
     */
    public static final String IMPORT_COUNTER = "ImportCounter"; //$NON-NLS-1$

    ///////////////////////////////////////////////////////////////////////////////
    //  Constants for tasks status
    ///////////////////////////////////////////////////////////////////////////////
    public static final String STATUS_NEW                   = "11"; //$NON-NLS-1$
    /**
     * String status codes are two-digit strings grouped here by their first digit: 11–14, 21,
     * 31–32, 41, 61–66 and 91–92. Codes not listed, such as "64", are unknown to the lookups below
     * and make them return null.
     */
    public static final String STATUS_RCVD                  = "12"; //$NON-NLS-1$
    public static final String STATUS_REPLIED               = "13"; //$NON-NLS-1$
    public static final String STATUS_FORWARDED             = "14"; //$NON-NLS-1$
    public static final String STATUS_SENT                  = "21"; //$NON-NLS-1$
    public static final String STATUS_ACTIONED              = "31"; //$NON-NLS-1$
    public static final String STATUS_CLOSED                = "32"; //$NON-NLS-1$
    public static final String STATUS_SPECIAL               = "41"; //$NON-NLS-1$
    public static final String STATUS_ALERT               	= "61"; //$NON-NLS-1$
    public static final String STATUS_HELP_REQUEST        	= "62"; //$NON-NLS-1$
    public static final String STATUS_COMMENT            	= "63"; //$NON-NLS-1$
    public static final String STATUS_HELP_REQUEST_REPLY   	= "65"; //$NON-NLS-1$
    public static final String STATUS_HELP_REQUEST_IGNORE   = "66"; //$NON-NLS-1$
    public static final String STATUS_DELETED               = "91"; //$NON-NLS-1$
    /**
     * The two deleted statuses are separate codes, "91" and "92", each with its own name, so a
     * check for deleted tasks has to test both codes if both are meant.
     */
    public static final String STATUS_DELETED1              = "92"; //$NON-NLS-1$
    /**
     * Each int code has the same digits as the string code with the same suffix, for example
     * STATUS_NEW "11" and STATUS_INT_NEW 11. getStatusAsInt relies on that match when it parses a
     * string code into its Integer.
     */
    public static final int STATUS_INT_NEW                   = 11;
    public static final int STATUS_INT_RCVD                  = 12;
    public static final int STATUS_INT_REPLIED               = 13;
    public static final int STATUS_INT_FORWARDED             = 14;
    public static final int STATUS_INT_SENT                  = 21;
    public static final int STATUS_INT_ACTIONED              = 31;
    public static final int STATUS_INT_CLOSED                = 32;
    public static final int STATUS_INT_SPECIAL               = 41;
    public static final int STATUS_INT_ALERT               	 = 61;
    public static final int STATUS_INT_HELP_REQUEST        	 = 62;
    public static final int STATUS_INT_COMMENT            	 = 63;
    public static final int STATUS_INT_HELP_REQUEST_REPLY    = 65;
    public static final int STATUS_INT_HELP_REQUEST_IGNORE   = 66;
    public static final int STATUS_INT_DELETED               = 91;
    public static final int STATUS_INT_DELETED1              = 92;
    ///////////////////////////////////////////////////////////////////////////////
    //  Human readable names for the task statuses
    ///////////////////////////////////////////////////////////////////////////////
    public static final String STATUS_NAME_NEW               = "STATUS_NEW"; //$NON-NLS-1$
    /**
     * Each readable name is the text of the matching string-code field's own identifier, so
     * STATUS_RCVD "12" has the name "STATUS_RCVD".
     */
    public static final String STATUS_NAME_RCVD              = "STATUS_RCVD"; //$NON-NLS-1$
    public static final String STATUS_NAME_REPLIED           = "STATUS_REPLIED"; //$NON-NLS-1$
    public static final String STATUS_NAME_FORWARDED         = "STATUS_FORWARDED"; //$NON-NLS-1$
    public static final String STATUS_NAME_SENT              = "STATUS_SENT"; //$NON-NLS-1$
    public static final String STATUS_NAME_ACTIONED          = "STATUS_ACTIONED"; //$NON-NLS-1$
    public static final String STATUS_NAME_CLOSED            = "STATUS_CLOSED"; //$NON-NLS-1$
    public static final String STATUS_NAME_SPECIAL           = "STATUS_SPECIAL"; //$NON-NLS-1$
    public static final String STATUS_NAME_ALERT             = "STATUS_ALERT"; //$NON-NLS-1$
    public static final String STATUS_NAME_HELP_REQUEST 	 = "STATUS_HELP_REQUEST"; //$NON-NLS-1$
    public static final String STATUS_NAME_COMMENT      	 = "STATUS_COMMENT"; //$NON-NLS-1$
    public static final String STATUS_NAME_HELP_REQUEST_REPLY   = "STATUS_HELP_REQUEST_REPLY"; //$NON-NLS-1$
    /**
     * The last three fields put NAME at the end of the field name instead of using the
     * STATUS_NAME_ prefix above, but their values follow the same "STATUS_..." pattern as the
     * others.
     */
    public static final String STATUS_HELP_REQUEST_IGNORE_NAME  = "STATUS_HELP_REQUEST_IGNORE"; //$NON-NLS-1$
    public static final String STATUS_DELETED_NAME      	 = "STATUS_DELETED"; //$NON-NLS-1$
    public static final String STATUS_DELETED1_NAME          = "STATUS_DELETED1"; //$NON-NLS-1$
    ///////////////////////////////////////////////////////////////////////////////
    //  Maps between task status codes and their names
    ///////////////////////////////////////////////////////////////////////////////
    private static Map<String, String> _taskStatusToNameMap = new HashMap<String, String>();
    /**
     * Reverse of the map above, from readable name to string code. The static block builds it from
     * the forward map rather than listing entries by hand.
     */
    private static Map<String, String> _taskStatusNameToStatusMap = new HashMap<String, String>();
    /**
     * Maps each int code to its readable name, and is the map behind getStatusName(int).
     */
    private static Map<Integer, String> _taskStatusIntToNameMap = new HashMap<Integer, String>();
    /**
     * Reverse of the int map, from readable name to Integer code. getStatusAsInt uses it when it
     * is handed a name instead of a code.
     */
    private static Map<String, Integer> _taskStatusNameToIntMap = new HashMap<String, Integer>();

    /**
     * Java runs this block once, when the class is initialized and before any static method of the
     * class can execute, so the lookups never see partly filled maps.
     */
    static
    {
        // Fifteen entries go in, one per status. All codes differ, so no put overwrites an earlier
        // entry.
        _taskStatusToNameMap.put(STATUS_NEW, STATUS_NAME_NEW);
        _taskStatusToNameMap.put(STATUS_RCVD, STATUS_NAME_RCVD);
        _taskStatusToNameMap.put(STATUS_REPLIED, STATUS_NAME_REPLIED);
        _taskStatusToNameMap.put(STATUS_FORWARDED, STATUS_NAME_FORWARDED);
        _taskStatusToNameMap.put(STATUS_SENT, STATUS_NAME_SENT);
        _taskStatusToNameMap.put(STATUS_ACTIONED, STATUS_NAME_ACTIONED);
        _taskStatusToNameMap.put(STATUS_CLOSED, STATUS_NAME_CLOSED);
        _taskStatusToNameMap.put(STATUS_SPECIAL, STATUS_NAME_SPECIAL);
        _taskStatusToNameMap.put(STATUS_ALERT, STATUS_NAME_ALERT);
        _taskStatusToNameMap.put(STATUS_HELP_REQUEST, STATUS_NAME_HELP_REQUEST);
        _taskStatusToNameMap.put(STATUS_COMMENT, STATUS_NAME_COMMENT);
        _taskStatusToNameMap.put(STATUS_HELP_REQUEST_REPLY, STATUS_NAME_HELP_REQUEST_REPLY);
        _taskStatusToNameMap.put(STATUS_HELP_REQUEST_IGNORE, STATUS_HELP_REQUEST_IGNORE_NAME);
        _taskStatusToNameMap.put(STATUS_DELETED, STATUS_DELETED_NAME);
        _taskStatusToNameMap.put(STATUS_DELETED1, STATUS_DELETED1_NAME);

        // The reverse map is derived by walking the forward map, so a new status needs only its
        // forward entry. The names must stay unique: a repeated name would overwrite an earlier
        // code, and which one wins would depend on HashMap iteration order.
        Iterator<String> iter = _taskStatusToNameMap.keySet().iterator();
        String status;
        while (iter.hasNext())
        {
            status = iter.next();
            // For key "11" the forward lookup gives "STATUS_NEW", so this stores "STATUS_NEW" →
            // "11".
            _taskStatusNameToStatusMap.put(_taskStatusToNameMap.get(status), status);
        }

        // The int map is filled by hand with the same fifteen pairs as the string map. Nothing
        // ties the two together, so adding a status means adding an entry to both.
        _taskStatusIntToNameMap.put(STATUS_INT_NEW, STATUS_NAME_NEW);
        _taskStatusIntToNameMap.put(STATUS_INT_RCVD, STATUS_NAME_RCVD);
        _taskStatusIntToNameMap.put(STATUS_INT_REPLIED, STATUS_NAME_REPLIED);
        _taskStatusIntToNameMap.put(STATUS_INT_FORWARDED, STATUS_NAME_FORWARDED);
        _taskStatusIntToNameMap.put(STATUS_INT_SENT, STATUS_NAME_SENT);
        _taskStatusIntToNameMap.put(STATUS_INT_ACTIONED, STATUS_NAME_ACTIONED);
        _taskStatusIntToNameMap.put(STATUS_INT_CLOSED, STATUS_NAME_CLOSED);
        _taskStatusIntToNameMap.put(STATUS_INT_SPECIAL, STATUS_NAME_SPECIAL);
        _taskStatusIntToNameMap.put(STATUS_INT_ALERT, STATUS_NAME_ALERT);
        _taskStatusIntToNameMap.put(STATUS_INT_HELP_REQUEST, STATUS_NAME_HELP_REQUEST);
        _taskStatusIntToNameMap.put(STATUS_INT_COMMENT, STATUS_NAME_COMMENT);
        _taskStatusIntToNameMap.put(STATUS_INT_HELP_REQUEST_REPLY, STATUS_NAME_HELP_REQUEST_REPLY);
        _taskStatusIntToNameMap.put(STATUS_INT_HELP_REQUEST_IGNORE, STATUS_HELP_REQUEST_IGNORE_NAME);
        _taskStatusIntToNameMap.put(STATUS_INT_DELETED, STATUS_DELETED_NAME);
        _taskStatusIntToNameMap.put(STATUS_INT_DELETED1, STATUS_DELETED1_NAME);

        // The reverse int map is derived the same way as the reverse string map, and needs the
        // same uniqueness of names.
        Iterator<Integer> statusIntIter = _taskStatusIntToNameMap.keySet().iterator();
        Integer statusInt;
        while (statusIntIter.hasNext())
        {
            statusInt = statusIntIter.next();
            // For key 91 the name is "STATUS_DELETED", so this stores "STATUS_DELETED" → 91. The
            // value keeps the boxed Integer taken from the key set.
            _taskStatusNameToIntMap.put(_taskStatusIntToNameMap.get(statusInt), statusInt);
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    //  Return task status as an Integer, given its code or its name
    //  If status is invalid or not found => returns null
    //////////////////////////////////////////////////////////////////////////////
    public static Integer getStatusAsInt(String state)
    {
        // Stays null unless one of the two checks below matches, so null is the result for unknown
        // codes, unknown names and a null argument. HashMap key sets accept a null lookup without
        // throwing.
        Integer result = null;

        // The code form is tried first: "32" is a key, so new Integer("32") gives 32. Parsing only
        // happens after this key check, and every key is a numeric string, so it cannot throw
        // NumberFormatException. Text with extra spaces, such as " 32", is not a key and ends as
        // null.
        if (_taskStatusToNameMap.keySet().contains(state))
            result = new Integer(state);
        else if (_taskStatusNameToIntMap.keySet().contains(state))
            result = _taskStatusNameToIntMap.get(state);

        return result;
    }

    //////////////////////////////////////////////////////////////////////////////
    //  Return human readable task status
    //////////////////////////////////////////////////////////////////////////////
    public static String getStatusName(String state)
    {
        // Accepts only a string code: "13" gives "STATUS_REPLIED". Unknown codes, null and
        // readable names all give null, because names are not keys of this map.
        return _taskStatusToNameMap.get(state);
    }

    /**
     * The int is boxed to an Integer for the lookup: 65 gives "STATUS_HELP_REQUEST_REPLY", and an
     * unlisted value such as 0 gives null.
     */
    public static String getStatusName(int state)
    {
        return _taskStatusIntToNameMap.get(state);
    }

    ///////////////////////////////////////////////////////////////////////////////
    //  Constants for due date fields
    ///////////////////////////////////////////////////////////////////////////////
    public final static String DUEDATE_INCR_TYPE_MONTH = "1"; //$NON-NLS-1$
    /**
     * Increment types are one-character string codes running from "1" for month down to "4" for
     * minute. They are compared as strings, not numbers.
     */
    public final static String DUEDATE_INCR_TYPE_DAY = "2"; //$NON-NLS-1$
    public final static String DUEDATE_INCR_TYPE_HOUR = "3"; //$NON-NLS-1$
    public final static String DUEDATE_INCR_TYPE_MINUTE = "4"; //$NON-NLS-1$
    /**
     * Each priority level has its own amount, and the values do not fall steadily with priority
     * (30, 6, 2, 7, 1). The amount for a level has to come from its own constant, not from a
     * neighbour's.
     */
    public final static int PRIORITY_HIGHEST_DUEDATE_INCR_AMOUNT = 30;
    public final static int PRIORITY_HIGH_DUEDATE_INCR_AMOUNT = 6;
    public final static int PRIORITY_NORMAL_DUEDATE_INCR_AMOUNT = 2;
    public final static int PRIORITY_LOW_DUEDATE_INCR_AMOUNT = 7;
    public final static int PRIORITY_LOWEST_DUEDATE_INCR_AMOUNT = 1;
    /**
     * Amount-left types are short letter codes, a separate code set from the numeric increment
     * types above.
     */
    public static final String DUEDATE_AMOUNT_LEFT_TYPE_DAY = "ald"; //$NON-NLS-1$
    public static final String DUEDATE_AMOUNT_LEFT_TYPE_HOUR = "alh"; //$NON-NLS-1$

    /**
     * Four int codes, 1 to 4, one per operation named by the suffix.
     */
    public final static int HK_ATTACH = 1;
    public final static int HK_DELETE = 2;
    public final static int HK_DELETE_SENT = 3;
    public final static int HK_DELETE_SENT_CLOSED = 4;

    ///////////////////////////////////////////////////////////////////////////////
    //  Constants for task action mode
    ///////////////////////////////////////////////////////////////////////////////
    public final static int TASK_ACTION_MODE_READDATE = 1;
    /**
     * Two int modes, 1 and 2. They are a separate code set from the HK_ values, even though the
     * numbers overlap.
     */
    public final static int TASK_ACTION_MODE_VIEW = 2;
    //
    //  Namespace constants
    //
    public final static BigDecimal LOCAL_NAMESPACE_ID = BigDecimal.valueOf(2);
    /**
     * BigDecimal.valueOf on a whole number gives scale 0, and BigDecimal.equals also compares
     * scale. A value read as 3.0 therefore does not equal SST_NAMESPACE_ID under equals, while
     * compareTo returns 0 for it.
     */
    public final static BigDecimal SST_NAMESPACE_ID = BigDecimal.valueOf(3);
    public final static BigDecimal EPV_NAMESPACE_ID = BigDecimal.valueOf(4);

    //
    //  Folder separator used in path values
    //
    public final static String FOLDER_SEPARATOR = "/";

    //
    //  Temporary jscript variable used for compilation and execution and debugging
    //
    public final static String TEMP_JS_VARIABLE = "__alrano_temp_variable_"; //$NON-NLS-1$

    //
    //  Work types for work time management
    //
    public final static int WORKTIME_BEFORE = 1;
    /**
     * Work types run 1, 2, 3 in the order before, during, after.
     */
    public final static int WORKTIME_DURING = 2;
    public final static int WORKTIME_AFTER = 3;

    //
    //  Option indicatos for email formulation
    //
    public final static BigDecimal OPTION_SUBJECT_PREFIX = BigDecimal.valueOf(1);
    /**
     * The subject options (1–3) and the narrative options (1–2) reuse the same numbers, so a value
     * only has meaning within its own group. A narrative 2 is replace, while a subject 2 is
     * postfix.
     */
    public final static BigDecimal OPTION_SUBJECT_POSTFIX = BigDecimal.valueOf(2);
    public final static BigDecimal OPTION_SUBJECT_REPLACE = BigDecimal.valueOf(3);
    public final static BigDecimal OPTION_NARRATIVE_PREFIX = BigDecimal.valueOf(1);
    public final static BigDecimal OPTION_NARRATIVE_REPLACE = BigDecimal.valueOf(2);

    //
    //  Internal connector class names
    //
    public static String REFLECTION_CONNECTOR_CLASSNAME = "alrano.connector.ReflectionConnector"; //$NON-NLS-1$
    public static String REFLECTION_CONNECTOR2_CLASSNAME = "alrano.connector.ReflectionConnector2"; //$NON-NLS-1$
    public static String SOAP_CONNECTOR_CLASSNAME = "alrano.connector.SOAPConnector"; //$NON-NLS-1$
    /**
     * The JAX-WS connector name lives outside the alrano.connector package used by the three names
     * above, so code that checks for an internal connector by package prefix would not match it.
     */
    public static String JAXWS_SOAP_CONNECTOR_CLASSNAME = "com.ibm.bpm.ws.jaxws.connector.SOAPConnector"; //$NON-NLS-1$

    ///////////////////////////////////////////////////////////////////////////////
    //  namespace names
    ///////////////////////////////////////////////////////////////////////////////
    public final static String TW = "tw"; //$NON-NLS-1$
    /**
     * The prefix is written out as a literal rather than built from TW, so the two must be changed
     * together to stay consistent.
     */
    public final static String TW_PREFIX = "tw."; //$NON-NLS-1$
    public final static String NAMESPACE_GLOBAL = "global"; //$NON-NLS-1$
    public final static String NAMESPACE_LOCAL = "local"; //$NON-NLS-1$
    public final static String NAMESPACE_PERF = "perf"; //$NON-NLS-1$
    public final static String NAMESPACE_SYSTEM = "system"; //$NON-NLS-1$
    public final static String NAMESPACE_EPV = "epv"; //$NON-NLS-1$
    /**
     * The modifiers appear in a different order here, but the meaning is the same as the other
     * public static final fields.
     */
    public static final String NAMESPACE_MESSAGE = "message"; //$NON-NLS-1$
    public final static String NAMESPACE_RESOURCE = "resource"; //$NON-NLS-1$
    public final static String NAMESPACE_ENV = "env"; //$NON-NLS-1$
    public final static String NAMESPACE_DECISION = "decision"; //$NON-NLS-1$
    // tw system level variables within the TW namespace
    public final static String TW_PROPERTY_OBJECT = "object"; //$NON-NLS-1$
    /**
     * Property names inside the tw namespace are plain lower-case words, looked up as given.
     */
    public final static String TW_PROPERTY_SERIALIZER = "serializer"; //$NON-NLS-1$
    public final static String TW_PROPERTY_ORG = "org"; //$NON-NLS-1$
    public final static String TW_PROPERTY_USER = "user"; //$NON-NLS-1$
    public final static String TW_PROPERTY_INSTALL = "install"; //$NON-NLS-1$
    public final static String TW_PROPERTY_HEADER = "header"; //$NON-NLS-1$
    public final static String TW_PROPERTY_MODEL = "model"; //$NON-NLS-1$
    public final static String TW_PROPERTY_PG = "pg"; //$NON-NLS-1$
    public final static String TW_PROPERTY_TEAM = "team"; //$NON-NLS-1$

    ///////////////////////////////////////////////////////////////////////////////
    //  Namespace separator
    ///////////////////////////////////////////////////////////////////////////////
    public final static String NAMESPACE_SEPARATOR_FROM_NAME = "."; //$NON-NLS-1$
    /**
     * Joining compile-time constants gives another compile-time constant, here "global.". The
     * three prefixes below follow the same pattern: "local.", "system." and "epv.".
     */
    public final static String NAMESPACE_GLOBAL_PREFIX = NAMESPACE_GLOBAL + NAMESPACE_SEPARATOR_FROM_NAME;
    public final static String NAMESPACE_LOCAL_PREFIX = NAMESPACE_LOCAL + NAMESPACE_SEPARATOR_FROM_NAME;
    public final static String NAMESPACE_SYSTEM_PREFIX = NAMESPACE_SYSTEM + NAMESPACE_SEPARATOR_FROM_NAME;
    public final static String NAMESPACE_EPV_PREFIX = NAMESPACE_EPV + NAMESPACE_SEPARATOR_FROM_NAME;

    public final static String EPV_ASSIGN_DATE_NAME = "assigndate"; //$NON-NLS-1$
    /**
     * Built from the epv prefix, so its value is "epv.assigndate".
     */
    public final static String EPV_ASSIGN_DATE = NAMESPACE_EPV_PREFIX + EPV_ASSIGN_DATE_NAME;

    ///////////////////////////////////////////////////////////////////////////////
    //  Common prefixes
    ///////////////////////////////////////////////////////////////////////////////
    public final static String TW_DOT_LOCAL_PREFIX = "tw.local."; //$NON-NLS-1$

    ///////////////////////////////////////////////////////////////////////////////
    //  Basic classes
    ///////////////////////////////////////////////////////////////////////////////
    public static final String TWCLASS_STRING_NAME = "String"; //$NON-NLS-1$

    ///////////////////////////////////////////////////////////////////////////////
    //  Web service specific
    ///////////////////////////////////////////////////////////////////////////////
    public static final String WEB_SERVICE_ARRAY_PREFIX = "ArrayOf_"; //$NON-NLS-1$

    ///////////////////////////////////////////////////////////////////////////////
    //  Java Script class names
    ///////////////////////////////////////////////////////////////////////////////
    public static final String JS_TW_CLASS_NAME = "TW"; //$NON-NLS-1$
    /**
     * JavaScript class names are compared as exact strings, so case matters: "TWSystem" is not
     * "TwSystem".
     */
    public static final String JS_TW_SYSTEM_CLASS_NAME = "TWSystem"; //$NON-NLS-1$
    public static final String JS_TRACKING_GROUP_CLASS_NAME = "TrackingGroup"; //$NON-NLS-1$
    public static final String JS_TRACKING_GROUP_TABLE_CLASS_NAME = "TrackingGroupTable"; //$NON-NLS-1$
    public static final String JS_TRACKING_GROUP_VIEW_CLASS_NAME = "TrackingGroupView"; //$NON-NLS-1$
    public static final String JS_TRACKING_GROUP_TABLE_COLUMN_CLASS_NAME = "TrackingGroupTableColumn"; //$NON-NLS-1$
    public static final String JS_TRACKING_GROUP_VIEW_COLUMN_CLASS_NAME = "TrackingGroupViewColumn"; //$NON-NLS-1$
    public static final String JS_TRACKED_FIELD_CLASS_NAME = "TrackedField"; //$NON-NLS-1$
    public static final String JS_TWOBJECT_CLASS_NAME = "TWObject"; //$NON-NLS-1$

    ///////////////////////////////////////////////////////////////////////////////
    //  Class server locator implementaion file
    ///////////////////////////////////////////////////////////////////////////////
    public static final String TWCLASS_SERVER_LOCATOR_CLASS_NAME = "com.alvilin.server.core.TWClassServerLocatorHelper"; //$NON-NLS-1$

  	///////////////////////////////////////////////////////////////////////////////
	//  Special type class id
	///////////////////////////////////////////////////////////////////////////////
	public final static ID<POType.TWClass> TWCLASS_ID_ANY_TYPE  = ID.get(POType.TWClass, "c09c9b6e-aabd-4897-bef2-ed61db106297");

	///////////////////////////////////////////////////////////////////////////////
	// Primitive simple types
	///////////////////////////////////////////////////////////////////////////////
    public static final String TWCLASS_NAME_STRING_TYPE = "String"; //$NON-NLS-1$
    /**
     * Type names are exact, case-sensitive strings. The string type name has the same value
     * "String" as TWCLASS_STRING_NAME, but the two fields are separate and changing one does not
     * change the other.
     */
    public static final String TWCLASS_NAME_DECIMAL_TYPE = "Decimal"; //$NON-NLS-1$
    public static final String TWCLASS_NAME_INTEGER_TYPE = "Integer"; //$NON-NLS-1$
    public static final String TWCLASS_NAME_DATE_TYPE = "Date"; //$NON-NLS-1$
    public static final String TWCLASS_NAME_TIME_TYPE = "Time"; //$NON-NLS-1$
    public static final String TWCLASS_NAME_SELECTION_TYPE = "Selection"; //$NON-NLS-1$
    public static final String TWCLASS_NAME_BOOLEAN_TYPE = "Boolean"; //$NON-NLS-1$
    public static final String TWCLASS_NAME_RECORD = "Record"; //$NON-NLS-1$
	/**
	 * Unlike the other type names, this value is all upper-case, "ANY", so a comparison has to use
	 * it exactly as written.
	 */
	public static final String TWCLASS_NAME_ANY = "ANY"; //$NON-NLS-1$
	public static final String TWCLASS_NAME_XML_DOCUMENT = "XMLDocument"; //$NON-NLS-1$
    public static final String TWCLASS_NAME_XML_ELEMENT = "XMLElement"; //$NON-NLS-1$
    /**
     * Same kind of type name as its neighbours: an exact, case-sensitive string.
     */
    public static final String TWCLASS_NAME_XML_NODE_LIST = "XMLNodeList";
    public static final String TWCLASS_NAME_MAP = "Map"; //$NON-NLS-1$

	//////////////////////////////////////////////////////////////////////////////////
	// Record first-class object available through Java Script in BPM system
    /////////////////////////////////////////////////////////////////////////////////
	public final static String TWCLASS_NAME_TW_TIME_SCHEDULE = "TWTimeSchedule"; //$NON-NLS-1$
	/**
	 * Schedule and period class names share the "TW" prefix and are matched as exact strings.
	 */
	public final static String TWCLASS_NAME_TW_TIME_PERIOD = "TWTimePeriod"; //$NON-NLS-1$
	public final static String TWCLASS_NAME_TW_HOLIDAY_SCHEDULE = "TWHolidaySchedule"; //$NON-NLS-1$
	public final static String TWCLASS_NAME_TW_WORK_SCHEDULE = "TWWorkSchedule"; //$NON-NLS-1$

	///////////////////////////////////////////////////////////////////////////////
	// System level
	///////////////////////////////////////////////////////////////////////////////
	public static final String TWCLASS_NAME_SOAPHEADERS            = "SOAPHeaders";           //$NON-NLS-1$

 	///////////////////////////////////////////////////////////////////////////////
    // primitive JavaScript system classes
    ///////////////////////////////////////////////////////////////////////////////
    public final static String TWCLASS_NAME_COACH_VALIDATION = "CoachValidation"; //$NON-NLS-1$
    /**
     * Each validation or error class name is a distinct exact string.
     */
    public final static String TWCLASS_NAME_COACH_VALIDATION_ERROR = "CoachValidationError"; //$NON-NLS-1$
    public final static String TWCLASS_NAME_BO_SAVE_FAILED_ERROR = "BPMBOSaveFailedError"; //$NON-NLS-1$
    public final static String TWCLASS_NAME_BO_SAVE_SERVICE_VALIDATION_ERRORS = "BPMBOSaveServiceValidationErrors"; //$NON-NLS-1$
    public final static String TWCLASS_NAME_BO_PROPERTY_CHANGE = "BPMBOPropertyChange"; //$NON-NLS-1$

    // CoachValidation
    public final static String TWCLASS_BO_SAVE_FAILED_ERROR_PROPERTY_ERRORS = "errors"; //$NON-NLS-1$
    /**
     * The value "object" equals TW_PROPERTY_OBJECT, but the two fields are independent.
     */
    public final static String TWCLASS_BO_SAVE_SERVICE_VALIDATION_ERRORS_PROPERTY_OBJECT = "object"; //$NON-NLS-1$
    /**
     * "validationErrors" also appears as COACH_VALIDATION_ERRORS_PROPERTY below. The two fields
     * are independent, so editing one does not keep them equal.
     */
    public final static String TWCLASS_BO_SAVE_SERVICE_VALIDATION_ERRORS_PROPERTY_VALIDATION_ERRORS = "validationErrors"; //$NON-NLS-1$
    public final static String TWCLASS_BO_SAVE_SERVICE_VALIDATION_ERRORS_PROPERTY_VARIABLE_PATH = "variablePath"; //$NON-NLS-1$

    // CoachValidationError
    public final static String TWCLASS_BO_VALIDATION_ERROR_PROPERTY_ERRORTEXT = "errorText"; //$NON-NLS-1$
    /**
     * These two property keys name the text and the target property of a single validation error.
     */
    public final static String TWCLASS_BO_VALIDATION_ERROR_PROPERTY_PROPERTY  = "property"; //$NON-NLS-1$

    public final static String COACH_VALIDATION_ERRORS_PROPERTY = "validationErrors"; //$NON-NLS-1$
    /**
     * These path and message keys are different strings from the "variablePath" and "errorText"
     * keys used above.
     */
    public final static String COACH_VALIDATION_ERROR_PATH_PROPERTY = "errorBOPath"; //$NON-NLS-1$
    public final static String COACH_VALIDATION_ERROR_MESSAGE_PROPERTY = "errorMessage"; //$NON-NLS-1$

    ///////////////////////////////////////////////////////////////////////////////
    // View ids
    ///////////////////////////////////////////////////////////////////////////////
    public static final String COACHNG_JSP_PAGE            = "coaches/CoachNG.jsp"; //$NON-NLS-1$
    /**
     * Because this calls toLowerCase, it is not a compile-time constant: it is computed once at
     * class initialization, and users read it at run time instead of copying it in. The call uses
     * the default locale; for this text it gives "coaches/coachng.jsp".
     */
    public static final String COACHNG_JSP_PAGE_LC         = COACHNG_JSP_PAGE.toLowerCase();
	/**
	 * A prefix for report filter form names, matched as an exact lower-case string.
	 */
	public static final String REPORT_FILTER_FORM_PREFIX   = "twrep_"; //$NON-NLS-1$
    /**
     * The view id "default" is a plain string compared by value.
     */
    public static final String VIEW_DEFAULT = "default"; //$NON-NLS-1$

    ///////////////////////////////////////////////////////////////////////////////
    // Event Manager cluster support
    ///////////////////////////////////////////////////////////////////////////////
    public static final String EM_CLUSTER_CHANNEL = "EventManagerCluster"; //$NON-NLS-1$
    /**
     * The cluster channel name and the queue description are separate strings; the description
     * contains a space.
     */
    public static final String EM_ASYNC_QUEUE_DESCR = "Async Queue"; //$NON-NLS-1$

    /*
     * Identifiers of system tracking groups and SLA assets
     */
    public static final String PROCESS_FLOW_TG_EXTERNAL_ID = "j191150c60501";
    /**
     * External ids and GUIDs are opaque strings, compared exactly as written and not built from
     * other constants.
     */
    public static final String SLA_THRESHOLD_VIOLATIONS_TG_EXTERNAL_ID = "E3fcbcaaabf011";
    public static final String SLA_STATUS_TG_EXTERNAL_ID = "l2ce88464a111";
    /**
     * GUID strings keep their "guid:" lead-in as part of the value, so comparisons must include
     * it.
     */
    public static final String SEND_SLA_EMAIL_GUID = "guid:83285d56cb05ab2c:45b34905:111af2beb38:-7d17";
    public static final String SLA_VIOLATION_RECORD_GUID = "guid:83285d56cb05ab2c:45b34905:111af2beb38:-7d03";

    /*
     * Process Flow fields
     */
    public final static String PROCESS_FLOW_TG_NAME = "PROCESSFLOWS";

    ///////////////////////////////////////////////////////////////////////////////
    // Other stuff
    ///////////////////////////////////////////////////////////////////////////////
    public static final String OTHER_TASK_VISIBLE_BY_EVERYONE = "by everyone"; //$NON-NLS-1$
    /**
     * Visibility values are short phrases with spaces, compared as whole strings.
     */
    public static final String OTHER_TASK_VISIBLE_BY_ROLE = "by role"; //$NON-NLS-1$

    ///////////////////////////////////////////////////////////////////////////////
    // System properties
    ///////////////////////////////////////////////////////////////////////////////
    public static final String SYS_PROPERTY_ENV_TYPE = "alrano.envType"; //$NON-NLS-1$

    ///////////////////////////////////////////////////////////////////////////////
    // Java Script class names
    ///////////////////////////////////////////////////////////////////////////////
    public static final String JS_TW_PROCESS_CLASS_NAME = "TWProcess"; //$NON-NLS-1$
    /**
     * More JavaScript class names, with the same exact-match rule as the earlier group.
     */
    public static final String JS_TW_PROCESS_INSTANCE_CLASS_NAME = "TWProcessInstance"; //$NON-NLS-1$
    public static final String JS_TW_PERFORMANCE_METRIC_CLASS_NAME = "TWProcessPerformanceMetric"; //$NON-NLS-1$
    public static final String JS_PROJECTED_PATH_STEP_CLASS_NAME   = "ProjectedPathStep"; //$NON-NLS-1$
    public static final String JS_PATH_STEP_CLASS_NAME             = "PathStep"; //$NON-NLS-1$
    public static final String JS_TW_SERVICE_CLASS_NAME = "TWService"; //$NON-NLS-1$
	/**
	 * The trailing spaces after the marker comment do not affect the value.
	 */
	public static final String JS_TW_CASE_REFERENCE_CLASS_NAME = "TWCaseReference"; //$NON-NLS-1$   
   
    ///////////////////////////////////////////////////////////////////////////////
    // Calendar default value and previous default value.
    ///////////////////////////////////////////////////////////////////////////////
    public static final String CALENDAR_DEFAULT_VALUE = "(use default)"; //$NON-NLS-1$
    /**
     * Two different default markers exist. A test against only CALENDAR_DEFAULT_VALUE will not
     * match "System Default", and a test against only the deprecated one will not match "(use
     * default)".
     */
    public static final String CALENDAR_DEFAULT_VALUE_DEPRECATED = "System Default"; //$NON-NLS-1$

    ///////////////////////////////////////////////////////////////////////////////
    // Participant Groups
    ///////////////////////////////////////////////////////////////////////////////
    public static final String VISIBILITY_PARTICIPANT_GROUP_SUFFIX = "visibility";

    ///////////////////////////////////////////////////////////////////////////////
    // Managed Asset
    ///////////////////////////////////////////////////////////////////////////////
    public static final String MANAGED_ASSET_URL_PROTOCOL = "managedasset";

    ///////////////////////////////////////////////////////////////////////////////
    // GUIDs for projects
    ///////////////////////////////////////////////////////////////////////////////
    public static final String SYSTEM_TOOLKIT_INTEGRATION_ASSET_ID = "61.21055fe7-1372-40e0-bb0e-b887403bb7d1";
    /**
     * Asset ids are opaque strings and must be used exactly as written, including the part before
     * the first dot.
     */
    public static final String PROCESS_PORTAL_INTEGRATION_ASSET_ID = "61.18016819-5028-45c9-9cd2-0f94f78381d9";
    public static final String GOVERNANCE_TOOLKIT_INTEGRATION_ASSET_ID = "61.c32b0029-7837-465e-b38c-80647f7cc12a";
    
    ///////////////////////////////////////////////////////////////////////////////
    // JS API Common exceptions messages
    ///////////////////////////////////////////////////////////////////////////////
    public static final String JSAPI_COMMON_EXCEPTION = "JSAPI_COMMON_EXCEPTION";
    /**
     * Each message key's value equals its own field name, for example "JSAPI_COMMON_EXCEPTION", so
     * the two can be read interchangeably when searching for where a key is used.
     */
    public static final String JSAPI_COMMON_EXCEPTION_STACKTRACE = "JSAPI_COMMON_EXCEPTION_STACKTRACE";
    public static final String JSAPI_COMMON_PARAMETER_CHECK = "JSAPI_COMMON_PARAMETER_CHECK";
    public static final String JSAPI_COMMON_PARAMETER_CHECK_WITH_GUIDANCE = "JSAPI_COMMON_PARAMETER_CHECK_WITH_GUIDANCE";
    /**
     * This key follows the same value-equals-name pattern as the keys above.
     */
    public static final String JSAPI_ERROR_FROM_TWOBJECT_FW = "JSAPI_ERROR_FROM_TWOBJECT_FW";

}
