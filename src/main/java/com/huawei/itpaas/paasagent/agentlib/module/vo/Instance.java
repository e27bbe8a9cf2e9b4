package com.huawei.itpaas.paasagent.agentlib.module.vo;

/**
 * An instance of an application unit.
 */
public class Instance {
}
