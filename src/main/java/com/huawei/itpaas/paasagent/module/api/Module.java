package com.huawei.itpaas.paasagent.module.api;

import com.huawei.itpaas.paasagent.agentlib.module.vo.ModuleInfo;
import com.huawei.itpaas.paasagent.module.capability.api.Capability;

import java.util.Map;

/**
 * A module: its id, its properties and its capabilities.
 */
public interface Module
{
    public String getId();

    public Capability getCapability(String capabilityType);

    public ModuleInfo getModuleInfo();

    public Map<String, String> getProps();
}
