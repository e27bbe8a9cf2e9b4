package com.huawei.itpaas.paasagent.module.api;

import java.util.Properties;

/**
 * Registers modules with the agent and keeps them.
 */
public interface ModuleManager
{
    public void registerModule(Module module);

    public void registerModule(String id, String type, String version, Properties props);

    public Module getModule(String moduleId);

    public void unregisterModule(String moduleId);
}
