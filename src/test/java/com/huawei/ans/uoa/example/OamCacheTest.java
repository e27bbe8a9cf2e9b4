/*
 * Checks the library's disk cache. An alarm and a run log sent while no agent listens must be
 * written under the buffer directory and delivered once an OamAgentStub appears on that port. An
 * alarm still held in memory when closeOam runs must reach its .bfa file. Neither test has an
 * agent listening when it sends.
 */
package com.huawei.ans.uoa.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.ans.uoa.mech.sxp.message.AlarmReportMsg;
import com.huawei.ans.uoa.mech.sxp.message.TCPLogMsg;
import com.huawei.ans.uoa.oamlib.CoamAccess;
import com.huawei.ans.uoa.oamlib.common.datacache.CsendDataCacheManager;
import com.huawei.ans.uoa.stub.OamAgentStub;

import java.io.File;

import org.junit.Test;

/**
 * Alarms and logs sent while the agent is away are kept on disk and sent once it is back (the build sets
 * UOA_CACHEMSG_RESEND_INTEVAL to 5 s).
 */
public class OamCacheTest
{
    @Test
    public void alarmAndLogSentWhileAgentIsDownArriveWhole() throws Exception
    {
        int port = OamAgentFixture.freePorts();
        CoamAccess oam = CoamAccess.getInstance();
        // The third argument gives the buffer directory; the cached files are expected in its
        // alarm subdirectory.
        OamExample.start(port, "target/oam-cache/log/demo.log", "target/oam-cache/buf");
        // The info text holds a non-ASCII character so that the checks below show it survives the
        // write to disk and back.
        String info = "disk \u6ee1 full";
        // Both sends return 0 although nothing is connected, because the messages are kept rather
        // than refused.
        assertEquals(0, oam.sendCommAlarm("1000000000001".toCharArray(), "2026-01-02 03:04:05", 31, 1, "disk=1", info));
        assertEquals(0, oam.sendRunLog(3, 2, "2026-01-02 03:04:05", "host1", "cached", "1000000000001".toCharArray(),
            1, info));
        File dir = new File("target/oam-cache/buf/alarm");
        boolean cached = false;
        // Polls 50 times at 100 ms, about 5 s, for any .bfa file. names stays null while the
        // directory does not exist yet.
        for (int i = 0; i < 50 && !cached; i++)
        {
            Thread.sleep(100);
            String[] names = dir.list();
            for (int j = 0; null != names && j < names.length; j++)
            {
                cached |= names[j].endsWith(".bfa");
            }
        }
        assertTrue("no .bfa file", cached);

        // The agent starts only now, on the same port, so the frames it gets can only come from
        // the cache. 20 s leaves room for the 5 s resend interval.
        OamAgentStub stub = new OamAgentStub(port, -1);
        stub.start();
        AlarmReportMsg alarm = OamAgentFixture.awaitWithin(stub, AlarmReportMsg.class, 20000);
        TCPLogMsg log = OamAgentFixture.awaitWithin(stub, TCPLogMsg.class, 20000);
        assertEquals(31, alarm.alarmID);
        assertEquals(info, alarm.additionalInfo);
        assertEquals("cached", log.tag);
        oam.closeOam();
        stub.stop();
    }

    @Test
    public void alarmCachedJustBeforeCloseOamIsWrittenToDisk() throws Exception
    {
        File bfa = new File("target/oam-cache-close/buf/alarm/1000000000001.bfa");
        // Removes a file left by an earlier run, so the length check sees only what this run
        // wrote.
        bfa.delete();
        CoamAccess oam = CoamAccess.getInstance();
        OamExample.start(OamAgentFixture.freePorts(), "target/oam-cache-close/log/demo.log",
            "target/oam-cache-close/buf");
        assertEquals(0, oam.sendCommAlarm("1000000000001".toCharArray(), "2026-01-02 03:04:05", 32, 1, "disk=2",
            "at close"));
        // Waits up to 500 × 10 ms for the alarm to enter the in-memory cache, so it is closeOam
        // that has to write it out.
        for (int i = 0; i < 500 && 0 == CsendDataCacheManager.getInstance().getAlarmCacheRecordCurSize(); i++)
        {
            Thread.sleep(10);
        }
        oam.closeOam();
        assertTrue("no alarm in " + bfa, bfa.length() > 0);
    }
}
