package com.huawei.ans.uoa.mech.sxp;

import com.huawei.ans.uoa.mech.MsgAcceptor;

import java.util.Vector;

/**
 * Each element's String.valueOf form becomes the dispatch key, so Integer 105 matches command ID
 * 105.
 */
public interface SxpAcceptor extends MsgAcceptor
{
    /**
     * 功能描述:获取该转接CommandID ID列表。
     * @return 转接CommandID ID列表
     */
    public Vector getTransCommandIDs();
    /**
     * 功能描述:获取该MsgAcceptor关注的CommandID列表。
     * @return 该MsgAcceptor关注的CommandID列表
     */
    public Vector getCommandIDs();
}
