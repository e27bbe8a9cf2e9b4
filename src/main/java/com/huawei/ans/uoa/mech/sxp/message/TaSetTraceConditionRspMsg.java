/*
 * Carries the response to a trace-condition request (command ID 32803) as a fixed 29-byte body:
 * taskID, state, a 13-byte moduleCode and a module time split into seconds and milliseconds.
 * encode and decode use the order taskID, state, moduleCode, seconds, milliseconds. That order
 * differs from the field declarations and from toString, so encode alone defines the wire layout.
 * isRight checks that moduleCode is all digits and that the milliseconds part lies within one
 * second.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.util.CommFunc;

import java.nio.ByteBuffer;

public class TaSetTraceConditionRspMsg extends Message
{
    
    public int state;
    
    public String moduleCode;
    
    public long taskID;
    
    /**
     * Seconds part of the module time; the milliseconds part is held separately in
     * moduleTimeMilliSec.
     */
    public long moduleTimeSec;
    
    public long moduleTimeMilliSec;
    
    
    @Override
    public int getLength()
    {
        // Counts 4 for taskID, 4 for state, 13 for moduleCode and 4 for each of the two time
        // parts.
        int msgLen = super.getLength() + 4 + 4 +
                     13 + 4 + 4;
        return msgLen;
    }
    
    
    @Override
    public Object cloneObj()
    {
        return new TaSetTraceConditionRspMsg();
    }
    
    
    public TaSetTraceConditionRspMsg()
    {
        this.commandID = 32803;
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
        
        idx.offset += super.getLength();
        
        // taskID comes before state here, the reverse of TaControlTraceTaskRspMsg, so the field
        // order must be taken from this method and not copied from the other response.
        ConstantFuc.encodeUInt(idx, msg, this.taskID);
        ConstantFuc.encodeInt(idx, msg, this.state);
        ConstantFuc.encodeString(idx, msg, this.moduleCode, 13);
        ConstantFuc.encodeUInt(idx, msg, this.moduleTimeSec);
        // Both time parts are sent as unsigned 4-byte values from long fields.
        ConstantFuc.encodeUInt(idx, msg, this.moduleTimeMilliSec);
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
        
        this.taskID = ConstantFuc.decodeUInt(idx, msg);
        
        this.state = ConstantFuc.decodeInt(idx, msg);
        
        this.moduleCode = ConstantFuc.decodeString(idx, msg, 13);
        
        this.moduleTimeSec = ConstantFuc.decodeUInt(idx, msg);
        
        this.moduleTimeMilliSec= ConstantFuc.decodeUInt(idx, msg);
        
        CoamLog.debug3(this.toString());
        return 0;
    }
    
    
    public boolean isRight()
    {
        if (!CommFunc.isDigitStr(this.moduleCode))
        {
            CoamLog.debug1(
                "ERROR:TaSetTraceConditionRspMsg ModuleCode(" + this.moduleCode + ") invalid!");
            return false;
        }
        
        // Milliseconds must lie in 0 to 999; for example 999 passes and 1000 logs an error and
        // returns false.
        if (0 > moduleTimeMilliSec || 999 < moduleTimeMilliSec )
        {
            CoamLog.debug1("ERROR:TaSetTraceConditionRspMsg moduleTimeMilliSec(" + this.moduleTimeMilliSec
                + ") invalid, must be in [0, 999]!");
            return false;
        }
        return true;
    }
    
    @Override
    public String toString()
    {
        StringBuffer msg = new StringBuffer();
        String delima = "\n";
        msg.append("------------- TaSetTraceConditionRspMsg -------------");
        msg.append(delima + "@state = " + String.valueOf(this.state));
        msg.append(delima + "@taskID = " + String.valueOf(this.taskID));
        msg.append(delima + "@moduleTimeSec = " + String.valueOf(this.moduleTimeSec));
        msg.append(delima + "@moduleTimeMilliSec = " + String.valueOf(this.moduleTimeMilliSec));
        msg.append(delima + "@moduleCode = " + String.valueOf(this.moduleCode));
        return msg.toString();
    }
    
}
