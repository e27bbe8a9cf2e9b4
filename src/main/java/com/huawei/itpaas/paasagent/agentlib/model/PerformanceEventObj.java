/*
 * Wraps one DataPackageBean, whose properties are arbitrary JSON fields, with the FlumeHeader that
 * types and routes it.
 */
package com.huawei.itpaas.paasagent.agentlib.model;

/**
 * Performance event.
 */
public class PerformanceEventObj
{
    private FlumeHeader flumeHeader;

    /**
     * Held by reference, so later changes to the bean's properties show in this event.
     */
    private DataPackageBean dataPackageBean;

    public FlumeHeader getFlumeHeader()
    {
        return flumeHeader;
    }

    public void setFlumeHeader(FlumeHeader flumeHeader)
    {
        this.flumeHeader = flumeHeader;
    }

    public DataPackageBean getDataPackageBean()
    {
        return dataPackageBean;
    }

    public void setDataPackageBean(DataPackageBean dataPackageBean)
    {
        this.dataPackageBean = dataPackageBean;
    }
}
