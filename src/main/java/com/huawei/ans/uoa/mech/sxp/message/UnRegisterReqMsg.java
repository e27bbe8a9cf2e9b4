/*
 * Builds and parses the unregister request, command 98, whose body is a fixed-width module code.
 * encode sizes the buffer with getLength, writes the header through Message, then writes
 * moduleCode into a 13-byte field right after it. decode parses only the header, and isRight
 * checks moduleCode with CommFunc.isDigitStr.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.util.CommFunc;

import java.nio.ByteBuffer;

/**
 * 
 * The message class for PID_SXP_UNREGISTER_REQ
 */
public class UnRegisterReqMsg  extends Message{
	public String moduleCode;
	
	public UnRegisterReqMsg(){
		this.commandID = 98;
		this.moduleCode = "";
	}
	
	@Override
	public Object cloneObj() {
		return new UnRegisterReqMsg();
	}
	
	@Override
	public int getLength() {
		int msgLen;
		// Example: the header length plus 13 bytes, whatever the length of the moduleCode string.
		msgLen = super.getLength() + iConstants.UOA_PARA_MODULE_CODE_LEN;
		return msgLen;
	}
	
	public ByteBuffer encode()throws IndexOutOfBoundsException{
		ByteBuffer msg = ByteBuffer.allocate(this.getLength());
		Offset idx = new Offset();
		// Returns null instead of a buffer when the header cannot be written.
		if(super.encode(msg) == iProblemErrocode.JAVA_OAMLIB_FAIL){
			return null;
		}
		// Moves the write position past the header so the module code follows it directly.
		idx.offset += super.getLength();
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
		CoamLog.debug3(this.toString());
		return iProblemErrocode.JAVA_OAMLIB_SUCCESS;
	}
	
	public boolean isRight() {
		// Fails, logging the rejected value, whenever CommFunc.isDigitStr does not accept
		// moduleCode.
		if(!CommFunc.isDigitStr(moduleCode))
		{
			CoamLog.debug1("ERROR:UnRegisterReqMsg ModuleCode("+moduleCode+") invalid!");
			return false;
		}
		
		return true;
	}
	
	@Override
	public String toString(){
		StringBuffer msg = new StringBuffer();
		msg.append("------------- UnRegisterReqMsg -------------");
		msg.append("\n@moduleCode = " + moduleCode);
		return msg.toString();
	}
	
	
}
