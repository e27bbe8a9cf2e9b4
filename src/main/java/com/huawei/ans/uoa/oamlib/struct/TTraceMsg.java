package com.huawei.ans.uoa.oamlib.struct;

import java.io.Serializable;

/**
 * TTraceMsg.
 * 
 */
public class TTraceMsg implements Serializable
{
    /**
     * extInfo.
     */
    public byte[] extInfo;
    
    /**
     * extInfoLen.
     */
    public long extInfoLen;
    
    /**
     * msgTimeSec.
     */
    public long msgTimeSec;

    /**
     * msgTimeMs.
     */
    public long msgTimeMs;

    /**
     * message.
     */
    public byte[] message;
    
    /**
     * msgLen.
     */
    public long msgLen;
    
    /**
     * moduleCode.
     */
    public char[] moduleCode;
    
    /**
     * peerGeneralID.
     */
    public TGeneralID peerGeneralID;
    
    /**
     * sender.
     */
    public int sender;
    
    /**
     * traceProtocol.
     */
    public int traceProtocol;
    
    /**
     * traceCode.
     */
    public long traceCode;
    
    /**
     * 获取extInfo成员.
     * @return extInfo
     */
    public byte[] getExtInfo()
    {
        // Fields are public and the accessors add no checks, so null and any length are stored as
        // given.
        return extInfo;
    }
    
    /**
     * 设置extInfo成员.
     * @param extInfo extInfo
     */
    public void setExtInfo(byte[] extInfo)
    {
        this.extInfo = extInfo;
    }
    
    /**
     * 获取extInfoLen成员.
     * @return extInfoLen
     */
    public long getExtInfoLen()
    {
        return extInfoLen;
    }
    
    /**
     * 设置extInfoLen成员.
     * @param extInfoLen extInfoLen
     */
    public void setExtInfoLen(long extInfoLen)
    {
        // Kept apart from extInfo. Setting one never updates the other, so keeping the two in step
        // is up to the caller.
        this.extInfoLen = extInfoLen;
    }
    
    /**
     * 获取message成员.
     * @return message
     */
    public byte[] getMessage()
    {
        return message;
    }
    
    /**
     * 设置message成员.
     * @param message message
     */
    public void setMessage(byte[] message)
    {
        // Setting message does not change msgLen, because the two are set separately.
        this.message = message;
    }
    
    /**
     * 获取moduleCode成员.
     * @return moduleCode
     */
    public char[] getModuleCode()
    {
        return moduleCode;
    }
    
    /**
     * 设置moduleCode成员.
     * @param moduleCode moduleCode
     */
    public void setModuleCode(char[] moduleCode)
    {
        this.moduleCode = moduleCode;
    }
    
    /**
     * 获取msgLen成员.
     * @return msgLen
     */
    public long getMsgLen()
    {
        return msgLen;
    }
    
    /**
     * 设置msgLen成员.
     * @param msgLen msgLen
     */
    public void setMsgLen(long msgLen)
    {
        this.msgLen = msgLen;
    }
    
    /**
     * 获取peerGeneralID成员.
     * @return peerGeneralID
     */
    public TGeneralID getPeerGeneralID()
    {
        return peerGeneralID;
    }
    
    /**
     * 设置peerGeneralID成员.
     * @param peerGeneralID peerGeneralID
     */
    public void setPeerGeneralID(TGeneralID peerGeneralID)
    {
        // Stored by reference, so the TGeneralID is shared with the caller.
        this.peerGeneralID = peerGeneralID;
    }
    
    /**
     * 获取sender成员.
     * @return sender
     */
    public int getSender()
    {
        return sender;
    }
    
    /**
     * 设置sender成员.
     * @param sender sender
     */
    public void setSender(int sender)
    {
        this.sender = sender;
    }

    /**
     * 获取msgTimeMs成员.
     * @return msgTimeMs
     */
    public long getTimeMs()
    {
        // These accessor names drop the msg prefix, so the bean property is timeMs, not msgTimeMs.
        return msgTimeMs;
    }

    /**
     * 设置msgTimeMs成员.
     * @param msgTimeMs msgTimeMs
     */
    public void setTimeMs(long msgTimeMs)
    {
        this.msgTimeMs = msgTimeMs;
    }

    /**
     * 获取msgTimeSec成员.
     * @return msgTimeSec
     */
    public long getTimeSec()
    {
        // Seconds and milliseconds are two separate fields. Nothing here carries a millisecond
        // value of 1000 or more into seconds.
        return msgTimeSec;
    }

    /**
     * 设置msgTimeSec成员.
     * @param msgTimeSec msgTimeSec
     */
    public void setTimeSec(long msgTimeSec)
    {
        this.msgTimeSec = msgTimeSec;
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
        this.traceCode = traceCode;
    }
    
    /**
     * 获取traceProtocol成员.
     * @return traceProtocol
     */
    public int getTraceProtocol()
    {
        return traceProtocol;
    }

    /**
     * 设置traceProtocol成员.
     * @param traceProtocol traceProtocol
     */
    public void setTraceProtocol(int traceProtocol)
    {
        // An int here, while TTraceCondition and TTraceTask hold the trace protocol as a long.
        // Values outside the int range cannot be kept.
        this.traceProtocol = traceProtocol;
    }
    
}
