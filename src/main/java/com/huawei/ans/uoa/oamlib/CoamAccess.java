package com.huawei.ans.uoa.oamlib;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.MsgSerialGenerator;
import com.huawei.ans.uoa.mech.sxp.message.ConfigDataQueryRspMsg;
import com.huawei.ans.uoa.mech.sxp.message.GeneralRspMsg;
import com.huawei.ans.uoa.mech.sxp.message.NodeRegisterReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.NodeRegisterReqWithInnerIDMsg;
import com.huawei.ans.uoa.mech.sxp.message.QueryActiveAlarmReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.RegisterReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.RegisterReqWithInnerIDMsg;
import com.huawei.ans.uoa.mech.sxp.message.ReportTotalTopoLinkInfoMsg;
import com.huawei.ans.uoa.mech.sxp.message.ReportTrap;
import com.huawei.ans.uoa.mech.sxp.message.SendTopoLinkUpdateMsg;
import com.huawei.ans.uoa.mech.sxp.message.SendTopoLinksUpdateMsg;
import com.huawei.ans.uoa.mech.sxp.message.TCPLogMsg;
import com.huawei.ans.uoa.mech.sxp.message.UnRegisterReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.UnRegisterReqWithAttrMsg;
import com.huawei.ans.uoa.mech.sxp.message.UnRegisterToTraceAgentReqMsg;
import com.huawei.ans.uoa.oamlib.common.CRegRspMsgObject;
import com.huawei.ans.uoa.oamlib.common.Synch;
import com.huawei.ans.uoa.oamlib.common.datacache.CsendDataCacheManager;
import com.huawei.ans.uoa.oamlib.common.datacache.InnerAlarmMsg;
import com.huawei.ans.uoa.oamlib.common.datacache.InnerLogMsg;
import com.huawei.ans.uoa.oamlib.procutil.AlarmProcUtil;
import com.huawei.ans.uoa.oamlib.procutil.CharsetManager;
import com.huawei.ans.uoa.oamlib.procutil.InitProcUtil;
import com.huawei.ans.uoa.oamlib.procutil.LogProcUtil;
import com.huawei.ans.uoa.oamlib.procutil.RegisterModuleProcUtil;
import com.huawei.ans.uoa.oamlib.procutil.RegisterModuleWithInnerIDProcUtil;
import com.huawei.ans.uoa.oamlib.procutil.ReplyQueryTopoInfoProcUtil;
import com.huawei.ans.uoa.oamlib.procutil.ReplySnmpOperProcUtil;
import com.huawei.ans.uoa.oamlib.procutil.SendTopoUpdateProcUtil;
import com.huawei.ans.uoa.oamlib.procutil.TraceTaskOperProcUtil;
import com.huawei.ans.uoa.oamlib.struct.ConfigDataSet;
import com.huawei.ans.uoa.oamlib.struct.ModuleRegInfo;
import com.huawei.ans.uoa.oamlib.struct.TAlarmAttr;
import com.huawei.ans.uoa.oamlib.struct.TGeneralID;
import com.huawei.ans.uoa.oamlib.struct.TGeneralPara;
import com.huawei.ans.uoa.oamlib.struct.TGetTable;
import com.huawei.ans.uoa.oamlib.struct.TLogMsg;
import com.huawei.ans.uoa.oamlib.struct.TMsgTraceManageRsp;
import com.huawei.ans.uoa.oamlib.struct.TMsgTraceRsp;
import com.huawei.ans.uoa.oamlib.struct.TOamVB;
import com.huawei.ans.uoa.oamlib.struct.TSetTable;
import com.huawei.ans.uoa.oamlib.struct.TTraceMsg;
import com.huawei.ans.uoa.oamlib.struct.TomGetArg;
import com.huawei.ans.uoa.oamlib.struct.TomQueryTopoInfo;
import com.huawei.ans.uoa.oamlib.struct.TomSetArg;
import com.huawei.ans.uoa.oamlib.struct.TopoLinkInfo;
import com.huawei.ans.uoa.util.CommFunc;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

/**
 * Entry point of the library, shared as one instance through getInstance. The life cycle is
 * initOam or initOamEx, then init to connect, then the register and send methods, then closeOam or
 * closeOamEx. Most methods check oamlibRunner first and return their own "not inited" code while
 * it is null.
 */
public class CoamAccess {
    /**
     * Created eagerly when the class loads. The constructor is private, so this is the only
     * instance this class makes.
     */
    private static CoamAccess access = new CoamAccess();
    /**
     * Static, so shared by every product ID that initOamEx hands out.
     */
    private static boolean isInitOamEx = false;

    //begin to define  the log info
    private static int DEBUG_LEVEL = 1;

    // max size of a single log file,unit:byte
    private static int MAX_FILE_LENGTH = 50000000;

    // max number of the log file
    private static int MAX_FILE_NUM = 20;

    /**
     * A bitmask edited by setDebugLog and seeded from UOA_DEBUG_LEVEL in initOam.
     */
    private int logLevelFlag = 0; // bit map to change the log level

    private String fullLogPath = "./"; // log file path

    private Debug_Level_Timer debug_level_timer = null;

    // end to define  the log info
    private OamlibRunner oamlibRunner = null;

    private boolean firstInit = true;

    /**
     * Set by init and cleared by closeOam. The trace methods read it without locking and return -1
     * while it is false.
     */
    public boolean activeTrace = false;
    private static boolean isConnect = false;
    public boolean isTraceConnected = false;
    /**
     * Guards isTraceConnected in closeOam. modifyModuleGeneralID and sendTraceTaskLifeCircuit read
     * the flag without it.
     */
    public static final Object traceConnMutex = new Object();

    /**
     * When true, alarms and logs that cannot be sent are put into the local data cache. The
     * four-argument initOam sets it, and closeOam clears it.
     */
    private boolean isBackupAlarmAndLog = false;

    /**
     * Empty means the register requests use their default encoding; setCharSet replaces it.
     */
    private String charSet = "";
    /**
     * Both flags are guarded by initMutex and cleared together at the end of closeOam.
     */
    private boolean initOamAlready = false;
    private boolean initConnAlready = false;


    private ActiveAlarmHandler activeAlarmHandler = null;

    private Object initMutex = new Object();

    private CoamAccess() {
        CoamAccess.setInitOamEx(false);
        CoamAccess.setConnect(false);
        this.isBackupAlarmAndLog = false;
    }

    public void setConnTimeOut(int timeout) {
        CoamLog.debug1("setConnTimeOut(" + timeout + ")");
        OamlibTimerTask.getInstance().setTimeOut(timeout);
    }

    public static CoamAccess getInstance() {
        return access;
    }

    /**
     * The charset applies to alarm and log encoding, to CharsetManager and to the register
     * requests here. Unregister and the other requests always encode without a charset. charSet
     * must not be null, since the register methods call length() on it.
     */
    public void  setCharSet(String charSet){
        AlarmProcUtil.setCharSet(charSet);
        LogProcUtil.setCharSet(charSet);
        this.charSet = charSet;
        CharsetManager.setCharSet(charSet);
    }

    /**
     * <p>
     * Description: Initialize log </p>
     *
     * @param msgHandle the callback handle; CoamMsgHandle2 and CoamMsgHandle3 are recognized
     * @param logPath Character array defines the log directory.
     *            It supports absolute paths or relative paths(relative
     *            to the program start).
     * @return
     * <br />    0    successful, also returned for a repeated call (a ReInitException is logged)
     *
     * <br />    -1   msgHandle is null
     *
     * <br />    -11  logPath is null
     *
     * <br />    other error code returned by the log initialization</p>
     */

    public int initOam(CoamMsgHandle msgHandle, char[] logPath) {
        synchronized (initMutex) {
            // The flag is taken here and given back below when the call fails with -1, -11 or a
            // log error, so only a call that goes on makes later calls return 0. Otherwise only
            // closeOam clears it.
            if (initOamAlready) {
                try {
                    throw new ReInitException();
                } catch (Exception e) {
                    CoamLog.getStackTrace(e);
                    return 0;
                }
            } else {
                if (!initOamAlready)
                    initOamAlready = true;
            }
        }

        if (msgHandle != null) {
            // CoamMsgHandle3 is tested before CoamMsgHandle2, so an object that is both is stored
            // as type 3. handle_flag records which of the three fields was filled.
            if (msgHandle instanceof CoamMsgHandle3) {
                CoamMsgHandleUtil.getInstance().globle_Handle3 = (CoamMsgHandle3) msgHandle;
                CoamMsgHandleUtil.getInstance().handle_flag = 3;
            } else if (msgHandle instanceof CoamMsgHandle2) {
                CoamMsgHandleUtil.getInstance().globle_Handle2 = (CoamMsgHandle2) msgHandle;
                CoamMsgHandleUtil.getInstance().handle_flag = 2;
            } else // msgHandle instanceof CoamMsgHandle
            {
                CoamMsgHandleUtil.getInstance().globle_Handle = msgHandle;
                CoamMsgHandleUtil.getInstance().handle_flag = 1;
            }
        }

        if (null == msgHandle) {
            initOamAlready = false;
            return -1;
        }

        if (logPath == null) {
            initOamAlready = false;
            return -11;
        }

        // The log is opened before the runner exists, so a log failure returns before any socket
        // or timer is created.
        int logRet = CoamLog.getInstance().init(String.valueOf(logPath));
        if (logRet != 0) {
            initOamAlready = false;
            return logRet;
        }

        fullLogPath = CoamLog.formateFilePath(String.valueOf(logPath));

        Properties pro = CommFunc.getSysenv();

        if (pro.containsKey("UOA_DEBUG_LEVEL")) {
            String stmp = pro.getProperty("UOA_DEBUG_LEVEL");
            try {
                // The value becomes logLevelFlag, the bitmask that setDebugLog edits, and is also
                // passed straight on as the log level.
                this.logLevelFlag = Integer.parseInt(stmp);
            } catch (NumberFormatException nfe) {
                // This level is replaced right after by logLevelFlag, which a failed parse leaves
                // at its previous value (0 unless setDebugLog ran before).
                CoamLog.setLogLevelOfJAR(1);
            }

            CoamLog.setLogLevelOfJAR(this.logLevelFlag);
        } else
            CoamLog.setLogLevelOfJAR(1);

        oamlibRunner = new OamlibRunner();

        // A failed initLib is only logged, and initialization goes on.
        if (!oamlibRunner.initLib()) {
            CoamLog.debug3("Call oamlibRunner.initLib() fail");
        }

        debug_level_timer = new Debug_Level_Timer();
        debug_level_timer.begin(2L);

        // Without an acceptor nothing is registered or activated, yet 0 is still returned.
        if (oamlibRunner.acceptor != null) {
            oamlibRunner.clientUoaAgent.registerAcceptor(oamlibRunner.acceptor);
            oamlibRunner.clientTraceAgent.registerAcceptor(oamlibRunner.acceptor);

            oamlibRunner.acceptor.msgMgr = oamlibRunner.msgMgr;
            oamlibRunner.acceptor.msgPrsMgr = oamlibRunner.msgPrsMgr;

            oamlibRunner.acceptor.msgPrsMgr.setHandle(msgHandle, oamlibRunner.regMsgMgr, oamlibRunner.clientTraceAgent);

            oamlibRunner.acceptor.activate(1);
        }

        // the msgHandle is given to the observers before any connection
        // with UOA or Trace is set up, because they use it once connected
        oamlibRunner.uoaObserver.setMsgHandle(msgHandle);
        oamlibRunner.traceObserver.setMsgHandle(msgHandle);

        oamlibRunner.logObserver.setDebugLevelTimer(debug_level_timer);
        ResendMsg.getInstance().setOamlibRunner(oamlibRunner);
        CoamLog.debug3("Init oamlib successfully!");

        return 0;
    }

    /**
     * <p>Description: Initialize log </p>
     *
     * @param msgHandle the callback handle
     * @param logPath String defines the log directory.
     *            It supports absolute paths or relative paths(relative
     *            to the program start).
     * @return the same codes as initOam(CoamMsgHandle, char[])</p>
     */
    public int initOam(CoamMsgHandle msgHandle, String logPath) {
        return initOam(msgHandle, null == logPath ? null : logPath.toCharArray());
    }

    /**
     * <p>Description: Initialize log and the local data cache </p>
     *
     * @param msgHandle the callback handle
     * @param logPath String defines the log directory.
     *            It supports absolute paths or relative paths(relative
     *            to the program start).
     * @param  BufferPath String defines the local cache path
     * @param  BufferSize long     defines the max size of data cache file,
     *              its range is (0,10000]
     * @return
     * <br />    0    successful
     *
     * <br />    -98  BufferPath is null or BufferSize is out of range
     *
     * <br />    410201406  the data cache could not be initialized
     *
     * <br />    otherwise the negative code returned by initOam(CoamMsgHandle, char[])
     */
    public int initOam(CoamMsgHandle msgHandle, String logPath, String BufferPath, long BufferSize) {
        // The cache flag is set before initOam runs and stays set even when this method returns an
        // error.
        isBackupAlarmAndLog = true;
        int ret = initOam(msgHandle, null == logPath ? null : logPath.toCharArray());
        // Only negative results stop here. A repeated call gets 0 from initOam and goes on to
        // initialize the cache again.
        if (ret < 0)
            return ret;

        if (null == BufferPath) {
            CoamLog.debug1("ERROR:BufferPath can't be null in initOam");
            return -98;
        }

        if (0 != BufferPath.length()) {
            // One replaceAll already rewrites every backslash. For slashes the loop matters,
            // because "///" becomes "//" after one pass. Example: C:\data\\buf becomes
            // C:/data//buf and then C:/data/buf. A leading "//" also collapses to "/". An empty
            // path skips both loops.
            while (-1 != BufferPath.indexOf("\\")) {
                BufferPath = BufferPath.replaceAll("\\\\", "/");
            }
            while (-1 != BufferPath.indexOf("//")) {
                BufferPath = BufferPath.replaceAll("//", "/");
            }
        }

        // Valid sizes are 1 to 10000 inclusive; 0 and 10001 both return -98.
        if ((BufferSize < 1) || (BufferSize > 10000)) {
            CoamLog.debug1("ERROR:BufferSize  is  not  in  (0,10000] !");
            return -98;
        }

        if (0 != CsendDataCacheManager.getInstance().init(BufferPath, BufferSize)) {
            CoamLog.debug1("CSendDataCacheManager.getInstance().init  fail in initOAM !");
            return 410201406;
        }

        // The cache is given the UOA and log clients that the runner created, so this step needs
        // the runner from initOam.
        CsendDataCacheManager.getInstance().setClientUoaAgent(oamlibRunner.clientUoaAgent);
        CsendDataCacheManager.getInstance().setClientLogAgent(oamlibRunner.clientLogAgent);
        CoamLog.debug3("CSendDataCacheManager had been started !");
        return 0;
    }

    /**
     * <p>Description: Allocate a product ID and initialize log on the first call </p>
     *
     * @param msgHandle the callback handle bound to the new product ID
     * @param logPath Character array defines the log directory.
     *
     * @return the allocated product ID, or the error code of initOam(CoamMsgHandle, char[])</p>
     */

    public int initOamEx(CoamMsgHandle msgHandle, char[] logPath) throws SecurityException {
        int hid = 0;
        synchronized (this) {
            // The counter restarts once it exceeds 65535. A counter at 65535 still yields 65536,
            // and the next call yields 1. The update runs under this instance's lock, so
            // concurrent initOamEx calls draw distinct values.
            if (CoamMsgHandleUtil.getInstance().handle_id > 65535) CoamMsgHandleUtil.getInstance().handle_id = 0;
            CoamMsgHandleUtil.getInstance().handle_id++;
            hid = CoamMsgHandleUtil.getInstance().handle_id;
        }

        String sPruductID = String.valueOf(hid);
        // The handle is stored under the new product ID before initialization runs, and it is
        // removed again when initOam returns an error.
        CoamMsgHandleUtil.getInstance().pID2Handle.put(sPruductID, msgHandle);
        int ret = 0;
        if (!isInitOamEx()) {
            ret = initOam(msgHandle, logPath);
            // The flag is set only when initOam succeeded. Later calls then skip initialization
            // and only hand out a new product ID; closeOamEx clears the flag again.
            setInitOamEx(0 == ret);
        }
        if (ret == 0) {
            CoamLog.debug2("productID is allocated  :" + hid + " in  initOamEx (2 parameter)!");
            return hid;

        } else {
            CoamMsgHandleUtil.getInstance().pID2Handle.remove(sPruductID);
            return ret;
        }

    }

    /**
     * <p>Description: Allocate a product ID and initialize log and data cache on the first call </p>
     *
     * @param msgHandle the callback handle bound to the new product ID
     * @param logPath String defines the log directory.
     * @param  BufferPath String defines the local cache path
     * @param  BufferSize long     defines the max size of data cache file,
     *              its range is (0,10000]
     * @return the allocated product ID, or the error code of
     *         initOam(CoamMsgHandle, String, String, long)
     */

    public int initOamEx(CoamMsgHandle msgHandle, String logPath, String BufferPath, long BufferSize) {
        int hid = 0;
        synchronized (this) {
            if (CoamMsgHandleUtil.getInstance().handle_id > 65535) CoamMsgHandleUtil.getInstance().handle_id = 0;
            CoamMsgHandleUtil.getInstance().handle_id++;
            hid = CoamMsgHandleUtil.getInstance().handle_id;
        }
        String sPruductID = String.valueOf(hid);
        CoamMsgHandleUtil.getInstance().pID2Handle.put(sPruductID, msgHandle);
        int ret = 0;
        if (!isInitOamEx()) {
            ret = initOam(msgHandle, logPath, BufferPath, BufferSize);
            setInitOamEx(0 == ret);
        }
        if (ret == 0) {
            CoamLog.debug2("productID is allocated  :" + hid + " in  initOamEx(4 parameter) !");
            return hid;
        } else {
            CoamMsgHandleUtil.getInstance().pID2Handle.remove(sPruductID);
            return ret;
        }
    }

    /**
     * <p>
     * Description:Set up connection with UOA Agent </p>
     *
     * @param agentIP Character array defines the IP addresses of UOA Agent
     * @param agentPort UOA Agent port number
     * @param localIP Character array defines the IP addresses of product.
     * @param  localPort port number which is used by the process built from product
     * @param  activeTrace whether the active trace is used
     *
     * @return
     *
     *            <br />    0    successful, also returned for a repeated call (a ReInitException is logged)
     *
     *            <br/>        -1 oamlib clients are not inited or the module could not be registered
     *
     *            <br/>        the error code of the parameter check or of the connection</p>
     */
    public int init(char[] agentIP, int agentPort, char[] localIP, int localPort, boolean activeTrace) {

        synchronized (initMutex) {
            // The same rule applies to the connection: a call rejected by the parameter check or
            // made before initOam gives the flag back.
            if (initConnAlready) {
                try {
                    throw new ReInitException();
                } catch (Exception e) {
                    CoamLog.getStackTrace(e);
                    return 0;
                }
            } else {
                if (!initConnAlready)
                    initConnAlready = true;
            }
        }

        // An existing connection only triggers onUOAConnected and returns 0; the parameters are
        // not checked on this path.
        if (isConnect()) { // I have connection with UOA
            CoamMsgHandleUtil.getInstance().onUOAConnected();
            return 0;
        }

        int checkRes = InitProcUtil.checkParameter(agentIP, agentPort, localIP, localPort);
        if (0 != checkRes) {
            initConnAlready = false;
            return checkRes;
        }

        // oamlibRunner is dereferenced without a null check, so initOam must have created it
        // first.
        if (oamlibRunner.clientUoaAgent == null || oamlibRunner.clientTraceAgent == null) {
            CoamLog.debug1("ERROR: clientUoaAgent || clientTraceAgent is null, maybe not invoke initOam!");
            initConnAlready = false;
            return -1;
        }
        this.activeTrace = activeTrace;

        int serverPort = agentPort;

        OamlibTimerTask.getInstance().setRunner(oamlibRunner, debug_level_timer);
        // The first attempt uses agentPort. On failure, one retry uses agentPort + 6, e.g. 5000
        // and then 5006. serverPort keeps whichever port succeeded.
        int regRet = OamlibTimerTask.getInstance().tryRegisterModule(String.valueOf(agentIP),
                serverPort, String.valueOf(localIP), localPort);
        if (regRet == 0) {
            CoamLog.debug1("TryRegisterModule with IP(" + String.valueOf(agentIP) + "), PORT(" + agentPort
                    + ") success.");
        } else {
            // retry on the port shifted by 6
            serverPort = serverPort + 6;
            CoamLog.debug1("TryRegisterModule with IP(" + String.valueOf(agentIP) + ") PORT(" + agentPort
                    + ") fail, localIP(" + String.valueOf(localIP) + "), will use PORT("+ serverPort +")");
            regRet = OamlibTimerTask.getInstance().tryRegisterModule(String.valueOf(agentIP), serverPort,
                    String.valueOf(localIP), localPort);
            if (0 == regRet) {
                CoamLog.debug1("TryRegisterModule with IP(" + String.valueOf(agentIP) + "), PORT(" + serverPort
                        + ") success.");
            } else {
                CoamLog.debug1("TryRegisterModule with IP(" + String.valueOf(agentIP) + ") PORT(" + serverPort
                        + ") fail, localIP(" + String.valueOf(localIP) + "), still use PORT(" + agentPort +")");
                // After both attempts fail, the timer task gets the original agentPort, not the
                // shifted one, and the call returns -1.
                OamlibTimerTask.getInstance().init(String.valueOf(agentIP), agentPort, String.valueOf(localIP),
                        localPort, activeTrace, debug_level_timer);
                return -1;
            }
        }

        int connPort = serverPort;
        // A positive SSL port from the timer task overrides the registration port, but only for
        // this connect call.
        if (OamlibTimerTask.getInstance().getSSLPort() > 0) {
            connPort = OamlibTimerTask.getInstance().getSSLPort();
        }

        int iConnected = OamlibTimerTask.getInstance().connect(String.valueOf(agentIP), connPort,
                String.valueOf(localIP), localPort, activeTrace);

        // On failure, the timer task's init gets the original agentPort. On success, initNoBegin
        // gets serverPort, which may be agentPort + 6. The connect result is returned unchanged.
        if (iConnected != 0)
            OamlibTimerTask.getInstance().init(String.valueOf(agentIP), agentPort, String.valueOf(localIP),
                    localPort, activeTrace, debug_level_timer);
        else
            OamlibTimerTask.getInstance().initNoBegin(String.valueOf(agentIP), serverPort, String.valueOf(localIP),
                    localPort, activeTrace, debug_level_timer);

        return iConnected;

    }

    /**
     * <p>Description: Shut down the UOA Agent socket and close the log. Call
     * this method when the product terminates</p>
     *
     * @return
     * 0: successful
     */
    public int closeOam() {

        // Clearing the cache flag first means alarms and logs sent during shutdown are no longer
        // queued into the cache.
        this.isBackupAlarmAndLog = false;
        setConnect(false);

        // Without a runner, nothing else is closed, and the init flags and the log stay as they
        // are.
        if (oamlibRunner == null)
            return 0;

        // The timer task and the runner close first. The cache thread stops before the clients it
        // was given are closed.
        OamlibTimerTask.getInstance().isShutDown = true;
        OamlibTimerTask.getInstance().close();
        oamlibRunner.close();
        CsendDataCacheManager.getInstance().closeThread();

        try {
            if (oamlibRunner.clientUoaAgent != null) {
                oamlibRunner.clientUoaAgent.close();
            }

            // The trace client is closed only when init turned active trace on.
            if (oamlibRunner.clientTraceAgent != null && activeTrace) {
                oamlibRunner.clientTraceAgent.close();
            }

            if (oamlibRunner.clientLogAgent != null) {
                oamlibRunner.clientLogAgent.close();
            }

        } catch (IOException ei) {
            CoamLog.getStackTrace(ei);
        } catch (Exception e) {
            CoamLog.getStackTrace(e);
        }

        synchronized (ServerRestartCounter.getInstance().restartCountMutex) {
            ServerRestartCounter.getInstance().uoaServerRestartCount = 0;
        }

        ResendMsg.getInstance().clear();

        // debug_level_timer is set in initOam together with the runner, so it is present whenever
        // this point is reached.
        debug_level_timer.stop();

        if (oamlibRunner.acceptor != null) {
            oamlibRunner.acceptor.close();
        }

        // With oamlibRunner null, every method that checks it returns its "not inited" code until
        // initOam runs again.
        oamlibRunner = null;

        this.setFirstInit(true);

        this.activeTrace = false;

        synchronized (traceConnMutex) {
            isTraceConnected = false;
        }

        CoamLog.getInstance().close();


        // These flags are reset last and under the same lock as their checks. Until this point,
        // concurrent initOam and init calls keep returning 0.
        synchronized (initMutex) {
            this.initOamAlready = false;
            this.initConnAlready = false;
        }


        return 0;
    }

    public int closeOamEx(int productID) {
        CoamLog.debug2("begin to call native method of closeOamEx. ProductID :" + productID);
        String s_product = String.valueOf(productID);
        // An empty map also clears the initOamEx flag, so the next initOamEx initializes again.
        if (CoamMsgHandleUtil.getInstance().pID2Handle.isEmpty()) {
            CoamLog.debug1("The productID map  is empty  in closleOamEx");
            setInitOamEx(false);
            return -1;
        }
        if (CoamMsgHandleUtil.getInstance().pID2Handle.containsKey(s_product)) {
            // Only removing the last product ID closes the whole library; earlier ones are just
            // removed from the map.
            if (CoamMsgHandleUtil.getInstance().pID2Handle.size() == 1) {
                CoamLog.debug2("This is the last productID in map(pID2Handle) in closleOamEx");
                CoamMsgHandleUtil.getInstance().pID2Handle.remove(s_product);
                setInitOamEx(false);
                return closeOam();
            } else {
                CoamMsgHandleUtil.getInstance().pID2Handle.remove(s_product);
                CoamLog.debug2("productID : " + s_product + " is removed in closleOamEx !");
                return 0;
            }
        } else {
            CoamLog.debug1("The productID   is not found  in closleOamEx");
            return -1;
        }

    }

    /**
     * <p>Description: Register myself to UOA Agent </p>
     *
     * @param moduleName Name of this module
     * @param moduleType Type of this module
     * @param moduleVer Version of this module
     * @param workingMode working mode of this module
     * @param workStatus work status of this module
     * @param netEleName The network element which this module belongs to
     * @param netEleID The ID of network element which this module belongs to
     * @param IP Character array defines the IP addresses of product field.
     * @param hostName Name of the hardware device
     * @param moduleCode Code of this module
     * @param moduleNEType network element type of the module
     *
     * @return  <br />  the sequence ID of the register request on success
     *          <br />  -1   oamlib has not inited yet
     *          <br />  -21  invalid parameters or encode failed
     *          <br />  -22  uoaagent client has not inited yet or send failed
     *          <br />  or the error code of the parameter check
     */

    public long registerModule(char[] moduleName, int moduleType, char[] moduleVer, int workingMode, int workStatus,
                               char[] netEleName, int netEleID, char[] IP, char[] hostName, char[] moduleCode, int moduleNEType) {

        CoamLog.debug2("begin to call method of registerModule !");

        if (oamlibRunner == null) {
            CoamLog.debug1("ERROR:oamlib has not inited yet!");
            return -1;
        }

        int checkRes = RegisterModuleProcUtil.checkParameter(moduleName, moduleType, moduleVer, workingMode, workStatus,
                netEleName, netEleID, IP, hostName, moduleCode, moduleNEType);
        if (checkRes != 0)
            return checkRes;

        RegisterReqMsg req = new RegisterReqMsg();

        req.hostName = String.valueOf(hostName);
        req.IP = String.valueOf(IP);
        req.moduleCode = String.valueOf(moduleCode);
        req.moduleName = String.valueOf(moduleName);
        req.moduleType = moduleType;
        req.neID = netEleID;
        req.neName = String.valueOf(netEleName);
        req.neType = moduleNEType;
        req.sequenceID = MsgSerialGenerator.newInstance().getSerial();
        req.version = String.valueOf(moduleVer);
        req.workingMode = (short)workingMode;
        req.workStatus = (short)workStatus;

        if (!req.isRight()) {
            req = null;
            return -21;
        }

        ByteBuffer msg = null;
        try {
        	// An empty charSet, the default, uses the encoder without a charset; any other value
        	// from setCharSet is passed through. charSet must not be null, or length() throws
        	// NullPointerException.
        	if(this.charSet.length() ==0){
        		msg = req.encode();
        	}else{
        		 msg = req.encode(this.charSet);
        	}
          
        } catch (IndexOutOfBoundsException ei) {
            CoamLog.debug1("ERROR:oamlib has not inited yet, Index Out Of Bounds Exception!");
            CoamLog.getStackTrace(ei);
            return -21;

        } catch (UnsupportedEncodingException eu) {
            CoamLog.debug1("ERROR:oamlib has not inited yet, Unsupported Encoding Exception!");
            CoamLog.getStackTrace(eu);
            return -21;

        } catch (Exception e) {
            CoamLog.debug1("ERROR:oamlib has not inited yet!, unknown Exception!");
            CoamLog.getStackTrace(e);
            return -21;
        }

        if (msg == null) {
            req = null;
            return -21;
        }

        if (oamlibRunner.clientUoaAgent == null) {
            CoamLog.debug1("ERROR:uoaagent client has not inited yet!");
            return -22;
        }
        if (!oamlibRunner.clientUoaAgent.send(msg)) {
            req = null;
            return -22;
        }

        // Only requests that were actually sent are recorded, keyed by sequence ID.
        // unRegisterModule later scans regMsgMgr's records by module code.
        oamlibRunner.regMsgMgr.addMsg(req.sequenceID, req.neID, req.moduleType, req.neType);

        return req.sequenceID;
    }

    /**
     * <p>注册ermoduleWithINnerID时没有extFiled字段</p>
     *
     *
     */
    public long registerModuleWithInnerID(String moduleName,int moduleType,String moduleVer,int workingMode,int workStatus,
    					String netEleName,int netEleID,String IP,String hostName,
    						String innerID,int moduleNEType) {
        // This delegates with a null extField, which the full overload sends as an empty string.
        return registerModuleWithInnerID(moduleName, moduleType, moduleVer, workingMode, workStatus, netEleName, netEleID, IP, hostName, innerID,
                moduleNEType, null);
    }

    public long registerModuleWithInnerID(String moduleName, int moduleType, String moduleVer, int workingMode, int workStatus,
                                          String netEleName, int netEleID, String IP, String hostName, String innerID,
                                          int moduleNEType, String extField) {
        CoamLog.debug2("begin to call method of registerModuleWithInnerID !");

        if (oamlibRunner == null) {
            CoamLog.debug1("ERROR:oamlib has not inited yet!");
            return -1;
        }

        int checkRes = RegisterModuleWithInnerIDProcUtil.checkParameter(moduleName, moduleType, moduleVer, workingMode,
                workStatus, netEleName, netEleID, IP, hostName, innerID, moduleNEType, extField);

        if (0 != checkRes)
            return checkRes;

        RegisterReqWithInnerIDMsg req = new RegisterReqWithInnerIDMsg();

        req.hostName = String.valueOf(hostName);
        req.IP = String.valueOf(IP);
        req.innerID = String.valueOf(innerID);
        req.moduleName = String.valueOf(moduleName);
        req.moduleType = moduleType;
        req.neID = netEleID;
        req.neName = String.valueOf(netEleName);
        req.neType = moduleNEType;
        req.sequenceID = MsgSerialGenerator.newInstance().getSerial();
        req.version = String.valueOf(moduleVer);
        req.workingMode = (short)workingMode;
        req.workStatus = (short)workStatus;

        // A null extField is sent as an empty string.
        if (null == extField)
            req.extField = "";
        else
            req.extField = extField;

        if (!req.isRight()) {
            req = null;
            return -21;
        }

        ByteBuffer msg = null;
        try {
        	if(this.charSet.length() ==0){
        		msg = req.encode();
        	}else{
        		 msg = req.encode(this.charSet);
        	}
         
        } catch (IndexOutOfBoundsException ei) {
            CoamLog.debug1("ERROR: encode failed, Index Out Of Bounds Exception!");
            CoamLog.getStackTrace(ei);
            return -21;

        } catch (UnsupportedEncodingException eu) {
            CoamLog.debug1("ERROR: encode failed, Unsupported Encoding Exception!");
            CoamLog.getStackTrace(eu);
            return -21;

        } catch (Exception e) {
            CoamLog.debug1("ERROR: encode failed, unknown Exception!");
            CoamLog.getStackTrace(e);
            return -21;
        }

        if (msg == null) {
            req = null;
            return -21;
        }

        if (oamlibRunner.clientUoaAgent == null) {
            CoamLog.debug1("ERROR:uoaagent client has not inited yet!");
            return -22;
        }

        if (!oamlibRunner.clientUoaAgent.send(msg)) {
            req = null;
            return -22;
        }

        // Unlike registerModule, the request is not recorded in regMsgMgr.
        return req.sequenceID;
    }

    /**
     * <p>
     *
     * Description: Multiprocess,Register myself to UOA Agent </p>
     *
     * @param moduleName Name of this module
     * @param moduleType  Type of this module
     * @param moduleVer Version of this module
     * @param workingMode working mode of this module
     * @param workStatus work status of this module
     * @param netEleName The network element which this module belongs to
     * @param netEleID The ID of network element which this module belongs to
     * @param IP Character array defines the IP addresses of product field.
     * @param hostName Name of the hardware device
     * @param moduleCode Code of this module
     * @param moduleNEType network element type of the module
     * @param productID product ID allocated by initOamEx
     * @return <br />  -1  the productID is unknown
     *          <br />  otherwise the result of registerModule
     */
    public long registerModuleEx(char[] moduleName, int moduleType, char[] moduleVer, int workingMode, int workStatus,
                                 char[] netEleName, int netEleID, char[] IP, char[] hostName, char[] moduleCode,
                                 int moduleNEType, int productID) {
        CoamLog.debug2(" registerModuleEx is Called !   productID :" + productID);
        String sPruductID = String.valueOf(productID);
        if (!CoamMsgHandleUtil.getInstance().pID2Handle.containsKey(sPruductID)) {
            CoamLog.debug1("Can not find the sPruductID:" + sPruductID + " in map(pID2Handle)  in  registerModuleEx");
            return -1;
        }

        long seqid = registerModule(moduleName, moduleType, moduleVer, workingMode, workStatus, netEleName,
                netEleID, IP, hostName, moduleCode, moduleNEType);
        // The mapping is stored even when seqid is a negative error code. A failed call maps a
        // code such as "-21" to this product ID, and a later failure with the same code overwrites
        // it.
        String s_seqid = String.valueOf(seqid);
        CoamLog.debug2(" map(sID2pID)  had  put  productID :" + productID + " , sequenceID :" + s_seqid);
        CoamMsgHandleUtil.getInstance().sID2pID.put(s_seqid, sPruductID);
        return seqid;
    }

    /**
     *
     * <p>Description: Register myself to UOA Agent </p>
     *
     * @param moduleName Name of this module
     * @param moduleType Type of this module
     * @param moduleVer Version of this module
     * @param workingMode working mode of this module
     * @param workStatus work status of this module
     * @param netEleName The network element which this module belongs to
     * @param netEleID The ID of network element which this module belongs to
     * @param IP Character array defines the IP addresses of product field.
     * @param hostName  Name of the hardware device
     * @param moduleCode  Code of this module
     * @param moduleNEType network element type of the module
     * @param backUpNode the backup node
     * @return
     * <br />    the sequence ID of the register request on success
     * <br />    -1   oamlib has not inited yet
     * <br />    -21  invalid parameters or encode failed
     * <br />    -22  uoaagent client has not inited yet or send failed
     * <br />    or the error code of the parameter check
     */
    public long registerModule(char[] moduleName, int moduleType, char[] moduleVer, int workingMode, int workStatus,
                               char[] netEleName, int netEleID, char[] IP, char[] hostName, char[] moduleCode,
                               int moduleNEType, char[] backUpNode) {
        if (oamlibRunner == null) {
            CoamLog.debug1("ERROR:oamlib has not inited yet!");
            return -1;
        }

        int checkRes = RegisterModuleProcUtil.checkParameter(moduleName, moduleType, moduleVer, workingMode, workStatus,
                netEleName, netEleID, IP, hostName, moduleCode, moduleNEType, backUpNode);
        if (checkRes != 0)
            return checkRes;

        NodeRegisterReqMsg req = new NodeRegisterReqMsg();

        req.hostName = String.valueOf(hostName);
        req.IP = String.valueOf(IP);
        req.moduleCode = String.valueOf(moduleCode);
        req.moduleName = String.valueOf(moduleName);
        req.moduleType = moduleType;
        req.neID = netEleID;
        req.neName = String.valueOf(netEleName);
        req.neType = moduleNEType;
        req.sequenceID = MsgSerialGenerator.newInstance().getSerial();
        req.version = String.valueOf(moduleVer);
        req.workingMode = (short)workingMode;
        req.workStatus = (short)workStatus;
        // Only this overload and the node variants send a backup node.
        req.backupNode = String.valueOf(backUpNode);

        if (!req.isRight()) {
            req = null;
            return -21;
        }

        ByteBuffer msg = null;
        try {
        	if(this.charSet.length() ==0){
        		msg = req.encode();
        	}else{
        		 msg = req.encode(this.charSet);
        	}
           
        } catch (IndexOutOfBoundsException ei) {
            CoamLog.debug1("ERROR: encode failed, Index Out Of Bounds Exception!");
            CoamLog.getStackTrace(ei);
            return -21;

        } catch (UnsupportedEncodingException eu) {
            CoamLog.debug1("ERROR: encode failed, Unsupported Encoding Exception!");
            CoamLog.getStackTrace(eu);
            return -21;

        } catch (Exception e) {
            CoamLog.debug1("ERROR: encode failed, unknown Exception!");
            CoamLog.getStackTrace(e);
            return -21;
        }

        if (msg == null) {
            req = null;
            return -21;
        }

        if (oamlibRunner.clientUoaAgent == null) {
            CoamLog.debug1("ERROR:uoaagent client has not inited yet!");
            return -22;
        }
        if (!oamlibRunner.clientUoaAgent.send(msg)) {
            req = null;
            return -22;
        }

        oamlibRunner.regMsgMgr.addMsg(req.sequenceID, req.neID, req.moduleType, req.neType);

        return req.sequenceID;
    }

    /**
     *<p>注册ermoduleWithINnerID时有extFiled字段</p>
     *
     */
    public long registerModuleWithInnerID(String moduleName,int moduleType,String moduleVer,int workingMode,int workStatus,
            String netEleName,int netEleID,String IP,String hostName,
                String innerID,int moduleNEType,String backUpNode, String extField) {
    	CoamLog.debug2("begin to call method of registerModuleWithInnerID !");

    	if(oamlibRunner == null) {
    		CoamLog.debug1("ERROR:oamlib has not inited yet!");
    		return -1;
    	}

    	int checkRes = RegisterModuleWithInnerIDProcUtil.checkParameter(moduleName, moduleType, moduleVer, workingMode, workStatus, netEleName, netEleID, IP, hostName, innerID, moduleNEType, backUpNode, extField);
    	if(checkRes != 0) return checkRes;

    	NodeRegisterReqWithInnerIDMsg req = new NodeRegisterReqWithInnerIDMsg();

    	req.hostName = String.valueOf(hostName);
    	req.IP = String.valueOf(IP);
    	req.innerID = String.valueOf(innerID);
    	req.moduleName = String.valueOf(moduleName);
    	req.moduleType = moduleType;
    	req.neID = netEleID;
    	req.neName = String.valueOf(netEleName);
    	req.neType = moduleNEType;
    	req.sequenceID = MsgSerialGenerator.newInstance().getSerial();
    	req.version = String.valueOf(moduleVer);
    	req.workingMode = (short)workingMode;
    	req.workStatus = (short)workStatus;
    	req.backupNode = String.valueOf(backUpNode);
    	if(null == extField)
    		req.extField="";
    	else
    		req.extField = extField;

        if (!req.isRight()) {
            req = null;
            return -21;
        }

        ByteBuffer msg = null;
        try {
        	if(this.charSet.length() ==0){
        		msg = req.encode();
        	}else{
        		 msg = req.encode(this.charSet);
        	}
           
        } catch (IndexOutOfBoundsException ei) {
            CoamLog.debug1("ERROR: encode failed, Index Out Of Bounds Exception!");
            CoamLog.getStackTrace(ei);
            return -21;

        } catch (UnsupportedEncodingException eu) {
            CoamLog.debug1("ERROR: encode failed, Unsupported Encoding Exception!");
            CoamLog.getStackTrace(eu);
            return -21;

        } catch (Exception e) {
            CoamLog.debug1("ERROR: encode failed, unknown Exception!");
            CoamLog.getStackTrace(e);
            return -21;
        }

        if (msg == null) {
            req = null;
            return -21;
        }

        if (oamlibRunner.clientUoaAgent == null) {
            CoamLog.debug1("ERROR:uoaagent client has not inited yet!");
            return -22;
        }

        if (!oamlibRunner.clientUoaAgent.send(msg)) {
            req = null;
            return -22;
        }


        return req.sequenceID;
    }

    /**
     *
     * <p>Description: Multiprocess,Register myself to UOA Agent
     * </p>
     *
     * @param moduleName Name of this module
     * @param moduleType Type of this module
     * @param moduleVer Version of this module
     * @param workingMode working mode of this module
     * @param workStatus work status of this module
     * @param netEleName The network element which this module belongs to
     * @param netEleID The ID of network element which this module belongs to
     * @param IP  Character array defines the IP addresses of product field.
     * @param hostName Name of the hardware device
     * @param moduleCode Code of this module
     * @param moduleNEType network element type of the module
     * @param backUpNode the backup node
     * @param productID product ID allocated by initOamEx
     * @return
     * <br />    -1   the productID is unknown
     * <br />    otherwise the result of registerModule
     */
    public long registerModuleEx(char[] moduleName, int moduleType, char[] moduleVer, int workingMode, int workStatus,
                                 char[] netEleName, int netEleID, char[] IP, char[] hostName, char[] moduleCode,
                                 int moduleNEType, char[] backUpNode, int productID) {
        CoamLog.debug2(" registerModuleEx is Called !   productID :" + productID);
        String sPruductID = String.valueOf(productID);
        if (!CoamMsgHandleUtil.getInstance().pID2Handle.containsKey(sPruductID)) {
            CoamLog.debug1("Can not find the sPruductID:" + sPruductID + " in map(pID2Handle)  in  registerModuleEx");
            return -1;
        }

        long seqid = registerModule(moduleName, moduleType, moduleVer, workingMode, workStatus, netEleName,
                netEleID, IP, hostName, moduleCode, moduleNEType, backUpNode);
        // As in the other registerModuleEx, error codes are also mapped to the product ID.
        String s_seqid = String.valueOf(seqid);
        CoamLog.debug2(" map(sID2pID)  had  put  productID :" + productID + " , sequenceID :" + s_seqid);
        CoamMsgHandleUtil.getInstance().sID2pID.put(s_seqid, sPruductID);
        return seqid;
    }

    /**
     * <p>Description: Register myself to UOA Agent
     * </p>
     *
     * @param moduleInfo  Object of the module registration struct
     * @return
     * <br />    the sequence ID of the register request on success
     * <br />    -21  moduleInfo or one of its required fields is null
     * <br />    otherwise the error code of registerModule
     */

    public long registerModule(ModuleRegInfo moduleInfo) {
    	if (null == moduleInfo) {
            CoamLog.debug1("moduleInfo is NULL in registerModule!");
            return -21;
        }

        // Each string is checked because toCharArray is called on it below. strExtField is not
        // checked, since the 12-argument registerModule does not send it.
        if (null == moduleInfo.getModuleName() || null == moduleInfo.getModuleVer()
                || null == moduleInfo.getIP() || null == moduleInfo.getHostName()
                || null == moduleInfo.getModuleCode() || null == moduleInfo.getNetEleName()
                || null == moduleInfo.getBackUpNode()) {
            CoamLog.debug1("ERROR:The param ModuleCode || ModuleVer || AgentIP || HostName || moduleName || netEleName || backUpNode can't be null in method registerModule !");
            return -21;
        }

        long seqID = registerModule(moduleInfo.getModuleName().toCharArray(), moduleInfo.getModuleType(),
        		moduleInfo.getModuleVer().toCharArray(), moduleInfo.getWorkingMode(), moduleInfo.getWorkStatus(),
        		moduleInfo.getNetEleName().toCharArray(), moduleInfo.getNetEleID(), moduleInfo.getIP().toCharArray(), moduleInfo
                .getHostName().toCharArray(), moduleInfo.getModuleCode().toCharArray(),
                moduleInfo.getModuleNEType(), moduleInfo.getBackUpNode().toCharArray());
        return seqID;
    }

    /**
     * <p>Description: Register myself to UOA Agent and wait up to 30 seconds for the response.
     * On a response the module code of moduleInfo is updated.</p>
     *
     * @param moduleInfo  Object of the module registration struct
     * @return the return code of the response, or -1 when no response arrived
     */
    public int synRegisterModule(ModuleRegInfo moduleInfo){
    	//initialize the retCode--100
    	CoamLog.debug2("begin to call method of synRegisterModule !");
        // Every path that reaches the end overwrites -100, so it is never returned.
        int iRet = -100;

        //1 send register message
        long seqID;
        synchronized (Synch.getInstance()) {
            if (oamlibRunner == null) {
                CoamLog.debug1("ERROR:oamlib has not inited yet!");
                return -1;
            }

            // moduleInfo itself is not checked for null. Unlike registerModule(ModuleRegInfo), a
            // null argument throws NullPointerException here.
            if (null == moduleInfo.getModuleName() || null == moduleInfo.getModuleVer()
                    || null == moduleInfo.getIP() || null == moduleInfo.getHostName()
                    || null == moduleInfo.getModuleCode() || null == moduleInfo.getNetEleName()
                    || null == moduleInfo.getBackUpNode()) {
                CoamLog.debug1("ERROR:The param ModuleCode || ModuleVer || AgentIP || HostName || moduleName || netEleName || backUpNode can't be null in method registerModule !");
                return -21;
            }

            int checkRes = RegisterModuleProcUtil.checkParameter(
                    moduleInfo.getModuleName().toCharArray(), moduleInfo.getModuleType(), moduleInfo.getModuleVer().toCharArray(),
                    moduleInfo.getWorkingMode(), moduleInfo.getWorkStatus(), moduleInfo.getNetEleName().toCharArray(), moduleInfo.getNetEleID(),
                    moduleInfo.getIP().toCharArray(), moduleInfo.getHostName().toCharArray(), moduleInfo.getModuleCode().toCharArray(),
                    moduleInfo.getModuleNEType(), moduleInfo.getBackUpNode().toCharArray());
            if (checkRes != 0)
                return checkRes;

            NodeRegisterReqMsg req = new NodeRegisterReqMsg();

            req.hostName = moduleInfo.getHostName();
            req.IP = moduleInfo.getIP();
            req.moduleCode = moduleInfo.getModuleCode();
            req.moduleName = moduleInfo.getModuleName();
            req.moduleType = moduleInfo.getModuleType();
            req.neID = moduleInfo.getNetEleID();
            req.neName = moduleInfo.getNetEleName();
            req.neType = moduleInfo.getModuleNEType();
            req.sequenceID = MsgSerialGenerator.newInstance().getSerial();
            req.version = moduleInfo.getModuleVer();
            req.workingMode = (short)moduleInfo.getWorkingMode();
            req.workStatus = (short)moduleInfo.getWorkStatus();
            req.backupNode = moduleInfo.getBackUpNode();

            // A null extension field is sent as an empty string. This is the only register path
            // shown that copies strExtField.
            if(moduleInfo.getStrExtField() == null)
                req.strExtField = "";
            else
                req.strExtField = moduleInfo.getStrExtField();

            if (!req.isRight()) {
                req = null;
                return -21;
            }

            ByteBuffer msg = null;
            try {
            	if(this.charSet.length() ==0){
            		msg = req.encode();
            	}else{
            		 msg = req.encode(this.charSet);
            	}
                
            } catch (IndexOutOfBoundsException ei) {
                CoamLog.debug1("ERROR: encode failed, Index Out Of Bounds Exception!");
                CoamLog.getStackTrace(ei);
                return -21;

            } catch (UnsupportedEncodingException eu) {
                CoamLog.debug1("ERROR: encode failed, Unsupported Encoding Exception!");
                CoamLog.getStackTrace(eu);
                return -21;

            } catch (Exception e) {
                CoamLog.debug1("ERROR: encode failed, unknown Exception!");
                CoamLog.getStackTrace(e);
                return -21;
            }

            if (msg == null) {
                req = null;
                return -21;
            }

            if (oamlibRunner.clientUoaAgent == null) {
                CoamLog.debug1("ERROR:uoaagent client has not inited yet!");
                return -22;
            }
            if (!oamlibRunner.clientUoaAgent.send(msg)) {
                req = null;
                return -22;
            }
            // Unlike registerModule, the request is not recorded in regMsgMgr here.
            seqID = req.sequenceID;
            // The sequence ID is registered with Synch inside the same synchronized block that
            // sent the request, before waitForRsp is called.
            Synch.getInstance().addMsg(seqID);
        }

        // 2 wait for rsp from uoaagent
        Object obj = Synch.getInstance().waitForRsp(seqID, 30000);
        if (null == obj){
            iRet = -1;
        }
        else {
            CRegRspMsgObject regObj = (CRegRspMsgObject)obj;
            iRet = regObj.retCode;
            // The module code returned by the agent replaces the one in moduleInfo, so the
            // caller's object changes when a response arrives.
            moduleInfo.setModuleCode(regObj.getObjectCode());
           }
        return iRet;
    }

    /**
     *
     * <p>Description: unregister myself from UOA Agent
     * </p>
     *
     * @param moduleCode Code of this module
     * @return
     *  0: success
     *  -1 oamlib has not inited yet
     * -23 invalid or unknown moduleCode
     * -24 uoagent client has not inited yet or send to UOA failed
     * -25 traceagent client has not inited yet or send to trace failed
     * -26  msg-send to UOA and trace failed
     */
    public int unRegisterModule(char[] moduleCode) {
    	// Every lookup below goes through oamlibRunner.regMsgMgr, so the runner check must come
    	// first.
    	if (oamlibRunner == null) {
    		CoamLog.debug1("ERROR:oamlib has not inited yet!");
    		return -1;
    	}

    	if (null == moduleCode) {
    		CoamLog.debug1("ERROR:The param ModuleCode can't be null in method unRegisterModule !");
    		return -23;
    	}

    	CoamLog.debug1("unRegisterModule is called, and moduleCode is " + String.valueOf(moduleCode));
    	if (0 > moduleCode.length) {
    		CoamLog.debug1("ERROR:The param ModuleCode ''length is less than 0 in method unRegisterModule !");
    		return -23;
    	}
    	// Module codes are exactly 13 characters. Any other length, including 0, returns -23
    	// before regMsgMgr is consulted.
    	if (String.valueOf(moduleCode).length() != 13) {
    		CoamLog.debug1("ERROR:pszModuleCode("+ String.valueOf(moduleCode) +") is invalid in unRegisterModule");
    		return -23;
    	}
    	boolean isRegToUOA = false;
    	boolean isRegToTA = false;
    	String regSeq = "";

    	// The scan and the removal run under the regMsgMgr lock, so other code that takes that
    	// lock cannot change the map between finding the entry and removing it. The first entry
    	// with an equal code wins.
    	synchronized (oamlibRunner.regMsgMgr) {
    		Set seqSet = oamlibRunner.regMsgMgr.mapSequence2Module.keySet();
    		Iterator ite = seqSet.iterator();
    		while (ite.hasNext()) {
    			regSeq = (String) ite.next();
    			ModuleInfo aModule = (ModuleInfo) oamlibRunner.regMsgMgr.mapSequence2Module.get(regSeq);
    			if (0 == aModule.moduleCode.compareTo(String.valueOf(moduleCode))) {
    				isRegToUOA = true;
    				isRegToTA = aModule.isRegToTA;
    				break;
    			}
    		}

    		boolean ret0 = false;
            if(isRegToUOA) {
            	UnRegisterReqMsg req = new UnRegisterReqMsg();
            	req.moduleCode = String.valueOf(moduleCode);
            	req.sequenceID = MsgSerialGenerator.newInstance().getSerial();
            	if (!req.isRight()) {
            		req = null;
            		return -23;
            	}

                ByteBuffer msg = null;
            	try {
            		msg = req.encode();
            	} catch (IndexOutOfBoundsException ei) {
                    CoamLog.debug1("ERROR: encode failed, Index Out Of Bounds Exception!");
                    CoamLog.getStackTrace(ei);
                    return -23;
            	} catch (Exception e) {
                    CoamLog.debug1("ERROR: encode failed, unknown Exception!");
                    CoamLog.getStackTrace(e);
                    return -23;
                }

                if (msg == null) {
                    CoamLog.debug1("Encode UnRegisterReqMsg fail!");
                    return -23;
                }

                if (oamlibRunner.clientUoaAgent == null) {
                	CoamLog.debug1("ERROR:uoagent client has not inited yet!");
                    return -24;
                }

                if (!(ret0 = oamlibRunner.clientUoaAgent.send(msg))) {
                    req = null;
                }else{
                	// The record is removed only after the UOA send succeeded; a failed send
                	// leaves it, so a later call can find it again.
                	oamlibRunner.regMsgMgr.mapSequence2Module.remove(regSeq);
                }

                boolean ret1 = false;
                // The trace agent is told only when the record says the module also registered
                // there.
                if (isRegToTA) {
                	UnRegisterToTraceAgentReqMsg req1 = new UnRegisterToTraceAgentReqMsg();
                	req1.moduleCode = String.valueOf(moduleCode);
                	req1.sequenceID = MsgSerialGenerator.newInstance().getSerial();
                	if (!req1.isRight()) {
                		req1 = null;
                		return -23;
                	}

                    ByteBuffer msg1 = null;
                    try {
                    	msg1 = req1.encode();
                    } catch (IndexOutOfBoundsException ei) {
                        CoamLog.debug1("ERROR: encode failed, Index Out Of Bounds Exception!");
                        CoamLog.getStackTrace(ei);
                        return -23;
                    } catch (Exception e) {
                        CoamLog.debug1("ERROR: encode failed, unknown Exception!");
                        CoamLog.getStackTrace(e);
                        return -23;
                    }

                    if (msg1 == null) {
                    	CoamLog.debug1("Encode UnRegisterReqMsg fail!");
                        return -23;
                    }

                    if (oamlibRunner.clientTraceAgent == null) {
                     	CoamLog.debug1("ERROR:traceagent client has not inited yet!");
                        return -25;
                    }

                    if (!(ret1 = oamlibRunner.clientTraceAgent.send(msg1))) {
                        req1 = null;
                    }

                    // When both sends fail the result is -26; otherwise it is the code of the side
                    // that failed. If only the trace send failed, the UOA record is already gone.
                    if (!ret0 && !ret1) {
                        return -26;
                    } else if (!ret0) {
                    	return -24;
                    }else if (!ret1) {
                    		return -25;
                	}else {
                		return 0;
                	}
                }
                // Without a trace registration this returns 0 even when the UOA send failed; ret0
                // then only decides whether the record was removed.
                return 0;
            }else{
            	// A code with no record in regMsgMgr returns -23, and nothing is sent.
            	CoamLog.debug1("ModuleCode("+ String.valueOf(moduleCode) +") does not exist in unRegisterModule");
        		return -23;
        	}
        }
    }


    /**
     * <p>Description:unregister myself from UOA Agent
     * </p>
     *
     * @param moduleCode Code of this module
     * @return
     *  0: success
     * <br />    -1 oamlib has not inited yet
     * <br />    -23 invalid moduleCode or encode failed
     * <br />    -24 uoagent client has not inited yet or send to UOA failed
     * <br />    -25 traceagent client has not inited yet or send to trace failed
     * <br />    -26 send to UOA and trace failed
     */
    public int unRegisterModule (String moduleCode ) {
		if (oamlibRunner == null) {
    		CoamLog.debug1("ERROR:oamlib has not inited yet!");
    		return -1;
    	}

    	if (null == moduleCode) {
    		CoamLog.debug1("ERROR:The param ModuleCode can't be null in method unRegisterModule !");
    		return -23;
    	}

    	CoamLog.debug1("unRegisterModule is called, and moduleCode is " + String.valueOf(moduleCode));
    	if (0 > moduleCode.length()) {
    		CoamLog.debug1("ERROR:The param ModuleCode ''length is less than 0 in method unRegisterModule !");
    		return -23;
    	}
    	if (moduleCode.length() != 13) {
    		CoamLog.debug1("ERROR:pszModuleCode("+ String.valueOf(moduleCode) +") is invalid in unRegisterModule");
    		return -23;
    	}

		boolean isRegToUOA = false;
		boolean isRegToTA = false;
    	String regSeq = "";
    	synchronized (oamlibRunner.regMsgMgr) {
    		Set seqSet = oamlibRunner.regMsgMgr.mapSequence2Module.keySet();
    		Iterator ite = seqSet.iterator();
    		while (ite.hasNext()) {
    			regSeq = (String) ite.next();
    			ModuleInfo aModule = (ModuleInfo) oamlibRunner.regMsgMgr.mapSequence2Module.get(regSeq);
    			if (0 == aModule.moduleCode.compareTo(String.valueOf(moduleCode))) {
    				isRegToUOA = true;
    				isRegToTA = aModule.isRegToTA;
    				break;
    			}
    		}

    		// Unlike the char[] overload, the UOA unregister request is sent even when no record
    		// matches; only the removal depends on a match.
    		boolean ret0 = false;
        	UnRegisterReqMsg req = new UnRegisterReqMsg();
        	req.moduleCode = String.valueOf(moduleCode);
        	req.sequenceID = MsgSerialGenerator.newInstance().getSerial();
        	if (!req.isRight()) {
        		req = null;
                return -23;
            }

            ByteBuffer msg = null;
            try {
            	msg = req.encode();
            } catch (IndexOutOfBoundsException ei) {
                CoamLog.debug1("ERROR: encode failed, Index Out Of Bounds Exception!");
                CoamLog.getStackTrace(ei);
                return -23;
            } catch (Exception e) {
                CoamLog.debug1("ERROR: encode failed, unknown Exception!");
                CoamLog.getStackTrace(e);
                return -23;
            }

            if (msg == null) {
                CoamLog.debug1("Encode UnRegisterReqMsg fail!");
                return -23;
            }

            if (oamlibRunner.clientUoaAgent == null) {
            	CoamLog.debug1("ERROR:uoagent client has not inited yet!");
                return -24;
            }

            if (!(ret0 = oamlibRunner.clientUoaAgent.send(msg))) {
                req = null;
            }else if (isRegToUOA) {
            	oamlibRunner.regMsgMgr.mapSequence2Module.remove(regSeq);
            }

            boolean ret1 = false;
            if (isRegToTA) {
            	UnRegisterToTraceAgentReqMsg reqTraceAgent = new UnRegisterToTraceAgentReqMsg();
            	reqTraceAgent.moduleCode = String.valueOf(moduleCode);
            	reqTraceAgent.sequenceID = MsgSerialGenerator.newInstance().getSerial();
            	if (!reqTraceAgent.isRight()) {
            		reqTraceAgent = null;
                    return -23;
                }

                ByteBuffer msgTA = null;
                try {
                	msgTA = reqTraceAgent.encode();
                } catch (IndexOutOfBoundsException ei) {
                    CoamLog.debug1("ERROR: encode failed, Index Out Of Bounds Exception!");
                    CoamLog.getStackTrace(ei);
                    return -23;
                } catch (Exception e) {
                    CoamLog.debug1("ERROR: encode failed, unknown Exception!");
                    CoamLog.getStackTrace(e);
                    return -23;
                }

                if (msgTA == null) {
                    CoamLog.debug1("Encode UnRegisterReqMsg fail!");
                    return -23;
                }

                if (oamlibRunner.clientTraceAgent == null) {
                	CoamLog.debug1("ERROR:traceagent client has not inited yet!");
                    return -25;
                }

                if (!(ret1 = oamlibRunner.clientTraceAgent.send(msgTA))) {
                	reqTraceAgent = null;
                }

                if (!ret0 && !ret1) {
                    return -26;
                } else if (!ret0) {
                	return -24;
                }else if (!ret1) {
                	return -25;
                }else {
                	return 0;
                }
            }
            // As in the char[] overload, 0 here does not reflect a failed UOA send.
            return 0;
        }
    }


    /**
     * <p>Description: unregister myself from UOA Agent
     * </p>
     * @param moduleCode  Code of this module
     * @param attr the changed attribute
     * @return
     *  0: success
     *  -1 oamlib has not inited yet
     *  -23 invalid moduleCode or attr, or encode failed
     *  -24 uoagent client has not inited yet
     */
    public int unRegisterWithAttrChange (String moduleCode, String attr) {
    	 if (oamlibRunner == null) {
             CoamLog.debug1("ERROR:oamlib has not inited yet!");
             return -1;
         }

    	 if (null == moduleCode) {
             CoamLog.debug1("ERROR:The param ModuleCode can't be null in method unRegisterWithAttrChange !");
             return -23;
         }

    	 if (null == attr) {
             CoamLog.debug1("ERROR:The param attr can't be null in method unRegisterWithAttrChange !");
             return -23;
           }
         CoamLog.debug1("unRegisterWithAttrChange is called, and moduleCode is " + String.valueOf(moduleCode));
         if (0 > moduleCode.length()) {
         CoamLog.debug1("ERROR:The param ModuleCode ''length is less than 0 in method unRegisterWithAttrChange !");
         return -23;
          }
        // Unlike unRegisterModule, there is no 13-character rule and no isRight check before
        // encoding.
        UnRegisterReqWithAttrMsg req = new UnRegisterReqWithAttrMsg();
        req.moduleCode = moduleCode;
        req.sequenceID = MsgSerialGenerator.newInstance().getSerial();
        req.attr = attr;

        ByteBuffer msg = null;
        try {
        	msg = req.encode();
        }catch (IndexOutOfBoundsException ei) {
            CoamLog.debug1("ERROR: encode failed, Index Out Of Bounds Exception!");
            CoamLog.getStackTrace(ei);
            return -23;
      } catch (Exception e) {
          CoamLog.debug1("ERROR: encode failed, unknown Exception!");
          CoamLog.getStackTrace(e);
          return -23;
      }

        if (msg == null) {
            CoamLog.debug1("Encode unRegisterWithAttrChange fail!");
            return -23;
        }

        if (oamlibRunner.clientUoaAgent == null) {
        	CoamLog.debug1("ERROR:uoagent client has not inited yet!");
            return -24;
        }

        // A failed send is not reported; the method still returns 0.
        if (!oamlibRunner.clientUoaAgent.send(msg)) {
            req = null;
        }

       return 0;
    }


    /**
     * <p>Description: Send TOPO information to UOA Agent </p>
     *
     * @param localModuleCode Character array defines the module code
     * @param localModuleType Type of this module
     * @param localIPAddr Character array defines the IP addresses of local card
     * @param localPort port number
     * @param remoteModuleType Type of the connected module
     * @param remoteIPAddr Character array defines the IP addresses of remote card
     * @param remotePort  port number
     * @param connectStatus connection status
     * @param connectType  connection type
     * @param connectDirection  connection direction
     * @param role role of this module in the connection
     *
     * @return <br />    0    successful
     *
     *         <br />    the error code of the address check
     *         <br />    -41    invalid parameters
     *         <br />    -42    Failed to send message
     */

    public int sendTopoUpdate(char[] localModuleCode, int localModuleType, char[] localIPAddr, int localPort,
            int remoteModuleType, char[] remoteIPAddr, int remotePort, int connectStatus, int connectType,
            int connectDirection, int role) {

    	int checkRes = SendTopoUpdateProcUtil.checkParameter(localIPAddr, localPort, remoteIPAddr, remotePort);
        if (checkRes != 0)
            return checkRes;

        // Builds "IP:port" from the two parts; for example, local port 5000 gives the local IP
        // followed by ":5000".
        String localID = String.valueOf(localIPAddr) + ":" + localPort;
        String remoteID = String.valueOf(remoteIPAddr) + ":" + remotePort;

        return sendTopoUpdate(localModuleCode, localModuleType, localID.toCharArray(), remoteID.toCharArray(),
                remoteModuleType, connectStatus, connectType, connectDirection, role);
    }

    /**
     * <p>Description: Send TOPO information to UOA Agent </p>
     *
     * @param localModuleCode Character array defines the module code
     * @param localModuleType Type of this module
     * @param localID Character array defines the local address (IP:PORT)
     * @param remoteID Character array defines the remote address (IP:PORT)
     * @param remoteModuleType Type of the connected module
     * @param connectStatus connection status
     * @param connectType  connection type
     * @param connectDirection  connection direction
     * @param role role of this module in the connection
     *
     * @return <br />    0    successful
     *
     *         <br />    -41    oamlib has not inited yet or invalid parameters
     *         <br />    -42    Failed to send message
     */
    public int sendTopoUpdate(char[] localModuleCode, int localModuleType, char[] localID, char[] remoteID,
            int remoteModuleType, int connectStatus, int connectType, int connectDirection, int role) {

        if (oamlibRunner == null) {
            CoamLog.debug1("ERROR:oamlib has not inited yet!");
            return -41;
        }

        ByteBuffer msg = SendTopoUpdateProcUtil.checkParameterAndEncode(localModuleCode, localModuleType, localID,
                remoteID, remoteModuleType, connectStatus, connectType, connectDirection, role);
        if (msg == null)
            return -41;

        if (oamlibRunner.clientUoaAgent == null) {
            CoamLog.debug1("uoaagent client has not inited yet!");
            return -42;
        }

        if (!oamlibRunner.clientUoaAgent.send(msg)) {
            CoamLog.debug1("Failed to send topo update message!");
            return -42;
        }

        CoamLog.debug3("Succeeded in sending topo update message.");

        return 0;
    }

    /**
     * <p>
     *
     * Description: Send response to TOPO-Query up message to UOA Agent
     * </p>
     *
     * @param topoArg the topology query reply
     *
     * @return
     *
     *         <br />
     *         0 successful
     *
     *         <br />
     *         -43 oamlib has not inited yet or invalid parameters
     *         <br />
     *         -44 Failed to send message
     */

    public int replyQueryTopoInfo(TomQueryTopoInfo topoArg) {
        if (oamlibRunner == null) {
            CoamLog.debug1("ERROR:oamlib has not inited yet!");
            return -43;
        }


        ByteBuffer msg = ReplyQueryTopoInfoProcUtil.checkParameterAndEncode(topoArg);
        if (msg == null)
            return -43;

        if (oamlibRunner.clientUoaAgent == null) {
            CoamLog.debug1("ERROR:uoaagent client has not inited yet!");
            return -44;
        }

        if (!oamlibRunner.clientUoaAgent.send(msg)) {
            return -44;
        }

        return 0;
    }

    /**
     * <p>
     *
     * Description: Response to QueryConfig command to UOA Agent
     * </p>
     *
     * @param arg
     *            operation structure
     * @return
     *
     *         <br />
     *         0 successful
     *         <br />
     *         -1 oamlib has not inited yet,
     *         <br />
     *         -51 invalid parameters
     *         <br />
     *         -52 uoagent client has not inited yet or send failed
     */
    public int replyQueryConfig(TomGetArg arg) {
        if (oamlibRunner == null) {
            CoamLog.debug1("ERROR:oamlib has not inited yet!");
            return -1;
        }

        ByteBuffer msg = ReplySnmpOperProcUtil.checkQueryConfigParameterAndEncode(arg);
        if (msg == null)
            return -51;

        if (oamlibRunner.clientUoaAgent == null) {
            CoamLog.debug1("ERROR:uoaagent client has not inited yet!");
            return -52;
        }

        if (!oamlibRunner.clientUoaAgent.send(msg)) {
            return -52;
        }

        return 0;
    }

    /**
     * <p>
     *
     * Description: Response to setConfig commands to UOA Agent
     * </p>
     *
     * @param arg
     *            operation structure
     * @return
     *
     *         <br />
     *         0 successful
     *         <br />
     *         -1 oamlib has not inited yet,
     *         <br />
     *         -53 invalid parameters
     *         <br />
     *         -54 uoagent client has not inited yet or send failed
     */

    public int replySetConfig(TomSetArg arg) {
        if (oamlibRunner == null) {
            CoamLog.debug1("ERROR:oamlib has not inited yet!");
            return -1;
        }

        ByteBuffer msg = ReplySnmpOperProcUtil.checkSetConfigParameterAndEncode(arg);
        if (msg == null)
            return -53;

        if (oamlibRunner.clientUoaAgent == null) {
            CoamLog.debug1("ERROR:uoaagent client has not inited yet!");
            return -54;
        }

        if (!oamlibRunner.clientUoaAgent.send(msg)) {
            return -54;
        }

        return 0;

    }

    /**
     * <p>
     *
     * Description: Response to QueryTable command to UOA Agent
     * </p>
     *
     * @param getTable the table query reply
     *
     * @return <br />
     *         0 successful
     *         <br />
     *         -1 oamlib has not inited yet,
     *         <br />
     *         -55 invalid parameters
     *         <br/>
     *         -56 uoa client has not inited yet or send failed
     */

    public int replyQueryTable(TGetTable getTable) {
        if (oamlibRunner == null) {
            CoamLog.debug1("ERROR:oamlib has not inited yet!");
            return -1;
        }

        ByteBuffer msg = ReplySnmpOperProcUtil.checkQueryTableParameterAndEncode(getTable);
        if (msg == null)
            return -55;

        if (oamlibRunner.clientUoaAgent == null) {
            CoamLog.debug1("ERROR:uoaagent client has not inited yet!");
            return -56;
        }

        if (!oamlibRunner.clientUoaAgent.send(msg)) {
            return -56;
        }

        return 0;
    }

    /**
     * <p>
     *
     * Description: Response to SetTable command to UOA Agent
     * </p>
     *
     * @param setTable the table set reply
     *
     * @return <br />
     *         0 successful
     *         <br />
     *         -1 oamlib has not inited yet,
     *         <br />
     *         -57 invalid parameters
     *         <br />
     *         -58 uoagent client has not inited yet or send failed
     */

    public int replySetTable(TSetTable setTable) {
        if (oamlibRunner == null) {
            CoamLog.debug1("ERROR:oamlib has not inited yet!");
            return -1;
        }

        ByteBuffer msg = ReplySnmpOperProcUtil.checkSetTableParameterAndEncode(setTable);
        if (msg == null)
            return -57;

        if (oamlibRunner.clientUoaAgent == null) {
            CoamLog.debug1("ERROR:uoaagent client has not inited yet!");
            return -58;
        }

        if (!oamlibRunner.clientUoaAgent.send(msg)) {
            return -58;
        }

        return 0;

    }

    /**
     * <p>
     *
     * Description: Response to CreateTaskTrace command to Trace Agent
     * </p>
     *
     * @param rsp the trace task response
     *
     * @return <br />
     *         0 successful
     *         <br />
     *         -1 trace is not active or oamlib has not inited yet
     *         <br />
     *         -91 invalid parameters
     *         <br />
     *         -92 traceagent client has not inited yet or send failed
     */
    public int replyCreateTrace(TMsgTraceRsp rsp) {

        // activeTrace is read again just before sending. If it was cleared in between, nothing is
        // sent and 0 is returned.
        if (!activeTrace) {
            CoamLog.debug3("ERROR:Trace is not actived");
            return -1;
        }

        if (oamlibRunner == null) {
            CoamLog.debug1("ERROR:oamlib has not inited yet!");
            return -1;
        }

        ByteBuffer msg = TraceTaskOperProcUtil.checkTMsgTraceRspAndEncode(rsp);
        if (msg == null) {
            return -91;
        }

        if (oamlibRunner.clientTraceAgent == null) {
            CoamLog.debug1("ERROR:traceagent client has not inited yet!");
            return -92;
        }

        if (activeTrace) {

            if (!oamlibRunner.clientTraceAgent.send(msg)) {
                return -92;
            }
        }

        return 0;
    }

    /**
     * <p>
     *
     * Description: Response to SuspendTrace command to Trace Agent
     * </p>
     *
     * @param managersp the trace manage response
     *
     * @return <br />
     *         0 successful
     *         <br />
     *         -1 trace is not active or oamlib has not inited yet
     *         <br />
     *         -73 invalid parameters
     *         <br />
     *         -74 traceagent client has not inited yet or send failed
     */
    public int replySuspendTrace(TMsgTraceManageRsp managersp) {
        if (!activeTrace) {
            CoamLog.debug1("ERROR:Trace is not actived");
            return -1;
        }

        if (oamlibRunner == null) {
            CoamLog.debug1("ERROR:oamlib has not inited yet!");
            return -1;
        }

        // Each trace-management reply passes its own operation code to the encoder: activate 1,
        // suspend 2, close 3.
        ByteBuffer msg = TraceTaskOperProcUtil.checkTMsgTraceManageRspAndEncode(managersp, (short) 2);
        if (msg == null)
            return -73;

        if (oamlibRunner.clientTraceAgent == null) {
            CoamLog.debug1("ERROR:traceagent client has not inited yet!");
            return -74;
        }

        if (!oamlibRunner.clientTraceAgent.send(msg)) {
            return -74;
        }

        return 0;
    }

    /**
     * <p>
     *
     * Description: Response to ActivateTaskTrace command to Trace Agent
     * </p>
     *
     * @param rsp
     *            the trace manage response
     *
     * @return <br />
     *         0 successful
     *         <br />
     *         -1 trace is not active or oamlib has not inited yet
     *         <br />
     *         -75 invalid parameters
     *         <br />
     *         -76 traceagent client has not inited yet or send failed
     */
    public int replyActivateTrace(TMsgTraceManageRsp rsp) {

        if (!activeTrace) {
            CoamLog.debug1("ERROR:Trace is not actived");
            return -1;
        }

        if (oamlibRunner == null) {
            CoamLog.debug1("ERROR:oamlib has not inited yet!");
            return -1;
        }
        ByteBuffer msg = TraceTaskOperProcUtil.checkTMsgTraceManageRspAndEncode(rsp, (short) 1);
        if (msg == null)
            return -75;

        if (oamlibRunner.clientTraceAgent == null) {
            CoamLog.debug1("ERROR:traceagent client has not inited yet!");
            return -76;
        }

        if (!oamlibRunner.clientTraceAgent.send(msg)) {
            return -76;
        }

        return 0;
    }

    /**
     * <p>
     *
     * Description: Response to CloseTrace command to Trace Agent
     * </p>
     *
     * @param rsp
     *            the trace manage response
     *
     * @return <br />
     *         0 successful
     *         <br />
     *         -1 trace is not active
     *         <br />
     *         -77 invalid parameters
     *         <br />
     *         -78 traceagent client has not inited yet or send failed
     */
    public int replyCloseTrace(TMsgTraceManageRsp rsp) {
        if (!activeTrace) {
            CoamLog.debug1("ERROR:Trace is not actived");
            return -1;
        }

        // Only the activeTrace check guards oamlibRunner here. init sets activeTrace after initOam
        // created the runner, and closeOam clears it before dropping the runner.
        ByteBuffer msg = TraceTaskOperProcUtil.checkTMsgTraceManageRspAndEncode(rsp, (short) 3);
        if (msg == null)
            return -77;

        if (oamlibRunner.clientTraceAgent == null) {
            CoamLog.debug1("ERROR:traceagent client has not inited yet!");
            return -78;
        }

        if (!oamlibRunner.clientTraceAgent.send(msg)) {
            return -78;
        }

        return 0;
    }

    /**
     * <p>
     *
     * Description: Response to CloseAllTaskTrace command to Trace Agent
     * </p>
     *
     * @param rsp
     *            the trace manage response
     *
     * @return <br />
     *         0 successful
     *         <br />
     *         -1 trace is not active or oamlib has not inited yet
     *         <br />
     *         -79 invalid parameters
     *         <br />
     *         -80 traceagent client has not inited yet or send failed
     */
    public int replyCloseAllTrace(TMsgTraceManageRsp rsp) {

        if (!activeTrace) {
            CoamLog.debug1("ERROR:Trace is not actived");
            return -1;
        }

        if (oamlibRunner == null) {
            CoamLog.debug1("ERROR:oamlib has not inited yet!");
            return -1;
        }

        // This uses the same operation code 3 as replyCloseTrace; only the error codes differ.
        ByteBuffer msg = TraceTaskOperProcUtil.checkTMsgTraceManageRspAndEncode(rsp, (short) 3);
        if (msg == null)
            return -79;

        if (oamlibRunner.clientTraceAgent == null) {
            CoamLog.debug1("ERROR:traceagent client has not inited yet!");
            return -80;
        }

        if (!oamlibRunner.clientTraceAgent.send(msg)) {
            return -80;
        }

        return 0;
    }

    /**
     * <p>
     *
     * Description: Send log message to UOA Agent. When the local cache is enabled,
     * logs that cannot be sent are put into the cache.
     * </p>
     *
     * @param logMsg
     *            log information
     *
     * @return <br />
     *         0 successful, cached, or discarded because the log agent is not connected
     *
     *         <br />
     *         -1 The Oamlib has not been initialized
     *         <br />
     *         -141 encode failed
     *         <br />
     *         -142 send failed and the local cache is not enabled
     *         <br />
     *         or the error code of the parameter check
     */
    public int sendLog(TLogMsg logMsg) {
    	boolean sendOK = true;

    	if (oamlibRunner == null) {
    		CoamLog.debug1("ERROR:oamlib has not inited yet!");
    		return -1;
    	}

    	// Without a log connection the message is dropped and 0 is returned, unless the local
    	// cache is enabled: then it goes on and is cached when the send fails.
    	if(false == oamlibRunner.logConnected && !isBackupAlarmAndLog){
    		CoamLog.debug2("Connection to UOA LogAgent not set,discard the Log Message");
    		return 0;
    	}

    	int checkRes = LogProcUtil.checkTLogMsgParameter(logMsg);
        if (checkRes != 0)
            return checkRes;

        // The InnerLogMsg is built before encoding so the same object can go into the cache on the
        // paths below.
        InnerLogMsg innerMsg = InnerLogMsg.createInnerLogMsg(logMsg);

        TCPLogMsg log = new TCPLogMsg();
    	ByteBuffer msg = LogProcUtil.logEncode(innerMsg, log);
    	if (msg == null) {
    		return -141;
    	}

    	// While the cache still holds logs, a new log is also put into the cache instead of being
    	// sent. This keeps it from reaching the agent ahead of the older cached logs; the encoded
    	// msg is not used on this path.
    	if (isBackupAlarmAndLog
    			&& CsendDataCacheManager.getInstance().getLogCacheRecordCurSize() != 0) {
    		CoamLog.debug3("LogCacheRecordList have logs have not sended to UOA, so put the new log into LogCacheRecordList, logid="
	 								+ innerMsg.staticInfoID);
	 					// The cached copy takes its fields from the encoded TCPLogMsg, not from
	 					// logMsg. logID must parse as a long, or Long.parseLong throws
	 					// NumberFormatException out of sendLog. Keep this block equal to the one
	 					// in the failure path below.
	 					innerMsg.additionalInfo = log.addInfo;
	 					innerMsg.hostName = log.hostName;
	 					innerMsg.level = log.severity;
	 					innerMsg.loginIP = log.userLogInIP;
	 					innerMsg.moduleCode = log.moduleCode;
	 					innerMsg.operationRes = log.operationRes;
	 					innerMsg.staticInfoID = Long.parseLong(log.logID);
	 					innerMsg.tag = log.tag;
	 					innerMsg.type = log.facility;
	 					innerMsg.userSig = log.userName;
	 			CsendDataCacheManager.getInstance().putq(innerMsg);
	 			return 0;
    	 	}

        if (oamlibRunner.clientLogAgent == null) {
        	sendOK = false;
        }else{
        	if (false == oamlibRunner.clientLogAgent.send(msg)){
        		CoamLog.debug1("Failed to send log! Type = " + String.valueOf(logMsg.type) +
						", StaticInfoID = " + String.valueOf(logMsg.staticInfoID) +
						", Level = " + logMsg.level + ",Timestamp = " +
						logMsg.timestamp + ", HostName = "	+ logMsg.hostName +
						", ModuleCode = " + String.valueOf(logMsg.moduleCode));
        		sendOK = false;
        	}
        	else{
        		CoamLog.debug3("Success to send log! Type = " + String.valueOf(logMsg.type) +
						", StaticInfoID = " + String.valueOf(logMsg.staticInfoID) +
						", Level = " + logMsg.level + ",Timestamp = " +
						logMsg.timestamp +
						", HostName = "	+ logMsg.hostName + ", ModuleCode = " +
						String.valueOf(logMsg.moduleCode));
        	}
        }

        if(!sendOK){
        	// Without the cache a failed send is an error. With the cache the log is queued and
        	// the call still returns 0.
        	if(!isBackupAlarmAndLog) return -142;

        	innerMsg.additionalInfo = log.addInfo;
 					innerMsg.hostName = log.hostName;
 					innerMsg.level = log.severity;
 					innerMsg.loginIP = log.userLogInIP;
 					innerMsg.moduleCode = log.moduleCode;
 					innerMsg.operationRes = log.operationRes;
 					innerMsg.staticInfoID = Long.parseLong(log.logID);
 					innerMsg.tag = log.tag;
 					innerMsg.type = log.facility;
 					innerMsg.userSig = log.userName;

 					CsendDataCacheManager.getInstance().putq(innerMsg);
        }

        return 0;
    }

    /**
     * <p>Description: Send run log to UOA Agent</p>
     * @param type log type
     * @param level log level
     * @param timestamp
     * @param hostName  host name
     * @param tag log name
     * @param moduleCode module code
     * @param staticInfoID static information ID
     * @param additionalInfo additional information
     * @return the result of sendLog
     */
    public int sendRunLog(int type, int level, String timestamp, String hostName, String tag, char[] moduleCode,
            long staticInfoID, String additionalInfo) {
        TLogMsg logMsg = new TLogMsg();

        logMsg.type = type;
        logMsg.level = level;
        logMsg.timestamp = timestamp;
        logMsg.hostName = hostName;
        logMsg.tag = tag;
        logMsg.moduleCode = moduleCode;
        logMsg.staticInfoID = staticInfoID;
        logMsg.additionalInfo = additionalInfo;

        return sendLog(logMsg);
    }

    /**
     * <p>Description: Send OperatorLog to UOA Agent</p>
     *
     * @param iType
     *            Operator log type
     * @param iLevel
     *            log level
     * @param timestamp
     * @param hostName
     *            host name
     * @param tag
     *            log name
     * @param userName
     *            user signature, at most 64 characters; empty is replaced by "&lt;NULL&gt;"
     * @param szLoginIP
     *            Login IP, 1 to 63 characters
     * @param iOperationRes
     *            Operation result, at most 32 characters; empty is replaced by "&lt;NULL&gt;"
     * @param szModuleCode
     *            Module code
     * @param nStaticInfoID
     *            Static information ID
     * @param additionalInfo
     *            additional information
     *
     * @return -141 invalid parameters, otherwise the result of sendLog
     */
    public int sendOperLog(int iType, int iLevel, String timestamp, String hostName, String tag, String userName,
                           char[] szLoginIP, String iOperationRes, char[] szModuleCode, long nStaticInfoID, String additionalInfo) {

    	// The limits are: operation result at most 32 characters, user name at most 64, login IP 1
    	// to 63. An empty result or user name is sent as "<NULL>". All these errors share -141,
    	// which sendLog also uses for an encode failure.
    	if (null == iOperationRes) {
    		CoamLog.debug1("ERROR:iOperationRes can't be NULL when sendOperLog!");
            return -141;
    	}else if(0 == iOperationRes.length()) {
    		CoamLog.debug3("INFO:TLogMsg strOperationRes.length() is 0, so UOA use <NULL> to substitute it!");
    		iOperationRes = "<NULL>";
    	}else if(32 < iOperationRes.length()) {
    		CoamLog.debug1("ERROR:iOperationRes.length() can't be more than 32 when sendOperLog!");
            return -141;
    	}

    	if (null == userName) {
    		CoamLog.debug1("ERROR:userName can't be NULL when sendOperLog!");
            return -141;
        }else if(0 == userName.length()) {
        	CoamLog.debug3("INFO:TLogMsg userName.length() is 0, so UOA use <NULL> to substitute it!");
        	userName = "<NULL>";
        }else if(64 < userName.length()) {
        	CoamLog.debug1("ERROR:userName.length() can't be more than 64 when sendOperLog!");
            return -141;
        }

        if (null == szLoginIP) {
            CoamLog.debug1("ERROR:szLoginIP can't be NULL when sendOperLog!");
            return -141;
        }else if((0 == String.valueOf(szLoginIP).length()) || (63 < String.valueOf(szLoginIP).length())) {
        	CoamLog.debug1("ERROR:userName.length() can't be more than 64 or equal to 0 when sendOperLog!");
            return -141;
        }
        TLogMsg logMsg = new TLogMsg();

        logMsg.type = iType;
        logMsg.level = iLevel;
        logMsg.timestamp = timestamp;
        logMsg.hostName = hostName;
        logMsg.tag = tag;
        logMsg.userSig = userName;
        logMsg.loginIP = szLoginIP;
        logMsg.operationRes = iOperationRes;
        logMsg.moduleCode = szModuleCode;
        logMsg.staticInfoID = nStaticInfoID;
        logMsg.additionalInfo = additionalInfo;

        return sendLog(logMsg);
    }

    /**
     * <p>
	 * Description: Send SecurityLog to UOA Agent
	 * </p>
	 * @param type    log type
	 * @param level   log level
	 * @param timestamp
	 * @param hostName  host name
	 * @param tag       log name
	 * @param userSig
	 *        user signature, at most 64 characters; empty is replaced by "&lt;NULL&gt;"
	 * @param moduleCode
	 *        Module code
	 * @param staticInfoID
	 *        Static information ID
	 * @param additionalInfo
	 *        additional information
	 * @param iOperationRes operation result, at most 32 characters; empty is replaced by "&lt;NULL&gt;"
	 * @return Return code:
	 * <br />  -141 invalid parameters
	 * <br />  otherwise the result of sendLog
     */
    public int sendSecLog(int type, int level, String timestamp, String hostName, String tag, String userSig,
            char[] moduleCode, long staticInfoID, String additionalInfo, String iOperationRes) {

    	// This uses the same limits and placeholder as sendOperLog, without a login IP.
    	if (null == iOperationRes) {
    		CoamLog.debug1("ERROR:iOperationRes can't be NULL when sendOperLog!");
            return -141;
    	}else if(0 == iOperationRes.length()) {
    		CoamLog.debug3("INFO:TLogMsg strOperationRes.length() is 0, so UOA use <NULL> to substitute it!");
    		iOperationRes = "<NULL>";
    	}else if(32 < iOperationRes.length()) {
    		CoamLog.debug1("ERROR:iOperationRes.length() can't be more than 32 when sendOperLog!");
            return -141;
    	}

    	if (null == userSig) {
    		CoamLog.debug1("ERROR:userSig can't be NULL when sendOperLog!");
            return -141;
        }else if(0 == userSig.length()) {
        	CoamLog.debug3("INFO:TLogMsg userSig.length() is 0, so UOA use <NULL> to substitute it!");
        	userSig = "<NULL>";
        }else if(64 < userSig.length()) {
        	CoamLog.debug3("ERROR:userSig.length() can't be more than 64 when sendOperLog!");
            return -141;
        }

        TLogMsg logMsg = new TLogMsg();

        logMsg.type = type;
        logMsg.level = level;
        logMsg.timestamp = timestamp;
        logMsg.hostName = hostName;
        logMsg.tag = tag;
        logMsg.userSig = userSig;
        logMsg.moduleCode = moduleCode;
        logMsg.staticInfoID = staticInfoID;
        logMsg.additionalInfo = additionalInfo;
        logMsg.operationRes = iOperationRes;

        return sendLog(logMsg);
    }

    /**
     * <p>Description: Send user log to UOA Agent
     * </p>
     *
     * @param type
     *            log type
     * @param level
     *            log level
     * @param timestamp
     * @param hostName
     *            host name
     * @param tag
     *            log name
     * @param userID
     *            user ID, at most 64 characters; empty is replaced by "&lt;NULL&gt;"
     * @param moduleCode
     *            Module code
     * @param staticInfoID
     *            Static information ID
     * @param additionalInfo
     *            additional information
     * @return -141 invalid parameters, otherwise the result of sendLog
     */
    public int sendUsrLog(int type, int level, String timestamp, String hostName, String tag, String userID,
            char[] moduleCode, long staticInfoID, String additionalInfo) {

    	if (null == userID) {
    		CoamLog.debug1("ERROR:userID can't be NULL when sendOperLog!");
            return -141;
        }else if(0 == userID.length()) {
        	CoamLog.debug3("INFO:TLogMsg userID.length() is 0, so UOA use <NULL> to substitute it!");
        	userID = "<NULL>";
        }else if(64 < userID.length()) {
        	CoamLog.debug1("ERROR:userID.length() can't be more than 64 when sendOperLog!");
            return -141;
        }

        TLogMsg logMsg = new TLogMsg();

        logMsg.type = type;
        logMsg.level = level;
        logMsg.timestamp = timestamp;
        logMsg.hostName = hostName;
        logMsg.tag = tag;
        // userID travels in the userSig field.
        logMsg.userSig = userID;
        logMsg.moduleCode = moduleCode;
        logMsg.staticInfoID = staticInfoID;
        logMsg.additionalInfo = additionalInfo;

        return sendLog(logMsg);
    }

    /**
    *
    * <p>Description: Send Alarm to UOA Agent in the extended format</p>
    *
    * @param alarmAttr Alarm information see TAlarmAttr to definition
    *
    * @return the result of sendAlarm(TAlarmAttr, boolean)
    */

    public int sendAlarmEx( TAlarmAttr alarmAttr) {

        // This always uses the extended format, whatever the module code length.
        int ret = sendAlarm(alarmAttr, true);

        return ret;
    }

    /**
     * <p>Description: Send Alarm to UOA Agent. The extended format is used
     * unless the module code has 13 characters.</p>
     *
     * @param alarmAttr
     *            Alarm information see TAlarmAttr to definition
     *
     * @return the result of sendAlarm(TAlarmAttr, boolean)
     */
    public int sendAlarm( TAlarmAttr alarmAttr) {

        // A null module code is replaced by an empty array on the caller's object, so the length
        // test cannot throw. Examples: 13 characters use the non-extended format; 0 or 20
        // characters use the extended one. alarmAttr itself must not be null.
        if (null== alarmAttr.moduleCode)
            alarmAttr.moduleCode = new char[0];

        if (13 == alarmAttr.moduleCode.length)
            return sendAlarm(alarmAttr, false);
        else
            return sendAlarm(alarmAttr, true);
    }

    /**
    *
    * <p>Description: Send Alarm to UOA Agent. When the local cache is enabled,
    * alarms that cannot be sent are put into the cache.</p>
    *
    * @param alarmAttr Alarm information see TAlarmAttr to definition
    *
    * @param isAlarmEx if true, the alarm is encoded in the extended format
    *
    * @return 0 successful or cached
    * <br />  -1 oamlib has not inited yet
    * <br />  -91 encode failed
    * <br />  -92 send failed and the local cache is not enabled
    * <br />  or the error code of the parameter check
    */
    public int sendAlarm(TAlarmAttr alarmAttr, boolean isAlarmEx) {
    	boolean sendOK = true;
        if (oamlibRunner == null) {
            CoamLog.debug1("ERROR:oamlib has not inited yet!");
            return -1;
        }

        int checkRes = AlarmProcUtil.checkTAlarmAttrParameter(alarmAttr);
        if (checkRes != 0) {
            return checkRes;
        }

        InnerAlarmMsg innerAlarmMsg = InnerAlarmMsg.createInnerAlarmMsg(alarmAttr);

        ByteBuffer msg = AlarmProcUtil.alarmEncode(innerAlarmMsg, isAlarmEx);
        if (msg == null)
            return -91;

        // Alarms follow the same ordering rule as sendLog: while cached alarms are pending, a new
        // alarm queues behind them instead of being sent, and the encoded msg is discarded.
        if (isBackupAlarmAndLog &&
        		CsendDataCacheManager.getInstance().getAlarmCacheRecordCurSize() != 0) {
        	String alarmIndex = innerAlarmMsg.moduleCode + "_" + innerAlarmMsg.alarmID + "_" + innerAlarmMsg.locationInfo;
        	CoamLog.debug3("AlarmCacheRecordList have alarms have not sended to UOA, so put the new alarm into AlarmCacheRecordList, alarmIndex(" + alarmIndex
        			+ ") and alarKind=" + innerAlarmMsg.alarmKind);
			// Non-security alarms lose their three security fields before caching; security alarms
			// keep them.
			if (!AlarmProcUtil.isSecurityAlarm(innerAlarmMsg)) {
				innerAlarmMsg.serviceUser = "";
				innerAlarmMsg.serviceProvider = "";
				innerAlarmMsg.securityAlarmDetector = "";
			}
			CsendDataCacheManager.getInstance().putq(innerAlarmMsg);
			return 0;
		}

		if (oamlibRunner.clientUoaAgent == null) {
			CoamLog.debug1("ERROR:uoaagent client has not inited yet!");
			sendOK = false;
		} else {
			if (!oamlibRunner.clientUoaAgent.send(msg)) {
				sendOK = false;
			} else {
				CoamLog.debug3("Succeeded in sending alarm message.");
			}
		}

		if (!sendOK) {
			if (!isBackupAlarmAndLog)
				return -92;

			if (!AlarmProcUtil.isSecurityAlarm(innerAlarmMsg)) {
				innerAlarmMsg.serviceUser = "";
				innerAlarmMsg.serviceProvider = "";
				innerAlarmMsg.securityAlarmDetector = "";
			}
			CsendDataCacheManager.getInstance().putq(innerAlarmMsg);
		}

        return 0;
    }

    /**
     * <p>Description: Send Security Alarm To UOA Agent</p>
     *
     * @param moduleCode Character array defines the origin of alarm
     * @param alarmTime the date and time when the alarm was created
     * @param alarmID ID of the alarm
     * @param alarmKind the type of alarm
     * @param locationInfo the location info of alarm
     * @param additionalInfo additional information
     * @param serviceUser the user of the service which this alarm reported from; null is treated as empty
     * @param serviceProvider the service which owns this alarm; null is treated as empty
     * @param securityAlarmDetector which functional attribute this alarm belongs to; null is treated as empty
     *
     * @return <br />
     *          -1 moduleCode or locationInfo is null
     *          <br />
     *          otherwise the result of sendAlarm
     */

    public int sendSecAlarm(char[] moduleCode, String alarmTime, long alarmID, long alarmKind, String locationInfo,
                            String additionalInfo, String serviceUser, String serviceProvider, String securityAlarmDetector) {

    	// Null security fields become empty strings before the alarm is built.
    	if (null == securityAlarmDetector)
			securityAlarmDetector = "";

		if (null == serviceUser)
			serviceUser = "";

		if (null == serviceProvider)
			serviceProvider = "";

		// This -1 comes before, and is separate from, the checks in sendAlarm.
		if (null == moduleCode || null == locationInfo) {
			CoamLog
					.debug1("ERROR:The param moduleCode || locationInfo can't be null!");
			return -1;
		}

		if (0 > moduleCode.length || 0 > locationInfo.length()
				|| 0 > serviceProvider.length() || 0 > securityAlarmDetector.length()) {
			CoamLog
					.debug1("ERROR:The param moduleCode || locationInfo || securityAlarmDetector || serviceProvider'length is less than 0!");
			return -1;
		}

		TAlarmAttr alarm = new TAlarmAttr();
		alarm.moduleCode = moduleCode;
		alarm.alarmTime = alarmTime;
		alarm.alarmID = alarmID;
		alarm.alarmKind = alarmKind;
		alarm.locationInfo = locationInfo;
		alarm.additionalInfo = additionalInfo;
		alarm.serviceUser = serviceUser;
		alarm.serviceProvider = serviceProvider;
		alarm.securityAlarmDetector = securityAlarmDetector;

		// The call goes through sendAlarm(TAlarmAttr), so the format depends on the module code
		// length.
		return sendAlarm(alarm);
	}

	/**
	 * <p>Description: Send Common Alarm To UOA Agent</p>
	 *
	 * @param moduleCode Character array defines the origin of alarm
	 * @param alarmTime the date and time when the alarm was created
	 * @param alarmID ID of the alarm
	 * @param alarmKind the type of alarm
	 * @param locationInfo the location info of alarm
	 * @param additionalInfo additional information
	 *
	 * @return <br />
	 *          -1 moduleCode, locationInfo or alarmTime is null
	 *          <br />
	 *          otherwise the result of sendAlarm
	 */

	public int sendCommAlarm(char[] moduleCode, String alarmTime,
			long alarmID, long alarmKind, String locationInfo, String additionalInfo) {
		if (null == moduleCode || null == locationInfo || null == alarmTime) {
			CoamLog.debug1("ERROR:The param moduleCode || locationInfo || alarmTime can't be null!");
			return -1;
		}

		if (0 > moduleCode.length || 0 > alarmTime.length() || 0 > locationInfo.length()) {
			CoamLog.debug1("ERROR:The param moduleCode ||locationInfo|| alarmTime'length is less than 0!");
			return -1;
		}

		TAlarmAttr alarm = new TAlarmAttr();
		alarm.moduleCode = moduleCode;
		alarm.alarmTime = alarmTime;
		alarm.alarmID = alarmID;
		alarm.alarmKind = alarmKind;
		alarm.locationInfo = locationInfo;
		alarm.additionalInfo = additionalInfo;

		return sendAlarm(alarm);
    }

    /**
     * <p>
     *
     * Description: Send Module GeneralID message to Trace Agent
     * </p>
     *
     * @param moduleCode Character array defines the module code.<br />
     * @param type modification type
     * @param arrGeneralID  the general IDs
     *
     * @return <br />
     *         0 successful
     *         <br />
     *         -1 trace is not active or oamlib has not inited yet
     *         <br />
     *         -83 invalid parameters
     *         <br />
     *         -84 fail to send messsage to trace agent
     */
    public int modifyModuleGeneralID(char[] moduleCode, int type, TGeneralID[] arrGeneralID) {

        if (!activeTrace) {
            CoamLog.debug1("ERROR:Trace is not actived");
            return -1;
        }

        if (oamlibRunner == null) {
            CoamLog.debug1("ERROR:oamlib has not inited yet!");
            return -1;
        }

        ByteBuffer msg = TraceTaskOperProcUtil.checkModifyModuleGeneralIDParamAndEncode(moduleCode, type, arrGeneralID);
        if (msg == null)
            return -83;

        // This also requires the trace connection flag, which is read here without traceConnMutex.
        if (oamlibRunner.clientTraceAgent == null || !isTraceConnected) {
            CoamLog.debug1("ERROR:traceagent client has not inited yet!");
            return -84;
        }

        if (!oamlibRunner.clientTraceAgent.send(msg)) {
            return -84;
        }

        return 0;
    }

    /**
     * <p>
     *
     * Description: Report the life cycle state of trace tasks
     * </p>
     *
     * @param moduleCode the module code
     * @param processType the process type
     * @param arrTaskID the trace task IDs
     * @param iState the state of the trace tasks
     * @return <br />
     *         0 successful
     *         <br />
     *         -1 trace is not active or oamlib has not inited yet
     *         <br />
     *         -83 invalid parameters
     *         <br />
     *         -84 fail to send messsage
     */

    public int sendTraceTaskLifeCircuit(String moduleCode, int processType, long[] arrTaskID, int iState) {

        if (!activeTrace) {
            CoamLog.debug1("ERROR:Trace is not actived");
            return -1;
        }

        if (oamlibRunner == null) {
            CoamLog.debug1("ERROR:oamlib has not inited yet!");
            return -1;
        }

        ByteBuffer msg = TraceTaskOperProcUtil.checkTraceTaskParamAndEncode(moduleCode, processType, arrTaskID, iState);
        if (msg == null)
            return -83;

        // The guard checks the trace connection flag, but the message goes out over the UOA
        // client.
        if (oamlibRunner.clientUoaAgent == null || !isTraceConnected) {
            CoamLog.debug1("ERROR:traceagent client has not inited yet!");
            return -84;
        }

        if (!oamlibRunner.clientUoaAgent.send(msg)) {
            return -84;
        }

        return 0;
    }

    /**
     * <p>
     *
     * Description: Send Module GeneralID message to Trace Agent
     * </p>
     *
     * @param moduleCode the module code
     * @param type modification type
     * @param arrGeneralID  the general IDs
     *
     * @return <br />
     *         -83 moduleCode is null
     *         <br />
     *         otherwise the result of modifyModuleGeneralID(char[], int, TGeneralID[])
     */
    public int modifyModuleGeneralID(String moduleCode, int type, TGeneralID[] arrGeneralID) {
        if (null == moduleCode) {
            CoamLog.debug1("ERROR:moduleCode can't be null in modifyModuleGeneralID");
            return -83;
        }
        // This delegates, so the -1, -83 and -84 codes of the char[] overload apply.
        return modifyModuleGeneralID(moduleCode.toCharArray(),type,arrGeneralID);
    }


    /**
     * <p>
     *
     * Description: Trace component reports trace data to Trace Agent
     * </p>
     *
     * @param pTraceMsg the trace message
     *
     * @return <br />
     *         0 successful
     *         <br />
     *         -1 trace is not active or oamlib has not inited yet
     *         <br />
     *         -81 invalid parameters
     *         <br />
     *         -82 traceagent client has not inited yet or send failed
     */
    public int reportTraceMsg(TTraceMsg pTraceMsg) {
        if (!activeTrace) {
            CoamLog.debug1("ERROR:Trace is not actived");
            return -1;
        }

        if (oamlibRunner == null) {
            CoamLog.debug1("ERROR:oamlib has not inited yet!");
            return -1;
        }

        ByteBuffer msg = TraceTaskOperProcUtil.checkTTraceMsgAndEncode(pTraceMsg);
        if (msg == null)
            return -81;

        if (oamlibRunner.clientTraceAgent == null) {
            CoamLog.debug1("ERROR:traceagent client has not inited yet!");
            return -82;
        }

        if (!oamlibRunner.clientTraceAgent.send(msg)) {
            return -82;
        }

        return 0;
    }

    /**
     * <p>
     * Description: Reply command to UOA Agent.
     * The interface could be used to reply commands which don't
     * have a rsp interface now. The command ID 32948 changes the
     * log level of this library to operType (0~3).
     * </p>
     *
     * @param commandID : command ID
     * @param sequence_ID : Request message's sequence ID
     * @param moduleCode  Character array defines the module code
     * @param operType : Operation type
     * @param isEnd is end or not
     * @param paramNum number of columns
     * @param paraName   the column names
     * @param rowArray  <br>
     *            rowArray[0][x] : the 1st row <br>
     *            rowArray[1][x] : the 2nd row <br>
     * @param retCode Return code <br>
     * @return
     *         -1  oamlib has not inited yet <br>
     *         -160  invalid paramters or encode failed <br>
     *         -162  failed to send message <br>
     *         -171  invalid log level <br>
     *         0 success <br>
     */

    public int replyGeneralFunction(int commandID, long sequence_ID, char[] moduleCode, int operType, int isEnd,
            long paramNum, TGeneralPara[] paraName, TGeneralPara[][] rowArray, int retCode) {
        if (oamlibRunner == null) {
            CoamLog.debug1("ERROR:oamlib has not inited yet!");
            return -1;
        }

        if (0 == commandID) {
            CoamLog.debug1("ERROR:The param CommandID is wrong in method replyGeneralFunction !");
            return -160;
        }

        // Command ID 32948 is handled inside the library. Nothing is sent, and sequence_ID,
        // moduleCode and the table arguments are ignored.
        if (32948 == commandID) {
            // When switching to level 0, the change is logged while the old level still applies.
            if (CoamLog.getLogLevelOfJAR() > 0 && 0 == operType) {
                CoamLog.debug1("thread(" + Thread.currentThread().getName()
                        + "): The Application change the DebugLog level, the iOperType=" + String.valueOf(operType));
            }

            switch (operType) {
            case 0:
                CoamLog.debug3("Change javaoamlib log level! DEBUG_LEVEL is 0 !");
                CoamLog.setLogLevelOfJAR(0);
                break;
            case 1:
                CoamLog.debug3("Change javaoamlib log level! DEBUG_LEVEL is 1 !");
                CoamLog.setLogLevelOfJAR(1);
                break;
            case 2:
                CoamLog.debug3("Change javaoamlib log level! DEBUG_LEVEL is 2 !");
                CoamLog.setLogLevelOfJAR(2);
                break;
            case 3:
                CoamLog.debug3("Change javaoamlib log level! DEBUG_LEVEL is 3 !");
                CoamLog.setLogLevelOfJAR(3);
                break;
            default:
                CoamLog.debug1("thread(" + Thread.currentThread().getName()
                        + "): Fail to change the DebugLog level, the iOperType=" + String.valueOf(operType)
                        + " is invalid");
                return -171;
            }

            CoamLog.debug1("thread(" + Thread.currentThread().getName()
                    + "): The Application change the DebugLog level, the iOperType=" + String.valueOf(operType));
            return 0;
        }
        else {
            // Sequence IDs must be positive; 0 and negative values return -160.
            if (0 > sequence_ID || 0 == sequence_ID) {
                CoamLog.debug1("The param Sequence_ID is wrong in method replyGeneralFunction !");
                return -160;
            }

            if (null == moduleCode) {
                CoamLog.debug1("The param ModuleCode can't be null in method replyGeneralFunction !");
                return -160;
            }

            if (0 > moduleCode.length) {
                CoamLog.debug1("The param ModuleCode is wrong in method replyGeneralFunction !");
                return -160;
            }

            if(null == paraName || 0 == paramNum) {
                CoamLog.debug1("ParaName is a null pointer, or <nParamNum=0>, in replyGeneralFunction");
                return -160;
            }

            GeneralRspMsg rsp = new GeneralRspMsg(commandID);
            rsp.sequenceID = sequence_ID;
            rsp.moduleCode = String.valueOf(moduleCode);
            rsp.operType = operType;
            rsp.isEnd = isEnd;
            // The cast keeps the low 32 bits, so 4294967297 becomes 1.
            rsp.paramNum = (int)paramNum;
            rsp.paraName = paraName;
            rsp.retCode = retCode;
            // A null rowArray is sent as an empty table.
            if (rowArray == null) {
                rsp.rowArray = new TGeneralPara[0][0];
            } else {
                rsp.rowArray = rowArray;
            }

            if (!rsp.isRight()) {
                return -160;
            }

            ByteBuffer msg = null;
            try {
                msg = rsp.encode();
            } catch (IndexOutOfBoundsException ei) {
                CoamLog.debug1("ERROR: encode failed, Index Out Of Bounds Exception!");
                CoamLog.getStackTrace(ei);
                return -160;

            } catch (Exception e) {
                CoamLog.debug1("ERROR: encode failed, unknown Exception!");
                CoamLog.getStackTrace(e);
                return -160;

            }
            if (msg == null) {
                return -160;
            }

            if (oamlibRunner.clientUoaAgent == null) {
                CoamLog.debug1("uoaagent client has not inited yet!");
                return -162;
            }

            if (!oamlibRunner.clientUoaAgent.send(msg)) {
                return -162;
            }

        }// end else
        return 0;
    }

    /**
     * <p>
     *
     * Description: Send Reply query data message to Trace Agent.
     * </p>
     *
     * @param sequence_ID  MsgID
     * @param data data content
     * @return <br />
     *         0 successful
     *         <br />
     *         -1 trace is not active or oamlib has not inited yet
     *         <br />
     *         -181 invalid parameters
     *         <br />
     *         -182 fail to send messsage to trace agent
     */

    public int replyQueryData(long sequence_ID, String data) {
        if (!activeTrace) {
            CoamLog.debug3("ERROR:Trace is not actived");
            return -1;
        }

        if (oamlibRunner == null) {
            CoamLog.debug1("ERROR:oamlib has not inited yet!");
            return -1;
        }

        ByteBuffer msg = TraceTaskOperProcUtil.checkReplyQueryDataParamAndEncode(sequence_ID, data);
        if (msg == null)
            return -181;

        if (oamlibRunner.clientTraceAgent == null) {
            CoamLog.debug1("ERROR:traceagent client has not inited yet!");
            return -182;
        }

        if (!oamlibRunner.clientTraceAgent.send(msg)) {
            CoamLog.debug1("ERROR:Failed to send TaQueryDataRsp message!");
            return -182;
        }

        CoamLog.debug3("Succeeded in sending CTaQueryDataRsp message.");

        return 0;
    }

    /**
     * Sends a trap with its variable bindings to the UOA agent. It returns 0 on success, -183 for
     * invalid input or an encode failure, and -184 when the UOA client is missing or the send
     * fails. oamlibRunner and vecVBS are used without null checks, so initOam must have run and
     * vecVBS must not be null.
     */
    public int reportTrap(String strTrapOID, Vector vecVBS, String strTrapTime, long lTrapSno) {
        if (null == strTrapOID) {
            CoamLog.debug1("ERROR: TrapOID is NULL in reportTrap");
            return -183;
        }

        // The OID must have 1 to 200 characters.
        if (200 < strTrapOID.length() || 0 == strTrapOID.length()) {
            CoamLog.debug1("ERROR: length of pszTrapOID(" + strTrapOID + ") is invalid ");
            return -183;
        }

        // check trapTime
        String strTime = strTrapTime;

        // A given time must pass CommFunc.isValidTime. A null or empty time means "now" and is
        // filled in below.
        if (null != strTrapTime && 0 != strTrapTime.length()) {
            strTime = strTrapTime;

            if (false == CommFunc.isValidTime(strTime)) {
                CoamLog.debug1("TrapTime(" + strTrapTime + ") is invalid time");
                return -183;
            }
        }

        if (0 == vecVBS.size()) {
            CoamLog.debug1("ERROR: vecVBS is empty");
            return -183;
        }

        // build the trap message
        ReportTrap pMsgProcessor = new ReportTrap();
        pMsgProcessor.strTrapOID = strTrapOID;

        // Set TrapTime, the current UTC time when none is given
        if (null == strTrapTime || 0 == strTrapTime.length()) {
            // Local time is turned into UTC by subtracting the zone and daylight-saving offsets,
            // then formatted in the default zone. For example, 16:00:00 local at UTC+8 without DST
            // becomes 08:00:00.
            Calendar cal = Calendar.getInstance();
            int zoneOffset = cal.get(java.util.Calendar.ZONE_OFFSET);
            int dstOffset = cal.get(java.util.Calendar.DST_OFFSET);
            cal.add(java.util.Calendar.MILLISECOND, -(zoneOffset + dstOffset));
            Date date = cal.getTime();

            // A new formatter is made on each call, so no SimpleDateFormat instance is shared
            // between threads.
            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String utcTime = dataFormat.format(date);

            pMsgProcessor.strTrapTime = utcTime;
        } else {

            pMsgProcessor.strTrapTime = strTime;
        }

        // Set TrapSno
        if (lTrapSno < 0) {
            pMsgProcessor.uiTrapSno = 0;
        } else {
            pMsgProcessor.uiTrapSno = lTrapSno;
        }

        // Add vbs to msg
        Iterator iter = vecVBS.iterator();
        for (; iter.hasNext();) {
            TOamVB vb = (TOamVB) iter.next();
            // Each binding is copied into a new TOamVB, but stVBValue still refers to the caller's
            // object.
            TOamVB newVb = new TOamVB();
            newVb.strVBOID = vb.strVBOID;
            newVb.stVBValue = vb.stVBValue;

            // value type 4 carries a string
            if (4 == newVb.stVBValue.getIValueType()
                    && null == newVb.stVBValue.getStrString()) {
                CoamLog.debug1("ERROR: ReportTrap -- string of VBValue is null");
                return -183;
            }

            // value type 5 carries a date and time
            if (5 == newVb.stVBValue.getIValueType()
                    && null == newVb.stVBValue.getStrDateAndTime()) {
                CoamLog.debug1("ERROR: ReportTrap -- DateAndTime of VBValue is null");
                return -183;
            }

            pMsgProcessor.vecVBS.add(newVb);
        }

        if(!pMsgProcessor.isRight()){
        	CoamLog.debug1("ERROR: ReportTrap -- msg is not right");
            return -183;
        }

        ByteBuffer msg = null;
        try {
            msg = pMsgProcessor.encode();
        } catch (IndexOutOfBoundsException ei) {
            CoamLog.debug1("ERROR: encode failed, Index Out Of Bounds Exception!");
            CoamLog.getStackTrace(ei);
            CoamLog.debug1("ERROR: ReportTrap -- some exception occured when encoding msg");
            return -183;

        } catch (Exception e) {
            CoamLog.debug1("ERROR: encode failed, unknown Exception!");
            CoamLog.getStackTrace(e);
            CoamLog.debug1("ERROR: ReportTrap -- some exception occured when encoding msg");
            return -183;

        }

        if (msg == null) {
            pMsgProcessor = null;
            CoamLog.debug1("ERROR: ReportTrap -- msg is null");
            return -183;
        }

        if (oamlibRunner.clientUoaAgent == null) {
            CoamLog.debug1("ERROR:uoaagent client has not inited yet!");
            return -184;
        }
        if (!oamlibRunner.clientUoaAgent.send(msg)) {
            pMsgProcessor = null;
            CoamLog.debug1("ERROR: ReportTrap -- msg queue is full and send fail");
            return -184;
        }

        return 0;
    }

    /**
     * <p>
     * Description: Report topo information to Uoa agent.
     * </p>
     *
     * @param moduleCode Module code of 13 characters.
     * @param arrTopoLinkInfo the topology links
     *
     * @return <br />
     *         0 successful
     *         <br />
     *         -1 oamlib has not inited yet
     *         <br />
     *         -185  param is invalid
     *         <br />
     *         -186   send message fail
     */

	public int reportTotalTopoLinkInfo(String moduleCode, Vector arrTopoLinkInfo){
		CoamLog.debug3("Excute method reportTotalTopoLinkInfo");

		if (oamlibRunner == null) {
			CoamLog.debug1("ERROR:oamlib has not inited yet!");
			return -1;
		}

		if(null == moduleCode){
			CoamLog.debug1("ERROR:pszMOID is NULL in reportTotalTopoLinkInfo");
			return -185;
		}

		if(null == arrTopoLinkInfo){
			CoamLog.debug1("ERROR:arrTopoLinkInfo is NULL in reportTotalTopoLinkInfo");
			return -185;
		}

		// Module codes must be exactly 13 characters.
		if(13 != moduleCode.length()){
			CoamLog.debug1("moduleCode("+ moduleCode +") is invalid in reportTotalTopoLinkInfo");
			return -185;
		}

		ReportTotalTopoLinkInfoMsg reportTotal = new ReportTotalTopoLinkInfoMsg();
		reportTotal.moduleCode = moduleCode;
		reportTotal.arrTopoLinkInfo = arrTopoLinkInfo;
        if(!reportTotal.isRight()) return -185;
	    ByteBuffer msg = null;
        try {
            msg = reportTotal.encode();
        } catch (IndexOutOfBoundsException ei) {
            CoamLog.debug1("ERROR: encode failed, Index Out Of Bounds Exception!");
            CoamLog.getStackTrace(ei);
            return -185;
        } catch (Exception e) {
            CoamLog.debug1("ERROR: encode failed, unknown Exception!");
            CoamLog.getStackTrace(e);
            return -185;

        }

        if (msg == null) {
			CoamLog.debug1("ERROR:: encode ReportTotalTopoLinkInfoMsg message fail!");
			return -185;
		}

		if (oamlibRunner.clientUoaAgent == null) {
			CoamLog.debug1("uoaagent client has not inited yet!");
			return -186;
		}

		  if (!oamlibRunner.clientUoaAgent.send(msg)) {
	            CoamLog.debug1("Failed to send ReportTotalTopoLinkInfoMsg!");
	            return -186;
	        }

		CoamLog.debug3("Succeeded in sending ReportTotalTopoLinkInfoMsg.");

		return 0;
	}

	/**
    * <p>
    * Description: SendLinkUpdate status to Uoa agent.
    * </p>
    *
    * @param moduleCode Module code of 13 characters.
    * @param topoLinkInfo the topology link
    * @param changeStatus the link status
    *
    * @return <br />
    *         0 successful
    *         <br />
    *         -1 oamlib has not inited yet
    *         <br />
    *         -187  param is invalid
    *         <br />
    *         -188   send message fail
    */

	public int sendTopoLinkUpdate(String moduleCode, TopoLinkInfo topoLinkInfo, int changeStatus){
		CoamLog.debug3("Excute method sendTopoLinkUpdate");

		if (oamlibRunner == null) {
			CoamLog.debug1("ERROR:oamlib has not inited yet!");
			return -1;
		}

		if(null == moduleCode){
			CoamLog.debug1("ERROR:pszMOID is NULL in sendTopoLinkUpdate");
			return -187;
		}

		if(13 != moduleCode.length()){
			CoamLog.debug1("moduleCode("+ moduleCode +") is invalid in sendTopoLinkUpdate");
			return -187;
		}

		if(null == topoLinkInfo){
			CoamLog.debug1("ERROR:topoLinkInfo is NULL in sendTopoLinkUpdate");
			return -187;
		}

		SendTopoLinkUpdateMsg reportTotal = new SendTopoLinkUpdateMsg();

		reportTotal.moduleCode = moduleCode;
		reportTotal.topoLinkInfo = topoLinkInfo;
		reportTotal.changeStatus = changeStatus;
		if(!reportTotal.isRight()) return -187;
	    ByteBuffer msg = null;
        try {
            msg = reportTotal.encode();
        } catch (IndexOutOfBoundsException ei) {
            CoamLog.debug1("ERROR: encode failed, Index Out Of Bounds Exception!");
            CoamLog.getStackTrace(ei);
            return -187;
        } catch (Exception e) {
            CoamLog.debug1("ERROR: encode failed, unknown Exception!");
            CoamLog.getStackTrace(e);
            return -187;

        }

        if (msg == null) {
			CoamLog.debug1("ERROR:: encode SendTopoLinkUpdateMsg message fail!");
			return -187;
		}

		if (oamlibRunner.clientUoaAgent == null) {
			CoamLog.debug1("uoaagent client has not inited yet!");
			return -188;
		}
		 if (!oamlibRunner.clientUoaAgent.send(msg)) {
	            CoamLog.debug1("Failed to send SendTopoLinkUpdateMsg!");
	            return -188;
	        }
		CoamLog.debug3("Succeeded in sending SendTopoLinkUpdateMsg.");

		return 0;
	}

	 /**
     * <p>
     * Description: SendLinksUpdate status to Uoa agent.
     * </p>
     *
     * @param moduleCode Module code of 13 characters.
     * @param arrTopoLinkInfo the topology links
     * @param changeStatus the update status
     *
     * @return <br />
     *         0 successful
     *         <br />
     *         -1 oamlib has not inited yet
     *         <br />
     *         -189  param is invalid or uoaagent client has not inited yet
     *         <br />
     *         -190   send message fail
     */

	public int sendTopoLinksUpdate(String moduleCode, Vector arrTopoLinkInfo, int changeStatus){
		CoamLog.debug3("Excute method sendTopoLinksUpdate");

		if (oamlibRunner == null) {
			CoamLog.debug1("ERROR:oamlib has not inited yet!");
			return -1;
		}

		if(null == moduleCode){
			CoamLog.debug1("ERROR:pszMOID is NULL in sendTopoLinksUpdate");
			return -189;
		}

		if(13 != moduleCode.length()){
			CoamLog.debug1("moduleCode("+ moduleCode +") is invalid in sendTopoLinksUpdate");
			return -189;
		}

		if(null == arrTopoLinkInfo){
			CoamLog.debug1("ERROR:arrTopoLinkInfo is NULL in sendTopoLinksUpdate");
			return -189;
		}
		SendTopoLinksUpdateMsg topoLinks = new SendTopoLinksUpdateMsg();
		topoLinks.moduleCode = moduleCode;
		topoLinks.arrTopoLinkInfo = arrTopoLinkInfo;
		topoLinks.changeStatus = changeStatus;
		if(!topoLinks.isRight()) return -189;
	    ByteBuffer msg = null;
        try {
            msg = topoLinks.encode();
        } catch (IndexOutOfBoundsException ei) {
            CoamLog.debug1("ERROR: encode failed, Index Out Of Bounds Exception!");
            CoamLog.getStackTrace(ei);
            return -189;
        } catch (Exception e) {
            CoamLog.debug1("ERROR: encode failed, unknown Exception!");
            CoamLog.getStackTrace(e);
            return -189;

        }

        if (msg == null) {
			CoamLog.debug1("ERROR:: encode SendTopoLinksUpdateMsg message fail!");
			return -189;
		}

		// Here a missing UOA client also returns -189, not the send-failure code -190.
		if (oamlibRunner.clientUoaAgent == null) {
			CoamLog.debug1("uoaagent client has not inited yet!");
			return -189;
		}

		if (!oamlibRunner.clientUoaAgent.send(msg)) {
	            CoamLog.debug1("Failed to send sendTopoLinksUpdate!");
	            return -190;
	        }

		CoamLog.debug3("Succeeded in sending sendTopoLinksUpdate.");

		return 0;
	}

	/**
	 * A null handler is accepted after a warning and replaces the current one.
	 */
	public void setActiveAlarmHandler(ActiveAlarmHandler handler) {
		if (null == handler) {
			CoamLog.debug1("WARN : Set null to ActiveAlarmHandler");
		}

		activeAlarmHandler = handler;
	}

	public ActiveAlarmHandler getActiveAlarmHandler() {
		return activeAlarmHandler;
	}

	/**
	 * <p>Description: queryActiveAlarm method</p>
	  *
	  * @param moduleCode The module code of the alarm
	  *
	  * @return reqMsg sequence ID.<br>
	  *         The error values are as follows:<br>
	  *         -1 oamlib has not inited yet<br>
	  *         -209 invalid moduleCode or encode failed<br>
	  *         -190 uoagent client has not inited yet or send failed
	*/
	public long  queryActiveAlarm (String moduleCode) {
		if (oamlibRunner == null) {
			CoamLog.debug1("ERROR:oamlib has not inited yet!");
			return -1;
		}
		if (null == moduleCode) {
			CoamLog.debug1("ERROR:The param ModuleCode can't be null in method queryActiveAlarm !");
			return -209;
		}

		CoamLog.debug1("queryActiveAlarm is called, and moduleCode is " + String.valueOf(moduleCode));
		if (0 > moduleCode.length()) {
			CoamLog.debug1("ERROR:The param ModuleCode ''length is less than 0 in method queryActiveAlarm !");
			return -209;
		}
		QueryActiveAlarmReqMsg req = new QueryActiveAlarmReqMsg();
        req.moduleCode = moduleCode;
        req.sequenceID = MsgSerialGenerator.newInstance().getSerial();

        ByteBuffer msg = null;
        try {
        	msg = req.encode();
        }catch (IndexOutOfBoundsException ei) {
    		CoamLog.debug1("catch Index Out Of Bounds Exception!");
    		CoamLog.getStackTrace(ei);
    		return -209;
    	} catch (Exception e) {
    		CoamLog.debug1("unknown Exception!");
    		CoamLog.getStackTrace(e);
    		return -209;
    	}

        if (msg == null) {
            CoamLog.debug1("Encode queryActiveAlarm fail!");
            return -209;
        }

        if (oamlibRunner.clientUoaAgent == null) {
        	CoamLog.debug1("ERROR:uoagent client has not inited yet!");
            return -190;
        }

        // -190 is also the send-failure code of sendTopoLinksUpdate.
        if (!oamlibRunner.clientUoaAgent.send(msg)) {
            req = null;
            return -190;
        }

       return req.sequenceID;
	}

    public int setDebugLog(int subType, short nFlag) {
        CoamLog.debug1("Begin to invoke setDebugLog(" + String.valueOf(subType) + ","
                + String.valueOf(nFlag) + ")");

        // Each subType selects one bit of logLevelFlag: subType 0 gives 1, 2 gives 4, 4 gives
        // 0x10. Java uses only the low five bits of an int shift distance, so subType 32 acts like
        // 0.
        int uiTmp = 1;
        uiTmp <<= subType;

        // nFlag above 0 sets the bit; 0 or a negative value clears it.
        if (nFlag > 0) {
            this.logLevelFlag |= uiTmp;
        } else {
            // 取反求与位"与"操作
            this.logLevelFlag &= ~uiTmp;
        }

        // 取出highest bit ,取出第5个bit位的值
        if (0x10 == (this.logLevelFlag & 0x10)) {
            // The highest of the bits 0x10, 4 and 1 decides the level (3, 2 or 1); bits 2 and 8
            // have no effect. Examples: flag 0x15 gives 3, flag 5 gives 2, flag 2 gives 0. A value
            // from UOA_DEBUG_LEVEL is used directly as the level in initOam, so 16 there means
            // level 16, while here bit 0x10 maps to 3.
            CoamLog.setLogLevelOfJAR(3);
            // 取出第3个bit位的值
        } else if (4 == (this.logLevelFlag & 4)) {
            CoamLog.setLogLevelOfJAR(2);
        } else if (1 == (this.logLevelFlag & 1)) {
            CoamLog.setLogLevelOfJAR(1);
        } else {
            CoamLog.setLogLevelOfJAR(0);
        }

        return 0;
    }

    /**
     * <p>Description: Get the details of the errorCode</p>
     *
     * @param errorCode the error code
     *
     * @return the description from the error table, "ErrorInfo_NULL" for an unknown code
     *
     *
     */
    public String getErrorDescription(int errorCode) {
        CoamLog.debug3("Begin to invoke getErrorDescription ,retCode:" + String.valueOf(errorCode));
        return new CommonConstants().getErrorDescription(errorCode);
    }

    /********************** Get and Set PROPERTY ************************/
    /**
     * <p>Description: Get the value of log level</p>
     *
     * @return The value of log level
     *
     *
     */
    protected static int getDEBUG_LEVEL() {
        return DEBUG_LEVEL;
    }

    /**
     * <p>Description: Set the value of log level</p>
     *
     * @param debug_level The log level which will be setted
     *
     *
     */
    protected static void setDEBUG_LEVEL(int debug_level) {
        DEBUG_LEVEL = debug_level;
    }

    /**
     * <p>Description: Get the maximum size of logile(byte)</p>
     *
     * @return The maximum size of logile(byte)
     *
     *
     */
    protected static int getMAX_FILE_LENGTH() {
        return MAX_FILE_LENGTH;
    }

    /**
     * <p>Description: Set the maximum size of logile(byte)</p>
     *
     * @param max_file_length The maximum size of logile(byte)
     *
     *
     */
    protected static void setMAX_FILE_LENGTH(int max_file_length) {
        MAX_FILE_LENGTH = max_file_length;
    }

    protected String getFullLogPath() {
        return fullLogPath;
    }

    protected void setFullLogPath(String fullLogPath) {
        this.fullLogPath = fullLogPath;
    }

    /**
     * <p>Description: Get the maximum number of log files</p>
     *
     * @return The maximum number of log files
     *
     *
     */
    protected static int getMAX_FILE_NUM() {
        return MAX_FILE_NUM;
    }

    /**
     * <p>Description: Set the maximum number of log files</p>
     *
     * @param max_file_num The maximum number of log files
     *
     *
     */
    protected static void setMAX_FILE_NUM(int max_file_num) {
        MAX_FILE_NUM = max_file_num;
    }

    /********************** Get and Set PROPERTY ************************/

    /**
     * <p>Description: Set if initOamEx has already initialized oamlib</p>
     *
     * @param isInitOamEx whether initOamEx has already initialized oamlib
     *
     *
     */
    protected static void setInitOamEx(boolean isInitOamEx) {
        CoamAccess.isInitOamEx = isInitOamEx;
    }

    /**
     * Returns null before initOam and after closeOam.
     */
    public OamlibRunner getOamlibRunner() {
        return oamlibRunner;
    }

    /**
     * <p>Description: Get if it is connected with UOA agent</p>
     *
     * @return Connection is successfully or not
     *
     *
     */
    protected static boolean isConnect() {
        return isConnect;
    }

    /**
     * <p>Description: Set connection is successfully or not</p>
     *
     * @param isConnect Connection is successfully or not
     *
     *
     */
    protected static void setConnect(boolean isConnect) {
        CoamAccess.isConnect = isConnect;
    }

    /********************** Get and Set PROPERTY ************************/

    /**
    * <p>Description: Get if initOamEx has already initialized oamlib</p>
    *
    * @return whether initOamEx has already initialized oamlib
    *
    *
    */
    private static boolean isInitOamEx() {
        return isInitOamEx;
    }

    /**
     * closeOam sets this back to true; nothing in this class reads it.
     */
    public void setFirstInit(boolean firstInit) {
        this.firstInit = firstInit;
    }

    public boolean isFirstInit() {
        return firstInit;
    }

    public void bindConfigHandler(COAMConfigHandle handler) {
        CoamMsgHandleUtil.getInstance().configHandler = handler;
        CoamLog.debug1("bind a config message handler!");
    }

    /**
     * <p>Description: Response data query to UOA agent</p>
     *
     * @param seqID
     *            The sequence ID of the query
     * @param result
     *            The result of the data query
     * @param retCode
     *            The return code of the operation
     * @param errMsg
     *            The error message
     * @param additionInfo
     *            The addition data related to the response
     * @param errParaList
     *            The error parameter
     */
    public int replyDataQuery(long seqID, ConfigDataSet result, int retCode, String errMsg, String additionInfo,
            String[] errParaList) {
        // No field is checked here. Encode failures return -191, and a missing client or failed
        // send returns -192, the same codes as replyDataUpdate.
        if (oamlibRunner == null) {
            CoamLog.debug1("ERROR:oamlib has not inited yet!");
            return -1;
        }

        ConfigDataQueryRspMsg rspMsg = new ConfigDataQueryRspMsg();
        rspMsg.setSeqID(seqID);
        rspMsg.setResult(result);
        rspMsg.setRetCode(retCode);
        rspMsg.setErrMsg(errMsg);
        rspMsg.setAdditionInfo(additionInfo);
        rspMsg.setErrParaList(errParaList);

        ByteBuffer msg = null;
        try {
            msg = rspMsg.encode();
        } catch (IndexOutOfBoundsException ei) {
            CoamLog.debug1("ERROR: encode failed, Index Out Of Bounds Exception!");
            CoamLog.getStackTrace(ei);
            return -191;

        } catch (Exception e) {
            CoamLog.debug1("ERROR: encode failed, unknown Exception!");
            CoamLog.getStackTrace(e);
            return -191;

        }

        if (msg == null) {
            CoamLog.debug1("ERROR:: encode replyDataQuery message fail!");
            return -191;
        }

        if (oamlibRunner.clientUoaAgent == null) {
            CoamLog.debug1("uoaagent client has not inited yet!");
            return -192;
        }

        if (!oamlibRunner.clientUoaAgent.send(msg)) {
            CoamLog.debug1("Failed to send ReportTotalTopoLinkInfoMsg!");
            return -192;
        }

        CoamLog.debug3("Succeeded in sending replyDataQuery.");

        return 0;
    }

    /**
     * <p>Description: Response data update to UOA agent</p>
     *
     * @param seqID
     *            The sequence ID of the update
     * @param result
     *            The result of the data update
     * @param retCode
     *            The return code of the operation
     * @param errMsg
     *            The error message
     * @param additionInfo
     *            The addition data related to the response
     * @param errParaList
     *            The error parameter
     */
    public int replyDataUpdate(long seqID, ConfigDataSet result, int retCode,
    		String errMsg, String additionInfo,	String[] errParaList) {
    	if (oamlibRunner == null) {
    		CoamLog.debug1("ERROR:oamlib has not inited yet!");
    		return -1;
    	}

    	ConfigDataQueryRspMsg rspMsg = new ConfigDataQueryRspMsg();
    	rspMsg.setSeqID(seqID);
    	// This is the same message class as replyDataQuery; setting commandID to 32904 is the only
    	// difference between the two requests.
    	rspMsg.commandID = 32904;
    	rspMsg.setResult(result);
    	rspMsg.setRetCode(retCode);
    	rspMsg.setErrMsg(errMsg);
    	rspMsg.setAdditionInfo(additionInfo);
        rspMsg.setErrParaList(errParaList);

        ByteBuffer msg = null;
        try {
            msg = rspMsg.encode();
        } catch (IndexOutOfBoundsException ei) {
            CoamLog.debug1("ERROR: encode failed, Index Out Of Bounds Exception!");
            CoamLog.getStackTrace(ei);
            return -191;

        } catch (Exception e) {
            CoamLog.debug1("ERROR: encode failed, unknown Exception!");
            CoamLog.getStackTrace(e);
            return -191;

        }

        if (msg == null) {
            CoamLog.debug1("ERROR:: encode replyDataQuery message fail!");
            return -191;
        }

    	if (oamlibRunner.clientUoaAgent == null) {
    		CoamLog.debug1("uoaagent client has not inited yet!");
    		return -192;
    	}

        if (!oamlibRunner.clientUoaAgent.send(msg)) {
            CoamLog.debug1("Failed to send ReportTotalTopoLinkInfoMsg!");
            return -192;
        }

    	CoamLog.debug3("Succeeded in sending replyDataQuery.");

    	return 0;
    }
}
