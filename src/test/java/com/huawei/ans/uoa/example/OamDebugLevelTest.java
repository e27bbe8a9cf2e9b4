/*
 * Checks that setDebugLog changes the library's level: at level 2, debug2 lines reach the log file
 * and debug3 lines do not.
 */
package com.huawei.ans.uoa.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.oamlib.CoamAccess;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The library's debug level, set through setDebugLog.
 */
public class OamDebugLevelTest
{
    private final CoamAccess oam = CoamAccess.getInstance();

    @Test
    public void debugLevelTwoWritesDebug2Lines() throws Exception
    {
        assertEquals(0, oam.initOam(new OamExample(), "target/oam-level/log/demo.log"));
        // The level is set to 0 and then to 2, and the check that follows expects only the last
        // call to count.
        oam.setDebugLog(0, (short) 0);
        oam.setDebugLog(2, (short) 1);
        assertEquals(2, CoamLog.getLogLevelOfJAR());
        CoamLog.debug2("level two marker");
        CoamLog.debug3("level three marker");
        // initOam was given demo.log, but the library writes javaoamlib_demo.log.0 in the same
        // directory.
        File log = new File("target/oam-level/log/javaoamlib_demo.log.0");
        String text = "";
        // Rereads the whole file every 100 ms for up to 5 s, since the line may reach the file
        // after debug2 returns.
        for (int i = 0; i < 50 && !text.contains("level two marker"); i++)
        {
            Thread.sleep(100);
            text = new String(Files.readAllBytes(log.toPath()));
        }
        assertTrue(text.contains("[DEBUG2]") && text.contains("level two marker"));
        assertEquals(false, text.contains("level three marker"));
        oam.closeOam();
    }
}
