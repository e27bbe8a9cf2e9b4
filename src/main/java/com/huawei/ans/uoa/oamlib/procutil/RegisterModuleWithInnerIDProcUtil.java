/*
 * Validates registration arguments given as strings, with an inner ID in place of a module code,
 * returning 0 on success and -21 at the first failure. The overload taking backUpNode rejects a
 * null backup node and then delegates to the other overload, forwarding extField.
 */
package com.huawei.ans.uoa.oamlib.procutil;

import com.huawei.ans.uoa.log.CoamLog;

public class RegisterModuleWithInnerIDProcUtil {
    public static int checkParameter(String moduleName,
                  int  moduleType,
                  String moduleVer,
                  int  workingMode,
                  int  workStatus,
                  String netEleName,
                  int  netEleID,
                  String IP,
                  String hostName,
                  String innerID,
                  int moduleNEType,
                  String extField){
        //空指针检查
        if(moduleName == null ||moduleVer == null||IP == null
                || hostName == null||innerID == null||netEleName == null)
        {
            // Null checks come first so the length() calls below never meet a null string.
            CoamLog.debug1("ERROR:The param ModuleCode || ModuleVer || AgentIP || HostName ||"
                    + " moduleName || netEleName can't be null in method registerModuleWithInnerID !");
            return -21;
        }
        //长度检查
        if(moduleName.length()<=0||moduleVer.length()<=0||IP.length()<=0||hostName.length()<=0
                || innerID.length()<=0 ||(netEleID < 1 && netEleID >= Integer.MAX_VALUE))
        {
            // Name, version, IP, host name and inner ID must each be non-empty; unlike the char[]
            // registration check, the inner ID has no fixed-length rule.
            CoamLog.debug1("ERROR:The param moduleName || ModuleCode || ModuleVer || "
                    + "AgentIP || HostName ''length is less than 0 in method registerModuleWithInnerID !");
            return -21;
        }
        
        /*看netEleName长度是否合法*/
        if(String.valueOf(netEleName).length() > 64){
            // netEleName is capped at 64 characters; it was null-checked above, so String.valueOf
            // yields the string itself.
            CoamLog.debug1("ERROR:netEleName's can't be more than " + 64 +" in registerModuleWithInnerID");
            return -21;
        }
        /*检查netELementID是否合法，必须在(0,2147483647)之间*/
        if(netEleID < 1 || netEleID >= Integer.MAX_VALUE ){
            // Same range as the char[] variant: 1 through 2147483646 pass.
            CoamLog.debug1("ERROR:registerModuleWithInnerID iNEID("+ netEleID + ") must between 1 to " + Integer.MAX_VALUE);
            return -21;
        }
        return 0;
    }
    public static int checkParameter(String moduleName,
            int  moduleType,
            String moduleVer,
            int  workingMode,
            int  workStatus,
            String netEleName,
            int  netEleID,
            String IP,
            String hostName,
            String innerID,
            int moduleNEType,
            String backUpNode,
            String extField)
    {
        if(backUpNode == null)
        {
            // A null backUpNode fails with the same -21 code as every other check.
            CoamLog.debug1("ERROR:The param backUpNode can't be null in method registerModuleWithInnerID for backup node!");
            return -21;
        }
        return checkParameter(moduleName, moduleType, moduleVer, workingMode, workStatus, netEleName,
                netEleID, IP, hostName, innerID, moduleNEType, extField);
    }
}
