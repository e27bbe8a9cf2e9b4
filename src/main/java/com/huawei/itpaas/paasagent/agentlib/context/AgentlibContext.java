/*
 * Holds the module id and capability type of the invocation running on the current thread.
 * getMeasureUnitName returns capabilityType and getNeDN returns moduleId; the fields are protected
 * so AgentlibContextLocal can set them.
 */
package com.huawei.itpaas.paasagent.agentlib.context;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Agentlib context information definition
 */
public class AgentlibContext
{
    
    protected String capabilityType;
    
    protected String moduleId;
    
    /**
     * get MeasureUnitName
     */
    public String getMeasureUnitName()
    {
        return capabilityType;
    }
    
    /**
     * get getNeDN
     */
    public String getNeDN()
    {
        return moduleId;
    }
    
    @Override
    public String toString()
    {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
