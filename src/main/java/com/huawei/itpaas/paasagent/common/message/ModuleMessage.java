/*
 * Names the target of a capability call by module id, capability type and method name, the same
 * three keys AgentLib.invokeCapability takes.
 */
package com.huawei.itpaas.paasagent.common.message;

/**
 * Content of an INVOKE_REQUEST: the capability method to call and its parameters.
 */
public class ModuleMessage
{
    private String moduleId;

    private String capabilityType;

    private String methodName;

    /**
     * Declared as Object, so Jackson fills it with whatever structure the JSON holds (map, list,
     * string, number or null) rather than a fixed type.
     */
    private Object parameters;

    public String getModuleId()
    {
        return moduleId;
    }

    public void setModuleId(String moduleId)
    {
        this.moduleId = moduleId;
    }

    public String getCapabilityType()
    {
        return capabilityType;
    }

    public void setCapabilityType(String capabilityType)
    {
        this.capabilityType = capabilityType;
    }

    public String getMethodName()
    {
        return methodName;
    }

    public void setMethodName(String methodName)
    {
        this.methodName = methodName;
    }

    public Object getParameters()
    {
        return parameters;
    }

    public void setParameters(Object parameters)
    {
        this.parameters = parameters;
    }
}
