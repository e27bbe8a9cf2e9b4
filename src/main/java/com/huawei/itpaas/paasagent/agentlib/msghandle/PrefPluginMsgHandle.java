/*
 * Forwards plugin performance messages one by one. Each JSON string becomes a PerformanceInfo and
 * goes out through sendPluginPerformance with a new header of type "AgentLibPluginPerf". It
 * mirrors the performance handler and adds debug logs of each raw message and of the header type.
 */
package com.huawei.itpaas.paasagent.agentlib.msghandle;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;
import com.huawei.itpaas.paasagent.agentlib.api.CollectedMsgHandle;
import com.huawei.itpaas.paasagent.agentlib.api.FlumeRpcClient;
import com.huawei.itpaas.paasagent.agentlib.constants.CollectedMsgType;
import com.huawei.itpaas.paasagent.agentlib.model.FlumeHeader;
import com.huawei.itpaas.paasagent.common.utils.JsonParse;
import com.huawei.itpaas.paasagent.performance.module.PerformanceInfo;

import java.util.List;

public class PrefPluginMsgHandle extends AbstractMsgHandle implements
    CollectedMsgHandle
{
    private static DebugLog DLOG = LogFactory.getDebugLog(PrefPluginMsgHandle.class);

    @Override
    public void handle(String type, List<String> msgs)
    {
        // Only the plugin performance key passes, so perf and alarm batches from the shared
        // dispatch return here untouched.
        if (!CollectedMsgType.PERFPLUGIN.getKey().equals(type)
            || (msgs == null || msgs.isEmpty()))
        {
            return;
        }
        DLOG.debug(new StringBuilder(
            "pluginperf msg handle: on invoke, msgs=").append(msgs).toString());

        for (String msg : msgs)
        {
        	DLOG.debug("pluginperf msg : {}",msg);
            // 注册了自定义的rpcClient，则使用指定的rpcClinet，否则走默认的
            // rpcClient发送数据
            FlumeRpcClient client =
                rpcClient != null ? rpcClient : defaultRpcClient;
            PerformanceInfo data =
                JsonParse.str2obj(msg, PerformanceInfo.class);
            // A new header is made for each message, so no header object is shared between sends.
            FlumeHeader header = getFlumeHeader();
            DLOG.debug("pluginperf header : {}",header.getType());
            client.sendPluginPerformance(header, data);
        }
    }

    private FlumeHeader getFlumeHeader()
    {
        FlumeHeader header = new FlumeHeader();
        header.setType("AgentLibPluginPerf");
        return header;
    }

}
