/*
 * Connects one example module to a single OamAgentStub for the whole class and checks what each
 * library call puts on the wire. The calls cover the register forms, alarms, traps, run logs,
 * topology links and the active-alarm query. connect takes the three frames sent while connecting
 * before any test runs. Each test then starts from an emptied stub.received and uses
 * OamAgentFixture.await to take the frames its own calls caused, in the order it needs them. All
 * tests share the agent's module code and the one library instance, so the library is closed only
 * after the last test.
 */
package com.huawei.ans.uoa.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.huawei.ans.uoa.mech.sxp.message.AlarmReportMsg;
import com.huawei.ans.uoa.mech.sxp.message.NodeRegisterReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.RegisterReqWithInnerIDMsg;
import com.huawei.ans.uoa.mech.sxp.message.ReportTotalTopoLinkInfoMsg;
import com.huawei.ans.uoa.mech.sxp.message.ReportTrap;
import com.huawei.ans.uoa.mech.sxp.message.RegisterReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.RegisterToTraceAgentReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.SecurityAlarmReportMsg;
import com.huawei.ans.uoa.mech.sxp.message.SendTopoLinksUpdateMsg;
import com.huawei.ans.uoa.mech.sxp.message.TCPLogMsg;
import com.huawei.ans.uoa.mech.sxp.message.UnRegisterReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.UnRegisterReqWithAttrMsg;
import com.huawei.ans.uoa.oamlib.ActiveAlarmHandler;
import com.huawei.ans.uoa.oamlib.CoamAccess;
import com.huawei.ans.uoa.oamlib.struct.ModuleRegInfo;
import com.huawei.ans.uoa.oamlib.struct.TAlarmAttr;
import com.huawei.ans.uoa.oamlib.struct.TOamVB;
import com.huawei.ans.uoa.oamlib.struct.TOamVBValue;
import com.huawei.ans.uoa.oamlib.struct.TopoLinkInfo;
import com.huawei.ans.uoa.stub.OamAgentStub;

import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Register, alarms, logs and active alarms of a module connected to the agent stand-in.
 */
public class OamModuleJobsTest
{
    private static OamAgentStub stub;

    private static String code;

    /**
     * The library is a process-wide instance; every test here works on the same one.
     */
    private static final CoamAccess OAM = CoamAccess.getInstance();

    private static RegisterReqMsg probe;

    private static RegisterReqMsg request;

    private static RegisterToTraceAgentReqMsg traceRequest;

    @BeforeClass
    public static void connect() throws Exception
    {
        int port = OamAgentFixture.freePorts();
        stub = new OamAgentStub(port, -1);
        code = OamAgentFixture.connect(stub, port, "target/oam-jobs").moduleCode;
        // The first RegisterReqMsg is kept as probe and the second as request, and the register
        // test checks which module name each carries. await removes each frame it returns, so
        // these three are gone before the first test.
        probe = OamAgentFixture.await(stub, RegisterReqMsg.class);
        request = OamAgentFixture.await(stub, RegisterReqMsg.class);
        traceRequest = OamAgentFixture.await(stub, RegisterToTraceAgentReqMsg.class);
    }

    @Before
    public void forgetEarlierFrames()
    {
        // Drops frames left by earlier tests, such as answers to their calls, so await cannot hand
        // back a stale frame of the same type.
        stub.received.clear();
    }

    @AfterClass
    public static void close()
    {
        OAM.closeOam();
        stub.stop();
    }

    @Test
    public void registerGivesAgentCodeAndUnregisterReachesAgent() throws Exception
    {
        assertEquals("OAMLIBTestModule", probe.moduleName);
        assertEquals("demo", request.moduleName);
        assertEquals(1234567, request.moduleType);
        // The module code the agent gave is 13 characters long, and the trace registration must
        // use that same code.
        assertEquals(13, code.length());
        assertEquals(code, traceRequest.moduleCode);

        // registerModule returns a nonzero sequence number straight away; the agent's frame is
        // awaited separately.
        long seq = OAM.registerModule("other".toCharArray(), 1234568, "V1".toCharArray(), 1, 1,
            "ne1".toCharArray(), 1, "127.0.0.1".toCharArray(), "host1".toCharArray(),
            "2000000000001".toCharArray(), 12345);
        assertEquals("other", OamAgentFixture.await(stub, RegisterReqMsg.class).moduleName);
        int ret = -1;
        // Retries every 100 ms, for up to 50 tries, until unRegisterModule returns 0. ret starts
        // at -1, so the loop always runs at least once.
        for (int i = 0; i < 50 && 0 != ret; i++)
        {
            Thread.sleep(100);
            ret = OAM.unRegisterModule("2000000000001");
        }
        assertEquals(0, ret);
        assertEquals("2000000000001", OamAgentFixture.await(stub, UnRegisterReqMsg.class).moduleCode);
        assertNotEquals(0, seq);
    }

    @Test
    public void otherRegisterFormsAreAnswered() throws Exception
    {
        long seq = OAM.registerModuleWithInnerID("inner", 1234569, "V1", 1, 1, "ne1", 1, "127.0.0.1", "host1",
            "inner-1", 12345);
        RegisterReqWithInnerIDMsg inner = OamAgentFixture.await(stub, RegisterReqWithInnerIDMsg.class);
        assertEquals("inner-1", inner.innerID);
        // The returned sequence number is the one carried in the request frame, which is how an
        // answer is matched to its call.
        assertEquals(seq, inner.sequenceID);

        ModuleRegInfo info = new ModuleRegInfo("syn", 1234570, "V1", 1, 1, "ne1", 1, "127.0.0.1", "host1",
            "3000000000001", 12345);
        info.setBackUpNode("backup");
        // synRegisterModule returns 0 and leaves the code given to the ModuleRegInfo constructor
        // in place. The backup node set on info travels in NodeRegisterReqMsg.
        assertEquals(0, OAM.synRegisterModule(info));
        assertEquals("backup", OamAgentFixture.await(stub, NodeRegisterReqMsg.class).backupNode);
        assertEquals("3000000000001", info.getModuleCode());

        assertEquals(0, OAM.unRegisterWithAttrChange("3000000000001", "moved"));
        // Only the arrival of the frame is checked; await fails the test after 10 s if it does not
        // come.
        OamAgentFixture.await(stub, UnRegisterReqWithAttrMsg.class);
    }

    @Test
    public void alarmsAndTrapsReachAgentAndBadKindIsRefused() throws Exception
    {
        // Each argument lands in its own frame field: the alarm ID, the location and the
        // additional info are each checked against what was passed.
        assertEquals(0, OAM.sendCommAlarm(code.toCharArray(), "2026-01-02 03:04:05", 11, 1, "slot=1", "fan"));
        AlarmReportMsg alarm = OamAgentFixture.await(stub, AlarmReportMsg.class);
        assertEquals(code, alarm.moduleCode);
        assertEquals(11, alarm.alarmID);
        assertEquals("slot=1", alarm.locationInfo);
        assertEquals("fan", alarm.additionalInfo);

        assertEquals(0, OAM.sendSecAlarm(code.toCharArray(), "2026-01-02 03:04:05", 12, 1, "user=1", "login",
            "alice", "svc", "detector"));
        SecurityAlarmReportMsg sec = OamAgentFixture.await(stub, SecurityAlarmReportMsg.class);
        assertEquals("alice", sec.serviceUser);
        assertEquals(12, sec.alarmID);

        TOamVB vb = new TOamVB();
        vb.strVBOID = "1.3.6.1.4.1.2011.1.1";
        // The trace holds a single variable binding, an integer 7 under one OID, so vecVBS must
        // hold exactly one entry.
        vb.stVBValue = TOamVBValue.iNumberInv(7);
        Vector<TOamVB> vbs = new Vector<TOamVB>();
        vbs.add(vb);
        assertEquals(0, OAM.reportTrap("1.3.6.1.4.1.2011.9", vbs, "2026-01-02 03:04:05", 5));
        ReportTrap trap = OamAgentFixture.await(stub, ReportTrap.class);
        assertEquals("1.3.6.1.4.1.2011.9", trap.strTrapOID);
        assertEquals(1, trap.vecVBS.size());

        // An alarm with 4 in the fourth argument is refused, and so is one whose time has a day of
        // 00. Only the nonzero return is checked.
        assertNotEquals(0, OAM.sendCommAlarm(code.toCharArray(), "2026-01-02 03:04:05", 13, 4, "x", "y"));
        assertNotEquals(0, OAM.sendCommAlarm(code.toCharArray(), "2026-01-00 03:04:05", 13, 1, "x", "y"));
    }

    @Test
    public void logsReachLogLinkWithTheirFields() throws Exception
    {
        // Run logs travel on a separate log link. The test waits up to 5 s for logConnected and
        // then a further 500 ms before sending.
        for (int i = 0; i < 50 && !OAM.getOamlibRunner().logConnected; i++)
        {
            Thread.sleep(100);
        }
        Thread.sleep(500);
        assertEquals(0, OAM.sendRunLog(17, 2, "2026-09-30 23:30:44", "host1", "demo", code.toCharArray(), 1, "up"));
        TCPLogMsg log = OamAgentFixture.await(stub, TCPLogMsg.class);
        assertEquals(17, log.facility);
        assertEquals(2, log.severity);
        assertEquals(code, log.moduleCode);
        assertEquals("up", log.addInfo);
        assertEquals("demo", log.tag);

        assertEquals(-141, OAM.sendRunLog(3, 2, "2026-09-30 23:30:44", "host1", "demo",
            "0000000000000".toCharArray(), 1, "up"));
    }

    @Test
    public void topologyReportAndUpdateCarryTheirLinks() throws Exception
    {
        Vector<TopoLinkInfo> links = new Vector<TopoLinkInfo>();
        links.add(link("1", "peerA", 1));
        links.add(link("2", "peerB", 0));
        // The full report keeps the order of the links, so the second entry carries peerB with
        // connection state 0.
        assertEquals(0, OAM.reportTotalTopoLinkInfo(code, links));
        ReportTotalTopoLinkInfoMsg total = OamAgentFixture.await(stub, ReportTotalTopoLinkInfoMsg.class);
        assertEquals(code, total.moduleCode);
        assertEquals(2, total.arrTopoLinkInfo.size());
        TopoLinkInfo second = (TopoLinkInfo) total.arrTopoLinkInfo.get(1);
        assertEquals("peerB", second.peerName);
        assertEquals(0, second.iConnectionState);

        // With the first link removed, the update carries only link subID 2, together with the
        // change status 4 given here.
        links.remove(0);
        assertEquals(0, OAM.sendTopoLinksUpdate(code, links, 4));
        SendTopoLinksUpdateMsg update = OamAgentFixture.await(stub, SendTopoLinksUpdateMsg.class);
        assertEquals(4, update.changeStatus);
        assertEquals("2", ((TopoLinkInfo) update.arrTopoLinkInfo.get(0)).linkSubID);
    }

    /**
     * Builds a link whose remoteID is the peer name followed by :1 and whose linkMUInfo is board1.
     */
    private static TopoLinkInfo link(String subID, String peer, int state)
    {
        TopoLinkInfo link = new TopoLinkInfo();
        link.linkSubID = subID;
        link.peerName = peer;
        link.remoteID = peer + ":1";
        link.linkMUInfo = "board1";
        link.iConnectionState = state;
        return link;
    }

    @Test
    public void activeAlarmQueryIsAnsweredWithRaisedAlarm() throws Exception
    {
        // A queue of capacity one hands the single expected answer from the callback to the test
        // thread, which waits on poll.
        final BlockingQueue<TAlarmAttr[]> answers = new ArrayBlockingQueue<TAlarmAttr[]>(1);
        // The handler is set on the shared library instance and stays set for any test that runs
        // later.
        OAM.setActiveAlarmHandler(new ActiveAlarmHandler()
        {
            public void onQueryActiveAlarmRsp(long seq, TAlarmAttr[] alarms)
            {
                answers.add(alarms);
            }

            public void clearActiveAlarm(TAlarmAttr alarm)
            {
            }
        });
        OAM.sendCommAlarm(code.toCharArray(), "2026-01-02 03:04:06", 22, 1, "b", "raised");
        // Gives the alarm 500 ms to reach the agent before the query, so the answer can list it.
        Thread.sleep(500);
        long seq = OAM.queryActiveAlarm(code);
        TAlarmAttr[] alarms = answers.poll(10, TimeUnit.SECONDS);
        assertNotNull(alarms);
        boolean has22 = false;
        for (TAlarmAttr alarm : alarms)
        {
            // Matches on both the ID and the time, so an alarm 22 raised with any other time does
            // not count.
            has22 |= 22 == alarm.alarmID && "2026-01-02 03:04:06".equals(alarm.alarmTime);
        }
        assertEquals(true, has22);
        assertNotEquals(0, seq);
    }
}
