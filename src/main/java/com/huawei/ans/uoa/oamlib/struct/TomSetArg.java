package com.huawei.ans.uoa.oamlib.struct;

import java.io.Serializable;

/**
 * 设置表/参数出参以及回调入参.
 * 
 */
public class TomSetArg implements  Cloneable,Serializable
{

    /**
     * 模块内部定义的自为问答号.
     */
    public char[] moduleCode;
    
    /**
     * 用于判断返回结果是否与请求匹配.
     */
    public long sequence_ID;
    
    /**
     * 模块内部定义的自定义时间戳，可以用于与返回值进行匹配.
     */
    public String timeStamp;
    
    /**
     * 表类型.
     */
    public int status;
    
    /**
     * OID数组.
     */
    public String[] arrOID;
    
    /**
     * 参数域值数组.
     */
    public TomValue[] arrValue;
    
    /**
     * 错误码.
     */
    public int retCode;
    
    /**
     * @param szModuleCode 模块内部定义的自为问答号
     * @param lSequence_ID 用于判断返回结果是否与请求匹配
     * @param strTimeStamp 模块内部定义的自定义时间戳，可以用于与返回值进行匹配
     * @param iStatus 表状态
     * @param ArrOID OID数组
     * @param ArrValue 参数域值数组
     * @param iRetCode 错误码
     */
    public TomSetArg(char[] szModuleCode, long lSequence_ID, String strTimeStamp, int iStatus, String[] ArrOID,
        TomValue[] ArrValue, int iRetCode)
    {
        // Arrays and strings are stored by reference, not copied. There is no no-argument
        // constructor.
        moduleCode = szModuleCode;
        sequence_ID = lSequence_ID;
        timeStamp = strTimeStamp;
        status = iStatus;
        arrOID = ArrOID;
        arrValue = ArrValue;
        retCode = iRetCode;
    }
    
    /**
     * cloneing.
     * @return Object
     * @throws CloneNotSupportedException CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException
    {
        TomSetArg tempClass = null;
        
        // Field-by-field copy. arrOID, moduleCode and timeStamp stay shared with the original, and
        // only arrValue is rebuilt below.
        tempClass = (TomSetArg)super.clone();
        // arrValue must be non-null here, or .length throws NullPointerException.
        tempClass.arrValue = new TomValue[arrValue.length];
        for (int i = 0; i < arrValue.length; i++)
        {
            // Null entries are left null. Each other TomValue is cloned, so the copy owns it.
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
        // Replaces the reference only. The array is not copied, and its length is not compared
        // with arrValue.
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
    
    /**
     * 获取表类型.
     * @return status
     */
    public int getStatus()
    {
        return status;
    }
    
    /**
     * 设置表类型.
     * @param istatus istatus
     */
    public void setStatus(int istatus)
    {
        // Stored as given, with no check against known table types.
        this.status = istatus;
    }

    /**
     * 获取模块内部定义的自定义时间戳，可以用于与返回值进行匹配.
     * @return timeStamp
     */
    public String getTimeStamp()
    {
        return timeStamp;
    }
    
    /**
     * 设置模块内部定义的自定义时间戳，可以用于与返回值进行匹配.
     * @param strtimestamp strtimestamp
     */
    public void setTimeStamp(String strtimestamp)
    {
        // Null is kept, and clone then shares it.
        this.timeStamp = strtimestamp;
    }
    
}
