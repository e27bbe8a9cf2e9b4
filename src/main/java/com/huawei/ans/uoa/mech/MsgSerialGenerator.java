/*
 * Hands out message serial numbers from one shared instance, which the holder class creates on the
 * first newInstance call. getSerial increments under serialNoMutex, so each caller gets the next
 * value from 1 up to Integer.MAX_VALUE.
 */
package com.huawei.ans.uoa.mech;

/**
 * 消息序列号生成器，这个类是一个单例的模式，只有一个
 * 该类的实例在系统当中存在。
 * 每次获取一次序列号的时候，需要将当前的序列号加1，
 * 而且在确保这一个过程的原子性，在下一次请求序列号
 * 的时候，获取到了上次使用序列号的后一个序号。每次
 * 更新一次序列号的时候，需要对序列号进行安全的检查，
 * 防止整数溢出的情况发生。
 *
 */
public class MsgSerialGenerator {
	private long minNo = 1;
	private long maxNo = Integer.MAX_VALUE;
	private long curNo = 0;

	private Object serialNoMutex = new Object();	//加锁

    private static class MsgSerialGeneratorHolder {
    	static final MsgSerialGenerator serialGenerator = new MsgSerialGenerator();
    }

    public static MsgSerialGenerator newInstance() {
    	return MsgSerialGeneratorHolder.serialGenerator;
    }

	public long getSerial() {
		synchronized (serialNoMutex) {
			curNo++;
			//如果达到最大值，则重新赋初始值
			if(curNo > maxNo){
				curNo = minNo;
			}
			return curNo;
		}
	}
}
