package com.huawei.ans.uoa.oamlib;

import com.huawei.ans.uoa.log.CoamLog;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;

public class ResendMsg
{
    /**
     * single instance of this class
     */
    private static ResendMsg resendMsgInstance = new ResendMsg();
    
    /**
     * stored message
     */
    private LinkedList resendMsgList = null;
    private final Object resendMsgListMutex = new Object();//互斥，临时存储信息的链表
    
    /**
     * oamlibruner
     */
    private OamlibRunner runner = null;
    
    /**
     * constructor
     */
    private ResendMsg()
    {
        resendMsgList = new LinkedList();
    }
    
    /**
     * get instance of this class
     * @return instance
     */
    public static ResendMsg getInstance()
    {
        return resendMsgInstance;
    }
    
    /**
     * set the OAMLib runner
     * 
     */
    public synchronized void setOamlibRunner(OamlibRunner oamRunner)
    {
        synchronized(resendMsgListMutex)
        {
            runner = oamRunner;
        }   
    }

    /**
     * clear temporary msg list from local memory
     */
    public void clear()
    {
        synchronized(resendMsgListMutex)
        {
            resendMsgList.clear();
        }
    }
    
    /**
     * Save want to resend messageto local memory
     * 
     * @param msg Byte Buffer
     */
    public synchronized void addMsg(ByteBuffer msg)
    {
        synchronized(resendMsgListMutex)
        {
            resendMsgList.addLast(msg);
        }   
    }

    /**
     * Resend messages which stored in the link list
     * 
     * @return false if no runner is set or a message fails to be sent
     */
    public synchronized boolean resendMsg()
    {
        synchronized(resendMsgListMutex)
        {
            if (runner == null)
            {
                return false;
            }
            else
            {
                Iterator ite = resendMsgList.iterator();
                
                while (ite.hasNext())
                {
                    ByteBuffer msg = (ByteBuffer)ite.next();
                    if (runner.clientTraceAgent != null)
                    {
                        if (!runner.clientTraceAgent.send(msg))
                        {
                            CoamLog.debug1("Failed to Resend Buffered Message");
                            return false;
                        }
                    }
                }
            }
        }   
        
        return true;
    }
}
