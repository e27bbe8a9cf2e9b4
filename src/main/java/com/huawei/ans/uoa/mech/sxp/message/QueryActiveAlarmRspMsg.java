/*
 * Carries the reply to an active-alarm query, command ID 32977, as a count followed by that many
 * alarm records. decode rebuilds arrAlarmInfo from the bytes after super.getLength(), rejecting
 * counts that the remaining bytes cannot hold, and getLength sums the record sizes from the same
 * layout. arrAlarmInfo has no default value, so getLength, encode and toString need it set first,
 * either by decode or by the caller.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.struct.TAlarmAttr;

import java.nio.ByteBuffer;

/**
 * 当前告警查询响应包
 */
public class QueryActiveAlarmRspMsg extends Message
{
    /**
     * Alarm records in wire order; getLength also reads each element's alarmTime, locationInfo and
     * additionalInfo.
     */
    public TAlarmAttr [] arrAlarmInfo;
    
    public QueryActiveAlarmRspMsg()
    {
        this.commandID = 32977;
    }
    
    public Object cloneObj()
    {
        return new QueryActiveAlarmRspMsg();
    }
    
    /**
     * 获得消息长度
     * 
     * @return int 消息长度
     */
    public int getLength() 
    {        
        // Each record costs 33 fixed bytes (the 13-byte moduleCode, alarmID, alarmKind and three
        // 4-byte length prefixes) plus its three strings; e.g. a 19-byte time, an 8-byte location
        // and empty extra info give 33 + 19 + 8 + 0 = 60, and the trailing 4 is the record count.
        int msgLen = super.getLength();
        int size = this.arrAlarmInfo.length;
        for (int i =0; i < size; i++)
        {
            int tmp = 0;
            tmp += 13;
            tmp += 4;
            tmp += this.arrAlarmInfo[i].alarmTime.getBytes().length;
            tmp += 4;
            tmp += 4;
            tmp += 4;
            tmp += this.arrAlarmInfo[i].locationInfo.getBytes().length;
            tmp += 4;
            tmp += this.arrAlarmInfo[i].additionalInfo.getBytes().length;
            msgLen += tmp;            
        }
        msgLen += 4;
        return msgLen;
    }
    
    /**
     * 消息编码
     * 
     * @return ByteBuffer 编码完成的消息
     */
    public ByteBuffer encode() throws IndexOutOfBoundsException 
    {   
        // The size comes from getLength, which walks arrAlarmInfo, so that array has to be set
        // before encode is called.
        ByteBuffer msg = ByteBuffer.allocate(getLength());
        Offset idx = new Offset();
        if ((super.encode(msg)) == (-1)) 
        {
            return null;
        }

        idx.offset += super.getLength();   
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
        int len = 0;
        // Number of alarm records that follow.
        int alarmNum = ConstantFuc.decodeInt(idx, msg);
        // 每条告警至少占用 13 + 4 + 4 + 4 + 4 + 4 字节
        int minAlarmLen = 13 + 4 + 4 + 4 + 4 + 4;
        // remaining is negative when the array is shorter than the inherited part; with 100 bytes
        // left, at most 100 / 33 = 3 records fit, so a count of 4 returns -1 before any array is
        // allocated.
        int remaining = msg.length - idx.offset;
        if (alarmNum < 0 || remaining < 0 || alarmNum > remaining / minAlarmLen)
        {
            return -1;
        }
        this.arrAlarmInfo = new TAlarmAttr[alarmNum];
 
        for (int i=0;i < alarmNum; i++)
        {
            TAlarmAttr alarm = new TAlarmAttr();
            // moduleCode is a fixed 13-byte field with no prefix, stored as a char array.
            alarm.moduleCode  = ConstantFuc.decodeString(idx, msg,13).toCharArray();
            
            // Each variable string is a 4-byte length followed by that many bytes read by
            // decodeString; len is reused for all three strings.
            len = ConstantFuc.decodeInt(idx, msg);
            alarm.alarmTime   = ConstantFuc.decodeString(idx, msg,len);

            alarm.alarmID    = ConstantFuc.decodeInt(idx, msg);
            alarm.alarmKind  = ConstantFuc.decodeInt(idx, msg);
            len                  = ConstantFuc.decodeInt(idx, msg);
            alarm.locationInfo   = ConstantFuc.decodeString(idx, msg,len);
            
            len                  = ConstantFuc.decodeInt(idx, msg);
            alarm.additionalInfo = ConstantFuc.decodeString(idx, msg,len);
            this.arrAlarmInfo[i] = alarm;
        }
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
        msg.append("------------- QueryActiveAlarmRspMsg -------------");
        msg.append("\n@TAlarmAttrInfo.size ===== "+String.valueOf(this.arrAlarmInfo.length));
        int size = this.arrAlarmInfo.length;
        // i and j always advance together, so the printed index is the array position, starting at
        // 0.
        for (int i =0,j = 0; j < size; i++,j++)
        {
            msg.append("\n@TAlarmAttr = "+String.valueOf(i) + " : ");
            msg.append("\n@moduleCode = " + String.valueOf(this.arrAlarmInfo[j].moduleCode));
            msg.append("\n@alarmTime = " + String.valueOf(this.arrAlarmInfo[j].alarmTime));
            msg.append("\n@alarmID = " + String.valueOf(this.arrAlarmInfo[j].alarmID));
            msg.append("\n@alarmKind = " + String.valueOf(this.arrAlarmInfo[j].alarmKind));
            msg.append("\n@locationInfo = " + String.valueOf(this.arrAlarmInfo[j].locationInfo));
            msg.append("\n@additionalInfo = " + String.valueOf(this.arrAlarmInfo[j].additionalInfo));
        }
        return msg.toString();
    }
}
