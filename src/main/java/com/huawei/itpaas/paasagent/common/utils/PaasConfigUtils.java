package com.huawei.itpaas.paasagent.common.utils;

/**
 * Settings of the library, read from the Java system properties, then from the environment.
 */
public final class PaasConfigUtils
{
    /**
     * Port of the agent on 127.0.0.1.
     */
    private static final String KEY_AGENT_PORT = "PAAS_AGENT_PORT";

    private PaasConfigUtils()
    {
    }

    public static String getProperty(String key)
    {
        String value = System.getProperty(key);
        return value != null ? value : System.getenv(key);
    }

    public static String getProperty(String key, String defaultValue)
    {
        String value = getProperty(key);
        return value != null ? value : defaultValue;
    }

    /**
     * @throws NumberFormatException when PAAS_AGENT_PORT is missing or not a number
     */
    public static int getPort()
    {
        return Integer.parseInt(getProperty(KEY_AGENT_PORT));
    }
}
