package com.huawei.itpaas.paasagent.agentlib.constants;

/**
 * Types of collected messages; the key is the type text the handles compare.
 */
public enum CollectedMsgType
{
    ALARM, PERF, PERFPLUGIN;

    public String getKey()
    {
        return name();
    }
}
