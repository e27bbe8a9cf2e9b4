/*
 * Carries a notice as plain text with its FlumeHeader, the pair that AgentLib's two-argument
 * sendNotice takes.
 */
package com.huawei.itpaas.paasagent.agentlib.model;

/**
 * Notice event.
 */
public class NoticeEventObj
{
    private FlumeHeader flumeHeader;

    /**
     * Free text; null until set and never checked here.
     */
    private String noticeInfo;

    public FlumeHeader getFlumeHeader()
    {
        return flumeHeader;
    }

    public void setFlumeHeader(FlumeHeader flumeHeader)
    {
        this.flumeHeader = flumeHeader;
    }

    public String getNoticeInfo()
    {
        return noticeInfo;
    }

    public void setNoticeInfo(String noticeInfo)
    {
        this.noticeInfo = noticeInfo;
    }
}
