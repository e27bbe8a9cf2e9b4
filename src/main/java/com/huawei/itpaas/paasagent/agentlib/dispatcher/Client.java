/*
 * Runs a daemon thread that keeps one Netty TCP connection to the server at hostIp, and every
 * outgoing InternalMessage is sent through it. run builds the bootstrap once, then loops with a
 * one-second sleep. Whenever this client or its ClientHandler reports an error, it waits for the
 * old channel to close, rereads the port, reconnects, re-registers all local modules and starts
 * the heartbeat the first time. sendMessage writes JSON strings on the current channel from any
 * caller thread. stopClient ends the loop and releases the event loop group and the scheduled
 * executor.
 */
package com.huawei.itpaas.paasagent.agentlib.dispatcher;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;
import com.huawei.itpaas.paasagent.common.message.InternalMessage;
import com.huawei.itpaas.paasagent.common.message.MessageType;
import com.huawei.itpaas.paasagent.common.utils.JsonParse;
import com.huawei.itpaas.paasagent.common.utils.LogRestrain;
import com.huawei.itpaas.paasagent.common.utils.PaasConfigUtils;
import com.huawei.itpaas.paasagent.common.utils.ScheduledExecutorUtils;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;

import java.net.InetSocketAddress;

/**
 * client using netty nio socket
 */
public class Client extends Thread
{
    private static final DebugLog DLOG = LogFactory.getDebugLog(Client.class);
    
    /**
     * Consulted in run before a failed connect is logged, so repeated failures are logged only
     * when it allows.
     */
    private final LogRestrain logRestrain = new LogRestrain();
    
    /**
     * Zero marks the port as unknown; doStop resets to it before each reconnect, and run then
     * replaces it with the configured port.
     */
    private static final int INVALID_PORT = 0;
    
    /**
     * reconnected interval
     */
    private static final int RECONNECT_INTERVAL = 1000;
    
    /**
     * server ip
     */
    private String hostIp = "127.0.0.1";
    
    /**
     * port
     */
    private int port = INVALID_PORT;
    
    /**
     * bootstrap
     */
    private Bootstrap bootstrap = null;
    
    /**
     * channelfuture
     */
    private ChannelFuture channelFuture = null;
    
    /**
     * channel
     */
    private volatile Channel channel = null;
    
    /**
     * channelHandler
     */
    private ClientHandler handler = null;
    
    /**
     * is stopped
     */
    private volatile boolean isStopped = false;
    
    /**
     * is on error
     */
    private volatile boolean isOnError = false;
    
    // only start once
    private static boolean heartbeatInit = false;
    
    /**
     * scheduled executor
     */
    private ScheduledExecutorUtils scheduledExec = null;
    
    /**
     * use to stop
     */
    private EventLoopGroup group = null;
    
    /**
     * constructor
     * 
     * @param hostIp server ip
     * @param port port
     */
    public Client(String hostIp, int port)
    {
        // The port given here is overwritten in run, which reads it from PaasConfigUtils before
        // each connect.
        this.hostIp = hostIp;
        this.port = port;
        setName("paasagent agentlib channel client.");
        setDaemon(true);
        scheduledExec = new ScheduledExecutorUtils();
    }
    
    /**
     * constructor
     */
    public Client()
    {
        setName("paasagent agentlib channel client.");
        setDaemon(true);
        
        scheduledExec = new ScheduledExecutorUtils();
    }
    
    /**
     * initialize backend
     */
    public void init()
    {
        // Configure the client.
        handler = new ClientHandler();
        // The group owns the channel's I/O threads. stopClient shuts it down, so only a client
        // whose init has run has anything to release.
        group = new NioEventLoopGroup();
        bootstrap = new Bootstrap();
        bootstrap.group(group);
        bootstrap.channel(NioSocketChannel.class);
        bootstrap.handler(new ChannelInitializer<SocketChannel>()
        {
            @Override
            public void initChannel(SocketChannel ch)
                throws Exception
            {
                // On the way out, StringEncoder runs first and LengthFieldPrepender then puts a
                // 4-byte length before the bytes, so a 3-byte body goes out as 00 00 00 03
                // followed by the body.
                ch.pipeline().addLast("frameEncoder", new LengthFieldPrepender(4));
                // Incoming frames are cut by the 4-byte length at offset 0 with no adjustment, and
                // those 4 bytes are stripped so the string decoder and handler see only the body.
                ch.pipeline().addLast("frameDecoder",
                    new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4, 0, 4));
                ch.pipeline().addLast("encode", new StringEncoder());
                ch.pipeline().addLast("decode", new StringDecoder());
                // The one ClientHandler instance goes into each new pipeline, so the error flag
                // that run polls belongs to whichever channel was created last.
                ch.pipeline().addLast(handler);
            }
        });
        
        // TCP_NODELAY sends small JSON messages at once rather than holding them for batching;
        // keep-alive and address reuse apply to each new connection.
        bootstrap.option(ChannelOption.TCP_NODELAY, true);
        
        bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
        
        bootstrap.option(ChannelOption.SO_REUSEADDR, true);
        
    }
    
    /**
     * thread running
     */
    @Override
    public void run()
    {
        
        // init runs on this thread, so the bootstrap and handler exist only after start(). Until
        // the first connect, sendMessage returns false because channel is still null.
        init();
        
        while (!isStopped)
        {
            // A connect is tried only when an error is flagged here or by the handler; a healthy
            // channel leaves each pass to just sleep.
            if (isOnError || handler.isOnError())
            {
                try
                {
                    // doStop blocks until the previous channel's close future completes, so the
                    // new channel is opened only after the old one has closed.
                    this.doStop();
                    port = PaasConfigUtils.getPort();
                    DLOG.info("client start connect to server. ip=" + hostIp + ", port=" + port);
                    // sync blocks until the connect finishes and throws if it fails, which lands
                    // in the catch and keeps the client flagged for the next pass.
                    channelFuture = this.bootstrap.connect(new InetSocketAddress(hostIp, port)).sync();
                    channel = channelFuture.channel();
                    DLOG.info("Agentlib client connect to server successful. channel=" + channel + " status:"
                        + channel.isActive() + " writable:" + channel.isWritable());
                    isOnError = false;
                    // Now that channel is set, every stored module is sent to the server again.
                    LocalModuleManager.getInstance().registerAllModuleRepository();
                    
                    // start heartbeat
                    this.startHeartbeat();
                }
                catch (Exception e)
                {
                    // Any failure, including one from module re-registration or the heartbeat
                    // start, flags the client for another attempt after the next sleep.
                    isOnError = true;
                    if (logRestrain.isLogCanDisplay())
                    {
                        DLOG.error("create client channel failed.", e);
                    }
                    this.doStop();
                }
            }
            
            try
            {
                // One second between passes paces the retries and sets how soon a handler-reported
                // error is noticed. An interrupt is only logged, so the loop ends only through
                // isStopped.
                Thread.sleep(RECONNECT_INTERVAL);
            }
            catch (InterruptedException e1)
            {
                DLOG.error("thread sleep interrupted.", e1);
            }
            catch (Exception e)
            {
                DLOG.error("thread sleep on error.", e);
            }
        }
    }
    
    private void startHeartbeat()
    {
        // heartbeatInit is static, so only the first successful connect of any Client in this JVM
        // schedules a heartbeat; later reconnects keep that one task.
        if (!heartbeatInit)
        {
            long period = 5000;
            
            AgentLibHeartBeat heartBeat = new AgentLibHeartBeat();
            // Registered with an initial delay of 0 and a period of 5000; each run sends one
            // HEART_BEAT through the outer client's current channel.
            scheduledExec.addTask("Agentlib-Heartbeat", heartBeat, 0, period);
            heartbeatInit = true;
        }
    }
    
    /**
     * doStop
     */
    private void doStop()
    {
        DLOG.warn("client doStop begin.");
        // close for resend process
        port = INVALID_PORT;
        
        if (channelFuture != null)
        {
            // With no earlier connect there is nothing to wait for. Otherwise this waits for the
            // old connect to settle, logs its cause if it failed, then waits until its channel is
            // closed.
            channelFuture.awaitUninterruptibly();
            ChannelFuture future = channelFuture;
            if (!future.isSuccess())
            {
                DLOG.error("channel isSuccess = false", future.cause());
            }
            future.channel().closeFuture().awaitUninterruptibly();
        }
        
        DLOG.warn("client doStop end. channel=" + channel + ", channelFuture=" + channelFuture + ", bootstrap="
            + bootstrap);
    }
    
    /**
     * stop client
     */
    public void stopClient()
    {
        // stop thread
        DLOG.warn("client stopClient begin");
        // The run loop sees this flag only at its next check, after the current sleep or connect
        // attempt finishes.
        isStopped = true;
        // bootstrap is non-null only once init has run, so the event loop group is shut down only
        // for a client whose thread has started.
        if (bootstrap != null)
        {
            if (group != null)
            {
                group.shutdownGracefully();
            }
            DLOG.warn("client stopClient end. channel=" + channel + ", channelFuture=" + channelFuture
                + ", bootstrap=" + bootstrap);
        }
        
        if (scheduledExec != null)
        {
            // Shutting down the executor ends the scheduled heartbeats.
            scheduledExec.shutdown();
        }
    }
    
    /**
     * send message to backend
     * 
     * @param message
     * @return true sucess false failed
     */
    public boolean sendMessage(InternalMessage message)
    {
        DLOG.info("call client sendMessage, current client=" + this.hashCode() + ", channelFuture=" + channelFuture);
        String resultString = null;
        
        // channel is null until the first successful connect; the message is then dropped and the
        // caller gets false, with no queueing.
        if (channel == null)
        {
            DLOG.error("paasagent client channel is null");
            return false;
        }
        
        resultString = JsonParse.obj2Str(message);
        
        if (DLOG.isDebugEnable())
        {
            DLOG.debug("sending message to channel ({}). message({})", channel, resultString);
        }
        
        // The message goes out as its JSON string, which the pipeline's encoder and prepender turn
        // into one length-prefixed frame.
        ChannelFuture writeChannelFuture = channel.writeAndFlush(resultString);
        
        // Blocks the caller until the write completes, so true means the write finished on the
        // channel, not that the server handled it.
        boolean isSuccess = writeChannelFuture.awaitUninterruptibly().isSuccess();
        
        return isSuccess;
    }
    
    /**
     * check channel is ready
     * 
     * @return true channel exist
     */
    public boolean isReady()
    {
        // Reports only that a channel has been assigned, not whether that channel is still active.
        return channel != null ? true : false;
    }
    
    /**
     * AgentLib heart beat checker
     */
    class AgentLibHeartBeat extends Thread
    {
        public AgentLibHeartBeat()
        {
            setDaemon(true);
        }
        
        @Override
        public void run()
        {
            // Send heartbeat.
            InternalMessage message = new InternalMessage(MessageType.HEART_BEAT, "", hashCode() + "");
            // hashCode() here is the heartbeat object's own, so every beat from the one scheduled
            // task carries the same content, with an empty task id.
            sendMessage(message);
        }
    }
}
