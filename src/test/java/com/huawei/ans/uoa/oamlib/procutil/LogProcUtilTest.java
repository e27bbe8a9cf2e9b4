/*
 * Checks that LogProcUtil.makeLocalTime turns a "yyyy-MM-dd HH:mm:ss" stamp into "MMM dd HH:mm:ss"
 * text, with the JVM default zone set for each test.
 */
package com.huawei.ans.uoa.oamlib.procutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LogProcUtilTest
{
    private TimeZone saved;

    @Before
    public void toZoneEastOfUtc()
    {
        // The default zone is JVM-wide, so it is saved here and restored after each test to keep
        // it from leaking into other tests.
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restore()
    {
        TimeZone.setDefault(saved);
    }

    @Test
    public void timestampBecomesLocalSyslogText()
    {
        // Shanghai is eight hours ahead of UTC, so the stamp 23:30:44, read as UTC, shows as
        // 07:30:44 and rolls into the next month.
        assertEquals("Oct 01 07:30:44", LogProcUtil.makeLocalTime("2026-09-30 23:30:44"));
    }

    @Test
    public void unknownMonthGivesNull()
    {
        assertNull(LogProcUtil.makeLocalTime("2015-13-09 17:06:44"));
    }
}
