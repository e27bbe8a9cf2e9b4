package com.huawei.ans.uoa.example;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.huawei.ans.uoa.mech.sxp.message.Message;
import com.huawei.ans.uoa.stub.OamAgentStub;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * The agent stand-in on three free ports, and the example module connected to it.
 */
final class OamAgentFixture
{
    private OamAgentFixture()
    {
    }

    /**
     * A port P with P, P+1 and P+2 free on 127.0.0.1.
     */
    static int freePorts() throws IOException
    {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        for (int tries = 0; tries < 50; tries++)
        {
            int port;
            try (ServerSocket probe = new ServerSocket(0, 1, loopback))
            {
                port = probe.getLocalPort();
            }
            if (port > 65000)
            {
                continue;
            }
            try (ServerSocket a = new ServerSocket(port + 1, 1, loopback);
                ServerSocket b = new ServerSocket(port + 2, 1, loopback))
            {
                return port;
            }
            catch (IOException busy)
            {
                // try another
            }
        }
        throw new IOException("no free ports");
    }

    /**
     * Starts the library with its log under dir, the stand-in, and the example module registered.
     */
    static OamExample connect(OamAgentStub stub, int port, String dir) throws Exception
    {
        stub.start();
        OamExample module = OamExample.start(port, dir + "/log/demo.log", null);
        assertNotNull(module);
        assertNotNull("no module code from the agent", module.moduleCode);
        return module;
    }

    /**
     * The first frame of the given type the stand-in decoded and nobody took yet; frames of other
     * types stay for later calls. Fails after 10 s or the given time.
     */
    static <T extends Message> T await(OamAgentStub stub, Class<T> type) throws InterruptedException
    {
        return awaitWithin(stub, type, 10000);
    }

    static <T extends Message> T awaitWithin(OamAgentStub stub, Class<T> type, long millis)
        throws InterruptedException
    {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end)
        {
            for (Message msg : stub.received)
            {
                if (type.isInstance(msg) && stub.received.remove(msg))
                {
                    return type.cast(msg);
                }
            }
            Thread.sleep(100);
        }
        fail("the agent got no " + type.getSimpleName());
        return null;
    }
}
