/*
 * Runs the subclass's process() over and over on a daemon thread until stopped. begin starts a
 * TimerRun thread that calls process() at once and then waits timeout seconds on a Selector before
 * calling it again. stop sets that thread's end flag and wakes and closes its selector, so a
 * pending wait ends early and the loop exits. The isStarted flag makes stop close only a timer
 * that begin has started.
 */
package com.huawei.ans.uoa.common;

import com.huawei.ans.uoa.log.CoamLog;

import java.io.IOException;
import java.nio.channels.Selector;

/**
 * 定时器基类
 */
public abstract class AbstractTimer
{
    /**
     * Java 定时器类
     */
    private TimerRun java_Timer = null;

    /**
     * 定时器线程运行标志
     */
    private boolean isStarted = false;

    /**
     * 定时器启动函数
     * 
     * @param timeout 定时时长,秒
     */
    public void begin(long timeout)
    {
        // Each call closes any running timer before starting a new thread and replacing the reference.
        stop();
        java_Timer = new TimerRun(timeout);
        java_Timer.start();
        isStarted = true;
    }

    /**
     * 定时器停止函数
     */
    public void stop()
    {
        // The flag keeps stop from touching java_Timer before the first begin, and it makes a
        // second stop do nothing.
        if (isStarted)
        {
            java_Timer.close();
            isStarted = false;
        }
    }

    /**
     * 定时器超时函数 该函数由子类实现, 完成定时超时后的业务处理
     * 
     */
    public abstract void process();

    /**
     * Java 定时器类
     * 
     */
    class TimerRun extends Thread
    {
        /**
         * 定时器Selector
         */
        private Selector timer = null;

        /**
         * 定时器线程结束标志,缺省为false
         */
        private boolean end = false;

        /**
         * 定时器超时时限
         */
        private long timeout;

        /**
         * 构造函数
         * 
         * @param timeout
         */
        public TimerRun(long timeout)
        {
            // As a daemon thread, a running timer does not keep the JVM alive.
            setDaemon(true);
            try
            {
                // If the selector can't be opened, the error is logged and construction still
                // finishes.
                timer = Selector.open();
            }
            catch (IOException eio)
            {
                CoamLog.getStackTrace(eio);
            }
            catch (Exception e)
            {
                CoamLog.getStackTrace(e);
            }
            this.timeout = timeout;
        }

        /**
         * 定时运行线程
         */
        public void run()
        {
            try
            {
                while (!end)
                {
                    // process() runs before the first wait, so it fires as soon as the thread
                    // starts. With timeout 5 it runs at about 0 s, 5 s and 10 s, plus the time
                    // each process() call takes.
                    process();

                    if (timer.isOpen())
                    {
                        // The timeout is converted from seconds to milliseconds. select returns
                        // early when close calls wakeup, and a timeout of 0 makes select wait with
                        // no limit until that wakeup.
                        timer.select(timeout * 1000);
                    }
                    else
                    {
                        sleep(timeout * 1000);
                    }
                }
            }
            catch (IOException eio)
            {
                CoamLog.getStackTrace(eio);
            }
            catch (Exception e)
            {
                CoamLog.getStackTrace(e);
            }
        }

        /**
         * 删除定时器,停定时器运行
         */
        public void close()
        {
            // The flag is set before wakeup, so the woken loop sees it and exits instead of
            // calling process() again.
            end = true;
            try
            {
                timer.wakeup();
                timer.close();

            }
            catch (IOException eio)
            {
                CoamLog.getStackTrace(eio);
            }
            catch (Exception e)
            {
                CoamLog.getStackTrace(e);
            }
        }
    }
}
