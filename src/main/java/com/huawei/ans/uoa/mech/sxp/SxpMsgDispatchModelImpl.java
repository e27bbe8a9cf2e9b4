/*
 * Frames and routes incoming SXP messages. fillMessage expects msg to already hold the 12-byte
 * header reported by getPreReadBufLen; it checks the version and total length and reads the rest
 * of the frame from the connection. dispatch then hands the complete buffer to the acceptor
 * registered for its command ID. registerMsgAcceptor fills the command-ID map that dispatch reads,
 * so acceptors must be registered before their messages arrive. isHeartBeat recognises the 0xFFFF
 * command ID that SxpHeartBeatMgr writes.
 */
package com.huawei.ans.uoa.mech.sxp;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.MsgAcceptor;
import com.huawei.ans.uoa.mech.MsgBuffer;
import com.huawei.ans.uoa.mech.MsgDispatchModel;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class SxpMsgDispatchModelImpl implements MsgDispatchModel
{
    
    /**
     * 第一次对整个报文头读取NIO通道时，应该读取多少个byte数
     */
    public final static int PRE_READ_BUF_SIZE = 12;
    /**
     * 报文最大允许长度2M byte.
     */
    public final static int MAX_MSG_LEN = 2097152;
    
    
    /**
     * Maps the decimal string of each command ID to its acceptor. A later registration for the
     * same ID replaces the earlier one, and dispatch only logs IDs that have no entry.
     */
    private Map                 comIDtoAccp = new HashMap<String, SxpAcceptor>();
    /** 
     * 功能描述:填充SXP报文，读取剩下的字节数。
     * @param msg 收到的报文
     * @return 报文填充结果,填充成功返回TRUE，否则返回FALSE
     * @see MsgDispatchModel#fillMessage(MsgBuffer)
     */
    public boolean fillMessage(MsgBuffer msg)
    {
        String remoteAddr = msg.getHandler().getSocket().socket().getRemoteSocketAddress().toString();
        short version = ConstantFuc.getVersion(msg.getBuf().array());
        // Version 0 and versions above 2 are rejected before the length field is trusted.
        if ( version == 0 || version > 2 )
        {
            CoamLog.debug2("Receive a msg with illegal message version "+"from connection("+msg.getHandler().getSocket().socket().getRemoteSocketAddress()+"), dicard it.");
            return false;
        }
        
        int msgLen =  ConstantFuc.getTotalLength(msg.getBuf().array());

        // The length field counts the whole frame, header included, so anything shorter than the
        // 12-byte header or longer than 2 MB is discarded.
        if ( msgLen > MAX_MSG_LEN || msgLen < PRE_READ_BUF_SIZE)
        {
            CoamLog.debug2("Receive a msg with illegal length: "+msgLen+" bytes from connection("+remoteAddr+"), dicard it.");
            ConstantFuc.commLogPrint(remoteAddr, msg.getBuf().array());
            return false;
        }
        

       
        // Only the body beyond the header still needs reading: for msgLen 40, pendingBuf gets 28
        // bytes and the final buffer 40.
        if ( msgLen > getPreReadBufLen())
        {
            ByteBuffer pendingBuf = ByteBuffer.allocate(msgLen - getPreReadBufLen());
            try
            {
                // A read of -1 means the stream ended before the frame was complete; any exception
                // abandons the message with false.
                while(pendingBuf.position() != pendingBuf.capacity())
                {
                    // 不断从输入的NIO通道读取数据，直到缓冲区填满。
                    if (msg.getHandler().read(pendingBuf) < 0)
                    {
                        throw new IOException("the message ended before its length");
                    }
                }
            }
            catch (IOException ei)
            {
                CoamLog.debug1("catch IO Exception when PreReadBufLen!");
                CoamLog.getStackTrace(ei);
                return false;
            }
            catch (Exception e)
            {
                CoamLog.debug1("catch unknown Exception when PreReadBufLen!");
                CoamLog.getStackTrace(e);
                return false;
            }

            
            // Header bytes are copied first, then the body, so the replacement buffer holds the
            // frame in wire order.
            ByteBuffer finalBuffer = ByteBuffer.allocate(msgLen);
            Offset offset = new Offset();
            ConstantFuc.encodeBytes(offset, finalBuffer, msg.getBuf().array());
            ConstantFuc.encodeBytes(offset, finalBuffer, pendingBuf.array());
            msg.setBuf(finalBuffer);
        }
        
        
        ConstantFuc.commLogPrint(remoteAddr, msg.getBuf().array());
        return true;
    }
    

    /** 
     * 功能描述:按msgHeader.commandID分发报文
     * @param msg 需要分发的报文
     * @see MsgDispatchModel#dispatch(MsgBuffer)
     */
    public void dispatch(MsgBuffer msg)
    {
        
        int cmdID = ConstantFuc.getCommandID(msg.getBuf().array());
        

        // Uses the same string form that registerMsgAcceptor uses for its keys.
        SxpAcceptor acceptor = (SxpAcceptor)comIDtoAccp.get(String.valueOf(cmdID));
        if (null != acceptor)
        {
            // The acceptor gets the whole frame and the handler's hashCode, not the handler
            // itself.
            acceptor.onMessage(msg.getBuf(), msg.getHandler().hashCode());
        }
        else
        {
            CoamLog.debug2("No MsgAcceptor for this cmdid("+String.valueOf(cmdID)+")");
        }
    }

    /** 
     * 功能描述:注册MsgDispatchModel需要关注的MsgAcceptor
     * @param acceptor 需要注册的MsgAcceptor实体
     * @see MsgDispatchModel#registerMsgAcceptor(MsgAcceptor)
     */
    public void registerMsgAcceptor(MsgAcceptor acceptor)
    {
        if (null == acceptor)
        {
            throw new NullPointerException("acceptor is null");
        }
        
        // Only SxpAcceptor supplies getCommandIDs, so other acceptor types are refused, also with
        // NullPointerException.
        if(!(acceptor instanceof SxpAcceptor ))
        {
            throw new NullPointerException("acceptor is not an instance of SxpAcceptor");
        }
        
        Vector IDs = ((SxpAcceptor)acceptor).getCommandIDs();
        Iterator ite = IDs.iterator();
        while(ite.hasNext())
        {
            comIDtoAccp.put(String.valueOf(ite.next()), acceptor);
        }
    }

    /** 
     * 功能描述:返回SXP报文头长度
     * @return SXP报文头长度
     * @see MsgDispatchModel#getPreReadBufLen()
     */
    public int getPreReadBufLen()
    {
        return PRE_READ_BUF_SIZE;
    }
    /** 
     * 功能描述:是否为心跳报文
     * @param msg 输入报文
     * @return 如果为心跳报文，返回TRUE，否则返回FALSE
     * @see MsgDispatchModel#isHeartBeat(byte[])
     */
    public boolean isHeartBeat(byte[] msg)
    {
        return 0xffff == ConstantFuc.getCommandID(msg);
    }


}
