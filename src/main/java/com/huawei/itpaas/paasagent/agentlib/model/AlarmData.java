/*
 * Plain bean for an alarm as a module reports it: id, kind, event type, severity, cleared type,
 * probable cause, neDN, object instance, additional information and user data. AlarmNotification
 * extends it with a serial number and an event time.
 */
package com.huawei.itpaas.paasagent.agentlib.model;

/**
 * An alarm as a module reports it.
 */
public class AlarmData
{
    /**
     * Every numeric field is boxed, so each stays null until set. Unboxing one into a primitive
     * throws NullPointerException, so readers must check for null first.
     */
    private Long alarmId;

    private Integer alarmKind;

    private Integer eventType;

    private Integer perceivedSeverity;

    private Integer clearedType;

    /**
     * The text fields likewise default to null; nothing in this class trims or validates them.
     */
    private String probableCause;

    private String neDN;

    private String objectInstance;

    private String additionalInformation;

    private String userData;

    public Long getAlarmId()
    {
        return alarmId;
    }

    /**
     * Setters store the value as given; passing null returns a field to unset.
     */
    public void setAlarmId(Long alarmId)
    {
        this.alarmId = alarmId;
    }

    public Integer getAlarmKind()
    {
        return alarmKind;
    }

    public void setAlarmKind(Integer alarmKind)
    {
        this.alarmKind = alarmKind;
    }

    public Integer getEventType()
    {
        return eventType;
    }

    public void setEventType(Integer eventType)
    {
        this.eventType = eventType;
    }

    public Integer getPerceivedSeverity()
    {
        return perceivedSeverity;
    }

    public void setPerceivedSeverity(Integer perceivedSeverity)
    {
        this.perceivedSeverity = perceivedSeverity;
    }

    public Integer getClearedType()
    {
        return clearedType;
    }

    public void setClearedType(Integer clearedType)
    {
        this.clearedType = clearedType;
    }

    public String getProbableCause()
    {
        return probableCause;
    }

    public void setProbableCause(String probableCause)
    {
        this.probableCause = probableCause;
    }

    public String getNeDN()
    {
        return neDN;
    }

    public void setNeDN(String neDN)
    {
        this.neDN = neDN;
    }

    public String getObjectInstance()
    {
        return objectInstance;
    }

    public void setObjectInstance(String objectInstance)
    {
        this.objectInstance = objectInstance;
    }

    public String getAdditionalInformation()
    {
        return additionalInformation;
    }

    public void setAdditionalInformation(String additionalInformation)
    {
        this.additionalInformation = additionalInformation;
    }

    public String getUserData()
    {
        return userData;
    }

    public void setUserData(String userData)
    {
        this.userData = userData;
    }
}
