/*
 * Jackson-friendly result bean. The no-argument constructor and setters serve parsing, while the
 * TaskError constructor builds an error reply.
 */
package com.huawei.itpaas.paasagent.common.message;

import com.huawei.itpaas.paasagent.common.constants.ReturnCode;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Content of an INVOKE_RESPONSE: the return code (0 on success) and the result.
 */
public class ResultMessage
{
    /**
     * Stays 0, which reads as success, with the no-argument constructor; the error constructor
     * stores 1 or 2.
     */
    private long returncode;

    private String result;

    public ResultMessage()
    {
    }

    /**
     * Reads the code from the enum, so a null error throws NullPointerException.
     */
    public ResultMessage(ReturnCode.TaskError error, String result)
    {
        this.returncode = error.getCode();
        this.result = result;
    }

    public long getReturncode()
    {
        return returncode;
    }

    public void setReturncode(long returncode)
    {
        this.returncode = returncode;
    }

    public String getResult()
    {
        return result;
    }

    public void setResult(String result)
    {
        this.result = result;
    }

    @Override
    public String toString()
    {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
