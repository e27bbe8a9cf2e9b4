/*
 * Validates the four replies this class handles, for single-value get and set and for table get
 * and set, and encodes each into its response message. Every method takes the same path. It
 * rejects a null or malformed argument with a log line and copies the fields into a new response.
 * Missing optional arrays become empty ones. The response's isRight check runs, then encode, with
 * every exception caught. Any failure yields null; success yields the encoded ByteBuffer.
 */
package com.huawei.ans.uoa.oamlib.procutil;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.message.GetRspMsg;
import com.huawei.ans.uoa.mech.sxp.message.GetTableRspMsg;
import com.huawei.ans.uoa.mech.sxp.message.SetRspMsg;
import com.huawei.ans.uoa.mech.sxp.message.SetTableRspMsg;
import com.huawei.ans.uoa.oamlib.struct.TGetTable;
import com.huawei.ans.uoa.oamlib.struct.TSetTable;
import com.huawei.ans.uoa.oamlib.struct.TomGetArg;
import com.huawei.ans.uoa.oamlib.struct.TomSetArg;
import com.huawei.ans.uoa.oamlib.struct.TomValue;

import java.nio.ByteBuffer;

public class ReplySnmpOperProcUtil {
    /**
     * replyQueryConfig方法进行参数合法性检查和编码
     * @param arg TomGetArg
     * @return ByteBuffer编码合法ByteBuffer、null点编码失败
     */
    public static ByteBuffer checkQueryConfigParameterAndEncode(TomGetArg arg){
        /*检查参数合法性*/
        if(null == arg){
            CoamLog.debug1("ERROR:arg is NULL in replyQueryConfig");
            return null;
        }
        // The module code must be present and exactly 13 characters long, and sequence_ID must be
        // 0 or more.
        if(null == arg.moduleCode){
            CoamLog.debug1("ERROR:arg.moduleCode can't be NULL in replyQueryConfig");
            return null;
        }
        if(String.valueOf(arg.moduleCode).length() != 13){
            CoamLog.debug1("ERROR:arg.szModuleCode(" + String.valueOf(arg.moduleCode) + ") is invalid in replyQueryConfig");
            return null;
        }
        if(0 > arg.sequence_ID){
            CoamLog.debug1("ERROR:arg.sequence_ID(" + String.valueOf(arg.sequence_ID) + ") can't be less than 0");
            return null;
        }
        // arrOID is required, while a null arrValue is sent as an empty TomValue array, so a reply
        // may carry OIDs with no values.
        if(null == arg.arrOID){
            CoamLog.debug1("ERROR:arg.arrOID can't be NULL in replyQueryConfig");
            return null;
        }
        //组装消息
        GetRspMsg rsp = new GetRspMsg();
        rsp.moduleCode = String.valueOf(arg.moduleCode);
        rsp.sequenceID = arg.sequence_ID;
        rsp.retCode = arg.retCode;
        if(null == arg.arrValue){
            rsp.arrTomSet = new TomValue[0];
        }else{
            rsp.arrTomSet = arg.arrValue;
        }
        rsp.arrOID = arg.arrOID;
        //消息检查
        if(!rsp.isRight()){
            return null;
        }
        //消息编码
        ByteBuffer msg = null;
        // Encoding failures of any exception type are logged with their stack trace and reported
        // as null, the same result as a failed check.
        try{
            msg = rsp.encode();
        }catch(IndexOutOfBoundsException ei){
            CoamLog.debug1("ERROR: encode failed, Index Out Of Bounds Exception!");
            CoamLog.getStackTrace(ei);
            return null;
        }catch (Exception e) {
            CoamLog.debug1("ERROR: encode failed, unknown Exception!");
            CoamLog.getStackTrace(e); 
            return null;
        }
        if(msg == null){
            return null;
        }
        else{
            return msg;
        }
    }
    
    
    /**
     * replySetConfig方法的参数检查以及编码
     * @param arg TomSetArg对象
     * @return ByteBuffer参数编码成功对象、null参数非法
     */
    public static ByteBuffer checkSetConfigParameterAndEncode(TomSetArg arg){
        //判断被设置值对象合法性
        if(null == arg){
            CoamLog.debug1("ERROR:arg is NULL in replySetConfig");
            return null;
        }else{
            // moduleCode, timeStamp and arrOID must all be non-null; one log message covers
            // whichever of the three is missing.
            if(arg.moduleCode == null || arg.timeStamp == null || arg.arrOID == null){
                CoamLog.debug1("ERROR:szModuleCode || timeStamp || arrOID in TomSetArg can't be null in replySetConfig");
                return null;
            }
            if(String.valueOf(arg.moduleCode).length() != 13){
                CoamLog.debug1("ERROR:arg.szModuleCode(" + String.valueOf(arg.moduleCode) + ") is invalid in replySetConfig");
                return null;
            }
            //时间戳可为空，非空时长度必须为19
            if( arg.timeStamp.length() > 0 && arg.timeStamp.length() != 19){
                // An empty timestamp passes, while a non-empty one must be exactly 19 characters,
                // e.g. "2015-09-10 08:54:06"; its content is not run through CommFunc.isValidTime
                // as in checkTLogMsgParameter.
                CoamLog.debug1("ERROR:TimeStamp length is not equal UOA_PARA_TIMESTAMPSHORT_LEN(19)");
                return null;
            }
            //组装消息
            SetRspMsg rsp = new SetRspMsg();
            rsp.timeStamp = arg.timeStamp;
            rsp.moduleCode = String.valueOf(arg.moduleCode);
            rsp.status = (short)arg.status;
            rsp.retCode = arg.retCode;
            //TomSet
            if(arg.getArrValue() == null){
                // A null value array becomes an empty one, so the response always has a non-null
                // arrTomSet.
                rsp.arrTomSet = new TomValue[0];
            }else{
                rsp.arrTomSet = arg.getArrValue();
            }
            //OID
            rsp.arrOID = arg.arrOID;
            // sequence_ID is copied without the non-negative check the query-config reply applies.
            rsp.sequenceID = arg.sequence_ID;
            if(!rsp.isRight()){
                return null;
            }
            ByteBuffer msg = null;
            try{
                // As in the query reply, any exception from encode is logged and converted to
                // null.
                msg = rsp.encode();
            }catch(IndexOutOfBoundsException ei){
                CoamLog.debug1("ERROR: encode failed, Index Out Of Bounds Exception!");
                CoamLog.getStackTrace(ei);
                return null;
            }catch (Exception e) {
                CoamLog.debug1("ERROR: encode failed, unknown Exception!");
                CoamLog.getStackTrace(e); 
                return null;
            }
            if(msg == null){
                return null;
            }else{
                return msg;
            }
        }
    }    
     
    
     /**
      * 检查replyQueryTable参数合法性以及编码
      * @param getTable  TGetTable对象
      * @return ByteBuffer编码合法消息、null参数非法
      */
    public static ByteBuffer checkQueryTableParameterAndEncode(TGetTable getTable){
        // The else-if chain stops at the first failure: null argument, then null module code, then
        // a module code whose length is not 13.
        if(null == getTable){
            CoamLog.debug1("ERROR:getTable is NULL in replyQueryTable");
            return null;
        }
        else if(getTable.moduleCode == null){
            CoamLog.debug1("ERROR:getTable.szModuleCode can't be NULL in replyQueryTable");
            return null;
        }
        else if(String.valueOf(getTable.moduleCode).length() != 13){
            CoamLog.debug1("ERROR:getTable.szModuleCode(" + String.valueOf(getTable.moduleCode) + ") is invalid in replyQueryTable");
            return null;
        }

        // The table OID is mandatory and sequence_ID must be 0 or more; the row, index and
        // column-OID arrays are optional.
        if(getTable.strTableOID == null){
            CoamLog.debug1("ERROR:strTableOID in TGetTable can't be null in replyQueryTable");
            return null;
        }
        if(getTable.sequence_ID < 0){
            CoamLog.debug1("ERROR:sequence_ID can't be less than 0 in replyQueryTable");
            return null;
        }
        //组装消息
        GetTableRspMsg rsp = new GetTableRspMsg();
        rsp.moduleCode = String.valueOf(getTable.moduleCode);
        rsp.oidTable = getTable.strTableOID;
        rsp.isEnd = (short) getTable.isEnd;
        // A missing row array becomes a zero-by-zero TomValue array, and missing index values and
        // column OIDs become empty arrays, so isRight and encode never get null for these three
        // fields.
        if(getTable.rowArray == null){
            rsp.rowTomSet = new TomValue[0][0];
        }else{
            rsp.rowTomSet = getTable.rowArray;
        }
        rsp.sequenceID = getTable.sequence_ID;
        rsp.retCode = getTable.retCode;
        if(getTable.indexArray == null){
            rsp.arrTomSet = new TomValue[0];
        }else{
            rsp.arrTomSet = getTable.indexArray;
        }
        if(getTable.colOIDArray == null){
            rsp.arrOID = new String[0];
        }else{
            rsp.arrOID = getTable.colOIDArray;
        }
        if(!rsp.isRight()){
            return null;
        }
        ByteBuffer msg = null;
        try{
            // Encoding exceptions end in null after logging, as in every method of this class.
            msg = rsp.encode();
        }catch(IndexOutOfBoundsException ei){
            CoamLog.debug1("ERROR: encode failed, Index Out Of Bounds Exception!");
            CoamLog.getStackTrace(ei);
            return null;
        }catch (Exception e) {
            CoamLog.debug1("ERROR: encode failed, unknown Exception!");
            CoamLog.getStackTrace(e); 
            return null;
        }
        if(null == msg){
            return null;
        }else{
            return msg;
        }
    }
    
    /**
     * 检查replySetTable参数合法性以及编码
     * @param setTable TSetTable对象
     * @return ByteBuffer编码合法消息、null参数非法
     */
    public static ByteBuffer checkSetTableParameterAndEncode(TSetTable setTable){
        //判断被设置的表格是否合法
        if(null == setTable){
            CoamLog.debug1("ERROR:setTable is NULL in replySetTable");
            return null;
        }else{
            // Checks run nested: null table, then module code presence and its 13-character
            // length, then table OID and non-negative sequence_ID, each returning null on failure.
            if(setTable.moduleCode == null){
                CoamLog.debug1("ERROR:setTable.szModuleCode can't be NULL in replySetTable");
                return null;
            }else{
                if(String.valueOf(setTable.moduleCode).length() != 13){
                    CoamLog.debug1("ERROR:setTable.szModuleCode(" + String.valueOf(setTable.moduleCode) + ") is invalid in replySetTable");
                    return null;
                }
            }
            if(setTable.strTableOID == null){
                CoamLog.debug1("ERROR:strTableOID in TGetTable can't be null in replySetTable");
                return null;
            }else{
                if(setTable.sequence_ID < 0){
                    CoamLog.debug1("ERROR:sequence_ID can't be less than 0 in replySetTable");
                    return null;
                }
                SetTableRspMsg rsp = new SetTableRspMsg();
                rsp.sequenceID = setTable.sequence_ID;
                
                //时间戳
                if(setTable.timeStamp == null){
                    // A null timestamp is sent as an empty string and no length rule applies,
                    // unlike checkSetConfigParameterAndEncode, which rejects a null timestamp and
                    // requires 19 characters when non-empty.
                    rsp.timeStamp =  "";
                }else{
                    rsp.timeStamp =  setTable.timeStamp;
                }
                rsp.moduleCode = String.valueOf(setTable.moduleCode);
                rsp.oidTable = setTable.strTableOID;
                // status is cast to short for the response field, as in the single-value set
                // reply.
                rsp.status = (short) setTable.status;
                
                // Missing rows, values and OIDs are replaced by empty arrays, as in the table
                // query reply.
                if(setTable.rowArray == null){
                    rsp.rowTomSet = new TomValue[0][0];
                }else{
                    rsp.rowTomSet = setTable.rowArray;
                }
                
                rsp.retCode = setTable.retCode;
                
                if(setTable.arrValue == null){
                    rsp.arrTomSet = new TomValue[0];
                }else{
                    rsp.arrTomSet = setTable.arrValue;
                }
                
                if(setTable.arrOID == null){
                    rsp.arrOID = new String[0];
                }else{
                    rsp.arrOID = setTable.arrOID;
                }
                
                //消息检查
                if(!rsp.isRight()){
                    // A failed isRight check yields null without a log line from this method.
                    return null;
                }
                
                /*编码*/
                ByteBuffer msg = null;
                try{
                    msg = rsp.encode();
                }catch(IndexOutOfBoundsException ei){
                    CoamLog.debug1("ERROR: encode failed, Index Out Of Bounds Exception!");
                    CoamLog.getStackTrace(ei);
                    return null;
                }catch (Exception e) {
                    CoamLog.debug1("ERROR: encode failed, unknown Exception!");
                    CoamLog.getStackTrace(e); 
                    return null;
                }
                if(null == msg){
                    return null;
                }else{
                    return msg;
                }
            }
        }
    }
}
