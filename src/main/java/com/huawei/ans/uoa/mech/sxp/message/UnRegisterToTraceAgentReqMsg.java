/*
 * Builds and parses the request that unregisters a module from the trace agent, command 34, whose
 * body is a fixed-width module code. encode sizes the buffer with getLength, writes the header
 * through Message and then writes moduleCode into a 13-byte field. decode parses only the header.
 * isRight requires moduleCode to pass CommFunc.isDigitStr.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.util.CommFunc;

import java.nio.ByteBuffer;

public class UnRegisterToTraceAgentReqMsg extends Message{
	public String moduleCode;
	
	public UnRegisterToTraceAgentReqMsg(){
		this.commandID = 34;
		this.moduleCode = "";
	}

	@Override
	public Object cloneObj() {
		return new UnRegisterToTraceAgentReqMsg();
	}

	@Override
	public int getLength() {
		int msgLength  = super.getLength() + iConstants.UOA_PARA_MODULE_CODE_LEN;
		return msgLength;
	}

	public ByteBuffer encode()throws IndexOutOfBoundsException{
		// Allocates the header plus 13 bytes; the header encode below fills the first part.
		ByteBuffer msg = ByteBuffer.allocate(this.getLength());
		Offset idx = new Offset();

		// A failed header encode yields null, so no partly written buffer is returned.
		if(super.encode(msg) == iProblemErrocode.JAVA_OAMLIB_FAIL){
			return null;
		}
		// Places the module code straight after the header.
		idx.offset += super.getLength();
		
		ConstantFuc.encodeString(idx, msg, moduleCode, iConstants.UOA_PARA_MODULE_CODE_LEN);  /*MODULECODE*/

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
		
		CoamLog.debug3(this.toString());
		return iProblemErrocode.JAVA_OAMLIB_SUCCESS;
	}
	
	public boolean isRight() {
		// Logs the rejected module code and fails when CommFunc.isDigitStr does not accept it.
		if(!CommFunc.isDigitStr(moduleCode))
		{
			CoamLog.debug1("ERROR:UnRegisterToTraceAgentReqMsg ModuleCode("+moduleCode+") invalid!");
			return false;
		}
		
		return true;
	}

	@Override
	public String toString(){
		StringBuffer msg = new StringBuffer();
		msg.append("------------- UnRegisterToTraceAgentReqMsg -------------");
		msg.append("\n@moduleCode = " + moduleCode);
		return msg.toString();
	}
}
