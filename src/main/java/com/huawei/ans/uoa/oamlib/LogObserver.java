package com.huawei.ans.uoa.oamlib;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.ConnStateObserver;
import com.huawei.ans.uoa.mech.TCPHandler;

/**
 * Observer of the log agent link; tells the debug level timer whether the link is up.
 */
public class LogObserver implements ConnStateObserver
{
    private Debug_Level_Timer debugLevelTimer;

    public void onConnect(TCPHandler handler)
    {
        CoamLog.debug3("oamliblogobserver onconnect is called!");
        if (null != debugLevelTimer)
        {
            debugLevelTimer.setConnLogAgent(true);
        }
    }

    public void onDisConnect(TCPHandler handler)
    {
        CoamLog.debug3("oamliblogobserver onDisConnect is called!");
        if (null != debugLevelTimer)
        {
            debugLevelTimer.setConnLogAgent(false);
        }
    }

    /**
     * @param debugLevelTimer the timer to tell
     */
    public void setDebugLevelTimer(Debug_Level_Timer debugLevelTimer)
    {
        this.debugLevelTimer = debugLevelTimer;
    }
}
