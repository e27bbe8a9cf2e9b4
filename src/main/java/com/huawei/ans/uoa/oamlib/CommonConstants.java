/*
 * Holds the OAM library's shared settings as static final constants: buffer file names and
 * folders, default values with their allowed minimum and maximum, debug types and levels, trace
 * actions and bit flags for operation types. It also holds one instance-level table that turns
 * numeric error codes into readable text. The constructor fills a synchronized map keyed by the
 * decimal string of each code and keeps a view of its keys. getErrorDescription walks that key
 * view, comparing each key with the string form of the given int, and returns the matching text or
 * the marker "ErrorInfo_NULL". The static constants need no instance; only the lookup needs a
 * constructed object, and each object builds its own copy of the table.
 */
package com.huawei.ans.uoa.oamlib;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CommonConstants
{
	/**
	 * Period value for the buffer flush share task; it is a plain int with no unit attached, so
	 * whoever schedules the task decides how 2 is read.
	 */
	public static final int 	CUOA_BUFFER_SHARETASK_FLUSH_INTERVAL	= 2;
	
	/**
	 * Period value for the heartbeat share task, fifteen times the buffer flush value of 2 if both
	 * are read in the same unit.
	 */
	public static final int CUOA_HEARTBEAT_SHARETASK_INTERVAL = 30; 
	
	/**
	 * Default buffer size of 1000; error 410201105 in the table rejects a buffer size outside
	 * (0...10000], and this default lies inside that range.
	 */
	public static final int UOA_OAMLIB_BUFFER_SIZE_DEFAULT = 1000;
	
    // File suffixes of the buffered alarm and log records
    public static final String CACHE_ALARM_FILE_SUFFIX = ".bfa";
    /**
     * A name such as "x.bfa" ends with CACHE_ALARM_FILE_SUFFIX; the alarm and log suffixes differ
     * only in their last letter.
     */
    public static final String CACHE_LOG_FILE_SUFFIX = ".bfl";
    
    /**
     * The same two suffixes without the leading dot; each dotted constant above equals "." plus
     * its no-dot partner, so a change to one needs the same change to the other.
     */
    public static final String CACHE_ALARM_FILE_NODOT_SUFFIX = "bfa";
    public static final String CACHE_LOG_FILE_NODOT_SUFFIX = "bfl";
    
    /**
     * In-memory cap of 20 records, fifty times smaller than CACHE_RECORD_MAXSIZE_DEFAULT.
     */
    public static final int MAX_MEM_CACH_RECORD = 20;
    
    /**
     * Default resend interval of 30, inside the accepted span CACHE_MSGRESEND_INTERVALMIN to
     * CACHE_MSGRESEND_INTERVALMAX, that is 5 to 600.
     */
    public static final int CACHE_MSGRESEND_INTERVAL_DEFAULT = 30;

    /**
     * Default of 100 messages per resend, inside CACHEMSG_RESEND_MAXSIZE_MIN to
     * CACHEMSG_RESEND_MAXSIZE_MAX, that is 1 to 300.
     */
    public static final int CACHEMSG_RESEND_MAXSIZE_DEFAULT = 100;

    /**
     * Default cap of 1000 cached records, inside CACHE_RECORD_MAXSIZE_MIN to
     * CACHE_RECORD_MAXSIZE_MAX, that is 1 to 10000.
     */
    public static final int CACHE_RECORD_MAXSIZE_DEFAULT = 1000;

    /**
     * Number of threads for resending cached messages: 2.
     */
    public static final int CACHE_RESEND_THREAD_NUM = 2;

    /**
     * The folder names start with "/", so a plain string join needs no extra separator:
     * CACHE_UPPER_DIR + CACHE_ALARM_RELATIVE_DIR gives "/buffer/alarm".
     */
    public static final String CACHE_UPPER_DIR = "/buffer";

    public static final String CACHE_ALARM_RELATIVE_DIR = "/alarm";

    /**
     * Joined the same way, CACHE_UPPER_DIR + CACHE_LOG_RELATIVE_DIR gives "/buffer/log".
     */
    public static final String CACHE_LOG_RELATIVE_DIR = "/log";

    /**
     * Lower bound of the cached-record cap; it is declared long while the default is int, so
     * comparing an int setting with it widens the setting to long.
     */
    public static final long CACHE_RECORD_MAXSIZE_MIN = 1;

    /**
     * Upper bound of 10000 for the cached-record cap; the same 10000 appears in the text of error
     * 410201105.
     */
    public static final long CACHE_RECORD_MAXSIZE_MAX = 10000;

    /**
     * Smallest accepted resend interval, 5; a setting passes a check against both ends only if it
     * lies between 5 and 600 inclusive.
     */
    public static final int CACHE_MSGRESEND_INTERVALMIN = 5;

    /**
     * Largest accepted resend interval, 600, twenty times the default of 30.
     */
    public static final int CACHE_MSGRESEND_INTERVALMAX = 600;

    /**
     * Smallest resend batch size, 1, so a batch of zero falls outside the range.
     */
    public static final int CACHEMSG_RESEND_MAXSIZE_MIN = 1;

    /**
     * Largest resend batch size, 300, three times the default of 100.
     */
    public static final int CACHEMSG_RESEND_MAXSIZE_MAX = 300;

    /**
     * Block unit of 1024; for example, 4 blocks make 4096.
     */
    public static final int FILE_BLOCK_SIZE_UNIT = 1024;

    /**
     * Message length cap of 2048, the same figure as DEFAULT_THROWABLE_MAX_LENGTH.
     */
    public static final int UOA_OAMLIB_MESSAGE_MAX_LEN = 2048;

    /**
     * Log file length cap of 20000000; with DEFAULT_LOG_MAX_FILE_NUM of 5, the log files together
     * reach at most 100000000 in the same unit.
     */
    public static final int DEFAULT_LOG_MAX_FILE_LENGTH = 20000000; 
    /**
     * At most five log files by default.
     */
    public static final int DEFAULT_LOG_MAX_FILE_NUM = 5; 
    /**
     * Length cap of 2048 for throwable text.
     */
    public static final int DEFAULT_THROWABLE_MAX_LENGTH = 2048;

	
    /**
     * Value 2 for buffering alarms and logs; table entry 410201103 says the buffer path must be
     * valid when this option is chosen.
     */
    public static final int _NEED_BUFFER_ALARM_LOG_ = 2;    


    // Debug output types
    public final static int _DEBUGTYPE_ERROR_ = 1;
    /**
     * The debug types are distinct powers of two (1, 4, 16), so they can be combined as bits
     * without clashes: 1 | 16 = 17 holds error and message, and (17 & 4) == 0 shows info is
     * absent.
     */
    public final static int _DEBUGTYPE_INFO_ = 4;
    /**
     * 16 is the highest debug type; all three ORed together give the mask 21.
     */
    public final static int _DEBUGTYPE_MSG_ = 16;

    /**
     * Fixed text "<NULL>", a printable marker that is a real String and not Java null.
     */
    public final static String SYSLOGNULLMSG = "<NULL>"; 
   /**
    * Debug levels are consecutive numbers from 0 (off) to 3 (info), not bit flags, so they can be
    * ordered with comparisons such as level >= DEBUG_LEVEL_WARNING.
    */
   public static final int DEBUG_LEVEL_OFF			= 		0;	
   public  static final int  DEBUG_LEVEL_ERROR = 	1;
   public  static final int  DEBUG_LEVEL_WARNING = 2;
   /**
    * Info is level 3, while _DEBUGTYPE_INFO_ is 4, so the level constants and the type constants
    * are not interchangeable.
    */
   public  static final int  DEBUG_LEVEL_INFO =    3;	  

    /**
     * One thread by default for down messages.
     */
    public static final int DEFAULT_DOWNMSG_THREAD_NUM = 1; 

	
    /**
     * Keys of the error code map; key = error number, value = error description.
     */
    private Set keySet = null;
    /**
     * A synchronized wrapper, so single put and get calls from several threads cannot corrupt the
     * HashMap; keys are decimal code strings such as "410130001" and values are their
     * descriptions.
     */
    private Map errCode2errInfo = Collections.synchronizedMap(new HashMap());
	/**
	 * Fills the table with one entry per known code, then caches the key view. The base entries
	 * show a layout: 4101xxxxx bases are NORTH_ groups (410110000 topo, 410120000 alarm, 410130000
	 * config, 410140000 perf, 410150000 trace, 410160000 log), and 4102xxxxx bases are SOUTH_
	 * groups (410210000 topo through 410260000 log). Detail codes are numbered upward from each
	 * base. Entries are not inserted in numeric order, and the lookup does not depend on order.
	 */
	public CommonConstants() {
        this.errCode2errInfo.put("410240000", "Base errorcode of SOUTH_perf");
        // Code 0 maps to "normal", so getErrorDescription(0) returns "normal" rather than the
        // unknown marker.
        this.errCode2errInfo.put("0", "normal");
        this.errCode2errInfo.put("410200103", "g_oamlibRunner is null;maybe have not invoke initOAM");
        this.errCode2errInfo.put("410201100", "Base errorcode of init SOAPOAMLIB_buffer");
        this.errCode2errInfo.put("410201101", "pszBufferPath is NULL");
        this.errCode2errInfo.put("410201102", "the length of pszBufferPath is not in [1...512]");
        this.errCode2errInfo.put("410201201", "the length of pszLogPath is not in [1...512]");
        this.errCode2errInfo.put("410218000", "private module of UOA register twice");
        this.errCode2errInfo.put("410201105", "the length of uiBufferSize is not in (0...10000]");
        this.errCode2errInfo.put("410201106", "fail to init OAPOAMLIB_Alarm_Log_Buffer");
        this.errCode2errInfo.put("410215001", "parameter in replyQueryTopo is null");
        this.errCode2errInfo.put("410214000", "Base errorcode of SOAPADAPTER_topo");
        this.errCode2errInfo.put("410260000", "Base errorcode of SOUTH_log");
        this.errCode2errInfo.put("410260001", "the length of pszTimestamp is not equal 19");
        this.errCode2errInfo.put("410260002", "pszTimestamp is invalid;expect is (YYYY-MM-DD<1SP>hh:mm:ss)");
        this.errCode2errInfo.put("410260003", "iType is invalid;expect is (16|17|19|20)");
        this.errCode2errInfo.put("410260004", "iLevel is invalid;expect is (0|1|2|3|4|5|6)");
        this.errCode2errInfo.put("410200101", "pszObjCode(pszModuleCode) is NULL or length is equal 0");
        this.errCode2errInfo.put("410260006", "the length of pszTag is not in [0...32]");
        this.errCode2errInfo.put("410260007", "the length of pszAdditionalInfo is not in [0...256]");
        this.errCode2errInfo.put("410217000", "Base errorcode of synthesize_between_moduleType_TOPO");
        this.errCode2errInfo.put("410260009", "the length of pszLoginIP is not in [0...64]");
        this.errCode2errInfo.put("410217002", "no synthesize file;check UOA_RUN_ROOT/data/synthesize");
        this.errCode2errInfo.put("410260011", "the length of pszOperationRes is not in [0...32]");
        this.errCode2errInfo.put("410110000", "Base error code of NORTH_topo");
        this.errCode2errInfo.put("410130015", "invalid dataType");
        this.errCode2errInfo.put("410130017", "invalid inner moduleType");
        this.errCode2errInfo.put("410211001", "iModuleType is invalid;expect is [1000000...9999999]");
        this.errCode2errInfo.put("410215010", "Base errorcode of sendTopoUpdate");
        this.errCode2errInfo.put("410130000", "Base error code of NORTH_config");
        this.errCode2errInfo.put("410130001", "APP timeout");
        this.errCode2errInfo.put("410130002", "the snmp row index is invalid");
        this.errCode2errInfo.put("410130003", "fail to add record because the record is already exist");
        this.errCode2errInfo.put("410130004", "fail to (modify|delete|get) record because the record is not exist");
        this.errCode2errInfo.put("410130005", "the record equivalent the exist record");
        this.errCode2errInfo.put("410130006", "the row index is inconsistent with the column value");
        this.errCode2errInfo.put("410130007", "value of Set is invalid");
        this.errCode2errInfo.put("410130008", "the number of record exceed max");
        this.errCode2errInfo.put("410130009", "APP return error code");
        this.errCode2errInfo.put("410130010", "the status of APP is freedom");
        this.errCode2errInfo.put("410130011", "fail to lock miblist");
        this.errCode2errInfo.put("410130012", "nonsupport data type");
        this.errCode2errInfo.put("410130013", "APP return invalid OID");
        this.errCode2errInfo.put("410130014", "APP return invalid data");
        this.errCode2errInfo.put("410201005", "local port is invalid in init()");
        this.errCode2errInfo.put("410130016", "invalid IP Address");
        this.errCode2errInfo.put("410201104", "fail to creat directory of pszBufferPath");
        this.errCode2errInfo.put("410130018", "can not find moduleInstance with the moduleType");
        this.errCode2errInfo.put("410215011", "pszMOID is NULL");
        this.errCode2errInfo.put("410215012", "the length of pszMOID is not in [1...64]");
        this.errCode2errInfo.put("410215013", "pszLocalID is NULL");
        this.errCode2errInfo.put("410215014", "the length of pszLocalID is not in [1...64]");
        this.errCode2errInfo.put("410215015", "pszRemoteID is NULL");
        this.errCode2errInfo.put("410215016", "the length of pszRemoteID is not in [1...64]");
        this.errCode2errInfo.put("410215017", "iConnectStatus is invalid;export is (1|2|3)");
        this.errCode2errInfo.put("410215018", "iConnectType is invalid;export is (1|2|3)");
        this.errCode2errInfo.put("410215019", "iConnectDirection is invalid;export is (1|2)");
        this.errCode2errInfo.put("410215020", "iRemoteRole is invalid;export is (1|2)");
        this.errCode2errInfo.put("410150000", "Base error code of NORTH_trace");
        this.errCode2errInfo.put("410214001", "modulecode in unRegister is NULL");
        this.errCode2errInfo.put("410201202", "pszLogPath is invalid;can not find / in pszLogPath");
        this.errCode2errInfo.put("410201203", "pszLogPath is invalid;can not find . in pszLogPath");
        this.errCode2errInfo.put("410150004", "uiTraceType is invalid;expect is (1|2|3|0xFF)");
        this.errCode2errInfo.put("410201205", "fail to creat directory of pszLogPath");
        this.errCode2errInfo.put("410201206", "fail to creat logFile of pszLogPath");
        this.errCode2errInfo.put("410150007", "operTraceType in OMC is invalid;expect is (1|2|3)");
        this.errCode2errInfo.put("410150008", "TraceTaskState in OMC is invalid;expect is (1|2|3)");
        this.errCode2errInfo.put("410150009", "the length of ExtraTraceCondition in OMC not in [0...512]");
        this.errCode2errInfo.put("410150010", "SynType in GeneralID in OMC is invalid;expect is (0|1)");
        this.errCode2errInfo.put("410150011", "GeneralIDType in OMC is invalid;expect is (0|1)");
        this.errCode2errInfo.put("410150012", "the number of GeneralIDArr in OMC is not in [1...255]");
        this.errCode2errInfo.put("410150013", "the length of GeneralID in OMC not in [0...512]");
        this.errCode2errInfo.put("410150014", "the moduleState in OMC is invalid;expect is (1|2)");
        this.errCode2errInfo.put("410150015", "unknown State;expect is (1|2|3) or (-1|0)");
        this.errCode2errInfo.put("410150002", "uiIsReportMsgBody is invalid;expect is (0|1)");
        this.errCode2errInfo.put("410213000", "Base errorcode of register_load_resource");
        this.errCode2errInfo.put("410213001", "can not find the moduleType or moduleVersion in ProductConfigFiles in UOA_RUN_ROOT/data/templates");
        this.errCode2errInfo.put("410213002", "can not load alarm_static_resource_files;check UOA_RUN_ROOT/data/alarm");
        this.errCode2errInfo.put("410213003", "can not load mibFile of the module;check UOA_RUN_ROOT/data/mib");
        this.errCode2errInfo.put("410213004", "can not load log_static_resource_files;check UOA_RUN_ROOT/data/log");
        this.errCode2errInfo.put("410213005", "can not load perfmapfiles;check UOA_RUN_ROOT/data/perfmapfiles");
        this.errCode2errInfo.put("410260010", "pszLoginIP is invalid");
        this.errCode2errInfo.put("410212000", "Base errorcode of register_ProductConfig");
        this.errCode2errInfo.put("410212001", "oid in mibFile is invalid");
        this.errCode2errInfo.put("410212002", "ObjectID in flag module is invalid;this is the common part of all rootoid in filename");
        this.errCode2errInfo.put("410212003", "rootoid in flag filename is invalid;this is the root of the mibFile");
        this.errCode2errInfo.put("410150001", "loginState of OMC is invalid");
        this.errCode2errInfo.put("410214002", "fail to delete conversation of module");
        this.errCode2errInfo.put("410130099", "nonsupport such operation");
        this.errCode2errInfo.put("410130100", "uoa_inner_error");
        this.errCode2errInfo.put("410211000", "Base errorcode of register_para");
        this.errCode2errInfo.put("410201204", "pszLogPath is invalid;can not find .log in the end of pszLogPath");
        this.errCode2errInfo.put("410211002", "unknown iWorkingMode;expect is (1|2|3|4)");
        this.errCode2errInfo.put("410211003", "unknown iWorkStatus;expect is (1|2)");
        this.errCode2errInfo.put("410211004", "iModuleNEType is invalid;expect is [10000...99999]");
        this.errCode2errInfo.put("410211005", "iNEID is invalid;expect is [1...2147483647]");
        this.errCode2errInfo.put("410211006", "moduleName is NULL");
        this.errCode2errInfo.put("410150005", "isActive in OMC is invalid;expect is (0|1)");
        this.errCode2errInfo.put("410211008", "pszModuleVer is NULL");
        this.errCode2errInfo.put("410211009", "the length of pszModuleVer is not in [1...64]");
        this.errCode2errInfo.put("410211010", "pszNEName is NULL");
        this.errCode2errInfo.put("410211011", "the length of pszNEName is not in [1...64]");
        this.errCode2errInfo.put("410211012", "pszIP is NULLin register");
        this.errCode2errInfo.put("410211013", "pszIP is invalid in register");
        this.errCode2errInfo.put("410211014", "pszHostname is NULL");
        this.errCode2errInfo.put("410211015", "the length of pszHostname is not in [1...64]");
        this.errCode2errInfo.put("410211016", "pszBackUpNode is NULL");
        this.errCode2errInfo.put("410211017", "the length of pszBackUpNode is not in [1...64]");
        this.errCode2errInfo.put("410211018", "pszInnerId is NULL");
        this.errCode2errInfo.put("410211019", "the length of pszInnerId is not in [1...64]");
        this.errCode2errInfo.put("410211020", "pszExtField is NULL");
        this.errCode2errInfo.put("410211021", "the length of pszExtField is not in [1...64]");
        this.errCode2errInfo.put("410211022", "pszNEName is invalid;maybe it has Chinese characters");
        this.errCode2errInfo.put("410211023", "pszModuleCode is NULL");
        this.errCode2errInfo.put("410210000", "Base errorcode of SOUTH_topo");
        this.errCode2errInfo.put("410211025", "pszModuleName is invalid");
        this.errCode2errInfo.put("410211026", "pszModuleVer is invalid");
        this.errCode2errInfo.put("410211027", "pszHostName is invalid");
        this.errCode2errInfo.put("410201300", "Base errorcode of SOAPOAMLIB_SOAP_init");
        this.errCode2errInfo.put("410201301", "fail to start soap_client");
        this.errCode2errInfo.put("410201302", "fail to bind port when start soap_server in SOAPOAMLIB");
        this.errCode2errInfo.put("410231000", "strObjecCode is NULL");
        this.errCode2errInfo.put("410231001", "fail to translate StringArray from SOAP to CORBA");
        this.errCode2errInfo.put("410231002", "fail to translate TOMValueArrArr from SOAP to CORBA");
        this.errCode2errInfo.put("410260005", "the length of pszHostName is not in [0...256]");
        this.errCode2errInfo.put("410211024", "the length of pszModuleCode is not equal 13");
        this.errCode2errInfo.put("410200102", "g_msgHandle is null;maybe have not invoke initOAM");
        this.errCode2errInfo.put("410211049", "Time out in synRegisterModule;default latency time is 120 second");
        this.errCode2errInfo.put("410211050", "in_out parameter uiSequence_ID is NULL");
        this.errCode2errInfo.put("410211051", "fail to translate QueryTopoInfoRsp");
        this.errCode2errInfo.put("410145004", "synthesize mode error");
        this.errCode2errInfo.put("410200301", "CORBA abnormalinvalid");
        this.errCode2errInfo.put("410200302", "CORBA reference is error");
        this.errCode2errInfo.put("410145007", "RspMsg invalid in dataOper");
        this.errCode2errInfo.put("410145008", "Fail to translate msg in dataOper");
        this.errCode2errInfo.put("410200305", "TraceService is null");
        this.errCode2errInfo.put("410200306", "PerfService is null");
        this.errCode2errInfo.put("410200307", "CORBA Unknown exception");
        this.errCode2errInfo.put("410250151", "pTraceManageRsp is NULL in replyOperTrace");
        this.errCode2errInfo.put("410200105", "fail to apply new memory;maybe there is no memory left");
        this.errCode2errInfo.put("410211028", "pszInnerId is invalid");
        this.errCode2errInfo.put("410150006", "isSendReport in OMC is invalid;expect is (0|1|2)");
        this.errCode2errInfo.put("410250000", "Base errorcode of SOUTH_trace");
        this.errCode2errInfo.put("410250001", "Base errorcode of reportTraceMst");
        this.errCode2errInfo.put("410250002", "pTraceMsg is NULL in reportTraceMsg");
        this.errCode2errInfo.put("410250003", "pszMessage is NULL in pTraceMsg");
        this.errCode2errInfo.put("410250004", "the length of pszExtInfo is NULL in pTraceMsg;but the uiExtInfoLen is not equal 0");
        this.errCode2errInfo.put("410250005", "iIsSender is invalid;expect is (0|1)");
        this.errCode2errInfo.put("410250006", "iGeneralIDType is invalid;expect is (0|1)");
        this.errCode2errInfo.put("410250007", "pszGeneralID is NULL");
        this.errCode2errInfo.put("410250008", "the length of pszGeneralID is not in [1...64]");
        this.errCode2errInfo.put("410130201", "hwUOATrapForwardFilterEndTime later than hwUOATrapForwardFilterStartTime");
        this.errCode2errInfo.put("410100000", "Base error code of NORTH_common");
        // This text refers to the _NEED_BUFFER_ALARM_LOG_ constant declared above.
        this.errCode2errInfo.put("410201103", "pszBufferPath is invalid;if you choose _NEED_BUFFER_ALARM_LOG_;this parameter must be availably");
        this.errCode2errInfo.put("410200200", "Base errorcode of SOAP common");
        this.errCode2errInfo.put("410200201", "SOAP services call fail");
        this.errCode2errInfo.put("410201400", "Base errorcode of SOAPOAMLIB_thread_init");
        this.errCode2errInfo.put("410201401", "fail to creat listening thread in soap_server");
        this.errCode2errInfo.put("410201402", "fail to creat receive request thread in soap_server");
        this.errCode2errInfo.put("410201403", "fail to creat down msg thread in soap_server");
        this.errCode2errInfo.put("410201404", "fail to start timeTask of LogFlush");
        this.errCode2errInfo.put("410201405", "fail to start timeTask of HeartBeat");
        this.errCode2errInfo.put("410201406", "fail to start timeTask of Alarm_Log_Buffer");
        this.errCode2errInfo.put("410120000", "Base error code of NORTH_alarm");
        this.errCode2errInfo.put("410250050", "Base errorcode of modifyModuleGeneralID");
        this.errCode2errInfo.put("410250051", "pGeneralID is NULL in modifyModuleGeneralID");
        this.errCode2errInfo.put("410250052", "iType is invalid in modifyModuleGeneralID;expect is (0|1)");
        this.errCode2errInfo.put("410250053", "iSize means the number of pGeneralID;so can not less than 0");
        this.errCode2errInfo.put("410220001", "pAlarmAttr is NULL");
        this.errCode2errInfo.put("410130402", "fail to call config services in CORBA");
        this.errCode2errInfo.put("410200400", "Base errorcode of data");
        this.errCode2errInfo.put("410200401", "sequenceID is out of range");
        this.errCode2errInfo.put("410130403", "call with exception in CORBA");
        this.errCode2errInfo.put("410130404", "invalid config RspMsg in CORBA");
        this.errCode2errInfo.put("410139999", "unknown error");
        this.errCode2errInfo.put("410140000", "Base error code of NORTH_perf");
        this.errCode2errInfo.put("410215000", "Base errorcode of topo_link");
        this.errCode2errInfo.put("410200304", "LogService is null");
        this.errCode2errInfo.put("410250100", "Base errorcode of CreatTrace");
        this.errCode2errInfo.put("410250102", "uiTimeMs is invalid in replyCreateTrace;expect is [0...999]");
        this.errCode2errInfo.put("410250103", "uiTraceCode is invalid in replyCreateTrace");
        this.errCode2errInfo.put("410201200", "Base errorcode of SOAPOAMLIB_Log_init");
        this.errCode2errInfo.put("410130301", "object can not manage");
        this.errCode2errInfo.put("410200100", "Base errorcode of null point");
        this.errCode2errInfo.put("410160000", "Base error code of NORTH_log");
        this.errCode2errInfo.put("410145003", "col number error in query table ReqMsg");
        this.errCode2errInfo.put("410200300", "Base errorcode of CORBA common");
        this.errCode2errInfo.put("410145005", "parameter is NULL in dataOper ReqMsg");
        this.errCode2errInfo.put("410217001", "fail to register moduleType");
        this.errCode2errInfo.put("410145006", "timeout in synDataOper ReqMsg");
        this.errCode2errInfo.put("410200303", "ServerService is null");
        this.errCode2errInfo.put("410230000", "Base errorcode of SOUTH_config");
        this.errCode2errInfo.put("410250150", "Base errorcode of operTrace");
        this.errCode2errInfo.put("410145009", "Fail to creat ReqMsg in dataOper");
        this.errCode2errInfo.put("410201000", "Base errorcode of SOAPOAMLIB_SOUTH");
        this.errCode2errInfo.put("410201001", "Base errorcode of init SOAPOAMLIB");
        this.errCode2errInfo.put("410201002", "the ip of UOA is invalid in init()");
        this.errCode2errInfo.put("410201003", "the port of UOA is invalid in init()");
        this.errCode2errInfo.put("410201004", "local ip is invalid in init()");
        this.errCode2errInfo.put("410145010", "repeatMsg in dataOper");
        this.errCode2errInfo.put("410201006", "APP process func or MsgHandle is invalid");
        this.errCode2errInfo.put("410201007", "fail to connect to uoa;maybe the ip and port error or uoa has not been started");
        this.errCode2errInfo.put("410200000", "Base errorcode of SOUTH_common");
        this.errCode2errInfo.put("410200001", "forbid invoke method of COAMAccess;maybe have not invoke initOAM and init");
        this.errCode2errInfo.put("410211007", "the length of moduleName is not in [1...64]");
        this.errCode2errInfo.put("410150003", "uiTraceDepth is invalid;expect is (0|1|2)");
        this.errCode2errInfo.put("410250200", "Base errorcode of QueryTraceData");
        this.errCode2errInfo.put("410250201", "pszData is NULL in replyQueryTraceData");
        this.errCode2errInfo.put("410250202", "nSequence_ID is invalid in replyQueryTraceData");
        this.errCode2errInfo.put("410145001", "APP return error;can not synthesize data");
        this.errCode2errInfo.put("410219999", "other error");
        this.errCode2errInfo.put("410220000", "Base errorcode of SOUTH_alarm");
        this.errCode2errInfo.put("410130401", "can not get CORBA object");
        this.errCode2errInfo.put("410220002", "pszAlarmTime is NULL");
        this.errCode2errInfo.put("410220003", "the length of pszAlarmTime is not equal 19");
        this.errCode2errInfo.put("410220004", "pszAlarmTime is invalid;expect is (YYYY-MM-DD<1SP>hh:mm:ss)");
        this.errCode2errInfo.put("410220005", "uiAlarmKind is invalid;expect is (1|2|3)");
        this.errCode2errInfo.put("410220006", "pszLocationInfo is NULL");
        this.errCode2errInfo.put("410220007", "the length of pszLocationInfo is not in [1...255]");
        this.errCode2errInfo.put("410220008", "pszAdditionalInfo is NULL");
        this.errCode2errInfo.put("410220009", "the length of pszAdditionalInfo is not in [0...255]");
        this.errCode2errInfo.put("410220010", "the length of pszServiceUser is not in [0...255]");
        this.errCode2errInfo.put("410220011", "the length of pszServiceProvider is not in [0...255]");
        this.errCode2errInfo.put("410220012", "the length of pszSecurityAlarmDetector is not in [0...255]");
        this.errCode2errInfo.put("410260008", "the length of pszUserName is not in [0...64]");
        this.errCode2errInfo.put("410200104", "g_pHeartBeatTask is null;maybe have not invoke init");
        this.errCode2errInfo.put("410145002", "synthesize data error");
        // keySet returns a view backed by the map, so entries added after this line would still be
        // seen by the lookup without refreshing the field.
        this.keySet = this.errCode2errInfo.keySet();
	}
    /**
     * get error description from error code.
     * @param errorCode error code;
     * @return string error description;if the errorcode is unknown, "ErrorInfo_NULL" is returned.
     */
    public String getErrorDescription(int errorCode)
    {
        String tmp = null;
        // The constructor sets the field on its last line, so this rebuild only runs if the field
        // has been cleared since then.
        if (null == this.keySet)
        {
            this.keySet = this.errCode2errInfo.keySet();
        }
        // Walks every key and compares by string equality; for example, errorCode 410130001
        // becomes "410130001", which equals the key mapped to "APP timeout". HashMap iteration
        // order is unspecified, but map keys are unique, so at most one key can match.
        for (Iterator it = this.keySet.iterator(); it.hasNext();)
        {
            tmp = (String) it.next();
            if (String.valueOf(errorCode).equals(tmp))
            {
                // Returns the text stored under the matched key.
                return (String) errCode2errInfo.get(tmp);
            }
        }
        // Reached when no key equals the code; for example, 12345 becomes "12345", which is not in
        // the table, so the marker string is returned.
        return "ErrorInfo_NULL";
    }

	
	/**
	 * Base of the init error range; its table text is "Base errorcode of SOAPOAMLIB_SOUTH", and
	 * init detail codes such as 410201002 to 410201007 sit just above it.
	 */
	public static final int UOA_SOUTH_BOUND_ERROR_INIT_BASE = 410201000;
	
    /**
     * Same number as the table entry "fail to start timeTask of Alarm_Log_Buffer", so
     * getErrorDescription on this constant yields that text.
     */
    public static final int UOA_OAMLIB_INIT_OAMLIB_BUFFER_TASK_FAIL  = 410201406;
    
    /**
     * Same number as the table entry saying g_oamlibRunner is null.
     */
    public static final int UOA_SOUTH_BOUND_COMMON_G_RUNNER_NIL  	 = 410200103;
    
    /**
     * Same number as the table entry "SOAP services call fail", which sits just above the SOAP
     * common base 410200200.
     */
    public static final int UOA_OAMLIB_SOAP_SVC_CALL_FAIL  			 = 410200201;
    
    /**
     * Negative, so it cannot equal 0 ("normal") or any positive 410... code; the table has no "-1"
     * key, so looking it up gives "ErrorInfo_NULL".
     */
    public static final int UOA_OAMLIB_SYNCH_TIMEOUT_ERROR = -1;
    
    // Registration timeout in milliseconds
    public static final int UOA_OAMLIB_REG_TIMEOUT = 30*1000;    
    
    /**
     * The trace actions are consecutive: 1 activate, 2 suspend, 3 close. Table texts such as
     * "operTraceType in OMC is invalid;expect is (1|2|3)" list the same three values.
     */
    public static final int ACTIVATE_TRACE		=	1;

    public static final int SUSPEND_TRACE		=	2;

    public static final int CLOSE_TRACE			=	3;

    /**
     * Declared long with value -1, outside the 1 to 3 range of the action codes above, so it
     * cannot be confused with any of them.
     */
    public static final long CLOSEALLTRACE		=		-1; 
    
    // Operation type flags
    public static final int _UOA_OPER_TYPE_TABLE = 0x0001;
    
    /**
     * Each operation flag holds one bit, grouped by hex digit: table and scalar in the lowest
     * digit, query/add/mod/del in the second, OID/ident in the third, and config node/function
     * call in the fourth. For example, a table query is 0x0001 | 0x0010 = 0x0011, and (op &
     * _UOA_OPER_TYPE_QUERY) != 0 tests for the query bit.
     */
    public static final int _UOA_OPER_TYPE_SCALAR = 0x0002;
    
    public static final int _UOA_OPER_TYPE_QUERY = 0x0010;
    
    public static final int _UOA_OPER_TYPE_ADD = 0x0020;
    
    public static final int _UOA_OPER_TYPE_MOD = 0x0040;
    
    /**
     * 0x0080 is the top bit of the second hex digit; query, add, mod and del together fill that
     * digit, so the mask 0x00F0 covers all four.
     */
    public static final int _UOA_OPER_TYPE_DEL = 0x0080;
    
    public static final int _UOA_OPER_TYPE_OID = 0x0100;
    
    /**
     * Together with the OID flag, this makes 0x0100 | 0x0200 = 0x0300.
     */
    public static final int _UOA_OPER_TYPE_IDENT = 0x0200;
    
    /**
     * 0x0400 and 0x0800 are left unassigned; the config node and function call bits start a new
     * hex digit at 0x1000.
     */
    public static final int _UOA_OPER_TYPE_CNFG_NODE = 0x1000;
    
    /**
     * The highest flag, 0x2000 (8192 decimal); every flag here fits in the low 16 bits of an int.
     */
    public static final int _UOA_OPER_TYPE_FUNC_CALL = 0x2000;
    
}
