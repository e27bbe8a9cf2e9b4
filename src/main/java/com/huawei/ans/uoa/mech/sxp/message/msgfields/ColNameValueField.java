/*
 * Converts a column name and value pair to and from a byte layout of a length-prefixed name, a
 * length-prefixed value, a four-byte int value type, and length-prefixed extra bytes. setObject
 * caches the name and value bytes in the shared charset, so it must run before getLength and
 * encode. decode reads the fields back in the same order and replaces the held pair.
 */
package com.huawei.ans.uoa.mech.sxp.message.msgfields;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.procutil.CharsetManager;
import com.huawei.ans.uoa.oamlib.struct.ColNameValue;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * column name and value field.
 *
 */
public class ColNameValueField extends MsgField<ColNameValue>
{
    public long getLength()
    {
        // Four bytes go to the name's length prefix. For example, a 3-byte name, a 2-byte value
        // and 5 extra bytes give 4+3+4+2+4+4+5 = 26 bytes.
        int msgLen = 4;
        msgLen += colNameBytes.length;
        msgLen += 4;
        msgLen += colValueBytes.length;
        msgLen += 4; // value type
        msgLen += 4; // extra value length
        // Unlike the name and value, the extra bytes are read directly from the held pair instead
        // of from a cache filled by setObject.
        msgLen += colNameValue.getExtraValue().length;
        return msgLen;
    }
    
    /**
     * encode
     */
    public void encode(Offset idx, ByteBuffer msg)
    {

        // The write order here must match the read order in decode: name, value, type, then extra
        // bytes.
        ConstantFuc.encodeBytesWithLen(idx, msg, colNameBytes);
        
        ConstantFuc.encodeBytesWithLen(idx, msg, colValueBytes);
        ConstantFuc.encodeInt(idx, msg, colNameValue.getValueType());
        ConstantFuc.encodeBytesWithLen(idx, msg, colNameValue.getExtraValue());
        
    }
    
    /**
     * decode
     */
    public ColNameValue decode(Offset idx, byte[] msg)
    {
        ColNameValue tmpValue = new ColNameValue();

        tmpValue.setColName(ConstantFuc.decodeStringWithLen(idx, msg, CharsetManager.getCharSet()));
        tmpValue.setColValue(ConstantFuc.decodeStringWithLen(idx, msg, CharsetManager.getCharSet()));
        tmpValue.setValueType(ConstantFuc.decodeInt(idx, msg));
        tmpValue.setExtraValue(ConstantFuc.decodeBytesWithLen(idx, msg));
        // The held pair is replaced only after all four reads succeed.
        colNameValue = tmpValue;

        return colNameValue;
    }
    
    /**
     * getObject
     */
    public ColNameValue getObject()
    {
        return colNameValue;
    }
    
    /**
     * setObject
     */
    public void setObject(ColNameValue object)
    {
        // A null argument leaves the previous pair and its cached bytes untouched.
        if (null == object)
        {
            return;
        }
        
        colNameValue = object;
        // A null name keeps the previous name bytes, which are empty on a new field.
        if (null != colNameValue.getColName())
        {
            
            try
            {
                colNameBytes = colNameValue.getColName().getBytes(CharsetManager.getCharSet().name());
                
            }
            catch (UnsupportedEncodingException e)
            {
                // When the charset name is unsupported, the old bytes stay in place and only a
                // debug line is logged.
                CoamLog.debug1("convert colNameValue to byte failed with charset : " + CharsetManager.getCharSet().name());
            }
        }
        if (null != colNameValue.getColValue())
        {
            try
            {
                
                colValueBytes = colNameValue.getColValue().getBytes(CharsetManager.getCharSet().name());
            }
            catch (UnsupportedEncodingException e)
            {
                CoamLog.debug1("convert colNameValue to byte failed with charset : " + CharsetManager.getCharSet().name());
            }
            
        }
        
    }
    
    private ColNameValue colNameValue = new ColNameValue();
    
    /**
     * This holds the encoded column name. It is package-private and stays empty until setObject
     * converts a name.
     */
    byte[] colNameBytes = new byte[0];
    
    byte[] colValueBytes = new byte[0];
}
