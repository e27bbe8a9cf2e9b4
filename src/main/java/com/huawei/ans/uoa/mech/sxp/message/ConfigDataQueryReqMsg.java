/*
 * Decodes command 134, a configuration query request that carries a sequence ID and a query
 * condition. decode reads the header and an unsigned sequence ID, then hands the same offset to
 * QueryConditionField, which returns the parsed QueryCondition. getLength counts the header, 4
 * bytes for the sequence ID and whatever QueryConditionField reports, so setQueryCondition updates
 * that field too.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.mech.sxp.message.msgfields.QueryConditionField;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.struct.QueryCondition;

import java.nio.ByteBuffer;

public class ConfigDataQueryReqMsg extends Message {

	private long seqID;

	private QueryCondition queryCondition;
	/**
	 * Holds the wire-side view of queryCondition; getLength reads its size.
	 */
	private QueryConditionField queryConditionField;

	public ConfigDataQueryReqMsg() {
		super();
		this.commandID = 134;
		queryCondition = new QueryCondition();
		queryConditionField = new QueryConditionField();
	}
	 /** 
     * 功能描述:拷贝对象成员变量指定到内存
     * @return object 类型
     * @see Message#cloneObj()
     */
    public Object cloneObj()
    {
        return new ConfigDataQueryReqMsg();
    }
    
	public int encode(ByteBuffer msg) throws IndexOutOfBoundsException {
		return 0;
	}

	public int decode(byte[] msg) {
		if ( msg == null )
        {
            return -1;
        }
        Offset idx = new Offset();
        if (super.decode(msg) == -1)
        {
            return -1;
        }
        idx.offset += super.getLength();
        
        this.seqID = ConstantFuc.decodeUInt(idx, msg);
        this.queryCondition = this.queryConditionField.decode(idx, msg);
        
        
        return 0;
	}

	public int getLength() {
		int msgLen = super.getLength();

		msgLen = msgLen + 4 + (int) queryConditionField.getLength();
		return msgLen;
	}

	public long getSeqID() {
		return seqID;
	}

	public void setSeqID(long seqID) {
		this.seqID = seqID;
	}

	public QueryCondition getQueryCondition() {
		return queryCondition;
	}

	/**
	 * Also pushes the condition into queryConditionField so getLength reflects it.
	 */
	public void setQueryCondition(QueryCondition queryCondition) {
		this.queryCondition = queryCondition;
		queryConditionField.setObject(queryCondition);
	}

}
