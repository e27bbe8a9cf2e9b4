/*
 * On each timer tick, runs the CsendDataCacheManager resend handling for alarms, then for logs.
 */
package com.huawei.ans.uoa.oamlib.common.datacache;

import com.huawei.ans.uoa.common.AbstractTimer;

public final class CoamlibBufferResend_Timer extends AbstractTimer {
	public void process() {

		CsendDataCacheManager.getInstance().procresendalarm();
		CsendDataCacheManager.getInstance().procresendlog();

	}
}
