/*
 * Having no body, its header's type and router are all this event holds; both stay null until set.
 */
package com.huawei.itpaas.paasagent.agentlib.model;

/**
 * Watchman event: the header alone.
 */
public class WatchmanEventObj
{
    private FlumeHeader flumeHeader;

    public FlumeHeader getFlumeHeader()
    {
        return flumeHeader;
    }

    public void setFlumeHeader(FlumeHeader flumeHeader)
    {
        this.flumeHeader = flumeHeader;
    }
}
