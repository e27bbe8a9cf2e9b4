/*
 * Collects fixed settings for the buffering, logging, tracing and operation-type parts of the
 * library as public static constants, and builds, per instance, a table that maps numeric error
 * codes (stored as decimal strings) to English descriptions. The constructor fills the table once
 * and then captures its key view. getErrorDescription turns an int code into its decimal string,
 * scans that view for an equal key, and returns the matching description or the fixed text
 * ErrorInfo_NULL. The constants need no instance, but a description lookup needs a constructed
 * object, because the table lives in instance fields.
 */
package com.huawei.ans.uoa.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Mixes two roles: static configuration values usable without an instance, and an instance-level
 * error-code table that exists only after the constructor has run.
 */
public class CommonConstants
{
    
    /**
     * 判断是否需要进行缓冲的标志
     */
    public static final int _NEED_BUFFER_ALARM_LOG_ = 2;
    
    /**
     * 默认缓冲区大小
     */
    public static final int UOA_OAMLIB_BUFFER_SIZE_DEFAULT = 1000;
    
    /**
     * 缓存消息重发线程数
     */
    public static final int CACHE_RESEND_THREAD_NUM = 2;
    
    /**
     * Has the same value, 2, as _NEED_BUFFER_ALARM_LOG_ and CACHE_RESEND_THREAD_NUM, but the three
     * are separate names, so changing one leaves the others as they are.
     */
    public static final int CUOA_BUFFER_SHARETASK_FLUSH_INTERVAL = 2;
    
    /**
     * 心跳信息刷新间隔
     */
    public static final int CUOA_HEARTBEAT_SHARETASK_INTERVAL = 30;
    
    /**
     * log buffer start
     */
    public static final String CACHE_ALARM_FILE_SUFFIX = ".bfa";
    
    /**
     * The log counterpart of the .bfa alarm suffix above; both keep their leading dot, so either
     * can be appended directly to a base file name.
     */
    public static final String CACHE_LOG_FILE_SUFFIX = ".bfl";
    
    /**
     * Equals CACHE_ALARM_FILE_SUFFIX without its leading dot, since "." + "bfa" gives ".bfa"; keep
     * the two in step if either one changes.
     */
    public static final String CACHE_ALARM_FILE_NODOT_SUFFIX = "bfa";
    
    /**
     * Equals CACHE_LOG_FILE_SUFFIX without its leading dot, since "." + "bfl" gives ".bfl"; keep
     * the pair consistent when editing.
     */
    public static final String CACHE_LOG_FILE_NODOT_SUFFIX = "bfl";
    
    /**
     * A limit of 20, fifty times smaller than CACHE_RECORD_MAXSIZE_DEFAULT (1000 / 20 = 50).
     */
    public static final int MAX_MEM_CACH_RECORD = 20;
    
    /**
     * Default of 30 lies inside the [5, 600] range set by CACHE_MSGRESEND_INTERVALMIN and
     * CACHE_MSGRESEND_INTERVALMAX below.
     */
    public static final int CACHE_MSGRESEND_INTERVAL_DEFAULT = 30;
    
    /**
     * Default of 100 lies inside the [1, 300] bounds set by CACHEMSG_RESEND_MAXSIZE_MIN and
     * CACHEMSG_RESEND_MAXSIZE_MAX.
     */
    public static final int CACHEMSG_RESEND_MAXSIZE_DEFAULT = 100;
    
    /**
     * Default of 1000 lies inside the [1, 10000] bounds of CACHE_RECORD_MAXSIZE_MIN/MAX; the
     * default is an int while the bounds are long, so comparing them widens the int.
     */
    public static final int CACHE_RECORD_MAXSIZE_DEFAULT = 1000;
    
    /**
     * Each directory constant starts with a slash and has no trailing one, so plain concatenation
     * such as CACHE_UPPER_DIR + CACHE_ALARM_RELATIVE_DIR yields /buffer/alarm with no doubled
     * separator.
     */
    public static final String CACHE_UPPER_DIR = "/buffer";
    
    /**
     * Same slash rule as CACHE_UPPER_DIR: joined after it this gives /buffer/alarm.
     */
    public static final String CACHE_ALARM_RELATIVE_DIR = "/alarm";
    
    /**
     * Joined after CACHE_UPPER_DIR this gives /buffer/log, the log sibling of the alarm directory.
     */
    public static final String CACHE_LOG_RELATIVE_DIR = "/log";
    
    /**
     * A lower bound of 1 rules out zero and negative record limits; declared long, unlike the int
     * default.
     */
    public static final long CACHE_RECORD_MAXSIZE_MIN = 1;
    
    /**
     * Upper bound of 10000; the same figure is the upper end of the (0...10000] range quoted in
     * the text for error 410201105.
     */
    public static final long CACHE_RECORD_MAXSIZE_MAX = 10000;
    
    /**
     * Lower bound of the resend interval; the default of 30 sits well above it.
     */
    public static final int CACHE_MSGRESEND_INTERVALMIN = 5;
    
    /**
     * Upper bound of 600, twenty times the default of 30.
     */
    public static final int CACHE_MSGRESEND_INTERVALMAX = 600;
    
    /**
     * Bounds 1 and 300 for the resend maximum size; 300 is three times the default of 100.
     */
    public static final int CACHEMSG_RESEND_MAXSIZE_MIN = 1;
    
    public static final int CACHEMSG_RESEND_MAXSIZE_MAX = 300;
    
    /**
     * 1024 equals 2^10, so multiplying or dividing by it matches a 10-bit shift.
     */
    public static final int FILE_BLOCK_SIZE_UNIT = 1024;
    
    /**
     * log buffer end
     */
    
    public static final int UOA_OAMLIB_MESSAGE_MAX_LEN = 2048;
    
    /**
     * 单个日志文件最大20,000,000字节
     */
    public static final int DEFAULT_LOG_MAX_FILE_LENGTH = 20000000;
    
    /**
     * 最多产生5个日志文件
     */
    public static final int DEFAULT_LOG_MAX_FILE_NUM = 5;
    
    /**
     * Same 2048 value as UOA_OAMLIB_MESSAGE_MAX_LEN, but a separate constant, so the two can
     * diverge.
     */
    public static final int DEFAULT_THROWABLE_MAX_LENGTH = 2048;
    
    /**
     * The debug type flags 0x0001, 0x0004 and 0x0010 each set a single distinct bit, so they can
     * be combined with | and tested with & without overlap; for example, ERROR | MSG is 0x0011.
     */
    public static final int _DEBUGTYPE_ERROR_ = 0x0001;
    
    public static final int _DEBUGTYPE_INFO_ = 0x0004;
    
    public static final int _DEBUGTYPE_MSG_ = 0x0010;
    
    /**
     * Holds the literal six-character text <NULL>, not a null reference, so it can be concatenated
     * or written out with no null check.
     */
    public static final String SYSLOGNULLMSG = "<NULL>";
    
    /**
     * 日志级别
     */
    public static final int DEBUG_LEVEL_OFF = 0;
    
    /**
     * Unlike the bit-valued _DEBUGTYPE_ flags, levels are consecutive integers from OFF (0) to
     * INFO (3); ERROR | WARNING gives 3, which equals INFO, so they must not be combined as flags.
     */
    public static final int DEBUG_LEVEL_ERROR = 1;
    
    public static final int DEBUG_LEVEL_WARNING = 2;
    
    public static final int DEBUG_LEVEL_INFO = 3;
    
    /**
     * Thread count of 1, compared with 2 for CACHE_RESEND_THREAD_NUM.
     */
    public static final int DEFAULT_DOWNMSG_THREAD_NUM = 1;
    
    /**
     * 下列变量与時間变数相关，现统一放于此处
     */
    
    /**
     * 同步等待超时的错误返回值
     */
    public static final int UOA_OAMLIB_SYNCH_TIMEOUT_ERROR = -1;
    
    /**
     * 注册超时等待时间(毫秒)
     */
    public static final int UOA_OAMLIB_REG_TIMEOUT = 30000;
    
    /**
     * 开启(激活)Trace
     */
    public static final int ACTIVATE_TRACE = 1;
    
    /**
     * 暂停Trace
     */
    public static final int SUSPEND_TRACE = 2;
    
    /**
     * 删除Trace
     */
    public static final int CLOSE_TRACE = 3;
    
    /**
     * 删除所有Trace
     */
    public static final long CLOSEALLTRACE = -1;
    
    /**
     * The uoa operation types
     */
    public static final int _UOA_OPER_TYPE_TABLE = 0x0001;
    
    /**
     * Each operation-type value sets one distinct bit, so a combination such as table plus query,
     * 0x0001 | 0x0010 = 0x0011, can be split again with &.
     */
    public static final int _UOA_OPER_TYPE_SCALAR = 0x0002;
    
    public static final int _UOA_OPER_TYPE_QUERY = 0x0010;
    
    public static final int _UOA_OPER_TYPE_ADD = 0x0020;
    
    public static final int _UOA_OPER_TYPE_MOD = 0x0040;
    
    /**
     * Add, modify and delete use the adjacent bits 0x0020, 0x0040 and 0x0080; OR-ing all three
     * gives 0x00E0.
     */
    public static final int _UOA_OPER_TYPE_DEL = 0x0080;
    
    public static final int _UOA_OPER_TYPE_OID = 0x0100;
    
    public static final int _UOA_OPER_TYPE_IDENT = 0x0200;
    
    /**
     * The node and function-call types use the higher bits 0x1000 and 0x2000, which leaves no
     * overlap with the lower operation bits.
     */
    public static final int _UOA_OPER_TYPE_CNFG_NODE = 0x1000;
    
    public static final int _UOA_OPER_TYPE_FUNC_CALL = 0x2000;
    
    /**
     * 错误码表：key为错误码（字符串格式），value为错误描述
     */
    private Set keySet = null;
    
    /**
     * Wrapped with Collections.synchronizedMap so that each single put and get locks on the
     * wrapper; keys are error codes as decimal strings and values are descriptions, both held as
     * raw Object types and cast back on lookup.
     */
    private Map errCode2errInfo = Collections.synchronizedMap(new HashMap());
    
    /**
     * Equals the table key 410201000, Base errorcode of SOAPOAMLIB_SOUTH, so
     * getErrorDescription(UOA_SOUTH_BOUND_ERROR_INIT_BASE) returns that text.
     */
    public static final int UOA_SOUTH_BOUND_ERROR_INIT_BASE = 410201000;
    
    /**
     * Matches key 410201406 in the table, whose text describes a failure to start the
     * Alarm_Log_Buffer timer task.
     */
    public static final int UOA_OAMLIB_INIT_OAMLIB_BUFFER_TASK_FAIL = 410201406;
    
    /**
     * Matches key 410200103, whose description says g_oamlibRunner is null.
     */
    public static final int UOA_SOUTH_BOUND_COMMON_G_RUNNER_NIL = 410200103;
    
    /**
     * Matches key 410200201, SOAP services call fail, which is listed under the SOAP common base
     * 410200200.
     */
    public static final int UOA_OAMLIB_SOAP_SVC_CALL_FAIL = 410200201;
    
    /**
     * Fills errCode2errInfo with the codes listed below and then caches the key view; each new
     * instance builds and holds its own table, so every construction repeats this work.
     */
    public CommonConstants()
    {
        // Keys are strings, not Integers, which is why getErrorDescription converts its int
        // argument with String.valueOf before comparing.
        errCode2errInfo.put("410240000", "Base errorcode of SOUTH_perf");
        // Code 0 maps to normal, so looking up a zero result returns normal rather than the
        // fallback text.
        errCode2errInfo.put("0", "normal");
        errCode2errInfo.put("410200103", "g_oamlibRunner is null;maybe "
                                         + "have not invoke initOAM");
        
        // Base entries end in a run of zeros, and related failures follow them by number: base
        // 410201100 goes with 410201101 to 410201106 for buffer setup.
        errCode2errInfo.put("410201100", "Base errorcode of init SOAPOAMLIB_buffer");
        errCode2errInfo.put("410201101", "pszBufferPath is NULL");
        
        errCode2errInfo.put("410201102",
                            "the length of pszBufferPath is not in [1...512]");
        
        // Log setup codes share the 4102012xx block: base 410201200 with 410201201 to 410201206,
        // whose puts are scattered through this constructor.
        errCode2errInfo.put("410201201",
                            "the length of pszLogPath is not in [1...512]");
        
        // The position of a put here has no effect on lookup, because the backing map is a HashMap
        // and entries are found by key, not by insertion order.
        errCode2errInfo.put("410218000", "private module of UOA register twice");
        
        errCode2errInfo.put("410201105",
                            "the length of uiBufferSize is not in (0...10000]");
        
        errCode2errInfo.put("410201106", "fail to init OAPOAMLIB_Alarm_Log_Buffer");
        
        errCode2errInfo.put("410215001", "parameter in replyQueryTopo is null");
        
        errCode2errInfo.put("410214000", "Base errorcode of SOAPADAPTER_topo");
        
        errCode2errInfo.put("410260000", "Base errorcode of SOUTH_log");
        
        errCode2errInfo.put("410260001",
                            "the length of pszTimestamp is not equal 19");
        
        errCode2errInfo.put("410260002",
                            "pszTimestamp is invalid;expect is (YYYY-MM-DD<1SP>hh:mm:ss)");
        
        errCode2errInfo.put("410260003", "iType is invalid;expect is (16|17|19|20)");
        
        errCode2errInfo.put("410260004",
                            "iLevel is invalid;expect is (0|1|2|3|4|5|6)");
        
        errCode2errInfo.put("410200101",
                            "pszObjCode(pszModuleCode) is NULL or length is equal 0");
        
        errCode2errInfo.put("410260006",
                            "the length of pszTag is not in [0...32]");
        
        errCode2errInfo.put("410260007",
                            "the length of pszAdditionalInfo is not in [0...256]");
        
        errCode2errInfo.put("410217000",
                            "Base errorcode of synthesize_between_moduleType_TOPO");
        
        errCode2errInfo.put("410260009",
                            "the length of pszLoginIP is not in [0...64]");
        
        errCode2errInfo.put("410217002",
                            "no synthesize file;check UOA_RUN_ROOT/data/synthesize");
        
        errCode2errInfo.put("410260011",
                            "the length of pszOperationRes is not in [0...32]");
        
        errCode2errInfo.put("410110000", "Base error code of NORTH_topo");
        
        errCode2errInfo.put("410130015", "invalid dataType");
        
        errCode2errInfo.put("410130017", "invalid inner moduleType");
        
        errCode2errInfo.put("410211001",
                            "iModuleType is invalid;expect is [1000000...9999999]");
        
        errCode2errInfo.put("410215010", "Base errorcode of sendTopoUpdate");
        
        errCode2errInfo.put("410130000", "Base error code of NORTH_config");
        
        errCode2errInfo.put("410130001", "APP timeout");
        
        errCode2errInfo.put("410130002", "the snmp row index is invalid");
        
        errCode2errInfo.put("410130003",
                            "fail to add record because the record is already exist");
        
        errCode2errInfo.put("410130004",
                            "fail to (modify|delete|get) record because the record is not exist");
        
        errCode2errInfo.put("410130005", "the record equivalent the exist record");
        
        errCode2errInfo.put("410130006",
                            "the row index is inconsistent with the column value");
        
        errCode2errInfo.put("410130007", "value of Set is invalid");
        
        errCode2errInfo.put("410130008", "the number of record exceed max");
        
        errCode2errInfo.put("410130009", "APP return error code");
        
        errCode2errInfo.put("410130010", "the status of APP is freedom");
        
        errCode2errInfo.put("410130011", "fail to lock miblist");
        
        errCode2errInfo.put("410130012", "nonsupport data type");
        
        errCode2errInfo.put("410130013", "APP return invalid OID");
        
        errCode2errInfo.put("410130014", "APP return invalid data");
        
        errCode2errInfo.put("410201005", "local port is invalid in init()");
        
        errCode2errInfo.put("410130016", "invalid IP Address");
        
        errCode2errInfo.put("410201104", "fail to creat directory of pszBufferPath");
        
        errCode2errInfo.put("410130018",
                            "can not find moduleInstance with the moduleType");
        
        errCode2errInfo.put("410215011", "pszMOID is NULL");
        
        errCode2errInfo.put("410215012",
                            "the length of pszMOID is not in [1...64]");
        
        errCode2errInfo.put("410215013", "pszLocalID is NULL");
        
        errCode2errInfo.put("410215014",
                            "the length of pszLocalID is not in [1...64]");
        
        errCode2errInfo.put("410215015", "pszRemoteID is NULL");
        
        errCode2errInfo.put("410215016",
                            "the length of pszRemoteID is not in [1...64]");
        
        errCode2errInfo.put("410215017",
                            "iConnectStatus is invalid;export is (1|2|3)");
        
        errCode2errInfo.put("410215018",
                            "iConnectType is invalid;export is (1|2|3)");
        
        errCode2errInfo.put("410215019",
                            "iConnectDirection is invalid;export is (1|2)");
        
        errCode2errInfo.put("410215020",
                            "iRemoteRole is invalid;export is (1|2)");
        
        errCode2errInfo.put("410150000", "Base error code of NORTH_trace");
        
        errCode2errInfo.put("410214001", "modulecode in unRegister is NULL");
        errCode2errInfo.put("410201202", "pszLogPath is invalid;can not find / "
                                         + "in pszLogPath");
        errCode2errInfo.put("410201203", "pszLogPath is invalid;can not find . "
                                         + "in pszLogPath");
        
        errCode2errInfo.put("410150004",
                            "uiTraceType is invalid;expect is (1|2|3|0xFF)");
        
        errCode2errInfo.put("410201205", "fail to creat directory of pszLogPath");
        
        errCode2errInfo.put("410201206", "fail to creat logFile of pszLogPath");
        
        errCode2errInfo.put("410150007",
                            "operTraceType in OMC is invalid;expect is (1|2|3)");
        
        errCode2errInfo.put("410150008",
                            "TraceTaskState in OMC is invalid;expect is (1|2|3)");
        
        errCode2errInfo.put("410150009",
                            "the length of ExtraTraceCondition in OMC not in [0...512]");
        
        errCode2errInfo.put("410150010",
                            "SynType in GeneralID in OMC is invalid;expect is (0|1)");
        
        errCode2errInfo.put("410150011",
                            "GeneralIDType in OMC is invalid;expect is (0|1)");
        
        errCode2errInfo.put("410150012",
                            "the number of GeneralIDArr in OMC is not in [1...255]");
        
        errCode2errInfo.put("410150013",
                            "the length of GeneralID in OMC not in [0...512]");
        
        errCode2errInfo.put("410150014",
                            "the moduleState in OMC is invalid;expect is (1|2)");
        
        errCode2errInfo.put("410150015",
                            "unknown State;expect is (1|2|3) or (-1|0)");
        
        errCode2errInfo.put("410150002",
                            "uiIsReportMsgBody is invalid;expect is (0|1)");
        
        errCode2errInfo.put("410213000", "Base errorcode of register_load_resource");
        
        errCode2errInfo.put("410213001",
                            "can not find the moduleType or moduleVersion in ProductConfigFiles"
                                    + " in UOA_RUN_ROOT/data/templates");
        
        errCode2errInfo.put("410213002",
                            "can not load alarm_static_resource_files;check UOA_RUN_ROOT/data/alarm");
        
        errCode2errInfo.put("410213003",
                            "can not load mibFile of the module;check UOA_RUN_ROOT/data/mib");
        
        errCode2errInfo.put("410213004",
                            "can not load log_static_resource_files;check UOA_RUN_ROOT/data/log");
        
        errCode2errInfo.put("410213005",
                            "can not load perfmapfiles;check UOA_RUN_ROOT/data/perfmapfiles");
        
        errCode2errInfo.put("410260010", "pszLoginIP is invalid");
        
        errCode2errInfo.put("410212000", "Base errorcode of register_ProductConfig");
        
        errCode2errInfo.put("410212001", "oid in mibFile is invalid");
        
        errCode2errInfo.put("410212002",
                            "ObjectID in flag module is invalid;this is the common part of all rootoid in filename");
        
        errCode2errInfo.put("410212003",
                            "rootoid in flag filename is invalid;this is the root of the mibFile");
        
        errCode2errInfo.put("410150001", "loginState of OMC is invalid");
        
        errCode2errInfo.put("410214002", "fail to delete conversation of module");
        
        errCode2errInfo.put("410130099", "nonsupport such operation");
        
        errCode2errInfo.put("410130100", "uoa_inner_error");
        
        errCode2errInfo.put("410211000", "Base errorcode of register_para");
        errCode2errInfo.put("410201204", "pszLogPath is invalid;can not find .log "
                                         + "in the end of pszLogPath");
        errCode2errInfo.put("410211002",
                            "unknown iWorkingMode;expect is (1|2|3|4)");
        
        errCode2errInfo.put("410211003",
                            "unknown iWorkStatus;expect is (1|2)");
        
        errCode2errInfo.put("410211004",
                            "iModuleNEType is invalid;expect is [10000...99999]");
        
        errCode2errInfo.put("410211005",
                            "iNEID is invalid;expect is [1...2147483647]");
        
        errCode2errInfo.put("410211006", "moduleName is NULL");
        
        errCode2errInfo.put("410150005",
                            "isActive in OMC is invalid;expect is (0|1)");
        
        errCode2errInfo.put("410211008", "pszModuleVer is NULL");
        
        errCode2errInfo.put("410211009",
                            "the length of pszModuleVer is not in [1...64]");
        
        errCode2errInfo.put("410211010", "pszNEName is NULL");
        
        errCode2errInfo.put("410211011",
                            "the length of pszNEName is not in [1...64]");
        
        errCode2errInfo.put("410211012", "pszIP is NULLin register");
        
        errCode2errInfo.put("410211013", "pszIP is invalid in register");
        
        errCode2errInfo.put("410211014", "pszHostname is NULL");
        
        errCode2errInfo.put("410211015",
                            "the length of pszHostname is not in [1...64]");
        
        errCode2errInfo.put("410211016", "pszBackUpNode is NULL");
        
        errCode2errInfo.put("410211017",
                            "the length of pszBackUpNode is not in [1...64]");
        
        errCode2errInfo.put("410211018", "pszInnerId is NULL");
        
        errCode2errInfo.put("410211019",
                            "the length of pszInnerId is not in [1...64]");
        
        errCode2errInfo.put("410211020", "pszExtField is NULL");
        
        errCode2errInfo.put("410211021",
                            "the length of pszExtField is not in [1...64]");
        
        errCode2errInfo.put("410211022",
                            "pszNEName is invalid;maybe it has Chinese characters");
        
        errCode2errInfo.put("410211023", "pszModuleCode is NULL");
        
        errCode2errInfo.put("410210000", "Base errorcode of SOUTH_topo");
        
        errCode2errInfo.put("410211025", "pszModuleName is invalid");
        
        errCode2errInfo.put("410211026", "pszModuleVer is invalid");
        
        errCode2errInfo.put("410211027", "pszHostName is invalid");
        
        errCode2errInfo.put("410201300", "Base errorcode of SOAPOAMLIB_SOAP_init");
        
        errCode2errInfo.put("410201301", "fail to start soap_client");
        
        errCode2errInfo.put("410201302",
                            "fail to bind port when start soap_server in SOAPOAMLIB");
        
        errCode2errInfo.put("410231000", "strObjecCode is NULL");
        
        errCode2errInfo.put("410231001",
                            "fail to translate StringArray from SOAP to CORBA");
        
        errCode2errInfo.put("410231002",
                            "fail to translate TOMValueArrArr from SOAP to CORBA");
        
        errCode2errInfo.put("410260005",
                            "the length of pszHostName is not in [0...256]");
        
        errCode2errInfo.put("410211024",
                            "the length of pszModuleCode is not equal 13");
        
        errCode2errInfo.put("410200102", "g_msgHandle is null;maybe have not invoke initOAM");
        
        errCode2errInfo.put("410211049", "Time out in synRegisterModule;default latency time is 120 second");
        
        errCode2errInfo.put("410211050", "in_out parameter uiSequence_ID is NULL");
        
        errCode2errInfo.put("410211051", "fail to translate QueryTopoInfoRsp");
        
        errCode2errInfo.put("410145004", "synthesize mode error");
        
        errCode2errInfo.put("410200301", "CORBA abnormalinvalid");
        
        errCode2errInfo.put("410200302", "CORBA reference is error");
        
        errCode2errInfo.put("410145007", "RspMsg invalid in dataOper");
        
        errCode2errInfo.put("410145008", "Fail to translate msg in dataOper");
        
        errCode2errInfo.put("410200305", "TraceService is null");
        
        errCode2errInfo.put("410200306", "PerfService is null");
        
        errCode2errInfo.put("410200307", "CORBA Unknown exception");
        
        errCode2errInfo.put("410250151", "pTraceManageRsp is NULL in replyOperTrace");
        
        errCode2errInfo.put("410200105",
                            "fail to apply new memory;maybe there is no memory left");
        
        errCode2errInfo.put("410211028", "pszInnerId is invalid");
        
        errCode2errInfo.put("410150006",
                            "isSendReport in OMC is invalid;expect is (0|1|2)");
        
        errCode2errInfo.put("410250000", "Base errorcode of SOUTH_trace");
        
        errCode2errInfo.put("410250001", "Base errorcode of reportTraceMst");
        
        errCode2errInfo.put("410250002", "pTraceMsg is NULL in reportTraceMsg");
        
        errCode2errInfo.put("410250003", "pszMessage is NULL in pTraceMsg");
        
        errCode2errInfo.put("410250004",
                            "the length of pszExtInfo is NULL in pTraceMsg;but the"
                                    + " uiExtInfoLen is not equal 0");
        
        errCode2errInfo.put("410250005", "iIsSender is invalid;expect is (0|1)");
        
        errCode2errInfo.put("410250006",
                            "iGeneralIDType is invalid;expect is (0|1)");
        
        errCode2errInfo.put("410250007", "pszGeneralID is NULL");
        
        errCode2errInfo.put("410250008",
                            "the length of pszGeneralID is not in [1...64]");
        
        errCode2errInfo.put("410130201",
                            "hwUOATrapForwardFilterEndTime later than "
                                    + "hwUOATrapForwardFilterStartTime");
        
        errCode2errInfo.put("410100000", "Base error code of NORTH_common");
        
        // The text names this class's own _NEED_BUFFER_ALARM_LOG_ constant, which ties this error
        // to the buffering option.
        errCode2errInfo.put("410201103",
                            "pszBufferPath is invalid;if you choose "
                                    + "_NEED_BUFFER_ALARM_LOG_;this parameter must be availably");
        errCode2errInfo.put("410200200", "Base errorcode of SOAP common");
        
        errCode2errInfo.put("410200201", "SOAP services call fail");
        
        // Thread-setup block: base 410201400 followed by 410201401 to 410201406, the last of which
        // is UOA_OAMLIB_INIT_OAMLIB_BUFFER_TASK_FAIL.
        errCode2errInfo.put("410201400", "Base errorcode of SOAPOAMLIB_thread_init");
        
        errCode2errInfo.put("410201401",
                            "fail to creat listening thread in soap_server");
        
        errCode2errInfo.put("410201402",
                            "fail to creat receive request thread in soap_server");
        
        errCode2errInfo.put("410201403", "fail to creat down msg thread in soap_server");
        
        errCode2errInfo.put("410201404", "fail to start timeTask of LogFlush");
        
        errCode2errInfo.put("410201405", "fail to start timeTask of HeartBeat");
        
        errCode2errInfo.put("410201406", "fail to start timeTask of Alarm_Log_Buffer");
        
        errCode2errInfo.put("410120000", "Base error code of NORTH_alarm");
        
        errCode2errInfo.put("410250050", "Base errorcode of modifyModuleGeneralID");
        
        errCode2errInfo.put("410250051",
                            "pGeneralID is NULL in modifyModuleGeneralID");
        
        errCode2errInfo.put("410250052",
                            "iType is invalid in modifyModuleGeneralID;expect is (0|1)");
        
        errCode2errInfo.put("410250053",
                            "iSize means the number of pGeneralID;so can not less than 0");
        
        errCode2errInfo.put("410220001", "pAlarmAttr is NULL");
        
        errCode2errInfo.put("410130402",
                            "fail to call config services in CORBA");
        
        errCode2errInfo.put("410200400", "Base errorcode of data");
        
        errCode2errInfo.put("410200401", "sequenceID is out of range");
        
        errCode2errInfo.put("410130403", "call with exception in CORBA");
        
        errCode2errInfo.put("410130404", "invalid config RspMsg in CORBA");
        
        errCode2errInfo.put("410139999", "unknown error");
        
        errCode2errInfo.put("410140000", "Base error code of NORTH_perf");
        
        errCode2errInfo.put("410215000", "Base errorcode of topo_link");
        
        errCode2errInfo.put("410200304", "LogService is null");
        
        errCode2errInfo.put("410250100", "Base errorcode of CreatTrace");
        
        errCode2errInfo.put("410250102",
                            "uiTimeMs is invalid in replyCreateTrace;expect is [0...999]");
        
        errCode2errInfo.put("410250103",
                            "uiTraceCode is invalid in replyCreateTrace");
        
        errCode2errInfo.put("410201200", "Base errorcode of SOAPOAMLIB_Log_init");
        
        errCode2errInfo.put("410130301", "object can not manage");
        
        errCode2errInfo.put("410200100", "Base errorcode of null point");
        
        errCode2errInfo.put("410160000", "Base error code of NORTH_log");
        
        errCode2errInfo.put("410145003", "col number error in query table ReqMsg");
        
        errCode2errInfo.put("410200300", "Base errorcode of CORBA common");
        
        errCode2errInfo.put("410145005", "parameter is NULL in dataOper ReqMsg");
        
        errCode2errInfo.put("410217001", "fail to register moduleType");
        
        errCode2errInfo.put("410145006", "timeout in synDataOper ReqMsg");
        
        errCode2errInfo.put("410200303", "ServerService is null");
        
        errCode2errInfo.put("410230000", "Base errorcode of SOUTH_config");
        
        errCode2errInfo.put("410250150", "Base errorcode of operTrace");
        
        errCode2errInfo.put("410145009", "Fail to creat ReqMsg in dataOper");
        
        errCode2errInfo.put("410201000", "Base errorcode of SOAPOAMLIB_SOUTH");
        
        errCode2errInfo.put("410201001", "Base errorcode of init SOAPOAMLIB");
        
        errCode2errInfo.put("410201002", "the ip of UOA is invalid in init()");
        
        errCode2errInfo.put("410201003", "the port of UOA is invalid in init()");
        
        errCode2errInfo.put("410201004", "local ip is invalid in init()");
        
        errCode2errInfo.put("410145010", "repeatMsg in dataOper");
        
        errCode2errInfo.put("410201006", "APP process func or MsgHandle is invalid");
        
        errCode2errInfo.put("410201007", "fail to connect to uoa;"
                                         + "maybe the ip and port error or uoa has not been started");
        
        errCode2errInfo.put("410200000", "Base errorcode of SOUTH_common");
        
        errCode2errInfo.put("410200001",
                            "forbid invoke method of COAMAccess;maybe "
                                    + "have not invoke initOAM and init");
        
        errCode2errInfo.put("410211007",
                            "the length of moduleName is not in [1...64]");
        
        errCode2errInfo.put("410150003",
                            "uiTraceDepth is invalid;expect is (0|1|2)");
        
        errCode2errInfo.put("410250200", "Base errorcode of QueryTraceData");
        
        errCode2errInfo.put("410250201",
                            "pszData is NULL in replyQueryTraceData");
        
        errCode2errInfo.put("410250202",
                            "nSequence_ID is invalid in replyQueryTraceData");
        
        errCode2errInfo.put("410145001", "APP return error;can not synthesize data");
        
        errCode2errInfo.put("410219999", "other error");
        
        errCode2errInfo.put("410220000", "Base errorcode of SOUTH_alarm");
        
        errCode2errInfo.put("410130401", "can not get CORBA object");
        
        errCode2errInfo.put("410220002", "pszAlarmTime is NULL");
        
        errCode2errInfo.put("410220003",
                            "the length of pszAlarmTime is not equal 19");
        
        errCode2errInfo.put("410220004",
                            "pszAlarmTime is invalid;expect is (YYYY-MM-DD<1SP>hh:mm:ss)");
        
        errCode2errInfo.put("410220005",
                            "uiAlarmKind is invalid;expect is (1|2|3)");
        
        errCode2errInfo.put("410220006", "pszLocationInfo is NULL");
        
        errCode2errInfo.put("410220007",
                            "the length of pszLocationInfo is not in [1...255]");
        
        errCode2errInfo.put("410220008", "pszAdditionalInfo is NULL");
        
        errCode2errInfo.put("410220009",
                            "the length of pszAdditionalInfo is not in [0...255]");
        
        errCode2errInfo.put("410220010",
                            "the length of pszServiceUser is not in [0...255]");
        
        errCode2errInfo.put("410220011",
                            "the length of pszServiceProvider is not in [0...255]");
        
        errCode2errInfo.put("410220012",
                            "the length of pszSecurityAlarmDetector is not in [0...255]");
        
        errCode2errInfo.put("410260008",
                            "the length of pszUserName is not in [0...64]");
        
        errCode2errInfo.put("410200104", "g_pHeartBeatTask is null;maybe have not invoke init");
        
        // Any key put twice would keep only its later text, because put overwrites; keep each code
        // unique when adding entries.
        errCode2errInfo.put("410145002", "synthesize data error");
        
        // Taken after all puts; the key set is a live view backed by the map, not a copy, so
        // entries added later would also appear during lookup.
        keySet = errCode2errInfo.keySet();
    }
    
    /**
     * 获取错误码对应的错误描述
     *@param errorCode 错误码
     *@return 错误描述，未找到时返回"ErrorInfo_NULL"
     */
    public String getErrorDescription(int errorCode) {
        // Holds the key under examination; it is reassigned on each loop pass.
        String tmp = null;
        
        // The constructor sets this field; the check rebuilds the view only when it is null, which
        // avoids a NullPointerException on iterator().
        if (null == keySet ) {
            keySet = errCode2errInfo.keySet();
        }
        // Keys are visited in HashMap order, which is unspecified; since keys are unique, at most
        // one can match, so the order does not change the result.
        Iterator it = keySet.iterator();
        while (it.hasNext()) {
            tmp = (String) it.next();
            // String.valueOf gives the plain decimal form, with a leading minus for negatives and
            // no leading zeros, matching how keys are written; for example, 410130001 becomes
            // "410130001" and returns APP timeout.
            if (String.valueOf(errorCode).equals(tmp)) {
                // Returns on the first equal key, so the rest of the set is not visited.
                return (String) errCode2errInfo.get(tmp);
            }
        }
        // Reached when no key matches, e.g. for UOA_OAMLIB_SYNCH_TIMEOUT_ERROR (-1), since "-1" is
        // not in the table; callers get this fixed text instead of null.
        return "ErrorInfo_NULL";
    }
    
}
