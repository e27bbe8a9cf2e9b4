package com.huawei.ans.uoa.oamlib.struct;

import java.util.Arrays;

/**
 * One column of a config data record: its name, value, value type and extra bytes. extraValue
 * starts as an empty array, so its length can be read before it is set.
 */
public class ColNameValue {
	private String colName;
	private String colValue;
	private int valueType;
	private byte[] extraValue = new byte[0];

	public String getColName() {
		return colName;
	}
	public void setColName(String colName) {
		this.colName = colName;
	}
	public String getColValue() {
		return colValue;
	}
	public void setColValue(String colValue) {
		this.colValue = colValue;
	}
	public int getValueType() {
		return valueType;
	}
	public void setValueType(int valueType) {
		this.valueType = valueType;
	}
	public byte[] getExtraValue() {
		return extraValue;
	}
	public void setExtraValue(byte[] extraValue) {
		this.extraValue = extraValue;
	}
	@Override
	public String toString() {
		return "ColNameValue [colName=" + colName + ", colValue=" + colValue
				+ ", valueType=" + valueType + ", extraValue="
				+ Arrays.toString(extraValue) + "]";
	}
}
