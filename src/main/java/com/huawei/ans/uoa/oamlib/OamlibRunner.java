/*
 * Builds and tears down the client side of the library: one daemon reactor thread shared by three
 * TCP clients, for the UOA, trace and log agents. initLib creates the reactor, clients, acceptor,
 * observers and managers, and close assumes it has succeeded. initLogUtil connects the log client
 * on ports two above the configured ones, and closeLogUtil disconnects it. The logConnected and
 * logInited flags let those two be called repeatedly without reinitialising the client or
 * re-registering its observer.
 */
package com.huawei.ans.uoa.oamlib;

import com.huawei.ans.uoa.common.Reactor;
import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.TCPClient;
import com.huawei.ans.uoa.mech.sxp.SxpDispatchStrategyFactory;

import java.io.IOException;

public class OamlibRunner {

	public MsgMgr msgMgr = null;

	public MsgPrsMgr msgPrsMgr = null;

	public RegMsgMgr regMsgMgr = null;

	public TCPClient clientUoaAgent = null;

	public TCPClient clientTraceAgent = null;
	
	public TCPClient clientLogAgent = null;
	
	public OamlibMsgAcceptor acceptor = null;

	public UoaObserver uoaObserver = null;
	
	public TraceObserver traceObserver = null;

	public LogObserver logObserver ;
	
	public Reactor reactor = null;
	public Thread reactorThread;

	/**
	 * localIP, uoagentIP, localPort and serverPort are read by initLogUtil to build the log-agent
	 * connection.
	 */
	public String localIP = "";
	public String uoagentIP = "";
	public int localPort = 0;
	
	public int serverPort = 0;

	public boolean activeTrace = true;

	public boolean logConnected = false; 

	/**
	 * Becomes true after the first successful clientLogAgent.init and is never reset, not even by
	 * closeLogUtil.
	 */
	private boolean logInited = false;
	
    public boolean initLogUtil()
    {
        if (logConnected)
        {
            return true;
        }
        
        // clientLogAgent stays null until initLib has run.
        if (null == clientLogAgent)
        {
            return false;
        }
        
        // The client is initialised once; after a reconnect it was reopened and only connects again.
        if( !logInited && clientLogAgent.init(1) < 0 )
        {
            // A negative init result leaves logInited false, so the next call retries init.
            return false;
        }
        
        // This uses the same flag, so the observer is registered at most once. If logObserver is
        // null at first init, it is never registered later, because logInited becomes true
        // regardless.
        if (!logInited && null != logObserver)
        {
                clientLogAgent.registerConnStateObserver(logObserver);
        }
        logInited = true;
        
        // The log agent listens two ports above the UOA agent
        int connLogLocalPort=0;
        // With localPort 6000 the log connection binds 6002; localPort 0 stays 0 rather than
        // becoming 2.
        if(localPort!=0)
        {
        	connLogLocalPort=localPort+2;
        }

        
       try
       {
	        // With serverPort 5000, this connects to uoagentIP:5002. Both a false return and any
	        // Throwable lead to a false result.
	        if ( !clientLogAgent.connect(uoagentIP, serverPort+2, localIP, connLogLocalPort, 1))
	        {
	            CoamLog.debug1("Connect to logagent("+uoagentIP+":"+(serverPort+2)+") failed!" );
	            logConnected =  true;
	            return false;
	        }
	        
	        CoamLog.debug3("connect to logagent("+uoagentIP+":"+(serverPort+2)+") successfully");  
}
catch (Throwable ex)
{
    CoamLog.debug1("Connect to logagent("+uoagentIP+":"+(serverPort+2)+") failed!" );
    logConnected =  true;
    return false;
}
        logConnected =  true;
        return true;
    }

    public boolean closeLogUtil()
    {
        CoamLog.debug1("OamlibRunner closeLogUtil");
        // When not connected there is nothing to close, and the call counts as success.
        if (!logConnected)
        {
            return true;
        }
        try
        {
        	clientLogAgent.close();
        }
        catch (IOException ex)
        {
        	CoamLog.debug1("catch a io exception while close!");
            // On either failure logConnected stays true, so a later call tries to close again.
            return false;
        }
        catch (Exception ex)
        {
        	CoamLog.debug1("catch a unknown exception while close!");
            return false;
        }
        
        logConnected =  false; 
        return true;
    }

	/**
	 * Returns false only when the Reactor constructor fails, and in that case no client or manager
	 * is created.
	 */
	public boolean initLib() {
		try 
		{
			reactor = new Reactor();
		} 
		catch (IOException ex ) 
		{
			CoamLog.debug1("catch io exception, fail to instance reactor!!");
			return false;
		}
		catch (Exception ex ) 
		{
			CoamLog.debug1("fail to instance reactor!!");
			return false;
		}

		reactorThread = new Thread(reactor);
		reactorThread.setDaemon(true);
		reactorThread.start();

		clientUoaAgent = new TCPClient(reactor);
		clientTraceAgent = new TCPClient(reactor);
		// All three clients share the one reactor and its thread.
		clientLogAgent = new TCPClient(reactor);

		SxpDispatchStrategyFactory sxp = new SxpDispatchStrategyFactory();

		// Each client gets its own dispatch model and heartbeat manager from the same factory.
		clientUoaAgent.registerMsgDispatchModel(sxp.makeMsgDispatchModel());
		clientTraceAgent.registerMsgDispatchModel(sxp.makeMsgDispatchModel());
		clientLogAgent.registerMsgDispatchModel(sxp.makeMsgDispatchModel());

		clientUoaAgent.registerHeartBeatMgr(sxp.makeHeartBeatMgr());
		clientTraceAgent.registerHeartBeatMgr(sxp.makeHeartBeatMgr());
		clientLogAgent.registerHeartBeatMgr(sxp.makeHeartBeatMgr());

		acceptor = new OamlibMsgAcceptor();
		// Only the UOA and trace clients deliver packets to the acceptor; the log client has none
		// registered.
		clientUoaAgent.registerAcceptor(acceptor);
		clientTraceAgent.registerAcceptor(acceptor);

		uoaObserver = new UoaObserver();
		traceObserver = new TraceObserver();
		logObserver = new LogObserver();

		msgMgr = new MsgMgr();
		msgPrsMgr = new MsgPrsMgr();

		regMsgMgr = new RegMsgMgr();
		traceObserver.setRegMgrHandle(regMsgMgr);
		uoaObserver.setRegMgrHandle(regMsgMgr);

		return true;
	}

	/**
	 * Requires a successful initLib and must run at most once: reactor is set to null at the end,
	 * so a second call throws NullPointerException.
	 */
	public void close() {
		CoamLog.debug3("OamlibRunner close");
		reactor.close();

		try {
			// Joining first means shut runs after the reactor thread has ended. If the join is
			// interrupted, the trace is logged and shut runs anyway.
			reactorThread.join();
		} catch (InterruptedException ex1) {
			CoamLog.getStackTrace(ex1);
		} catch (Exception ex1) {
			CoamLog.getStackTrace(ex1);
		}
		try 
		{
			reactor.shut();
		} 
		catch (IOException ex1) 
		{
			CoamLog.getStackTrace(ex1);
		} 
		catch (Exception ex1) 
		{
			CoamLog.getStackTrace(ex1);
		}

		reactor = null;
	}
	
	/**
	 * Before initLib all three clients are null and the call does nothing; afterwards the same
	 * mode goes to each client.
	 */
	public void setConnMode(int connMode)
	{
		if (null != clientUoaAgent)
		{
			clientUoaAgent.setConnMode(connMode);
		}
		
		if (null != clientTraceAgent)
		{
			clientTraceAgent.setConnMode(connMode);
		}
		
		if (null != clientLogAgent)
		{
			clientLogAgent.setConnMode(connMode);
		}
	}
}
