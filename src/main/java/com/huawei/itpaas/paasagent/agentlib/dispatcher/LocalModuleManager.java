/*
 * Keeps a process-wide registry of modules keyed by id, in static maps guarded by one lock object,
 * and mirrors each registration or removal to the remote side through AgentlibFacade. A module can
 * be registered as a Module object, in which case only AbstractModule subclasses are stored, or
 * built as a RemoteModule from id, type, version and properties. LocalModule instances are also
 * indexed in a second map that capability checks read. Capability method classes are kept
 * separately in MethodCache, keyed by class name, and can later be checked for a usable invoke
 * method.
 */
package com.huawei.itpaas.paasagent.agentlib.dispatcher;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;
import com.huawei.itpaas.paasagent.agentlib.module.AbstractModule;
import com.huawei.itpaas.paasagent.agentlib.module.LocalModule;
import com.huawei.itpaas.paasagent.agentlib.module.RemoteModule;
import com.huawei.itpaas.paasagent.agentlib.module.cache.MethodCache;
import com.huawei.itpaas.paasagent.agentlib.module.cache.MethodCacheObject;
import com.huawei.itpaas.paasagent.agentlib.module.vo.ModuleInfo;
import com.huawei.itpaas.paasagent.module.api.Module;
import com.huawei.itpaas.paasagent.module.api.ModuleManager;
import com.huawei.itpaas.paasagent.module.capability.api.CapabilityMethod;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 模块管理器类，用于本地模块管理
 */
public class LocalModuleManager implements ModuleManager {
    private static final DebugLog DLOG = LogFactory.getDebugLog(LocalModuleManager.class);

    /**
    * 已注册的模块
    */
    private static Map<String, AbstractModule> modules = new HashMap<String, AbstractModule>();

    /** 锁 */
    private static Object                      object  = new Object();

    private static Map<String, Boolean> modulesRegistorStatus = new HashMap<String, Boolean>();

    /**
     * 模块管理器的单实例
     */
    private static LocalModuleManager          moduleManagerInstance = new LocalModuleManager();

    /** 本地注册模块 */
    private static Map<String, Module>         localModules = new HashMap<String, Module>();

    // 禁止外部创建模块管理器
    private LocalModuleManager() {

    }

    /**
     * 获取模块管理器
     * 
     * @return 本地模块管理器
     */
    public static LocalModuleManager getInstance() {
        return moduleManagerInstance;
    }

    /**
     * 注册一个模块
     * 
     * @param module
     *            模块，不能为null
     */
    public void registerModule(Module module) {
        DLOG.info("registerModule: " + module);
        if (module == null) {
            DLOG.warn("local module manager : invalid call, module is null");
            return;
        }
        // Modules that are not AbstractModule subclasses are neither stored nor sent remotely;
        // they are only logged.
        if (module instanceof AbstractModule) {
            AbstractModule moduleObj = null;
            synchronized (object) {
                moduleObj = (AbstractModule) module;
                // A duplicate id is allowed: the new object replaces the old one in the map, and
                // this log line is the only trace.
                if (modules.get(moduleObj.getId()) != null) {
                    DLOG.info("The module {} is reRegistered.", module);
                }
                // Only LocalModule instances also go into localModules, which
                // isCapabilityOfLocalModule reads.
                localModules.remove(moduleObj.getId());
                if (module instanceof LocalModule) {
                    modules.put(moduleObj.getId(), (LocalModule) module);
                    localModules.put(moduleObj.getId(), (LocalModule) module);
                    DLOG.info("The module is registered as LocalModule({}).", moduleObj.getId());
                } else if (module instanceof RemoteModule) {
                    modules.put(moduleObj.getId(), (RemoteModule) module);
                    DLOG.info("The module is registered as RemoteModule({}).", moduleObj.getId());
                } else {
                    modules.put(moduleObj.getId(), moduleObj);
                    DLOG.info("The module is registered as common Module({}).", moduleObj.getId());
                }
            }
            // Remote registration runs after the lock is released, so lookups are not held up by
            // the remote call; the other registerModule overload calls it while still holding the
            // lock.
            registerModuleRepository(moduleObj);
            DLOG.info("local module manager : the module is registered in Module Repository.");
        } else {
            DLOG.info("local module manager : unknown module. module=" + module.getClass()
                    + ",module info=" + module);
        }
    }

    /**
     * 注册到ServerModuleRepository
     * 
     * @param module
     *            待注册Module
     */
    public void registerModuleRepository(AbstractModule module) {
        if (module != null) { // 增加判空
            AgentlibFacade.getInstance().remoteRegister(module);
        }
    }

    /**
     * 从ServerModuleRepository移除
     * 
     * @param module
     *            待移除Module
     */
    private void unRegisterModuleRepository(AbstractModule module) {
        AgentlibFacade.getInstance().remoteUnRegister(module);
    }

    /**
     * 注册到ServerModuleRepository
     * 
     */
    public void registerAllModuleRepository() {
        // Called from Client.run to re-send every stored module after each connect. The lock is
        // held for the whole loop, so registration and removal wait until it finishes.
        synchronized (object) {
            for (Map.Entry<String, AbstractModule> entry : modules.entrySet()) {
                AbstractModule module = null;
                module = entry.getValue();
                if (module != null) { // 判空
                    AgentlibFacade.getInstance().remoteRegister(module);
                }
            }
        }
    }

    /**
     * 注册一个模块，无Channel
     * 
     * @param id
     *            模块id，不能为null或空字符串
     * @param type
     *            模块类型，不能为null或空字符串
     * @param version
     *            模块版本，不能为null或空字符串
     * @param props
     *            扩展属性，允许为空
     * @see Module#getId()
     * @see Module#getType()
     * @see Module#getVersion()
     */
    public void registerModule(String id, String type, String version, Properties props) {
        synchronized (object) {
            // Always builds a RemoteModule, so modules registered this way never appear in
            // localModules.
            RemoteModule moduleObj = new RemoteModule(id, type, version);
            if (props != null) {
                for (Map.Entry<Object, Object> propsEntry : props.entrySet()) {
                    // Properties can hold non-String keys or values through its Hashtable methods;
                    // those pairs are skipped and only logged at debug level.
                    if (propsEntry.getKey() instanceof String
                            && propsEntry.getValue() instanceof String) {
                        moduleObj.getProps().put((String) propsEntry.getKey(),
                                (String) propsEntry.getValue());
                    } else {
                        DLOG.debug("the extend property <key={}, value={}> is not String type, will not be stored.", propsEntry.getKey(), propsEntry.getValue());
                    }
                }
            }
            // 重复注册时打印日志
            if (modules.get(moduleObj.getId()) != null) {
                DLOG.info("The module {} is reRegistered.", moduleObj);
            }
            modules.put(id, moduleObj);
            localModules.remove(id);
            registerModuleRepository(moduleObj);
        }
    }

    /**
     * 获取模块信息，包括id、type、version和扩展属性
     * 
     * @param moduleId
     *            模块id
     * @see #registerModule(Module)
     * @see #registerModule(String, String, String, Properties)
     */
    public Module getModule(String moduleId) {
        DLOG.debug("get module from module manager.moduleId=" + moduleId);
        Module module = null;
        synchronized (object) {
            module = modules.get(moduleId);
        }
        return module;
    }
    
    /**
     * Same lookup as getModule(String), using the id from moduleInfo; moduleInfo itself must not
     * be null because getModuleId is called on it.
     */
    public Module getModule(ModuleInfo moduleInfo) {
        synchronized (object) {
            return modules.get(moduleInfo.getModuleId());
        }
    }

    /**
     * 移除模块
     * 
     * @param moduleId
     *            模块id
     */
    public void unregisterModule(String moduleId) {
        synchronized (object) {
            DLOG.info("unregisterModule: " + moduleId);
            AbstractModule moduleObj = modules.get(moduleId);
            // An unknown id returns without any remote call.
            if (moduleObj == null) {
                DLOG.warn("local module manager :  module is not found in local.");
                return;
            }
            // The remote side is told first, then the local maps are cleared, all under the lock,
            // so no registration of the same id can happen in between.
            unRegisterModuleRepository(moduleObj);

            modules.remove(moduleId);
            if (moduleObj instanceof LocalModule) {
                localModules.remove(moduleId);
            }
            DLOG.debug("unregisterModule ends.");
        }
    }

    /**
     * 注册模块的能力方法
     * 
     * @param clazz
     *            模块能力方法的类
     */
    public void registerCapabilityMethod(Class<?> clazz) {
        // Stores the class's invoke method, resolved with CapabilityMethod's default parameter
        // types, under the fully qualified class name, the same key isCapabilityMethodRegistered
        // looks up.
        MethodCache.getInstance().addMethod(clazz.getName(), clazz,
                "invoke",
                CapabilityMethod.DEFAULT_INVOKE_METHOD_PARAM_TYPES);
        DLOG.info("module manager got a register capability method, name=" + clazz);
    }

    /**
     * 判断模块能力方法是否已经注册
     * 
     * @return 模块能力方法是否已经注册
     */
    public boolean isCapabilityMethodRegistered(String from) {
        // To match, from must be the fully qualified class name used at registration; a cache
        // entry missing its class or its invoke method counts as not registered.
        MethodCacheObject obj = MethodCache.getInstance().getMethod(from);
        if (obj == null || obj.getMethodClazz() == null || obj.getInvokeMethod() == null) {
            DLOG.info("The method class is not registered." + from);
            return false;
        }
        return true;
    }

    /**
     * True only when the id is in localModules and that module returns a non-null capability for
     * the type; ids registered as remote or common modules always give false.
     */
    public boolean isCapabilityOfLocalModule(String moduleId, String capabilityType) {
        synchronized (object) {
            Module module = localModules.get(moduleId);
            if (module == null || module.getCapability(capabilityType) == null) {
                return false;
            }
            return true;
        }
    }
}
