/*
 * Builds and parses the registration response, command ID 32865, whose body after the base Message
 * header is a 4-byte result followed by a module code in a fixed 13-byte slot. encode sizes the
 * buffer with getLength, lets the base class write the header, and appends result then moduleCode;
 * decode reads them back in the same order.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;

import java.nio.ByteBuffer;

public class RegisterRspMsg extends Message {

    public int result;
    public String moduleCode;       // fixed-size:13

    public RegisterRspMsg() {
        commandID = 32865; // 0x8061
        result = 0;
        moduleCode = "";
    }

    /**
     * 创建新的RegisterRspMsg对象
     */
    public Object cloneObj() {
        // Returns a new default instance, not a copy.
        return new RegisterRspMsg();
    }

    /**
     * 计算消息长度
     */
    public int getLength() {
        // Header plus 17 bytes: 4 for result and 13 for moduleCode, whatever the string's actual
        // length.
        int msgLen = super.getLength()
                + 4						//result field 4
                + 13;	//moduleCode length
        return msgLen;
    }

    /**
     * 编码消息,将字段拷贝到byte数组中
     */
    public ByteBuffer encode() throws IndexOutOfBoundsException {
        ByteBuffer msg = ByteBuffer.allocate(getLength());
        Offset idx = new Offset();

        // A failed header encode yields null instead of a partial buffer.
        if (-1 == super.encode(msg))
            return null;
        idx.offset += super.getLength();

        ConstantFuc.encodeInt(idx, msg, result);
        ConstantFuc.encodeString(idx, msg, moduleCode, 13);
        CoamLog.debug3(toString());
        return msg;
    }

    /**
     * 解码消息,将字节数组中的字段值拷贝到类成员中.
     */
    public int decode(byte[] msg) {
        if (msg == null)
            return -1;

        Offset idx = new Offset();
        if (-1 == super.decode(msg))
            return -1;
        idx.offset += super.getLength();

        result = ConstantFuc.decodeInt(idx, msg);
        // Reads a fixed 13-byte field, the same width encode passes to encodeString.
        moduleCode = ConstantFuc.decodeString(idx, msg, 13);

        CoamLog.debug3(toString());
        return 0;
    }

    /* print message structure for debug
     * 
     * @see java.lang.Object#toString() 
     */
    public String toString() {
        String msg = "------------- RegisterRspMsg -------------" + "\n" +
                "@ModuleCode" + " = " + moduleCode + "\n" +
                "@result" + " = " + result;
        return msg;
    }

}
