/*
 * Process-wide singleton that spreads tasks round robin over a list of Worker threads. Every
 * method is synchronized on the instance, so adding, dispatching and stopping never interleave.
 */
package com.huawei.itpaas.paasagent.common.scheduler;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands tasks to the workers in turn.
 */
public class Scheduler
{
    private static final DebugLog DLOG = LogFactory.getDebugLog(Scheduler.class);

    private static Scheduler instance = new Scheduler();

    private final List<Worker> workers = new ArrayList<Worker>();

    /**
     * Index of the worker last given a task. Dispatch advances it before use, so with several
     * workers the first task goes to index 1.
     */
    private int next = 0;

    private Scheduler()
    {
    }

    public static Scheduler getInstance()
    {
        return instance;
    }

    public synchronized void addWorkers(List<Worker> newWorkers)
    {
        workers.addAll(newWorkers);
    }

    /**
     * Queues the task on the next worker and returns at once.
     */
    public synchronized void dispatch(Task task)
    {
        if (workers.isEmpty())
        {
            DLOG.error("no worker to dispatch the task to.");
            return;
        }
        // With 3 workers, next runs 1, 2, 0, 1 and so on. Taking the modulo of the current size
        // keeps it in range after workers are added.
        next = (next + 1) % workers.size();
        workers.get(next).addTask(task);
    }

    public synchronized void stop()
    {
        for (Worker worker : workers)
        {
            worker.stopWorker();
        }
        // After the list is cleared, dispatch logs and drops tasks until addWorkers is called
        // again.
        workers.clear();
    }
}
