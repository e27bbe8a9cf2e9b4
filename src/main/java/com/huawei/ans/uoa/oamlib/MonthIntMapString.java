package com.huawei.ans.uoa.oamlib;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the two-digit month of a timestamp ("09") to its syslog name ("Sep").
 */
public class MonthIntMapString
{
    /**
     * single instance of this class
     */
    private static MonthIntMapString instance = new MonthIntMapString();

    /**
     * month number text to month name
     */
    private Map month2Name = new HashMap();

    /**
     * get instance of this class
     * @return instance
     */
    public static MonthIntMapString getInstance()
    {
        return instance;
    }

    private MonthIntMapString()
    {
        String[] names = {"Jan", "Feb", "Mar", "Apr", "May", "Jun",
                "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        for (int i = 0; i < names.length; i++)
        {
            month2Name.put((i < 9 ? "0" : "") + (i + 1), names[i]);
        }
    }

    /**
     * @param month month as two digits, "01" to "12"
     * @return the month name, or null for any other text
     */
    public String getStringMonth(String month)
    {
        return (String) month2Name.get(month);
    }
}
