/*
 * Builds and checks a TCP log message that is sent as a header followed by a binary body of
 * length-prefixed fields. isRight validates the numeric fields and the fixed-length times, and
 * changes the object while it does so: null or empty strings become "<NULL>" and an oversized
 * addInfo is cut. The encode methods pick one of five body layouts from facility, size a
 * ByteBuffer to the exact total, let the parent write the header, and then append the body in a
 * fixed order. Because encode calls getBytes on each string field, any field left null throws, so
 * isRight should run before encode. decode reads only the header.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.util.CommFunc;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class TCPLogMsg extends Message
{
    /**
     * Priority value written as the first body field. encode recomputes it from facility and
     * severity on every call, so any value set by hand is overwritten.
     */
    public int pri;

    /**
     * Selects the body layout in encode. Values 16, 17, 19 and 20 get their own layouts, 0 to 23
     * otherwise get the generic one, and anything outside 0 to 23 makes encode return null.
     */
    public int facility;

    /**
     * Must be 0 to 7 for isRight to pass; combined with facility into pri.
     */
    public int severity;

    /**
     * isRight requires exactly 15 bytes in the platform default charset.
     */
    public String timeStamp;

    /**
     * isRight allows at most 256 bytes and turns an empty value into "<NULL>" before it measures.
     */
    public String hostName;

    /**
     * isRight allows at most 32 bytes after empty values are turned into "<NULL>".
     */
    public String tag;

    /**
     * Written in every dedicated layout, just before addInfo.
     */
    public String logID;

    /**
     * Never encoded; it is only normalized by isRight and printed by toString.
     */
    public String staticLogInfo;

    /**
     * Encoded only in the layouts for facility 16 and 20.
     */
    public String userName;

    /**
     * Encoded only in the facility 16 layout, with a prefix that counts characters rather than
     * bytes.
     */
    public String userLogInIP;

    /**
     * Encoded only in the facility 16 and 20 layouts; its position differs between them.
     */
    public String operationRes;

    /**
     * Encoded only in the facility 19 layout.
     */
    public String userID;

    /**
     * isRight accepts 19 bytes, or any string as long as "<NULL>" (6 characters); written in all
     * four dedicated layouts.
     */
    public String utcTime;

    /**
     * Written as a 4-byte int right after moduleCode in every dedicated layout; the generic layout
     * omits it.
     */
    public int neID;

    /**
     * isRight requires CommFunc.isDigitStr to accept it. Its length prefix is a character count,
     * not a byte count, in both encode variants.
     */
    public String moduleCode;

    /**
     * Always the last body field. isRight cuts it to at most 16384 bytes, so its short length
     * prefix cannot wrap.
     */
    public String addInfo;

    /**
     * Sets the inherited commandID to 161 and sets every String field to "", so a fresh object can
     * be encoded without a null field; the int fields stay 0, which selects the generic layout.
     */
    public TCPLogMsg()
    {
        super();

        commandID = 161;
        timeStamp = "";
        hostName = "";
        tag = "";
        logID = "";
        staticLogInfo = "";
        userName = "";
        userLogInIP = "";
        operationRes = "";
        userID = "";
        utcTime = "";
        moduleCode = "";
        addInfo = "";
    }

    /**
     * Returns a new instance with constructor defaults; no field values from this object are
     * carried over.
     */
    public Object cloneObj()
    {
        return new TCPLogMsg();
    }

    /**
     * Encodes the body using the platform default charset. It returns null when facility is out of
     * range or the parent header fails to encode, and otherwise returns a buffer filled exactly to
     * the capacity computed for the chosen layout.
     */
    public ByteBuffer encode() throws IndexOutOfBoundsException
    {
        // Rejects facilities outside 0 to 23 before pri is computed, so pri stays within 0 to 191
        // whenever severity is within 0 to 7.
        if (facility > 23 || facility < 0)
        {
            CoamLog.debug3("TCPLogMsg unknown Facility : " + facility);
            return null;
        }

        /* 16、17、19、20 使用专用格式，其余使用通用格式 */
        int fac = 0;
        // Facility 18 and every value outside 16 to 20 fall into the generic layout. For example
        // facility 18 and facility 5 both get 65522, while facility 19 stays 19 and matches case
        // 0x13.
        if (18 != facility && facility <= 20 && facility >= 16)
        {
            fac = facility;
        }
        else
        {
            fac = 65522;
        }

        // Packs the two values so each can be recovered: facility 16 with severity 3 gives 16 * 8
        // + 3 = 131.
        pri = facility * 8 + severity;

        // The body size is added on top of the parent header length, so the buffer holds the
        // header and the body with no spare bytes.
        int msgLen = super.getLength();
        Offset idx = new Offset();
        ByteBuffer msg = null;

        switch (fac)
        {
            // Facility 16 has the widest layout: the common fields, then sequenceID, utcTime,
            // moduleCode, neID, userName, userLogInIP, operationRes, logID and addInfo.
            case 0x10:
                // Each string costs its byte length plus 2 for its short prefix, and pri,
                // sequenceID and neID cost 4 each. With the default "" strings this gives 4 + 10 *
                // 2 + 4 + 4 = 32 bytes. Any change to the write order below must be matched here,
                // or the buffer overflows or leaves unwritten bytes.
                msgLen += 4 + timeStamp.getBytes().length + 2 + hostName.getBytes().length
                        + 2 + tag.getBytes().length + 2 + 4 + utcTime.getBytes().length + 2
                        + moduleCode.length() + 2 + 4 + userName.getBytes().length + 2
                        + userLogInIP.length() + 2 + operationRes.getBytes().length + 2
                        + logID.getBytes().length + 2 + addInfo.getBytes().length + 2;

                msg = ByteBuffer.allocate(msgLen);

                // The parent writes the header into the start of the same buffer; if it signals
                // -1, nothing is returned.
                if (super.encode(msg) == -1)
                {
                    return null;
                }

                // Moves the shared write cursor past the header so the body starts right after it;
                // every ConstantFuc call below advances idx by the bytes it writes.
                idx.offset += super.getLength();
                ConstantFuc.encodeInt(idx, msg, pri);
                // Casting to short limits a prefix to 32767; isRight caps hostName, tag and
                // addInfo well below that, but it sets no cap on userName, operationRes or logID.
                ConstantFuc.encodeShort(idx, msg, (short) timeStamp.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, timeStamp.getBytes());
                ConstantFuc.encodeShort(idx, msg, (short) hostName.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, hostName.getBytes());
                ConstantFuc.encodeShort(idx, msg, (short) tag.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, tag.getBytes());
                // The inherited sequenceID goes after tag; only the dedicated layouts carry it.
                ConstantFuc.encodeUInt(idx, msg, sequenceID);
                ConstantFuc.encodeShort(idx, msg, (short) utcTime.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, utcTime.getBytes());
                // The prefix is moduleCode's character count, matching how the length sum above
                // counts it, and encodeString writes the text itself.
                ConstantFuc.encodeShort(idx, msg, (short) moduleCode.length());
                ConstantFuc.encodeString(idx, msg, moduleCode);
                ConstantFuc.encodeInt(idx, msg, neID);
                ConstantFuc.encodeShort(idx, msg, (short) userName.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, userName.getBytes());
                ConstantFuc.encodeShort(idx, msg, (short) userLogInIP.length());
                ConstantFuc.encodeString(idx, msg, userLogInIP);
                ConstantFuc.encodeShort(idx, msg, (short) operationRes.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, operationRes.getBytes());
                ConstantFuc.encodeShort(idx, msg, (short) logID.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, logID.getBytes());
                ConstantFuc.encodeShort(idx, msg, (short) addInfo.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, addInfo.getBytes());

                break;

            // Facility 17 drops the user fields and keeps moduleCode, neID, logID and addInfo
            // after utcTime.
            case 0x11:
                msgLen += 4 + timeStamp.getBytes().length + 2 + hostName.getBytes().length
                        + 2 + tag.getBytes().length + 2 + 4 + utcTime.getBytes().length + 2
                        + moduleCode.length() + 2 + 4 + logID.getBytes().length + 2
                        + addInfo.getBytes().length + 2;

                msg = ByteBuffer.allocate(msgLen);

                if (super.encode(msg) == -1)
                {
                    return null;
                }

                idx.offset += super.getLength();
                ConstantFuc.encodeInt(idx, msg, pri);
                ConstantFuc.encodeShort(idx, msg, (short) timeStamp.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, timeStamp.getBytes());
                ConstantFuc.encodeShort(idx, msg, (short) hostName.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, hostName.getBytes());
                ConstantFuc.encodeShort(idx, msg, (short) tag.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, tag.getBytes());
                ConstantFuc.encodeUInt(idx, msg, sequenceID);
                ConstantFuc.encodeShort(idx, msg, (short) utcTime.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, utcTime.getBytes());
                ConstantFuc.encodeShort(idx, msg, (short) moduleCode.length());
                ConstantFuc.encodeString(idx, msg, moduleCode);
                ConstantFuc.encodeInt(idx, msg, neID);
                ConstantFuc.encodeShort(idx, msg, (short) logID.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, logID.getBytes());
                ConstantFuc.encodeShort(idx, msg, (short) addInfo.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, addInfo.getBytes());

                break;

            // Facility 19 is the facility 17 layout with userID inserted between neID and logID.
            case 0x13:
                msgLen += 4 + timeStamp.getBytes().length + 2 + hostName.getBytes().length
                        + 2 + tag.getBytes().length + 2 + 4 + utcTime.getBytes().length + 2
                        + moduleCode.length() + 2 + 4 + userID.getBytes().length + 2
                        + logID.getBytes().length + 2 + addInfo.getBytes().length + 2;

                msg = ByteBuffer.allocate(msgLen);

                if (super.encode(msg) == -1)
                {
                    return null;
                }

                idx.offset += super.getLength();
                ConstantFuc.encodeInt(idx, msg, pri);
                ConstantFuc.encodeShort(idx, msg, (short) timeStamp.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, timeStamp.getBytes());
                ConstantFuc.encodeShort(idx, msg, (short) hostName.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, hostName.getBytes());
                ConstantFuc.encodeShort(idx, msg, (short) tag.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, tag.getBytes());
                ConstantFuc.encodeUInt(idx, msg, sequenceID);
                ConstantFuc.encodeShort(idx, msg, (short) utcTime.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, utcTime.getBytes());
                ConstantFuc.encodeShort(idx, msg, (short) moduleCode.length());
                ConstantFuc.encodeString(idx, msg, moduleCode);
                ConstantFuc.encodeInt(idx, msg, neID);
                ConstantFuc.encodeShort(idx, msg, (short) userID.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, userID.getBytes());
                ConstantFuc.encodeShort(idx, msg, (short) logID.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, logID.getBytes());
                ConstantFuc.encodeShort(idx, msg, (short) addInfo.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, addInfo.getBytes());

                break;

            // Facility 20 puts operationRes between utcTime and moduleCode, and userName after
            // neID, so its field order differs from the facility 16 layout.
            case 0x14:
                msgLen += 4 + timeStamp.getBytes().length + 2 + hostName.getBytes().length
                        + 2 + tag.getBytes().length + 2 + 4 + utcTime.getBytes().length + 2
                        + operationRes.getBytes().length + 2 + moduleCode.length() + 2 + 4
                        + userName.getBytes().length + 2 + logID.getBytes().length + 2
                        + addInfo.getBytes().length + 2;

                msg = ByteBuffer.allocate(msgLen);

                if (super.encode(msg) == -1)
                {
                    return null;
                }

                idx.offset += super.getLength();
                ConstantFuc.encodeInt(idx, msg, pri);
                ConstantFuc.encodeShort(idx, msg, (short) timeStamp.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, timeStamp.getBytes());
                ConstantFuc.encodeShort(idx, msg, (short) hostName.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, hostName.getBytes());
                ConstantFuc.encodeShort(idx, msg, (short) tag.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, tag.getBytes());
                ConstantFuc.encodeUInt(idx, msg, sequenceID);
                ConstantFuc.encodeShort(idx, msg, (short) utcTime.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, utcTime.getBytes());
                ConstantFuc.encodeShort(idx, msg, (short) operationRes.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, operationRes.getBytes());
                ConstantFuc.encodeShort(idx, msg, (short) moduleCode.length());
                ConstantFuc.encodeString(idx, msg, moduleCode);
                ConstantFuc.encodeInt(idx, msg, neID);
                ConstantFuc.encodeShort(idx, msg, (short) userName.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, userName.getBytes());
                ConstantFuc.encodeShort(idx, msg, (short) logID.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, logID.getBytes());
                ConstantFuc.encodeShort(idx, msg, (short) addInfo.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, addInfo.getBytes());

                break;

            // The generic layout has only pri, timeStamp, hostName, tag and addInfo: 4 + 4 * 2 =
            // 12 bytes plus the string bytes.
            case 65522:
                msgLen += 4 + timeStamp.getBytes().length + 2 + hostName.getBytes().length
                        + 2 + tag.getBytes().length + 2 + addInfo.getBytes().length + 2;

                msg = ByteBuffer.allocate(msgLen);

                if (super.encode(msg) == -1)
                {
                    return null;
                }

                idx.offset += super.getLength();
                ConstantFuc.encodeInt(idx, msg, pri);
                ConstantFuc.encodeShort(idx, msg, (short) timeStamp.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, timeStamp.getBytes());
                ConstantFuc.encodeShort(idx, msg, (short) hostName.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, hostName.getBytes());
                ConstantFuc.encodeShort(idx, msg, (short) tag.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, tag.getBytes());
                ConstantFuc.encodeShort(idx, msg, (short) addInfo.getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, addInfo.getBytes());

                break;

            default:
                /* 不支持的日志类型 */
                return null;
        }

        // The full field dump is logged only after a successful encode.
        CoamLog.debug3(this.toString());

        return msg;
    }

    /**
     * Same layouts and size rules as the default-charset encode, but each string measured with
     * getBytes is encoded in the named charset. An unknown charset name throws
     * UnsupportedEncodingException from String.getBytes.
     */
    public ByteBuffer encode(String charSet) throws IndexOutOfBoundsException,
            UnsupportedEncodingException
    {
        // Same range gate as the default-charset variant; it runs before any charset is used, so
        // an out-of-range facility returns null even when the charset name is invalid.
        if (facility > 23 || facility < 0)
        {
            CoamLog.debug3("TCPLogMsg unknown Facility : " + facility);
            return null;
        }

        /* 16、17、19、20 使用专用格式，其余使用通用格式 */
        int fac = 0;
        if (18 != facility && facility <= 20 && facility >= 16)
        {
            fac = facility;
        }
        else
        {
            fac = 65522;
        }

        pri = facility * 8 + severity;

        int msgLen = super.getLength();
        Offset idx = new Offset();
        ByteBuffer msg = null;

        switch (fac)
        {
            case 0x10:
                // Each field's length and its written bytes both come from getBytes(charSet), so a
                // multibyte charset changes both consistently.
                msgLen += 4 + timeStamp.getBytes(charSet).length + 2
                        + hostName.getBytes(charSet).length + 2 + tag.getBytes(charSet).length
                        + 2 + 4 + utcTime.getBytes(charSet).length + 2 + moduleCode.length()
                        + 2 + 4 + userName.getBytes(charSet).length + 2 + userLogInIP.length()
                        + 2 + operationRes.getBytes(charSet).length + 2 + logID.getBytes(charSet)
                        .length + 2 + addInfo.getBytes(charSet).length + 2;

                msg = ByteBuffer.allocate(msgLen);

                if (super.encode(msg) == -1)
                {
                    return null;
                }

                idx.offset += super.getLength();
                ConstantFuc.encodeInt(idx, msg, pri);
                ConstantFuc.encodeShort(idx, msg, (short) timeStamp.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, timeStamp.getBytes(charSet));
                ConstantFuc.encodeShort(idx, msg, (short) hostName.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, hostName.getBytes(charSet));
                ConstantFuc.encodeShort(idx, msg, (short) tag.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, tag.getBytes(charSet));
                ConstantFuc.encodeUInt(idx, msg, sequenceID);
                ConstantFuc.encodeShort(idx, msg, (short) utcTime.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, utcTime.getBytes(charSet));
                // moduleCode and userLogInIP still use character counts and encodeString,
                // independent of charSet.
                ConstantFuc.encodeShort(idx, msg, (short) moduleCode.length());
                ConstantFuc.encodeString(idx, msg, moduleCode);
                ConstantFuc.encodeInt(idx, msg, neID);
                ConstantFuc.encodeShort(idx, msg, (short) userName.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, userName.getBytes(charSet));
                ConstantFuc.encodeShort(idx, msg, (short) userLogInIP.length());
                ConstantFuc.encodeString(idx, msg, userLogInIP);
                ConstantFuc
                        .encodeShort(idx, msg, (short) operationRes.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, operationRes.getBytes(charSet));
                ConstantFuc.encodeShort(idx, msg, (short) logID.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, logID.getBytes(charSet));
                ConstantFuc.encodeShort(idx, msg, (short) addInfo.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, addInfo.getBytes(charSet));

                break;

            case 0x11:
                msgLen += 4 + timeStamp.getBytes(charSet).length + 2
                        + hostName.getBytes(charSet).length + 2 + tag.getBytes(charSet).length
                        + 2 + 4 + utcTime.getBytes(charSet).length + 2 + moduleCode.length()
                        + 2 + 4 + logID.getBytes(charSet).length + 2
                        + addInfo.getBytes(charSet).length + 2;

                msg = ByteBuffer.allocate(msgLen);

                if (super.encode(msg) == -1)
                {
                    return null;
                }

                idx.offset += super.getLength();
                ConstantFuc.encodeInt(idx, msg, pri);
                ConstantFuc.encodeShort(idx, msg, (short) timeStamp.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, timeStamp.getBytes(charSet));
                ConstantFuc.encodeShort(idx, msg, (short) hostName.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, hostName.getBytes(charSet));
                ConstantFuc.encodeShort(idx, msg, (short) tag.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, tag.getBytes(charSet));
                ConstantFuc.encodeUInt(idx, msg, sequenceID);
                ConstantFuc.encodeShort(idx, msg, (short) utcTime.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, utcTime.getBytes(charSet));
                ConstantFuc.encodeShort(idx, msg, (short) moduleCode.length());
                ConstantFuc.encodeString(idx, msg, moduleCode);
                ConstantFuc.encodeInt(idx, msg, neID);
                ConstantFuc.encodeShort(idx, msg, (short) logID.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, logID.getBytes(charSet));
                ConstantFuc.encodeShort(idx, msg, (short) addInfo.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, addInfo.getBytes(charSet));

                break;

            case 0x13:
                msgLen += 4 + timeStamp.getBytes(charSet).length + 2
                        + hostName.getBytes(charSet).length + 2 + tag.getBytes(charSet).length
                        + 2 + 4 + utcTime.getBytes(charSet).length + 2 + moduleCode.length()
                        + 2 + 4 + userID.getBytes(charSet).length + 2
                        + logID.getBytes(charSet).length + 2 + addInfo.getBytes(charSet).length
                        + 2;

                msg = ByteBuffer.allocate(msgLen);

                if (super.encode(msg) == -1)
                {
                    return null;
                }

                idx.offset += super.getLength();
                ConstantFuc.encodeInt(idx, msg, pri);
                ConstantFuc.encodeShort(idx, msg, (short) timeStamp.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, timeStamp.getBytes(charSet));
                ConstantFuc.encodeShort(idx, msg, (short) hostName.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, hostName.getBytes(charSet));
                ConstantFuc.encodeShort(idx, msg, (short) tag.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, tag.getBytes(charSet));
                ConstantFuc.encodeUInt(idx, msg, sequenceID);
                ConstantFuc.encodeShort(idx, msg, (short) utcTime.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, utcTime.getBytes(charSet));
                ConstantFuc.encodeShort(idx, msg, (short) moduleCode.length());
                ConstantFuc.encodeString(idx, msg, moduleCode);
                ConstantFuc.encodeInt(idx, msg, neID);
                ConstantFuc.encodeShort(idx, msg, (short) userID.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, userID.getBytes(charSet));
                ConstantFuc.encodeShort(idx, msg, (short) logID.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, logID.getBytes(charSet));
                ConstantFuc.encodeShort(idx, msg, (short) addInfo.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, addInfo.getBytes(charSet));

                break;

            case 0x14:
                msgLen += 4 + timeStamp.getBytes(charSet).length + 2
                        + hostName.getBytes(charSet).length + 2 + tag.getBytes(charSet).length
                        + 2 + 4 + utcTime.getBytes(charSet).length + 2
                        + operationRes.getBytes(charSet).length + 2 + moduleCode.length() + 2
                        + 4 + userName.getBytes(charSet).length + 2
                        + logID.getBytes(charSet).length + 2 + addInfo.getBytes(charSet).length
                        + 2;

                msg = ByteBuffer.allocate(msgLen);

                if (super.encode(msg) == -1)
                {
                    return null;
                }

                idx.offset += super.getLength();
                ConstantFuc.encodeInt(idx, msg, pri);
                ConstantFuc.encodeShort(idx, msg, (short) timeStamp.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, timeStamp.getBytes(charSet));
                ConstantFuc.encodeShort(idx, msg, (short) hostName.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, hostName.getBytes(charSet));
                ConstantFuc.encodeShort(idx, msg, (short) tag.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, tag.getBytes(charSet));
                ConstantFuc.encodeUInt(idx, msg, sequenceID);
                ConstantFuc.encodeShort(idx, msg, (short) utcTime.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, utcTime.getBytes(charSet));
                ConstantFuc.encodeShort(idx, msg,
                        (short) operationRes.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, operationRes.getBytes(charSet));
                ConstantFuc.encodeShort(idx, msg, (short) moduleCode.length());
                ConstantFuc.encodeString(idx, msg, moduleCode);
                ConstantFuc.encodeInt(idx, msg, neID);
                ConstantFuc.encodeShort(idx, msg, (short) userName.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, userName.getBytes(charSet));
                ConstantFuc.encodeShort(idx, msg, (short) logID.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, logID.getBytes(charSet));
                ConstantFuc.encodeShort(idx, msg, (short) addInfo.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, addInfo.getBytes(charSet));

                break;

            // Generic layout in the named charset: pri plus four prefixed strings.
            case 65522:
                msgLen += 4 + timeStamp.getBytes(charSet).length + 2
                        + hostName.getBytes(charSet).length + 2 + tag.getBytes(charSet).length
                        + 2 + addInfo.getBytes(charSet).length + 2;

                msg = ByteBuffer.allocate(msgLen);

                if (super.encode(msg) == -1)
                {
                    return null;
                }

                idx.offset += super.getLength();
                ConstantFuc.encodeInt(idx, msg, pri);
                ConstantFuc.encodeShort(idx, msg, (short) timeStamp.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, timeStamp.getBytes(charSet));
                ConstantFuc.encodeShort(idx, msg, (short) hostName.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, hostName.getBytes(charSet));
                ConstantFuc.encodeShort(idx, msg, (short) tag.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, tag.getBytes(charSet));
                ConstantFuc.encodeShort(idx, msg, (short) addInfo.getBytes(charSet).length);
                ConstantFuc.encodeBytes(idx, msg, addInfo.getBytes(charSet));

                break;

            default:
                /* 不支持的日志类型 */
                return null;
        }

        CoamLog.debug3(this.toString());

        return msg;
    }

    /**
     * Returns -1 for a null array or when the parent header fails to decode, and 0 otherwise. Body
     * fields are not read, so they keep whatever values the object already had.
     */
    public int decode(byte[] msg)
    {
        if (null == msg)
        {
            return -1;
        }

        Offset idx = new Offset();

        if (super.decode(msg) == -1)
        {
            return -1;
        }

        idx.offset += super.getLength();

        return 0;
    }

    /**
     * Validates and normalizes in place before encoding: the checks run in order and the first
     * failure returns false. Normalization done before a failing check stays applied to the
     * object.
     */
    public boolean isRight()
    {
        // moduleCode is checked first, so an invalid module code fails even when every other field
        // is valid.
        if (!CommFunc.isDigitStr(moduleCode))
        {
            CoamLog.debug1("TCPLogMsg ModuleCode(" + moduleCode + ") invalid!");
            return false;
        }

        // Only the lower bound is checked here; encode rejects facility values above 23.
        if (facility < 0)
        {
            CoamLog.debug1("TLogMsg  format is wrong! cannot set TLogMsg type!");
            return false;
        }

        // Severity outside 0 to 7 could spill into the next facility once pri is packed, for
        // example facility 16 with severity 8 gives 136, the same as facility 17 with severity 0.
        if (!(severity >= 0 && severity <= 7))
        {
            CoamLog.debug1("TLogMsg  format is wrong! cannot set TLogMsg level!");
            return false;
        }
        else
        {
            // The timestamp is measured in bytes of the default charset, so a 15-character string
            // that contains a multibyte character fails.
            if (null == timeStamp
                    || (15 != timeStamp.getBytes().length))
            {
                CoamLog.debug1("TLogMsg  format is wrong! cannot set TLogMsg Timestamp!");
                return false;
            }
        }

        // The substitution runs before the 256-byte check, so an empty hostName always passes as
        // the 6-byte "<NULL>".
        if (null == hostName || 0 == hostName.length())
        {
            CoamLog.debug3("TLogMsg HostName is NULL,so UOA use <NULL> to substitute it!");
            hostName = "<NULL>";
        }

        if (hostName.getBytes().length > 256)
        {
            CoamLog.debug1("TLogMsg  format is wrong! cannot set TLogMsg HostName!");
            return false;
        }

        // As with hostName, the replacement "<NULL>" is 6 bytes and fits within the 32-byte tag
        // limit.
        if (null == tag || 0 == tag.length())
        {
            CoamLog.debug3("TLogMsg tag is NULL,so UOA use <NULL> to substitute it!");
            tag = "<NULL>";
        }

        if (tag.getBytes().length > 32)
        {
            CoamLog.debug1("TLogMsg  format is wrong! cannot set TLogMsg tag!");
            return false;
        }

        // An empty utcTime becomes "<NULL>". Otherwise the value passes if it is 19 bytes or 6
        // characters long, and a failure returns false without logging.
        if (null == utcTime || 0 == utcTime.length())
        {
            utcTime = "<NULL>";
        }
        else if (19 != (utcTime.getBytes().length)
                && String.valueOf("<NULL>").length() != utcTime.length())
        {
            return false;
        }

        // Only the over-limit branch changes non-empty text; values of 16384 bytes or fewer are
        // kept as they are.
        if (null == addInfo || 0 == addInfo.length())
        {
            CoamLog.debug3("TLogMsg AdditionalInfo is NULL,"
                    + "so UOA use <NULL> to substitute it!");
            addInfo = "<NULL>";
        }
        else if (addInfo.getBytes().length > 16384)
        {
            // The cut counts bytes and keeps whole characters, so the result is at most 16384
            // bytes.
            int end = 0;
            int bytes = 0;
            while (end < addInfo.length())
            {
                // Stepping by code point keeps surrogate pairs together, so the cut never splits a
                // supplementary character.
                int next = addInfo.offsetByCodePoints(end, 1);
                bytes += addInfo.substring(end, next).getBytes().length;
                // Example: 16383 one-byte characters followed by a character that takes 3 bytes
                // bring bytes to 16386, so the loop stops with end at 16383 and the kept text is
                // 16383 bytes.
                if (bytes > 16384)
                {
                    break;
                }
                end = next;
            }
            addInfo = addInfo.substring(0, end); // 追加信息字段超过16KB时截取
        }

        // The remaining fields have no length checks; empty values only get the "<NULL>"
        // replacement, so encode never sees them empty or null.
        if (null == logID || 0 == logID.length())
        {
            logID = "<NULL>";
        }

        // staticLogInfo is normalized here although no encode layout writes it.
        if (null == staticLogInfo || 0 == staticLogInfo.length())
        {
            staticLogInfo = "<NULL>";
        }

        if (null == userName || 0 == userName.length())
        {
            userName = "<NULL>";
        }

        if (null == userLogInIP || 0 == userLogInIP.length())
        {
            userLogInIP = "<NULL>";
        }

        if (null == operationRes || 0 == operationRes.length())
        {
            operationRes = "<NULL>";
        }

        if (null == userID || 0 == userID.length())
        {
            userID = "<NULL>";
        }

        return true;
    }

    /**
     * Lists the fields one per line for debug logs; String.valueOf prints "null" for a null field,
     * and pri and sequenceID are not included.
     */
    public String toString()
    {
        StringBuffer msg = new StringBuffer();

        msg.append("------------- TCPLogMsg -------------");
        // facility is printed under the label type and severity under level.
        msg.append("\n@type = " + String.valueOf(facility));
        msg.append("\n@level = " + String.valueOf(severity));

        msg.append("\n@neID = " + String.valueOf(neID));
        msg.append("\n@timeStamp = " + String.valueOf(timeStamp));
        msg.append("\n@hostName = " + String.valueOf(hostName));
        msg.append("\n@tag = " + String.valueOf(tag));

        msg.append("\n@logID = " + String.valueOf(logID));
        msg.append("\n@staticLogInfo = " + String.valueOf(staticLogInfo));
        msg.append("\n@userName = " + String.valueOf(userName));
        msg.append("\n@userLogInIP = " + String.valueOf(userLogInIP));
        msg.append("\n@operationRes = " + String.valueOf(operationRes));
        msg.append("\n@userID = " + String.valueOf(userID));
        msg.append("\n@utcTime = " + String.valueOf(utcTime));
        msg.append("\n@moduleCode = " + String.valueOf(moduleCode));
        msg.append("\n@addInfo = " + String.valueOf(addInfo));

        return msg.toString();
    }

}
