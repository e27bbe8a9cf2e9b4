/*
 * Holds one pending response slot for Synch, plus the object whose monitor the waiting and
 * notifying threads share.
 */
package com.huawei.ans.uoa.oamlib.common;

/**
 * <p>Description: 同步消息包装类</p>
 *
 */

public final class Synch_Msg {
	private Object _cond;

	public Synch_Msg() {
		_cond = new Object();
	}

	public Object get_cond() {
		return _cond;
	}

	public void set_cond(Object _cond) {
		this._cond = _cond;
	}



	public Object getMsg() {
		return msg;
	}

	public void setMsg(Object msg) {
		this.msg = msg;
	}

	private Object msg = null;


}
