/*
 * Carries one cached message string with its length and a saved marker.
 */
package com.huawei.ans.uoa.oamlib.common.datacache;

/** 
 *<p>Description: 保存消息的类</p>
 *  
 */

public class CrecordMsg {

	private String msg;

	/**
	 * Taken as given by the constructors, not computed from msg.
	 */
	private long msgLen;

	/**
	 * Starts at 0 unless the three-argument constructor supplies a value.
	 */
	private int msgSaved = 0;

	protected CrecordMsg(long msgLen, String msg) {
		this.msgLen = msgLen;
		this.msg = msg;
	}
	
	protected CrecordMsg(long msgLen, String msg, int msgSaved) {
		this.msgLen = msgLen;
		this.msg = msg;
		this.msgSaved = msgSaved;
	}

	protected String getMsg() {
		return msg;
	}

	protected void setMsg(String msg) {
		this.msg = msg;
	}

	protected long getMsgLen() {
		return msgLen;
	}

	protected void setMsgLen(long msgLen) {
		this.msgLen = msgLen;
	}

	/**
	 * @return the msgSaved
	 */
	protected int getMsgSaved() {
		return msgSaved;
	}

	/**
	 * @param msgSaved the msgSaved to set
	 */
	protected void setMsgSaved(int msgSaved) {
		this.msgSaved = msgSaved;
	}
}
