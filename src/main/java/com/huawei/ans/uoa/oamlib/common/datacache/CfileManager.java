/*
 * Lists the entries directly inside a folder whose extension matches a configured suffix,
 * returning them as formatted absolute paths.
 */
package com.huawei.ans.uoa.oamlib.common.datacache;

import com.huawei.ans.uoa.util.CommFunc;

import java.io.File;
import java.util.ArrayList;

/**
 *<p>Description: 文件管理类</p>
 *
 */

public class CfileManager {

	private String fileNameSuffix = null;

	protected CfileManager() {

	}

	/**
	 * 遍历文件夹下面的所有文件(不包括子文件夹)
	 * 
	 * @return ArrayList 返回文件名列表,绝对路径
	 * */
	protected ArrayList getFileList(String path) {
		// A null path gives null, while a path that listFiles cannot read, such as a missing
		// folder, gives an empty list.
		if (null == path) {
			return null;
		}

		File file = new File(path);
		File[] fileArray = file.listFiles();
		ArrayList fileAbsNameArray = new ArrayList();
		String fileName = null;
		if (null != fileArray) {
			for (int i = 0; i < fileArray.length; i++) {
				fileName = fileArray[i].getAbsolutePath();
				if(isSuffixFix(fileName))
				{
					fileName = CommFunc.formateFilePath(fileName);
					fileAbsNameArray.add(fileName);
				}
			}
		}
		return fileAbsNameArray;
	}

	/**
	 * Compares the text after the last dot, case-sensitively and without the dot. With suffix
	 * "log", "/data/a.log" matches, but "/data/a.log.bak" and a name with no dot do not. A null
	 * suffix matches nothing, and subfolders pass too if their name matches.
	 */
	private boolean isSuffixFix(String fileName) {
		if(fileName == null)
		{
			return false;
		}
		int lastDotPos = fileName.lastIndexOf('.');
		if(-1 == lastDotPos)
		{
			return false;
		}
		else
		{
			String suffix = fileName.substring(lastDotPos + 1, fileName.length());
			if(suffix.equals(getFileNameSuffix()))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}

	protected String getFileNameSuffix() {
		return fileNameSuffix;
	}

	protected void setFileNameSuffix(String fileNameSuffix) {
		this.fileNameSuffix = fileNameSuffix;
	}

}
