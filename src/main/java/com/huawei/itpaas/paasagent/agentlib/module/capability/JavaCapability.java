/*
 * Builds a capability from plain Java classes by wrapping reflected methods in JavaMethod objects
 * and handing each one to the inherited putMethod, which files it under its name and records its
 * method info. There are two paths. The class-wide putMethod overloads register every method
 * declared on a class under its own name, optionally bound to a target object. The named overload
 * registers one entry that points at the class's invoke method with CapabilityMethod's default
 * parameter types. type and version are fixed in the constructor and read later by
 * getCapabilityInfo.
 */
package com.huawei.itpaas.paasagent.agentlib.module.capability;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;
import com.huawei.itpaas.paasagent.agentlib.module.capability.method.JavaMethod;
import com.huawei.itpaas.paasagent.module.capability.api.CapabilityMethod;

import java.lang.reflect.Method;

/**
 * JAVA类功能，注册该功能，就是读取功能类的方法，逐个注册其JAVA方法
 * 
 *
 */
public class JavaCapability extends BaseCapability
{
    private static DebugLog DLOG = LogFactory.getDebugLog(JavaCapability.class);

    
    /**
     * NEW一个功能实例
     * 
     * 
     * @param type
     * @param version
     */
    public JavaCapability(String type, String version)
    {
        this.type = type;
        this.version = version;
    }

    /**
     * 注册方法
     * 
     * @param methodName（方法名）
     * @param fromClassName（方法的功能类名）
     * @param fromClass（方法的功能类）
     */
    public void putMethod(String methodName, String fromClassName,
            Class<?> fromClass)
    {
        // Delegates with the default entry point: the entry is registered as methodName, but the
        // reflected target is fromClass's "invoke" method taking
        // DEFAULT_INVOKE_METHOD_PARAM_TYPES.
        putMethod(methodName, fromClassName, fromClass,
                "invoke",
                CapabilityMethod.DEFAULT_INVOKE_METHOD_PARAM_TYPES);
    }

    /**
     * 通过方法名和功能类名获取功能类中对应的方法信息，通过方法信息注册方法
     * 
     * 
     * @param methodName（方法名）
     * @param fromClassName（方法的功能类名）
     * @param fromClass（方法的功能类）
     * @param invokeMethodName（方法的注册名）
     * @param parameterTypes（参数类型）
     */
    private void putMethod(String methodName, String fromClassName,
            Class<?> fromClass, String invokeMethodName, Class<?>[] parameterTypes)
    {
        // 获取方法
        Method methodObj = null;

        try {
            // When the class is null, the lookup is skipped and methodObj stays null, but the
            // entry is still registered below.
            if(fromClass != null)
            {
                methodObj = fromClass.getMethod(invokeMethodName, parameterTypes);
            }
        } 
        catch(NoSuchMethodException e)
        {
            DLOG.error("capability putmethod: getmethod on no such method exception",
                    e);

            // Only an "invoke" lookup gets a second try, and that try uses the default parameter
            // types whatever parameterTypes were passed in.
            if("invoke".equals(invokeMethodName))
            {
                try
                {
                    // 以默认的invoke方法和参数类型再获取一次
                    methodObj = fromClass.getMethod("invoke",
                            CapabilityMethod.DEFAULT_INVOKE_METHOD_PARAM_TYPES);
                } 
                catch(NoSuchMethodException e1)
                {
                    DLOG.error("capability putmethod: getmethod again on no such method exception",
                            e1);
                }
                catch(SecurityException e1)
                {
                    DLOG.error("capability putmethod: getmethod again on security exception",
                            e1);
                }
            }
        }
        catch(SecurityException e)
        {
            DLOG.error("capability putmethod: getmethod on security exception",
                    e);
        }

        // Registration goes ahead even when every lookup failed, in which case JavaMethod receives
        // a null Method.
        putMethod(methodName, fromClassName, fromClass, methodObj,
                parameterTypes);
    }

    /**
     * 通过方法的信息注册方法
     * 
     * 
     * @param methodName（方法名）
     * @param fromClassName（方法的功能类名）
     * @param fromClass（方法的功能类）
     * @param methodObj（方法的信息）
     * @param parameterTypes（参数类型）
     */
    private void putMethod(String methodName, String fromClassName,
            Class<?> fromClass, Method methodObj, Class<?>[] parameterTypes) {
        try {
            JavaMethod methodCapability = new JavaMethod(methodName,
                    fromClass, methodObj, parameterTypes);
            methodCapability.setFromClassName(fromClassName);

            // Reaches BaseCapability.putMethod(String, AbstractMethod), which adds both the map
            // entry and its method info; a SecurityException while building the JavaMethod skips
            // registration and logs only the message.
            putMethod(methodName, methodCapability);
        } catch (SecurityException e) {
            DLOG.error(e.getMessage());
        }
    }


    /**
     * 注册（第一步根据功能类，反射功能类全部方法，第二步注册JAVA方法）
     * 
     * 
     * @param fromClass（方法的功能类）
     */
    public void putMethod(Class<?> fromClass)
    {
        // getDeclaredMethods returns the public, protected and private methods declared on this
        // class, but not inherited ones, in no fixed order. Overloads share a name, so whichever
        // is put last replaces the others in the map.
        Method[] methods = fromClass.getDeclaredMethods();

        for(Method method: methods)
        {
            JavaMethod methodCapability = new JavaMethod(method.getName(),
                    fromClass, method, method.getParameterTypes());
            putMethod(method.getName(), methodCapability);
        }
    }

    /**
     * 注册（方法的作用对象）
     * 
     * 
     * @param fromClass（方法的功能类）
     * @param fromObject
     */
    public void putMethod(Class<?> fromClass, Object fromObject)
    {
        Method[] methods = fromClass.getDeclaredMethods();

        for(Method method: methods)
        {
            // Same as the overload above, except that each JavaMethod is also given fromObject
            // along with the class.
            JavaMethod methodCapability = new JavaMethod(method.getName(),
                    fromClass, fromObject, method, method.getParameterTypes());
            putMethod(method.getName(), methodCapability);
        }
    }
}
