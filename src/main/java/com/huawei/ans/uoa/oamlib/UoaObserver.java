/*
 * Handles connect and disconnect events on the UOA connection. Connecting notifies
 * CoamMsgHandleUtil, and disconnecting drops every message held by the RegMsgMgr before notifying
 * it. Both depend on setMsgHandle having set a non-null handle, except the timer reset at the end
 * of onDisConnect.
 */
package com.huawei.ans.uoa.oamlib;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.ConnStateObserver;
import com.huawei.ans.uoa.mech.TCPHandler;

public class UoaObserver implements ConnStateObserver{
	
	private CoamMsgHandle msgHandle;
	
	private RegMsgMgr regMsgMgr;
	
	public boolean activeTrace = false;
	
	public void onConnect(TCPHandler handler) {
		CoamLog.debug3("oamlibuoaobserver onconnect is called!");
		if(null != msgHandle){
			CoamMsgHandleUtil.getInstance().onUOAConnected();
		}else{
			CoamLog.debug3("oamlibuoaobserver onconnect msgHandle is null!");
		}
	}

	public void onDisConnect(TCPHandler handler) {
		CoamLog.debug3("oamlibuoaobserver onDisConnect is called!");
		if(null != msgHandle){
			if(null != regMsgMgr){
				// Registered messages are cleared before onUOADisconnected is called, and only if
				// setRegMgrHandle supplied a manager.
				regMsgMgr.clearAllMsg();
			}
			
			CoamMsgHandleUtil.getInstance().onUOADisconnected();
		}
		else{
			CoamLog.debug3("oamlibuoaobserver onDisConnect msgHandle is null!");
		}
		
		// 重制定时器参数
		OamlibTimerTask.getInstance().resetOnDisconnect();
	}

	/**
	 * @return the msgHandle
	 */
	public CoamMsgHandle getMsgHandle() {
		return msgHandle;
	}

	/**
	 * @param msgHandle the msgHandle to set
	 */
	public void setMsgHandle(CoamMsgHandle msgHandle) {
		this.msgHandle = msgHandle;
	}

	public void setRegMgrHandle(RegMsgMgr regMgr) {
		this.regMsgMgr = regMgr;
	}
	
}
