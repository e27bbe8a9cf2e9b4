/*
 * Declares the library's lifecycle (init, stop, isReady), the senders for alarms, performance
 * packages, watchman and notices, capability invocation, and config lookup. Callers describe
 * alarms with AlarmData, and performance with a FlumeHeader and a DataPackageBean.
 */
package com.huawei.itpaas.paasagent.agentlib.api;

import com.huawei.itpaas.paasagent.agentlib.callback.AgentlibCallback;
import com.huawei.itpaas.paasagent.agentlib.model.AlarmData;
import com.huawei.itpaas.paasagent.agentlib.model.DataPackageBean;
import com.huawei.itpaas.paasagent.agentlib.model.FlumeHeader;
import com.huawei.itpaas.paasagent.exception.AgentException;

import java.util.List;

/**
 * The agent library as its callers see it; AgentLibFactory gives an implementation.
 */
public interface AgentLib
{
    public void init()
        throws AgentException;

    public void stop()
        throws AgentException;

    public boolean isReady();

    /**
     * Takes the alarm list alone; unlike sendPerformance and the second sendNotice, no FlumeHeader
     * is passed here.
     */
    public void sendAlarm(List<AlarmData> alarmDatas);

    public void sendPerformance(FlumeHeader flumeHeader, DataPackageBean dataPackageBean);

    public void sendWatchman();

    public void sendNotice(String noticeInfo);

    public void sendNotice(FlumeHeader flumeHeader, String noticeInfo);

    /**
     * The three overloads differ only in their trailing arguments: none, an AgentlibCallback, or a
     * callback plus a task id. Each returns a boolean and may throw AgentException.
     */
    public boolean invokeCapability(String moduleId, String capabilityType,
        String methodName, String parmJsonString)
        throws AgentException;

    public boolean invokeCapability(String moduleId, String capabilityType,
        String methodName, String parmJsonString,
        AgentlibCallback agentlibCallback)
        throws AgentException;

    public boolean invokeCapability(String moduleId, String capabilityType,
        String methodName, String parmJsonString,
        AgentlibCallback agentlibCallback, String taskId)
        throws AgentException;

    /**
     * getModuleConfig differs by also taking a module id along with the key.
     */
    public String getAgentConfig(String key);

    public String getModuleConfig(String moduleId, String key);
}
