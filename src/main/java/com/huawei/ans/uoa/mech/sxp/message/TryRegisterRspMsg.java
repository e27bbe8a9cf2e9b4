/*
 * Parses the reply to a try-register request in two passes over one instance. While isHead is
 * true, decode reads the header through Message. It then checks that the sequence and command IDs
 * match the ones this instance expects, and stores the body size. Nothing in this class clears
 * isHead, so the body pass runs only after isHead is set false on the instance. The body pass
 * reads result, a 13-byte module code and, when present, an SSL port.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;

/**
 * 
 * The message class for PID_SXP_TRY_REGISTER_RSP
 */
public class TryRegisterRspMsg  extends Message{
	
	public int result;
	public String moduleCode;
	/**
	 * Same width as iConstants.UOA_PARA_MODULE_CODE_LEN; the body decode reads exactly this many
	 * bytes for moduleCode.
	 */
	public final int ModuleCodeLength = 13;   
	public boolean isHead;
	private int bodyLength; //不包括头部长度

	/* 0x8061 */
	public long reqSequenceID;
	public int  reqCommandID;
	/**
	 * Stays -1 when the body carries no port field.
	 */
	public int sslPort;
	
	public TryRegisterRspMsg(long reqSequenceID){
		this.reqCommandID = 32865;
		this.sslPort = -1;
		this.result = 0;
		this.moduleCode = "";
		this.reqSequenceID = reqSequenceID;
		this.isHead = true;
		bodyLength = 0;
	}
	
	@Override
	public Object cloneObj() {
		// Only the expected sequence ID carries over; decoded fields and the header/body phase
		// start fresh.
		return new TryRegisterRspMsg(this.reqSequenceID);
	}

	@Override
	public int getLength() {
		int msgLen;
		// Counts result and module code only, not the optional SSL port.
		msgLen = super.getLength() + iConstants.INT_LEN + ModuleCodeLength;
		return msgLen;
	}
	
	public int getBodyLength() {
		return this.bodyLength;
	}
	
	@Override
	public int decode(byte[] msg){
		if(msg == null){
			return iProblemErrocode.JAVA_OAMLIB_FAIL;
		}
		
		/*解析且判断头部*/
		if(this.isHead){
			if(super.decode(msg) == iProblemErrocode.JAVA_OAMLIB_FAIL){
				return iProblemErrocode.JAVA_OAMLIB_FAIL;
			}
			if(!this.isRight()){
				return iProblemErrocode.JAVA_OAMLIB_FAIL;
			}
			
			// Example: a header with totalLength 33 gives 21, enough for result (4), module code
			// (13) and port (4).
			this.bodyLength = totalLength - 12;
			return iProblemErrocode.JAVA_OAMLIB_SUCCESS;
		}
		
		/*解析消息体*/
		if(msg.length < this.bodyLength){
			CoamLog.debug3("decode body, the length is invalid");
			return iProblemErrocode.JAVA_OAMLIB_FAIL;
		}
		
		Offset idx = new Offset();
		idx.offset = 0;
		result = ConstantFuc.decodeInt(idx, msg); 
		moduleCode = ConstantFuc.decodeString(idx, msg, ModuleCodeLength); 
		// After 17 bytes of result and module code, a port is read only if 4 or more bytes remain,
		// so a 17-byte body still decodes with sslPort -1.
		if(msg.length - idx.offset >= iConstants.INT_LEN)
		{
			sslPort = ConstantFuc.decodeInt(idx, msg);
		}
		CoamLog.debug3(this.toString());
		return iProblemErrocode.JAVA_OAMLIB_SUCCESS;
	}
	
	public boolean isRight() {
		if(this.sequenceID != this.reqSequenceID)
		{
			CoamLog.debug1("isRight: the sequenceID is not matched");
			return false;
		}
		
		if(this.commandID != this.reqCommandID)
		{
			CoamLog.debug1("isRight: the commandID is not matched");
			return false;
		}
		
		return true;
	}

	@Override
	public String toString(){
		String msg = "------------- TryRegisterRspMsg -------------\n"
				+ "@result = " + this.result + "\n"
				+ "@moduleCode = " + this.moduleCode+ "\n"
				+ "@sslPort = " + this.sslPort;
		return msg;
	}
}
