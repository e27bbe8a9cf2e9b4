package com.huawei.itpaas.paasagent.common.utils;

/**
 * Lets the first of a run of repeated logs through, then one in every DISPLAY_INTERVAL, until
 * reset.
 */
public class LogRestrain
{
    private static final int DISPLAY_INTERVAL = 60;

    private int count = 0;

    public synchronized boolean isLogCanDisplay()
    {
        boolean canDisplay = count == 0;
        count = (count + 1) % DISPLAY_INTERVAL;
        return canDisplay;
    }

    public synchronized void reset()
    {
        count = 0;
    }
}
