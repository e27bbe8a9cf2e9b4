/*
 * Holds the Reactor a process uses and starts it: run launches it on a new daemon thread and
 * returns at once, so the JVM will not wait for that thread and the caller must keep a non-daemon
 * thread alive.
 */
package com.huawei.ans.uoa.mech;

import com.huawei.ans.uoa.common.Reactor;
import com.huawei.ans.uoa.log.CoamLog;

import java.io.IOException;

/**
 * 消息收发模型的启动基类，所有的Java写的进程在启动之前，都需要设置消息接收和发送模型所使用的Reactor
 * 设置完成之后，启动使用的Reactor的run函数运行
 *
 */
public class RunnerBase {  
	
	Reactor reactor = null;
	
	public RunnerBase() throws IOException{
		reactor = new Reactor();
	}

	public RunnerBase(Reactor aReactor) {
		reactor = aReactor;
	}

	// 为模块提供统一的启动接口
	public void run() {
		if(reactor == null)
		{
			CoamLog.debug1("reactor is null, haven't init reactor");
			return;
		}
		
		Thread reactorThread=new Thread(reactor); 
		reactorThread.setDaemon(true);
		reactorThread.start();
	}
	public Reactor getReactor()
	{
		return reactor;
	}

}
