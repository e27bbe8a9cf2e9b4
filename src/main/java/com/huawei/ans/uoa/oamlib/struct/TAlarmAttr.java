/*
 * Describes one alarm through public fields: ID, kind, time, module code, location and additional
 * text, plus three strings for security alarms. The getters and setters only copy references. A
 * static instance created at class load is handed out by geInstance, while the public default
 * constructor still allows separate instances.
 */
package com.huawei.ans.uoa.oamlib.struct;

import java.io.Serializable;

public class TAlarmAttr implements Serializable{
	/**
	 * Static fields are not serialized, so this shared instance is not part of any serialized
	 * TAlarmAttr; it is created once when the class initializes.
	 */
	private  static TAlarmAttr  alarm = new TAlarmAttr();
    public long alarmID;                     /* alarm id */
    public long alarmKind;                   /* alarm kind */        
    public String  alarmTime;                   /* alarm generate time */
    public char[] moduleCode;                  /* alarm module code */
    public String  locationInfo;                /* alarm location info */
    public String  additionalInfo;              /* alarm addition info */
	//for security alarm
    public String serviceUser;
    public String serviceProvider;
	public String securityAlarmDetector;
	
	/**
	 * synchronized guards only the return of the reference; every caller gets the same object, and
	 * writes to its public fields are not coordinated by this lock.
	 */
	public static synchronized TAlarmAttr geInstance()
	{
		return alarm; 
	}
	
	
	public String getAdditionalInfo() {
		return additionalInfo;
	}
	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}
	public long getAlarmID() {
		return alarmID;
	}
	public void setAlarmID(long alarmID) {
		this.alarmID = alarmID;
	}
	public long getAlarmKind() {
		return alarmKind;
	}
	public void setAlarmKind(long alarmKind) {
		this.alarmKind = alarmKind;
	}
	public String getAlarmTime() {
		return alarmTime;
	}
	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}
	public String getLocationInfo() {
		return locationInfo;
	}
	public void setLocationInfo(String locationInfo) {
		this.locationInfo = locationInfo;
	}
	public String getSecurityAlarmDetector() {
		return securityAlarmDetector;
	}
	public void setSecurityAlarmDetector(String securityAlarmDetector) {
		this.securityAlarmDetector = securityAlarmDetector;
	}
	public String getServiceProvider() {
		return serviceProvider;
	}
	public void setServiceProvider(String serviceProvider) {
		this.serviceProvider = serviceProvider;
	}
	public String getServiceUser() {
		return serviceUser;
	}
	public void setServiceUser(String serviceUser) {
		this.serviceUser = serviceUser;
	}
	public char[] getModuleCode() {
		return moduleCode;
	}
	public void setModuleCode(char[] moduleCode) {
		this.moduleCode = moduleCode;
	}
	
			
}
