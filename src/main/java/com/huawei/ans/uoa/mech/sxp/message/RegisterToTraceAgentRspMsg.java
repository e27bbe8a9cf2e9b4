/*
 * Builds and parses the trace-agent registration response, command ID 32801, whose body is one
 * 4-byte state value after the base Message header; encode writes it and decode reads it at that
 * same offset.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;

import java.nio.ByteBuffer;

public class RegisterToTraceAgentRspMsg extends Message 
{
	public int state;
	
	public RegisterToTraceAgentRspMsg()
	{		
		super();
		commandID = 32801; // 0x8021
	}
	
	/**
	 * 创建新的RegisterToTraceAgentRspMsg对象
	 */
	public Object cloneObj()
	{		
		return new RegisterToTraceAgentRspMsg();
	}
	
	/** 
	 * 计算消息长度
	 */
	public int getLength(){
		// Header plus 4 bytes for state.
		int msgLen = super.getLength()
		    + 4                                                // state
		    ;       		
	    return msgLen;
	}
	/**
	 * 编码消息,将字段拷贝到byte数组中
	 */
	public ByteBuffer encode() throws IndexOutOfBoundsException	{
		ByteBuffer msg = ByteBuffer.allocate(getLength());
		Offset idx = new Offset();
		
		// A failed header encode yields null rather than a partial buffer.
		if( -1 == super.encode(msg)) 
			return null;
		idx.offset += super.getLength() ;
		
		ConstantFuc.encodeInt(idx, msg, state);
		return msg;
	}
	/**
	 * 解码消息,将字节数组中的字段值拷贝到类成员中.
	 */
	public int decode(byte[] msg)
	{
		 // Returns -1 for a null array or a rejected header, and 0 once state is read.
		 if (msg == null)
		   return -1;
				
		 Offset idx = new Offset();
		 if (-1 == super.decode(msg)) 
		 	return -1;
		 idx.offset += super.getLength();
		 
		 state = ConstantFuc.decodeInt(idx, msg);	
		 return 0;
	}
}
