/*
 * Defines the extended security alarm report, command 0x7B, as a binary message: the inherited
 * header, four numeric alarm fields, then six strings, each preceded by its 4-byte length.
 * getLength sizes the buffer exactly, encode fills it field by field through a shared Offset
 * cursor, and decode walks the same layout and rejects any length prefix that overruns the array.
 * The charset overloads of getLength and encode must be used as a pair so that the buffer size
 * matches the bytes written. isRight checks moduleCode and alarmKind, and toString feeds the debug
 * logs written after each encode and decode.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.util.CommFunc;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class SecurityAlarmExReportMsg extends AlarmInterfaceMsg
{
    /**
     * Every string field starts as "" rather than null, so getLength and encode can call getBytes
     * on a fresh instance.
     */
    public SecurityAlarmExReportMsg()
    {
        super();
        commandID = 0x7B;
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
        return new SecurityAlarmExReportMsg();
    }
    
    public int getLength()
    {
        // Each string costs a 4-byte length prefix plus its default-charset bytes, and alarmID,
        // alarmKind, alarmTime and neID take 4 bytes each. With all strings empty this gives
        // header + 40 (six prefixes at 24, plus 16). The terms are not in wire order, but only the
        // total matters.
        int msgLen = super.getLength() 
        + 4 + moduleCode.getBytes().length
        + 4 
        + 4
        + 4
        + 4
        + 4 + locationInfo.getBytes().length
        + 4 + additionalInfo.getBytes().length
        + 4 + serviceUser.getBytes().length
        + 4 + serviceProvider.getBytes().length
        + 4 + securityAlarmDetector.getBytes().length;
        return msgLen;
    }
    
    /**
     * Same sum as getLength(), but with each string measured in charSet. If charSet is
     * unsupported, it logs the stack trace and returns 0.
     */
    public int getLength(String charSet)
    {
        int msgLen = 0;
        
        try
        {
            msgLen =  super.getLength()
            + 4 + moduleCode.getBytes(charSet).length
            + 4
            + 4
            + 4
            + 4
            + 4 + locationInfo.getBytes(charSet).length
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
        // The buffer is exactly getLength() bytes, so a string that changes between sizing and
        // writing makes the sizes disagree and can raise the declared IndexOutOfBoundsException.
        ByteBuffer msg = ByteBuffer.allocate(getLength());
        Offset idx = new Offset();
        
        // The parent writes the header first; if it reports -1, no body is written and the caller
        // gets null.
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
        
        // Wire order of the strings is moduleCode, additionalInfo, locationInfo,
        // securityAlarmDetector, serviceProvider, serviceUser; decode reads them back in this same
        // order.
        ConstantFuc.encodeInt(idx, msg, moduleCode.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, moduleCode.getBytes());
        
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
        // Same layout as encode(), but every length prefix and its bytes come from charSet, so
        // each prefix matches the bytes that follow it.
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
        
        ConstantFuc.encodeInt(idx, msg, moduleCode.getBytes(charSet).length);
        ConstantFuc.encodeBytes(idx, msg, moduleCode.getBytes(charSet));
        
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
        // Body fields start right after the header, so the cursor skips super.getLength() bytes.
        idx.offset += super.getLength();
        
        // The four numeric fields are read in the same order encode writes them.
        alarmID = ConstantFuc.decodeUInt(idx, msg);
        alarmKind = ConstantFuc.decodeUInt(idx, msg);
        alarmTime = ConstantFuc.decodeUInt(idx, msg);
        neID = ConstantFuc.decodeUInt(idx, msg);
        
        //ModuleCode Length
        int len = 0;
        len = ConstantFuc.decodeInt(idx, msg);
        // A negative length, or one larger than the bytes left, stops decoding with -1. Fields
        // already decoded keep their new values.
        if (!isLengthInBounds(idx, msg, len))
        {
            return -1;
        }
        // Bytes are turned into text with the platform default charset, whichever charset the
        // sender used.
        moduleCode = new String(ConstantFuc.decodeBytes(idx, msg, len));
        
        //AdditionalInfo Length
        len = ConstantFuc.decodeInt(idx, msg);
        if (!isLengthInBounds(idx, msg, len))
        {
            return -1;
        }
        additionalInfo = new String(ConstantFuc.decodeBytes(idx, msg, len));
        
        //LocationInfo Length
        len = ConstantFuc.decodeInt(idx, msg);
        if (!isLengthInBounds(idx, msg, len))
        {
            return -1;
        }
        locationInfo = new String(ConstantFuc.decodeBytes(idx, msg, len));
        
        //SecurityAlarmDetector Length
        len = ConstantFuc.decodeInt(idx, msg);
        if (!isLengthInBounds(idx, msg, len))
        {
            return -1;
        }
        securityAlarmDetector = new String(ConstantFuc.decodeBytes(idx, msg, len));
        
        //ServiceProvider Length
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
        // Returns 0 only after all six strings have been read within bounds.
        return 0;
    }
    
    /**
     * Accepts len only in the range 0 to the remaining byte count. For example, with a 100-byte
     * array and offset 90, len 10 passes and len 11 fails.
     */
    private static boolean isLengthInBounds(Offset idx, byte[] msg, int len)
    {
        return len >= 0 && len <= msg.length - idx.offset;
    }
    
    /**
     * Valid only when moduleCode passes CommFunc.isDigitStr and alarmKind is 1, 2 or 3. Each
     * rejection logs the reason at debug level.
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
        
        // Any alarmKind other than 1, 2 or 3, for example 0 or 4, falls to the else branch and
        // fails the check.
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
     * Builds the multi-line dump logged by encode and decode. The alarmTime label prints usrTime,
     * not the numeric alarmTime.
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
