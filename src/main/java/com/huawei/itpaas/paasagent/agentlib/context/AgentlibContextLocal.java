package com.huawei.itpaas.paasagent.agentlib.context;

/**
 * Agentlib local context
 */
public class AgentlibContextLocal extends AgentlibContext
{
    /**
     * Get capability type
     * 
     * @return capability type
     */
    public String getCapabilityType()
    {
        return capabilityType;
    }
    
    /**
     * Set capability type
     * 
     * @param capabilityType
     */
    public void setCapabilityType(String capabilityType)
    {
        // Also the value the base class returns from getMeasureUnitName.
        this.capabilityType = capabilityType;
    }
    
    /**
     * Get moduleId
     * 
     * @return moduleId
     */
    public String getModuleId()
    {
        return moduleId;
    }
    
    /**
     * Set moduleId
     * 
     * @param moduleId
     */
    public void setModuleId(String moduleId)
    {
        // Also the value the base class returns from getNeDN.
        this.moduleId = moduleId;
    }
    
}
