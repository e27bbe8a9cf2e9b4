/*
 * Pairs a thread waiting on a request with the response that another thread delivers, keyed by
 * sequence ID. A caller registers the ID with addMsg before sending, then blocks in waitForRsp.
 * The receive side calls notify with the response, which stores it in that ID's Synch_Msg and
 * wakes the threads waiting on its condition object. Once waitForRsp has found the entry, it
 * removes it before returning, whether a response came or the wait ended without one.
 */
package com.huawei.ans.uoa.mech;

import com.huawei.ans.uoa.log.CoamLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 同步消息管理器，分别管理收发模型中的收发两套同步消息管理器，在消息发送方面，
 * 服务器端发送方和客户端发送方都拥有一套同步消息管理器，在接收消息方面，服务
 * 端接收方和客户端接收方各拥有一套。实现同步消息传递模式的要求。
 *
 */
public class SynchManager {
	/**
	 * Keys are String.valueOf of the sequence ID, so ID 42 is stored under "42".
	 */
	private Map synchMsgMap;		//同步消息哈希表
	public SynchManager(){
		synchMsgMap = new HashMap();
		synchMsgMap.clear();
	}
	/** 
	 * 将需要等待响应的消息序列号（sequenceID）传进来，通过HashMap来管理同步消息序列号
	 *
	 */
	public void addMsg(long sequenceID)
	{
		Synch_Msg msg = new Synch_Msg();
		// An existing entry for the same ID is replaced, and any response already stored in it is
		// lost.
		synchMsgMap.put(String.valueOf(sequenceID), msg);
	}
	
	public void delMsg(long sequenceID)
	{
		if(this.synchMsgMap.containsKey(String.valueOf(sequenceID)))
		{
			this.synchMsgMap.remove(String.valueOf(sequenceID));
		}
	}
	/*
	 * 线程阻塞等待回响应。
	 * 
	 */
	public Object waitForRsp(long sequenceID, int timeout)
	{
		int ret = 0;
		long synStartTime ,curTime;
		
		Synch_Msg synMsg = null;
		Object obj = null;
		
		// Returns null when the ID was never added or was already removed; a response that arrived
		// before this call is taken and returned at once.
		synchronized(this)
		{
			synMsg = (Synch_Msg) this.synchMsgMap.get(String.valueOf(sequenceID)); //取出同步消息		
			if(null == synMsg)
			{
				return obj;	
			}
			if(null != synMsg.getMsg())//判断回响应是否已经到了
			{
				this.synchMsgMap.remove(String.valueOf(sequenceID));
				return synMsg.getMsg();			//如果回消息已经到达，则直接取走该消息。
			}				
		}

		synStartTime = System.currentTimeMillis(); //同步消息唤醒等待开始时间
		Object lock = synMsg.get_cond();
		// getMsg is tested and wait is called while holding the condition object, and notify must
		// take that same lock before notifyAll, so the wake-up cannot fall between the test and
		// the wait.
		synchronized(lock){
			while(null == synMsg.getMsg())
			{
				try
				{
					// With timeout 0, wait blocks until notified. Elapsed time is measured from
					// synStartTime, so with timeout 3000 a wake-up at 1000 ms without a response
					// loops back to wait again.
					lock.wait(timeout);
				}
				catch(InterruptedException e)
				{
					CoamLog.getStackTrace(e);
					Thread.currentThread().interrupt();
					ret = -1;
					break;
				}
				catch(Exception e) 
				{ 
					CoamLog.getStackTrace(e);
				}
				
				curTime = System.currentTimeMillis(); //记录当前等待时间
				//判断是否超时
				if(null == synMsg.getMsg() && curTime - synStartTime >= timeout)
				{
					CoamLog.debug1("Time out for waiting RspMsg(SequenceID="+sequenceID+")");
					ret = -1;
					break;
				}
			}
		}
		if(-1 != ret)
		{ 
			obj = synMsg.getMsg();
			CoamLog.debug1("Succeed in wait a synch message for SequenceID("+sequenceID+")");
		}

	
		synchronized(this)
		{
			// Once the entry is removed after a timeout, a late notify for this ID returns -1.
			this.synchMsgMap.remove(String.valueOf(sequenceID)); //从同步消息Map中删除该条消息
		}
		 
		return obj;
	}
	/*
	 * 取得sequenceID的响应消息。
	 * 采用直接传递消息的方式。
	 * */
	public synchronized int notify(long sequenceID, Object obj)
	{
		if(this.synchMsgMap.containsKey(String.valueOf(sequenceID)))
		{
			// A null response leaves the entry untouched and still returns 0.
			if(null!=obj)
			{
				Synch_Msg value = (Synch_Msg)this.synchMsgMap.get(String.valueOf(sequenceID));
				if(null != value)
				{
					value.setMsg(obj);
					Object lock = value.get_cond();
					synchronized(lock)
					{
						//唤醒所有等待该条同步消息的线程
						lock.notifyAll();
					}
					CoamLog.debug1("Succeed in notify synch message for SequenceID("+sequenceID+")");
				}
			}
		}
		else
		{
			CoamLog.debug1("Cann't find SequenceID("+sequenceID+") in Synch::Notify");
			return -1;
		}	
		return 0;
	}
	/*
	 * 查找是否存在sequenceID
	 */
	public synchronized boolean findSequenceID(long sequenceID)
	{
		return this.synchMsgMap.containsKey(String.valueOf(sequenceID));
	}
}
