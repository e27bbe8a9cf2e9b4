/*
 * Checked exception signalling a failed re-initialisation; each constructor passes its message and
 * cause unchanged to Exception.
 */
package com.huawei.ans.uoa.oamlib;

/**
 * Exception when reInit
 * 
 */
public class ReInitException extends Exception
{

    public ReInitException()
    {
        super();
    }

    public ReInitException(String message)
    {
        super(message);
    }

    public ReInitException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * With only a cause, the message becomes cause.toString(), or null if cause is null.
     */
    public ReInitException(Throwable cause)
    {
        super(cause);
    }

}
