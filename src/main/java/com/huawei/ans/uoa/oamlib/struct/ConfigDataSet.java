package com.huawei.ans.uoa.oamlib.struct;

import java.util.Arrays;

/**
 * The records of a config data query or update, with the total count of matching records.
 * recordList starts as an empty array so it can be iterated before it is set.
 */
public class ConfigDataSet {
	private long total;
	private Record[] recordList = new Record[0];

	public long getTotal() {
		return total;
	}
	public void setTotal(long total) {
		this.total = total;
	}
	public Record[] getRecordList() {
		return recordList;
	}
	public void setRecordList(Record[] recordList) {
		this.recordList = recordList;
	}
	@Override
	public String toString() {
		return "ConfigDataSet [total=" + total + ", recordList="
				+ Arrays.toString(recordList) + "]";
	}
}
