/*
 * Holds one log record and converts it to and from a single text line of eleven fields separated
 * by '|' and ended by '\n'. convertToStr writes the line, getMsgLen predicts its length without
 * building it, and getLogFromStr reads the fields back in the same order, so the three must change
 * together. String fields start empty, so a fresh record serializes without error.
 */
package com.huawei.ans.uoa.oamlib.common.datacache;

public final class StLogMsg {
	
	private int type;

	private int level;

	private String timestamp = "";

	private String hostName = "";

	private String tag = "";

	private String userName = "";

	private String loginIP = "";

	private String operationRes = "";

	private String moduleCode = "";

	private long staticInfoID;

	private String additionalInfo = "";

	protected StLogMsg() {
	}

	/**
	 * Sums each field's character count, ten separators and the newline. A fresh record gives
	 * three digits plus 11, i.e. 14, the length of "0|0||||||||0|\n". A null string field set
	 * through a setter makes this throw NullPointerException.
	 */
	protected int getMsgLen() throws NullPointerException {
		int len = String.valueOf(type).length() + 1
				+ String.valueOf(level).length() + 1 + timestamp.length() + 1
				+ hostName.length() + 1 + tag.length() + 1 + userName.length()
				+ 1 + loginIP.length() + 1 + operationRes.length() + 1
				+ moduleCode.length() + 1
				+ String.valueOf(staticInfoID).length() + 1
				+ additionalInfo.length() + String.valueOf("\n").length();
		return len;
	}

	protected String convertToStr() {
		// Appends fields in the order getLogFromStr expects; a null string field is written as
		// "null".
		StringBuffer strBuf = new StringBuffer();
		strBuf.append(type);
		strBuf.append('|');
		strBuf.append(level);
		strBuf.append('|');
		strBuf.append(timestamp);
		strBuf.append('|');
		strBuf.append(hostName);
		strBuf.append('|');
		strBuf.append(tag);
		strBuf.append('|');
		strBuf.append(userName);
		strBuf.append('|');
		strBuf.append(loginIP);
		strBuf.append('|');
		strBuf.append(operationRes);
		strBuf.append('|');
		strBuf.append(moduleCode);
		strBuf.append('|');
		strBuf.append(staticInfoID);
		strBuf.append('|');
		strBuf.append(additionalInfo);
		strBuf.append('\n');

		return strBuf.toString();
	}

	/**
	 * Each getPrefixStr call takes the text up to the next '|', so only additionalInfo, read last
	 * as the remainder, may contain '|'. The final character is dropped as the newline. A
	 * non-numeric type, level or staticInfoID throws NumberFormatException, and a line with too
	 * few separators throws StringIndexOutOfBoundsException.
	 */
	protected void getLogFromStr(String buffer) throws RuntimeException {
		CutBuffer cuBuf = new CutBuffer();
		cuBuf.setBuffer(buffer);
		cuBuf.setCh('|');

		type = Integer.parseInt(CutBuffer.getPrefixStr(cuBuf));
		level = Integer.parseInt(CutBuffer.getPrefixStr(cuBuf));
		timestamp = CutBuffer.getPrefixStr(cuBuf);
		hostName = CutBuffer.getPrefixStr(cuBuf);
		tag = CutBuffer.getPrefixStr(cuBuf);
		userName = CutBuffer.getPrefixStr(cuBuf);
		loginIP = CutBuffer.getPrefixStr(cuBuf);
		operationRes = CutBuffer.getPrefixStr(cuBuf);
		moduleCode = CutBuffer.getPrefixStr(cuBuf);
		staticInfoID = Long.parseLong(CutBuffer.getPrefixStr(cuBuf));
		additionalInfo = cuBuf.getBuffer().substring(0,
				cuBuf.getBuffer().length() - 1); // 去掉末尾的'\n'
	}

	protected String getAdditionalInfo() {
		return additionalInfo;
	}

	protected void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	protected String getHostName() {
		return hostName;
	}

	protected void setHostName(String hostName) {
		this.hostName = hostName;
	}

	protected int getLevel() {
		return level;
	}

	protected void setLevel(int level) {
		this.level = level;
	}

	protected String getLoginIP() {
		return loginIP;
	}

	protected void setLoginIP(String loginIP) {
		this.loginIP = loginIP;
	}

	protected String getModuleCode() {
		return moduleCode;
	}

	protected void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	protected String getOperationRes() {
		return operationRes;
	}

	protected void setOperationRes(String operationRes) {
		this.operationRes = operationRes;
	}

	protected long getStaticInfoID() {
		return staticInfoID;
	}

	protected void setStaticInfoID(long staticInfoID) {
		this.staticInfoID = staticInfoID;
	}

	protected String getTag() {
		return tag;
	}

	protected void setTag(String tag) {
		this.tag = tag;
	}

	protected String getTimestamp() {
		return timestamp;
	}

	protected void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	protected int getType() {
		return type;
	}

	protected void setType(int type) {
		this.type = type;
	}

	protected String getUserName() {
		return userName;
	}

	protected void setUserName(String userName) {
		this.userName = userName;
	}
}
