package com.huawei.itpaas.paasagent.module.capability.api;

/**
 * A capability method class: its method named invoke is called with the JSON text.
 */
public interface CapabilityMethod
{
    public static final Class<?>[] DEFAULT_INVOKE_METHOD_PARAM_TYPES = {String.class};
}
