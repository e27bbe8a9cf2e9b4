/*
 * Builds and parses a request that carries only a 13-byte module code after the base Message
 * header. getLength adds those 13 bytes to the header size, encode() writes them after
 * super.encode, and decode() reads them back from the same offset.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;

import java.nio.ByteBuffer;

public class GetModuleTraceTaskReq extends Message
{
	
	public String moduleCode;
	
	public GetModuleTraceTaskReq(){
		super();
		// The constructor fixes the command ID at 38, and cloneObj returns a new instance with
		// that same ID.
		commandID = 38;
		this.moduleCode = "";
	}
	
    public Object cloneObj(){
    	return new GetModuleTraceTaskReq();
    }
	
    public int getLength(){
    	
    	int msgLen = 0;
    	msgLen =  super.getLength() + 13;
		
		return msgLen;
    }

    
    public ByteBuffer encode() throws IndexOutOfBoundsException{

    	ByteBuffer msg = ByteBuffer.allocate(this.getLength());
		Offset idx = new Offset();
	
		if( super.encode(msg) == -1 )
			return null;
		// The cursor starts after the base header, where the fixed 13-byte module code field
		// begins.
		idx.offset += super.getLength(); 

		ConstantFuc.encodeString(idx, msg, moduleCode, 13);
		
		return msg;
    }

    
    public int decode(byte[] msg){
    	if( msg == null )
			return -1;
		Offset idx = new Offset();
		
		if( super.decode(msg) == -1 )
			return -1;
		idx.offset += super.getLength();
		
		// Returns 0 once the module code is read; no other field follows it.
		moduleCode = ConstantFuc.decodeString(idx, msg,  13);
		
    	return 0;
    }
    
}
