/*
 * Routes callbacks that arrive from the management side to application handler objects, and
 * returns the handler's int result or -1 when no handler can be found. One singleton, built at
 * class load, holds up to three global handlers, chosen by handle_flag. It also holds three
 * synchronized maps: sequence ID to product ID, product ID to handler, and module code to handler.
 * A registration response is first offered to Synch for a blocked waiter; otherwise it finds its
 * product through the sequence map and, for a real module code, records the module in mc2Handle.
 * Connection events go to every handler in pID2Handle, and each per-module request goes to the
 * mc2Handle entry for its code; the selected global handler serves in either case while the
 * relevant map is empty.
 */
package com.huawei.ans.uoa.oamlib;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.oamlib.common.CRegRspMsgObject;
import com.huawei.ans.uoa.oamlib.common.Synch;
import com.huawei.ans.uoa.oamlib.struct.TGeneralPara;
import com.huawei.ans.uoa.oamlib.struct.TGetTable;
import com.huawei.ans.uoa.oamlib.struct.TSetTable;
import com.huawei.ans.uoa.oamlib.struct.TTraceCondition;
import com.huawei.ans.uoa.oamlib.struct.TomGetArg;
import com.huawei.ans.uoa.oamlib.struct.TomSetArg;
import com.huawei.ans.uoa.oamlib.struct.iConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Every dispatch method first returns -1 if all three global handlers are null, so at least one
 * must be set even when routing only uses the maps. Where a call passes a module code,
 * CoamMsgHandle3 receives it as a String and the other handler types receive the char[].
 */
public class CoamMsgHandleUtil {
	/**
	 * Created once during class initialization; the private constructor leaves getInstance as the
	 * only way to reach this shared routing state.
	 */
	private static CoamMsgHandleUtil handleUtil = new CoamMsgHandleUtil();

	/**
	 * Returns the instance built at class load; the JVM runs static initialization once, so no
	 * extra locking is needed here.
	 */
	public static CoamMsgHandleUtil getInstance() {
		return handleUtil;
	}

	private CoamMsgHandleUtil() {

	}

	COAMConfigHandle configHandler;

	public COAMConfigHandle getConfigHandler() {
		return configHandler;
	}

	/**
	 * Only stores the reference; none of the dispatch methods in this class read it.
	 */
	public void setConfigHandler(COAMConfigHandle configHandler) {
		this.configHandler = configHandler;
	}

	// 保存注册的对象
	CoamMsgHandle globle_Handle;
	/**
	 * The three global handlers. Which one serves a callback while the relevant map is empty is
	 * decided by handle_flag, not by which of them are non-null.
	 */
	CoamMsgHandle2 globle_Handle2;
	CoamMsgHandle3 globle_Handle3;
	/**
	 * 3 selects globle_Handle3, 2 selects globle_Handle2, and any other value, including the
	 * default 0, selects globle_Handle. In onGeneralFunction and onQueryData, any other value
	 * instead returns 0 without a call.
	 */
	int handle_flag = 0;
	/**
	 * Maps product ID strings to handlers. Whether it is empty decides if connection and
	 * trace-service events go to every entry or to one global handler; onRegisterModule looks
	 * handlers up here.
	 */
	Map pID2Handle = Collections.synchronizedMap(new HashMap());
	/**
	 * Maps a sequence ID, as the decimal string of the long, to a product ID. Each entry is
	 * consumed by the matching onRegisterModule call, and while any entry exists, registration
	 * responses are routed through the maps instead of a global handler.
	 */
	Map sID2pID = Collections.synchronizedMap(new HashMap());
	/**
	 * Maps module code strings to handlers and is filled only by onRegisterModule for non-null
	 * module codes. Once it holds one entry, every per-module request must match a key here or it
	 * gets -1.
	 */
	Map mc2Handle = Collections.synchronizedMap(new HashMap());

	int handle_id = 0;

	/**
	 * Handles a module registration response. Example: with sID2pID {"17"→"P1"} and pID2Handle
	 * {"P1"→ a handler}, a call with sequence 17 and module code MODA removes "17", maps "MODA" to
	 * that handler and returns its onRegisterModule result. A later response for 17 then misses:
	 * it returns -1 if other entries remain, otherwise it falls to the global handler.
	 */
	public int onRegisterModule(long nSequenceID, char[] modulecode,
			int nRetCode) {

		// This check runs before the Synch lookup, so with no global handler at all, even a
		// response that a Synch waiter is blocked on gets -1 and is not delivered.
		if (globle_Handle == null && globle_Handle2 == null
				&& globle_Handle3 == null) {
			return -1;
		}

		CoamLog.debug1("Begin calling back onRegisterModule !");

		// A null module code is rejected before any String.valueOf call, which would throw on a
		// null char[].
		if (modulecode == null) {
			CoamLog
					.debug1("ERROR: moduleCode is null in CoamMsgHandleUtil.onRegisterModule. SequenceID:"
							+ nSequenceID);
			return -1;
		}

		CoamLog.debug1("ModuleCode is : " + String.valueOf(modulecode)
				+ " && nSequenceID is : " + nSequenceID
				+ " && nRetCode is : " + nRetCode + " in onRegisterModule");

		// 如果被阻塞原则上只呼唤被阻塞那一个
		if (Synch.getInstance().findSequenceID(nSequenceID)) {

			// The response is wrapped with the module code as a String and handed to Synch under
			// the same sequence ID. No handler is called and 0 is returned.
			CRegRspMsgObject obj = new CRegRspMsgObject(nSequenceID, String
					.valueOf(modulecode), nRetCode);
			Synch.getInstance().notify(nSequenceID, obj);

			return 0;
		}

		// An empty sequence map means no product-keyed registration is pending, so the selected
		// global handler takes the response and mc2Handle is left untouched.
		if (sID2pID.isEmpty()) {
			// Example: handle_flag 2 with globle_Handle2 null but globle_Handle set passes the
			// guard above, yet returns -1 here. The other global handlers are never tried as
			// fallbacks.
			if (handle_flag == 3) {
				CoamLog.debug2(" globle_MsgHandle_3 ::  onRegister is called!");
				if (globle_Handle3 != null)
					return globle_Handle3.onRegisterModule(nSequenceID, String
							.valueOf(modulecode), nRetCode);
				else {
					CoamLog.debug1("globle_Handle3 is null");
					return -1;
				}
			} else if (handle_flag == 2) {
				CoamLog.debug2(" globle_MsgHandle_2 ::  onRegister is called!");
				if (globle_Handle2 != null)
					return globle_Handle2.onRegisterModule(nSequenceID,
							modulecode, nRetCode);
				else {
					CoamLog.debug1("globle_Handle2 is null");
					return -1;
				}
			} else {
				CoamLog.debug2(" globle_MsgHandle_1::  onRegister is called!");
				if (globle_Handle != null)
					return globle_Handle.onRegisterModule(nSequenceID,
							modulecode, nRetCode);
				else {
					CoamLog.debug1("globle_Handle is null");
					return -1;
				}
			}
		} else {

			// Both sides of the comparison are Strings. A response with the null module code still
			// completes its pending sequence but adds nothing to mc2Handle, so later requests
			// cannot reach that handler by module code.
			if (String.valueOf(modulecode).equals(
					String.valueOf(iConstants.UOA_NULL_MODULECODE))) {
				String s_seqid = String.valueOf(nSequenceID);
				// Sequence IDs are stored as decimal strings, so the long is converted the same
				// way before the lookup.
				String s_product = (String) sID2pID.get(s_seqid);
				if (s_product == null) {
					CoamLog.debug1(" Can not find nSequenceID:" + s_seqid
							+ "in map(sID2pID) in onRegister !");
					return -1;
				}

				if (!pID2Handle.containsKey(s_product)) {
					CoamLog.debug1(" Can not find s_product:" + s_product
							+ "in map(pID2Handle) in onRegister !");
					return -1;
				}

				CoamLog.debug1("productID: " + s_product
						+ "  onRegister is called! module is null!");

				// The instanceof tests below decide which callback signature this handler
				// receives.
				CoamMsgHandle msghandle = (CoamMsgHandle) pID2Handle
						.get(s_product);
				// Each branch removes the sequence entry before calling back, so the pairing is
				// consumed even if the handler then fails or throws.
				if (msghandle instanceof CoamMsgHandle3) {
					CoamMsgHandle3 msghandle3 = (CoamMsgHandle3) msghandle;
					sID2pID.remove(s_seqid);

					return msghandle3.onRegisterModule(nSequenceID, String
							.valueOf(modulecode), nRetCode);
				} else if (msghandle instanceof CoamMsgHandle2) {
					CoamMsgHandle2 msghandle2 = (CoamMsgHandle2) msghandle;
					sID2pID.remove(s_seqid);

					return msghandle2.onRegisterModule(nSequenceID, modulecode,
							nRetCode);
				} else {
					sID2pID.remove(s_seqid);
					return msghandle.onRegisterModule(nSequenceID, modulecode,
							nRetCode);
				}
			} else {
				// This String becomes the mc2Handle key that later per-module requests are matched
				// against.
				String s_module = String.valueOf(modulecode);
				String s_seqid = String.valueOf(nSequenceID);
				String s_product = (String) sID2pID.get(s_seqid);
				if (s_product == null) {
					CoamLog.debug1(" Can not find nSequenceID:" + s_seqid
							+ "in map(sID2pID) in onRegister !");
					return -1;
				}

				CoamLog.debug1("s_product is : !" + s_product
						+ " in onRegisterModule");
				// Unlike the null-module path, a missing product is detected by a null result from
				// get rather than by containsKey.
				CoamMsgHandle msghandle = (CoamMsgHandle) pID2Handle
						.get(s_product);
				if (msghandle == null) {
					CoamLog.debug1(" Can not find s_product:" + s_product
							+ "in map(pID2Handle) in onRegister !");
					return -1;
				}

				if (msghandle instanceof CoamMsgHandle3) {
					CoamMsgHandle3 msghandle3 = (CoamMsgHandle3) msghandle;
					sID2pID.remove(s_seqid);
					// A put under an existing module code replaces the earlier handler, so the
					// latest registration for a module wins.
					mc2Handle.put(s_module, msghandle3);

					CoamLog.debug2("productID: " + s_product
							+ "  onRegister is called!");

					return msghandle3.onRegisterModule(nSequenceID, String
							.valueOf(modulecode), nRetCode);
				} else if (msghandle instanceof CoamMsgHandle2) {
					CoamMsgHandle2 msghandle2 = (CoamMsgHandle2) msghandle;
					sID2pID.remove(s_seqid);
					mc2Handle.put(s_module, msghandle2);

					CoamLog.debug2("productID: " + s_product
							+ "  onRegister is called!");
					return msghandle2.onRegisterModule(nSequenceID, modulecode,
							nRetCode);
				} else {
					sID2pID.remove(s_seqid);
					mc2Handle.put(s_module, msghandle);

					CoamLog.debug2("productID: " + s_product
							+ "  onRegister is called!");
					return msghandle.onRegisterModule(nSequenceID, modulecode,
							nRetCode);
				}
			}
		}
	}

	// 上报UOA连接通知
	public int onUOAConnected() {
		// The connected flag is set before the handler guard, so it becomes true even when this
		// method then returns -1.
		CoamAccess.setConnect(true);

		if (globle_Handle == null && globle_Handle2 == null
				&& globle_Handle3 == null) {
			CoamLog
					.debug1("The subclass of CoamMsgHandle failed to be initialed!");
			return -1;
		}

		CoamLog.debug2("CoamMsgHandleUtil Begin calling back onUOAConnected !");
		// pID2Handle, not mc2Handle, decides the path here, so a product whose modules have not
		// registered yet still receives connection events.
		if (pID2Handle.isEmpty()) {
			if (handle_flag == 3) {
				if (globle_Handle3 != null)
					return globle_Handle3.onUOAConnected();
				else {
					CoamLog.debug1("globle_Handle3 is null");
					return -1;
				}
			} else if (handle_flag == 2) {
				if (globle_Handle2 != null)
					return globle_Handle2.onUOAConnected();
				else {
					CoamLog.debug1("globle_Handle2 is null");
					return -1;
				}
			} else {
				if (globle_Handle != null)
					return globle_Handle.onUOAConnected();
				else {
					CoamLog.debug1("globle_Handle is null");
					return -1;
				}
			}
		} else {
			// 取得所有模块通知连接已经建立
			CoamLog.debug2("All module's  onUOAConnect are  Called !");
			// Copying the values into an ArrayList takes a snapshot under the synchronized map's
			// lock, so handlers can change pID2Handle during the loop without breaking the
			// iteration. A handler stored under two product IDs is called twice.
			Collection col = new ArrayList(pID2Handle.values());
			for (Iterator i = col.iterator(); i.hasNext();) {
				CoamMsgHandle handle = (CoamMsgHandle) i.next();
				// Each handler's return value is ignored and 0 is returned; an exception from one
				// handler stops the calls to the remaining ones.
				handle.onUOAConnected();
			}
			return 0;
		}

	}

	// 上报UOA断开连接通知
	public int onUOADisconnected() {
		// Mirrors onUOAConnected: the global handler serves when pID2Handle is empty; otherwise a
		// snapshot broadcast runs and its results are discarded.
		if (globle_Handle == null && globle_Handle2 == null
				&& globle_Handle3 == null)
			return -1;

		CoamLog.debug2("Begin calling back onUOADisconnected !");
		if (pID2Handle.isEmpty()) {
			if (handle_flag == 3) {
				if (globle_Handle3 != null) {
					return globle_Handle3.onUOADisconnected();
				} else {
					CoamLog.debug1("globle_Handle3 is null");
					return -1;
				}
			} else if (handle_flag == 2) {
				if (globle_Handle2 != null) {
					return globle_Handle2.onUOADisconnected();
				} else {
					CoamLog.debug1("globle_Handle2 is null");
					return -1;
				}
			} else {
				if (globle_Handle != null) {
					return globle_Handle.onUOADisconnected();
				} else {
					CoamLog.debug1("globle_Handle is null");
					return -1;
				}
			}
		} else {
			// 通知所有模块连接已经断开
			Collection col = new ArrayList(pID2Handle.values());
			// Iterates the snapshot taken just above rather than the live view, for the same
			// reason as in onUOAConnected.
			for (Iterator i = col.iterator(); i.hasNext();) {
				CoamMsgHandle handle = (CoamMsgHandle) i.next();
				handle.onUOADisconnected();
			}
			return 0;
		}

	}

	// 上报跟踪服务的连接通知
	public int onTraceConnected() {

		// Trace-service events use the same pID2Handle test, so they reach every product's handler
		// even before that product's modules register.
		if (globle_Handle == null && globle_Handle2 == null
				&& globle_Handle3 == null)
			return -1;

		CoamLog.debug2("Begin calling back onTraceConnected !");
		if (pID2Handle.isEmpty()) {
			if (handle_flag == 3) {
				if (globle_Handle3 != null)
					return globle_Handle3.onTraceConnected();
				else {
					CoamLog.debug1("globle_Handle3 is null");
					return -1;
				}
			} else if (handle_flag == 2) {
				if (globle_Handle2 != null)
					return globle_Handle2.onTraceConnected();
				else {
					CoamLog.debug1("globle_Handle2 is null");
					return -1;
				}
			} else {
				if (globle_Handle != null)
					return globle_Handle.onTraceConnected();
				else {
					CoamLog.debug1("globle_Handle is null");
					return -1;
				}
			}
		} else {
			// 通知所有模块跟踪服务连接已经建立
			Collection col = new ArrayList(pID2Handle.values());
			for (Iterator i = col.iterator(); i.hasNext();) {
				CoamMsgHandle handle = (CoamMsgHandle) i.next();
				handle.onTraceConnected();
			}
			return 0;
		}

	}

	// 上报跟踪服务断开的通知
	public int onTraceDisConnected() {
		// Same structure as onTraceConnected: a non-empty pID2Handle yields 0 whatever the
		// handlers return.
		if (globle_Handle == null && globle_Handle2 == null
				&& globle_Handle3 == null)
			return -1;

		CoamLog.debug2("Begin calling back onTraceDisConnected !");
		if (pID2Handle.isEmpty()) {
			if (handle_flag == 3) {
				if (globle_Handle3 != null)
					return globle_Handle3.onTraceDisConnected();
				else {
					CoamLog.debug1("globle_Handle3 is null");
					return -1;
				}
			} else if (handle_flag == 2) {
				if (globle_Handle2 != null)
					return globle_Handle2.onTraceDisConnected();
				else {
					CoamLog.debug1("globle_Handle2 is null");
					return -1;
				}
			} else {
				if (globle_Handle != null)
					return globle_Handle.onTraceDisConnected();
				else {
					CoamLog.debug1("globle_Handle is null");
					return -1;
				}
			}
		} else {
			// 通知所有模块跟踪服务连接已经断开
			Collection col = new ArrayList(pID2Handle.values());
			for (Iterator i = col.iterator(); i.hasNext();) {
				CoamMsgHandle handle = (CoamMsgHandle) i.next();
				handle.onTraceDisConnected();
			}
			return 0;
		}

	}

	// 收到查询拓扑信息的通知消息
	public int onQueryTopoInfo(long nSequence_ID, char[] pszModuleCode) {
		if (globle_Handle == null && globle_Handle2 == null
				&& globle_Handle3 == null)
			return -1;

		if (pszModuleCode == null) {
			CoamLog
					.debug1("ERROR: moduleCode is null in CoamMsgHandleUtil.onQueryTopoInfo. SequenceID:"
							+ nSequence_ID);
			return -1;
		}

		CoamLog.debug2("Begin calling back " + String.valueOf(pszModuleCode)
				+ " onQueryTopoInfo !");

		// From here on, module-coded requests key on mc2Handle. While it is empty, the selected
		// global handler serves any module code; once a module has registered, a code absent from
		// the map returns -1 and no global handler is consulted.
		if (mc2Handle.isEmpty()) {
			if (handle_flag == 3) {
				if (globle_Handle3 != null)
					return globle_Handle3.onQueryTopoInfo(nSequence_ID, String
							.valueOf(pszModuleCode));
				else {
					CoamLog.debug1("globle_Handle3 is null");
					return -1;
				}
			} else if (handle_flag == 2) {
				if (globle_Handle2 != null)
					return globle_Handle2.onQueryTopoInfo(nSequence_ID,
							pszModuleCode);
				else {
					CoamLog.debug1("globle_Handle2 is null");
					return -1;
				}
			} else {
				if (globle_Handle != null)
					return globle_Handle
							.onQueryTopoInfo(nSequence_ID, pszModuleCode);
				else {
					CoamLog.debug1("globle_Handle is null");
					return -1;
				}
			}
		} else {
			// The char[] is turned into the same String form onRegisterModule used as the key, so
			// matching is exact and case-sensitive.
			String s_module = String.valueOf(pszModuleCode);

			if (mc2Handle.containsKey(s_module)) {
				CoamMsgHandle msghandle = (CoamMsgHandle) mc2Handle
						.get(s_module);
				// CoamMsgHandle3 is tested first and receives the module code as a String. Any
				// other mapped handler takes its call with the char[] module code.
				if (msghandle instanceof CoamMsgHandle3) {
					CoamMsgHandle3 msghandle3 = (CoamMsgHandle3) msghandle;

					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle3 onQueryTopoInfo !");

					return msghandle3.onQueryTopoInfo(nSequence_ID, s_module);
				} else if (msghandle instanceof CoamMsgHandle2) {
					CoamMsgHandle2 msghandle2 = (CoamMsgHandle2) msghandle;

					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle2 onQueryTopoInfo !");

					return msghandle2.onQueryTopoInfo(nSequence_ID,
							pszModuleCode);
				} else {
					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle  onQueryTopoInfo !");

					return msghandle.onQueryTopoInfo(nSequence_ID,
							pszModuleCode);
				}
			} else {
				CoamLog.debug1("Can not find " + s_module
						+ "in map(mc2Handle) in onQueryTopoInfo !");
				return -1;
			}
		}
	}

	// 收到查询的情况
	public int onQueryConfig(TomGetArg pArg) {
		if (globle_Handle == null && globle_Handle2 == null
				&& globle_Handle3 == null) {
			return -1;
		}

		CoamLog.debug2("Begin calling back onQueryConfig !");
		// The null check comes before routing because the mapped path reads pArg.moduleCode.
		if (pArg == null) {
			CoamLog
					.debug1("ERROR: TomGetArg is null in CoamMsgHandleUtil.onQueryConfig.");
			return -1;
		}

		if (mc2Handle.isEmpty()) {
			if (handle_flag == 3) {
				if (globle_Handle3 != null)
					return globle_Handle3.onQueryConfig(pArg);
				else {
					CoamLog.debug1("globle_Handle3 is null");
					return -1;
				}
			} else if (handle_flag == 2) {
				if (globle_Handle2 != null)
					return globle_Handle2.onQueryConfig(pArg);
				else {
					CoamLog.debug1("globle_Handle2 is null");
					return -1;
				}
			} else {
				if (globle_Handle != null)
					return globle_Handle.onQueryConfig(pArg);
				else {
					CoamLog.debug1("globle_Handle is null");
					return -1;
				}
			}
		} else {
			// The request's own moduleCode field, not a separate argument, selects the handler.
			String s_module = String.valueOf(pArg.moduleCode);

			if (s_module == null) {
				CoamLog
						.debug1("ERROR: TomGetArg.moduleCode is null in CoamMsgHandleUtil.onQueryConfig.");
				return -1;
			}
			if (mc2Handle.containsKey(s_module)) {
				CoamMsgHandle msghandle = (CoamMsgHandle) mc2Handle
						.get(s_module);

				// Only CoamMsgHandle2 is tested here; every other mapped handler takes the generic
				// onQueryConfig call with the same TomGetArg.
				if (msghandle instanceof CoamMsgHandle2) {
					CoamMsgHandle2 msghandle2 = (CoamMsgHandle2) msghandle;

					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle2 onQueryConfig !");

					return msghandle2.onQueryConfig(pArg);
				} else {
					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle onQueryConfig !");

					return msghandle.onQueryConfig(pArg);
				}

			} else {
				CoamLog.debug2("Can not find " + s_module
						+ "in map(mc2Handle) in onQueryConfig !");
				return -1;
			}
		}

	}

	// 收到设置的情况
	public int onSetConfig(TomSetArg pArg) {
		if (globle_Handle == null && globle_Handle2 == null
				&& globle_Handle3 == null)
			return -1;

		CoamLog.debug2("Begin calling back onSetConfig !");
		// Same order as onQueryConfig: handler guard, null argument check, then the empty-map or
		// module-keyed route. Here CoamMsgHandle3 is tested first.
		if (pArg == null) {
			CoamLog
					.debug1("ERROR: TomSetArg is null in CoamMsgHandleUtil.onSetConfig.");
			return -1;
		}

		if (mc2Handle.isEmpty()) {
			if (handle_flag == 3) {
				if (globle_Handle3 != null)
					return globle_Handle3.onSetConfig(pArg);
				else {
					CoamLog.debug1("globle_Handle3 is null");
					return -1;
				}
			} else if (handle_flag == 2) {
				if (globle_Handle2 != null)
					return globle_Handle2.onSetConfig(pArg);
				else {
					CoamLog.debug1("globle_Handle2 is null");
					return -1;
				}
			} else {
				if (globle_Handle != null)
					return globle_Handle.onSetConfig(pArg);
				else {
					CoamLog.debug1("globle_Handle is null");
					return -1;
				}
			}
		} else {
			String s_module = String.valueOf(pArg.moduleCode);

			if (s_module == null) {
				CoamLog
						.debug1("ERROR: TomSetArg.moduleCode is null in CoamMsgHandleUtil.onSetConfig.");
				return -1;
			}
			if (mc2Handle.containsKey(s_module)) {
				CoamMsgHandle msghandle = (CoamMsgHandle) mc2Handle
						.get(s_module);

				// Each handler type receives the whole TomSetArg unchanged; only the log text
				// differs between the branches.
				if (msghandle instanceof CoamMsgHandle3) {
					CoamMsgHandle3 msghandle3 = (CoamMsgHandle3) msghandle;

					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle3 onSetConfig !");

					return msghandle3.onSetConfig(pArg);
				} else if (msghandle instanceof CoamMsgHandle2) {
					CoamMsgHandle2 msghandle2 = (CoamMsgHandle2) msghandle;

					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle2 onSetConfig !");

					return msghandle2.onSetConfig(pArg);
				} else {
					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle onSetConfig !");

					return msghandle.onSetConfig(pArg);
				}

			} else {
				CoamLog.debug2("Can not find " + s_module
						+ "in map(mc2Handle) in onSetConfig !");
				return -1;
			}
		}

	}

	/**
	 * Routes a table read by pGetTable.moduleCode. Returns the chosen handler's result, or -1 when
	 * no handler is set, pGetTable is null or its module is not mapped.
	 */
	public int onQueryTable(TGetTable pGetTable) {
		if (globle_Handle == null && globle_Handle2 == null
				&& globle_Handle3 == null) {
			return -1;
		}

		CoamLog.debug2("Begin calling back onQueryTable !");
		if (pGetTable == null) {
			CoamLog
					.debug1("ERROR: TGetTable is null in CoamMsgHandleUtil.onQueryTable.");
			return -1;
		}

		// While mc2Handle is empty, the module code inside pGetTable is never read, so any value
		// is accepted.
		if (mc2Handle.isEmpty()) {
			if (handle_flag == 3) {
				if (globle_Handle3 != null)
					return globle_Handle3.onQueryTable(pGetTable);
				else {
					CoamLog.debug1("globle_Handle3 is null");
					return -1;
				}
			} else if (handle_flag == 2) {
				if (globle_Handle2 != null)
					return globle_Handle2.onQueryTable(pGetTable);
				else {
					CoamLog.debug1("globle_Handle2 is null");
					return -1;
				}
			} else {
				if (globle_Handle != null)
					return globle_Handle.onQueryTable(pGetTable);
				else {
					CoamLog.debug1("globle_Handle is null");
					return -1;
				}
			}
		} else {
			String s_module = String.valueOf(pGetTable.moduleCode);

			if (s_module == null) {
				CoamLog
						.debug1("ERROR: TGetTable.moduleCode is null in CoamMsgHandleUtil.onQueryTable.");
				return -1;
			}
			if (mc2Handle.containsKey(s_module)) {
				CoamMsgHandle msghandle = (CoamMsgHandle) mc2Handle
						.get(s_module);

				// The same TGetTable object is passed on to whichever of the three handler types
				// is found.
				if (msghandle instanceof CoamMsgHandle3) {
					CoamMsgHandle3 msghandle3 = (CoamMsgHandle3) msghandle;

					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle3 onQueryTable !");

					return msghandle3.onQueryTable(pGetTable);
				} else if (msghandle instanceof CoamMsgHandle2) {
					CoamMsgHandle2 msghandle2 = (CoamMsgHandle2) msghandle;

					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle2 onQueryTable !");

					return msghandle2.onQueryTable(pGetTable);
				} else {
					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle onQueryTable !");

					return msghandle.onQueryTable(pGetTable);
				}

			} else {
				CoamLog.debug2("Can not find " + s_module
						+ "in map(mc2Handle) in onQueryTable !");
				return -1;
			}
		}

	}

	/**
	 * Routes a table write by pSetTable.moduleCode. Unlike onQueryTable, pSetTable is not checked
	 * for null, so while mc2Handle is empty a null value is passed to the global handler as is.
	 */
	public int onSetTable(TSetTable pSetTable) {
		if (globle_Handle == null && globle_Handle2 == null
				&& globle_Handle3 == null) {
			return -1;
		}

		CoamLog.debug2("Begin calling back onSetTable !");

		if (mc2Handle.isEmpty()) {
			if (handle_flag == 3) {
				if (globle_Handle3 != null)
					return globle_Handle3.onSetTable(pSetTable);
				else {
					CoamLog.debug1("globle_Handle3 is null");
					return -1;
				}
			} else if (handle_flag == 2) {
				if (globle_Handle2 != null)
					return globle_Handle2.onSetTable(pSetTable);
				else {
					CoamLog.debug1("globle_Handle2 is null");
					return -1;
				}
			} else {
				if (globle_Handle != null)
					return globle_Handle.onSetTable(pSetTable);
				else {
					CoamLog.debug1("globle_Handle is null");
					return -1;
				}
			}
		} else {
			// The module code comes from the request itself; once mc2Handle holds anything, a
			// matching entry is required.
			String s_module = String.valueOf(pSetTable.moduleCode);

			if (s_module == null) {
				CoamLog
						.debug1("ERROR: TSetTable.moduleCode is null in CoamMsgHandleUtil.onSetTable.");
				return -1;
			}
			if (mc2Handle.containsKey(s_module)) {
				CoamMsgHandle msghandle = (CoamMsgHandle) mc2Handle
						.get(s_module);

				if (msghandle instanceof CoamMsgHandle3) {
					CoamMsgHandle3 msghandle3 = (CoamMsgHandle3) msghandle;

					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle3 onSetTable !");

					return msghandle3.onSetTable(pSetTable);
				} else if (msghandle instanceof CoamMsgHandle2) {
					CoamMsgHandle2 msghandle2 = (CoamMsgHandle2) msghandle;

					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle2 onSetTable !");

					return msghandle2.onSetTable(pSetTable);
				} else {
					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle onSetTable !");

					return msghandle.onSetTable(pSetTable);
				}

			} else {
				CoamLog.debug2("Can not find " + s_module
						+ "in map(mc2Handle) in onSetTable !");
				return -1;
			}
		}

	}

	// 创建跟踪任务的查询
	public int onCreateTrace(TTraceCondition pCondition) {
		if (globle_Handle == null && globle_Handle2 == null
				&& globle_Handle3 == null) {
			return -1;
		}

		CoamLog.debug2("Begin calling back onCreateTrace !");
		// pCondition is not checked for null. On the empty-map path it reaches the global handler
		// unchanged, while the mapped path reads pCondition.moduleCode first.
		if (mc2Handle.isEmpty()) {
			if (handle_flag == 3) {
				if (globle_Handle3 != null)
					return globle_Handle3.onCreateTrace(pCondition);
				else {
					CoamLog.debug1("globle_Handle3 is null");
					return -1;
				}
			} else if (handle_flag == 2) {
				if (globle_Handle2 != null)
					return globle_Handle2.onCreateTrace(pCondition);
				else {
					CoamLog.debug1("globle_Handle2 is null");
					return -1;
				}
			} else {
				if (globle_Handle != null)
					return globle_Handle.onCreateTrace(pCondition);
				else {
					CoamLog.debug1("globle_Handle is null");
					return -1;
				}
			}
		} else {
			// The trace condition carries its own module code, which picks the handler registered
			// for that module.
			String s_module = String.valueOf(pCondition.moduleCode);

			if (s_module == null) {
				CoamLog
						.debug1("ERROR: TTraceCondition.moduleCode is null in CoamMsgHandleUtil.onCreateTrace.");
				return -1;
			}
			if (mc2Handle.containsKey(s_module)) {
				CoamMsgHandle msghandle = (CoamMsgHandle) mc2Handle
						.get(s_module);

				if (msghandle instanceof CoamMsgHandle3) {
					CoamMsgHandle3 msghandle3 = (CoamMsgHandle3) msghandle;

					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle3 onCreateTrace !");

					return msghandle3.onCreateTrace(pCondition);
				} else if (msghandle instanceof CoamMsgHandle2) {
					CoamMsgHandle2 msghandle2 = (CoamMsgHandle2) msghandle;

					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle2 onCreateTrace !");

					return msghandle2.onCreateTrace(pCondition);
				} else {
					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle onCreateTrace !");

					return msghandle.onCreateTrace(pCondition);
				}

			} else {
				CoamLog.debug2("Can not find " + s_module
						+ "in map(mc2Handle) in onCreateTrace !");
				return -1;
			}
		}

	}

	// 暂停跟踪任务查询
	public int onSuspendTrace(char[] pszModuleCode, long nTraceCode) {
		if (globle_Handle == null && globle_Handle2 == null
				&& globle_Handle3 == null) {
			return -1;
		}

		CoamLog.debug2("Begin calling back onSuspendTrace !");
		// The code is rejected even where a global handler would take the char[] as is, so a null
		// module code never reaches any handler.
		if (pszModuleCode == null) {
			CoamLog
					.debug1("ERROR: moduleCode is null in CoamMsgHandleUtil.onSuspendTrace. TraceCode = "
							+ nTraceCode);
			return -1;
		}

		// nTraceCode passes through unchanged to whichever handler is picked; only the module code
		// changes form, to a String for CoamMsgHandle3.
		if (mc2Handle.isEmpty()) {
			if (handle_flag == 3) {
				if (globle_Handle3 != null)
					return globle_Handle3.onSuspendTrace(String
							.valueOf(pszModuleCode), nTraceCode);
				else {
					CoamLog.debug1("globle_Handle3 is null");
					return -1;
				}
			} else if (handle_flag == 2) {
				if (globle_Handle2 != null)
					return globle_Handle2.onSuspendTrace(pszModuleCode,
							nTraceCode);
				else {
					CoamLog.debug1("globle_Handle2 is null");
					return -1;
				}
			} else {
				if (globle_Handle != null)
					return globle_Handle.onSuspendTrace(pszModuleCode,
							nTraceCode);
				else {
					CoamLog.debug1("globle_Handle is null");
					return -1;
				}
			}
		} else {
			String s_module = String.valueOf(pszModuleCode);

			if (mc2Handle.containsKey(s_module)) {
				CoamMsgHandle msghandle = (CoamMsgHandle) mc2Handle
						.get(s_module);

				if (msghandle instanceof CoamMsgHandle3) {
					CoamMsgHandle3 msghandle3 = (CoamMsgHandle3) msghandle;

					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle3 onSuspendTrace !");

					return msghandle3.onSuspendTrace(String
							.valueOf(pszModuleCode), nTraceCode);
				} else if (msghandle instanceof CoamMsgHandle2) {
					CoamMsgHandle2 msghandle2 = (CoamMsgHandle2) msghandle;

					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle2 onSuspendTrace !");

					return msghandle2.onSuspendTrace(pszModuleCode, nTraceCode);
				} else {
					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle onSuspendTrace !");

					return msghandle.onSuspendTrace(pszModuleCode, nTraceCode);
				}

			} else {
				CoamLog.debug2("Can not find " + s_module
						+ "in map(mc2Handle) in onSuspendTrace !");
				return -1;
			}
		}

	}

	// 激活
	public int onActivateTrace(char[] pszModuleCode, long nTraceCode) {
		if (globle_Handle == null && globle_Handle2 == null
				&& globle_Handle3 == null) {
			return -1;
		}

		CoamLog.debug2("Begin calling back onActivateTrace !");
		if (pszModuleCode == null) {
			CoamLog
					.debug1("ERROR: moduleCode is null in CoamMsgHandleUtil.onActivateTrace. TraceCode = "
							+ nTraceCode);
			return -1;
		}

		// Same routing as onSuspendTrace. This class never reads the trace code; it only forwards
		// it.
		if (mc2Handle.isEmpty()) {
			if (handle_flag == 3) {
				if (globle_Handle3 != null)
					return globle_Handle3.onActivateTrace(String
							.valueOf(pszModuleCode), nTraceCode);
				else {
					CoamLog.debug1("globle_Handle3 is null");
					return -1;
				}
			} else if (handle_flag == 2) {
				if (globle_Handle2 != null)
					return globle_Handle2.onActivateTrace(pszModuleCode,
							nTraceCode);
				else {
					CoamLog.debug1("globle_Handle2 is null");
					return -1;
				}
			} else {
				if (globle_Handle != null)
					return globle_Handle.onActivateTrace(pszModuleCode,
							nTraceCode);
				else {
					CoamLog.debug1("globle_Handle is null");
					return -1;
				}
			}
		} else {
			String s_module = String.valueOf(pszModuleCode);

			if (mc2Handle.containsKey(s_module)) {
				CoamMsgHandle msghandle = (CoamMsgHandle) mc2Handle
						.get(s_module);

				// CoamMsgHandle3 gets a new String built from the module code, equal to s_module.
				if (msghandle instanceof CoamMsgHandle3) {
					CoamMsgHandle3 msghandle3 = (CoamMsgHandle3) msghandle;

					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle3 onActivateTrace !");

					return msghandle3.onActivateTrace(String
							.valueOf(pszModuleCode), nTraceCode);
				} else if (msghandle instanceof CoamMsgHandle2) {
					CoamMsgHandle2 msghandle2 = (CoamMsgHandle2) msghandle;

					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle2 onActivateTrace !");

					return msghandle2
							.onActivateTrace(pszModuleCode, nTraceCode);
				} else {
					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle onActivateTrace !");

					return msghandle.onActivateTrace(pszModuleCode, nTraceCode);
				}

			} else {
				CoamLog.debug2("Can not find " + s_module
						+ "in map(mc2Handle) in onActivateTrace !");
				return -1;
			}
		}

	}

	// 关闭跟踪任务
	public int onCloseTrace(char[] pszModuleCode, long nTraceCode) {
		if (globle_Handle == null && globle_Handle2 == null
				&& globle_Handle3 == null) {
			return -1;
		}

		CoamLog.debug2("Begin calling back onCloseTrace !");
		if (pszModuleCode == null) {
			CoamLog
					.debug1("ERROR: moduleCode is null in CoamMsgHandleUtil.onCloseTrace. TraceCode = "
							+ nTraceCode);
			return -1;
		}

		// Routing is identical to onSuspendTrace and onActivateTrace; only the handler method
		// called differs.
		if (mc2Handle.isEmpty()) {
			if (handle_flag == 3) {
				if (globle_Handle3 != null)
					return globle_Handle3.onCloseTrace(String
							.valueOf(pszModuleCode), nTraceCode);
				else {
					CoamLog.debug1("globle_Handle3 is null");
					return -1;
				}
			} else if (handle_flag == 2) {
				if (globle_Handle2 != null)
					return globle_Handle2
							.onCloseTrace(pszModuleCode, nTraceCode);
				else {
					CoamLog.debug1("globle_Handle2 is null");
					return -1;
				}
			} else {
				if (globle_Handle != null)
					return globle_Handle.onCloseTrace(pszModuleCode,
							nTraceCode);
				else {
					CoamLog.debug1("globle_Handle is null");
					return -1;
				}
			}
		} else {
			String s_module = String.valueOf(pszModuleCode);

			if (mc2Handle.containsKey(s_module)) {
				CoamMsgHandle msghandle = (CoamMsgHandle) mc2Handle
						.get(s_module);

				if (msghandle instanceof CoamMsgHandle3) {
					CoamMsgHandle3 msghandle3 = (CoamMsgHandle3) msghandle;

					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle3 onCloseTrace !");

					return msghandle3.onCloseTrace(String
							.valueOf(pszModuleCode), nTraceCode);
				} else if (msghandle instanceof CoamMsgHandle2) {
					CoamMsgHandle2 msghandle2 = (CoamMsgHandle2) msghandle;

					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle2 onCloseTrace !");

					return msghandle2.onCloseTrace(pszModuleCode, nTraceCode);
				} else {
					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle onCloseTrace !");

					return msghandle.onCloseTrace(pszModuleCode, nTraceCode);
				}

			} else {
				CoamLog.debug2("Can not find " + s_module
						+ "in map(mc2Handle) in onCloseTrace !");
				return -1;
			}
		}

	}

	// 关闭所有跟踪任务
	public int onCloseAllTrace(char[] pszModuleCode, long nSequenceID) {
		if (globle_Handle == null && globle_Handle2 == null
				&& globle_Handle3 == null) {
			return -1;
		}

		CoamLog.debug2("Begin calling back onCloseAllTrace !");
		// nSequenceID is used only in this log message; none of the handler calls below receives
		// it.
		if (pszModuleCode == null) {
			CoamLog
					.debug1("ERROR: moduleCode is null in CoamMsgHandleUtil.onCloseAllTrace. SequenceID = "
							+ nSequenceID);
			return -1;
		}

		if (mc2Handle.isEmpty()) {
			if (handle_flag == 3) {
				if (globle_Handle3 != null)
					return globle_Handle3.onCloseAllTrace(String
							.valueOf(pszModuleCode));
				else {
					CoamLog.debug1("globle_Handle3 is null");
					return -1;
				}
			} else if (handle_flag == 2) {
				if (globle_Handle2 != null)
					return globle_Handle2.onCloseAllTrace(pszModuleCode);
				else {
					CoamLog.debug1("globle_Handle2 is null");
					return -1;
				}
			} else {
				if (globle_Handle != null)
					return globle_Handle.onCloseAllTrace(pszModuleCode);
				else {
					CoamLog.debug1("globle_Handle is null");
					return -1;
				}
			}
		} else {
			String s_module = String.valueOf(pszModuleCode);

			if (mc2Handle.containsKey(s_module)) {
				CoamMsgHandle msghandle = (CoamMsgHandle) mc2Handle
						.get(s_module);

				// Handlers get the module code alone, so closing every trace is scoped to that one
				// module.
				if (msghandle instanceof CoamMsgHandle3) {
					CoamMsgHandle3 msghandle3 = (CoamMsgHandle3) msghandle;

					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle3 onCloseAllTrace !");

					return msghandle3.onCloseAllTrace(String
							.valueOf(pszModuleCode));
				} else if (msghandle instanceof CoamMsgHandle2) {
					CoamMsgHandle2 msghandle2 = (CoamMsgHandle2) msghandle;

					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle2 onCloseAllTrace !");

					return msghandle2.onCloseAllTrace(pszModuleCode);
				} else {
					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle onCloseAllTrace !");

					return msghandle.onCloseAllTrace(pszModuleCode);
				}

			} else {
				CoamLog.debug2("Can not find " + s_module
						+ "in map(mc2Handle) in onCloseAllTrace !");
				return -1;
			}
		}

	}

	// 自定义消息接收
	public int onGeneralFunction(int commandID, long sequence_ID,
			char[] moduleCode, int operType, long paramNum,
			TGeneralPara[] paraName, TGeneralPara[] paraValue) {
		if (globle_Handle == null && globle_Handle2 == null
				&& globle_Handle3 == null) {
			return -1;
		}

		if (moduleCode == null) {
			CoamLog
					.debug1("ERROR: moduleCode is null in CoamMsgHandleUtil.onGeneralFunction. SequenceID = "
							+ sequence_ID);
			return -1;
		}
		CoamLog.debug2("Begin calling back " + String.valueOf(moduleCode)
				+ " onGeneralFunction !");

		// The plain global handler is never given general functions. With handle_flag other than 2
		// or 3, this path returns 0 without any call, even if globle_Handle is set.
		if (mc2Handle.isEmpty()) {
			if (handle_flag == 3) {
				CoamLog.debug2("Begin calling back onGeneralFunction !");

				// paramNum, paraName and paraValue are forwarded untouched; this class does not
				// check the arrays against paramNum.
				if (globle_Handle3 != null)
					return globle_Handle3.onGeneralFunction(commandID,
							sequence_ID, String.valueOf(moduleCode), operType,
							paramNum, paraName, paraValue);
				else {
					CoamLog.debug1("globle_Handle3 is null");
					return -1;
				}
			} else if (handle_flag == 2) {
				CoamLog.debug2("Begin calling back onGeneralFunction !");

				if (globle_Handle2 != null)
					return globle_Handle2.onGeneralFunction(commandID,
							sequence_ID, moduleCode, operType, paramNum,
							paraName, paraValue);
				else {
					CoamLog.debug1("globle_Handle2 is null");
					return -1;
				}
			} else {
				return 0;
			}
		} else {
			String s_module = String.valueOf(moduleCode);

			if (mc2Handle.containsKey(s_module)) {
				CoamMsgHandle msghandle = (CoamMsgHandle) mc2Handle
						.get(s_module);

				if (msghandle instanceof CoamMsgHandle3) {
					CoamMsgHandle3 msghandle3 = (CoamMsgHandle3) msghandle;

					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle3 onGeneralFunction !");

					return msghandle3.onGeneralFunction(commandID, sequence_ID,
							String.valueOf(moduleCode), operType, paramNum,
							paraName, paraValue);
				} else if (msghandle instanceof CoamMsgHandle2) {
					CoamMsgHandle2 msghandle2 = (CoamMsgHandle2) msghandle;

					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle2 onGeneralFunction !");

					return msghandle2.onGeneralFunction(commandID, sequence_ID,
							moduleCode, operType, paramNum, paraName,
							paraValue);
				}

				// A mapped handler that is neither CoamMsgHandle3 nor CoamMsgHandle2 is skipped,
				// and the request reports 0 rather than -1.
				return 0;
			} else {
				CoamLog.debug2("Can not find " + s_module
						+ "in map(mc2Handle) in onGeneralFunction !");
				return -1;
			}
		}

	}

	// 数据查询
	public int onQueryData(long sequence_ID, char[] c_objectCode,
			long dataType, char[] c_filter) {
		if (globle_Handle == null && globle_Handle2 == null
				&& globle_Handle3 == null) {
			return -1;
		}

		// Only the object code is required; a null filter stays null and is passed on as such.
		if (c_objectCode == null) {
			CoamLog
					.debug1("ERROR: objectCode is null in CoamMsgHandleUtil.onQueryData. SequenceID = "
							+ sequence_ID);
			return -1;
		}
		String objectCode = String.valueOf(c_objectCode);
		// Both codes are converted once here, so every handler receives Strings, unlike the other
		// methods where only CoamMsgHandle3 does.
		String filter = c_filter == null ? null : String.valueOf(c_filter);

		CoamLog.debug2("Begin calling back " + String.valueOf(objectCode)
				+ " onQueryData !");

		if (mc2Handle.isEmpty()) {
			// CoamMsgHandle3 answers through onQueryTraceData and CoamMsgHandle2 through
			// onQueryData, with the same four arguments; any other handle_flag returns 0.
			if (handle_flag == 3) {
				CoamLog.debug2("Begin calling back onQueryTraceData !");

				if (globle_Handle3 != null)
					return globle_Handle3.onQueryTraceData(sequence_ID,
							objectCode, dataType, filter);
				else {
					CoamLog.debug1("globle_Handle3 is null");
					return -1;
				}
			} else if (handle_flag == 2) {
				CoamLog.debug2("Begin calling back onQueryData !");

				if (globle_Handle2 != null)
					return globle_Handle2.onQueryData(sequence_ID, objectCode,
							dataType, filter);
				else {
					CoamLog.debug1("globle_Handle2 is null");
					return -1;
				}
			} else {
				return 0;
			}
		} else {
			// The object code is used as the mc2Handle key, so a data query reaches a handler only
			// if its object code equals a registered module code.
			String s_module = String.valueOf(objectCode);

			if (mc2Handle.containsKey(s_module)) {
				CoamMsgHandle msghandle = (CoamMsgHandle) mc2Handle
						.get(s_module);

				if (msghandle instanceof CoamMsgHandle3) {
					CoamMsgHandle3 msghandle3 = (CoamMsgHandle3) msghandle;

					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle3 onQueryData !");

					return msghandle3.onQueryTraceData(sequence_ID, objectCode,
							dataType, filter);
				} else if (msghandle instanceof CoamMsgHandle2) {
					CoamMsgHandle2 msghandle2 = (CoamMsgHandle2) msghandle;

					CoamLog.debug2("Begin calling back " + s_module
							+ " msghandle2 onQueryData !");

					return msghandle2.onQueryData(sequence_ID, objectCode,
							dataType, filter);
				}

				// A mapped handler of neither extended type is not called, and 0 is returned.
				return 0;
			} else {
				CoamLog.debug2("Can not find " + s_module
						+ "in map(mc2Handle) in onQueryData !");
				return -1;
			}
		}

	}

}
