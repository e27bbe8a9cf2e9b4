/*
 * Forwards a configuration data query to the config handler held by CoamMsgHandleUtil, passing the
 * request's sequence ID and query condition; preInvoke always lets processing continue.
 */
package com.huawei.ans.uoa.oamlib.msgprs;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.message.ConfigDataQueryReqMsg;
import com.huawei.ans.uoa.oamlib.COAMConfigHandle;
import com.huawei.ans.uoa.oamlib.CoamMsgHandleUtil;

public class ConfigDataQueryReqMsgPrs extends MsgPrs
{

    public Object cloneObj()
    {
        ConfigDataQueryReqMsgPrs parser = new ConfigDataQueryReqMsgPrs();
        parser.msgPrsMgr = this.msgPrsMgr;
        return parser;
    }

    public boolean preInvoke()
    {
        return true;
    }

    public void invoke()
    {
        CoamLog.debug3("ConfigDataQueryReqMsgPrs.invoke() is called");
        ConfigDataQueryReqMsg message = (ConfigDataQueryReqMsg) msg;
        COAMConfigHandle serviceHandler = CoamMsgHandleUtil.getInstance()
                .getConfigHandler();

        // A null message or an unregistered config handler drops the request after only the debug
        // log.
        if (null != message && null != serviceHandler)
        {
            serviceHandler.onDataQuery(message.getSeqID(),
                    message.getQueryCondition());
        }
    }
}
