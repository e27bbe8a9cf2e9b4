package com.huawei.ans.uoa.oamlib.struct;

import java.io.Serializable;

/**
 * 拓扑信息及回调返回值.
 * 
 */
public class TomQueryTopoInfo implements Serializable
{
    
    /**
     * 用于判断返回结果是否与请求匹配.
     */
    public long sequence_ID;
    
    /**
     * 模块内部定义的自为问答号.
     */
    public char[] moduleCode;
    
    /**
     * 接入模块类型.
     */
    public int moduleType;
    
    /**
     * 错误码.
     */
    public int retCode;
    
    /**
     * 拓扑结构信息数组.
     */
    public TomTopoInfo[] arrTopoInfo;
    
    /**
     * 获取拓扑结构信息数组.
     * @return arrTopoInfo
     */
    public TomTopoInfo[] getArrTopoInfo()
    {
        // Returns the stored array itself, so entries changed through it change this object.
        return arrTopoInfo;
    }
    
    /**
     * 设置拓扑结构信息数组.
     * @param arrTopoInfo TomTopoInfo[] arrTopoInfo
     */
    public void setArrTopoInfo(TomTopoInfo[] arrTopoInfo)
    {
        // Keeps the caller's array by reference, and null is stored as given.
        this.arrTopoInfo = arrTopoInfo;
    }
    
    /**
     * moduleCode 成员的获取方法.
     *@return char[] moduleCode
     */
    public char[] getModuleCode()
    {
        return moduleCode;
    }
    
    /**
     * moduleCode 成员的设置方法.
     *@param szModuleCode szModuleCode
     */
    public void setModuleCode(char[] szModuleCode)
    {
        // The char array is shared, not copied.
        moduleCode = szModuleCode;
    }
    
    /**
     * moduleType 成员的获取方法.
     * @return int moduleType
     */
    public int getModuleType()
    {
        return moduleType;
    }
    
    /**
     * moduleType 成员的设置方法.
     *@param iModuleType iModuleType
     */
    public void setModuleType(int iModuleType)
    {
        // Stored as given, with no check against a known set of module types.
        moduleType = iModuleType;
    }
    
    /**
     * retCode 成员的获取方法.
     * @return int retCode
     */
    public int getRetCode()
    {
        return retCode;
    }
    
    /**
     *  retCode 成员的设置方法.
     *@param iRetCode iRetCode
     */
    public void setRetCode(int iRetCode)
    {
        // Fields are public, so writing retCode directly has the same effect as this setter.
        retCode = iRetCode;
    }
    
    /**
     * sequenceID 成员的获取方法.
     *@return long sequenceID
     */
    public long getSequence_ID()
    {
        return sequence_ID;
    }
    
    /**
     * sequenceID 成员的设置方法.
     *@param lSequence_ID lSequence_ID
     */
    public void setSequence_ID(long lSequence_ID)
    {
        sequence_ID = lSequence_ID;
    }
    
}
