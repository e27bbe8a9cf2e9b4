/*
 * Reads a condition from a message as three length-prefixed strings in the shared charset (name,
 * compare type, value), then a four-byte value type, then length-prefixed extra bytes. getLength
 * reports zero and encode writes nothing, so this field adds no bytes when encoding.
 */
package com.huawei.ans.uoa.mech.sxp.message.msgfields;

import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.procutil.CharsetManager;
import com.huawei.ans.uoa.oamlib.struct.Condition;

import java.nio.ByteBuffer;

/**
 * condition field.
 *
 */
public class ConditionField extends MsgField<Condition>
{
    
    public long getLength()
    {
        return 0;
    }
    
    /**
     * encode
     */
    public void encode(Offset idx, ByteBuffer msg)
    {
        
    }
    
    /**
     * decode
     */
    public Condition decode(Offset idx, byte[] msg)
    {
        Condition tempcondtion = new Condition();

        tempcondtion.setConditionName(ConstantFuc.decodeStringWithLen(idx, msg, CharsetManager.getCharSet()));
        tempcondtion.setCompareType(ConstantFuc.decodeStringWithLen(idx, msg, CharsetManager.getCharSet()));
        tempcondtion.setConditionValue(ConstantFuc.decodeStringWithLen(idx, msg, CharsetManager.getCharSet()));
        tempcondtion.setValueType(ConstantFuc.decodeInt(idx, msg));
        tempcondtion.setExtraCondition(ConstantFuc.decodeBytesWithLen(idx, msg));
        // The held condition changes only after every read succeeds, and the decoded object is
        // both stored and returned.
        condtion = tempcondtion;

        return condtion;
    }
    
    /**
     * getObject
     */
    public Condition getObject()
    {
        return condtion;
    }
    
    /**
     * setObject
     */
    public void setObject(Condition object)
    {
        // Stores the argument as given, including null, and caches nothing.
        condtion = object;
    }
    
    private Condition condtion = new Condition();
}
