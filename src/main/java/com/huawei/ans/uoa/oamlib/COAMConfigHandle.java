package com.huawei.ans.uoa.oamlib;

import com.huawei.ans.uoa.oamlib.struct.ConfigDataSet;
import com.huawei.ans.uoa.oamlib.struct.QueryCondition;
import com.huawei.ans.uoa.oamlib.struct.UpdateCondition;

/**
 * Config data callbacks, bound with CoamAccess.bindConfigHandler. The module answers with
 * replyDataQuery and replyDataUpdate under the same sequence ID.
 */
public interface COAMConfigHandle
{
    void onDataQuery(long seqID, QueryCondition condition);

    void onDataUpdate(long seqID, UpdateCondition condition, ConfigDataSet updateData);
}
