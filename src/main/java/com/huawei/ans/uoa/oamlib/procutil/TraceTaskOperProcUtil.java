/*
 * Validates trace-related input, copies it into an SXP message object and returns that message's
 * encoded ByteBuffer. Separate methods cover the reply to a trace condition, the reply to a task
 * control operation, trace task life-cycle notices, synchronisation of general ID lists, reports
 * of traced messages and replies to data queries. Each method follows the same steps: reject bad
 * input with a log line and null, fill the message, run isRight where the message is checked,
 * encode, and turn any exception or null buffer into null. The methods are static and share no
 * state. Only the life-cycle and general-ID methods draw a fresh sequence serial.
 */
package com.huawei.ans.uoa.oamlib.procutil;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.MsgSerialGenerator;
import com.huawei.ans.uoa.mech.sxp.message.ReportTraceMsgToTaMsg;
import com.huawei.ans.uoa.mech.sxp.message.SendTraceTaskLifeCircuit;
import com.huawei.ans.uoa.mech.sxp.message.SynGeneralIDListMsg;
import com.huawei.ans.uoa.mech.sxp.message.TaControlTraceTaskRspMsg;
import com.huawei.ans.uoa.mech.sxp.message.TaQueryDataRsp;
import com.huawei.ans.uoa.mech.sxp.message.TaSetTraceConditionRspMsg;
import com.huawei.ans.uoa.oamlib.struct.TGeneralID;
import com.huawei.ans.uoa.oamlib.struct.TMsgTraceManageRsp;
import com.huawei.ans.uoa.oamlib.struct.TMsgTraceRsp;
import com.huawei.ans.uoa.oamlib.struct.TTraceMsg;

import java.nio.ByteBuffer;

public class TraceTaskOperProcUtil {

	/**
	 * Holds operation codes 1, 2 and 3 as short values, which is the same type as the oper
	 * argument that is copied into operationType below.
	 */
	public static class  TaskOperType
	{
		public static final short ACTIVATE_TRACE = 1;
		public static final short SUSPEND_TRACE = 2;
		public static final short CLOSE_TRACE = 3;
	}
	/**
	 * The response's errorCode becomes the message state and traceCode becomes taskID. The message
	 * time is copied in seconds and milliseconds, and no new sequence serial is drawn.
	 */
	public static ByteBuffer checkTMsgTraceRspAndEncode(TMsgTraceRsp rsp)
	{
		if (null == rsp) {
			CoamLog.debug1("ERROR:rsp is NULL in replyCreateTrace");	
			return null;
		}
		if (rsp.moduleCode == null) {
			CoamLog.debug1("ERROR:rsp.moduleCode can't be null in replyCreateTrace");	
			return null;
		}
		// A module code is accepted only at exactly 13 characters. A 12- or 14-character code is
		// logged and gives null.
		if (String.valueOf(rsp.moduleCode).length() != 13) {
			CoamLog.debug1("ERROR:rsp.moduleCode("+String.valueOf(rsp.moduleCode)+") is invalid in replyCreateTrace");	
			return null;
		}
		TaSetTraceConditionRspMsg trace = new TaSetTraceConditionRspMsg();
		trace.state = rsp.errorCode;
		trace.taskID = rsp.traceCode;
		trace.moduleCode = String.valueOf(rsp.moduleCode);
		trace.moduleTimeSec = rsp.msgTimeSec;
		trace.moduleTimeMilliSec = rsp.msgTimeMs;
		
		if(!trace.isRight()){
			trace = null;
			return null;
		}
		ByteBuffer msgBuf = null;
		try
		{
			msgBuf = trace.encode();
		}
		catch(IndexOutOfBoundsException ei)
		{
			CoamLog.debug1("Failed to encode message,catch a Index Out Of Bounds Exception!");
			CoamLog.getStackTrace(ei);
			return null;
		}
		catch(Exception e)
		{
			CoamLog.debug1("Failed to encode message,catch a unknown Exception!");
			CoamLog.getStackTrace(e);
			return null;
		}
		if(msgBuf == null){
			trace = null;
			return null;
		}
		return msgBuf;
	}
	
	/**
	 * oper is copied into operationType without any range check, so a value outside the
	 * TaskOperType codes is held back only if isRight rejects it.
	 */
	public static ByteBuffer checkTMsgTraceManageRspAndEncode(TMsgTraceManageRsp managersp,short oper)
	{
		if (null == managersp) {
			
			CoamLog.debug1("ERROR:managersp is NULL in replySuspendTrace");	
			return null;
		}
		if (managersp.moduleCode == null) {
			CoamLog.debug1("ERROR:rsp.moduleCode can't be NULL in replyActivateTrace");	
			return null;
		}
		if (String.valueOf(managersp.moduleCode).length() != 13) {
			CoamLog.debug1("ERROR:managersp.moduleCode("+String.valueOf(managersp.moduleCode)+") is invalid in replySuspendTrace");	
			return null;
		}
		TaControlTraceTaskRspMsg trace = new TaControlTraceTaskRspMsg();
		trace.moduleCode = String.valueOf(managersp.moduleCode);
		trace.state = managersp.errorCode;
		trace.taskID = managersp.traceCode;
		trace.operationType = oper;
		if (!trace.isRight()) {
			return null;
		}
		
		ByteBuffer msgBuf = null;
		try
		{
			msgBuf = trace.encode();
		}
		catch(IndexOutOfBoundsException ei)
		{
			CoamLog.debug1("Failed to encode message,catch a Index Out Of Bounds Exception!");
			CoamLog.getStackTrace(ei);
			return null;
		}
		catch(Exception e)
		{
			CoamLog.debug1("Failed to encode message,catch a unknown Exception!");
			CoamLog.getStackTrace(e);
			return null;
		}
		if(msgBuf == null){
			return null;
		}
		return msgBuf;
	}
	
	/**
	 * Only the task array is checked. iProcessType and iState pass through unchecked, and this
	 * message has no isRight step before encoding.
	 */
	public static ByteBuffer checkTraceTaskParamAndEncode(String strModuleCode, int iProcessType, long[] arrTraceTask,int iState)
	{
		// A null module code is replaced by an empty string instead of being rejected, so a module
		// code of any length reaches the encoder.
		if(strModuleCode == null)
			strModuleCode = "";
		
		if(arrTraceTask == null) {
			CoamLog.debug1("ERROR:arrTraceTask can't be null in checkTraceTaskParamAndEncode");		
			return null;
		}
		if(arrTraceTask.length == 0) {
			CoamLog.debug1("ERROR:arrTraceTask can't be empty in checkTraceTaskParamAndEncode");		
			return null;
		}
		
		SendTraceTaskLifeCircuit req = new SendTraceTaskLifeCircuit();
		req.m_strModuleCode  = String.valueOf(strModuleCode); 
		req.m_iProcessType   = iProcessType;                      
		req.sequenceID = MsgSerialGenerator.newInstance().getSerial();
		// The caller's array is stored by reference, so changes the caller makes before encode()
		// would show up in the encoded message.
		req.m_arrTraceTask   = arrTraceTask;                      
		req.m_iState         = iState;  
		
		ByteBuffer msgBuff = null;
		try
		{
			msgBuff = req.encode();
		}
		catch(IndexOutOfBoundsException ei)
		{
			CoamLog.debug1("Failed to encode message,catch a Index Out Of Bounds Exception!");
			CoamLog.getStackTrace(ei);
			return null;
		}
		catch(Exception e)
		{
			CoamLog.debug1("Failed to encode message,catch a unknown Exception!");
			CoamLog.getStackTrace(e);
			return null;
		}
		
		if(msgBuff == null) {
			CoamLog.debug1("ERROR:msg is null after encode in checkTraceTaskParamAndEncode");		
			return null;
		}
		return msgBuff;
	}
	
	/**
	 * The module code is checked as an array of exactly 13 elements. The ID list is checked only
	 * for null, so an empty list reaches isRight.
	 */
	public static ByteBuffer checkModifyModuleGeneralIDParamAndEncode(char[] ucModuleCode
                                     ,int iType
                                     ,TGeneralID[] arrGeneralID)
	{
		if(ucModuleCode == null) {
			CoamLog.debug1("ERROR:moduleCode can't be null in modifyModuleGeneralID");		
			return null;
		}
		if(ucModuleCode.length!=13) {
			CoamLog.debug1("ERROR:moduleCode("+String.valueOf(ucModuleCode)+") is invalid in modifyModuleGeneralID");		
			return null;
		}
		if(arrGeneralID == null) {
			CoamLog.debug1("ERROR:arrGeneralID can't be null in modifyModuleGeneralID");		
			return null;
		}
		
		SynGeneralIDListMsg req = new SynGeneralIDListMsg();
		req.moduleCode = String.valueOf(ucModuleCode);
		req.synType = iType;
		req.sequenceID = MsgSerialGenerator.newInstance().getSerial();
		req.moduleGeneralIDList = arrGeneralID;
		
		if(!req.isRight()){
			return null;
		}
		
		ByteBuffer  msg = null;
		try
		{
			msg = req.encode();
		}
		catch(IndexOutOfBoundsException ei)
		{
			CoamLog.getStackTrace(ei);
			return null;
		}
		catch(Exception e)
		{
			CoamLog.getStackTrace(e);
			return null;
		}
		if(msg == null)	{
			return null;
		}
		return msg;
	}
	/**
	 * A trace message, its peerGeneralID and that ID's generalID must all be non-null. Errors
	 * after the module code check include traceCode to identify the task.
	 */
	public static ByteBuffer checkTTraceMsgAndEncode(TTraceMsg pTraceMsg)
	{
		if (pTraceMsg == null) {
			CoamLog.debug1("ERROR:The param tTraceMsg is NULL!");	
			return null;
		}
		if (pTraceMsg.moduleCode == null) {
			CoamLog.debug1("ERROR:moduleCode can't be null in reportTraceMsg");		
			return null;
		}
		if (String.valueOf(pTraceMsg.moduleCode).length() != 13) {
			CoamLog.debug1("ERROR:moduleCode("+String.valueOf(pTraceMsg.moduleCode)+") is invalid in reportTraceMsg");		
			return null;
		}
		if (pTraceMsg.peerGeneralID == null) {
			CoamLog.debug1("ERROR:pTraceMsg.peerGeneralID(NULL) is invalid in reportTraceMsg, and traceCode = "+ pTraceMsg.traceCode);		
			return null;
		}
		
		if(pTraceMsg.peerGeneralID.generalID == null){
			CoamLog.debug1("ERROR:pTraceMsg.peerGeneralID.generalID can't be in reportTraceMsg, and traceCode = "+ pTraceMsg.traceCode);				
			return null;
		}

		
		ReportTraceMsgToTaMsg report = new ReportTraceMsgToTaMsg();
		report.gid = pTraceMsg.peerGeneralID;
		// sender, msgTimeMs and traceProtocol are narrowed to short and keep only their low 16
		// bits.
		report.msgDirection = (short) pTraceMsg.sender;
		report.moduleCode= String.valueOf(pTraceMsg.moduleCode);
		report.taskID = pTraceMsg.traceCode;
		report.traceMsgTimeSec = pTraceMsg.msgTimeSec;
		report.traceMsgTimeMilliSec = (short) pTraceMsg.msgTimeMs;
		report.protocol = (short) pTraceMsg.traceProtocol;
		// msgLen and extInfoLen are taken from the caller as given and are not recomputed from the
		// arrays. A null message therefore becomes an empty array while msgLen keeps its stated
		// value.
		report.msgLen =(int) pTraceMsg.msgLen;

		// Null payloads are replaced by zero-length arrays so the message never holds a null
		// content array.
		if(pTraceMsg.message == null){
			report.traceContent = new byte[0];
		}
		else
		{
			report.traceContent = pTraceMsg.message;
		}
		report.extInfoLen = (int) pTraceMsg.extInfoLen;
		if(pTraceMsg.extInfo == null){
			report.traceExtInfo = new byte[0];
		}
		else
		{
			report.traceExtInfo = pTraceMsg.extInfo;
		}
		
		if(!report.isRight()){
			return null;
		}
		ByteBuffer msgBuf;
		try
		{
			msgBuf = report.encode();
		}
		catch(IndexOutOfBoundsException ei)
		{
			CoamLog.debug1("Failed to encode message,catch a Index Out Of Bounds Exception!");
			CoamLog.getStackTrace(ei);
			return null;
		}
		catch(Exception e)
		{
			CoamLog.debug1("Failed to encode message,catch a unknown Exception!");
			CoamLog.getStackTrace(e);
			return null;
		}
		if(msgBuf == null){
			return null;
		}
		return msgBuf;
	}

	/**
	 * The sequence ID is echoed back from the query, not drawn from MsgSerialGenerator. It must be
	 * positive: 0 or -5 is rejected and 1 passes. An empty data string is accepted.
	 */
	public static ByteBuffer checkReplyQueryDataParamAndEncode(long Sequence_ID, String data)
	{
		if (Sequence_ID < 0 || Sequence_ID == 0) {
			CoamLog.debug1("ERROR:The param Sequence_ID("+String.valueOf(Sequence_ID)+") is wrong in method replyQueryData !");	
			return null;
		}
		if (null == data) {
			CoamLog.debug1("ERROR:The param data is null in method replyQueryData !");	
			return null;
		}
		
		// This message goes to encode() with no isRight check, so the two checks above are all the
		// validation done here.
		TaQueryDataRsp qdr = new TaQueryDataRsp();
		qdr.sequenceID = Sequence_ID;
		qdr.data = data;
		ByteBuffer msgBuf = null;
		try
		{
			msgBuf = qdr.encode();
		}
		catch(IndexOutOfBoundsException ei)
		{
			CoamLog.debug1("Failed to encode message,catch a Index Out Of Bounds Exception!");
			CoamLog.getStackTrace(ei);
			return null;
		}
		catch(Exception e)
		{
			CoamLog.debug1("Failed to encode message,catch a unknown Exception!");
			CoamLog.getStackTrace(e);
			return null;
		}

		if(msgBuf == null){
			qdr = null;
			return null;
		}
		return msgBuf;
	}
}
