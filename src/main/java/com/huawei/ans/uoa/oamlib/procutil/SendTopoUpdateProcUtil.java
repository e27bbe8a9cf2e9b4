/*
 * Checks the arguments of a topology update and builds the encoded topology update request. The
 * two static methods share no state and can be called in either order. checkParameter reports the
 * first failed check as -41 and returns 0 when every check passes. checkParameterAndEncode returns
 * null on any rejection or encode failure, otherwise the buffer from TopoUpdateReqMsg.encode().
 * Every rejection is logged through CoamLog.debug1.
 */
package com.huawei.ans.uoa.oamlib.procutil;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.MsgSerialGenerator;
import com.huawei.ans.uoa.mech.sxp.message.TopoUpdateReqMsg;
import com.huawei.ans.uoa.util.CommFunc;

import java.nio.ByteBuffer;

public class SendTopoUpdateProcUtil {
	
	
	/**
	 * Checks run in a fixed order: null, then empty arrays, then the address format, then the
	 * local port, then the remote port. The first failure returns -41 and the later checks are
	 * skipped.
	 */
	public static int checkParameter(char aczLocalIPAddr[], int iLocalPort,
			char aczRemoteIPAddr[], int iRemotePort) {
		if ((aczLocalIPAddr == null)
				|| (aczRemoteIPAddr == null)) {
			CoamLog
					.debug1("ERROR:The param localIPAddr || remoteIPAddr can't be null in method sendTopoUpdate !");
			return -41;
		} else if ((aczLocalIPAddr.length <= 0)
				|| (aczRemoteIPAddr.length <= 0)) {
			CoamLog
					.debug1("ERROR:The param LocalIPAddr || RemoteIPAddr'length is not correct!");
			return -41;
		}

		boolean bIsIpv4LocalIPAddr = true;
		boolean bIsIpv4RemoteIPAddr = true;
		// String.valueOf turns the whole char array into the tested text, so any padding
		// characters in the array are part of what CommFunc.isIpv4 sees.
		if (!CommFunc.isIpv4(String.valueOf(aczLocalIPAddr))) {
			bIsIpv4LocalIPAddr = false;
		}
		if (!CommFunc.isIpv4(String.valueOf(aczRemoteIPAddr))) {
			bIsIpv4RemoteIPAddr = false;
		}

		// Both addresses must pass the check, and one shared message is logged whichever address
		// failed.
		if (!(bIsIpv4LocalIPAddr && bIsIpv4RemoteIPAddr)) {
			CoamLog
					.debug1("ERROR:localIPAddr or remoteIPAddr is invalid in sendTopoUpdate");
			return -41;
		}

		// The bounds are inclusive, so port 0 and port 65535 are accepted and 65536 or -1 gives
		// -41.
		if ((iLocalPort < 0) || (iLocalPort > 65535)) { // 0~65535
			CoamLog.debug1("ERROR:localPort(" + iLocalPort
					+ ") is invalid in sendTopoUpdate");
			return -41;
		}
		if ((iRemotePort < 0) || (iRemotePort > 65535)) { // 0~65535
			CoamLog.debug1("ERROR:remotePort(" + iRemotePort
					+ ") is invalid in sendTopoUpdate");
			return -41;
		}

		return 0;
	}

	/**
	 * Returns null on any rejection; the caller cannot tell which check failed except from the
	 * log.
	 */
	public static ByteBuffer checkParameterAndEncode(char localModuleCode[],
			int localModuleType, char localID[], char remoteID[],
			int remoteModuleType, int connectStatus, int connectType,
			int connectDirection, int role) {
		if ((localModuleCode == null) || (localID == null)
				|| (remoteID == null)) {
			CoamLog
					.debug1("ERROR:The param localModuleCode || localID || remoteID can't be null in method sendTopoUpdate !");
			return null;
		} else if ((localModuleCode.length < 0) || (localID.length < 0)
				|| (remoteID.length < 0)) {
			CoamLog
					.debug1("ERROR:The param LocalID || RemoteID ''length is less than 0 in method sendTopoUpdate !");
			return null;
		}

		// The module code must be exactly 13 characters, and String.valueOf gives a text as long
		// as the array.
		if (String.valueOf(localModuleCode).length() != 13) {
			CoamLog.debug1("ERROR:pszModuleCode("
					+ String.valueOf(localModuleCode) + ") is invalid in sendTopoUpdate");
			return null;
		}
		// Up to 64 characters is allowed, and an empty array passes.
		if (localID.length > 64) {
			CoamLog
					.debug1("ERROR:localID'length is more than 64 in sendTopoUpdate");
			return null;
		}
		if (remoteID.length > 64) {
			CoamLog
					.debug1("ERROR:remoteID'length is more than 64 in sendTopoUpdate");
			return null;
		}

		TopoUpdateReqMsg topoMsgInfo = new TopoUpdateReqMsg();
		topoMsgInfo.localModuleCode = String.valueOf(localModuleCode);
		topoMsgInfo.localModuleType = localModuleType;
		topoMsgInfo.localID = String.valueOf(localID);
		topoMsgInfo.remoteModuleType = remoteModuleType;
		topoMsgInfo.remoteID = String.valueOf(remoteID);
		// The short casts keep only the low 16 bits, so a value of 65537 is stored as 1.
		topoMsgInfo.state = (short) connectStatus;
		topoMsgInfo.connectionType = (short) connectType;
		topoMsgInfo.connectDirection = connectDirection;
		topoMsgInfo.remoteRole = (short) role;
		// Each call takes a new serial from MsgSerialGenerator, so two calls with equal arguments
		// still produce different sequence IDs.
		topoMsgInfo.sequenceID = MsgSerialGenerator.newInstance().getSerial();

		// isRight is the message's own check of the filled fields, and a false result stops the
		// method before encoding.
		if (!topoMsgInfo.isRight()) {
			return null;
		}
		ByteBuffer msgBuff = null;
		// Encode exceptions are logged with their stack trace and turned into a null return
		// instead of being thrown to the caller.
		try {
			msgBuff = topoMsgInfo.encode();
		} catch (IndexOutOfBoundsException ei) {
			CoamLog
					.debug1("ERROR: encode failed, Index Out Of Bounds Exception!");
			CoamLog.getStackTrace(ei);
			return null;
		} catch (Exception e) {
			CoamLog.debug1("ERROR: encode failed, unknown Exception!");
			CoamLog.getStackTrace(e);
			return null;
		}

		if (msgBuff == null) {
			return null;
		}
		return msgBuff;
	}
}
