/*
 * Bundles the parameters of one query, a module ID, an item name, a begin number, a record count
 * and an array of Condition filters, as mutable fields with non-null starting values.
 */
package com.huawei.ans.uoa.oamlib.struct;

import java.util.Arrays;

public class QueryCondition{
	public String getModuleID() {
		return moduleID;
	}
	public void setModuleID(String moduleID) {
		this.moduleID = moduleID;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public long getBeginNum() {
		return beginNum;
	}
	
	@Override
	public String toString() {
		return "QueryCondition [moduleID=" + moduleID + ", itemName="
				+ itemName + ", beginNum=" + beginNum + ", recordCount="
				+ recordCount + ", conditionList="
				+ Arrays.toString(conditionList) + "]";
	}
	public void setBeginNum(long beginNum) {
		this.beginNum = beginNum;
	}
	public long getRecordCount() {
		return recordCount;
	}
	public void setRecordCount(long recordCount) {
		this.recordCount = recordCount;
	}
	public Condition[] getConditionList() {
		return conditionList;
	}
	public void setConditionList(Condition[] conditionList) {
		this.conditionList = conditionList;
	}
	private String moduleID = ""; 
	private String itemName = "";
	private long beginNum = 0;
	private long recordCount = 0;
	/**
	 * Starts as an empty array so toString prints [] and loops over it run zero times; the setter
	 * accepts null, after which toString prints null.
	 */
	private Condition[] conditionList = new Condition[0];
}
