package com.huawei.itpaas.paasagent.agentlib.module.capability.method;

import com.huawei.itpaas.paasagent.agentlib.module.vo.MethodInfo;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * A method of a capability, called with its parameters as JSON text.
 */
public abstract class AbstractMethod
{
    protected String name;

    /**
     * Class names of the parameters, in order.
     */
    protected List<String> parameterTypes = new ArrayList<String>();

    protected ObjectMapper mapperJson = new ObjectMapper();

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public abstract String invoke(String jasonTxtParameters);

    /**
     * Name and parameter types, as the module info carries them.
     */
    public MethodInfo getMethodInfo()
    {
        MethodInfo methodInfo = new MethodInfo();
        methodInfo.setName(name);
        methodInfo.setParameterTypes(parameterTypes);
        return methodInfo;
    }
}
