/*
 * Runs named Runnables again and again at a fixed rate, all on one shared daemon thread. addTask
 * wraps each task so that the thread takes the task's name while it runs. The wrapper also logs a
 * RuntimeException instead of letting it end the schedule. shutdown stops every task at once.
 */
package com.huawei.itpaas.paasagent.common.utils;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs named tasks again and again on daemon threads.
 */
public class ScheduledExecutorUtils
{
    private static final DebugLog DLOG = LogFactory.getDebugLog(ScheduledExecutorUtils.class);

    /**
     * The pool has a single thread, so tasks run one after another and a slow task delays every
     * other task.
     */
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1,
        new ThreadFactory()
        {
            @Override
            public Thread newThread(Runnable runnable)
            {
                Thread thread = new Thread(runnable, "scheduled-task");
                // The thread is a daemon, so a pending schedule never keeps the JVM from exiting.
                thread.setDaemon(true);
                return thread;
            }
        });

    /**
     * Runs the task after initialDelay, then every period; both in milliseconds.
     */
    public void addTask(final String name, final Runnable task, long initialDelay, long period)
    {
        executor.scheduleAtFixedRate(new Runnable()
        {
            @Override
            public void run()
            {
                // The shared thread is renamed on each run, so log lines and thread dumps show
                // which task is running.
                Thread.currentThread().setName(name);
                // scheduleAtFixedRate suppresses all later runs once a run throws. Catching
                // RuntimeException keeps the task scheduled; an Error still ends it.
                try
                {
                    task.run();
                }
                catch (RuntimeException e)
                {
                    DLOG.error("scheduled task " + name + " failed.", e);
                }
            }
        }, initialDelay, period, TimeUnit.MILLISECONDS);
    }

    public void shutdown()
    {
        // Interrupts a running task and drops the pending runs. A later addTask is then refused
        // with RejectedExecutionException.
        executor.shutdownNow();
    }
}
