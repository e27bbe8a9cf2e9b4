/*
 * Forwards performance-type messages one at a time. Each JSON string is parsed into a
 * DataPackageBean and sent by its own sendPerformance call with a fresh header of type
 * "AgentLibPerf". Other types and null or empty lists return at once.
 */
package com.huawei.itpaas.paasagent.agentlib.msghandle;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;
import com.huawei.itpaas.paasagent.agentlib.api.CollectedMsgHandle;
import com.huawei.itpaas.paasagent.agentlib.api.FlumeRpcClient;
import com.huawei.itpaas.paasagent.agentlib.constants.CollectedMsgType;
import com.huawei.itpaas.paasagent.agentlib.model.DataPackageBean;
import com.huawei.itpaas.paasagent.agentlib.model.FlumeHeader;
import com.huawei.itpaas.paasagent.common.utils.JsonParse;

import java.util.List;

public class PrefMsgHandle extends AbstractMsgHandle implements
    CollectedMsgHandle
{
    private static DebugLog DLOG = LogFactory.getDebugLog(PrefMsgHandle.class);

    @Override
    public void handle(String type, List<String> msgs)
    {
        if (!CollectedMsgType.PERF.getKey().equals(type)
            || (msgs == null || msgs.isEmpty()))
        {
            return;
        }
        DLOG.debug(new StringBuilder(
            "pref msg handle: on invoke, msgs=").append(msgs).toString());

        // Unlike the alarm handler, nothing is batched: three messages give three sendPerformance
        // calls, each with its own header object.
        for (String msg : msgs)
        {
            // 注册了自定义的rpcClient，则使用指定的rpcClinet，否则走默认的
            // rpcClient发送数据
            FlumeRpcClient client =
                rpcClient != null ? rpcClient : defaultRpcClient;
            DataPackageBean data =
                JsonParse.str2obj(msg, DataPackageBean.class);
            FlumeHeader header = getFlumeHeader();
            client.sendPerformance(header, data);
        }
    }

    private FlumeHeader getFlumeHeader()
    {
        FlumeHeader header = new FlumeHeader();
        header.setType("AgentLibPerf");
        return header;
    }

}
