package com.huawei.itpaas.paasagent.agentlib.callback;

/**
 * Receives the outcome of one agentlib task, matched by its task ID.
 */
public interface AgentlibCallback
{
    /**
     * Set send agentlib message taskID
     */
    public void setTaskId(String taskId);
    
    /**
     * Callback entity interface
     */
    public void callback(long returnCode, String result);
    
}
