/*
 * Encodes and decodes a fixed-size request carrying an operation type, a task ID and a module
 * code. After the base header come the 2-byte operation type, the task ID through the unsigned-int
 * helpers, and the 13-byte module code, the 19 bytes getLength adds.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;

import java.nio.ByteBuffer;

/**
 * 被动式日志跟踪任务的暂停、恢复、停止消息
 */
public class TaControlTraceTaskReqMsg extends Message {
	public short operationType;//操作类型
    /**
     * Held as a long but written and read with the 4-byte unsigned-int helpers of ConstantFuc.
     */
    public long taskID;//任务ID
    public String moduleCode;

    public TaControlTraceTaskReqMsg() {
        commandID = 37;
        moduleCode = "";
    }
    
    @Override
    public Object cloneObj() {
        return new TaControlTraceTaskReqMsg();
    }
    
    @Override
    public int getLength()
    {
    	
    	int msgLen = super.getLength() + 2 + 4;
    	msgLen += 13;
    	
    	return msgLen;
    }
    
    /**
     * Returns null only when the base header fails to encode; the fields go out in the order
     * decode reads them.
     */
    public ByteBuffer encode() throws IndexOutOfBoundsException {
        ByteBuffer msg = ByteBuffer.allocate(this.getLength());
        Offset idx = new Offset();

        if (-1 == super.encode(msg)) return null;

        idx.offset += super.getLength();
        ConstantFuc.encodeShort(idx, msg, this.operationType);
		ConstantFuc.encodeUInt(idx, msg, this.taskID);
		ConstantFuc.encodeString(idx, msg,this.moduleCode,13);
        return msg;
    }

    @Override
    public int decode(byte[] msg) {
        if (null == msg) 
            return -1;
        
        Offset idx = new Offset();

        if (-1 == super.decode(msg)) return -1;

        idx.offset += super.getLength();
        this.operationType = ConstantFuc.decodeShort(idx, msg);
        this.taskID = ConstantFuc.decodeUInt(idx, msg);
        this.moduleCode = ConstantFuc.decodeString(idx, msg,13);
        CoamLog.debug3(toString());

        return 0;
    }

    /**
     * Accepts every field value, since no range checks are made.
     */
    public boolean isRight() {
        return true;
    }

    @Override
    public String toString() {
       StringBuffer msg = new StringBuffer();
        msg.append("------------- TaControlTraceTaskReqMsg -------------");
        msg.append("\n@taskID = " + String.valueOf(taskID));
        msg.append("\n@moduleCode = " + String.valueOf(moduleCode));
        msg.append("\n@operationType = " + String.valueOf(operationType));
        return msg.toString();
    }

}
