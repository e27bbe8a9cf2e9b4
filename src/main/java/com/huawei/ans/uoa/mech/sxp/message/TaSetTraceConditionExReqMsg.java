/*
 * Carries an extended trace-condition request (command ID 39): four short flags, a task ID, a
 * fixed 13-byte moduleCode and two length-prefixed strings, extraTraceCondition and additionInfo.
 * The body matches the non-extended request's layout and appends additionInfo at the end.
 * getLength must equal what encode writes, and decode reads the fields in encode's order, checking
 * each string length against the bytes left before reading it. encode returns the buffer without
 * logging, while decode logs the message after a full read.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;

import java.nio.ByteBuffer;

public class TaSetTraceConditionExReqMsg extends Message{
    public short isReportMsgBody;
    
    public short traceDepth;
    
    public short traceType;
    
    public short protocol;
    
    public long taskID;
    
    public String moduleCode;
    
    public String extraTraceCondition;
    
    public String additionInfo;
    /**
     * The three strings start empty, so getLength and encode, which call getBytes on the two
     * variable strings, work on a freshly built message.
     */
    public TaSetTraceConditionExReqMsg()
    {
        this.commandID = 39;
        this.moduleCode = "";
        this.extraTraceCondition = "";
        this.additionInfo = "";
    }
    @Override
    public Object cloneObj()
    {
        return new TaSetTraceConditionExReqMsg();
    }
    
    
    @Override
    public int getLength()
    {
        // The fixed part is 33 bytes: 8 for the four shorts, 4 for taskID, 13 for moduleCode and
        // two 4-byte length prefixes; with extraTraceCondition "ab" and an empty additionInfo the
        // body is 35 bytes.
        int msgLen =
            super.getLength() + 13 + 2 +
                2 + 2 + 2 +
                4 + 4 +
                this.extraTraceCondition.getBytes().length + 4 +
                this.additionInfo.getBytes().length;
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
        
        idx.offset += super.getLength();
        
        ConstantFuc.encodeShort(idx, msg, this.isReportMsgBody);
        ConstantFuc.encodeShort(idx, msg, this.traceDepth);
        ConstantFuc.encodeShort(idx, msg, this.traceType);
        ConstantFuc.encodeShort(idx, msg, this.protocol);
        // taskID is written as a 4-byte unsigned value taken from a long field.
        ConstantFuc.encodeUInt(idx, msg, this.taskID);
        ConstantFuc.encodeString(idx, msg, this.moduleCode, 13);
        // Each string is prefixed by its byte count, which is the value decode later compares
        // against the bytes remaining.
        ConstantFuc.encodeInt(idx, msg, this.extraTraceCondition.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg,this.extraTraceCondition.getBytes());
        ConstantFuc.encodeInt(idx, msg, this.additionInfo.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg,this.additionInfo.getBytes());
        
        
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
        
        int len = ConstantFuc.decodeInt(idx, msg);
        // A negative or oversized length returns -1 before any bytes of extraTraceCondition are
        // read, leaving the fixed fields already updated.
        if (len < 0 || len > msg.length - idx.offset)
        {
            return -1;
        }
        this.extraTraceCondition = new String(ConstantFuc.decodeBytes(idx, msg, len));
        
        // The same check is repeated for additionInfo against the bytes that remain after
        // extraTraceCondition.
        len = ConstantFuc.decodeInt(idx, msg);
        if (len < 0 || len > msg.length - idx.offset)
        {
            return -1;
        }
       this.additionInfo = new String(ConstantFuc.decodeBytes(idx, msg, len));
        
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
        msg.append("------------- TaSetTraceConditionExReqMsg -------------");
        msg.append(delima + "@isReportMsgBody = " + String.valueOf(this.isReportMsgBody));
        msg.append(delima + "@traceDepth = " + String.valueOf(this.traceDepth));
        msg.append(delima + "@traceType = " + String.valueOf(this.traceType));
        msg.append(delima + "@protocol = " + String.valueOf(this.protocol));
        msg.append(delima + "@taskID = " + String.valueOf(this.taskID));
        msg.append(delima + "@moduleCode = " + String.valueOf(this.moduleCode));
        msg.append(delima + "@extraTraceCondition = " + String.valueOf(this.extraTraceCondition));
        msg.append(delima + "@additionInfo = " + String.valueOf(this.additionInfo));
        return msg.toString();
    }

}
