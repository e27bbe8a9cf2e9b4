package com.huawei.ans.uoa.oamlib.common;

/**
 * 注册响应的信息对象类，用来封装所需的信息
 *
 */
public final class CRegRspMsgObject{
    public long sequenceID = 0;
    public String objectCode = null;
    public int retCode = 0;

    /**
     * The only constructor sets all three fields, so the initial values 0, null and 0 are always
     * overwritten. objectCode is still null if the caller passes null.
     */
    public CRegRspMsgObject(long sequenceID, String objectCode, int retCode) {
        this.sequenceID = sequenceID;
        this.objectCode = objectCode;
        this.retCode = retCode;
    }

    /**
     * @return the objectCode
     */
    public String getObjectCode() {
        return objectCode;
    }

    /**
     * @param objectCode
     *            the objectCode to set
     */
    public void setObjectCode(String objectCode) {
        this.objectCode = objectCode;
    }

    /**
     * @return the retCode
     */
    public int getRetCode() {
        return retCode;
    }

    /**
     * @param retCode
     *            the retCode to set
     */
    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    /**
     * @return the sequenceID
     */
    public long getSequenceID() {
        return sequenceID;
    }

    /**
     * @param sequenceID
     *            the sequenceID to set
     */
    public void setSequenceID(long sequenceID) {
        this.sequenceID = sequenceID;
    }

}
