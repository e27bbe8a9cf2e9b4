/*
 * Holds one parameter value as a tagged union: iValueType selects which of iNumber, nNumber, the
 * hiPart/loPart pair or strString carries the value, and the four constants name tags 1 to 4.
 * Factories and constructors set the tag together with its field, but each setter changes only its
 * own field and never the tag, so a caller that swaps the payload by setter must also call
 * setIValueType to keep them consistent. Fields outside the chosen kind stay at 0 or null.
 */
package com.huawei.ans.uoa.oamlib.struct;

import com.huawei.ans.uoa.log.CoamLog;

import java.io.Serializable;

/**
 * TomValue 参数域.
 * 
 */
public class TomValue implements Cloneable, Serializable
{
    
    /**
     * 1表示应该取值应该是 iNumber.
     */
    public static final int iNumInv_iValType = 1;
    
    /**
     * 2表示应该取值应该是 nNumber.
     */
    public static final int nNumInv_iValType = 2;
    
    /**
     * 3表示应该取值应该是 LoPart,HiPart.
     */
    public static final int partInv_iValType = 3;
    
    /**
     * 4表示应该取值应该是 strString.
     */
    public static final int strInv_iValType = 4;
    
    /**
     * 参数值类型.
     */
    private int iValueType;
    
    /**
     * 整形值.
     */
    private int iNumber;
    
    /**
     * 长整形值.
     */
    private long nNumber;
    
    /**
     * 64位数据的 HI 部分.
     */
    private long hiPart;
    
    /**
     * 64位数据的 LO 部分.
     */
    private long loPart;
    
    /**
     * 字符串类型数据描述.
     */
    private String strString;
    
    /**
     * Passes literal tag 3, equal to partInv_iValType, and reaches the three-argument constructor.
     */
    public static TomValue PartInv(long hiPart, long loPart)
    {
        return new TomValue(3, hiPart, loPart);
    }
    
    public static TomValue iNumberInv(int iNumber)
    {
        return new TomValue(1, iNumber);
    }
    
    public static TomValue nNumberInv(long nNumber)
    {
        return new TomValue(2, nNumber);
    }
    
    public static TomValue stringInv(String strString)
    {
        return new TomValue(4, strString);
    }
    
    /**
     * Overloads are picked by argument type, not by valueType: new TomValue(2, 5) with an int
     * literal lands here and fills iNumber, leaving nNumber at 0 although tag 2 points at it; pass
     * 5L to reach the long form.
     */
    public TomValue(int valueType, int iNumber)
    {
        iValueType = valueType;
        this.iNumber = iNumber;
    }
    
    public TomValue(int valueType, long nNumber)
    {
        iValueType = valueType;
        this.nNumber = nNumber;
    }
    
    public TomValue(int valueType, long hiPart, long loPart)
    {
        iValueType = valueType;
        this.hiPart = hiPart;
        this.loPart = loPart;
    }
    
    /**
     * The tag is stored without checking it against the constants, so the tag 5 from
     * TOamVBValue.dateAndTimeInv ends up here with its text in strString.
     */
    public TomValue(int valueType, String strString)
    {
        iValueType = valueType;
        this.strString = strString;
    }
    
    /**
     * Leaves iValueType at 0, which matches none of the four constants, and strString null.
     */
    public TomValue()
    {
    }
    
    @Override
    public Object clone()
    {
        Object object = null;
        try
        {
            // Shallow copy: strString is shared, which is harmless because a String cannot change;
            // TSetTable.clone relies on this for each element.
            object = super.clone();
        }
        catch (CloneNotSupportedException cloneNotSupported)
        {
            CoamLog.getStackTrace(cloneNotSupported);
        }
        return object;
    }
    
    /**
     * 获取hiPart成员.
     * @return hiPart
     */
    public long getHiPart()
    {
        return hiPart;
    }
    
    /**
     * 设置hiPart成员.
     * @param hiPart hiPart
     */
    public void setHiPart(long hiPart)
    {
        this.hiPart = hiPart;
    }
    
    /**
     * 获取iNumber成员.
     * @return iNumber
     */
    public int getINumber()
    {
        return iNumber;
    }
    
    /**
     * 设置iNumber成员.
     * @param number number
     */
    public void setINumber(int number)
    {
        iNumber = number;
    }
    
    /**
     * 获取iValueType成员.
     * @return iValueType
     */
    public int getIValueType()
    {
        return iValueType;
    }
    
    /**
     * 设置iValueType成员.
     * @param valueType valueType
     */
    public void setIValueType(int valueType)
    {
        iValueType = valueType;
    }
    
    /**
     * 获取loPart成员.
     * @return loPart
     */
    public long getLoPart()
    {
        return loPart;
    }
    
    /**
     * 设置loPart成员.
     * @param loPart loPart
     */
    public void setLoPart(long loPart)
    {
        this.loPart = loPart;
    }
    
    /**
     * 获取nNumber成员.
     * @return nNumber
     */
    public long getNNumber()
    {
        return nNumber;
    }
    
    /**
     * 设置nNumber成员.
     * @param number number
     */
    public void setNNumber(long number)
    {
        nNumber = number;
    }
    
    /**
     * 获取strString成员.
     * @return strString
     */
    public String getStrString()
    {
        return strString;
    }
    
    /**
     * 设置strString成员.
     * @param strString strString
     */
    public void setStrString(String strString)
    {
        this.strString = strString;
    }
}
