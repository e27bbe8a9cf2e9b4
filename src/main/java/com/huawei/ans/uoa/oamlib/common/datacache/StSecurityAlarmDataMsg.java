/*
 * Holds one security alarm record and converts it to and from one text line. convertToStr joins
 * the nine fields with '|' and ends the line with '\n'. getMsgLen gives that line's length in
 * chars, and getAlarmFromStr reads such a line back into the fields in the same order. The two
 * numeric fields travel as decimal text. All members are protected and the class is final, so only
 * code in the same package can build and fill an instance.
 */
package com.huawei.ans.uoa.oamlib.common.datacache;

/**
 * The class defines the data structure for security alarms.
 * 
 */
public final class StSecurityAlarmDataMsg
{

    private String strMOCode = "";

    private String strAlarmTime = "";

    private long uiAlarmID;

    private long uiAlarmKind;

    private String strLocationInfo = "";

    private String strAdditionalInfo = "";

    private String strServiceUser;

    private String strServiceProvider;

    private String strSecurityAlarmDetector = "";

    /**
     * All string fields start as empty strings rather than null, so getMsgLen and convertToStr
     * work on a fresh instance; the two numeric fields start at 0.
     */
    protected StSecurityAlarmDataMsg()
    {
        strServiceProvider="";
        strServiceUser="";
    }

    /**
     * Counts chars, not bytes, of the line convertToStr builds: each field's length, eight '|'
     * separators and the one-char newline. Example: a fresh instance has 0 string chars, 1 digit
     * for each zero number, 8 separators and 1 newline, giving 11, the length of "||0|0|||||\n". A
     * null stored by a setter makes length() throw NullPointerException here.
     */
    protected int getMsgLen() throws NullPointerException
    {
        int len = strMOCode.length() + 1 + strAlarmTime.length() + 1
                + String.valueOf(uiAlarmID).length() + 1
                + String.valueOf(uiAlarmKind).length() + 1
                + strLocationInfo.length() + 1 + strAdditionalInfo.length() + 1
                + strServiceUser.length() + 1 + strServiceProvider.length() + 1
                + strSecurityAlarmDetector.length()
                + String.valueOf("\n").length();

        return len;
    }

    /**
     * This append order is the field order getAlarmFromStr reads back. Numbers are written in
     * decimal, and no escaping is applied, so a '|' inside a string field appears in the output
     * as-is.
     */
    protected String convertToStr()
    {
        StringBuffer strBuf = new StringBuffer();

        strBuf.append(strMOCode);
        strBuf.append('|');
        strBuf.append(strAlarmTime);
        strBuf.append('|');
        strBuf.append(uiAlarmID);
        strBuf.append('|');
        strBuf.append(uiAlarmKind);
        strBuf.append('|');
        strBuf.append(strLocationInfo);
        strBuf.append('|');
        strBuf.append(strAdditionalInfo);
        strBuf.append('|');
        strBuf.append(strServiceUser);
        strBuf.append('|');
        strBuf.append(strServiceProvider);
        strBuf.append('|');
        strBuf.append(strSecurityAlarmDetector);
        strBuf.append('\n');

        return strBuf.toString();
    }

    /**
     * Reads a line in the convertToStr layout through one CutBuffer whose separator is '|'. The
     * getPrefixStr calls are made in the append order of convertToStr and must stay in that order.
     */
    protected void getAlarmFromStr(String buffer) throws RuntimeException
    {
        CutBuffer cuBuf = new CutBuffer();
        cuBuf.setBuffer(buffer);
        cuBuf.setCh('|');
        strMOCode = CutBuffer.getPrefixStr(cuBuf);

        strAlarmTime = CutBuffer.getPrefixStr(cuBuf);

        // Long.parseLong throws NumberFormatException, a RuntimeException, when the field is not a
        // decimal long; the fields read before it have already been overwritten.
        uiAlarmID = Long.parseLong(CutBuffer.getPrefixStr(cuBuf));

        uiAlarmKind = Long.parseLong(CutBuffer.getPrefixStr(cuBuf));

        strLocationInfo = CutBuffer.getPrefixStr(cuBuf);

        strAdditionalInfo = CutBuffer.getPrefixStr(cuBuf);

        strServiceUser = CutBuffer.getPrefixStr(cuBuf);

        strServiceProvider = CutBuffer.getPrefixStr(cuBuf);

        // The detector is whatever the buffer holds after the eighth field, minus its last char,
        // which for convertToStr output is the '\n'. If nothing remains, the end index is -1 and
        // substring throws.
        strSecurityAlarmDetector = cuBuf.getBuffer().substring(0,
                cuBuf.getBuffer().length() - 1);
    }

    protected String getStrAdditionalInfo()
    {
        return strAdditionalInfo;
    }

    protected void setStrAdditionalInfo(String strAdditionalInfo)
    {
        this.strAdditionalInfo = strAdditionalInfo;
    }

    protected String getStrAlarmTime()
    {
        return strAlarmTime;
    }

    protected void setStrAlarmTime(String strAlarmTime)
    {
        this.strAlarmTime = strAlarmTime;
    }

    protected String getStrLocationInfo()
    {
        return strLocationInfo;
    }

    protected void setStrLocationInfo(String strLocationInfo)
    {
        this.strLocationInfo = strLocationInfo;
    }

    protected String getStrMOCode()
    {
        return strMOCode;
    }

    protected void setStrMOCode(String strMOCode)
    {
        this.strMOCode = strMOCode;
    }

    protected String getStrSecurityAlarmDetector()
    {
        return strSecurityAlarmDetector;
    }

    protected void setStrSecurityAlarmDetector(String strSecurityAlarmDetector)
    {
        this.strSecurityAlarmDetector = strSecurityAlarmDetector;
    }

    protected String getStrServiceProvider()
    {
        return strServiceProvider;
    }

    protected void setStrServiceProvider(String strServiceProvider)
    {
        this.strServiceProvider = strServiceProvider;
    }

    protected String getStrServiceUser()
    {
        return strServiceUser;
    }

    protected void setStrServiceUser(String strServiceUser)
    {
        this.strServiceUser = strServiceUser;
    }

    protected long getUiAlarmID()
    {
        return uiAlarmID;
    }

    protected void setUiAlarmID(long uiAlarmID)
    {
        this.uiAlarmID = uiAlarmID;
    }

    protected long getUiAlarmKind()
    {
        return uiAlarmKind;
    }

    protected void setUiAlarmKind(long uiAlarmKind)
    {
        this.uiAlarmKind = uiAlarmKind;
    }
}
