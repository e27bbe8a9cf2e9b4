/*
 * Carries command 0x80d2, whose body describes one alarm held in a TAlarmAttr. decode parses a
 * 13-byte module code, a length-prefixed alarm time, alarm ID and kind, then length-prefixed
 * location and additional info into a new TAlarmAttr. getLength, encode and toString read alarm's
 * fields, so alarm must be set, by decode or directly, before they are called.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.struct.TAlarmAttr;

import java.nio.ByteBuffer;

public class ClearActiveAlarmMsg extends Message  {


    /**
     * Null until decode creates it or a caller assigns it.
     */
    public TAlarmAttr            alarm;
    
    public ClearActiveAlarmMsg()
    {
        commandID = 0x80d2;
    }
    
    /** 
     * 功能描述:生成一份类对象的克隆
     * @return 类对象的克隆
     * @see Message#cloneObj()
     */
    public Object cloneObj()
    {
        return new ClearActiveAlarmMsg();
    }    
    

    /** 
     * 功能描述:获取消息对象编码所占字节数
     * @return 消息对象编码所占字节数
     * @see Message#getLength()
     */
    public int getLength()
    {
        int msgLen = 0;
        
        msgLen = super.getLength(); // 其父类的长度
        // 17 covers the fixed 13-byte module code and the 4-byte alarm time length. alarmTime is
        // counted with length() in chars, while the other strings count bytes. Example: time "20",
        // empty location and additional "x" give 17+2+4+4+4+0+4+1 = 36 over the header.
        int tmp = 17 +   // moduleCode 13 + alarmTime len 4
                          alarm.alarmTime.length()+    //alarmTime String 
                          4 + //alarmID Int
                          4 + //alarmKind Int
                          4+  //locationInfo len
                          alarm.locationInfo.getBytes().length+ //locationInfo
                          4+ //additional len
               alarm.additionalInfo.getBytes().length  ;//aditional
        msgLen += tmp;

        return msgLen;
    }
    

    /** 
     * 功能描述:将成员变量按规定格式编码到buffer中
     * @return 成员变量按规定格式编码到buffer中, 编码失败返回null.
     * @see Message#encode()
     */
    public ByteBuffer encode() throws IndexOutOfBoundsException 
    {

        ByteBuffer msg = ByteBuffer.allocate(getLength());
        // 编码帧头
        Offset idx = new Offset();
        if ( super.encode(msg) == -1 )
        {
            return null;
        }

        idx.offset += super.getLength();
        
        CoamLog.debug3(toString());
        
        return msg;
    }
    
    
    /** 
     * 功能描述:按规定格式将buffer数据解码到成员变量
     * @param msg the msg
     * @return 按规定格式将buffer数据解码到成员变量, 成功返回0, 失败返回-1.
     * @see Message#decode(byte[])
     */
    public int decode(byte[] msg)
    {
        if ( msg == null )
        {
            return -1;
        }
        Offset idx = new Offset();
        if (super.decode(msg) == -1)
        {
            return -1;
        }
        
        idx.offset += super.getLength();
        
        
        int len=0;
        
        // A fresh TAlarmAttr replaces any earlier one, so a failed decode leaves a partly filled
        // alarm.
        alarm = new TAlarmAttr();
        alarm.moduleCode = (ConstantFuc.decodeString(idx,msg,13)).toCharArray();
        // Each length prefix is checked against the bytes left after it; a negative or oversized
        // length returns -1.
        len = ConstantFuc.decodeInt(idx,msg);
        if (len < 0 || len > msg.length - idx.offset)
        {
            return -1;
        }
        alarm.alarmTime = ConstantFuc.decodeString(idx,msg,len);
        // ID and kind are decoded as plain ints here, not with the unsigned decoding used by the
        // alarm report messages.
        alarm.alarmID = ConstantFuc.decodeInt(idx,msg);
        alarm.alarmKind = ConstantFuc.decodeInt(idx,msg);
        len = ConstantFuc.decodeInt(idx, msg);
        if (len < 0 || len > msg.length - idx.offset)
        {
            return -1;
        }
        alarm.locationInfo = ConstantFuc.decodeString(idx, msg, len);
        len = ConstantFuc.decodeInt(idx, msg);
        if (len < 0 || len > msg.length - idx.offset)
        {
            return -1;
        }
        alarm.additionalInfo = ConstantFuc.decodeString(idx, msg, len);
        
        // toString runs only after alarm is fully populated.
        CoamLog.debug3(toString());
        
        return 0;
    }

	@Override
	public boolean isRight() {
		return true;
	}
    

	/**
	 * Reads alarm directly, so alarm must be non-null.
	 */
	public String toString()
    {
        StringBuffer msg = new StringBuffer();
        
        msg.append("------------- ClearActiveAlarmMsg -------------");
        
        
        msg.append("\n@moduleCode = "+String.valueOf(alarm.moduleCode));
        msg.append("\n@alarmTime = "+String.valueOf(alarm.alarmTime));
        msg.append("\n@alarmID = "+String.valueOf(alarm.alarmID));
        msg.append("\n@alarmKind = "+String.valueOf(alarm.alarmKind));
        msg.append("\n@locationInfo = "+String.valueOf(alarm.locationInfo));
        msg.append("\n@additionalInfo = "+String.valueOf(alarm.additionalInfo));
        
        return msg.toString();
    }



}
