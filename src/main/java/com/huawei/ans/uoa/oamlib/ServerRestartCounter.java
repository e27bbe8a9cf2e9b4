package com.huawei.ans.uoa.oamlib;

/**
 * Counter of server restarted
 */
public class ServerRestartCounter
{
    /**
     * single instance of this class
     */
    private static ServerRestartCounter counter = new ServerRestartCounter();
    
    /**
     * get instance of this class
     * @return instance
     */
    public static ServerRestartCounter getInstance()
    {
        return counter;
    }
    
    /**
     * counter for server restarted
     */
    protected int uoaServerRestartCount = 0;
    
    /**
     * mutex
     */
    public final Object restartCountMutex = new Object();
    
    /**
     * private constructor
     */
    private ServerRestartCounter()
    {
    }
}
