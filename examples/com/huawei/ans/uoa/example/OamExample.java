package com.huawei.ans.uoa.example;

import com.huawei.ans.uoa.oamlib.ActiveAlarmHandler;
import com.huawei.ans.uoa.oamlib.COAMConfigHandle;
import com.huawei.ans.uoa.oamlib.CoamAccess;
import com.huawei.ans.uoa.oamlib.CoamMsgHandle3;
import com.huawei.ans.uoa.oamlib.struct.ConfigDataSet;
import com.huawei.ans.uoa.oamlib.struct.QueryCondition;
import com.huawei.ans.uoa.oamlib.struct.Record;
import com.huawei.ans.uoa.oamlib.struct.TAlarmAttr;
import com.huawei.ans.uoa.oamlib.struct.TGeneralID;
import com.huawei.ans.uoa.oamlib.struct.TGeneralPara;
import com.huawei.ans.uoa.oamlib.struct.TGetTable;
import com.huawei.ans.uoa.oamlib.struct.TMsgTraceManageRsp;
import com.huawei.ans.uoa.oamlib.struct.TMsgTraceRsp;
import com.huawei.ans.uoa.oamlib.struct.TSetTable;
import com.huawei.ans.uoa.oamlib.struct.TTraceCondition;
import com.huawei.ans.uoa.oamlib.struct.TTraceMsg;
import com.huawei.ans.uoa.oamlib.struct.TomGetArg;
import com.huawei.ans.uoa.oamlib.struct.TomQueryTopoInfo;
import com.huawei.ans.uoa.oamlib.struct.TomSetArg;
import com.huawei.ans.uoa.oamlib.struct.TomTopoInfo;
import com.huawei.ans.uoa.oamlib.struct.TomValue;
import com.huawei.ans.uoa.oamlib.struct.UpdateCondition;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A module using the OAM library: it connects to the agent, registers, sends an alarm and each
 * kind of log, queries its active alarms, answers the agent's requests through its callbacks
 * from the values, records and trace tasks it holds, and closes when its input ends.
 * Usage: OamExample [agentPort [logFile.log [bufferPath]]]
 */
public class OamExample implements CoamMsgHandle3, ActiveAlarmHandler, COAMConfigHandle
{
    /**
     * Used for every init, send and reply this module makes; the callbacks answer through it
     * rather than by returning data.
     */
    private final CoamAccess oam = CoamAccess.getInstance();

    /** the code the agent gave this module */
    volatile String moduleCode;

    /** the agent's port, the far end of the module's own link */
    private int agentPort;

    /** values by OID, as the agent set them */
    private final Map<String, TomValue> values = new TreeMap<String, TomValue>();

    /** config records by item name */
    private final Map<String, Record> records = new TreeMap<String, Record>();

    /** the trace tasks created and not closed */
    private final Set<Long> traceTasks = new HashSet<Long>();

    /**
     * Arguments are optional and positional: with none it uses port 5000, oamlog/demo.log and no
     * disk cache, so a buffer path needs the two arguments before it. When start gives null, main
     * returns at once and closeOam is never called.
     */
    public static void main(String[] args) throws Exception
    {
        OamExample module = start(args.length > 0 ? Integer.parseInt(args[0]) : 5000,
            args.length > 1 ? args[1] : "oamlog/demo.log", args.length > 2 ? args[2] : null);
        if (null == module)
        {
            return;
        }
        // the library brings the log link up on its next two-second tick
        Thread.sleep(3000);
        // This first send happens even if no code has arrived; in that case sendAll prints a
        // notice and returns.
        module.sendAll();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        // Reads until end of input; only a line that is 'send' after trimming, such as '  send ',
        // sends again, and every other line is ignored.
        while ((line = in.readLine()) != null)
        {
            if ("send".equals(line.trim()))
            {
                module.sendAll();
            }
        }
        // Reached only at end of input; the result of closeOam is printed, not checked.
        System.out.println("closeOam: " + module.oam.closeOam());
    }

    /**
     * Starts the library (with a disk cache when bufferPath is given), connects to the agent on
     * 127.0.0.1 and registers module demo; null when the library doesn't start.
     */
    static OamExample start(int port, String logPath, String bufferPath) throws InterruptedException
    {
        // The handlers are bound before init and registerModule, so this object is in place when
        // the connection and registration callbacks come.
        OamExample module = new OamExample();
        module.agentPort = port;
        CoamAccess oam = module.oam;
        // With a buffer path, 1000 is passed as the fourth argument; any non-zero result makes
        // start print the library's description of it and return null.
        int ret = null != bufferPath ? oam.initOam(module, logPath, bufferPath, 1000)
            : oam.initOam(module, logPath);
        System.out.println("initOam: " + ret + " " + oam.getErrorDescription(ret));
        if (0 != ret)
        {
            return null;
        }
        oam.setActiveAlarmHandler(module);
        oam.bindConfigHandler(module);
        // The result of init is printed but not checked; start goes on to register either way.
        System.out.println("init: " + oam.init("127.0.0.1".toCharArray(), port, "127.0.0.1".toCharArray(), 0, true));
        long seq = oam.registerModule("demo".toCharArray(), 1234567, "V1".toCharArray(), 1, 1,
            "ne1".toCharArray(), 1, "127.0.0.1".toCharArray(), "host1".toCharArray(),
            "0000000000000".toCharArray(), 12345);
        System.out.println("registerModule: " + seq);
        // Polls at most 50 times, 100 ms apart, so start returns after about 5 seconds even when
        // no code came; the caller then finds moduleCode still null.
        for (int i = 0; i < 50 && null == module.moduleCode; i++)
        {
            Thread.sleep(100);
        }
        return module;
    }

    /**
     * Sends an alarm, each kind of log, and queries the module's active alarms, with the code the
     * agent gave; without one it says so and sends nothing.
     */
    void sendAll()
    {
        // Reads the volatile field once, so every send below uses the same code even if a callback
        // changes it meanwhile.
        String code = moduleCode;
        if (null == code)
        {
            System.out.println("no module code from the agent yet, nothing sent");
            return;
        }
        // One timestamp, in local time to the second, is shared by the alarm and all four logs.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        char[] mc = code.toCharArray();
        System.out.println("sendCommAlarm: " + oam.sendCommAlarm(mc, now, 1001, 1, "disk=1", "disk full"));
        System.out.println("sendRunLog: " + oam.sendRunLog(3, 2, now, "host1", "demo", mc, 1, "started"));
        System.out.println("sendOperLog: " + oam.sendOperLog(16, 2, now, "host1", "demo", "admin",
            "127.0.0.1".toCharArray(), "OK", mc, 2, "set config"));
        System.out.println("sendSecLog: " + oam.sendSecLog(20, 2, now, "host1", "demo", "admin", mc, 3, "login", "OK"));
        System.out.println("sendUsrLog: " + oam.sendUsrLog(19, 2, now, "host1", "demo", "user1", mc, 4, "query"));
        // Only the value queryActiveAlarm returns is printed here; onQueryActiveAlarmRsp prints
        // alarm lists.
        System.out.println("queryActiveAlarm: " + oam.queryActiveAlarm(code));
    }

    /**
     * Stores the code only when result is 0, which ends the wait in start; a failed registration
     * leaves moduleCode as it was. It returns 0 to the library in both cases.
     */
    public int onRegisterModule(long seq, String code, int result)
    {
        System.out.println("onRegisterModule(" + seq + ", " + code + ", " + result + ")");
        if (0 == result)
        {
            moduleCode = code;
        }
        return 0;
    }

    /**
     * The char[] form converts the code and reuses the String form, so both store the code the
     * same way.
     */
    public int onRegisterModule(long seq, char[] code, int result)
    {
        return onRegisterModule(seq, String.valueOf(code), result);
    }

    public int onUOAConnected()
    {
        System.out.println("onUOAConnected");
        return 0;
    }

    public int onUOADisconnected()
    {
        System.out.println("onUOADisconnected");
        return 0;
    }

    public int onTraceConnected()
    {
        System.out.println("onTraceConnected");
        return 0;
    }

    public int onTraceDisConnected()
    {
        System.out.println("onTraceDisConnected");
        return 0;
    }

    /**
     * Prints the count, then the ID, time, location and additional info of each alarm.
     */
    public void onQueryActiveAlarmRsp(long seq, TAlarmAttr[] alarms)
    {
        System.out.println("onQueryActiveAlarmRsp(" + seq + "): " + alarms.length + " alarm(s)");
        for (TAlarmAttr alarm : alarms)
        {
            System.out.println("  " + alarm.alarmID + " " + alarm.alarmTime + " " + alarm.locationInfo + " "
                + alarm.additionalInfo);
        }
    }

    /**
     * Only logs the alarm; nothing this module holds changes.
     */
    public void clearActiveAlarm(TAlarmAttr alarm)
    {
        System.out.println("clearActiveAlarm: " + alarm.alarmID + " " + alarm.locationInfo);
    }

    public int onQueryTopoInfo(long seq, String code)
    {
        System.out.println("onQueryTopoInfo(" + seq + ", " + code + ")");
        TomTopoInfo link = new TomTopoInfo();
        link.connectionState = 1;
        link.connectionType = 1;
        link.localID = "127.0.0.1";
        link.remoteID = "127.0.0.1:" + agentPort;
        link.remoteNEID = 1;
        TomQueryTopoInfo topo = new TomQueryTopoInfo();
        topo.sequence_ID = seq;
        topo.moduleCode = code.toCharArray();
        topo.moduleType = 1234567;
        topo.arrTopoInfo = new TomTopoInfo[] {link};
        System.out.println("replyQueryTopoInfo: " + oam.replyQueryTopoInfo(topo));
        return 0;
    }

    public int onQueryTopoInfo(long seq, char[] code)
    {
        return onQueryTopoInfo(seq, String.valueOf(code));
    }

    /**
     * Fills arrValue in the same order as arrOID, and an OID never set reads as an empty string
     * value. retCode is only ever changed to 2, so one missing OID among several leaves it 2: OIDs
     * [a, b] with only b set give 2. When every OID is present, retCode keeps the value the
     * request came with.
     */
    public synchronized int onQueryConfig(TomGetArg arg)
    {
        System.out.println("onQueryConfig " + Arrays.toString(arg.arrOID));
        arg.arrValue = new TomValue[arg.arrOID.length];
        for (int i = 0; i < arg.arrOID.length; i++)
        {
            arg.arrValue[i] = values.containsKey(arg.arrOID[i]) ? values.get(arg.arrOID[i]) : TomValue.stringInv("");
            // 2: no such name
            arg.retCode = values.containsKey(arg.arrOID[i]) ? arg.retCode : 2;
        }
        System.out.println("replyQueryConfig: " + oam.replyQueryConfig(arg));
        return 0;
    }

    /**
     * Stores each OID with the value at the same index, replacing any earlier value; arrValue must
     * be at least as long as arrOID. The request object itself is sent back as the reply.
     */
    public synchronized int onSetConfig(TomSetArg arg)
    {
        System.out.println("onSetConfig " + Arrays.toString(arg.arrOID));
        for (int i = 0; i < arg.arrOID.length; i++)
        {
            values.put(arg.arrOID[i], arg.arrValue[i]);
        }
        System.out.println("replySetConfig: " + oam.replySetConfig(arg));
        return 0;
    }

    public synchronized int onQueryTable(TGetTable table)
    {
        System.out.println("onQueryTable " + table.strTableOID + " " + Arrays.toString(table.colOIDArray));
        // With no column list, the columns are the stored OIDs that start with the table OID plus
        // a dot, in TreeMap string order. For table 1.3 and keys 1.3.1, 1.3.10, 1.3.2 and 1.30.1
        // this gives 1.3.1, 1.3.10, 1.3.2; the dot keeps out 1.30.1.
        if (null == table.colOIDArray)
        {
            List<String> columns = new ArrayList<String>();
            for (String oid : values.keySet())
            {
                if (oid.startsWith(table.strTableOID + "."))
                {
                    columns.add(oid);
                }
            }
            table.colOIDArray = columns.toArray(new String[columns.size()]);
        }
        // Builds exactly one row, with an empty string for columns never set, and sets isEnd to 1.
        TomValue[] row = new TomValue[table.colOIDArray.length];
        for (int i = 0; i < row.length; i++)
        {
            row[i] = values.containsKey(table.colOIDArray[i]) ? values.get(table.colOIDArray[i])
                : TomValue.stringInv("");
        }
        table.rowArray = new TomValue[][] {row};
        table.isEnd = 1;
        System.out.println("replyQueryTable: " + oam.replyQueryTable(table));
        return 0;
    }

    /**
     * Like onSetConfig but for table cells: each OID takes the value at the same index, which
     * onQueryConfig and onQueryTable then return.
     */
    public synchronized int onSetTable(TSetTable table)
    {
        System.out.println("onSetTable " + table.strTableOID + " " + Arrays.toString(table.arrOID));
        for (int i = 0; i < table.arrOID.length; i++)
        {
            values.put(table.arrOID[i], table.arrValue[i]);
        }
        System.out.println("replySetTable: " + oam.replySetTable(table));
        return 0;
    }

    /**
     * Echoes the request. The reply command is cmd with bit 0x8000 set, so 0x0012 becomes 0x8012,
     * names go back unchanged, and the incoming values go back as a single row (null stays null).
     */
    public int onGeneralFunction(int cmd, long seq, String code, int operType, long paramNum,
        TGeneralPara[] names, TGeneralPara[] paraValues)
    {
        System.out.println("onGeneralFunction(" + cmd + ", " + seq + ", " + code + ", " + paramNum + " parameter(s))");
        System.out.println("replyGeneralFunction: " + oam.replyGeneralFunction(cmd | 0x8000, seq,
            code.toCharArray(), operType, 1, paramNum, names,
            null == paraValues ? null : new TGeneralPara[][] {paraValues}, 0));
        return 0;
    }

    /**
     * Records the task before replying, so a later suspend, activate or close of this traceCode
     * finds it. It then replies, reports one trace message and calls sendTraceTaskLifeCircuit for
     * the task, all stamped with the same time.
     */
    public int onCreateTrace(TTraceCondition condition)
    {
        System.out.println("onCreateTrace " + condition.traceCode + " " + condition.extraTraceCondition);
        synchronized (traceTasks)
        {
            traceTasks.add(condition.traceCode);
        }
        // Splits milliseconds into seconds and remainder: 12345 ms gives msgTimeSec 12 and
        // msgTimeMs 345.
        long now = System.currentTimeMillis();
        TMsgTraceRsp rsp = new TMsgTraceRsp();
        rsp.moduleCode = condition.moduleCode;
        rsp.traceCode = condition.traceCode;
        rsp.msgTimeSec = now / 1000;
        rsp.msgTimeMs = now % 1000;
        System.out.println("replyCreateTrace: " + oam.replyCreateTrace(rsp));
        TTraceMsg msg = new TTraceMsg();
        msg.moduleCode = condition.moduleCode;
        msg.traceCode = condition.traceCode;
        msg.peerGeneralID = new TGeneralID(1, "demo-peer");
        msg.sender = 1;
        msg.msgTimeSec = now / 1000;
        msg.msgTimeMs = now % 1000;
        // The cast to int keeps only the low 32 bits of traceProtocol.
        msg.traceProtocol = (int) condition.traceProtocol;
        // Text is encoded in the platform default charset, and msgLen is set to the resulting byte
        // count.
        msg.message = ("task " + condition.traceCode + " started").getBytes();
        msg.msgLen = msg.message.length;
        System.out.println("reportTraceMsg: " + oam.reportTraceMsg(msg));
        System.out.println("sendTraceTaskLifeCircuit: " + oam.sendTraceTaskLifeCircuit(String.valueOf(
            condition.moduleCode), 1, new long[] {condition.traceCode}, 1));
        return 0;
    }

    /**
     * The answer to a trace control: error code 0 when the module holds the task, 1 when not.
     */
    private TMsgTraceManageRsp traceRsp(String code, long traceCode, boolean remove)
    {
        TMsgTraceManageRsp rsp = new TMsgTraceManageRsp();
        rsp.moduleCode = code.toCharArray();
        rsp.traceCode = traceCode;
        synchronized (traceTasks)
        {
            // remove is true only for close, where the set's remove result tells whether the task
            // was held, so closing the same code twice gives 0, then 1. Suspend and activate only
            // check membership.
            rsp.errorCode = (remove ? traceTasks.remove(traceCode) : traceTasks.contains(traceCode)) ? 0 : 1;
        }
        return rsp;
    }

    public int onSuspendTrace(String code, long traceCode)
    {
        System.out.println("onSuspendTrace(" + code + ", " + traceCode + ")");
        System.out.println("replySuspendTrace: " + oam.replySuspendTrace(traceRsp(code, traceCode, false)));
        return 0;
    }

    /**
     * This char[] overload and the ones below convert the code and delegate to the String forms,
     * so both paths reply alike.
     */
    public int onSuspendTrace(char[] code, long traceCode)
    {
        return onSuspendTrace(String.valueOf(code), traceCode);
    }

    public int onActivateTrace(String code, long traceCode)
    {
        System.out.println("onActivateTrace(" + code + ", " + traceCode + ")");
        System.out.println("replyActivateTrace: " + oam.replyActivateTrace(traceRsp(code, traceCode, false)));
        return 0;
    }

    public int onActivateTrace(char[] code, long traceCode)
    {
        return onActivateTrace(String.valueOf(code), traceCode);
    }

    public int onCloseTrace(String code, long traceCode)
    {
        System.out.println("onCloseTrace(" + code + ", " + traceCode + ")");
        System.out.println("replyCloseTrace: " + oam.replyCloseTrace(traceRsp(code, traceCode, true)));
        return 0;
    }

    public int onCloseTrace(char[] code, long traceCode)
    {
        return onCloseTrace(String.valueOf(code), traceCode);
    }

    /**
     * Forgets every task, whether or not any was held. It replies with traceCode 0xFFFFFFFF, all
     * 32 bits set, and leaves errorCode at its default.
     */
    public int onCloseAllTrace(String code)
    {
        System.out.println("onCloseAllTrace(" + code + ")");
        synchronized (traceTasks)
        {
            traceTasks.clear();
        }
        TMsgTraceManageRsp rsp = new TMsgTraceManageRsp();
        rsp.moduleCode = code.toCharArray();
        rsp.traceCode = 0xFFFFFFFFL;
        System.out.println("replyCloseAllTrace: " + oam.replyCloseAllTrace(rsp));
        return 0;
    }

    public int onCloseAllTrace(char[] code)
    {
        return onCloseAllTrace(String.valueOf(code));
    }

    /**
     * The reply is text built from the request plus the number of trace tasks held, counted under
     * the traceTasks lock.
     */
    public int onQueryTraceData(long seq, String objectCode, long dataType, String filter)
    {
        System.out.println("onQueryTraceData(" + seq + ", " + objectCode + ", " + dataType + ", " + filter + ")");
        int tasks;
        synchronized (traceTasks)
        {
            tasks = traceTasks.size();
        }
        System.out.println("replyQueryData: " + oam.replyQueryData(seq, "data of type " + dataType + " for "
            + objectCode + " where " + filter + ": " + tasks + " trace task(s)"));
        return 0;
    }

    /**
     * An empty item name matches every record; otherwise only records with an equal name match.
     * The reply's total is the number found, with 0 and empty strings in the other fields.
     */
    public synchronized void onDataQuery(long seqID, QueryCondition condition)
    {
        System.out.println("onDataQuery(" + seqID + ", " + condition.getItemName() + ")");
        List<Record> found = new ArrayList<Record>();
        for (Record record : records.values())
        {
            if (condition.getItemName().length() == 0 || condition.getItemName().equals(record.getItemName()))
            {
                found.add(record);
            }
        }
        ConfigDataSet result = new ConfigDataSet();
        result.setTotal(found.size());
        result.setRecordList(found.toArray(new Record[found.size()]));
        System.out.println("replyDataQuery: " + oam.replyDataQuery(seqID, result, 0, "", "", new String[0]));
    }

    /**
     * Each record replaces any record held under the same item name; condition is only printed,
     * not applied. The update data is echoed in the reply.
     */
    public synchronized void onDataUpdate(long seqID, UpdateCondition condition, ConfigDataSet updateData)
    {
        System.out.println("onDataUpdate(" + seqID + ", " + condition.getItemName() + ")");
        for (Record record : updateData.getRecordList())
        {
            records.put(record.getItemName(), record);
        }
        System.out.println("replyDataUpdate: " + oam.replyDataUpdate(seqID, updateData, 0, "", "", new String[0]));
    }
}
