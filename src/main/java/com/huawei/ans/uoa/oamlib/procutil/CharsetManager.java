/*
 * Keeps one process-wide Charset, starting as the JVM default, which setCharSet replaces by name.
 */
package com.huawei.ans.uoa.oamlib.procutil;

import java.nio.charset.Charset;

public class CharsetManager
{
    private static Charset charSet = Charset.defaultCharset();
    
    public static Charset getCharSet()
    {
        return charSet;
    }
    
    public static void setCharSet(String charSetName)
    {
        charSet = Charset.forName(charSetName);
    }
}
