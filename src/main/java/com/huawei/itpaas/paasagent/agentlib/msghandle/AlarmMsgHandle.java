/*
 * Turns alarm-type messages into one batch. Each JSON string is parsed into AlarmData, the results
 * are collected in a list, and the list goes out in a single sendAlarm call with a header of type
 * "AgentLibFault". Other types and null or empty lists are ignored, which lets this handler sit in
 * the shared dispatch list with the others.
 */
package com.huawei.itpaas.paasagent.agentlib.msghandle;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;
import com.huawei.itpaas.paasagent.agentlib.api.CollectedMsgHandle;
import com.huawei.itpaas.paasagent.agentlib.api.FlumeRpcClient;
import com.huawei.itpaas.paasagent.agentlib.constants.CollectedMsgType;
import com.huawei.itpaas.paasagent.agentlib.model.AlarmData;
import com.huawei.itpaas.paasagent.agentlib.model.FlumeHeader;
import com.huawei.itpaas.paasagent.common.utils.JsonParse;

import java.util.ArrayList;
import java.util.List;

public class AlarmMsgHandle extends AbstractMsgHandle implements
    CollectedMsgHandle
{

    private static DebugLog DLOG = LogFactory.getDebugLog(AlarmMsgHandle.class);

    @Override
    public void handle(String type, List<String> msgs)
    {
        // The type check comes first, so a batch meant for another handler returns here before
        // anything is parsed.
        if (!CollectedMsgType.ALARM.getKey().equals(type)
            || (msgs == null || msgs.isEmpty()))
        {
            return;
        }
        List<AlarmData> alarmDatas = new ArrayList<AlarmData>();
        DLOG.debug(new StringBuilder(
            "alarm msg handle: on invoke, msgs=").append(msgs).toString());
        // Whatever str2obj returns for a message is added, so three messages give a list of three
        // entries and one send.
        for (String msg : msgs)
        {
            AlarmData data = JsonParse.str2obj(msg, AlarmData.class);
            alarmDatas.add(data);
        }
        // 注册了自定义的rpcClient，则使用指定的rpcClinet，否则走默认的
        // rpcClient发送数据
        FlumeRpcClient client =
            rpcClient != null ? rpcClient : defaultRpcClient;
        FlumeHeader flumeHeader = getFlumeHeader();
        client.sendAlarm(flumeHeader, alarmDatas);
    }

    private FlumeHeader getFlumeHeader()
    {
        FlumeHeader header = new FlumeHeader();
        header.setType("AgentLibFault");
        return header;
    }
}
