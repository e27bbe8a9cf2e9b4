/*
 * Groups a module code, sequence ID, return code and an array of TTraceTask entries with a
 * separate count arrNum. clone rebuilds the array and clones each non-null entry, while moduleCode
 * stays shared.
 */
package com.huawei.ans.uoa.oamlib.struct;

import java.io.Serializable;

public class TModuleTraceTask implements Cloneable,Serializable {
    public char[] moduleCode;                  /* module code */
    public long sequence_ID;                   /* sequence id */
    public int iRetCode;                     /* return code */
    /**
     * Stored as given; nothing here checks that it matches arrTraceValue.length, and clone sizes
     * the copy by the array length.
     */
    public long arrNum;                      /* trace array number */
    public TTraceTask[] arrTraceValue = null;       /* trace array */

    public TModuleTraceTask ( char[] moduleCode, long sequence_ID, 
    	        int iRetCode, long arrNum, TTraceTask[] arrTraceTask){
    	    	this.moduleCode = moduleCode;
    	    	this.sequence_ID = sequence_ID;
    	    	this.iRetCode = iRetCode;
    	    	this.arrNum = arrNum;
    	        this.arrTraceValue = arrTraceTask;
    	    	
    	    }
    
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		TModuleTraceTask traceArg = null;
	    	traceArg=(TModuleTraceTask)super.clone();
	    
	    	// Reads arrTraceValue.length without a null test, so arrTraceValue must be non-null
	    	// before clone is called, unlike TGetTable which accepts null arrays.
	    	traceArg.arrTraceValue = new TTraceTask[this.arrTraceValue.length];
		for(int i=0; i<this.arrTraceValue.length; i++){
			if(this.arrTraceValue[i] != null){
				// Null entries stay null in the copy; each other entry is replaced by the result
				// of its own clone.
				traceArg.arrTraceValue[i] = (TTraceTask) this.arrTraceValue[i].clone();
			}
		}
		
		return traceArg;
	}
	
	public long getArrNum() {
		return arrNum;
	}

	public void setArrNum(long arrNum) {
		this.arrNum = arrNum;
	}

	public TTraceTask[] getArrTraceValue() {
		return arrTraceValue;
	}

	public void setArrTraceValue(TTraceTask[] arrTraceValue) {
		this.arrTraceValue = arrTraceValue;
	}

	public int getIRetCode() {
		return iRetCode;
	}

	public void setIRetCode(int retCode) {
		iRetCode = retCode;
	}

	public char[] getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(char[] moduleCode) {
		this.moduleCode = moduleCode;
	}

	public long getSequence_ID() {
		return sequence_ID;
	}

	public void setSequence_ID(long sequence_ID) {
		this.sequence_ID = sequence_ID;
	}

}
