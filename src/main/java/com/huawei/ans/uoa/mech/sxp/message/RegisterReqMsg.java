/*
 * Builds and parses the module registration request (command 0x0061): after the inherited header
 * come neType, moduleType, two short mode fields, neID, a length-prefixed version, a 13-byte
 * moduleCode slot, a 64-byte neName slot, and length-prefixed moduleName, IP and hostName. Each
 * encode sizes its buffer with the matching getLength overload and writes through one shared
 * Offset cursor. decode reads the same order, bounds-checking each length prefix, and isRight
 * checks that type codes and mode fields lie in their accepted ranges.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.util.CommFunc;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * ( 0x0061:模块注册请求 )该对象定义了模块注册请求消息包体
 * 实现了打包及解包成员：<br>
 *   ①neType int<br>
 *   ②moduleType int<br>
 * 	 ③workingMode short<br>
 * 	 ④workStatus short<br>
 *   ⑤neID long<br>
 *   ⑥version String<br>
 *   ⑦moduleCode 13String<br>
 *   ⑧neName　64byte<br>
 *   ⑨moduleName String<br>
 *   ⑩IP     String<br>
 *   ⑪hostName String<br>
 */
public class RegisterReqMsg extends Message {
    public int neType;     //网元类型
    public int moduleType; //模块类型
    public short workingMode;  //模块工作模式
    public short workStatus;   //当前工作状态
    public long neID;      //网元ID
    public String version = "";
    /**
     * Travels in a fixed 13-byte slot, so its content never changes the message length.
     */
    public String moduleCode = ""; //moduleCode是13String存储
    public String neName = "";
	public String moduleName = "";
    public String IP = "";
    public String hostName = "";

    public RegisterReqMsg(){
        commandID = 0x0061;
    }

    public Object cloneObj() {
        return new RegisterReqMsg();
    }

    /**
     * Adds the fixed slots to the byte lengths of version, moduleName, IP and hostName in the
     * default charset; moduleCode and neName count the same whatever they contain.
     */
    public int getLength() {
        int msgLen = super.getLength() + 4 + 2 + 2 + 4
                + version.getBytes().length + 13 + 65 + 4 + 4 + 4 + moduleName.getBytes().length + 4 + IP.getBytes().length + 4 + hostName.getBytes().length;
        return msgLen;
    }

    /**
     * Same sum measured in charSet, paired with encode(charSet); an unknown charset name throws
     * UnsupportedEncodingException.
     */
    public int getLength(String charSet) throws UnsupportedEncodingException{
        int msgLen = super.getLength() + 4 + 2 + 2 + 4
                + version.getBytes(charSet).length + 13 + 65 + 4 + 4 + 4 + moduleName.getBytes(charSet).length + 4 + IP.getBytes(charSet).length + 4 + hostName.getBytes(charSet).length;
        return msgLen;
    }

    public ByteBuffer encode() throws IndexOutOfBoundsException {
        ByteBuffer msg = ByteBuffer.allocate(getLength());
        Offset idx = new Offset();
        // A header write failure yields null rather than a partly filled buffer.
        if (super.encode(msg) == -1) {return null;}
        idx.offset += super.getLength();
        ConstantFuc.encodeInt(idx, msg, neType);
        ConstantFuc.encodeInt(idx, msg, moduleType);
        ConstantFuc.encodeShort(idx, msg, workingMode);
        ConstantFuc.encodeShort(idx, msg, workStatus);
        // neID is a long passed to the UInt helper; decode reads it back with decodeUInt.
        ConstantFuc.encodeUInt(idx, msg, neID);
        // Byte-count prefix then the bytes; decode reads the prefix first to know how many bytes
        // form version.
        ConstantFuc.encodeInt(idx, msg, version.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, version.getBytes());
        ConstantFuc.encodeString(idx, msg, moduleCode, 13);
        // neName takes a fixed 64-byte slot instead of a length prefix.
        ConstantFuc.encodeBytes(idx, msg, neName.getBytes(), 64);
        ConstantFuc.encodeInt(idx, msg, moduleName.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, moduleName.getBytes());

        ConstantFuc.encodeInt(idx, msg, IP.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, IP.getBytes());
        ConstantFuc.encodeInt(idx, msg, hostName.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, hostName.getBytes());

        CoamLog.debug3(toString());
        return msg;
    }

    /**
     * Same layout as encode(), but version, neName, moduleName, IP and hostName are turned to
     * bytes with charSet; the header and moduleCode slot are written the same way as before.
     */
    public ByteBuffer encode(String charSet) throws IndexOutOfBoundsException, UnsupportedEncodingException {
        // Sizing with getLength() here would miscount any string whose byte length differs in
        // charSet.
        ByteBuffer msg = ByteBuffer.allocate(getLength(charSet));
        Offset idx = new Offset();
        if (super.encode(msg) == -1) {return null;}
        idx.offset += super.getLength();
        ConstantFuc.encodeInt(idx, msg, neType);
        ConstantFuc.encodeInt(idx, msg, moduleType);
        ConstantFuc.encodeShort(idx, msg, workingMode);
        ConstantFuc.encodeShort(idx, msg, workStatus);
        ConstantFuc.encodeUInt(idx, msg, neID);
        ConstantFuc.encodeInt(idx, msg, version.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx, msg, version.getBytes(charSet));
        ConstantFuc.encodeString(idx, msg, moduleCode, 13);
        ConstantFuc.encodeBytes(idx, msg, neName.getBytes(charSet), 64);

        ConstantFuc.encodeInt(idx, msg, moduleName.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx, msg, moduleName.getBytes(charSet));

        ConstantFuc.encodeInt(idx, msg, IP.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx, msg, IP.getBytes(charSet));

        ConstantFuc.encodeInt(idx, msg, hostName.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx, msg, hostName.getBytes(charSet));

		CoamLog.debug3(toString());
        return msg;
    }

    /**
     * Returns 0 on success or -1 on null input, a bad header, or a length prefix outside the
     * remaining bytes; fields decoded before a failure keep their new values. Strings are built
     * with the platform default charset, whatever charset the sender used.
     */
    public int decode(byte[] msg) {
        if (msg == null) {
            return -1;
        }
        Offset idx = new Offset();
        if (super.decode(msg) == -1) {return -1;}
        idx.offset += super.getLength();
        neType = ConstantFuc.decodeInt(idx, msg);
        moduleType = ConstantFuc.decodeInt(idx, msg);
        workingMode = ConstantFuc.decodeShort(idx, msg);
        workStatus = ConstantFuc.decodeShort(idx, msg);
        neID = ConstantFuc.decodeUInt(idx, msg);

        int versionLen = ConstantFuc.decodeInt(idx, msg);
        // Each variable-length string is checked this way, so a negative or oversized prefix is
        // refused before any bytes are read.
        if (!isLenInRange(idx, msg, versionLen)) {
            return -1;
        }
        version = new String(ConstantFuc.decodeBytes(idx, msg, versionLen));

        moduleCode = ConstantFuc.decodeString(idx, msg, 13);
        // The whole 64-byte slot becomes neName with no trimming, so any bytes after the name in
        // that slot stay in the string.
        byte[] neNameArray = ConstantFuc.decodeBytes(idx, msg, 64);

        neName = new String(neNameArray);

        int moduleNameLen = ConstantFuc.decodeInt(idx, msg);
        if (!isLenInRange(idx, msg, moduleNameLen)) {
            return -1;
        }
        moduleName = new String(ConstantFuc.decodeBytes(idx, msg, moduleNameLen));

        int IPLen = ConstantFuc.decodeInt(idx, msg);
        if (!isLenInRange(idx, msg, IPLen)) {
            return -1;
        }
        IP = new String(ConstantFuc.decodeBytes(idx, msg, IPLen));

        int hostNameLen = ConstantFuc.decodeInt(idx, msg);
        if (!isLenInRange(idx, msg, hostNameLen)) {
            return -1;
        }
        hostName = new String(ConstantFuc.decodeBytes(idx, msg, hostNameLen));


        CoamLog.debug3(toString());
        return 0;
    }

    /**
     * Accepts len from 0 up to the bytes left after idx.offset; for a 40-byte msg at offset 30,
     * lengths 0 to 10 pass.
     */
    private static boolean isLenInRange(Offset idx, byte[] msg, int len) {
        return len >= 0 && len <= msg.length - idx.offset;
    }

    /**
     * Logs and returns false at the first failing check; version, neName, moduleName, IP, hostName
     * and neID are not checked.
     */
    public boolean isRight() {
        if (!CommFunc.isDigitStr(moduleCode)) {
            CoamLog.debug1("ERROR:RegisterReqMsg ModuleCode(" + moduleCode + ") invalid!");
            return false;
        }

        // moduleType must have exactly seven digits: 1000000 passes, 999999 fails.
        if ((moduleType < 1000000) || (moduleType > 9999999)) {
            CoamLog.debug1("ERROR:RegisterReqMsg Unkown Module Type : " + moduleType);
            return false;
        }

        // neType must have exactly five digits, 10000 to 99999.
        if ((neType < 10000) || (neType > 99999)) {
            CoamLog.debug1("ERROR:RegisterReqMsg Unkown NE Type : " + neType);
            return false;
        }

        if ((1 != workingMode) &&
                (2 != workingMode) &&
                (3 != workingMode) &&
                (4 != workingMode)) {
            CoamLog.debug1("ERROR:RegisterReqMsg Unkown Working Mode : " + workingMode);
            return false;
        }

        // workStatus accepts only 1 or 2.
        if ((1 != workStatus) && (2 != workStatus)) {
            CoamLog.debug1("ERROR:RegisterReqMsg Unkown Working State : " + workStatus);
            return false;
        }
        return true;
    }

    /**
     * Debug dump logged by both encode methods and by decode; neType appears under the label
     * moduleNEType.
     */
    public String toString(){
        StringBuffer msg = new StringBuffer();
        msg.append("------------- NodeRegisterReqMsg -------------");
		msg.append("\n@moduleName = " + moduleName);
        msg.append("\n@moduleType = " + moduleType);
        msg.append("\n@moduleVer = " + version);
        msg.append("\n@workingMode = " + workingMode);
        msg.append("\n@workStatus = " + workStatus);
        msg.append("\n@netEleName = " + neName);
        msg.append("\n@netEleID = " + neID);
        msg.append("\n@IP = " + IP);
        msg.append("\n@hostName = " + hostName);
        msg.append("\n@moduleCode = " + moduleCode);
        msg.append("\n@moduleNEType = " + neType);
        return msg.toString();
    }
}
