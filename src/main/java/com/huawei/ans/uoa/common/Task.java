/*
 * Worker pool over a bounded MsgQueue of 1000 entries. activate starts daemon threads, each of
 * which runs the subclass's svc() once. putq and getq wrap the queue's blocking put and take.
 * close only joins the threads, so it returns once every svc() call has returned on its own.
 */
package com.huawei.ans.uoa.common;

import java.util.Iterator;
import java.util.Vector;

/**
 * Task类, 提供具有消息队列能力, 多线程
 */
public abstract class Task
{
    /**
     * 消息队列
     */
    private MsgQueue queue;

    /**
     * 消息队列默认设置大小
     */
    private static final int MESSAGE_QUEUE_SIZE = 1000;

    /**
     * SvcRun 集合
     */
    private Vector svcArray;

    /**
     * Task对象的CONSTRUCT, 与activate配合, 一起启动资源, 并完成Svc Process
     */
    public Task()
    {
        // With capacity 1000, putq blocks while 1000 messages are waiting.
        queue = new MsgQueue(MESSAGE_QUEUE_SIZE);
        svcArray = new Vector();
    }

    /**
     * 完成业务处理的函数
     */
    public abstract void svc();

    /**
     * 完成SvcRun线程正常关闭的操作
     * <p>
     * 需要传递一个结束标志Tag来关闭所有线程(在消息队列里放入线程数个Tag)
     * <p>
     * 然后多线程关闭时使用 close()函数等待 所有线程退出. 如果只要一个线程,可不要用close
     */
    public void close()
    {
        SvcRun svcRun = null;

        Iterator ite = svcArray.iterator();
        while (ite.hasNext())
        {
            svcRun = (SvcRun) ite.next();
            if (svcRun != null)
            {
                try
                {
                    // join blocks until that worker's svc() returns. Interrupts and other
                    // exceptions are ignored, and the next thread is joined.
                    svcRun.join();
                }
                catch (InterruptedException ei)
                {
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    /**
     * 启动SvcRun线程
     * 
     * @param threadNum 启动线程的个数
     */
    public void activate(int threadNum)
    {
        // A count below 0 or above 100 becomes 1, so -3 and 150 each start one thread. A count of
        // 0 starts none.
        if (0 > threadNum || threadNum > 100)
        {
            threadNum = 1;
        }
        for (int i = 0; i < threadNum; i++)
        {
            SvcRun svcRun = new SvcRun();
            // Each thread is recorded so close can join it. Calling activate again adds more
            // threads to the same list.
            svcArray.add(svcRun);
            svcRun.start();
        }
    }

    /**
     * 消息入队列
     * 
     * @param msg 入队列消息
     */
    public void putq(Object msg)
    {
        queue.put(msg);
    }

    /**
     * 从消息队列取消息实现
     * 
     * @return 返回取出的消息
     */
    public Object getq()
    {
        Object obj = null;
        obj = queue.take();
        return obj;
    }

    /**
     * 清空消息队列
     */
    public void flushQueue()
    {
        queue.clear();
    }

    /**
     * 内部类：对象消息和SVC转换
     */
    class SvcRun extends Thread
    {
        /**
         * Structure function
         */
        public SvcRun()
        {
            setDaemon(true);
        }
        /**
         * Thread running
         */
        public void run()
        {
            // The worker thread ends as soon as svc() returns.
            svc();
        }
    }
}
