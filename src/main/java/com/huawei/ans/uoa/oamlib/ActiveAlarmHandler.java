package com.huawei.ans.uoa.oamlib;

import com.huawei.ans.uoa.oamlib.struct.TAlarmAttr;

/**
 * Active alarm callbacks, set with CoamAccess.setActiveAlarmHandler.
 */
public interface ActiveAlarmHandler
{
    /**
     * The agent's answer to queryActiveAlarm, under the query's sequence ID.
     */
    void onQueryActiveAlarmRsp(long sequenceID, TAlarmAttr[] alarms);

    /**
     * The agent has cleared this alarm.
     */
    void clearActiveAlarm(TAlarmAttr alarm);
}
