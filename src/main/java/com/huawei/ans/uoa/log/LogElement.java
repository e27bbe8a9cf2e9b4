/*
 * Holds one queued log entry: the level and the message that the writer thread later passes to the
 * global logger.
 */
package com.huawei.ans.uoa.log;

import java.util.logging.Level;

class LogElement 
{
	/**
     * Construct a new element.
     */
    public LogElement(Level logLevel, String logMsg)
    {
    	this.logLevel = logLevel;
    	this.logMsg = logMsg;
    }
    
    public Level logLevel;
    public String logMsg;
}
