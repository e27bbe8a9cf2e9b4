package com.huawei.ans.uoa.oamlib;

import com.huawei.ans.uoa.oamlib.struct.TGeneralPara;

/**
 * CoamMsgHandle with the general function and the trace data query.
 */
public interface CoamMsgHandle2 extends CoamMsgHandle
{
    int onGeneralFunction(int commandID, long nSequenceID, char[] pszModuleCode, int operType,
            long paramNum, TGeneralPara[] paraName, TGeneralPara[] paraValue);

    int onQueryData(long nSequenceID, String objectCode, long dataType, String filter);
}
