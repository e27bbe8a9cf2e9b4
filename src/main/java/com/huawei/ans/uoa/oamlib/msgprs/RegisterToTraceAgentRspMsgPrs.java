/*
 * Handles the trace agent's answer to RegisterToTraceAgentReqMsg. preInvoke deletes the
 * registration entry for its sequence ID in both cases and returns true only when state is 0;
 * invoke only logs.
 */
package com.huawei.ans.uoa.oamlib.msgprs;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.message.RegisterToTraceAgentRspMsg;

public class RegisterToTraceAgentRspMsgPrs extends MsgPrs
{
    public Object cloneObj()
    {
        RegisterToTraceAgentRspMsgPrs parser = new RegisterToTraceAgentRspMsgPrs();
        parser.msgPrsMgr = this.msgPrsMgr;
        return parser;
    }

    public boolean preInvoke()
    {
        CoamLog.debug3("RegisterToTraceAgentRspMsgPrs.preInvoke() is called");
        RegisterToTraceAgentRspMsg pmsg = (RegisterToTraceAgentRspMsg) msg;
        if (null == pmsg)
        {
            return false;
        }
        // drop the registration entry kept for this sequence ID
        msgPrsMgr.regMsgMgr.deleteMsg(pmsg.sequenceID);

        // Any nonzero state counts as failure and returns false, which per MsgPrs means processing
        // stops; the entry is already gone either way.
        if (pmsg.state == 0)
        {
            CoamLog.debug1("Register to trace_agent successfully");
            return true;
        }
        else
        {
            CoamLog.debug1("Register to trace_agent failed");
            return false;
        }
    }

    public void invoke()
    {
        CoamLog.debug3("RegisterToTraceAgentRspMsgPrs.invoke() is called");
    }

}
