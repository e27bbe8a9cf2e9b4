package com.huawei.ans.uoa.common;

/**
 * TaskCloseObj类描述: 线程等待关闭标志
 */

public class TaskCloseObj
{

}
