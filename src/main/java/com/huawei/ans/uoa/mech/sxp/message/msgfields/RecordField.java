/*
 * Encodes and decodes one record as a length-prefixed item name in the shared charset, a four-byte
 * column count, and then each column pair in ColNameValueField's layout. setObject caches the item
 * name bytes and wraps each column in a ColNameValueField. getLength and encode rely on those
 * caches, so the order is setObject, then getLength to size the buffer, then encode. decode reads
 * the same layout into a new Record and leaves the caches as they were.
 */
package com.huawei.ans.uoa.mech.sxp.message.msgfields;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.procutil.CharsetManager;
import com.huawei.ans.uoa.oamlib.struct.ColNameValue;
import com.huawei.ans.uoa.oamlib.struct.Record;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * record field set.
 *
 */
public class RecordField extends MsgField<Record>
{
    public long getLength()
    {
        // Four bytes go to the item name's length prefix. For example, a 6-byte name with one
        // 26-byte column gives 4+6+4+26 = 40.
        int msgLen = 4;
        msgLen += itemNameBytes.length;
        msgLen += 4; // colValueListLen
        for (int i = 0; i < colValueListFields.length; i++)
        {
            msgLen += colValueListFields[i].getLength();
        }
        CoamLog.debug1("RecordField : " + msgLen);
        return msgLen;
    }

    /**
     * encode
     */
    public void encode(Offset idx, ByteBuffer msg)
    {

        ConstantFuc.encodeBytesWithLen(idx, msg, itemNameBytes);
        // The count is the number of wrappers. After setObject this matches the column list
        // length, including null entries.
        ConstantFuc.encodeInt(idx, msg, colValueListFields.length);
        for (int i = 0; i < colValueListFields.length; i++)
        {
            colValueListFields[i].encode(idx, msg);
        }
    }

    /**
     * decode
     */
    public Record decode(Offset idx, byte[] msg)
    {
        Record tmpRecord = new Record();

        tmpRecord.setItemName(ConstantFuc.decodeStringWithLen(idx, msg, CharsetManager.getCharSet()));
        int colValueCnt = ConstantFuc.decodeInt(idx, msg);
        // A negative count, or one above the message length, throws before the arrays are
        // allocated.
        if (colValueCnt < 0 || colValueCnt > msg.length)
        {
            throw new IllegalArgumentException("invalid column value count: " + colValueCnt);
        }
        ColNameValueField[] templNameValueFields = new ColNameValueField[colValueCnt];
        ColNameValue[] colNameValues = new ColNameValue[colValueCnt];
        for (int i = 0; i < colValueCnt; i++)
        {
            templNameValueFields[i] = new ColNameValueField();
            // Each column decoder advances the shared offset, so columns are read in the order
            // encode wrote them.
            colNameValues[i] = templNameValueFields[i].decode(idx, msg);
        }
        tmpRecord.setColValueList(colNameValues);
        // The held record is replaced only after every column decodes.
        record = tmpRecord;

        return record;
    }

    /**
     * getObject
     */
    public Record getObject()
    {
        return record;
    }

    /**
     * setObject
     */
    public void setObject(Record object)
    {
        if (null == object)
        {
            return;
        }

        record = object;
        // A null item name keeps the previous bytes, which are empty on a new field. A failed
        // charset conversion also keeps them and logs at debug level.
        if (null != record.getItemName())
        {

            try
            {
                itemNameBytes = record.getItemName().getBytes(CharsetManager.getCharSet().name());

            }
            catch (UnsupportedEncodingException e)
            {
                CoamLog.debug1("convert ItemName to byte failed with charset : " + CharsetManager.getCharSet().name());
            }
        }
        // A null column list keeps the previous wrappers. A null entry becomes a wrapper around
        // that wrapper's own default pair.
        if (null != record.getColValueList())
        {
            ColNameValue[] colValueList = record.getColValueList();
            colValueListFields = new ColNameValueField[colValueList.length];
            for (int i = 0; i < colValueList.length; i++)
            {
                colValueListFields[i] = new ColNameValueField();
                if (null != colValueList[i])
                {
                    colValueListFields[i].setObject(colValueList[i]);
                }

            }
        }
    }

    private Record record = new Record();

    private byte[] itemNameBytes = new byte[0];

    private ColNameValueField[] colValueListFields = new ColNameValueField[0];
}
