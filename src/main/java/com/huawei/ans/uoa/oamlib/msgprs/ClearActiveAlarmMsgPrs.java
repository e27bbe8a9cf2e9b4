/*
 * Handles a clear-active-alarm message: invoke formats the alarm's time with
 * CommFunc.formatAlarmTime and passes the alarm to the registered active alarm handler, skipping
 * that call when no handler is registered.
 */
package com.huawei.ans.uoa.oamlib.msgprs;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.message.ClearActiveAlarmMsg;
import com.huawei.ans.uoa.oamlib.CoamAccess;
import com.huawei.ans.uoa.util.CommFunc;

public class ClearActiveAlarmMsgPrs extends MsgPrs
{
    /**
     * Returns a new parser that shares this one's msgPrsMgr but has no msg yet; the caller must
     * set msg before preInvoke and invoke.
     */
    public Object cloneObj()
    {
        ClearActiveAlarmMsgPrs parser = new ClearActiveAlarmMsgPrs();
        parser.msgPrsMgr = this.msgPrsMgr;
        return parser;
    }

    public boolean preInvoke()
    {
        CoamLog.debug3("ClearActiveAlarmMsgPrs.preInvoke() is called");
        return true;
    }

    public void invoke()
    {
        CoamLog.debug3("ClearActiveAlarmMsgPrs.invoke() is called");
        ClearActiveAlarmMsg pmsg = (ClearActiveAlarmMsg) msg;
        if (null == pmsg)
        {
            return ;
        }
        CommFunc.formatAlarmTime(pmsg.alarm);
        if(null != CoamAccess.getInstance().getActiveAlarmHandler())
        {
            CoamAccess.getInstance().getActiveAlarmHandler().clearActiveAlarm(pmsg.alarm);
        }
    }
}
