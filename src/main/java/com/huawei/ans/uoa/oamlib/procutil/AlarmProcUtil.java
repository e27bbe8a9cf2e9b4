/*
 * Validates alarm attributes and encodes an InnerAlarmMsg into a ByteBuffer for sending.
 * alarmEncode picks a commandID from two things: whether any security field is non-empty, and
 * whether the extended form is requested. encode then builds the matching message subclass, copies
 * and normalises the fields and serialises it. Serialisation uses the default encoding, or the
 * charset set through setCharSet, which is shared static state across all calls. Any validation or
 * encoding failure yields null rather than an exception.
 */
package com.huawei.ans.uoa.oamlib.procutil;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.MsgSerialGenerator;
import com.huawei.ans.uoa.mech.sxp.message.AlarmInterfaceMsg;
import com.huawei.ans.uoa.mech.sxp.message.AlarmReportExMsg;
import com.huawei.ans.uoa.mech.sxp.message.AlarmReportMsg;
import com.huawei.ans.uoa.mech.sxp.message.SecurityAlarmExReportMsg;
import com.huawei.ans.uoa.mech.sxp.message.SecurityAlarmReportMsg;
import com.huawei.ans.uoa.oamlib.common.datacache.InnerAlarmMsg;
import com.huawei.ans.uoa.oamlib.struct.TAlarmAttr;
import com.huawei.ans.uoa.util.CommFunc;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class AlarmProcUtil
{
	/**
	 * An empty value selects the no-argument encode; any other value is passed to encode(String).
	 * It must not be null, because encode calls equals on it.
	 */
	private static String strCharSet = "";
	
	public static void setCharSet(String charSet)
	{
		strCharSet = charSet;
	}
	
    /**
     * Returns -91 for every failure and 0 on success. The checks run in order: a non-null
     * attribute object, a non-null module code that is not thirteen '0' characters, and a non-null
     * alarmTime of exactly 19 characters that CommFunc.isValidTime accepts.
     */
    public static int checkTAlarmAttrParameter(TAlarmAttr alarmAttr)
    {
        if (null == alarmAttr)
        {
            CoamLog.debug1("ERROR:The param TAlarmAttr is NULL in method sendAlarm !");
            return -91;
        }
        
        if (null == alarmAttr.moduleCode)
        {
            CoamLog.debug1("ERROR:alarmAttr.moduleCode can't be null in sendAlarm");
            return -91;
        }
        
        // Only a module code of exactly these thirteen zeros is rejected; a shorter or longer
        // all-zero code passes this check.
        if (0 == String.valueOf(alarmAttr.moduleCode).compareTo("0000000000000")) {
            CoamLog.debug1("thread(" + String.valueOf(Thread.currentThread().getName()) + "):ERR" + "OR:alarmAttr.szModuleCode("
                    + String.valueOf(alarmAttr.moduleCode) + ") includes all zero!");
            return -91;
        }
        
        if (null == alarmAttr.alarmTime)
        {
            CoamLog.debug1("ERROR:alarmAttr.alarmTime can't be null in sendAlarm, alarmid="
                + alarmAttr.alarmID + " modulecode=" + String.valueOf(alarmAttr.moduleCode));
            return -91;
        }
        if (alarmAttr.alarmTime.length() != 19)
        {
            CoamLog
                .debug1("ERROR:AlarmTime length is not equal UOA_PARA_TIMESTAMPSHORT_LEN(19), alarmid="
                    + alarmAttr.alarmID + " modulecode=" + String.valueOf(alarmAttr.moduleCode));
            return -91;
        }
        if (!CommFunc.isValidTime(alarmAttr.alarmTime))
        {
            CoamLog.debug1("ERROR:AlarmTime(" + alarmAttr.alarmTime + ") is invalid, alarmid="
                + alarmAttr.alarmID + " modulecode=" + String.valueOf(alarmAttr.moduleCode));
            return -91;
        }
        
        return 0;
    }
    
    /**
     * Returns true when at least one of securityAlarmDetector, serviceUser or serviceProvider is
     * non-null and non-empty. A null alarmAttr throws NullPointerException.
     */
    public static boolean isSecurityAlarm(InnerAlarmMsg alarmAttr)
    {
        boolean isSecurityAlarm = false;
        if(null!=alarmAttr.securityAlarmDetector&&alarmAttr.securityAlarmDetector.length()>0)
        {
            isSecurityAlarm = true;
        }
        if(null!=alarmAttr.serviceUser&&alarmAttr.serviceUser.length()>0)
        {
            isSecurityAlarm = true;
        }
        if(null!=alarmAttr.serviceProvider&&alarmAttr.serviceProvider.length()>0)
        {
            isSecurityAlarm = true;
        }
        return isSecurityAlarm;
    }
    
    /**
     * 将 yyyy-MM-dd HH:mm:ss 格式的本地时间转换为加上时区偏移后的时间戳
     * @param strUtcTime 本地时间
     * @return 时间戳(秒)，格式不对时返回-1
     */
    public static long makeLocalTime(String strUtcTime) 
    {
        // Mapping '-' and ' ' to ':' turns "yyyy-MM-dd HH:mm:ss" into six colon-separated fields.
        // Any other count returns -1. A field that is not numeric makes parseInt throw
        // NumberFormatException, and a null input throws NullPointerException.
        String strTime = strUtcTime.replaceAll("-", ":");
        strTime = strTime.replaceAll(" ", ":");
        String[] arrTime = strTime.split(":");
        if(arrTime.length!=6)
        {
            return -1;
        }
        int year = Integer.parseInt(arrTime[0]);
        // GregorianCalendar counts months from 0, so month 1 in the string becomes 0 here.
        int mon = Integer.parseInt(arrTime[1])-1;
        int day = Integer.parseInt(arrTime[2]);
        int hour = Integer.parseInt(arrTime[3]);
        int min = Integer.parseInt(arrTime[4]);
        int sec = Integer.parseInt(arrTime[5]);
        GregorianCalendar calendar = new GregorianCalendar(year, mon, day, hour, min, sec);
        TimeZone zone = calendar.getTimeZone();
        long utcTime = calendar.getTimeInMillis();//number of milliseconds from January 1, 1970, 00:00:00.
        // The calendar reads the fields in the default time zone, and adding that zone's offset
        // gives seconds as though the wall-clock time were UTC. For a +8 hour zone the offset is
        // 28800000 ms; 28800000/3600*3600 is still 28800000, so 28800 seconds are added after
        // dividing by 1000.
        return (utcTime+zone.getOffset(utcTime)/3600*3600)/1000;
    }
    
    public static  ByteBuffer encode(InnerAlarmMsg alarmAttr,AlarmInterfaceMsg req)
    {
        ByteBuffer  msgbuff = null;
        AlarmInterfaceMsg req1 = null;
        // 112 and 123 give the two security message types and 105 gives AlarmReportMsg. Every
        // other commandID, including the 122 that alarmEncode sets, gives AlarmReportExMsg.
        if(req.commandID == 112)
        {
            req1 = new SecurityAlarmReportMsg();
        }else if(req.commandID == 123)
        {
            req1 = new SecurityAlarmExReportMsg();
        }else if(req.commandID == 105)
        {
            req1 = new AlarmReportMsg();
        }else{
            req1 = new AlarmReportExMsg();
        }
        if(null == req1)
        {
            return null;
        }
        // The security fields are copied only when the new message reports commandID 112 or 123.
        if(req1.commandID == 112||req1.commandID == 123)
        {
            req1.securityAlarmDetector = alarmAttr.securityAlarmDetector;
            req1.serviceUser = alarmAttr.serviceUser;
            req1.serviceProvider = alarmAttr.serviceProvider;
        }
        req1.alarmID = alarmAttr.alarmID;
        req1.alarmKind = alarmAttr.alarmKind;
        // alarmTime is sent as seconds from makeLocalTime, while usrTime below keeps the original
        // string.
        req1.alarmTime = makeLocalTime(alarmAttr.alarmTime);
        if(null != alarmAttr.additionalInfo)
        {
        	req1.additionalInfo = alarmAttr.additionalInfo;
        }
        else
        {
        	// A null additionalInfo, and likewise locationInfo below, is replaced with "" on the
        	// caller's alarmAttr as well as on the message. The caller's object therefore changes.
        	alarmAttr.additionalInfo = "";
        	req1.additionalInfo = alarmAttr.additionalInfo;
        }
        if(null != alarmAttr.locationInfo)
        {
        	req1.locationInfo = alarmAttr.locationInfo;
        }
        else
        {
        	alarmAttr.locationInfo = "";
        	req1.locationInfo = alarmAttr.locationInfo;
        }
        req1.moduleCode = String.valueOf(alarmAttr.moduleCode);  
        req1.sequenceID = MsgSerialGenerator.newInstance().getSerial();
        req1.usrTime = alarmAttr.alarmTime;
        // A message rejected by isRight is not encoded, and null is returned.
        if(!req1.isRight())
        {
            return null;
        }
        // Each caught exception is logged and mapped to a null return, so callers must check for
        // null instead of catching exceptions.
        try
        {
        	/** 如果没有配置告警编码类型，使用默认的处理方式 */
        	if (strCharSet.equals(""))
        	{
        		msgbuff = req1.encode();
        	}
        	/** 使用配置的告警编码类型处理 */
        	else
        	{
        		msgbuff = req1.encode(strCharSet);
        	}
        }
        catch(IndexOutOfBoundsException ei)
        {
            CoamLog.debug1("Failed to encode sysLog message,catch a Index Out Of Bounds Exception!");
            CoamLog.getStackTrace(ei);
            return null;
        }
        catch(UnsupportedEncodingException eu)
        {
            CoamLog.debug1("Failed to encode sysLog message,catch a Unsupported Encoding Exception!");
            CoamLog.getStackTrace(eu);
            return null;
        }
        catch(Exception e)
        {
            CoamLog.debug1("Failed to encode sysLog message,catch a unknown Exception!");
            CoamLog.getStackTrace(e);
            return null;
        }
        return msgbuff;        
    }
	
    /**
     * commandID is 123 for an extended security alarm, 112 for a security alarm, 122 for an
     * extended plain alarm and 105 otherwise. For example, serviceUser "x" with isAlarmEx false
     * gives 112, which makes encode build a SecurityAlarmReportMsg.
     */
    public static ByteBuffer alarmEncode(InnerAlarmMsg alarmAttr, boolean isAlarmEx)
    {
        ByteBuffer msg = null;
        AlarmInterfaceMsg req = new AlarmInterfaceMsg();
        if(isSecurityAlarm(alarmAttr))
        {
            // The null security fields are set to "" before encode copies all three into the
            // message.
            if(null==alarmAttr.securityAlarmDetector)
            {
                alarmAttr.securityAlarmDetector = "";
            }
            if(null==alarmAttr.serviceUser)
            {
                alarmAttr.serviceUser = "";
            }
            if(null == alarmAttr.serviceProvider)
            {
                alarmAttr.serviceProvider = "";
            }
            
            if(isAlarmEx)
            {
            	req.commandID = 123;
            }
            else
            {
            	req.commandID = 112;
            }            
        }
        else
        {
            if(isAlarmEx)
            {
            	req.commandID = 122;
            }
            else
            {
            	req.commandID = 105;
            }
        }

        msg = encode(alarmAttr,req);
        return msg;
    }
}
