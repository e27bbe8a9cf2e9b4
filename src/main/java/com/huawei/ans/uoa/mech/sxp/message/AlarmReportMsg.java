/*
 * Encodes and decodes the command-105 alarm report. After the Message header, the body holds alarm
 * ID, kind, time and NE ID, counted at 4 bytes each, then a fixed 13-byte module code. Additional
 * info and location info follow, each as a 4-byte length plus its bytes. getLength sizes the
 * buffer that encode fills, and decode reads the same order back, checking each length prefix
 * against the bytes remaining. isRight validates module code and alarm kind separately from
 * decoding.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.util.CommFunc;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class AlarmReportMsg extends AlarmInterfaceMsg
{
    /**
     * Strings default to empty so the length and encoding code can call getBytes before fields are
     * assigned; commandID 105 separates this report from the length-prefixed form with ID 122.
     */
    public AlarmReportMsg()
    {

        commandID = 105;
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
        return new AlarmReportMsg();
    }
    
    /** 
     * 功能描述:获取消息对象编码所占字节数
     * @return 消息对象编码所占字节数
     * @see AlarmInterfaceMsg#getLength()
     */
    public int getLength()
    {
        int msgLen = 0;
        
        // The module code is counted as 13 bytes whatever its text. With empty locationInfo and
        // additionalInfo "ab": super.getLength() + 13 + 16 + 4+0 + 4+2 = super.getLength() + 39.
        msgLen = super.getLength() +
                13 +//moduleCode msgLen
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
            // An unsupported charSet is logged and leaves msgLen at 0.
            msgLen = super.getLength() +
                    13 +//moduleCode msgLen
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
        ByteBuffer msg = ByteBuffer.allocate(getLength());
        // 编码帧头
        Offset idx = new Offset();
        // A -1 from the header encode yields null, which callers must check for.
        if ( super.encode(msg) == -1 )
        {
            return null;
        }
        
        // Body writes start right after the header length reported by the parent.
        idx.offset += super.getLength();
        
        ConstantFuc.encodeUInt(idx,msg,alarmID);
        ConstantFuc.encodeUInt(idx,msg,alarmKind);
        ConstantFuc.encodeUInt(idx,msg,alarmTime);
        ConstantFuc.encodeUInt(idx,msg,neID);
        // moduleCode goes into a fixed 13-byte field, matching the 13 counted in getLength;
        // encodeString decides how shorter or longer text is fitted.
        ConstantFuc.encodeString(idx,msg,moduleCode,13);
        // Additional info is written before location info, the reverse of the order listed in
        // getLength; the totals agree either way.
        ConstantFuc.encodeInt(idx,msg,additionalInfo.getBytes().length);
        ConstantFuc.encodeBytes(idx,msg,additionalInfo.getBytes());
        ConstantFuc.encodeInt(idx,msg,locationInfo.getBytes().length);
        ConstantFuc.encodeBytes(idx,msg,locationInfo.getBytes());

        CoamLog.debug3(toString());
        
        return msg;
    }
    
    public ByteBuffer encode(String charSet) throws IndexOutOfBoundsException,UnsupportedEncodingException
    {
        // Sized with charSet so the length prefixes and bytes written below fit exactly.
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
        // The fixed-width module code is written without charSet.
        ConstantFuc.encodeString(idx,msg,moduleCode,13);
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
        // The parent decodes the header first; if that fails, this object's fields are left
        // untouched.
        if (super.decode(msg) == -1)
        {
            return -1;
        }

        idx.offset += super.getLength();
        int len;
        alarmID = ConstantFuc.decodeUInt(idx,msg);
        alarmKind = ConstantFuc.decodeUInt(idx,msg);
        alarmTime = ConstantFuc.decodeUInt(idx,msg);
        neID = ConstantFuc.decodeUInt(idx,msg);
        // Exactly 13 bytes are consumed for moduleCode before the first length prefix.
        moduleCode = ConstantFuc.decodeString(idx,msg,13);
        len = ConstantFuc.decodeInt(idx,msg);
        // Rejects a negative length or one past the end of msg; earlier fields keep their decoded
        // values when this fails.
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
        // moduleCode must pass CommFunc.isDigitStr, and this is checked before the alarm kind.
        if ( !CommFunc.isDigitStr(moduleCode))
        {
            CoamLog.debug1("ERROR:AlarmReportMsg ModuleCode("+moduleCode+") invalid!");
            
            return false;
        }

        // Kinds 1, 2 and 3 are the only accepted values.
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
