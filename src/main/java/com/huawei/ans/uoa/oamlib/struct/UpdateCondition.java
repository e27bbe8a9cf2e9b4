/*
 * Mutable holder describing an update: a target moID, an item name, an operation type and an array
 * of Condition entries, read and written through getters and setters and printed through toString.
 */
package com.huawei.ans.uoa.oamlib.struct;

import java.util.Arrays;

public class UpdateCondition {
	
	private String moID;
	
	private String itemName;
	
	private String operateType;
	
	private  Condition conditionList[];
	
	public String getMoID() {
		return moID;
	}
	
	public void setMoID(String moID) {
		this.moID = moID;
	}
	
	@Override
	public String toString() {
		// Arrays.toString prints null for a null array and otherwise calls toString on each
		// element.
		return "UpdateCondition [moID=" + moID + ", itemName=" + itemName + ", operateType=" + operateType
				+ ", conditionList=" + Arrays.toString(conditionList) + "]";
	}

	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public String getOperateType() {
		return operateType;
	}
	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}
	public Condition[] getConditionList() {
		return conditionList;
	}
	public void setConditionList(Condition[] conditionList) {
		this.conditionList = conditionList;
	}

}
