/*
 * Encodes and decodes a trap report with command ID 117, carrying a trap OID, a trap time string,
 * a 32-bit sequence number and a list of variable bindings held as TOamVB objects. getLength walks
 * vecVBS and applies the same per-type size rules that encode uses when writing, so the two must
 * change together. decode reads the same layout after the Message header and appends each binding
 * it reads to vecVBS. Each string travels as a 4-byte length followed by its getBytes bytes.
 * isRight checks the OIDs, the value types and the type-5 times.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.struct.TOamVB;
import com.huawei.ans.uoa.util.CommFunc;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Vector;

public class ReportTrap extends Message{
    
    public ReportTrap()
	{
        commandID = 117;
        strTrapOID = new String("");
		uiTrapSno = 0;
	}
		
	public Object cloneObj()
	{
		return new ReportTrap();
	}

    public String strTrapOID = "";

	public String strTrapTime = "";
	public long uiTrapSno = 0L;
	/**
	 * A raw Vector; every element must be a TOamVB, because getLength, encode, isRight and
	 * toString cast each element and would throw ClassCastException on any other type.
	 */
	public Vector vecVBS = new Vector<>();
    
    /**
     * Size example for one binding with a 5-byte OID and value type 3: 4 + 5 + 4 + 8 = 21 bytes,
     * added to the fixed part and the header.
     */
    public int getLength()
    {
        int msgLen = 0;
        msgLen += super.getLength();
        msgLen += 4 + strTrapOID.getBytes().length;
        msgLen += 4 + strTrapTime.getBytes().length;
        // These two fields are the 4-byte sequence number and the 4-byte binding count.
        msgLen += 4 + 4;
       
        Iterator iter = vecVBS.iterator();
        while(iter.hasNext())
        {   
            TOamVB tmpVB = (TOamVB)iter.next() ;
            
            msgLen += 4;
            msgLen += tmpVB.strVBOID.getBytes().length ;
            
            // The 4 bytes are the value-type field. A type outside 1 to 5 adds nothing more, which
            // matches encode, since it writes no value for such types.
            int iTemp = 4;
            if( 1 ==tmpVB.stVBValue.getIValueType() )
                iTemp +=4;
            else if(2 == tmpVB.stVBValue.getIValueType() )
                iTemp +=4;
            else if (3 == tmpVB.stVBValue.getIValueType())
                iTemp +=8;
            else if (4 == tmpVB.stVBValue.getIValueType() )
                {
                iTemp +=4;
                iTemp +=tmpVB.stVBValue.getStrString().getBytes().length ;
                }
            else if(5 == tmpVB.stVBValue.getIValueType())
                {
                iTemp += 4;
                iTemp += tmpVB.stVBValue.getStrDateAndTime().getBytes().length;
                }
            msgLen += iTemp;
            
        }        
        
        return msgLen;        
    }
    
    /**
     * Returns null if the header cannot be written; otherwise the buffer holds exactly getLength
     * bytes.
     */
    public ByteBuffer encode()throws IndexOutOfBoundsException
    {     
        ByteBuffer msg =  ByteBuffer.allocate(getLength());
        
        Offset idx = new Offset();
         
        if( super.encode(msg) == -1 )
            return null;
        
        idx.offset += super.getLength();
        
        // getBytes is called separately for the length and for the content, so both use the same
        // default charset and agree.
        ConstantFuc.encodeInt(idx, msg, strTrapOID.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, strTrapOID.getBytes());
        ConstantFuc.encodeInt(idx, msg, strTrapTime.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, strTrapTime.getBytes());
        ConstantFuc.encodeUInt(idx, msg, uiTrapSno);
        
        // The count is written before the bindings so that decode knows how many to read.
        int iVbCount = vecVBS.size();
        ConstantFuc.encodeInt(idx, msg, iVbCount);
        
        Iterator iter = vecVBS.iterator();
        while(iter.hasNext())
        {
            TOamVB vb  = (TOamVB)iter.next() ;
            
            ConstantFuc.encodeInt(idx, msg, vb.strVBOID.getBytes().length );
            ConstantFuc.encodeBytes(idx, msg, vb.strVBOID.getBytes());
            ConstantFuc.encodeInt(idx, msg, vb.stVBValue.getIValueType());
                
            if( 1 == vb.stVBValue.getIValueType())
            {
                ConstantFuc.encodeInt(idx, msg, vb.stVBValue.getINumber());
            }
            else if( 2 == vb.stVBValue.getIValueType())
            {
                ConstantFuc.encodeUInt(idx, msg, vb.stVBValue.getNNumber());
                
            }
            else if ( 3 == vb.stVBValue.getIValueType())
            {                
                // A type-3 value is sent as two unsigned 32-bit halves, high part first, which is
                // why getLength counts 8 bytes.
                ConstantFuc.encodeUInt(idx, msg, vb.stVBValue.getHiPart());
                ConstantFuc.encodeUInt(idx, msg, vb.stVBValue.getLoPart());
            }
            else if(4 == vb.stVBValue.getIValueType())
            {
                ConstantFuc.encodeInt(idx, msg, vb.stVBValue.getStrString().getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, vb.stVBValue.getStrString().getBytes());
            }else if(5 == vb.stVBValue.getIValueType())
            {
                ConstantFuc.encodeInt(idx, msg, vb.stVBValue.getStrDateAndTime().getBytes().length);
                ConstantFuc.encodeBytes(idx, msg, vb.stVBValue.getStrDateAndTime().getBytes());
            }
           
        }
         
        CoamLog.debug3(toString());
         
        return msg;
    }
    
    /**
     * Returns 0 on success and -1 for null input, a header failure, a negative or oversized
     * length, or an impossible binding count; bindings read before a failure stay in vecVBS.
     */
    public int decode(byte[] msg)
    {      
        if( msg == null ) return -1;
        
        Offset idx = new Offset();
         
        if ( super.decode(msg) == -1 )
            return -1;
        
        idx.offset += super.getLength();
        
        int length =0;
        
        length = ConstantFuc.decodeInt(idx, msg);
        if( !fitsRemaining(idx, msg, length) )
            return -1;
        this.strTrapOID  =ConstantFuc.decodeString(idx, msg, length);
        
        length = ConstantFuc.decodeInt(idx, msg);
        if( !fitsRemaining(idx, msg, length) )
            return -1;
        this.strTrapTime =ConstantFuc.decodeString(idx, msg, length);
        
        this.uiTrapSno = ConstantFuc.decodeUInt(idx, msg);
        
        int iVbCount = 0;
        iVbCount = ConstantFuc.decodeInt(idx, msg);
        // every VB carries at least an OID length and a value type
        if( iVbCount < 0 || iVbCount > (msg.length - idx.offset) / 8 )
            return -1;
        
        // Example: with 40 bytes left after the count field, at most 5 bindings pass the check
        // above.
        for(int i=0;i<iVbCount;i++)
        {
            TOamVB vb = new TOamVB();
            
            length = ConstantFuc.decodeInt(idx, msg);
            if( !fitsRemaining(idx, msg, length) )
                return -1;
            vb.strVBOID = ConstantFuc.decodeString(idx, msg, length);
           
            int iValueType = ConstantFuc.decodeInt(idx, msg);
            vb.stVBValue.setIValueType(iValueType);
           
            if( iValueType == 1 )
            {
                vb.stVBValue.setINumber(ConstantFuc.decodeInt(idx, msg));
            }
            else if( iValueType == 2 )
            {
                vb.stVBValue.setNNumber(ConstantFuc.decodeUInt(idx, msg));
            }
            else if ( iValueType == 3 )
            {
                vb.stVBValue.setHiPart( ConstantFuc.decodeUInt(idx, msg) );
                vb.stVBValue.setLoPart( ConstantFuc.decodeUInt(idx, msg) );
            }
            else if ( iValueType == 4)
            {
                length = ConstantFuc.decodeInt(idx, msg);
                if( !fitsRemaining(idx, msg, length) )
                    return -1;
                vb.stVBValue.setStrString(ConstantFuc.decodeString(idx, msg, length) );
            }
            else
            {
                // Any type other than 1 to 4 is read here as a length-prefixed date-time string,
                // so an unknown type from the wire is parsed as type 5; isRight later rejects
                // types outside 1 to 5.
                length = ConstantFuc.decodeInt(idx, msg);
                if( !fitsRemaining(idx, msg, length) )
                    return -1;
                vb.stVBValue.setStrDateAndTime( ConstantFuc.decodeString(idx, msg, length));
            }
              // vecVBS is not cleared before decoding, so decoding into an instance that already
              // holds bindings keeps the old ones ahead of the new ones.
              vecVBS.add(vb);
        }
         
        return 0;
    }

    private static boolean fitsRemaining(Offset idx, byte[] msg, int len)
    {
        return len >= 0 && len <= msg.length - idx.offset;
    }
    
    /**
     * The OID limits use String.length, which counts characters, not encoded bytes. Checks stop at
     * the first failure, logging it and returning false.
     */
    public boolean isRight()
    {
        if (strTrapOID.length() == 0){
            CoamLog.debug1( "ERROR: CReportTrapMsg m_strTrapOID is empty string! " );
            return false;
        } 
        if( strTrapOID.length() > 200){
            CoamLog.debug1( "ERROR: CReportTrapMsg m_strTrapOID(" + strTrapOID + ")is too long!" );
            return false;
        }
        
        Iterator iter = vecVBS.iterator();
        while(iter.hasNext())
        {
            TOamVB vb = (TOamVB)iter.next();
            String oid = vb.strVBOID;
            
            if (oid.length() == 0){
                CoamLog.debug1( "ERROR: CReportTrapMsg VBOid is empty string! " );
                return false;
            } 
            
            if ( oid.length() > 200){
                CoamLog.debug1( "ERROR: CReportTrapMsg VBOid(" + oid + ")is too long!" );
                return false;
            }
            
            // Only types 1 to 5 have a defined wire form in encode and getLength, so anything else
            // is refused here.
            if (vb.stVBValue.getIValueType() != 1
                    && vb.stVBValue.getIValueType() != 2
                    && vb.stVBValue.getIValueType() != 3
                    && vb.stVBValue.getIValueType() != 4
                    && vb.stVBValue.getIValueType() != 5) {
                CoamLog.debug1("ERROR: CReportTrapMsg Unkown Value Type:" + vb.stVBValue.getIValueType());
                return false;
            }
            
            if (vb.stVBValue.getIValueType() == 5)
            {
                // Only type-5 values get a content check; the numbers and plain strings of the
                // other types are accepted as they are.
                if(false == CommFunc.isValidTime(vb.stVBValue.getStrDateAndTime()))
                {
                    CoamLog.debug1( "ERROR: CReportTrapMsg strDateAndTime("+vb.stVBValue.getStrDateAndTime()+")is not UTC time");
                    return false;
                }
            }
        }
        
        return true;
    }
    
    /**
     * For each binding, this prints its OID, its value type and the value fields for that type.
     */
    public String toString()
    {
        final StringBuffer msg = new StringBuffer();
        msg.append("------------- ReportTrap -------------");
        msg.append("\n@ TrapOID \t      = " + strTrapOID);
        msg.append("\n@ strTrapTime     = " + strTrapTime);
        msg.append("\n@ uiTrapSno       = " + String.valueOf(uiTrapSno));
        msg.append("\n@ VB vector: size = "+vecVBS.size());
                
        Iterator iter = vecVBS.iterator();
        while(iter.hasNext())
        {
            TOamVB vb = (TOamVB)iter.next();
            
            msg.append("\n@ TrapOID \t      = " + vb.strVBOID);    
            int iValueType = vb.stVBValue.getIValueType();
           
            msg.append("\n@ valueType \t  = " + String.valueOf(iValueType));
                 
            if( iValueType == 1 )
            {
                msg.append("\n@ iNumber         = " + String.valueOf(vb.stVBValue.getINumber()));
            }
            else if( iValueType == 2 )
            {
               msg.append("\n@ nNumber         = " +String.valueOf(vb.stVBValue.getNNumber()));
            }
            else if ( iValueType == 3 )
            {
              msg.append("\n@ hiPart          = " + String.valueOf( vb.stVBValue.getHiPart()) );
              msg.append("\n@ loPart          = " + String.valueOf( vb.stVBValue.getLoPart()) );
            }
            else if( iValueType == 4 )
            {
                msg.append("\n@ string          = " + vb.stVBValue.getStrString() );
            }
            else
            {
                // This branch covers every type other than 1 to 4, so an unknown type is also
                // printed as a date-time string.
                msg.append("\n@ DateAndTime   = " + vb.stVBValue.getStrDateAndTime());
            }
        }
        
        return msg.toString();
    }

}
