/*
 * Builds and parses the table query response (command 32872) on the 12-byte Message header. After
 * the header come retCode, hwID, isEnd, a 13-byte moduleCode and the length-prefixed oidTable.
 * Then follow the same prefix-stripped OID list and typed value list as the request. Last is a
 * table of typed values sent as rowNum, colNum and then every cell row by row. encode fills rowNum
 * and colNum from rowTomSet and refuses a table whose rows differ in length. decode bounds every
 * count against the remaining bytes before allocating. isRight is a separate check of field values
 * and is not called by encode or decode.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.struct.TomValue;
import com.huawei.ans.uoa.util.CommFunc;

import java.nio.ByteBuffer;

/**
 * 查询表格应答消息
 */
public class GetTableRspMsg extends Message
{
    /**
     * Written and read unchanged; no value of it is checked here.
     */
    public int retCode;
    /**
     * When 1, OIDs travel without the oidTable prefix in getLength, encode and decode; isRight
     * accepts only 1 or 2.
     */
    public short hwID;
    /**
     * isRight accepts only 0 or 1.
     */
    public short isEnd;
    public String moduleCode;
    public String oidTable;
    public String[] arrOID;
    public TomValue[] arrTomSet;
    /**
     * encode overwrites rowNum and colNum from rowTomSet, and decode sets them from the message;
     * getLength does not read either.
     */
    public int rowNum;
    public int colNum;
    /**
     * Cells are stored row-major. For encode, every row must hold as many cells as row 0.
     */
    public TomValue rowTomSet[][];
    
    public GetTableRspMsg()
    {
        // Written into the header by Message.encode; the value needs the unsigned 16-bit field
        // used there.
        super.commandID = 32872;
        hwID = 1;
        moduleCode = "";
        oidTable = "";
    }

    /**
     * Returns a fresh default instance with no fields copied.
     */
    public Object cloneObj()
    {
        return new GetTableRspMsg();
    }
    
    /**
     * Sums fixed fields, OIDs, values and every table cell. Example: 12 + 13 + 2 + 2 + 4 + 2 plus
     * oidTable "1.2" gives 38. With no OIDs and no values, the next two 4-byte counts make 46. One
     * row of two type-3 cells adds 2 × (2+8) = 20 for 66, and the final 8 bytes give 74.
     */
    public int getLength()
    {
        // oidTable & every OID deduct base-OID 冗余
        int msgLen = super.getLength() + 13 + 2 + 2 + 4 + 2 + oidTable.length();
        int i = 0, tmp = 0;
        for(i = 0; i < arrOID.length; i++)
        {
            String oid = arrOID[i];
            // Subtracts the prefix only when hwID is 1, mirroring the substring in encode.
            tmp = 2+oid.length()-(hwID == 1 ? oidTable.length() : 0);
            msgLen += tmp;
        }
        
        // The 4-byte additions here, below, and the closing 8 cover the OID count, value count,
        // rowNum and colNum.
        msgLen += 4;
        for(i = 0; i < arrTomSet.length; i++)
        {
            TomValue value = arrTomSet[i];
            tmp = 2;
            if(1 == value.getIValueType())
            {
                tmp += 4;
            }
            else if(2 == value.getIValueType())
            {
                tmp += 4;
            }
            else if(3 == value.getIValueType())
            {
                tmp += 8;
            }
            else
            {
                tmp += 4;
                tmp += value.getStrString().getBytes().length;                      
            }
            msgLen += tmp;
        }

        msgLen += 4;
        int j = 0;
        // Counts the real cells of each row, so a ragged table is sized in full, but encode still
        // rejects it.
        for(i = 0; i < rowTomSet.length; i++)
        {
            TomValue[] arrTom = rowTomSet[i];
            for(j = 0; j < arrTom.length; j++)
            {
                TomValue value = arrTom[j];
                tmp = 2;
                if(1 == value.getIValueType())
                {
                    tmp += 4;
                }
                else if(2 == value.getIValueType())
                {
                    tmp += 4;
                }
                else if(3 == value.getIValueType())
                {
                    tmp += 8;
                }
                else
                {
                    tmp += 4;
                    tmp += value.getStrString().getBytes().length;
                }
                msgLen +=tmp;
           }
        }

        msgLen += 4 + 4;
        return msgLen;
    }

    public ByteBuffer encode()
        throws IndexOutOfBoundsException
    {
        // The capacity is the getLength total and becomes totalLength in the header, so every
        // field written below must be counted there.
        ByteBuffer msg = ByteBuffer.allocate(getLength());

        Offset idx = new Offset();
        
        if(super.encode(msg) == -1) return null;
        
        // Skips the 12 header bytes that Message.encode wrote from its own offset 0.
        idx.offset += super.getLength();
        
        // retCode
        ConstantFuc.encodeInt(idx, msg, retCode);

        // HWID
        ConstantFuc.encodeShort(idx, msg, hwID);

        // isEnd
        ConstantFuc.encodeShort(idx, msg, isEnd);
        
        // moduleCode
        ConstantFuc.encodeString(idx, msg, moduleCode, 13);
        
        // oidTable
        ConstantFuc.encodeShort(idx, msg, (short)oidTable.length());
        ConstantFuc.encodeString(idx, msg, oidTable);
        
        int i = 0, j = 0;
        // arrOID
        int oidVecSize = arrOID.length;
        ConstantFuc.encodeInt(idx, msg, oidVecSize);
        String oid;
        // The prefix length to drop is 0 unless hwID is 1, so one loop covers both OID forms.
        int oidLen = hwID == 1 ? oidTable.length() : 0;
        for(i = 0; i < arrOID.length; i++)
        {
            // Drops the leading characters without checking that they equal oidTable; an OID
            // shorter than oidLen throws.
            oid = arrOID[i].substring(oidLen, arrOID[i].length());
            ConstantFuc.encodeShort(idx, msg, (short)oid.length());
            ConstantFuc.encodeString(idx, msg, oid);
        }

        // arrTomSet
        int tomValueVecSize = arrTomSet.length;
        ConstantFuc.encodeInt(idx, msg, tomValueVecSize);
        TomValue value;
        for(i = 0; i < arrTomSet.length; i++)
        {
            value = arrTomSet[i];
            ConstantFuc.encodeShort(idx, msg, (short)value.getIValueType());
            if(1 == value.getIValueType())
            {
                ConstantFuc.encodeInt(idx, msg, value.getINumber());
            }
            else if(2 == value.getIValueType())
            {
                // The long value is cast to int and written as an unsigned 32-bit field; type 3
                // writes its two parts the same way.
                ConstantFuc.encodeUInt(idx, msg, (int)value.getNNumber());
            }
            else if(3 == value.getIValueType())
            {
                ConstantFuc.encodeUInt(idx, msg, (int)value.getHiPart());
                ConstantFuc.encodeUInt(idx, msg, (int)value.getLoPart());
            }
            else
            {
                // The string is sent as raw getBytes() bytes, preceded by that byte count.
                ConstantFuc.encodeInt(idx, msg, value.getStrString().getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, value.getStrString().getBytes());
            }
        }
        
        // rowTomSet
        rowNum = rowTomSet.length;
        // rowNum is taken from rowTomSet.length, so any value set on the field before encode is
        // ignored.
        ConstantFuc.encodeInt(idx, msg, rowNum);
        
        // colNum is the cell count of row 0, found by the loop below, and stays 0 when there are
        // no rows.
        colNum = 0;
        if(rowNum != 0)
        {
            TomValue values[] = rowTomSet[0];
            for(i = 0; i < values.length; i++)//所有行，列必须相同
            {
                colNum ++;
            }
        }
        ConstantFuc.encodeInt(idx, msg, colNum);
        
        for(i = 0; i < rowTomSet.length; i++)
        {
            TomValue tomSet[] = rowTomSet[i];
            // A row whose length differs from row 0 stops encoding with null after part of the
            // buffer is written. Example: rows of 3, 3 and 2 cells fail at the third row.
            if(colNum != tomSet.length)
            {
                CoamLog.debug1("ERROR:every row's col number must be all the same in GetTableRspMsg");
                return null;
            }
            for(j = 0; j < tomSet.length; j++)
            {
                value = tomSet[j];
                ConstantFuc.encodeShort(idx, msg, (short)value.getIValueType());
                if(1 == value.getIValueType())
                {
                    ConstantFuc.encodeInt(idx, msg, value.getINumber());
                }
                else if(2 == value.getIValueType())
                {
                    ConstantFuc.encodeUInt(idx, msg, (int)value.getNNumber());
                }
                else if(3 == value.getIValueType())
                {
                    ConstantFuc.encodeUInt(idx, msg, (int)value.getHiPart());
                    ConstantFuc.encodeUInt(idx, msg, (int)value.getLoPart());
                }
                else
                {
                    ConstantFuc.encodeInt(idx, msg, value.getStrString().getBytes().length);
                    ConstantFuc.encodeBytes(idx, msg, value.getStrString().getBytes());
                }
            }
        }

        // A successful encode logs the whole message at debug level 3.
        CoamLog.debug3(this.toString());
        
        return msg;
    }

    public int decode(byte[] msg)
    {
        if(msg == null) return -1;

        Offset idx = new Offset();
        
        if(super.decode(msg) == -1) return -1;
        
        // Message.decode read the header from offset 0, so this offset is advanced past it before
        // the body.
        idx.offset += super.getLength();

        // retCode
        retCode = ConstantFuc.decodeInt(idx, msg);

        // HWID
        hwID = ConstantFuc.decodeShort(idx, msg);

        // isEnd
        isEnd = ConstantFuc.decodeShort(idx, msg);
        
        // moduleCode
        moduleCode = ConstantFuc.decodeString(idx, msg, 13);
        
        // oidTable
        short oidTableLen = ConstantFuc.decodeShort(idx, msg);
        oidTable = ConstantFuc.decodeString(idx, msg, oidTableLen);
        
        int valueNum = ConstantFuc.decodeInt(idx, msg);
        // Each OID entry takes at least its 2-byte length, so the count is checked against that
        // before the array is built.
        if(!isCountValid(valueNum, 2, idx, msg)) return -1;
        arrOID = new String[valueNum];
        if (hwID == 1)
        {
            for(int i = 0; i < valueNum; i++)
            {
                short strLen = ConstantFuc.decodeShort(idx, msg);
                // Restores the prefix stripped by encode when hwID is 1.
                arrOID[i] = oidTable + ConstantFuc.decodeString(idx, msg, strLen);
            }
        }
        else
        {
            for(int i = 0; i < valueNum; i++)
            {
                short strLen = ConstantFuc.decodeShort(idx, msg);
                arrOID[i] = ConstantFuc.decodeString(idx, msg, strLen);
            }
        }
        
        valueNum = ConstantFuc.decodeInt(idx, msg);
        if(!isCountValid(valueNum, 2, idx, msg)) return -1;
        arrTomSet = new TomValue[valueNum];
        TomValue value;
        for(int i = 0; i < valueNum; i++)
        {
            value = new TomValue();
            // Types outside 1 to 3 fall to the string branch, matching encode.
            value.setIValueType(ConstantFuc.decodeShort(idx, msg));
            if(1 == value.getIValueType())
            {
                value.setINumber(ConstantFuc.decodeInt(idx, msg));
            }
            else if(2 == value.getIValueType())
            {
                value.setNNumber(ConstantFuc.decodeUInt(idx, msg));
            }
            else if(3 == value.getIValueType())
            {
                value.setHiPart(ConstantFuc.decodeUInt(idx, msg));
                value.setLoPart(ConstantFuc.decodeUInt(idx, msg));
            }
            else
            {
                int stringLen = ConstantFuc.decodeInt(idx, msg);
                value.setStrString(ConstantFuc.decodeString(idx, msg, stringLen));
            }
            arrTomSet[i] = value;
        }    
        
        rowNum = ConstantFuc.decodeInt(idx, msg);
        colNum = ConstantFuc.decodeInt(idx, msg);
        // Each row needs 2 bytes per cell, with a minimum of one cell, so rowNum is bounded even
        // when colNum is 0. Example: rowNum 3 and colNum 4 need 24 bytes; with 20 left, decode
        // returns -1. With colNum 0, three rows still require 6 bytes to remain.
        if(colNum < 0 || !isCountValid(rowNum, 2L * Math.max(colNum, 1), idx, msg)) return -1;
        // Both dimensions have passed the check above before this allocation.
        rowTomSet = new TomValue[rowNum][colNum];
        for(int i = 0; i < rowNum; i++)
        {
            rowTomSet[i] = new TomValue[colNum];
            // Cells are read row by row in the order encode wrote them.
            for(int j = 0; j < colNum; j++)
            {
                value = new TomValue();
                value.setIValueType(ConstantFuc.decodeShort(idx, msg));
                if(1 == value.getIValueType())
                {
                    value.setINumber(ConstantFuc.decodeInt(idx, msg));
                }
                else if(2 == value.getIValueType())
                {
                    value.setNNumber(ConstantFuc.decodeUInt(idx, msg));
                }
                else if(3 == value.getIValueType())
                {
                    value.setHiPart(ConstantFuc.decodeUInt(idx, msg));
                    value.setLoPart(ConstantFuc.decodeUInt(idx, msg));
                }
                else
                {
                    int stringLen = ConstantFuc.decodeInt(idx, msg);
                    value.setStrString(ConstantFuc.decodeString(idx, msg, stringLen));
                }
                rowTomSet[i][j] = value;
            }
        }
        
        // A successful decode logs the whole message at debug level 3.
        CoamLog.debug3(this.toString());
        
        return 0;
    }

    /**
     * Returns false for a negative count or one whose entries, at minSize bytes each, exceed the
     * bytes left after idx. The product is computed in long.
     */
    private static boolean isCountValid(int count, long minSize, Offset idx, byte[] msg)
    {
        return count >= 0 && count * minSize <= (long)msg.length - idx.offset;
    }
    
    /**
     * Checks fields in order and returns false at the first failure after logging it. It reads the
     * lengths of arrOID, arrTomSet and rowTomSet, so those must be non-null. Equal row lengths are
     * not checked here; encode checks them.
     */
    public boolean isRight()
    {
        // Whether moduleCode is all digits is decided by CommFunc.isDigitStr.
        if(CommFunc.isDigitStr(moduleCode) == false)
        {
            CoamLog.debug1("ERROR:GetTableRspMsg ModuleCode("+moduleCode+") invalid!");
            return false; 
        }

        if(1 != hwID && 2 != hwID)
        {
            CoamLog.debug1("ERROR:GetTableRspMsg Unkown HWID Flag : " + hwID);
            return false; 
        }

        if(0x00 != isEnd && 0x01 != isEnd)
        {
            CoamLog.debug1("ERROR:GetTableRspMsg Unkown RspDate End or Not Flag : " + isEnd);
            return false; 
        }

        int i = 0,j = 0;
        for(i = 0; i < arrOID.length; i++)
        {
            if(arrOID[i] == null)
            {
                CoamLog.debug1("ERROR:arrOID["+String.valueOf(i)+"] can't be null");
                return false;
            }
        }

        TomValue value;
        for(i = 0; i < arrTomSet.length; i++)
        {
            value = arrTomSet[i];
            if(value == null)
            {
                CoamLog.debug1("ERROR:TomValue["+String.valueOf(i)+"] is null");
                return false;
            }
            // Only types 1 to 4 pass here, which is narrower than encode and decode, where any
            // other type is handled as a string.
            if(1 != value.getIValueType() && 2 != value.getIValueType()
                && 3 != value.getIValueType() && 4 != value.getIValueType())
            {
                CoamLog.debug1("ERROR:GetTableRspMsg Unkown Value Type : " + value.getIValueType());
                return false; 
            }
        }
        for(i = 0; i < rowTomSet.length; i++)
        {
            TomValue[] tomSet = rowTomSet[i];
            // A null row fails before its cells are examined.
            if(tomSet == null)
            {
                CoamLog.debug1("ERROR:GetTableRspMsg rowTomSet["+String.valueOf(i)+"] is null");
                return false;
            }
            for(j = 0; j < tomSet.length; j++)
            {
                value = tomSet[j];
                if(value == null)
                {
                    CoamLog.debug1("ERROR:GetTableRspMsg TomValue["+i+"]["+j+"] is null");
                    return false;
                }
                if(1 != value.getIValueType() && 2 != value.getIValueType()
                    && 3 != value.getIValueType() && 4 != value.getIValueType())
                {
                    CoamLog.debug1("ERROR:GetTableRspMsg Unkown Value Type : " + value.getIValueType());
                    return false;
                }
            }
        }
        
        return true;
    }
    
    public String toString()
    {
        // Up to 51 entries of each list, at indices 0 to 50, are printed before "......".
        int iShowNum = 50;
        StringBuffer msg = new StringBuffer();
        
        msg.append("------------- GetTableRspMsg -------------");
        msg.append("\n@hwID = " + String.valueOf(hwID));
        msg.append("\n@retCode = " + String.valueOf(retCode));
        msg.append("\n@isEnd = " + String.valueOf(isEnd));
        msg.append("\n@moduleCode = " + String.valueOf(moduleCode));
        msg.append("\n@oidTable = " + String.valueOf(oidTable));
        
        msg.append("\n@arrOID.size ===== " + String.valueOf(arrOID.length));
        String oid;
        for(int i = 0; i < arrOID.length; i++)
        {
            oid = arrOID[i];
            msg.append("\n@"+oid);
            if(i >= iShowNum)
            {
                msg.append("\n@......");
                break;
            }
        }

        msg.append("\n@arrTomSet.size ===== " + String.valueOf(arrTomSet.length));
        TomValue value;
        for(int i = 0; i < arrTomSet.length; i++)
        {
            value = arrTomSet[i];
            msg.append("\n@type : " + String.valueOf(value.getIValueType()));
            if(1 == value.getIValueType())
            {
                msg.append("\tvalue : " + String.valueOf(value.getINumber()));
            }
            else if(2 == value.getIValueType())
            {
                msg.append("\tvalue : " + String.valueOf(value.getNNumber()));
            }
            else if(3 == value.getIValueType())
            {
                msg.append("\thivalue : " + String.valueOf(value.getHiPart()));
                msg.append(", lowvalue : " + String.valueOf(value.getLoPart()));
            }
            else if(4 == value.getIValueType())
            {
                msg.append("\tvalue : " + value.getStrString());
            }
            else
            {
                msg.append("\t Error Type!!!");
            }
            if(i >= iShowNum)
            {
                msg.append("\n@......");
                break;
            }
        }

        int j = 0;
        msg.append("\n@rowTom.size ===== " + String.valueOf(rowTomSet.length));
        // The bound i <= iShowNum lets row index 50 start printing.
        for(int i = 0; i < rowTomSet.length && i <= iShowNum; i++)
        {
            TomValue tomSet[] = rowTomSet[i];
            msg.append("\n@rowTom iColNum ===== " + String.valueOf(tomSet.length));
            for(j = 0; j < tomSet.length; j++)
            {
                value = tomSet[j];
                msg.append("\n@type : " + String.valueOf(value.getIValueType()));
                if(1 == value.getIValueType())
                {
                    msg.append("\tvalue : " + String.valueOf(value.getINumber()));
                }
                else if(2 == value.getIValueType())
                {
                    msg.append("\tvalue : " + String.valueOf(value.getNNumber()));
                }
                else if(3 == value.getIValueType())
                {
                    msg.append("\thivalue : " + String.valueOf(value.getHiPart()));
                    msg.append(", lowvalue : " + String.valueOf(value.getLoPart()));
                }
                else if(4 == value.getIValueType())
                {
                    msg.append("\tvalue : " + value.getStrString());
                }
                else
                {
                    msg.append("\t Error Type!!!");
                }
                // Because the test uses the row index, row 50 prints only its first cell, then
                // "......", and the outer loop ends at its bound.
                if(i >= iShowNum)
                {
                    msg.append("\n@......");
                    break;
                }
            }
        }
        
        return msg.toString();
    }
}
