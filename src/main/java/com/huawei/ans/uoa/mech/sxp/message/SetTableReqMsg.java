/*
 * Builds and parses a table set-request message: the common header, then hwID, operation type and
 * status, a fixed-width module code and timestamp, a table OID, a counted list of OIDs and a
 * counted list of typed values. Here hwID is set by the caller. When it is 1, OIDs are sent
 * without the leading table OID and decode puts it back. encode sizes the buffer with getLength
 * and writes fields in the order decode reads them.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.struct.TomValue;

import java.nio.ByteBuffer;

public class SetTableReqMsg extends Message
{
	/**
	 * The constructor leaves this at 0, so OIDs are sent whole unless the caller sets it to 1.
	 * With 1, each OID must begin with oidTable for encode and decode to round-trip.
	 */
	public short hwID;
    public short operType;
    public short status;

    public String moduleCode;
    public String timeStamp;
    /**
     * Sent with a 2-byte length. When hwID is 1 it is also the prefix removed from and restored to
     * each OID.
     */
    public String oidTable;

    /**
     * getLength, encode and toString read both lengths directly, so both arrays must be set first.
     */
    public String[] arrOID;
    public TomValue[] arrTomSet;

    /**
     * oidTable starts empty so its length is defined before the caller sets it.
     */
    public SetTableReqMsg()
    {
        commandID = 103;
        moduleCode = "";
        timeStamp = "";  
        oidTable = "";
    }

    public Object cloneObj()
    {
        return new SetTableReqMsg();
    }

    /**
     * Fixed block: 13 (module code), 19 (timestamp), then 2 each for hwID, operType, status and
     * the table length, plus the table OID. The two +4 terms are the OID and value counts.
     */
    public int getLength()
    {
        int msgLen = super.getLength() + 13 + 19 + 2 + 2 + 2 + 2 + oidTable.length();

        int i = 0;
        for(i=0; i<arrOID.length; i++) 
        {
        	String oid = arrOID[i];
            int tmp = 0;
            // With hwID 1, a table "1.2.3" (5 chars) and an OID "1.2.3.4.5" (9 chars) cost 2 + 9 -
            // 5 = 6 bytes.
            if(hwID == 1) {
                tmp = 2 + oid.length() - oidTable.length();
            } else {
                tmp = 2 + oid.length();
            }

            msgLen += tmp;
        }

        msgLen += 4;
        for(i=0; i<arrTomSet.length; i++)
        {
        	TomValue value = arrTomSet[i];
        	// The per-value size mirrors encode: 4 bytes for types 1 and 2, 8 for type 3,
        	// otherwise a 4-byte length plus the string's bytes.
        	int tmp = 2;
        	if(1 == value.getIValueType()) 
        	{
        		tmp += 4;
            } else if(2 == value.getIValueType()) {
                tmp += 4;
            } else if(3 == value.getIValueType()) {
                tmp += 8;
            } else {
                tmp += 4;
                tmp += value.getStrString().getBytes().length;
            }

            msgLen += tmp;
        }

        msgLen += 4;
        return msgLen;
    }
	 
    public ByteBuffer encode() throws IndexOutOfBoundsException
	{
		// The buffer is sized from the fields as they stand, so hwID, oidTable and both arrays
		// must be final before encode is called.
		ByteBuffer msg = ByteBuffer.allocate(getLength());
	    Offset idx = new Offset();
	        
		// A -1 from header encoding returns null before any body field is written.
		if(super.encode(msg) == -1) {
            return null;
        }
        idx.offset += super.getLength();

        ConstantFuc.encodeShort(idx, msg, hwID);

        ConstantFuc.encodeShort(idx, msg, operType);
        ConstantFuc.encodeShort(idx, msg, status);


        ConstantFuc.encodeString(idx, msg, moduleCode, 13);
        ConstantFuc.encodeString(idx, msg, timeStamp, 19);
        ConstantFuc.encodeShort(idx, msg, (short)oidTable.length());
        ConstantFuc.encodeString(idx, msg, oidTable);

        int i = 0;
        int oidVecSize = arrOID.length;
        ConstantFuc.encodeInt(idx, msg, oidVecSize);
        if(hwID == 1)
        {
            // only the part after the table OID is sent
            for(i=0; i<oidVecSize; i++) 
            {
                String oid;
                // The cut is by length alone; an OID shorter than oidTable makes substring throw
                // an IndexOutOfBoundsException.
                oid = arrOID[i].substring(oidTable.length());

                ConstantFuc.encodeShort(idx, msg, (short)oid.length());
                ConstantFuc.encodeString(idx, msg, oid);
            }
        } else {
            for(i=0; i<oidVecSize; i++) 
            {
            	String oid = arrOID[i];
                ConstantFuc.encodeShort(idx, msg, (short)oid.length());
                ConstantFuc.encodeString(idx, msg, oid);
            }
        }

        int tomValueVecSize = arrTomSet.length;
        ConstantFuc.encodeInt(idx, msg, tomValueVecSize);
        for(i=0; i<tomValueVecSize; i++) 
        {
            TomValue value = arrTomSet[i];
            ConstantFuc.encodeShort(idx, msg, (short)value.getIValueType());

            if(1 == value.getIValueType()) {
                ConstantFuc.encodeInt(idx, msg, value.getINumber());
            } else if(2 == value.getIValueType()) {
                ConstantFuc.encodeUInt(idx, msg, (int)value.getNNumber());
            } else if(3 == value.getIValueType()) {
                ConstantFuc.encodeUInt(idx, msg, (int)value.getHiPart());
                ConstantFuc.encodeUInt(idx, msg, (int)value.getLoPart());
            } else {
            	// The length written is the byte count, matching getLength; the text itself goes
            	// through encodeString.
            	ConstantFuc.encodeInt(idx, msg, value.getStrString().getBytes().length);
                ConstantFuc.encodeString(idx, msg, value.getStrString());
            }
        }

        return msg;

	}
	
	
	/**
	 * Returns 0 on success. It returns -1 on null input, a failed header decode or an out-of-range
	 * count.
	 */
	public int decode(byte[] msg) 
	{
        if (msg == null) {
            return -1;
        }

        Offset idx = new Offset();
        if (super.decode(msg) == -1) {
            return -1;
        }
        idx.offset += super.getLength();

        hwID = ConstantFuc.decodeShort(idx, msg);
        operType = ConstantFuc.decodeShort(idx, msg);
        status = ConstantFuc.decodeShort(idx, msg);

        moduleCode = ConstantFuc.decodeString(idx, msg, 13);
        timeStamp = ConstantFuc.decodeString(idx, msg, 19);
        short oidTableLen = ConstantFuc.decodeShort(idx, msg);
        oidTable = ConstantFuc.decodeString(idx, msg, oidTableLen);

        int valueNum = ConstantFuc.decodeInt(idx, msg);
        // Each OID needs at least a 2-byte length, so a count below zero or above half the
        // remaining bytes is rejected before the array is made.
        if (valueNum < 0 || valueNum > (msg.length - idx.offset) / 2) {
            return -1;
        }
        arrOID = new String[valueNum];
        if(hwID ==1 ) 
        {
            for(int i = 0; i < valueNum; i++) 
            {
                short strLen = ConstantFuc.decodeShort(idx, msg);
                // Restores the full OID by putting the decoded table OID in front of the sent
                // suffix.
                arrOID[i] = oidTable + ConstantFuc.decodeString(idx, msg, strLen);
            }
        } else {
            for(int i = 0; i < valueNum; i++) 
            {
                short strLen = ConstantFuc.decodeShort(idx, msg);
                arrOID[i] = ConstantFuc.decodeString(idx, msg, strLen);
            }
        }

        valueNum = ConstantFuc.decodeInt(idx, msg);
        if (valueNum < 0 || valueNum > (msg.length - idx.offset) / 2) {
            return -1;
        }
        arrTomSet = new TomValue[valueNum];
        for(int i = 0; i < valueNum; i++) 
        {
            TomValue value = new TomValue();
            // Any type other than 1, 2 or 3 is read as a 4-byte length, then that many bytes
            // turned into a String with the platform default charset.
            value.setIValueType(ConstantFuc.decodeShort(idx, msg));
            
            if(1 == value.getIValueType()) {
                value.setINumber(ConstantFuc.decodeInt(idx, msg));
            } else if(2 == value.getIValueType()) {
                value.setNNumber(ConstantFuc.decodeUInt(idx, msg));
            } else if(3 == value.getIValueType()) {
                value.setHiPart(ConstantFuc.decodeUInt(idx, msg));
                value.setLoPart(ConstantFuc.decodeUInt(idx, msg));
            } else {
                int stringLen = ConstantFuc.decodeInt(idx, msg);
                value.setStrString(new String(ConstantFuc.decodeBytes(idx, msg, stringLen)));
            }

            arrTomSet[i] = value;
        }

        CoamLog.debug3(toString());
        return 0;
    }
    
    
    
	/**
	 * Shows up to 51 OIDs and up to 52 values, since the value loop stops only after index 51. It
	 * adds an ellipsis line when a loop stops there, and value types outside 1 to 4 print as an
	 * error.
	 */
	public String toString()	
    {
		StringBuffer msg = new StringBuffer();

        msg.append("------------- SetTableReqMsg -------------");
        msg.append("\n@hwID = " + String.valueOf(hwID) );
        msg.append("\n@status = " + String.valueOf(status));
        msg.append("\n@operType = " + String.valueOf(operType));

        msg.append("\n@moduleCode = " + String.valueOf(moduleCode) );
        msg.append("\n@oidTable = " + String.valueOf(oidTable));
        msg.append("\n@timeStamp = " + String.valueOf(timeStamp) );

        int i = 0;
        msg.append("\n@arrOID.size ===== " + String.valueOf(arrOID.length));
        for( i=0; i<arrOID.length; i++) 
        {
        	String oid = arrOID[i];
            msg.append("\n@" + oid);
            if(i >= 50) 
            {
                msg.append("\n@......");
                break;
            }
        }

        msg.append("\n@arrTomSet.size ===== " + String.valueOf(arrTomSet.length));
        for(i = 0; i < arrTomSet.length; i++) 
        {
        	TomValue value = arrTomSet[i];
            msg.append("\n@type : " + String.valueOf(value.getIValueType()));
            if(1 == value.getIValueType()) {
                msg.append("\tvalue : " + String.valueOf(value.getINumber()));
            } else if(2 == value.getIValueType()) {
                msg.append("\tvalue : " + String.valueOf(value.getNNumber()));
            } else if(3 == value.getIValueType()) {
                msg.append("\thivalue : " + String.valueOf(value.getHiPart()) );
                msg.append(", lowvalue : " + String.valueOf(value.getLoPart()) );
            } else if(4 == value.getIValueType()) {
                msg.append("\tvalue : " + value.getStrString());
            } else
                msg.append("\t Error Type!!!" );

            if(i > 50) 
            {
                msg.append("\n@......");
                break;
            }
        }

        return msg.toString();
	}
	

}
