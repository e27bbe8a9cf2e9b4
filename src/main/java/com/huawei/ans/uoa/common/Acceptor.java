package com.huawei.ans.uoa.common;

import com.huawei.ans.uoa.log.CoamLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

/**
 * Acceptor 类, 接收connect事件, 并生成一个SvcHandler类对象
 */
public abstract class Acceptor implements EventHandler
{

    /**
     * JAVA ServerSocketChannel Instance
     */
    private ServerSocketChannel serverChannel = null;

    /**
     * Reactor Instance
     */
    private Reactor reactor = null;

    /**
     * 打开Acceptor
     * 
     * @param port 端口号
     */
    public void open(int port) throws IOException
    {
        open(null, port);
    }

    /**
     * 打开Acceptor
     * 
     * @param localIP 本端IP
     * @param port 端口号
     * @throws IOException
     */
    public void open(String localIP, int port) throws IOException
    {
        // setReactor must be called before open; otherwise this throws before any socket is
        // opened.
        if (reactor == null)
        {
            throw new NullPointerException("reactor can't be null");
        }
        InetSocketAddress address = null;
        if (null == localIP)
        {
            // A null localIP binds to the address of the local host name, not to the wildcard
            // address.
            address = new InetSocketAddress(InetAddress.getLocalHost(), port);
        }
        else
        {
            address = new InetSocketAddress(localIP, port);
        }
        serverChannel = ServerSocketChannel.open();
        try
        {
            serverChannel.socket().bind(address);
        }
        catch (IOException e)
        {
            serverChannel.close();
            throw e;
        }
        // 设置为非阻塞方式，否则无法注册连接等事件
        serverChannel.configureBlocking(false);
        // 将ACCEPT事件 注册到 REACTOR中
        reactor.registerHandler(this, serverChannel, getOps());
    }

    /**
     * implements the interface handle(),如果有必要的话,可以直接覆盖此函数 此函数可完成业务功能
     * 
     * @return true表示操作正常，false表示操作不正常
     */
    public boolean handle()
    {
        boolean bResult = true;
        try
        {
            // A non-blocking accept returns null when no connection is pending. That counts as
            // success, so the acceptor stays registered.
            SocketChannel newSocket = serverChannel.accept();
            // 无连接信息
            if (newSocket == null)
            {
                return true;
            }
            else
            {
                SvcHandler handler = null;
                handler = makeSvcHandler();
                if (handler != null)
                {
                    // The reactor is set before open so the handler can register its channel while
                    // opening.
                    handler.setReactor(reactor);
                    // 开始新连接
                    handler.open(newSocket);
                }
                else
                {
                    // 取消创建服务类,主动关闭连接
                    newSocket.close();
                    // Returning false makes Reactor.dispatch cancel this acceptor's key, so
                    // refusing one connection stops all further accepts on this port.
                    bResult = false;
                }
            }
        }
        catch (IOException eio)
        {
            // I/O errors are only logged and the method returns true, so the acceptor stays
            // registered.
            CoamLog.getStackTrace(eio);
        }
        catch (Exception e)
        {
            CoamLog.getStackTrace(e);
        }
        return bResult;
    }

    /**
     * 注册感兴趣的事件
     * 
     * @return 感兴趣的事件
     */
    public int getOps()
    {
        return SelectionKey.OP_ACCEPT;
    }

    /**
     * 虚函数，由子类实现，创建一个SvcHandler
     * 
     * @return null 如果处理的类返回null，则该连接舍弃
     */
    public abstract SvcHandler makeSvcHandler();

    /**
     * Getter for reactor, see member reactor.
     * 
     * @return
     */
    public Reactor getReactor()
    {
        return reactor;
    }

    /**
     * Setter for reactor, see member reactor
     * 
     * @param reactor as Reactor
     */
    public void setReactor(Reactor reactor)
    {
        this.reactor = reactor;
    }

    /**
     * Getter for serverChannel, see member serverChannel.
     * 
     * @return ServerSocketChannel
     */
    public ServerSocketChannel getServerChannel()
    {
        return serverChannel;
    }

    /**
     * Setter for serverChannel, see member serverChannel.
     * 
     * @param serverChannel, as ServerSocketChannel
     */
    public void setServerChannel(ServerSocketChannel serverChannel)
    {
        this.serverChannel = serverChannel;
    }

    /**
     * 判定是否有缓存数据
     * 
     * @return 是否有缓存数据
     */
    public boolean hasPendding()
    {
        // An acceptor never buffers data, so Reactor.dispatchPending never calls handle for it.
        return false;
    }
}
