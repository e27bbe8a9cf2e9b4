/*
 * Wraps one TCP connection, plain or SSL, as a reactor event handler with an outgoing message
 * queue. open stores the channel, runs the SSL handshake when connMode is 1, makes the channel
 * non-blocking, registers it for reads and tells the observable about the connection. On read
 * events handle passes itself to the dispatcher, which pulls bytes through read; a failed dispatch
 * closes the channel and empties the queue. Other threads enqueue with send_data and processMsg
 * drains up to ten messages per call, both under queueMutex. connMode must be set before open,
 * since open, read, processMsg and shutDown all branch on it.
 */
package com.huawei.ans.uoa.mech;

import com.huawei.ans.uoa.common.SvcHandler;
import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.util.CommFunc;

import java.io.IOException;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.LinkedList;

import javax.net.ssl.SSLException;

public class TCPHandler extends SvcHandler {
    private Object connectionsMutex = new Object();
    private SocketChannel channel; // 连接自己的数据通道
    private SelectionKey skey;
    private MsgDispatcher dispatcher;
    private ConnStateObservable observable;
    /**
     * Set true only after registration succeeds in open; processMsg sends nothing while it is
     * false, and handle and shutDown clear it.
     */
    private boolean canWork; // 标志到该节点的连接是否可用
    /**
     * Idle counters: send_data zeroes timeNoSend and a successful handle zeroes timeNoRcv;
     * elsewhere here only their setters change them.
     */
    private int timeNoSend;
    private int timeNoRcv;
    /**
     * Pending ByteBuffers in send order, at most 5000, guarded by queueMutex.
     */
    private LinkedList queue = new LinkedList();
    private Object queueMutex = new Object();
    private String remoteIP;
    private int remotePort;
    private int connMode;
    /**
     * In SSL mode this is the SSL handler's decrypted application buffer; readSSLMsg keeps its
     * position equal to the number of decrypted bytes not yet handed out.
     */
    ByteBuffer readBuffer;  //同一个connection都用同一个readBuffer
    private SSLHandler sslhandler;
    final private static int MSG_SEND_BATCH_NUM = 10;//一次最大多发送10条消息
    /**
     * How long a message read part way waits for more bytes before it gives up.
     */
    final private static int READ_WAIT_MILLIS = 5000;


    public String getRemoteIP()
    {
        synchronized (connectionsMutex)
        {
            return remoteIP;
        }
    }

    public int getRemotePort()
    {
        return remotePort;
    }

    public TCPHandler() {
        channel = null;
        queue.clear();
        canWork = false;
        timeNoRcv = 0;
        timeNoSend = 0;
        remoteIP="";
        remotePort=0;
        connMode=0;
        readBuffer=null;
        sslhandler = null;
    }
    public ConnStateObservable getObservable() {
        return observable;
    }

    public void setObservable(ConnStateObservable observable) {
        this.observable = observable;
    }

    public void open(SocketChannel channel) throws IOException {
        CoamLog.debug1("TCPHandler socket open...");
        synchronized (connectionsMutex) {
            this.channel = channel;
            try {
                /*如果是加密通道，先进行通道SSL握手*/
                if(1 ==connMode)
                {
                    sslhandler = new  SSLHandler();
                    sslhandler.initSSL(channel);
                    CoamLog.debug1("initSSL finished");
                    readBuffer = sslhandler.getReadAppBuffer();
                }
                this.channel.configureBlocking(false);
                reactor().registerHandler(this, this.channel, SelectionKey.OP_READ);
                this.canWork = true;//加入时将可用标志置为true，表示有效节点
                // InetAddress.toString yields "hostname/address", with an empty host part when no
                // name is known, so remoteIP is not a bare address; it stays "" when the socket
                // has no peer.
                if(null != channel.socket().getInetAddress())
                {
                    remoteIP=channel.socket().getInetAddress().toString();
                }
                remotePort=channel.socket().getPort();
                if (null != this.observable) {
                	this.observable.notifyOnConnect(this);
                }
            } catch (ClosedChannelException ec) {
                CoamLog.debug1("catch Closed Channel Exception while registerHandler!");
                CoamLog.getStackTrace(ec);
            } 
            catch (SocketException es) {
                CoamLog.debug1("catch Socket Exception while registerHandler!");
                CoamLog.getStackTrace(es);
            } 
            catch (SSLException sio) {
                CoamLog.debug1("catch IO SSLException while init SSL Connnect!");
                CoamLog.getStackTrace(sio);
                // Only a failed handshake reaches the caller, rethrown as a plain IOException.
                throw new IOException("SSL Init Failed in TCPHandler open");
            }
            catch (IOException eio) {
                CoamLog.debug1("catch IO Exception while configure Blocking!");
                CoamLog.getStackTrace(eio);
            } 
            catch (Exception e) {
                CoamLog.debug1("catch unknown Exception while open!");
                CoamLog.getStackTrace(e);
            }
        }
    }

    public boolean handle() {
        // Without a dispatcher the event is refused and the connection is left open.
        if (dispatcher == null) {
            return false;
        }
        // A false from handle_input is taken as a dead connection: canWork is cleared, observers
        // are told and the channel is closed, all under connectionsMutex.
        if (false == dispatcher.handle_input(this)) {
            synchronized (connectionsMutex)
            {
                //如果不能继续接收消息，修改本地socket的可用标志，并将其对应的消息列表清空。
                canWork = false;
                if (null != observable) {
    				observable.notifyOnDisConnect(this);
                }
                try
                {
    				channel.close();
    			} catch (IOException eio) {
    				CoamLog.debug1("catch IO Exception while close!");
    				CoamLog.getStackTrace(eio);
    			} catch (Exception e) {
    				CoamLog.debug1("catch unknown Exception while close!");
    				CoamLog.getStackTrace(e);
    			}
               
                CoamLog.debug1("ERROR: fail to read data from connection"
                    + getSocket().socket().getRemoteSocketAddress());
            }
            // Taken under queueMutex rather than connectionsMutex, because send_data and
            // processMsg lock only queueMutex.
            synchronized (queueMutex) {
                queue.clear();
            }
            return false;
        } else {
            // Any successful dispatch resets the receive idle counter.
            this.setTimeNoRcv(0);
            return true;
        }
    }

	private int readSSLMsg(ByteBuffer comingMsg) throws IOException
	{
		// Fetched lazily from the SSL handler when open did not set it.
		if(null==readBuffer)
		{
			readBuffer = sslhandler.getReadAppBuffer();
		}
		// With no room left in comingMsg, 0 is returned without touching the socket.
		int needReadCount = comingMsg.remaining();
		if(needReadCount<=0)
		{
			return 0;
		}
		//readBuffer中没有数据时，尝试再次读取
		if((0==readBuffer.position())&&(readBuffer.capacity()==readBuffer.capacity()))
		{
			// clear it for new coming data
			readBuffer.clear();
			// A socket read happens only when no decrypted bytes are held (position 0); leftovers
			// from an earlier read are served first. A negative count is passed on as -1 and 0
			// means nothing arrived yet.
			int read=sslhandler.read(channel, readBuffer);
			if(read<0)
			{
				return -1;
			}
			else if(0==read)
			{
				return 0;
			}
		}
		//将已收到数据，写入待输入的数据区间
		int canReadCount=readBuffer.position();
		// Example: comingMsg has 100 bytes free and readBuffer holds 300; 100 are copied, compact
		// keeps the other 200 at the front, and the pending branch below runs. With 40 held, all
		// 40 are copied and the buffer ends empty.
		int readCount=(canReadCount>needReadCount)?needReadCount:canReadCount ;
		byte[] buf=new byte[readCount];
		readBuffer.flip();
		readBuffer.get(buf, 0, readCount);
		readBuffer.compact();
		comingMsg.put(buf);
		if(canReadCount>needReadCount)
		{
		 	// Leftover decrypted bytes are already off the socket and raise no new read event, so
		 	// the selector is woken and the handler marked pending to get another parse.
		 	reactor().getSelector().wakeup();
		 	setHasPending(true);
		 	CoamLog.debug3("has pending msg , may need to wakeup the next parse,after read byte"+needReadCount);
		}
		else
		{
			CoamLog.debug3("no pending msg wakeup the next parse,after read byte"+needReadCount);
			setHasPending(false);
		}
		return readCount;
	}

    /**
     * Returns bytes placed into comingMsg, 0 if none yet but more arrived while waiting, -1 at end
     * of stream or when nothing arrived within READ_WAIT_MILLIS.
     */
    public int read(ByteBuffer comingMsg) throws IOException {
        int readCount=0;
        // Mode 1 hands out decrypted bytes; otherwise it is a raw non-blocking channel read, which
        // gives -1 at end of stream and 0 when nothing is ready.
        if(1 ==connMode)
        {
        	readCount = readSSLMsg(comingMsg);
        }
        else
        {
          	readCount = channel.read(comingMsg);
        }
        // A zero count is followed by a wait of up to READ_WAIT_MILLIS; if nothing arrives it
        // becomes -1, the same value as end of stream, and if data did arrive 0 is still returned
        // so the caller reads again.
        if (0 == readCount && !waitForInput()) {
            readCount = -1;
        }
      return readCount;
    }

    /**
     * Waits up to READ_WAIT_MILLIS for more bytes on the channel; false if none came.
     */
    private boolean waitForInput() throws IOException {
        // A private selector per wait leaves the reactor's selector and keys untouched; closing it
        // in finally also drops this registration. register needs the channel to be non-blocking
        // already, as open makes it.
        Selector selector = Selector.open();
        try {
            channel.register(selector, SelectionKey.OP_READ);
            return selector.select(READ_WAIT_MILLIS) > 0;
        } finally {
            selector.close();
        }
    }

    //消息入队
    public boolean send_data(ByteBuffer msg) {
        CoamLog.debug3("TCPHandler send_data, will add to queue..., msg.remaining()="+msg.remaining());
        synchronized (queueMutex) {
            // A full queue refuses the message at once rather than blocking the caller.
            if (queue.size() >= 5000) {
                CoamLog.debug1(
                    "TRACE: the queue for " + remoteIP + ":" + remotePort
                        + " is full");
                return false;
            }
            queue.addLast(msg);
            this.timeNoSend = 0;
            return true;
        }
    }

    //从队列中取消息发送
    public int processMsg() {
    	int ret = 0;
        ByteBuffer msg = null;
        synchronized (queueMutex) {
	        for(int i=0;i<MSG_SEND_BATCH_NUM;i++)
	        {
	            // Each pass sends the head message; only a fully written one is removed before the
	            // loop moves on.
	            if(queue.size() == 0)
	            {
	            	// An empty queue returns 0 even after sends in this call: 3 fully written
	            	// messages give 0 on the fourth pass, while 12 give the last write's byte
	            	// count after ten passes, leaving two.
	            	return 0;
	            }
	             msg = (ByteBuffer)queue.getFirst();
	             try
	            {
	                 if (canWork) {
	                     if(1 == connMode)
	                     {
	                      	 ret = sslhandler.write(channel, msg);
	                     }
	                     else 	                     
	                     {	
	                      	 ret = channel.write(msg);
	                     }
	
	                     // If bytes remain, msg stays at the head and the loop stops;
	                     // channel.write has advanced its position, so the next call continues
	                     // with the unsent bytes.
	                     if (msg.remaining() == 0) {
	                     	String msgType = null;
	                     	// array() needs an array-backed buffer, and isHeartBeat and dispbuf
	                     	// see the whole backing array, not just position to limit.
	                     	if(ConstantFuc.isHeartBeat(msg.array()))
	                     	{
	                     		msgType = "heartbeat";
	                     	}
	                     	else
	                     	{
	                     		msgType = "message";
	                     	}
	                         CoamLog.debug3("Send " + msgType + " to remote(" + getSocket().socket().getRemoteSocketAddress() 
	                         	+ "), message stream:" + CommFunc.dispbuf(msg.array()));
	                         queue.remove(0);
	                         continue;
	                     }
	                 }
	            }
	             catch (IOException eio) {
	                 CoamLog.debug1("catch IO Exception while close!");
	                 CoamLog.getStackTrace(eio);
	                 ret = -1;
	             } catch (Exception e) {
	                 CoamLog.debug1("catch unknown Exception while close!");
	                 CoamLog.getStackTrace(e);
	                 ret = -1;
	             }
	            // 未发送完、不可用或出错时停止本次发送
	            break;
	        }
	        // Returns the last write's byte count or -1 after an exception; when canWork is false
	        // the first pass writes nothing and 0 comes back.
	        return ret;
        }
    }

	public void shutDown() {
		boolean isNormal = true;
		try {
			canWork = false;
			// In SSL mode the SSL handler closes and the read buffer is emptied before the
			// socket's output and input are shut down.
			if (1 == connMode) {
				sslhandler.close(true,channel);
				readBuffer.clear();
			}
			channel.socket().shutdownOutput();
			channel.socket().shutdownInput();

			CoamLog.debug1("shutdown " + remoteIP + ":"
					+ String.valueOf(remotePort) + " successfully");
			canWork = false;
			if (null != observable) {
				observable.notifyOnDisConnect(this);
			}
			reactor().closeHandler(this);
		} catch (IOException e) {
			CoamLog.debug1("ERROR : IO Exception, Fail to shutdown " + remoteIP
					+ ":" + String.valueOf(remotePort));
			CoamLog.getStackTrace(e);
			isNormal = false;
		} catch (Exception e) {
			CoamLog.debug1("ERROR : Unknown Exception, Fail to shutdown "
					+ remoteIP + ":" + String.valueOf(remotePort));
			CoamLog.getStackTrace(e);
			isNormal = false;
		}

		// If any step above throws, canWork is still cleared, observers still get
		// notifyOnDisConnect and the reactor still releases the handler.
		if (false == isNormal) {
			canWork = false;
			if (null != observable) {
				observable.notifyOnDisConnect(this);
			}
			reactor().closeHandler(this);
		}
	}

    public MsgDispatcher getDispatcher() {
        return dispatcher;
    }

    public void setDispatcher(MsgDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public SelectionKey getSkey() {
        return skey;
    }

    public void setSkey(SelectionKey skey) {
        this.skey = skey;
    }

    public SocketChannel getSocket() {
        return channel;
    }

    public void setSocket(SocketChannel channel) {
        this.channel = channel;
    }

    public boolean isCanWork() {
        return canWork;
    }

    public void setCanWork(boolean canWork) {
        this.canWork = canWork;
    }

    public int getTimeNoRcv() {
        return timeNoRcv;
    }

    public void setTimeNoRcv(int timeNoRcv) {
        this.timeNoRcv = timeNoRcv;
    }

    public int getTimeNoSend() {
        return timeNoSend;
    }

    public void setTimeNoSend(int timeNoSend) {
        this.timeNoSend = timeNoSend;
    }

    public synchronized void setConnMode(int connMode)
    {
        this.connMode = connMode;
    }
}
