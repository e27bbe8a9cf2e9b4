/*
 * Builds a set request that carries OIDs and typed values. encode first chooses hwID: it is 1 when
 * every OID starts with the private prefix, and each OID is then sent without it; otherwise hwID
 * is 2 and oidPrefix is cleared. getLength is called only after that choice, because each OID's
 * size depends on hwID. decode reverses the layout, adds the prefix back when hwID is 1, and
 * checks every count and length against the remaining bytes before reading.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.struct.TomValue;

import java.nio.ByteBuffer;

public class SetReqMsg extends Message {

	/** 华为私有OID前缀 */
	private static final String HW_OID_PREFIX = "1.3.6.1.4.1.2011";
	/**
	 * Type codes decide how many bytes follow a value's 2-byte type; getLength, encode and decode
	 * treat any code other than 1, 2 or 3 as a length-prefixed string.
	 */
	private static final int TOM_TYPE_INT = 1;
	private static final int TOM_TYPE_UINT = 2;
	private static final int TOM_TYPE_UINT64 = 3;
	private static final int TOM_TYPE_STRING = 4;

	/* length 2 */
	public short hwID;
	/**
	 * hwID is recomputed by encode from arrOID, so a value set by the caller is overwritten.
	 */
	public short status;
	public String moduleCode;
	public String timeStamp;
	public String oidPrefix;
	/**
	 * arrOID and arrTomSet are not created by the constructor and must be assigned before
	 * getLength, encode or toString.
	 */
	public String[] arrOID;
	public TomValue[] arrTomSet;

	public SetReqMsg() {
		commandID = 101;
		hwID = 1;
		oidPrefix = "";
		moduleCode = "";
		timeStamp = "";
	}

	public Object cloneObj() {
		return new SetReqMsg();
	}

	public int getLength() {
		// Fixed part: 13-byte module code, 19-byte time stamp, 2 bytes each for hwID, status and
		// prefix length, plus one byte per oidPrefix character.
		int len = super.getLength() + 13 + 19 + 2 + 2 + 2 + oidPrefix.length();

		for (int i = 0; i < arrOID.length; i++) {
			String sOid = arrOID[i];
			// Each OID is a 2-byte length plus its text, minus HW_OID_PREFIX when hwID is 1. With
			// "1.3.6.1.4.1.2011" (16 chars), "1.3.6.1.4.1.2011.5.25" (21 chars) costs 2+21-16 = 7
			// bytes.
			int tmpLen = 2 + sOid.length() - (hwID == 1 ? HW_OID_PREFIX.length() : 0);
			len += tmpLen;
		}

		// 4-byte count that precedes the OID entries; the 4 added after the value loop is the
		// count before the values.
		len += 4;

		for (int i = 0; i < arrTomSet.length; i++) {
			TomValue tomValue = arrTomSet[i];
			// Each value takes a 2-byte type, then 4 bytes for int or uint, 8 for uint64, or a
			// 4-byte length plus string bytes; the string "abc" costs 2+4+3 = 9.
			int tmpLen = 2;
			if (TOM_TYPE_INT == tomValue.getIValueType()) {
				tmpLen += 4;
			} else if (TOM_TYPE_UINT == tomValue.getIValueType()) {
				tmpLen += 4;
			} else if (TOM_TYPE_UINT64 == tomValue.getIValueType()) {
				tmpLen += 8;
			} else {
				tmpLen += 4 + tomValue.getStrString().getBytes().length;
			}
			len += tmpLen;
		}
		len += 4;
		return len;
	}

	public ByteBuffer encode() throws IndexOutOfBoundsException {
		// 处理hwID：所有OID均以华为前缀开头时为1，否则为2
		boolean bFindHW = false;
		int i = 0;

		// bFindHW stays true only if every OID passes; the first OID that is too short or does not
		// match breaks with false, and an empty arrOID leaves it false, giving hwID 2.
		for (i = 0; i < arrOID.length; i++) {
			int nPrefix = HW_OID_PREFIX.length();
			if (arrOID[i].length() < nPrefix) {
				bFindHW = false;
				break;
			}

			String sOidHw = arrOID[i].substring(0, nPrefix);

			int nRet = sOidHw.compareTo(HW_OID_PREFIX);
			if (0 != nRet) {
				bFindHW = false;
				break;
			}

			bFindHW = true;
		}

		if (true != bFindHW) {
			hwID = 2; // 未找到华为私有OID
			oidPrefix = "";
		} else {
			hwID = 1; // 找到华为私有OID
		}

		// getLength now sees the final hwID and oidPrefix, so the buffer size matches what is
		// written below.
		ByteBuffer msg = ByteBuffer.allocate(getLength());
		Offset idx = new Offset();

		if (super.encode(msg) == -1)
			return null; // encode父消息到msg中
		idx.offset += super.getLength(); // 跳过父消息

		// 消息序列化
		ConstantFuc.encodeShort(idx, msg, hwID);
		ConstantFuc.encodeShort(idx, msg, status);
		ConstantFuc.encodeString(idx, msg, moduleCode, 13);
		ConstantFuc.encodeString(idx, msg, timeStamp, 19);
		ConstantFuc.encodeShort(idx, msg, (short) oidPrefix.length());
		ConstantFuc.encodeString(idx, msg, oidPrefix);

		// encode oid vector
		int oidVecSize = arrOID.length;
		ConstantFuc.encodeInt(idx, msg, oidVecSize);
		if (hwID == 1) {
			// 处理hwID，去掉华为OID前缀
			for (i = 0; i < arrOID.length; i++) {
				int nPrefix = HW_OID_PREFIX.length();
				// Drops exactly the prefix characters; "1.3.6.1.4.1.2011.5.25" is sent as ".5.25",
				// a 5-character entry.
				String sOidHw = arrOID[i].substring(nPrefix);

				ConstantFuc.encodeShort(idx, msg, (short) sOidHw.length());
				ConstantFuc.encodeString(idx, msg, sOidHw);
			}
		} else {
			for (i = 0; i < arrOID.length; i++) {
				String sOid = arrOID[i];
				ConstantFuc.encodeShort(idx, msg, (short) sOid.length());
				ConstantFuc.encodeString(idx, msg, sOid);
			}
		}

		// encode TomValue vector
		int tomValueVecSize = arrTomSet.length;
		ConstantFuc.encodeInt(idx, msg, tomValueVecSize);

		for (i = 0; i < tomValueVecSize; i++) {
			TomValue tomValue = arrTomSet[i];
			ConstantFuc.encodeShort(idx, msg, (short) tomValue.getIValueType());
			if (TOM_TYPE_INT == tomValue.getIValueType()) {
				ConstantFuc.encodeInt(idx, msg, tomValue.getINumber());
			} else if (TOM_TYPE_UINT == tomValue.getIValueType()) {
				ConstantFuc.encodeUInt(idx, msg, (int) tomValue.getNNumber());
			} else if (TOM_TYPE_UINT64 == tomValue.getIValueType()) {
				// A uint64 travels as two 4-byte halves, high half first, and decode reads them in
				// the same order.
				ConstantFuc.encodeUInt(idx, msg, (int) tomValue.getHiPart());
				ConstantFuc.encodeUInt(idx, msg, (int) tomValue.getLoPart());
			} else {
				// The length is the string's byte count from getBytes, matching the term in
				// getLength.
				ConstantFuc.encodeInt(idx, msg, tomValue.getStrString()
						.getBytes().length);
				ConstantFuc.encodeString(idx, msg, tomValue.getStrString());
			}
		}

		return msg;
	}

	public int decode(byte msg[]) {
		if (msg == null)
			return -1;
		Offset idx = new Offset();

		if (super.decode(msg) == -1)
			return -1; // 解析顶层消息
		idx.offset += super.getLength(); // 跳过父消息

		// hwID read from the wire decides below whether each OID gets the prefix back.
		hwID = ConstantFuc.decodeShort(idx, msg);
		status = ConstantFuc.decodeShort(idx, msg);
		moduleCode = ConstantFuc.decodeString(idx, msg, 13);
		timeStamp = ConstantFuc.decodeString(idx, msg, 19);
		int strLen;
		int valueNum;
		short oidPrefixLen;
		oidPrefixLen = ConstantFuc.decodeShort(idx, msg);
		// A prefix length that is negative or exceeds the remaining bytes rejects the whole
		// message.
		if (oidPrefixLen < 0 || oidPrefixLen > msg.length - idx.offset)
			return -1;
		oidPrefix = ConstantFuc.decodeString(idx, msg, oidPrefixLen);
		valueNum = ConstantFuc.decodeInt(idx, msg);
		// Each OID needs at least its 2-byte length, so a count above half the remaining bytes
		// cannot fit; with 10 bytes left, at most 5 OIDs are allowed.
		if (valueNum < 0 || valueNum > (msg.length - idx.offset) / 2)
			return -1;
		arrOID = new String[valueNum];
		if (hwID == 1) {
			for (int i = 0; i < valueNum; i++) {
				// 处理华为私有OID，补回华为前缀
				strLen = ConstantFuc.decodeShort(idx, msg);
				if (strLen < 0 || strLen > msg.length - idx.offset)
					return -1;
				// Adds the prefix back, reversing the stripping that encode does when hwID is 1.
				arrOID[i] = HW_OID_PREFIX
						+ ConstantFuc.decodeString(idx, msg, strLen);
			}
		} else {
			for (int i = 0; i < valueNum; i++) {
				strLen = ConstantFuc.decodeShort(idx, msg);
				if (strLen < 0 || strLen > msg.length - idx.offset)
					return -1;
				arrOID[i] = ConstantFuc.decodeString(idx, msg, strLen);
			}
		}

		valueNum = ConstantFuc.decodeInt(idx, msg);
		// Same bound for values, since each one has at least a 2-byte type.
		if (valueNum < 0 || valueNum > (msg.length - idx.offset) / 2)
			return -1;
		arrTomSet = new TomValue[valueNum];
		for (int i = 0; i < valueNum; i++) {
			TomValue value = new TomValue();
			// The type code chosen here decides how many bytes the branches below consume.
			value.setIValueType(ConstantFuc.decodeShort(idx, msg));
			if (TOM_TYPE_INT == value.getIValueType()) {
				value.setINumber(ConstantFuc.decodeInt(idx, msg));
			} else if (TOM_TYPE_UINT == value.getIValueType()) {
				value.setNNumber(ConstantFuc.decodeUInt(idx, msg));
			} else if (TOM_TYPE_UINT64 == value.getIValueType()) {
				value.setHiPart(ConstantFuc.decodeUInt(idx, msg));
				value.setLoPart(ConstantFuc.decodeUInt(idx, msg));
			} else {
				int stringLen = ConstantFuc.decodeInt(idx, msg);
				if (stringLen < 0 || stringLen > msg.length - idx.offset)
					return -1;
				// The bytes become a String in the default charset, the same charset getBytes uses
				// when encoding.
				value.setStrString(new String(ConstantFuc.decodeBytes(idx, msg,
						stringLen)));
			}
			arrTomSet[i] = value;
		}

		CoamLog.debug3(toString());

		return 0;
	}

	public String toString() {
		StringBuffer msg = new StringBuffer();

		msg.append("------------- SetReqMsg -------------");

		msg.append("\n@hwID = " + String.valueOf(hwID));
		msg.append("\n@status = " + String.valueOf(status));
		msg.append("\n@moduleCode = " + String.valueOf(moduleCode));
		msg.append("\n@oidPrefix = " + oidPrefix);
		msg.append("\n@timeStamp = " + timeStamp);

		msg.append("\n@arrOID.size ===== " + String.valueOf(arrOID.length));
		int i = 0;

		for (i = 0; i < arrOID.length; i++) {
			String sOid = arrOID[i];
			msg.append("\n@" + sOid);

			// Output is capped: after the entry at index 50, a "......" marker is added and the
			// rest of the list is skipped; the value loop below does the same.
			if (i >= 50) {
				msg.append("\n@......");
				break;
			}
		}

		msg.append("\n@arrTomSet.size ===== "
				+ String.valueOf(arrTomSet.length));

		for (i = 0; i < arrTomSet.length; i++) {
			TomValue tomValue = arrTomSet[i];
			msg.append("\n@type : "
					+ String.valueOf(tomValue.getIValueType()));
			if (TOM_TYPE_INT == tomValue.getIValueType()) {
				msg.append("\tvalue : " + String.valueOf(tomValue.getINumber()));
			} else if (TOM_TYPE_UINT == tomValue.getIValueType()) {
				msg.append("\tvalue : " + String.valueOf(tomValue.getNNumber()));
			} else if (TOM_TYPE_UINT64 == tomValue.getIValueType()) {
				msg.append("\thivalue : "
						+ String.valueOf(tomValue.getHiPart()));
				msg.append(", lowvalue : "
						+ String.valueOf(tomValue.getLoPart()));
			} else if (TOM_TYPE_STRING == tomValue.getIValueType()) {
				msg.append("\tvalue : " + tomValue.getStrString());
			} else {
				msg.append("\t Error Type!!!");
			}
			if (i >= 50) {
				msg.append("\n@......");
				break;
			}
		}

		return msg.toString();
	}
}
