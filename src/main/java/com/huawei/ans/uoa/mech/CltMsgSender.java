package com.huawei.ans.uoa.mech;

import com.huawei.ans.uoa.common.Task;
import com.huawei.ans.uoa.log.CoamLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Selector;

/**
 * Client side sender of the transport module. It keeps the handler of the
 * current connection, sends data through it and processes the received
 * messages in its worker threads.
 */

public class CltMsgSender extends Task implements ConnStateObserver
{

	// 获取同步管理器
	public SynchManager getSynchManager()
	{
		return synchManager;
	}

	// 设置同步管理器
	public void setSynchManager(SynchManager synchManager)
	{
		this.synchManager = synchManager;
	}

	public boolean isCloseCltMsgSender()
	{
		return closeCltMsgSender;
	}

	public void setCloseCltMsgSender(boolean closeCltMsgSender)
	{
		this.closeCltMsgSender = closeCltMsgSender;
	}

	public TCPHandler getHandler()
	{
		return handler;
	}

	public void setHandler(TCPHandler handler)
	{
		this.handler = handler;
	}

	private TCPHandler handler;
	private SynchManager synchManager;

	private final Object mutex = new Object();

	private boolean closeCltMsgSender = false;
	/**
	 * Used only as a sleep of up to 10 ms in svc(); this class registers no channels with it.
	 */
	private Selector waiter = null;

	public CltMsgSender()
	{
		try
		{
			waiter = Selector.open();
		}
		catch (IOException ei)
		{
			CoamLog.debug1("Selector open failed, io exception");
			CoamLog.getStackTrace(ei);
		}
		catch (Exception e)
		{
			CoamLog.debug1("Selector open failed, unknown exception");
			CoamLog.getStackTrace(e);
		}
	}

	/**
	 * Sends data through the current handler without waiting for a response.
	 * Returns false if there is no handler.
	 */

	public boolean send(ByteBuffer msg)
	{
		boolean ret = false;

		// Shares mutex with onConnect, onDisConnect and svc(), so the handler cannot change during
		// a send.
		synchronized (mutex)
		{
			if (handler == null)
			{
				CoamLog.debug1("handler can't be null");
				return false;
			}
			ret = handler.send_data(msg);
		}

		return ret;
	}

	public void sendWithRsp(ByteBuffer req, ByteBuffer rsp, int timeout)
	{

	}

	@Override
	public void close()
	{
		// Set before super.close() so the svc() loops stop at their next check.
		closeCltMsgSender = true;

		super.close();

		try
		{
			waiter.close();
		}
		catch (IOException ei)
		{
			CoamLog.debug1("Selector close failed, io exception");
			CoamLog.getStackTrace(ei);
		}
		catch (Exception e)
		{
			CoamLog.debug1("Selector close failed, unknown exception");
			CoamLog.getStackTrace(e);
		}
	}

	public void open(int threadNum)
	{
		CoamLog.debug1("CltMsgSender open");
		closeCltMsgSender = false;

		try
		{
			// A new selector each time, because close() closed the previous one. Only IOException
			// is caught here.
			waiter = Selector.open();
		}
		catch (IOException ei)
		{
			CoamLog.debug1("Selector open failed, io exception");
			CoamLog.getStackTrace(ei);
		}
		// 读线程，负责给接收到的数据进行提取，然后转译
		super.activate(threadNum);

	}

	public void shutDown()
			throws IOException
	{
		close();

		if (handler != null)
		{
			handler.shutDown();
		}
	}

	/**
	 * The parameter shadows the field, so the null check is on the new handler. A new handler
	 * replaces the current one, since the client keeps a single connection.
	 */
	public void onConnect(TCPHandler handler)
	{
		synchronized (mutex)
		{
			if (handler == null)
			{
				CoamLog.debug1("handler can't be null");
				return;
			}
			this.handler = handler;
		}
	}

	public void onDisConnect(TCPHandler handler)
	{
		synchronized (mutex)
		{
			// An identity check, so a disconnect from an older handler does not clear a newer one.
			if (this.handler == handler)
			{
				this.handler = null;
			}
		}
	}

	/**
	 * Worker thread body called back by the thread pool of the Task base
	 * class: processes the messages received by the handler until the
	 * sender is closed.
	 */
	@Override
	public void svc()
	{
		CoamLog.debug1("Start CltMsgSender::svc thread.");
		int ret;
		while (!closeCltMsgSender)
		{
			ret = 0;

			try
			{
				TCPHandler cur = null;
				// 由于是client端，所以只会有一个handler存在
				synchronized (mutex)
				{
					if (handler != null)
					{
						if (handler.isCanWork())
						{
							// A result of -1 shuts the handler down and 0 makes the loop sleep.
							// Any other value loops again at once.
							ret = handler.processMsg();
							cur = handler;
						}
					}
				}

				if (ret == -1)
				{
					if (cur != null)
					cur.shutDown();
					continue;
				}
			}
			catch (Exception t)
			{
				CoamLog.getStackTrace(t);
				continue;
			}

			if (ret == 0)
			// 如果没有提取到数据，则休息
			{
				// select(10) waits at most 10 ms, which bounds idle polling.
				try
				{
					// 如果没有缓冲的数据要解析的话，那么休息。
					waiter.select(10);
				}
				catch (IOException ei)
				{
					CoamLog.debug1("Selector select failed, io exception");
					CoamLog.getStackTrace(ei);
				}
				catch (Exception e)
				{
					CoamLog.debug1("Selector select failed, unknown exception");
					CoamLog.getStackTrace(e);
				}
			}
		}
		CoamLog.debug1("Exit CltMsgSender::svc thread.");
	}
}
