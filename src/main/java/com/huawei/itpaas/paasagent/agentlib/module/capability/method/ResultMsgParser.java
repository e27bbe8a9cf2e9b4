/*
 * Extracts marked blocks from the standard-output lines of a shell command and chooses the text
 * reported as the call result. parserShellMsg first splits the lines into a map of named blocks,
 * when a map is supplied. It then returns the concatenated "pagt.call.ret" block if that block has
 * lines, or otherwise all raw lines.
 */
package com.huawei.itpaas.paasagent.agentlib.module.capability.method;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResultMsgParser {

	private static final String DEFAULT_END = "###end";

	private static final String START_PREFIX = "###";

	private static final String END_STR_SPLIT = "#";

	/**
	 * 定义解析后存放结果信息的key
	 */
	private static final String RESULT_MSG_KEY = "pagt.call.ret";

	public static String parserShellMsg(List<String> list, Map<String, List<String>> outputMsg) {
		// 标准输出为空，返回
		if (list == null) {
			return "exec result is null.";
		}

		if (outputMsg != null) {
			doParseForShell(list, outputMsg);
		}

		return doGetResult(list, outputMsg);
	}

	private static String doGetResult(List<String> list, Map<String, List<String>> outputMsg) {
		List<String> result = null;
		if (outputMsg != null) {
			result = outputMsg.get(RESULT_MSG_KEY);
		}

		// An empty or absent result block falls back to every output line, including the marker
		// lines themselves.
		if (result == null || result.size() <= 0) {
			result = list;
		}

		// Lines are joined with no separator, so ["a","b"] yields "ab".
		StringBuffer buf = new StringBuffer();
		for (String rlt : result) {
			buf.append(rlt);
		}

		return buf.toString();
	}

	private static void doParseForShell(List<String> list, Map<String, List<String>> outputMsg) {
		// true means the loop is outside any block and is looking for a start marker.
		boolean isEnd = true;

		String strType = null;
		String strEnd = null;
		List<String> msgList = null;
		for (String str : list) {
			if (str == null) {
				continue;
			}
			// 检查是否结束
			if (!isEnd && strEnd != null) {
				if (strEnd.equals(str.trim())) {
					isEnd = true;
					strType = null;
					strEnd = null;
					msgList = null;
					continue;
				}
			}
			// 判断是否开头
			if (isEnd && str.startsWith(START_PREFIX) && str.length() > 4) {
				String tmp = str.substring(3);
				int strEndStartAt = tmp.indexOf(END_STR_SPLIT);
				// "###pagt.call.ret#@@done" gives type "pagt.call.ret" and end marker "@@done".
				// "###pagt.call.ret" has no '#' and ends at "###end". A '#' at index 0 also takes
				// the else branch.
				if (strEndStartAt > 0) {
					strType = tmp.substring(0, strEndStartAt).trim();
					strEnd = tmp.substring(strEndStartAt + 1);
				} else {
					strType = tmp.trim();
					strEnd = DEFAULT_END;
				}

				// Reusing an existing list makes repeated blocks of the same type append to one
				// entry.
				msgList = outputMsg.get(strType);
				if (msgList == null) {
					msgList = new ArrayList<String>();
				}
				outputMsg.put(strType, msgList);
				isEnd = false;
				continue;
			}

			// 保存信息
			if (msgList == null) {
				msgList = new ArrayList<String>();
			}
			// Lines inside an open block go to that block's list in the map.
			msgList.add(str);
		}
	}
}
