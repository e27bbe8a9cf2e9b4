/*
 * Holds a trace code, an error code, a module code and a time split into msgTimeSec and msgTimeMs,
 * all public and mutable.
 */
package com.huawei.ans.uoa.oamlib.struct;

import java.io.Serializable;

public class TMsgTraceRsp  implements Serializable{
	public long traceCode;   
	public int errorCode;
	public char[] moduleCode;
	public long msgTimeSec;                   
	public long msgTimeMs;
	
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public char[] getModuleCode() {
		return moduleCode;
	}
	public void setModuleCode(char[] moduleCode) {
		this.moduleCode = moduleCode;
	}
	/**
	 * The time accessors are named getTimeMs and setTimeMs while the field is msgTimeMs; the same
	 * holds for the seconds pair.
	 */
	public long getTimeMs() {
		return msgTimeMs;
	}
	public void setTimeMs(long timeMs) {
		this.msgTimeMs = timeMs;
	}
	public long getTimeSec() {
		return msgTimeSec;
	}
	public void setTimeSec(long timeSec) {
		this.msgTimeSec = timeSec;
	}
	public long getTraceCode() {
		return traceCode;
	}
	public void setTraceCode(long traceCode) {
		this.traceCode = traceCode;
	}
}
