package com.huawei.ans.uoa.oamlib;

import com.huawei.ans.uoa.log.CoamLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;

/**
 * Socket used for data communication with the server.
 * After each operation of data communication, close OamSock is required
 * in order to for next data communication.
 * 
 */
public class OamlibSock
{
    /**
     * socket channel for data communication
     */
    private SocketChannel clientChannel = null;
    private Selector selector;
    
    /**
     * Identify if the socket channel is open.
     */
    private boolean isOpen = false;

    /**
     * time out for socket operation
     */
    private int timeOut = 5;
    
    /**
     * set time out for socket operation
     */
    public void setTimeOut(int timeout)
    {
        this.timeOut = timeout;
    }
    
    /**
     * open socket
     * 
     * @param serverIP server IP
     * @param port server port
     * @param localIP local IP
     * @return false if error occurs
     * @throws IOException
     */
    public boolean open(String serverIP, int port, String localIP) throws IOException
    {
        if (null == serverIP || null == localIP || port <= 0)
        {
            CoamLog.debug1("OamlibSock::open--wrong input param. ServerIP(" + serverIP
                    + "), ServerPort(" + port + "), LocalIP(" + localIP + ")");
            return false;
        }
        if (serverIP.length() > 64)
        {
            CoamLog.debug1("ERROR: input ServerIP is too much long.");
            return false;
        }
        if (this.isOpen())
        {
            this.close();
        }
        
        InetSocketAddress socketAddress = new InetSocketAddress(serverIP, port);
        clientChannel = SocketChannel.open();
        InetSocketAddress localAddr = new InetSocketAddress(localIP, 0);
        
        try
        {
            clientChannel.socket().bind(localAddr);
        }
        catch (IOException eio)
        {
            clientChannel.close();
            CoamLog.getStackTrace(eio);
            return false;
        }
        catch (Exception e)
        {
            clientChannel.close();
            CoamLog.getStackTrace(e);
            return false;
        }
        
        clientChannel.configureBlocking(true);
        clientChannel.socket().setTcpNoDelay(true);
        clientChannel.socket().setSoLinger(true, 0);
        CoamLog.debug3("Begin to connect to the server(" + serverIP + ":" + port + ")");
        
        try
        {
            clientChannel.socket().connect(socketAddress, 1000 * this.timeOut);
        }
        catch (IOException eio)
        {
            clientChannel.close();
            CoamLog.getStackTrace(eio);
            return false;
        }
        catch (Exception e)
        {
            clientChannel.close();
            CoamLog.getStackTrace(e);
            return false;
        }
        
        isOpen = true;
        
        return true;
    }
    
    /**
     * send msg and receive the return msg. hearder part
     * 
     * @param reqMsg message send by client
     * @return message received from server, 
     *            null if fail to send message or received message is null
     */
    public ByteBuffer sendWithRsp(ByteBuffer reqMsg)
    {
        ByteBuffer msg = null;
        if (0 != send(reqMsg))
        {
            CoamLog.debug1("ERROR: fail to send msg to the server");
            close();
            return null;
        }
        
        msg = ByteBuffer.allocate(12);
        if (!recv(msg))
        {
            return null;
        }
        return msg;
    }
    
    /**
     * send message through the socket
     * 
     * @param msg client message send by client
     * @return -1 if fail to send message
     */
    public int send(ByteBuffer msg)
    {
        if (this.clientChannel.isConnected())
        {
            try
            {
                while (msg.remaining() != 0)
                {
                    this.clientChannel.write(msg);
                }
            }
            catch (IOException eio)
            {
                CoamLog.getStackTrace(eio);
                return -1;
            }
            catch (Exception e)
            {                
                CoamLog.getStackTrace(e);
                return -1;
            }
        }
        else
        {
            return -1;
        }
        return 0;
    }
    
    /**
     * Receive message through socket
     * @param msg message received
     * @return false if error occurs
     */
    public boolean recv(ByteBuffer msg)
    {
        try
        {            
            SocketChannel readChannel;
            int count = 0;
            if (null != selector)
            {
                try
                {
                    selector.close();
                }
                catch (Exception e1)
                {
                }
            }
            selector = Selector.open();
            clientChannel.configureBlocking(false);
            clientChannel.register(selector, SelectionKey.OP_READ);//注册客户端套接字,执行读取操作
            int select = selector.select(1000L * this.timeOut);
            if (select > 0)
            {
                Set readyKeys = selector.selectedKeys();
                Iterator it = readyKeys.iterator();
                readChannel = null;
                while (it.hasNext())
                {
                    SelectionKey sk = (SelectionKey)it.next();
                    if (sk.isReadable())
                    {
                        readChannel = (SocketChannel)sk.channel();
                        while (msg.remaining() != 0)
                        {
                            count = readChannel.read(msg);
                            if (count == 0)
                            {
                                // The rest has not arrived yet: wait for it as long as for the
                                // first bytes.
                                readyKeys.clear();
                                if (selector.select(1000L * this.timeOut) == 0)
                                {
                                    return false;
                                }
                            }
                            else if (count < 0)
                            {
                                return false;
                            }
                        }
                        break;
                    }
                }
            }
            else
            {
                return false;
            }
        }
        catch (ClosedChannelException ec)
        {
            CoamLog.debug1("catch a Closed Channel Exception");
            CoamLog.getStackTrace(ec);
            return false;
        }
        catch (IOException eio)
        {
            CoamLog.debug1("catch a io Exception");
            CoamLog.getStackTrace(eio);
            return false;
        }
        catch (Exception e)
        {            
            CoamLog.debug1("catch a unknown Exception");
            CoamLog.getStackTrace(e);
            return false;
        }
        
        return true;
    }
    
    /**
     * close the selector and the socket channel if the socket is open
     */
    public void close()
    {
        if (!this.isOpen)
        {
            return;
        }
        this.isOpen = false;
        CoamLog.debug3("OamlibSock closed");
        try
        {
            if (this.selector != null)
            {
                selector.close();
            }
            if (this.clientChannel != null)
            {
                this.clientChannel.close();
            }
        }
        catch (IOException eio)
        {
            CoamLog.debug1("catch a io Exception");
            CoamLog.getStackTrace(eio);
        }
        catch (Exception e)
        {
            CoamLog.debug1("catch a unknown Exception");
            CoamLog.getStackTrace(e);
        }
    }
    
    /**
     * Identify if the socket channel is open
     * @return true if the socket channel is open, false otherwise
     */
    public boolean isOpen()
    {
        return this.isOpen;
    }
}
