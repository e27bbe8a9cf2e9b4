/*
 * Maps each handled command ID to a prototype parser (MsgPrs) and hands out clones of it,
 * alongside MsgMgr, which supplies the decoded message for the same ID. The constructor registers
 * 25 parsers under decimal-string keys, setting each one's msgPrsMgr field to this manager before
 * storing it. setHandle and setActiveTrace fill the public fields msgHandle, regMsgMgr,
 * traceClient and activeTrace, which parsers can reach through that back-reference.
 * OamlibMsgAcceptor.onMessage attaches the decoded message to the clone returned by findMsgPrs and
 * queues it for its worker thread.
 */
package com.huawei.ans.uoa.oamlib;

import com.huawei.ans.uoa.mech.TCPClient;
import com.huawei.ans.uoa.oamlib.msgprs.ClearActiveAlarmMsgPrs;
import com.huawei.ans.uoa.oamlib.msgprs.ConfigDataQueryReqMsgPrs;
import com.huawei.ans.uoa.oamlib.msgprs.ConfigDataUpdateReqMsgPrs;
import com.huawei.ans.uoa.oamlib.msgprs.GeneralReqMsgPrs;
import com.huawei.ans.uoa.oamlib.msgprs.GetModuleTraceTaskRspPrs;
import com.huawei.ans.uoa.oamlib.msgprs.GetReqMsgPrs;
import com.huawei.ans.uoa.oamlib.msgprs.GetTableReqMsgPrs;
import com.huawei.ans.uoa.oamlib.msgprs.MsgPrs;
import com.huawei.ans.uoa.oamlib.msgprs.QueryActiveAlarmRspMsgPrs;
import com.huawei.ans.uoa.oamlib.msgprs.QueryTopoReqMsgPrs;
import com.huawei.ans.uoa.oamlib.msgprs.QueryTraceReqPrs;
import com.huawei.ans.uoa.oamlib.msgprs.RegisterRspMsgPrs;
import com.huawei.ans.uoa.oamlib.msgprs.RegisterToTraceAgentRspMsgPrs;
import com.huawei.ans.uoa.oamlib.msgprs.SetReqMsgPrs;
import com.huawei.ans.uoa.oamlib.msgprs.SetTableReqMsgPrs;
import com.huawei.ans.uoa.oamlib.msgprs.TaControlTraceTaskReqMsgPrs;
import com.huawei.ans.uoa.oamlib.msgprs.TaSetTraceConditionExReqMsgPrs;
import com.huawei.ans.uoa.oamlib.msgprs.TaSetTraceConditionReqMsgPrs;

import java.util.HashMap;

public class MsgPrsMgr{
	
	/**
	 * This is a raw HashMap from String key to MsgPrs, so every read needs the cast seen in
	 * findMsgPrs. It is written only in the constructor.
	 */
	private HashMap mapMsgPrs = new HashMap();
	
	/**
	 * Stays null until setHandle stores a non-null handle.
	 */
	public CoamMsgHandle msgHandle ;
	public RegMsgMgr regMsgMgr;
	public TCPClient traceClient;
	/**
	 * Defaults to false and changes only through setActiveTrace. It is separate from
	 * OamlibRunner.activeTrace, which defaults to true.
	 */
	public boolean activeTrace = false;
		
	/**
	 * The key set is the same 25 IDs that OamlibMsgAcceptor.getCommandIDs reports, but it differs
	 * from MsgMgr's: 118, 120 and 121 have no parser here. Each entry is a distinct object, even
	 * where one class covers several IDs.
	 */
	public MsgPrsMgr ()
	{
		MsgPrs msgPrs = null ;
		            
    	msgPrs = new RegisterRspMsgPrs();
    	// Each prototype gets its back-reference before it is stored; findMsgPrs only ever hands
    	// out clones of these objects.
    	msgPrs.msgPrsMgr = this;
        mapMsgPrs.put(String.valueOf(32865), msgPrs);
        
        msgPrs = new QueryTopoReqMsgPrs();
        msgPrs.msgPrsMgr = this;
        mapMsgPrs.put(String.valueOf(100), msgPrs);
        
        msgPrs = new RegisterToTraceAgentRspMsgPrs();
        msgPrs.msgPrsMgr = this;
        mapMsgPrs.put(String.valueOf(32801), msgPrs);
        
        msgPrs = new TaSetTraceConditionReqMsgPrs();
        msgPrs.msgPrsMgr = this;
        mapMsgPrs.put(String.valueOf(35), msgPrs);
        
        msgPrs = new TaControlTraceTaskReqMsgPrs();
        msgPrs.msgPrsMgr = this;
        mapMsgPrs.put(String.valueOf(37), msgPrs);
        
        msgPrs = new SetReqMsgPrs();
        msgPrs.msgPrsMgr = this;
        mapMsgPrs.put(String.valueOf(101), msgPrs);
        
        msgPrs = new GetReqMsgPrs();
        msgPrs.msgPrsMgr = this;
        mapMsgPrs.put(String.valueOf(102), msgPrs);
        
        msgPrs = new SetTableReqMsgPrs();
        msgPrs.msgPrsMgr = this;
        mapMsgPrs.put(String.valueOf(103), msgPrs);
        
        msgPrs = new GetTableReqMsgPrs();
        msgPrs.msgPrsMgr = this;
        mapMsgPrs.put(String.valueOf(104), msgPrs);
        
        msgPrs = new GetModuleTraceTaskRspPrs();
        msgPrs.msgPrsMgr = this;
        mapMsgPrs.put(String.valueOf(32806), msgPrs);
        
        msgPrs = new GeneralReqMsgPrs();
        msgPrs.msgPrsMgr = this;
        mapMsgPrs.put(String.valueOf(176), msgPrs);
        
        msgPrs = new GeneralReqMsgPrs();
        msgPrs.msgPrsMgr = this;
        mapMsgPrs.put(String.valueOf(177), msgPrs);
    
        msgPrs = new GeneralReqMsgPrs();
        msgPrs.msgPrsMgr = this;
        mapMsgPrs.put(String.valueOf(178), msgPrs);

        msgPrs = new GeneralReqMsgPrs();
        msgPrs.msgPrsMgr = this;
        mapMsgPrs.put(String.valueOf(194), msgPrs);

        msgPrs = new GeneralReqMsgPrs();
        msgPrs.msgPrsMgr = this;
        mapMsgPrs.put(String.valueOf(193), msgPrs);
        
        // Here 132 goes to QueryTraceReqPrs, while MsgMgr builds a TaQueryDataReq for the same ID.
        // The parser receives that message through its msg field in onMessage.
        msgPrs = new QueryTraceReqPrs();
        msgPrs.msgPrsMgr = this;
        mapMsgPrs.put(String.valueOf(132), msgPrs);
    
        msgPrs = new SetReqMsgPrs();
        msgPrs.msgPrsMgr = this;
        mapMsgPrs.put(String.valueOf(113), msgPrs);
        
        msgPrs = new GetReqMsgPrs();
        msgPrs.msgPrsMgr = this;
        mapMsgPrs.put(String.valueOf(114), msgPrs);
        
        msgPrs = new SetTableReqMsgPrs();
        msgPrs.msgPrsMgr = this;
        mapMsgPrs.put(String.valueOf(115), msgPrs);
        
        msgPrs = new GetTableReqMsgPrs();
        msgPrs.msgPrsMgr = this;
        mapMsgPrs.put(String.valueOf(116), msgPrs);
        
        msgPrs = new TaSetTraceConditionExReqMsgPrs();
        msgPrs.msgPrsMgr = this;
        mapMsgPrs.put(String.valueOf(39), msgPrs);
        
        msgPrs = new QueryActiveAlarmRspMsgPrs();
        msgPrs.msgPrsMgr = this;
        mapMsgPrs.put(String.valueOf(32977), msgPrs);
        
        msgPrs = new ClearActiveAlarmMsgPrs();
        msgPrs.msgPrsMgr = this;
        mapMsgPrs.put(String.valueOf(32978), msgPrs);
        
        // 134 and 136 are literals here, whereas MsgMgr keys the matching messages by their
        // commandID field.
        msgPrs = new ConfigDataQueryReqMsgPrs();
        msgPrs.msgPrsMgr = this;
        mapMsgPrs.put(String.valueOf(134), msgPrs);
        
        msgPrs = new ConfigDataUpdateReqMsgPrs();
        msgPrs.msgPrsMgr = this;
        mapMsgPrs.put(String.valueOf(136), msgPrs);
        

    }

	/**
	 * Synchronized on this manager, so concurrent lookups run one at a time. An unknown ID yields
	 * null, which onMessage logs before dropping the packet.
	 */
	public synchronized MsgPrs findMsgPrs(int commandID)
    {
        
        String key = String.valueOf(commandID);
        
        if (mapMsgPrs.containsKey(key))
        {
            MsgPrs msgPrs = (MsgPrs)mapMsgPrs.get(key);
            
            return (MsgPrs)msgPrs.cloneObj();
        }
        
        return null;
    }
	
	public void setHandle(CoamMsgHandle msgHandle, RegMsgMgr regMgr, TCPClient traceClient)
    {
        // Every branch stores the same reference, since all three types fit the CoamMsgHandle
        // field. The net effect is that a non-null handle is kept, while a null one fails every
        // instanceof test and leaves the previous handle in place.
        if (msgHandle instanceof CoamMsgHandle3)
        {
            this.msgHandle = (CoamMsgHandle3)msgHandle;
        }
        else if (msgHandle instanceof CoamMsgHandle2)
        {
        	this.msgHandle = (CoamMsgHandle2)msgHandle;
        }
        else if (msgHandle instanceof CoamMsgHandle)
        {
        	this.msgHandle = msgHandle;
        }
        
        // Unlike the handle, these two are overwritten unconditionally, so passing null clears
        // them.
        regMsgMgr = regMgr;
        this.traceClient = traceClient;
    }

	public void setActiveTrace(boolean isActive)
	{
		activeTrace = isActive;
	}
}
