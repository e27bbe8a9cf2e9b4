/*
 * Carries a data query response (command ID 32900) whose body is a single string sent as a 4-byte
 * length followed by its bytes. getLength, encode and decode share that layout: getLength sizes
 * the buffer, encode writes the header and then the body, and decode reads them back. decode
 * returns -1 on a null array, a failed header decode or a bad length.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;

import java.nio.ByteBuffer;

public class TaQueryDataRsp extends Message
{
    
    public String data;
    
    
    @Override
    public int getLength()
    {
        // For data "ok" this is the header plus 4 + 2 = 6 bytes.
        int msgLen = super.getLength() + 4 + this.data.getBytes().length;
        return msgLen;
    }
    
    @Override
    public Object cloneObj()
    {
        return new TaQueryDataRsp();
    }
    
    public TaQueryDataRsp()
    {
        this.commandID = 32900;
        String tmpStr = "";
        this.data = tmpStr;
        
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
        
        // The length prefix is the byte count from getBytes, not the character count, so it
        // matches what encodeBytes writes next.
        ConstantFuc.encodeInt(idx, msg, this.data.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, this.data.getBytes());
        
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
        
        int len = ConstantFuc.decodeInt(idx, msg);
        // Rejects a negative length or one longer than the bytes after the prefix, so decodeBytes
        // is not asked to read past the array.
        if (len < 0 || len > msg.length - idx.offset)
        {
            return -1;
        }
        this.data = new String(ConstantFuc.decodeBytes(idx, msg, len));
        
        CoamLog.debug3(this.toString());
        return 0;
    }
    
    public boolean isRight()
    {
        // Any content is accepted.
        return true;
    }
    
    @Override
    public String toString()
    {
        StringBuffer msg = new StringBuffer();
        String delima = "\n";
        msg.append("------------- TaQueryDataRsp -------------");
        msg.append(delima + "@sequenceID = " + String.valueOf(this.sequenceID));
        msg.append(delima + "@data = " + this.data);
        return msg.toString();
    }
    
}
