package com.huawei.ans.uoa.oamlib.struct;

import java.io.Serializable;

/**
 * TTraceCondition.
 * 
 */
public class TTraceCondition implements Serializable
{
    /**
     * extraTraceCondition.
     */
    public String extraTraceCondition;
    
    /**
     * isReportMsgBody.
     */
    public long isReportMsgBody;
    
    /**
     * moduleCode.
     */
    public char[] moduleCode;
    
    /**
     * traceCode.
     */
    public long traceCode;
    
    /**
     * traceDepth.
     */
    public long traceDepth;
    
    /**
     * traceProtocol.
     */
    public long traceProtocol;
    
    /**
     * traceType.
     */
    public long traceType;
    
    /**
     * 获取extraTraceCondition成员.
     * @return extraTraceCondition
     */
    public String getExtraTraceCondition()
    {
        // The fields are public, so these accessors add nothing. They store and return values as
        // given, with no checks, and null is allowed.
        return extraTraceCondition;
    }
    
    /**
     * 设置extraTraceCondition成员.
     * @param extraTraceCondition extraTraceCondition
     */
    public void setExtraTraceCondition(String extraTraceCondition)
    {
        this.extraTraceCondition = extraTraceCondition;
    }
    
    /**
     * 获取isReportMsgBody成员.
     * @return isReportMsgBody
     */
    public long getIsReportMsgBody()
    {
        return isReportMsgBody;
    }
    
    /**
     * 设置isReportMsgBody成员.
     * @param isReportMsgBody isReportMsgBody
     */
    public void setIsReportMsgBody(long isReportMsgBody)
    {
        // A long flag rather than a boolean. Any value is stored, and this class gives no meaning
        // to particular values.
        this.isReportMsgBody = isReportMsgBody;
    }
    
    /**
     * 获取moduleCode成员.
     * @return moduleCode
     */
    public char[] getModuleCode()
    {
        // Returns the stored array itself, so changes made through it show in this object.
        return moduleCode;
    }
    
    /**
     * 设置moduleCode成员.
     * @param moduleCode moduleCode
     */
    public void setModuleCode(char[] moduleCode)
    {
        // Keeps the caller's array by reference, not a copy.
        this.moduleCode = moduleCode;
    }
    
    /**
     * 获取traceCode成员.
     * @return traceCode
     */
    public long getTraceCode()
    {
        return traceCode;
    }

    /**
    * 设置traceCode成员.
    * @param traceCode traceCode
    */
    public void setTraceCode(long traceCode)
    {
        // The trace fields are long here, while TTraceMsg holds traceProtocol as an int.
        this.traceCode = traceCode;
    }
    
    /**
    * 获取traceDepth成员.
    * @return traceDepth
    */
    public long getTraceDepth()
    {
        return traceDepth;
    }

    /**
    * 设置traceDepth成员.
    * @param traceDepth traceDepth
    */
    public void setTraceDepth(long traceDepth)
    {
        this.traceDepth = traceDepth;
    }
    
    /**
    * 获取traceProtocol成员.
    * @return traceProtocol
    */
    public long getTraceProtocol()
    {
        return traceProtocol;
    }

    /**
    * 设置traceProtocol成员.
    * @param traceProtocol traceProtocol
    */
    public void setTraceProtocol(long traceProtocol)
    {
        this.traceProtocol = traceProtocol;
    }

    /**
    * 获取traceType成员.
    * @return traceType
    */
    public long getTraceType()
    {
        return traceType;
    }

    /**
    * 设置traceType成员.
    * @param traceType traceType
    */
    public void setTraceType(long traceType)
    {
        this.traceType = traceType;
    }
    
}
