package com.huawei.ans.uoa.oamlib.struct;

import java.io.Serializable;

/**
 * 初始化TomTopoInfo.
 * 
 */
public class TomTopoInfo implements Serializable
{
    
    /**
     * 连接状态.
     */
    public int connectionState;
    
    /**
     * 连接类型.
     */
    public int connectionType;
    
    /**
     * 本端识别ID.
     */
    public String localID;
    
    /**
     * 对端识别ID.
     */
    public String remoteID;
    
    /**
     * 对端NEID.
     */
    public long remoteNEID;
    
    /**
     * 对端模块类型.
     */
    public int remoteModuleType;
    
    /**
     * 对端角色.
     */
    public int remoteRole;
    
    /**
     * 连接方向.
     */
    public int connectDirection;
    
    /**
     * 获取连接方向.
     * @return connectDirection
     */
    public int getConnectDirection()
    {
        // Plain holder: fields are public, and every accessor stores or returns them as given,
        // with no checks.
        return connectDirection;
    }
    
    /**
     * 设置连接方向.
     * @param connectDirection connectDirection
     */
    public void setConnectDirection(int connectDirection)
    {
        // connectDirection is kept separate from connectionType, so setting one leaves the other
        // unchanged.
        this.connectDirection = connectDirection;
    }
    
    /**
     * 获取连接状态.
     * @return connectionState
     */
    public int getConnectionState()
    {
        return connectionState;
    }
    
    /**
     * 设置连接状态.
     * @param connectionState connectionState
     */
    public void setConnectionState(int connectionState)
    {
        // Stored as given. This class does not check that state and type agree.
        this.connectionState = connectionState;
    }
    
    /**
     * 获取连接类型.
     * @return connectionType
     */
    public int getConnectionType()
    {
        return connectionType;
    }
    
    /**
     * 设置连接类型.
     * @param connectionType connectionType
     */
    public void setConnectionType(int connectionType)
    {
        this.connectionType = connectionType;
    }
    
    /**
     * 获取本端识别ID.
     * @return localID
     */
    public String getLocalID()
    {
        return localID;
    }
    
    /**
     * 设置本端识别ID.
     * @param localID localID
     */
    public void setLocalID(String localID)
    {
        // Null is allowed, and nothing here requires localID or remoteID to be set.
        this.localID = localID;
    }
    
    /**
     * 获取对端识别ID.
     * @return remoteID
     */
    public String getRemoteID()
    {
        return remoteID;
    }
    
    /**
     * 设置对端识别ID.
     * @param remoteID remoteID
     */
    public void setRemoteID(String remoteID)
    {
        this.remoteID = remoteID;
    }
    
    /**
     * 获取对端模块类型.
     * @return remoteModuleType
     */
    public int getRemoteModuleType()
    {
        return remoteModuleType;
    }
    
    /**
     * 设置对端模块类型.
     * @param remoteModuleType remoteModuleType
     */
    public void setRemoteModuleType(int remoteModuleType)
    {
        this.remoteModuleType = remoteModuleType;
    }
    
    /**
     * 获取对端NEID.
     * @return remoteNEID
     */
    public long getRemoteNEID()
    {
        return remoteNEID;
    }
    
    /**
     * 设置对端NEID.
     * @param remoteNEID remoteNEID
     */
    public void setRemoteNEID(long remoteNEID)
    {
        // remoteNEID is a long, while the other numeric fields are int.
        this.remoteNEID = remoteNEID;
    }
    
    /**
     * 获取对端角色.
     * @return remoteRole
     */
    public int getRemoteRole()
    {
        return remoteRole;
    }
    
    /**
     * 设置对端角色.
     * @param remoteRole remoteRole
     */
    public void setRemoteRole(int remoteRole)
    {
        // Any int is stored, with no check against known role values.
        this.remoteRole = remoteRole;
    }
    
}
