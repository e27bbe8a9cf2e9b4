package com.huawei.ans.uoa.oamlib;

import com.huawei.ans.uoa.oamlib.struct.TGetTable;
import com.huawei.ans.uoa.oamlib.struct.TSetTable;
import com.huawei.ans.uoa.oamlib.struct.TTraceCondition;
import com.huawei.ans.uoa.oamlib.struct.TomGetArg;
import com.huawei.ans.uoa.oamlib.struct.TomSetArg;

/**
 * Callbacks of a module, handed to CoamAccess.initOam. CoamMsgHandleUtil calls them when the
 * agent's messages and the link states arrive; each returns the module's result code.
 */
public interface CoamMsgHandle
{
    int onRegisterModule(long nSequenceID, char[] pszModuleCode, int nRetCode);

    int onUOAConnected();

    int onUOADisconnected();

    int onTraceConnected();

    int onTraceDisConnected();

    int onQueryTopoInfo(long nSequenceID, char[] pszModuleCode);

    int onQueryConfig(TomGetArg pArg);

    int onSetConfig(TomSetArg pArg);

    int onQueryTable(TGetTable pGetTable);

    int onSetTable(TSetTable pSetTable);

    int onCreateTrace(TTraceCondition pCondition);

    int onSuspendTrace(char[] pszModuleCode, long nTraceCode);

    int onActivateTrace(char[] pszModuleCode, long nTraceCode);

    int onCloseTrace(char[] pszModuleCode, long nTraceCode);

    int onCloseAllTrace(char[] pszModuleCode);
}
