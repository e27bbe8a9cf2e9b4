package com.huawei.ans.uoa.oamlib.msgprs;

import com.huawei.ans.uoa.mech.sxp.message.Message;
import com.huawei.ans.uoa.oamlib.MsgPrsMgr;

public abstract class MsgPrs
{
    /**
     * Subclasses return a fresh instance that shares msgPrsMgr but has no msg set.
     */
    public abstract Object cloneObj();

    public abstract void invoke();

    public MsgPrsMgr msgPrsMgr;
    public Message msg;

    // preinvoke return true means should continue ,otherwise return
    public abstract boolean preInvoke();
}
