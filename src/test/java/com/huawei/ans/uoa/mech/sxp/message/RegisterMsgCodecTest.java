/*
 * Round-trips register request and response frames through encode and then decode into fresh
 * objects. It also reads the raw request header with the ConstantFuc helpers.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;

import java.nio.ByteBuffer;

import org.junit.Test;

public class RegisterMsgCodecTest
{
    @Test
    public void registerRequestComesBackFromItsFrame()
    {
        RegisterReqMsg req = new RegisterReqMsg();
        req.sequenceID = 7;
        req.neType = 12345;
        req.moduleType = 1234567;
        req.workingMode = 1;
        req.workStatus = 2;
        // 3000000000 is above Integer.MAX_VALUE (2147483647), so getting it back shows neID
        // survives beyond the signed int range.
        req.neID = 3000000000L;
        req.version = "V1";
        req.moduleCode = "0000000000000";
        req.neName = "ne";
        req.moduleName = "demo";
        req.IP = "127.0.0.1";
        req.hostName = "host";
        byte[] frame = req.encode().array();

        assertEquals(frame.length, ConstantFuc.getTotalLength(frame));
        assertEquals(0x61, ConstantFuc.getCommandID(frame));
        assertEquals(2, ConstantFuc.getVersion(frame));
        RegisterReqMsg back = new RegisterReqMsg();
        assertEquals(0, back.decode(frame));
        assertEquals(7, back.sequenceID);
        assertEquals(3000000000L, back.neID);
        assertEquals("0000000000000", back.moduleCode);
        assertEquals("demo", back.moduleName);
        assertEquals("127.0.0.1", back.IP);
        assertEquals("host", back.hostName);
        assertTrue(back.isRight());
    }

    @Test
    public void registerResponseCarriesThirteenByteCodeAndUnsignedSequence()
    {
        RegisterRspMsg rsp = new RegisterRspMsg();
        // As a long, 0xFFFFFFFF is 4294967295, the largest unsigned 32-bit value, which a signed
        // read would not give back.
        rsp.sequenceID = 0xFFFFFFFFL;
        rsp.result = -5;
        rsp.moduleCode = "12345678901234";
        byte[] frame = rsp.encode().array();
        // The frame is a 12-byte header, one 4-byte field and a 13-byte code, so the 14-character
        // code is cut to its first 13 characters.
        assertEquals(12 + 4 + 13, frame.length);

        RegisterRspMsg back = new RegisterRspMsg();
        assertEquals(0, back.decode(frame));
        assertEquals(4294967295L, back.sequenceID);
        // This is the request's command 0x61 with the 0x8000 bit set.
        assertEquals(0x8061, back.commandID);
        assertEquals(-5, back.result);
        assertEquals("1234567890123", back.moduleCode);
        // A bare 12-byte header whose command short at offset 6 is 0xFFFF counts as a heartbeat.
        assertTrue(ConstantFuc.isHeartBeat(ByteBuffer.allocate(12).putShort(6, (short) 0xFFFF).array()));
    }
}
