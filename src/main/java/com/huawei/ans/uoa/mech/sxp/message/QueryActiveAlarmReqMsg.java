/*
 * Carries a query for the current active alarms, command ID 209, whose body is a single
 * length-prefixed moduleCode. getLength, encode and decode all place that body right after
 * super.getLength() bytes, so all three rely on the inherited part having that size.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;

import java.nio.ByteBuffer;

/**
 * 主动查询当前告警请求包
 */
public class QueryActiveAlarmReqMsg extends Message
{
    /**
     * Module code whose alarms are requested; empty by default and sent as a 4-byte byte count
     * followed by its default-charset bytes.
     */
    public String moduleCode;
    
    public QueryActiveAlarmReqMsg()
    {
        this.commandID = 209;
        this.moduleCode = "";
    }
    
    /**
     * Returns a new default instance; this object's moduleCode is not carried over.
     */
    public Object cloneObj()
    {
        return new QueryActiveAlarmReqMsg();
    }
    
    /**
     * 获得消息长度
     * 
     * @return int 消息长度
     */
    public int getLength() 
    {        
        // For example, moduleCode "1234567" gives super.getLength() + 4 + 7 bytes.
        int msgLen = super.getLength();
        msgLen += 4;
        msgLen += this.moduleCode.getBytes().length;
        return msgLen;
    }
    
    /**
     * 消息编码
     * 
     * @return ByteBuffer 编码完成的消息
     */
    public ByteBuffer encode() throws IndexOutOfBoundsException 
    {
        ByteBuffer msg = ByteBuffer.allocate(getLength());
        Offset idx = new Offset();
        if ((super.encode(msg)) == (-1)) 
        {
            return null;
        }

        // The body starts where the inherited part ends, not at a fixed offset.
        idx.offset += super.getLength(); 
        
        ConstantFuc.encodeInt(idx, msg,this.moduleCode.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, this.moduleCode.getBytes());
        CoamLog.debug3(toString());
        return msg;
    }
    
    /**
     * 消息解码
     * 
     * @param msg 收到的消息字节流
     * @return 0说明解码成功，-1说明解码失败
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
        
        idx.offset += super.getLength();     

        // The 4-byte length says how many bytes form moduleCode, and those bytes are turned into
        // text with the platform default charset.
        int len = ConstantFuc.decodeInt(idx, msg);
        this.moduleCode = new String(ConstantFuc.decodeBytes(idx, msg,len));
        
        CoamLog.debug3(toString());
        return 0;
    }

    /**
     * 合法性校验
     * 
     * @return boolean 是否合法
     */
    public boolean isRight() 
    {
        // Always accepts; no field is checked.
        return true;
    }

    /**
     * 消息打印
     * 
     * @return String 等待打印的消息结构信息
     */
    public String toString() 
    {
        StringBuffer msg = new StringBuffer();
        msg.append("------------- QueryActiveAlarmReqMsg -------------");
        msg.append("\n@moduleCode = " + String.valueOf(this.moduleCode));
        return msg.toString();
    }
}
