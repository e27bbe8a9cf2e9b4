/*
 * Drives the agent library end to end. It waits for the library to become ready, registers a local
 * module whose capability is backed by Calc, and reads one agent and one module config value. It
 * then calls that capability through the agent and blocks on a latch until the answer callback
 * runs or ten seconds pass. After that it sends an alarm, a performance event, a watchman and a
 * notice, and feeds one message of each collected type to CollectedMsgObservable. The library is
 * stopped once standard input ends.
 */
package com.huawei.itpaas.paasagent.example;

import com.huawei.itpaas.paasagent.agentlib.AgentLibFactory;
import com.huawei.itpaas.paasagent.agentlib.api.AgentLib;
import com.huawei.itpaas.paasagent.agentlib.callback.AgentlibCallback;
import com.huawei.itpaas.paasagent.agentlib.constants.CollectedMsgType;
import com.huawei.itpaas.paasagent.agentlib.context.AgentlibContext;
import com.huawei.itpaas.paasagent.agentlib.context.AgentlibThreadContext;
import com.huawei.itpaas.paasagent.agentlib.dispatcher.LocalModuleManager;
import com.huawei.itpaas.paasagent.agentlib.model.AlarmData;
import com.huawei.itpaas.paasagent.agentlib.model.DataPackageBean;
import com.huawei.itpaas.paasagent.agentlib.model.FlumeHeader;
import com.huawei.itpaas.paasagent.agentlib.module.LocalModule;
import com.huawei.itpaas.paasagent.agentlib.msghandle.CollectedMsgObservable;
import com.huawei.itpaas.paasagent.common.message.ResultMessage;
import com.huawei.itpaas.paasagent.common.utils.JsonParse;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Uses the agent library against a running agent (PAAS_AGENT_PORT) and event receiver
 * (PAAS_AGENT_EVENT_PORT): registers module "demo" with capability "calc", reads config, invokes
 * its own capability through the agent, sends events, routes collected messages, and stops when
 * its input ends.
 */
public class AgentLibExample
{
    /**
     * The capability "calc": invoke gets the parameters as JSON text, add gets them typed from
     * "parametersList".
     */
    public static class Calc
    {
        /**
         * Reads the module and capability names from the context the library attaches to the
         * calling thread, then returns the text wrapped in a ResultMessage serialised to JSON.
         */
        public String invoke(String json)
        {
            AgentlibContext context = AgentlibThreadContext.get();
            ResultMessage result = new ResultMessage();
            result.setResult("module " + context.getNeDN() + ", capability " + context.getMeasureUnitName()
                + " got " + json);
            return JsonParse.obj2Str(result);
        }

        /**
         * Gets typed arguments from parametersList: [2,3] gives a=2, b=3 and returns 5; int
         * overflow wraps.
         */
        public int add(int a, int b)
        {
            return a + b;
        }
    }

    public static void main(String[] args) throws Exception
    {
        AgentLib agentLib = AgentLibFactory.getAgentLib();
        agentLib.init();
        // Waits at most 100 times 100 ms, about 10 seconds; main goes on even when isReady is
        // still false and only prints it.
        for (int i = 0; i < 100 && !agentLib.isReady(); i++)
        {
            Thread.sleep(100);
        }
        System.out.println("ready: " + agentLib.isReady());

        LocalModule module = new LocalModule("demo", "example", "1.0");
        // Registers the capability with both its class and an instance, then makes the module
        // known through LocalModuleManager.
        module.registerCapability("calc", "1.0", Calc.class, new Calc());
        LocalModuleManager.getInstance().registerModule(module);
        System.out.println("registered module demo with capability calc");

        System.out.println("agent config https_ip = " + agentLib.getAgentConfig("https_ip"));
        System.out.println("module config demo interval = " + agentLib.getModuleConfig("demo", "interval"));

        // Counted down once by the answer callback, so main can wait for the reply below.
        final CountDownLatch answered = new CountDownLatch(1);
        // parametersList in the JSON supplies add's two int arguments; sent is only printed, and
        // the answer arrives in callback.
        boolean sent = agentLib.invokeCapability("demo", "calc", "add", "{\"parametersList\":[2,3]}",
            new AgentlibCallback()
            {
                // The task ID is not used.
                @Override
                public void setTaskId(String taskId)
                {
                }

                @Override
                public void callback(long returnCode, String result)
                {
                    System.out.println("calc.add(2, 3) answered: returncode=" + returnCode + " result=" + result);
                    answered.countDown();
                }
            });
        System.out.println("calc.add(2, 3) sent: " + sent);
        // Waits up to 10 seconds; the result of await is ignored, so a missing answer does not
        // stop the rest of main.
        answered.await(10, TimeUnit.SECONDS);

        AlarmData alarm = new AlarmData();
        alarm.setAlarmId(100001L);
        alarm.setNeDN("demo");
        alarm.setPerceivedSeverity(2);
        agentLib.sendAlarm(Collections.singletonList(alarm));
        FlumeHeader perfHeader = new FlumeHeader();
        perfHeader.setType("AgentLibPerf");
        // The performance payload is parsed from JSON into a DataPackageBean before sending.
        agentLib.sendPerformance(perfHeader, JsonParse.str2obj("{\"cpu\":12}", DataPackageBean.class));
        agentLib.sendWatchman();
        agentLib.sendNotice("demo started");
        System.out.println("sent an alarm, a performance event, a watchman and a notice");

        CollectedMsgObservable observable = CollectedMsgObservable.getInstance();
        // Each call hands over one JSON string under the name 'example' with a different
        // CollectedMsgType.
        observable.addMsgs("example", CollectedMsgType.ALARM,
            Collections.singletonList("{\"alarmId\":100002,\"neDN\":\"demo\"}"));
        observable.addMsgs("example", CollectedMsgType.PERF, Collections.singletonList("{\"memory\":34}"));
        observable.addMsgs("example", CollectedMsgType.PERFPLUGIN, Collections.singletonList("{\"disk\":56}"));
        System.out.println("routed one collected ALARM, PERF and PERFPLUGIN message");

        System.out.println("running; end the input (Ctrl-D) to stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        while (in.readLine() != null)
        {
            // Only the end of the input matters.
        }
        // Runs only after standard input has ended.
        agentLib.stop();
        System.out.println("stopped");
    }
}
