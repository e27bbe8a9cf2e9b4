/*
 * Pairs one FlumeHeader with a list of AlarmNotification, the sent form of the alarms AlarmData
 * describes.
 */
package com.huawei.itpaas.paasagent.agentlib.model;

import java.util.List;

/**
 * Alarm event.
 */
public class AlarmEventObj
{
    private FlumeHeader flumeHeader;

    /**
     * Null until set. The list reference is stored and returned as given, so a caller's later
     * changes show through.
     */
    private List<AlarmNotification> alarmNotifications;

    public FlumeHeader getFlumeHeader()
    {
        return flumeHeader;
    }

    public void setFlumeHeader(FlumeHeader flumeHeader)
    {
        this.flumeHeader = flumeHeader;
    }

    public List<AlarmNotification> getAlarmNotifications()
    {
        return alarmNotifications;
    }

    public void setAlarmNotifications(List<AlarmNotification> alarmNotifications)
    {
        this.alarmNotifications = alarmNotifications;
    }
}
