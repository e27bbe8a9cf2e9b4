// Stands in for the DebugLog of the host platform's common log library (another product's API,
// not available here): each call goes to an SLF4J logger, which also fills the "{}" placeholders.
package com.huawei.cloudcube.common.log;

import org.slf4j.Logger;

public class DebugLog
{
    private final Logger logger;

    DebugLog(Logger logger)
    {
        this.logger = logger;
    }

    public boolean isDebugEnable()
    {
        return logger.isDebugEnabled();
    }

    public void debug(String msg)
    {
        logger.debug(msg);
    }

    public void debug(String format, Object... args)
    {
        logger.debug(format, args);
    }

    public void info(String msg)
    {
        logger.info(msg);
    }

    public void info(String format, Object... args)
    {
        logger.info(format, args);
    }

    public void warn(String msg)
    {
        logger.warn(msg);
    }

    public void error(String msg)
    {
        logger.error(msg);
    }

    public void error(String msg, Throwable t)
    {
        logger.error(msg, t);
    }

    public void error(String format, Object... args)
    {
        logger.error(format, args);
    }
}
