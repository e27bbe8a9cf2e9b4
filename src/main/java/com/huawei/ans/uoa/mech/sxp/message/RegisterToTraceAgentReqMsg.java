/*
 * Builds and parses a request with command ID 33 that registers a module with a trace agent. After
 * the base header it carries module type, network-element ID, a fixed 13-byte module code and
 * network-element type. encode and decode walk the same order (moduleType, neID, moduleCode,
 * neType) with a shared Offset cursor, so the two must change together.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;

import java.nio.ByteBuffer;

public class RegisterToTraceAgentReqMsg extends Message 
{	
	public int moduleType;
	public long neID;
	public String moduleCode;  //fixed-size:13
	public int neType;
	
	public RegisterToTraceAgentReqMsg()
	{				
		super();
		commandID = 33; // 0x0021
		moduleCode = "";
	}
		
	/**
	 * 创建新的RegisterToTraceAgentReqMsg对象
	 */
	public Object cloneObj()
	{		
		return new RegisterToTraceAgentReqMsg();
	}
	
	/** 
	 * 计算消息长度
	 */
	public int getLength(){
		// Header plus 25 bytes: 13 for moduleCode and 4 each for moduleType, neID and neType; the
		// terms here are not listed in wire order.
		int msgLen = super.getLength()
		    + 13                                               // moduleCode
		    + 4                                                // moduleType 
		    + 4                                                // neID
		    + 4                                                // neType
		    ;       
		
	    return msgLen;
	}
	
	/**
	 * 编码消息,将字段拷贝到byte数组中
	 */
	public ByteBuffer encode() throws IndexOutOfBoundsException	{
		ByteBuffer msg = ByteBuffer.allocate(getLength());
		Offset idx = new Offset();
		
		if( -1 == super.encode(msg)) 
			return null;
		idx.offset += super.getLength() ;
		
		ConstantFuc.encodeInt(idx, msg, moduleType);
		// neID is a long but takes 4 bytes, written through encodeUInt.
		ConstantFuc.encodeUInt(idx, msg, neID);
		ConstantFuc.encodeString(idx, msg, moduleCode, 13);
		ConstantFuc.encodeInt(idx, msg, neType);
		// Unlike the registration messages, no debug log is written here.
		return msg;
	}

	/**
	 * 解码消息,将字节数组中的字段值拷贝到类成员中.
	 */
	public int decode(byte[] msg)
	{
		 if (msg == null)
		    return -1;
	    
		 Offset idx = new Offset();
		 if (-1 ==  super.decode(msg)) 
		 	return -1;
		
		 idx.offset += super.getLength();
		 
		 moduleType = ConstantFuc.decodeInt(idx, msg);
		 neID = ConstantFuc.decodeUInt(idx, msg);
		 moduleCode = ConstantFuc.decodeString(idx, msg, 13);		 
		 neType = ConstantFuc.decodeInt(idx, msg);		 
		 return 0;
	}
}
