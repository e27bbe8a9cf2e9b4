/*
 * Builds, parses and checks a node registration request with command ID 192, which identifies the
 * module by a length-prefixed innerID instead of a fixed 13-byte module code. It adds one string,
 * backupNode, to what RegisterReqWithInnerIDMsg carries, and writes the whole body itself after
 * the first 12 bytes of the buffer that super.encode fills. getLength here adds only backupNode's
 * share on top of super.getLength, while encode also writes the inherited extField last. Both
 * getLength variants, both encode variants and decode share one field order and must change
 * together.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class NodeRegisterReqWithInnerIDMsg  extends RegisterReqWithInnerIDMsg
{
    /**
     * Backup node name, encoded between hostName and extField as a 4-byte length and its bytes.
     */
    public String backupNode;

    /**
     * Sets command ID 192 and empties backupNode so getLength can measure it straight away.
     */
    public NodeRegisterReqWithInnerIDMsg()
    {
        this.commandID = 192;
        this.backupNode = "";
    }
    
    /**
     * Returns a new default instance; none of this object's field values are copied.
     */
    public Object cloneObj()
    {
        return new NodeRegisterReqWithInnerIDMsg();
    }
    
    /**
     * Adds backupNode's 4-byte prefix and default-charset bytes, e.g. "bk-01" adds 4 + 5 = 9 bytes
     * to super.getLength().
     */
    public int getLength() 
    {        
        int msgLen = super.getLength();
        msgLen += 4;
        msgLen += this.backupNode.getBytes().length;
        
        return msgLen;
    }
    
    /**
     * Same sum in charSet, matching what encode(charSet) writes; an unknown name throws before
     * encoding starts.
     */
    public int getLength(String charSet) throws UnsupportedEncodingException 
    {        
        int msgLen = super.getLength(charSet);
        msgLen += 4;
        msgLen += this.backupNode.getBytes(charSet).length;
        return msgLen;
    }
    
    /**
     * Allocates exactly getLength() bytes and returns null if super.encode reports -1; otherwise
     * it writes the body with default-charset bytes.
     */
    public ByteBuffer encode() throws IndexOutOfBoundsException 
    {
        ByteBuffer msg = ByteBuffer.allocate(getLength());
        Offset idx = new Offset();
        if ((super.encode(msg)) == (-1)) 
        {
            return null;
        }

        // Body fields start at byte 12, after the part super.encode wrote.
        idx.offset += 12;    

        ConstantFuc.encodeInt(idx, msg, this.neType);
        ConstantFuc.encodeInt(idx, msg, this.moduleType);
        ConstantFuc.encodeShort(idx, msg, this.workingMode);
        ConstantFuc.encodeShort(idx, msg, this.workStatus);
        ConstantFuc.encodeUInt(idx, msg, this.neID);
        ConstantFuc.encodeInt(idx, msg, this.version.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, this.version.getBytes());
        // innerID fills the slot that holds the fixed 13-byte moduleCode in the command-96
        // request, but here it carries a 4-byte length prefix.
        ConstantFuc.encodeInt(idx, msg, this.innerID.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, this.innerID.getBytes());
        ConstantFuc.encodeBytes(idx, msg, this.neName.getBytes(),64);
        ConstantFuc.encodeInt(idx, msg, this.moduleName.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, this.moduleName.getBytes());
        // IP's prefix here is the byte count of the bytes that follow, taken from the same
        // getBytes call.
        ConstantFuc.encodeInt(idx, msg, this.IP.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, this.IP.getBytes());
        ConstantFuc.encodeInt(idx, msg, this.hostName.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, this.hostName.getBytes());        
        ConstantFuc.encodeInt(idx, msg, this.backupNode.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, this.backupNode.getBytes());
        ConstantFuc.encodeInt(idx, msg, this.extField.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, this.extField.getBytes());     
        
        CoamLog.debug3(toString());
        return msg;
    }
    
    /**
     * Charset counterpart of encode(); the buffer comes from getLength(charSet), so both must
     * count the same fields in the same charset.
     */
    public ByteBuffer encode(String charSet) throws IndexOutOfBoundsException, UnsupportedEncodingException 
    {
        ByteBuffer msg = ByteBuffer.allocate(getLength(charSet));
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
        ConstantFuc.encodeInt(idx, msg, this.version.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx, msg, this.version.getBytes(charSet));
        ConstantFuc.encodeInt(idx, msg, this.innerID.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx, msg, this.innerID.getBytes(charSet));
        
        ConstantFuc.encodeBytes(idx, msg, this.neName.getBytes(charSet),64);
        ConstantFuc.encodeInt(idx, msg, this.moduleName.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx, msg, this.moduleName.getBytes(charSet));
        ConstantFuc.encodeInt(idx, msg, this.IP.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx, msg, this.IP.getBytes(charSet));
        ConstantFuc.encodeInt(idx, msg, this.hostName.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx, msg, this.hostName.getBytes(charSet));        
        ConstantFuc.encodeInt(idx, msg, this.backupNode.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx, msg, this.backupNode.getBytes(charSet));
        ConstantFuc.encodeInt(idx, msg, this.extField.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx, msg, this.extField.getBytes(charSet));         
        
        CoamLog.debug3(toString());
        return msg;
    }
    
    /**
     * Returns -1 for a null array or a failed super.decode, otherwise 0; fields are read from byte
     * 12 in the order encode writes them.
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
        this.version = new String (ConstantFuc.decodeBytes(idx, msg, versionLen)); 
        
        int innerIDLen = ConstantFuc.decodeInt(idx, msg);
        // innerID is read through decodeString with its prefixed length, while the other variable
        // strings are built from raw bytes with the default charset.
        this.innerID = ConstantFuc.decodeString(idx, msg, innerIDLen);
        
        // neName is always the whole 64-byte slot, with no prefix to say how much of it is used.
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
        this.extField = new String (ConstantFuc.decodeBytes(idx, msg, extFieldLen));  
        
        CoamLog.debug3(toString());
        return 0;
    }

    /**
     * Same ranges as the command-96 request but without the moduleCode digit check; the first
     * failure is logged and returns false, e.g. workingMode 5 is rejected even when moduleType and
     * neType are in range.
     */
    public boolean isRight() 
    {
        if (((this.moduleType < 1000000) || (this.moduleType > 9999999))) 
        {
            CoamLog.debug1("ERROR:NodeRegisterReqWithInnerIDMsg Unkown Module Type : " + this.moduleType);
            return false;
        }
        
        if  ((((this.neType) < (10000)) || ((this.neType) > (99999)))) 
        {
            CoamLog.debug1("ERROR:NodeRegisterReqWithInnerIDMsg Unkown NE Type : " + this.neType);
            return false;
        }

        if (1 != this.workingMode && 2 != this.workingMode && 3 != this.workingMode && 4 != this.workingMode)
        {
            CoamLog.debug1("ERROR:NodeRegisterReqWithInnerIDMsg Unkown Working Mode : " + this.workingMode);
            return false;
        }
        
        if (1 != this.workStatus && 2 != this.workStatus)
        {
            CoamLog.debug1("ERROR:NodeRegisterReqWithInnerIDMsg Unkown Working State : " + this.workStatus);
            return false;
        }         
        
        return true;
    }

    /**
     * Debug dump; version prints as moduleVer and neID as netEleID.
     */
    public String toString() 
    {
        StringBuffer msg = new StringBuffer();
        msg.append("------------- NodeRegisterReqWithInnerIDMsg -------------");
        msg.append("\n@moduleName = " + String.valueOf(this.moduleName));
        msg.append("\n@moduleType = " + String.valueOf(this.moduleType));
        msg.append("\n@moduleVer = " + String.valueOf(this.version));
        msg.append("\n@workingMode = " + String.valueOf(this.workingMode));
        msg.append("\n@workStatus = " + String.valueOf(this.workStatus));
        msg.append("\n@netEleName = " + String.valueOf(this.neName));
        msg.append("\n@netEleID = " + String.valueOf(this.neID));
        msg.append("\n@IP = " + String.valueOf(this.IP));
        msg.append("\n@hostName = " + String.valueOf(this.hostName)); 
        msg.append("\n@innerID = " + String.valueOf(this.innerID)); 
        msg.append("\n@moduleNEType = " + String.valueOf(this.neType)); 
        msg.append("\n@backupNode = " + String.valueOf(this.backupNode));         
        msg.append("\n@extField = " + String.valueOf(this.extField));
        return msg.toString();
    }    
}
