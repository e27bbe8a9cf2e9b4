/*
 * On each timer tick, writes the cached alarm records and then the cached log records through the
 * CsendDataCacheManager singleton.
 */
package com.huawei.ans.uoa.oamlib.common.datacache;

import com.huawei.ans.uoa.common.AbstractTimer;

/** 
 *<p>Description: coamlib缓存入盘定时器，此定时器以一定的时间周期向后台写入信息</p>
 *  
 */

public final class CoamlibBufferFlush_Timer extends AbstractTimer {

	public void process() {
		CsendDataCacheManager.getInstance().flushAlarmRecord();
		CsendDataCacheManager.getInstance().flushLogRecord();

	}

}
