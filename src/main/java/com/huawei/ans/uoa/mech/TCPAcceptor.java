/*
 * Builds the per-connection handler for an accepting socket: each makeSvcHandler call creates a
 * TCPHandler carrying the acceptor's current connection mode, dispatcher, observable and reactor.
 * The setters must therefore run before connections arrive; later changes reach only handlers
 * created afterwards.
 */
package com.huawei.ans.uoa.mech;

import com.huawei.ans.uoa.common.Acceptor;
import com.huawei.ans.uoa.common.SvcHandler;

/**
 * 服务器端接收器，监听端口等待连接接入，完成连接的创建，并将新创建的
 * 连接加入到Reactor中被监听。
 *
 */
public class TCPAcceptor extends Acceptor {
	private MsgDispatcher dispatcher;
	private ConnStateObservable connObservable;  
	private int connMode;//工作模式(短连接或长连接)

	public TCPAcceptor(){
      connMode = 0;
	}
	//在接收器建立连接时，将设置好的参数注入到连接体。
	public SvcHandler makeSvcHandler(){
      TCPHandler tcpHandler = new TCPHandler();
      tcpHandler.setConnMode(connMode);
      tcpHandler.setDispatcher(dispatcher);
      tcpHandler.setObservable(connObservable);
      tcpHandler.setReactor(this.getReactor());

      return tcpHandler;
	}

	public MsgDispatcher getDispatcher() {
      return dispatcher;
	}

	public void setDispatcher(MsgDispatcher dispatcher) {
      this.dispatcher = dispatcher;
	}

	public ConnStateObservable getConnObservable() {
      return connObservable;
	}

	public void setConnObservable(ConnStateObservable connObservable) {
      this.connObservable = connObservable;
	}
	//工作方式修改
	public synchronized void setConnMode(int connMode){
      this.connMode = connMode;
	}
}
