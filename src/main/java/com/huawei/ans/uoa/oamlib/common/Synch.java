/*
 * Pairs synchronous requests with their responses by sequence ID. A caller registers the ID with
 * addMsg, another thread delivers the response with notify, and waitForRsp returns it, or null
 * after a timeout or interrupt. The map is guarded by this singleton's monitor, while each pending
 * entry's own lock object carries the wait and the wake-up.
 */
package com.huawei.ans.uoa.oamlib.common;

import com.huawei.ans.uoa.log.CoamLog;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description: 同步消息</p>
 *
 */

public final class Synch {
	private static Synch synch = new Synch();

	private Synch() {
	}

	public static Synch getInstance() {
		return synch;
	}

	/**
	 * Keys are String.valueOf(sequenceID), e.g. 42 becomes "42"; values are Synch_Msg entries.
	 */
	private Map synchMsgMap = new HashMap();// 所有正在等待的同步消息

	/**
	 * Registering the same ID again replaces its entry, so a thread already waiting on the earlier
	 * entry is not woken by notify.
	 */
	public void addMsg(long sequenceID) {
		// 主要是对SynchMsgMap加锁，在此不必处理同步
		Synch_Msg msg = new Synch_Msg();
		synchronized (this) {
			synchMsgMap.put(String.valueOf(sequenceID), msg);
		}
	}

	public Object waitForRsp(long sequenceID, int timeout) {
		int ret = 0;
		Synch_Msg synMsg = null;
		Object obj = null;
		// 首先在SynchMsgMap中找到消息项
		synchronized (this) {
			synMsg = (Synch_Msg) synchMsgMap.get(String.valueOf(sequenceID));
			if (null == synMsg) {
				return obj; // 根本不存在
			}
			// 检查是否已经该消息存在了
			if (null != synMsg.getMsg()) {
				synchMsgMap.remove(String.valueOf(sequenceID));
				return synMsg.getMsg();// 已经存在了
			}
		}

		// 没有接到消息，Wait
		long synStartTime = System.currentTimeMillis();
		Object lock = synMsg.get_cond();
		// The loop re-checks under the entry's lock, so a response set between the map lookup and
		// here is taken without waiting. With timeout 0 the wait has no limit, and any wake-up
		// without a response ends it.
		synchronized (lock) {
			while (null == synMsg.getMsg()) {
				try {
					// Each pass waits the full timeout again. With 3000 and a spurious wakeup at
					// 1000 ms, it gives up near 4000 ms. An interrupt is logged, the interrupt
					// status is restored and the wait ends.
					lock.wait(timeout);
				} catch (InterruptedException ei) {
					CoamLog
							.debug1("catch a Interrupted Exception while wait!");
					CoamLog.getStackTrace(ei);
					Thread.currentThread().interrupt();
					ret = -1;
					break;
				} catch (Exception e) {
					CoamLog.debug1("catch a unknown Exception while wait!");
					CoamLog.getStackTrace(e);
				}

				// 对该同步进行超时处理
				long curTime = System.currentTimeMillis();
				if (null == synMsg.getMsg() && curTime - synStartTime >= timeout) {
					CoamLog.debug1("Time out for waiting RspMsg(SequenceID="
							+ sequenceID + ")");
					ret = -1;
					break;
				}
			}
		}

		if (ret != -1) {
			// 得到了同步消息，需要返回给调用者并进行容器中的清除
			obj = synMsg.getMsg();
			CoamLog
					.info("Succeed in wait a synch message for SequenceID("
							+ sequenceID + ")");
		}

		// Reached on every path that waited, so a second waitForRsp for the same ID returns null.
		synchronized (this) {
			synchMsgMap.remove(String.valueOf(sequenceID));
		}
		return obj;
	}

	/**
	 * Returns -1 when the ID was never registered or was already removed, otherwise 0. A null
	 * response is not stored and wakes no one.
	 */
	public synchronized int notify(long sequenceID, Object Obj) {

		if (false == synchMsgMap.containsKey(String.valueOf(sequenceID))) {
			CoamLog.debug1("Cann't find SequenceID(" + sequenceID
					+ ") in Synch::Notify");
			return -1;
		}
		if(null != Obj){
		    Synch_Msg value = (Synch_Msg) synchMsgMap
            .get(String.valueOf(sequenceID));
		    if(null != value){
			    value.setMsg(Obj);
				Object lock = value.get_cond();
				synchronized (lock) {
					lock.notifyAll();
				}
				CoamLog.info("Succeed in notify synch message for SequenceID("
						+ sequenceID + ")");
		    }
		}
		else {
			return 0;
		}

		return 0;
	}

	public synchronized boolean findSequenceID(long seqid) {
		return synchMsgMap.containsKey(String.valueOf(seqid));
	}
}
