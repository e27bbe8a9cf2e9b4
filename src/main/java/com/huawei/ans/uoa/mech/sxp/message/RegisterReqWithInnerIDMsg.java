/*
 * Builds and parses a registration request with command ID 193 that carries module and
 * network-element identity plus an inner ID and an extension field. Callers fill the public fields
 * and call encode or encode(charSet). Each sizes a ByteBuffer with the matching getLength, lets
 * the base Message write its header, then appends the fields after it through a shared Offset
 * cursor. decode walks a byte array in the same field order and overwrites the fields, and isRight
 * range-checks the numeric ones afterwards. toString feeds the debug log written at the end of
 * encode and decode.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class RegisterReqWithInnerIDMsg extends Message {

    public String moduleName;
    public int moduleType;

    public String version;
    public short workingMode;
    public short workStatus;

    /**
     * Sits in a fixed 64-byte slot on the wire with no length prefix, and decode reads all 64
     * bytes back into the string.
     */
    public String neName;   //fixed-size:64
    /**
     * Held in a long but travels as a 4-byte field (see getLength) through encodeUInt and
     * decodeUInt.
     */
    public long neID;

    public String IP;
    public String hostName;

    /**
     * Length-prefixed like version; decode reads it through decodeString rather than new String.
     */
    public String innerID;
    /**
     * Written first in the body, even though it is declared near the end.
     */
    public int neType;
    //附加字段
    public String extField;

    /**
     * Strings start empty rather than null because getLength and encode call getBytes on every one
     * of them, and a null string would throw there.
     */
    public RegisterReqWithInnerIDMsg() {
        commandID = 193; // 0xC1

        moduleName = "";
        version = "";
        neName = "";
        IP = "";
        hostName = "";
        innerID = "";
        extField = "";
    }

    /**
     * 创建新的RegisterReqWithInnerIDMsg对象
     */
    public Object cloneObj() {
        // Returns a fresh instance with default values, not a copy of this message's fields.
        return new RegisterReqWithInnerIDMsg();
    }

    /**
     * 计算消息长度
     */
    public int getLength() {
        // Adds to the base header 4 bytes for neID and 2+2 for the two shorts. Each variable
        // string adds a 4-byte length prefix plus its byte count in the default charset, neName
        // adds 65, and moduleType and neType add 4+4. With every string empty the result is
        // super.getLength() + 105; setting version to "V1" makes it + 107.
        int msgLen = super.getLength() + 4   //neID字段 4
                + 2 + 2                                //workingmode/workstatus字段 4
                + 4 + version.getBytes().length 	  //version的长度字段+值 4+...
                + 4 + innerID.getBytes().length	      //innerID的长度字段+值 4+...
                + 65                                  //neName字段
                + 4 + 4                                   //moduleType和neType字段
                + 4 + moduleName.getBytes().length	  //moduleName的长度字段+值 4+
                + 4 + IP.getBytes().length	          //IP的长度字段+值 4+
                + 4 + hostName.getBytes().length	  //hostName的长度字段+值 4+
                + 4 + extField.getBytes().length	  //extField的长度字段+值 4+
                ;

        return msgLen;
    }

    /**
     * 计算指定编码集的消息长度
     *
     * @param charSet 字符编码
     * @return 消息长度
     * @throws UnsupportedEncodingException
     */
    public int getLength(String charSet) throws UnsupportedEncodingException {
        // Same sum as getLength(), but string bytes are counted in charSet, so a charset that
        // needs more bytes per character gives a larger total; encode(charSet) depends on this
        // matching its own getBytes(charSet) calls.
        int msgLen = super.getLength() + 4   //neID字段 4
                + 2 + 2                                //workingmode/workstatus字段 4
                + 4 + version.getBytes(charSet).length 	  //version的长度字段+值 4+...
                + 4 + innerID.getBytes(charSet).length	      //innerID的长度字段+值 4+...
                + 65                                  //neName字段
                + 4 + 4                                   //moduleType和neType字段
                + 4 + moduleName.getBytes(charSet).length	  //moduleName的长度字段+值 4+
                + 4 + IP.getBytes(charSet).length	          //IP的长度字段+值 4+
                + 4 + hostName.getBytes(charSet).length	  //hostName的长度字段+值 4+
                + 4 + extField.getBytes(charSet).length      //extField的长度字段+值 4+
                ;

        return msgLen;
    }

    /**
     * 编码消息,将字段拷贝到byte数组中
     */
    public ByteBuffer encode() throws IndexOutOfBoundsException, UnsupportedEncodingException {
        // getLength() uses the same default charset as the getBytes() calls below, so the sizing
        // and the writing must change together.
        ByteBuffer msg = ByteBuffer.allocate(getLength());
        Offset idx = new Offset();

        // The base class writes the header first; if it reports -1 nothing more is written and
        // null is returned, so callers must check for null.
        if (-1 == super.encode(msg))
            return null;
        // Moves the cursor past the header so the body starts right after it.
        idx.offset += super.getLength();

        // Wire order is neType, moduleType, workingMode, workStatus, neID, then the strings;
        // decode reads in exactly this order, so any change here must be mirrored there.
        ConstantFuc.encodeInt(idx, msg, neType);
        ConstantFuc.encodeInt(idx, msg, moduleType);
        ConstantFuc.encodeShort(idx, msg, workingMode);
        ConstantFuc.encodeShort(idx, msg, workStatus);
        ConstantFuc.encodeUInt(idx, msg, neID);
        // Each variable string is written as a 4-byte byte count followed by its bytes.
        ConstantFuc.encodeInt(idx, msg, version.getBytes().length);//版本号
        ConstantFuc.encodeBytes(idx, msg, version.getBytes());
        ConstantFuc.encodeInt(idx, msg, innerID.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, innerID.getBytes());
        // neName has no length prefix and is written into a fixed 64-byte slot.
        ConstantFuc.encodeBytes(idx, msg, neName.getBytes(), 64);
        ConstantFuc.encodeInt(idx, msg, moduleName.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, moduleName.getBytes());
        ConstantFuc.encodeInt(idx, msg, IP.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, IP.getBytes());
        ConstantFuc.encodeInt(idx, msg, hostName.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, hostName.getBytes());
        ConstantFuc.encodeInt(idx, msg, extField.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, extField.getBytes());
        // Every encode dumps all fields through toString at debug level 3.
        CoamLog.debug3(toString());
        return msg;
    }

    /**
     * 使用制定的编码集编码对象
     *
     * @param charSet 指定的编码集
     * @return 编码后的消息
     * @throws UnsupportedEncodingException
     */
    public ByteBuffer encode(String charSet) throws IndexOutOfBoundsException, UnsupportedEncodingException {
        // Same layout as encode(), but all sizing and string conversion use charSet; an unknown
        // charset name throws UnsupportedEncodingException from getLength(charSet) before any
        // buffer is allocated.
        ByteBuffer msg = ByteBuffer.allocate(getLength(charSet));
        Offset idx = new Offset();

        if (-1 == super.encode(msg))
            return null;
        idx.offset += super.getLength();

        ConstantFuc.encodeInt(idx, msg, neType);
        ConstantFuc.encodeInt(idx, msg, moduleType);
        ConstantFuc.encodeShort(idx, msg, workingMode);
        ConstantFuc.encodeShort(idx, msg, workStatus);
        ConstantFuc.encodeUInt(idx, msg, neID);
        ConstantFuc.encodeInt(idx, msg, version.getBytes(charSet).length);//版本号
        ConstantFuc.encodeBytes(idx, msg, version.getBytes(charSet));
        ConstantFuc.encodeInt(idx, msg, innerID.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx, msg, innerID.getBytes(charSet));
        ConstantFuc.encodeBytes(idx, msg, neName.getBytes(charSet), 64);
        ConstantFuc.encodeInt(idx, msg, moduleName.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx, msg, moduleName.getBytes(charSet));
        ConstantFuc.encodeInt(idx, msg, IP.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx, msg, IP.getBytes(charSet));
        ConstantFuc.encodeInt(idx, msg, hostName.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx, msg, hostName.getBytes(charSet));
        ConstantFuc.encodeInt(idx, msg, extField.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx, msg, extField.getBytes(charSet));
        CoamLog.debug3(toString());
        return msg;
    }

    /**
     * 解码消息,将字节数组中的字段值拷贝到类成员中.
     */
    public int decode(byte[] msg) {
        // Fails with -1 on a null array, and also when the base class rejects the header.
        if (msg == null)
            return -1;

        Offset idx = new Offset();
        if (-1 == super.decode(msg))
            return -1;
        idx.offset += super.getLength();

        int len;

        // Reads in the same order encode writes; each length-prefixed string takes a 4-byte count
        // and then that many bytes.
        neType = ConstantFuc.decodeInt(idx, msg);
        moduleType = ConstantFuc.decodeInt(idx, msg);
        workingMode = ConstantFuc.decodeShort(idx, msg);
        workStatus = ConstantFuc.decodeShort(idx, msg);
        neID = ConstantFuc.decodeUInt(idx, msg);
		
		/*用于版本号*/
        len = ConstantFuc.decodeInt(idx, msg);
        // new String decodes with the platform default charset, so text written through
        // encode(charSet) with another charset may not round-trip.
        version = new String(ConstantFuc.decodeBytes(idx, msg, len));


        len = ConstantFuc.decodeInt(idx, msg);
        innerID = ConstantFuc.decodeString(idx, msg, len);

        // Reads the fixed 64-byte neName slot, which has no length prefix.
        neName = new String(ConstantFuc.decodeBytes(idx, msg, 64));
        len = ConstantFuc.decodeInt(idx, msg);
        moduleName = new String(ConstantFuc.decodeBytes(idx, msg, len));

        len = ConstantFuc.decodeInt(idx, msg);
        IP = new String(ConstantFuc.decodeBytes(idx, msg, len));

        len = ConstantFuc.decodeInt(idx, msg);
        hostName = new String(ConstantFuc.decodeBytes(idx, msg, len));

        len = ConstantFuc.decodeInt(idx, msg);
        extField = new String(ConstantFuc.decodeBytes(idx, msg, len));

        CoamLog.debug3(toString());
        // 0 means success; the fields are filled whether or not isRight would accept them.
        return 0;
    }

    /**
     * 判断字段值的正确性,
     */
    public boolean isRight() {
        //check module type
        if ((moduleType < 1000000) || (moduleType > 9999999)) {
            // moduleType must have seven digits, 1000000 through 9999999, so 999999 or 10000000
            // fails here.
            CoamLog.debug1("ERROR:RegisterReqMsg Unkown Module Type : " + moduleType);
            return false;
        }

        // neType must have five digits, 10000 through 99999; checking stops at the first failure,
        // which is logged and returns false.
        if ((neType < 10000) || (neType > 99999)) {
            CoamLog.debug1("ERROR:RegisterReqMsg Unkown NE Type : " + neType);
            return false;
        }

        //NE working mode: 1..4
        if (!((1 == workingMode)
                || (2 == workingMode)
                || (3 == workingMode)
                || (4 == workingMode))) {
            CoamLog.debug1("ERROR:RegisterReqMsg Unkown Working Mode : " + workingMode);
            return false;
        }

        //NE working state: 1..2
        if (!((1 == workStatus)
                || (2 == workStatus))) {
            CoamLog.debug1("ERROR:RegisterReqMsg Unkown Working State : " + workStatus);
            return false;
        }

        // Reached only when all four numeric checks pass; string fields are not checked.
        return true;
    }

    /* print message structure for debug
     * 
     * @see java.lang.Object#toString() 
     */
    public String toString() {
        // Lists every field on its own line, with some labels differing from field names
        // (moduleVer for version, netEleName for neName).
        StringBuffer msg = new StringBuffer();
        msg.append("------------- RegisterReqWithInnerIDMsg -------------");
        msg.append("\n@moduleName = " + String.valueOf(moduleName));
        msg.append("\n@moduleType = " + String.valueOf(moduleType));
        msg.append("\n@moduleVer = " + String.valueOf(version));
        msg.append("\n@workingMode = " + String.valueOf(workingMode));
        msg.append("\n@workStatus = " + String.valueOf(workStatus));
        msg.append("\n@netEleName = " + String.valueOf(neName));
        msg.append("\n@netEleID = " + String.valueOf(neID));
        msg.append("\n@IP = " + String.valueOf(IP));
        msg.append("\n@hostName = " + String.valueOf(hostName));
        msg.append("\n@innerID = " + String.valueOf(innerID));
        msg.append("\n@moduleNEType = " + String.valueOf(neType));
        msg.append("\n@extField = " + String.valueOf(extField));

        return msg.toString();
    }
}
