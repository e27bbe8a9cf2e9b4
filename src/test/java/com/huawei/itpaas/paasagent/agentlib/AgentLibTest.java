/*
 * Runs one library instance for the whole class against two PaasAgentStandIn servers: one acts as
 * the agent and the other only receives events. start() initializes the library, registers module
 * m1 before the agent listens, and waits for the registry and the event link. Each test then makes
 * a call and waits up to WAIT for text to reach a server or an Answer. stop() stops the library
 * first.
 */
package com.huawei.itpaas.paasagent.agentlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.itpaas.paasagent.agentlib.api.AgentLib;
import com.huawei.itpaas.paasagent.agentlib.api.CollectedMsgHandle;
import com.huawei.itpaas.paasagent.agentlib.api.FlumeRpcClient;
import com.huawei.itpaas.paasagent.agentlib.callback.AgentlibCallback;
import com.huawei.itpaas.paasagent.agentlib.constants.CollectedMsgType;
import com.huawei.itpaas.paasagent.agentlib.context.AgentlibContext;
import com.huawei.itpaas.paasagent.agentlib.context.AgentlibThreadContext;
import com.huawei.itpaas.paasagent.agentlib.dispatcher.LocalModuleManager;
import com.huawei.itpaas.paasagent.agentlib.flume.FlumeRpcClientImpl;
import com.huawei.itpaas.paasagent.agentlib.model.AlarmData;
import com.huawei.itpaas.paasagent.agentlib.model.DataPackageBean;
import com.huawei.itpaas.paasagent.agentlib.model.FlumeHeader;
import com.huawei.itpaas.paasagent.agentlib.module.LocalModule;
import com.huawei.itpaas.paasagent.agentlib.msghandle.AlarmMsgHandle;
import com.huawei.itpaas.paasagent.agentlib.msghandle.CollectedMsgObservable;
import com.huawei.itpaas.paasagent.common.constants.ReturnCode;
import com.huawei.itpaas.paasagent.common.message.ResultMessage;
import com.huawei.itpaas.paasagent.common.utils.JsonParse;
import com.huawei.itpaas.paasagent.performance.module.PerformanceInfo;
import com.huawei.itpaas.paasagent.standin.PaasAgentStandIn;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Connecting, module registration, invocations, agent and module config, events and collected
 * messages, against the agent and event receiver stand-ins. The library's clients, facade and
 * handles are singletons, so one library runs for the whole class and stops at its end.
 */
public class AgentLibTest
{
    /**
     * These are the milliseconds each await allows, whether for an Answer or for a line reaching a
     * PaasAgentStandIn.
     */
    private static final long WAIT = 5000;

    /**
     * This map is given to both servers; module settings are keyed "module.key", so "m1.interval"
     * is what getModuleConfig("m1", "interval") returns.
     */
    private static final Map<String, String> CONFIG = new HashMap<String, String>();

    /**
     * The reconnect test replaces this instance, so later tests and stop() use whichever agent is
     * current.
     */
    private static PaasAgentStandIn agent;

    private static PaasAgentStandIn events;

    private static int agentPort;

    private static AgentLib agentLib;

    /**
     * This is m1's calc capability; the registry lists add with its parameter types as "add[int,
     * int]", and invocations reach each method by name.
     */
    public static class Calc
    {
        public String invoke(String json)
        {
            // The library fills this context for the calling thread: for agent.invoke("m1",
            // "calc", ...) the text comes back as "m1/calc {\"x\":1}", and it arrives with escaped
            // quotes because it sits inside JSON.
            AgentlibContext context = AgentlibThreadContext.get();
            ResultMessage result = new ResultMessage();
            result.setResult(context.getNeDN() + "/" + context.getMeasureUnitName() + " " + json);
            return JsonParse.obj2Str(result);
        }

        public int add(int a, int b)
        {
            return a + b;
        }
    }

    private static class Answer implements AgentlibCallback
    {
        final CountDownLatch done = new CountDownLatch(1);

        /**
         * The code stays -1 until a callback arrives, so an answer that never comes is not taken
         * for success code 0.
         */
        long code = -1;

        String result;

        public void setTaskId(String taskId)
        {
        }

        public void callback(long returnCode, String value)
        {
            // Both fields are written before countDown, and a successful await makes them visible
            // to the waiting thread.
            code = returnCode;
            result = value;
            done.countDown();
        }

        Answer await() throws InterruptedException
        {
            assertTrue(done.await(WAIT, TimeUnit.MILLISECONDS));
            return this;
        }
    }

    @BeforeClass
    public static void start() throws Exception
    {
        CONFIG.put("https_ip", "127.0.0.1");
        CONFIG.put("m1.interval", "30");
        // Port 0 makes the system choose a free port; the socket is closed at once so the agent
        // can bind that port later.
        ServerSocket free = new ServerSocket(0);
        agentPort = free.getLocalPort();
        free.close();
        events = new PaasAgentStandIn(CONFIG);
        System.setProperty("PAAS_AGENT_PORT", String.valueOf(agentPort));
        // The event receiver picks its own port, and the port it returns is what the library is
        // given.
        System.setProperty("PAAS_AGENT_EVENT_PORT", String.valueOf(events.startEventReceiver(0)));
        agentLib = AgentLibFactory.getAgentLib();
        agentLib.init();
        // Registered before the agent listens: sent once the link comes up.
        LocalModule module = new LocalModule("m1", "test", "1.0");
        module.registerCapability("calc", "1.0", Calc.class, new Calc());
        LocalModuleManager.getInstance().registerModule(module);
        agent = new PaasAgentStandIn(CONFIG);
        agent.startAgent(agentPort);
        // The registry must name module m1, capability calc and the add method with its parameter
        // types.
        assertNotNull(agent.await(WAIT, "REGISTRY m1", "capability calc:", "add[int, int]"));
        assertNotNull(events.await(WAIT, "event link from"));
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // The library is stopped before the servers, so the agent is still up to report that the
        // link closed.
        agentLib.stop();
        assertNotNull(agent.await(WAIT, "agent link closed"));
        agent.stop();
        events.stop();
    }

    @Test
    public void initConnectsSendsHeartbeatsAndReconnects() throws Exception
    {
        assertTrue(agentLib.isReady());
        assertNotNull(agent.await(WAIT, "HEART_BEAT"));
        // Stopping the agent and listening again on the same port checks that the library
        // reconnects and sends m1's registry again.
        agent.stop();
        agent = new PaasAgentStandIn(CONFIG);
        agent.startAgent(agentPort);
        assertNotNull(agent.await(WAIT, "REGISTRY m1"));
    }

    @Test
    public void registersAndUnregistersModules() throws Exception
    {
        LocalModuleManager manager = LocalModuleManager.getInstance();
        // r1 is registered by name, type and version only, so calc belongs to m1 and not to r1.
        manager.registerModule("r1", "remote", "2.0", null);
        assertNotNull(agent.await(WAIT, "REGISTRY r1 type=remote version=2.0"));
        assertTrue(manager.isCapabilityOfLocalModule("m1", "calc"));
        assertFalse(manager.isCapabilityOfLocalModule("r1", "calc"));
        manager.unregisterModule("r1");
        assertNotNull(agent.await(WAIT, "UNREGISTRY r1"));
        assertNull(manager.getModule("r1"));
    }

    @Test
    public void servesInvocationWithThreadContext() throws Exception
    {
        agent.invoke("m1", "calc", "invoke", "{\"x\":1}");
        assertNotNull(agent.await(WAIT, "answer", "m1/calc {\\\"x\\\":1}"));
    }

    @Test
    public void invokesCapabilityWithAndWithoutCallback() throws Exception
    {
        Answer answer = new Answer();
        // With a callback, parametersList [2,3] goes to add, and 5 comes back through Answer as
        // the string "5" with code 0.
        assertTrue(agentLib.invokeCapability("m1", "calc", "add", "{\"parametersList\":[2,3]}", answer));
        assertEquals(0, answer.await().code);
        assertEquals("5", answer.result);
        // Without a callback, the answer goes to the agent as an INVOKE_RESPONSE whose result is
        // "9", from 4 + 5.
        assertTrue(agentLib.invokeCapability("m1", "calc", "add", "{\"parametersList\":[4,5]}"));
        assertNotNull(agent.await(WAIT, "INVOKE_RESPONSE", "\"result\":\"9\""));
    }

    @Test
    public void unknownMethodAnswersNotRegistered() throws Exception
    {
        Answer answer = new Answer();
        // A method that Calc lacks is still answered through the callback, but with the
        // not-registered code instead of success.
        agentLib.invokeCapability("m1", "calc", "nosuch", "{}", answer);
        assertEquals(ReturnCode.TaskError.INVOKE_METHOD_NOT_REGISTERED.getCode(), answer.await().code);
    }

    @Test
    public void readsAgentAndModuleConfig()
    {
        assertEquals("127.0.0.1", agentLib.getAgentConfig("https_ip"));
        assertEquals("30", agentLib.getModuleConfig("m1", "interval"));
    }

    @Test
    public void sendsEvents() throws Exception
    {
        AlarmData alarm = new AlarmData();
        alarm.setAlarmId(6001L);
        agentLib.sendAlarm(Collections.singletonList(alarm));
        // One header is reused, with its type set before each call that takes it; the alarm, the
        // watchman and the first notice are sent without a header.
        FlumeHeader header = new FlumeHeader();
        header.setType("AgentLibPerf");
        agentLib.sendPerformance(header, JsonParse.str2obj("{\"k6\":1}", DataPackageBean.class));
        agentLib.sendWatchman();
        agentLib.sendNotice("n6");
        header.setType("AgentLibNotice");
        agentLib.sendNotice(header, "h6");
        header.setType("AgentLibPluginPerf");
        FlumeRpcClientImpl.getFlumeRpcClientInstance().sendPluginPerformance(header,
            JsonParse.str2obj("{\"p6\":1}", PerformanceInfo.class));
        assertNotNull(events.await(WAIT, "EVENT AgentLibFault", "\"alarmId\":6001", "\"alarmSN\":1"));
        assertNotNull(events.await(WAIT, "EVENT AgentLibPerf", "\"dataPackageBean\":{\"k6\":1}"));
        assertNotNull(events.await(WAIT, "EVENT AgentLibWatchman"));
        assertNotNull(events.await(WAIT, "EVENT AgentLibNotice", "/i2000/eam/moduleinfo", "n6"));
        assertNotNull(events.await(WAIT, "EVENT AgentLibNotice", "h6"));
        assertNotNull(events.await(WAIT, "EVENT AgentLibPluginPerf", "\"performanceInfo\":{\"p6\":1}"));
    }

    @Test
    public void routesCollectedMsgsToHandles() throws Exception
    {
        final List<String> handled = new ArrayList<String>();
        CollectedMsgHandle handle = new CollectedMsgHandle()
        {
            public void handle(String type, List<String> msgs)
            {
                handled.add(type + msgs);
            }
        };
        CollectedMsgObservable observable = CollectedMsgObservable.getInstance();
        // The handle sees only messages added while it is registered: ALARM and PERF reach it, but
        // PERFPLUGIN, added after removeHandle, does not.
        observable.addHandle(handle);
        observable.addMsgs("t", CollectedMsgType.ALARM, Collections.singletonList("{\"alarmId\":7001}"));
        observable.addMsgs("t", CollectedMsgType.PERF, Collections.singletonList("{\"k7\":1}"));
        observable.removeHandle(handle);
        observable.addMsgs("t", CollectedMsgType.PERFPLUGIN, Collections.singletonList("{\"p7\":1}"));
        // This is asserted straight after addMsgs with no wait, so it relies on handles being
        // called within addMsgs.
        assertEquals("[ALARM[{\"alarmId\":7001}], PERF[{\"k7\":1}]]", handled.toString());
        // All three messages still reach the event receiver, so forwarding does not depend on any
        // handle being registered.
        assertNotNull(events.await(WAIT, "EVENT AgentLibFault", "\"alarmId\":7001"));
        assertNotNull(events.await(WAIT, "EVENT AgentLibPerf", "\"k7\":1"));
        assertNotNull(events.await(WAIT, "EVENT AgentLibPluginPerf", "\"p7\":1"));
    }

    @Test
    public void handleSendsThroughTheDefaultClientSet()
    {
        final List<AlarmData> sent = new ArrayList<AlarmData>();
        AlarmMsgHandle handle = new AlarmMsgHandle();
        // The client set here replaces real sending, so the handle's parsing of JSON into
        // AlarmData is checked without a server.
        handle.setDefaultRpcClient(new FlumeRpcClient()
        {
            public void sendAlarm(FlumeHeader flumeHeader, List<AlarmData> alarmDatas)
            {
                sent.addAll(alarmDatas);
            }

            public void sendPerformance(FlumeHeader flumeHeader, DataPackageBean dataPackageBean)
            {
            }

            public void sendPluginPerformance(FlumeHeader flumeHeader, PerformanceInfo performanceInfo)
            {
            }
        });
        handle.handle("ALARM", Collections.singletonList("{\"alarmId\":8001}"));
        assertEquals(Long.valueOf(8001), sent.get(0).getAlarmId());
    }
}
