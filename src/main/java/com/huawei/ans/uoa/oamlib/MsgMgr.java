/*
 * Holds one prototype message object per command ID and hands out a fresh instance for each
 * incoming packet. The constructor fills a map keyed by the decimal string of each ID. findMsg
 * turns the int ID into the same string, looks it up and returns the prototype's cloneObj result.
 * OamlibMsgAcceptor.onMessage calls findMsg first and decodes the raw bytes into the returned
 * object, so an ID missing here stops a packet before any parser in MsgPrsMgr is looked up.
 */
package com.huawei.ans.uoa.oamlib;

import com.huawei.ans.uoa.mech.sxp.message.ClearActiveAlarmMsg;
import com.huawei.ans.uoa.mech.sxp.message.ConfigDataQueryReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.ConfigDataUpdateReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.GeneralReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.GetModuleTraceTaskRsp;
import com.huawei.ans.uoa.mech.sxp.message.GetReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.GetTableReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.Message;
import com.huawei.ans.uoa.mech.sxp.message.QueryActiveAlarmRspMsg;
import com.huawei.ans.uoa.mech.sxp.message.QueryTopoReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.RegisterRspMsg;
import com.huawei.ans.uoa.mech.sxp.message.RegisterToTraceAgentRspMsg;
import com.huawei.ans.uoa.mech.sxp.message.ReportTotalTopoLinkInfoMsg;
import com.huawei.ans.uoa.mech.sxp.message.SendTopoLinkUpdateMsg;
import com.huawei.ans.uoa.mech.sxp.message.SendTopoLinksUpdateMsg;
import com.huawei.ans.uoa.mech.sxp.message.SetReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.SetTableReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.TaControlTraceTaskReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.TaQueryDataReq;
import com.huawei.ans.uoa.mech.sxp.message.TaSetTraceConditionExReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.TaSetTraceConditionReqMsg;

import java.util.HashMap;

public class MsgMgr {
    
	/**
	 * Keys are String.valueOf of the command ID, so 32865 is stored as "32865". The map is written
	 * only in the constructor; after that it is only read.
	 */
	private HashMap<String, Message> mapMsg = new HashMap<String, Message>();

    /**
     * Order only matters for duplicate keys, where HashMap.put replaces the earlier entry. Four
     * classes are registered under two IDs each, as separate instances: SetReqMsg under 101 and
     * 113, GetReqMsg under 102 and 114, SetTableReqMsg under 103 and 115, GetTableReqMsg under 104
     * and 116.
     */
    public MsgMgr()
    {
    	Message msg = null;
    	
    	msg = new RegisterRspMsg();
        mapMsg.put(String.valueOf(32865), msg);
        
        msg = new QueryTopoReqMsg();
        mapMsg.put(String.valueOf(100), msg);
        
        msg = new RegisterToTraceAgentRspMsg();
        mapMsg.put(String.valueOf(32801), msg);
        
        msg = new TaSetTraceConditionReqMsg();
        mapMsg.put(String.valueOf(35), msg);
        
        msg = new TaControlTraceTaskReqMsg();
        mapMsg.put(String.valueOf(37), msg);
        
        msg = new SetReqMsg();
        mapMsg.put(String.valueOf(101), msg);
        
        msg = new GetReqMsg();
        mapMsg.put(String.valueOf(102), msg);
        
        msg = new SetTableReqMsg();
        mapMsg.put(String.valueOf(103), msg);
        
        msg = new GetTableReqMsg();
        mapMsg.put(String.valueOf(104), msg);
    
        msg = new GetModuleTraceTaskRsp();
        mapMsg.put(String.valueOf(32806), msg);
        
        // GeneralReqMsg is given the same ID it is stored under, so one class covers 176, 177,
        // 178, 193 and 194 through five distinct prototypes.
        msg = new GeneralReqMsg(176);
        mapMsg.put(String.valueOf(176), msg);
        
        msg = new GeneralReqMsg(177);
        mapMsg.put(String.valueOf(177), msg);
        
        msg = new GeneralReqMsg(178);
        mapMsg.put(String.valueOf(178), msg);
        
        msg = new GeneralReqMsg(194);
        mapMsg.put(String.valueOf(194), msg);
        
        msg = new GeneralReqMsg(193);
        mapMsg.put(String.valueOf(193), msg);
        
        msg = new TaQueryDataReq();
        mapMsg.put(String.valueOf(132), msg);
    
        msg = new SetReqMsg();
        mapMsg.put(String.valueOf(113), msg);
        
        msg = new GetReqMsg();
        mapMsg.put(String.valueOf(114), msg);
        
        msg = new SetTableReqMsg();
        mapMsg.put(String.valueOf(115), msg);
        
        msg = new GetTableReqMsg();
        mapMsg.put(String.valueOf(116), msg);
        
        // IDs 118, 120 and 121 have prototypes here but no parser in MsgPrsMgr and no entry in
        // OamlibMsgAcceptor.getCommandIDs. If such a packet reaches onMessage, it is decoded, then
        // logged and dropped.
        msg = new SendTopoLinksUpdateMsg();
        mapMsg.put(String.valueOf(118), msg);
        msg = new ReportTotalTopoLinkInfoMsg();
        mapMsg.put(String.valueOf(120), msg);
        msg = new SendTopoLinkUpdateMsg();
        mapMsg.put(String.valueOf(121), msg);
        
        msg = new TaSetTraceConditionExReqMsg();
        mapMsg.put(String.valueOf(39), msg);
        
        msg = new QueryActiveAlarmRspMsg();
        mapMsg.put(String.valueOf(32977), msg);
        
        msg = new ClearActiveAlarmMsg();
        mapMsg.put(String.valueOf(32978), msg);
        
        // These two take their key from the object's own commandID field rather than a literal.
        // They pair with the parsers MsgPrsMgr stores under 134 and 136 only if that field holds
        // those values.
        msg = new ConfigDataQueryReqMsg();
        mapMsg.put(String.valueOf(msg.commandID), msg);
        
        msg = new ConfigDataUpdateReqMsg();
        mapMsg.put(String.valueOf(msg.commandID), msg);
        

    }
    
    // Returns a copy of the registered prototype message for the command ID
    public Message findMsg(int cmdID) {
    	
        String key = String.valueOf(cmdID);
        
        // An unknown ID returns null rather than throwing; onMessage logs it and drops the packet.
        if (mapMsg.containsKey(key)) {
        	
            Message msg = mapMsg.get(key);
            
            // cloneObj's result is cast back to Message, and onMessage decodes the packet into
            // this returned object.
            return (Message)msg.cloneObj();
        }
        
        return null;
    }
}
