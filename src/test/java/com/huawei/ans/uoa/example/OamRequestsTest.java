/*
 * Drives the agent's side of the protocol. Each test types a command into OamAgentStub, which
 * sends the matching request to the example module, and then waits for the answer the module
 * returns through the library. One stub and one module serve the whole class. The set/get tests
 * rely on the module keeping what an earlier request in the same test stored. The last test calls
 * a reply method directly to see its check on the module code's length.
 */
package com.huawei.ans.uoa.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.message.GeneralRspMsg;
import com.huawei.ans.uoa.mech.sxp.message.GetRspMsg;
import com.huawei.ans.uoa.mech.sxp.message.GetTableRspMsg;
import com.huawei.ans.uoa.mech.sxp.message.Message;
import com.huawei.ans.uoa.mech.sxp.message.QueryTopoRspMsg;
import com.huawei.ans.uoa.mech.sxp.message.RegisterToTraceAgentReqMsg;
import com.huawei.ans.uoa.mech.sxp.message.ReportTraceMsgToTaMsg;
import com.huawei.ans.uoa.mech.sxp.message.SendTraceTaskLifeCircuit;
import com.huawei.ans.uoa.mech.sxp.message.SetRspMsg;
import com.huawei.ans.uoa.mech.sxp.message.SetTableRspMsg;
import com.huawei.ans.uoa.mech.sxp.message.TaControlTraceTaskRspMsg;
import com.huawei.ans.uoa.mech.sxp.message.TaQueryDataRsp;
import com.huawei.ans.uoa.mech.sxp.message.TaSetTraceConditionRspMsg;
import com.huawei.ans.uoa.oamlib.CoamAccess;
import com.huawei.ans.uoa.oamlib.struct.ColNameValue;
import com.huawei.ans.uoa.oamlib.struct.TomGetArg;
import com.huawei.ans.uoa.oamlib.struct.TomTopoInfo;
import com.huawei.ans.uoa.stub.OamAgentStub;
import com.huawei.ans.uoa.stub.OamAgentStub.ConfigDataRsp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The agent's requests, sent by the stand-in, answered by the example module through its
 * callbacks and the library's reply methods.
 */
public class OamRequestsTest
{
    private static final CoamAccess OAM = CoamAccess.getInstance();

    /**
     * The table's OID. The tests use TABLE.1 and TABLE.2 as its columns.
     */
    private static final String TABLE = "1.3.6.1.4.1.2011.6.1";

    private static OamAgentStub stub;

    private static int port;

    private static String code;

    @BeforeClass
    public static void connect() throws Exception
    {
        port = OamAgentFixture.freePorts();
        stub = new OamAgentStub(port, -1);
        code = OamAgentFixture.connect(stub, port, "target/oam-requests").moduleCode;
        // Waits for the trace-agent registration so that the trace side is registered before any
        // test sends trace requests.
        OamAgentFixture.await(stub, RegisterToTraceAgentReqMsg.class);
    }

    @AfterClass
    public static void close()
    {
        OAM.closeOam();
        stub.stop();
    }

    /**
     * Sends a request typed as on the stand-in's input and returns the answer of the given type.
     */
    private <T extends Message> T answer(String line, Class<T> type) throws InterruptedException
    {
        // Clears stub.received first so that await returns the answer to this command and not an
        // older frame of the same type.
        stub.received.clear();
        String sent = stub.command(line);
        // command returns text starting with sent when the request went out. Any other text is
        // shown as the failure message.
        assertTrue(sent, sent.startsWith("sent"));
        return OamAgentFixture.await(stub, type);
    }

    @Test
    public void getAnswersWhatSetStored() throws Exception
    {
        // Sets two OIDs, one to plain text and one to non-ASCII text, then reads both back in the
        // same order.
        SetRspMsg set = answer("set 1.3.6.1.4.1.2011.5.1.0=hello 1.3.6.1.4.1.2011.5.2.0=\u7f51\u53e3",
            SetRspMsg.class);
        assertEquals(0, set.retCode);
        assertEquals(code, set.moduleCode);
        GetRspMsg get = answer("get 1.3.6.1.4.1.2011.5.1.0 1.3.6.1.4.1.2011.5.2.0", GetRspMsg.class);
        assertEquals(0, get.retCode);
        assertEquals("1.3.6.1.4.1.2011.5.1.0", get.arrOID[0]);
        assertEquals("hello", get.arrTomSet[0].getStrString());
        assertEquals("\u7f51\u53e3", get.arrTomSet[1].getStrString());
    }

    @Test
    public void tableGetAnswersWhatTableSetStored() throws Exception
    {
        // tset takes the table OID followed by column=value pairs. tget on column 2 then returns
        // the value the set stored in the first row.
        SetTableRspMsg set = answer("tset " + TABLE + " " + TABLE + ".1=eth0 " + TABLE + ".2=up",
            SetTableRspMsg.class);
        assertEquals(0, set.retCode);
        GetTableRspMsg get = answer("tget " + TABLE + " " + TABLE + ".2", GetTableRspMsg.class);
        assertEquals(0, get.retCode);
        assertEquals(TABLE + ".2", get.arrOID[0]);
        assertEquals("up", get.rowTomSet[0][0].getStrString());
    }

    @Test
    public void generalFunctionAnswersWithItsParametersAnd32948SetsLogLevel() throws Exception
    {
        GeneralRspMsg rsp = answer("general 176 color=blue", GeneralRspMsg.class);
        // The answer's command ID is the request's with bit 0x8000 set: 176 | 0x8000 = 32768 + 176
        // = 32944.
        assertEquals(176 | 0x8000, rsp.commandID);
        assertEquals("color", rsp.paraName[0].getStrString());
        assertEquals("blue", rsp.rowArray[0][0].getStrString());
        int level = CoamLog.getLogLevelOfJAR();
        // This call with command ID 32948 is expected to change the library log level to 3. The
        // old level is put back afterwards, so later tests keep it.
        assertEquals(0, OAM.replyGeneralFunction(32948, 0, null, 3, 1, 0, null, null, 0));
        assertEquals(3, CoamLog.getLogLevelOfJAR());
        CoamLog.setLogLevelOfJAR(level);
    }

    @Test
    public void topologyQueryAnswersWithTheModulesLink() throws Exception
    {
        QueryTopoRspMsg rsp = answer("topo", QueryTopoRspMsg.class);
        assertEquals(code, rsp.moduleCode);
        // The module reports one link whose remoteID is the agent's address and port, so the
        // expected text changes with the port freePorts chose.
        assertEquals("127.0.0.1:" + port, ((TomTopoInfo) rsp.arrTopoInfo.get(0)).remoteID);
    }

    @Test
    public void traceTaskIsCreatedReportedQueriedAndClosedWithAllTasks() throws Exception
    {
        TaSetTraceConditionRspMsg created = answer("trace 7 imsi=1", TaSetTraceConditionRspMsg.class);
        assertEquals(0, created.state);
        assertEquals(7, created.taskID);
        // Creating task 7 also makes the module send a trace report and a task life-cycle frame
        // for task 7. Both are awaited without clearing, because answer cleared before the
        // request.
        assertEquals(7, OamAgentFixture.await(stub, ReportTraceMsgToTaMsg.class).taskID);
        assertEquals(7, OamAgentFixture.await(stub, SendTraceTaskLifeCircuit.class).m_arrTraceTask[0]);
        TaControlTraceTaskRspMsg suspended = answer("suspend 7", TaControlTraceTaskRspMsg.class);
        // The answer echoes the operation: 2 for suspend here and 3 for closeall below.
        assertEquals(2, suspended.operationType);
        assertEquals(0, suspended.state);
        // The query answer's data must contain the condition given in the query.
        assertTrue(answer("query 1 imsi=1", TaQueryDataRsp.class).data.contains("imsi=1"));
        // state 0 only when the module takes it as close all; closing a task 0xFFFFFFFF it lacks gives 1
        TaControlTraceTaskRspMsg closed = answer("closeall", TaControlTraceTaskRspMsg.class);
        assertEquals(3, closed.operationType);
        assertEquals(0, closed.state);
    }

    @Test
    public void configQueryAnswersTheRecordsAnUpdateStored() throws Exception
    {
        ConfigDataRsp update = answer("cfgupdate dns server=10.0.0.1", ConfigDataRsp.class);
        // Each configuration answer carries its own command ID: 32904 for the update and 32902 for
        // the query.
        assertEquals(32904, update.commandID);
        assertEquals(0, update.retCode);
        ConfigDataRsp query = answer("cfgquery dns", ConfigDataRsp.class);
        assertEquals(32902, query.commandID);
        // The first column of the first record must be the name and value the update stored.
        ColNameValue server = query.result.getRecordList()[0].getColValueList()[0];
        assertEquals("server", server.getColName());
        assertEquals("10.0.0.1", server.getColValue());
    }

    @Test
    public void replyWithAModuleCodeOfWrongLengthIsRefused()
    {
        TomGetArg arg = new TomGetArg("12345".toCharArray(), 1, new String[] {"1.3.6.1.2.1.1.5.0"}, 0, null);
        // The module code here has five characters rather than 13, and replyQueryConfig refuses it
        // with -51.
        assertEquals(-51, OAM.replyQueryConfig(arg));
    }
}
