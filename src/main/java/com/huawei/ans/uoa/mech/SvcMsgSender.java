/*
 * Keeps a table of live server-side connections and drives their outgoing traffic from one Task
 * thread. onConnect and onDisConnect, called as a ConnStateObserver, add and remove TCPHandler
 * entries keyed by the decimal string of the handler's hashCode; send and shutDown look a
 * connection up by that same number. svc repeatedly walks the table, calls processMsg on each
 * handler that can work, shuts down those returning -1, and pauses up to 10 ms between passes.
 * Every method that reads or changes the table after construction holds mutex.
 */
package com.huawei.ans.uoa.mech;

import com.huawei.ans.uoa.common.Task;
import com.huawei.ans.uoa.log.CoamLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 服务器端的消息发送器，该服务器端的消息发送器，使用单线程来处理发送数据
 * 服务器端消息发送线程没有使用流水线(每次写消息放到队列)的方式，将消息全
 * 部发出去
 *
 */

public class SvcMsgSender  extends Task implements ConnStateObserver{
	private SynchManager synchManager;//用于同步管理的管理器，每个消息发送管理器创建一个
	private Object mutex = new Object();// 用于队列串行化的锁
	/**
	 * Only svc uses this list: it is filled during a pass and emptied after the collected handlers
	 * have been shut down.
	 */
	private final List delHandlers = new LinkedList();//存放应该被删除的Handlers
	private HashMap handleCode2HandleMap;//保存TCPHandler的映射
	private volatile boolean closeSender = false;
	/**
	 * Nothing in this class registers channels on the selector, so select(10) serves as a 10 ms
	 * pause that close can cut short; if Selector.open failed it stays null and svc sleeps
	 * instead.
	 */
	private Selector waiter = null;
  
	public SvcMsgSender(){
		handleCode2HandleMap = new HashMap();
		
		try
		{
			//打开通道选择器Selector
			waiter = Selector.open();
		}
		catch(IOException ei)
		{
			CoamLog.debug1("Failed to open Selector,catch a IO Exception!");
			CoamLog.getStackTrace(ei);
		}
		catch(Exception e)
		{
			CoamLog.debug1("Failed to open Selector,catch a unknown Exception!");
			CoamLog.getStackTrace(e);
		}
	}
  
	/**
	 * connHandle must be the handler's hashCode as stored by onConnect; send_data runs under
	 * mutex, so it cannot interleave with a svc pass over the same handler.
	 */
	public boolean send(int connHandle , ByteBuffer msg){
		synchronized (mutex) {
			TCPHandler handler = (TCPHandler)this.handleCode2HandleMap.get(String.valueOf(connHandle));
			if(handler != null)
			{
				handler.send_data(msg);
				return true;
			}
			else
			{
				CoamLog.debug1("Can't find connHandle("+String.valueOf(connHandle)+")");
				return false;
			}
		}
	}
  
	public void close(){
		closeSender = true;
		
		super.close();
		
		try
		{
			// Closing the selector after closeSender is set makes a svc thread blocked in select
			// return and see the flag.
			waiter.close();
		}
		catch(IOException ei)
		{
			CoamLog.debug1("Failed to close Selector,catch a IO Exception!");
			CoamLog.getStackTrace(ei);
		}
		catch(Exception e)
		{
			CoamLog.debug1("Failed to close Selector,catch a unknown Exception!");
			CoamLog.getStackTrace(e);
		}
	}
  
	public void sendWithRsp(ByteBuffer req , ByteBuffer rsp , int timeout){
		
	}
  
	/**
	 * Only the socket is closed here; the table entry stays until onDisConnect removes it.
	 */
	public void shutDown(int connHandle) throws IOException{
		synchronized (mutex) {
			TCPHandler handler = (TCPHandler) this.handleCode2HandleMap.get(String.valueOf(connHandle));
			if(handler != null){
				handler.getSocket().close();
			}
			else{				
				CoamLog.debug1("Can't find connHandle("+String.valueOf(connHandle)+")");
				return;
			}
		}
	}


	public void shutDownAll() throws IOException{
		synchronized (mutex) {
			TCPHandler handler = null;
			SocketChannel sc;
			Set entryHandler = this.handleCode2HandleMap.entrySet(); //将map中的entry整理到一个set集合中
			Iterator ite = entryHandler.iterator();	//entry的遍历器
			while(ite.hasNext()){
				handler = (TCPHandler)((Map.Entry)(ite.next())).getValue();
				if(handler != null){
					sc = handler.getSocket();
					sc.close();
				}
			}
			// All sockets are closed first, then every entry is dropped at once without waiting
			// for onDisConnect.
			handleCode2HandleMap.clear();
		}
	}
	/*
	 * 根据ConnSateObservable,将对应的连接管理加入到ConnStateMgr中。
	 *
	 */
	public void onConnect(TCPHandler handler){
		synchronized (mutex) {
			if(handler == null){
				throw new NullPointerException("handler can't be null");
			}
			
			// A later handler whose hashCode gives the same string replaces the earlier entry.
			handleCode2HandleMap.put(String.valueOf(handler.hashCode()), handler);
		}
	}
  
	  
	public void onDisConnect(TCPHandler handler){
		synchronized (mutex) {
			// containsValue scans every entry, while the removal itself goes by the handler's
			// hashCode key.
			if(handleCode2HandleMap.containsValue(handler)){
				handleCode2HandleMap.remove(String.valueOf(handler.hashCode()));
			}
		}
	}
	
	//SvcMsgSender的线程启动函数
	public void svc(){
		CoamLog.debug1("Start SvcMsgSender::svc thread.");
		// ret keeps the last processMsg result across passes, so the pause below depends on the
		// last handler processed, or on the initial 0 if no handler has run yet.
		int ret = 0;
		while(!closeSender)
		{
			try
			{
				//遍历所有连接，处理待发送的消息
				synchronized(mutex)
				{
					Set entryHandler = this.handleCode2HandleMap.entrySet();
					Iterator ite = entryHandler.iterator();
					
					while(ite.hasNext()){
						TCPHandler handler = (TCPHandler)((Map.Entry)(ite.next())).getValue();
						if(handler != null && handler.isCanWork()){
							ret = handler.processMsg();
							if(ret == -1){
								//当遍历关闭连接时，需要保证handleCode2HandleMap没有被改变，所以将待关闭的连接加入到delHandlers。
								delHandlers.add(handler);
							}
						}
					}
				}
				
				// handler.shutDown is called after the synchronized block ends, so mutex is not
				// held while each handler shuts down.
				Iterator delIte = delHandlers.iterator();
				while(delIte.hasNext())
				{
					TCPHandler handler = (TCPHandler)delIte.next();
					if(null == handler)
					{
						break;
					}
					handler.shutDown();
				}

				
				delHandlers.clear();
			}
			catch(Exception t)
			{
				CoamLog.getStackTrace(t);
				// continue skips the pause below and starts the next pass at once.
				continue;
			}
			
			// When the last processMsg result was 0 the thread waits up to 10 ms; any other value
			// starts the next pass immediately.
			if(ret == 0)
			{
				//阻塞在选择器， 最长10ms
				try {
					if (waiter != null) {
						waiter.select(10);
					} else {
						Thread.sleep(10);
					}
				} catch (IOException ei) {
					CoamLog.debug1("Failed to select,catch a IO Exception!");
					CoamLog.getStackTrace(ei);
				}catch(Exception e)
				{
					CoamLog.debug1("Failed to select,catch a unknown Exception!");
					CoamLog.getStackTrace(e);
				}
			}
		}
	}

public SynchManager getSynchManager() {
	return synchManager;
}

public void setSynchManager(SynchManager synchManager) {
	this.synchManager = synchManager;
}
}
