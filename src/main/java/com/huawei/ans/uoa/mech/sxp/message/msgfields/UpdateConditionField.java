/*
 * Decodes an update condition from a message. It reads a MoID string with a null charset argument,
 * then an item name and an operate type in the shared charset, then a four-byte condition count,
 * then that many conditions in ConditionField's layout. getLength reports zero and encode writes
 * nothing. decode builds a fresh object and replaces the held one only when all reads succeed.
 */
package com.huawei.ans.uoa.mech.sxp.message.msgfields;

import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.procutil.CharsetManager;
import com.huawei.ans.uoa.oamlib.struct.Condition;
import com.huawei.ans.uoa.oamlib.struct.UpdateCondition;

import java.nio.ByteBuffer;

/**
 * update condition field.
 *
 */
public class UpdateConditionField extends MsgField<UpdateCondition>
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
    public UpdateCondition decode(Offset idx, byte[] msg)
    {
        UpdateCondition tmpUpCondition = new UpdateCondition();
        tmpUpCondition.setMoID(ConstantFuc.decodeStringWithLen(idx, msg, null));
        tmpUpCondition.setItemName(ConstantFuc.decodeStringWithLen(idx, msg, CharsetManager.getCharSet()));
        tmpUpCondition.setOperateType(ConstantFuc.decodeStringWithLen(idx, msg, CharsetManager.getCharSet()));
        int ConditionListCount = ConstantFuc.decodeInt(idx, msg);
        // A negative count, or one larger than the message's byte length, throws before the array
        // is allocated. For example, a count of 300 in a 50-byte message throws.
        if (ConditionListCount < 0 || ConditionListCount > msg.length)
        {
            throw new IllegalArgumentException("invalid condition count: " + ConditionListCount);
        }
        Condition[] conditionList = new Condition[ConditionListCount];
        for (int i = 0; i < ConditionListCount; i++)
        {
            // A new decoder is made for each condition, and each one advances the shared offset
            // past what it read.
            ConditionField tempField = new ConditionField();
            conditionList[i] = tempField.decode(idx, msg);
        }
        tmpUpCondition.setConditionList(conditionList);
        updateCondition = tmpUpCondition;
        return updateCondition;
    }
    
    /**
     * getObject
     */
    public UpdateCondition getObject()
    {
        return updateCondition;
    }
    
    /**
     * setObject
     */
    public void setObject(UpdateCondition object)
    {
        // Stores the argument as given, including null.
        updateCondition = object;
    }
    
    /**
     * This stays null until setObject or decode assigns it, so getObject returns null on a new
     * field.
     */
    private UpdateCondition updateCondition;
}
