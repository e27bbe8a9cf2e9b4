/*
 * Encodes and decodes the command-122 alarm report, whose module code is length-prefixed rather
 * than fixed-width. After the Message header, the body holds alarm ID, kind, time and NE ID,
 * counted at 4 bytes each. Then come module code, additional info and location info, each as a
 * 4-byte length followed by its bytes. getLength sizes the buffer that encode fills, so both must
 * count the same fields; decode reads the same order back and checks each length against the bytes
 * left. The charSet overloads differ only in how strings become bytes.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class AlarmReportExMsg extends AlarmInterfaceMsg  
{
    /**
     * Strings start empty so getLength, encode and toString can call getBytes before any field is
     * set.
     */
    public AlarmReportExMsg()
    {
        commandID = 122;
        moduleCode = "";
        locationInfo = "";
        additionalInfo = "";
        usrTime = "";
    }
    /** 
     * 功能描述:拷贝对象成员变量指定到内存
     * @return object 型
     * @see AlarmInterfaceMsg#cloneObj()
     */
    public Object cloneObj()
    {
        return new AlarmReportExMsg();
    }
    
    /** 
     * 功能描述:获取消息对象编码所占字节数
     * @return 消息对象编码所占字节数
     * @see AlarmInterfaceMsg#getLength()
     */
    public int getLength()
    {
        int msgLen = 0;
        
        // The fields are listed in a different order than encode writes them, but only the sum
        // matters. Example: moduleCode "12345", empty locationInfo and additionalInfo "abc" give
        // super.getLength() + 4+5 + 16 + 4+0 + 4+3 = super.getLength() + 36.
        msgLen = super.getLength() +
                    4 + moduleCode.getBytes().length + 
                    4 +  // AlarmTime msgLen
                    4 +  // AlarmKind msgLen
                    4 +  // AlarmID msgLen
                    4 +  // NEID msgLen
                    4 +  locationInfo.getBytes().length + 
                    4 +  additionalInfo.getBytes().length;
      
        return msgLen;
    }
    
    /**
     * 功能描述:获取消息对象编码所占字节数，包含编码格式.
     * @param charSet the charSet
     * @return the length
     * @see AlarmInterfaceMsg#getLength(String)
     */
    public int getLength(String charSet)
    {
        int msgLen = 0;
        try {
            // If charSet is unsupported, the stack trace is logged and 0 is returned.
            msgLen = super.getLength() +
                    4 + moduleCode.getBytes(charSet).length + 
                    4 +  // AlarmTime msgLen
                    4 +  // AlarmKind msgLen
                    4 +  // AlarmID msgLen
                    4 +  // NEID msgLen
                    4 +  locationInfo.getBytes(charSet).length + 
                    4 +  additionalInfo.getBytes(charSet).length;
        } catch (UnsupportedEncodingException e) {
            CoamLog.getStackTrace(e);
        }

        return msgLen;
    }

    /** 
     * 功能描述:将成员变量按规定格式编码到buffer中
     * @return 成员变量按规定格式编码到buffer中, 编码失败返回null.
     * @see AlarmInterfaceMsg#encode()
     */
    public ByteBuffer encode() throws IndexOutOfBoundsException  
    {
        // The buffer is sized with the platform default charset, the same one the getBytes calls
        // below use.
        ByteBuffer msg = ByteBuffer.allocate(getLength());
        // 编码帧头
        Offset idx = new Offset();
        // After the header is written, idx is advanced by the header length so body writes start
        // right after it.
        if ( super.encode(msg) == -1 )
        {
            return null;
        }
        
        idx.offset += super.getLength();
        
        ConstantFuc.encodeUInt(idx,msg,alarmID);
        ConstantFuc.encodeUInt(idx,msg,alarmKind);
        ConstantFuc.encodeUInt(idx,msg,alarmTime);
        ConstantFuc.encodeUInt(idx,msg,neID);
        // Length prefixes are byte counts of the encoded string, not character counts, so
        // multi-byte text is sized correctly.
        ConstantFuc.encodeInt(idx,msg,moduleCode.getBytes().length);
        ConstantFuc.encodeBytes(idx,msg,moduleCode.getBytes());
        ConstantFuc.encodeInt(idx,msg,additionalInfo.getBytes().length);
        ConstantFuc.encodeBytes(idx,msg,additionalInfo.getBytes());
        ConstantFuc.encodeInt(idx,msg,locationInfo.getBytes().length);
        ConstantFuc.encodeBytes(idx,msg,locationInfo.getBytes());

        CoamLog.debug3(toString());
        
        return msg;
    }
    
    public ByteBuffer encode(String charSet) throws IndexOutOfBoundsException,UnsupportedEncodingException
    {
        // Sized with the same charSet used for the string bytes below, so the buffer fits exactly.
        ByteBuffer msg = ByteBuffer.allocate(getLength(charSet));
        // 编码帧头
        Offset idx = new Offset();
        if ( super.encode(msg) == -1 )
        {
            return null;
        }
        
        idx.offset += super.getLength();

        ConstantFuc.encodeUInt(idx,msg,alarmID);
        ConstantFuc.encodeUInt(idx,msg,alarmKind);
        ConstantFuc.encodeUInt(idx,msg,alarmTime);
        ConstantFuc.encodeUInt(idx,msg,neID);
        ConstantFuc.encodeInt(idx,msg,moduleCode.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx,msg,moduleCode.getBytes(charSet));
        ConstantFuc.encodeInt(idx,msg,additionalInfo.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx,msg,additionalInfo.getBytes(charSet));
        ConstantFuc.encodeInt(idx,msg,locationInfo.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx,msg,locationInfo.getBytes(charSet));

        CoamLog.debug3(toString());
        
        return msg;
    }
    
    /** 
     * 功能描述:按规定格式将buffer数据解码到成员变量
     * @param msg the msg
     * @return 按规定格式将buffer数据解码到成员变量, 成功返回0, 失败返回-1.
     * @see AlarmInterfaceMsg#decode(byte[])
     */
    public int decode(byte[] msg)
    {
        if ( msg == null )
        {
            return -1;
        }
        Offset idx = new Offset();
        // The parent decodes the header first; a -1 there stops before any body field changes.
        if (super.decode(msg) == -1)
        {
            return -1;
        }

        // Reads then continue past the header, through the four unsigned values, to the first
        // length prefix.
        idx.offset += super.getLength();
        int len;
        alarmID = ConstantFuc.decodeUInt(idx,msg);
        alarmKind = ConstantFuc.decodeUInt(idx,msg);
        alarmTime = ConstantFuc.decodeUInt(idx,msg);
        neID = ConstantFuc.decodeUInt(idx,msg);
        len = ConstantFuc.decodeInt(idx,msg);
        // A negative length, or one beyond the bytes left after the prefix, fails the whole
        // decode; fields already read keep their new values.
        if (len < 0 || len > msg.length - idx.offset)
        {
            return -1;
        }
        // new String with no charset uses the platform default, matching encode().
        moduleCode = new String(ConstantFuc.decodeBytes(idx,msg,len));
        len = ConstantFuc.decodeInt(idx,msg);
        if (len < 0 || len > msg.length - idx.offset)
        {
            return -1;
        }
        additionalInfo = new String(ConstantFuc.decodeBytes(idx,msg,len));
        len = ConstantFuc.decodeInt(idx,msg);
        if (len < 0 || len > msg.length - idx.offset)
        {
            return -1;
        }
        locationInfo = new String(ConstantFuc.decodeBytes(idx,msg,len));
        CoamLog.debug3(toString());
        return 0;
    }
    
    /** 
     * 功能描述:判断参数是否正确
     * @return true, if is right
     * @see AlarmInterfaceMsg#isRight()
     */
    public boolean isRight()
    {
        // Only kinds 1, 2 and 3 are accepted; unlike AlarmReportMsg, moduleCode is not checked.
        if ( (1L != alarmKind) && (2L != alarmKind) &&
                (3L != alarmKind))
        {

            CoamLog.debug1("ERROR:AlarmReportMsg Unkown Alarm Kind : "+String.valueOf(alarmKind));
            
            return false;
        }
    
        return true;
    }
    
    /** 
     * 功能描述:消息格式化输出
     * @return 消息格式化后的字符串
     * @see AlarmInterfaceMsg#toString()
     */
    public String toString()
    {
        StringBuffer msg = new StringBuffer();
        
        msg.append("------------- AlarmReportMsg -------------");
        msg.append("\n@moduleCode = "+moduleCode);
        msg.append("\n@neID = "+String.valueOf(neID));
        msg.append("\n@version = "+String.valueOf(version));
        msg.append("\n@alarmID = "+String.valueOf(alarmID));
        msg.append("\n@alarmKind = "+String.valueOf(alarmKind));
        msg.append("\n@alarmTime = "+usrTime);
        msg.append("\n@locationInfo = "+locationInfo);
        msg.append("\n@additionalInfo = "+additionalInfo);
        

        
        return msg.toString();
    }

}
