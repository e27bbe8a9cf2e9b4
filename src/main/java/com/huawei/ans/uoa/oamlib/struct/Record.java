/*
 * Pairs an item name with an array of ColNameValue entries, whose toString output Record's own
 * toString embeds through Arrays.toString.
 */
package com.huawei.ans.uoa.oamlib.struct;

import java.util.Arrays;

public class Record {
	private String itemName;
	/**
	 * Empty rather than null until set, so a fresh Record has zero entries to iterate.
	 */
	private ColNameValue[] colValueList = new ColNameValue[0];
	
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	@Override
	public String toString() {
		return "Record [itemName=" + itemName + ", colValueList="
				+ Arrays.toString(colValueList) + "]";
	}
	public ColNameValue[] getColValueList() {
		return colValueList;
	}
	public void setColValueList(ColNameValue[] colValueList) {
		this.colValueList = colValueList;
	}
	
}
