package com.huawei.itpaas.paasagent.common.message;

/**
 * Types of the messages between the library and the agent.
 */
public enum MessageType
{
    HEART_BEAT, REGISTRY, UNREGISTRY, INVOKE_REQUEST, INVOKE_RESPONSE
}
