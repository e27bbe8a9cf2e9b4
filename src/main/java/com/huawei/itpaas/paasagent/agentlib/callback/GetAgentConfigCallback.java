/*
 * Stores the answer to one configuration request in AgentlibCallbackCache under its task id and
 * config key. On return code 0 it stores the result text; otherwise it stores the code as text, so
 * 3 becomes "3".
 */
package com.huawei.itpaas.paasagent.agentlib.callback;

public class GetAgentConfigCallback implements AgentlibCallback
{
    private String taskId = null;
    
    private String configKey = null;
    
    public GetAgentConfigCallback(String configKey)
    {
        this.configKey = configKey;
    }
    
    @Override
    public void callback(long returnCode, String result)
    {
        if (returnCode == 0)
        {
            AgentlibCallbackCache.getInstance().setCallbackProperty(configKey, result, taskId);
        }
        else
        {
            AgentlibCallbackCache.getInstance().setCallbackProperty(configKey, String.valueOf(returnCode), taskId);
        }
        
    }
    
    @Override
    public void setTaskId(String taskId)
    {
        this.taskId = taskId;
    }
    
}
