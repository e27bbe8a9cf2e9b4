/*
 * Decodes a query condition from a message. The layout is a module ID string, an item name, an
 * unsigned begin number and record count, a four-byte condition count, and then that many
 * conditions in ConditionField's layout. getLength reports zero and encode writes nothing.
 */
package com.huawei.ans.uoa.mech.sxp.message.msgfields;

import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.procutil.CharsetManager;
import com.huawei.ans.uoa.oamlib.struct.Condition;
import com.huawei.ans.uoa.oamlib.struct.QueryCondition;

import java.nio.ByteBuffer;

/**
 * query condition field.
 *
 */
public class QueryConditionField extends MsgField<QueryCondition>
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
    public QueryCondition decode(Offset idx, byte[] msg)
    {
        // Decoding fills the held object in place, so an object passed to setObject is
        // overwritten. The module ID is read with a null charset argument, unlike the item name.
        queryCondition.setModuleID(ConstantFuc.decodeStringWithLen(idx, msg, null));
        queryCondition.setItemName(ConstantFuc.decodeStringWithLen(idx, msg, CharsetManager.getCharSet()));
        queryCondition.setBeginNum(ConstantFuc.decodeUInt(idx, msg));
        queryCondition.setRecordCount(ConstantFuc.decodeUInt(idx, msg));
        int conditionListCount = ConstantFuc.decodeInt(idx, msg);
        // A count below zero or above the message's byte length throws before the array is
        // allocated. A count of zero yields an empty list.
        if (conditionListCount < 0 || conditionListCount > msg.length)
        {
            throw new IllegalArgumentException("invalid condition count: " + conditionListCount);
        }
        Condition[] conditionList = new Condition[conditionListCount];
        for (int i = 0; i < conditionListCount; i++)
        {
            // A new decoder is made for each condition, and each read moves the shared offset past
            // that condition.
            ConditionField tempField = new ConditionField();
            conditionList[i] = tempField.decode(idx, msg);
        }
        queryCondition.setConditionList(conditionList);
        return queryCondition;
    }
    
    /**
     * getObject
     */
    public QueryCondition getObject()
    {
        return queryCondition;
    }
    
    /**
     * setObject
     */
    public void setObject(QueryCondition object)
    {
        // A null argument is ignored and the current object is kept.
        if (null == object)
        {
            return;
        }
        queryCondition = object;
        
    }
    
    private QueryCondition queryCondition = new QueryCondition();
}
