/*
 * Describes a capability method by its name and the ordered class names of its parameters;
 * AbstractMethod.getMethodInfo fills it.
 */
package com.huawei.itpaas.paasagent.agentlib.module.vo;

import java.util.List;

/**
 * Name and parameter types of a capability method.
 */
public class MethodInfo {

    private String name;

    /**
     * Holds the caller's list itself, so later changes to AbstractMethod's parameterTypes appear
     * here too.
     */
    private List<String> parameterTypes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getParameterTypes() {
        return parameterTypes;
    }

    public void setParameterTypes(List<String> parameterTypes) {
        this.parameterTypes = parameterTypes;
    }
}
