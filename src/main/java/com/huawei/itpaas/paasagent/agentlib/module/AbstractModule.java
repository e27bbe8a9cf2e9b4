package com.huawei.itpaas.paasagent.agentlib.module;

import com.huawei.itpaas.paasagent.agentlib.module.capability.BaseCapability;
import com.huawei.itpaas.paasagent.agentlib.module.capability.JavaCapability;
import com.huawei.itpaas.paasagent.agentlib.module.vo.ModuleInfo;
import com.huawei.itpaas.paasagent.module.api.Module;
import com.huawei.itpaas.paasagent.module.capability.api.Capability;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * 模块基类，描述模块的信息和模块具备的能力
 *
 */
public abstract class AbstractModule implements Module
{
    /**
     * 模块访问ID
     */
    protected  String id; 
    
    /**
     * 模块的类型信息
     */
    protected String type;
    
    /**
     * 模块的版本信息
     */
    protected String version;

    /**
     * 模块的属性信息
     */
    protected Map<String, String> props = new HashMap<String, String>();

    /**
     * 模块拥有的能力信息
     */
    protected Map<String, Capability> capabilities = new HashMap<String, Capability>();

    /**
     * 模块信息
     */
    private ModuleInfo moduleInfo = new ModuleInfo();

    /**
     * 以JAVA类的全部方法注册一个能力
     * 
     * 
     * @param type
     * 
     * @param version
     * 
     * @param fromClass
     * 
     * @param fromObject
     * 
     * @return
     */
    public boolean registerCapability(String type, String version,
            Class<?> fromClass, Object fromObject)
    {
        // A second registration with the same type replaces the earlier entry in the capabilities
        // map, but the new capability info is still added to the module info.
        JavaCapability capability = new JavaCapability(type, version);
        capabilities.put(type, capability);

        capability.putMethod(fromClass, fromObject);
        
        // getModuleInfo copies id, type, version and props into moduleInfo first, so the
        // capability info is attached to up-to-date module data.
        getModuleInfo().addCapabilityInfo(capability.getCapabilityInfo());

        // Always returns true; nothing in this path reports a failed registration.
        return true;
    }

    /**
     * 模块注册所拥有的能力（注册完成后直接在capabilities中增加模块的能力信息）
     * 
     * 
     * @param capability
     * 
     * @return
     */
    public boolean registerCapability(Capability capability)
    {
        // Only a BaseCapability exposes capability info. Other Capability implementations are
        // reachable through the map but are never added to the module info.
        if(capability instanceof BaseCapability)
        {
            BaseCapability baseCapability = (BaseCapability)capability;
            capabilities.put(baseCapability.getType(), baseCapability);
            
            getModuleInfo().addCapabilityInfo(baseCapability.getCapabilityInfo());   
        }
        else
        {
            capabilities.put(capability.getType(), capability);
        }
        

        return true;
    }

    public String toString()
    {
        return ToStringBuilder.reflectionToString(this,
                ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * 获取模块访问ID
     * 
     * @return
     */
    public String getId()
    {
        return id;
    }

    /**
     * @param capabilityType
     * @return
     */
    @Override
    public Capability getCapability(String capabilityType)
    {
        return capabilities.get(capabilityType);
    }

    /**
     * 模块根据能力类型和方法名，调用模块的指定的能力方法 
     * 
     * 
     * @param capabilityType
     *            the type of the capability to be invoked
     * @param methodName
     *            the method name of the method in the capability
     * @param jasonTxtParameters
     *            input parameters that need to be converted by json
     * 
     * @return The result of invoking
     */
    public String invokeCapability(String capabilityType, String methodName,
            String jasonTxtParameters)
    {
        // Precondition: a capability of this type must be registered. Otherwise getCapability
        // returns null and this call throws NullPointerException.
        return getCapability(capabilityType).invoke(methodName,
                jasonTxtParameters);
    }

    /**
     * 模块直接调用指定能力接口的方法
     * 
     * 
     * @param capability
     *            The capability who is invoked, or who is executed.
     * @param methodName
     *            The method name of the method in the capability
     * 
     * @param jasonTxtParameters
     *            input parameters that need to be converted by json
     * 
     * @return The result of invoking
     */
    public String invokeCapability(Capability capability, String methodName,
            String jasonTxtParameters)
    {
        return capability.invoke(methodName, jasonTxtParameters);
    }
    
    /**
     * 获取模块信息（模块ID、类型、版本和属性）
     * 
     * 
     * @return
     */
    public ModuleInfo getModuleInfo()
    {
        // Each call refreshes the one shared ModuleInfo instance from the current fields, so every
        // caller gets the same object.
        moduleInfo.setModuleId(id);
        moduleInfo.setType(type);
        moduleInfo.setVersion(version);
        moduleInfo.setProps(props);
        
        return moduleInfo;
    }

    /**
     * 获取属性
     * 
     * 
     * @return 属性信息
     */
    public Map<String, String> getProps()
    {
        // Returns the module's own map, so changes made by the caller change this module's props.
        return props;
    }
}
