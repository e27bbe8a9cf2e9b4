/*
 * Accepts a module trace task response but does nothing except debug logging in preInvoke and
 * invoke; the message content is never read.
 */
package com.huawei.ans.uoa.oamlib.msgprs;

import com.huawei.ans.uoa.log.CoamLog;

public class GetModuleTraceTaskRspPrs extends MsgPrs
{
    public Object cloneObj()
    {
        GetModuleTraceTaskRspPrs parser = new GetModuleTraceTaskRspPrs();
        parser.msgPrsMgr = this.msgPrsMgr;
        return parser;
    }

    public boolean preInvoke()
    {
        CoamLog.debug3("GetModuleTraceTaskRspPrs.preInvoke() is called");
        return true;
    }

    public void invoke()
    {
        CoamLog.debug3("GetModuleTraceTaskRspPrs.invoke() is called");
    }

}
