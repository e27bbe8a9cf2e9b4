package com.huawei.ans.uoa.oamlib.struct;

import com.huawei.ans.uoa.log.CoamLog;

import java.io.Serializable;

/**
 * TOamVBValue.
 * 
 */
public class TOamVBValue implements Serializable, Cloneable
{
    /**
     * iNumInv_iValType.
     */
    public static final int iNumInv_iValType = 1;
    
    /**
     * nNumInv_iValType.
     */
    public static final int nNumInv_iValType = 2;
    
    /**
     * partInv_iValType.
     */
    public static final int partInv_iValType = 3;
    
    /**
     * strInv_iValType.
     */
    public static final int strInv_iValType = 4;
    
    /**
     * dateAndTimeInv_iValType.
     */
    public static final int dateAndTimeInv_iValType = 5;
    
    /**
     * iValueType.
     */
    private int iValueType = 0;
    
    /**
     * iNumber.
     */
    private int iNumber = 0;
    
    /**
     * nNumber.
     */
    private long nNumber = 0;
    
    /**
     * nHiPart.
     */
    private long nHiPart = 0;
    
    /**
     * nLoPart.
     */
    private long nLoPart = 0;
    
    /**
     * strString.
     */
    private String strString = "";
    
    /**
     * strDateAndTime.
     */
    private String strDateAndTime = "";
    
    /**
     * dateAndTimeInv.
     * @param strDateAndTime strDateAndTime 
     * @return Value 
     */
    public static TomValue dateAndTimeInv(String strDateAndTime)
    {
        return new TomValue(5, strDateAndTime);
    }
    
    /**
     * PartInv.
     * @param nhPart nhPart
     * @param nlPart nlPart
     * @return TOamVBValue
     */
    public static TOamVBValue PartInv(long nhPart, long nlPart)
    {
        // Type 3: both halves are stored as given, with no range or sign check on either.
        return new TOamVBValue(nhPart, nlPart);
    }
    
    /**
     * iNumberInv.
     * @param iNumber iNumber 
     * @return TOamVBValue 
     */
    public static TOamVBValue iNumberInv(int iNumber)
    {
        // Type 1: only iNumber is set, and every other field keeps its default of 0 or empty
        // string.
        return new TOamVBValue(iNumber);
    }
    
    /**
     * nNumberInv.
     * @param nNumber nNumber 
     * @return TOamVBValue  
     */
    public static TOamVBValue nNumberInv(long nNumber)
    {
        // The long parameter selects the long constructor, so type 2 is set even for a small value
        // such as 7. new TOamVBValue(7) with an int would give type 1 instead.
        return new TOamVBValue(nNumber);
    }
    /**
     * stringInv.
     * @param strString strString
     * @return TOamVBValue
     */
    public static TOamVBValue stringInv(String strString) 
    {
        // Type 4 is not 5, so the two-argument constructor puts the text in strString and leaves
        // strDateAndTime empty.
        return new TOamVBValue(4, strString);
    }
    /**
     * TOamVBValue构造函数.
     * @param vbValue vbValue 
     */
    public TOamVBValue(TOamVBValue vbValue)
    {
        // Only the field that matches the source type is copied, and the rest keep their defaults.
        // A null source throws NullPointerException here.
        iValueType = vbValue.iValueType;
        if (iValueType == TOamVBValue.iNumInv_iValType) 
        {
            setINumber(vbValue.iNumber);
        }
        else if (iValueType == TOamVBValue.nNumInv_iValType) 
        {
            setNNumber(vbValue.nNumber);
        }
        else if (iValueType == TOamVBValue.partInv_iValType) 
        {
            setHiPart(vbValue.nHiPart);
            setLoPart(vbValue.nLoPart);
        }
        else if (iValueType == TOamVBValue.dateAndTimeInv_iValType) 
        {
            setStrDateAndTime(vbValue.strDateAndTime);
        }
        else
        {
            // Reached for type 4 and for any code outside 1 to 5, including 0 from the no-argument
            // constructor.
            setStrString(vbValue.strString);
        }
    }
    
    /**
     * TOamVBValue构造函数.
     * @param iNumber iNumber 
     */
    public TOamVBValue(int iNumber) 
    {
        this.iValueType = 1;
        this.iNumber = iNumber;
    }
    
    /**
     * TOamVBValue构造函数.
     * @param nNumber nNumber 
     */
    public TOamVBValue(long nNumber) 
    {
        this.iValueType = 2;
        this.nNumber = nNumber;
    }
    
    /**
     * TOamVBValue构造函数.
     * @param hiPart hiPart 
     * @param loPart loPart 
     */
    public TOamVBValue(long hiPart, long loPart) 
    {
        this.iValueType = 3;
        this.nHiPart = hiPart;
        this.nLoPart = loPart;
    }
    
    /**
     * TOamVBValue构造函数.
     * @param valueType valueType 
     * @param strString strString 
     */
    public TOamVBValue(int valueType, String strString) 
    {
        // Only code 5 sends the text to strDateAndTime. Every other code, known or not, stores it
        // in strString.
        this.iValueType = valueType;
        if (valueType == TOamVBValue.dateAndTimeInv_iValType) 
        {
        	this.strDateAndTime = strString;
        }
        else
        {
        	this.strString = strString;
        }
    }
    
    /**
     *  TOamVBValue构造函数.
     */
    public TOamVBValue() 
    {
    }
    
    @Override
    public Object clone() 
    {
        Object object = null;
        try
        {
            // Shallow copy: the two String fields are shared with the original. The class is
            // Cloneable, so Object.clone does not throw and null is not returned.
            object = super.clone();
        }
        catch (CloneNotSupportedException cloneNotSupported)
        {
            CoamLog.getStackTrace(cloneNotSupported);
        }
        return object;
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
        // Changing the type moves no data, so the field read for the new type keeps whatever it
        // held.
        iValueType = valueType;
    }
    
    /**
     * 获取hiPart成员.
     * @return hiPart
     */
    public long getHiPart()
    {
        return nHiPart;
    }
    
    /**
     * 设置hiPart成员.
     * @param hiPart hiPart
     */
    public void setHiPart(long hiPart)
    {
        nHiPart = hiPart;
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
     * 获取LoPart成员.
     * @return LoPart
     */
    public long getLoPart()
    {
        return nLoPart;
    }
    
    /**
     * 设置LoPart成员.
     * @param loPart loPart
     */
    public void setLoPart(long loPart)
    {
        nLoPart = loPart;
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
    
    /**
     * 获取strDateAndTime成员.
     * @return strDateAndTime
     */
    public String getStrDateAndTime()
    {
        return strDateAndTime;
    }
    
    /**
     * 设置strDateAndTime成员.
     * @param strDateAndTime strDateAndTime
     */
    public void setStrDateAndTime(String strDateAndTime)
    {
        this.strDateAndTime = strDateAndTime;
    }
}
