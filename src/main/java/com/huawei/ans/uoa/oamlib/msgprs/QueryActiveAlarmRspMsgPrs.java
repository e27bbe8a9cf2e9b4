/*
 * Handles the reply to an active alarm query: each returned alarm's time is formatted in place
 * with CommFunc.formatAlarmTime. The whole array, with the sequence ID, then goes to the active
 * alarm handler.
 */
package com.huawei.ans.uoa.oamlib.msgprs;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.message.QueryActiveAlarmRspMsg;
import com.huawei.ans.uoa.oamlib.CoamAccess;
import com.huawei.ans.uoa.util.CommFunc;

public class QueryActiveAlarmRspMsgPrs extends MsgPrs
{

    public Object cloneObj()
    {
        QueryActiveAlarmRspMsgPrs parser = new QueryActiveAlarmRspMsgPrs();
        parser.msgPrsMgr = this.msgPrsMgr;
        return parser;
    }

    public boolean preInvoke()
    {
        CoamLog.debug3("QueryActiveAlarmRspMsgPrs.preInvoke() is called");
        return true;
    }

    public void invoke()
    {
        CoamLog.debug3("QueryActiveAlarmRspMsgPrs.invoke() is called");
        QueryActiveAlarmRspMsg pmsg = (QueryActiveAlarmRspMsg) msg;
        if (null == pmsg)
        {
            return ;
        }
        // A null arrAlarmInfo throws NullPointerException here; an empty one skips the loop and is
        // still forwarded.
        int size = pmsg.arrAlarmInfo.length;
        for (int i = 0; i < size; i++)
        {
            CommFunc.formatAlarmTime(pmsg.arrAlarmInfo[i]);
        }
        // Formatting happens even when msgHandle is null; only the handoff is skipped.
        if (null != msgPrsMgr.msgHandle)
        {
            CoamAccess.getInstance().getActiveAlarmHandler()
                    .onQueryActiveAlarmRsp(pmsg.sequenceID, pmsg.arrAlarmInfo);
        }
    }

}
