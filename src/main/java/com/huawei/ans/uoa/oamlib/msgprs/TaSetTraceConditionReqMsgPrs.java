/*
 * Converts a received TaSetTraceConditionReqMsg into a TTraceCondition and passes it to
 * onCreateTrace, field for field the same as the Ex variant. cloneObj shares msgPrsMgr with the
 * new handler, and preInvoke always returns true.
 */
package com.huawei.ans.uoa.oamlib.msgprs;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.message.TaSetTraceConditionReqMsg;
import com.huawei.ans.uoa.oamlib.CoamMsgHandleUtil;
import com.huawei.ans.uoa.oamlib.struct.TTraceCondition;

public class TaSetTraceConditionReqMsgPrs extends MsgPrs
{
    @Override
    public Object cloneObj()
    {
      TaSetTraceConditionReqMsgPrs clone = new TaSetTraceConditionReqMsgPrs();
      clone.msgPrsMgr = this.msgPrsMgr;
      return clone;
    }

    @Override
    public void invoke()
    {
        CoamLog.debug3("TaSetTraceConditionReqMsgPrs.invoke() is called");
        TaSetTraceConditionReqMsg pmsg = (TaSetTraceConditionReqMsg)this.msg;
        TTraceCondition tmp = new TTraceCondition();
        // A null msgHandle or message ends the call with no callback; the already built
        // TTraceCondition is dropped.
        if(null == this.msgPrsMgr.msgHandle || null == pmsg)
        {
            return;
        }
        
        tmp.moduleCode = pmsg.moduleCode.toCharArray();

        // The message's taskID is stored as traceCode and its protocol as traceProtocol; the other
        // fields keep their names.
        tmp.traceCode = pmsg.taskID;
        tmp.isReportMsgBody = pmsg.isReportMsgBody;
        tmp.traceDepth = pmsg.traceDepth;
        tmp.traceType = pmsg.traceType;
        tmp.traceProtocol = pmsg.protocol;
        
        tmp.extraTraceCondition = pmsg.extraTraceCondition;
        
        /* 调用客户模块回调函数 */
        CoamMsgHandleUtil.getInstance().onCreateTrace(tmp);
    }

    @Override
    public boolean preInvoke()
    {
        CoamLog.debug3("TaSetTraceConditionReqMsgPrs.preInvoke() is called");
        return true;
    }
}
