/*
 * Keeps one AgentlibContext per thread, so invoked capability code can learn which module and
 * capability it serves without being passed them. AgentlibWorker sets it before an invoke and
 * unsets it in a finally. get returns null on a thread where nothing is set.
 */
package com.huawei.itpaas.paasagent.agentlib.context;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;

/**
 * AgentLib thread context
 */
public class AgentlibThreadContext
{
    /** log */
    private static final DebugLog DLOG = LogFactory.getDebugLog(AgentlibThreadContext.class);
    
    /** Thread local */
    public final static ThreadLocal<AgentlibContext> userThreadLocal = new ThreadLocal<AgentlibContext>();
    
    /**
     * AgentlibContext set
     * 
     * @param agentlibContext AgentlibContext
     */
    public static void set(AgentlibContext agentlibContext)
    {
        userThreadLocal.set(agentlibContext);
        DLOG.info("AgentlibContext set:" + agentlibContext);
    }
    
    /**
     * AgentlibContext remove
     */
    public static void unset()
    {
        userThreadLocal.remove();
        DLOG.info("AgentlibContext is removed.");
    }
    
    /**
     * Get AgentlibContext
     * 
     * @return AgentlibContext
     */
    public static AgentlibContext get()
    {
        AgentlibContext agentlibContext = userThreadLocal.get();
        // Each get logs the whole context through its reflective multi-line toString.
        DLOG.info("AgentlibContext get:" + agentlibContext);
        return agentlibContext;
    }
    
}
