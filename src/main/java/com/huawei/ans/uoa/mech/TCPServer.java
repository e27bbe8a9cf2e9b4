/*
 * Assembles a TCP server from a reactor, an acceptor, a message dispatcher, a sender, a heartbeat
 * manager and a connection observable. The constructor keeps only the reactor; the application
 * registers the dispatch model, acceptor callbacks through that model, the heartbeat manager and
 * the synch manager, then calls init. init creates dispatcher, sender, acceptor and observable,
 * wires them together, subscribes sender and heartbeat manager to connection events and starts
 * their threads. open then listens on a port, send queues a message for a connection handle and
 * sendWithRsp waits for the reply matching a seqID.
 */
package com.huawei.ans.uoa.mech;

import com.huawei.ans.uoa.common.Reactor;
import com.huawei.ans.uoa.log.CoamLog;

import java.io.IOException;
import java.nio.ByteBuffer;

public class TCPServer {
    //消息分发类
    private MsgDispatcher dispatcher;
    //消息分发模型，可以是同步的，也可以是异步的，在应用层具体实现
    private MsgDispatchModel msgDispatchModel;
    //消息发送类
    private SvcMsgSender sender;
    //接收链接事件类
    private TCPAcceptor acceptor;
    //事件模型，基于reactor
    private Reactor reactor;
    //心跳管理类
    private HeartBeatMgr heartBeatMgr;
    //注意此处囊括的是 accept , connect 连接观察事件
    private ConnStateObservable observable;
    //同步发送用的类
    private SynchManager synchManager;

    //构造函数
    public TCPServer(Reactor _reactor)
    {
        reactor = _reactor;
        dispatcher = null;
        sender = null;
        heartBeatMgr = null;
        acceptor = null;
        observable = null;
        synchManager = null;
    }
 

    /**
     * 做一些类的初始化
     */
    public void onInit()
    {
        // Any dispatcher, sender or observable set through the setters before init is replaced
        // here.
        dispatcher = new MsgDispatcher();
        sender = new SvcMsgSender();
        acceptor = new TCPAcceptor();
        observable = new ConnStateObservable();
    }
    
    /**
     * 针对具体的应用层来初化各种组件类
     * 
     * @param numOfMsgDispatcherThread
     *            具体请见MsgDispatcher类
     * @return 0:成功; -1:失败
     */
    public int init(int numOfMsgDispatcherThread)
    {
        //对reactor 和线程个数进行检测
        if (reactor == null)
        {
            // The reactor check throws rather than returning -1; all checks run before onInit, so
            // a rejected call creates nothing.
            CoamLog.debug1("ERROR : have not init reactor yet!");
            throw new NullPointerException("reactor can't be null");
        }
        //线程个数不能为负数
        if (numOfMsgDispatcherThread < 0 )
        {
            CoamLog.debug1("ERROR : numOfMsgDispatcherThread must be >0");
            return -1;
        }
        if (numOfMsgDispatcherThread > 10)
        {
            CoamLog.debug1("ERROR : numOfMsgDispatcherThread must be <10");
            return -1;
        }
        onInit();
        // dispatcher and sender are never null right after onInit, so this fails when
        // registerHeartBeatMgr was not called before init.
        if (null == dispatcher || null == sender || null == heartBeatMgr)
        {
            CoamLog.debug1("ERROR : CTCPClient::init() input parameter error .");
            throw new NullPointerException("dispatcher | sender | heartBeatMgr is null");
        }
        // The synch manager must be set before init to reach the sender; setting it later changes
        // only the field that sendWithRsp uses.
        sender.setSynchManager(synchManager);
        acceptor.setReactor(reactor);
        acceptor.setDispatcher(dispatcher);
        acceptor.setConnObservable(observable);

        //分别向观察者注册--心跳管理类和消息发送类，
        //当有连接建立或断开时，可以向观察者效果，请见类ConnStateObserver
        observable.addObserver(sender);
        observable.addObserver(heartBeatMgr);

        //消息分发模型的注册
        dispatcher.setDispatchModel(msgDispatchModel);

        //激活各管理类，开始线程之类的
        sender.activate(1);
        heartBeatMgr.begin(5);

       
        dispatcher.activate(numOfMsgDispatcherThread);
        return 0;
    }
    //监听指定端口
    public void open(int serverPort) throws IOException 
    {
    	acceptor.open(serverPort);
    }
    //在多个ip时，该接口可以指定当前服务绑定到哪个ip，以及监听哪个端口
    public void open(String serverIP,int serverPort) throws IOException  
    {
    	acceptor.open(serverIP,serverPort);
    }
    
    public void close() throws IOException  
    {
        // Needs init to have run; the listening channel is closed only if open created one.
        dispatcher.close();
        heartBeatMgr.stop();
        if(acceptor.getServerChannel()!=null)
            acceptor.getServerChannel().close();
    }
    
    /**
     * 发送消息(异步)
     * 
     * @param handle
     *            某个连接的handle
     * @param msg
     *            消息内容
     */
    public boolean send(int handle, ByteBuffer msg)
    {
        //发送消息的类一定是不能为空的
    	if (sender == null)
        {
            // sender is null before init unless setSender was used; a false result is what
            // sendWithRsp treats as a failed send.
            throw new NullPointerException("sender can't be null");
        }
        return sender.send(handle, msg);
    }
    
    /**
     * 发送消息(同步)
     * 
     * @param handle
     *            某个连接的handle
     * @param req
     *            消息内容
     * @param seqID
     *            消息的seqID,关联一个消息回复
     * @param timeout
     *            消息发送超时
     */
    public  ByteBuffer sendWithRsp(int handle, ByteBuffer req, int seqID, int timeout)
    {
        ByteBuffer rsp = null;
        
        // Registering the seqID and sending under the synchManager lock records the id before the
        // request goes out; the wait happens outside the lock so other sendWithRsp callers are not
        // held up. A null synchManager makes this throw NullPointerException.
        synchronized (synchManager)
        {
            // 登记这个消息
            synchManager.addMsg(seqID);
            
            // 发送这个消息
            if (false == sender.send(handle, req))
            {
                // 如果发送失败了，将这个消息登记删除，直接返回
                synchManager.delMsg(seqID);
                // On a failed send the registration is removed and null returned at once, without
                // waiting.
                return null;
            }
        }
        
        // 等待结果返回，或者超时
        rsp = (ByteBuffer) synchManager.waitForRsp(seqID, timeout);
        return rsp;
    }
    /**
     * 注册消息分发模型
     * 在应用层来具体实现
     * 
     * @param _msgDispatchModel 消息分发模型，本类只有一个分发模型
     * @throws NullPointerException
     *             如果给的参数为空，则抛出异常
     */
    public void registerMsgDispatchModel(MsgDispatchModel _msgDispatchModel)
    {
        if (null == _msgDispatchModel)
        {
            throw new NullPointerException("msgDispatchModel can't be null");
        }
        msgDispatchModel = _msgDispatchModel;
    }
    /**
     * 注册消息回调
     * 
     * @param _acceptor
     *            消息的回调接口实现类，在应用层开发
     */
    public void registerAcceptor(MsgAcceptor _acceptor)
    {
        if (_acceptor == null)
        {
            throw new NullPointerException("acceptor can't be null");
        }
        if (msgDispatchModel != null)
        {
            // registerAcceptor must follow registerMsgDispatchModel, since the callback is handed
            // to that model.
            msgDispatchModel.registerMsgAcceptor(_acceptor);
        }
        else
        {
            throw new NullPointerException("msgDispatchModel can't be null");
        }
    }

    /**
     * 注册连接观察者
     * 
     * @param observer
     *            连接观察者接口实现类，在应用层开发(如果有)
     */
    public void registerConnStateObserver(ConnStateObserver observer)
    {
        // The observable is created by init, so calling this earlier, without setObservable,
        // throws NullPointerException; observers added after init join the sender and heartbeat
        // manager.
        this.getObservable().addObserver(observer);
    }

    /**
     * 注册心跳管理类
     * 
     * @param _heartBeatMgr
     *            心跳管理类，在应用层设置
     */
    public void registerHeartBeatMgr(HeartBeatMgr _heartBeatMgr)
    {
        // Must be called before init, which throws when it is missing.
        heartBeatMgr = _heartBeatMgr;
    }

    public MsgDispatcher getMsgDispatcher() {
        return dispatcher;
    }
    public void setMsgDispatcher(MsgDispatcher _dispatcher)
    {
        dispatcher = _dispatcher;
    }
    public HeartBeatMgr getHeartBeatMgr() {
        return heartBeatMgr;
    }
    public void setHeartBeatMgr(HeartBeatMgr _heartbeatMgr)
    {
        heartBeatMgr = _heartbeatMgr;
    }

    public ConnStateObservable getObservable() {
        return observable;
    }

    public void setObservable(ConnStateObservable _observable)
    {
        observable = _observable;
    }

    public Reactor getReactor() {
        return reactor;
    }
    public void setReactor(Reactor _reactor)
    {
        reactor = _reactor;
    }
    public SvcMsgSender getSender() {
        return sender;
    }
    public void setSender(SvcMsgSender _sender)
    {
        sender = _sender;
    }

    public SynchManager getSynchManager() {
        return synchManager;
    }
    public void setSynchManager(SynchManager _synchManager)
    {
        synchManager = _synchManager;
    }
}
