/*
 * Checks that when OamAgentStub's register reply on a plain link carries a TLS port, the library
 * adopts that port and still delivers an alarm to the stub. The test builds a fresh key store with
 * keytool and points the JVM-wide key and trust store properties at it. It then draws two port
 * ranges that cannot overlap, connects through OamAgentFixture and sends one alarm.
 */
package com.huawei.ans.uoa.example;

import static org.junit.Assert.assertEquals;

import com.huawei.ans.uoa.mech.sxp.message.AlarmReportMsg;
import com.huawei.ans.uoa.oamlib.CoamAccess;
import com.huawei.ans.uoa.oamlib.OamlibTimerTask;
import com.huawei.ans.uoa.stub.OamAgentStub;

import java.io.File;

import org.junit.Test;

/**
 * The links go over TLS when the probe's reply announces an sslPort.
 */
public class OamTlsTest
{
    @Test
    public void linksUseTheAnnouncedTlsPort() throws Exception
    {
        File store = new File("target/oam-tls/agent.jks");
        store.getParentFile().mkdirs();
        // keytool -genkeypair fails if the alias already exists, so a store left over from an
        // earlier run is removed first.
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
            "-alias", "oamagent", "-keyalg", "RSA", "-keysize", "2048", "-keystore", store.getPath(),
            "-storepass", "changeit", "-keypass", "changeit", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
            "-validity", "2")
            .inheritIO().start();
        assertEquals(0, keytool.waitFor());
        System.setProperty("javax.net.ssl.keyStore", store.getPath());
        System.setProperty("javax.net.ssl.keyStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");

        int port = OamAgentFixture.freePorts();
        int sslPort = OamAgentFixture.freePorts();
        // The stub binds port..port+2 and sslPort..sslPort+2, so the two ports must be at least 3
        // apart: with port 5000, an sslPort of 5002 is redrawn and 5003 is kept.
        while (Math.abs(sslPort - port) < 3)
        {
            sslPort = OamAgentFixture.freePorts();
        }
        OamAgentStub stub = new OamAgentStub(port, sslPort);
        String code = OamAgentFixture.connect(stub, port, "target/oam-tls").moduleCode;
        assertEquals(sslPort, OamlibTimerTask.getInstance().getSSLPort());

        CoamAccess oam = CoamAccess.getInstance();
        assertEquals(0, oam.sendCommAlarm(code.toCharArray(), "2026-01-02 03:04:05", 41, 1, "tls=1", "over tls"));
        assertEquals("over tls", OamAgentFixture.await(stub, AlarmReportMsg.class).additionalInfo);
        oam.closeOam();
        stub.stop();
    }
}
