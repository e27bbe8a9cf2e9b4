/*
 * Encodes a get-table and a set-table response, each with hwID 2 and one column OID under the
 * table OID. It decodes each frame into a fresh object and checks that the column OID comes back
 * whole, table prefix included.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import static org.junit.Assert.assertEquals;

import com.huawei.ans.uoa.oamlib.struct.TomValue;

import org.junit.Test;

public class TableRspMsgCodecTest
{
    private static final String TABLE = "1.3.6.1.4.1.2011.6.1";

    @Test
    public void tableAnswersWithHwIdTwoKeepWholeOids()
    {
        GetTableRspMsg get = new GetTableRspMsg();
        get.hwID = 2;
        get.moduleCode = "1000000000002";
        get.oidTable = TABLE;
        get.arrOID = new String[] {TABLE + ".1"};
        get.arrTomSet = new TomValue[0];
        get.rowTomSet = new TomValue[0][0];
        GetTableRspMsg getBack = new GetTableRspMsg();
        assertEquals(0, getBack.decode(get.encode().array()));
        assertEquals(TABLE + ".1", getBack.arrOID[0]);

        SetTableRspMsg set = new SetTableRspMsg();
        set.hwID = 2;
        set.moduleCode = "1000000000002";
        set.oidTable = TABLE;
        set.arrOID = new String[] {TABLE + ".1"};
        set.arrTomSet = new TomValue[0];
        set.rowTomSet = new TomValue[0][0];
        SetTableRspMsg setBack = new SetTableRspMsg();
        assertEquals(0, setBack.decode(set.encode().array()));
        assertEquals(TABLE + ".1", setBack.arrOID[0]);
    }
}
