package com.huawei.itpaas.paasagent.agentlib.module;

/**
 * A module known only by its id, type and version, with no capabilities here.
 */
public class RemoteModule extends AbstractModule
{
    public RemoteModule(String id, String type, String version)
    {
        this.id = id;
        this.type = type;
        this.version = version;
    }
}
