/*
 * Base for the handlers that send over Flume. Each handler holds an optional client set by the
 * caller and a default client taken from the FlumeRpcClientImpl singleton, and sends through the
 * caller's client whenever it is non-null.
 */
package com.huawei.itpaas.paasagent.agentlib.msghandle;

import com.huawei.itpaas.paasagent.agentlib.api.FlumeRpcClient;
import com.huawei.itpaas.paasagent.agentlib.flume.FlumeRpcClientImpl;

public abstract class AbstractMsgHandle
{
    protected FlumeRpcClient rpcClient = null;

    protected FlumeRpcClient defaultRpcClient =
        FlumeRpcClientImpl.getFlumeRpcClientInstance();

    /**
     * Every construction calls init on the shared singleton again, so building three subclasses
     * means three init calls.
     */
    public AbstractMsgHandle()
    {
        // 初始化rpcClient
        FlumeRpcClientImpl.getFlumeRpcClientInstance().init();
    }

    public FlumeRpcClient setRpcClient(FlumeRpcClient rpcClient)
    {
        this.rpcClient = rpcClient;
        return rpcClient;
    }

    public FlumeRpcClient setDefaultRpcClient(FlumeRpcClient defaultRpcClient)
    {
        this.defaultRpcClient = defaultRpcClient;
        return defaultRpcClient;
    }

}
