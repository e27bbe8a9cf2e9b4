/*
 * Writes and reads the fixed-size, fixed-length and length-prefixed fields of ESXP messages,
 * moving one Offset cursor through successive calls so a message is built or parsed field by
 * field. The header getters read totalLength, version and commandID at fixed positions with a
 * fresh cursor, and isHeartBeat compares commandID with 0xFFFF. The unsigned variants only narrow
 * or mask values.
 */
package com.huawei.ans.uoa.mech.sxp.util;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.util.CommFunc;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * ESXP消息字段的编解码函数，字节序为big-endian。
 * 编码函数写在ByteBuffer的绝对位置idx.offset处（不改变ByteBuffer自身的position），
 * 解码函数从byte[]的idx.offset处读取，二者都将idx后移所处理的字节数。
 */
public final class ConstantFuc
{
    /** 消息头：totalLength(4) + version(2) + commandID(2) + sequenceID(4) */
    private static final int VERSION_OFFSET = 4;

    /**
     * commandID follows totalLength (4 bytes) and version (2 bytes), so it starts at byte 6.
     */
    private static final int COMMANDID_OFFSET = 6;

    private static final int HEARTBEAT_COMMANDID = 0xFFFF;

    private ConstantFuc()
    {
    }

    public static void encodeInt(Offset idx, ByteBuffer msg, int value)
    {
        msg.putInt(idx.offset, value);
        idx.offset += 4;
    }

    public static void encodeShort(Offset idx, ByteBuffer msg, int value)
    {
        msg.putShort(idx.offset, (short) value);
        idx.offset += 2;
    }

    /**
     * Writes the low 16 bits as they are: 65535 and -1 both give FF FF.
     */
    public static void encodeUShort(Offset idx, ByteBuffer msg, int value)
    {
        encodeShort(idx, msg, value);
    }

    /**
     * Keeps the low 32 bits: 4294967295L becomes FF FF FF FF, and larger values lose their high
     * bits.
     */
    public static void encodeUInt(Offset idx, ByteBuffer msg, long value)
    {
        encodeInt(idx, msg, (int) value);
    }

    public static void encodeChar(Offset idx, ByteBuffer msg, byte value)
    {
        msg.put(idx.offset, value);
        idx.offset += 1;
    }

    /**
     * Writes value at idx through CommFunc.encodeBytes.
     */
    public static void encodeBytes(Offset idx, ByteBuffer msg, byte[] value)
    {
        CommFunc.encodeBytes(idx, msg, value);
    }

    /**
     * 写入定长len字节的字段：value超长时截断，不足时补0
     */
    public static void encodeBytes(Offset idx, ByteBuffer msg, byte[] value, int len)
    {
        // e.g. "abc" with len 5 gives 61 62 63 00 00, 7 bytes with len 5 keep the first 5, and
        // null writes len zero bytes; idx advances by len in every case.
        int copyLen = Math.min(value == null ? 0 : value.length, len);
        for (int i = 0; i < len; i++)
        {
            msg.put(idx.offset + i, i < copyLen ? value[i] : 0);
        }
        idx.offset += len;
    }

    /**
     * 先写4字节长度，再写value
     */
    public static void encodeBytesWithLen(Offset idx, ByteBuffer msg, byte[] value)
    {
        byte[] bytes = value == null ? new byte[0] : value;
        // null is written as length 0 with no bytes; the length is a byte count, not a character
        // count.
        encodeInt(idx, msg, bytes.length);
        encodeBytes(idx, msg, bytes);
    }

    public static void encodeString(Offset idx, ByteBuffer msg, String value)
    {
        // getBytes() uses the platform default charset, so for non-ASCII text the byte count
        // depends on it.
        encodeBytes(idx, msg, value == null ? new byte[0] : value.getBytes());
    }

    public static void encodeString(Offset idx, ByteBuffer msg, String value, int len)
    {
        encodeBytes(idx, msg, value == null ? null : value.getBytes(), len);
    }

    public static int decodeInt(Offset idx, byte[] msg)
    {
        // Big-endian: 00 00 01 02 gives 258; masking each byte stops its sign from spreading.
        int value = ((msg[idx.offset] & 0xFF) << 24) | ((msg[idx.offset + 1] & 0xFF) << 16)
            | ((msg[idx.offset + 2] & 0xFF) << 8) | (msg[idx.offset + 3] & 0xFF);
        idx.offset += 4;
        return value;
    }

    public static short decodeShort(Offset idx, byte[] msg)
    {
        short value = (short) (((msg[idx.offset] & 0xFF) << 8) | (msg[idx.offset + 1] & 0xFF));
        idx.offset += 2;
        return value;
    }

    public static int decodeUShort(Offset idx, byte[] msg)
    {
        // FF FF decodes as short -1 and is masked to 65535.
        return decodeShort(idx, msg) & 0xFFFF;
    }

    public static long decodeUInt(Offset idx, byte[] msg)
    {
        // FF FF FF FF gives 4294967295 instead of -1.
        return decodeInt(idx, msg) & 0xFFFFFFFFL;
    }

    public static byte decodeChar(Offset idx, byte[] msg)
    {
        byte value = msg[idx.offset];
        idx.offset += 1;
        return value;
    }

    public static short decodeUChar(Offset idx, byte[] msg)
    {
        // The byte 0xF0, which is -16, becomes 240.
        return (short) (decodeChar(idx, msg) & 0xFF);
    }

    public static byte[] decodeBytes(Offset idx, byte[] msg, int len)
    {
        byte[] value = new byte[len];
        // len must be non-negative and fit within msg from idx.offset, otherwise the allocation or
        // arraycopy throws.
        System.arraycopy(msg, idx.offset, value, 0, len);
        idx.offset += len;
        return value;
    }

    /**
     * 先读4字节长度，再读该长度的字节
     */
    public static byte[] decodeBytesWithLen(Offset idx, byte[] msg)
    {
        // The length is read first and advances idx by 4, so the bytes are read from just after
        // it.
        return decodeBytes(idx, msg, decodeInt(idx, msg));
    }

    /**
     * 读取定长len字节的字段，去掉第一个0字节起的填充
     */
    public static String decodeString(Offset idx, byte[] msg, int len)
    {
        byte[] value = decodeBytes(idx, msg, len);
        int end = 0;
        // e.g. len 4 with bytes 61 62 00 63 gives "ab"; with no 0 byte the whole field is used,
        // and idx moves by len either way.
        while (end < len && value[end] != 0)
        {
            end++;
        }
        return new String(value, 0, end);
    }

    /**
     * 先读4字节长度，再按charSet解码该长度的字节，charSet为null时用缺省字符集
     */
    public static String decodeStringWithLen(Offset idx, byte[] msg, Charset charSet)
    {
        byte[] value = decodeBytesWithLen(idx, msg);
        return charSet == null ? new String(value) : new String(value, charSet);
    }

    public static int getTotalLength(byte[] msg)
    {
        // totalLength is the first field, at offset 0.
        return decodeInt(new Offset(), msg);
    }

    public static short getVersion(byte[] msg)
    {
        Offset idx = new Offset();
        idx.offset = VERSION_OFFSET;
        return decodeShort(idx, msg);
    }

    public static int getCommandID(byte[] msg)
    {
        Offset idx = new Offset();
        idx.offset = COMMANDID_OFFSET;
        return decodeUShort(idx, msg);
    }

    public static boolean isHeartBeat(byte[] msg)
    {
        return HEARTBEAT_COMMANDID == getCommandID(msg);
    }

    /**
     * 以十六进制打印收发的报文
     */
    public static void commLogPrint(String remoteAddr, byte[] msg)
    {
        CoamLog.debug3("msg of connection(" + remoteAddr + "):" + CommFunc.dispbuf(msg));
    }
}
