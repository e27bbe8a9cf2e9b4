/*
 * Opens a blocking outgoing TCP connection and hands the connected channel to a SvcHandler made by
 * the subclass. open(reactor) must come first, because connect gives up and returns false when no
 * reactor is set, and the new handler is given that reactor. connect can bind a local address,
 * sets socket options, and connects with a timeout in seconds. On any failure it closes the
 * channel and returns false. The public methods are synchronized on the instance, so a connect and
 * the accessors never run at the same time.
 */
package com.huawei.ans.uoa.common;

import com.huawei.ans.uoa.log.CoamLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

/**
 * connector 类,负责主动连接
 */
public abstract class Connector
{

    /**
     * JAVA SocketChannel
     */
    private SocketChannel clientChannel = null;

    /**
     * Reactor Instance
     */
    private Reactor reactor = null;

    /**
     * 打开Connector，并设定所属的Reactor
     * 
     * @param reactor
     */
    public synchronized void open(Reactor reactor)
    {
        this.reactor = reactor;
    }

    /**
     * 连接远端
     * 
     * @param remoteIP 连接目标IP
     * @param port 连接目标端口
     * @param localIP 本端IP
     * @param localPort 本端端口
     * @param connectinoTimeout 连接超时时长,秒
     * @return
     * @throws IOException
     */
    public synchronized boolean connect(String remoteIP, int port, String localIP, int localPort, int connectinoTimeout)
            throws IOException
    {
        if (reactor == null)
        {
            CoamLog.debug1("reactor can't be null");
            return false;
        }

        InetSocketAddress address = new InetSocketAddress(remoteIP, port);
        clientChannel = SocketChannel.open();

        CoamLog.debug1("Start connecting to UOA(" + remoteIP + ":" + port + "), LocalAddress("
                + localIP + ":" + localPort + ")");

        // A null localIP rejects the attempt after the channel is already open, so the channel is
        // closed first. An empty string skips binding and lets the system choose the local address
        // and port.
        if (localIP == null)
        {
            clientChannel.close();
            return false;
        }
        if (localIP.length() != 0)
        {
            InetSocketAddress localAddr = new InetSocketAddress(localIP, localPort);
            try
            {
                // If the bind fails, the channel is closed and connect returns false without
                // trying the remote side.
                clientChannel.socket().bind(localAddr);
            }
            catch (Throwable e)
            {
                clientChannel.close();
                CoamLog.getStackTrace(e);
                return false;
            }
        }

        // 设置为阻塞模式
        clientChannel.configureBlocking(true);
        // 设置不启用分组算法
        clientChannel.socket().setTcpNoDelay(true);
        // 异常关闭连接
        clientChannel.socket().setSoLinger(true, 0);

        try
        {
            // The timeout is converted from seconds to milliseconds, for example 3 becomes 3000.
            // Under Socket.connect, 0 means wait with no limit.
            clientChannel.socket().connect(address, connectinoTimeout * 1000);
            // 连接成功,启动执行连接后的操作
            if (activateSvcHandle())
            {
                return true;
            }
            else
            {
                clientChannel.close();
                clientChannel = null;
                return false;
            }
        }
        catch (Throwable e)
        {
            // Every exception from the connect step or from activateSvcHandle ends here, including
            // one thrown by the handler's open. The channel is closed and cleared and false is
            // returned. Only failures before this try, such as opening the channel or setting
            // socket options, reach the caller as IOException.
            clientChannel.close();
            clientChannel = null;
            CoamLog.getStackTrace(e);
            return false;
        }
    }

    /**
     * 连接成功,启动执行连接后的处理
     * 
     * @throws java.io.IOException
     */
    private boolean activateSvcHandle() throws IOException
    {

        if (clientChannel != null)
        {
            // A null handler makes connect close the channel and return false.
            SvcHandler handler = makeSvcHandler();
            if (handler == null)
            {
                CoamLog.debug1("handler is null in activateSvcHandle");
                return false;
            }
            handler.setReactor(reactor);
            // 启动新连接
            handler.open(clientChannel);
            return true;
        }
        return false;
    }

    /**
     * 注册感兴趣的事件
     * 
     * @return 注册的事件
     */
    public int getOps()
    {
        // connect itself never uses this value.
        return SelectionKey.OP_WRITE;
    }

    /**
     * 完成创建SvcHandle的方法, 由子类实现Svchandler的构造, 若为null,则断连接
     * 
     * @return
     */
    public abstract SvcHandler makeSvcHandler();

    /**
     * Getter for clientChannel, 本端Channel 
     * 
     * @return SocketChannel
     */
    public synchronized SocketChannel getClientChannel()
    {
        return clientChannel;
    }

    /**
     * Setter for clientChannel, 本端Channel 
     * 
     * @param clientChannel
     */
    public synchronized void setClientChannel(SocketChannel clientChannel)
    {
        this.clientChannel = clientChannel;
    }

    /**
     * Getter for reactor
     * 
     * @return
     */
    public synchronized Reactor getReactor()
    {
        return reactor;
    }
}
