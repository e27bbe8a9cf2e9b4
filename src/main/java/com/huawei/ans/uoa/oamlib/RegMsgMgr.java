package com.huawei.ans.uoa.oamlib;

import java.util.HashMap;

public class RegMsgMgr
{
    /**
     * map of Sequence and ModuleInfo relation
     */
    public HashMap mapSequence2Module;

    /**
     * constructor
     */
    public RegMsgMgr()
    {
        mapSequence2Module = new HashMap();
    }

    /**
     * Set module code
     * @param sequenceID sequenceID
     * @param moduleCode moduleCode
     * @return true: if set success
     *                    false: if module code is not found
     */
    public synchronized boolean setModuleCode(long sequenceID, String moduleCode)
    {
        if (mapSequence2Module.containsKey(String.valueOf(sequenceID)))
        {
            ModuleInfo module = (ModuleInfo)mapSequence2Module.get(String.valueOf(sequenceID));
            module.moduleCode = moduleCode;
            return true;
        }
        return false;
    }
    
    /**
     * Find msg through sequence id
     * @param sequenceID sequence id
     * @return ModuleInof
     */
    public synchronized ModuleInfo findMsg(long sequenceID)
    {
        ModuleInfo module = null;
        if (mapSequence2Module.containsKey(String.valueOf(sequenceID)))
        {
            module = (ModuleInfo)mapSequence2Module.get(String.valueOf(sequenceID));
            return module;
        }
        return null;
    }

    /**
     * add Msg to the hashmap
     * 
     * @param moduleType module type
     * @param moduleNeType module ne type
     * @param sequenceID module sequence ID
     * @param neID NE identification code
     */
    public synchronized void addMsg(long sequenceID, long neID, long moduleType, int moduleNeType)
    {
        ModuleInfo module = new ModuleInfo();
        module.moduleType = moduleType;
        module.moduleNEType = moduleNeType;
        module.neID = neID;
        mapSequence2Module.put(String.valueOf(sequenceID), module);
    }

    /**
     * delete Msg from the hashmap
     * 
     * @param sequenceID sequence ID of the message
     */
    public synchronized void deleteMsg(long sequenceID)
    {
        if (mapSequence2Module.containsKey(String.valueOf(sequenceID)))
        {
            ModuleInfo module = (ModuleInfo)mapSequence2Module.get(String.valueOf(sequenceID));
            module.isRegToTA = true;
        }
    }
    
    /**
     * clear Msg from the hashmap
     * 
     * @param sequenceID sequence ID of the message
     */
    public synchronized void eraseMsg(long sequenceID)
    {
        if (mapSequence2Module.containsKey(String.valueOf(sequenceID)))
        {
            mapSequence2Module.remove(String.valueOf(sequenceID));
        }
    }
    
    /**
     * clear all Msg
     */
    public synchronized void clearAllMsg()
    {
        mapSequence2Module.clear();
    }
}
