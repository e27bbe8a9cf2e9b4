/*
 * Checks a reply to a topology query and encodes it as a QueryTopoRspMsg, returning the encoded
 * buffer or null. All checks run before anything is built: a non-negative sequence number, a
 * 13-character module code, a non-null topology array and a positive remote NE ID on each non-null
 * entry. Null entries are allowed and left out of the message.
 */
package com.huawei.ans.uoa.oamlib.procutil;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.message.QueryTopoRspMsg;
import com.huawei.ans.uoa.oamlib.struct.TomQueryTopoInfo;
import com.huawei.ans.uoa.oamlib.struct.TomTopoInfo;

import java.nio.ByteBuffer;

public class ReplyQueryTopoInfoProcUtil {
    /**
     * 本函数对回复拓扑查询参数进行检查和编码，返回检查和编码结果
     * @param topoArg 即将上报的拓扑信息参数
     * @return ByteBuffer 编码成功后消息，Null为编码失败
     */
    public static ByteBuffer checkParameterAndEncode(TomQueryTopoInfo topoArg){
        
        //检查topoArg
        if(topoArg == null){
            CoamLog.debug1("ERROR:The param TomQeuryTopoInfo is NULL in method replyQueryTopoInfo !");
            return null;
        }
        //序列化ID不能小于0
        if(topoArg.sequence_ID < 0){
            // Zero is a valid sequence number; only negatives are refused.
            CoamLog.debug1("ERROR:topoArg.sequence_ID can't be less than 0 in replyQueryTopoInfo");
            return null;
        }
        //检查ModuleCode
        if(topoArg.getModuleCode() == null){
            CoamLog.debug1("ERROR:ModuleCode in TomQueryTopoInfo can't be null in replyQueryTopoInfo");
            return null;
        }
        //检查ModuleCode
        if(String.valueOf(topoArg.getModuleCode()).length() != 13){
            CoamLog.debug1("ERROR:ModuleCode(" + String.valueOf(topoArg.getModuleCode()) + ") is invalid in replyQueryTopoInfo");
            return null;
        }
        //检查TopoInfo数组
        if(topoArg.getArrTopoInfo() == null){
            CoamLog.debug1("ERROR:getArrTopoInfo array in TomQueryTopoInfo can't be null in replyQueryTopoInfo");
            return null;
        }
        //检查每个拓扑资源的属性
        for(int i = 0;i < topoArg.getArrTopoInfo().length;i++){
            // Null slots are skipped here and again during assembly, so an array [a, null, b]
            // yields a message holding just a and b.
            if(topoArg.getArrTopoInfo()[i] != null){
                if(topoArg.getArrTopoInfo()[i].remoteNEID <= 0){
                    // A remote NE ID of 0 or less rejects the whole reply, not just that entry.
                    CoamLog.debug1("ERROR:topoArg arrTopoInfo nRemoteNEID's value should be great than 0.");
                    return null;
                }
            }
        }
        //组装消息
        QueryTopoRspMsg req = new QueryTopoRspMsg();
        int i = 0;
        for(i = 0; i < topoArg.arrTopoInfo.length;i++){
            TomTopoInfo info = topoArg.arrTopoInfo[i];
            if(null != info){
                req.arrTopoInfo.add(info);
            }
        }
        req.moduleType = topoArg.moduleType;
        req.retCode = topoArg.retCode;
        req.moduleCode = String.valueOf(topoArg.moduleCode);
        req.sequenceID = topoArg.sequence_ID;
        //消息检查
        if(!req.isRight()){
            // isRight is the assembled message's own check; a false result returns null with no
            // log line from this method.
            return null;
        }
        //消息编码
        ByteBuffer msg = null;
        try{
            msg = req.encode();
        }catch(IndexOutOfBoundsException ei){
            // Any exception from encode is logged with its stack trace and turned into null, so
            // callers never see it thrown.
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
