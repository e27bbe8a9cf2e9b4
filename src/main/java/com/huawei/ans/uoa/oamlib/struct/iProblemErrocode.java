/*
 * Defines the integer result codes the OAM library returns: 0 for success and negative values for
 * failures. Most failures come in encode/send pairs, where the odd number means the message could
 * not be encoded and the even number just below it means sending failed, for example -21 and -22.
 * Some numbers belong to more than one constant: -1, -11 to -14, -91, -92 and -190. For those, a
 * result's meaning depends on which call returned it. Java also rejects duplicate case labels, so
 * all of these constants can't appear together in one switch.
 */
package com.huawei.ans.uoa.oamlib.struct;

// Error codes returned by the OAM library
public class iProblemErrocode
{
	/**
	 * Holds the same characters as iConstants.UOA_NULL_MODULECODE but is a separate array, because
	 * each toCharArray call allocates a new one, so the two must be compared with Arrays.equals
	 * rather than ==.
	 */
	public static final char[] UOA_NULL_MODULECODE = "0000000000000".toCharArray();

	/**
	 * Success is the only non-negative code in this class, so a result below 0 always signals a
	 * failure.
	 */
	public static final int UOA_OAMLIB_SUCCESS   =    0;
	public static final int UOA_OAMLIB_INITFAIL   =   -1;
	/**
	 * Shares -1 with UOA_OAMLIB_INITFAIL, so a -1 result alone doesn't tell an init failure from a
	 * bad parameter.
	 */
	public static final int UOA_OAMLIB_ILLEGALPARAM   =-1 ;

	/**
	 * Codes from -11 to -15 concern the log path and the log manager when initOam returns them.
	 * init returns -11 to -14 below for its IP and port checks.
	 */
	public static final int UOA_OAMLIB_LOGPATHNULL   =-11;
	public static final int UOA_OAMLIB_LOGPATH_LENGTH_ILLEAGL   =-12;
	public static final int UOA_OAMLIB_LOGPATH_INVALID   =-13;
	public static final int UOA_OAMLIB_CREATE_LOGPATH_FAIL   =-14;
	public static final int UOA_OAMLIB_INIT_LOGMANAGER_FAIL   =-15;

	/**
	 * These four reuse -11 to -14 from the log path codes above in a different order: agent IP
	 * -11, agent port -12, local IP -13, local port -14.
	 */
	public static final int UOA_OAMLIB_INIT_LOCAL_PORT_INVALID	=	-14;
	public static final int UOA_OAMLIB_INIT_AGENT_PORT_INVALID	=	-12;
	public static final int UOA_OAMLIB_INIT_LOCAL_IP_INVALID	=	-13;
	public static final int UOA_OAMLIB_INIT_AGENT_IP_INVALID	=	-11;

	public static final int UOA_OAMLIB_CANNOTENCODEREG   =-21;
	public static final int UOA_OAMLIB_SENDREGISTERFAIL   =-22;

	public static final int UOA_OAMLIB_CANNOTENCODEUNREG   =-23;
	public static final int UOA_OAMLIB_SENDUNREGFAIL   =-24;

	public static final int UOA_OAMLIB_SENDUNREGTFAIL   =-25;
	public static final int UOA_OAMLIB_SENDUNREGBOTHFAIL   =-26;

	public static final int UOA_OAMLIB_UNKNOWN_WORKINGMODE   =-27;
	public static final int UOA_OAMLIB_UNKOWN_WORKING_STATUS   =-28;
	public static final int UOA_OAMLIB_MODULECODEERROR   =-29;

	public static final int UOA_OAMLIB_UNKOWN_NETYPE   = -30;
	public static final int UOA_OAMLIB_REGISTER_MSG_ERROR   = -31;
	public static final int UOA_OAMLIB_UNKOWN_TYPE_VERSION   = -32;

	public static final int UOA_OAMLIB_ALARM_RES_ERROR   = -33;
	public static final int UOA_OAMLIB_MIB_FILE_ERROR   = -34;
	public static final int UOA_OAMLIB_ITEM_OID_ERROR   = -35;
	public static final int UOA_OAMLIB_OBJECT_ID_ERROR   = -36;
	public static final int UOA_OAMLIB_ROOT_OID_ERROR   = -37;
	public static final int UOA_OAMLIB_REPEATED_REG   = -38;
	public static final int UOA_OAMLIB_LOG_RES_ERROR   = -39;
	public static final int UOA_OAMLIB_UNKOWN_ERROR   = -40;

	public static final int UOA_OAMLIB_CANNOTENCODETOPO   =-41;
	public static final int UOA_OAMLIB_SENDTOPOFAIL       =-42;

	public static final int UOA_OAMLIB_CANNOTENCODEREPLYTOPO   =-43;
	public static final int UOA_OAMLIB_SENDREPLYTOPFAIL   =-44;


	public static final int UOA_OAMLIB_CANNOTENCODEREPLYCONFIG   =-51;
	public static final int UOA_OAMLIB_SENDREPLYCONFIGFAIL   =-52;

	public static final int UOA_OAMLIB_CANNOTENCODEREPLYSET   =-53;
	public static final int UOA_OAMLIB_SENDREPLYSETFAIL   =-54;


	public static final int UOA_OAMLIB_CANNOTENCODEREPLAYGETTABLE   =-55;
	public static final int UOA_OAMLIB_SENDREPLYGETTABLE   =-56;

	public static final int UOA_OAMLIB_CANNOTENCODEREPLYSETTABLE   =-57;
	public static final int UOA_OAMLIB_SENDREPLYSETTABLE   =-58;

	public static final int UOA_OAMLIB_CANNOTENCODEREPLYUPDATECONF   =-59;
	public static final int UOA_OAMLIB_SENDREPLYUPDATECONFFAIL   =-60;



	public static final int UOA_OAMLIB_CANNOTENCODEREPLYQUERYCONF   =-61;
	public static final int UOA_OAMLIB_SENDREPLYQUERYCONFFAIL   =-62;

	public static final int UOA_OAMLIB_CANNOT_ENCODE_REPLYQUERYTABLECONF   =-63;
	public static final int UOA_OAMLIB_SEND_REPLYQUERYTABLECONF_FAIL   =-64;
	public static final int UOA_OAMLIB_CANNOT_ENCODE_REPLYUPDATETABLECONF   =-65;
	public static final int UOA_OAMLIB_SEND_REPLYUPDATETABLECONF_FAIL   =-66;



	/**
	 * Takes -91 and -92, outside the -73 to -82 range of the other trace codes, and the alarm
	 * message codes further down reuse the same two values.
	 */
	public static final int UOA_OAMLIB_CANNOTENCODECREATETRACE   =-91;
	public static final int UOA_OAMLIB_SENDCREATETRACEFAIL   =-92;



	public static final int UOA_OAMLIB_CANNOTENCODESUSTRACE   =-73;
	public static final int UOA_OAMLIB_SENDSUSTRACEFAIL   =-74;


	public static final int UOA_OAMLIB_CANNOTENCODEACTTRACE   =-75;
	public static final int UOA_OAMLIB_SENDACTTRACEFAIL   =-76;


	public static final int UOA_OAMLIB_CANNOTENCODECLOSETRACE   =-77;
	public static final int UOA_OAMLIB_SENDCLOSETRACEFAIL   =-78;


	public static final int UOA_OAMLIB_CANNOTENCODECLOSEALLTRACE   =-79;
	public static final int UOA_OAMLIB_SENDCLOSEALLTRACEFAIL   =-80;


	public static final int UOA_OAMLIB_CANNOTENCODEREPORTTMSG   =-81;
	public static final int UOA_OAMLIB_SENDREPORTTMSGTRACEFAIL   =-82;

	/**
	 * Equal to UOA_OAMLIB_CANNOTENCODECREATETRACE, just as the next line equals
	 * UOA_OAMLIB_SENDCREATETRACEFAIL, so a -91 or -92 result is read by which call returned it.
	 */
	public static final int UOA_OAMLIB_CANNOTENCODEALARMMSG   =-91;
	public static final int UOA_OAMLIB_SENDALARMMSGTRACEFAIL   =-92;

	public static final int UOA_OAMLIB_CANNOTENCODE_MODIFYGENERALID   =-83;
	public static final int UOA_OAMLIB_SENDMODIFYGENERALID_FAIL       =-84;

	/**
	 * The send code -102 is declared before its encode code -101, but the pair still follows the
	 * odd-encode, even-send pattern.
	 */
	public static final int UOA_OAMLIB_SENDUSERTRACEFAIL   =-102;
	public static final int UOA_OAMLIB_CANNOTENCODEUSERTRACE   =-101;

	public static final int UOA_OAMLIB_CANNOTENCODECREATEUSERTRACE   =-103;
	public static final int UOA_OAMLIB_SENDCREATEUSERTRACEFAIL   =-104;

	public static final int UOA_OAMLIB_CANNOTENCODECLOSEUSERTRACE   =-105;
	public static final int UOA_OAMLIB_SENDCLOSEUSERTRACEFAIL   =-106;


	public static final int UOA_OAMLIB_CANNOTENCODEMODULEQUERY   =-111;
	public static final int UOA_OAMLIB_SENDQUERYMODULEFAIL   =-112;


	public static final int UOA_OAMLIB_CONNECTUOAGENTFAIL   =-121;


	public static final int UOA_OAMLIB_CONNECTTRACEAGENTFAIL   =-122;

	public static final int UOA_OAMLIB_CONNECTALLSERVERFAIL   =-123;



	public static final int UOA_OAMLIB_CANNOTENCODELOG   =-141;
	public static final int UOA_OAMLIB_SENDLOGFAIL   =-142;

	/**
	 * Breaks the adjacent pairing: the send code is -162, two below the encode code -160, and -161
	 * matches no constant in this class.
	 */
	public static final int UOA_OAMLIB_CANNOTENCODEGENERAL=-160;
	public static final int UOA_OAMLIB_SENDGENERAL=-162;


	public static final int UOA_OAMLIB_CANNOTENCODEQUERYDATA   =-181;
	public static final int UOA_OAMLIB_SENDQUERYDATAFAIL   =-182;

	/**
	 * Cache init failure (-98) and debug log parameter failure (-171) stand alone rather than in
	 * encode/send pairs.
	 */
	public static final int UOA_OAMLIB_CACHE_INITFAIL   =	-98 ;
	public static final int UOA_OAMLIB_PARA_DEBUGLOG_FAIL   =	-171;


	public static final int UOA_OAMLIB_CANNOTENCODE_REPORTTRAP   =  -183 ;
	public static final int UOA_OAMLIB_SENDFAIL_REPORTTRAP  = -184;

	public static final int UOA_OAMLIB_CANNOTENCODE_REPORTTOTALTOPOLINK	   = -185;
	public static final int UOA_OAMLIB_SENDFAIL_REPORTTOTALTOPOLINK  = -186;

	public static final int UOA_OAMLIB_CANNOTENCODE_SENDTOPOLINKUPDATE   = -187;
	public static final int UOA_OAMLIB_SENDFAIL_SENDTOPOLINKUPDATE   =   -188;

	public static final int UOA_OAMLIB_CANNOTENCODE_SENDTOPOLINKSUPDATE   = -189;
	public static final int UOA_OAMLIB_SENDFAIL_SENDTOPOLINKSUPDATE   =  -190;

	public static final int   UOA_OAMLIB_CANNOTENCODE_REPLYDATACONF =-191;
	public static final int   UOA_OAMLIB_SENDFAIL_SENDREPLYDATACONF  = -192;

	public static final int UOA_OAMLIB_CANNOTENCODE_QUERYACTIVEALARM=-209;
	/**
	 * Shares -190 with UOA_OAMLIB_SENDFAIL_SENDTOPOLINKSUPDATE, and its encode partner is -209, so
	 * this pair doesn't follow the one-apart pattern.
	 */
	public static final int UOA_OAMLIB_SENDFAIL_QUERYACTIVEALARM=-190;



}
