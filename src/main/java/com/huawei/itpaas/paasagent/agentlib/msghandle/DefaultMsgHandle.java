/*
 * Logs batches that arrive without a usable type: a warning for a null list, and another listing
 * the messages when the type is null. Any other call does nothing.
 */
package com.huawei.itpaas.paasagent.agentlib.msghandle;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;
import com.huawei.itpaas.paasagent.agentlib.api.CollectedMsgHandle;

import java.util.List;

public class DefaultMsgHandle implements CollectedMsgHandle
{
    private static DebugLog DLOG = LogFactory
        .getDebugLog(DefaultMsgHandle.class);

    @Override
    public void handle(String type, List<String> msgs)
    {
        // addMsgs never passes a null list, so this branch only fires on direct calls.
        if (msgs == null)
        {
            DLOG.warn("default msg handle: got a invalid call.");
        }
        else if (type == null)
        {
            DLOG
                .warn(new StringBuilder(
                    "default msg handle: collected msg without handle, msg=")
                    .append(msgs).toString());
        }
    }
}
