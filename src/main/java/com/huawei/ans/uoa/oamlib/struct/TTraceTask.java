/*
 * Carries the settings of one trace task as seven public fields, each also reachable through a
 * getter and setter pair that stores or returns the value unchanged, with no range checks. clone
 * gives a field-by-field copy; the only reference field is a String, which cannot be mutated, so
 * the copy shares no changeable state with the source.
 */
package com.huawei.ans.uoa.oamlib.struct;

import com.huawei.ans.uoa.log.CoamLog;

import java.io.Serializable;

/**
 * TTraceTask.
 */
public class TTraceTask implements Cloneable,Serializable
{
    
    /**
     * nTraceCode.
     */
    public long nTraceCode;
    
    /**
     * nTraceProtocol.
     */
    public long nTraceProtocol;
    
    /**
     * nTraceType.
     */
    public long nTraceType;
    
    /**
     * nTraceDepth.
     */
    public long nTraceDepth;
    
    /**
     * nIsReportMsgBody.
     */
    public long nIsReportMsgBody;
    
    /**
     * ucIsActivated.
     */
    public long ucIsActivated;
    
    /**
     * strExtraTraceCondition.
     */
    public String strExtraTraceCondition;
    
    /**
     * clone.
     * @return Object
     */
    public Object clone()
    {
        // Stays null if super.clone fails, so that path ends in a null return rather than an
        // exception.
        Object object = null;
        try
        {
            // Object.clone copies every field value, the six longs and the String reference, into
            // a new object of the runtime class, so a subclass is cloned as its own type.
            object = super.clone();
        }
        catch (CloneNotSupportedException cloneNotSupported)
        {
            // The failure is handed to CoamLog.getStackTrace and not rethrown, so a caller gets
            // null instead of an exception and must check for it before use.
            CoamLog.getStackTrace(cloneNotSupported);
        }
        return object;
    }
    
    /**
     * 获取nIsReportMsgBody成员.
     * @return nIsReportMsgBody
     */
    public long getNIsReportMsgBody()
    {
        return nIsReportMsgBody;
    }
    
    /**
     * setNIsReportMsgBody.
     * @param isReportMsgBody isReportMsgBody
     */
    public void setNIsReportMsgBody(long isReportMsgBody)
    {
        // Stored as given; because the field is public, other code can also set it without going
        // through this method.
        nIsReportMsgBody = isReportMsgBody;
    }
    
    /**
     * 获取nTraceCode成员.
     * @return nTraceCode
     */
    public long getNTraceCode()
    {
        return nTraceCode;
    }
    
    /**
     * 设置nTraceCode.
     * @param traceCode traceCode
     */
    public void setNTraceCode(long traceCode)
    {
        nTraceCode = traceCode;
    }
    
    /**
     * 获取nTraceDepth成员.
     * @return nTraceDepth
     */
    public long getNTraceDepth()
    {
        return nTraceDepth;
    }
    
    /**
     * 设置nTraceDepth成员.
     * @param traceDepth traceDepth
     */
    public void setNTraceDepth(long traceDepth)
    {
        nTraceDepth = traceDepth;
    }
    
    /**
     * 获取nTraceProtocol成员.
     * @return nTraceProtocol
     */
    public long getNTraceProtocol()
    {
        return nTraceProtocol;
    }
    
    /**
     * 设置nTraceProtocol成员.
     * @param traceProtocol traceProtocol
     */
    public void setNTraceProtocol(long traceProtocol)
    {
        nTraceProtocol = traceProtocol;
    }
    
    /**
     * 获取nTraceType成员.
     * @return nTraceType
     */
    public long getNTraceType()
    {
        return nTraceType;
    }
    
    /**
     * 设置nTraceType成员.
     * @param traceType traceType
     */
    public void setNTraceType(long traceType)
    {
        nTraceType = traceType;
    }
    
    /**
     * 获取strExtraTraceCondition成员.
     * @return strExtraTraceCondition
     */
    public String getStrExtraTraceCondition()
    {
        return strExtraTraceCondition;
    }
    
    /**
     * 设置strExtraTraceCondition成员.
     * @param strExtraTraceCondition strExtraTraceCondition
     */
    public void setStrExtraTraceCondition(String strExtraTraceCondition)
    {
        // Null is accepted and kept, and a clone would then hold null too.
        this.strExtraTraceCondition = strExtraTraceCondition;
    }
    
    /**
     * 获取ucIsActivated成员.
     * @return ucIsActivated
     */
    public long getUcIsActivated()
    {
        return ucIsActivated;
    }
    
    /**
     * 设置ucIsActivated成员.
     * @param ucIsActivated ucIsActivated
     */
    public void setUcIsActivated(long ucIsActivated)
    {
        // Any long is accepted; no value is mapped or restricted here.
        this.ucIsActivated = ucIsActivated;
    }
}
