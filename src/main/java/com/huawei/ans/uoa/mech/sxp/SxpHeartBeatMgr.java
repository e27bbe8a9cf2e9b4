package com.huawei.ans.uoa.mech.sxp;

import com.huawei.ans.uoa.mech.HeartBeatMgr;

import java.nio.ByteBuffer;

public class SxpHeartBeatMgr extends HeartBeatMgr
{
    /** 
     * 功能描述:生成新的心跳消息
     * @return 心跳消息
     * @see HeartBeatMgr#encodeHeartBeatMsg()
     */
    @Override
    public ByteBuffer encodeHeartBeatMsg()
    {
        ByteBuffer heartBeatMsg = null;
        
        // Header only: 4-byte total length 12, version, command ID 0xFFFF and trans ID. Absolute
        // puts leave position 0 and limit 12.
        heartBeatMsg = ByteBuffer.allocate(12);
        // 帧头：固定为4 bytes的帧长度
        heartBeatMsg.putInt(0, 12);
        heartBeatMsg.putShort(4, (short) 1); // msg type version
        heartBeatMsg.putShort(6, (short)0xFFFF); // commandID for heartbeat msg
        heartBeatMsg.putInt(8, 0); // trans ID
        
        return heartBeatMsg;
    }

}
