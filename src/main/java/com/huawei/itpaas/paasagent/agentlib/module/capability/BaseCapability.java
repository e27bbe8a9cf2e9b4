/*
 * Holds a capability's named methods and dispatches string-in, string-out calls to them by name.
 * putMethod stores each method in the methods map and appends its method info to capabilityInfo,
 * so the dispatch table and the descriptor are filled together. getCapabilityInfo stamps the
 * current type and version onto that descriptor when it is asked for. invoke does not let an
 * exception escape: a missing method, or a failure inside the method, becomes a serialized
 * ResultMessage carrying an error code.
 */
package com.huawei.itpaas.paasagent.agentlib.module.capability;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;
import com.huawei.itpaas.paasagent.agentlib.module.capability.method.AbstractMethod;
import com.huawei.itpaas.paasagent.agentlib.module.vo.CapabilityInfo;
import com.huawei.itpaas.paasagent.common.constants.ReturnCode;
import com.huawei.itpaas.paasagent.common.message.ResultMessage;
import com.huawei.itpaas.paasagent.common.utils.JsonParse;
import com.huawei.itpaas.paasagent.module.capability.api.Capability;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * 功能的基类，每一个功能包含若干个功能接口方法
 * 
 *
 */
public class BaseCapability implements Capability
{
    private static final DebugLog DLOG = LogFactory.getDebugLog(BaseCapability.class);

    /**
     * 功能的所有方法集
     */
    protected Map<String, AbstractMethod> methods = new HashMap<String, AbstractMethod>();
    
    /**
     * 功能的版本信息
     */
    protected String version;
    
    /**
     * 功能的类型信息
     */
    protected String type;

    /**
     * capabilityInfo 功能信息，封装功能的类型和版本信息，以及功能的所有方法的方法信息
     */
    protected CapabilityInfo capabilityInfo = new CapabilityInfo();
     
    
    /**
     * 调用功能中指定名称的方法
     * 
     * 
     * @param methodName
     *            The name of the method which needs to be executed.
     * @param jasonTxtParameters
     *            The parameters of the method that need to be converted by json.
     * 
     * @return The result of invoking
     */
    public String invoke(String methodName, String jasonTxtParameters)
    {
        // The lookup is an exact-key match on the map filled by putMethod, so an unknown name
        // yields null.
        AbstractMethod method = this.getMethod(methodName);
        
        // An unregistered name returns a serialized error result instead of throwing, so the
        // caller still gets a string to parse.
        if(method == null)
        {
            return JsonParse.obj2Str(new ResultMessage(
                    ReturnCode.TaskError.INVOKE_METHOD_NOT_REGISTERED,
                    "Can not find the method, the method is not registed."));
        }
        
        try
        {
            String result = method.invoke(jasonTxtParameters);
            
            return result;
        }
        catch(Exception e)
        {
            // Any checked or runtime exception from the method is logged here with its stack trace
            // and replaced by the common error code; the exception's own message is not passed
            // back to the caller.
            DLOG.error("Invoke common error:", e);
            
            return JsonParse.obj2Str(new ResultMessage(
                    ReturnCode.TaskError.INVOKE_COMMON_ERROR,
                    "Execution Common Error."));
        }
        
    }

    public String toString()
    {
        return ToStringBuilder.reflectionToString(this,
                ToStringStyle.MULTI_LINE_STYLE);
    }


    /**
     * 获取版本信息
     * @return
     */
    public String getVersion()
    {
        return version;
    }


    /**
     * 设置版本
     * @param version
     */
    public void setVersion(String version)
    {
        this.version = version;
    }
    
    
    /**
     * 获取功能类型
     * @return
     */
    public String getType()
    {
        return type;
    }


    /**
     * 设置功能类型
     * @param type
     */
    public void setType(String type)
    {
        this.type = type;
    }


    /**
     * 获取功能的所有方法
     * 
     * 
     * @return
     */
    public Map<String, AbstractMethod> getMethods()
    {
        // Returns the live map, so entries added or removed through it bypass capabilityInfo;
        // registering through putMethod keeps the two in step.
        return methods;
    }

    /**
     * 按方法名获取方法
     * 
     * 
     * @param methodName
     * 
     * @return
     */
    public AbstractMethod getMethod(String methodName)
    {
        return methods.get(methodName);
    }

    /**
     * 添加方法
     * 
     * 
     * @param methodName
     * @param methodCapability
     */
    public void putMethod(String methodName, AbstractMethod methodCapability)
    {
        // Putting a name that already exists replaces the map entry, but addMethodInfo is still
        // called again with the new method's info.
        methods.put(methodName, methodCapability);
        
        capabilityInfo.addMethodInfo(methodCapability.getMethodInfo());
    }

    
    /**
     * 获取功能信息
     * 
     * 
     * @return CapabilityInfo
     */
    public CapabilityInfo getCapabilityInfo()
    {
        // type and version are copied in on every call rather than once, so values set later
        // through setType or setVersion appear in the returned info.
        capabilityInfo.setType(type);
        capabilityInfo.setVersion(version);
        
        return capabilityInfo;
    }
}
