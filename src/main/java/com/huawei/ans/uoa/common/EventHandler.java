package com.huawei.ans.uoa.common;

/**
 * EventHandler 提供通道底层的回调接口
 */
public interface EventHandler
{
    /**
     * 由reactor对selector中的某个通道上有读数据事件发生时使用
     * <p>
     * 如果SvcHandler里有这样的功能,无需向Reactor注册可读事件，直接在此handle函数中读取消息
     * 
     * 如果SvcHandler里有无需主动读取的功能，需向Reactor注册可读事件，在Reactor里实现读取消息
     * 
     * @return true表示操作正常，false表示操作不正常
     */
    public boolean handle();

    /**
     * 如对象是Svchandle, 判定是否有缓存数据, Reactor据此要点是否要重新处理这些缓存的数据
     * 
     * @return 如果有缓存数据,需要及时处理
     */
    public boolean hasPendding();
}
