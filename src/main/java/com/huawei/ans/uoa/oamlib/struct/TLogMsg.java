package com.huawei.ans.uoa.oamlib.struct;

/**
 * A log filled by the caller and passed to CoamAccess.sendLog.
 */
public class TLogMsg
{
    /**
     * 日志类型
     */
    public int type;
    /**
     * 日志级别
     */
    public int level;
    /**
     * 日志产生时间, "yyyy-MM-dd HH:mm:ss"
     */
    public String timestamp;
    /**
     * 主机名
     */
    public String hostName;
    /**
     * 执行的操作
     */
    public String tag;
    /**
     * 用户名
     */
    public String userSig;
    /**
     * 用户登录IP
     */
    public char[] loginIP;
    /**
     * 操作结果
     */
    public String operationRes;
    /**
     * 模块ID
     */
    public char[] moduleCode;
    /**
     * 标识该安全日志
     */
    public long staticInfoID;
    /**
     * 附加信息
     */
    public String additionalInfo;
}
