package com.huawei.ans.uoa.oamlib.common.datacache;

import com.huawei.ans.uoa.oamlib.struct.TLogMsg;

/**
 *<p>Description: 用于OAM内部保存消息的类</p>
 *
 */

public class InnerLogMsg {
	
	/**
	 * 加工日志信息,方便OAMLIB的混合模式处理
	 * */
	public static InnerLogMsg createInnerLogMsg(TLogMsg logMsg){
		
		// Common fields are copied for every type; the result, user and login IP fields depend on
		// the type below.
		InnerLogMsg log = new InnerLogMsg();
		
		log.additionalInfo = logMsg.additionalInfo;
		
		log.hostName = logMsg.hostName;
		
		log.level = logMsg.level;
		
		log.moduleCode = String.valueOf(logMsg.moduleCode);
		
		log.staticInfoID = logMsg.staticInfoID;
		
		log.tag = logMsg.tag;
		
		log.timestamp = logMsg.timestamp;
		
		log.type = logMsg.type;
		
		// Type 16 copies result, user and login IP. Type 20 copies result and user, and 19 only
		// the user. Type 17 and any other type leave all three null.
		if(logMsg.type == 16){
			log.operationRes = logMsg.operationRes;
			log.userSig = logMsg.userSig;
			// A null login IP stays null instead of going through String.valueOf.
			if(null == logMsg.loginIP){
				log.loginIP = null;
			}else{
				log.loginIP = String.valueOf(logMsg.loginIP);
			}      
			
		}else if(logMsg.type == 17){

		}else if(logMsg.type == 20){
			log.operationRes = logMsg.operationRes;
			log.userSig = logMsg.userSig;
		}else if(logMsg.type == 19){
			log.userSig = logMsg.userSig;
		}
		
		return log;
	}
	
	public static InnerLogMsg createInnerLogMsg(StLogMsg logMsg){
		// Copies every field regardless of type. StLogMsg strings start as "", so unset ones come
		// through empty, not null.
		InnerLogMsg log = new InnerLogMsg();
	    
		log.additionalInfo = logMsg.getAdditionalInfo();
		
		log.hostName = logMsg.getHostName();
		
		log.level = logMsg.getLevel();
		
		log.loginIP = logMsg.getLoginIP();
		
		log.moduleCode = logMsg.getModuleCode();
		
		log.operationRes = logMsg.getOperationRes();
		
		log.staticInfoID = logMsg.getStaticInfoID();
		
		log.tag = logMsg.getTag();
		
		log.timestamp = logMsg.getTimestamp();
		
		log.type = logMsg.getType();
		
		// The StLogMsg user name is stored as userSig.
		log.userSig = logMsg.getUserName();
		
		return log;
	}
	
	/**
	 * 日志类型
	 */
	public int type;
    /**
     * 日志级别
     */
	public int level;
    /**
     * 日志产生时间
     */
	public String timestamp;
    /**
     * 主机名
     */
	public String hostName;
    /**
     * 执行的操作
     */
	public String tag;
    /**
     * 用户名
     */
	public String userSig;
    /**
     * 用户登录IP
     */
	public String loginIP;
    /**
     * 操作结果
     */
	public String operationRes;
    /**
     * 模块ID
     */
	public String moduleCode;
    /**
     * 标识该安全日志
     */
	public long staticInfoID;
    /**
     * 附加信息
     */
	public String additionalInfo;
	
	/**
	 * @return the additionalInfo
	 */
	public String getAdditionalInfo() {
		return additionalInfo;
	}
	/**
	 * @param additionalInfo the additionalInfo to set
	 */
	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}
	/**
	 * @return the hostName
	 */
	public String getHostName() {
		return hostName;
	}
	/**
	 * @param hostName the hostName to set
	 */
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	/**
	 * @return the level
	 */
	public int getLevel() {
		return level;
	}
	/**
	 * @param level the level to set
	 */
	public void setLevel(int level) {
		this.level = level;
	}
	/**
	 * @return the loginIP
	 */
	public String getLoginIP() {
		return loginIP;
	}
	/**
	 * @param loginIP the loginIP to set
	 */
	public void setLoginIP(String loginIP) {
		this.loginIP = loginIP;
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
	 * @return the operationRes
	 */
	public String getOperationRes() {
		return operationRes;
	}
	/**
	 * @param operationRes the operationRes to set
	 */
	public void setOperationRes(String operationRes) {
		this.operationRes = operationRes;
	}
	/**
	 * @return the staticInfoID
	 */
	public long getStaticInfoID() {
		return staticInfoID;
	}
	/**
	 * @param staticInfoID the staticInfoID to set
	 */
	public void setStaticInfoID(long staticInfoID) {
		this.staticInfoID = staticInfoID;
	}
	/**
	 * @return the tag
	 */
	public String getTag() {
		return tag;
	}
	/**
	 * @param tag the tag to set
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}
	/**
	 * @return the timestamp
	 */
	public String getTimestamp() {
		return timestamp;
	}
	/**
	 * @param timestamp the timestamp to set
	 */
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * @return the userSig
	 */
	public String getUserSig() {
		return userSig;
	}
	/**
	 * @param userSig the userSig to set
	 */
	public void setUserSig(String userSig) {
		this.userSig = userSig;
	}
}
