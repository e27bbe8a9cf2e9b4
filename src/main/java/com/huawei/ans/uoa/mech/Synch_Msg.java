package com.huawei.ans.uoa.mech;

/**
 * 同步消息体。
 * 具有条件变量和同步消息对象两个成员。
 *
 */
public final class Synch_Msg {
	//条件变量
	private Object _cond = new Object();
	//同步消息对象
	private Object msg = null;
	/**
	 * @return the _cond
	 */
	public Object get_cond() {
		return _cond;
	}
	
	/**
	 * @param _cond the _cond to set
	 */
	public void set_cond(Object _cond) {
		// A thread already waiting holds the old object, so replacing it mid-wait makes later
		// notifyAll calls miss that thread.
		this._cond = _cond;
	}
	
	/**
	 * @return the msg
	 */
	public Object getMsg() {
		return msg;
	}
	
	/**
	 * @param msg the msg to set
	 */
	public void setMsg(Object msg) {
		this.msg = msg;
	}
	
}
