package com.huawei.ans.uoa.mech;

import com.huawei.ans.uoa.log.CoamLog;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds the connection observers and calls each one on connect or disconnect.
 */
public class ConnStateObservable
{
    private List observers;

    private final Object listLock = new Object();

    /*********************************************************************
     * Function name     : ConnStateObservable
     * Description       : constructed function
     * Input parameters  : NULL
     * Output parameters : NULL
     * Return type       : NULL
     * Others            : NULL
     *********************************************************************/ 
	protected ConnStateObservable()
	{
		observers = new LinkedList();
	}
	
	/*********************************************************************
     * Function name     : addObserver
     * Description       : add observer for a socket connection
     * Input parameters  : observer
     * Output parameters : NULL
     * Return type       : void
     * Others            : NULL
     *********************************************************************/ 
	protected void addObserver(ConnStateObserver observer)
	{
		if (observer == null)
		{
		    CoamLog.debug1("observer can't be null");
			return;
		}
		
		synchronized (listLock)
		{
			// Duplicates are not checked, so an observer added twice is notified twice. remove()
			// takes out one occurrence.
			observers.add(observer);
		}
	}
	
	/*********************************************************************
     * Function name     : delObserver
     * Description       : delete the observer for a connection
     * Input parameters  : observer
     * Output parameters : NULL
     * Return type       : void
     * Others            : NULL
     *********************************************************************/ 
	protected void delObserver(ConnStateObserver observer)
	{
		if (observer == null)
		{
		    CoamLog.debug1("observer can't be null");
			return;
		}
		
		synchronized (listLock)
		{
			observers.remove(observer);
		}
	}
	
	/*********************************************************************
     * Function name     : notifyOnConnect
     * Description       : notify all observers that the connection of 
     *                       the handler is established
     * Input parameters  : TCPHandle
     * Output parameters : NULL
     * Return type       : void
     * Others            : NULL
     *********************************************************************/ 
	protected void notifyOnConnect(TCPHandler handler)
	{
		if(handler == null)
		{
			return;    
		}
	    
		// Observers are called with listLock held. A callback must not add or remove observers,
		// because changing the list during iteration breaks the iterator.
		synchronized(listLock)
		{
		    Iterator ite = observers.iterator();			
			ConnStateObserver ob;
		    
			while(ite.hasNext()) 
			{
				ob = (ConnStateObserver)ite.next();
			    
				// Each call is guarded so that one failing observer does not stop the rest.
				try
				{
					ob.onConnect(handler);
				} 
				catch(Exception t)
				{
					CoamLog.getStackTrace(t);
				}
		    }
		}
	}
	
	/*********************************************************************
     * Function name     : notifyOnDisConnect
     * Description       : notify all observers that the connection of
     *                       the handler is closed
     * Input parameters  : TCPHandle
     * Output parameters : NULL
     * Return type       : void
     * Others            : NULL
     *********************************************************************/ 
	protected void notifyOnDisConnect(TCPHandler handler)
	{
	    // Unlike notifyOnConnect, a null handler is passed on to the observers.
	    synchronized(listLock)
		{
		    Iterator ite = observers.iterator();			
			ConnStateObserver ob;
		    
			while(ite.hasNext()) 
			{
				ob = (ConnStateObserver)ite.next();
			    
				try
				{
					ob.onDisConnect(handler);
				} 
				catch(Exception t)
				{
					CoamLog.getStackTrace(t);
				}
			}
		}
	}
}
