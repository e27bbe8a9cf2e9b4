/*
 * Supplies the SXP pair used for message handling: each call builds a fresh
 * SxpMsgDispatchModelImpl for framing and routing, or a fresh SxpHeartBeatMgr that builds 12-byte
 * heartbeat frames.
 */
package com.huawei.ans.uoa.mech.sxp;

import com.huawei.ans.uoa.mech.HeartBeatMgr;
import com.huawei.ans.uoa.mech.MsgDispatchModel;
import com.huawei.ans.uoa.mech.MsgDispatchStrategyFactory;

public class SxpDispatchStrategyFactory implements MsgDispatchStrategyFactory
{

    /** 
     * 功能描述:SXP报文分发模型生成函数
     * @return SXP报文分发模型实体
     * @see MsgDispatchStrategyFactory#makeMsgDispatchModel()
     */
    public MsgDispatchModel makeMsgDispatchModel()
    {
        // A new instance each call, so each model keeps its own command-ID registrations.
        return new SxpMsgDispatchModelImpl();
    }

    /** 
     * 功能描述:SXP心跳报文收发管理实体生成
     * @return SXP心跳报文收发管理实体
     * @see MsgDispatchStrategyFactory#makeHeartBeatMgr()
     */
    public HeartBeatMgr makeHeartBeatMgr()
    {
        return new SxpHeartBeatMgr();
    }
}
