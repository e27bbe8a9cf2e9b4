/*
 * Keeps alarm and log messages whose sending failed, writes them to one file per module code, and
 * resends them later. Worker threads started by init take InnerAlarmMsg and InnerLogMsg objects
 * from the task queue in svc and pass them to the save methods. The save methods append records to
 * per-module lists in alarmCacheRecord or logCacheRecord and flush to disk every 20 records.
 * flushAlarmRecord, flushLogRecord, procresendalarm and procresendlog each take the matching mutex
 * and run the shared flush or resend routine. init must run before anything else, because it sets
 * the directories and limits and loads the records already on disk. On disk, each record is a
 * 4-byte length followed by that many message bytes.
 */
package com.huawei.ans.uoa.oamlib.common.datacache;

import com.huawei.ans.uoa.common.Task;
import com.huawei.ans.uoa.common.TaskCloseObj;
import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.TCPClient;
import com.huawei.ans.uoa.mech.sxp.message.TCPLogMsg;
import com.huawei.ans.uoa.oamlib.procutil.AlarmProcUtil;
import com.huawei.ans.uoa.oamlib.procutil.LogProcUtil;
import com.huawei.ans.uoa.util.CommFunc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 负责发送失败消息的缓存、备份和重传处理
 *
 */
public class CsendDataCacheManager extends Task{
	
	/**
	 * Holder idiom: the JVM creates the single instance only when getInstance first touches this
	 * class, and class initialization guarantees it is built once even under concurrent calls.
	 */
	private static class CsendDataCacheManagerHolder{
		//线程安全的单例模式
		static final CsendDataCacheManager cacheManager=new CsendDataCacheManager();
	}
	
	/**
	 * Tells getCacheRecord which in-memory counter to increment for each record it loads, since
	 * one routine serves both the alarm files and the log files.
	 */
	private static class CacheKind{
		static final int ALARM_CACHE=1;
		static final int LOG_CACHE=2;
	}

	/**
	 * Private so the instance can only come from the holder. The defaults here stand until init
	 * replaces them: the record cap from its argument, and the resend interval and batch size from
	 * environment variables.
	 */
	private CsendDataCacheManager(){
		cacheMsgResendInterval=30; //默认的重传间隔为30 S 
		cacheMsgResendMaxSize = 100;//默认的单次重传最大消息数
		cacheRecordMaxSize = 1000; //默认的alarmCacheRecord容量为1000
		alarmCacheRecordCurSize = 0; //当前alarmCacheRecord中告警消息数目
		logCacheRecordCurSize = 0; //当前logCacheRecord中日志消息数目
		memAlarmCnt = 0; //当前缓存的告警消息数目
		memLogCnt = 0; //当前缓存的日志消息数目
		flushTimer = new CoamlibBufferFlush_Timer(); //缓存数据盘盘定时检测触发器
		resendTimer = new CoamlibBufferResend_Timer();
		cacheResendThreads = 2;
	}
	
	/**
	 * Returns the same instance to every caller, but that instance is unusable until init has
	 * returned 0.
	 */
	public static CsendDataCacheManager getInstance(){
		return CsendDataCacheManagerHolder.cacheManager;
	}
	
	/**
	 * 缓存告警、日志消息自动重传通道初始化
	 * @param cacheDir	告警、日志消息缓存、备份路径
	 * @return 0 初始化成功, 非0 为初始化失败
	 */
	public int init(String cacheDir, long cacheRecordMaxSize){
		
		// Order matters in init: directories and limits first, then worker threads, then loading
		// existing files under each mutex, then the timers. A null directory fails at once, while
		// an empty string is accepted and means the current working directory.
		if (cacheDir == null) {
			return -1;
		}
		
		// 设置告警、日志消息缓存、备份路径
		if (-1 == setCacheDir(cacheDir))
		{
			CoamLog.debug1("ERROR:fail to set alarm/log cache directory!");
			return -1;
		}
		
		// 设置cache消息最大容量
		if (-1 == setCacheRecordMaxSize(cacheRecordMaxSize))
		{
			CoamLog.debug1("ERROR:fail to set the max size of cache record!");
			return -1;
		}
		
		// 设置缓存消息每次重传时间间隔
		setCacheMsgResendInterval();
		// 设置缓存消息每次重传最大消息数
		setCacheMsgResendMaxSize();
		
		// 启动所有cache重传线程
		activate(cacheResendThreads);
		
		// 组织specificFiles参数
		fileManager.setFileNameSuffix("bfa");
			
		//得到待处理的所有缓存告警文件名
		synchronized(alarmCacheDataMutex)
		{
			// fileManager keeps the suffix set just above, so this call depends on "bfa" having
			// been set first. The log listing below resets the suffix to "bfl" before its own
			// call. A null list aborts init with -1.
			alarmCacheFileList = fileManager.getFileList(alarmCacheDir);
			if (null == alarmCacheFileList)
			{
				CoamLog.debug1("Fail to get alarm cache files in the directory("+alarmCacheDir+")!");
				return -1;
			}
			CoamLog.debug3("Successfully get alarm cache files!");
		}
		
		// 组织specificFiles参数
		fileManager.setFileNameSuffix("bfl");
		
		//得到待处理的所有缓存日志文件名
		synchronized(logCacheDataMutex)
		{
			// Same as the alarm listing but for ".bfl" files in the log directory. A null result
			// fails init after the worker threads have already been activated.
			logCacheFileList = fileManager.getFileList(logCacheDir);
			if (null == logCacheFileList)
			{
				CoamLog.debug2("Fail to get log cache files in the directory("+logCacheDir+")!");
				return -1;
			}
			CoamLog.debug3("Successfully get log cache files!");
		}
		
		// bfa读取
		synchronized(alarmCacheDataMutex)
		{
			// Reads every listed file into alarmCacheRecord, keyed by the module name taken from
			// the file name, and raises alarmCacheRecordCurSize by one per record.
			getCacheRecord(alarmCacheDir, alarmCacheFileList, alarmCacheRecord,CacheKind.ALARM_CACHE);
		}

		// bfl读取
		synchronized(logCacheDataMutex)
		{
			getCacheRecord(logCacheDir, logCacheFileList, logCacheRecord,CacheKind.LOG_CACHE);
		}

		// 启动缓存告警消息自动刷盘触发器
		flushTimer.begin(2L);
		
		// 启动日志告警消息重传触发器
		resendTimer.begin(cacheMsgResendInterval);
		
		// Success is returned only after both timers have started. The resend timer uses the
		// interval read from the environment, and the flush timer uses a fixed 2.
		return 0;
	}
		
	/**
	 * 设置安全告警消息缓存文件及安全日志消息缓存文件的存放路径( 包括备份路径 )
	 * @param： String dir-> 缓存文件的存放路径( 包括备份路径 )
	 * @return 0 设置成功, -1 设置失败
	 */
	private int setCacheDir(String dir)
	{
		// Builds the two cache subdirectories from the base. For example, "/data/cache" gives
		// "/data/cache/alarm" and "/data/cache/log". An empty base uses the absolute path of the
		// working directory plus "/buffer".
		String tmpDir = null;
		
		//判断cacheDir是否为空, 为空则默认缓存告警文件、缓存日志文件在当前路径下
		if(dir.equals("")){
			// An empty relative File resolves to the process's current working directory through
			// getAbsolutePath.
			File tmpFile = new File("");
			String path = tmpFile.getAbsolutePath();
			if (null == path)
			{
				CoamLog.debug1("ERROR:fail to get current directory!");
				return -1;
			}
			tmpDir = path;
			tmpDir += "/buffer";
			alarmCacheDir = tmpDir+"/alarm";
			logCacheDir = tmpDir+"/log";
		}
		else{
			tmpDir = dir;
			alarmCacheDir = tmpDir+"/alarm";
			logCacheDir = tmpDir+"/log";
		}
		
		// 格式化缓存路径
		tmpDir = CommFunc.formateFilePath(alarmCacheDir);
		alarmCacheDir = tmpDir;
		tmpDir = CommFunc.formateFilePath(logCacheDir);
		logCacheDir = tmpDir;
		
		// 检查alarm路径是否存在以及可写，如果不存在创建，如不可写，返回-1
		File alarmCache = new File(alarmCacheDir);
		// A missing directory is created along with its parents, and an existing one must be
		// writable. The alarm directory is checked first, so if it fails the log directory is
		// never examined.
		if (!alarmCache.exists())
		{
			if (!alarmCache.mkdirs())
			{
				CoamLog.debug1("ERROR:fail to create dir("+alarmCacheDir+")!");
				return -1;
			}
		}
		else
		{
			if (!alarmCache.canWrite())
			{
				CoamLog.debug1("ERROR:directory("+alarmCacheDir+") not writable,CSendDataCacheManager::setCacheDir failed!");
				return -1;
			}
		}
		
		// 检查log路径是否存在以及可写，如果不存在创建，如不可写
		File logCache = new File(logCacheDir);
		// Same create-or-writable check for the log directory. A failure here leaves the alarm
		// directory already created.
		if (!logCache.exists())
		{
			if (!logCache.mkdirs())
			{
				CoamLog.debug1("ERROR:fail to create dir("+logCacheDir+")!");
				return -1;
			}
		}
		else
		{
			if (!logCache.canWrite())
			{
				CoamLog.debug1("ERROR:directory("+logCacheDir+") not writable,CSendDataCacheManager::setCacheDir failed!");
				return -1;
			}
		}
		
		return 0;
	}
	
	/**
	 * 读取指定目录下的bf文件
	 * @param dir 待读取的缓存、备份目录
	 * @param cacheFileList	待读取的文件名列表
	 * @param cacheRecord 读取的消息放入缓存
	 * @param kind 缓存类型（告警或日志）
	 * @return 0
	 */
	private int getCacheRecord(String dir,ArrayList cacheFileList,
			Map cacheRecord,int kind)
	{
		// Returns 0 on every path, including I/O failure part way through, so the caller cannot
		// tell a full load from a partial one.
		if (0 == cacheFileList.size())
		{
			CoamLog.debug1("There is no cache file in the directory("+dir+")!");
			return 0;
		}

		String fileName = null;
		File file = null;
		int slashpos = 0;
		int dotpos = 0;
		String strmod = null;
		int ilen = 0;
		long temppos = 0;   // 文件当前读写位置
		String tmpmsg = null;
		ArrayList notemptyflist = new ArrayList();

		long fileSize = 0;
		String backFileName = null;
		boolean needBackup = false;
		boolean renameOk = false;
		boolean renameToSuccess = false;
		
		// 生成备份文件后缀
		String fileSuffix = null;
		// One timestamp suffix is computed per call. Every file put aside in this call gets the
		// same "_yyyyMMddHHmmss.dis" ending appended to its full name.
		Date date =new Date(); 
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		fileSuffix=  "_"+dataFormat.format(date)+".dis";
	
		Iterator itrFileList = cacheFileList.iterator();
		
		while (itrFileList.hasNext())
		{
			fileName = (String)itrFileList.next();
			// The module name is the text between the last '/' and the last '.'. For example,
			// "/d/alarm/17.bfa" gives "17". Without either character the file is renamed aside
			// below.
			slashpos = fileName.lastIndexOf('/');
			dotpos = fileName.lastIndexOf('.');
			backFileName = fileName + fileSuffix;
			needBackup = false;
			
			file = new File(fileName);
			// Because of short-circuit evaluation, fileSize is assigned in this condition only
			// when the file is unreadable. An unreadable, empty file is renamed to the .dis name
			// and skipped. If that rename fails, processing continues with the same file.
			if ((!file.canRead()) && (0 == (fileSize = file.length())))
			{
				CoamLog.debug1("ERROR::failed to get filesize "+ fileName);
				renameToSuccess = file.renameTo(new File(backFileName));
				if (renameToSuccess)
				{
					continue;	
				}
			}
			else
			{
				fileSize = file.length();
			}
			
			// A name missing a '/' or a '.' cannot yield a module key, so the file is renamed
			// aside. It is skipped only if the rename succeeds.
			if ((-1 == slashpos) || (-1 == dotpos))
			{
				CoamLog.debug1("ERROR:it is an invalid file("+fileName+"), filename does not include suffix!");
				renameToSuccess = file.renameTo(new File(backFileName));
				if (renameToSuccess)
				{
					continue;	
				}
			}
			else
			{
				// 得到模块名
				strmod = fileName.substring((slashpos+1), dotpos);
			}
			
			List tmpList = null;
			int tmpRecSize = 0;
			FileInputStream fileReader = null;
			try
			{
				fileReader = new FileInputStream(file);

				// An empty file is deleted rather than kept. If the delete fails, the read loop
				// below does nothing because fileSize is 0.
				if (0 == file.length())
				{	
					CoamLog.debug3("there is an empty file("+fileName+") in the directory("+dir+")!");
					fileReader.close();
					boolean deleteSuccess = file.delete();
					if (deleteSuccess)
					{
						continue;
					}
				}
				else
				{
					notemptyflist.add(fileName);
				}
				
				temppos = 0;
				// Reads records until the position reaches the file size. Example: a 14-byte file
				// holding one 10-byte record reads 4 bytes (position 4), then 10 bytes (position
				// 14), then stops.
				while (temppos < fileSize)
				{	
					byte recdLen[] = new byte[4];
					if (-1 == fileReader.read(recdLen))
					{
						needBackup = true;
						CoamLog.debug1("ERROR:fail to get cache record len in the file("+fileName+")! position("+temppos+")");
						break;
					}
					else
					{
						ilen = CommFunc.byte2int(recdLen); // first get the lenght of the alarmMsg record
						temppos += 4;
					}
					
					// If the length prefix ends exactly at end of file, no body is read and the
					// loop ends without marking the file for backup.
					if (temppos < fileSize)
					{	
						// 记录长度不合法
						if ((ilen <= 0) || (ilen >= 2048))
						{
							CoamLog.debug1("ERROR:fail to get cache record msg in the file("+fileName+")!, file position("+temppos+")");
							needBackup = true;
							break;
						}

						byte recdMsg[] = new byte[ilen];
						if (-1 == fileReader.read(recdMsg))
						{
							CoamLog.debug1("ERROR:fail to get cache record msg in the file("+fileName+")!, file position("+temppos+")");
							needBackup = true;
							break;
						}
						
						// A new list is started for each file on its first record. The put below
						// then replaces any list already stored under the same module key with
						// this file's list.
						if ((0 == tmpRecSize) || (null == tmpList)) // 每个文件对应的rcdMsgList为空时应该创建链表
						{
							tmpList = new LinkedList();
						}	
		
						tmpmsg = new String(recdMsg);
						// Records loaded from disk use the three-argument constructor with 1,
						// unlike the two-argument form used for newly failed messages in the save
						// methods.
						CrecordMsg recMsg = new CrecordMsg(ilen, tmpmsg, 1);
						tmpList.add(recMsg);
					
						cacheRecord.put(strmod,tmpList);
						
						temppos += ilen;
						tmpRecSize++;	
						
						// These counts feed the capacity check in the save methods, so records
						// loaded at startup use up part of cacheRecordMaxSize.
						if(kind==CacheKind.ALARM_CACHE){
							alarmCacheRecordCurSize++;
						}else if(kind==CacheKind.LOG_CACHE){
							logCacheRecordCurSize++;
						}
					}
				}
				
			}
			catch (IOException ei) {
				// Any exception ends the whole load and returns 0, so files later in the list are
				// not read and this file is not renamed.
				CoamLog.debug1("catch a io exception!");
				CoamLog.getStackTrace(ei);
				return 0;
			}
			catch (Exception e) {
				CoamLog.debug1("catch a unknown exception!");
				CoamLog.getStackTrace(e);
				return 0;
			}
			finally
			{
				try 
				{
					if(null != fileReader) fileReader.close();
				} 
				catch (IOException ei) {
					CoamLog.debug1("catch a io exception while close!");
					CoamLog.getStackTrace(ei);
					return 0;
				}
				catch (Exception e) {
					CoamLog.debug1("catch a io unknown while close!");
					CoamLog.getStackTrace(e);
					return 0;
				}
			}
			
			// Corrupt files are renamed to the timestamped .dis name so they are not listed again.
			// Their valid leading records remain in memory for resending.
			if (needBackup)
			{
				// 文件内容异常，重命名为备份文件
				renameOk = file.renameTo(new File(backFileName));
				if (!renameOk)
				{
					CoamLog.debug1("Rename file("+backFileName+") fail");
				}
			}
		} // while (itrFileList.hasNext())

		return 0;
	}

	/**
	 * 缓存服务处理后返回的需要重传的告警消息，缓存到内存alarmCacheRecord中
	 * @return 0
	 */
	public int saveSendSecurityAlarmFailMsg(String MOID, 
			String alarmTime,
			long alarmID,
			long AlarmKind,
			String pszLocationInfo,
			String pszAdditionalInfo,
			String pszServiceUser,
			String pszServiceProvider,
			String pszSecurityAlarmDetector)
	{
		//将传入的参数转化为StSecurityAlarmDataMsg类型
		StSecurityAlarmDataMsg alarmMsg = new StSecurityAlarmDataMsg();
		// The alarm fields are copied into a StSecurityAlarmDataMsg so they can be turned into the
		// string form stored and resent. MOID becomes the map key and part of the file name.
		alarmMsg.setStrMOCode(MOID);
		alarmMsg.setStrAlarmTime(alarmTime);
		alarmMsg.setUiAlarmID(alarmID);
		alarmMsg.setUiAlarmKind(AlarmKind);
		alarmMsg.setStrLocationInfo(pszLocationInfo);
		alarmMsg.setStrAdditionalInfo(pszAdditionalInfo);
		alarmMsg.setStrServiceUser(pszServiceUser);
		alarmMsg.setStrServiceProvider(pszServiceProvider);
		alarmMsg.setStrSecurityAlarmDetector(pszSecurityAlarmDetector);

		//保存StSecurityAlarmDataMsg的字符串化数据
		String msg = alarmMsg.convertToStr();
		
		//用于保存alarmMsg对应的模块代号，作为HashMap中的key值，也即将alarmMsg记录会话中缓存到alarmCacheRecord对应的具体容器中
		String moduleCode = alarmMsg.getStrMOCode();

		CrecordMsg recMsg = null;
		try {
			// The length is the byte count of the string in the platform default charset. This
			// matches the getBytes() call used when flushing, so the stored prefix equals the
			// bytes written.
			recMsg = new CrecordMsg(msg.getBytes().length,msg);
		} catch (NullPointerException en) {
			CoamLog.debug1("invalid alarmMsg length, alarmMsg is null!");
			CoamLog.getStackTrace(en);
			return 0;
		} catch (Exception e) {
			CoamLog.debug1("catch a unknown Exception while init CrecordMsg!");
			CoamLog.getStackTrace(e);
			return 0;
		}
		
		synchronized(alarmCacheDataMutex)
		{ 
			// Checked under the mutex so concurrent workers cannot both pass the cap. With a cap
			// of 1000 and 1000 records held, the new alarm is logged and dropped.
			if (cacheRecordMaxSize <= alarmCacheRecordCurSize)
			{
				CoamLog.debug1("alarm records reach the max size,message discarded");
				return 0;
			}
			
			// A new module gets its own list, and its future file path is added to
			// alarmCacheFileList so the resend routine can later find, rewrite or delete that
			// file.
			if(alarmCacheRecord.containsKey(moduleCode))
			{

				if(false == ((List)alarmCacheRecord.get(moduleCode)).add(recMsg))
			{
					CoamLog.debug1("WARNING : fail to add a recMsg to rcdMsgList of Module("+moduleCode+")!");
				}
			}
			else
			{
				List plistmsg = new LinkedList();
				plistmsg.add(recMsg);
				alarmCacheRecord.put(moduleCode, plistmsg);
				
				// 向文件名列表中添加新的文件名，以便该文件能被成功检测
				String strTmpPath = alarmCacheDir+"/"+moduleCode+".bfa";
				alarmCacheFileList.add(strTmpPath);
				CoamLog.debug2("Success in push "+strTmpPath+" into alarmCacheFileList");
			}
			
			// alarmCacheRecordCurSize counts every held record, while memAlarmCnt counts only
			// those since the last flush. On the 20th, flushRecord_i appends the unsaved tail of
			// each list to disk.
			alarmCacheRecordCurSize+=1;
			memAlarmCnt += 1;

			// 若发送失败告警消息量达20条则刷盘
			if (memAlarmCnt >= 20)
			{
				flushRecord_i(alarmCacheRecord,".bfa",alarmCacheDir);
				memAlarmCnt = 0;
			}
			
			return 0;
		}
	}
	
	/**
	 * 缓存服务处理后返回的需要重传的日志消息，缓存到内存logCacheRecord中
	 * @param logMsg  需要重传的日志消息
	 * @return 0
	 */
	public int saveSendLogFailMsg(InnerLogMsg logMsg){
		
		//利用InnerLogMsg类的相应数据，初始化StLogMsg类的相应字段
		StLogMsg localLogMsg = new StLogMsg();
		// The InnerLogMsg fields are copied into a StLogMsg. Login IP and module code are turned
		// into strings with String.valueOf, and the module code becomes the map key.
		localLogMsg.setAdditionalInfo(logMsg.getAdditionalInfo());
		localLogMsg.setHostName(logMsg.getHostName());
		localLogMsg.setLevel(logMsg.getLevel());
		localLogMsg.setLoginIP(String.valueOf(logMsg.getLoginIP()));
		localLogMsg.setModuleCode(String.valueOf(logMsg.getModuleCode()));
		localLogMsg.setOperationRes(logMsg.getOperationRes());
		localLogMsg.setStaticInfoID(logMsg.getStaticInfoID());
		localLogMsg.setTag(logMsg.getTag());
		localLogMsg.setTimestamp(logMsg.getTimestamp());
		localLogMsg.setType(logMsg.getType());
		localLogMsg.setUserName(logMsg.getUserSig());
		
		
		//保存StLogMsg的字符串化数据
		String msg = localLogMsg.convertToStr();

		//用于保存logMsg对应的模块代号，作为HashMap中的key值，也即将logMsg记录会话中缓存到logCacheRecord对应的具体容器中
		String moduleCode = localLogMsg.getModuleCode();
		
		CrecordMsg recMsg = null;
		try {
			// Same length rule as for alarms: the byte count of the default-charset encoding,
			// which is what flushing writes.
			recMsg = new CrecordMsg(msg.getBytes().length,msg);
		} catch (NullPointerException en) {
			CoamLog.debug1("invalid alarmMsg length, alarmMsg is null!");
			CoamLog.getStackTrace(en);
			return 0;
		} catch (Exception e) {
			CoamLog.debug1("catch a unknown Exception while init CrecordMsg!");
			CoamLog.getStackTrace(e);
			return 0;
		}

		synchronized(logCacheDataMutex)
		{ 		
			// Same cap as alarms, but counted separately, so each kind may hold up to
			// cacheRecordMaxSize records.
			if (cacheRecordMaxSize <= logCacheRecordCurSize)
			{
				CoamLog.debug1("log records reach the max size,message discarded");
				return 0;
			}
			
			if(logCacheRecord.containsKey(moduleCode))
			{
				if(false == ((List)logCacheRecord.get(moduleCode)).add(recMsg))
				{
					CoamLog.debug1("WARNING : fail to add a recMsg to rcdMsgList of Module("+moduleCode+")!");
				}

			}
			else
			{
				List plistmsg = new LinkedList();
				plistmsg.add(recMsg);		
				logCacheRecord.put(moduleCode, plistmsg);
				
				// 向文件名列表中添加新的文件名，以便该文件能被成功检测
				String strTmpPath = logCacheDir+"/"+moduleCode+".bfl";
				// Registers the ".bfl" path for this new module so a later full resend can delete
				// it, or a partial one can rewrite it.
				logCacheFileList.add(strTmpPath);
				CoamLog.debug2("Success in push "+strTmpPath+" into logCacheFileList");
			}
			
			// Every 20 log saves since the last flush trigger an append of the unsaved records.
			// The timed flush also resets this counter.
			logCacheRecordCurSize+=1;
			memLogCnt += 1;

			// 若发送失败日志消息量达20条则刷盘
			if (memLogCnt >= 20)
			{
				flushRecord_i(logCacheRecord,".bfl",logCacheDir);
				memLogCnt = 0;
			}
			
			return 0;
		}
	}

	/**
	 * 模块初始化时自动重传安全告警消息
	 */
	public void procreSendAlarmInInit(){
		// Runs the same locked resend that procresendalarm performs.
		procresendalarm();
	}

	/**
	 * 重传缓存的告警消息
	 */
	protected void procresendalarm(){
		// The alarm mutex is held for the whole resend, network sends included. Alarm saves and
		// flushes wait until the batch finishes.
		synchronized(alarmCacheDataMutex){
			procResendAlarmData(alarmCacheFileList, alarmCacheRecord);	
		}
	}

	/**
	 * 重传缓存的日志消息
	 */
	protected void procresendlog(){
		// Same as the alarm resend, but under the log mutex with the log map and file list.
		synchronized(logCacheDataMutex){
			procResendLogData(logCacheFileList, logCacheRecord);	
		}
	}

	/**
	 * 定时刷盘alarm消息
	 */
	protected void flushAlarmRecord()
	{
		// Resetting memAlarmCnt here makes the 20-record threshold count from this timed flush.
		synchronized(alarmCacheDataMutex){
			flushRecord_i(alarmCacheRecord,".bfa",alarmCacheDir);
			memAlarmCnt = 0;
		}
	}
	/**
	 * 定时刷盘log消息
	 */
	protected void flushLogRecord()
	{
		synchronized(logCacheDataMutex){
			flushRecord_i(logCacheRecord,".bfl",logCacheDir);
			memLogCnt = 0;
		}
	}

	/**
	 * 讲recordMap中的是消息存储到文件中
	 * @param recordMap 待备份的消息记录
	 * @param fileSufix 文件后缀
	 * @param cacheDir	存入的文件路径
	 */
	private void flushRecord_i(Map recordMap, String fileSufix, String cacheDir)
	{
		// For each module key, opens cacheDir/key+suffix in append mode and writes only the
		// records after the last one marked as saved. Example: with a list [saved, saved, new,
		// new], the backward scan stops on index 1, next() steps past it, and indexes 2 and 3 are
		// written.
		CrecordMsg itMsg = null;
		List cacheMsgQue = null;
		int recdLen = 0;
		
		Set flushName = recordMap.keySet();
		Iterator ite = flushName.iterator();
		String mapKey = "";
		String fileName = "";
		File backupFile = null;
		
		while (ite.hasNext()) {
			mapKey = (String) ite.next();
			fileName = cacheDir + "/" + mapKey + fileSufix;
			
			backupFile = new File(fileName);

			FileOutputStream fileWriter = null;
			try
			{
				// Append mode keeps the records already on disk. Together with the saved marks,
				// this means each flush adds only records that have not yet been written.
				fileWriter = new FileOutputStream(backupFile, true);
				if (null == backupFile)
				{
					CoamLog.debug1("cache message failed to file "+fileName+",failed to create file");
					fileWriter.close();
					continue;
				}
						
				cacheMsgQue = (List)recordMap.get(mapKey);
				// 如果队列中有已备份的消息，则只追加写入其后未备份的记录，减少重复写入
				// cacheMsgQue.listIterator(cacheMsgQue.size())新建一个位于列表末尾的迭代器，
				// 向前查找最近一条已保存过的记录，找到后从其下一条开始写入文件
				boolean foundSaved = false;
				if (null!= cacheMsgQue)
				{
					// The iterator starts past the last element and walks backward. If nothing is
					// marked saved it ends at the start with hasPrevious false, no next() is
					// called, and the whole list is written.
					ListIterator listIte = cacheMsgQue.listIterator(cacheMsgQue.size());
					while (listIte.hasPrevious())
					{
						CrecordMsg tmpMsg = (CrecordMsg) listIte.previous();
						if ((null != tmpMsg) && (1 == tmpMsg.getMsgSaved()))
						{
							foundSaved = true;
							break;
						}
					}
					
					// Either condition means previous() last returned a saved record. That
					// includes a saved record at index 0, where hasPrevious is already false. One
					// next() moves past it so that record is not written again.
					if (listIte.hasPrevious() || foundSaved) // 在前面循环中执行过
					// previous则此处需要先执行next
					{
						listIte.next();
					}
					
					while (listIte.hasNext())
					{
						itMsg = (CrecordMsg) listIte.next();
						if (null == itMsg)
							continue;
									
						if(null != itMsg.getMsg())
						{
							// Each record is written as a 4-byte length from CommFunc.int2byte
							// followed by the message bytes, the same layout getCacheRecord reads
							// back.
							recdLen = (int) itMsg.getMsgLen();
							byte saveLen[] = CommFunc.int2byte(recdLen);			
							fileWriter.write(saveLen,0,4);
							fileWriter.write(itMsg.getMsg().getBytes(), 0, recdLen);
						}
					    // The record is marked saved even when its message is null, so later
					    // flushes start after it.
					    itMsg.setMsgSaved(1);
					}
					// 至此完成备份，cacheMsgQue中所有记录的msgSaved域已置为已备份
				}		
				fileWriter.flush();	
			}
			catch(IOException ei)
			{
				CoamLog.debug1("catch a io exception!");
				CoamLog.getStackTrace(ei);
				// An exception returns from the whole method, so modules after the failing one are
				// not flushed this time.
				return;
			}
			catch (Exception e)
			{
				CoamLog.debug1("catch a unknown exception!");
				CoamLog.getStackTrace(e);
				return;
			}
			finally
			{
				try
				{
					if(null != fileWriter)fileWriter.close();	
				}
				catch(IOException ei)
				{
					CoamLog.debug1("catch a io exception while close!");
					CoamLog.getStackTrace(ei);
				}
				catch (Exception e)
				{
					CoamLog.debug1("catch a unknown exception while close!");
					CoamLog.getStackTrace(e);
				}
			}
		} // end while(ite.hasNext())		
	}
	
	/** 
	 * 重传缓存日志
	 * @param fileList 待读取处理的文件列表
	 * @param cacheRecord 待重传消息的缓存
	 */
	private void procResendLogData(ArrayList fileList,Map cacheRecord)
	{
		// tmpsize counts sends for the current module, and tmprecsize counts sends for the whole
		// call. Reaching cacheMsgResendMaxSize on either ends the batch.
		long tmpsize = 0;
		long tmprecsize = 0;
		
		ArrayList tmpsendallsucmodlist = new ArrayList();
		ArrayList tmpsendpartsucmodlist = new ArrayList();
		
		boolean isSendMsgMaxFlag = false;

		// No module lists means nothing to resend, and no files are touched.
		if(0 == cacheRecord.size())//cacheRecord没有存储消息的队列
			return;

		Set moduleCode = cacheRecord.keySet();
		Iterator ite = moduleCode.iterator();
		String mapKey = "";
		while (ite.hasNext()) {	
			if (isSendMsgMaxFlag)
			{
				break;
			}
			mapKey = (String) ite.next();
			List cacheMsgQue = (List)cacheRecord.get(mapKey);
			tmpsize = 0;
			// Always sends the head of the queue and removes it only after a successful send, so
			// records leave in arrival order. Example with a limit of 100: module A sends 60 and
			// empties; module B then sends 40, tmprecsize reaches 100, B is listed as partial and
			// the outer loop stops.
			while (0 < cacheMsgQue.size())
			{
				if (cacheMsgResendMaxSize <= tmpsize 
					|| cacheMsgResendMaxSize <= tmprecsize)
				{
					isSendMsgMaxFlag = true;
					tmpsendpartsucmodlist.add(mapKey); // 此处先把超过cacheMsgResendMaxSize的当作部分成功处理
					break;
				}
				
				CrecordMsg tmprecmsg = (CrecordMsg)cacheMsgQue.get(0);
				if (tmprecmsg == null)
				{
					continue;
				}
				String bufferMsg = tmprecmsg.getMsg();
				StLogMsg logMsg = new StLogMsg();
				try
				{
					// A record that fails to parse is removed and dropped without counting it as
					// sent, so the logCacheRecordCurSize decrement is skipped for it.
					logMsg.getLogFromStr(bufferMsg);
				}
				catch(RuntimeException er)
				{
					CoamLog.getStackTrace(er);
					CoamLog.debug1("Parse Log buffer message fail, Maybe backup file has bean destroyed!! modulecode is "+mapKey);
					cacheMsgQue.remove(0);
					continue;
				}
				catch(Exception e)
				{
					CoamLog.getStackTrace(e);
					CoamLog.debug1("Exception, Parse Log buffer message fail, Maybe backup file has bean destroyed!! modulecode is "+mapKey);
					cacheMsgQue.remove(0);
					continue;
				}
				
				TCPLogMsg log = new TCPLogMsg();
				// A null encoding stops this module's loop and keeps the record at the head. The
				// module is neither fully nor partly successful unless its queue is already empty.
				ByteBuffer msg = LogProcUtil.logEncode(InnerLogMsg.createInnerLogMsg(logMsg),log);
				if (msg == null)
				{
					break;
				}
				
				// On success the count is lowered and the head removed. A failure on the module's
				// first record leaves both queue and file as they were. A failure after at least
				// one success lists the module for a file rewrite.
				if(clientLogAgent.send(msg))
				{
					logCacheRecordCurSize-=1;
					tmpsize+=1;
					tmprecsize+=1;
					cacheMsgQue.remove(0);
				}
				else
				{
					if (0 < tmpsize)
					{
						tmpsendpartsucmodlist.add(mapKey);
						break;
					}
					CoamLog.debug1("In this period fail to resend the first cache record of modulecode("+mapKey+") !");
					break;
				}
			}
			
			// An empty queue counts as full success even if some entries were dropped as
			// unparseable.
			if (0 == cacheMsgQue.size())
			{
				tmpsendallsucmodlist.add(mapKey); // 记录全部重传成功的module
			}
		} // while (ite.hasNext())
			

		CoamLog.debug3("In this period total size of successfully resending log cache data is "+tmprecsize);

		
		//对重传成功的module，删除其bfl文件并设置相应的map中key值为无效
		Iterator itrmod = tmpsendallsucmodlist.iterator();
		while (itrmod.hasNext())
		{
			String tmpMOCode = (String)itrmod.next();
			cacheRecord.remove(tmpMOCode);
			
			Iterator itrfile = fileList.iterator();
			while (itrfile.hasNext())
			{
				String fileName = (String)itrfile.next();
				if (fileName.endsWith("/" + tmpMOCode + ".bfl"))
				{
					File delFile = new File(fileName);
					if (!delFile.delete())
					{
						CoamLog.debug1("Fail to delete file"+fileName);
					}
					// Removing from fileList while its iterator is open works only because the
					// loop breaks right after. Continuing would fail on the next iterator call.
					fileList.remove(fileName);
					break;
				}		
			} // end while (itrfile.hasNext())
		} // end while (itrmod.hasNext())

		// 对部分重传成功的module直接把剩下的写到到原文件，不用改动内存中的数据
		itrmod = tmpsendpartsucmodlist.iterator();
		// For partly sent modules the file is reopened without append, which truncates it. Only
		// the records still queued are written back, and each is marked saved so later flushes
		// append only newer ones.
		while (itrmod.hasNext())
		{
			String tmpMOCode = (String)itrmod.next();
			List modToRec = (List)cacheRecord.get(tmpMOCode);
			
			Iterator itrfile = fileList.iterator();
			while (itrfile.hasNext())
			{
				String fileName = (String)itrfile.next();
				if (fileName.endsWith("/" + tmpMOCode + ".bfl"))
				{
					File fp = new File(fileName);
					// If the file is missing or read-only, the rewrite is skipped. The remaining
					// records stay in memory and are written to a new file by the next flush only
					// if they are still unmarked.
					if (!(fp.exists() && fp.canWrite()))  // 如果文件不存在或者无法写入则忽略后续部分
					{
						CoamLog.debug1("File("+fileName+") does not exist or can not be writen");
						continue;
					}
			
					// 打开文件
					FileOutputStream fileWriter = null;
					try
					{
						fileWriter = new FileOutputStream(fp);
			
						// 将未发送的消息重新写入文件
						int recdLen = 0;
						CrecordMsg itMsg = null;
						Iterator iteMsg = modToRec.listIterator();
						while (iteMsg.hasNext())
						{
							itMsg = (CrecordMsg) iteMsg.next();
							if ((null == itMsg) || (null == itMsg.getMsg()))
								continue;
							recdLen = (int) itMsg.getMsgLen();
							byte saveLen[] = CommFunc.int2byte(recdLen);
							fileWriter.write(saveLen, 0, 4);
							fileWriter.write(itMsg.getMsg().getBytes(), 0, recdLen);
							itMsg.setMsgSaved(1);
						}
						fileWriter.flush();
					}
					catch(IOException ei)
					{
						CoamLog.getStackTrace(ei);
						// An I/O failure while rewriting stops the search for this module's file
						// and moves on to the next partial module.
						break;
					}
					catch (Exception e)
					{
						CoamLog.getStackTrace(e);
						break;
					}
					finally
					{
						try
						{
							if(null != fileWriter)fileWriter.close();
						}
						catch(IOException ei)
						{
							CoamLog.getStackTrace(ei);
						}
						catch (Exception e)
						{
							CoamLog.getStackTrace(e);
						}
					}
				} // end if (-1 != fileName.indexOf(tmpMOCode))
			} // end while (itrfile.hasNext())
		} // end while (itrmod.hasNext())
	}
	
	/**
	 * 重传安全告警
	 * @param fileList	待读取处理的文件列表
	 * @param cacheRecord 待重传消息的缓存
	 */
	private void procResendAlarmData(ArrayList fileList,Map cacheRecord)
	{
		// Same batch accounting as the log resend: a per-module count and a per-call total, both
		// capped by cacheMsgResendMaxSize.
		long tmpsize = 0;
		long tmprecsize = 0;
		
		ArrayList tmpsendallsucmodlist = new ArrayList();
		ArrayList tmpsendpartsucmodlist = new ArrayList();

		boolean isSendMsgMaxFlag = false;

		// A null map is checked here as well as an empty one, and either returns without touching
		// files.
		if((cacheRecord == null) || (0 == cacheRecord.size()))//cacheRecord没有存储消息的队列
		{
			return;
		}
			
		Set moduleCode = cacheRecord.keySet();
		Iterator ite = moduleCode.iterator();
		String mapKey = "";
		while (ite.hasNext()) {	
			if (isSendMsgMaxFlag)
			{
				break;
			}
			mapKey = (String) ite.next();
			List cacheMsgQue = (List)cacheRecord.get(mapKey);
			tmpsize = 0;
			while (0 < cacheMsgQue.size())
			{
				if (cacheMsgResendMaxSize <= tmpsize 
					|| cacheMsgResendMaxSize <= tmprecsize)
				{
					isSendMsgMaxFlag = true;
					tmpsendpartsucmodlist.add(mapKey); // 此处先把超过cacheMsgResendMaxSize的当作部分成功处理
					break;
				}
				
				CrecordMsg tmprecmsg = (CrecordMsg)cacheMsgQue.get(0);
				if (tmprecmsg == null)
				{
					continue;
				}
				String bufferMsg = tmprecmsg.getMsg();
				StSecurityAlarmDataMsg securityMsg = new StSecurityAlarmDataMsg();
				try
				{
					// An unparseable alarm string is removed and logged. It is not counted as
					// sent, so alarmCacheRecordCurSize keeps counting it.
					securityMsg.getAlarmFromStr(bufferMsg);
				}
				catch(RuntimeException er)
				{
					CoamLog.getStackTrace(er);
					CoamLog.debug1("Parse Alarm buffer message fail, Maybe backup file has bean destroyed!! modulecode is "+mapKey);
					cacheMsgQue.remove(0);
					continue;
				}
				catch(Exception e)
				{
					CoamLog.getStackTrace(e);
					CoamLog.debug1("Exception, Parse Alarm buffer message fail, Maybe backup file has bean destroyed!! modulecode is "+mapKey);
					cacheMsgQue.remove(0);
					continue;
				}
				
				ByteBuffer msg = null;
						
				// The encoder flag depends only on the module code length. A code of up to 13
				// characters, such as "12345", passes false, and a longer code passes true.
				if(securityMsg.getStrMOCode().length()<=13)
				{
					msg = AlarmProcUtil.alarmEncode(InnerAlarmMsg.createInnerAlarmMsg(securityMsg),false);
				}
				else
				{
					msg = AlarmProcUtil.alarmEncode(InnerAlarmMsg.createInnerAlarmMsg(securityMsg),true);
				}
				
				if (msg == null)
				{
					break;
				}
			
				
				// Alarms go out through clientUoaAgent, which must have been set before the first
				// resend. Success and failure are handled exactly as in the log resend.
				if(clientUoaAgent.send(msg))
				{
					alarmCacheRecordCurSize-=1;
					tmpsize+=1;
					tmprecsize+=1;
					cacheMsgQue.remove(0);
				}
				else
				{
					if (0 < tmpsize)
					{
						tmpsendpartsucmodlist.add(mapKey); // 记录部分重传成功的module						
						break;
						
					}
					CoamLog.debug1("In this period fail to resend the first cache record of modulecode("+mapKey+") !");
					break;
				}
			}
			
			if (0 == cacheMsgQue.size())
			{
				tmpsendallsucmodlist.add(mapKey); // 记录全部重传成功的module
			}
		} // while (ite.hasNext())
		
		CoamLog.debug3("In this period total size of successfully resending alarm cache data is "+tmprecsize);
		
		//对重传成功的module，删除其bfa文件并设置相应的map中key值为无效
		Iterator itrmod = tmpsendallsucmodlist.iterator();
		while (itrmod.hasNext())
		{
			String tmpMOCode = (String)itrmod.next();
			cacheRecord.remove(tmpMOCode);
			
			Iterator itrfile = fileList.iterator();
			while (itrfile.hasNext())
			{
				String fileName = (String)itrfile.next();
				if (fileName.endsWith("/" + tmpMOCode + ".bfa"))
				{
					File delFile = new File(fileName);
					if (!delFile.delete())
					{
						CoamLog.debug1("Fail to delete file"+fileName);
					}
					fileList.remove(fileName);
					break;
				}		
			} // end while (itrfile.hasNext())
		} // end while (itrmod.hasNext())
		
		// 对部分重传成功的module直接把剩下的写到到原文件，不用改动内存中的数据
		itrmod = tmpsendpartsucmodlist.iterator();
		while (itrmod.hasNext())
		{
			String tmpMOCode = (String)itrmod.next();
			List modToRec = (List)cacheRecord.get(tmpMOCode);
			
			Iterator itrfile = fileList.iterator();
			while (itrfile.hasNext())
			{
				String fileName = (String)itrfile.next();
				if (fileName.endsWith("/" + tmpMOCode + ".bfa"))
				{
					File fp = new File(fileName);
					if (!(fp.exists() && fp.canWrite()))  // 如果文件不存在或者无法写入则忽略后续部分
					{
						CoamLog.debug1("File("+fileName+") does not exist or can not be writen");
						continue;
					}
		
					// 打开文件
					FileOutputStream fileWriter = null;
					try
					{
						fileWriter = new FileOutputStream(fp);
		
						// 将未发送的消息重新写入文件
						int recdLen = 0;
						CrecordMsg itMsg = null;
						Iterator iteMsg = modToRec.listIterator();
						while (iteMsg.hasNext())
						{
							itMsg = (CrecordMsg) iteMsg.next();
							if ((null == itMsg) || (null == itMsg.getMsg()))
								continue;
							recdLen = (int) itMsg.getMsgLen();
							byte saveLen[] = CommFunc.int2byte(recdLen);
							fileWriter.write(saveLen, 0 ,4);
							fileWriter.write(itMsg.getMsg().getBytes(), 0, recdLen);
							itMsg.setMsgSaved(1);
						}
						fileWriter.flush();	
					}
					catch(IOException ei)
					{
						CoamLog.getStackTrace(ei);
						break;
					}
					catch (Exception e)
					{
						CoamLog.getStackTrace(e);
						break;
					}
					finally
					{
						try
						{
							if(null != fileWriter)fileWriter.close();
						}
						catch(IOException ei)
						{
							CoamLog.getStackTrace(ei);
						}
						catch (Exception e)
						{
							CoamLog.getStackTrace(e);
						}
					}
				} // end if (-1 != fileName.indexOf(tmpMOCode))
			} // end while (itrfile.hasNext())
		} // end while (itrmod.hasNext())	
	}

	/**
	 * 停止模块
	 */
	public void closeThread(){ 
		// One close object is queued per worker thread, so each svc loop receives one and leaves.
		for(int i=0;i<cacheResendThreads;i++){
			putq(new TaskCloseObj());
		}
		
		// 停止触发器
		flushTimer.stop();		
		resendTimer.stop();
		
		//清除缓存
		synchronized(alarmCacheDataMutex){
			flushRecord_i(alarmCacheRecord,".bfa",alarmCacheDir);
			// Clearing the map does not reset alarmCacheRecordCurSize or the file list.
			alarmCacheRecord.clear();
		}
		synchronized(logCacheDataMutex){
			flushRecord_i(logCacheRecord,".bfl",logCacheDir);
			logCacheRecord.clear();
		}
		
	}	

	/**
	 * 接收消息并做处理
	 */
	@Override
	public void svc(){
		// Each of the cacheResendThreads threads runs this loop. The loop ends when a TaskCloseObj
		// is taken from the queue.
		CoamLog.debug3("Start CSendDataCacheManager::svc thread!");

		while(!closeMe){
			Object obj = getq();
			if (obj instanceof TaskCloseObj)
				break;
			// The alarm's numeric module code is turned into a string with String.valueOf and
			// becomes the map key and file name in the save method.
			if (obj instanceof InnerAlarmMsg){
				InnerAlarmMsg tAlarm = (InnerAlarmMsg) obj;
				saveSendSecurityAlarmFailMsg(String.valueOf(tAlarm.getModuleCode()), 
						tAlarm.getAlarmTime(), 
						tAlarm.getAlarmID(), 
						tAlarm.getAlarmKind(), 
						tAlarm.getLocationInfo(), 
						tAlarm.getAdditionalInfo(), 
						tAlarm.getServiceUser(), 
						tAlarm.getServiceProvider(), 
						tAlarm.getSecurityAlarmDetector());
			}else if(obj instanceof InnerLogMsg){
				InnerLogMsg tLog = (InnerLogMsg) obj;
				saveSendLogFailMsg(tLog);
			}else
				CoamLog.debug1("A wrong message puted into taskQueue!");
		}
		CoamLog.debug3("Exit CSendDataCacheManager::svc thread!");
	}
	
	
	
	/**
	 * 获取缓存消息重传时间间隔方法
	 */
	synchronized public int getCacheMsgResendInterval()
	{
		// Synchronized on the instance, which is a different lock from the two data mutexes.
		return cacheMsgResendInterval;
	}
	
	/**
	 * 设置缓存消息重传时间间隔方法
	 */
	synchronized private void setCacheMsgResendInterval()
	{
		// 1. 读取环境变量:UOA_CACHEMSG_RESEND_INTEVAL
		// 2. 入参检查，合法性: 若环境变量为非数字或取值不合理，使用该参数内部默认值
		// 3. setCacheMsgResendInterval

		String tmpEnvVal = null;

		// The interval comes from the environment through CommFunc.getSysenv and must end up
		// between 5 and 600, otherwise 30 is used. For example, "900" gives 30, "abc" fails
		// parsing and gives 30, and an absent variable gives 30.
		Properties pro = CommFunc.getSysenv();	
		if (pro.containsKey("UOA_CACHEMSG_RESEND_INTEVAL"))
		{
			tmpEnvVal = pro.getProperty("UOA_CACHEMSG_RESEND_INTEVAL");
			if (null != tmpEnvVal)
			{
				if (!CommFunc.isDigitStr(tmpEnvVal))
				{
					CoamLog.debug3("Value of env UOA_CACHEMSG_RESEND_INTEVAL is not digit string,so use the default value(30)!");
					// Setting 30 here does not end the check. The parse below still runs, and
					// together with the range test it decides the final value.
					cacheMsgResendInterval = 30;
				}

				try
				{
					cacheMsgResendInterval = Integer.parseInt(tmpEnvVal);
				}
				catch(NumberFormatException en)
				{
					CoamLog.debug3("Fail to invoke parser to get integer of env UOA_CACHEMSG_RESEND_INTEVAL,so use the default value(30)!");
					cacheMsgResendInterval = 30;
				}
				catch(Exception e)
				{
					CoamLog.debug3("Fail to invoke parser to get integer of env UOA_CACHEMSG_RESEND_INTEVAL,so use the default value(30)!");
					cacheMsgResendInterval = 30;
				}
				
				// The range test also catches values that parsed successfully but are out of
				// bounds, such as "0" or "601".
				if ((5 <= cacheMsgResendInterval) 
					&& (600 >= cacheMsgResendInterval))
				{
					CoamLog.debug3("Successfully get env UOA_CACHEMSG_RESEND_INTEVAL,its value is "+ cacheMsgResendInterval + "!");
				}
				else
				{
					CoamLog.debug3("Value of env UOA_CACHEMSG_RESEND_INTEVAL is invalid,so use the default value(30)!");
					cacheMsgResendInterval = 30;
				}
			}
		}
		else
		{
			CoamLog.debug3("Fail to read env UOA_CACHEMSG_RESEND_INTEVAL, so use the default value(30)!");
			cacheMsgResendInterval = 30;
		}
	}
	
	/**
	 * 设置单次重传最大消息数方法
	 */
	synchronized private void setCacheMsgResendMaxSize()
	{
		// 1. 读取环境变量:UOA_CACHEMSG_RESEND_MAXSIZE
		// 2. 入参检查，合法性: 若环境变量为非数字或取值不合理，使用该参数内部默认值
		// 3. setCacheMsgResendMaxSize

		String tmpEnvVal = null;

		// Same pattern as the interval: the batch size must be between 1 and 300, otherwise 100 is
		// used.
		Properties pro = CommFunc.getSysenv();	
		if (pro.containsKey("UOA_CACHEMSG_RESEND_MAXSIZE"))
		{
			tmpEnvVal = pro.getProperty("UOA_CACHEMSG_RESEND_MAXSIZE");
			if (null != tmpEnvVal)
			{
				// Unlike the interval, this branch only logs, and the parse result alone decides
				// the value.
				if (!CommFunc.isDigitStr(tmpEnvVal))
				{
					CoamLog.debug3("Value of env UOA_CACHEMSG_RESEND_MAXSIZE is not digit string,so use the default value(100)!");
				}

				try
				{
					cacheMsgResendMaxSize = Integer.parseInt(tmpEnvVal);
				}
				catch(NumberFormatException en)
				{
					CoamLog.debug3("Fail to invoke parser to get integer of env UOA_CACHEMSG_RESEND_MAXSIZE,so use the default value(100)!");
					cacheMsgResendMaxSize = 100;
				}
				catch(Exception e)
				{
					CoamLog.debug3("Fail to invoke parser to get integer of env UOA_CACHEMSG_RESEND_MAXSIZE,so use the default value(100)!");
					cacheMsgResendMaxSize = 100;
				}
				
				if ((1 <= cacheMsgResendMaxSize) 
					&& (300 >= cacheMsgResendMaxSize))
				{
					CoamLog.debug3("Successfully get env UOA_CACHEMSG_RESEND_MAXSIZE,its value is "+ cacheMsgResendMaxSize + "!");
				}
				else
				{
					CoamLog.debug3("Value of env UOA_CACHEMSG_RESEND_MAXSIZE is invalid,so use the default value(100)!");
					cacheMsgResendMaxSize = 100;
				}
			}
		}
		else
		{
			CoamLog.debug3("Fail to read env UOA_CACHEMSG_RESEND_MAXSIZE, so use the default value(100)!");
			cacheMsgResendMaxSize = 100;
		}
	}
	/**
	 * init fails if the record cap is outside 1..10000. For example, 0 or 20000 returns -1 and
	 * init returns -1.
	 */
	private int setCacheRecordMaxSize(long cacheRecordMaxSize)
	{
		if ((1 <= cacheRecordMaxSize) && (10000 >= cacheRecordMaxSize)) // 限制缓存备份记录最大存储数为10000
		{
			this.cacheRecordMaxSize = cacheRecordMaxSize;
		}
		else
		{
			CoamLog.debug1("Value("+cacheRecordMaxSize+") of nBufferSize param in initOAM() is invalid");
			return -1;
		}
		return 0;
	}
	
	/**
	 * Log resend calls send on this client, so it must be set before the first log resend period.
	 */
	public void setClientLogAgent(TCPClient client)
	{
		this.clientLogAgent = client;
	}
	
	/**
	 * Alarm resend calls send on this client, so it must be set before the first alarm resend
	 * period.
	 */
	public void setClientUoaAgent(TCPClient client)
	{
		this.clientUoaAgent = client;
	}
	
	/**
	 * Counts alarm records held in memory: raised by startup loading and by saves, and lowered
	 * only by successful resends.
	 */
	public long getAlarmCacheRecordCurSize()
	{
		return alarmCacheRecordCurSize;
	}
	
	/**
	 * The log counterpart of getAlarmCacheRecordCurSize, counted the same way.
	 */
	public long getLogCacheRecordCurSize()
	{
		return logCacheRecordCurSize;
	}
	
	/**
	 * Tested at the top of each svc loop iteration alongside the close object.
	 */
	private boolean closeMe = false;//外挂组件是否被置位退出标志
	/**
	 * Used both to activate the worker threads and to count how many close objects closeThread
	 * queues.
	 */
	private int cacheResendThreads;//重传线程数
	
	private int cacheMsgResendInterval;//缓存消息重传时间间隔
	/**
	 * Caps the sends in one resend call across all modules, and also within a single module.
	 */
	private long cacheMsgResendMaxSize;//单次重传最大消息数

	private TCPClient clientUoaAgent;//安全告警Client实例指针
	private TCPClient clientLogAgent;//日志消息Client实例指针


	/**
	 * Maps each module code string to a LinkedList of CrecordMsg in arrival order. The head is
	 * always the next record to resend.
	 */
	private Map alarmCacheRecord = new HashMap();//记录重传失败的告警消息
	private Map logCacheRecord = new HashMap();//记录重传失败的日志消息

	/**
	 * Holds the full paths of per-module cache files. The resend routines look up a module's file
	 * here by its "/code.bfa" or "/code.bfl" ending.
	 */
	private ArrayList alarmCacheFileList = new ArrayList();
	private ArrayList logCacheFileList = new ArrayList();

	/**
	 * Compared against cacheRecordMaxSize in the save methods to decide whether a new message is
	 * dropped.
	 */
	private long alarmCacheRecordCurSize;//当前alarmCacheRecord中告警消息数目
	private long logCacheRecordCurSize;//当前logCacheRecord中日志消息数目
	private long cacheRecordMaxSize;//重传缓存数据消息数目最大值
	/**
	 * Records saved since the last flush. Reaching 20 forces a flush, and every flush of the alarm
	 * map resets it.
	 */
	private long memAlarmCnt; //当前缓存的告警消息数目
	

	private String alarmCacheDir;
	private String logCacheDir;

	/**
	 * Each mutex guards its map, file list and counters. Resend, flush, save, load and shutdown
	 * all take it, so these steps never interleave for the same kind of message.
	 */
	private Object alarmCacheDataMutex = new Object();//对alarmCacheRecord的互斥修改
	private Object logCacheDataMutex = new Object();//对logCacheRecord的互斥修改

	/**
	 * Holds the file-name suffix set by setFileNameSuffix, so each getFileList call depends on the
	 * suffix set just before it.
	 */
	private CfileManager fileManager = new CfileManager();

	/**
	 * The log counterpart of memAlarmCnt, reset by every log flush.
	 */
	private long memLogCnt;//当前缓存的日志消息数目

	/**
	 * Both timers are started at the end of init and stopped in closeThread before the final
	 * flush.
	 */
	private CoamlibBufferFlush_Timer flushTimer; //备份存盘定时检测触发器
	private CoamlibBufferResend_Timer resendTimer;//重传触发器
	
}
