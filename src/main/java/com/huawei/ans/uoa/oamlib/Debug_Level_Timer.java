package com.huawei.ans.uoa.oamlib;

import com.huawei.ans.uoa.common.AbstractTimer;
import com.huawei.ans.uoa.log.CoamLog;

/**
 * Timer started by initOam that sets up the link to the log agent once the UOA link is up.
 */
public class Debug_Level_Timer extends AbstractTimer
{
    private OamlibRunner oamlibRunner = null;

    /**
     * set by checkLogAgentConCfg once the UOA link is up, cleared by the connect attempt
     */
    private volatile boolean needConnLogAgent = false;

    /**
     * log agent link state, from LogObserver and OamlibTimerTask
     */
    private volatile boolean connLogAgent = false;

    public void setOamlibRunner(OamlibRunner runner)
    {
        this.oamlibRunner = runner;
    }

    /**
     * The UOA link is up: the log agent link is wanted.
     */
    public void checkLogAgentConCfg()
    {
        needConnLogAgent = true;
    }

    public void setConnLogAgent(boolean connected)
    {
        connLogAgent = connected;
    }

    /**
     * Connects the log agent when it is wanted and not up. One attempt per UOA connection:
     * initLogUtil keeps its result until closeLogUtil, which runs when the UOA link goes down.
     */
    public void process()
    {
        OamlibRunner runner = oamlibRunner;
        if (null == runner || !needConnLogAgent || connLogAgent)
        {
            return;
        }

        needConnLogAgent = false;
        if (!runner.initLogUtil())
        {
            CoamLog.debug1("Debug_Level_Timer fail to connect to logagent");
        }
    }
}
