/*
 * Carries a topology update request (command ID 99) describing a connection between a local and a
 * remote module. The body holds three int fields, three short fields, a fixed 13-byte
 * localModuleCode and two length-prefixed ID strings. getLength sizes the buffer from the fixed
 * part plus the byte lengths of localID and remoteID. encode writes the fields in an order
 * unrelated to their declaration order, and decode reads them back in that same order. isRight
 * checks only localModuleCode.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.util.CommFunc;

import java.nio.ByteBuffer;

public class TopoUpdateReqMsg extends Message
{
    
    public String localModuleCode;
    
    /**
     * localID and remoteID are sent with a 4-byte byte-count prefix, so their size on the wire
     * follows their getBytes length.
     */
    public String localID;
    
    public int localModuleType;
    
    public String remoteID;
    
    public int remoteModuleType;
    
    public short remoteRole;
    
    public int connectDirection;
    
    public short connectionType;
    
    public short state;
    
    @Override
    public int getLength()
    {
        // The fixed body is 39 bytes: 12 for the three ints, 6 for the three shorts, 13 for
        // localModuleCode and two 4-byte length prefixes; with localID "A1" and remoteID "B22" it
        // is 44 bytes.
        int msgLen = super.getLength() + 2 + 2 +
                     2 + 4 + 4 +
                     4 + 13 + 4 +
                     this.localID.getBytes().length + 4 +
                     this.remoteID.getBytes().length;
        return msgLen;
    }
    
    @Override
    public Object cloneObj()
    {
        return new TopoUpdateReqMsg();
    }
    
    public TopoUpdateReqMsg()
    {
        this.commandID = 99;
        // All three strings start empty so getLength and encode, which call getBytes on localID
        // and remoteID, work on a new message.
        String tmpStr = "";
        this.localModuleCode = tmpStr;
        this.localID = tmpStr;
        this.remoteID = tmpStr;
    }
    
    public ByteBuffer encode()
        throws IndexOutOfBoundsException
    {
        ByteBuffer msg = ByteBuffer.allocate(getLength());
        Offset idx = new Offset();
        
        if (super.encode(msg) == -1)
        {
            return null;
        }
        
        idx.offset += super.getLength();
        
        // Wire order starts with connectDirection, then the two module types, then remoteRole,
        // connectionType and state; decode must keep this exact order.
        ConstantFuc.encodeInt(idx, msg, this.connectDirection);
        ConstantFuc.encodeInt(idx, msg, this.localModuleType);
        ConstantFuc.encodeInt(idx, msg, this.remoteModuleType);
        ConstantFuc.encodeShort(idx, msg, this.remoteRole);
        ConstantFuc.encodeShort(idx, msg, this.connectionType);
        ConstantFuc.encodeShort(idx, msg, this.state);
        ConstantFuc.encodeString(idx, msg, this.localModuleCode, 13);
        // The byte count is written as the prefix so it matches the bytes written right after it.
        int localIDLen = this.localID.getBytes().length;
        ConstantFuc.encodeInt(idx, msg, localIDLen);
        ConstantFuc.encodeBytes(idx, msg, this.localID.getBytes());
        
        int remoteIDLen = this.remoteID.getBytes().length;
        ConstantFuc.encodeInt(idx, msg, remoteIDLen);
        ConstantFuc.encodeBytes(idx, msg, this.remoteID.getBytes());
        
        CoamLog.debug3(this.toString());
        return msg;
    }
    
    @Override
    public int decode(byte[] msg)
    {
        if (msg == null)
        {
            return -1;
        }
        
        Offset idx = new Offset();
        
        if (super.decode(msg) == -1)
        {
            return -1;
        }
        
        idx.offset += super.getLength();
        
        this.connectDirection = ConstantFuc.decodeInt(idx, msg);
        
        this.localModuleType = ConstantFuc.decodeInt(idx, msg);
        
        this.remoteModuleType = ConstantFuc.decodeInt(idx, msg);
        
        this.remoteRole = ConstantFuc.decodeShort(idx, msg);
        
        this.connectionType = ConstantFuc.decodeShort(idx, msg);
        
        this.state = ConstantFuc.decodeShort(idx, msg);
        
        this.localModuleCode = ConstantFuc.decodeString(idx, msg, 13);
        
        int len = ConstantFuc.decodeInt(idx, msg);
        // A negative prefix or one longer than the remaining bytes returns -1 before localID is
        // read; remoteID below gets the same check against what is left after localID.
        if (len < 0 || len > msg.length - idx.offset)
        {
            return -1;
        }
        this.localID = new String(ConstantFuc.decodeBytes(idx, msg, len));
        
        len = ConstantFuc.decodeInt(idx, msg);
        if (len < 0 || len > msg.length - idx.offset)
        {
            return -1;
        }
        this.remoteID = new String(ConstantFuc.decodeBytes(idx, msg, len));
        
        CoamLog.debug3(this.toString());
        return 0;
    }
    
    public boolean isRight()
    {
        // Only localModuleCode is validated; the IDs, module types, role, direction, connection
        // type and state are accepted as they are.
        if (!CommFunc.isDigitStr(this.localModuleCode))
        {
            CoamLog.debug1("ERROR:TopoUpdateReqMsg ModuleCode(" + this.localModuleCode
                           + ") invalid!");
            return false;
        }
        return true;
    }
    
    @Override
    public String toString()
    {
        StringBuffer msg = new StringBuffer();
        String delima = "\n";
        msg.append("------------- TopoUpdateReqMsg -------------");
        msg.append(delima + "@localModuleCode = " + String.valueOf(this.localModuleCode));
        msg.append(delima + "@localID = " + String.valueOf(this.localID));
        msg.append(delima + "@localModuleType = " + String.valueOf(this.localModuleType));
        msg.append(delima + "@remoteID = " + String.valueOf(this.remoteID));
        msg.append(delima + "@remoteModuleType = " + String.valueOf(this.remoteModuleType));
        msg.append(delima + "@remoteRole = " + String.valueOf(this.remoteRole));
        msg.append(delima + "@connectDirection = " + String.valueOf(this.connectDirection));
        msg.append(delima + "@connectionType = " + String.valueOf(this.connectionType));
        // The state field is printed under the label connectionState.
        msg.append(delima + "@connectionState = " + String.valueOf(this.state));
        return msg.toString();
    }
}
