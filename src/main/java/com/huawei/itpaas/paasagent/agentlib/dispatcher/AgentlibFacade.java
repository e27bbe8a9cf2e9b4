/*
 * The process-wide entry point that ties the worker pool to the socket client. Building the
 * singleton starts two AgentlibWorker threads and hands them to the shared Scheduler. A Client
 * must then be supplied through init before any remote call, because remoteRegister,
 * remoteUnRegister and remoteResponse all send through getClient(). Register and unregister
 * serialize the module's info to JSON and send it under a fresh task id. stop halts only the
 * scheduler; the client has to be stopped on its own.
 */
package com.huawei.itpaas.paasagent.agentlib.dispatcher;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;
import com.huawei.itpaas.paasagent.agentlib.module.AbstractModule;
import com.huawei.itpaas.paasagent.common.message.InternalMessage;
import com.huawei.itpaas.paasagent.common.message.MessageType;
import com.huawei.itpaas.paasagent.common.scheduler.Scheduler;
import com.huawei.itpaas.paasagent.common.scheduler.Worker;
import com.huawei.itpaas.paasagent.common.utils.JsonParse;
import com.huawei.itpaas.paasagent.common.utils.UniIdGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * Task execution process
 */
public class AgentlibFacade
{
    
    private static final DebugLog DLOG = LogFactory.getDebugLog(AgentlibFacade.class);
    
    /**
     * start() reads this inside the constructor; instance field initializers run first, so the
     * value there is 2.
     */
    private int workerSize = 2;
    
    private Client client;
    
    /**
     * Built eagerly when the class loads. It is declared after DLOG, so the logger already exists
     * when the constructor's start() logs.
     */
    private static AgentlibFacade clientFacade = new AgentlibFacade();
    
    private Scheduler scheduler = null;
    
    private AgentlibFacade()
    {
        start();
    }
    
    public static AgentlibFacade getInstance()
    {
        return clientFacade;
    }
    
    public void init(Client client)
    {
        // Until this runs, client is null and every remote method throws a NullPointerException at
        // getClient().sendMessage.
        this.client = client;
    }
    
    public Client getClient()
    {
        return client;
    }
    
    public Scheduler getScheduler()
    {
        return scheduler;
    }
    
    /**
     * initialize and start worker
     */
    private void start()
    {
        DLOG.info("AgentLib worker initialize.");
        List<Worker> workers = new ArrayList<Worker>();
        
        // Each worker is started before it is handed to the scheduler, so all workers are already
        // running when addWorkers receives them.
        for (int i = 0; i < workerSize; i++)
        {
            Worker worker = new AgentlibWorker();
            workers.add(worker);
            worker.start();
        }
        DLOG.info("Add agentLib worker into queue.");
        scheduler = Scheduler.getInstance();
        scheduler.addWorkers(workers);
    }
    
    /**
     * remote register .
     * 
     * @param module register module info
     */
    public void remoteRegister(AbstractModule module)
    {
        String moduleString = JsonParse.obj2Str(module.getModuleInfo());
        DLOG.info("agentlibfacade remoteregister module, module info=" + moduleString);
        
        // A new id is made for every call, so two registrations of the same module are separate
        // tasks. The boolean from sendMessage is discarded, and a send without a channel is not
        // retried here; the Client re-registers all modules itself after each connect.
        String taskID = UniIdGenerator.getUniID();
        
        // Invoke the function
        InternalMessage message = new InternalMessage(MessageType.REGISTRY, taskID, moduleString);
        
        // send the message to server
        AgentlibFacade.getInstance().getClient().sendMessage(message);
        
    }
    
    /**
     * remote unregister
     * 
     * @param module unregister module info
     */
    public void remoteUnRegister(AbstractModule module)
    {
        String moduleString = JsonParse.obj2Str(module.getModuleInfo());
        DLOG.info("agentlibfacade remoteUnRegister module, module info=" + moduleString);
        
        String taskID = UniIdGenerator.getUniID();
        
        // Invoke the function
        InternalMessage message = new InternalMessage(MessageType.UNREGISTRY, taskID, moduleString);
        
        // send message to server
        AgentlibFacade.getInstance().getClient().sendMessage(message);
        
    }
    
    /**
     * returned on socket, reply to server again;
     * 
     * @param ResponseMessage message parameter
     */
    public void remoteResponse(InternalMessage ResponseMessage)
    {
        DLOG.info("Get remote response.");
        // The caller's message is changed in place, and its task id is kept so the server can pair
        // this response with its request.
        ResponseMessage.setEmunType(MessageType.INVOKE_RESPONSE);
        // send message to server
        AgentlibFacade.getInstance().getClient().sendMessage(ResponseMessage);
        DLOG.info("Send response to server channel.");
    }
    
    public void stop()
    {
        DLOG.info("stop scheduler.");
        // scheduler is assigned in the constructor, so this check only matters if
        // Scheduler.getInstance() returned null.
        if (scheduler != null)
        {
            scheduler.stop();
        }
    }
    
}
