package com.huawei.itpaas.paasagent.common.scheduler;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A thread that takes the tasks of its queue one by one and processes them.
 */
public abstract class Worker extends Thread
{
    private static final DebugLog DLOG = LogFactory.getDebugLog(Worker.class);

    private final BlockingQueue<Task> queue = new LinkedBlockingQueue<Task>();

    private volatile boolean isStopped = false;

    public Worker()
    {
        setDaemon(true);
    }

    public abstract void process(Task task);

    /**
     * Queues the task without waiting.
     */
    public void addTask(Task task)
    {
        queue.offer(task);
    }

    public void stopWorker()
    {
        isStopped = true;
        interrupt();
    }

    @Override
    public void run()
    {
        while (!isStopped)
        {
            try
            {
                process(queue.take());
            }
            catch (InterruptedException e)
            {
                DLOG.info("worker interrupted.");
            }
            catch (Exception e)
            {
                // A failed task is logged; the worker goes on with the next one.
                DLOG.error("worker failed to process a task.", e);
            }
        }
    }
}
