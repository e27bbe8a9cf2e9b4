package com.huawei.ans.uoa.log;

import com.huawei.ans.uoa.common.AbstractTimer;
import com.huawei.ans.uoa.common.MsgQueue;
import com.huawei.ans.uoa.common.TaskCloseObj;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Singleton logger. Callers put LogElement objects on queue. The daemon thread moves them into
 * logMsgArray. flush() writes that buffer through the global Logger, either on each flushTimer
 * tick or once the buffer passes 1000 entries.
 */
public class CoamLog implements Runnable
{
	// 存储待写日志的列表
    private ArrayList logMsgArray = new ArrayList();
    // logMsgArray同步锁
    private Object logArrayMutex = new Object();
    // 是否关闭日志服务线程
    private boolean closeOamLog = false;
    // 数据队列，存储待写入的日志元素
    private MsgQueue queue = new MsgQueue();

    /**
     * Created eagerly when the class loads, so getInstance() never returns null and all static
     * helpers reach this one object.
     */
    private static CoamLog instanceCoamLog = new CoamLog();

    // 日志刷新线程
    private Thread writeLogThread = null;

    // 设置单个日志文件的大小，单位为byte（默认为20MB）
    private static final int DEFAULT_LOG_MAX_FILE_LENGTH = 20000000;
    // 设置日志文件的最大个数
    private static final int DEFAULT_LOG_MAX_FILE_NUM = 5;
    // 设置一个Throwable输出的的最大长度，默认2048Byte
    private static final int DEFAULT_THROWABLE_MAX_LENGTH = 2048;
    // Oam输入的路径的最大长度
    private static final int UOA_OAMLIB_PATH_MAX_LEN = 512;

    // 日志级别:LOG_LEVEL_OFF, LOG_LEVEL_ERROR, LOG_LEVEL_WARNING, LOG_LEVEL_INFO
    private static final int DEBUG_LEVEL_OFF = 0;
    /**
     * Levels are ordered. A message is queued when logLevelOfJAR >= its threshold, so each level
     * includes the ones below it: 1 enables debug1, info and getStackTrace, 2 adds debug2, and 3
     * adds debug3.
     */
    private static final int DEBUG_LEVEL_ERROR = 1;
    private static final int DEBUG_LEVEL_WARNING = 2;
    private static final int DEBUG_LEVEL_INFO = 3;

    // JAR包的日志级别
	private static int logLevelOfJAR = DEBUG_LEVEL_ERROR;
	// JAR日志文件路径
	private static String fullLogPath = "./java_oamlib.log";

    // 是否为调试版本
    private static boolean isDebugVersion = true;

    /**
     * The JVM-wide global logger, so handlers added to it affect every user of Logger.getGlobal()
     * in the process.
     */
    private static Logger globLog = Logger.getGlobal();
    /**
     * Replaced by init() and by every flush(); only swapped while fileHandMutex is held.
     */
    private static FileHandler fileHand = null;
    private static Object fileHandMutex = new Object();

    // 初始标志，初始为false
    private static boolean isInit = false;
    
    // 日志路径，最后有/，如C:/logs/
    private static String m_logdir;

    // 日志文件大小和个数，由init设置，flush重新打开文件时使用
    private static int m_logFileSize = DEFAULT_LOG_MAX_FILE_LENGTH;
    private static int m_logNum = DEFAULT_LOG_MAX_FILE_NUM;
    
    /*********************************************************************
     * Function name     : getInstance
     * Description       : 获取CoamLog的唯一实例
     * Input parameters  : 无
     * Output parameters : 无
     * Return type       : 无
     * Others            : 无
     *********************************************************************/ 
    public static CoamLog getInstance()
    {
        return instanceCoamLog;
    }

    /*********************************************************************
     * Function name     : debug1
     * Description       : 最低级别的日志接口
     * Input parameters  : logMsg String 日志内容
     * Output parameters : 无
     * Return type       : void
     * Others            : 无
     *********************************************************************/ 
    public static void debug1(String logMsg)
    {
        getInstance().debugFine(logMsg);
    }

    /*********************************************************************
     * Function name     : debug2
     * Description       : 中间级别的日志接口
     * Input parameters  : logMsg String 日志内容
     * Output parameters : 无
     * Return type       : void
     * Others            : 无
     *********************************************************************/ 
    public static void debug2(String logMsg)
    {
        getInstance().debugFiner(logMsg);
    }
    
    /*********************************************************************
     * Function name     : debug3
     * Description       : 最高级别的日志接口
     * Input parameters  : logMsg String 日志内容
     * Output parameters : 无
     * Return type       : void
     * Others            : 无
     *********************************************************************/ 
    public static void debug3(String logMsg)
    {
        getInstance().debugFinest(logMsg);
    }

    /*********************************************************************
     * Function name     : getStackTrace
     * Description       : 输出异常到日志
     * Input parameters  : t Throwable 异常
     * Output parameters : 无
     * Return type       : void
     * Others            : 无
     *********************************************************************/ 
    public static void getStackTrace(Throwable t)
    {
        getInstance().printStackTrace(t);
    }
    
    /*********************************************************************
     * Function name     : info
     * Description       : 输出信息到日志
     * Input parameters  : logMsg String 日志内容
     * Output parameters : 无
     * Return type       : void
     * Others            : 无
     *********************************************************************/ 
    public static void info(String logMsg)
    {
        getInstance().printInfo(logMsg);
    }

    /*********************************************************************
     * Function name     : init
     * Description       : 启动日志写线程和刷新定时器，并以默认文件大小和个数初始化日志
     * Input parameters  : path_name String 日志文件名路径
     * Output parameters : 无
     * Return type       : int	UOA_OAMLIB_RET_OK成功；非0失败，返回值的绝对值表示错误代码
     * Others            : 无
     *********************************************************************/ 
    public int init(String path_name)
    {
    	// Reset before the thread check so that init() after close() lets writeLog() loop again. A
    	// thread is created only when none is running, and close() sets it back to null.
    	closeOamLog = false;
    	if (writeLogThread == null)
        {
            writeLogThread = new Thread(this);
            // Daemon, so a thread waiting for log messages never keeps the JVM alive.
            writeLogThread.setDaemon(true);
            
            writeLogThread.start();
        }
        
    	// Starts the periodic flush. Between ticks, and below 1000 buffered entries, messages
    	// exist only in memory.
    	flushTimer.begin(2);
        return init(path_name,
    		DEFAULT_LOG_MAX_FILE_LENGTH,
    		DEFAULT_LOG_MAX_FILE_NUM);
    }

    /*********************************************************************
     * Description       : 输出内容到系统屏幕上，这样测试但可以不写到日志文件中
     * Input parameters  : String
     * Output parameters : 无
     * Return type       : void
     * Others            : 无
     *********************************************************************/ 
    public static void print2screen(String str)
    {
    	if (isDebugVersion)
    	{
    		System.out.println("UOADEBUG:" + str);
        }
    }

    /*********************************************************************
     * Function name     : init
     * Description       : 系统日志部件初始化接口
     * Input parameters  : path_name String 日志文件名路径
     *                      logFileSize int 单个日志文件的大小，单位为Byte
     *                      logNum int 循环日志个数
     * Output parameters : 无
     * Return type       : int	UOA_OAMLIB_RET_OK成功；非0失败，返回值的绝对值表示错误代码
     * Others            : 无
     *********************************************************************/ 
    public static int init(String path_name, int logFileSize, int logNum)
    {
        String logdir;
        String logname;
        int n = 0;

        // Return codes: -11 null path, -12 path too long, -13 no '/' or no ".log" suffix, -14
        // directory cannot be created, -15 FileHandler cannot be opened, 0 success.
        if (null == path_name)
        {
            return -11;
        }
        // An empty path uses ./java_oamlib.log, without the "javaoamlib_" prefix that the other
        // branch adds.
        if (path_name.length() == 0)
        {
            fullLogPath = "./java_oamlib.log";
            m_logdir = "./";
            
            File file = new File(m_logdir);	
            if (!file.exists()) 
            {
	        	if (!file.mkdirs())
				{
					return -14;
				}	
            }
        }
        else
        {
	        // The limit is checked on the raw input, before separators are normalised.
	        if (path_name.length() > UOA_OAMLIB_PATH_MAX_LEN)
	        {
	            return -12;
	        }
	
	        // Backslashes become '/', so a Windows path splits on the same separator. A bare
	        // "x.log" with no directory has no '/' and gets -13.
	        path_name = formateFilePath(path_name);
	        n = path_name.lastIndexOf("/");
	        if (n == -1)
	        {
	            return -13;
	        }
	
	        // logdir keeps the trailing '/'. Example: "C:\logs\app.log" becomes "C:/logs/" plus
	        // "app.log", so the file is "C:/logs/javaoamlib_app.log".
	        logdir = path_name.substring(0, n + 1);
	        logname = path_name.substring(n + 1, path_name.length());
	        
	        if (!logname.endsWith(".log"))
	        {
	        	return -13;
	        }
	        
	        fullLogPath = logdir.concat("javaoamlib_".concat(logname));
	        m_logdir = logdir;
	        
	        File file = new File(logdir);	
            if (!file.exists()) 
            {
	        	if (!file.mkdirs())
				{
					return -14;
				}	
            }
        }

        
        synchronized (fileHandMutex)
        {
            try
            {
            	// The old handler is closed and removed first so the global logger never writes to
            	// two files after a re-init.
            	if (fileHand != null)
            	{
            		fileHand.close();
                	
                	globLog.removeHandler(fileHand);
                	fileHand = null;
            	}

            	// append=true keeps existing records. Each file holds logFileSize bytes and logNum
            	// files rotate.
            	fileHand = new FileHandler(fullLogPath, logFileSize, logNum, true);
            	m_logFileSize = logFileSize;
            	m_logNum = logNum;
            }
            catch (SecurityException es)
            {
                return -15;
            }
            catch (Exception t)
            {
                return -15;
            }

            fileHand.setFormatter(new UoaLogFormatter());

            globLog.addHandler(fileHand);// 向途径器添加handler
            // Keeps records from also reaching the parent handlers, such as the console.
            globLog.setUseParentHandlers(false);
        }
        
        // Set only after the handler exists. Until then every queueing method drops its message
        // silently.
        isInit = true;
        
        // Queued like any other message, so it reaches the file on the next flush.
        debug1("************************************************************************");
        
        return 0;
    }

    /*********************************************************************
     * Function name     : printInfo
     * Description       : 输出信息到文件
     * Input parameters  : logMsg String 日志信息内容
     * Output parameters : 无
     * Return type       : void
     * Others            : 无
     *********************************************************************/ 
    public void printInfo(String logMsg)
    {
        // Only queues the message; the log thread and flush() do the writing. The message is
        // dropped before init() or when the level is 0.
        if (isInit 
        		&& (logLevelOfJAR >= DEBUG_LEVEL_ERROR))	//logLevelOfJAR is set in setLogLevelOfJAR.
        {
            if (globLog == null)
            {
                globLog = Logger.getGlobal();
            }
            queue.put(new LogElement(Level.INFO, logMsg));
        }
    }

    /*********************************************************************
     * Function name     : debugFine
     * Description       : 调试用的bug信息到文件
     * Input parameters  : logMsg String 日志信息内容
     * Output parameters : 无
     * Return type       : void
     * Others            : 无
     *********************************************************************/ 
    public void debugFine(String logMsg)
    {
        if (isInit
        		&& (logLevelOfJAR >= DEBUG_LEVEL_ERROR))	//调试级别
        {
            if (globLog == null)
            {
                globLog = Logger.getGlobal();
            }
            // Uses Level.INFO, the same as printInfo, so the formatter labels both DEBUG1.
            queue.put(new LogElement(Level.INFO, logMsg));
        }
    }

    /*********************************************************************
     * Function name     : debugFiner
     * Description       : 调试用的bug信息到文件
     * Input parameters  : logMsg String 日志信息内容
     * Output parameters : 无
     * Return type       : void
     * Others            : 无
     *********************************************************************/ 
    public void debugFiner(String logMsg)
    {
        if (isInit
        		&& (logLevelOfJAR >= DEBUG_LEVEL_WARNING))	//调试级别
        {
            if (globLog == null)
            {
                globLog = Logger.getGlobal();
            }
            // FINE passes the logger at level 2, and the formatter prints it as DEBUG2.
            queue.put(new LogElement(Level.FINE, logMsg));
        }
    }
    
    /*********************************************************************
     * Function name     : debugFinest
     * Description       : 调试用的bug信息到文件
     * Input parameters  : logMsg String 日志信息内容
     * Output parameters : 无
     * Return type       : void
     * Others            : 无
     *********************************************************************/ 
    public void debugFinest(String logMsg)
    {
        if (isInit 
        		&& (logLevelOfJAR >= DEBUG_LEVEL_INFO))	//调试级别
        {
            if (globLog == null)
            {
                globLog = Logger.getGlobal();
            }
            // Printed as DEBUG3.
            queue.put(new LogElement(Level.FINEST, logMsg));
        }
    }

    /*********************************************************************
     * Function name     : getLogLevelOfJAR
     * Description       : 获取当前日志级别
     * Input parameters  : 无
     * Output parameters : 无
     * Return type       : int
     * Others            : 无
     *********************************************************************/ 
    public static int getLogLevelOfJAR()
    {
        return logLevelOfJAR;
    }

    /*********************************************************************
     * Function name     : setLogLevelOfJAR
     * Description       : 设置当前日志级别
     * Input parameters  : level int 0：不输出；1：输出bug信息；2、3：输出更多信息
     * Output parameters : 无
     * Return type       : void
     * Others            : 无
     *********************************************************************/ 
    public static void setLogLevelOfJAR(int level)
    {
        // Each case sets two things: the gate read by the queueing methods, and the logger level
        // checked at write time. An unknown value leaves logLevelOfJAR unchanged and only resets
        // the logger to INFO.
        switch (level)
        {
            case DEBUG_LEVEL_OFF:
            	// 关闭前先记录一次，关闭后日志不再输出
            	log(Level.INFO, "Set logLevelOfJAR and Current log level is debug" + logLevelOfJAR);
            	logLevelOfJAR = DEBUG_LEVEL_OFF;
                // The logger level is checked when flush() writes, so messages still buffered at
                // this point are discarded too.
                globLog.setLevel(Level.OFF);
                return;
            case DEBUG_LEVEL_ERROR:
            	logLevelOfJAR = DEBUG_LEVEL_ERROR;
                globLog.setLevel(Level.INFO);
                break;
            case DEBUG_LEVEL_WARNING:
            	logLevelOfJAR = DEBUG_LEVEL_WARNING;
                globLog.setLevel(Level.FINE);
                break;
            case DEBUG_LEVEL_INFO:
            	logLevelOfJAR = DEBUG_LEVEL_INFO;
                globLog.setLevel(Level.ALL);
                break;
            default:
                globLog.setLevel(Level.INFO);
                break;
        }
        
        debug1("Set logLevelOfJAR and Current log level is debug" + logLevelOfJAR);
    }

    /*********************************************************************
     * Function name     : log
     * Description       : 根据日志级别输出log到文件
     * Input parameters  : level Level ：日志级别
     *                      logMsg String：日志内容
     * Output parameters : 无
     * Return type       : void
     * Others            : 无
     *********************************************************************/ 
    public static void log(Level level, String logMsg)
    {
        // Skips the queue and the logLevelOfJAR gate. It writes synchronously and is filtered only
        // by the logger's own level.
        if (isInit)
        {
            globLog.log(level, logMsg);
        }
    }

    /*********************************************************************
     * Function name     : printStackTrace
     * Description       : 输出异常到文件
     * Input parameters  : t Throwable：异常
     * Output parameters : 无
     * Return type       : void
     * Others            : 无
     *********************************************************************/ 
    public void printStackTrace(Throwable t)
    {
        if (isInit 
        		&& (logLevelOfJAR >= DEBUG_LEVEL_ERROR))	//logLevelOfJAR is set in setLogLevelOfJAR.
        {
            if (t == null)
            {
                return;
            }

            // The argument is only the initial capacity. Longer traces grow the buffer and are not
            // cut to 2048 characters.
            StringWriter sw = new StringWriter(DEFAULT_THROWABLE_MAX_LENGTH);
            PrintWriter pw = new PrintWriter(sw);

            t.printStackTrace(pw);

            // The whole trace is one INFO message, so it shows as DEBUG1 text rather than as an
            // attached Throwable.
            queue.put(new LogElement(Level.INFO, sw.toString()));
            pw.flush();
            pw.close();
        }
    }

    /*********************************************************************
     * Function name     : formateFilePath
     * Description       : 日志文件路径分隔统一化
     * Input parameters  : path String:日志文件路径
     * Output parameters : 无
     * Return type       : String:修改后的日志文件路径
     * Others            : 无
     *********************************************************************/ 
    public static String formateFilePath(String path)
    {
        if (null == path)
        {
            return null;
        }

        String sortedPath = path;

        // replaceAll takes regexes, and "\\\\" matches a single backslash. The doubled-slash pass
        // is one sweep, so "a///b" becomes "a//b".
        sortedPath = sortedPath.replaceAll("\\\\", "/");
        sortedPath = sortedPath.replaceAll("(?<!^)//", "/");

        return (sortedPath);
    }

    /*********************************************************************
     * Function name     : close
     * Description       : 关闭打开的文件，对象置回初始状态
     * Input parameters  : 无
     * Output parameters : 无
     * Return type       : void
     * Others            : 无
     *********************************************************************/ 
    public void close()
    {
    	// Stops the queueing methods, so nothing more reaches the queue.
    	isInit = false;
    	
	    // The marker object makes take() hand back something that breaks the loop, after every
	    // element queued before it.
	    //这个投递给消息处理线程一个特殊的对象，用于告诉消息处理线程可以结束了
	    queue.put(new TaskCloseObj());
	    
	    //等待消息处理线程结束
	    try
	    {
	        // If init() never ran, writeLogThread is null and the resulting exception is caught
	        // below.
	        writeLogThread.join();
	    }
	    catch (InterruptedException ei)
	    {
	        ei.printStackTrace();
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }
	    
	    // Cleared so a later init() starts a new thread.
	    writeLogThread = null;
	    // Set only once the writer has ended, so it always leaves through the marker.
	    closeOamLog = true;
	    
	    flushTimer.stop();
	    
    	// 加上同步，先把缓存的日志写入文件
    	synchronized (logArrayMutex)
    	{
    		// Writes everything the writer thread buffered before the handler is closed. flush()
    		// reopens the file itself.
    		flush();
    	}
        
    	// 关闭并移除FileHandler
        synchronized (fileHandMutex)
        {
        	if (fileHand != null)
        	{
        		fileHand.close();
            
        		globLog.removeHandler(fileHand);
            	fileHand = null;
        	}
        }
    }

    /*********************************************************************
     * Function name     : isDebugVersion
     * Description       : judge whether it's debug version or not
     * Input parameters  : 无
     * Output parameters : 无
     * Return type       : boolean：true:debug version, false:release version
     * Others            : 无
     *********************************************************************/ 
    public static boolean isDebugVersion()
    {
        return isDebugVersion;
    }

    /*********************************************************************
     * Function name     : setDebugVersion
     * Description       : set debug version or not
     * Input parameters  : isDebugVersion=true:debug version, else release version
     * Output parameters : 无
     * Return type       : void
     * Others            : 无
     *********************************************************************/ 
    public static void setDebugVersion(boolean isDebugVersion)
    {
        CoamLog.isDebugVersion = isDebugVersion;
    }
    
    public void run()
	{
	    writeLog();
	}
    
    
    /**
     * Runs on the log thread. The buffer is flushed before adding once it exceeds 1000, so it
     * holds at most 1001 entries: 1000 is not > 1000, one more is added, then the next arrival
     * triggers the flush.
     */
    public void writeLog()
	{
	    LogElement element = null;
	
	    while (!closeOamLog)
	    {
	        //从队列中取出数据
	        Object obj = queue.take();
	        if (obj instanceof TaskCloseObj)
	        {
	            break;
	        }
	        else
	        {
	            // Anything other than the close marker must be a LogElement, or the cast throws.
	            element = (LogElement)obj;
				
				synchronized (logArrayMutex) 
				{
					// 缓存过多时先写入文件
					if (logMsgArray.size() > 1000) {
						flush();
					}
					logMsgArray.add(element);
				}
	        } 
	    }
	}
    
    // 定时把缓存的日志写入文件
    class FlushLogTimer extends AbstractTimer {

		public FlushLogTimer() {
		}

		/**
		 * Takes logArrayMutex so a tick never flushes while writeLog() is adding.
		 */
		@Override
		public void process() {
			synchronized (logArrayMutex)
			{
				flush();
			}			
		}
	}
    
    /**
     * Started by init() and stopped by close().
     */
    private FlushLogTimer flushTimer = new FlushLogTimer();
    
    /**
     * Callers must hold logArrayMutex; this method locks only fileHandMutex. Every call closes and
     * reopens the FileHandler, so a deleted file or directory is recreated. On any failure the
     * buffered entries are dropped, not retried.
     */
    public void flush()
    {
    	if (logMsgArray.size() == 0)
    	{
    		return;
    	}
    	
        try
        {
        	// 每次写入前重新打开日志文件
        	synchronized (fileHandMutex)
            {
        		if (m_logdir == null) {
        			logMsgArray.clear();
        			return;
        		}
        		
        		File file = new File(m_logdir);
        		if (!file.exists())
        		{
        			if (!file.mkdirs())
        			{
        				logMsgArray.clear();
        				return;
        			}
        		}
        		
            	if (fileHand != null)
            	{
            		fileHand.close();
                	
                	globLog.removeHandler(fileHand);
                	fileHand = null;
            	}

            	// Uses the size and count that init() received.
            	fileHand = new FileHandler(fullLogPath, m_logFileSize, m_logNum, true);
            	
            	fileHand.setFormatter(new UoaLogFormatter());

            	globLog.addHandler(fileHand);// 向途径器添加handler
                globLog.setUseParentHandlers(false);
            }
        	
        	Iterator ite = logMsgArray.iterator();
            while (ite.hasNext())
            {
            	LogElement log = (LogElement)ite.next();
            	
                // 将内容写入文件
                globLog.log(log.logLevel, log.logMsg);
            }
            logMsgArray.clear();
        }
        catch (SecurityException es)
        {
            logMsgArray.clear();
            return;
        }
        catch (Exception t)
        {
            logMsgArray.clear();
            return;
        }
    }

}
