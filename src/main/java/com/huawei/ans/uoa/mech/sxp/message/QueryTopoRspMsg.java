/*
 * Builds and parses the topology query response (command 0x8064): after the inherited header come
 * retCode, moduleType, a 13-byte moduleCode slot, an entry count and one variable-length record
 * per TomTopoInfo in arrTopoInfo. encode allocates exactly getLength bytes and writes through one
 * shared Offset cursor, so getLength must count every byte encode writes. decode walks the same
 * layout, checks the count and each length prefix against the bytes left, and stops with -1 at the
 * first failure.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.struct.TomTopoInfo;
import com.huawei.ans.uoa.util.CommFunc;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Vector;

/** 此对象为( 0x8064:查询拓扑响应 )
 * 实现了打包及解包成员：<br>
 * ①moduleCode String<br>
 * ②moduleType int<br>
 * ③arrTopoInfo Vector<br>
 * SEQUENCE{
 * ELTINT connectDirection;      ------>INT32L<br>
 * ELTINT connectionState;       ------>INT32L<br>
 * ELTINT connectionType;        ------>INT32L<br>
 * ELTINT remoteModuleType;      ------>INT32L<br>
 * ELTINT remoteRole;            ------>INT32L<br>
 * ELTINT remoteNEID;           ------>INT32U<br>
 * ELTSTR localID;               ------>INT32LDATA(-1)<br>
 * ELTSTR remoteID;              ------>INT32LDATA(-1)<br>
 * }
 */
public class QueryTopoRspMsg extends Message {
    public int retCode; //成功失败等<br>
    public String moduleCode = "";   //ID
    public int moduleType; //OAM模块类型
    /**
     * The constructor replaces this null with an empty Vector, so getLength, encode and toString
     * iterate it without a null check.
     */
    public Vector arrTopoInfo = null; // 邻居信息链表，元素为SEQUENCE

    public QueryTopoRspMsg(){
        commandID = 0x8064;
        arrTopoInfo = new Vector();
    }

    public Object cloneObj() {
        return new QueryTopoRspMsg();
    }

    /**
     * The body is 25 fixed bytes (13 for moduleCode, 4 each for retCode, moduleType and the entry
     * count, the last added after the loop) plus 32 bytes per record and the byte lengths of its
     * two IDs.
     */
    public int getLength(){        //包括头消息
        int msgLen = super.getLength() + 13 + 4 + 4;
        Iterator ite = arrTopoInfo.iterator();
        while (ite.hasNext()) {
            TomTopoInfo topo = (TomTopoInfo)ite.next();
            // Six int fields plus the localID length prefix make 7*4, and the extra 4 is the
            // remoteID prefix; localID "ab" and remoteID "xyz" add 28+2+4+3 = 37 bytes.
            int tmp = 7*4 + topo.localID.getBytes().length + 4 + topo.remoteID.getBytes().length;
            msgLen += tmp;
        }
        msgLen += 4;
        return msgLen;
    }

    public ByteBuffer encode() throws IndexOutOfBoundsException {
        ByteBuffer msg = ByteBuffer.allocate(getLength());
        Offset idx = new Offset();
        // A header write failure yields null, so callers must check the result.
        if (super.encode(msg) == -1) {
            return null;
        }
        idx.offset += super.getLength();
        ConstantFuc.encodeInt(idx, msg, retCode);
        ConstantFuc.encodeInt(idx, msg, moduleType);
        ConstantFuc.encodeString(idx, msg, moduleCode, 13);
        ConstantFuc.encodeInt(idx, msg, arrTopoInfo.size());
        Iterator ite = arrTopoInfo.iterator();
        while (ite.hasNext()) {
            TomTopoInfo tmpTopo = (TomTopoInfo)ite.next();
            ConstantFuc.encodeInt(idx, msg, tmpTopo.connectDirection);
            ConstantFuc.encodeInt(idx, msg, tmpTopo.connectionState);
            ConstantFuc.encodeInt(idx, msg, tmpTopo.connectionType);
            ConstantFuc.encodeInt(idx, msg, tmpTopo.remoteModuleType);
            ConstantFuc.encodeInt(idx, msg, tmpTopo.remoteRole);
            // remoteNEID is narrowed to int for its 4-byte slot; decode reads it back with
            // decodeInt.
            ConstantFuc.encodeInt(idx, msg, (int)tmpTopo.remoteNEID);

            // Each ID is a byte-count prefix then the raw bytes from getBytes() in the default
            // charset, so multi-byte characters are counted by bytes, not chars.
            ConstantFuc.encodeInt(idx, msg, tmpTopo.localID.getBytes().length);
            ConstantFuc.encodeBytes(idx, msg, tmpTopo.localID.getBytes());
            ConstantFuc.encodeInt(idx, msg, tmpTopo.remoteID.getBytes().length);
            ConstantFuc.encodeBytes(idx, msg, tmpTopo.remoteID.getBytes());
        }
        CoamLog.debug3(toString());
        return msg;
    }

    /**
     * Returns 0 on success or -1 on null input, a bad header, or an out-of-range count or length;
     * fields set before a failure keep their new values.
     */
    public int decode(byte[] msg) {
        if (msg == null) {
            return -1;
        }
        Offset idx = new Offset();
        if (super.decode(msg) == -1) {
            return -1;
        }
        idx.offset += super.getLength();
        retCode = ConstantFuc.decodeInt(idx, msg);
        moduleType = ConstantFuc.decodeInt(idx, msg);
        moduleCode = ConstantFuc.decodeString(idx, msg, 13);
        int moduleCodeNum = ConstantFuc.decodeInt(idx, msg);
        // A record takes at least 32 bytes (eight 4-byte ints with empty IDs), so the count may
        // not exceed the remaining bytes divided by 32; with 100 bytes left at most 3 records
        // pass.
        if (moduleCodeNum < 0 || moduleCodeNum > (msg.length - idx.offset) / (8 * 4)) {
            return -1;
        }

        for(int i=0; i<moduleCodeNum; i++){
            TomTopoInfo tmpTopo = new TomTopoInfo();
            tmpTopo.connectDirection = ConstantFuc.decodeInt(idx, msg);
            tmpTopo.connectionState = ConstantFuc.decodeInt(idx, msg);
            tmpTopo.connectionType = ConstantFuc.decodeInt(idx, msg);
            tmpTopo.remoteModuleType = ConstantFuc.decodeInt(idx, msg);
            tmpTopo.remoteRole = ConstantFuc.decodeInt(idx, msg);
            tmpTopo.remoteNEID = ConstantFuc.decodeInt(idx, msg);

            int localIDLen = ConstantFuc.decodeInt(idx, msg);
            // A negative length or one past the end of msg is refused before any bytes are read.
            if (!isLenInRange(idx, msg, localIDLen)) {
                return -1;
            }
            tmpTopo.localID = new String(ConstantFuc.decodeBytes(idx, msg, localIDLen));
            int remoteIDLen = ConstantFuc.decodeInt(idx, msg);
            if (!isLenInRange(idx, msg, remoteIDLen)) {
                return -1;
            }
            tmpTopo.remoteID = new String(ConstantFuc.decodeBytes(idx, msg, remoteIDLen));
            // Records are appended, so the vector keeps any entries it held before decode ran.
            arrTopoInfo.add(tmpTopo);
        }
        return 0;
    }

    /**
     * True when len is from 0 up to the bytes left after idx.offset; a length of 0 passes and
     * yields an empty string.
     */
    private static boolean isLenInRange(Offset idx, byte[] msg, int len) {
        return len >= 0 && len <= msg.length - idx.offset;
    }

    public boolean isRight() {
        if (!CommFunc.isDigitStr(moduleCode)) {
            CoamLog.debug1("ERROR:QueryTopoRspMsg ModuleCode(" + moduleCode + ") invalid!");
            return false;
        }

        Iterator ite = arrTopoInfo.iterator();
        while (ite.hasNext()) {
            TomTopoInfo tom = (TomTopoInfo)ite.next();
            // getLength and encode call getBytes on both IDs, so a null here would throw
            // NullPointerException there.
            if (tom.localID == null) {
               CoamLog.debug1("ERROR:QueryTopoRspMsg localID can't be null");
               return false;
           }
            if (tom.remoteID == null) {
                CoamLog.debug1("ERROR:QueryTopoRspMsg remoteID can't be null");
                return false;
            }
        }
        return true;
    }

    public String toString() {
        StringBuffer msg = new StringBuffer();
        msg.append("------------- QueryTopoRspMsg -------------");
        msg.append("\n@moduleCode = " + moduleCode);
        msg.append("\n@moduleType = " + moduleType);
        msg.append("\n@retCode = " + retCode);
        msg.append("\n@arrTopoInfo.size ===== " + arrTopoInfo.size());
        Iterator ite = arrTopoInfo.iterator();
        int i = 1;
        while (ite.hasNext()) {
            TomTopoInfo tom = (TomTopoInfo)ite.next();
            msg.append("\n@TopoLink = " + i + " : ");
            msg.append("\n@localID = " + tom.localID);
            msg.append("\n@remoteID = " + tom.remoteID);
            msg.append("\n@remoteModuleType = " + tom.remoteModuleType);
            msg.append("\n@remoteNEID = " + tom.remoteNEID);
            msg.append("\n@remoteRole = " + tom.remoteRole);
            msg.append("\n@connectDirection = " + tom.connectDirection);
            msg.append("\n@connectionType = " + tom.connectionType);
            msg.append("\n@connectionState = " + tom.connectionState);
            i++;
        }
        return msg.toString();
    }
}
