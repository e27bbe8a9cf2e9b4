package com.huawei.itpaas.paasagent.agentlib.module.cache;

import java.lang.reflect.Method;

/**
 * 反射方法信息
 * 
 *
 */
public class MethodCacheObject
{
    /**
     * module或capability的反射类名
     */
    private String methodName = null;
    
    /**
     * module或capability的反射类信息
     */
    private Class<?> methodClazz = null;
    
    /**
     * module或capability的反射调用的方法名
     */
    private String invokeMethodName = null;
    
    /**
     * module或capability的方法信息
     */
    private Method invokeMethod = null;
    
    /**
     * module或capability的反射类方法的参数类型
     */
    private Class<?>[] paramsType = null;
    
    /**
     * NEW一个新的功能方法信息
     * 
     * 
     * @param methodName
     *            The method name of the method
     * @param methodclazz
     *            The capability which the method belongs to.
     * @param invokeMethodName
     *            The method name of the method that will be invoked
     * @param invokeMethod
     *            The method object.
     * @param paramsType
     *            Array of parameters types.
     */
    public MethodCacheObject(String methodName, Class<?> methodclazz,
            String invokeMethodName, Method invokeMethod, Class<?>[] paramsType)
    {
        // Falls back to the class name. For example, a null methodName with class a.b.Foo stores
        // "a.b.Foo". In that case methodclazz must not be null.
        this.methodName = methodName != null ? methodName : methodclazz.getName();
        this.methodClazz = methodclazz;
        this.invokeMethodName = invokeMethodName;
        this.invokeMethod = invokeMethod;
        // The caller's array is stored as given, so later changes the caller makes to it are seen
        // here.
        this.paramsType = paramsType;
    }
    
    /**
     * 获取反射类名
     * 
     * 
     * @return
     */
    public String getMethodName()
    {
        return methodName;
    }
    
    /**
     * 获取反射类信息
     * 
     * 
     * @return
     */
    public Class<?> getMethodClazz()
    {
        return methodClazz;
    }
    
    /**
     * 获取反射调用的方法名
     * 
     * 
     * @return
     */
    public String getInvokeMethodName()
    {
        return invokeMethodName;
    }
    
    /**
     * 获取反射调用的方法
     * 
     * 
     * @return
     */
    public Method getInvokeMethod()
    {
        return invokeMethod;
    }
    
    /**
     * 获取反射调用方法参数类型集
     * 
     * 
     * @return
     */
    public Class<?>[] getParamsType()
    {
        // Returns the stored array itself, not a copy.
        return paramsType;
    }
}
