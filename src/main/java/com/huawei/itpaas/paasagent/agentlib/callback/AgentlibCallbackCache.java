/*
 * A single process-wide store that links a sent request to the code waiting on its answer. A
 * caller registers an AgentlibCallback under a task id, which also hands that id to the callback.
 * When the response arrives, the worker fetches the callback and fires it. A callback such as
 * GetAgentConfigCallback then writes its outcome into a second map of properties keyed by task id
 * and name, which the caller reads and removes.
 */
package com.huawei.itpaas.paasagent.agentlib.callback;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;

import java.util.HashMap;

public class AgentlibCallbackCache
{
    /** log */
    private static final DebugLog DLOG = LogFactory.getDebugLog(AgentlibCallbackCache.class);
    
    private static AgentlibCallbackCache cache = new AgentlibCallbackCache();
    
    private HashMap<String, String> callbackProps = new HashMap<String, String>();
    
    private HashMap<String, AgentlibCallback> agentlibCallbackCache = new HashMap<String, AgentlibCallback>();
    
    private static final String CONFIG_KEY_SEPARATOR = ":";
    
    public static AgentlibCallbackCache getInstance()
    {
        return cache;
    }
    
    public String genConfigKey(String key, String taskId)
    {
        // Joins the task id and the key, so key https_ip with task id 42 gives "42:https_ip"; this
        // keeps the same key apart across tasks. String.valueOf turns a null task id into
        // "null:https_ip".
        return new StringBuilder(String.valueOf(taskId)).append(CONFIG_KEY_SEPARATOR).append(key).toString();
    }
    
    public void setCallbackProperty(String key, String value, String taskId)
    {
        // taskId + ":" + key
        callbackProps.put(genConfigKey(key, taskId), value);
    }
    
    public boolean isCallbackPropertySet(String key, String taskId)
    {
        // A key stored with a null value counts as not set, because the check relies only on get
        // returning null.
        if (getCallbackProperty(key, taskId) != null)
        {
            return true;
        }
        return false;
    }
    
    public String getCallbackProperty(String key, String taskId)
    {
        return callbackProps.get(genConfigKey(key, taskId));
    }
    
    public void removeCallbackProperty(String key, String taskId)
    {
        callbackProps.remove(genConfigKey(key, taskId));
    }
    
    public void addAgentlibCallback(String taskId, AgentlibCallback agentlibCallback)
    {
        // The id is pushed into the callback before it is stored, so when the callback fires it
        // writes its result under the task id the caller will read. A repeated id replaces the
        // earlier callback.
        agentlibCallback.setTaskId(taskId);
        agentlibCallbackCache.put(taskId, agentlibCallback);
    }
    
    public void removeAgentlibCallback(String taskId)
    {
        agentlibCallbackCache.remove(taskId);
    }
    
    public boolean hasAgentlibCallback(String taskId)
    {
        if (agentlibCallbackCache.get(taskId) != null)
        {
            return true;
        }
        return false;
        
    }
    
    public AgentlibCallback getAgentlibCallback(String taskId)
    {
        return agentlibCallbackCache.get(taskId);
    }
    
}
