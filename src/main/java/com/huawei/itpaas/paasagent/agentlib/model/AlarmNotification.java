package com.huawei.itpaas.paasagent.agentlib.model;

/**
 * An alarm as it is sent: the reported data with its serial number and event time.
 */
public class AlarmNotification extends AlarmData
{
    private int alarmSN;

    private Long eventTime;

    public int getAlarmSN()
    {
        return alarmSN;
    }

    public void setAlarmSN(int alarmSN)
    {
        this.alarmSN = alarmSN;
    }

    public Long getEventTime()
    {
        return eventTime;
    }

    public void setEventTime(Long eventTime)
    {
        this.eventTime = eventTime;
    }
}
