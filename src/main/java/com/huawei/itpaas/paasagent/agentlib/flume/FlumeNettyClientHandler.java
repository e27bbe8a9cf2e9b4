/*
 * Tracks the connection state of the event channel used by FlumeRpcClientImpl; inbound messages
 * are only logged and otherwise ignored. The volatile closed flag starts true, is cleared when the
 * channel becomes active, and is set again when it goes inactive or throws. The client's reconnect
 * loop polls that flag through isOnError.
 */
package com.huawei.itpaas.paasagent.agentlib.flume;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;
import com.huawei.itpaas.paasagent.common.utils.LogRestrain;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

/**
 * Sharable because the reconnect loop adds this single instance to the pipeline of every new
 * channel it opens.
 */
@ChannelHandler.Sharable
public class FlumeNettyClientHandler extends SimpleChannelInboundHandler<String> {
    private static final DebugLog DLOG = LogFactory.getDebugLog(FlumeNettyClientHandler.class);

    private final LogRestrain logRestrain = new LogRestrain();

    private volatile boolean isClosed = true;

    @Override
    public void channelRead0(ChannelHandlerContext ctx, String msg) throws Exception {
        if (DLOG.isDebugEnable()) {
            DLOG.debug("Agentlib flumeClient receive a message. channel={}, msg={}",
                    ctx.channel(), msg);
        }
        logRestrain.reset();
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        DLOG.info("Agentlib flumeClient channel is active. channel={}", ctx.channel());

        logRestrain.reset();
        isClosed = false;
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        DLOG.warn("Agentlib flumeClient channel is inactive. channel=" + ctx.channel());

        logRestrain.reset();
        ctx.channel().close();
        isClosed = true;
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        if (logRestrain.isLogCanDisplay()) {
            DLOG.error("Agentlib flumeClient channel connect exception. channel={}, cause={}",
                    ctx.channel(), cause);
        }
        // Closing the channel and setting the flag lets the reconnect loop replace the connection
        // on its next pass.
        ctx.channel().close();
        isClosed = true;
    }

    /**
     * 判断客户端处理类是否处于异常状态
     * 
     * @return 客户端处理类是否处于异常状态
     */
    public boolean isOnError() {
        return isClosed;
    }
}
