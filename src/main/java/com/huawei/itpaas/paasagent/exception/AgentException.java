package com.huawei.itpaas.paasagent.exception;

/**
 * Failure of an agent library call.
 */
public class AgentException extends Exception
{
    private static final long serialVersionUID = 1L;
}
