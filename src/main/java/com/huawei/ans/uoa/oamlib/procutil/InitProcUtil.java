/*
 * Checks the agent and local address and port before initialisation and returns 0 when all checks
 * pass. -1 covers null, overlong or reserved addresses. -14 and -12 mean a bad local or agent
 * port, and -13 and -11 mean a local or agent IP that is not IPv4. The checks run in this order,
 * so the first failure decides the code.
 */
package com.huawei.ans.uoa.oamlib.procutil;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.util.CommFunc;

public class InitProcUtil
{
    public static int checkParameter(char[] agentIP,int agentPort,char[] localIP,int localPort)
    {
        if (null == agentIP || null == localIP)
        {
            CoamLog.debug1("ERROR:The parameter AgentIP || LocalIP can't be null");
            return -1;
        }
        // Each address may have at most 63 characters; a 64-character agentIP returns -1.
        if ((agentIP.length > 63) || (agentIP.length < 0) || (localIP.length < 0)
            || (localIP.length > 63))
        {
            CoamLog
                .debug1("ERROR:The parameter AgentIP || LocalIP 'length is less than 0 or more then IP_ADDR_LEN(63)!");
            return -1;
        }
        // These two exact strings are rejected with -1 before the IPv4 format check runs.
        if (0 == String.valueOf(agentIP).compareTo("0.0.0.0")
            || 0 == String.valueOf(agentIP).compareTo("255.255.255.255"))
        {
            CoamLog
                .debug1("ERROR:The parameter AgentIP can't equal to 0.0.0.0 or 255.255.255.255!");
            return -1;
        }
        if (0 == String.valueOf(localIP).compareTo("0.0.0.0")
            || 0 == String.valueOf(localIP).compareTo("255.255.255.255"))
        {
            CoamLog
                .debug1("ERROR:The parameter LocalIP can't equal to 0.0.0.0 or 255.255.255.255!");
            return -1;
        }
        // Ports 0 through 65535 are accepted. The port checks come before the IPv4 checks, so a
        // bad local port with a malformed IP returns -14, not -13.
        if (0 > localPort || 65535 < localPort)
        {
            CoamLog.debug1("ERROR:COAMAccess::init LocalPort(" + localPort
                + ") is invalid, not between 0 and 65535!");
            return -14;
        }
        if (0 > agentPort || 65535 < agentPort)
        {
            CoamLog.debug1("ERROR:COAMAccess::init AgentPort(" + agentPort
                + ") is invalid, not between 0 and 65535!");
            return -12;
        }
        if (!CommFunc.isIpv4(String.valueOf(localIP)))
        {
            CoamLog.debug1("ERROR:COAMAccess::init LocalIP(" + String.valueOf(localIP)
                + ") is invalid");
            return -13;
        }
        if (!CommFunc.isIpv4(String.valueOf(agentIP)))
        {
            CoamLog.debug1("ERROR:COAMAccess::init AgentIP(" + String.valueOf(agentIP)
                + ") is invalid");
            return -11;
        }
        return 0;
     }
}
