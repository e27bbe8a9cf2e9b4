/*
 * Routes a received trace-control request to one of four CoamMsgHandleUtil callbacks, chosen by
 * the message's operationType and taskID. cloneObj makes a new handler that shares msgPrsMgr.
 * invoke returns early when msgHandle or the message is null. Unlike the set handlers, preInvoke
 * returns false when no message is attached.
 */
package com.huawei.ans.uoa.oamlib.msgprs;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.message.TaControlTraceTaskReqMsg;
import com.huawei.ans.uoa.oamlib.CoamMsgHandleUtil;

public class TaControlTraceTaskReqMsgPrs extends MsgPrs
{
  @Override
  public Object cloneObj()
  {
      TaControlTraceTaskReqMsgPrs clone    = new TaControlTraceTaskReqMsgPrs();
      clone.msgPrsMgr = this.msgPrsMgr;
      return clone;
  }

  @Override
  public void invoke()
  {
      CoamLog.debug3("TaDelTraceTaskReqMsgPrs.invoke() is called");
      TaControlTraceTaskReqMsg pmsg = (TaControlTraceTaskReqMsg)this.msg;
      
      if(null == this.msgPrsMgr.msgHandle || null == pmsg)
      {
          return;
      }
      
      // operationType 2 suspends the task and 1 activates it. 3 closes one task, or closes every
      // trace when taskID equals 0xFFFFFFFF; in that case sequenceID is passed instead of taskID.
      // Any other operationType falls through all branches and does nothing.
      if(2 == pmsg.operationType)
      {
          CoamMsgHandleUtil.getInstance().onSuspendTrace(pmsg.moduleCode.toCharArray(),pmsg.taskID);
      }
      else if(1 == pmsg.operationType)
      {
          CoamMsgHandleUtil.getInstance().onActivateTrace(pmsg.moduleCode.toCharArray(),pmsg.taskID);
      }
      else if((3 == pmsg.operationType)&&(0xFFFFFFFFL != pmsg.taskID))
      {
          /* 调用客户模块回调函数 */
          CoamMsgHandleUtil.getInstance().onCloseTrace(pmsg.moduleCode.toCharArray(),pmsg.taskID);
      }
      else if((3 == pmsg.operationType)&&(0xFFFFFFFFL == pmsg.taskID))
      {
          /* 调用客户模块回调函数 */
          CoamMsgHandleUtil.getInstance().onCloseAllTrace(pmsg.moduleCode.toCharArray(), pmsg.sequenceID);
      }
  }

  @Override
  public boolean preInvoke()
  {
      CoamLog.debug3("TaDelTraceTaskReqMsgPrs.preInvoke() is called");
      TaControlTraceTaskReqMsg pmsg = (TaControlTraceTaskReqMsg)this.msg;
      if(null == pmsg)
      {
          return false;
      }
      
      return true;
  }
}
