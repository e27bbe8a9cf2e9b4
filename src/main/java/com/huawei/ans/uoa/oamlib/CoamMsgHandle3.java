/*
 * Adds String overloads of the char[] module-code callbacks of CoamMsgHandle, plus the general
 * function and the trace data query. These are overloads, not replacements, so an implementer must
 * still supply every inherited char[] method as well.
 */
package com.huawei.ans.uoa.oamlib;

import com.huawei.ans.uoa.oamlib.struct.TGeneralPara;

/**
 * CoamMsgHandle whose module codes arrive as String, with the general function and the trace
 * data query.
 */
public interface CoamMsgHandle3 extends CoamMsgHandle
{
    int onRegisterModule(long nSequenceID, String moduleCode, int nRetCode);

    int onQueryTopoInfo(long nSequenceID, String moduleCode);

    int onSuspendTrace(String moduleCode, long nTraceCode);

    int onActivateTrace(String moduleCode, long nTraceCode);

    int onCloseTrace(String moduleCode, long nTraceCode);

    int onCloseAllTrace(String moduleCode);

    /**
     * Same parameters as CoamMsgHandle2.onGeneralFunction, except that the module code arrives as
     * a String.
     */
    int onGeneralFunction(int commandID, long nSequenceID, String moduleCode, int operType,
            long paramNum, TGeneralPara[] paraName, TGeneralPara[] paraValue);

    int onQueryTraceData(long nSequenceID, String objectCode, long dataType, String filter);
}
