/*
 * Pairs an OID string with a TOamVBValue; the no-arg constructor leaves neither null.
 */
package com.huawei.ans.uoa.oamlib.struct;

import java.io.Serializable;

public class TOamVB implements Serializable{
    public String strVBOID ;    //Object id
    public TOamVBValue stVBValue ; //VB value
   
    public TOamVB()
    {
    	strVBOID = "";
    	stVBValue = new TOamVBValue();
    }
}
