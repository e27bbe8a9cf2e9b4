/*
 * Builds and parses the trace agent's reply to that unregister request, command 32802, with a body
 * of a 4-byte state followed by a 13-byte module code. encode and decode both handle the header in
 * Message first and then the two fields in the same order, so the two layouts must stay aligned.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;

import java.nio.ByteBuffer;

public class UnRegisterToTraceAgentRspMsg extends Message{
	/**
	 * Left at 0 by the constructor until it is set or decoded.
	 */
	public int state;
	public String moduleCode;
	
	public UnRegisterToTraceAgentRspMsg(){
		this.commandID = 32802;
		this.moduleCode = "";
	}
	
	@Override
	public Object cloneObj() {
		return new UnRegisterToTraceAgentRspMsg();
	}

	@Override
	public int getLength() {
		// Example: the header length plus 4 + 13 = 17 body bytes.
		int msgLength  = super.getLength() + iConstants.INT_LEN + iConstants.UOA_PARA_MODULE_CODE_LEN;
		
		return msgLength;
	}
	
	public ByteBuffer encode()throws IndexOutOfBoundsException{
		ByteBuffer msg = ByteBuffer.allocate(this.getLength());
		Offset idx = new Offset();
		if(super.encode(msg) == iProblemErrocode.JAVA_OAMLIB_FAIL){
			return null;
		}
		idx.offset += super.getLength();
		
		ConstantFuc.encodeInt(idx, msg, state);  /*state*/
		ConstantFuc.encodeString(idx, msg, moduleCode, iConstants.UOA_PARA_MODULE_CODE_LEN);
		
		CoamLog.debug3(this.toString());
		return msg;
	}
	
	
	@Override
	public int decode(byte[] msg){
		if(msg == null){
			return iProblemErrocode.JAVA_OAMLIB_FAIL;
		}
		Offset idx = new Offset();
		if(super.decode(msg) == iProblemErrocode.JAVA_OAMLIB_FAIL){
			return iProblemErrocode.JAVA_OAMLIB_FAIL;
		}
		idx.offset += super.getLength();

		// Read in the order encode writes them: state first, then the fixed-width module code.
		state = ConstantFuc.decodeInt(idx, msg);        /*input state*/
		moduleCode = ConstantFuc.decodeString(idx, msg, iConstants.UOA_PARA_MODULE_CODE_LEN);
		
		return iProblemErrocode.JAVA_OAMLIB_SUCCESS;
	}
}
