/*
 * Status values the message encode and decode methods test and return: 0 for success, -1 for
 * failure.
 */
package com.huawei.ans.uoa.mech.sxp.message;

/**
 * 
 *定义函数返回值
 */
public class iProblemErrocode {
	public static final int JAVA_OAMLIB_SUCCESS = 0;
	public static final int JAVA_OAMLIB_FAIL = -1;
	
	public static final int MSG_QUEUE_IS_FULL = -11;  
}
