/*
 * Carries a module code, a process type, a state and a list of trace-task IDs, laid out after the
 * parent header as a fixed 13-byte string, two ints, a count and one 4-byte unsigned value per
 * task. encode and decode walk the fields in the same order. getLength sizes encode's buffer from
 * the array length, so m_arrTraceTask must be set before getLength, encode or toString.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;

import java.nio.ByteBuffer;

public class SendTraceTaskLifeCircuit extends Message {

	/**
	 * 模块代码 string(13)
	 */
	public String m_strModuleCode;
	/**
	 * 处理类型
	 */
	public int m_iProcessType;
	public int m_iState;
	/**
	 * Task IDs are held as long so that unsigned 32-bit values fit; each one occupies 4 bytes on
	 * the wire.
	 */
	public long[] m_arrTraceTask;

	public SendTraceTaskLifeCircuit() {
		commandID = 40;
		m_strModuleCode = "";
	}

	public Object cloneObj() {
		return new SendTraceTaskLifeCircuit();
	}

	public int getLength() {
		// 13 bytes for the module code, then 4 each for process type, state and task count; three
		// tasks make it the header plus 25 + 12 = 37 bytes.
		int nLen = super.getLength() + 13 + 4 + 4 + 4; // length of other
														// attributes

		nLen += m_arrTraceTask.length * 4;

		return nLen;
	}

	public ByteBuffer encode() throws IndexOutOfBoundsException {
		ByteBuffer msg = ByteBuffer.allocate(getLength());
		Offset idx = new Offset();

		if (super.encode(msg) == -1)
			return null; // encode父消息到msg中
		idx.offset += super.getLength(); // 跳过父消息

		ConstantFuc.encodeString(idx, msg, m_strModuleCode, 13);
		ConstantFuc.encodeInt(idx, msg, m_iProcessType);
		ConstantFuc.encodeInt(idx, msg, m_iState);

		ConstantFuc.encodeInt(idx, msg, m_arrTraceTask.length);

		for (int i = 0; i < m_arrTraceTask.length; i++) {
			ConstantFuc.encodeUInt(idx, msg, m_arrTraceTask[i]);
		}

		CoamLog.debug3(toString());

		return msg;
	}

	public int decode(byte msg[]) {
		if (msg == null)
			return -1;
		Offset idx = new Offset();

		if (super.decode(msg) == -1)
			return -1; // 解析顶层消息
		idx.offset += super.getLength(); // 跳过父消息

		m_strModuleCode = ConstantFuc.decodeString(idx, msg, 13);
		m_iProcessType = ConstantFuc.decodeInt(idx, msg);
		m_iState = ConstantFuc.decodeInt(idx, msg);

		int nSize = ConstantFuc.decodeInt(idx, msg);
		// Rejects a negative count, or one larger than the remaining bytes could hold at 4 each,
		// before allocating the array; with 20 bytes left, at most 5 tasks are accepted.
		if (nSize < 0 || nSize > (msg.length - idx.offset) / 4)
			return -1;

		m_arrTraceTask = new long[nSize];

		for (int i = 0; i < nSize; i++) {
			m_arrTraceTask[i] = ConstantFuc.decodeUInt(idx, msg);
		}

		return 0;
	}

	public boolean isRight() {
		// No fields are checked; every instance is reported valid.
		return true;
	}

	public String toString() {
		StringBuffer msg = new StringBuffer();

		msg.append("------------- SendTraceTaskLifeCircuit -------------");

		msg.append("\n@moduleCode = " + String.valueOf(m_strModuleCode));
		msg.append("\n@processType = " + String.valueOf(m_iProcessType));

		msg.append("\n@state = " + String.valueOf(m_iState));

		msg.append("\n@TraceTaskLst.size ===== "
				+ String.valueOf(m_arrTraceTask.length));
		int i = 0;

		for (i = 0; i < m_arrTraceTask.length; i++) {
			msg.append("\n@TraceTask : " + m_arrTraceTask[i]);
		}

		return msg.toString();
	}

}
