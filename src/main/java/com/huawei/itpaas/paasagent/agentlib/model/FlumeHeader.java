/*
 * Two-string bean held by each event object here: alarm, notice, performance, plugin performance
 * and watchman.
 */
package com.huawei.itpaas.paasagent.agentlib.model;

/**
 * Header of an event: its type and router.
 */
public class FlumeHeader
{
    /**
     * Both fields are null until set.
     */
    private String type;

    private String router;

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getRouter()
    {
        return router;
    }

    public void setRouter(String router)
    {
        this.router = router;
    }
}
