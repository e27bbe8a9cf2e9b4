package com.huawei.ans.uoa.example;

import com.huawei.ans.uoa.oamlib.ActiveAlarmHandler;
import com.huawei.ans.uoa.oamlib.CoamAccess;
import com.huawei.ans.uoa.oamlib.CoamMsgHandle3;
import com.huawei.ans.uoa.oamlib.struct.TAlarmAttr;
import com.huawei.ans.uoa.oamlib.struct.TGeneralPara;
import com.huawei.ans.uoa.oamlib.struct.TGetTable;
import com.huawei.ans.uoa.oamlib.struct.TSetTable;
import com.huawei.ans.uoa.oamlib.struct.TTraceCondition;
import com.huawei.ans.uoa.oamlib.struct.TomGetArg;
import com.huawei.ans.uoa.oamlib.struct.TomSetArg;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * A module using the OAM library: it connects to the agent, registers, sends an alarm and each
 * kind of log, queries its active alarms, answers the agent's requests through its callbacks,
 * and closes when its input ends.
 * Usage: OamExample [agentPort [logFile.log [bufferPath]]]
 */
public class OamExample implements CoamMsgHandle3, ActiveAlarmHandler
{
    private final CoamAccess oam = CoamAccess.getInstance();

    /** the code the agent gave this module */
    volatile String moduleCode;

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
        module.sendAll();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null)
        {
            if ("send".equals(line.trim()))
            {
                module.sendAll();
            }
        }
        System.out.println("closeOam: " + module.oam.closeOam());
    }

    /**
     * Starts the library (with a disk cache when bufferPath is given), connects to the agent on
     * 127.0.0.1 and registers module demo; null when the library doesn't start.
     */
    static OamExample start(int port, String logPath, String bufferPath) throws InterruptedException
    {
        OamExample module = new OamExample();
        CoamAccess oam = module.oam;
        int ret = null != bufferPath ? oam.initOam(module, logPath, bufferPath, 1000)
            : oam.initOam(module, logPath);
        System.out.println("initOam: " + ret + " " + oam.getErrorDescription(ret));
        if (0 != ret)
        {
            return null;
        }
        oam.setActiveAlarmHandler(module);
        System.out.println("init: " + oam.init("127.0.0.1".toCharArray(), port, "127.0.0.1".toCharArray(), 0, true));
        long seq = oam.registerModule("demo".toCharArray(), 1234567, "V1".toCharArray(), 1, 1,
            "ne1".toCharArray(), 1, "127.0.0.1".toCharArray(), "host1".toCharArray(),
            "0000000000000".toCharArray(), 12345);
        System.out.println("registerModule: " + seq);
        for (int i = 0; i < 50 && null == module.moduleCode; i++)
        {
            Thread.sleep(100);
        }
        return module;
    }

    /**
     * Sends an alarm, each kind of log, and queries the module's active alarms.
     */
    void sendAll()
    {
        String code = null == moduleCode ? "1000000000001" : moduleCode;
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        char[] mc = code.toCharArray();
        System.out.println("sendCommAlarm: " + oam.sendCommAlarm(mc, now, 1001, 1, "disk=1", "disk full"));
        System.out.println("sendRunLog: " + oam.sendRunLog(3, 2, now, "host1", "demo", mc, 1, "started"));
        System.out.println("sendOperLog: " + oam.sendOperLog(16, 2, now, "host1", "demo", "admin",
            "127.0.0.1".toCharArray(), "OK", mc, 2, "set config"));
        System.out.println("sendSecLog: " + oam.sendSecLog(20, 2, now, "host1", "demo", "admin", mc, 3, "login", "OK"));
        System.out.println("sendUsrLog: " + oam.sendUsrLog(19, 2, now, "host1", "demo", "user1", mc, 4, "query"));
        System.out.println("queryActiveAlarm: " + oam.queryActiveAlarm(code));
    }

    public int onRegisterModule(long seq, String code, int result)
    {
        System.out.println("onRegisterModule(" + seq + ", " + code + ", " + result + ")");
        if (0 == result)
        {
            moduleCode = code;
        }
        return 0;
    }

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

    public void onQueryActiveAlarmRsp(long seq, TAlarmAttr[] alarms)
    {
        System.out.println("onQueryActiveAlarmRsp(" + seq + "): " + alarms.length + " alarm(s)");
        for (TAlarmAttr alarm : alarms)
        {
            System.out.println("  " + alarm.alarmID + " " + alarm.alarmTime + " " + alarm.locationInfo + " "
                + alarm.additionalInfo);
        }
    }

    public void clearActiveAlarm(TAlarmAttr alarm)
    {
        System.out.println("clearActiveAlarm: " + alarm.alarmID + " " + alarm.locationInfo);
    }

    public int onQueryTopoInfo(long seq, String code)
    {
        System.out.println("onQueryTopoInfo(" + seq + ", " + code + ")");
        return 0;
    }

    public int onQueryTopoInfo(long seq, char[] code)
    {
        return onQueryTopoInfo(seq, String.valueOf(code));
    }

    public int onQueryConfig(TomGetArg arg)
    {
        System.out.println("onQueryConfig " + Arrays.toString(arg.arrOID));
        return 0;
    }

    public int onSetConfig(TomSetArg arg)
    {
        System.out.println("onSetConfig");
        return 0;
    }

    public int onQueryTable(TGetTable table)
    {
        System.out.println("onQueryTable");
        return 0;
    }

    public int onSetTable(TSetTable table)
    {
        System.out.println("onSetTable");
        return 0;
    }

    public int onGeneralFunction(int cmd, long seq, String code, int operType, long paramNum,
        TGeneralPara[] names, TGeneralPara[] values)
    {
        System.out.println("onGeneralFunction(" + cmd + ", " + seq + ", " + code + ")");
        return 0;
    }

    public int onCreateTrace(TTraceCondition condition)
    {
        System.out.println("onCreateTrace " + condition.traceCode);
        return 0;
    }

    public int onSuspendTrace(String code, long traceCode)
    {
        System.out.println("onSuspendTrace(" + code + ", " + traceCode + ")");
        return 0;
    }

    public int onSuspendTrace(char[] code, long traceCode)
    {
        return onSuspendTrace(String.valueOf(code), traceCode);
    }

    public int onActivateTrace(String code, long traceCode)
    {
        System.out.println("onActivateTrace(" + code + ", " + traceCode + ")");
        return 0;
    }

    public int onActivateTrace(char[] code, long traceCode)
    {
        return onActivateTrace(String.valueOf(code), traceCode);
    }

    public int onCloseTrace(String code, long traceCode)
    {
        System.out.println("onCloseTrace(" + code + ", " + traceCode + ")");
        return 0;
    }

    public int onCloseTrace(char[] code, long traceCode)
    {
        return onCloseTrace(String.valueOf(code), traceCode);
    }

    public int onCloseAllTrace(String code)
    {
        System.out.println("onCloseAllTrace(" + code + ")");
        return 0;
    }

    public int onCloseAllTrace(char[] code)
    {
        return onCloseAllTrace(String.valueOf(code));
    }

    public int onQueryTraceData(long seq, String objectCode, long dataType, String filter)
    {
        System.out.println("onQueryTraceData(" + seq + ", " + objectCode + ", " + dataType + ", " + filter + ")");
        return 0;
    }
}
