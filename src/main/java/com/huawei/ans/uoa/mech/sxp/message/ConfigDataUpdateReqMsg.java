/*
 * Decodes a configuration update request from bytes: the common header, then a sequence ID, an
 * update condition and the data set to apply. Two field helpers read the condition and the data
 * set, and both advance one shared Offset, so the fields must be read in this order. Each setter
 * stores a value and also hands it to the matching field helper, which keeps getLength in step
 * with the value.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.mech.sxp.message.msgfields.ConfigDataSetField;
import com.huawei.ans.uoa.mech.sxp.message.msgfields.UpdateConditionField;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.struct.ConfigDataSet;
import com.huawei.ans.uoa.oamlib.struct.UpdateCondition;

import java.nio.ByteBuffer;

public class ConfigDataUpdateReqMsg extends Message {
	public ConfigDataUpdateReqMsg(){
		commandID = 136;
		seqID = 0;
		updateCondition = new UpdateCondition();
		updateConditionField = new UpdateConditionField();
		updateData = new ConfigDataSet();
		configDataSetField = new ConfigDataSetField();
	}
	
	@Override
	public Object cloneObj() {
		return new ConfigDataUpdateReqMsg();
	}
	
	@Override
	public int encode(ByteBuffer msg) throws IndexOutOfBoundsException {
		return 0;
	}
	
	@Override
	public int decode(byte[] msg) {
		if(msg == null){
			return -1;
		}
		// A single Offset is passed to every decoder, and each one moves it past the bytes it
		// consumes.
		Offset idx = new Offset();
		if(super.decode(msg) == -1){
			return -1;
		}
		idx.offset += super.getLength();
		seqID = ConstantFuc.decodeUInt(idx, msg);
		updateCondition = updateConditionField.decode(idx, msg);
		// The condition must be decoded first, because the data set starts where the condition
		// ends.
		updateData = configDataSetField.decode(idx, msg);
		return 0;	
	}
	
	@Override
	public int getLength() {
		int msgLen = super.getLength();
		msgLen += 4;
		// The length is the header plus a 4-byte sequence ID plus whatever each field helper
		// reports for the object it holds.
		msgLen += updateConditionField.getLength();
		msgLen += configDataSetField.getLength();
		return msgLen;
	}
	
	public long getSeqID() {
		return seqID;
	}
	
	public void setSeqID(long seqID) {
		this.seqID = seqID;
	}
	
	public UpdateCondition getUpdateCondition() {
		return updateCondition;
	}
	
	public void setUpdateCondition(UpdateCondition updateCondition) {
		this.updateCondition = updateCondition;
		this.updateConditionField.setObject(updateCondition);
	}
	
	public ConfigDataSet getUpdateData() {
		return updateData;
	}
	
	public void setUpdateData(ConfigDataSet updateData) {
		this.updateData = updateData;
		this.configDataSetField.setObject(updateData);
	}
	
	private long seqID;
	private UpdateCondition updateCondition;
	private ConfigDataSet updateData;
	/**
	 * These helpers are created in the constructor and replaced only by the setters' setObject
	 * calls, never swapped out.
	 */
	private UpdateConditionField updateConditionField;
	private ConfigDataSetField configDataSetField;
}
