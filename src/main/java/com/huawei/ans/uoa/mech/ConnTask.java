package com.huawei.ans.uoa.mech;

import com.huawei.ans.uoa.common.AbstractTimer;
import com.huawei.ans.uoa.log.CoamLog;

import java.io.IOException;

/**
 * Tracks one connector's state and can reconnect on a timer tick. The observer callbacks update
 * the state when the connection comes up or goes down.
 */
public class ConnTask extends AbstractTimer implements ConnStateObserver
{

	public static final int RECONNECT_INTERVAL = 5;
	
	/**
	 * Plain int constants. Nothing in this class sets OAMLISTEN.
	 */
	private static class ConnStatus
	{
		public static final int OAMCLOSED = 0;
		public static final int OAMCONNECTED = 1;
		public static final int OAMERROR = 2;
		public static final int OAMLISTEN = 3;
		public static final int OAMCONNECTING = 4;
	}
	
	/*********************************************************************
     * Function name     : ConnTask
     * Description       : construction
     * Input parameters  : [connector]
     * Output parameters : None    
     * Return type       : NULL
     * Others            : Null
     *********************************************************************/ 
	public ConnTask(TCPConnector connector)
	{
		this.connector = connector;
		status = ConnStatus.OAMCLOSED;
	}
	
	/********************************************************************* 
     * Function name     : connect
     * Description       : connect to the destination 
     * Input parameters  : NULL
     * Output parameters : None    
     * Return type       : int
     * Others            : Null
     *********************************************************************/ 
	public int connect()
	{
		// When already connected it returns 0 without reconnecting. While an attempt is in
		// progress it returns -1 instead of starting another.
		if((status == ConnStatus.OAMCONNECTED) || (status == ConnStatus.OAMCONNECTING))
		{						
			return (status == ConnStatus.OAMCONNECTED)?0:-1;
		}
		
		status = ConnStatus.OAMCONNECTING;
		
		if (connector == null)
		{
		    CoamLog.debug1("connector can't be null");
			return -1;
		}
		
		try
		{
			// Any failure, whether false or an exception, ends in OAMERROR, which process()
			// retries on a later tick.
			if(connector.connectServer())
			{
				status = ConnStatus.OAMCONNECTED;
			}
			else
			{
				status = ConnStatus.OAMERROR;
			}
		}
		catch (IOException ei)
		{
		    CoamLog.debug1("connect Server failed, catch io exception!");
			CoamLog.getStackTrace(ei);
			status = ConnStatus.OAMERROR;
		}
		catch (Exception e)
		{
		    CoamLog.debug1("connect Server failed, catch unknown exception!");
			CoamLog.getStackTrace(e);
			status = ConnStatus.OAMERROR;
		} 
		
		return (status == ConnStatus.OAMCONNECTED)?0:-1;
	}
	
	/********************************************************************* 
     * Function name     : onConnect
     * Description       : on connect processing
     * Input parameters  : [handler]
     * Output parameters : NULL    
     * Return type       : void
     * Others            : NULL
     *********************************************************************/ 
	public void onConnect(TCPHandler handler)
	{
		// Observer callbacks override whatever connect() set.
		status = ConnStatus.OAMCONNECTED;
	}
	
	/********************************************************************* 
     * Function name     : onDisConnect
     * Description       : on disconnect processing
     * Input parameters  : [handler]
     * Output parameters : None    
     * Return type       : void
     * Others            : NULL
     *********************************************************************/ 
	public void onDisConnect(TCPHandler handler) 
	{
		// A disconnect moves to OAMERROR, not OAMCLOSED, so process() will try again.
		status = ConnStatus.OAMERROR;
	}
	
	/********************************************************************* 
     * Function name     : process
     * Description       : reconnect to the server if not connected
     * Input parameters  : Null
     * Output parameters : None    
     * Return type       : void
     * Others            : NULL
     *********************************************************************/ 
	@Override
	public void process()
	{
	    CoamLog.debug1("ConnTask process() enter, status=" + status + ", this timer should be never begin");
	    
		// log error msg and quit
		if (null == connector)
		{
			CoamLog.debug1("connector is null");
			return;
		}
		
		// No attempt is made without the connector's reactor, and the status stays as it was.
		if (null == connector.getReactor())
		{
			CoamLog.debug1("reactor in connector is null");
			return;
		}
		
		// Same guard as connect(): no overlapping attempts, and no reconnect while connected.
		if ((status == ConnStatus.OAMCONNECTED)||(status == ConnStatus.OAMCONNECTING))
		{
			return;
		}
	
		status = ConnStatus.OAMCONNECTING;
		try 
		{
			if (connector.connectServer())
			{
				status = ConnStatus.OAMCONNECTED;
			}
			else
			{	
			    CoamLog.debug1("Fail to Reconnect to Server("
						+ connector.getRemoteIP() + ":"
						+ connector.getRemotePort() + "), and localAddr("
						+ connector.getLocalIP() + ":"
						+ connector.getLocalPort()
						+ ")");
		   
			    status = ConnStatus.OAMERROR;
			}
		} 
		catch (IOException ei)
		{
		    CoamLog.getStackTrace(ei);
		    CoamLog.debug1("IO Exception occurred when Reconnect to Server("
					+ connector.getRemoteIP() + ":"
					+ connector.getRemotePort() + "), and localAddr("
					+ connector.getLocalIP() + ":"
					+ connector.getLocalPort() + ")");
		    status = ConnStatus.OAMERROR;
		}
		catch (Exception e)
		{
		    CoamLog.getStackTrace(e);
		    CoamLog.debug1("Unknown Exception occurred when Reconnect to Server("
						+ connector.getRemoteIP() + ":"
						+ connector.getRemotePort() + "), and localAddr("
						+ connector.getLocalIP() + ":"
						+ connector.getLocalPort() + ")");
		    status = ConnStatus.OAMERROR;
		} 
	}
	
	// Class Member Variable
	//TCPConnector对象
    private TCPConnector connector;
    //链接状态
    private int status;
    
    public TCPConnector getConnector() 
    {
    	return connector;
    }
    
    public void setConnector(TCPConnector connector) 
    {
    	this.connector = connector;
    }
    
    public int getStatus() 
    {
    	return status;
    }
    
    /**
     * Takes a raw int, which must be one of the ConnStatus values.
     */
    public void setStatus(int status)
    {
    	this.status = status;
    }    
}
