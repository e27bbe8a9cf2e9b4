package com.huawei.ans.uoa.oamlib.struct;

import java.io.Serializable;

/**
 * 获取表/参数入参以及回调出参.
 * 
 */
public class TomGetArg implements Cloneable,Serializable
{
    
    /**
     * 错误码.
     */
    public int retCode;
    
    /**
     * 模块内部定义的自为问答号.
     */
    public char[] moduleCode;
    
    /**
     * 用于判断返回结果是否与请求匹配.
     */
    public long sequence_ID;
    
    /**
     * OID数组.
     */
    public String[] arrOID;
    
    /**
     * 参数域值数组.
     */
    public TomValue[] arrValue;
    
    /**
     * defaultConstruction.
     * @param szModuleCode 模块内部定义的自为问答号
     * @param lSequence_ID 用于判断返回结果是否与请求匹配
     * @param ArrOID OID数组
     * @param iRetCode int iRetCode 错误码
     * @param ArrValue 参数域值数组
     */
    public TomGetArg(char[] szModuleCode, long lSequence_ID, String[] ArrOID, int iRetCode,
        TomValue[] ArrValue)
    {
        // There is no no-argument constructor. Arrays are stored by reference, not copied.
        moduleCode = szModuleCode;
        sequence_ID = lSequence_ID;
        arrOID = ArrOID;
        retCode = iRetCode;
        arrValue = ArrValue;
    }
    
    public Object clone() throws CloneNotSupportedException
    {
        TomGetArg tempClass = null;
        
        // Field-by-field copy first. arrOID and moduleCode stay shared with the original, and only
        // arrValue is rebuilt.
        tempClass = (TomGetArg)super.clone();
        // arrValue must be non-null here, or .length throws NullPointerException.
        tempClass.arrValue = new TomValue[arrValue.length];
        for (int i = 0; i < arrValue.length; i++)
        {
            // Null entries stay null. The others are cloned, so the copy shares no TomValue
            // objects.
            if (null != arrValue[i])
            {
                tempClass.arrValue[i] = (TomValue)arrValue[i].clone();
            }
        }
        return tempClass;
    }

    /**
     * 获取OID数组.
     * @return arrOID
     */
    public String[] getArrOID()
    {
        return arrOID;
    }
    
    /**
     * 设置OID数组.
     * @param OID OID
     */
    public void setArrOID(String[] OID)
    {
        // Replaces the reference only, and the previous array is not altered.
        arrOID = OID;
    }

    /**
     * 获取参数域值数组.
     * @return arrValue
     */
    public TomValue[] getArrValue()
    {
        // Returns the stored array itself, so writes into it change this object.
        return arrValue;
    }
    
    /**
     * 设置参数域值数组.
     * @param value value
     */
    public void setArrValue(TomValue[] value)
    {
        arrValue = value;
    }
    
    /**
     * 获取模块内部定义的自为问答号.
     * @return moduleCode
     */
    public char[] getModuleCode()
    {
        return moduleCode;
    }
    
    /**
     * 设置模块内部定义的自为问答号.
     * @param modulecode modulecode
     */
    public void setModuleCode(char[] modulecode)
    {
        this.moduleCode = modulecode;
    }

    /**
     * 获取错误码.
     * @return retCode
     */
    public int getRetCode()
    {
        return retCode;
    }
    
    /**
     * 设置错误码.
     * @param retcode retcode
     */
    public void setRetCode(int retcode)
    {
        this.retCode = retcode;
    }
    
    /**
     * 获取用于判断返回结果是否与请求匹配.
     * @return sequence_ID
     */
    public long getSequence_ID()
    {
        return sequence_ID;
    }
    
    /**
     * 设置用于判断返回结果是否与请求匹配.
     * @param sequenceid sequenceid
     */
    public void setSequence_ID(long sequenceid)
    {
        this.sequence_ID = sequenceid;
    }
    
}
