/*
 * Defines the security alarm report, command 0x70, as a binary message: the inherited header, four
 * numeric alarm fields, a moduleCode in a fixed 13-byte slot, then five strings, each preceded by
 * its 4-byte length. getLength sizes the buffer exactly, encode fills it through a shared Offset
 * cursor, and decode reads the same layout, bounds-checking every length prefix. The charset
 * overloads of getLength and encode belong together. isRight validates moduleCode and alarmKind
 * before use, and toString supplies the debug log text.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.util.CommFunc;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class SecurityAlarmReportMsg extends AlarmInterfaceMsg
{
    /**
     * Every string starts as "" so getLength and encode can call getBytes on a fresh instance.
     */
    public SecurityAlarmReportMsg()
    {
        super();
        commandID = 0x70;
        moduleCode = "";
        locationInfo = "";
        additionalInfo = "";
        securityAlarmDetector = "";
        serviceProvider = "";
        serviceUser = "";
        usrTime = "";
    }
    
    /**
     * Returns a new default instance and copies no field values from this one.
     */
    public Object cloneObj()
    {
        return new SecurityAlarmReportMsg();
    }
    
    public int getLength()
    {
        // Uses 13 bytes for moduleCode whatever its content, 16 for the four numeric fields, and a
        // 4-byte prefix plus default-charset bytes for each of the other five strings. With all
        // strings empty this gives header + 49 (13 + 16 + 20).
        int msgLen = super.getLength() 
        + 13 
        + 4 
        + 4
        + 4
        + 4
        + 4
        + locationInfo.getBytes().length
        + 4 + additionalInfo.getBytes().length
        + 4 + serviceUser.getBytes().length
        + 4 + serviceProvider.getBytes().length
        + 4 + securityAlarmDetector.getBytes().length;
        return msgLen;
    }
    
    /**
     * Same sum as getLength(), with the variable strings measured in charSet. If charSet is
     * unsupported, it logs the stack trace and returns 0.
     */
    public int getLength(String charSet)
    {
        int msgLen = 0;
        
        try
        {
            msgLen =  super.getLength() 
            + 13 
            + 4 
            + 4
            + 4
            + 4
            + 4
            + locationInfo.getBytes(charSet).length
            + 4 + additionalInfo.getBytes(charSet).length
            + 4 + serviceUser.getBytes(charSet).length
            + 4 + serviceProvider.getBytes(charSet).length
            + 4 + securityAlarmDetector.getBytes(charSet).length;
        }
        catch (UnsupportedEncodingException e)
        {
            CoamLog.getStackTrace(e);
        }
        
        return msgLen;
    }
    
    public ByteBuffer encode() throws IndexOutOfBoundsException
    {
        // The buffer is exactly getLength() bytes, so the writes below must produce exactly that
        // many. Otherwise the declared IndexOutOfBoundsException can occur.
        ByteBuffer msg = ByteBuffer.allocate(getLength());
        Offset idx = new Offset();
        
        // The parent writes the header; -1 from it makes this method return null.
        if (super.encode(msg) == -1)
        {
            return null;
        }
        // Moves the cursor past the header, because super.encode does not advance this local
        // Offset.
        idx.offset += super.getLength();
        
        ConstantFuc.encodeUInt(idx, msg, alarmID);
        
        ConstantFuc.encodeUInt(idx, msg, alarmKind);
        
        // alarmTime is narrowed to int before writing, so only its low 32 bits reach the wire.
        ConstantFuc.encodeUInt(idx, msg, (int)alarmTime);
        
        ConstantFuc.encodeUInt(idx, msg, neID);
        
        // Always occupies the 13 bytes that getLength reserves and has no length prefix. How a
        // shorter or longer moduleCode is fitted is decided by ConstantFuc.encodeString.
        ConstantFuc.encodeString(idx, msg, moduleCode, 13);
        
        // The variable strings follow in the order additionalInfo, locationInfo,
        // securityAlarmDetector, serviceProvider, serviceUser, which decode reads back in the same
        // order.
        ConstantFuc.encodeInt(idx, msg, additionalInfo.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, additionalInfo.getBytes());
        
        ConstantFuc.encodeInt(idx, msg, locationInfo.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, locationInfo.getBytes());
        
        ConstantFuc.encodeInt(idx, msg, securityAlarmDetector.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, securityAlarmDetector.getBytes());
        
        ConstantFuc.encodeInt(idx, msg, serviceProvider.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, serviceProvider.getBytes());
        
        ConstantFuc.encodeInt(idx, msg, serviceUser.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, serviceUser.getBytes());
        
        CoamLog.debug3(toString());
        return msg;
    }
    
    public ByteBuffer encode(String charSet) throws IndexOutOfBoundsException, UnsupportedEncodingException
    {
        ByteBuffer msg = ByteBuffer.allocate(getLength(charSet));
        Offset idx = new Offset();
        
        if (super.encode(msg) == -1)
        {
            return null;
        }
        idx.offset += super.getLength();
        
        ConstantFuc.encodeUInt(idx, msg, alarmID);
        
        ConstantFuc.encodeUInt(idx, msg, alarmKind);
        
        ConstantFuc.encodeUInt(idx, msg, (int)alarmTime);
        
        ConstantFuc.encodeUInt(idx, msg, neID);
        
        // moduleCode goes through the same fixed-width call as in encode(); only the five
        // length-prefixed strings use charSet.
        ConstantFuc.encodeString(idx, msg, moduleCode, 13);
        
        ConstantFuc.encodeInt(idx, msg, additionalInfo.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx, msg, additionalInfo.getBytes(charSet));
        
        ConstantFuc.encodeInt(idx, msg, locationInfo.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx, msg, locationInfo.getBytes(charSet));
        
        ConstantFuc.encodeInt(idx, msg, securityAlarmDetector.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx, msg, securityAlarmDetector.getBytes(charSet));
        
        ConstantFuc.encodeInt(idx, msg, serviceProvider.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx, msg, serviceProvider.getBytes(charSet));
        
        ConstantFuc.encodeInt(idx, msg, serviceUser.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx, msg, serviceUser.getBytes(charSet));
        
        CoamLog.debug3(toString());
        return msg;
    }
    
    public int decode(byte[] msg)
    {
        // A null array, or a header that super.decode rejects, returns -1 before any field is
        // touched.
        if (null == msg)
        {
            return -1;
        }
        Offset idx = new Offset();
        if (super.decode(msg) == -1)
        {
            return -1;
        }
        // Body fields start right after the header.
        idx.offset += super.getLength();
        
        alarmID = ConstantFuc.decodeUInt(idx, msg);
        alarmKind = ConstantFuc.decodeUInt(idx, msg);
        alarmTime = ConstantFuc.decodeUInt(idx, msg);
        neID = ConstantFuc.decodeUInt(idx, msg);
        
        // moduleCode has a fixed length of 13 bytes
        moduleCode = ConstantFuc.decodeString(idx, msg, 13);
        
        //additionalInfo Length
        int len = 0;
        len = ConstantFuc.decodeInt(idx, msg);
        // Rejects a negative length or one that runs past the end of the array, returning -1.
        // Fields decoded before that point keep their new values.
        if (!isLengthInBounds(idx, msg, len))
        {
            return -1;
        }
        // Bytes are turned into text with the platform default charset.
        additionalInfo = new String(ConstantFuc.decodeBytes(idx, msg, len));
        
        //locationInfo Length
        len = ConstantFuc.decodeInt(idx, msg);
        if (!isLengthInBounds(idx, msg, len))
        {
            return -1;
        }
        locationInfo = new String(ConstantFuc.decodeBytes(idx, msg, len));
        
        //securityAlarmDetector Length
        len = ConstantFuc.decodeInt(idx, msg);
        if (!isLengthInBounds(idx, msg, len))
        {
            return -1;
        }
        securityAlarmDetector = new String(ConstantFuc.decodeBytes(idx, msg, len));
        
        //serviceProvider Length
        len = ConstantFuc.decodeInt(idx, msg);
        if (!isLengthInBounds(idx, msg, len))
        {
            return -1;
        }
        serviceProvider = new String(ConstantFuc.decodeBytes(idx, msg, len));
        
        //serviceUser Length
        len = ConstantFuc.decodeInt(idx, msg);
        if (!isLengthInBounds(idx, msg, len))
        {
            return -1;
        }
        serviceUser = new String(ConstantFuc.decodeBytes(idx, msg, len));
        
        CoamLog.debug3(toString());
        // Returns 0 only after every field has been read within bounds.
        return 0;
    }
    
    /**
     * Accepts len from 0 up to the remaining byte count. For example, with a 60-byte array at
     * offset 58, len 2 passes and len 3 fails.
     */
    private static boolean isLengthInBounds(Offset idx, byte[] msg, int len)
    {
        return len >= 0 && len <= msg.length - idx.offset;
    }
    
    /**
     * Valid only when moduleCode passes CommFunc.isDigitStr and alarmKind is 1, 2 or 3. Each
     * failure is logged at debug level.
     */
    public boolean isRight()
    {
        // judge if moduleCode is digit string or not
        if (!CommFunc.isDigitStr(moduleCode))
        {
            CoamLog.debug1("SecurityAlarmReportMsg ModuleCode(" + moduleCode
                    + ") invalid!");
            return false;
        }
        
        if ((1L == alarmKind)
                || (2L == alarmKind)
                || (3L == alarmKind))
        {
            
        }
        else
        {
            CoamLog.debug1("SecurityAlarmReportMsg Unkown Alarm Kind : "
                    + String.valueOf(alarmKind));
            return false;
        }
        
        return true;
    }
    
    /**
     * Builds the dump logged after encode and decode. The alarmTime label prints usrTime.
     */
    public String toString()
    {
        StringBuffer msg = new StringBuffer();
        msg.append("------------- SecurityAlarmReportMsg -------------");
        msg.append("\n@moduleCode = " + moduleCode);
        msg.append("\n@neID = " + String.valueOf(neID));
        msg.append("\n@version = " + String.valueOf(version));
        msg.append("\n@alarmID = " + String.valueOf(alarmID));
        msg.append("\n@alarmKind = " + String.valueOf(alarmKind));
        msg.append("\n@alarmTime = " + usrTime);
        msg.append("\n@locationInfo = " + locationInfo);
        msg.append("\n@additionalInfo = " + additionalInfo);
        msg.append("\n@serviceUser = " + serviceUser);
        msg.append("\n@serviceProvider = " + serviceProvider);
        msg.append("\n@securityAlarmDetector = " + securityAlarmDetector);
        return msg.toString();
    }
}
