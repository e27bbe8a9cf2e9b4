package com.huawei.ans.uoa.oamlib;

/**
 * What RegMsgMgr keeps for one register request, keyed by its sequence ID.
 */
public class ModuleInfo
{
    /**
     * module code, empty until the agent's register reply sets it
     */
    public String moduleCode = "";

    /**
     * module type
     */
    public long moduleType;

    /**
     * NE identification code
     */
    public long neID;

    /**
     * NE type of the module
     */
    public int moduleNEType;

    /**
     * whether the module is registered to the trace agent
     */
    public boolean isRegToTA = false;
}
