/*
 * Carries a data query request (command ID 132) made of a dataType and two length-prefixed
 * strings, objectCode and filter, after the superclass header. getLength computes the exact buffer
 * size that encode then fills, so any change to the layout in encode needs the same change in
 * getLength and in decode. decode rebuilds the fields from a byte array and returns -1 when a
 * length prefix is negative or runs past the end of the array.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;

import java.nio.ByteBuffer;

public class TaQueryDataReq extends Message
{
    
    public short dataType;
    
    public String objectCode;
    
    public String filter;
    
    
    @Override
    public int getLength()
    {
        // Each string costs a 2-byte length prefix plus its contents; with objectCode "123" and
        // filter "a=1" the body is 2 + (2+3) + (2+3) = 12 bytes.
        int msgLen = super.getLength() + 2 +
                     2 + this.objectCode.length() +
                     2 + this.filter.getBytes().length;
        return msgLen;
    }
    
    @Override
    public Object cloneObj()
    {
        return new TaQueryDataReq();
    }
    
    public TaQueryDataReq()
    {
        this.commandID = 132;
        String tmpStr = "";
        this.objectCode = tmpStr;
        this.filter = tmpStr;
    }
    
    
    public ByteBuffer encode()
        throws IndexOutOfBoundsException
    {
        ByteBuffer msg = ByteBuffer.allocate(getLength());
        Offset idx = new Offset();
        
        if (super.encode(msg) == -1)
        {
            return null;
        }
        
        idx.offset += super.getLength();
        
        ConstantFuc.encodeShort(idx, msg, this.dataType);
        
        // The objectCode prefix is its character count, while the filter prefix below is its byte
        // count from getBytes in the platform default charset, matching how getLength counts each.
        ConstantFuc.encodeShort(idx, msg, (short)(this.objectCode.length()));
        ConstantFuc.encodeString(idx, msg, this.objectCode);
        
        ConstantFuc.encodeShort(idx, msg, (short)(this.filter.getBytes().length));
        ConstantFuc.encodeBytes(idx, msg, this.filter.getBytes());
        
        CoamLog.debug3(this.toString());
        return msg;
    }
    
    
    @Override
    public int decode(byte[] msg)
    {
        if (msg == null)
        {
            return -1;
        }
        
        Offset idx = new Offset();
        
        if (super.decode(msg) == -1)
        {
            return -1;
        }
        
        idx.offset += super.getLength();
        
        this.dataType = ConstantFuc.decodeShort(idx, msg);
        
        // The prefix is read as a signed short, so a value with the top bit set becomes negative
        // and is rejected by the check below.
        int len = ConstantFuc.decodeShort(idx, msg);
        // A length larger than the bytes left after the prefix would read past the array, so
        // decoding stops with -1; fields decoded before this point are already overwritten.
        if (len < 0 || len > msg.length - idx.offset)
        {
            return -1;
        }
        this.objectCode = ConstantFuc.decodeString(idx, msg, len);
        
        // The variable is reused for the filter prefix, which is checked the same way against the
        // bytes remaining after objectCode.
        len = ConstantFuc.decodeShort(idx, msg);
        if (len < 0 || len > msg.length - idx.offset)
        {
            return -1;
        }
        this.filter = new String(ConstantFuc.decodeBytes(idx, msg, len));
        
        CoamLog.debug3(this.toString());
        return 0;
    }
    
    public boolean isRight()
    {
        // Only an objectCode of more than 20 characters is rejected; dataType and filter are not
        // checked.
        if ( (this.objectCode.length() < 0) || (this.objectCode.length() > 20))
        {
            CoamLog.debug3("ERROR:MOCode length invalid in CTaQueryDataReq");
            return false;
        }
        return true;
    }
    
    @Override
    public String toString()
    {
        StringBuffer msg = new StringBuffer();
        String delima = "\n";
        msg.append("------------- TaQueryDataReq -------------");
        msg.append(delima + "@sequenceID = " + String.valueOf(this.sequenceID));
        msg.append(delima + "@dataType = " + String.valueOf(this.dataType));
        msg.append(delima + "@objectCode = " + this.objectCode);
        msg.append(delima + "@filter = " + this.filter);
        return msg.toString();
    }
    
}
