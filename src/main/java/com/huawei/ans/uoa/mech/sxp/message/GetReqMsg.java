/*
 * Builds, sizes and parses a binary request message with command ID 102. After the inherited
 * header it carries a short flag, a 13-byte module code, a length-prefixed prefix string, a
 * counted list of OID strings and a counted list of typed values. encode first checks the OIDs to
 * choose the flag, and only then sizes the buffer with getLength, because the per-OID size depends
 * on that flag. decode reads the same fields in the same order, rejects counts the remaining bytes
 * cannot hold, and logs the result through toString.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.struct.TomValue;

import java.nio.ByteBuffer;

public class GetReqMsg extends Message {

    /**
     * Is 1 when every OID starts with the fixed 16-character prefix and is sent with that prefix
     * removed, and 2 when OIDs are sent whole; encode overwrites whatever the caller set.
     */
    public short hwID;
    public String moduleCode;
    public String oidPrefix;
    /**
     * Both arrays must be non-null before getLength, encode or toString, since each reads their
     * length; decode replaces them.
     */
    public String[] arrOID;
    public TomValue[] arrTomSet;

    /**
     * The constructor leaves both arrays null, so a caller must fill them before encoding.
     */
    public GetReqMsg() {
        commandID = 102;
        moduleCode = "";
        hwID = 1;
        oidPrefix = "";
    }

    @Override
    public Object cloneObj() {
        // Returns a fresh default instance and copies none of this message's fields.
        return new GetReqMsg();
    }

    @Override
    public int getLength() {
        // The total is the header length plus every body field, and it must equal the bytes encode
        // writes, since the buffer is allocated at exactly this size.
        int msgLen = super.getLength();
        msgLen += 13;//moduleCode
        msgLen += 2;//hwID
        msgLen += 2; //长度oidBaseSize
        msgLen += oidPrefix.length();
        int tmp = 0;
        int i = 0;
        for(i = 0; i < arrOID.length; i++) {
            // With hwID 1 each OID costs a 2-byte length plus its text minus the 16 prefix
            // characters, e.g. "1.3.6.1.4.1.2011.1.2" (20 chars) costs 2 + 4 = 6 bytes.
            tmp = 2 + arrOID[i].length() - (hwID == 1 ? "1.3.6.1.4.1.2011".length() : 0);
            msgLen += tmp;
        }
        //此4个字节字段: vecsize.opt
        msgLen += 4;
        for(i = 0; i < arrTomSet.length; i++) {
            TomValue value = arrTomSet[i];
            tmp = 2;
            // Each value costs a 2-byte type tag plus its payload, and these branches must match
            // the ones in encode and decode: types 1 and 2 take 4 bytes, type 3 takes 8, and any
            // other type takes a 4-byte length plus the string bytes.
            if (1 == value.getIValueType()) {
                tmp += 4;
            } else if (2 == value.getIValueType()) {
                tmp += 4;
            } else if (3 == value.getIValueType()) {
                tmp += 8;
            } else {
                tmp += 4; //strString的长度
                // Uses the same default-charset getBytes as encode, so the counted size matches
                // the bytes written.
                tmp += value.getStrString().getBytes().length;
            }

            msgLen += tmp;
        }
        //此4个字节字段: vecsize.opt
        msgLen += 4;
        return msgLen;
    }

    public ByteBuffer encode() throws IndexOutOfBoundsException {
        boolean hwidFlag = false;
        int i = 0;
        // The flag ends true only if every OID is at least 16 characters and begins with the
        // prefix; the first short or non-matching OID breaks out with false, and an empty array
        // also leaves it false.
        for(i = 0; i < arrOID.length; i++) {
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

        if (!hwidFlag) {
            // For full OIDs the prefix is cleared, so a zero-length prefix is written.
            hwID = 2;
            oidPrefix = "";
        } else {
            // On this path oidPrefix keeps whatever value it already had.
            hwID = 1;
        }

        // getLength runs only after hwID is settled, because it subtracts the prefix length per
        // OID only when hwID is 1.
        ByteBuffer msg = ByteBuffer.allocate(getLength());
        Offset idx = new Offset();
        // If the header cannot be written, no buffer is returned.
        if(super.encode(msg) == -1) {
            return null;
        }
        // The write position starts just past the header that super.encode filled.
        idx.offset += super.getLength();
        //hwID标识
        ConstantFuc.encodeShort(idx, msg, this.hwID);
        //[13]xData1 moduleCode
        ConstantFuc.encodeString(idx, msg, this.moduleCode, 13);
        // The prefix is written as a short length followed by its characters.
        short oidBaseSize = (short)this.oidPrefix.length();
        ConstantFuc.encodeShort(idx, msg, oidBaseSize);
        ConstantFuc.encodeString(idx, msg, this.oidPrefix);
        //此4个字节字段: vecsize.opt
        int oidVecSize = this.arrOID.length;
        ConstantFuc.encodeInt(idx, msg, oidVecSize);

        if (this.hwID == 1) {
            for (i = 0; i < arrOID.length; i++) {
                //去掉前缀"1.3.6.1.4.1.2011"，得到的oid值长度会比较短
                int hwLen = "1.3.6.1.4.1.2011".length();
                // Removes the first 16 characters, which the loop above confirmed are the prefix,
                // so that decode can put them back.
                String oid = arrOID[i].substring(hwLen, arrOID[i].length());
                ConstantFuc.encodeShort(idx, msg, (short)oid.length());
                ConstantFuc.encodeString(idx, msg, oid);
            }
        } else {
            for (i = 0; i < arrOID.length; i++) {
                //不去掉前缀oid值的长度都长
                String oid = arrOID[i];
                ConstantFuc.encodeShort(idx, msg, (short)oid.length());
                ConstantFuc.encodeString(idx, msg, oid);
            }
        }
        //此4个字节字段: vecsize.opt
        int tomValueVecSize = this.arrTomSet.length;
        ConstantFuc.encodeInt(idx, msg, tomValueVecSize);

        // Each value is written as its type tag and then a payload chosen by that type; any type
        // other than 1–3 is written as a length and string bytes.
        for(i = 0; i < arrTomSet.length; i++) {
            TomValue value = arrTomSet[i];
            ConstantFuc.encodeShort(idx, msg, (short)value.getIValueType());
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


        return msg;
    }

    @Override
    public int decode(byte[] msg) {
        // Returns -1 for a null buffer, a failed header, or an implausible count, and 0 once all
        // fields are read.
        if(msg == null) {
            return -1;
        }
        Offset idx = new Offset();
        if(super.decode(msg) == -1) {
            return -1;
        }
        idx.offset += super.getLength();

        // Fields are read in exactly the order encode writes them, so any change to the layout
        // must be made on both sides.
        this.hwID = ConstantFuc.decodeShort(idx, msg);
        this.moduleCode = ConstantFuc.decodeString(idx, msg, 13);

        short oidBaseSize = ConstantFuc.decodeShort(idx, msg);
        this.oidPrefix = ConstantFuc.decodeString(idx, msg, oidBaseSize);
        int valueNum = ConstantFuc.decodeInt(idx, msg);
        // The count is checked before the array is allocated, so a corrupt count cannot force a
        // huge allocation.
        if (!isCountValid(valueNum, idx, msg)) {
            return -1;
        }

        int i ;
        this.arrOID = new String[valueNum];
        //hwID为1时oid去掉了前缀"1.3.6.1.4.1.2011"，需补回
        if (this.hwID == 1) {
            // The literal prefix is put back in front of each OID; the oidPrefix just decoded is
            // not used for this.
            for(i = 0; i < valueNum; i++) {
                short strLen = ConstantFuc.decodeShort(idx, msg);
                this.arrOID[i] = "1.3.6.1.4.1.2011" + ConstantFuc.decodeString(idx, msg, strLen);
            }
        } else {
            for(i = 0; i < valueNum; i++) {
                short strLen = ConstantFuc.decodeShort(idx, msg);
                this.arrOID[i] = ConstantFuc.decodeString(idx, msg, strLen);
            }
        }

        valueNum = ConstantFuc.decodeInt(idx, msg);
        if (!isCountValid(valueNum, idx, msg)) {
            return -1;
        }

        this.arrTomSet = new TomValue[valueNum];
        for(i = 0; i < valueNum; i++) {
            TomValue value = new TomValue();
            // The decoded tag selects how many bytes follow, just as in encode; any tag other than
            // 1–3 is read as a 4-byte length and then that many bytes.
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

        CoamLog.debug3(toString());
        return 0;
    }

    /**
     * For example, with 10 bytes left after the count field, at most 5 elements are accepted.
     */
    private static boolean isCountValid(int count, Offset idx, byte[] msg) {
        // every element occupies at least 2 bytes of the remaining message
        return count >= 0 && count <= (msg.length - idx.offset) / 2;
    }

    @Override
    public String toString() {
        StringBuffer msg = new StringBuffer();
        msg.append("------------- GetReqMsg -------------");
        msg.append("\n@" + "hwID = " + String.valueOf(this.hwID));
        msg.append("\n@" + "moduleCode = " + String.valueOf(this.moduleCode));
        msg.append("\n@" + "oidPrefix = " + String.valueOf(this.oidPrefix));
        int i = 0;
        msg.append("\n@" + "arrOID.size ===== " + String.valueOf(this.arrOID.length));
        for(i = 0; i < arrOID.length; i++) {
            String oid = arrOID[i];
            msg.append("\n@" + oid);
            // Output stops after index 50, so at most 51 entries are shown, then "......" is
            // added, even when there are exactly 51.
            if (i >= 50) {
                msg.append("\n@......");
                break;
            }
        }

        msg.append("\n@" + "arrTomSet.size ===== " + String.valueOf(this.arrTomSet.length));
        for(i = 0; i < arrTomSet.length; i++) {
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
