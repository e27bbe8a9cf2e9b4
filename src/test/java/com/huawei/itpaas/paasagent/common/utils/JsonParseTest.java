package com.huawei.itpaas.paasagent.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.huawei.itpaas.paasagent.common.message.InternalMessage;
import com.huawei.itpaas.paasagent.common.message.MessageType;

import org.junit.Test;

public class JsonParseTest
{
    @Test
    public void internalMessageKeepsTypeTaskIdAndContent()
    {
        String json = JsonParse.obj2Str(new InternalMessage(MessageType.INVOKE_RESPONSE, "t1", "{\"a\":1}"));
        assertEquals("{\"type\":\"INVOKE_RESPONSE\",\"taskId\":\"t1\",\"content\":\"{\\\"a\\\":1}\"}", json);
        InternalMessage back = JsonParse.str2obj(json, InternalMessage.class);
        assertEquals(MessageType.INVOKE_RESPONSE, back.getType());
        assertEquals("t1", back.getTaskId());
        assertEquals("{\"a\":1}", back.getContent());
        assertNull(JsonParse.str2obj("{not json", InternalMessage.class));
    }
}
