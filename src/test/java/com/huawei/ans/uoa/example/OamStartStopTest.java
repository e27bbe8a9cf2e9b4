/*
 * Exercises the lifecycle of the shared library instance. The tests cover failed init calls,
 * starting against an OamAgentStub, closeOam and closeOamEx, reconnecting after the agent
 * restarts, log rotation, and links left with part of a frame. Each test starts and closes the
 * library itself, so a failed or half-done start must not block the next one. The waits poll with
 * sleeps because the library's own threads connect and write on their own time.
 */
package com.huawei.ans.uoa.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.message.Message;
import com.huawei.ans.uoa.mech.sxp.message.RegisterReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.RegisterToTraceAgentReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.TCPLogMsg;
import com.huawei.ans.uoa.mech.sxp.message.TaControlTraceTaskRspMsg;
import com.huawei.ans.uoa.oamlib.CoamAccess;
import com.huawei.ans.uoa.stub.OamAgentStub;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Starting and stopping the library, its log file and its debug level.
 */
public class OamStartStopTest
{
    private final CoamAccess oam = CoamAccess.getInstance();

    @Test
    public void badArgumentsDoNotBlockLaterStartAndCloseStopsReconnecting() throws Exception
    {
        OamExample module = new OamExample();
        // Each bad argument has its own code: -1 for a null module, -11 for a null log path, -13
        // for the .txt log name and -12 for port -1.
        assertEquals(-1, oam.initOam(null, "target/oam-start/log/demo.log"));
        assertEquals(-11, oam.initOam(module, (String) null));
        assertEquals(-13, oam.initOam(module, "target/oam-start/log/demo.txt"));
        int port = OamAgentFixture.freePorts();
        assertEquals(-12, oam.init("127.0.0.1".toCharArray(), -1, "127.0.0.1".toCharArray(), 0, true));

        OamAgentStub stub = new OamAgentStub(port, -1);
        OamAgentFixture.connect(stub, port, "target/oam-start");
        // The log named demo.log in initOam is written as javaoamlib_demo.log.0 in the same
        // directory.
        assertTrue(new File("target/oam-start/log/javaoamlib_demo.log.0").exists());

        stub.received.clear();
        assertEquals(0, oam.closeOam());
        // Takes every frame that arrives within 3 s of the previous one and stops after 3 s of
        // silence. A RegisterReqMsg among them would mean the library kept reconnecting after
        // closeOam.
        for (Message late; null != (late = stub.received.poll(3, TimeUnit.SECONDS));)
        {
            assertNull("the library registered again after closeOam", late instanceof RegisterReqMsg ? late : null);
        }
        stub.stop();
    }

    @Test
    public void initOamExAfterFailedCallInitialisesLibrary() throws Exception
    {
        OamExample module = new OamExample();
        // A null log path fails with -11, yet the next call with the same module must start the
        // library. Its positive return is the product ID that closeOamEx takes.
        assertEquals(-11, oam.initOamEx(module, null, "target/oam-ex/buf", 100));
        int productID = oam.initOamEx(module, "target/oam-ex/log/demo.log", "target/oam-ex/buf", 100);
        assertTrue(productID > 0);
        assertNotNull(oam.getOamlibRunner());
        assertEquals(0, oam.closeOamEx(productID));
        assertNull(oam.getOamlibRunner());
    }

    @Test
    public void afterAgentRestartLogLinkComesBackAndCloseReturns() throws Exception
    {
        int port = OamAgentFixture.freePorts();
        OamAgentStub stub = new OamAgentStub(port, -1);
        OamExample module = OamAgentFixture.connect(stub, port, "target/oam-restart");
        // Waits for the log link to come up, then for it to drop once the stub stops.
        awaitLogConnected(true);
        stub.stop();
        awaitLogConnected(false);

        // A new stub on the same port; the library reconnects by itself and must register again
        // within 20 s.
        OamAgentStub again = new OamAgentStub(port, -1);
        again.start();
        OamAgentFixture.awaitWithin(again, RegisterReqMsg.class, 20000);
        awaitLogConnected(true);
        Thread.sleep(500);
        assertEquals(0, oam.sendRunLog(3, 2, "2026-01-02 03:04:05", "host1", "again",
            module.moduleCode.toCharArray(), 1, "back"));
        assertEquals("again", OamAgentFixture.await(again, TCPLogMsg.class).tag);

        // closeOam runs on another thread, so a hang fails the test after 5 s instead of blocking
        // it.
        Future<Integer> closed = Executors.newSingleThreadExecutor().submit(new Callable<Integer>()
        {
            public Integer call()
            {
                return oam.closeOam();
            }
        });
        assertEquals(0, closed.get(5, TimeUnit.SECONDS).intValue());
        again.stop();
    }

    @Test
    public void logFileRotatesAtTheSizeAndCountInitGave() throws Exception
    {
        assertEquals(0, oam.initOam(new OamExample(), "target/oam-rotate/log/demo.log"));
        // Sets the file size to 2000 bytes and the count to 2. 100 lines of about 45 characters
        // each are far more than 2000 bytes, so the file must roll over into
        // javaoamlib_demo.log.1.
        assertEquals(0, CoamLog.init("target/oam-rotate/log/demo.log", 2000, 2));
        for (int i = 0; i < 100; i++)
        {
            CoamLog.debug1("line " + i + " of a log that outgrows 2000 bytes");
        }
        File second = new File("target/oam-rotate/log/javaoamlib_demo.log.1");
        for (int i = 0; i < 50 && !second.exists(); i++)
        {
            Thread.sleep(100);
        }
        assertTrue(second.exists());
        oam.closeOam();
    }

    @Test
    public void linkLeftWithPartOfAFrameStallsNeitherTheOtherLinksNorItself() throws Exception
    {
        int port = OamAgentFixture.freePorts();
        OamAgentStub stub = new OamAgentStub(port, -1);
        OamAgentFixture.connect(stub, port, "target/oam-stall");
        OamAgentFixture.await(stub, RegisterToTraceAgentReqMsg.class);
        // a header whose body does not come: the message is dropped and the trace link answered
        stub.link(OamAgentStub.UOA).write(ByteBuffer.allocate(12).putInt(0, 100).putShort(4, (short) 2)
            .putShort(6, (short) 102));
        // A stall would show as no TaControlTraceTaskRspMsg within await's 10 s.
        stub.command("closeall");
        assertEquals(3, OamAgentFixture.await(stub, TaControlTraceTaskRspMsg.class).operationType);
        // half a header: the link is closed and the library connects again
        stub.received.clear();
        stub.link(OamAgentStub.UOA).write(ByteBuffer.wrap(new byte[] {0, 2, 0, 0, 0, 12}));
        // The reconnect shows as a fresh RegisterReqMsg. The clear above keeps it from being
        // confused with the registration made while connecting.
        OamAgentFixture.awaitWithin(stub, RegisterReqMsg.class, 20000);
        oam.closeOam();
        stub.stop();
    }

    private void awaitLogConnected(boolean connected) throws InterruptedException
    {
        // Polls logConnected for up to 200 × 100 ms, 20 s, and then asserts the final value.
        for (int i = 0; i < 200 && connected != oam.getOamlibRunner().logConnected; i++)
        {
            Thread.sleep(100);
        }
        assertEquals(connected, oam.getOamlibRunner().logConnected);
    }
}
