/*
 * Fans collected messages out to registered handlers through one eagerly created instance.
 * Handlers live in a Vector guarded by this object's monitor. addMsgs copies that list under the
 * lock, then calls each handler's handle outside the lock with the same type key and list, newest
 * registration first. Each handler decides for itself whether the type is its own, so every
 * handler sees every non-null batch.
 */
package com.huawei.itpaas.paasagent.agentlib.msghandle;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;
import com.huawei.itpaas.paasagent.agentlib.api.CollectedMsgHandle;
import com.huawei.itpaas.paasagent.agentlib.constants.CollectedMsgType;

import java.util.List;
import java.util.Vector;

/**
 * 采集到的数据观察者
 * 
 */
public class CollectedMsgObservable
{
    private static DebugLog DLOG = LogFactory
        .getDebugLog(CollectedMsgObservable.class);

    /** 消息处理类列表 */
    private Vector<CollectedMsgHandle> handleList = null;

    /**
     * The instance is created when the class loads, so getInstance needs no locking and always
     * returns the same object.
     */
    private static CollectedMsgObservable instance =
        new CollectedMsgObservable();

    private CollectedMsgObservable()
    {
        handleList = new Vector<CollectedMsgHandle>();
    }

    public static CollectedMsgObservable getInstance()
    {
        return instance;
    }

    /**
     * 添加消息到被观察者，触发消息处理动作
     * 
     * @param from
     * @param type
     * @param msgs
     */
    public void addMsgs(String from, CollectedMsgType type, List<String> msgs)
    {
        DLOG.debug(new StringBuilder(
            "collected msg observable: add msg list, from=").append(from)
            .append(", type(enum)=").append(type).append(", msgs=")
            .append(msgs).toString());
        // Only a null list is dropped; an empty list is still passed to every handler. type must
        // be non-null here, since getKey is called on it.
        if (msgs != null)
        {
            notifyAllHandle(type.getKey(), msgs);
        }
    }

    /**
     * 添加消息到被观察者，触发消息处理动作
     * 
     * @param from
     * @param type
     * @param msgs
     */
    public void addMsgs(String from, String type, List<String> msgs)
    {
        DLOG.debug(new StringBuilder(
            "collected msg observable: add msg list, from=").append(from)
            .append(", type=").append(type).append(", msgs=").append(msgs)
            .toString());
        // Unlike the enum overload, a null type is passed through as is, and the default handler
        // logs that case.
        if (msgs != null)
        {
            notifyAllHandle(type, msgs);
        }
    }

    /**
     * 通知所有观察者进行处理
     * 
     * @param type
     * @param msgs
     */
    private void notifyAllHandle(String type, List<String> msgs)
    {
        Object[] arrLocal = null;
        // 只在复制列表快照时加锁，处理消息时不持有锁
        synchronized (this)
        {
            arrLocal = handleList.toArray();
        }
        // 从后向前循环，后注册的handle先执行
        for (int i = arrLocal.length - 1; i >= 0; i--)
        {
            ((CollectedMsgHandle) arrLocal[i]).handle(type, msgs);
        }
    }

    /**
     * 添加观察者
     * 
     * @param handle
     */
    public synchronized boolean addHandle(CollectedMsgHandle handle)
    {
        if (handle != null)
        {
            // Duplicates are not checked, so adding the same handler twice makes it run twice per
            // batch.
            handleList.addElement(handle);

            DLOG.info(new StringBuilder(
                "collected msg observable: add handle, success. handle size=")
                .append(size()).append(", handle=").append(handleList)
                .toString());
            return true;
        }
        else
        {
            DLOG.error(new StringBuilder(
                "collected msg observable: add handle, failed. handle size=")
                .append(size()).append(", handle=").append(handleList)
                .toString());
            return false;
        }
    }

    /**
     * 移除指定的观察者
     * 
     * @param handle
     */
    public synchronized void removeHandle(CollectedMsgHandle handle)
    {
        // Removes the first element equal to handle. An absent handle leaves the list unchanged,
        // and the success log is still written.
        handleList.removeElement(handle);
        DLOG.info(new StringBuilder(
            "collected msg observable: remove handle, success. handle=")
            .append(handle).append(", size=").append(size()).append(", handle=").append(handleList)
            .toString());
    }

    /**
     * 移除全部的观察者
     */
    public synchronized void removeAllHandle()
    {
        handleList.removeAllElements();
        DLOG.info(new StringBuilder(
            "collected msg observable: remove all handle, success. handle size=")
            .append(size()).append(", handle=").append(handleList).toString());
    }

    /**
     * 获取当前消息处理类列表大小
     * 
     * @return 消息处理类列表大小
     */
    public synchronized int size()
    {
        return handleList.size();
    }
}
