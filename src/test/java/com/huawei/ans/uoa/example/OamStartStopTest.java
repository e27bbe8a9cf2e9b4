package com.huawei.ans.uoa.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.ans.uoa.mech.sxp.message.Message;
import com.huawei.ans.uoa.mech.sxp.message.RegisterReqMsg;
import com.huawei.ans.uoa.oamlib.CoamAccess;
import com.huawei.ans.uoa.stub.OamAgentStub;

import java.io.File;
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
        assertEquals(-1, oam.initOam(null, "target/oam-start/log/demo.log"));
        assertEquals(-11, oam.initOam(module, (String) null));
        assertEquals(-13, oam.initOam(module, "target/oam-start/log/demo.txt"));
        int port = OamAgentFixture.freePorts();
        assertEquals(-12, oam.init("127.0.0.1".toCharArray(), -1, "127.0.0.1".toCharArray(), 0, true));

        OamAgentStub stub = new OamAgentStub(port, -1);
        OamAgentFixture.connect(stub, port, "target/oam-start");
        assertTrue(new File("target/oam-start/log/javaoamlib_demo.log.0").exists());

        assertEquals(0, oam.closeOam());
        Thread.sleep(500);
        stub.received.clear();
        Message late = stub.received.poll(3, TimeUnit.SECONDS);
        assertNull("the library registered again after closeOam", late instanceof RegisterReqMsg ? late : null);
        stub.stop();
    }
}
