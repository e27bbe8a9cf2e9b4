/*
 * Collects the fixed numbers the OAM library shares across its code: size and length limits, debug
 * message types and levels, trace direction, depth, type and protocol codes, log kinds and
 * severities, connection, working mode and status codes, operation and trap kinds, and general
 * performance message IDs. The class is final and holds only static fields, so nothing is ever
 * instantiated or changed through it. Every int here is a compile-time constant, so Java copies
 * its value into each class that uses it, and changing one means rebuilding those callers too.
 */
package com.huawei.ans.uoa.oamlib.struct;

public final class iConstants
{
	// About module
	public static final char[] UOA_NULL_MODULECODE = "0000000000000".toCharArray();

	public static final int DEFAULT_JAR_MAX_FILE_LENGTH = 50000000;
	public static final int DEFAULT_JAR_MAX__FILE_NUM   = 20;
	public static final int UOA_OAMLIB_PATH_MAX_LEN = 512;
	public static final int UOA_OAMLIB_BUFFER_SIZE_MAX  = 10000;

	// Debug message types
	public static final int DbgType_Err       = 0;
	public static final int DbgType_Obj       = 1;
	public static final int DbgType_Info      = 2;
	public static final int DbgType_Sql       = 3;
	public static final int DbgType_Msg       = 4;
	public static final int DbgType_Heartbeat = 5;
	public static final int DbgType_Func      = 6;
	public static final int DbgType_Data      = 7;
	/**
	 * Equals the number of debug types above, because they run from 0 through 7 without gaps, so
	 * it can size an array indexed by debug type; adding a type means raising this count as well.
	 */
	public static final int DBG_TYPE_COUNT    = 8;

	public static final int OAMLIB_MAX_PATH     = 255;

	/**
	 * Matches the thirteen characters of UOA_NULL_MODULECODE above.
	 */
	public static final int MODULECODE_LEN = 13;

	public static final int IP_ADDR_LEN          = 63;
	public static final int MODULENAME_LEN       = 63;
	public static final int NENAME_LEN           = 63;
	public static final int MODULEVER_LEN        = 15;
	public static final int UOA_PARA_TIMESTAMPSHORT_LEN= 19;

	public static final int HOSTNAME_LEN  = 63;

	public static final int TIMEOUT = 2;

	public static final int TYPE_GENERALID_DEFAULT          = 0;
	public static final int TYPE_GENERALID_MODULECODE       = 1;

	// Trace direction
	public static final int TRACEMSG_SENDER       = 0;
	public static final int TRACEMSG_RECEIVER     = 1;

	public static final int NOTREPORT_MSGBODY = 0;
	public static final int REPORT_MSGBODY    = 1;

	/**
	 * Depths run from 0 to 2, so a depth value can be range-checked against TRACE_DEPTH_MIN and
	 * TRACE_DEPTH_MAX.
	 */
	public static final int TRACE_DEPTH_MIN = 0;
	public static final int TRACE_DEPTH_MED = 1;
	public static final int TRACE_DEPTH_MAX = 2;

	/**
	 * Trace types are not contiguous: 1 to 4 are named and 9 stands for everything else, so a
	 * value from 5 to 8 matches none of them.
	 */
	public static final int  TRACE_TYPE_USER                = 1;
	public static final int  TRACE_TYPE_INTERFACE           = 2;
	public static final int  TRACE_TYPE_OPERATION  		    = 3;
	public static final int  TRACE_TYPE_CALL                = 4;

	public static final int  TRACE_TYPE_OTHER               = 9;

    /**
     * Has the same value, 0, as ALL_PROTO below.
     */
    public static final int TRACEPROTOCOL_ALL	=	0;
    
    /**
     * Log kind codes are neither contiguous nor in declaration order: operator 16, run 17, user
     * 19, security 20, and 18 matches none of them.
     */
    public static final int UOA_OPERATOR_LOG = 16;
    public static final int UOA_RUN_LOG = 17;
    public static final int UOA_SECURITY_LOG = 20;
    public static final int UOA_USER_LOG = 19;
    
    /**
     * Severities run from 0 to 7 with lower numbers more severe, so keeping entries at or below a
     * threshold keeps the serious ones; for example a threshold of LOGSEVERITY_WARNING (4) keeps 0
     * through 4.
     */
    public static final int LOGSEVERITY_EMERGENCY        = 0;
    public static final int LOGSEVERITY_ALERT            = 1;
    public static final int LOGSEVERITY_CRITICAL         = 2;
    public static final int LOGSEVERITY_ERRORR           = 3;
    public static final int LOGSEVERITY_WARNING          = 4;
    public static final int LOGSEVERITY_NOTICE           = 5;
    public static final int LOGSEVERITY_INFORMATIONAL   = 6;
    public static final int LOGSEVERITY_DEBUG             = 7;

    public static final int NORMAL_CONN_STATUS   = 1;
    public static final int BROKEN_CONN_STATUS   = 2;
    public static final int UNKNOWN_CONN_STATUS  = 3;

    public static final int PERMANENT_CONN_TYPE  = 1;
    public static final int MOMENT_CONN_TYPE     = 2;
    public static final int VIRTUAL_CONN_TYPE  	 = 3;

    public static final int MODULE_DIREC_CONN    = 1;
    public static final int NETELE_DIREC_CONN    = 2;

    public static final int CLIENT_ROLE   = 1;
    public static final int SERVER_ROLE    = 2;

    public static final int MODULE_WORKINGMODE_SINGLESYSTEM    = 1;
    public static final int MODULE_WORKINGMODE_DUALSYSTEMHOTBACKUP    = 2;
    public static final int MODULE_WORKINGMODE_DUALSYSTEMCOLDBACKUP    = 3;
    public static final int MODULE_WORKINGMODE_CLUSTERSYSTEM    = 4;

    public static final int MODULE_WORKSTATUS_ACTIVE    = 1;
    public static final int MODULE_WORKSTATUS_BACKUP    = 2;

    // Operation types
    public static final int ADD_OPER         = 1;
    public static final int MODIFY_OPER      = 2;
    public static final int DELETE_OPER      = 3;

    public static final int PREPARE_STATUS    = 1;
    public static final int ACTIVITY_STATUS    = 2;

    // Trap
    public static final int FAULT_TRAP         = 1; // Fault
    public static final int RESUME_TRAP        = 2;
    public static final int EVENT_TRAP         = 3; // Event

    // About trace: message protocols
    public static final int ALL_PROTO 	=	0;
    /**
     * Together with ALL_PROTO at 0, the protocol codes run from 0 to 12 without gaps.
     */
    public static final int INNER_PROTO	=	1;
    public static final int SEVEN_PROTO	=	2;

    public static final int SIP_PROTO	=	3;
    public static final int TCAP_PROTO=	  4;
    public static final int SOAP_PROTO=	  5;

    public static final int XCAP_PROTO	=	6;
    public static final int DIAMETER_PROTO	=	7;
    public static final int MEDIARING_PROTO	=	8;

    public static final int CHINA136_PROTO	=9;
    public static final int IP17951_PROTO	=10;
    public static final int HOSTCALL_PROTO	=11;
    public static final int VPN_HOSTCALL_PROTO	=12;

    // General performance message IDs
    public static final int UOA_ID_PERF_GENERAL_GETSTATEOBJ_Req=0x000000b0;
    /**
     * Each response ID is its request ID with bit 0x8000 set: 0x000000b0 | 0x8000 gives
     * 0x000080b0, and b1 and b2 pair the same way.
     */
    public static final int UOA_ID_PERF_GENERAL_GETSTATEOBJ_Rsp=0x000080b0;
    public static final int UOA_ID_PERF_GENERAL_MODIFYSTATE_Req=0x000000b1;
    public static final int UOA_ID_PERF_GENERAL_MODIFYSTATE_Rsp=0x000080b1;
    public static final int UOA_ID_PERF_GENERAL_QUERYSTATEDATA_Req=0x000000b2;
    public static final int UOA_ID_PERF_GENERAL_QUERYSTATEDATA_Rsp=0x000080b2;
    // Message ID for changing the log level at runtime
    public static final int UOA_CHANGE_LOG_LEVEL=0x000080b4;

    public static final int UOA_CACHE_MAX_SIZE=10000;

	// Debug levels
	public static final int DEBUG_OFF = 0;
	public static final int DEBUG_FINE = 1;
	public static final int DEBUG_FINER = 2;
	public static final int DEBUG_FINEST = 3;
	/**
	 * Levels rise in detail from DEBUG_OFF (0) to DEBUG_FINEST (3), and DEBUG_INVALID (4) is one
	 * past the last valid level, so a level is in range when it is at least DEBUG_OFF and below
	 * DEBUG_INVALID.
	 */
	public static final int DEBUG_INVALID = 4;


}
