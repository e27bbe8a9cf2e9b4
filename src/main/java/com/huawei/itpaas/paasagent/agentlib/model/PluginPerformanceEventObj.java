/*
 * Counterpart of PerformanceEventObj for plugin data. It carries a PerformanceInfo in place of a
 * DataPackageBean, the payload FlumeRpcClient.sendPluginPerformance takes.
 */
package com.huawei.itpaas.paasagent.agentlib.model;

import com.huawei.itpaas.paasagent.performance.module.PerformanceInfo;

/**
 * Plugin performance event.
 */
public class PluginPerformanceEventObj
{
    private FlumeHeader flumeHeader;

    /**
     * Null until set; the reference is stored and returned unchanged.
     */
    private PerformanceInfo performanceInfo;

    public FlumeHeader getFlumeHeader()
    {
        return flumeHeader;
    }

    public void setFlumeHeader(FlumeHeader flumeHeader)
    {
        this.flumeHeader = flumeHeader;
    }

    public PerformanceInfo getPerformanceInfo()
    {
        return performanceInfo;
    }

    public void setPerformanceInfo(PerformanceInfo performanceInfo)
    {
        this.performanceInfo = performanceInfo;
    }
}
