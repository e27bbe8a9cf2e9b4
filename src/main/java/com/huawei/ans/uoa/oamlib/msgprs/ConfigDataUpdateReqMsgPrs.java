/*
 * Forwards a configuration data update to the config handler from CoamMsgHandleUtil, passing the
 * request's sequence ID, update condition and update data; preInvoke never stops it.
 */
package com.huawei.ans.uoa.oamlib.msgprs;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.message.ConfigDataUpdateReqMsg;
import com.huawei.ans.uoa.oamlib.COAMConfigHandle;
import com.huawei.ans.uoa.oamlib.CoamMsgHandleUtil;

public class ConfigDataUpdateReqMsgPrs extends MsgPrs
{

    public Object cloneObj()
    {
        ConfigDataUpdateReqMsgPrs parser = new ConfigDataUpdateReqMsgPrs();
        parser.msgPrsMgr = this.msgPrsMgr;
        return parser;
    }

    public boolean preInvoke()
    {
        return true;
    }

    public void invoke()
    {
        CoamLog.debug3("ConfigDataUpdateReqMsgPrs.invoke() is called");
        ConfigDataUpdateReqMsg message = (ConfigDataUpdateReqMsg) msg;
        COAMConfigHandle serviceHandler = CoamMsgHandleUtil.getInstance()
                .getConfigHandler();

        // Nothing is forwarded when the cast message is null or no config handler is registered,
        // and nothing is sent from here in that case.
        if (null != message && null != serviceHandler)
        {
            serviceHandler.onDataUpdate(message.getSeqID(),
                    message.getUpdateCondition(), message.getUpdateData());

        }
    }
}
