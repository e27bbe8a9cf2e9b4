/*
 * Pairs an int type code with a string ID and supports cloning.
 */
package com.huawei.ans.uoa.oamlib.struct;

import com.huawei.ans.uoa.log.CoamLog;

import java.io.Serializable;

public class TGeneralID implements Cloneable, Serializable{
	public int generalIDType;
	public String generalID;
	
	public TGeneralID(int generalIDType, String generalID)
	{
		this.generalIDType = generalIDType;
		this.generalID = generalID;
	}
	
	public TGeneralID()
	{
	}
	
	/**
	 * super.clone copies both fields, and since String is immutable the copy shares nothing
	 * mutable; the null return after CloneNotSupportedException cannot occur because the class
	 * implements Cloneable.
	 */
	@Override
	public Object clone()
	{
		Object o=null;
    	try
    	{
    	    o=super.clone();
    	} catch(CloneNotSupportedException e)
    	{
    		CoamLog.getStackTrace(e);
    	}
		return o;
	}
	
	public String getGeneralID() {
		return generalID;
	}

	public void setGeneralID(String generalID) {
		this.generalID = generalID;
	}

	public int getGeneralIDType() {
		return generalIDType;
	}

	public void setGeneralIDType(int generalIDType) {
		this.generalIDType = generalIDType;
	}
	
}
