/*
 * Single-thread NIO event loop that run drives. Each pass selects for up to 500 ms and calls
 * handle() on the EventHandler attached to each ready key. A false return cancels that handler's
 * key through closeHandler. Other threads add channels with registerHandler, which wakes the
 * selector and registers while holding selectMutex. The registering flag makes run wait rather
 * than start a new select. When a select finds nothing ready, every registered handler whose
 * hasPendding() is true also gets a handle() call, so buffered data is processed without new
 * socket events. channel2SelKeyMap maps each handler to its key for cancelling. close ends the
 * loop and shut then closes the selector.
 */
package com.huawei.ans.uoa.common;

import com.huawei.ans.uoa.log.CoamLog;

import java.io.IOException;
import java.net.SocketException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Reactor 类提供既定端口的接收连接事件及数据读写事件的分发, 由注册的EventHandler处理
 */
public class Reactor implements Runnable
{

    /**
     * 基于java的selector的类的Instance
     */
    private Selector selector;

    /**
     * 存储EventHandler到SelectKey之间的映射关系的Map对象
     */
    private Map channel2SelKeyMap = new HashMap();

    /**
     * Reactor运行状态
     */
    private boolean closeMe = false;

    /**
     * Selector 信号量
     */
    private final Object selectMutex = new Object();
    
    /**
     * 是否在注册选择器
     */
    private boolean registering = false;

    /**
     * 生成Reactor的实例并打开一个selector
     * 
     * @throws java.io.IOException 生成selector发生异常时
     */
    public Reactor() throws IOException
    {
        this.selector = Selector.open();
    }

    /**
     * 向reactor的selector注册一个handler和一个SelectableChannel
     * 
     * @param handler EvenHandler handler
     * @param channel 可选择的Channel
     * @throws java.nio.channels.ClosedChannelException
     */
    public synchronized void registerHandler(EventHandler handler, SelectableChannel channel,
            int Ops) throws ClosedChannelException, SocketException
    {
        SelectionKey sk = null;
        if (handler == null)
        {
            CoamLog.debug1("handler is null when registerHandler");
            return;
        }
        if (channel == null)
        {
            CoamLog.debug1("channel is null when registerHandler");
            return;
        }

        // Only a single operation is accepted. A combined mask such as OP_READ|OP_WRITE (value 5)
        // matches none of the four and throws.
        if (    Ops != SelectionKey.OP_ACCEPT && 
                Ops != SelectionKey.OP_WRITE &&
                Ops != SelectionKey.OP_READ &&
                Ops != SelectionKey.OP_CONNECT)
        {
            throw new SocketException("Ops(" + String.valueOf(Ops) + ") is not supported");
        }
        
        // 注册handle中的Svchandle
        registering = true;
        // A SvcHandler's key is registered with no interest. Its ops are set only after the
        // handler is attached, and the handler is then mapped.
        if (handler instanceof SvcHandler)
        {
            synchronized(selectMutex)
            {
                // run holds selectMutex for the whole select, so the wakeup makes it return and
                // release the lock instead of making this thread wait up to 500 ms.
                selector.wakeup();
                try
                {
                    sk = channel.register(selector, 0); 
                }
                finally
                {
                    // The flag is cleared and run is notified in finally, even when register
                    // throws, so run is never left waiting on selectMutex.
                    registering = false;
                    selectMutex.notifyAll();
                }
            }
            sk.attach(handler);
            sk.interestOps(Ops);
            // The map is keyed by handler, so registering the same handler again replaces its
            // earlier key in the map.
            channel2SelKeyMap.put(handler, sk);
        }
        else
        {
            synchronized(selectMutex)
            {
                selector.wakeup();
                try
                {
                    sk = channel.register(selector, Ops);
                }
                finally
                {
                    registering = false;
                    selectMutex.notifyAll();
                }
            }
            sk.attach(handler);
            channel2SelKeyMap.put(handler, sk);
        }
            
        // The extra wakeup makes run start a fresh select that includes the new key and interest
        // set.
        this.selector.wakeup();
    }

    /**
     * 关闭指定的EventHandler所对应的SelectableChannel
     * 
     * @param handler 与Channel对应的handler
     */
    public synchronized void closeHandler(EventHandler handler)
    {
        // 参数检查
        if (handler == null)
        {
            CoamLog.debug1("handler is null when closeHandler");
            return;
        }
        // 取消连接的SelectionKey
        SelectionKey sk = (SelectionKey) channel2SelKeyMap.get(handler);
        if (sk != null)
        {
            // Only the key is cancelled. This method does not close the channel, and the selector
            // drops the key on its next select.
            sk.cancel();
        }
        channel2SelKeyMap.remove(handler);
        this.selector.wakeup();
    }

    /**
     * 返回Reactor管理的EventHandler是否已经存在。
     * 
     * @param handler 检查的handler
     * @return 如果在，返回true，否则false
     */
    public synchronized boolean findHandler(EventHandler handler)
    {
        return channel2SelKeyMap.containsKey(handler);
    }

    /**
     * 通道的运行线程, 完成select, 请不要调用此函数, 由线程主动执行
     */
    public void run()
    {
        // closeMe is checked once per pass, so after close the loop ends once the current select
        // and dispatch finish.
        while (!closeMe)
        {
            try
            {
                synchronized (selectMutex)
                {
                    // 如果有正在注册的选择器,暂时等待
                    if (registering)
                    {
                        // wait releases selectMutex, so the registering thread can take it and
                        // finish register.
                        selectMutex.wait();
                    }
                    // The 500 ms bound means that when no key is ready, the pending-data sweep
                    // below runs about twice a second.
                    selector.select(500);
                }
            }
            catch (Throwable ex)
            {
                // After an error or interrupt, the pass is skipped and nothing is dispatched.
                CoamLog.getStackTrace(ex);
                continue;
            }
            Set<SelectionKey> selected = selector.selectedKeys();
            Iterator<SelectionKey> it = selected.iterator();
            // 没有可读信息,寻找HasPending 的svchandle
            if(selected.isEmpty())
            {
                // 遍历有效的key
                Set<SelectionKey> allKeys;
                synchronized (selectMutex)
                {
                    // The key set is copied under selectMutex, so later registrations don't
                    // disturb the iteration.
                    allKeys = new HashSet<SelectionKey>(selector.keys());
                }
                Iterator<SelectionKey> itAll = allKeys.iterator();
                while (itAll.hasNext())
                {
                    dispatchPending(itAll.next());
                }
            }
            while (it.hasNext())
            {
                dispatch(it.next());
            }
            // The selector does not remove handled keys from the selected set, so clearing it
            // stops them from being dispatched again next pass.
            selected.clear();
        }
    }
    
    /**
     * 对于有缓存数据的svchandle,尝试解释这些缓存的报文
     * 
     * @param k SelectionKey
     */
    protected void dispatchPending(SelectionKey k)
    {
        EventHandler handler = (EventHandler) k.attachment();
        if (handler != null) 
        {
            if(handler.hasPendding())
            {
                // A false result from a pending-data handle cancels the key just as in dispatch.
                if (!handler.handle())
                {
                    closeHandler(handler);
                }
            }
        }
    }

    /**
     * 根据不同的事件和sk,使用Handler来进行处理
     * 
     * @param k SelectionKey
     */
    protected void dispatch(SelectionKey k)
    {
        EventHandler handler = (EventHandler) k.attachment();
        if (handler != null) {
            if (!handler.handle()) {
                closeHandler(handler);
            }
         }
    }

    /**
     * 关闭Reactor
     */
    public void close()
    {
        closeMe = true;
        // The wakeup ends a select in progress, so the loop sees closeMe without waiting out the
        // 500 ms.
        this.selector.wakeup();
    }

    /**
     * 关闭Reactor的selector中的内容, 要在selector运行退出后，再执行
     * 
     * @throws java.io.IOException
     */
    public void shut() throws IOException
    {
        selector.close();
    }

    /**
     * 返回Reactor对象的Map属性值
     * 
     * @return Map对象
     */
    public synchronized Map getChannel2SelKeyMap()
    {
        // This returns the live map, so changes a caller makes are made outside the reactor's
        // lock.
        return channel2SelKeyMap;
    }

    /**
     * 返回Reactor对象的selector属性值
     * 
     * @return selector
     */
    public Selector getSelector()
    {
        return selector;
    }
}
