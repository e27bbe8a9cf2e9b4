package com.huawei.itpaas.paasagent.agentlib.module;

import static org.junit.Assert.assertEquals;

import com.huawei.itpaas.paasagent.agentlib.module.vo.CapabilityInfo;
import com.huawei.itpaas.paasagent.agentlib.module.vo.MethodInfo;
import com.huawei.itpaas.paasagent.agentlib.module.vo.ModuleInfo;
import com.huawei.itpaas.paasagent.common.utils.JsonParse;

import java.util.Arrays;

import org.junit.Test;

public class LocalModuleTest
{
    public static class Calc
    {
        public int add(int a, int b)
        {
            return a + b;
        }
    }

    @Test
    public void moduleInfoJsonListsCapabilityAndMethods()
    {
        LocalModule module = new LocalModule("m1", "demo", "1.0");
        module.registerCapability("calc", "2.0", Calc.class, new Calc());
        ModuleInfo info = JsonParse.str2obj(JsonParse.obj2Str(module.getModuleInfo()), ModuleInfo.class);
        assertEquals("m1", info.getModuleId());
        CapabilityInfo capability = info.getCapabilityInfos().get(0);
        assertEquals("calc", capability.getType());
        assertEquals("2.0", capability.getVersion());
        MethodInfo method = capability.getMethodInfos().get(0);
        assertEquals("add", method.getName());
        assertEquals(Arrays.asList("int", "int"), method.getParameterTypes());
    }
}
