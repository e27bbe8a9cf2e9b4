/*
 * Sends alarm, notice, watchman, performance and plugin performance events as JSON strings over
 * one Netty TCP connection to a local event receiver, and keeps that connection alive with a
 * background daemon thread. Each send method wraps its data with a FlumeHeader in an event object,
 * serializes it with JsonParse and writes it to the current channel. The thread replaces that
 * channel whenever the shared FlumeNettyClientHandler or its own error flag reports a failure.
 * init must be called before any send can reach the network; until the first connection the
 * channel is null and messages are dropped with an error log.
 */
package com.huawei.itpaas.paasagent.agentlib.flume;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;
import com.huawei.itpaas.paasagent.agentlib.api.FlumeRpcClient;
import com.huawei.itpaas.paasagent.agentlib.model.AlarmData;
import com.huawei.itpaas.paasagent.agentlib.model.AlarmEventObj;
import com.huawei.itpaas.paasagent.agentlib.model.AlarmNotification;
import com.huawei.itpaas.paasagent.agentlib.model.DataPackageBean;
import com.huawei.itpaas.paasagent.agentlib.model.FlumeHeader;
import com.huawei.itpaas.paasagent.agentlib.model.NoticeEventObj;
import com.huawei.itpaas.paasagent.agentlib.model.PerformanceEventObj;
import com.huawei.itpaas.paasagent.agentlib.model.PluginPerformanceEventObj;
import com.huawei.itpaas.paasagent.agentlib.model.WatchmanEventObj;
import com.huawei.itpaas.paasagent.common.utils.JsonParse;
import com.huawei.itpaas.paasagent.common.utils.LogRestrain;
import com.huawei.itpaas.paasagent.common.utils.PaasConfigUtils;
import com.huawei.itpaas.paasagent.performance.module.PerformanceInfo;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FlumeRpcClientImpl implements FlumeRpcClient {

    private static final DebugLog DLOG = LogFactory.getDebugLog(FlumeRpcClientImpl.class);

    /**
     * Host of the event receiver is fixed; only the port can be overridden, through the
     * PAAS_AGENT_EVENT_PORT property, which is read again on each reconnect.
     */
    private static String adapterServerIP = "127.0.0.1"; // 事件接收服务端地址

    private static int adapterServerPort = 65003;

    private static final int RECONNECT_INTERVAL = 3 * 1000; // 重连间隔时间

    private static final String KEY_PAAS_HOST_ID = "PAAS_HOST_ID";

    private static final String KEY_ADAPTER_SERVER_PORT = "PAAS_AGENT_EVENT_PORT";

    /**
     * Added to nine digits of the current time in createAlarmSN, keeping alarm serial numbers at
     * ten digits, which still fit in an int.
     */
    private static int alarmBaseInt = 1000000000;

    private static FlumeRpcClientImpl flumeRpcClientImpl = new FlumeRpcClientImpl();

    /** 日志打印控制器 */
    private final LogRestrain logRestrain = new LogRestrain();

    /**
     * Separate throttle for the error logged in doStop, so that log site and the
     * connection-failure log are limited independently.
     */
    private final LogRestrain stopLogRestrain = new LogRestrain();

    /** channel */
    private volatile Channel channel = null;

    /** bootstrap */
    private Bootstrap bootstrap = null;

    /** group */
    private EventLoopGroup group = null;

    /** 处理类 */
    private FlumeNettyClientHandler handler = null;

    /** 通道连接模类 */
    private ChannelFuture channelFuture = null;

    /** 是否运行 */
    private volatile boolean isRunning = true;

    /**
     * Set when building a connection throws, which forces another attempt on the next loop pass
     * even if the handler reports no error.
     */
    private volatile boolean isOnError = false;

    private boolean isInit = false;

    public static FlumeRpcClientImpl getFlumeRpcClientInstance() {
        return flumeRpcClientImpl;
    }

    /**
     * 通过Netty的方式初始化一个Client的链接
     */
    public synchronized void init() {
        // Synchronized together with isInit, so repeated calls start only one reconnect thread.
        if (isInit) {
            DLOG.info("FlumeRpcClient is already init.");
            return;
        }
        DLOG.info("FlumeRpcClient init...");
        AdapterClientThread flumeAdapterClient = new AdapterClientThread();
        flumeAdapterClient.start();
        isInit = true;
    }

    public void sendNotice(FlumeHeader flumeHeader, String noticeInfo) {
        NoticeEventObj noticeEventObj = new NoticeEventObj();
        noticeEventObj.setFlumeHeader(flumeHeader);
        noticeEventObj.setNoticeInfo(noticeInfo);
        String eventMessage = JsonParse.obj2Str(noticeEventObj);
        DLOG.debug("The notice eventMessage is " + eventMessage);
        sendMessage(eventMessage);
    }

    public void sendWatchman(FlumeHeader flumeHeader) {
        WatchmanEventObj watchmanEventObj = new WatchmanEventObj();
        watchmanEventObj.setFlumeHeader(flumeHeader);
        String eventMessage = JsonParse.obj2Str(watchmanEventObj);
        DLOG.debug("The watchman eventMessage is " + eventMessage);
        sendMessage(eventMessage);
    }

    @Override
    public void sendPerformance(FlumeHeader flumeHeader, DataPackageBean dataPackageBean) {
        PerformanceEventObj performanceEventObj = new PerformanceEventObj();
        performanceEventObj.setFlumeHeader(flumeHeader);
        performanceEventObj.setDataPackageBean(dataPackageBean);
        String eventMessage = JsonParse.obj2Str(performanceEventObj);
        DLOG.debug("The eventMessage is " + eventMessage);
        sendMessage(eventMessage);
    }

    @Override
    public void sendPluginPerformance(FlumeHeader flumeHeader, PerformanceInfo performanceInfo) {
        PluginPerformanceEventObj pluginPerformanceEventObj = new PluginPerformanceEventObj();
        pluginPerformanceEventObj.setFlumeHeader(flumeHeader);
        pluginPerformanceEventObj.setPerformanceInfo(performanceInfo);
        String eventMessage = JsonParse.obj2Str(pluginPerformanceEventObj);
        DLOG.debug("pluginperf:the eventMessage is " + eventMessage);
        sendMessage(eventMessage);
    }

    @Override
    public void sendAlarm(FlumeHeader flumeHeader, List<AlarmData> alarmDatas) {
        AlarmEventObj alarmEventObj = new AlarmEventObj();
        alarmEventObj.setFlumeHeader(flumeHeader);

        List<AlarmNotification> alarmNotifications = new ArrayList<AlarmNotification>();
        // A null list is rejected after the header is set, so nothing is sent.
        if (alarmDatas == null) {
            DLOG.error("The alarmDatas is null");
            return;
        }
        for (AlarmData alarmData : alarmDatas) {
            AlarmNotification alarmNotification = convertAlarmNotification(alarmData);
            alarmNotifications.add(alarmNotification);
        }
        alarmEventObj.setAlarmNotifications(alarmNotifications);
        String alarmEvent = JsonParse.obj2Str(alarmEventObj);
        DLOG.debug("The alarmEvent is " + alarmEvent);
        sendMessage(alarmEvent);
    }

    private AlarmNotification convertAlarmNotification(AlarmData alarmData) {
        AlarmNotification alarmNotification = new AlarmNotification();
        alarmNotification.setAdditionalInformation(alarmData.getAdditionalInformation());
        alarmNotification.setAlarmId(alarmData.getAlarmId());
        alarmNotification.setAlarmKind(alarmData.getAlarmKind());
        int alarmSN = createAlarmSN();
        alarmNotification.setAlarmSN(alarmSN);
        alarmNotification.setClearedType(alarmData.getClearedType());
        alarmNotification.setEventType(alarmData.getEventType());
        // A blank network element name falls back to the PAAS_HOST_ID configuration property.
        if (StringUtils.isBlank(alarmData.getNeDN())) {
            DLOG.debug("The alarm moduleId is null, use PAAS_HOST_ID as moduleId");
            alarmNotification.setNeDN(PaasConfigUtils.getProperty(KEY_PAAS_HOST_ID));
        } else {
            alarmNotification.setNeDN(alarmData.getNeDN());
        }
        alarmNotification.setObjectInstance(alarmData.getObjectInstance());
        alarmNotification.setPerceivedSeverity(alarmData.getPerceivedSeverity());
        alarmNotification.setProbableCause(alarmData.getProbableCause());
        alarmNotification.setUserData(alarmData.getUserData());
        // The event time is the moment of conversion, not any time carried in AlarmData.
        Long eventTime = System.currentTimeMillis();
        alarmNotification.setEventTime(eventTime);
        return alarmNotification;
    }

    private synchronized int createAlarmSN() {
        // Takes characters 4 to 12 of the millisecond clock string, a nine-digit number, and adds
        // alarmBaseInt; for a clock value of 1234567890123 the slice is 567890123 and the result
        // is 1567890123, below the int maximum of 2147483647.
        String strTime = new StringBuilder(String.valueOf(System.currentTimeMillis())).toString();
        strTime = strTime.substring(4, 13);
        int updateInt = Integer.parseInt(strTime);
        return alarmBaseInt + updateInt;
    }

    private boolean sendMessage(String eventMessage) {
        // If the first connection has not been made yet, or init was never called, there is no
        // channel and the event is dropped.
        if (channel == null) {
            DLOG.error("paasagent client channel is null");
            return false;
        }
        if (DLOG.isDebugEnable()) {
            DLOG.debug("sending message to channel ({}). message({})", channel, eventMessage);
        }
        // writeAndFlush is asynchronous in Netty, so isSuccess reports only whether the write had
        // already completed successfully at this moment; the callers in this class ignore the
        // result.
        final ChannelFuture channelFuture = channel.writeAndFlush(eventMessage);

        return channelFuture.isSuccess();
    }

    private void initNettyClient() {
        // One handler instance is created for the client's lifetime and added to every channel the
        // reconnect loop opens, which is why it is sharable and why its closed flag describes the
        // latest channel.
        handler = new FlumeNettyClientHandler();
        group = new NioEventLoopGroup();
        this.bootstrap = new Bootstrap();
        this.bootstrap.group(group);
        this.bootstrap.channel(NioSocketChannel.class);
        this.bootstrap.handler(new ChannelInitializer<SocketChannel>() {
            @Override
            public void initChannel(SocketChannel ch) throws Exception {
                // Outbound data passes through the pipeline from tail to head: StringEncoder turns
                // each String into bytes, then LengthFieldPrepender adds a 4-byte length, so a
                // 3-byte payload goes out as the length 3 followed by the 3 bytes. Inbound bytes
                // are only turned into Strings by StringDecoder for the handler.
                ch.pipeline().addLast("frameEncoder",
                        new LengthFieldPrepender(4));
                ch.pipeline().addLast("encode", new StringEncoder());
                ch.pipeline().addLast("decode", new StringDecoder());
                ch.pipeline().addLast(new ChannelHandler[] { handler });
            }
        });
        this.bootstrap.option(ChannelOption.TCP_NODELAY, Boolean.valueOf(true));
        this.bootstrap.option(ChannelOption.SO_KEEPALIVE, Boolean.valueOf(true));
        this.bootstrap.option(ChannelOption.SO_REUSEADDR, Boolean.valueOf(true));
    }

    private void doStop() {
        if (channelFuture != null) {
            // Waits for the previous connect attempt to finish and then for that channel to close,
            // so this blocks while the old channel is still open; on the first pass there is no
            // future and nothing waits.
            channelFuture.awaitUninterruptibly();
            if (stopLogRestrain.isLogCanDisplay()) {
                DLOG.error(
                        "client do stop: channel is {}, bootstrap is {}, channelFuture is {}, channelFuture cause is {}.",
                        channel, bootstrap, channelFuture, channelFuture.cause());
            }
            channelFuture.channel().closeFuture().awaitUninterruptibly();
        }
    }

    public void sendAlarm(List<AlarmData> alarmDatas) {
        FlumeHeader flumeHeader = new FlumeHeader();
        flumeHeader.setType("AgentLibFault");
        sendAlarm(flumeHeader, alarmDatas);

    }

    /**
     * 客户端停止方法
     */
    public void stopClient() {
        DLOG.warn("client stopClient begin");
        // Clearing isRunning ends the reconnect loop after its current sleep; shutting down the
        // event loop group closes the channels it serves.
        isRunning = false;

        // There is nothing more to release if the reconnect thread has not yet built the
        // bootstrap.
        if (bootstrap == null)
            return;
        if (group != null) {
            group.shutdownGracefully();
        }
        DLOG.warn("client stopClient end. channel=" + channel + ", channelFuture=" + channelFuture
                + ", bootstrap=" + bootstrap);
    }

    /**
     * Daemon thread, so it does not keep the JVM alive; only its run method assigns the handler,
     * group, bootstrap, channel and channelFuture fields.
     */
    class AdapterClientThread extends Thread {
        public AdapterClientThread() {
            this.setName("FlumeAdapterClient");
            this.setDaemon(true);
        }

        @Override
        public void run() {
            DLOG.info("Init netty adapter config.");
            initNettyClient();
            while (isRunning) {
                // On the first pass the handler's flag is still true from construction, so the
                // first connection is made at once; after that a reconnect happens only when the
                // channel closes or an attempt throws.
                if (isOnError || handler.isOnError()) {
                    try {
                        doStop();
                        DLOG.info("Init netty channel for adapter.");
                        InetSocketAddress insocket = new InetSocketAddress(adapterServerIP,
                                Integer.parseInt(PaasConfigUtils.getProperty(
                                        KEY_ADAPTER_SERVER_PORT,
                                        String.valueOf(adapterServerPort))));
                        // connect returns before the connection is established, so the channel is
                        // published at once and may still be inactive when logged; if it never
                        // becomes active the handler's flag is not cleared, and a later pass tries
                        // again.
                        channelFuture = bootstrap.connect(insocket);
                        channel = channelFuture.channel();
                        DLOG.info("Agentlib flumeClient connect to server successful. channel="
                                + channel + " status:" + channel.isActive() + " writable:"
                                + channel.isWritable());
                        isOnError = false;
                    } catch (Exception e) {
                        isOnError = true;
                        if (logRestrain.isLogCanDisplay()) {
                            DLOG.error("create client channel failed.", e);
                        }
                        doStop();
                    }
                }
                try {
                    // The 3-second pause paces both the polling of the error flags and the
                    // reconnect attempts; an interrupt is only logged, and the loop continues
                    // while isRunning holds.
                    Thread.sleep(RECONNECT_INTERVAL);
                } catch (InterruptedException e) {
                    DLOG.error("thread sleep interrupted.", e);
                } catch (Exception e) {
                    DLOG.error("thread sleep on error.", e);
                }
            }
        }
    }

}
