package com.huawei.itpaas.paasagent.module.capability.api;

/**
 * A capability of a module: a set of methods called by name.
 */
public interface Capability
{
    public String invoke(String methodName, String jasonTxtParameters);

    public String getType();
}
