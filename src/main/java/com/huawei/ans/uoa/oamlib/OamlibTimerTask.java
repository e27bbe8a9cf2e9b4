package com.huawei.ans.uoa.oamlib;

import com.huawei.ans.uoa.common.AbstractTimer;
import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.MsgSerialGenerator;
import com.huawei.ans.uoa.mech.sxp.message.RegisterReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.TryRegisterRspMsg;

import java.io.IOException;
import java.nio.ByteBuffer;

public class OamlibTimerTask extends AbstractTimer 
{
    /**
     * single instance
     */
    private static OamlibTimerTask instance = new OamlibTimerTask();
    
    /**
     * indicator of reset status
     */
    public static boolean thisClose = false;
    
    /**
     * initialized debug level timer
     */
    public Debug_Level_Timer debug_level_timer;
    private OamlibRunner oamlibRunner = null;
    
    /**
     * mechanism layer operation class
     */
    private OamlibSock oamlibSock = new OamlibSock();
    private String agentIP;
    private int agentPort;
    private String localIP; 
    private int localPort;
    private boolean activeTrace;
    private int timeOut = 5;
    
    /**
     * SSL port
     */
    private int sslPort = -1;
    
    /**
     * log connection state
     */
    private boolean logConnected = false;
    
    /**
     * reconnection status indicator
     */
    public boolean isReconnect = false;
    
    /**
     * set by closeOam and cleared by setRunner, a disconnect meanwhile starts no reconnection
     */
    public volatile boolean isShutDown = false;
    
    /**
     * set socket time out counter
     */
    public void setTimeOut(int timeout)
    {
        /**
         * the total time out divide by 2 
         * because every time out in socket operation taking two times of time out value
         */
        if (timeout % 2 == 0)
        {
            this.timeOut = timeout / 2;
        }
        else
        {
            this.timeOut = timeout / 2 + 1;
        }
    }
    
    /**
     * get instance of this class
     * @return instance
     */
    public static OamlibTimerTask getInstance()
    {
        return instance;
    }
    
    /**
     * initialize runner paramters and start timer
     * 
     * @param agentIP IP of agent
     * @param agentPort agent port
     * @param localIP local IP
     * @param localPort local port
     * @param activeTrace identification of activating tracing, 1: activated 0: inactivated
     * @return
     */
    public int init(String agentIP, int agentPort, String localIP, int localPort, boolean activeTrace, Debug_Level_Timer debug_level_timer)
    {
        // set reset running flag true
        begin(1);
        this.agentIP = agentIP;
        this.agentPort = agentPort;
        this.localIP = localIP;
        this.localPort = localPort;
        this.activeTrace = activeTrace;
        this.debug_level_timer = debug_level_timer;
        
        return 0;
    }
    
    public int initNoBegin(String agentIP, int agentPort, String localIP, int localPort, boolean activeTrace, Debug_Level_Timer debug_level_timer)
    {
        this.agentIP = agentIP;
        this.agentPort = agentPort;
        this.localIP = localIP;
        this.localPort = localPort;
        this.activeTrace = activeTrace;
        this.debug_level_timer = debug_level_timer;
        
        return 0;
    }
    
    /**
     * Method preparing to close the whole software module
     */
    public synchronized void close()
    {
        oamlibSock.close();
        stop();
    }
    
    /**
     * status of close
     * @return status of close
     */
    public static boolean ifclose()
    {
        return thisClose;
    }
    
    /**
     * set close flag
     */
    public static void setCloseFlg()
    {
        thisClose = true;
    }
    
    /**
     * Method to register module
     * 
     * @param agentIP IP of agent
     * @param agentPort agent port
     * @param localIP local IP
     * @param localPort local port
     * @return 0 success
     *           -1 if fail
     */
    public synchronized int tryRegisterModule(String agentIP, int agentPort, String localIP, int localPort)
    {
        CoamLog.debug3("OamlibTimerTask tryRegisterModule() enter. agentPort=" + agentPort);
        
        if ((null == agentIP || null == localIP) || agentPort <= 0 || localPort < 0)
        {
            CoamLog.debug1("ERROR: wrong input param when tryRegisterModule, agentIP("
                    + agentIP + "), agentPort(" + agentPort + "), localIP(" + localIP + "), localPort(" + localPort + ")");
            return -1;
        }
        
        RegisterReqMsg req = new RegisterReqMsg();
        
        req.moduleType = 1111111;
        req.moduleName = "OAMLIBTestModule";
        req.neName = "NULL";
        req.hostName = "NULL";
        req.neType = 11111;
        req.version = "NULL";
        req.workingMode = 1;
        req.workStatus = 1;
        req.neID = 11111;
        req.IP = "0.0.0.0";
        req.moduleCode = "0000000000000";
        
        /**
         * create sequence ID
         */
        req.sequenceID = MsgSerialGenerator.newInstance().getSerial();

        if (!req.isRight())
        {
            return -21;
        }
        
        ByteBuffer msg = null;
        
        try
        {
            msg = req.encode();
        }
        catch (IndexOutOfBoundsException ei)
        {
            CoamLog.debug1("catch Index Out Of Bounds Exception.");
            CoamLog.getStackTrace(ei);
            return -21;
        }
        catch (Exception e)
        {
            CoamLog.debug1("catch unknown Exception.");
            CoamLog.getStackTrace(e);
            return -21;
        }
        
        if (msg == null)
        {
            req = null;
            return -21;
        }
        
        boolean ret = false;
        
        try
        {
            this.oamlibSock.setTimeOut(timeOut);
            ret = this.oamlibSock.open(agentIP, agentPort, localIP);
        }
        catch (IOException eio)
        {
            CoamLog.debug1("catch a io Exception." );
            return -1;
        }
        catch (Exception e)
        {
            CoamLog.debug1("catch unknown Exception." );
            return -1;
        }
        
        if (!ret)
        {
            return -1;
        }
        
        ByteBuffer rspMsgHead = this.oamlibSock.sendWithRsp(msg);
        CoamLog.debug3("Send register msg");
        if (null == rspMsgHead)
        {
            this.oamlibSock.close();
            return -1;
        }
        
        int iRet = 0;
        TryRegisterRspMsg rspMsg = new TryRegisterRspMsg(req.sequenceID);
        rspMsg.isHead = true;
        iRet = rspMsg.decode(rspMsgHead.array());
        if (0 == iRet && rspMsg.getBodyLength() > 0)
        {
            ByteBuffer rspMsgBody = ByteBuffer.allocate(rspMsg.getBodyLength());
            if (this.oamlibSock.recv(rspMsgBody))
            {
                rspMsg.isHead = false;
                int iRetBody = rspMsg.decode(rspMsgBody.array());
                /**
                 * get the SSL port
                 */
                if (0 == iRetBody && rspMsg.sslPort > 0)
                {
                    this.sslPort = rspMsg.sslPort;
                }
                else
                {
                    this.sslPort = -1;
                }
            }
            
        }
        this.oamlibSock.close();
        return iRet;
    }

    /**
     * connect to agent
     * 
     * @param agentIP IP of agent
     * @param agentPort agent port
     * @param localIP local IP
     * @param localPort local port
     * @param activeTrace identification of activating tracing, 1: activated 0: inactivated
     * @return 0 connected to UOA server successfully and connect to trace agent successfully
     *         -1 failed to init the UOA server client
     *         -121 connected to UOA server failed and connect to trace agent successfully
     *           -122 connected to UOA server successfully and connect to trace agent failed
     *           -123 connected to UOA server failed and connect to trace agent failed
     */
    public int connect(String agentIP, int agentPort, String localIP, int localPort, boolean activeTrace)
    {
        CoamLog.debug3("OamlibTimerTask connect, agentPort=" + agentPort + ", src agentPort=" + this.agentPort);
        
        this.activeTrace = activeTrace;
        int uoaLocalPort = 0;
        int taLocalPort = 0;
        if (0 != localPort)
        {
            uoaLocalPort = localPort;
            taLocalPort = uoaLocalPort + 1;
        }
        
        if (CoamAccess.getInstance().isFirstInit())
        {
            if (oamlibRunner.clientUoaAgent.init(1) < 0)
            {
                CoamLog.debug1("ERROR:Fail to init UOAServer Client!");
                return -1;
            }
            CoamLog.debug3("UOAServer Client Init");
            
            if (activeTrace)
            {
                oamlibRunner.clientTraceAgent.init(1);
                CoamLog.debug3("TraceAgent Client is actived");
            }
            else
            {
                CoamLog.debug3("TraceAgent Client is not actived");
            }
            oamlibRunner.clientUoaAgent.registerConnStateObserver(oamlibRunner.uoaObserver);
            oamlibRunner.clientTraceAgent.registerConnStateObserver(oamlibRunner.traceObserver);
            oamlibRunner.activeTrace = activeTrace;
            oamlibRunner.uoaObserver.activeTrace = activeTrace;
        }
        
        // update oamlib runner 
        oamlibRunner.msgPrsMgr.activeTrace = activeTrace; 
        CoamAccess.getInstance().setFirstInit(false);
        
        boolean connUoaRet = false;
        boolean  connTraceRet = true;//no trace agent the flag is true
        oamlibRunner.uoagentIP = String.valueOf(agentIP);
        oamlibRunner.serverPort = agentPort;  

        oamlibRunner.localIP =  String.valueOf(localIP);
        oamlibRunner.localPort = localPort;

        /**
         * if sslPort > 0 then set the UOA client do SSL connection
         */
        if (this.sslPort > 0)
        {
            oamlibRunner.setConnMode(1);
        }
        else
        {
            oamlibRunner.setConnMode(0);
        }

        this.debug_level_timer.setOamlibRunner(oamlibRunner);
        try
        {
            if (oamlibRunner.clientUoaAgent.connect(String.valueOf(agentIP), agentPort, String.valueOf(localIP), localPort, 1))
            {
                CoamLog.debug1("connect to "+"uoagent("+String.valueOf(agentIP)+":"+String.valueOf(agentPort)+")"+" successfully");
                connUoaRet = true;
            }
            else
            {
                CoamLog.debug1("Connect to " + "uoagent("+String.valueOf(agentIP)+":"+agentPort+")" + " failed!");
                connUoaRet = false;
            }
        }
        catch (IOException eio)
        {
            CoamLog.debug1("catch a io Exception");
            CoamLog.debug1("Connect to " + "uoagent("+String.valueOf(agentIP)+":"+agentPort+")" + " failed");
            CoamLog.getStackTrace(eio);
            connUoaRet = false;
        }
        catch (Exception e)
        {            
            CoamLog.debug1("catch a unknown Exception");
            CoamLog.debug1("Connect to " + "uoagent("+String.valueOf(agentIP)+":"+agentPort+")" + " failed");
            CoamLog.getStackTrace(e);
            connUoaRet = false;
        }

        if (activeTrace)
        {
            try
            {
                if (oamlibRunner.clientTraceAgent.connect(String.valueOf(agentIP), agentPort+1, String.valueOf(localIP), taLocalPort, 1))
                {
                    CoamLog.debug1("connect to " + "traceagent("+String.valueOf(agentIP)+":"+String.valueOf(agentPort+1)+")" +" successfully");
                    connTraceRet = true;
                }
                else
                {
                    CoamLog.debug1("Connect to " + "traceagent("+String.valueOf(agentIP)+":"+String.valueOf(agentPort+1)+")" + " failed!");
                    connTraceRet = false;
                } 
            }
            catch (IOException eio)
            {
                CoamLog.debug1("catch a io Exception");
                CoamLog.debug1("Connect to " + "traceagent("+String.valueOf(agentIP)+":"+String.valueOf(agentPort+1)+")" + " failed!");
                CoamLog.getStackTrace(eio);
                connTraceRet = false;
            }
            catch (Exception e)
            {
                CoamLog.debug1("catch a unknown Exception");
                CoamLog.debug1("Connect to " + "traceagent("+String.valueOf(agentIP)+":"+String.valueOf(agentPort+1)+")" + " failed!");
                CoamLog.getStackTrace(e);
                connTraceRet = false;
            }
        }

        if((connUoaRet == false) && (connTraceRet == false))
        {
            CoamLog.debug1("Connect to uoa_server failed, connect to uoa_trace_agent failed");
            return -123;
        }
        else if (connUoaRet == false)
        {
            CoamLog.debug1("Connect to uoa_server failed!");
            return -121;
        }
        else
        {
            CoamLog.debug3("connect to uoa_server successfully.");
            if (connTraceRet == false)
            {
                CoamLog.debug1("connect to uoa_trace_agent failed!");
                return -122;
            }
            else
            {
                if (activeTrace)
                {
                    if (connTraceRet)
                    {
                        CoamLog.debug3("connect to uoa_trace_agent successfully.");
                        synchronized(CoamAccess.traceConnMutex)
                        {
                            CoamAccess.getInstance().isTraceConnected = true;
                        }
                    }
                }
            }
        }
        this.debug_level_timer.checkLogAgentConCfg();
        
        return 0;
    }
    
    public void setRunner(OamlibRunner runner, Debug_Level_Timer debug_level_timer)
    {
        this.isShutDown = false;
        this.debug_level_timer = debug_level_timer;
        this.oamlibRunner = runner;
    }

    @Override
    public void process()
    {
        CoamLog.debug3("OamlibTimerTask process() enter. thisClose="
                + thisClose + ", agentPort=" + this.agentPort);
        if (ifclose())
        {
            close();
            return;
        }
        
        int serverPort = this.agentPort;
        
        /**
         * first attempt to register the modules on the agent port
         */
        int iRegRet = tryRegisterModule(this.agentIP, serverPort,
                this.localIP, this.localPort);

        if (0 == iRegRet)
        {
            this.resetOnReconnect();
            CoamLog.debug1("TryRegisterModule with IP(" + this.agentIP + "), PORT("
                    + serverPort + ") success.");
            int iConnected = -1;
            
            /**
             * check if is activated SSL mode
             * if true, then connect the UOA with the SSL port instead o the previous port
             */
            if (this.sslPort > 0)
            {
                // activate SSL mode
                iConnected = this.connect(this.agentIP, this.sslPort, this.localIP,
                        this.localPort, this.activeTrace);
            }
            else
            {
                // non SSL mode
                iConnected = this.connect(this.agentIP, serverPort, this.localIP,
                        this.localPort, this.activeTrace);
            }
            // set close flag true if connect successfully
            if (0 == iConnected)
            {
                setCloseFlg();
            }
            return;
        }
        else
        {
            /**
             * if the current agent port can not available, then attempt to use an alternative port
             */
            int addPort = serverPort + 6;
            CoamLog.debug1("TryRegisterModule with IP(" + this.agentIP + ") PORT("
                    + serverPort + ") fail, localIP(" + this.localIP
                    + "), will use PORT(" + addPort + ")");
            serverPort += 6;
            iRegRet = tryRegisterModule(this.agentIP, serverPort, this.localIP,
                    this.localPort);
            
            if (0 == iRegRet)
            {
                this.resetOnReconnect();
                CoamLog.debug1("TryRegisterModule with IP(" + this.agentIP + "), PORT("
                        + serverPort + ") success.");
                this.agentPort = serverPort;
                int iConnected = -1;
                
                /**
                 * check if is activated SSL mode
                 * if true, then connect the UOA with the SSL port instead o the previous port
                 */
                if (this.sslPort > 0)
                {
                    // activate SSL mode
                    iConnected = this.connect(this.agentIP, this.sslPort, this.localIP,
                            this.localPort, this.activeTrace);
                }
                else
                {
                    // non SSL mode
                    iConnected = this.connect(this.agentIP, serverPort,
                            this.localIP, this.localPort, this.activeTrace);
                }
                // set close flag true if connect successfully
                if (0 == iConnected)
                {
                    setCloseFlg();
                }
                return;
            }
            else
            {
                CoamLog.debug1("TryRegisterModule with IP(" + this.agentIP
                        + ") PORT(" + serverPort + ") fail, localIP("
                        + this.localIP + "), still use PORT(" + this.agentPort
                        + ")");                
            }
        }
    }
    
    /**
     * reset current status
     * if disconnected then close all the connections
     */
    public void resetOnDisconnect()
    {
        CoamLog.debug1("OamlibTimerTask begin to reset while disconnect");
        
        if (isShutDown)
        {
            return;
        }
        
        try
        {
            if (oamlibRunner.clientUoaAgent != null)
            {
                //try to close uoa agent if connection exists
                oamlibRunner.clientUoaAgent.close();
            }
            
            if (oamlibRunner.clientTraceAgent != null && this.activeTrace)
            {
                oamlibRunner.clientTraceAgent.close();
            }
            
            //close task and connection of log agent if exists
            this.logConnected = oamlibRunner.logConnected;
            oamlibRunner.closeLogUtil();
        }
        catch (IOException ei)
        {
            CoamLog.getStackTrace(ei);
        }
        
        /**
         * reset Timer thread status to true 
         * and attempt to register the UOA module in the next process() schedule
         */
        begin(1);
        this.sslPort = -1;
        thisClose = false;
        this.isReconnect = true;
        CoamLog.debug1("OamlibTimerTask end to reset while disconnect");
    }

    /**
     * reset and reopen connections after reconnect
     */
    private void resetOnReconnect()
    {
        // if need reset 
        if (false == this.isReconnect)
        {
            return;
        }
        
        CoamLog.debug1("OamlibTimerTask begin to reset while reconnect");
        // reset UOA clients
        try
        {
            if (oamlibRunner.clientUoaAgent != null)
            {
                //reopen uoa agent
                oamlibRunner.clientUoaAgent.open();
            }
            
            if (oamlibRunner.clientTraceAgent != null && this.activeTrace)
            {
                oamlibRunner.clientTraceAgent.open();
            }
            
            //reopen log agent if it was connected before the disconnect
            if (oamlibRunner.clientLogAgent != null && this.logConnected)
            {
                oamlibRunner.clientLogAgent.open();
                this.debug_level_timer.setConnLogAgent(false);
            }
        }
        catch (IOException ei)
        {
            CoamLog.getStackTrace(ei);
        }
        
        // reset reconnect status
        this.isReconnect = false;
        CoamLog.debug1("OamlibTimerTask end to reset while reconnect");
    }
    
    /**
     * get the SSL port
     * @return sslPort
     */
    public int getSSLPort()
    {
        return this.sslPort;
    }
}
