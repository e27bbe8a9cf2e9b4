/*
 * Stands in for the host's PaaS agent and its event receiver: servers of another product that
 * can't be had here. One program, listening on 127.0.0.1 at the agent port and the event port;
 * both speak frames of a 4-byte big-endian length and JSON text.
 *
 * As agent it keeps the modules each connection registers (REGISTRY, UNREGISTRY), answers config
 * lookups to moduleId "agent" from the key=value pairs it is given (getModuleConfig looks up
 * "moduleId.config_key"; a key with no value gets no answer), hands an INVOKE_REQUEST for a
 * registered module to that module's connection and relays the INVOKE_RESPONSE back under the same
 * taskId. Each line typed on its input, "invoke <moduleId> <capabilityType> <methodName> <json>",
 * invokes a capability of a registered module and prints the answer. As event receiver it prints
 * each event with its flumeHeader type.
 *
 * Usage: PaasAgentStandIn <agentPort> <eventPort> [key=value ...]
 */
package com.huawei.itpaas.paasagent.standin;

import com.huawei.itpaas.paasagent.agentlib.module.vo.CapabilityInfo;
import com.huawei.itpaas.paasagent.agentlib.module.vo.MethodInfo;
import com.huawei.itpaas.paasagent.agentlib.module.vo.ModuleInfo;
import com.huawei.itpaas.paasagent.common.constants.ReturnCode;
import com.huawei.itpaas.paasagent.common.message.InternalMessage;
import com.huawei.itpaas.paasagent.common.message.MessageType;
import com.huawei.itpaas.paasagent.common.message.ModuleMessage;
import com.huawei.itpaas.paasagent.common.message.ResultMessage;
import com.huawei.itpaas.paasagent.common.utils.JsonParse;
import com.huawei.itpaas.paasagent.common.utils.UniIdGenerator;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.codehaus.jackson.JsonNode;

public class PaasAgentStandIn
{
    private final Map<String, String> config;

    private final Map<String, Channel> modules = new ConcurrentHashMap<String, Channel>();

    /** taskId of a relayed request -> the connection that sent it */
    private final Map<String, Channel> pending = new ConcurrentHashMap<String, Channel>();

    /** taskIds of the requests typed on the input */
    private final Set<String> consoleTasks = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /** every line printed, for whoever started this in-process */
    private final List<String> lines = Collections.synchronizedList(new ArrayList<String>());

    private final EventLoopGroup group = new NioEventLoopGroup();

    private final List<Channel> channels = Collections.synchronizedList(new ArrayList<Channel>());

    public PaasAgentStandIn(Map<String, String> config)
    {
        this.config = config;
    }

    public static void main(String[] args) throws Exception
    {
        if (args.length < 2)
        {
            System.out.println("usage: PaasAgentStandIn <agentPort> <eventPort> [key=value ...]");
            return;
        }
        Map<String, String> config = new HashMap<String, String>();
        for (int i = 2; i < args.length; i++)
        {
            int eq = args[i].indexOf('=');
            config.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        PaasAgentStandIn standIn = new PaasAgentStandIn(config);
        standIn.startAgent(Integer.parseInt(args[0]));
        standIn.startEventReceiver(Integer.parseInt(args[1]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null)
        {
            String[] parts = line.trim().split("\\s+", 5);
            if (parts.length == 5 && "invoke".equals(parts[0]))
            {
                standIn.invoke(parts[1], parts[2], parts[3], parts[4]);
            }
            else if (line.trim().length() > 0)
            {
                standIn.print("usage: invoke <moduleId> <capabilityType> <methodName> <json parameters>");
            }
        }
        // The servers go on after the input ends, until the process is stopped.
    }

    /**
     * @return the port bound (port 0 takes a free one)
     */
    public int startAgent(int port) throws InterruptedException
    {
        int bound = listen(port, new AgentHandler());
        print("agent listening on 127.0.0.1:" + bound + ", config " + config);
        return bound;
    }

    public int startEventReceiver(int port) throws InterruptedException
    {
        int bound = listen(port, new EventHandler());
        print("event receiver listening on 127.0.0.1:" + bound);
        return bound;
    }

    public void stop()
    {
        for (Channel channel : new ArrayList<Channel>(channels))
        {
            channel.close().awaitUninterruptibly();
        }
        group.shutdownGracefully(0, 0, java.util.concurrent.TimeUnit.MILLISECONDS).awaitUninterruptibly();
    }

    /**
     * Sends an INVOKE_REQUEST to a registered module; its answer is printed.
     */
    public void invoke(String moduleId, String capabilityType, String methodName, String parameters)
    {
        Channel target = modules.get(moduleId);
        if (target == null)
        {
            print("module not registered: " + moduleId);
            return;
        }
        ModuleMessage call = new ModuleMessage();
        call.setModuleId(moduleId);
        call.setCapabilityType(capabilityType);
        call.setMethodName(methodName);
        call.setParameters(JsonParse.str2obj(parameters, Object.class));
        InternalMessage request =
            new InternalMessage(MessageType.INVOKE_REQUEST, UniIdGenerator.getUniID(), JsonParse.obj2Str(call));
        consoleTasks.add(request.getTaskId());
        print("invoke " + request.getTaskId() + " " + request.getContent());
        target.writeAndFlush(JsonParse.obj2Str(request));
    }

    /**
     * @return the first line printed so far or within timeoutMs that contains every part, or null
     */
    public String await(long timeoutMs, String... parts) throws InterruptedException
    {
        long end = System.currentTimeMillis() + timeoutMs;
        do
        {
            for (String line : lines.toArray(new String[0]))
            {
                boolean all = true;
                for (String part : parts)
                {
                    all &= line.contains(part);
                }
                if (all)
                {
                    return line;
                }
            }
            Thread.sleep(20);
        }
        while (System.currentTimeMillis() < end);
        return null;
    }

    private void print(String line)
    {
        System.out.println(line);
        lines.add(line);
    }

    private int listen(int port, final ChannelHandler handler) throws InterruptedException
    {
        ServerBootstrap bootstrap = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
            .option(ChannelOption.SO_REUSEADDR, true)
            .childHandler(new ChannelInitializer<SocketChannel>()
            {
                @Override
                public void initChannel(SocketChannel ch)
                {
                    channels.add(ch);
                    ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4, 0, 4),
                        new LengthFieldPrepender(4), new StringDecoder(StandardCharsets.UTF_8),
                        new StringEncoder(StandardCharsets.UTF_8), handler);
                }
            });
        Channel server = bootstrap.bind(new InetSocketAddress("127.0.0.1", port)).sync().channel();
        channels.add(server);
        return ((InetSocketAddress) server.localAddress()).getPort();
    }

    private static String describe(ModuleInfo info)
    {
        StringBuilder text = new StringBuilder(info.getModuleId()).append(" type=").append(info.getType())
            .append(" version=").append(info.getVersion()).append(" props=").append(info.getProps());
        for (CapabilityInfo capability : info.getCapabilityInfos())
        {
            text.append(" capability ").append(capability.getType()).append(':');
            for (MethodInfo method : capability.getMethodInfos())
            {
                text.append(' ').append(method.getName()).append(method.getParameterTypes());
            }
        }
        return text.toString();
    }

    private void reply(Channel channel, String taskId, ResultMessage result)
    {
        InternalMessage response =
            new InternalMessage(MessageType.INVOKE_RESPONSE, taskId, JsonParse.obj2Str(result));
        channel.writeAndFlush(JsonParse.obj2Str(response));
    }

    private void answerConfig(Channel from, InternalMessage request, ModuleMessage call)
    {
        Map<?, ?> parameters = (Map<?, ?>) call.getParameters();
        String key = "om".equals(call.getCapabilityType())
            ? parameters.get("moduleId") + "." + parameters.get("config_key")
            : String.valueOf(parameters.get("config_key"));
        String value = config.get(key);
        print("config " + call.getMethodName() + " " + key + " = " + value + (value == null ? " (no answer)" : ""));
        if (value != null)
        {
            ResultMessage result = new ResultMessage();
            result.setResult(value);
            reply(from, request.getTaskId(), result);
        }
    }

    @ChannelHandler.Sharable
    private class AgentHandler extends SimpleChannelInboundHandler<String>
    {
        @Override
        public void channelActive(ChannelHandlerContext ctx)
        {
            print("agent link from " + ctx.channel().remoteAddress());
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx)
        {
            modules.values().removeAll(Collections.singleton(ctx.channel()));
            print("agent link closed " + ctx.channel().remoteAddress());
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, String text)
        {
            InternalMessage message = JsonParse.str2obj(text, InternalMessage.class);
            if (message == null || message.getType() == null)
            {
                print("unreadable frame: " + text);
                return;
            }
            switch (message.getType())
            {
                case REGISTRY:
                    ModuleInfo info = JsonParse.str2obj(message.getContent(), ModuleInfo.class);
                    modules.put(info.getModuleId(), ctx.channel());
                    print("REGISTRY " + describe(info));
                    break;
                case UNREGISTRY:
                    String moduleId = JsonParse.str2obj(message.getContent(), ModuleInfo.class).getModuleId();
                    modules.remove(moduleId);
                    print("UNREGISTRY " + moduleId);
                    break;
                case INVOKE_REQUEST:
                    print("INVOKE_REQUEST " + message.getTaskId() + " " + message.getContent());
                    ModuleMessage call = JsonParse.str2obj(message.getContent(), ModuleMessage.class);
                    Channel target = modules.get(call.getModuleId());
                    if ("agent".equals(call.getModuleId()))
                    {
                        answerConfig(ctx.channel(), message, call);
                    }
                    else if (target == null)
                    {
                        reply(ctx.channel(), message.getTaskId(),
                            new ResultMessage(ReturnCode.TaskError.INVOKE_COMMON_ERROR, "module not registered"));
                    }
                    else
                    {
                        pending.put(message.getTaskId(), ctx.channel());
                        target.writeAndFlush(text);
                    }
                    break;
                case INVOKE_RESPONSE:
                    boolean typed = consoleTasks.remove(message.getTaskId());
                    print((typed ? "answer " : "INVOKE_RESPONSE ") + message.getTaskId() + " " + message.getContent());
                    Channel requester = pending.remove(message.getTaskId());
                    if (requester != null)
                    {
                        requester.writeAndFlush(text);
                    }
                    break;
                default:
                    print(message.getType() + " " + message.getContent());
                    break;
            }
        }
    }

    @ChannelHandler.Sharable
    private class EventHandler extends SimpleChannelInboundHandler<String>
    {
        @Override
        public void channelActive(ChannelHandlerContext ctx)
        {
            print("event link from " + ctx.channel().remoteAddress());
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, String text)
        {
            JsonNode event = JsonParse.str2obj(text, JsonNode.class);
            String type = event == null ? null : event.path("flumeHeader").path("type").getTextValue();
            print("EVENT " + type + " " + text);
        }
    }
}
