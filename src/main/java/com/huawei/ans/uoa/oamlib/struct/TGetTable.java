/*
 * Carries a table result: a module code, a sequence ID, an end flag, a table OID, index values,
 * column OIDs, a return code and a two-dimensional array of TomValue rows. The constructors and
 * setters store array references without copying, so the caller and the instance share them. clone
 * gives a copy whose index and row arrays are rebuilt and each non-null TomValue in them is
 * replaced by its clone.
 */
package com.huawei.ans.uoa.oamlib.struct;

import java.io.Serializable;

public  class TGetTable implements Cloneable,Serializable{
    public char[] moduleCode;                  /* module code */
    public long sequence_ID;                   /* sequence id */
    public int isEnd;                        /* is end */
    public String strTableOID;                  /* table oid */
    public TomValue [] indexArray = null;           /* index: support for multiIndex */
    public String [] colOIDArray = null;            /* column oid */
    public int retCode;                      /* return code */
    public TomValue [][] rowArray = null;           /* value: result TomValue */
    
    public TGetTable(){
    }
    
    public TGetTable(char[] moduleCode, long sequence_ID, int isEnd,
    		String strTableOID, TomValue[] indexArray, String[] colOIDArray,
    		int retCode, TomValue[][] rowArray){
    	this.moduleCode = moduleCode;
    	this.sequence_ID = sequence_ID;
    	this.isEnd = isEnd;
    	this.strTableOID = strTableOID;
    	this.indexArray = indexArray;
    	this.colOIDArray = colOIDArray;
    	this.retCode = retCode;
    	this.rowArray = rowArray;
    }
 
	/**
	 * Deep-copies indexArray and rowArray, but moduleCode and colOIDArray stay shared with the
	 * original. Either may be null, as the no-arg constructor leaves them; a null array stays null
	 * in the copy.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		TGetTable table = null;
	    	// Object.clone copies every field as a reference; only indexArray and rowArray are
	    	// replaced below.
	    	table=(TGetTable)super.clone();
	    
		table.indexArray = (null == this.indexArray) ? null : new TomValue[this.indexArray.length];
		// The null test sits in the loop condition, so a null indexArray skips the loop; null
		// slots stay null in the new array.
		for(int i=0; null != this.indexArray && i<this.indexArray.length; i++){
			if(this.indexArray[i] != null){
				table.indexArray[i] = (TomValue) this.indexArray[i].clone();
			}
		}
		table.rowArray = (null == this.rowArray) ? null : new TomValue[this.rowArray.length][];
		// Rows may differ in length or be null: for rowArray {{a, b}, null} the copy is {{a', b'},
		// null}, where a' and b' are TomValue clones.
		for(int j=0; null != this.rowArray && j<this.rowArray.length; j++){
			if(this.rowArray[j] != null){
				// Cloning the row array yields a new array holding the same references, which the
				// inner loop then overwrites with clones; null cells keep the shared null.
				table.rowArray[j] = this.rowArray[j].clone();
				for(int m=0; m<this.rowArray[j].length; m++){
					if(this.rowArray[j][m] != null){
						table.rowArray[j][m] = (TomValue) this.rowArray[j][m].clone();
					}
				}
				
			}
		}
		
		return table;
	}
	
	public String[] getColOIDArray() {
		return colOIDArray;
	}

	public void setColOIDArray(String[] colOIDArray) {
		this.colOIDArray = colOIDArray;
	}

	public TomValue[] getIndexArray() {
		return indexArray;
	}

	public void setIndexArray(TomValue[] indexArray) {
		this.indexArray = indexArray;
	}

	public int getIsEnd() {
		return isEnd;
	}

	public void setIsEnd(int isEnd) {
		this.isEnd = isEnd;
	}

	public char[] getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(char[] moduleCode) {
		this.moduleCode = moduleCode;
	}

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public TomValue[][] getRowArray() {
		return rowArray;
	}

	public void setRowArray(TomValue[][] rowArray) {
		this.rowArray = rowArray;
	}

	public long getSequence_ID() {
		return sequence_ID;
	}

	public void setSequence_ID(long sequence_ID) {
		this.sequence_ID = sequence_ID;
	}

	public String getStrTableOID() {
		return strTableOID;
	}

	public void setStrTableOID(String strTableOID) {
		this.strTableOID = strTableOID;
	}
    
    
}
