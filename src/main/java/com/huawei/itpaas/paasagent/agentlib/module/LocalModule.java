package com.huawei.itpaas.paasagent.agentlib.module;

/**
 * A module of this process: its capabilities are served here.
 */
public class LocalModule extends AbstractModule
{
    public LocalModule(String id, String type, String version)
    {
        this.id = id;
        this.type = type;
        this.version = version;
    }
}
