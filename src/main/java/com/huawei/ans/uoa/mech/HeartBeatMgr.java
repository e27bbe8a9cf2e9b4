/*
 * Timer task that watches each TCPHandler reported through onConnect and drops it on onDisConnect,
 * keeping them in a list guarded by listLock. Each process() run ages every handler's idle
 * counters by HEATBEAT_INTERVAL. A handler that has received nothing for RCV_PERIOD_LIMIT is shut
 * down. One that has sent nothing for SEND_PERIOD_LIMIT gets the heartbeat message, which the
 * subclass builds once through encodeHeartBeatMsg. Shutdowns are gathered while the lock is held
 * and carried out after it is released.
 */
package com.huawei.ans.uoa.mech;

import com.huawei.ans.uoa.common.AbstractTimer;
import com.huawei.ans.uoa.log.CoamLog;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class HeartBeatMgr extends AbstractTimer implements ConnStateObserver
{
	
	// 存储TCPHandler对象
    private final List remoteHandlers = new LinkedList();
    //存储要删处的TCPHandler对象
    private final List delHandlers = new LinkedList();
    //同步机制，针对remoteHandles队列
    private final Object listLock = new Object();
    
    //检查时间间隔单位为s
    public static final int HEATBEAT_INTERVAL = 5;
    //接收最后一条消息到检查时最大间隔,单位为s
    public static final int RCV_PERIOD_LIMIT = 180;
    //发送最后一条消息到检查时最大间隔,单位为s
    public static final int SEND_PERIOD_LIMIT = 60;

    //定时发生的心跳消息
    private ByteBuffer heartBeatMsg;
    
    /********************************************************************* 
     * Function name     : encodeHeartBeatMsg
     * Description       : build the heartbeat message
     * Input parameters  : Null 
     * Output parameters : None 
     * Return type       : ByteBuffer 
     * Others            : Null
     *********************************************************************/ 
    public abstract ByteBuffer encodeHeartBeatMsg();

    public HeartBeatMgr()
    {
        // The message is built once here and reused for every send.
        heartBeatMsg = encodeHeartBeatMsg();
    }
    
    /********************************************************************* 
     * Function name     : process
     * Description       : check all handlers, send heartbeat or shut down
     *                     handlers that received nothing for too long
     * Input parameters  : Null 
     * Output parameters : None 
     * Return type       : void 
     * Others            : Null
     *********************************************************************/ 
    @Override
    public void process()
    {        
        synchronized (listLock)
        {
            Iterator ite = remoteHandlers.iterator();
            
            TCPHandler handler;
            
            while(ite.hasNext())
            {
                // 从集合中取出handler
            	handler = (TCPHandler)ite.next();
                if (null == handler)
                {
                    return;
                }

                // 更新收发间隔
                handler.setTimeNoRcv(handler.getTimeNoRcv() + HEATBEAT_INTERVAL);
                // Worked example: adding 5 per pass with no reset, the send counter reaches 60
                // after 12 passes and the receive counter reaches 180 after 36.
                handler.setTimeNoSend(handler.getTimeNoSend() + HEATBEAT_INTERVAL);
                
                // Handlers that cannot work still age, but they are neither pinged nor shut down.
                if (handler.isCanWork() == false)
                {
                    continue;
                }
                // The receive limit is checked first, so a handler past both limits is shut down
                // rather than pinged.
                if (handler.getTimeNoRcv() >= RCV_PERIOD_LIMIT)
                {
    				CoamLog.debug1("HeartBeat: Did not recv Msg too long time from remote("
                    	+ handler.getSocket().socket().getRemoteSocketAddress()
                    	+ "),shutdown TCPHandle!");
                        
                    // Only collected here; the shutDown calls run after the iteration and outside
                    // listLock.
                    delHandlers.add(handler);
                }
                else if (handler.getTimeNoSend() >= SEND_PERIOD_LIMIT)
                {
                    // duplicate() gives each send its own position and limit over the shared
                    // content, so the stored message is never consumed.
                    handler.send_data(heartBeatMsg.duplicate());
                }
            }
        }
            
        // delHandlers is read and cleared only in process(), so it is walked without listLock.
        Iterator ite = delHandlers.iterator();
        
        TCPHandler handler;
        
        while (ite.hasNext())
        {
        	handler = (TCPHandler) ite.next();
            if (null == handler)
            {
                return;
            }         
            handler.shutDown();
        }
        
        // 删除待删除的handler
        delHandlers.clear();
    }
    
    @Override
    public void onConnect(TCPHandler handler)
    {
        synchronized (listLock)
        {
            remoteHandlers.add(handler);
        }
    }
    
    @Override
    public void onDisConnect(TCPHandler handler)
    {
        synchronized (listLock)
        {
            // List.remove(Object) drops only the first equal entry, so a handler added twice by
            // onConnect stays listed once.
            if(remoteHandlers.contains(handler))
            {
                remoteHandlers.remove(handler);
            }
        }
    }
	
}
