/*
 * Carries a trace-condition request (command ID 35): four short flags, a task ID, a fixed 13-byte
 * moduleCode and one length-prefixed extraTraceCondition string after the superclass header.
 * getLength gives the exact buffer size and encode fills it in a fixed field order. decode reads
 * that order back, so the three methods must stay in step. decode returns 0 on success and -1 on a
 * null array, a failed header decode or a string length that does not fit the remaining bytes.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;

import java.nio.ByteBuffer;

public class TaSetTraceConditionReqMsg extends Message
{
    
    public short isReportMsgBody;
    
    public short traceDepth;
    
    public short traceType;
    
    public short protocol;
    
    public long taskID;
    
    public String moduleCode;
    
    public String extraTraceCondition;
    
    /**
     * The strings start empty so getLength and encode, which call getBytes on extraTraceCondition,
     * work on a new message.
     */
    public TaSetTraceConditionReqMsg()
    {
        this.commandID = 35;
        this.moduleCode = "";
        this.extraTraceCondition = "";
    }
    
    @Override
    public Object cloneObj()
    {
        return new TaSetTraceConditionReqMsg();
    }
    
    
    @Override
    public int getLength()
    {
        // The fixed part is 29 bytes: 8 for the four shorts, 4 for taskID, 13 for moduleCode and 4
        // for the string length; with extraTraceCondition "x=1" the body is 32 bytes.
        int msgLen =
            super.getLength() + 13 + 2 +
                2 + 2 + 2 +
                4 + 4 +
                this.extraTraceCondition.getBytes().length;
        return msgLen;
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
        
        // The superclass encodes the header without sharing this offset, so the offset is advanced
        // by the header length by hand.
        idx.offset += super.getLength();
        
        ConstantFuc.encodeShort(idx, msg, this.isReportMsgBody);
        ConstantFuc.encodeShort(idx, msg, this.traceDepth);
        ConstantFuc.encodeShort(idx, msg, this.traceType);
        ConstantFuc.encodeShort(idx, msg, this.protocol);
        ConstantFuc.encodeUInt(idx, msg, this.taskID);
        // moduleCode takes 13 bytes whatever its length, which is why getLength counts it as a
        // constant.
        ConstantFuc.encodeString(idx, msg, this.moduleCode, 13);
        ConstantFuc.encodeInt(idx, msg, this.extraTraceCondition.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg,this.extraTraceCondition.getBytes());
        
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
        
        this.isReportMsgBody = ConstantFuc.decodeShort(idx, msg);
        
        this.traceDepth = ConstantFuc.decodeShort(idx, msg);
        
        this.traceType = ConstantFuc.decodeShort(idx, msg);
        
        this.protocol = ConstantFuc.decodeShort(idx, msg);
        
        this.taskID = ConstantFuc.decodeUInt(idx, msg);
        
        this.moduleCode = ConstantFuc.decodeString(idx, msg, 13);
        
        // The check allows a length of exactly the remaining bytes, so a string that ends the
        // message is accepted; one byte more returns -1.
        int len = ConstantFuc.decodeInt(idx, msg);
        if (len < 0 || len > msg.length - idx.offset)
        {
            return -1;
        }
        this.extraTraceCondition = new String(ConstantFuc.decodeBytes(idx, msg, len));
        
        CoamLog.debug3(this.toString());
        return 0;
    }
    
    
    public boolean isRight()
    {
        // No field is validated; every message passes.
        return true;
    }
    
    @Override
    public String toString()
    {
        StringBuffer msg = new StringBuffer();
        String delima = "\n";
        msg.append("------------- TaSetTraceConditionReqMsg -------------");
        msg.append(delima + "@isReportMsgBody = " + String.valueOf(this.isReportMsgBody));
        msg.append(delima + "@traceDepth = " + String.valueOf(this.traceDepth));
        msg.append(delima + "@traceType = " + String.valueOf(this.traceType));
        msg.append(delima + "@protocol = " + String.valueOf(this.protocol));
        msg.append(delima + "@taskID = " + String.valueOf(this.taskID));
        msg.append(delima + "@moduleCode = " + String.valueOf(this.moduleCode));
        msg.append(delima + "@extraTraceCondition = " + String.valueOf(this.extraTraceCondition));
        return msg.toString();
    }
    
    
}
