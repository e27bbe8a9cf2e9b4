/*
 * Holds a module code, a trace code and an error code as public fields with matching getters and
 * setters; moduleCode is passed by array reference, so edits through either side are shared.
 */
package com.huawei.ans.uoa.oamlib.struct;

import java.io.Serializable;

public class TMsgTraceManageRsp  implements Serializable{
	public char[] moduleCode;                  /* module code */
	public long  traceCode;                  /* trace code */
	public int errorCode;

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

	public long getTraceCode() {
		return traceCode;
	}

	public void setTraceCode(long traceCode) {
		this.traceCode = traceCode;
	}

}
