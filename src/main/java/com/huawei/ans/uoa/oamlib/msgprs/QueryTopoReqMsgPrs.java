/*
 * Forwards a topology query to CoamMsgHandleUtil.onQueryTopoInfo with the request's sequence ID
 * and its module code as a char array, when both a msgHandle and a message are present.
 */
package com.huawei.ans.uoa.oamlib.msgprs;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.message.QueryTopoReqMsg;
import com.huawei.ans.uoa.oamlib.CoamMsgHandleUtil;

public class QueryTopoReqMsgPrs extends MsgPrs
{
    public Object cloneObj()
    {
        QueryTopoReqMsgPrs parser = new QueryTopoReqMsgPrs();
        parser.msgPrsMgr = this.msgPrsMgr;
        return parser;
    }

    public boolean preInvoke()
    {
        CoamLog.debug3("QueryTopoReqMsgPrs.preInvoke() is called");
        return true;
    }

    public void invoke()
    {
        CoamLog.debug3("QueryTopoReqMsgPrs::invoke() is called");
        QueryTopoReqMsg message = (QueryTopoReqMsg) msg;
        // RegisterRspMsgPrs makes this same call after a successful registration.
        if (null != msgPrsMgr.msgHandle && null != message)
        {
            CoamMsgHandleUtil.getInstance().onQueryTopoInfo(message.sequenceID,
                    message.moduleCode.toCharArray());
        }
    }

}
