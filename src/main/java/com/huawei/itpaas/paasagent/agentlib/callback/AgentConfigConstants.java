/*
 * Names the property keys "https_ip" and "https_port" as shared constants.
 */
package com.huawei.itpaas.paasagent.agentlib.callback;

public interface AgentConfigConstants
{
    public static final String GET_MANAGE_IP_KEY = "https_ip";
    
    public static final String GET_MANAGE_PORT_KEY = "https_port";
}
