/*
 * Handles the two kinds of invocation message exchanged with the server, on the worker threads
 * that AgentlibFacade starts and gives to the Scheduler. An INVOKE_REQUEST is decoded into a
 * ModuleMessage and routed through LocalModuleManager to a module's capability and method. Its
 * result goes back on the same message object under the same task id. An INVOKE_RESPONSE is
 * decoded into a ResultMessage and handed to the AgentlibCallback stored for its task id in
 * AgentlibCallbackCache, which is then removed. While a capability runs, its module id and
 * capability type are readable through AgentlibThreadContext on that thread.
 */
package com.huawei.itpaas.paasagent.agentlib.dispatcher;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;
import com.huawei.itpaas.paasagent.agentlib.callback.AgentlibCallback;
import com.huawei.itpaas.paasagent.agentlib.callback.AgentlibCallbackCache;
import com.huawei.itpaas.paasagent.agentlib.context.AgentlibContextLocal;
import com.huawei.itpaas.paasagent.agentlib.context.AgentlibThreadContext;
import com.huawei.itpaas.paasagent.common.message.InternalMessage;
import com.huawei.itpaas.paasagent.common.message.MessageType;
import com.huawei.itpaas.paasagent.common.message.ModuleMessage;
import com.huawei.itpaas.paasagent.common.message.ResultMessage;
import com.huawei.itpaas.paasagent.common.scheduler.Task;
import com.huawei.itpaas.paasagent.common.scheduler.Worker;
import com.huawei.itpaas.paasagent.common.utils.JsonParse;

/**
 * Worker implementation
 */
public class AgentlibWorker extends Worker
{
    /** log */
    private static final DebugLog DLOG = LogFactory.getDebugLog(AgentlibWorker.class);
    
    @Override
    public void process(Task task)
    {
        DLOG.info("AgentlibWorker start to handle task.");
        InternalMessage message = task.getMessage();
        
        switch (message.getType())
        {
            case INVOKE_REQUEST:
                
                DLOG.info("agentlib worker(server), INVOKE_REQUEST");
                DLOG.debug("modulemessage is :" + message.getContent());
                
                ModuleMessage moduleMessage = JsonParse.str2obj(message.getContent(), ModuleMessage.class);
                
                // A body that does not parse is logged and dropped; no response is sent, so the
                // requester gets no reply for that task id.
                if (moduleMessage == null)
                {
                    DLOG.error("Failed to parse modulemessage from server,message is:" + message.getContent());
                    return;
                }
                
                DLOG.debug("Invoke request,moduleId:" + moduleMessage.getModuleId() + ",capabilityType:"
                    + moduleMessage.getCapabilityType());
                
                // The parameters are turned back into one JSON string, because the capability's
                // invoke takes its arguments as text.
                String paramStr = JsonParse.obj2Str(moduleMessage.getParameters());
                
                DLOG.debug("paramStr is " + paramStr);
                
                // Capability code reads this through AgentlibThreadContext.get(), where
                // getMeasureUnitName gives the capability type and getNeDN gives the module id.
                AgentlibContextLocal agentlibContext = new AgentlibContextLocal();
                agentlibContext.setCapabilityType(moduleMessage.getCapabilityType());
                agentlibContext.setModuleId(moduleMessage.getModuleId());
                
                // set agnetlibcontext
                AgentlibThreadContext.set(agentlibContext);
                
                String result;
                // The finally clears the thread-local even when the lookup or invoke throws, so a
                // reused worker thread does not carry one task's context into the next. The
                // exception still leaves process, and no response is sent.
                try
                {
                    // invoke the method
                    result =
                        LocalModuleManager.getInstance().getModule(moduleMessage.getModuleId())
                            .getCapability(moduleMessage.getCapabilityType())
                            .invoke(moduleMessage.getMethodName(), paramStr);
                }
                finally
                {
                    // unset agentlibcontext
                    AgentlibThreadContext.unset();
                }
                
                DLOG.debug("invoke result is:" + result);
                
                // Wrapper message to internalmessage and send the message to server.
                message.setContent(result);
                // The incoming message object is reused: its task id stays, so the server can
                // match the response to its request, while its content and type are replaced.
                message.setEmunType(MessageType.INVOKE_RESPONSE);
                AgentlibFacade.getInstance().getClient().sendMessage(message);
                
                break;
            
            case INVOKE_RESPONSE:
                DLOG.info("agentlib worker(server), INVOKE_RESPONSE");
                DLOG.debug("modulemessage is :" + message.getContent());
                ResultMessage resultMessage = JsonParse.str2obj(message.getContent(), ResultMessage.class);
                
                if (resultMessage == null)
                {
                    DLOG.error("Failed to parse resultmessage from client,message is:" + message.getContent());
                    return;
                }
                
                DLOG.info("TaskId is:" + message.getTaskId() + " invoke result:" + resultMessage);
                
                // A task id with no stored callback is ignored without any log entry.
                AgentlibCallback agentlibCallback =
                    AgentlibCallbackCache.getInstance().getAgentlibCallback(message.getTaskId());
                if (agentlibCallback != null)
                {
                    // Removal follows the call, so a second response with the same task id finds
                    // nothing and fires no callback.
                    agentlibCallback.callback(resultMessage.getReturncode(), resultMessage.getResult());
                    
                    // remove the callback from current cache.
                    AgentlibCallbackCache.getInstance().removeAgentlibCallback(message.getTaskId());
                }
                break;
            default:
                // Every other MessageType that reaches a worker is logged and dropped.
                DLOG.error("dont' know the message type:" + message.getType());
                break;
        }
        
    }
    
}
