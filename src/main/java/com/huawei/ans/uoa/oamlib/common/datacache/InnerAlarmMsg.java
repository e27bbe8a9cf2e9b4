package com.huawei.ans.uoa.oamlib.common.datacache;

import com.huawei.ans.uoa.oamlib.struct.TAlarmAttr;

/**
 *<p>Description: 用于OAM内部保存消息的类</p>
 *
 */

public class InnerAlarmMsg {
	
	/**
	 * 加工告警信息,方便OAMLIB的混合模式处理
	 * */
	public static InnerAlarmMsg createInnerAlarmMsg(TAlarmAttr alarmAttr){
		
		// Copies the alarm fields one by one. A null alarmAttr throws NullPointerException.
		InnerAlarmMsg alarm = new InnerAlarmMsg();
		
		alarm.additionalInfo = alarmAttr.additionalInfo;
		
		alarm.alarmID = alarmAttr.alarmID;
		
		alarm.alarmKind = alarmAttr.alarmKind;
		
		alarm.alarmTime = alarmAttr.alarmTime;
		
		alarm.locationInfo = alarmAttr.locationInfo;
		
		// A null module code becomes the fixed string of 13 zeros instead of being passed to
		// String.valueOf.
		if(null == alarmAttr.moduleCode){
			alarm.moduleCode = "0000000000000";
		}else{
			alarm.moduleCode = String.valueOf(alarmAttr.moduleCode);
		}
		
		alarm.securityAlarmDetector = alarmAttr.securityAlarmDetector;
		
		alarm.serviceProvider = alarmAttr.serviceProvider;
		
		alarm.serviceUser = alarmAttr.serviceUser;
		
		return alarm;
	}
	
	/**
	 * Same copy, but from the security alarm data message.
	 */
	public static InnerAlarmMsg createInnerAlarmMsg(StSecurityAlarmDataMsg alarmData){
		
		InnerAlarmMsg alarm = new InnerAlarmMsg();
		
		alarm.additionalInfo = alarmData.getStrAdditionalInfo();
		
		alarm.alarmID = alarmData.getUiAlarmID();
		
		alarm.alarmKind = alarmData.getUiAlarmKind();
		
		alarm.alarmTime = alarmData.getStrAlarmTime();
		
		alarm.locationInfo = alarmData.getStrLocationInfo();
		
		// The MO code is taken unchanged with no substitution, so moduleCode can be null here.
		alarm.moduleCode = alarmData.getStrMOCode();
		
		alarm.securityAlarmDetector = alarmData.getStrSecurityAlarmDetector();
		
		alarm.serviceProvider = alarmData.getStrServiceProvider();
		
		alarm.serviceUser = alarmData.getStrServiceUser();
		
		return alarm;
	}
	
	/**
	 * @param alarmTime 告警产生时间
	 */
	public String alarmTime;

	/**
	 * @param alarmID 告警ID
	 */
	public long alarmID;

	/**
	 * @param securityAlarmDetector 检测地点和方式
	 */
	public String securityAlarmDetector;

	/**
	 * @param serviceUser 受影响用户
	 */
	public String serviceUser;

	/**
	 * @param serviceProvider 受影响服务
	 */
	public String serviceProvider;

	/**
	 * @param moduleCode 模块全局唯一标识
	 */
	public String moduleCode;

	/**
	 * @param alarmKind 告警类别
	 */
	public long alarmKind;

	/**
	 * @param locationInfo 告警定位信息
	 */
	public String locationInfo;

	/**
	 * @param additionalInfo 告警附加信息
	 */
	public String additionalInfo;

	/**
	 * @return the additionalInfo
	 */
	public String getAdditionalInfo() {
		// The fields are public, so these accessors are not the only way to read or change them.
		return additionalInfo;
	}

	/**
	 * @param additionalInfo the additionalInfo to set
	 */
	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	/**
	 * @return the alarmID
	 */
	public long getAlarmID() {
		return alarmID;
	}

	/**
	 * @param alarmID the alarmID to set
	 */
	public void setAlarmID(long alarmID) {
		this.alarmID = alarmID;
	}

	/**
	 * @return the alarmKind
	 */
	public long getAlarmKind() {
		return alarmKind;
	}

	/**
	 * @param alarmKind the alarmKind to set
	 */
	public void setAlarmKind(long alarmKind) {
		this.alarmKind = alarmKind;
	}

	/**
	 * @return the alarmTime
	 */
	public String getAlarmTime() {
		return alarmTime;
	}

	/**
	 * @param alarmTime the alarmTime to set
	 */
	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}

	/**
	 * @return the locationInfo
	 */
	public String getLocationInfo() {
		return locationInfo;
	}

	/**
	 * @param locationInfo the locationInfo to set
	 */
	public void setLocationInfo(String locationInfo) {
		this.locationInfo = locationInfo;
	}

	/**
	 * @return the moduleCode
	 */
	public String getModuleCode() {
		return moduleCode;
	}

	/**
	 * @param moduleCode the moduleCode to set
	 */
	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	/**
	 * @return the securityAlarmDetector
	 */
	public String getSecurityAlarmDetector() {
		return securityAlarmDetector;
	}

	/**
	 * @param securityAlarmDetector the securityAlarmDetector to set
	 */
	public void setSecurityAlarmDetector(String securityAlarmDetector) {
		this.securityAlarmDetector = securityAlarmDetector;
	}

	/**
	 * @return the serviceProvider
	 */
	public String getServiceProvider() {
		return serviceProvider;
	}

	/**
	 * @param serviceProvider the serviceProvider to set
	 */
	public void setServiceProvider(String serviceProvider) {
		this.serviceProvider = serviceProvider;
	}

	/**
	 * @return the serviceUser
	 */
	public String getServiceUser() {
		return serviceUser;
	}

	/**
	 * @param serviceUser the serviceUser to set
	 */
	public void setServiceUser(String serviceUser) {
		this.serviceUser = serviceUser;
	}

}
