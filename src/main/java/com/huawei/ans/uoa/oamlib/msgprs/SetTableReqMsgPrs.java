/*
 * Turns a received SetTableReqMsg into a TSetTable and passes it to the instance returned by
 * CoamMsgHandleUtil.getInstance() through onSetTable. cloneObj builds a new handler that shares
 * only msgPrsMgr with this one. invoke casts msg to SetTableReqMsg, so any other message type
 * throws ClassCastException. preInvoke always returns true.
 */
package com.huawei.ans.uoa.oamlib.msgprs;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.message.SetTableReqMsg;
import com.huawei.ans.uoa.oamlib.CoamMsgHandleUtil;
import com.huawei.ans.uoa.oamlib.struct.TSetTable;
import com.huawei.ans.uoa.oamlib.struct.TomValue;

public class SetTableReqMsgPrs extends MsgPrs
{
    @Override
    public Object cloneObj()
    {
        SetTableReqMsgPrs clone = new SetTableReqMsgPrs();
        // Only the manager reference goes into the clone; this instance's message does not.
        clone.msgPrsMgr = this.msgPrsMgr;
        return clone;
    }

    @Override
    public void invoke()
    {
        CoamLog.debug3("SetTableReqMsgPrs.invoke() is called");
        SetTableReqMsg pmsg = (SetTableReqMsg)this.msg;
        
        if(null == this.msgPrsMgr.msgHandle || null == pmsg)
        {
            return;
        }
        
        /* 调用客户模块回调函数 */
        TSetTable tmpTom = new TSetTable(pmsg.moduleCode.toCharArray(),
                                          pmsg.sequenceID,
                                          pmsg.timeStamp,
                                          pmsg.status,
                                          pmsg.operType,
                                          pmsg.arrOID,
                                          pmsg.oidTable,
                                          pmsg.arrTomSet,
                                          new TomValue[0][0],
                                          0);
        
        // Besides the fields a plain set request carries, the TSetTable gets operType and oidTable
        // from the message, plus an empty 0-by-0 TomValue array.
        CoamMsgHandleUtil.getInstance().onSetTable(tmpTom);
    }

    @Override
    public boolean preInvoke()
    {
        CoamLog.debug3("SetTableReqMsgPrs.preInvoke() is called");
        return true;
    }
}
