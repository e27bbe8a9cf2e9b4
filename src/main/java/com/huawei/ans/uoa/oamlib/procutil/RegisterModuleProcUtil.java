/*
 * Validates module registration arguments before anything is sent, returning 0 when they pass and
 * -21 at the first failing check. The overload that also takes backUpNode adds only a null check
 * on it and then runs the shared checks.
 */
package com.huawei.ans.uoa.oamlib.procutil;

import com.huawei.ans.uoa.log.CoamLog;

public class RegisterModuleProcUtil {
    public static int checkParameter(char [] moduleName,
                  int  moduleType,
                  char [] moduleVer,
                  int  workingMode,
                  int  workStatus,
                  char [] netEleName,
                  int  netEleID,
                  char [] IP,
                  char [] hostName,
                  char[] moduleCode,
                  int moduleNEType){
        //空指针检查
        if(moduleName == null ||moduleVer == null||IP == null
                || hostName == null||moduleCode == null||netEleName == null)
        {
            // A null in any of the six array arguments fails before any length is read, so the
            // later checks never dereference null.
            CoamLog.debug1("ERROR:The param ModuleCode || ModuleVer || AgentIP || HostName ||"
                    + " moduleName || netEleName can't be null in method registerModule !");
            return -21;
        }
        //长度检查
        if(moduleName.length<=0||moduleVer.length<=0||IP.length<=0||hostName.length<=0
                || moduleCode.length<=0 ||(netEleID < 1 && netEleID >= Integer.MAX_VALUE))
        {
            // Empty arrays are rejected for name, version, IP, host name and module code;
            // netEleName may be empty and is only bounded from above later.
            CoamLog.debug1("ERROR:The param moduleName || ModuleCode || ModuleVer || "
                    + "AgentIP || HostName ''length is less than 0 in method registerModule !");
            return -21;
        }
        
        /*moduleCode长度必须为13个字符*/
        if(String.valueOf(moduleCode).length() != 13){
            // The module code must have exactly 13 characters, the same rule the log and reply
            // checks in this package apply.
            CoamLog.debug1("ERROR:moduleCode(" + String.valueOf(moduleCode) + ") is invalid in registerModule");
            return -21;
        }
        
        /*看netEleName长度是否合法*/
        if(String.valueOf(netEleName).length() > 64){
            CoamLog.debug1("ERROR:netEleName's can't be more than " + 64 +" in registerModule");
            return -21;
        }
        /*检查netELementID是否合法，必须在(0,2147483647)之间*/
        if(netEleID < 1 || netEleID >= Integer.MAX_VALUE ){
            CoamLog.debug1("ERROR:CRegisterReqMsg iNEID("+ netEleID + ") must between 1 to " + Integer.MAX_VALUE);
            return -21;
        }
        return 0;
    }
    public static int checkParameter(char [] moduleName,
            int  moduleType,
            char [] moduleVer,
            int  workingMode,
            int  workStatus,
            char [] netEleName,
            int  netEleID,
            char [] IP,
            char [] hostName,
            char[] moduleCode,
            int moduleNEType,
            char [] backUpNode)
    {
        if(backUpNode == null)
        {
            // backUpNode is only tested for null; it is not passed on to the shared checks.
            CoamLog.debug1("ERROR:The param backUpNode can't be null in method registerModule for backup node!");
            return -21;
        }
        return checkParameter( moduleName,moduleType,moduleVer,workingMode,workStatus,netEleName,netEleID,IP,hostName, moduleCode,moduleNEType);
    }
}
