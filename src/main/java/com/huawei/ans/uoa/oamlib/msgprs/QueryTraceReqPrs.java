/*
 * Handles a trace data query: the TaQueryDataReq's sequence ID, object code, data type and filter
 * go to CoamMsgHandleUtil.onQueryData, with the strings as char arrays.
 */
package com.huawei.ans.uoa.oamlib.msgprs;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.message.TaQueryDataReq;
import com.huawei.ans.uoa.oamlib.CoamMsgHandleUtil;

public class QueryTraceReqPrs extends MsgPrs
{
    public Object cloneObj()
    {
        QueryTraceReqPrs parser = new QueryTraceReqPrs();
        parser.msgPrsMgr = this.msgPrsMgr;
        return parser;
    }

    public boolean preInvoke()
    {
        CoamLog.debug3("QueryTraceReqPrs.preInvoke() is called");
        return true;
    }

    public void invoke()
    {
        CoamLog.debug3("QueryTraceReqPrs.invoke() is called");

        TaQueryDataReq pmsg = (TaQueryDataReq) msg;
        // Both objectCode and filter go through toCharArray, so either being null throws
        // NullPointerException.
        if (null != msgPrsMgr.msgHandle && null != pmsg)
        {

            CoamMsgHandleUtil.getInstance().onQueryData(pmsg.sequenceID,
                    pmsg.objectCode.toCharArray(), pmsg.dataType,
                    pmsg.filter.toCharArray());

        }

    }

}
