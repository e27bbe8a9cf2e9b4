/*
 * Turns a get request into a TomGetArg built from the module code, sequence ID, OID list and value
 * set, and hands it to CoamMsgHandleUtil.onQueryConfig.
 */
package com.huawei.ans.uoa.oamlib.msgprs;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.message.GetReqMsg;
import com.huawei.ans.uoa.oamlib.CoamMsgHandleUtil;
import com.huawei.ans.uoa.oamlib.struct.TomGetArg;

public class GetReqMsgPrs extends MsgPrs
{

    public Object cloneObj()
    {
        GetReqMsgPrs parser = new GetReqMsgPrs();
        parser.msgPrsMgr = this.msgPrsMgr;
        return parser;
    }

    public boolean preInvoke()
    {
        CoamLog.debug3("GetReqMsgPrs.preInvoke() is called");
        return true;
    }

    public void invoke()
    {
        CoamLog.debug3("GetReqMsgPrs.invoke() is called");
        GetReqMsg pmsg = (GetReqMsg) msg;
        if (null != msgPrsMgr.msgHandle && null != pmsg)
        {
            // The arrays are passed as received; GetTableReqMsgPrs, by contrast, turns empty
            // arrays into null.
            TomGetArg tmpTom = new TomGetArg(pmsg.moduleCode.toCharArray(),
                    pmsg.sequenceID, pmsg.arrOID, 0, pmsg.arrTomSet);
            CoamMsgHandleUtil.getInstance().onQueryConfig(tmpTom);
        }
    }

}
