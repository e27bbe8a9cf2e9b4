/*
 * Builds, sizes, checks and parses the binary response message with command ID 0x8066. Its layout
 * matches the request except that a 4-byte return code comes first after the header. encode picks
 * the flag from the OIDs and sets oidPrefix to match before sizing the buffer: the literal prefix
 * when every OID has it, and empty otherwise. getLength subtracts oidPrefix's length from each
 * OID, so the OID sizes match the stripped strings. decode reads the fields back in write order,
 * isRight checks the result, and toString feeds the debug log written on encode.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.struct.TomValue;
import com.huawei.ans.uoa.util.CommFunc;

import java.nio.ByteBuffer;

public class GetRspMsg extends Message {

    /**
     * 1 means each OID is sent without the 16-character prefix, which then appears once as
     * oidPrefix; 2 means OIDs are sent whole with an empty prefix. encode recomputes it.
     */
    public short hwID;//1:IsHuaweiOid
    /**
     * This 4-byte code is written and read first after the header; nothing here gives its value
     * any meaning.
     */
    public int retCode;
    public String moduleCode;
    public String oidPrefix;
    /**
     * arrOID and arrTomSet must be non-null before getLength, encode, isRight or toString; decode
     * replaces both.
     */
    public String[] arrOID;
    public TomValue[] arrTomSet;

    public GetRspMsg() {
        // 0x8066 is 32870, which is the request's 102 (0x66) with bit 0x8000 set.
        commandID = 32870;//0x8066
        hwID = 1;
        oidPrefix = "";
        moduleCode = "";
    }

    @Override
    public Object cloneObj() {
        // Returns a new default instance and carries over no fields.
        return new GetRspMsg();
    }

    @Override
    public int getLength() {
        // The result must equal exactly what encode writes, because encode allocates its buffer at
        // this size.
        int msgLen = super.getLength();
        msgLen += 4; //retCode
        msgLen += 13; //moduleCode
        msgLen += 2;//hwID
        msgLen += 2; //长度oidBaseSize
        msgLen += oidPrefix.length();
        int i = 0;
        for (i = 0; i < arrOID.length; i++) {
            // The subtraction uses the current oidPrefix, so sizes are right only after encode has
            // set it: with the prefix set, "1.3.6.1.4.1.2011.1.2" (20 chars) costs 2 + 20 − 16 = 6
            // bytes, and with an empty prefix it costs 22.
            int tmp = 2 + arrOID[i].length() - oidPrefix.length();
            msgLen += tmp;
        }

        //此4个字节字段: vecsize.opt
        msgLen += 4;
        for (i = 0; i < arrTomSet.length; i++) {
            TomValue value = arrTomSet[i];
            int tmp = 2;
            // These payload sizes must match the branches in encode: types 1 and 2 take 4 bytes,
            // type 3 takes 8, and anything else takes a 4-byte length plus the default-charset
            // string bytes.
            if (1 == value.getIValueType()) {
                tmp += 4;
            } else if (2 == value.getIValueType()) {
                tmp += 4;
            } else if (3 == value.getIValueType()) {
                tmp += 8;
            } else {
                tmp += 4; //strString的长度
                tmp += value.getStrString().getBytes().length;
            }

            msgLen += tmp;
        }
        //此4个字节字段: vecsize.opt
        msgLen += 4;
        return msgLen;
    }

    public ByteBuffer encode() throws IndexOutOfBoundsException {
        int i = 0;
        boolean hwidFlag = false;
        // The flag stays true only if every OID has the prefix; a short or mismatched OID stops
        // the scan, and an empty OID array leaves the flag false, giving hwID 2.
        for (i = 0; i < arrOID.length; i++) {
            int hwLen = "1.3.6.1.4.1.2011".length();

            if (arrOID[i].length() < hwLen) {
                hwidFlag = false;
                break;
            }

            String oid = arrOID[i].substring(0, hwLen);
            if (0 != oid.compareTo("1.3.6.1.4.1.2011")) {
                hwidFlag = false;
                break;
            }
            hwidFlag = true;
        }

        // Setting oidPrefix here is what keeps getLength, the prefix written below and the
        // stripped OIDs consistent with one another.
        if (!hwidFlag) {
            hwID = 2;
            oidPrefix = "";
        } else {
            hwID = 1;
            oidPrefix = "1.3.6.1.4.1.2011";
        }
        // The buffer is sized only after the flag and the prefix are settled.
        ByteBuffer msg = ByteBuffer.allocate(getLength());
        Offset idx = new Offset();
        // A failed header write makes encode return null rather than a partial buffer.
        if (super.encode(msg) == -1) {
            return null;
        }
        // The body starts right after the header that super.encode wrote.
        idx.offset += super.getLength();
        //retCode
        ConstantFuc.encodeInt(idx, msg, this.retCode);
        //hwID标识
        ConstantFuc.encodeShort(idx, msg, this.hwID);
        //[13]xData1 moduleCode
        ConstantFuc.encodeString(idx, msg, this.moduleCode, 13);
        // For hwID 1 this writes the 16-character prefix once; for hwID 2 it writes a zero length
        // and no characters.
        short oidBaseSize = (short) this.oidPrefix.length();
        ConstantFuc.encodeShort(idx, msg, oidBaseSize);
        ConstantFuc.encodeString(idx, msg, this.oidPrefix);
        //此4个字节字段: vecsize.opt
        int oidVecSize = this.arrOID.length;
        ConstantFuc.encodeInt(idx, msg, oidVecSize);

        if (this.hwID == 1) {
            for (i = 0; i < arrOID.length; i++) {
                //去掉前缀"1.3.6.1.4.1.2011"，得到的oid值长度会比较短
                int hwLen = "1.3.6.1.4.1.2011".length();
                // Removes exactly the 16 characters that the scan above matched.
                String oid = arrOID[i].substring(hwLen, arrOID[i].length());
                ConstantFuc.encodeShort(idx, msg, (short) oid.length());
                ConstantFuc.encodeString(idx, msg, oid);
            }
        } else {
            for (i = 0; i < arrOID.length; i++) {
                //不去掉前缀oid值的长度都长
                String oid = arrOID[i];
                ConstantFuc.encodeShort(idx, msg, (short) oid.length());
                ConstantFuc.encodeString(idx, msg, oid);
            }
        }

        //此4个字节字段: vecsize.opt
        int tomValueVecSize = this.arrTomSet.length;
        ConstantFuc.encodeInt(idx, msg, tomValueVecSize);

        // Each value is written as a 2-byte type tag followed by the payload for that type,
        // mirroring getLength and decode.
        for (i = 0; i < arrTomSet.length; i++) {
            TomValue value = arrTomSet[i];
            ConstantFuc.encodeShort(idx, msg, (short) value.getIValueType());
            if (1 == value.getIValueType()) {
                ConstantFuc.encodeInt(idx, msg, value.getINumber());
            } else if (2 == value.getIValueType()) {
                ConstantFuc.encodeUInt(idx, msg, (int) value.getNNumber());
            } else if (3 == value.getIValueType()) {
                ConstantFuc.encodeUInt(idx, msg, (int) value.getHiPart());
                ConstantFuc.encodeUInt(idx, msg, (int) value.getLoPart());
            } else {
                ConstantFuc.encodeInt(idx, msg, value.getStrString().getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, value.getStrString().getBytes());
            }
        }


        // The full message is logged at debug level 3 on every encode, so toString must not fail
        // on the arrays.
        CoamLog.debug3(toString());
        return msg;
    }

    @Override
    public int decode(byte[] msg) {
        // Returns -1 for a null buffer, a header failure, or a bad count, and 0 on success;
        // isRight is not called here.
        if (msg == null) {
            return -1;
        }
        Offset idx = new Offset();
        if (super.decode(msg) == -1) {
            return -1;
        }
        idx.offset += super.getLength();

        // The read order is return code, flag, module code, prefix, OIDs, then values, which is
        // the same order encode writes them.
        this.retCode = ConstantFuc.decodeInt(idx, msg);
        this.hwID = ConstantFuc.decodeShort(idx, msg);
        this.moduleCode = ConstantFuc.decodeString(idx, msg, 13);

        short oidBaseSize = ConstantFuc.decodeShort(idx, msg);
        this.oidPrefix = ConstantFuc.decodeString(idx, msg, oidBaseSize);
        int valueNum = ConstantFuc.decodeInt(idx, msg);
        // The count is checked against the remaining bytes before the array is sized.
        if (!isCountValid(valueNum, idx, msg)) {
            return -1;
        }

        int i = 0;

        this.arrOID = new String[valueNum];
        //hwID为1时oid去掉了前缀"1.3.6.1.4.1.2011"，需补回
        if (this.hwID == 1) {
            for (i = 0; i < valueNum; i++) {
                short strLen = ConstantFuc.decodeShort(idx, msg);
                // For hwID 1 the literal prefix is put back on each OID, whatever oidPrefix was
                // decoded as.
                this.arrOID[i] = "1.3.6.1.4.1.2011" + ConstantFuc.decodeString(idx, msg, strLen);
            }
        } else {
            for (i = 0; i < valueNum; i++) {
                short strLen = ConstantFuc.decodeShort(idx, msg);
                this.arrOID[i] = ConstantFuc.decodeString(idx, msg, strLen);
            }
        }

        valueNum = ConstantFuc.decodeInt(idx, msg);
        // The value count is checked again against the bytes left after the OIDs.
        if (!isCountValid(valueNum, idx, msg)) {
            return -1;
        }

        this.arrTomSet = new TomValue[valueNum];


        for (i = 0; i < valueNum; i++) {
            TomValue value = new TomValue();
            // The tag decides how the payload is read; any tag outside 1–3 is read as a 4-byte
            // length followed by that many bytes.
            value.setIValueType(ConstantFuc.decodeShort(idx, msg));
            if (1 == value.getIValueType()) {
                value.setINumber(ConstantFuc.decodeInt(idx, msg));
            } else if (2 == value.getIValueType()) {
                value.setNNumber(ConstantFuc.decodeUInt(idx, msg));
            } else if (3 == value.getIValueType()) {
                value.setHiPart(ConstantFuc.decodeUInt(idx, msg));
                value.setLoPart(ConstantFuc.decodeUInt(idx, msg));
            } else {
                int stringLen = ConstantFuc.decodeInt(idx, msg);
                value.setStrString(new String(ConstantFuc.decodeBytes(idx, msg, stringLen)));
            }
            this.arrTomSet[i] = value;
        }

        return 0;
    }

    /**
     * For example, 7 bytes left after the count field allow at most 3 elements, because 7 / 2
     * rounds down to 3.
     */
    private static boolean isCountValid(int count, Offset idx, byte[] msg) {
        // every element occupies at least 2 bytes of the remaining message
        return count >= 0 && count <= (msg.length - idx.offset) / 2;
    }

    /**
     * Returns false at the first problem found and logs it: a module code that is not all digits,
     * a flag other than 1 or 2, a null OID, a null value, or a value type outside 1–4. Otherwise
     * it returns true.
     */
    public boolean isRight() {
        if (!CommFunc.isDigitStr(this.moduleCode)) {
            CoamLog.debug1("ERROR:GetRspMsg ModuleCode(" + this.moduleCode + ") invalid!");
            return false;
        }
        if ((1 != this.hwID) && (2 != this.hwID)) {
            CoamLog.debug1("ERROR:GetRspMsg Unkown HWID Flag : " + this.hwID);
            return false;
        }
        int i = 0;
        for (i = 0; i < this.arrOID.length; i++) {
            if (this.arrOID[i] == null) {
                CoamLog.debug1("ERROR:arrOID[" + String.valueOf(i) + "] can't be null");
                return false;
            }
        }
        for (i = 0; i < this.arrTomSet.length; i++) {
            TomValue value = this.arrTomSet[i];
            if (value == null) {
                CoamLog.debug1("ERROR:arrTomSet[" + String.valueOf(i) + "] can't be null");
                return false;
            }
            // This accepts only tags 1–4; decode would still have read any other tag as a string.
            if ((1 != value.getIValueType())
                    && (2 != value.getIValueType())
                    && (3 != value.getIValueType())
                    && (4 != value.getIValueType())) {
                CoamLog.debug1("ERROR:GetRspMsg Unkown Value Type : " + value.getIValueType());
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuffer msg = new StringBuffer();
        msg.append("------------- GetRspMsg -------------");
        msg.append("\n@" + "hwID = " + String.valueOf(this.hwID));
        msg.append("\n@" + "retCode = " + String.valueOf(this.retCode));
        msg.append("\n@" + "moduleCode = " + String.valueOf(this.moduleCode));
        msg.append("\n@" + "oidPrefix = " + String.valueOf(this.oidPrefix));
        int i = 0;
        msg.append("\n@" + "arrOID.size ===== " + String.valueOf(this.arrOID.length));
        for (i = 0; i < arrOID.length; i++) {
            String oid = arrOID[i];
            msg.append("\n@" + oid);
            // At most 51 entries are printed (indexes 0 through 50), after which "......" is
            // added, even if the list has exactly 51 items.
            if (i >= 50) {
                msg.append("\n@......");
                break;
            }
        }

        msg.append("\n@" + "arrTomSet.size ===== " + String.valueOf(this.arrTomSet.length));
        for (i = 0; i < arrTomSet.length; i++) {
            TomValue value = arrTomSet[i];
            msg.append("\n@" + "type : " + String.valueOf(value.getIValueType()));
            if (1 == value.getIValueType()) {
                msg.append("\t" + "value : " + String.valueOf(value.getINumber()));
            } else if (2 == value.getIValueType()) {
                msg.append("\t" + "value : " + String.valueOf(value.getNNumber()));
            } else if (3 == value.getIValueType()) {
                msg.append("\t" + "hivalue : " + String.valueOf(value.getHiPart()));
                msg.append(", lowvalue : " + String.valueOf(value.getLoPart()));
            } else if (4 == value.getIValueType()) {
                msg.append("\t" + "value : " + value.getStrString());
            } else {
                msg.append("\t" + " Error Type!!!");
            }
            if (i >= 50) {
                msg.append("\n@......");
                break;
            }
        }
        return msg.toString();
    }
}
