/*
 * Builds and parses the table query request (command 104) on top of the 12-byte header handled by
 * Message. encode sizes a ByteBuffer with getLength and lets Message write the header at its
 * start. It then writes maxCount, hwID, a 13-byte moduleCode, the length-prefixed oidTable, a
 * counted OID list and a counted list of typed values. decode reads the same fields back in the
 * same order, so getLength, encode and decode must change together. When hwID is 1, each OID is
 * sent without its first oidTable.length() characters, and decode puts oidTable back in front.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.struct.TomValue;

import java.nio.ByteBuffer;

/**
 * 查询表格消息
 */
public class GetTableReqMsg extends Message
{
    /**
     * Only the value 1 selects the prefix-stripped OID form, and getLength, encode and decode each
     * test it; any other value sends every OID whole.
     */
    public short hwID;
    public int maxCount;
    /**
     * Written and read with a fixed width of 13 bytes, and getLength counts 13 for it whatever its
     * length.
     */
    public String moduleCode;
    public String oidTable;
    /**
     * The constructor leaves this and arrTomSet null; getLength, encode and toString read their
     * lengths directly, so both must be set first.
     */
    public String[] arrOID;
    public TomValue[] arrTomSet;
    
    public GetTableReqMsg()
    {
        // Message.encode writes this into the header, and the receiving side decodes it from
        // there.
        super.commandID = 104;
        hwID = 1;
        moduleCode = "";
        oidTable = "";
    }

    /**
     * Returns a fresh default instance; no field of this object is carried over.
     */
    public Object cloneObj()
    {
        return new GetTableReqMsg();
    }

    /**
     * Gets the byte size by summing the fixed fields, then the OIDs, then the values. Example: the
     * 12-byte header, plus 13 + 4 + 2 + 2, plus a 3-character oidTable "1.2" gives 36. With hwID
     * 1, the two OIDs "1.2.7" and "1.2.8" take 2+5-3 = 4 each, giving 44. Adding 4 gives 48, one
     * type-1 value of 6 bytes gives 54, and the final 4 gives 58.
     */
    public int getLength()
    {
        // oidTable & every OID deduct base-OID 冗余
        int msgLen = super.getLength() + 13 + 4 + 2 + 2 + oidTable.length();
        int i = 0, tmp = 0;
        for(i = 0; i < arrOID.length; i++)
        {
            String oid = arrOID[i];
            if(hwID == 1)
            {
                // Subtracting the prefix length mirrors the substring taken in encode; OID sizes
                // are counted in characters.
                tmp = 2+oid.length()-oidTable.length();
            }
            else
            {
                tmp = 2+oid.length();
            }
            msgLen += tmp;
        }
        
        // The two lone 4-byte additions here and below stand for the OID count and the value
        // count; the base sum above counts neither.
        msgLen += 4;
        for(i = 0; i < arrTomSet.length; i++)
        {
            TomValue value = arrTomSet[i];
            // Each value starts with its 2-byte type. Types 1 and 2 add 4 bytes and type 3 adds 8.
            // Any other type adds a 4-byte length plus the string's bytes under the platform
            // default charset.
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
        return msgLen;
    }
    
    public ByteBuffer encode()
        throws IndexOutOfBoundsException
    {
        // The capacity equals getLength and becomes totalLength in the header. Any field written
        // below but not counted in getLength overruns the buffer with IndexOutOfBoundsException.
        ByteBuffer msg = ByteBuffer.allocate(getLength());

        Offset idx = new Offset();
        
        if(super.encode(msg) == -1) return null;
        
        // Message.encode works from its own offset 0, so this offset is moved past the 12 header
        // bytes before the body is written.
        idx.offset += super.getLength();
        
        // maxCount
        ConstantFuc.encodeInt(idx, msg, maxCount);
        
        // HWID
        ConstantFuc.encodeShort(idx, msg, hwID);
        
        // moduleCode
        ConstantFuc.encodeString(idx, msg, moduleCode, 13);
        
        // oidTable
        ConstantFuc.encodeShort(idx, msg, (short)oidTable.length());
        ConstantFuc.encodeString(idx, msg, oidTable);
        
        int i = 0;
        // arrOID
        int oidVecSize = arrOID.length;
        ConstantFuc.encodeInt(idx, msg, oidVecSize);
        
        if(hwID == 1)
        {
            for(i = 0; i < oidVecSize; i++)
            {
                // Drops the first oidTable.length() characters without checking that the OID
                // starts with oidTable. decode restores the original only when it did. An OID
                // shorter than the prefix throws.
                String oid = arrOID[i].substring(oidTable.length());
                ConstantFuc.encodeShort(idx, msg, (short)oid.length());
                ConstantFuc.encodeString(idx, msg, oid);
            }            
        }
        else
        {
            for(i = 0; i < oidVecSize; i++)
            {
                String oid = arrOID[i];
                ConstantFuc.encodeShort(idx, msg, (short)oid.length());
                ConstantFuc.encodeString(idx, msg, oid);
            }        
        }

        // arrTomSet
        int tomValueVecSize = arrTomSet.length;
        ConstantFuc.encodeInt(idx, msg, tomValueVecSize);
       
        TomValue value;
        for(i = 0; i < tomValueVecSize; i++)
        {
            value = arrTomSet[i];
            ConstantFuc.encodeShort(idx, msg, (short)value.getIValueType());
            if(1 == value.getIValueType())
            {
                ConstantFuc.encodeInt(idx, msg, value.getINumber());
            }
            else if(2 == value.getIValueType())
            {
                // Type 2 and type 3 parts are held as long, cast to int and written as unsigned
                // 32-bit fields.
                ConstantFuc.encodeUInt(idx, msg, (int)value.getNNumber());
            }
            else if(3 == value.getIValueType())
            {
                ConstantFuc.encodeUInt(idx, msg, (int)value.getHiPart());
                ConstantFuc.encodeUInt(idx, msg, (int)value.getLoPart());
            }
            else
            {
                // The length prefix is the byte count from getBytes(), matching what getLength
                // counted.
                ConstantFuc.encodeInt(idx, msg, value.getStrString().getBytes().length);
                ConstantFuc.encodeString(idx, msg, value.getStrString());                        
            }
        }
        
        return msg;
    }
    
    public int decode(byte[] msg)
    {
        if(msg == null) return -1;

        // Message.decode reads the header with its own offset, so this offset starts at 0 and is
        // then advanced past the header.
        Offset idx = new Offset();
        
        if(super.decode(msg) == -1) return -1;
        
        idx.offset += super.getLength();
        
        // maxCount
        maxCount = ConstantFuc.decodeInt(idx, msg);

        // HWID
        hwID = ConstantFuc.decodeShort(idx, msg);

        // moduleCode
        moduleCode = ConstantFuc.decodeString(idx, msg, 13);
        
        // oidTable
        short oidTableLen = ConstantFuc.decodeShort(idx, msg);
        oidTable = ConstantFuc.decodeString(idx, msg, oidTableLen);

        int valueNum = ConstantFuc.decodeInt(idx, msg);
        // Rejects the count before the array is allocated, so a corrupt count cannot ask for more
        // entries than the remaining bytes could hold at 2 bytes each.
        if(!isCountValid(valueNum, 2, idx, msg)) return -1;
        arrOID = new String[valueNum];
        if(hwID == 1)
        {
            for(int i = 0; i < valueNum; i++)
            {
                short strLen = ConstantFuc.decodeShort(idx, msg);
                // Puts back the prefix that encode stripped, so arrOID holds full OIDs again.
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
            
            // Any type other than 1 to 3 is read as a length-prefixed string, matching how encode
            // wrote it.
            value.setIValueType( ConstantFuc.decodeShort(idx, msg));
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
                // Bytes are turned into text with the platform default charset, as encode used
                // getBytes().
                value.setStrString(new String(ConstantFuc.decodeBytes(idx, msg, stringLen)));
            }
            arrTomSet[i] = value; 
        }    
        
        // Each successful decode logs the whole message at debug level 3.
        CoamLog.debug3(this.toString());
        
        return 0;
    }

    /**
     * Returns false for a negative count, or for one whose entries at minSize bytes each exceed
     * the bytes left after idx. The product is computed in long. Example: with 10 bytes left and
     * minSize 2, a count of 6 needs 12 and fails, while 5 passes.
     */
    private static boolean isCountValid(int count, long minSize, Offset idx, byte[] msg)
    {
        return count >= 0 && count * minSize <= (long)msg.length - idx.offset;
    }

    public String toString()
    {
        // Entries at indices 0 to 50 are printed, so at most 51 appear before "......". The marker
        // is added after index 50 even when that was the last entry.
        int iShowNum = 50;
        StringBuffer msg = new StringBuffer();

        msg.append("------------- GetTableReqMsg -------------");
        msg.append("\n@hwID = " + String.valueOf(hwID));
        msg.append("\n@maxCount = " + String.valueOf(maxCount));
        msg.append("\n@moduleCode = " + String.valueOf(moduleCode));
        msg.append("\n@oidTable = " + String.valueOf(oidTable));

        msg.append("\n@arrOID.size ===== " + String.valueOf(arrOID.length));
        String oid;
        for(int i = 0; i < arrOID.length; i++)
        {
            oid = arrOID[i];
            msg.append("\n@" + oid);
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
                // Only type 4 is printed as a string, and other unknown types are labelled as
                // errors here, though encode and decode treat them as strings.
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
        
        return msg.toString();
    }
}
