package com.huawei.ans.uoa.mech.sxp.message;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * Field holder shared by the alarm messages. This class sizes, encodes and decodes only the
 * Message header.
 */
public class AlarmInterfaceMsg extends Message
{
    public String                moduleCode;          // [13]
    /**
     * Numeric fields are long so unsigned 32-bit values stay non-negative.
     */
    public long              neID;
    public long               alarmID;
    public long              alarmKind;
    public long               alarmTime;
    public String                locationInfo;      // [ViString]
    public String             additionalInfo;  // [ViString]
 
    public String                usrTime;           // [ViString]
    public String             serviceUser;
    public String             serviceProvider;
    public String            securityAlarmDetector;
    
    /** 
     * 功能描述:拷贝对象成员变量指定到内存
     * @return object 类型
     * @see Message#cloneObj()
     */
    public Object cloneObj()
    {
        // Returns a fresh empty instance. No field value is carried over.
        return new AlarmInterfaceMsg();
    }
    /** 
     * 功能描述:获取消息对象编码所占字节数
     * @return the length
     * @see Message#getLength()
     */
    public int getLength()
    {
        int msgLen = super.getLength();
     
        return msgLen;
    }
    
    /**
     * 功能描述:获取消息对象编码所占字节数，包含编码格式.
     * @param charSet the charSet
     * @return the length
     */
    public int getLength(String charSet)
    {
        // The header length does not depend on charSet.
        int msgLen = super.getLength();

        return msgLen;
    }
    /** 
     * 功能描述:分配消息长度的buffer
     * @return 分配的buffer
     * @see Message#encode()
     */
    public ByteBuffer encode() throws IndexOutOfBoundsException 
    {

        // Header-sized zeroed buffer. Subclasses override encode to write the header and body.
        ByteBuffer msg = ByteBuffer.allocate(getLength());
        
        return msg;
    }
    
    /** 
     * 功能描述:分配消息长度的buffer
     * @param charSet the charSet
     * @return 分配的buffer
     * @throws UnsupportedEncodingException 当字符集不支持
     * @see Message#encode(String)
     */
    public ByteBuffer encode(String charSet) throws IndexOutOfBoundsException,UnsupportedEncodingException
    {

        ByteBuffer msg = ByteBuffer.allocate(getLength());
        
        return msg;
    }
    
    /** 
     * 功能描述:按规定格式将buffer数据解码到成员变量
     * @param msg the msg
     * @return 解码失败，则返回为-1
     * @see Message#decode(byte[])
     */
    public int decode(byte[] msg)
    {
        // Returns -1 only when the header fails to decode. Body fields are left untouched.
        if (super.decode(msg) == -1)
        {
            return -1;
        }

        return 0;
    }
    
    /** 
     * 功能描述:判断参数是否正确
     * @return true, if is right
     * @see Message#isRight()
     */
    public boolean isRight()
    {
       
        return true;
    }

    /** 
     * 功能描述:消息格式化输出
     * @return 消息格式化后的字符串
     * @see Message#toString()
     */
    public String toString()
    {
        StringBuffer msg = new StringBuffer();
        
        msg.append("------------- AlarmInterfaceMsg -------------");
        
        return msg.toString();
    }
}
