/*
 * Keeps one process-wide map from a class name to a public method looked up on that class, so a
 * module or capability method is resolved once and fetched later by class name. addMethod resolves
 * the method with Class.getMethod and stores a MethodCacheObject only when that lookup succeeds;
 * getMethod(String) reads the entry back. Callers reach both through the single instance from
 * getInstance, and both lock the same monitor, so adds and reads do not interleave on the plain
 * HashMap.
 */
package com.huawei.itpaas.paasagent.agentlib.module.cache;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 反射方法缓存类
 * 
 *
 */
public class MethodCache
{
    private static final DebugLog DLOG = LogFactory.getDebugLog(MethodCache.class);

    /**
     * 注册的反射方法信息，以反射类名为键
     */
    private static Map<String, MethodCacheObject> registorMethodCache = new HashMap<String, MethodCacheObject>();
    
    /**
     * Monitor shared by addMethod and getMethod(String); the HashMap is not synchronized itself,
     * so every access to it goes through this lock.
     */
    private static Object object = new Object();
    
    private static MethodCache instance = null;
    
    /**
     * The singleton is created during class initialization, which the JVM runs once, so
     * getInstance never returns null.
     */
    static
    {
        instance = new MethodCache();
    }
    
    /**
     * NEW一个新的缓存实例
     */
    private MethodCache()
    {
        
    }
    
    /**
     * 获取缓存的实例
     * 
     * @return
     */
    public static MethodCache getInstance()
    {
        return instance;
    }
    
    /**
     * 添加反射方法到缓存map中
     * 
     * @param methodName（模块或能力定义的反射类名）
     * @param methodclazz（模块或能力的反射类信息）
     * @param invokeMethodName（模块或能力的反射类的方法名）
     * @param paramsType（模块或能力的反射类的方法的参数类型）
     */
    public void addMethod(String methodName, Class<?> methodClazz,
            String invokeMethodName, Class<?>[] paramsType)
    {
        synchronized (object)
        {
            String info = new StringBuffer().append("methodName=")
                    .append(methodName).append(", methodclazz=")
                    .append(methodClazz).append(", invokeMethodName=")
                    .append(invokeMethodName).append(", paramsType=")
                    .append(Arrays.toString(paramsType)).toString();
            
            DLOG.info("method cache: add method, " + info);
            
            Method invokeMethod = null;
            // The order of these checks matters: the reflective lookup runs only after the class
            // and a non-blank name pass, and its result is assigned inside the condition. A name
            // such as "  ", or a lookup that returns null, leaves the cache unchanged.
            if(methodClazz == null
                    || invokeMethodName == null
                    || invokeMethodName.trim().length() == 0
                    || (invokeMethod = getMethod(methodClazz, invokeMethodName,
                            paramsType)) == null)
            {
                DLOG.info("method cache: add method, " + info);
                    
                return;
            }
            
            MethodCacheObject tmpMethodInfo = new MethodCacheObject(methodName,
                    methodClazz, invokeMethodName, invokeMethod, paramsType);
            
            // The key is the class name, not methodName, so a second successful add for the same
            // class (for example with a different invokeMethodName) replaces the first entry.
            registorMethodCache.put(methodClazz.getName(), tmpMethodInfo);
            
            DLOG.info("method cache: add method successed. " + info);
        }
        
    }
    
    /**
     * 在已经注册的缓存map中获取模块（或能力）的反射方法信息
     * 
     * @param clazzName
     * @return
     */
    public MethodCacheObject getMethod(String clazzName)
    {
        synchronized (object)
        {
            return registorMethodCache.get(clazzName);
        }
    }
    
    /**
     * 反射module或capability的类
     * 
     * 
     * @param methodclazz（module或 capability的类信息）
     * @param invokeMethodName（module或 capability的反射调用的方法名）
     * @param paramsType（module或 capability的反射调用的方法参数类型）
     * 
     * @return
     */
    private Method getMethod(Class<?> methodclazz, String invokeMethodName,
            Class<?>[] paramsType)
    {
        // 获取方法
        Method methodObj = null;

        try
        {
            // Class.getMethod finds only public methods, inherited ones included, and treats a
            // null paramsType as no parameters.
            if(methodclazz != null)
            {
                methodObj = methodclazz.getMethod(invokeMethodName, paramsType);
            }
        }
        catch(NoSuchMethodException e)
        {
            DLOG.error("method cache: get method on no such method exception",
                    e);
        }
        catch(SecurityException e)
        {
            DLOG.error("method cache: get method on security exception", e);
        }

        DLOG.info("method cache: get method, finish,  methodclazz="
                + methodclazz);

        return methodObj;
    }
}
