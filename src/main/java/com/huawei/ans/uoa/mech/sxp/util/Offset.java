/*
 * A mutable int cursor held in one shared object, so every codec step reads and advances the same
 * position.
 */
package com.huawei.ans.uoa.mech.sxp.util;

/**
 * 编解码游标：编码时为ByteBuffer的写入位置，解码时为byte[]的读取位置，每个字段处理后后移
 */
public class Offset
{
    public int offset = 0;

    public Offset()
    {
    }
}
