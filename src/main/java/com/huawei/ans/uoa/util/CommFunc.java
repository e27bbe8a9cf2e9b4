/*
 * Static helpers used across the utilities: big-endian conversion between an int and four bytes,
 * writing bytes into a ByteBuffer at a caller-held Offset, path and string checks, reading the
 * process environment through a shell, a hex dump of a byte buffer, and trimming an alarm's time
 * text. Most methods stand alone. isValidTime relies on isLeapYear for February, and dispbuf
 * builds every field with Format.sprintf. encodeBytes advances the shared Offset, so consecutive
 * calls with the same Offset write values back to back.
 */
package com.huawei.ans.uoa.util;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.struct.TAlarmAttr;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommFunc {
    /**
     * Splits n into big-endian order, most significant byte first, so 0x01020304 becomes {1, 2, 3,
     * 4}.
     */
    public static byte []int2byte(int n) {

        byte[] b = new byte[4];
        b[0] = (byte) (n >> 24);
        b[1] = (byte) (n >> 16);
        b[2] = (byte) (n >> 8);
        b[3] = (byte) n;

        return b;
    }

    /**
     * Reverses int2byte using only b[0..3], so b needs at least four bytes. Masking each byte with
     * 0xFF stops sign extension: {(byte)0xFF, 0, 0, 0} gives 0xFF000000 rather than -1.
     */
    public static int byte2int(byte[] b) {
        int offset = 0;
        return (b[offset+3] & 0xFF) |
                ((b[offset+2] & 0xFF)<<8) |
                ((b[offset+1] & 0xFF)<<16) |
                ((b[offset] & 0xFF)<<24);
    }

    //Offset idx，写ByteBuffer初始偏移位置，写完后后移value长度
    public static final void encodeBytes(Offset idx, ByteBuffer msg, byte[] value){
        int i;
        // Uses absolute puts, so the buffer's own position is left unchanged. Only idx tracks
        // progress: offset 10 with three bytes writes indexes 10..12 and leaves offset at 13.
        for(i=0; i<value.length; i++){
            msg.put(idx.offset+i, value[i]);
        }
        idx.offset += value.length;
    }

    public static String formateFilePath(String path)
    {
        String sortedPath = path;
        if ( null == path)
        {
            return null;
        }
        // Backslashes become slashes first, so mixed separators collapse together; the input
        // dir\\f becomes dir//f and then dir/f. The pass over "//" does not overlap, so a run of
        // three slashes ends as two.
        sortedPath = path.replaceAll("\\\\","/");
        sortedPath = sortedPath.replaceAll("//", "/");

        return sortedPath;
    }

    public static boolean isDigitStr(String str)
    {
        // The pattern needs at least one ASCII digit, so an empty string returns false.
        Pattern p=Pattern.compile("^[0-9]+$");
        Matcher m=p.matcher(str);
        if(!m.matches()){
            return false;
        }
        return true;
    }

    public static Properties getSysenv()
    {
        // 声明参数
        Properties props = new Properties();
        Process process = null;
        BufferedReader br = null;

        // An unknown OS name yields empty properties without running any command.
        String os = System.getProperty("os.name");
        if (null == os)
        {
            return props;
        }
        os = os.toLowerCase();
        try
        {
            // Any lowercased OS name containing "windows" runs cmd's set command; every other name
            // runs set under /bin/sh.
            if(os.indexOf("windows") > -1)
            {
                //Windows
                process = Runtime.getRuntime().exec("cmd /c set");
            }
            else
            {
                //unix or linux
                process = Runtime.getRuntime().exec("/bin/sh -c set");
            }
            br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = br.readLine()) != null)
            {
                // Splits at the first '=', so values may themselves contain '='. Lines with no '='
                // at all, such as the inner lines of a multi-line value, are skipped.
                int i = line.indexOf("=");
                if (i > -1)
                {
                    String key = line.substring(0, i);
                    String value = line.substring(i + 1, line.length());
                    // sh may print a value quoted, as UOA_DEBUG_LEVEL='3'
                    value = value.replaceAll("^'(.*)'$", "$1");
                    props.setProperty(key, value);
                }
            }
            br.close();
        }
        catch (IOException ei) {
            // On failure the error is logged and the properties parsed so far are still returned.
            CoamLog.getStackTrace(ei);
            if (br != null) {
                try {
                    br.close();
                } catch (IOException eii) {
                    CoamLog.getStackTrace(eii);
                } catch (Exception e1) {
                    CoamLog.getStackTrace(e1);
                }
            }
        }
        catch (Exception e)
        {
            CoamLog.getStackTrace(e);
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ei) {
                    CoamLog.getStackTrace(ei);
                } catch (Exception e1) {
                    CoamLog.getStackTrace(e1);
                }
            }
        }
        return props;
    }

    /***************************************************************
     *按"."分段并逐段解析，判断IP地址是否合理
     *如果合理则返回true
     *如果不合理则返回false
     ***************************************************************/
    public static boolean isIpv4(String IP)
    {
        String address = IP;
        String[] subStr;
        // Splitting on a literal dot needs the escaped pattern; an unescaped "." would match every
        // character.
        subStr= address.split("\\.");

        if (subStr.length != 4)
        {
            return false;
        }

        try
        {
            int subInt = 0;
            for (int i = 0; i < subStr.length; i++)
            {
                // Each part must parse in base 10 within 0..255. An empty or non-numeric part
                // throws NumberFormatException and returns false, and a part such as 256 is
                // rejected by the range check.
                subInt = Integer.parseInt(subStr[i],10);
                if (subInt < 0 || subInt > 255)
                {
                    return false;
                }
            }
        }
        catch (NumberFormatException en)
        {
            return false;
        }
        catch (Exception e)
        {
            return false;
        }
        return true;
    }

    public static boolean isValidTime(String time)
    {
        if (time == null)
        {
            return false;
        }

        //异常检测
        if (time.length() < 19)
        {
            return false;
        }

        if (time.charAt(4) != '-')
        {
            return false;
        }

        if (time.charAt(7) != '-')
        {
            return false;
        }

        if (time.charAt(10) != ' ')
        {
            return false;
        }

        if (time.charAt(13) != ':')
        {
            return false;
        }

        if (time.charAt(16) != ':')
        {
            return false;
        }

        // Turning '-' and ' ' into ':' lets one split yield the six numeric fields. A further ':'
        // adds a field and fails the count check, and trailing text such as ".5" on the seconds
        // fails parseInt.
        String strTime = time.replaceAll("-", ":");
        strTime = strTime.replaceAll(" ", ":");

        String[] arrTime = strTime.split(":");	//指定分隔符-,:,空格
        if (arrTime.length != 6)
        {
            return false;
        }
        int year, mon, day, hour, minus, sec;

        year = mon = day = hour = minus = sec = 0;

        try
        {
            year = Integer.parseInt(arrTime[0]);
            mon = Integer.parseInt(arrTime[1]);
            day = Integer.parseInt(arrTime[2]);
            hour = Integer.parseInt(arrTime[3]);
            minus = Integer.parseInt(arrTime[4]);
            sec = Integer.parseInt(arrTime[5]);
        }
        catch (NumberFormatException en)
        {
            return false;
        }
        catch (Exception e)
        {
            return false;
        }

        //根据具体日期确定是否合法
        if (mon < 1 || mon > 12) //月份
        {
            return false;
        }

        // Day 29 of month 2 is accepted only when isLeapYear(year) holds. The year itself has no
        // range check.
        if (2 == mon)
        {
            if (CommFunc.isLeapYear(year))
            {
                if (day < 1 || day > 29) //闰年
                {
                    return false;
                }
            }
            else
            {
                if (day < 1 || day > 28)
                {
                    return false;
                }
            }
        }

        if ((1 == mon || // 大月
                3 == mon ||
                5 == mon ||
                7 == mon ||
                8 == mon ||
                10 == mon ||
                12 == mon)
            && (day < 1  || day > 31))
        {
            return false;
        }

        if ((4 == mon || //小月
                6 == mon ||
                9 == mon ||
                11 == mon )
            && (day < 1  || day > 30))
        {
            return false;
        }

        // 各时间字段分别有所范围
        if (hour < 0 || hour > 23)
        {
            return false;
        }

        if (minus < 0 || minus > 59)
        {
            return false;
        }

        if (sec < 0 || sec > 59)
        {
            return false;
        }

        return true;
    }

    public static String castNull2EmptyString(String input)
    {
        return input == null?"":input;
    }

    /********************************************************************
     *  Function  : static bool isLeapYear()
     *  Description  : 判断闰年
     *  Input  : int year - 年份
     *  Output  : 无
     *  Return  : 若是闰年返回true,否则返回false
     **********************************************************************/
    public static boolean isLeapYear(int year)
    {
        // Century years must be divisible by 400: 100 is not a leap year, 400 is.
        return (0 == year%4 && 0!=year%100 ) || (0 == year %400);
    }

    /********************************************************************
     *  Function  : static String dispbuf()
     *  Description  : 打印消息流
     *  Input  : byte[] buf - 消息流数据（最多打印2048字节）
     *  Output  : 无
     *  Return  : 成功返回消息流字符串，buf为null时返回null
     **********************************************************************/
    public static String dispbuf(byte []buf)
    {
        String out = "\n";
        String szTemp = "";
        String szParam = "";
        int iOffset = 0;
        char uc_char =0;

        if (null == buf)
        {
            return null;
        }

        // Only the first 2048 bytes are dumped; a longer buffer gets a trailing "......" line.
        int MAX_DISP_MSGSTREAM_NUM = 2048;
        int tmpLength = buf.length;
        if(buf.length > MAX_DISP_MSGSTREAM_NUM)
        {
            tmpLength = MAX_DISP_MSGSTREAM_NUM;
        }

        for(int i = 0; i < tmpLength; i += 16)
        {
            // Each output line starts with the byte offset in six hex digits; iOffset always
            // equals i.
            szParam = Format.sprintf("  %06X  ", iOffset);

            // 打印十六进制消息
            int j=0;
            for(j = 0; j < 16 && i + j < tmpLength; ++j)
            {
                // Maps the signed byte into 0..255 so %02X prints exactly two digits; byte -1
                // prints FF.
                uc_char= buf[iOffset + j] < 0 ? (char) (256 + buf[iOffset + j]) : (char) (buf[iOffset + j] );
                // The ninth byte is prefixed with '-' instead of a space, splitting the 16 bytes
                // into two groups of eight.
                if (8 == j)
                {
                    szTemp = szParam + Format.sprintf("-%02X",uc_char);
                }
                else
                {
                    szTemp = szParam + Format.sprintf(" %02X",uc_char);
                }
                szParam = szTemp;
            }
            // A short last line is padded with three spaces per missing byte, so its character
            // column lines up with the full lines above.
            for(;j < 16; ++j)
            {
                szParam = szTemp;
                szTemp = Format.sprintf("%s   ", szParam);
            }

            szTemp += "  ";

            // 打印字符消息
            for(j = 0; j < 16 && i + j < tmpLength; ++j)
            {
                szParam = szTemp;
                // A direct cast turns negative bytes into chars at or above 0xFF80. These fall
                // outside 32..126 and print as '.', like control bytes do.
                uc_char = (char)(buf[iOffset + j]);
                szTemp = szParam + (String.valueOf((uc_char >= 32 && uc_char <= 126)? uc_char : '.'));
            }

            out += szTemp;
            out += "\n";

            iOffset += 16;
        }

        if (buf.length > 2048)
        {
            szTemp = Format.sprintf("  ......%s", "\n");
            out += szTemp;
        }

        return out;
    }


    /**
     * Edits the alarm in place; a null time is left unchanged.
     */
    public static void formatAlarmTime( TAlarmAttr alarm){
        if(alarm.alarmTime==null)
            return;
        // Commas become spaces, and everything from the last '.' is dropped, so x,12:00:00.250
        // becomes x 12:00:00.
        alarm.alarmTime = alarm.alarmTime.replace(',',' ');
        int dot = alarm.alarmTime.lastIndexOf(".");
        if(dot!=-1)
            alarm.alarmTime = alarm.alarmTime.substring(0,dot);
    }
}
