/*
 * Receives raw packets, pairs each with a decoded message and a parser, and runs the parsers on
 * its own worker thread. onMessage runs on the caller's thread: it reads the command ID, decodes
 * into a message from MsgMgr, attaches it to a parser from MsgPrsMgr, calls preInvoke and queues
 * the parser. svc takes items off the queue and calls invoke until close queues a TaskCloseObj
 * sentinel. Both manager fields are dereferenced in onMessage, so they must be assigned before the
 * first packet arrives.
 */
package com.huawei.ans.uoa.oamlib;

import com.huawei.ans.uoa.common.Task;
import com.huawei.ans.uoa.common.TaskCloseObj;
import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.SxpAcceptor;
import com.huawei.ans.uoa.mech.sxp.message.Message;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.oamlib.msgprs.MsgPrs;

import java.nio.ByteBuffer;
import java.util.Vector;

public class OamlibMsgAcceptor extends Task implements SxpAcceptor {

	/**
	 * Checked only at the top of each svc iteration, which is why close also queues a sentinel
	 * that svc breaks on.
	 */
	private boolean closeMe = false;

	public MsgPrsMgr msgPrsMgr ;

	public MsgMgr msgMgr;
	
	// 返回底层需要知道的命令类型
	public Vector getCommandIDs() {
		// These 25 IDs match MsgPrsMgr's keys one for one, in the same decimal-string form.
		Vector IDs = new Vector();
		IDs.add(String.valueOf(32865));
		IDs.add(String.valueOf(100));
		IDs.add(String.valueOf(32801));
		IDs.add(String.valueOf(35));
		IDs.add(String.valueOf(37));
		IDs.add(String.valueOf(101));
		IDs.add(String.valueOf(102));
		IDs.add(String.valueOf(103));
		IDs.add(String.valueOf(104));
		IDs.add(String.valueOf(32806));

		IDs.add(String.valueOf(176));
		IDs.add(String.valueOf(177));
		IDs.add(String.valueOf(178));

		IDs.add(String.valueOf(194));
		IDs.add(String.valueOf(193));
		IDs.add(String.valueOf(132));
		
		IDs.add(String.valueOf(113));
		IDs.add(String.valueOf(114));
		IDs.add(String.valueOf(115));
		IDs.add(String.valueOf(116));
		
		IDs.add(String.valueOf(39));

        IDs.add(String.valueOf(32977));
        IDs.add(String.valueOf(32978));
        
        IDs.add(String.valueOf(134));
        IDs.add(String.valueOf(136));
        
		return IDs;
	}

	public Vector getTransCommandIDs() {
		return null;
	}

	public void onMessage(ByteBuffer msg, int connHandle) {
        // array() needs a heap ByteBuffer with an accessible backing array; a direct or read-only
        // buffer makes it throw. The whole backing array is passed on, whatever the buffer's
        // position and limit.
        int cmdID = ConstantFuc.getCommandID(msg.array());
		Message msgPack = this.msgMgr.findMsg(cmdID);
		if( null != msgPack)
		{
			// Decoding happens on the calling thread before the parser lookup, so a packet with a
			// message but no parser is decoded and then dropped.
			msgPack.decode(msg.array());
		}
		else
		{
			CoamLog.debug3("Can't find the message of cmdID("+String.valueOf(cmdID)+")");
			return;
		}
		
	    // find proMsg
	    MsgPrs msgPrs = msgPrsMgr.findMsgPrs(cmdID);
	    if (msgPrs != null)
	    {		   	
	        msgPrs.msg = msgPack;
	        // A false preInvoke is only logged; the parser is still queued and invoked.
	        if (!msgPrs.preInvoke())
	        {
	        	CoamLog.debug1("thread(" + Thread.currentThread().getName() + "):Fail to invoke MsgPrs.preInvoke in OAMLibAcceptor::onMessage!");
	        }
	        
	        putq(msgPrs);
	        
	        return;
	    }
	    else
	    {
	    	CoamLog.debug3("Can't find MsgPrs "+String.valueOf(cmdID));
	    	return;
	    }
	}
	
	@Override
	public void close()
	{
		closeMe = true;
		putq(new TaskCloseObj());
		super.close();
	}
	
	@Override
	public void svc()
	{
		CoamLog.debug1("Start COAMLibAcceptor::svc thread (id="+Thread.currentThread().getName()+").");
		
		while(!closeMe)
		{
			Object obj = getq();
			if (obj instanceof TaskCloseObj)
			{
				break;
			}
			MsgPrs msgPrs = (MsgPrs)obj;
			if (null == msgPrs )
			{
				continue;
			}
			
			try
			{
				msgPrs.invoke();
			}
			catch (Exception ex)
			{
				// An exception from one parser is logged and the loop moves on; Errors are not
				// caught.
				CoamLog.getStackTrace(ex);
			}
		}
		
		CoamLog.debug1("Exit COAMLibAcceptor::svc thread (id="+Thread.currentThread().getName()+").");
	}

}
