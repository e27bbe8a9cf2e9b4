/*
 * Reacts to the trace connection opening and closing by updating shared trace state. onConnect
 * notifies CoamMsgHandleUtil, raises CoamAccess.isTraceConnected under traceConnMutex and then
 * resends stored messages. onDisConnect first closes traces for every module registered in the
 * RegMsgMgr and then clears the flag. Both callbacks only log until setMsgHandle has supplied a
 * non-null handle, and module traces are closed only when setRegMgrHandle has been called too.
 */
package com.huawei.ans.uoa.oamlib;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.ConnStateObserver;
import com.huawei.ans.uoa.mech.TCPHandler;

import java.util.Collection;
import java.util.Iterator;

public class TraceObserver implements ConnStateObserver {

    private CoamMsgHandle msgHandle;

    private RegMsgMgr regMsgMgr;

    public void onConnect(TCPHandler handler) {
        CoamLog.debug3("oamlibtraceobserver onconnect is called!");
        if(null != msgHandle){
            CoamMsgHandleUtil.getInstance().onTraceConnected();
            // The flag is raised under traceConnMutex, the same lock onDisConnect uses to clear
            // it, and before the stored messages are resent below.
            synchronized (CoamAccess.traceConnMutex) {
                CoamAccess.getInstance().isTraceConnected = true;
            }
            if (ResendMsg.getInstance().resendMsg()){
                CoamLog.debug3("Succeed in sending the stored messages to traceagent");
            }
        }
        else{
            CoamLog.debug3("oamlibtraceobserver onconnect msgHandle is null!");
        }
    }

    public void onDisConnect(TCPHandler handler) {
        CoamLog.debug3("oamlibtraceobserver onDisConnect is called!");
        if (null != msgHandle) {

            if (null != regMsgMgr) {
                synchronized(regMsgMgr){
                    // Holds regMsgMgr's monitor while walking mapSequence2Module, so code that
                    // locks the same object cannot change the map mid-walk. Each module's code is
                    // passed as a char array together with 0L.
                    Collection modules = regMsgMgr.mapSequence2Module
                            .values();
                    Iterator ite = modules.iterator();
                    while (ite.hasNext()) {
                        ModuleInfo mo = (ModuleInfo) ite.next();
                        CoamMsgHandleUtil.getInstance().onCloseAllTrace(
                                mo.moduleCode.toCharArray(), 0L);
                    }

                }
            }

            CoamMsgHandleUtil.getInstance().onTraceDisConnected();
            synchronized (CoamAccess.traceConnMutex) {
                CoamAccess.getInstance().isTraceConnected = false;
            }
        }
        else{
            CoamLog.debug3("oamlibtraceobserver onDisConnect msgHandle is null!");
        }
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
