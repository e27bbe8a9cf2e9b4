/*
 * Handles the answer to a module registration in two stages. preInvoke updates the records in
 * msgPrsMgr.regMsgMgr: a failed answer erases the entry, and a good one stores the module code.
 * For a good answer with activeTrace on, it also sends or buffers a RegisterToTraceAgentReqMsg for
 * that module. invoke then reports the result through CoamMsgHandleUtil.onRegisterModule and, on
 * result 0, starts a topology query. preInvoke returns false only for a null message, so every
 * received answer reaches invoke.
 */
package com.huawei.ans.uoa.oamlib.msgprs;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.message.RegisterRspMsg;
import com.huawei.ans.uoa.mech.sxp.message.RegisterToTraceAgentReqMsg;
import com.huawei.ans.uoa.oamlib.CoamAccess;
import com.huawei.ans.uoa.oamlib.CoamMsgHandleUtil;
import com.huawei.ans.uoa.oamlib.ModuleInfo;
import com.huawei.ans.uoa.oamlib.ResendMsg;

import java.nio.ByteBuffer;

public class RegisterRspMsgPrs extends MsgPrs
{
    public Object cloneObj()
    {
        RegisterRspMsgPrs parser = new RegisterRspMsgPrs();
        parser.msgPrsMgr = this.msgPrsMgr;
        return parser;
    }

    public void invoke()
    {
        CoamLog.debug3("RegisterRspMsgPrs.invoke() is called");
        RegisterRspMsg message = (RegisterRspMsg) msg;
        if (null != msgPrsMgr.msgHandle && null != message)
        {
            CoamMsgHandleUtil.getInstance().onRegisterModule(
                    message.sequenceID, message.moduleCode.toCharArray(),
                    message.result);
            // Only result 0 starts the topology query, although preInvoke treats any non-negative
            // result with a nonzero sequence ID and a module code as success.
            if (message.result == 0)
            {
                CoamMsgHandleUtil.getInstance().onQueryTopoInfo(
                        message.sequenceID, message.moduleCode.toCharArray());
            }
        }

    }

    public boolean preInvoke()
    {

        CoamLog.debug3("RegisterRspMsgPrs.preInvoke() is called");
        RegisterRspMsg message = (RegisterRspMsg) msg;
        if (null == message)
        {
            return false;
        }
        // fail
        if (message.result < 0 || msg.sequenceID == 0L
                || message.moduleCode.length() == 0)
        {
            // failed
            msgPrsMgr.regMsgMgr.eraseMsg(msg.sequenceID);
            // Returning true still lets invoke run, so the module handler also hears about the
            // failure.
            return true;
        }
        else
        {
            // ok
            msgPrsMgr.regMsgMgr.setModuleCode(msg.sequenceID,
                    message.moduleCode);
            // Trace agent registration reads the stored entry back, so setModuleCode must run
            // before it.
            if (msgPrsMgr.activeTrace)
            {
                ModuleInfo module = msgPrsMgr.regMsgMgr.findMsg(msg.sequenceID);
                if (null == module)
                {
                    return true;
                }
                // An entry already marked isRegToTA, or one with no module code, is not registered
                // again.
                if (true == module.isRegToTA || 0 ==module.moduleCode.length())
                {
                    return true;
                }
                RegisterToTraceAgentReqMsg req = new RegisterToTraceAgentReqMsg();
                req.moduleCode = module.moduleCode;
                req.moduleType = (int) module.moduleType;
                req.neID = (int) module.neID;
                req.neType = module.moduleNEType;
                req.sequenceID = msg.sequenceID;
                ByteBuffer buf = req.encode();

                // Without a trace connection or a trace client, the encoded request is queued in
                // ResendMsg rather than dropped.
                if (false==CoamAccess.getInstance().isTraceConnected|| null == msgPrsMgr.traceClient)
                {
                    CoamLog.debug1("INFO : the RegisterToTraceAgentReqMsg will be buffered because the connection with traceagent hasn't established.");
                    ResendMsg.getInstance().addMsg(buf);
                    CoamLog.debug3("RegisterToTraceAgentReqMsg added into the stored map successfully");
                    return true;
                }

                msgPrsMgr.traceClient.send(buf);
                return true;

            }
            return true;
        }
    }

}
