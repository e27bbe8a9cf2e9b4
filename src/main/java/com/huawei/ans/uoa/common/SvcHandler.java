package com.huawei.ans.uoa.common;

import java.io.IOException;
import java.nio.channels.SocketChannel;

/**
 * SvcHandler 类,保证某个具体SocketChannel的读处理,并实现各种TCP环境的操作, 并由具体的SvcHandler处理
 */
public abstract class SvcHandler implements EventHandler
{
    /**
     * Reactor实例
     */
    private Reactor reactorInstance = null;
    
    /**
     * Has received more msg while processing
     */
    private boolean hasPendding= false;

    /**
     * 设置本SvcHandler的运行Reactor
     * 
     * @param reactor Reactor instance
     */
    public void setReactor(Reactor reactor)
    {
        // Acceptor and Connector call this before open, so the reactor is already set while open
        // runs.
        this.reactorInstance = reactor;
    }

    /**
     * 返回本SvcHandler的运行Reactor
     * 
     * @return Reactor instance
     */
    public Reactor reactor()
    {
        return reactorInstance;
    }
    
    /**
     * See member of hasPendding, to judge if to handle the left bytes outside of handle function
     * 
     * @return
     */
    public boolean hasPendding()
    {
        return hasPendding;
    }
    
    /**
     * Set member of hasPendding,
     * 
     * @param hasPendding true means there are still more msgs to be processed.
     */
    protected void setHasPending(boolean hasPendding)
    {
        // While true, the reactor calls handle on each idle round even with no socket event. It
        // must be reset once the buffered data has been processed.
        this.hasPendding = hasPendding;
    }
    
    // 启动一个Handler
    abstract public  void open(SocketChannel newSocket) throws IOException;
}
