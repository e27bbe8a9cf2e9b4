/*
 * Byte widths of wire fields and fixed sizes of string fields, shared by the message classes'
 * getLength, encode and decode, so changing a value changes the wire layout for each of them.
 */
package com.huawei.ans.uoa.mech.sxp.message;

public class iConstants {
	public static final int CHAR_LEN = 1;
	public static final int INT_LEN = 4;
	public static final int DINT_LEN = 8;
	public static final int SHORT_LEN = 2;
	public static final int UOA_VERSION = 2;
	public static final int UOA_PARA_USERNAME_LEN = 20;
	public static final int UOA_PARA_PASSWORD_LEN = 20;
	public static final int UOA_PARA_CLIENTID_LEN = 20;
	public static final int UOA_PARA_HMAC_LEN = 16;
	/**
	 * Matches ModuleCodeLength in TryRegisterRspMsg, which repeats 13 as its own literal.
	 */
	public static final int UOA_PARA_MODULE_CODE_LEN = 13;
	public static final int UOA_OLD_VERSION = 1;
	public static final int UOA_NEW_VERSION = 2;
	
	public static final short USEHWID = 1;
	public static final short NOHWID = 2;
	
    public static final String HWID = "1.3.6.1.4.1.2011";
}
