/*
 * Checks parserShellMsg on shell output lines. The lines between ###pagt.call.ret and ###end are
 * joined into the result, and a ###disk#EOF block stored under disk ends at the line " EOF ".
 */
package com.huawei.itpaas.paasagent.agentlib.module.capability.method;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ResultMsgParserTest
{
    @Test
    public void splitsSectionsAndReturnsCallResult()
    {
        Map<String, List<String>> sections = new HashMap<String, List<String>>();
        String result = ResultMsgParser.parserShellMsg(Arrays.asList("noise", "###pagt.call.ret", "ok", "1",
            "###end", "###disk#EOF", "sda 10", " EOF ", "tail"), sections);
        // "ok" and "1" are joined with no separator, and the lines "noise" and "tail" appear in
        // neither the result nor the disk section.
        assertEquals("ok1", result);
        assertEquals(Arrays.asList("sda 10"), sections.get("disk"));
        assertEquals(2, sections.size());
    }

    @Test
    public void withoutCallResultReturnsAllLines()
    {
        // With no call-result block, every line is joined ("a" + "b" gives "ab"), and a null
        // section map is accepted.
        assertEquals("ab", ResultMsgParser.parserShellMsg(Arrays.asList("a", "b"), null));
    }
}
