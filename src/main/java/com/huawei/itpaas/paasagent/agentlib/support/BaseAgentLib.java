/*
 * Entry point of the agent library. init starts the messaging Client, initialises the shared Flume
 * client, hands the Client to AgentlibFacade and registers the message handlers with the
 * observable. The send methods pass data to the Flume client with fixed header types, and
 * invokeCapability wraps a call as JSON in an INVOKE_REQUEST message for the Client. The config
 * getters pair a request with a callback under one task id, then poll AgentlibCallbackCache for
 * the answer. init must run before the send methods and isReady, since both clients are only
 * assigned there.
 */
package com.huawei.itpaas.paasagent.agentlib.support;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;
import com.huawei.itpaas.paasagent.agentlib.api.AgentLib;
import com.huawei.itpaas.paasagent.agentlib.api.CollectedMsgHandle;
import com.huawei.itpaas.paasagent.agentlib.callback.AgentlibCallback;
import com.huawei.itpaas.paasagent.agentlib.callback.AgentlibCallbackCache;
import com.huawei.itpaas.paasagent.agentlib.callback.GetAgentConfigCallback;
import com.huawei.itpaas.paasagent.agentlib.dispatcher.AgentlibFacade;
import com.huawei.itpaas.paasagent.agentlib.dispatcher.Client;
import com.huawei.itpaas.paasagent.agentlib.flume.FlumeRpcClientImpl;
import com.huawei.itpaas.paasagent.agentlib.model.AlarmData;
import com.huawei.itpaas.paasagent.agentlib.model.DataPackageBean;
import com.huawei.itpaas.paasagent.agentlib.model.FlumeHeader;
import com.huawei.itpaas.paasagent.agentlib.msghandle.AlarmMsgHandle;
import com.huawei.itpaas.paasagent.agentlib.msghandle.CollectedMsgObservable;
import com.huawei.itpaas.paasagent.agentlib.msghandle.DefaultMsgHandle;
import com.huawei.itpaas.paasagent.agentlib.msghandle.PrefMsgHandle;
import com.huawei.itpaas.paasagent.agentlib.msghandle.PrefPluginMsgHandle;
import com.huawei.itpaas.paasagent.common.message.InternalMessage;
import com.huawei.itpaas.paasagent.common.message.MessageType;
import com.huawei.itpaas.paasagent.common.utils.UniIdGenerator;
import com.huawei.itpaas.paasagent.exception.AgentException;

import java.util.List;

public class BaseAgentLib implements AgentLib
{

	private static DebugLog DLOG = LogFactory.getDebugLog(BaseAgentLib.class);

    /**
     * Null until init. invokeCapability checks it and returns false, but isReady does not.
     */
    private Client client = null;

    private FlumeRpcClientImpl flumeRpcClient = null;

    public void init()
        throws AgentException
    {
        DLOG.info("AgentLib starting...");
        client = new Client();
        client.start();
        // 初始化flume客户端
        flumeRpcClient = FlumeRpcClientImpl.getFlumeRpcClientInstance();
        // Each of the three Flume-sending handlers built in initMsgHandle calls init on this same
        // singleton again from its constructor.
        flumeRpcClient.init();
        DLOG.info(new StringBuilder(
            "AgentLib init client successful. client=").append(client.hashCode()).toString());
        AgentlibFacade.getInstance().init(client);
        DLOG.info(new StringBuilder(
            "AgentLib init agentlib facade successful. "
                + "client=").append(client.hashCode()).toString());
        // Four new handlers are added on every call, so a second init would make every batch reach
        // two of each handler.
        initMsgHandle();
    }

    private void initMsgHandle()
    {
        CollectedMsgHandle alarm = new AlarmMsgHandle();
        CollectedMsgHandle pref = new PrefMsgHandle();
        CollectedMsgHandle prefPlugin = new PrefPluginMsgHandle();
        CollectedMsgHandle defaultHandle = new DefaultMsgHandle();
        CollectedMsgObservable.getInstance().addHandle(alarm);
        CollectedMsgObservable.getInstance().addHandle(pref);
        CollectedMsgObservable.getInstance().addHandle(prefPlugin);
        CollectedMsgObservable.getInstance().addHandle(defaultHandle);
        DLOG.info(new StringBuilder(
                "AgentLib init collected msg handle successful. client=").append(client.hashCode()).toString());
    }

    public void stop()
        throws AgentException
    {
        // The null checks let stop run before init or a second time, and the facade stop runs in
        // every case. Handlers registered by init stay in the observable.
        if (null != client)
        {
            client.stopClient();
        }
        if (null != flumeRpcClient)
        {
            flumeRpcClient.stopClient();
        }
        AgentlibFacade.getInstance().stop();
    }

    /**
     * Sends through the singleton held in flumeRpcClient, bypassing any client set on the
     * handlers, and always labels the batch "AgentLibFault".
     */
    public void sendAlarm(List<AlarmData> alarmDatas)
    {
        FlumeHeader flumeHeader = new FlumeHeader();
        flumeHeader.setType("AgentLibFault");
        flumeRpcClient.sendAlarm(flumeHeader, alarmDatas);
    }

    public void sendPerformance(FlumeHeader flumeHeader, DataPackageBean dataPackageBean)
    {
        flumeRpcClient.sendPerformance(flumeHeader, dataPackageBean);
    }

    public void sendWatchman()
    {
        FlumeHeader flumeHeader = new FlumeHeader();
        flumeHeader.setType("AgentLibWatchman");
        flumeRpcClient.sendWatchman(flumeHeader);
    }
    
    public void sendNotice(String noticeInfo)
    {
    	DLOG.info("begin to send notice without flumeHeader.");

        // Without a caller-supplied header, the notice gets type "AgentLibNotice" and a fixed
        // router path.
        FlumeHeader flumeHeader = new FlumeHeader();
        flumeHeader.setType("AgentLibNotice");
        flumeHeader.setRouter("/i2000/eam/moduleinfo");
        flumeRpcClient.sendNotice(flumeHeader, noticeInfo);
    }
    
    public void sendNotice(FlumeHeader flumeHeader,String noticeInfo)
    {
    	DLOG.info("begin to send notice.");
    	flumeRpcClient.sendNotice(flumeHeader, noticeInfo);
    }

    public boolean invokeCapability(String moduleId, String capabilityType,
        String methodName, String parmJsonString)
        throws AgentException
    {

        String taskId = UniIdGenerator.getUniID();
        // Example: moduleId agent, capabilityType om, methodName m and parameters {"a":1} give
        // {"moduleId":"agent","capabilityType":"om","methodName":"m","parameters":{"a":1}}.
        // parmJsonString is inserted raw and must already be JSON. The other three go between
        // quotes unescaped, so they must not contain quotes or backslashes.
        String content =
            new StringBuilder("{\"moduleId\":\"").append(moduleId).append(
                "\",\"capabilityType\":\"").append(capabilityType).append(
                "\",\"methodName\":\"").append(methodName).append(
                "\",\"parameters\":").append(parmJsonString).append("}").toString();
        InternalMessage message =
            new InternalMessage(MessageType.INVOKE_REQUEST, taskId, content);
        // This overload registers no callback in AgentlibCallbackCache, and the task id is
        // generated even when nothing is sent.
        if (client == null)
        {
            return false;
        }
        boolean isSuccess = client.sendMessage(message);
        return isSuccess;
    }

    public String getAgentConfig(String key)
    {
        // The task id is made here and passed down, so the poll below looks up the answer under
        // the same id the request carried.
        String taskId = UniIdGenerator.getUniID();
        try
        {
            AgentlibCallback agentlibCallback = new GetAgentConfigCallback(key);
            // The boolean result is ignored. If sending fails or the client is null, the loop
            // still waits its full time and the method returns null.
            this.invokeCapability("agent", "reliability", "getAgentConfig",
                new StringBuilder("{\"config_key\":\"").append(key).append("\"}").toString(),
                agentlibCallback, taskId);

        }
        catch (AgentException e)
        {
            DLOG.error(new StringBuilder(
                "failed to get agent config.").toString(), e);
        }

        // Polls up to 10 times with a 1000 ms sleep after each miss, so an answer is awaited for
        // about 10 s at most. A found value is removed from the cache before it is returned, so
        // the entry does not linger.
        for (int i = 0; i < 10; i++)
        {
            try
            {

                if (AgentlibCallbackCache.getInstance().isCallbackPropertySet(
                    key, taskId))
                {
                    String theConfigValue =
                        AgentlibCallbackCache.getInstance().getCallbackProperty(
                            key, taskId);
                    AgentlibCallbackCache.getInstance().removeCallbackProperty(
                        key, taskId);
                    return theConfigValue;
                }
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
            	// An interrupt restores the thread's interrupt flag and stops polling, so the
            	// method returns null.
            	DLOG.error(new StringBuilder(
                    "failed to get agent config.").toString(), e);
                Thread.currentThread().interrupt();
                break;
            }
        }

        return null;
    }

    public boolean invokeCapability(String moduleId, String capabilityType,
        String methodName, String parmJsonString,
        AgentlibCallback agentlibCallback)
        throws AgentException
    {
        // A fresh id is generated here. Callers that need to find the answer later use the
        // six-argument overload with their own id.
        String taskId = UniIdGenerator.getUniID();
        return invokeCapability(moduleId, capabilityType, methodName,
            parmJsonString, agentlibCallback, taskId);

    }

    public boolean invokeCapability(String moduleId, String capabilityType,
        String methodName, String parmJsonString,
        AgentlibCallback agentlibCallback, String taskId)
        throws AgentException
    {
        String content =
            new StringBuilder("{\"moduleId\":\"").append(moduleId).append(
                "\",\"capabilityType\":\"").append(capabilityType).append(
                "\",\"methodName\":\"").append(methodName).append(
                "\",\"parameters\":").append(parmJsonString).append("}").toString();
        InternalMessage message =
            new InternalMessage(MessageType.INVOKE_REQUEST, taskId, content);

        // The callback is cached before sending, so a reply can never be looked up before its
        // callback exists. It is cached even when client is null and false is returned.
        AgentlibCallbackCache.getInstance().addAgentlibCallback(taskId,
            agentlibCallback);

        if (client == null)
        {
            return false;
        }
        boolean isSuccess = client.sendMessage(message);
        return isSuccess;
    }
    
    /**
     * Throws NullPointerException if called before init, since client is only set there.
     */
    public boolean isReady(){
        return client.isReady();
    }

    public String getModuleConfig(String moduleId, String key)
    {
        String taskId = UniIdGenerator.getUniID();
        try
        {
            AgentlibCallback agentlibCallback = new GetAgentConfigCallback(key);
            // Uses the same request and polling as getAgentConfig, but through capability om, with
            // moduleId added to the parameters. For moduleId m1 and key k, the parameters are
            // {"moduleId":"m1","config_key":"k"}.
            this.invokeCapability("agent", "om", "getModuleConfig",
                new StringBuilder("{\"moduleId\":\"").append(moduleId).append("\",\"config_key\":\"").append(key).append("\"}").toString(),
                agentlibCallback, taskId);

        }
        catch (AgentException e)
        {
        	DLOG.error(new StringBuilder(
            "failed to get agent config.").toString(), e);
        }

        for (int i = 0; i < 10; i++)
        {
            try
            {

                if (AgentlibCallbackCache.getInstance().isCallbackPropertySet(
                    key, taskId))
                {
                    String theConfigValue =
                        AgentlibCallbackCache.getInstance().getCallbackProperty(
                            key, taskId);
                    AgentlibCallbackCache.getInstance().removeCallbackProperty(
                        key, taskId);
                    return theConfigValue;
                }
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
            	DLOG.error(new StringBuilder(
                        "failed to get agent config.").toString(), e);
                Thread.currentThread().interrupt();
                break;
            }
        }

        return null;
    }

}
