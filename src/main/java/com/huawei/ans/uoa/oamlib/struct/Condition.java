/*
 * Holds one named condition as plain mutable fields: a name, a compare type, a value string, an
 * int value type and an optional raw byte array, with a toString for logging.
 */
package com.huawei.ans.uoa.oamlib.struct;

import java.util.Arrays;

public class Condition{
	private String conditionName;
	private String compareType;
	private String conditionValue;
	private int  valueType;
	/**
	 * Stored and returned by reference, with no copy; toString prints it through Arrays.toString,
	 * so a null array shows as null and each byte prints as a signed number.
	 */
	private byte[] extraCondition;
	
	public String getConditionName() {
		return conditionName;
	}
	@Override
	public String toString() {
		return "Condition [conditionName=" + conditionName + ", compareType="
				+ compareType + ", conditionValue=" + conditionValue
				+ ", valueType=" + valueType + ", extraCondition="
				+ Arrays.toString(extraCondition) + "]";
	}
	
	public void setConditionName(String conditionName) {
		this.conditionName = conditionName;
	}
	public String getCompareType() {
		return compareType;
	}
	public void setCompareType(String compareType) {
		this.compareType = compareType;
	}
	public String getConditionValue() {
		return conditionValue;
	}
	public void setConditionValue(String conditionValue) {
		this.conditionValue = conditionValue;
	}
	public int getValueType() {
		return valueType;
	}
	public void setValueType(int valueType) {
		this.valueType = valueType;
	}
	public byte[] getExtraCondition() {
		return extraCondition;
	}
	public void setExtraCondition(byte[] extraCondition) {
		this.extraCondition = extraCondition;
	}
	
	
}
