/*
 * Contract for a dispatch strategy: MsgDispatcher sizes each read with getPreReadBufLen, calls
 * fillMessage, skips heartbeats, then calls dispatch.
 */
package com.huawei.ans.uoa.mech;

/**
 *进行消息线程调度的模型类，在每次消息调度之前或者之后，
 *可以取得每次消息的信息，完成进行每次调度时候的一些操作，
 */
public interface MsgDispatchModel {
	public boolean fillMessage(MsgBuffer msgBuffer);
	public int getPreReadBufLen();
	public boolean isHeartBeat(byte [] msgdata);
	public void dispatch(MsgBuffer msgBuffer);	
	public void registerMsgAcceptor(MsgAcceptor acceptor);
	
}
