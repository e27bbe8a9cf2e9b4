package com.huawei.itpaas.paasagent.agentlib.api;

import java.util.List;

/**
 * Handle of collected messages; CollectedMsgObservable hands every batch to each handle.
 */
public interface CollectedMsgHandle
{
    public void handle(String type, List<String> msgs);
}
