/*
 * Checks that getErrorDescription returns a code's text from its table, and that an unlisted code
 * gives the text ErrorInfo_NULL rather than a null reference.
 */
package com.huawei.ans.uoa.oamlib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ErrorDescriptionTest
{
    @Test
    public void codeInTableGivesItsText()
    {
        assertEquals("fail to start timeTask of Alarm_Log_Buffer",
                CoamAccess.getInstance().getErrorDescription(410201406));
    }

    @Test
    public void unknownCodeGivesNullText()
    {
        assertEquals("ErrorInfo_NULL", CoamAccess.getInstance().getErrorDescription(-12345));
    }
}
