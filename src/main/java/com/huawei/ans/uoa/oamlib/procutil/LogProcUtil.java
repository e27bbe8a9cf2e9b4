/*
 * Validates outgoing log records and encodes them as TCP log messages. checkTLogMsgParameter
 * screens a caller's TLogMsg and returns 0 or -141. logEncode copies an InnerLogMsg into a
 * TCPLogMsg, using makeLocalTime to turn the UTC timestamp into a local month-day-time string. It
 * then encodes the message with the character set last passed to setCharSet, which is held in a
 * static field shared by all callers. Each failure on the encoding path is logged and returned as
 * null.
 */
package com.huawei.ans.uoa.oamlib.procutil;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.MsgSerialGenerator;
import com.huawei.ans.uoa.mech.sxp.message.TCPLogMsg;
import com.huawei.ans.uoa.oamlib.MonthIntMapString;
import com.huawei.ans.uoa.oamlib.common.datacache.InnerLogMsg;
import com.huawei.ans.uoa.oamlib.struct.TLogMsg;
import com.huawei.ans.uoa.util.CommFunc;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class LogProcUtil
{
    /**
     * Empty means no character set was chosen, so logEncode calls the message's plain encode();
     * any other value is passed to encode(String) on every later call.
     */
    private static String strCharSet = "";
    public static void setCharSet(String charSet){
        strCharSet = charSet;
    }
    /*检查TLogMsg参数合法性*/
    public static int checkTLogMsgParameter(TLogMsg logMsg){
        // Every rejection returns the same -141, so a caller can only tell pass (0) from fail; the
        // log line is the only record of which check failed.
        if(null == logMsg){
            CoamLog.debug1("ERROR:logMsg is NULL in sendLog");
            return -141;
        }
        
        if(logMsg.moduleCode == null){
            CoamLog.debug1("ERROR:logMsg.moduleCode can't be NULL in sendLog");
            return -141;
        }
        if(String.valueOf(logMsg.moduleCode).length() != 13){
            CoamLog.debug1("ERROR:logMsg.moduleCode(" + String.valueOf(logMsg.moduleCode) + ") is invalid in sendLog");
            return -141;
        }
        /*检查moduleCode是否全为0
         *若全为0则认为是非法参数
         * */
        if(0 == String.valueOf(logMsg.moduleCode).compareTo("0000000000000")){
            CoamLog.debug1("thread("+Thread.currentThread().getName()+"):"+"ERROR:pLogMsg->szModuleCode(" + String.valueOf(logMsg.moduleCode) + ") includes all zero!");
            return -141;
        }
        
        if(logMsg.timestamp == null){
            CoamLog.debug1("ERROR:Timestamp can't be null when sendLog");
            return -141;
        }
        // 19 characters fits the layout yyyy-MM-dd HH:mm:ss, e.g. "2015-09-10 08:54:06"; only
        // strings of that length reach CommFunc.isValidTime.
        if(logMsg.timestamp.length() != 19){
            CoamLog.debug1("ERROR:Timestamp length is not equal UOA_PARA_TIMESTAMPSHORT_LEN(19)");
            return -141;
        }
        if(!CommFunc.isValidTime(logMsg.timestamp)){
            CoamLog.debug1("ERROR:TimeStamp(" + logMsg.timestamp + ") is invalid.");
            return -141;
        }
        return 0;
    }
    /*将时间转换为"Sep 09 17:06:44"格式的字符串
     * 形参格式为：2015-09-10 08:54:06
     * */
    public static String makeLocalTime(String strUtcTime){
        // Turning '-' and ' ' into ':' lets one split cut "2015-09-10 08:54:06" into six fields
        // (2015, 09, 10, 08, 54, 06); any other field count returns null, and a non-numeric field
        // makes Integer.parseInt throw NumberFormatException.
        String strTime = strUtcTime.replaceAll("-", ":");
        strTime = strTime.replaceAll(" ", ":");
        String[] arrTime = strTime.split(":");
        if(arrTime.length != 6){
            return null;
        }
        int year = Integer.parseInt(arrTime[0]);
        int mon = Integer.parseInt(arrTime[1]);
        int day = Integer.parseInt(arrTime[2]);
        int hour = Integer.parseInt(arrTime[3]);
        int min = Integer.parseInt(arrTime[4]);
        int sec = Integer.parseInt(arrTime[5]);
        // This lookup only screens the raw month text, and a null result rejects the timestamp;
        // the month name actually returned comes from the second lookup on the local month.
        String strMonth = MonthIntMapString.getInstance().getStringMonth(arrTime[1]);
        if(strMonth == null){
            CoamLog.debug1("ERROR:TLogMsg TimeStamp format is wrong! cannot find correct month");
            return null;
        }
        
        GregorianCalendar calendar =new GregorianCalendar(year,mon-1,day,hour,min,sec);
        //输入按GMT时间解析
        String[] ids = TimeZone.getAvailableIDs(0);
         // Setting a zero-offset zone before getTimeInMillis makes the fields count as UTC;
         // SimpleTimeZone takes the offset from its first argument, and the ID only names the
         // zone.
         calendar.setTimeZone(new SimpleTimeZone(0, ids[0]));
         Date date = new Date(calendar.getTimeInMillis());
         // Month, day and time all come from the local date, giving e.g. "Sep 09 17:06:44".
         String localTime = new SimpleDateFormat("MM dd HH:mm:ss").format(date);
         // The first two characters are the local month number, replaced by its mapped name; the
         // rest is kept, so with a UTC+8 default zone 2015-09-10 08:54:06 becomes the mapped name
         // for 09 followed by " 10 16:54:06".
         return MonthIntMapString.getInstance().getStringMonth(localTime.substring(0, 2)) + localTime.substring(2);
    }
    
    /*日志编码*/
    public static ByteBuffer logEncode(InnerLogMsg logMsg,TCPLogMsg log){
        /*获取日志时间*/
        String localTime = makeLocalTime(logMsg.timestamp); //Sep 09 17:06:44
        
        /*构造日志*/ 
        log.facility = logMsg.type; //日志类型
        log.severity = logMsg.level; //日志级别
        // localTime is null when makeLocalTime rejected the timestamp; it is stored as is and left
        // to log.isRight below.
        log.timeStamp = localTime; //本地时间
        log.hostName = logMsg.hostName; //设备标识
        log.tag = logMsg.tag; //应用的Tag
        log.utcTime = logMsg.timestamp; //UTC时间，长度为19
        log.moduleCode = String.valueOf(logMsg.moduleCode); //模块标识，长度为13
        log.logID = String.valueOf(logMsg.staticInfoID); //日志ID
        log.addInfo = logMsg.additionalInfo; //附加信息
        log.sequenceID = MsgSerialGenerator.newInstance().getSerial();//获取消息序列号
        // Only types 16, 20 and 19 copy user fields: 16 sets result, user name and login IP; 20
        // sets result and user name; 19 puts userSig into userID. Type 17 and every other type
        // send only the common fields.
        if(logMsg.type == 16){ 
            /* 系统日志 */
            log.operationRes = logMsg.operationRes; //操作结果
            log.userName = logMsg.userSig;   //用户名标识
            if(null == logMsg.loginIP){
                log.userLogInIP = null;
            }else{
                log.userLogInIP = String.valueOf(logMsg.loginIP);
            }
        }
        else if(logMsg.type == 17){
            /*操作日志*/
        }
        else if(logMsg.type == 20){
            log.operationRes = logMsg.operationRes; //操作结果
            log.userName = logMsg.userSig;   //用户标识
        }
        else if(logMsg.type == 19){
            log.userID = logMsg.userSig; //用户标识
        }
        if(!log.isRight()){
            return null;    
        }
        ByteBuffer msg = null;   
        try {
            //检查是否设置过字符集类型
            if(strCharSet.equals("")){
                msg = log.encode();
            }else{
                msg = log.encode(strCharSet);
            }
        }
        catch(IndexOutOfBoundsException ei) {
            CoamLog.debug1("Failed to encode sysLog message,catch a Index Out Of Bounds Exception!");
            CoamLog.getStackTrace(ei);
            return null;    //编码失败后返回null
        }
        catch(UnsupportedEncodingException eu) {
            CoamLog.debug1("Failed to encode sysLog message,catch a Unsupported Encoding Exception!");
            CoamLog.getStackTrace(eu);
            return null;    //编码失败后返回null
        }
        catch (Exception e) {
            CoamLog.debug1("Failed to encode sysLog message,catch a unknown Exception!");
            CoamLog.getStackTrace(e); 
            return null;    //编码失败后返回null
        }
        if(msg == null){
            CoamLog.debug3("Failed to encode sysLog message!");
            return null;    //编码失败后返回null
        }
        return msg;
    }
}
