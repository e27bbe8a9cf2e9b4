/*
 * Receives string messages from the agent server connection, parses each one as JSON into an
 * InternalMessage, and hands it to the AgentlibFacade scheduler as a Task together with the
 * channel it came on. Channel activation, deactivation and exceptions flip a volatile closed flag
 * that other code polls through isOnError. Every read or state change resets a shared log throttle
 * that exceptionCaught consults before logging.
 */
package com.huawei.itpaas.paasagent.agentlib.dispatcher;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;
import com.huawei.itpaas.paasagent.common.message.InternalMessage;
import com.huawei.itpaas.paasagent.common.scheduler.Task;
import com.huawei.itpaas.paasagent.common.utils.JsonParse;
import com.huawei.itpaas.paasagent.common.utils.LogRestrain;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

/**
 * 客户端处理类
 */
@ChannelHandler.Sharable
public class ClientHandler extends SimpleChannelInboundHandler<String> {
    private static final DebugLog DLOG = LogFactory.getDebugLog(ClientHandler.class);

    // 是否出现通信异常
    private volatile boolean       isClosed   = true;

    private final LogRestrain      logRestrain = new LogRestrain();

    @Override
    public void channelRead0(ChannelHandlerContext ctx, String msg) throws Exception {
        if (DLOG.isDebugEnable()) {
            DLOG.debug("Agentlib client receive a message. channel={}, msg={}", ctx.channel(),
                    msg);
        }
        logRestrain.reset();
        Task task = new Task();
        task.setChannel(ctx.channel());

        // A null result means the text could not be read as an InternalMessage; the message is
        // then only logged and dropped, and the Task built above is discarded.
        InternalMessage message = JsonParse.str2obj(msg,InternalMessage.class);
        if (message == null) {
            DLOG.error("Parse message failed,please check the message send from server:" + msg);
        } else {
            DLOG.debug("InternalMessage is :" + message);
            task.setMessage(message);
            // 消息下发
            AgentlibFacade.getInstance().getScheduler().dispatch(task);
        }
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        DLOG.info("Agentlib client channel is active. channel=" + ctx.channel());
        logRestrain.reset();
        isClosed = false;
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        DLOG.warn("Agentlib client channel is inactive. channel=" + ctx.channel());
        logRestrain.reset();
        ctx.channel().close();
        isClosed = true;
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        if (logRestrain.isLogCanDisplay()) {
            DLOG.error("Agentlib client on exception. channel={}, cause={}", ctx.channel(),
                    cause);
        }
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
