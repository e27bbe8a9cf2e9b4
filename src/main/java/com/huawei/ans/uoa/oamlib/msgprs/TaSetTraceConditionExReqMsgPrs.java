/*
 * Converts a received TaSetTraceConditionExReqMsg into a TTraceCondition and passes it to
 * CoamMsgHandleUtil's onCreateTrace. cloneObj shares msgPrsMgr with the new handler, and preInvoke
 * always returns true.
 */
package com.huawei.ans.uoa.oamlib.msgprs;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.message.TaSetTraceConditionExReqMsg;
import com.huawei.ans.uoa.oamlib.CoamMsgHandleUtil;
import com.huawei.ans.uoa.oamlib.struct.TTraceCondition;

public class TaSetTraceConditionExReqMsgPrs extends MsgPrs
{
  @Override
  public Object cloneObj()
  {
      TaSetTraceConditionExReqMsgPrs clone = new TaSetTraceConditionExReqMsgPrs();
      clone.msgPrsMgr = this.msgPrsMgr;
      return clone;
  }

  @Override
  public void invoke()
  {
      CoamLog.debug3("TaSetTraceConditionExReqMsgPrs.invoke() is called");
      TaSetTraceConditionExReqMsg pmsg = (TaSetTraceConditionExReqMsg)this.msg;
      TTraceCondition tmp = new TTraceCondition();
      // The TTraceCondition is built before this check, so an early return simply discards it.
      if(null == this.msgPrsMgr.msgHandle || null == pmsg)
      {
          return;
      }
      
      tmp.moduleCode = pmsg.moduleCode.toCharArray();

      // taskID becomes traceCode and protocol becomes traceProtocol; the remaining fields copy
      // across under matching names.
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
      CoamLog.debug3("TaSetTraceConditionExReqMsgPrs.preInvoke() is called");
      return true;
  }
}
