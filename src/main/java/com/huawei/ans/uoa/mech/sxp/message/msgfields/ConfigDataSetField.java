/*
 * Encodes and decodes a configuration data set as an unsigned four-byte total, a four-byte record
 * count, and then each record in RecordField's layout. setObject wraps each record in a
 * RecordField and keeps that array. getLength and encode both walk the array, so setObject must be
 * called before either. decode reads the same layout into a fresh data set and uses RecordFields
 * only as temporary decoders.
 */
package com.huawei.ans.uoa.mech.sxp.message.msgfields;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.struct.ConfigDataSet;
import com.huawei.ans.uoa.oamlib.struct.Record;

import java.nio.ByteBuffer;

/**
 * config data set field.
 *
 */
public class ConfigDataSetField extends MsgField<ConfigDataSet>
{
    
    public long getLength()
    {
        // For example, two records of 20 and 30 bytes give 4+4+20+30 = 58.
        int msgLen = 4; // total
        msgLen += 4; // record fields array len
        for (int i = 0; i < recordFields.length; i++)
        {
            msgLen += recordFields[i].getLength();
        }
        CoamLog.debug1("ConfigDataSetField : " + msgLen);
        return msgLen;
    }
    
    /**
     * encode
     */
    public void encode(Offset idx, ByteBuffer msg)
    {
        ConstantFuc.encodeUInt(idx, msg, configDataSet.getTotal());
        // getLength and encode need recordFields, which is set by setObject (empty when the record
        // list is null).
        ConstantFuc.encodeInt(idx, msg, recordFields.length);
        for (int i = 0; i < recordFields.length; i++)
        {
            recordFields[i].encode(idx, msg);
        }
        
    }
    
    /**
     * decode
     */
    public ConfigDataSet decode(Offset idx, byte[] msg)
    {
        ConfigDataSet tempDataSet = new ConfigDataSet();

        tempDataSet.setTotal(ConstantFuc.decodeUInt(idx, msg));
        int recordsCnt = ConstantFuc.decodeInt(idx, msg);
        // Rejects a negative count, or one larger than the whole message, before arrays of that
        // size are allocated. For example, 500 records in a 100-byte message throws.
        if (recordsCnt < 0 || recordsCnt > msg.length)
        {
            throw new IllegalArgumentException("invalid record count: " + recordsCnt);
        }
        RecordField[] tmpRecordFields = new RecordField[recordsCnt];

        Record[] records = new Record[recordsCnt];

        for (int i = 0; i < recordsCnt; i++)
        {
            tmpRecordFields[i] = new RecordField();
            // Each record decoder advances the shared offset, so records are read back to back in
            // order.
            records[i] = tmpRecordFields[i].decode(idx, msg);
        }
        tempDataSet.setRecordList(records);
        // The held set changes only after all records decode, and recordFields is not rebuilt
        // here.
        configDataSet = tempDataSet;

        return configDataSet;
    }
    
    /**
     * getObject
     */
    public ConfigDataSet getObject()
    {
        return configDataSet;
    }
    
    /**
     * setObject
     */
    public void setObject(ConfigDataSet object)
    {
        if (object == null)
            return;
        
        configDataSet = object;
        if (configDataSet.getRecordList() != null)
        {
            Record[] records = configDataSet.getRecordList();
            recordFields = new RecordField[records.length];
            for (int i = 0; i < records.length; i++)
            {
                recordFields[i] = new RecordField();
                // A null record still gets an empty RecordField, so the count that encode writes
                // stays equal to the list length.
                if (null != records[i])
                {
                    recordFields[i].setObject(records[i]);
                }
            }
        }
        else
        {
            recordFields = new RecordField[0];
        }
    }
    
    /**
     * This stays null until setObject or decode assigns it.
     */
    private ConfigDataSet configDataSet;
    
    private RecordField[] recordFields;
}
