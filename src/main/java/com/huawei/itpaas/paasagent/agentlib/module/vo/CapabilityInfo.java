/*
 * Describes one capability by its type and version together with its list of MethodInfo entries.
 * Methods are keyed by name: adding a method whose name already exists replaces the old entry, and
 * getMethodInfos hands out a copy of the list.
 */
package com.huawei.itpaas.paasagent.agentlib.module.vo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class CapabilityInfo {

    /**
     * 定义属性
     */
    private String type;

    /**
     * 定义属性
     */
    private String version;

    /**
     * 定义属性
     */
    private List<MethodInfo> methodInfos = new ArrayList<MethodInfo>();

    /**
     * 获取type
     * 
     * @return 返回 type.
     */
    public String getType() {
        return type;
    }

    /**
     * 设置 type.
     * 
     * @param type
     *            将要 type 设置到对象.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 获取version
     * 
     * @return 返回 version.
     */
    public String getVersion() {
        return version;
    }

    /**
     * 设置 version.
     * 
     * @param version
     *            将要 version 设置到对象.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * 获取methodInfos
     * 
     * @return 返回 methodInfos.
     */
    public List<MethodInfo> getMethodInfos() {
        // Returns a new list holding the same elements, so adding or removing on the result leaves
        // this object's list unchanged.
        List<MethodInfo> copyMethodInfo = new ArrayList<MethodInfo>();
        copyMethodInfo.addAll(methodInfos);
        return copyMethodInfo;
    }

    /**
     * 设置 methodInfos.
     * 
     * @param methodInfos
     *            将要 methodInfos 设置到对象.
     */
    public void setMethodInfos(List<MethodInfo> methodInfos) {
        // Stores the given list itself, so later changes to the caller's list show up here.
        this.methodInfos = methodInfos;
    }

    /**
     * Keeps method entries unique by name. Every existing entry with the same name is replaced in
     * place; otherwise the entry is appended. Adding "start" twice leaves one "start", the later
     * one.
     */
    public void addMethodInfo(MethodInfo methodInfo) {
        boolean duplicated = false;
        for (int i = 0; i < methodInfos.size(); i++) {
            if (methodInfos.get(i).getName().equals(methodInfo.getName())) {
                methodInfos.set(i, methodInfo);
                duplicated = true;
            }
        }
        if (!duplicated) {
            methodInfos.add(methodInfo);
        }
    }

    /**
     * 转为String
     */
    @Override
    public String toString() {
        // Output covers type, version and methodInfos, one field per line, read by reflection.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
