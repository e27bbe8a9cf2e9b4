// Stands in for the LogFactory of the host platform's common log library (another product's API,
// not available here): it hands out DebugLog objects that pass the work on to SLF4J.
package com.huawei.cloudcube.common.log;

import org.slf4j.LoggerFactory;

public final class LogFactory
{
    private LogFactory()
    {
    }

    public static DebugLog getDebugLog(Class<?> clazz)
    {
        return new DebugLog(LoggerFactory.getLogger(clazz));
    }
}
