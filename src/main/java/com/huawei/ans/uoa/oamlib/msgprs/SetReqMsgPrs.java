/*
 * Turns a received SetReqMsg into a TomSetArg and passes it to the instance returned by
 * CoamMsgHandleUtil.getInstance() through onSetConfig. cloneObj gives a fresh handler that shares
 * this one's msgPrsMgr, invoke does the conversion, and preInvoke always returns true.
 */
package com.huawei.ans.uoa.oamlib.msgprs;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.message.SetReqMsg;
import com.huawei.ans.uoa.oamlib.CoamMsgHandleUtil;
import com.huawei.ans.uoa.oamlib.struct.TomSetArg;

public class SetReqMsgPrs extends MsgPrs
{
    @Override
    public Object cloneObj()
    {
        SetReqMsgPrs clone = new SetReqMsgPrs();
        clone.msgPrsMgr = this.msgPrsMgr;
        return clone;
    }

    @Override
    public void invoke()
    {
        CoamLog.debug3("SetReqMsgPrs.invoke() is called");
        SetReqMsg pmsg = (SetReqMsg)this.msg;
        
        // No callback is made when the manager has no msgHandle or no message is attached;
        // msgPrsMgr itself must be set, or this line throws.
        if(null == this.msgPrsMgr.msgHandle || null == pmsg)
        {
            return;
        }
        
        TomSetArg tmpTom = new TomSetArg(pmsg.moduleCode.toCharArray(),
                pmsg.sequenceID,
                pmsg.timeStamp,
                pmsg.status,
                pmsg.arrOID,
                pmsg.arrTomSet,
                0);
        
        CoamMsgHandleUtil.getInstance().onSetConfig(tmpTom);
    }

    @Override
    public boolean preInvoke()
    {
        CoamLog.debug3("SetReqMsgPrs.preInvoke() is called");
        return true;
    }
}
