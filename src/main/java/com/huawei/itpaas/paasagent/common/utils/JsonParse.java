package com.huawei.itpaas.paasagent.common.utils;

import com.huawei.cloudcube.common.log.DebugLog;
import com.huawei.cloudcube.common.log.LogFactory;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Turns objects into JSON text and back.
 */
public final class JsonParse
{
    private static final DebugLog DLOG = LogFactory.getDebugLog(JsonParse.class);

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private JsonParse()
    {
    }

    /**
     * @return the JSON text, or null when the object can't be written
     */
    public static String obj2Str(Object obj)
    {
        try
        {
            return MAPPER.writeValueAsString(obj);
        }
        catch (IOException e)
        {
            DLOG.error("failed to write json.", e);
            return null;
        }
    }

    /**
     * @return the object, or null when the text doesn't parse
     */
    public static <T> T str2obj(String str, Class<T> clazz)
    {
        if (str == null)
        {
            return null;
        }
        try
        {
            return MAPPER.readValue(str, clazz);
        }
        catch (IOException e)
        {
            DLOG.error("failed to parse json: " + str + ", " + e.getMessage());
            return null;
        }
    }
}
