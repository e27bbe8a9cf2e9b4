/*
 * Builds a TGetTable from a table get request and passes it to CoamMsgHandleUtil.onQueryTable.
 * Before building it, empty OID and value-set arrays in the message are replaced by null.
 */
package com.huawei.ans.uoa.oamlib.msgprs;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.message.GetTableReqMsg;
import com.huawei.ans.uoa.oamlib.CoamMsgHandleUtil;
import com.huawei.ans.uoa.oamlib.struct.TGetTable;
import com.huawei.ans.uoa.oamlib.struct.TomValue;

public class GetTableReqMsgPrs extends MsgPrs
{
    public Object cloneObj()
    {
        GetTableReqMsgPrs parser = new GetTableReqMsgPrs();
        parser.msgPrsMgr = this.msgPrsMgr;
        return parser;
    }

    public boolean preInvoke()
    {
        CoamLog.debug3("GetTableReqMsgPrs.preInvoke() is called");
        return true;
    }

    public void invoke()
    {
        CoamLog.debug3("GetTableReqMsgPrs.invoke() is called");
        GetTableReqMsg pmsg = (GetTableReqMsg) msg;
        if (null != msgPrsMgr.msgHandle && null != pmsg)
        {
            // These checks change the message itself, so later readers of pmsg see null rather
            // than an empty array. A null array here would throw NullPointerException on length.
            if (pmsg.arrTomSet.length == 0)
            {
                pmsg.arrTomSet = null;
            }
            if (pmsg.arrOID.length == 0)
            {
                pmsg.arrOID = null;
            }
            // The last argument is an empty TomValue[0][0] array, not null.
            TGetTable tmpTom = new TGetTable(pmsg.moduleCode.toCharArray(),
                    pmsg.sequenceID, 0, pmsg.oidTable,
                    pmsg.arrTomSet, pmsg.arrOID, 0, new TomValue[0][0]);
            CoamMsgHandleUtil.getInstance().onQueryTable(tmpTom);
        }
    }

}
