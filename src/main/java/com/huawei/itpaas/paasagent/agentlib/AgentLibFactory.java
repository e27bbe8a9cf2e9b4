/*
 * Returns a fresh BaseAgentLib behind the AgentLib interface on each call; no instance is shared.
 */
package com.huawei.itpaas.paasagent.agentlib;

import com.huawei.itpaas.paasagent.agentlib.api.AgentLib;
import com.huawei.itpaas.paasagent.agentlib.support.BaseAgentLib;

public class AgentLibFactory
{
    public static AgentLib getAgentLib()
    {
        return new BaseAgentLib();
    }
}
