/*
 * Pairs a received InternalMessage with the Netty channel it came on. Scheduler queues it on a
 * worker, whose process method consumes it.
 */
package com.huawei.itpaas.paasagent.common.scheduler;

import com.huawei.itpaas.paasagent.common.message.InternalMessage;

import io.netty.channel.Channel;

/**
 * A received message and the channel it came on.
 */
public class Task
{
    /**
     * Null until setChannel is called.
     */
    private Channel channel;

    private InternalMessage message;

    public void setChannel(Channel channel)
    {
        this.channel = channel;
    }

    public InternalMessage getMessage()
    {
        return message;
    }

    public void setMessage(InternalMessage message)
    {
        this.message = message;
    }
}
