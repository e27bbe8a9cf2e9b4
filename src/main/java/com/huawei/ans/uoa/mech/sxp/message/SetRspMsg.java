/*
 * Builds and parses a set-response message as bytes: a common header written by the parent class,
 * then a return code, two flags, a fixed-width module code and timestamp, an OID prefix, a counted
 * list of OIDs and a counted list of typed values. encode first picks hwID and oidPrefix from the
 * OIDs. It then sizes the buffer with getLength, which depends on that prefix, and writes fields
 * in the order decode reads them. decode fills the public fields and rebuilds full OIDs; isRight
 * validates the fields and toString renders them for debug logging.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.struct.TomValue;
import com.huawei.ans.uoa.util.CommFunc;

import java.nio.ByteBuffer;

public class SetRspMsg extends Message
{
	public short hwID;      // 1: OIDs sent without the 1.3.6.1.4.1.2011 prefix, 2: OIDs sent in full
    /**
     * isRight accepts only 1 or 2 here; it is written right after hwID.
     */
    public short status;
    /**
     * Four-byte code, the first field after the header in both encode and decode.
     */
    public int retCode;

    /**
     * Written into a fixed 13-byte field, and it must hold only digits to pass isRight.
     */
    public String moduleCode;
    public String timeStamp;
    public String oidPrefix;
    
    /**
     * getLength, encode, isRight and toString read the length of both arrays directly, so both
     * must be set before any of them runs.
     */
    public String[] arrOID;
    public TomValue[] arrTomSet;

    /**
     * The empty prefix and module code let getLength run before encode; encode recomputes hwID and
     * oidPrefix anyway.
     */
    public SetRspMsg()
    {
        commandID = 32869;
        hwID = 1;
        oidPrefix = "";
        moduleCode = "";
    }

    /**
     * Returns a fresh default instance; no field of this object is copied.
     */
    public Object cloneObj()
    {
        return new SetRspMsg();
    }

    /**
     * The fixed block is 4 (retCode), 13 (module code), 19 (timestamp), 2+2 (hwID, status) and 2
     * (prefix length), plus the prefix. The two later +4 terms are the OID and value counts.
     */
    public int getLength()
    {
        int msgLen = super.getLength() + 4 + 13 + 19 + 2+2 + 2 + oidPrefix.length();

        int i = 0;
        for(i=0; i<arrOID.length; i++) 
        {            
        	String oid = arrOID[i];
            // Each OID costs a 2-byte length plus its text minus the prefix. For example,
            // "1.3.6.1.4.1.2011.5.25" (21 chars) with the 16-char prefix gives 2 + 21 - 16 = 7.
            // With an empty prefix the whole OID counts.
            int tmp = 2 + oid.length() - oidPrefix.length();
            
            msgLen += tmp;
        }

        msgLen += 4;
        for(i=0; i<arrTomSet.length; i++) 
        {
        	TomValue value = arrTomSet[i];
        	int tmp = 2;
        	// Types 1 and 2 take 4 bytes and type 3 takes 8 (two halves). Any other type is sized
        	// as a 4-byte length plus its string bytes, matching encode's branches.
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
	    Offset idx = new Offset();
	        
        // The offset starts past the header, which super.encode writes on its own.
        idx.offset += super.getLength();

        // the prefix is stripped only if every OID starts with it
        int i = 0;
        // An empty arrOID never enters the loop, so hwidFlag stays false and hwID becomes 2.
        boolean hwidFlag = false;
        for(i=0; i<arrOID.length; i++) 
        {
            String oid;
            int hwLen = "1.3.6.1.4.1.2011".length();
            if(arrOID[i].length() < hwLen) 
            {
                hwidFlag =false;
                break;
            }

            oid = arrOID[i].substring(0,hwLen);
            if(0 != oid.compareTo("1.3.6.1.4.1.2011"))
            {
                hwidFlag = false;
                break;
            }

            hwidFlag = true;
        }

        // This choice must come before allocate(getLength()) below, since the length subtracts
        // oidPrefix from every OID.
        if(!hwidFlag)
        {
            hwID = 2;
            oidPrefix = "";
        } else {
            hwID = 1;
            oidPrefix = "1.3.6.1.4.1.2011";
        }

		ByteBuffer msg = ByteBuffer.allocate(getLength());
		// A -1 from header encoding aborts with null rather than returning a partly written
		// buffer.
		if(super.encode(msg) == -1) {
            return null;
        }

        ConstantFuc.encodeInt(idx, msg, retCode);

        ConstantFuc.encodeShort(idx, msg, hwID);
        ConstantFuc.encodeShort(idx, msg, status);
        ConstantFuc.encodeString(idx, msg, moduleCode, 13);
        ConstantFuc.encodeString(idx, msg, timeStamp, 19);
        // The prefix goes out with its length, but decode rebuilds OIDs from the constant string
        // when hwID is 1.
        ConstantFuc.encodeShort(idx, msg, (short)oidPrefix.length());
        ConstantFuc.encodeString(idx, msg, oidPrefix);

        int oidVecSize = arrOID.length;
        ConstantFuc.encodeInt(idx, msg,oidVecSize);
        if(hwID == 1)
        {
            for(i=0; i<arrOID.length; i++) 
            {
                String oid;
                int hwLen = "1.3.6.1.4.1.2011".length();
                // Cutting at the prefix length is valid here because hwID 1 is chosen only when
                // every OID starts with the prefix.
                oid = arrOID[i].substring(hwLen, arrOID[i].length());

                ConstantFuc.encodeShort(idx, msg, (short)oid.length());
                ConstantFuc.encodeString(idx, msg, oid);
            }
        } else {
            for(i=0; i<arrOID.length; i++) {
            	String oid = arrOID[i];
                ConstantFuc.encodeShort(idx, msg, (short)oid.length());
                ConstantFuc.encodeString(idx, msg, oid);
            }
        }

        int tomValueVecSize = arrTomSet.length;
        ConstantFuc.encodeInt(idx, msg, tomValueVecSize);
        for(i=0; i<arrTomSet.length; i++) 
        {
            TomValue value = arrTomSet[i];
            ConstantFuc.encodeShort(idx, msg, (short)value.getIValueType());

            // These branches must stay in step with getLength and decode. The type-2 number and
            // the type-3 halves are narrowed to int and written as 4-byte fields.
            if(1 == value.getIValueType())
            {
                ConstantFuc.encodeInt(idx, msg, value.getINumber());
            } else if(2 == value.getIValueType()) {
                ConstantFuc.encodeUInt(idx, msg, (int)value.getNNumber());
            } else if(3 == value.getIValueType()) {
                ConstantFuc.encodeUInt(idx, msg, (int)value.getHiPart());
                ConstantFuc.encodeUInt(idx, msg, (int)value.getLoPart());
            } else {
            	// The length is the byte count of getStrString().getBytes(), the same measure
            	// getLength uses.
            	ConstantFuc.encodeInt(idx, msg, value.getStrString().getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, value.getStrString().getBytes());
            }
        }

        CoamLog.debug3(toString());
        return msg;

	}
    
    
	/**
	 * Returns 0 on success. It returns -1 on a null array, a failed header decode or an impossible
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

        retCode = ConstantFuc.decodeInt(idx, msg);

        hwID = ConstantFuc.decodeShort(idx, msg);
        status = ConstantFuc.decodeShort(idx, msg);
        moduleCode = ConstantFuc.decodeString(idx, msg, 13);
        timeStamp = ConstantFuc.decodeString(idx, msg, 19);
        short prefixLen = ConstantFuc.decodeShort(idx, msg);
        oidPrefix = ConstantFuc.decodeString(idx, msg, prefixLen);

        int valueNum = ConstantFuc.decodeInt(idx, msg);
        // Each entry needs at least its 2-byte length, so the count can't exceed half the
        // remaining bytes; with 10 bytes left, at most 5 are allowed. This rejects negative or
        // huge counts before allocation.
        if (valueNum < 0 || valueNum > (msg.length - idx.offset) / 2) {
            return -1;
        }
        arrOID = new String[valueNum];
        // With hwID 1 the constant prefix is put back on every OID, whatever oidPrefix was decoded
        // as.
        if(hwID == 1) {
            for(int i = 0; i < valueNum; i++) {
                short strLen = ConstantFuc.decodeShort(idx, msg);
                arrOID[i] = "1.3.6.1.4.1.2011" + ConstantFuc.decodeString(idx, msg, strLen);
            }
        } else {
            for(int i = 0; i < valueNum; i++) {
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
            // The type read first decides the payload. Any type other than 1, 2 or 3 reads a
            // 4-byte length, then that many bytes as a string.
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
                value.setStrString(ConstantFuc.decodeString(idx, msg, stringLen));
            }

            arrTomSet[i] = value;
        }

        CoamLog.debug3(toString());
        return 0;
    }
    
    /**
     * Logs the first problem found and returns false for a non-digit module code, hwID or status
     * outside 1 and 2, a null OID or value, or a value type outside 1 to 4.
     */
    public boolean isRight()
    {
    	if(!CommFunc.isDigitStr(moduleCode)) 
    	{
            CoamLog.debug1("ERROR:SetRspMsg ModuleCode(" + moduleCode + ") invalid!");
            return false;
        }

        if(1 != hwID && 2 != hwID) 
        {
            CoamLog.debug1("ERROR:SetRspMsg Unkown HWID Flag : " + hwID);
            return false;
        }

        if(1 != status && 2 != status) 
        {
            CoamLog.debug1("ERROR:SetRspMsg Unkown State : " + status);
            return false;
        }

        int i = 0;
        for(i = 0; i < arrOID.length; i++) 
        {
            if(arrOID[i] == null) 
            {
                CoamLog.debug1("ERROR:arrOID[" + String.valueOf(i) + "] can't be null");
                return false;
            }
        }
        
        TomValue value = null;
        for(i = 0; i < arrTomSet.length; i++) 
        {
        	value = arrTomSet[i];
            if(value == null)
            {
                CoamLog.debug1("ERROR:arrTomSet[" + String.valueOf(i) + "] can't be null");
                return false;
            }

            if( 1 != value.getIValueType()
                && 2 != value.getIValueType()
                && 3 != value.getIValueType()
                && 4 != value.getIValueType()) 
            {
                CoamLog.debug1("ERROR:SetRspMsg Unkown Value Type : " + value.getIValueType());
                return false;
            }
        }

        return true;
    }
    
    
    
	/**
	 * Lists at most 51 OIDs and 51 values (indices 0 to 50), adding an ellipsis line once index 50
	 * is reached. Value types outside 1 to 4 show as an error.
	 */
	public String toString()	
    {
		StringBuffer msg = new StringBuffer();

        msg.append("------------- SetRspMsg -------------");
        msg.append("\n@hwID = " + String.valueOf(hwID) );
        msg.append("\n@status = " + String.valueOf(status));
        msg.append("\n@retCode = " + String.valueOf(retCode));

        msg.append("\n@moduleCode = " + String.valueOf(moduleCode));
        msg.append("\n@oidPrefix = " + String.valueOf(oidPrefix));
        msg.append("\n@timeStamp = " + String.valueOf(timeStamp)); 

        int i = 0;
        msg.append("\n@arrOID.size ===== " + String.valueOf(arrOID.length));
        for(i = 0; i < arrOID.length; i++) 
        {
        	String oid = arrOID[i];
            msg.append("\n@" + oid );
            if( i >= 50 ) {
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
                msg.append("\tvalue : " + String.valueOf(value.getINumber()) );
            } else if(2 == value.getIValueType()) {
                msg.append("\tvalue : " + String.valueOf(value.getNNumber()));
            } else if(3 == value.getIValueType()) {
                msg.append("\thivalue : " + String.valueOf(value.getHiPart()) );
                msg.append(", lowvalue : " + String.valueOf(value.getLoPart()) );
            } else if(4 == value.getIValueType()) {
                msg.append("\tvalue : " + value.getStrString());
            } else
                msg.append("\t Error Type!!!");

            if(i >= 50) {
                msg.append("\n@......");
                break;
            }
        }

        return msg.toString();
	}
	

}
