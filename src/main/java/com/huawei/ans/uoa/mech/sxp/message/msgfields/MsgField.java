package com.huawei.ans.uoa.mech.sxp.message.msgfields;

import com.huawei.ans.uoa.mech.sxp.util.Offset;

import java.nio.ByteBuffer;

/**
 * abstract class for msg fields.
 *
 * @param <T> method decode returns
 */
public abstract class MsgField<T>
{
    
    /**
     * get length
     * @return long
     */
    public abstract long getLength();
    
    /**
     * encode
     * @param idx record offset in the msg
     * @param msg encode msg
     */
    public abstract void encode(Offset idx, ByteBuffer msg);
    
    /**
     * decode
     * @param idx index
     * @param msg msg
     * @return T
     */
    public abstract T decode(Offset idx, byte[] msg);
    
    /**
     * getObject
     * @return T
     */
    public abstract T getObject();
    
    /**
     * setObject
     * @param object the object
     */
    public abstract void setObject(T object);
    
}
