/*
 * Builds and parses the topology query request (command 0x0064), whose body after the inherited
 * header is one 13-byte moduleCode slot. encode allocates getLength bytes, has the superclass
 * write the header, then writes moduleCode after it; decode reads back in the same order and
 * returns -1 on null input or a header failure.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;

import java.nio.ByteBuffer;

/**
 * 此对象为 ( 0x0064:查询拓扑请求 )
 * 实现了打包及解包成员：<br>
 * ①moduleCode String<br>
 */
public class QueryTopoReqMsg extends Message {

    public String moduleCode = "";       //ID

    public QueryTopoReqMsg(){
        this.commandID = 0x0064;
    }

    public Object cloneObj() {
        return new QueryTopoReqMsg();
    }

    public int getLength(){
        return super.getLength() + 13;
    }

    public ByteBuffer encode() throws IndexOutOfBoundsException {
        ByteBuffer msg = ByteBuffer.allocate(getLength());
        Offset idx = new Offset();
        if (super.encode(msg) == -1) {
            return null;
        }
        // idx starts at 0 and is separate from the header write, so it must be moved past the
        // header before the body is written.
        idx.offset += super.getLength();
        ConstantFuc.encodeString(idx, msg, moduleCode, 13);
        return msg;
    }

    public int decode(byte[] msg) {
        if (msg == null) {
            return -1;
        }
        Offset idx = new Offset();
        if (super.decode(msg) == -1) {
            return -1;
        }
        idx.offset += super.getLength();
        moduleCode = ConstantFuc.decodeString(idx,msg,13);
        return 0;
    }
}
