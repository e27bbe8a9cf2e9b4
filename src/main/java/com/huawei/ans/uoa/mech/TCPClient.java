/*
 * Assembles and runs the client side of a connection: a connector and ConnTask for dialing, a
 * CltMsgSender thread, dispatcher threads for incoming messages, a heartbeat manager and a
 * SynchManager for request-response calls. The caller registers a MsgDispatchModel, its acceptors
 * and a HeartBeatMgr. It then calls init, which wires these together through the
 * ConnStateObservable and starts the threads, and then connect. sendWithRsp registers the sequence
 * ID with the shared SynchManager before sending, then blocks for the reply. close and open stop
 * and restart the sender, dispatcher and timers.
 */
package com.huawei.ans.uoa.mech;

import com.huawei.ans.uoa.common.Reactor;
import com.huawei.ans.uoa.log.CoamLog;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 客户端的消息收发类，该类直接与业务上层层交接沟通，将
 * 客户端所有收发的实现相关的接入藏到类做内部处理，不对
 * 上层的使用添加限制，而且直接与上层的模块交互，可以将
 * 提供的功能设置为支持短连接或者长连接。
 *
 */
public class TCPClient{
	private CltMsgSender sender;
	private ConnTask connTask;									// 连接请求任务类
	private TCPConnector connector;
	private MsgDispatcher dispatcher;
	private HeartBeatMgr heartBeatMgr;
	private ConnStateObservable observable;
	private MsgDispatchModel msgDispatchModel;
	private Reactor reactor;
	private String serverIp;
	private int serverPort;
	private SynchManager synchManager;
	private int dispatch_thd_num;
	/**
	 * When true, init and open do not start the heartbeat, and close stops neither the connection
	 * task nor the heartbeat; startTimer starts the connection task in either mode.
	 */
	private boolean startTimerBySelf;		//由调用方自行启动定时器
	
	public TCPClient(Reactor reactor){
		this.reactor = reactor;

		dispatcher = null;
		sender = null;
		heartBeatMgr = null;
		connector = null;
		observable = null;
		connTask = null;
		startTimerBySelf = false;
		dispatch_thd_num = 1;
		onInit();	//对变量进行赋值！！！
	}

	public TCPClient(Reactor reactor, boolean ts){
		this.reactor = reactor;
		
		dispatcher = null;
		sender = null;
		heartBeatMgr = null;
		connector = null;
		observable = null;
		connTask = null;
		startTimerBySelf = ts;
		dispatch_thd_num = 1;
		onInit();	//对变量进行赋值！！！
	}
	
	//对变量进行赋值
	public void onInit(){
		dispatcher = new MsgDispatcher(); 
		sender = new CltMsgSender();
		connector = new TCPConnector();
		observable = new ConnStateObservable();
		connTask = new ConnTask(connector);
		synchManager = new SynchManager();
	}
	
	//服务开始
	public int init(int numOfMsgDispatcherThread){
		   if(reactor == null)
		   {
				CoamLog.debug1("ERROR : have not init reactor yet!");
				return -1;
		   }
		   
		   if(null == dispatcher || null == sender)
		   {
			   CoamLog.debug1("ERROR : CTCPClient::init() input parameter"
					   +" error . dispatcher | sender | heartbeatMgr is null");
			   return -1;
		   }
		   
		   // registerHeartBeatMgr must be called before init unless startTimerBySelf is true,
		   // since heartBeatMgr.begin is called below.
		   sender.setSynchManager(synchManager);
		   connector.open(reactor);
		   connector.setDispatcher(dispatcher);
		   connector.setConnObservable(observable);
		   // The sender, connection task and heartbeat manager are added as observers of the same
		   // observable that was handed to the connector.
		   observable.addObserver(sender);
		   observable.addObserver(connTask);
		   observable.addObserver(heartBeatMgr);
			
		   // msgDispatchModel must be registered before init, because the dispatcher uses it for
		   // every incoming message.
		   dispatcher.setDispatchModel(msgDispatchModel);
	     
		   sender.activate(1);//启动一个Task线程
		   dispatcher.activate(numOfMsgDispatcherThread);
		   // Saved so that open can restart the same number of dispatcher threads.
		   dispatch_thd_num = numOfMsgDispatcherThread;
	     
		   if(startTimerBySelf == false){
			   heartBeatMgr.begin(5);
		   }		   

		   return 0;
	}
  
	public boolean connect(String serverIP,int serverPort) throws IOException{
		// Delegates with an empty local IP, local port 0 and timeout 0.
		return connect(serverIP,serverPort,"",0 ,0);
	}
	
	public boolean connect(String serverIP,int serverPort ,int timeout) throws IOException{
		return connect(serverIP,serverPort,"",0 ,timeout);
	}
	
	//在连接之前需要先在connector上面设置连接的服务器的信息
	//设置成功之后在调用connect进行所指定的服务器的连接
	public boolean connect(String serverIP,int serverPort ,
			String localIP, int localPort, int timeout) throws IOException{
		boolean firstConRet = false;
	    
		CoamLog.debug1("TCPClient connect, connTask status="+connTask.getStatus()+ ", serverPort="+serverPort+", src serverPort="+this.serverPort);
		// connTask状态为1时不重新连接，仅地址相同时返回成功
		if(1 == connTask.getStatus()){
			if(serverPort == this.serverPort && serverIP.equals(this.serverIp)){
				return true;
			}
			return false;
		}
		
		// 使用服务端地址设置初始
		if (!connector.setAddr(serverIP,serverPort,localIP,localPort,timeout)) {
			return false;
		}
		
		// The address is recorded only after setAddr accepts it, so a rejected address leaves the
		// previous one in place for the status-1 check.
		this.serverIp = serverIP;
		this.serverPort = serverPort;
		// 连接服务端
		if(0 != connTask.connect()){
			CoamLog.debug1("ERROR : Fail to connect to server("+connector.getRemoteIP()+":"+connector.getRemotePort()+")" +", local address is " + connector.getLocalIP() + ":" + connector.getLocalPort());
			firstConRet = false;
		} 
		else {
			firstConRet = true;
		}

		return firstConRet;
	}
	//启动连接任务定时器
	public void startTimer(){
		connTask.begin(5);
	}
	
	public void close() throws IOException{
		CoamLog.debug1("TCPClient close");
		// Stops the sender, then the timers, then the dispatcher; open restarts the dispatcher,
		// heartbeat and sender in reverse order but does not restart the connection task.
		sender.shutDown();
		
		if(startTimerBySelf == false){
			connTask.stop();
			heartBeatMgr.stop();
		}
		dispatcher.close();
	}
	
	public void open() throws IOException{
		CoamLog.debug1("TCPClient open");
		dispatcher.open(dispatch_thd_num);
		if(startTimerBySelf == false){
			heartBeatMgr.begin(5);
		}
		sender.open(1);//启动一个Task线程
	}
	
	public boolean send(ByteBuffer msg)
	{
	   if(sender == null)
	   {
	    CoamLog.debug1("TCPClient send failed, sender is null");
	    return false;
	   }
	   return sender.send(msg);
	}
	
	
	//使用同步阻塞的方式进行消息发送，并等待响应消息
	public ByteBuffer sendWithRsp(long seqID, ByteBuffer req,int timeout){
	   ByteBuffer ret = null;
	   // Holding the SynchManager monitor keeps its synchronized notify and findSequenceID out
	   // until the ID is registered and the send result is known; on failure the ID is removed so
	   // nothing waits for it.
	   synchronized(synchManager)
	   {
		   synchManager.addMsg(seqID);
		   if(false == sender.send(req))
		   {
			   CoamLog.debug3("Send req(" + seqID + ") failed");
			   synchManager.delMsg(seqID);
			   return null;
		   }	  
	   }
		
	   CoamLog.debug3("Send req(" + seqID + ") Success!");
	
	   // Waiting happens outside the lock so that notify can deliver the response. The result is
	   // cast to ByteBuffer, so notify must be passed a ByteBuffer; null means timeout,
	   // interruption or an unknown ID.
	   ret = (ByteBuffer) synchManager.waitForRsp(seqID, timeout);
	   return ret;
	}
	
	public void registerMsgDispatchModel(MsgDispatchModel msgDispatchModel){
		if(null == msgDispatchModel)
		{
			CoamLog.debug1("ERROR:msgDispatchModel can't be null");
			return;
		}
		this.msgDispatchModel = msgDispatchModel;
	}
	
	public void registerAcceptor(MsgAcceptor acceptor){
		if(null == acceptor)
		{
			CoamLog.debug1("ERROR:acceptor can't be null");
			return;
		}
		// Acceptors go straight to the model, so registerMsgDispatchModel must be called first;
		// otherwise the acceptor is logged and dropped.
		if(msgDispatchModel != null)
			msgDispatchModel.registerMsgAcceptor(acceptor);
		else
			CoamLog.debug1("ERROR:msgDispatchModel can't be null");
	}
	
	public void registerConnStateObserver(ConnStateObserver observer){
		getObservable().addObserver(observer);
	}
	
	public void registerHeartBeatMgr(HeartBeatMgr heartbeatMgr){
		this.heartBeatMgr = heartbeatMgr;
	}

	public TCPConnector getConnector() {
		return connector;
	}

	public void setConnector(TCPConnector connector) {
		this.connector = connector;
	}

	public MsgDispatcher getMsgDispatcher() {
		return dispatcher;
	}

	public void setMsgDispatcher(MsgDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public HeartBeatMgr getHeartBeatMgr() {
		return heartBeatMgr;
	}

	public void setHeartBeatMgr(HeartBeatMgr heartbeatMgr) {
		this.heartBeatMgr = heartbeatMgr;
	}

	public ConnStateObservable getObservable() {
		return observable;
	}

	public void setObservable(ConnStateObservable observable) {
		this.observable = observable;
	}

	public Reactor getReactor() {
		return reactor;
	}

	public void setReactor(Reactor reactor) {
		this.reactor = reactor;
	}

	public CltMsgSender getSender() {
		return sender;
	}

	public void setSender(CltMsgSender sender) {
		this.sender = sender;
	}

	public ConnTask getConnTask() {
		return connTask;
	}

	public void setConnTask(ConnTask connTask) {
		this.connTask = connTask;
	}

	public SynchManager getSynchManager() {
		return synchManager;
	}

	public void setSynchManager(SynchManager synchManager) {
		this.synchManager = synchManager;
	}
	//设置工作模式
	public void setConnMode(int connMode){
		connector.setConnMode(connMode);
	}
}
