package com.huawei.ans.uoa.oamlib.struct;

import java.io.Serializable;

/**
 * 以表为单位设置参数.
 * 
 */
public class TSetTable implements Cloneable,Serializable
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
     * 模块内部定义的自定义时间戳，可以用于与返回值进行匹配.
     */
    public String timeStamp;
    
    /**
     * 表类型.
     */
    public int status;
    
    /**
     * 表OID.
     */
    public String strTableOID;
    
    /**
     * 操作类型.
     */
    public int operType;
    
    /**
     * OID 数组.
     */
    public String[] arrOID;
    
    /**
     * 参数域值数组.
     */
    public TomValue[] arrValue;
    
    /**
     * 行记录集.
     */
    public TomValue[][] rowArray;
    
    /**
     * defaultConstruction.
     * 
     */
    public TSetTable()
    {};
    
    /**
     * TSetTable.
     * @param szModuleCode 模块内部定义的自为问答号.
     * @param lSequence_ID 用于判断返回结果是否与请求匹配.
     * @param strTimeStamp 模块内部定义的自定义时间戳，可以用于与返回值进行匹配.
     * @param iStatus 表类型
     * @param iOperType 操作类型
     * @param ArrOID OID 数组
     * @param strTableOID 表OID
     * @param ArrValue 参数域值数组
     * @param RowArray 行记录集
     * @param iRetCode 错误码
     */
    public TSetTable(char[] szModuleCode, long lSequence_ID, String strTimeStamp, int iStatus,int iOperType,
        String[] ArrOID, String strTableOID, TomValue[] ArrValue, TomValue[][] RowArray, int iRetCode)
    {
        // Arrays are kept by reference, not copied, so later changes made by the caller show
        // through this object.
        moduleCode = szModuleCode;
        sequence_ID = lSequence_ID;
        timeStamp = strTimeStamp;
        status = iStatus;
        this.strTableOID = strTableOID;
        operType = iOperType;
        arrOID = ArrOID;
        arrValue = ArrValue;
        rowArray = RowArray;
        retCode = iRetCode;
    }
    
    /**
     * clone.
     * @return object
     * @throws CloneNotSupportedException cloneNotSupportedException.
     */
    public Object clone() throws CloneNotSupportedException
    {
        TSetTable tempClass = null;
        
        // Starts as a field-by-field copy. arrOID and moduleCode stay shared with the original,
        // while arrValue and rowArray are replaced below.
        tempClass = (TSetTable)super.clone();
        // arrValue and rowArray may be null, as the no-argument constructor leaves them; a null
        // array stays null in the copy.
        tempClass.arrValue = (null == arrValue) ? null : new TomValue[arrValue.length];
        for (int i = 0; null != arrValue && i < arrValue.length; i++)
        {
            // Null entries stay null in the copy. Each other entry is cloned, so the copy owns its
            // values.
            if (null != arrValue[i])
            {
                tempClass.arrValue[i] = (TomValue)arrValue[i].clone();
            }
        }
        // Two-level copy: the outer array, each row and each value in it are all new objects.
        tempClass.rowArray = (null == rowArray) ? null : new TomValue[rowArray.length][];
        for (int i = 0; null != rowArray && i < rowArray.length; i++)
        {
            if (null != rowArray[i])
            {
                // Copies the row array first, then the inner loop replaces its shared entries with
                // clones. A null row stays null.
                tempClass.rowArray[i] = rowArray[i].clone();
                for (int j = 0; j < rowArray[i].length; j++)
                {
                    if (null != rowArray[i][j])
                    {
                        tempClass.rowArray[i][j] = (TomValue)rowArray[i][j].clone();
                    }
                }
            }
        }
        return tempClass;
    }
    
    /**
     * 获取OID 数组.
     * @return arrOID
     */
    public String[] getArrOID()
    {
        // Returns the stored array itself, so writes into it change this object.
        return arrOID;
    }
    
    /**
     * 设置OID 数组.
     * @param arrOID arrOID
     */
    public void setArrOID(String[] arrOID)
    {
        this.arrOID = arrOID;
    }
    
    /**
     * 获取参数域值数组.
     * @return arrValue
     */
    public TomValue[] getArrValue()
    {
        return arrValue;
    }
    
    /**
     * 设置参数域值数组.
     * @param arrValue arrValue
     */
    public void setArrValue(TomValue[] arrValue)
    {
        this.arrValue = arrValue;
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
     * @param moduleCode moduleCode
     */
    public void setModuleCode(char[] moduleCode)
    {
        this.moduleCode = moduleCode;
    }
    
    /**
     * 获取操作类型.
     * @return operType
     */
    public int getOperType()
    {
        return operType;
    }
    
    /**
     * 设置操作类型.
     * @param operType operType
     */
    public void setOperType(int operType)
    {
        this.operType = operType;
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
     * @param retCode retCode
     */
    public void setRetCode(int retCode)
    {
        this.retCode = retCode;
    }
    
    /**
     * 获取行记录集.
     * @return rowArray
     */
    public TomValue[][] getRowArray()
    {
        return rowArray;
    }
    
    /**
     * 设置行记录集.
     * @param rowArray rowArray
     */
    public void setRowArray(TomValue[][] rowArray)
    {
        this.rowArray = rowArray;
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
     * @param sequence_ID sequence_ID
     */
    public void setSequence_ID(long sequence_ID)
    {
        this.sequence_ID = sequence_ID;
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
     * @param status status
     */
    public void setStatus(int status)
    {
        this.status = status;
    }
    
    /**
     * 获取表OID.
     * @return strTableOID
     */
    public String getStrTableOID()
    {
        return strTableOID;
    }
    
    /**
     * 设置表OID.
     * @param strTableOID strTableOID
     */
    public void setStrTableOID(String strTableOID)
    {
        this.strTableOID = strTableOID;
    }
    
    /**
     * 获取 模块内部定义的自定义时间戳，可以用于与返回值进行匹配.
     * @return timeStamp
     */
    public String getTimeStamp()
    {
        return timeStamp;
    }
    
    /**
     * 设置模块内部定义的自定义时间戳，可以用于与返回值进行匹配.
     * @param timeStamp timeStamp
     */
    public void setTimeStamp(String timeStamp)
    {
        this.timeStamp = timeStamp;
    }
    
    
}
