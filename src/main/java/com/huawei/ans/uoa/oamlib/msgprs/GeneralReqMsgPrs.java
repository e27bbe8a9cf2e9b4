/*
 * Passes a general command request to CoamMsgHandleUtil.onGeneralFunction, with the module code
 * turned into a char array and the parameter names and values handed over as received.
 */
package com.huawei.ans.uoa.oamlib.msgprs;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.message.GeneralReqMsg;
import com.huawei.ans.uoa.oamlib.CoamMsgHandleUtil;

public class GeneralReqMsgPrs extends MsgPrs
{
    public Object cloneObj()
    {
        GeneralReqMsgPrs parser = new GeneralReqMsgPrs();
        parser.msgPrsMgr = this.msgPrsMgr;
        return parser;
    }

    public boolean preInvoke()
    {
        CoamLog.debug3("GeneralReqMsgPrs.preInvoke() is called");
        return true;
    }

    public void invoke()
    {
        CoamLog.debug3("GeneralReqMsgPrs.invoke() is called");
        GeneralReqMsg pmsg = (GeneralReqMsg) msg;
        // The call is made only when the manager has a msgHandle, though the handle itself is not
        // used: dispatch goes through the CoamMsgHandleUtil singleton.
        if (null != msgPrsMgr.msgHandle && null != pmsg)
        {
            CoamMsgHandleUtil.getInstance().onGeneralFunction(pmsg.commandID,
                    pmsg.sequenceID, pmsg.moduleCode.toCharArray(),
                    pmsg.operType, pmsg.paramNum, pmsg.paraName,
                    pmsg.paraValue);
        }
    }

}
