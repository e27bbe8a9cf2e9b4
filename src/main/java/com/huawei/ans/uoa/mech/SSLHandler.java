/*
 * Wraps one client socket in TLS with an SSLEngine. initSSL creates the engine for the peer's host
 * and port with HTTPS host-name checking and only TLS 1.2, sizes the buffers, and drives the
 * handshake to its end with blocking reads. read then decrypts whatever ciphertext has arrived
 * into the caller's plaintext buffer, write encrypts and sends a whole buffer, and close sends
 * close_notify. netIn keeps undecoded ciphertext between calls, so a record split across reads is
 * finished on a later read.
 */
package com.huawei.ans.uoa.mech;

import com.huawei.ans.uoa.log.CoamLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLEngineResult.HandshakeStatus;
import javax.net.ssl.SSLEngineResult.Status;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLParameters;

/**
 * TLS on one client connection, through an SSLEngine of the default SSLContext, so the standard
 * javax.net.ssl system properties choose the trust store. The handshake runs while the channel is
 * still blocking; afterwards read and write work on the non-blocking channel.
 */
public class SSLHandler
{
    /** 一次可以缓存的明文记录数 */
    private static final int APP_BUFFER_RECORDS = 16;

    /**
     * Created by initSSL; read, write and close all use it, so initSSL has to run first.
     */
    private SSLEngine engine;

    /**
     * Ciphertext received but not yet unwrapped; it is left in write mode after each use so the
     * next channel read appends to it.
     */
    private ByteBuffer netIn;

    /**
     * Holds one wrapped record at a time; wrap clears it and writes all of it out before
     * returning.
     */
    private ByteBuffer netOut;

    /**
     * The handshake's unwraps decrypt into this buffer, so application data arriving with the last
     * handshake records is kept here.
     */
    private ByteBuffer appIn;

    /**
     * 在阻塞通道上完成客户端握手
     */
    public void initSSL(SocketChannel channel) throws IOException
    {
        try
        {
            InetSocketAddress peer = (InetSocketAddress) channel.getRemoteAddress();
            // The host string and port go to the engine so the host-name check set below has a
            // name to verify; getHostString does no reverse lookup.
            engine = SSLContext.getDefault().createSSLEngine(peer.getHostString(), peer.getPort());
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new SSLException("no default SSLContext", e);
        }
        engine.setUseClientMode(true);
        SSLParameters params = engine.getSSLParameters();
        params.setEndpointIdentificationAlgorithm("HTTPS");
        engine.setSSLParameters(params);
        // TLS 1.3 sends session tickets after the handshake: records with no application data, on
        // which the dispatcher's header read would wait. TLS 1.2 ends them inside the handshake.
        engine.setEnabledProtocols(new String[] {"TLSv1.2"});
        // The packet buffer size bounds one TLS record, so netIn and netOut each hold one record.
        int packetSize = engine.getSession().getPacketBufferSize();
        netIn = ByteBuffer.allocate(packetSize);
        netOut = ByteBuffer.allocate(packetSize);
        appIn = ByteBuffer.allocate(engine.getSession().getApplicationBufferSize() * APP_BUFFER_RECORDS);
        // Handshake wraps carry no application data, so an empty source is passed.
        ByteBuffer empty = ByteBuffer.allocate(0);
        engine.beginHandshake();
        HandshakeStatus hs = engine.getHandshakeStatus();
        while (hs != HandshakeStatus.FINISHED && hs != HandshakeStatus.NOT_HANDSHAKING)
        {
            switch (hs)
            {
                case NEED_WRAP:
                    hs = wrap(channel, empty).getHandshakeStatus();
                    break;
                case NEED_UNWRAP:
                    SSLEngineResult res = unwrap();
                    // BUFFER_UNDERFLOW means netIn lacks a whole record, so one blocking read adds
                    // more and the status stays NEED_UNWRAP; any other status moves on to the
                    // engine's next step.
                    if (res.getStatus() == Status.BUFFER_UNDERFLOW)
                    {
                        // A read of -1 means the peer closed; with no more bytes coming, the
                        // handshake cannot finish.
                        if (channel.read(netIn) < 0)
                        {
                            throw new SSLException("connection closed during handshake");
                        }
                    }
                    hs = res.getStatus() == Status.BUFFER_UNDERFLOW ? HandshakeStatus.NEED_UNWRAP
                        : res.getHandshakeStatus();
                    break;
                case NEED_TASK:
                    Runnable task;
                    // Delegated tasks run on this thread until none remain, then the engine is
                    // asked for its next step.
                    while ((task = engine.getDelegatedTask()) != null)
                    {
                        task.run();
                    }
                    hs = engine.getHandshakeStatus();
                    break;
                // Any other status ends the handshake with an exception.
                default:
                    throw new SSLException("unexpected handshake status " + hs);
            }
        }
        CoamLog.debug1("SSL handshake finished, protocol " + engine.getSession().getProtocol());
    }

    /**
     * 解密缓冲区，写模式：position为已有明文字节数
     */
    public ByteBuffer getReadAppBuffer()
    {
        return appIn;
    }

    /**
     * 读取通道上已到达的数据并全部解密到appBuf，返回新增明文字节数，无数据返回0，通道结束返回-1
     */
    public int read(SocketChannel channel, ByteBuffer appBuf) throws IOException
    {
        int before = appBuf.position();
        boolean closed = false;
        // Unwraps only while appBuf has room for a full application record, so no unwrap overflows
        // it; once room runs out, the rest stays in netIn for the next call.
        while (appBuf.remaining() >= engine.getSession().getApplicationBufferSize())
        {
            // On the non-blocking channel this gives 0 when nothing has arrived, yet the loop
            // still unwraps what netIn already held.
            int n = channel.read(netIn);
            closed = n < 0;
            netIn.flip();
            SSLEngineResult res;
            do
            {
                res = engine.unwrap(netIn, appBuf);
            }
            // Continues while records decode and room remains; an underflow from half a record
            // ends it, and compact keeps that part for a later read.
            while (res.getStatus() == Status.OK && netIn.hasRemaining()
                && appBuf.remaining() >= engine.getSession().getApplicationBufferSize());
            netIn.compact();
            if (res.getStatus() == Status.CLOSED)
            {
                closed = true;
            }
            // Stops after a read that brought nothing or hit end-of-stream; otherwise it reads
            // again.
            if (n <= 0)
            {
                break;
            }
        }
        int added = appBuf.position() - before;
        // Returns -1 only when no plaintext was added and the stream ended or TLS closed: 120
        // bytes decrypted before end-of-stream return 120, and end-of-stream with nothing
        // decrypted returns -1.
        return (0 == added && closed) ? -1 : added;
    }

    /**
     * 加密并发送src的全部数据，返回消耗的明文字节数
     */
    public int write(SocketChannel channel, ByteBuffer src) throws IOException
    {
        int consumed = 0;
        while (src.hasRemaining())
        {
            // Each wrap takes at most one record's worth of src and sends it before the next; a
            // status other than OK, such as CLOSED after close, throws.
            SSLEngineResult res = wrap(channel, src);
            if (res.getStatus() != Status.OK)
            {
                throw new SSLException("wrap failed: " + res.getStatus());
            }
            consumed += res.bytesConsumed();
        }
        return consumed;
    }

    /**
     * 发送close_notify
     */
    public void close(boolean sendCloseNotify, SocketChannel channel) throws IOException
    {
        engine.closeOutbound();
        if (sendCloseNotify)
        {
            while (!engine.isOutboundDone())
            {
                // Each wrap sends what the engine produced for close_notify; the loop ends when
                // outbound is done or a wrap status is not CLOSED.
                if (wrap(channel, ByteBuffer.allocate(0)).getStatus() != Status.CLOSED)
                {
                    break;
                }
            }
        }
    }

    private SSLEngineResult unwrap() throws SSLException
    {
        // Flips netIn to read, unwraps into appIn, and compacts back to write mode so channel
        // reads append.
        netIn.flip();
        SSLEngineResult res = engine.unwrap(netIn, appIn);
        netIn.compact();
        return res;
    }

    /**
     * 加密一段数据并全部写出
     */
    private SSLEngineResult wrap(SocketChannel channel, ByteBuffer src) throws IOException
    {
        // Clearing here relies on the previous call having written netOut out in full.
        netOut.clear();
        SSLEngineResult res = engine.wrap(src, netOut);
        netOut.flip();
        // channel.write may take only part, or nothing on a non-blocking channel, so it repeats
        // until every byte is out.
        while (netOut.hasRemaining())
        {
            channel.write(netOut);
        }
        return res;
    }
}
