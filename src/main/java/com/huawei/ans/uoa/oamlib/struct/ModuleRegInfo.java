/*
 * Carries the registration details of one module as mutable fields: name, type, version, working
 * mode and status, netEle name and ID, host name and IP, plus a few optional strings. Three
 * constructors fill different subsets, and any field a constructor skips keeps its Java default of
 * null or 0, so callers use setters to complete the rest. toString renders a multi-line block
 * bracketed by begin and end markers.
 */
package com.huawei.ans.uoa.oamlib.struct;

public class ModuleRegInfo {
	private String moduleName;
    private int moduleType;
    private String moduleVer;
    private int workingMode;
    private int workStatus;
    private String netEleName;
    private int netEleID;
    private String ip;
    private String hostName;
    private int moduleNEType;
    private String moduleCode;
    private String backUpNode;
    private String strInnerID;
    private String strExtField;
    
    /**
     * Sets every field to the value Java would give it anyway, so an instance built here reads
     * null for each string and 0 for each int.
     */
    public ModuleRegInfo()
    {
    	moduleName = null;
        moduleType = 0;
        moduleVer = null;
        workingMode = 0;
        workStatus = 0;
        netEleName = null;
        netEleID = 0;
        ip = null ;
        hostName = null;
        moduleNEType = 0;
        moduleCode = null;
        backUpNode = null; 
        strInnerID = null;
        strExtField = null;
    }
    /**
     * The eleven-argument form sets moduleCode but leaves strInnerID, strExtField and backUpNode
     * null; moduleCode comes before moduleNEType in the argument list, the reverse of the field
     * order.
     */
    public ModuleRegInfo( String moduleName, int moduleType,
        String moduleVer, int workingMode, int workStatus, String netEleName,
        int netEleID, String ip, String hostName,
        String moduleCode, int moduleNEType ){
    	
    	this.moduleName = moduleName;
        this.moduleType = moduleType;
        this.moduleVer = moduleVer;
        this.workingMode = workingMode;
        this.workStatus = workStatus;
        this.netEleName = netEleName;
        this.netEleID = netEleID;
        this.ip = ip ;
        this.hostName = hostName;
        this.moduleCode = moduleCode;
        this.moduleNEType = moduleNEType;
    }   
        /**
         * The twelve-argument form is picked by arity, not by type: its tenth String goes to
         * strInnerID rather than moduleCode, so moduleCode and backUpNode stay null unless set
         * later.
         */
        public ModuleRegInfo( String moduleName, int moduleType,
            String moduleVer, int workingMode, int workStatus, String netEleName,
            int netEleID, String ip, String hostName,
            String innerID, int moduleNEType, String extField ){
        	this.moduleName = moduleName;
            this.moduleType = moduleType;
            this.moduleVer = moduleVer;
            this.workingMode = workingMode;
            this.workStatus = workStatus;
            this.netEleName = netEleName;
            this.netEleID = netEleID;
            this.ip = ip ;
            this.hostName = hostName;
            this.moduleNEType = moduleNEType;
            this.strInnerID = innerID;
            this.strExtField = extField;
        }

        @Override
        public String toString(){
        	// Each field goes on its own line as name : value; backUpNode is not included, so two
        	// instances differing only there print the same.
        	StringBuffer buf = new StringBuffer();
        	
        	buf.append("!begin-----------ModuleRegInfo-------------!\n")
        			.append("moduleName : " + moduleName).append("\n")
        			.append("moduleType : " + moduleType).append("\n")
        			.append("moduleVer : " + moduleVer).append("\n")
        			.append("workingMode : " + workingMode).append("\n")
        			.append("workStatus : " + workStatus).append("\n")
        			.append("netEleName : " + netEleName).append("\n")
        			.append("netEleID : " + netEleID).append("\n")
        			.append("ip : " + ip).append("\n")
        			.append("hostName : " + hostName).append("\n")
        			.append("moduleNEType : " + moduleNEType).append("\n")
        			.append("moduleCode : " + moduleCode).append("\n")
        			.append("strInnerID : " + strInnerID).append("\n")
        			.append("strExtField : " + strExtField)
        			.append("\n!end-----------ModuleRegInfo-------------!");
        	return buf.toString();
        }
		/**
		 * backUpNode is set only through this setter, since no constructor assigns it.
		 */
		public String getBackUpNode() {
			return backUpNode;
		}
		public void setBackUpNode(String backUpNode) {
			this.backUpNode = backUpNode;
		}
		public String getHostName() {
			return hostName;
		}
		public void setHostName(String hostName) {
			this.hostName = hostName;
		}
		/**
		 * Bean tools that derive property names from getters see this pair as property IP, not ip,
		 * because a name starting with two capitals is kept as is.
		 */
		public String getIP() {
			return ip;
		}
		public void setIP(String strIp) {
			this.ip = strIp;
		}
		public String getModuleCode() {
			return moduleCode;
		}
		public void setModuleCode(String moduleCode) {
			this.moduleCode = moduleCode;
		}
		public String getModuleName() {
			return moduleName;
		}
		public void setModuleName(String moduleName) {
			this.moduleName = moduleName;
		}
		public int getModuleNEType() {
			return moduleNEType;
		}
		public void setModuleNEType(int moduleNEType) {
			this.moduleNEType = moduleNEType;
		}
		public int getModuleType() {
			return moduleType;
		}
		public void setModuleType(int moduleType) {
			this.moduleType = moduleType;
		}
		public String getModuleVer() {
			return moduleVer;
		}
		public void setModuleVer(String moduleVer) {
			this.moduleVer = moduleVer;
		}
		public int getNetEleID() {
			return netEleID;
		}
		public void setNetEleID(int netEleID) {
			this.netEleID = netEleID;
		}
		public String getNetEleName() {
			return netEleName;
		}
		public void setNetEleName(String netEleName) {
			this.netEleName = netEleName;
		}
		public String getStrExtField() {
			return strExtField;
		}
		public void setStrExtField(String strExtField) {
			this.strExtField = strExtField;
		}
		/**
		 * strInnerID and strExtField are set by the twelve-argument constructor or these setters;
		 * the eleven-argument one leaves them null.
		 */
		public String getStrInnerID() {
			return strInnerID;
		}
		public void setStrInnerID(String strInnerID) {
			this.strInnerID = strInnerID;
		}
		/**
		 * workingMode and workStatus are stored as given; no code here checks their range.
		 */
		public int getWorkingMode() {
			return workingMode;
		}
		public void setWorkingMode(int workingMode) {
			this.workingMode = workingMode;
		}
		public int getWorkStatus() {
			return workStatus;
		}
		public void setWorkStatus(int workStatus) {
			this.workStatus = workStatus;
		}
}
