/*
 * Builds, parses and checks a node registration request with command ID 96, adding two
 * length-prefixed strings, backupNode and strExtField, to what RegisterReqMsg carries. getLength
 * sizes the buffer, encode lets super.encode fill it first and then writes the whole body from
 * byte 12, and decode reads the same fields back in the same order. Inherited fields are also laid
 * out here, so both getLength variants, both encode variants and decode must be changed together.
 * Each encode and decode logs toString at debug level.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.util.CommFunc;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class NodeRegisterReqMsg extends RegisterReqMsg
{
    /**
     * Backup node name, sent after hostName as a 4-byte length followed by its bytes.
     */
    public String backupNode;
    /**
     * Extension text, sent last in the body with a 4-byte length prefix.
     */
    public String strExtField;

    /**
     * Sets command ID 96 and empties both added strings so the length and encode steps can call
     * getBytes on them before a caller assigns values.
     */
    public NodeRegisterReqMsg()
    {
        this.commandID = 96;
        this.backupNode = "";
        this.strExtField = "";
    }
    
    /**
     * Returns a fresh default instance with command ID 96; no field values are carried over from
     * this object.
     */
    public Object cloneObj()
    {
        return new NodeRegisterReqMsg();
    }
    
    /**
     * Adds a 4-byte prefix plus the default-charset byte count for each added string to the
     * inherited length; e.g. backupNode "nodeB" and an empty strExtField add 4 + 5 + 4 + 0 = 13
     * bytes.
     */
    public int getLength() 
    {        
        int msgLen = super.getLength();
        msgLen += 4;
        msgLen += this.backupNode.getBytes().length;
        msgLen += 4;
        msgLen += this.strExtField.getBytes().length;
        return msgLen;
    }
    
    /**
     * Same sum measured in charSet, so multi-byte text is counted as encode(charSet) writes it; an
     * unknown charset name throws UnsupportedEncodingException before any buffer exists.
     */
    public int getLength(String charSet) throws UnsupportedEncodingException 
    {        
        int msgLen = super.getLength(charSet);
        msgLen += 4;
        msgLen += this.backupNode.getBytes(charSet).length; // 取特定字节数组字节长度
        msgLen += 4;
        msgLen += this.strExtField.getBytes(charSet).length; // 取特定字节数组字节长度
        return msgLen;
    }
    
    public ByteBuffer encode(String charSet) throws IndexOutOfBoundsException, UnsupportedEncodingException 
    {
        // The buffer is fixed at this size, so every field written below must also be counted by
        // getLength(charSet), or a write runs past the end and throws IndexOutOfBoundsException.
        ByteBuffer msg = ByteBuffer.allocate(getLength(charSet));
        Offset idx = new Offset();
        // If super.encode reports -1, the caller gets null instead of a half-filled buffer.
        if ((super.encode(msg)) == (-1)) 
        {
            return null;
        }

        // Body fields start at byte 12; the bytes before it keep what super.encode wrote.
        idx.offset += 12;

        ConstantFuc.encodeInt(idx, msg, this.neType);
        ConstantFuc.encodeInt(idx, msg, this.moduleType);
        ConstantFuc.encodeShort(idx, msg, this.workingMode);
        ConstantFuc.encodeShort(idx, msg, this.workStatus);        
        ConstantFuc.encodeUInt(idx, msg, this.neID);        
        // Each length prefix is taken from the same charset bytes that follow it, so the reader
        // knows how many bytes to consume.
        ConstantFuc.encodeInt(idx, msg, this.version.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx, msg, this.version.getBytes(charSet));
        // moduleCode and neName have fixed widths of 13 and 64 bytes and no prefix, and decode
        // reads them back by those widths.
        ConstantFuc.encodeString(idx, msg, this.moduleCode,13);
        ConstantFuc.encodeBytes(idx, msg, this.neName.getBytes(charSet),64);
        ConstantFuc.encodeInt(idx, msg, this.moduleName.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx, msg, this.moduleName.getBytes(charSet));
        // IP's prefix is its character count and its text goes through encodeString; decode reads
        // back that many bytes.
        ConstantFuc.encodeInt(idx, msg, this.IP.length());
        ConstantFuc.encodeString(idx, msg, this.IP);
        ConstantFuc.encodeInt(idx, msg, this.hostName.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx, msg, this.hostName.getBytes(charSet));
        ConstantFuc.encodeInt(idx, msg, this.backupNode.getBytes(charSet).length);// 取特定字节数组字节长度
        ConstantFuc.encodeBytes(idx, msg, this.backupNode.getBytes(charSet));
        ConstantFuc.encodeInt(idx, msg, this.strExtField.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx, msg, this.strExtField.getBytes(charSet));

        CoamLog.debug3(toString());
        return msg;
    }
    
    /**
     * Default-charset counterpart of encode(charSet), with the same field order and the same null
     * result when super.encode fails.
     */
    public ByteBuffer encode() throws IndexOutOfBoundsException 
    {
        ByteBuffer msg = ByteBuffer.allocate(getLength());
        Offset idx = new Offset();
        if ((super.encode(msg)) == (-1)) 
        {
            return null;
        }

        idx.offset += 12;    

        ConstantFuc.encodeInt(idx, msg, this.neType);
        ConstantFuc.encodeInt(idx, msg, this.moduleType);
        ConstantFuc.encodeShort(idx, msg, this.workingMode);
        ConstantFuc.encodeShort(idx, msg, this.workStatus);
        ConstantFuc.encodeUInt(idx, msg, this.neID);
        ConstantFuc.encodeInt(idx, msg, this.version.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, this.version.getBytes());
        ConstantFuc.encodeString(idx, msg, this.moduleCode,13);
        ConstantFuc.encodeBytes(idx, msg, this.neName.getBytes(),64);
        ConstantFuc.encodeInt(idx, msg, this.moduleName.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, this.moduleName.getBytes());
        ConstantFuc.encodeInt(idx, msg, this.IP.length());
        ConstantFuc.encodeString(idx, msg, this.IP);
        ConstantFuc.encodeInt(idx, msg, this.hostName.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, this.hostName.getBytes());    
        ConstantFuc.encodeInt(idx, msg, this.backupNode.getBytes().length);// 取特定字节数组字节长度 
        ConstantFuc.encodeBytes(idx, msg, this.backupNode.getBytes());
        ConstantFuc.encodeInt(idx, msg, this.strExtField.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, this.strExtField.getBytes());

        CoamLog.debug3(toString());
        return msg;
    }
    
    /**
     * Returns -1 for a null array or when super.decode fails, otherwise 0; fields are read from
     * byte 12 in exactly the order encode writes them.
     */
    public int decode(byte [] msg) 
    {
        if (msg == null) 
        {
            return -1;
        }

        Offset idx = new Offset();
        if ((super.decode(msg)) == (-1)) 
        {
            return -1;
        }
        idx.offset += 12;
        this.neType = ConstantFuc.decodeInt(idx, msg);
        this.moduleType = ConstantFuc.decodeInt(idx, msg);
        this.workingMode = ConstantFuc.decodeShort(idx, msg);
        this.workStatus = ConstantFuc.decodeShort(idx, msg);
        this.neID = ConstantFuc.decodeInt(idx, msg);
        
        int versionLen = ConstantFuc.decodeInt(idx, msg);
        // Text fields are rebuilt with the platform default charset, whatever charset was used to
        // encode them.
        this.version = new String (ConstantFuc.decodeBytes(idx, msg, versionLen));           
        this.moduleCode = ConstantFuc.decodeString(idx, msg,13);
        this.neName = new String (ConstantFuc.decodeBytes(idx, msg, 64));
        
        int moduleNameLen = ConstantFuc.decodeInt(idx, msg);
        this.moduleName = new String (ConstantFuc.decodeBytes(idx, msg, moduleNameLen));        
        int IPLen = ConstantFuc.decodeInt(idx, msg);
        this.IP = new String (ConstantFuc.decodeBytes(idx, msg, IPLen));

        int hostNameLen = ConstantFuc.decodeInt(idx, msg);
        this.hostName = new String (ConstantFuc.decodeBytes(idx, msg, hostNameLen));  
        
        int backupNodeLen = ConstantFuc.decodeInt(idx, msg);
        this.backupNode = new String (ConstantFuc.decodeBytes(idx, msg, backupNodeLen));  
        
        int extFieldLen = ConstantFuc.decodeInt(idx, msg);
        this.strExtField = new String (ConstantFuc.decodeBytes(idx, msg, extFieldLen));  
        
        CoamLog.debug3(toString());
        return 0;
    }

    /**
     * Checks run in order and stop at the first failure, which is logged and returns false:
     * moduleCode must pass CommFunc.isDigitStr, moduleType must lie in 1000000 to 9999999, neType
     * in 10000 to 99999, workingMode 1 to 4 and workStatus 1 or 2. For example, moduleType 999999
     * fails at the second check even if every later field is valid.
     */
    public boolean isRight() 
    {
        if (!CommFunc.isDigitStr(this.moduleCode))
        {
            CoamLog.debug1("ERROR:NodeRegisterReqMsg ModuleCode(" + this.moduleCode + ") invalid!");
            return false;
        }

        if (((this.moduleType < 1000000) || (this.moduleType > 9999999))) 
        {
            CoamLog.debug1("ERROR:NodeRegisterReqMsg Unkown Module Type : " + this.moduleType);
            return false;
        }
        
        if  (((this.neType < 10000) || (this.neType > 99999))) 
        {
            CoamLog.debug1("ERROR:NodeRegisterReqMsg Unkown NE Type : " + this.neType);
            return false;
        }

        if (1 != this.workingMode && 2 != this.workingMode && 3 != this.workingMode && 4 != this.workingMode)
        {
            CoamLog.debug1("ERROR:NodeRegisterReqMsg Unkown Working Mode : " + this.workingMode);
            return false;
        }
        
        if (1 != this.workStatus && 2 != this.workStatus)
        {
            CoamLog.debug1("ERROR:NodeRegisterReqMsg Unkown Working State : " + this.workStatus);
            return false;
        }
        
        return true;
    }

    /**
     * Text for the debug log; some labels differ from the field names, e.g. version prints as
     * moduleVer and neID as netEleID.
     */
    public String toString() 
    {
        StringBuffer msg = new StringBuffer();
        msg.append("------------- NodeRegisterReqMsg -------------");
        msg.append("\n@moduleName = " + String.valueOf(this.moduleName));
        msg.append("\n@moduleType = " + String.valueOf(this.moduleType));
        msg.append("\n@moduleVer = " + String.valueOf(this.version));
        msg.append("\n@workingMode = " + String.valueOf(this.workingMode));
        msg.append("\n@workStatus = " + String.valueOf(this.workStatus));
        msg.append("\n@netEleName = " + String.valueOf(this.neName));
        msg.append("\n@netEleID = " + String.valueOf(this.neID));
        msg.append("\n@IP = " + String.valueOf(this.IP));
        msg.append("\n@hostName = " + String.valueOf(this.hostName));  
        msg.append("\n@moduleCode = " + String.valueOf(this.moduleCode)); 
        msg.append("\n@moduleNEType = " + String.valueOf(this.neType)); 
        msg.append("\n@backupNode = " + String.valueOf(this.backupNode)); 
        msg.append("\n@strExtField = " + String.valueOf(this.strExtField)); 

        return msg.toString();
    }  
}
