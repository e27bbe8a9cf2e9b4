/*
 * Stand-in for the OAM agent, a server of another product that can't be had here. It is not part
 * of the library: it lets the library's links, registrations, alarms, logs and requests run on
 * this machine. It listens on port P (UOA link and register probe), P+1 (trace link) and P+2 (log
 * link), and with --ssl S also serves TLS on S, S+1 and S+2 (announced as sslPort in the probe's
 * reply; the key store comes from the standard javax.net.ssl.keyStore properties). Every frame is
 * decoded with the library's own message classes and printed.
 */
package com.huawei.ans.uoa.stub;

import com.huawei.ans.uoa.mech.sxp.SxpHeartBeatMgr;
import com.huawei.ans.uoa.mech.sxp.message.AlarmInterfaceMsg;
import com.huawei.ans.uoa.mech.sxp.message.AlarmReportExMsg;
import com.huawei.ans.uoa.mech.sxp.message.AlarmReportMsg;
import com.huawei.ans.uoa.mech.sxp.message.GeneralReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.GeneralRspMsg;
import com.huawei.ans.uoa.mech.sxp.message.GetReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.GetRspMsg;
import com.huawei.ans.uoa.mech.sxp.message.GetTableReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.GetTableRspMsg;
import com.huawei.ans.uoa.mech.sxp.message.Message;
import com.huawei.ans.uoa.mech.sxp.message.NodeRegisterReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.NodeRegisterReqWithInnerIDMsg;
import com.huawei.ans.uoa.mech.sxp.message.QueryActiveAlarmReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.QueryTopoReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.QueryTopoRspMsg;
import com.huawei.ans.uoa.mech.sxp.message.RegisterReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.RegisterReqWithInnerIDMsg;
import com.huawei.ans.uoa.mech.sxp.message.RegisterRspMsg;
import com.huawei.ans.uoa.mech.sxp.message.RegisterToTraceAgentReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.RegisterToTraceAgentRspMsg;
import com.huawei.ans.uoa.mech.sxp.message.ReportTrap;
import com.huawei.ans.uoa.mech.sxp.message.ReportTraceMsgToTaMsg;
import com.huawei.ans.uoa.mech.sxp.message.SecurityAlarmExReportMsg;
import com.huawei.ans.uoa.mech.sxp.message.SecurityAlarmReportMsg;
import com.huawei.ans.uoa.mech.sxp.message.SendTopoLinkUpdateMsg;
import com.huawei.ans.uoa.mech.sxp.message.SendTopoLinksUpdateMsg;
import com.huawei.ans.uoa.mech.sxp.message.SendTraceTaskLifeCircuit;
import com.huawei.ans.uoa.mech.sxp.message.SetReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.SetRspMsg;
import com.huawei.ans.uoa.mech.sxp.message.SetTableReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.SetTableRspMsg;
import com.huawei.ans.uoa.mech.sxp.message.SynGeneralIDListMsg;
import com.huawei.ans.uoa.mech.sxp.message.TCPLogMsg;
import com.huawei.ans.uoa.mech.sxp.message.TaControlTraceTaskReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.TaControlTraceTaskRspMsg;
import com.huawei.ans.uoa.mech.sxp.message.TaQueryDataReq;
import com.huawei.ans.uoa.mech.sxp.message.TaQueryDataRsp;
import com.huawei.ans.uoa.mech.sxp.message.TaSetTraceConditionReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.TaSetTraceConditionRspMsg;
import com.huawei.ans.uoa.mech.sxp.message.TopoUpdateReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.ReportTotalTopoLinkInfoMsg;
import com.huawei.ans.uoa.mech.sxp.message.UnRegisterReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.UnRegisterReqWithAttrMsg;
import com.huawei.ans.uoa.mech.sxp.message.UnRegisterToTraceAgentReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.msgfields.ConfigDataSetField;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.struct.ConfigDataSet;
import com.huawei.ans.uoa.oamlib.struct.TGeneralPara;
import com.huawei.ans.uoa.oamlib.struct.TomValue;
import com.huawei.ans.uoa.oamlib.struct.TopoLinkInfo;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.SSLServerSocketFactory;

public class OamAgentStub
{
    /** link kinds, the offset of their port from P (or S) */
    public static final int UOA = 0;

    public static final int TRACE = 1;

    public static final int LOG = 2;

    static final int HEARTBEAT_SECONDS = 30;

    private static final String UNASSIGNED_CODE = "0000000000000";

    /** the commands of the general requests; their answers carry the command | 0x8000 */
    static final List<Integer> GENERAL_REQUESTS = Arrays.asList(176, 177, 178, 193, 194);

    /** the commands typed on standard input that go on the trace link */
    static final List<String> TRACE_COMMANDS = Arrays.asList("trace", "activate", "suspend", "close", "closeall",
        "query");

    private final int port;

    private final int sslPort;

    private final List<ServerSocket> servers = new ArrayList<ServerSocket>();

    final List<Link> links = new CopyOnWriteArrayList<Link>();

    /** every decoded frame, in arrival order, for whoever drives the stand-in */
    public final BlockingQueue<Message> received = new LinkedBlockingQueue<Message>();

    /** module codes given out, by module identity, so a module keeps its code over reconnects */
    private final Map<String, String> assignedCodes = new HashMap<String, String>();

    /** active alarms by module code, keyed by alarm ID and location */
    final Map<String, Map<String, AlarmInterfaceMsg>> activeAlarms =
        new HashMap<String, Map<String, AlarmInterfaceMsg>>();

    private volatile boolean running;

    private long nextSequence = 1;

    public OamAgentStub(int port, int sslPort)
    {
        this.port = port;
        this.sslPort = sslPort;
    }

    public static void main(String[] args) throws Exception
    {
        if (args.length != 1 && !(args.length == 3 && "--ssl".equals(args[1])))
        {
            System.err.println("usage: OamAgentStub <port> [--ssl <sslPort>]");
            System.exit(2);
        }
        int sslPort = args.length == 3 ? Integer.parseInt(args[2]) : -1;
        OamAgentStub stub = new OamAgentStub(Integer.parseInt(args[0]), sslPort);
        stub.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null)
        {
            try
            {
                System.out.println(stub.command(line));
            }
            catch (RuntimeException e)
            {
                System.out.println("bad command: " + e);
            }
        }
        stub.stop();
    }

    public void start() throws IOException
    {
        running = true;
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        for (int kind = UOA; kind <= LOG; kind++)
        {
            listen(new ServerSocket(port + kind, 50, loopback), kind, false);
            if (sslPort > 0)
            {
                listen(SSLServerSocketFactory.getDefault().createServerSocket(sslPort + kind, 50, loopback),
                    kind, true);
            }
        }
        Thread heartbeat = new Thread(new Runnable()
        {
            public void run()
            {
                ByteBuffer beat = new SxpHeartBeatMgr().encodeHeartBeatMsg();
                while (running)
                {
                    sleep(HEARTBEAT_SECONDS * 1000L);
                    for (Link link : links)
                    {
                        link.write(beat);
                    }
                }
            }
        }, "stub-heartbeat");
        heartbeat.setDaemon(true);
        heartbeat.start();
        System.out.println("OAM agent stand-in listening on 127.0.0.1:" + port + ".." + (port + 2)
            + (sslPort > 0 ? ", TLS on " + sslPort + ".." + (sslPort + 2) : ""));
    }

    public void stop()
    {
        running = false;
        for (ServerSocket server : servers)
        {
            closeQuietly(server);
        }
        for (Link link : links)
        {
            closeQuietly(link.socket);
        }
    }

    private void listen(final ServerSocket server, final int kind, final boolean tls)
    {
        servers.add(server);
        Thread acceptor = new Thread(new Runnable()
        {
            public void run()
            {
                while (running)
                {
                    try
                    {
                        final Link link = new Link(server.accept(), kind, tls);
                        Thread reader = new Thread(new Runnable()
                        {
                            public void run()
                            {
                                serve(link);
                            }
                        }, "stub-link-" + server.getLocalPort());
                        reader.setDaemon(true);
                        reader.start();
                    }
                    catch (IOException e)
                    {
                        if (running)
                        {
                            System.out.println("accept on " + server.getLocalPort() + " failed: " + e);
                        }
                    }
                }
            }
        }, "stub-accept-" + server.getLocalPort());
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void serve(Link link)
    {
        links.add(link);
        System.out.println(link + " connected");
        try
        {
            DataInputStream in = new DataInputStream(link.socket.getInputStream());
            while (true)
            {
                byte[] header = new byte[12];
                in.readFully(header);
                int total = ByteBuffer.wrap(header).getInt(0);
                if (total < 12)
                {
                    System.out.println(link + " bad frame length " + total);
                    break;
                }
                byte[] frame = new byte[total];
                System.arraycopy(header, 0, frame, 0, 12);
                in.readFully(frame, 12, total - 12);
                onFrame(link, frame);
            }
        }
        catch (IOException e)
        {
            // link closed
        }
        finally
        {
            links.remove(link);
            closeQuietly(link.socket);
            System.out.println(link + " disconnected");
        }
    }

    private void onFrame(Link link, byte[] frame)
    {
        int cmd = ByteBuffer.wrap(frame).getShort(6) & 0xFFFF;
        if (0xFFFF == cmd)
        {
            return;
        }
        Message msg = newMessage(cmd);
        if (null == msg || 0 != msg.decode(frame))
        {
            System.out.println(link + " <- command " + cmd + ", " + frame.length + " bytes, not decoded");
            return;
        }
        readBodyOfEncodeOnly(msg, frame);
        String text = msg.toString();
        if (msg instanceof RegisterToTraceAgentReqMsg)
        {
            RegisterToTraceAgentReqMsg reg = (RegisterToTraceAgentReqMsg) msg;
            text = "@moduleCode = " + reg.moduleCode + "\n@moduleType = " + reg.moduleType + "\n@neID = "
                + reg.neID + "\n@neType = " + reg.neType;
        }
        System.out.println(link + " <- " + msg.getClass().getSimpleName() + " (" + cmd + ")\n" + text);
        answer(link, msg);
        received.add(msg);
    }

    /**
     * Fills what the library's classes only encode, field by field in the order their encode
     * writes it: a log's body (facilities 16, 17, 19 and 20 have their own layouts, the others
     * the shared one), an unregister's module code, and a topology report's or update's links.
     */
    private static void readBodyOfEncodeOnly(Message msg, byte[] frame)
    {
        Offset idx = new Offset();
        idx.offset = 12;
        if (msg instanceof TCPLogMsg)
        {
            TCPLogMsg log = (TCPLogMsg) msg;
            log.pri = ConstantFuc.decodeInt(idx, frame);
            log.facility = log.pri / 8;
            log.severity = log.pri % 8;
            log.timeStamp = shortString(idx, frame);
            log.hostName = shortString(idx, frame);
            log.tag = shortString(idx, frame);
            int fac = log.facility;
            if (18 != fac && fac >= 16 && fac <= 20)
            {
                log.sequenceID = ConstantFuc.decodeUInt(idx, frame);
                log.utcTime = shortString(idx, frame);
                if (20 == fac)
                {
                    log.operationRes = shortString(idx, frame);
                }
                log.moduleCode = shortString(idx, frame);
                log.neID = ConstantFuc.decodeInt(idx, frame);
                if (16 == fac || 20 == fac)
                {
                    log.userName = shortString(idx, frame);
                }
                if (16 == fac)
                {
                    log.userLogInIP = shortString(idx, frame);
                    log.operationRes = shortString(idx, frame);
                }
                if (19 == fac)
                {
                    log.userID = shortString(idx, frame);
                }
                log.logID = shortString(idx, frame);
            }
            log.addInfo = shortString(idx, frame);
        }
        else if (msg instanceof UnRegisterReqMsg)
        {
            ((UnRegisterReqMsg) msg).moduleCode = ConstantFuc.decodeString(idx, frame, 13);
        }
        else if (msg instanceof UnRegisterToTraceAgentReqMsg)
        {
            ((UnRegisterToTraceAgentReqMsg) msg).moduleCode = ConstantFuc.decodeString(idx, frame, 13);
        }
        else if (msg instanceof SendTopoLinkUpdateMsg)
        {
            SendTopoLinkUpdateMsg update = (SendTopoLinkUpdateMsg) msg;
            update.moduleCode = ConstantFuc.decodeStringWithLen(idx, frame, null);
            update.topoLinkInfo = topoLink(idx, frame);
            update.changeStatus = ConstantFuc.decodeInt(idx, frame);
        }
        else if (msg instanceof ReportTotalTopoLinkInfoMsg || msg instanceof SendTopoLinksUpdateMsg)
        {
            String code = ConstantFuc.decodeStringWithLen(idx, frame, null);
            Vector<TopoLinkInfo> links = new Vector<TopoLinkInfo>();
            for (int n = ConstantFuc.decodeInt(idx, frame); n > 0; n--)
            {
                links.add(topoLink(idx, frame));
            }
            if (msg instanceof SendTopoLinksUpdateMsg)
            {
                SendTopoLinksUpdateMsg update = (SendTopoLinksUpdateMsg) msg;
                update.moduleCode = code;
                update.arrTopoLinkInfo = links;
                update.changeStatus = ConstantFuc.decodeInt(idx, frame);
            }
            else
            {
                ((ReportTotalTopoLinkInfoMsg) msg).moduleCode = code;
                ((ReportTotalTopoLinkInfoMsg) msg).arrTopoLinkInfo = links;
            }
        }
    }

    private static TopoLinkInfo topoLink(Offset idx, byte[] frame)
    {
        TopoLinkInfo link = new TopoLinkInfo();
        link.linkSubID = ConstantFuc.decodeStringWithLen(idx, frame, null);
        link.peerName = ConstantFuc.decodeStringWithLen(idx, frame, null);
        link.remoteID = ConstantFuc.decodeStringWithLen(idx, frame, null);
        link.linkMUInfo = ConstantFuc.decodeStringWithLen(idx, frame, null);
        link.linkExtendInfo = ConstantFuc.decodeStringWithLen(idx, frame, null);
        link.iConnectionState = ConstantFuc.decodeInt(idx, frame);
        link.iConnectionType = ConstantFuc.decodeInt(idx, frame);
        link.iConnectDirection = ConstantFuc.decodeInt(idx, frame);
        return link;
    }

    private static String shortString(Offset idx, byte[] frame)
    {
        int len = ConstantFuc.decodeUShort(idx, frame);
        return new String(ConstantFuc.decodeBytes(idx, frame, len));
    }

    /**
     * The message class of a command the library sends; null for one it doesn't know.
     */
    Message newMessage(int cmd)
    {
        switch (cmd)
        {
            case 96: return new NodeRegisterReqMsg();
            case 97: return new RegisterReqMsg();
            case 192: return new NodeRegisterReqWithInnerIDMsg();
            case 193: return new RegisterReqWithInnerIDMsg();
            case 98: return new UnRegisterReqMsg();
            case 194: return new UnRegisterReqWithAttrMsg();
            case 33: return new RegisterToTraceAgentReqMsg();
            case 34: return new UnRegisterToTraceAgentReqMsg();
            case 105: return new AlarmReportMsg();
            case 122: return new AlarmReportExMsg();
            case 112: return new SecurityAlarmReportMsg();
            case 123: return new SecurityAlarmExReportMsg();
            case 117: return new ReportTrap();
            case 161: return new TCPLogMsg();
            case 99: return new TopoUpdateReqMsg();
            case 120: return new ReportTotalTopoLinkInfoMsg();
            case 121: return new SendTopoLinkUpdateMsg();
            case 118: return new SendTopoLinksUpdateMsg();
            case 36: return new ReportTraceMsgToTaMsg();
            case 56: return new SynGeneralIDListMsg();
            case 40: return new SendTraceTaskLifeCircuit();
            case 209: return new QueryActiveAlarmReqMsg();
            case 32870: return new GetRspMsg();
            case 32869: return new SetRspMsg();
            case 32872: return new GetTableRspMsg();
            case 32871: return new SetTableRspMsg();
            case 0x8064: return new QueryTopoRspMsg();
            case 32902: case 32904: return new ConfigDataRsp();
            case 32803: return new TaSetTraceConditionRspMsg();
            case 32805: return new TaControlTraceTaskRspMsg();
            case 32900: return new TaQueryDataRsp();
            default: return cmd > 0x8000 && GENERAL_REQUESTS.contains(cmd - 0x8000) ? new GeneralRspMsg(cmd) : null;
        }
    }

    private void answer(Link link, Message msg)
    {
        if (msg instanceof RegisterReqMsg)
        {
            RegisterReqMsg req = (RegisterReqMsg) msg;
            register(link, req.sequenceID, req.moduleCode, req.moduleType + "/" + req.moduleName + "/" + req.IP);
        }
        else if (msg instanceof RegisterReqWithInnerIDMsg)
        {
            RegisterReqWithInnerIDMsg req = (RegisterReqWithInnerIDMsg) msg;
            register(link, req.sequenceID, UNASSIGNED_CODE, req.moduleType + "/" + req.innerID);
        }
        else if (msg instanceof RegisterToTraceAgentReqMsg)
        {
            RegisterToTraceAgentRspMsg rsp = new RegisterToTraceAgentRspMsg();
            rsp.sequenceID = msg.sequenceID;
            rsp.state = 0;
            link.moduleCode = ((RegisterToTraceAgentReqMsg) msg).moduleCode;
            link.write(rsp.encode());
        }
        else if (msg instanceof AlarmInterfaceMsg)
        {
            keepAlarm((AlarmInterfaceMsg) msg);
        }
        else if (msg instanceof QueryActiveAlarmReqMsg)
        {
            link.write(activeAlarmRsp(msg.sequenceID, ((QueryActiveAlarmReqMsg) msg).moduleCode));
        }
    }

    /**
     * Answers a register request in one write: result 0 and the module's code, the request's own
     * or one given out here. On a plain link the reply also announces the TLS port, if any.
     */
    private void register(Link link, long sequenceID, String requested, String identity)
    {
        String code = requested;
        if (null == code || UNASSIGNED_CODE.equals(code) || code.length() == 0)
        {
            synchronized (assignedCodes)
            {
                code = assignedCodes.get(identity);
                if (null == code)
                {
                    code = String.valueOf(1000000000001L + assignedCodes.size());
                    assignedCodes.put(identity, code);
                }
            }
        }
        link.moduleCode = code;
        RegisterRspMsg rsp = new RegisterRspMsg();
        rsp.sequenceID = sequenceID;
        rsp.result = 0;
        rsp.moduleCode = code;
        ByteBuffer frame = rsp.encode();
        if (sslPort > 0 && !link.tls)
        {
            ByteBuffer withPort = ByteBuffer.allocate(frame.capacity() + 4);
            withPort.put(frame.array()).putInt(sslPort).putInt(0, withPort.capacity());
            frame = withPort;
        }
        link.write(frame);
    }

    private void keepAlarm(AlarmInterfaceMsg alarm)
    {
        String key = alarm.alarmID + "|" + alarm.locationInfo;
        synchronized (activeAlarms)
        {
            Map<String, AlarmInterfaceMsg> alarms = activeAlarms.get(alarm.moduleCode);
            if (null == alarms)
            {
                alarms = new LinkedHashMap<String, AlarmInterfaceMsg>();
                activeAlarms.put(alarm.moduleCode, alarms);
            }
            // kind 1 raises an alarm, 2 clears it, 3 is an event that is never active
            if (1L == alarm.alarmKind)
            {
                alarms.put(key, alarm);
            }
            else if (2L == alarm.alarmKind)
            {
                alarms.remove(key);
            }
        }
    }

    /**
     * 32977 with the module's active alarms, in the layout QueryActiveAlarmRspMsg decodes.
     */
    private ByteBuffer activeAlarmRsp(long sequenceID, String moduleCode)
    {
        List<AlarmInterfaceMsg> alarms = new ArrayList<AlarmInterfaceMsg>();
        synchronized (activeAlarms)
        {
            Map<String, AlarmInterfaceMsg> kept = activeAlarms.get(moduleCode);
            if (null != kept)
            {
                alarms.addAll(kept.values());
            }
        }
        ByteBuffer body = ByteBuffer.allocate(1 << 16);
        body.putInt(alarms.size());
        for (AlarmInterfaceMsg alarm : alarms)
        {
            putAlarm(body, alarm, alarm.alarmKind);
        }
        return frame(32977, sequenceID, body);
    }

    /**
     * An alarm in the layout QueryActiveAlarmRspMsg and ClearActiveAlarmMsg decode.
     */
    private static void putAlarm(ByteBuffer body, AlarmInterfaceMsg alarm, long kind)
    {
        body.put(Arrays.copyOf(alarm.moduleCode.getBytes(), 13));
        putString(body, alarmTimeText(alarm.alarmTime));
        body.putInt((int) alarm.alarmID).putInt((int) kind);
        putString(body, alarm.locationInfo);
        putString(body, alarm.additionalInfo);
    }

    /**
     * The alarm's seconds back to the "yyyy-MM-dd HH:mm:ss" text the module sent; the library
     * counts the local time as if it were UTC.
     */
    private static String alarmTimeText(long seconds)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(seconds * 1000L));
    }

    /**
     * Runs one line typed on standard input and tells what it did.
     */
    public String command(String line)
    {
        String[] words = line.trim().split("\\s+");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        String cmd = words[0];
        boolean trace = TRACE_COMMANDS.contains(cmd);
        Link link = link(trace ? TRACE : UOA);
        if (null == link)
        {
            return "no " + (trace ? "trace" : "uoa") + " link";
        }
        long seq = nextSequence();
        ByteBuffer frame = request(cmd, args, link.moduleCode, seq);
        if (null == frame)
        {
            return "unknown command: " + line;
        }
        link.write(frame);
        return "sent " + (frame.getShort(6) & 0xFFFF) + " to " + link.moduleCode + ", seq " + seq;
    }

    /**
     * The frame of one request typed on standard input; null for an unknown command.
     */
    private ByteBuffer request(String cmd, String[] args, String code, long seq)
    {
        if ("get".equals(cmd))
        {
            GetReqMsg get = new GetReqMsg();
            get.moduleCode = code;
            get.arrOID = args;
            get.arrTomSet = new TomValue[0];
            get.sequenceID = seq;
            return get.encode();
        }
        else if ("set".equals(cmd))
        {
            SetReqMsg set = new SetReqMsg();
            set.status = 1;
            set.moduleCode = code;
            set.timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            set.arrOID = names(args);
            set.arrTomSet = values(args);
            set.sequenceID = seq;
            return set.encode();
        }
        else if ("tget".equals(cmd))
        {
            GetTableReqMsg get = new GetTableReqMsg();
            get.moduleCode = code;
            get.oidTable = args[0];
            get.maxCount = 100;
            get.arrOID = Arrays.copyOfRange(args, 1, args.length);
            get.arrTomSet = new TomValue[0];
            get.sequenceID = seq;
            return get.encode();
        }
        else if ("tset".equals(cmd))
        {
            SetTableReqMsg set = new SetTableReqMsg();
            String[] columns = Arrays.copyOfRange(args, 1, args.length);
            set.hwID = 1;
            set.status = 1;
            set.moduleCode = code;
            set.timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            set.oidTable = args[0];
            set.arrOID = names(columns);
            set.arrTomSet = values(columns);
            set.sequenceID = seq;
            return set.encode();
        }
        else if ("general".equals(cmd))
        {
            GeneralReqMsg general = new GeneralReqMsg(Integer.parseInt(args[0]));
            String[] params = Arrays.copyOfRange(args, 1, args.length);
            general.moduleCode = code;
            general.paramNum = params.length;
            general.paraName = new TGeneralPara[params.length];
            general.paraValue = new TGeneralPara[params.length];
            String[] names = names(params);
            TomValue[] values = values(params);
            for (int i = 0; i < params.length; i++)
            {
                general.paraName[i] = TGeneralPara.stringInv(names[i]);
                general.paraValue[i] = TGeneralPara.stringInv(values[i].getStrString());
            }
            general.sequenceID = seq;
            return general.encode();
        }
        else if ("topo".equals(cmd))
        {
            QueryTopoReqMsg topo = new QueryTopoReqMsg();
            topo.moduleCode = code;
            topo.sequenceID = seq;
            return topo.encode();
        }
        else if ("trace".equals(cmd))
        {
            TaSetTraceConditionReqMsg create = new TaSetTraceConditionReqMsg();
            create.moduleCode = code;
            create.taskID = Long.parseLong(args[0]);
            create.isReportMsgBody = 1;
            create.traceDepth = 1;
            create.traceType = 1;
            create.extraTraceCondition = args.length > 1 ? args[1] : "";
            create.sequenceID = seq;
            return create.encode();
        }
        else if (Arrays.asList("activate", "suspend", "close", "closeall").contains(cmd))
        {
            TaControlTraceTaskReqMsg control = new TaControlTraceTaskReqMsg();
            control.moduleCode = code;
            // 1 activates, 2 suspends, 3 closes a task, or all of them with taskID 0xFFFFFFFF
            control.operationType = (short) ("activate".equals(cmd) ? 1 : "suspend".equals(cmd) ? 2 : 3);
            control.taskID = "closeall".equals(cmd) ? 0xFFFFFFFFL : Long.parseLong(args[0]);
            control.sequenceID = seq;
            return control.encode();
        }
        else if ("query".equals(cmd))
        {
            TaQueryDataReq query = new TaQueryDataReq();
            query.objectCode = code;
            query.dataType = Short.parseShort(args[0]);
            query.filter = line(Arrays.copyOfRange(args, 1, args.length));
            query.sequenceID = seq;
            return query.encode();
        }
        return rawRequest(cmd, args, code, seq);
    }

    /**
     * The requests whose message classes only decode: config data query (134) and update (136),
     * and the clear of an active alarm (32978), in the layout those classes decode.
     */
    private ByteBuffer rawRequest(String cmd, String[] args, String code, long seq)
    {
        ByteBuffer body = ByteBuffer.allocate(1 << 16);
        if ("cfgquery".equals(cmd))
        {
            body.putInt((int) seq);
            putString(body, code);
            putString(body, args.length > 0 ? args[0] : "");
            body.putInt(0).putInt(100).putInt(0);
            return frame(134, seq, body);
        }
        if ("cfgupdate".equals(cmd))
        {
            String[] columns = Arrays.copyOfRange(args, 1, args.length);
            body.putInt((int) seq);
            putString(body, code);
            putString(body, args[0]);
            putString(body, "modify");
            body.putInt(0);
            // the data set: total, one record of the item with its columns
            body.putInt(1).putInt(1);
            putString(body, args[0]);
            body.putInt(columns.length);
            String[] names = names(columns);
            TomValue[] values = values(columns);
            for (int i = 0; i < columns.length; i++)
            {
                putString(body, names[i]);
                putString(body, values[i].getStrString());
                body.putInt(0).putInt(0);
            }
            return frame(136, seq, body);
        }
        if ("clear".equals(cmd))
        {
            AlarmInterfaceMsg alarm;
            synchronized (activeAlarms)
            {
                Map<String, AlarmInterfaceMsg> alarms = activeAlarms.get(code);
                alarm = null == alarms ? null : alarms.remove(args[0] + "|" + line(
                    Arrays.copyOfRange(args, 1, args.length)));
            }
            if (null == alarm)
            {
                throw new IllegalArgumentException("no active alarm " + line(args) + " of " + code);
            }
            putAlarm(body, alarm, 2);
            return frame(32978, seq, body);
        }
        return null;
    }

    /** the names of name=value words */
    private static String[] names(String[] pairs)
    {
        String[] names = new String[pairs.length];
        for (int i = 0; i < pairs.length; i++)
        {
            names[i] = pairs[i].split("=", 2)[0];
        }
        return names;
    }

    /** the values of name=value words, as text */
    private static TomValue[] values(String[] pairs)
    {
        TomValue[] values = new TomValue[pairs.length];
        for (int i = 0; i < pairs.length; i++)
        {
            String[] pair = pairs[i].split("=", 2);
            values[i] = TomValue.stringInv(pair.length > 1 ? pair[1] : "");
        }
        return values;
    }

    private static String line(String[] words)
    {
        StringBuilder text = new StringBuilder();
        for (String word : words)
        {
            text.append(text.length() > 0 ? " " : "").append(word);
        }
        return text.toString();
    }

    synchronized long nextSequence()
    {
        return nextSequence++;
    }

    /**
     * The newest link of a kind, or null.
     */
    public Link link(int kind)
    {
        Link found = null;
        for (Link link : links)
        {
            if (link.kind == kind)
            {
                found = link;
            }
        }
        return found;
    }

    static void putString(ByteBuffer body, String text)
    {
        byte[] bytes = null == text ? new byte[0] : text.getBytes();
        body.putInt(bytes.length).put(bytes);
    }

    /**
     * A frame of the header and the body written so far.
     */
    static ByteBuffer frame(int cmd, long sequenceID, ByteBuffer body)
    {
        ByteBuffer frame = ByteBuffer.allocate(12 + body.position());
        frame.putInt(frame.capacity()).putShort((short) 2).putShort((short) cmd).putInt((int) sequenceID);
        frame.put(body.array(), 0, body.position());
        return frame;
    }

    static void sleep(long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }

    private static void closeQuietly(java.io.Closeable closeable)
    {
        try
        {
            closeable.close();
        }
        catch (IOException e)
        {
            // already closed
        }
    }

    /**
     * The answer to a config data query (32902) or update (32904), decoded in the layout
     * ConfigDataQueryRspMsg encodes (that class itself only encodes).
     */
    public static class ConfigDataRsp extends Message
    {
        public long seqID;

        public int retCode;

        public ConfigDataSet result;

        public String errMsg;

        public List<String> errParaList = new ArrayList<String>();

        public String additionInfo;

        @Override
        public int decode(byte[] msg)
        {
            super.decode(msg);
            Offset idx = new Offset();
            idx.offset = super.getLength();
            seqID = ConstantFuc.decodeUInt(idx, msg);
            retCode = ConstantFuc.decodeInt(idx, msg);
            result = new ConfigDataSetField().decode(idx, msg);
            errMsg = ConstantFuc.decodeStringWithLen(idx, msg, null);
            for (int i = ConstantFuc.decodeInt(idx, msg); i > 0; i--)
            {
                errParaList.add(ConstantFuc.decodeStringWithLen(idx, msg, null));
            }
            additionInfo = ConstantFuc.decodeStringWithLen(idx, msg, null);
            return 0;
        }

        @Override
        public String toString()
        {
            return "seqID = " + seqID + ", retCode = " + retCode + ", errMsg = " + errMsg + ", errParaList = "
                + errParaList + ", additionInfo = " + additionInfo + "\n" + result;
        }
    }

    /**
     * One accepted connection.
     */
    public static class Link
    {
        final Socket socket;

        final int kind;

        final boolean tls;

        volatile String moduleCode = "";

        Link(Socket socket, int kind, boolean tls)
        {
            this.socket = socket;
            this.kind = kind;
            this.tls = tls;
        }

        public synchronized void write(ByteBuffer frame)
        {
            try
            {
                OutputStream out = socket.getOutputStream();
                out.write(frame.array(), 0, frame.capacity());
                out.flush();
            }
            catch (IOException e)
            {
                System.out.println(this + " write failed: " + e);
            }
        }

        @Override
        public String toString()
        {
            return new String[] {"uoa", "trace", "log"}[kind] + (tls ? "/tls" : "") + " link "
                + socket.getPort();
        }
    }
}
