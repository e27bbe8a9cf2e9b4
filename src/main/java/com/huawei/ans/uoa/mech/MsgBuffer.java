/*
 * Pairs a received message buffer with the TCPHandler it came from, using plain getters and
 * setters with no copying or checks.
 */
package com.huawei.ans.uoa.mech;

import java.nio.ByteBuffer;

//存储Handle对象和对应的上报的消息
public class MsgBuffer
{
    //消息存储
	private ByteBuffer buf;
    //Handle对象存储
	private TCPHandler handler;
	
    public ByteBuffer getBuf() 
    {
		return buf;
	}
	
    public void setBuf(ByteBuffer buf) 
    {
		this.buf = buf;
	}

    public TCPHandler getHandler() 
    {
		return handler;
	}
	
    public void setHandler(TCPHandler handler) 
    {
		this.handler = handler;
	} 
	
}
