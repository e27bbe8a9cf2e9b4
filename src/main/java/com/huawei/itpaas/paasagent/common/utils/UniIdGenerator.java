package com.huawei.itpaas.paasagent.common.utils;

import java.util.UUID;

/**
 * Makes task ids.
 */
public final class UniIdGenerator
{
    private UniIdGenerator()
    {
    }

    /**
     * @return an id no other call gives
     */
    public static String getUniID()
    {
        return UUID.randomUUID().toString();
    }
}
