/*
 * Holds the 12-byte header at the start of every message: a 4-byte totalLength, 2-byte version,
 * unsigned 2-byte commandID and unsigned 4-byte sequenceID. encode and decode each work from
 * offset 0 of their own. Subclasses call them first and then continue past getLength() bytes.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;

import java.nio.ByteBuffer;

/**
 * ESXP消息的基类定义
 */
public class Message
{   
    public int totalLength = 0;
    public short version = 2;
    /**
     * Held as int so unsigned 16-bit values above 32767, such as 32872, fit.
     */
    public int commandID = 0;
    public long sequenceID = 0;

    public Object cloneObj()
    {
        return new Message();
    }

    public int encode(ByteBuffer msg)
        throws IndexOutOfBoundsException
    {
        if(msg == null) return -1;

        // totalLength is taken from the buffer's capacity, not from the field. Subclasses allocate
        // exactly getLength bytes, so it equals the whole message size.
        Offset idx = new Offset();

        //encode totalLength
        ConstantFuc.encodeInt(idx, msg, msg.capacity());

        //encode version
        ConstantFuc.encodeShort(idx, msg, version);

        //encode commandID
        ConstantFuc.encodeUShort(idx, msg, commandID);

        //encode sequenceID
        ConstantFuc.encodeUInt(idx, msg, sequenceID);

        return 0;
    }

    public int decode(byte[] msg)
    {
        if(msg == null) return -1;

        Offset idx = new Offset();

        //decode totalLength
        totalLength = ConstantFuc.decodeInt(idx, msg);

        //decode version
        version = ConstantFuc.decodeShort(idx, msg);

        //decode commandID
        commandID = ConstantFuc.decodeUShort(idx, msg);

        //decode sequenceID
        sequenceID = ConstantFuc.decodeUInt(idx, msg);

        return 0;
    }

    /**
     * 消息字段是否合法，基类没有需要检查的字段
     */
    public boolean isRight()
    {
        return true;
    }

    /**
     * Sets totalLength to 12 as a side effect, overwriting any decoded value.
     */
    public int getLength()
    {
        // totalLength(4) + version(2) + commandID(2) + sequenceID(4)
        totalLength = 12;
        return totalLength;
    }
}
