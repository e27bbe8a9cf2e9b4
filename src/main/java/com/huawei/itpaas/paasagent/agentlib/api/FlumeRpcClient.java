/*
 * Each send carries a FlumeHeader beside its payload: an alarm list, a performance package or
 * plugin performance data.
 */
package com.huawei.itpaas.paasagent.agentlib.api;

import com.huawei.itpaas.paasagent.agentlib.model.AlarmData;
import com.huawei.itpaas.paasagent.agentlib.model.DataPackageBean;
import com.huawei.itpaas.paasagent.agentlib.model.FlumeHeader;
import com.huawei.itpaas.paasagent.performance.module.PerformanceInfo;

import java.util.List;

/**
 * Sends collected data as events to the event receiver.
 */
public interface FlumeRpcClient
{
    public void sendAlarm(FlumeHeader flumeHeader, List<AlarmData> alarmDatas);

    public void sendPerformance(FlumeHeader flumeHeader, DataPackageBean dataPackageBean);

    /**
     * Takes a PerformanceInfo rather than a DataPackageBean, the same payload
     * PluginPerformanceEventObj holds.
     */
    public void sendPluginPerformance(FlumeHeader flumeHeader, PerformanceInfo performanceInfo);
}
