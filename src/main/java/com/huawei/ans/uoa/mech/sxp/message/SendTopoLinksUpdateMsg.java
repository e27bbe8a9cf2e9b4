/*
 * Builds a topology-link update message: a module code, a list of link records and a change
 * status, laid out after the parent Message header. getLength sizes the buffer by walking the same
 * fields that encode writes, so the two must change together whenever a field is added or
 * reordered. Calling isRight before encode replaces null strings in each link with empty strings
 * and checks field lengths and changeStatus; getLength and encode call getBytes on every string
 * field without null checks. decode parses only the parent header.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.struct.TopoLinkInfo;
import com.huawei.ans.uoa.util.CommFunc;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Vector;

/** 
* @ClassName: SendTopoLinksUpdateMsg 
* 发送拓扑更新消息
*/
public class SendTopoLinksUpdateMsg extends Message{
	/**
	 * 模块代码
	 */
	public String moduleCode;
	/**
	 * 拓扑连接信息列表
	 */
	public Vector arrTopoLinkInfo;
	/**
	 * 此次拓扑连接信息变化
	 */
	public int changeStatus;
	
	public SendTopoLinksUpdateMsg(){
		commandID = 118;
		// moduleCode starts empty so that getLength and encode can call getBytes on it before it
		// is assigned.
		moduleCode = "";
	}
	
	public Object cloneObj()
	{
		// Returns a fresh empty instance, not a copy of this message's fields.
		return new SendTopoLinksUpdateMsg();
	}
	
	public int getLength()
	{
		// Each string costs a 4-byte length prefix plus its byte count in the default charset,
		// matching encode's encodeInt and encodeBytes pairs; for example, moduleCode "12345" adds
		// 4+5 = 9 bytes.
		int len = super.getLength() +		//super
												4 + moduleCode.getBytes().length +	//moduleCode
												4 +	//推荐拓扑连接属性信息队列大小
												0;
	    	Iterator ite = arrTopoLinkInfo.iterator();
	    	while(ite.hasNext()){
	    		// Each link adds five length-prefixed strings and three 4-byte ints; linkSubID
	    		// "a", peerName "pe", remoteID "r", linkMUInfo "mu" and an empty extend info give
	    		// 5+6+5+6+4+12 = 38 bytes.
	    		TopoLinkInfo tli = (TopoLinkInfo) ite.next();
	    		//推荐连接点标识符
	    		len += 4 + tli.linkSubID.getBytes().length;
	    		//对端设备名称
	    		len += 4 + tli.peerName.getBytes().length;	    		
	    		//目的物理网段内唯一标识（串）
	    		len += 4 + tli.remoteID.getBytes().length;	    		
	    		//连接MU信息
	    		len += 4 + tli.linkMUInfo.getBytes().length;	    		    		
	    		//扩展信息
	    		len += 4 + tli.linkExtendInfo.getBytes().length;	    		
	    		//推荐连接点状态
	    		len += 4;	    		
	    		//推荐的连接点类型
	    		len += 4;	    		
	    		//推荐的连接点方向
	    		len += 4;
	    	}
	    	len += 4; //此次拓扑连接信息变化
		return len;
	}
	
	public ByteBuffer encode()throws IndexOutOfBoundsException
	{
		// The buffer is exactly getLength bytes, so every field written below needs a matching
		// term in getLength.
		ByteBuffer msg = ByteBuffer.allocate(getLength());
		Offset idx = new Offset();
		
		// Returns null instead of a buffer when the parent header fails to encode, so callers must
		// check for null.
		if (super.encode(msg) == -1) return null;	//序列化父消息
		// idx starts at 0 and is moved past the header so this message's fields follow it.
		idx.offset += super.getLength(); // 跳过父消息
		
		ConstantFuc.encodeInt(idx, msg, moduleCode.getBytes().length);
		ConstantFuc.encodeBytes(idx, msg, moduleCode.getBytes());	//模块代码
		// The count tells a reader how many link records follow, each in the order written below.
		ConstantFuc.encodeInt(idx, msg, arrTopoLinkInfo.size());	//推荐拓扑连接属性信息队列大小
    	Iterator ite = arrTopoLinkInfo.iterator();
    	while(ite.hasNext()){
    		TopoLinkInfo tli = (TopoLinkInfo) ite.next();
    		//推荐连接点标识符
    		ConstantFuc.encodeInt(idx, msg, tli.linkSubID.getBytes().length);
    		ConstantFuc.encodeBytes(idx, msg, tli.linkSubID.getBytes());    		
    		//对端设备名称
    		ConstantFuc.encodeInt(idx, msg, tli.peerName.getBytes().length);
    		ConstantFuc.encodeBytes(idx, msg, tli.peerName.getBytes());    		    		
    		//目的物理网段内唯一标识（串）
    		ConstantFuc.encodeInt(idx, msg, tli.remoteID.getBytes().length);
    		ConstantFuc.encodeBytes(idx, msg, tli.remoteID.getBytes());    		    		    		
    		//连接MU信息
    		ConstantFuc.encodeInt(idx, msg, tli.linkMUInfo.getBytes().length);
    		ConstantFuc.encodeBytes(idx, msg, tli.linkMUInfo.getBytes());    		    		    		    		
    		//扩展信息
    		ConstantFuc.encodeInt(idx, msg, tli.linkExtendInfo.getBytes().length);
    		ConstantFuc.encodeBytes(idx, msg, tli.linkExtendInfo.getBytes());    		    		    		    		    		    		
    		//推荐连接点状态
    		ConstantFuc.encodeInt(idx, msg, tli.iConnectionState);    		    		    		    		    		    		
    		//推荐的连接点类型
    		ConstantFuc.encodeInt(idx, msg, tli.iConnectionType);    		    		    		    		    		    		    		
    		//推荐的连接点方向
    		ConstantFuc.encodeInt(idx, msg, tli.iConnectDirection);    		    		    		    		    		    		    		    		
    		
    	}
    	// changeStatus is written after all link records, matching the final 4 bytes that
    	// getLength adds.
    	ConstantFuc.encodeInt(idx, msg, changeStatus);    		    		    		    		    		    		    		    		
		
		CoamLog.debug3(toString());
		
		return msg;
	}

	public int decode(byte msg[])
	{
		if (msg == null) return -1;
		Offset idx = new Offset();
		// Only the parent header is parsed; this message's own fields keep their current values,
		// and 0 is returned once the header decodes.
		if (super.decode(msg) == -1) return -1; //解析顶层消息
		idx.offset += super.getLength(); // 跳过父消息
		return 0;
	}

	public boolean isRight()
	{
		//校验字段合理性
	    if(!CommFunc.isDigitStr(moduleCode)){
	    	CoamLog.debug1("ERROR:SendTopoLinksUpdateMsg ModuleCode("
	    			+moduleCode+") invalid!");
    	return false;
		    }
	    
    	Iterator ite = arrTopoLinkInfo.iterator();
	    	int i = 0;
    	while(ite.hasNext()){
    		TopoLinkInfo tli = (TopoLinkInfo) ite.next();
    		// A null element fails validation; i is the element's position, used in every log
    		// message below.
    		if(null == tli){
    			CoamLog.debug1("ERROR: SendTopoLinksUpdateMsg TopoLinkInfo["+i+"]"+
    					" can't be null!");
		        return false;		        	
		    }    		
    		//推荐连接点标识符
    		tli.linkSubID = CommFunc.castNull2EmptyString(tli.linkSubID);
    		// linkSubID is limited by its encoded byte count (1..32), whereas the next three
    		// fields are limited by character count.
    		if(tli.linkSubID.getBytes().length < 1 || tli.linkSubID.getBytes().length > 32)
        	{
        		CoamLog.debug1("ERROR: SendTopoLinksUpdateMsg "
        				+"TopoLinkInfo["+i+"].LinkSubID.length must be in [1..32]!");
		        return false;
		    }
    		//对端设备名称
    		tli.peerName = CommFunc.castNull2EmptyString(tli.peerName);
    		if(tli.peerName.length() < 1 || tli.peerName.length() > 64)
        	{
        		CoamLog.debug1("ERROR: SendTopoLinksUpdateMsg "
        				+"array["+i+"].PeerName.length must be in [1..64]!");
		        return false;
		    }	    		    		
    		//目的物理网段内唯一标识（串）
    		tli.remoteID = CommFunc.castNull2EmptyString(tli.remoteID);
    		if(tli.remoteID.length() < 1 || tli.remoteID.length() > 64)
        	{
        		CoamLog.debug1("ERROR: SendTopoLinksUpdateMsg "
        				+"array["+i+"].RemoteID.length must be in [1..64]!");
		        return false;
		    }	    		    		    		
    		//连接MU信息
    		tli.linkMUInfo = CommFunc.castNull2EmptyString(tli.linkMUInfo);
    		if(tli.linkMUInfo.length() < 1 || tli.linkMUInfo.length() > 255)
        	{
        		CoamLog.debug1("ERROR: SendTopoLinksUpdateMsg "
        				+"array["+i+"].LinkMUInfo.length must be in [1..255]!");
		        return false;
		    }	    		    		    		    		
    		//扩展信息
    		tli.linkExtendInfo = CommFunc.castNull2EmptyString(tli.linkExtendInfo);
    		// Only an upper bound applies, so an empty extend info passes and is encoded as a zero
    		// length with no bytes.
    		if(tli.linkExtendInfo.length() > 255)
        	{
        		CoamLog.debug1("ERROR: SendTopoLinksUpdateMsg "
        				+"array["+i+"].LinkExtendInfo.length must be in [0..255]!");
		        return false;
		    }    		
    		i++;
    	}
    	// changeStatus is checked only after every link passes, and only 3, 4 and 5 are accepted.
    	if(changeStatus >= 3 && changeStatus <= 5){			
        	return true;
		}else{
			CoamLog.debug1("ERROR: SendTopoLinksUpdateMsg"
					+".iConnectDirection must be in [3..5]!");
	        return false;
		}
	}

	public String toString()
	{
		StringBuffer msg = new StringBuffer();
		
		msg.append("------------- SendTopoLinksUpdateMsg -------------");

	    msg.append("\n@moduleCode = " + String.valueOf(moduleCode));
	    // Each link's eight fields are listed with the link's position; String.valueOf turns null
	    // strings into "null".
	    Iterator ite = arrTopoLinkInfo.iterator();
    	int i = 0;
	    while(ite.hasNext()){
    		TopoLinkInfo tli = (TopoLinkInfo) ite.next();	    	

    		msg.append("\n@linkSubID[" + i + "] = " + String.valueOf(tli.linkSubID));
    		msg.append("\n@peerName[" + i + "] = " + String.valueOf(tli.peerName));
    		msg.append("\n@remoteID[" + i + "] = " + String.valueOf(tli.remoteID));
    		msg.append("\n@linkMUInfo[" + i + "] = " + String.valueOf(tli.linkMUInfo));    		
    		msg.append("\n@linkExtendInfo[" + i + "] = " + String.valueOf(tli.linkExtendInfo));    		    		
    		msg.append("\n@iConnectionState[" + i + "] = " + String.valueOf(tli.iConnectionState));    		    		    		
    		msg.append("\n@iConnectionType[" + i + "] = " + String.valueOf(tli.iConnectionType));    		    		    		    		
    		msg.append("\n@iConnectDirection[" + i + "] = " + String.valueOf(tli.iConnectDirection));    		    		    		    		    		    		    		    		
    		i++;
	    }		
	    msg.append("\n@changeStatus = " + String.valueOf(changeStatus));
	    	
		return msg.toString();
	}

}
