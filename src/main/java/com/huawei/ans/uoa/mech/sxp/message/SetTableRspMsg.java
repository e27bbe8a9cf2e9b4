/*
 * Builds and parses the SET_TABLE_RSP message body that follows the base Message header. The body
 * is a fixed block (return code, hwID, status, end flag, 13-byte module code, 19-byte timestamp),
 * then the table OID, a list of index OIDs, one row of typed values and an N*M grid of typed
 * values. getLength sizes the buffer that encode fills, so both must walk the same fields; decode
 * reads the same order back into the public fields, and isRight checks their ranges. With hwID 1,
 * index OIDs are sent without the table OID prefix and decode restores it. Each typed value starts
 * with a short type tag: types 1 and 2 carry 4 bytes, type 3 carries 8, and any other type carries
 * a length-prefixed byte string.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.struct.TomValue;
import com.huawei.ans.uoa.util.CommFunc;

import java.nio.ByteBuffer;

/**
 * SET_TABLE_RSP消息
 */
public class SetTableRspMsg extends Message {
    /**
     * Written as the first 4 bytes after the base header, ahead of hwID, status and isEnd, which
     * take 2 bytes each.
     */
    public int retCode;         // 返回的错误码
    /**
     * Value 1 makes encode strip oidTable from the front of each arrOID entry and makes decode
     * prepend it again; isRight accepts only 1 or 2.
     */
    public short hwID;	                //消息的发送方是哪个HW
    public short status;	            //状态
    public short isEnd;	                //表数据结束标志
    public String moduleCode;           //设备标识
    public String timeStamp;            //时间戳
    public String oidTable;             //表节点的完整OID名称
    /**
     * Must be assigned before getLength, encode, isRight or toString, which read its length with
     * no null check; the same holds for arrTomSet and rowTomSet.
     */
    public String[] arrOID;             //最内层索引的完整OID名称
    public TomValue[] arrTomSet;        //一行数字的多个oid值
    /**
     * encode takes the column count from the first row and rejects the whole grid if any other row
     * has a different length.
     */
    public TomValue[][] rowTomSet;      //N*M表格的值对
    /**
     * Overwritten by encode from rowTomSet; decode reads both from the wire and sizes rowTomSet
     * from them.
     */
    public int rowNum;//行数
    public int colNum;//列数

    /**
     * Leaves the three arrays null, so callers must fill them before sizing or encoding; the empty
     * strings let getLength and encode read oidTable, moduleCode and timeStamp without extra
     * checks.
     */
    public SetTableRspMsg() {
        commandID = 32871;
        hwID = 1;
        moduleCode = "";
        timeStamp = "";
        oidTable = "";
    }

    /**
     * Returns a fresh instance with constructor defaults; no field of this object is carried over.
     */
    @Override
    public Object cloneObj() {
        return new SetTableRspMsg();
    }

    @Override
    public int getLength() {
        // The 42 fixed bytes are retCode (4), then hwID, status and isEnd (2 each), then the
        // 13-byte module code and the 19-byte timestamp. oidTable adds a 2-byte length plus its
        // characters.
        int msgLen = super.getLength() + 4 + 2 + 2 + 2 + 13 + 19;
        msgLen += 2 + oidTable.length();
        int tmp;

        /*最内层的索引*/
        for (int i = 0; i < arrOID.length; i++) {
            String oid = arrOID[i];
            // With hwID 1 only the part after the table OID is sent, so each arrOID entry must start
            // with oidTable. For example, table "1.2" with index "1.2.5" costs 2 + 2 = 4 bytes.
            tmp = 2 + oid.length() - (hwID == 1 ? oidTable.length() : 0);
            msgLen += tmp;
        }

        /*一行数字的多个值*/
        msgLen += 4;
        // After the 4-byte count, each value costs a 2-byte type tag plus its payload: types 1 and
        // 2 take 4 bytes, type 3 takes 8, and any other type takes a 4-byte length plus its
        // default-charset bytes. So the string "abc" costs 2 + 4 + 3 = 9.
        for (int i = 0; i < arrTomSet.length; i++) {
            TomValue tomSet = arrTomSet[i];
            tmp = 2;
            if (1 == tomSet.getIValueType()) {
                tmp += 4;
            } else if (2 == tomSet.getIValueType()) {
                tmp += 4;
            } else if (3 == tomSet.getIValueType()) {
                tmp += 8;
            } else  {
                tmp += 4;
                tmp += tomSet.getStrString().getBytes().length;
            }
            msgLen += tmp;
        }

        /*N*M表格的所有值*/
        msgLen += 4;
        int j = 0;
        // Applies the same per-value sizes to every cell; rows are summed as they stand, while
        // encode later requires them all to have equal length.
        for (int i = 0; i < rowTomSet.length; i++) {
            TomValue[] tomSet = rowTomSet[i];
            for (j = 0; j < tomSet.length; j++) {
                tmp = 2;
                TomValue tom = tomSet[j];
                if (1 == tom.getIValueType()) {
                    tmp += 4;
                } else if (2 == tom.getIValueType()) {
                    tmp += 4;
                } else if (3 == tom.getIValueType()) {
                    tmp += 8;
                } else {
                    tmp += 4;
                    tmp += tom.getStrString().getBytes().length;
                }
                msgLen += tmp;
            }
        }
        msgLen += 4;//rowNum
        msgLen += 4;//colNum
        return msgLen;
    }
    
    /**
     * Allocates getLength bytes and writes the fields in the order decode reads them, with idx as
     * a running cursor past the base header. Any field added here must also be counted in
     * getLength. Returns null if the base header fails to encode or if the grid rows differ in
     * length.
     */
    public ByteBuffer encode() throws IndexOutOfBoundsException {
        ByteBuffer msg = ByteBuffer.allocate(this.getLength());
        Offset idx = new Offset();
        if (super.encode(msg) == -1) {
            return null;
        }

        // Moves the cursor past the header written by super.encode, so the body fields follow it.
        idx.offset += super.getLength();
        ConstantFuc.encodeInt(idx, msg, retCode);
        ConstantFuc.encodeShort(idx, msg, hwID);
        ConstantFuc.encodeShort(idx, msg, this.status);
        ConstantFuc.encodeShort(idx, msg, isEnd);
        ConstantFuc.encodeString(idx, msg, moduleCode, 13);
        ConstantFuc.encodeString(idx, msg, timeStamp, 19);

        /*表的OID*/
        ConstantFuc.encodeShort(idx, msg, (short) oidTable.length());
        // The length prefix counts characters, matching the 2 + oidTable.length() that getLength
        // reserves.
        ConstantFuc.encodeString(idx, msg, oidTable);

        /*最内层的索引*/
        int i = 0;
        int oidVecSize = arrOID.length;
        ConstantFuc.encodeInt(idx, msg, oidVecSize);
        // Number of leading characters cut from each index OID; it is 0 for hwID 2, which sends
        // full OIDs.
        int hwLen = hwID == 1 ? oidTable.length() : 0;
        for (i = 0; i < arrOID.length; i++) {
            // With hwID 1 this throws when an entry is shorter than oidTable, and the receiver gets
            // only the suffix.
            String oid = arrOID[i].substring(hwLen, arrOID[i].length());
            ConstantFuc.encodeShort(idx, msg, (short) oid.length());
            ConstantFuc.encodeString(idx, msg, oid);
        }

        /*一行数据的多个值*/
        int tomValueVecSize = arrTomSet.length;
        ConstantFuc.encodeInt(idx, msg, tomValueVecSize);
        for (i = 0; i < arrTomSet.length; i++) {
            TomValue tomSet = arrTomSet[i];
            // The type tag goes first so decode can choose how many payload bytes follow.
            ConstantFuc.encodeShort(idx, msg, (short) tomSet.getIValueType());
            if (1 == tomSet.getIValueType()) {
                ConstantFuc.encodeInt(idx, msg, tomSet.getINumber());
            } else if (2 == tomSet.getIValueType()) {
                ConstantFuc.encodeUInt(idx, msg, (int) tomSet.getNNumber());
            } else if (3 == tomSet.getIValueType()) {
                // Type 3 is sent as two 4-byte halves, high part first, each cast to int.
                ConstantFuc.encodeUInt(idx, msg, (int) tomSet.getHiPart());
                ConstantFuc.encodeUInt(idx, msg, (int) tomSet.getLoPart());
            } else {
                // Strings are prefixed with their byte length, not their character length, which
                // matches getLength's count for multi-byte text.
                ConstantFuc.encodeInt(idx, msg, tomSet.getStrString().getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, tomSet.getStrString().getBytes());
            }
        }

        /*N*M表格的所有值*/
        int j = 0;
        // rowNum and colNum are derived here from rowTomSet, so any values the caller set in those
        // fields are replaced.
        rowNum = rowTomSet.length;
        ConstantFuc.encodeInt(idx, msg, rowNum);

        //判断表格中M'C字段的个数是否都相等
        colNum = 0;
        // An empty grid sends 0 rows and 0 columns. Otherwise the first row fixes the column
        // count: rows of 3, 3 and 2 values give colNum 3 and fail on the third row.
        if (rowNum != 0) {
            for (i = 0; i < rowTomSet[0].length; i++) {
                colNum++;
            }
        }
        ConstantFuc.encodeInt(idx, msg, colNum);
        for (i = 0; i < rowTomSet.length; i++) {
            TomValue[] tomSet = rowTomSet[i];
            // A row of a different length aborts the whole message, and the partly written buffer
            // is dropped.
            if (colNum != tomSet.length) {
                CoamLog.debug1("ERROR:every row's col number must be all the same in SetTableRspMsg");
                return null;
            }
            for (j = 0; j < tomSet.length; j++) {
                TomValue tomTmp = tomSet[j];
                ConstantFuc.encodeShort(idx, msg, (short) tomTmp.getIValueType());

                if (1 == tomTmp.getIValueType()) {
                    ConstantFuc.encodeInt(idx, msg, tomTmp.getINumber());
                } else if (2 == tomTmp.getIValueType()) {
                    ConstantFuc.encodeUInt(idx, msg, (int) tomTmp.getNNumber());
                } else if (3 == tomTmp.getIValueType()) {
                    ConstantFuc.encodeUInt(idx, msg, (int) tomTmp.getHiPart());
                    ConstantFuc.encodeUInt(idx, msg, (int) tomTmp.getLoPart());
                } else {
                    ConstantFuc.encodeInt(idx, msg, tomTmp.getStrString().getBytes().length);
                    ConstantFuc.encodeBytes(idx, msg, tomTmp.getStrString().getBytes());
                }
            }
        }

        // Logs the full message contents at debug level 3 on each successful encode.
        CoamLog.debug3(toString());
        return msg;
    }

    @Override
    public int decode(byte[] msg) {
        if (msg == null) {
            return -1;
        }

        Offset idx = new Offset();
        if (super.decode(msg) == -1) {
            return -1;
        }

        idx.offset += super.getLength();
        retCode = ConstantFuc.decodeInt(idx, msg);
        hwID = ConstantFuc.decodeShort(idx, msg);
        status = ConstantFuc.decodeShort(idx, msg);
        isEnd = ConstantFuc.decodeShort(idx, msg);
        moduleCode = ConstantFuc.decodeString(idx, msg, 13);
        timeStamp = ConstantFuc.decodeString(idx, msg, 19);

        /*表的OID*/
        short oidTableLen = ConstantFuc.decodeShort(idx, msg);
        oidTable = ConstantFuc.decodeString(idx, msg, oidTableLen);

        /*最内层的索引*/
        int valueNum = ConstantFuc.decodeInt(idx, msg);
        // Each index OID needs at least its 2-byte length, so a count above half the remaining
        // bytes is rejected before the array is allocated; for example, 100 entries need 200
        // bytes.
        if (!fitsInMsg(valueNum, 2, idx, msg)) {
            return -1;
        }
        arrOID = new String[valueNum];
        // With hwID 1 the table OID is put back in front of each index OID, as encode strips it.
        if (hwID == 1) {
            for (int i = 0; i < valueNum; i++) {
                short strLen = ConstantFuc.decodeShort(idx, msg);
                arrOID[i] = oidTable + ConstantFuc.decodeString(idx, msg, strLen);
            }
        } else {
            for (int i = 0; i < valueNum; i++) {
                short strLen = ConstantFuc.decodeShort(idx, msg);
                arrOID[i] = ConstantFuc.decodeString(idx, msg, strLen);
            }
        }

        /*一行数据的多个值*/
        valueNum = ConstantFuc.decodeInt(idx, msg);
        // Each value needs at least a 2-byte tag plus a 4-byte payload or length field, hence the
        // 6 bytes per entry.
        if (!fitsInMsg(valueNum, 6, idx, msg)) {
            return -1;
        }
        arrTomSet = new TomValue[valueNum];
        for (int i = 0; i < valueNum; i++) {
            TomValue tomValue = new TomValue();
            tomValue.setIValueType(ConstantFuc.decodeShort(idx, msg));
            if (1 == tomValue.getIValueType()) {
                tomValue.setINumber(ConstantFuc.decodeInt(idx, msg));
            } else if (2 == tomValue.getIValueType()) {
                tomValue.setNNumber(ConstantFuc.decodeUInt(idx, msg));
            } else if (3 == tomValue.getIValueType()) {
                tomValue.setHiPart(ConstantFuc.decodeUInt(idx, msg));
                tomValue.setLoPart(ConstantFuc.decodeUInt(idx, msg));
            } else {
                int stringLen = ConstantFuc.decodeInt(idx, msg);
                // A string length may not exceed the bytes left, counting one byte per character.
                if (!fitsInMsg(stringLen, 1, idx, msg)) {
                    return -1;
                }
                tomValue.setStrString(ConstantFuc.decodeString(idx, msg, stringLen));
            }
            arrTomSet[i] = tomValue;
        }

        /*N*M表格的所有值*/
        rowNum = ConstantFuc.decodeInt(idx, msg);
        colNum = ConstantFuc.decodeInt(idx, msg);
        // Checks rows and columns separately and then their product as a long. So 70000 rows by
        // 70000 columns is compared as 4.9e9 cells times 6 bytes rather than wrapping in int
        // arithmetic.
        if (!fitsInMsg(rowNum, 1, idx, msg) || !fitsInMsg(colNum, 6, idx, msg)
                || !fitsInMsg((long) rowNum * colNum, 6, idx, msg)) {
            return -1;
        }
        rowTomSet = new TomValue[rowNum][colNum];
        for (int i = 0; i < rowNum; i++) {
            rowTomSet[i] = new TomValue[colNum];
            for (int j = 0; j < colNum; j++) {
                TomValue tomValue = new TomValue();
                tomValue.setIValueType(ConstantFuc.decodeShort(idx, msg));
                if (1 == tomValue.getIValueType()) {
                    tomValue.setINumber(ConstantFuc.decodeInt(idx, msg));
                } else if (2 == tomValue.getIValueType()) {
                    tomValue.setNNumber(ConstantFuc.decodeUInt(idx, msg));
                } else if (3 == tomValue.getIValueType()) {
                    tomValue.setHiPart(ConstantFuc.decodeUInt(idx, msg));
                    tomValue.setLoPart(ConstantFuc.decodeUInt(idx, msg));
                } else {
                    int stringLen = ConstantFuc.decodeInt(idx, msg);
                    if (!fitsInMsg(stringLen, 1, idx, msg)) {
                        return -1;
                    }
                    tomValue.setStrString(ConstantFuc.decodeString(idx, msg, stringLen));
                }
                rowTomSet[i][j] = tomValue;
            }
        }

        CoamLog.debug3(toString());
        return 0;
    }

    /**
     * True when count is non-negative and count entries of at least minSize bytes fit in what is
     * left after idx; an offset past the end counts as zero bytes left. For example, 3 values of 6
     * bytes fit when 20 bytes remain (18 <= 20) but not when 17 remain.
     */
    private static boolean fitsInMsg(long count, int minSize, Offset idx, byte[] msg) {
        return count >= 0 && count * minSize <= Math.max(0, msg.length - idx.offset);
    }

    /**
     * Checks the fields and returns false at the first failure after logging it. Type tags outside
     * 1 to 4 are rejected here, although encode would send them as strings.
     */
    public boolean isRight() {
        //1.模块标签
        if (!CommFunc.isDigitStr(moduleCode)) {
            CoamLog.debug1("ERROR:SetTableRspMsg ModuleCode(" + moduleCode + ") invalid!");
            return false;
        }

        //2.合法的HW号
        if (1 != hwID && 2 != hwID) {
            CoamLog.debug1("ERROR:SetTableRspMsg Unkown HWID Flag : " + hwID);
            return false;
        }

        //3.合法的表数据结束标志
        if (0 != isEnd && 1 != isEnd) {
            CoamLog.debug1("ERROR:SetTableRspMsg Unkown RspDate End or Not Flag : " + isEnd);
            return false;
        }

        //4.合法的状态
        if (1 != status && 2 != status) {
            CoamLog.debug1("ERROR:SetTableRspMsg Unkown State : " + status);
            return false;
        }

        //5.合法的OID
        int i = 0;
        // Only null entries are rejected; neither the OID text nor the oidTable prefix is checked
        // here.
        for (i = 0; i < arrOID.length; i++) {
            if (arrOID[i] == null) {
                CoamLog.debug1("ERROR:arrOID[" + String.valueOf(i) + "] can't be null");
                return false;
            }
        }

        //6.一行TomValue的值对合理性
        for (i = 0; i < arrTomSet.length; i++) {
            TomValue tomValue = arrTomSet[i];
            if (tomValue == null) {
                CoamLog.debug1("ERROR:TomValue[" + String.valueOf(i) + "] is null");
                return false;
            }
            if (1 != tomValue.getIValueType() && 2 != tomValue.getIValueType() && 3 != tomValue.getIValueType() && 4 != tomValue.getIValueType()) {
                CoamLog.debug1("ERROR:SetTableRspMsg Unkown Value Type : " + tomValue.getIValueType());
                return false;
            }
        }

        //7.N*M表格的值对合理性
        int j = 0;
        // Rows need not have equal lengths to pass this check; encode enforces that separately.
        for (i = 0; i < rowTomSet.length; i++) {
            TomValue[] tomSet = rowTomSet[i];
            if (tomSet == null) {
                CoamLog.debug1("ERROR:SetTableRspMsg rowTomSet[" + String.valueOf(i) + "] is null");
                return false;
            }
            for (j = 0; j < tomSet.length; j++) {
                TomValue tom = tomSet[j];
                if (tom == null) {
                    CoamLog.debug1("ERROR:SetTableRspMsg TomValue[" + i + "][" + j + "] is null");
                    return false;
                }
                if (1 != tom.getIValueType() && 2 != tom.getIValueType() && 3 != tom.getIValueType() && 4 != tom.getIValueType()) {
                    CoamLog.debug1("ERROR:SetTableRspMsg Unkown Value Type : " + tom.getIValueType());
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public String toString() {
       StringBuffer msg = new StringBuffer();
        msg.append("------------- SetTableRspMsg -------------");

        //1.Head info
        msg.append("\n@hwID = " + String.valueOf(hwID));
        msg.append("\n@status = " + String.valueOf(status));
        msg.append("\n@retCode = " + String.valueOf(retCode));
        msg.append("\n@isEnd = " + String.valueOf(isEnd));
        msg.append("\n@moduleCode = " + String.valueOf(moduleCode));
        msg.append("\n@oidTable = " + String.valueOf(oidTable));
        msg.append("\n@timeStamp = " + String.valueOf(timeStamp));

        //2.vector<string>	arrOID;	类型
        int i = 0;
        msg.append("\n@arrOID.size ===== " + String.valueOf(arrOID.length));
        for (i = 0; i < arrOID.length; i++) {
            String oid = arrOID[i];
            msg.append("\n@" + oid);
            if (i >= 50) {
                msg.append("\n@......");
                break;
            }
        }

        //3.vector<TomValue>	vTomSet;值对
        msg.append("\n@arrTomSet.size ===== " + String.valueOf(arrTomSet.length));
        for (i = 0; i < arrTomSet.length; i++) {
            TomValue tomValue = arrTomSet[i];
            msg.append("\n@type : " + String.valueOf(tomValue.getIValueType()));
            if (1 == tomValue.getIValueType()) {
                msg.append("\tvalue : " + String.valueOf(tomValue.getINumber()));
            } else if (2 == tomValue.getIValueType()) {
                msg.append("\tvalue : " + String.valueOf(tomValue.getNNumber()));
            } else if (3 == tomValue.getIValueType()) {
                msg.append("\thivalue : " + String.valueOf(tomValue.getHiPart()));
                msg.append(", lowvalue : " + String.valueOf(tomValue.getLoPart()));
            } else if (4 == tomValue.getIValueType()) {
                msg.append("\tvalue : " + tomValue.getStrString());
            } else {
                msg.append("\t Error Type!!!");
            }
            if (i >= 50) {
                msg.append("\n@......");
                break;
            }
        }

        //4.vector<vector<TomValue>>	rowTomSet;N*M表格的值对
        int j = 0;
        msg.append("\n@rowTom.size ===== " + String.valueOf(rowTomSet.length));
        // Rows stop after index 51; for rows past index 50, only the first value is printed before
        // the marker.
        for (i = 0; i < rowTomSet.length && i <= 51; i++) {
            TomValue[] rowTom = rowTomSet[i];

            msg.append("\n@rowTom iColNum ===== " + String.valueOf(rowTom.length));
            for (j = 0; j < rowTom.length; j++) {
                TomValue tomValue = rowTom[j];
                msg.append("\n@type : " + String.valueOf(tomValue.getIValueType()));
                if (1 == tomValue.getIValueType()) {
                    msg.append("\tvalue : " +  String.valueOf(tomValue.getINumber()));
                } else if (2 == tomValue.getIValueType()) {
                    msg.append("\tvalue : " +  String.valueOf(tomValue.getNNumber()));
                } else if (3 == tomValue.getIValueType()) {
                    msg.append("\thivalue : " +  String.valueOf(tomValue.getHiPart()));
                    msg.append(", lowvalue : " +  String.valueOf(tomValue.getLoPart()));
                } else if (4 == tomValue.getIValueType()) {
                    msg.append("\tvalue : " + tomValue.getStrString());
                } else {
                    msg.append("\t Error Type!!!");
                }
                if (i > 50) {
                    msg.append("\n@......");
                    break;
                }
            }
        }
        return msg.toString();
    }
}
