/*
 * Bounded FIFO queue where put blocks while the queue is full and take blocks while it is empty.
 * putMutex lets only one producer at a time wait or add, and getMutex does the same for consumers.
 * queueLock guards the list together with curSize. not_full_con and not_empty_con are the monitors
 * that waiters block on. Each put wakes the takers, and each take or clear wakes the putters.
 */
package com.huawei.ans.uoa.common;

import com.huawei.ans.uoa.log.CoamLog;

import java.util.LinkedList;

/**
 * 类描述：消息队列，提供异步消息队列存储功能
 */
public class MsgQueue
{
    /**
     * 消息队列
     */
    private LinkedList queue = new LinkedList();

    /**
     * 消息队列大小
     */
    private int sizeofQueue = 16384;

    /**
     * 队列中消息个数
     */
    private int curSize = 0;

    /**
     * 队列满时信号
     */
    private Object not_full_con = new Object();

    /**
     * 队列空时信号
     */
    private Object not_empty_con = new Object();

    /**
     * 消息队列访问信号量(只能访问队列的内部方法需要)
     */
    private Object queueLock = new Object();

    /**
     * 程序外放消息入队列信号量 (写队列mutex,主要为满队列使用)
     */
    private Object putMutex = new Object();

    /**
     * 程序外消息队列取消息信号量 (取队列mutex,主要为空队列使用)
     */
    private Object getMutex = new Object();

    /**
     * 构造函数
     */
    public MsgQueue()
    {
        sizeofQueue = 16384;
    }

    /**
     * 构造函数
     * 
     * @param size 消息队列大小
     */
    public MsgQueue(int size)
    {
        // size is the capacity that put compares curSize against. With 0, curSize always equals
        // it, so put waits until interrupted. A negative size never matches, so no limit applies.
        sizeofQueue = size;
    }

    /**
     * 消息入队列(队尾放入)
     * 
     * @param item 入队列消息
     */
    public void put(Object item)
    {
        synchronized (putMutex)
        {
            // 队列满
            if (curSize == sizeofQueue)
            {
                synchronized (not_full_con)
                {
                    // The condition is checked again after each wake, because notifyAll also fires
                    // on takes and clears that may leave the queue full.
                    while (curSize == sizeofQueue)
                    {
                        try
                        {
                            not_full_con.wait();
                        }
                        catch (InterruptedException ei)
                        {
                            // Interrupts are logged, the interrupt status is restored and the put
                            // returns without adding the item.
                            CoamLog.getStackTrace(ei);
                            Thread.currentThread().interrupt();
                            return;
                        }
                        catch (Exception e)
                        {
                            CoamLog.getStackTrace(e);
                        }
                    }
                }
            }
            // 入消息队列
            synchronized (queueLock)
            {
                // The list and the count change together under queueLock, so take never sees one
                // updated without the other.
                queue.add(item);
                curSize++;
            }
        }
        synchronized (not_empty_con)
        {
            // This wakes any take waiting for data. It happens after putMutex is released, so no
            // thread holds both locks here.
            not_empty_con.notifyAll();
        }
    }

    /**
     * 取出队列头消息
     */
    public Object take()
    {
        Object obj = null;
        synchronized (getMutex)
        {
            // 队列为空
            if (curSize == 0)
            {
                synchronized (not_empty_con)
                {
                    while (curSize == 0)
                    {
                        try
                        {
                            // An interrupt is logged and the loop goes back to waiting, so take
                            // only returns once data arrives.
                            not_empty_con.wait();
                        }
                        catch (InterruptedException ei)
                        {
                            CoamLog.getStackTrace(ei);
                        }
                        catch (Exception e)
                        {
                            CoamLog.getStackTrace(e);
                        }
                    }
                }
            }
            // 取出队列头消息
            synchronized (queueLock)
            {
                // If clear empties the queue between the wake and this lock, take returns null.
                if (!queue.isEmpty())
                {
                    obj = queue.getFirst();
                    queue.removeFirst();
                    curSize--;
                }
            }
        }
        synchronized (not_full_con)
        {
            // Removing an item frees a slot, so any put blocked on a full queue is woken.
            not_full_con.notifyAll();
        }
        return obj;
    }

    /**
     * 消息队列清空
     * 
     */
    public void clear()
    {
        synchronized (queueLock)
        {
            queue.clear();
            curSize = 0;
        }
        synchronized (not_full_con)
        {
            // Only putters are woken, since a cleared queue gives takers nothing to take.
            not_full_con.notifyAll();
        }
    }
}
