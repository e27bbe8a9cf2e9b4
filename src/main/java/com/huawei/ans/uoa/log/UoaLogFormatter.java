package com.huawei.ans.uoa.log;

import com.huawei.ans.uoa.util.Format;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.AccessController;
import java.text.MessageFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import sun.security.action.GetPropertyAction;

/** 
* Formats log records as: date time [DEBUGn] [thread name] message, 
* followed by the stack trace of an attached throwable.
*/
public class UoaLogFormatter extends Formatter
{
	/**
	 * The date, args and MessageFormat are reused across calls, which is why format() is
	 * synchronized.
	 */
	Date uoa_dat = new Date();
	private final static String uoa_format = "{0,date} {0,time}";
	private MessageFormat uoa_formatter;

	private Object uoa_args[] = new Object[1];

	// Line separator string. This is the value of the line.separator
	// property at the moment that the UoaLogFormatter was created.
	private String uoa_lineSeparator = AccessController
			.doPrivileged(new GetPropertyAction(
					"line.separator"));
	/**
	* Formats a log record into a single line with date, debug level,
	* current thread name and message.
	*/
	@Override
	public synchronized String format(LogRecord record)
	{
		StringBuffer uoa_sb = new StringBuffer();

		uoa_dat.setTime(record.getMillis());
		uoa_args[0] = uoa_dat;
		StringBuffer text = new StringBuffer();
		if (uoa_formatter == null)
		{
			// Built once and reused. MessageFormat is not thread-safe, and the synchronized method
			// covers that.
			uoa_formatter = new MessageFormat(uoa_format);
		}
		uoa_formatter.format(uoa_args, text, null);
		uoa_sb.append(text);
		uoa_sb.append(" ");
		String message = formatMessage(record);
		String uoaLevel = "";
		uoa_sb.append("[");
		
		// INFO maps to DEBUG1, FINE to DEBUG2, and every other level, including FINER, FINEST,
		// WARNING and SEVERE, to DEBUG3.
		if (record.getLevel().intValue() == Level.INFO.intValue())
		//描述：记录级别为info
		{
			uoaLevel = "DEBUG1";
		}
		else if (record.getLevel().intValue() == Level.FINE.intValue())
		//描述：记录级别为FINE
		{
			uoaLevel = "DEBUG2";
		}
		else
		{
			uoaLevel = "DEBUG3";
		}
		
		uoa_sb.append(uoaLevel);
		uoa_sb.append("] ");

		uoa_sb.append("[");
		// This is the thread doing the write. For queued messages that is the flushing thread, not
		// the thread that logged.
		String tName = Format.sprintf("%09s", Thread.currentThread().getName());

		uoa_sb.append(tName);
		uoa_sb.append("] ");
		uoa_sb.append(message);
		uoa_sb.append(uoa_lineSeparator);
		
		if (record.getThrown() != null)
		//描述：抛出异常不为空
		{
			try
			{
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);

				record.getThrown().printStackTrace(pw);
				pw.close();
				uoa_sb.append(sw.toString());
			}
			catch (Exception ex)
			{
				// getStackTrace only queues the error, so reporting it does not re-enter format().
				CoamLog.getStackTrace(ex);
			}
		}
		return uoa_sb.toString();
	}
}
