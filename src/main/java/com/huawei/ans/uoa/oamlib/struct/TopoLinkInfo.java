package com.huawei.ans.uoa.oamlib.struct;

/**
 * TopoLinkInfo.
 * 
 */
public class TopoLinkInfo
{
    
    /**
     * 连接状态.
     */
    public int iConnectionState;
    
    /**
     * 连接类型.
     */
    public int iConnectionType;
    
    /**
     * 本端识别ID.
     */
    public String linkSubID;
    
    /**
     * 对端识别ID.
     */
    public String remoteID;
    
    /**
     * 对端SystemName.
     */
    public String peerName;
    
    /**
     * 链路方向.
     */
    public int iConnectDirection;
    
    /**
     * 单板信息.
     */
    public String linkMUInfo;
    
    /**
     * 扩展信息.
     */
    public String linkExtendInfo;
    
}
