/*
 * Carries a trace-task control response (command ID 32805) as a fixed-size binary body after the
 * header that the Message superclass writes and reads. encode sizes a buffer from getLength, lets
 * the superclass fill the header, then writes state, operationType, taskID and a 13-byte
 * moduleCode. decode reads the same fields back in the same order, so the three methods must
 * change together. isRight is a separate check on field values; neither encode nor decode calls
 * it.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.util.CommFunc;

import java.nio.ByteBuffer;

public class TaControlTraceTaskRspMsg extends Message
{
    
    public String moduleCode;
    
    public int state;
    
    public short operationType;
    
    public long taskID;
    
    @Override
    public int getLength()
    {
        // The 23 body bytes match what encode writes: 4 for state, 2 for operationType, 4 for
        // taskID and 13 for the fixed-width moduleCode.
        int msgLen = super.getLength() + 13 +
                     2 + 4 +
                     4;
        return msgLen;
    }
    
    @Override
    public Object cloneObj()
    {
        // Returns a fresh default instance with its commandID set by the constructor, so this
        // object's field values are not carried over.
        return new TaControlTraceTaskRspMsg();
    }
    
    public TaControlTraceTaskRspMsg()
    {
        this.commandID = 32805;
        String tmpStr = "";
        this.moduleCode = tmpStr;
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
        
        // The superclass writes the header without sharing this offset, so the offset is moved
        // past the header by hand before the body fields are written.
        idx.offset += super.getLength();
        
        ConstantFuc.encodeInt(idx, msg, this.state);
        ConstantFuc.encodeShort(idx, msg, operationType);
        ConstantFuc.encodeUInt(idx, msg, taskID);
        ConstantFuc.encodeString(idx, msg, this.moduleCode, 13);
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
        
        this.state = ConstantFuc.decodeInt(idx, msg);
        operationType = ConstantFuc.decodeShort(idx, msg);
        taskID = ConstantFuc.decodeUInt(idx, msg);
        // The fixed 13-byte read mirrors the 13-byte width used by encodeString in encode.
        this.moduleCode = ConstantFuc.decodeString(idx, msg, 13);
        return 0;
    }
    
    public boolean isRight()
    {
        if (!CommFunc.isDigitStr(this.moduleCode))
        {
            CoamLog.debug1(
                "ERROR:TaControlTraceTaskRspMsg ModuleCode(" + this.moduleCode + ") invalid!");
            return false;
        }
        
        // Only operation types 1, 2 and 3 pass; for example 0 or 4 logs an error and returns
        // false.
        if (1 != operationType && 2 != operationType && 3 != operationType)
        {
            CoamLog.debug1(
                "ERROR:TaControlTraceTaskRspMsg Unkown Operation Type : " + operationType);
            return false;
        }
        
        return true;
    }
    
    @Override
    public String toString()
    {
        StringBuffer msg = new StringBuffer();
        String delima = "\n";
        msg.append("------------- TaControlTraceTaskRspMsg -------------");
        msg.append(delima + "@state = " + String.valueOf(this.state));
        msg.append(delima + "@operationType = " + String.valueOf(this.operationType));
        msg.append(delima + "@taskID = " + String.valueOf(this.taskID));
        msg.append(delima + "@moduleCode = " + String.valueOf(this.moduleCode));
        return msg.toString();
    }
}
