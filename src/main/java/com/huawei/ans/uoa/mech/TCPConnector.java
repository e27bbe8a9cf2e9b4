/*
 * Holds the remote and local endpoint, connect timeout and plain/SSL mode for an outgoing TCP
 * connection, and builds the handler each connection gets. setAddr or the single setters must fill
 * the address fields before connectServer, which passes them all to the inherited connect.
 * makeSvcHandler hands connMode, the dispatcher, the connection observable and the reactor to a
 * new TCPHandler, so later changes reach only handlers made afterwards.
 */
package com.huawei.ans.uoa.mech;

import com.huawei.ans.uoa.common.Connector;
import com.huawei.ans.uoa.common.SvcHandler;

import java.io.IOException;

public class TCPConnector extends Connector {

    private String remoteIP; //远端IP 地址
    private int remotePort;  //远端端口

    private String localIP; //本地IP地址
    private int localPort;  //本地端口

    private int timeout;  //连接建立超时时间
    /**
     * Read only when makeSvcHandler runs; 1 makes new handlers do an SSL handshake in open, and
     * any other value leaves them plain.
     */
    private int connMode;  //连接方式 0（明文） 1(SSL)

    private MsgDispatcher dispatcher; //分发器，具体负责将数据放入分发队列

    private ConnStateObservable connObservable;//连接关系观察者

    public TCPConnector()
    {
        timeout = 0;  //连接建立超时时间
        connMode = 0;
    }

    public ConnStateObservable getConnObservable() {
        return connObservable;
    }

    public void setConnObservable(ConnStateObservable connObservable) {
        this.connObservable = connObservable;
    }

    public MsgDispatcher getDispatcher() {
        return dispatcher;
    }

    public void setDispatcher(MsgDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    //主动去连接对端，在此之前需要设定对端的服务器的地址等信息
    public synchronized boolean connectServer() throws IOException
    {
        // Takes whatever fields are set at call time; being synchronized like the setters, it
        // never sees an address that setAddr is halfway through changing.
        return connect(remoteIP, remotePort, localIP, localPort, timeout);
    }
    //设定远端IP、端口，本地IP、端口，和连接建立超时时间
    public synchronized boolean setAddr(String _remoteIP, int _remotePort,
        String _localIP, int _localPort, int timeOut)
    {
        // A null _remoteIP throws NullPointerException here instead of returning false. Remote
        // port must be 1..65535, local port 0..65535 and timeOut at least 0; localIP is not
        // checked. On any rejection no field changes, e.g. a remote port of 0 returns false and
        // keeps the old address.
        if ((_remoteIP.length() == 0) || (_remotePort <= 0) || (_remotePort > 65535))
        {
            return false;
        }
        if ((_localPort < 0) || (_localPort > 65535))
        {
            return false;
        }

        if (timeOut < 0)
        {
            return false;
        }
        remoteIP = _remoteIP;
        remotePort = _remotePort;
        localIP = _localIP;
        localPort = _localPort;
        timeout = timeOut;
        return true;
    }
    public SvcHandler makeSvcHandler()
    {
        // Each call yields a fresh handler; values are read now, so a handler keeps the dispatcher
        // and mode it was built with.
        TCPHandler tcpHandler = new TCPHandler();
        tcpHandler.setConnMode(connMode);
        tcpHandler.setDispatcher(dispatcher);
        tcpHandler.setObservable(connObservable);
        tcpHandler.setReactor(getReactor());
        return tcpHandler;
    }

    public synchronized String getLocalIP()
    {
        return localIP;
    }
    public synchronized void setLocalIP(String localIP)
    {
        this.localIP = localIP;
    }
    public synchronized int getLocalPort()
    {
        return localPort;
    }
    public synchronized void setLocalPort(int localPort)
    {
        this.localPort = localPort;
    }
    public synchronized String getRemoteIP()
    {
        return remoteIP;
    }
    public synchronized void setRemoteIP(String remoteIP)
    {
        this.remoteIP = remoteIP;
    }
    public synchronized int getRemotePort()
    {
        return remotePort;
    }
    public synchronized void setRemotePort(int remotePort)
    {
        this.remotePort = remotePort;
    }

    public synchronized void setConnMode(int connMode)
    {
        this.connMode = connMode;
    }
}
