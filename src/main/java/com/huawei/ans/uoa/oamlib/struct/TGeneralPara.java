/*
 * Holds one tagged value whose valueType, 1 to 4, says which field carries it: iNumber, nNumber,
 * the nhPart and nlPart pair, or strString with its length. The static factories pair each type
 * constant with the matching constructor, so only the field for that type is set and the rest keep
 * 0 or null.
 */
package com.huawei.ans.uoa.oamlib.struct;

import com.huawei.ans.uoa.log.CoamLog;

public class TGeneralPara implements  Cloneable {
	public static final int iNumInv_iValType = 1;
	public static final int nNumInv_iValType = 2;
	public static final int partInv_iValType = 3;
	public static final int strInv_iValType = 4;
	
	private  int valueType;	 /* TOM_IValue Type : 1 -- Int; 2--Long; 3--Part; 4--Str */
	private  int iNumber;
	private  long nNumber; 
	private  long nlPart;
	private  long nhPart;
	private  int  length;
	private  String strString;
	
	/**
	 * Factory methods that build a TGeneralPara with the value type
	 * 		matching the given data.
	 */
	
	public static TGeneralPara PartInv(long nhPart,long nlPart)
	{
		return new TGeneralPara(partInv_iValType,nhPart,nlPart);
	}
	
	public static TGeneralPara iNumberInv(int val)
	{
		return new TGeneralPara(iNumInv_iValType,val);
	}
	
	public static TGeneralPara nNumberInv(long val)
	{
		return new TGeneralPara(nNumInv_iValType,val);
	}
	
	public static TGeneralPara stringInv(String val)
	{
		return new TGeneralPara(strInv_iValType,val);
	}

	/**
	 * Overloads are chosen by argument type, not by the type code: new TGeneralPara(2, 5) passes
	 * an int, so iNumber becomes 5 and nNumber stays 0.
	 */
	public  TGeneralPara(int type,int val){
		valueType = type;
		this.iNumber = val;
	}
	
	public TGeneralPara(int type,long val){
		valueType = type;
		this.nNumber = val;
	}
	
	public  TGeneralPara(int type,long nhPart, long nlPart){
		valueType = type;
		this.nhPart = nhPart;
		this.nlPart = nlPart;
	}

    /**
     * length is taken from str once, so str must be non-null; stringInv("abc") gives length 3, and
     * a later setStrString does not update it.
     */
    public  TGeneralPara(int type,String str ){
    	valueType = type;
    	this.strString = str;
    	this.length = str.length();
	}
    public  TGeneralPara(){
    }

	/**
	 * All fields are primitives or an immutable String, so the shallow super.clone copy is
	 * independent of the original.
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
	
	public int getINumber() {
		return iNumber;
	}

	public void setINumber(int number) {
		iNumber = number;
	}
	public int getValueType() {
		return valueType;
	}

	public void setValueType(int valueType) {
		this.valueType = valueType;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public long getNhPart() {
		return nhPart;
	}

	public void setNhPart(long nhPart) {
		this.nhPart = nhPart;
	}

	public long getNlPart() {
		return nlPart;
	}

	public void setNlPart(long nlPart) {
		this.nlPart = nlPart;
	}

	public long getNNumber() {
		return nNumber;
	}

	public void setNNumber(long number) {
		nNumber = number;
	}

	public String getStrString() {
		return strString;
	}

	public void setStrString(String strString) {
		this.strString = strString;
	}	
}
