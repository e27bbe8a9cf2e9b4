/*
 * Creates a MsgDispatchModel and a HeartBeatMgr, so a caller can take both from one chosen
 * strategy.
 */
package com.huawei.ans.uoa.mech;

/**
 * 消息调度策略工厂接口，定义接口可以产生的消息调度模型，在整个框架里面，消息调度器所使用的调度策略是
 * 可以根据产品的需求进行选择匹配的。
 *
 */
public interface MsgDispatchStrategyFactory {
  public MsgDispatchModel makeMsgDispatchModel();
  public HeartBeatMgr makeHeartBeatMgr();		// 生成一个心跳管理体
}
