/*
 * Splits a string into successive pieces at a delimiter, consuming the buffer as it goes.
 */
package com.huawei.ans.uoa.oamlib.common.datacache;

/** 
 *<p>Description: 字串切割类，主要用来获得缓冲区内容</p>
 *  
 */

public final class CutBuffer {
	
	private String buffer = "";
	
	private int ch;
	
	protected CutBuffer() {
		
	}

	/**
	 * E.g. buffer "3|5|x" with ch '|' returns "3" and leaves "5|x". Without the delimiter, indexOf
	 * gives -1 and substring throws.
	 */
	protected static String getPrefixStr(CutBuffer cubuf) {
		int pos = cubuf.buffer.indexOf(cubuf.ch);
		String prefixStr = cubuf.buffer.substring(0, pos);
		cubuf.buffer = cubuf.buffer.substring(pos + 1, cubuf.buffer.length());
		return prefixStr;
	}
	
	protected String getBuffer() {
		return buffer;
	}

	protected void setBuffer(String buffer) {
		this.buffer = buffer;
	}

	protected int getCh() {
		return ch;
	}

	protected void setCh(int ch) {
		this.ch = ch;
	}
}
