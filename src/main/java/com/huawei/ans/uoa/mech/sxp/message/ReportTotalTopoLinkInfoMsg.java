/*
 * Builds a report, command ID 120, of a module's complete set of topology links to send after the
 * base Message header. The caller sets moduleCode, assigns arrTopoLinkInfo a Vector of
 * TopoLinkInfo objects, may run isRight to validate and normalize them, and then calls encode.
 * encode sizes the buffer from getLength, then writes a length-prefixed module code, a link count
 * and each link's fields in turn. decode reads only the base header.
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

public class ReportTotalTopoLinkInfoMsg extends Message   
{
	public String   moduleCode;

	/**
	 * The constructor leaves this null, so it must be assigned before getLength, encode, isRight
	 * or toString, all of which iterate it.
	 */
	public Vector	arrTopoLinkInfo;	
		
	
	public ReportTotalTopoLinkInfoMsg()
	{
		super();
		
		commandID = 120; // 0x0078
		moduleCode = "";
	}
	
	/**
	 * 创建新的ReportTotalTopoLinkInfoMsg对象
	 */
	public Object cloneObj()
	{		
		return new ReportTotalTopoLinkInfoMsg();
	}
	
	/** 
	 * 计算消息长度
	 */
	public int getLength()
	{
		// Header, then a 4-byte length plus the bytes of moduleCode, then a 4-byte link count;
		// each link adds five length-prefixed strings and three 4-byte ints. For moduleCode "123"
		// and one link with linkSubID "L1", peerName "P", remoteID "R", linkMUInfo "M" and an
		// empty linkExtendInfo, all ASCII, the body is 11 + 37 = 48 bytes.
		int msgLen = super.getLength()
			+ 4 + moduleCode.getBytes().length               // moduleCode
			+ 4;												// number
		
		TopoLinkInfo info = null;
		for (Iterator ite=arrTopoLinkInfo.iterator();ite.hasNext();)
		{
			// Each element is cast to TopoLinkInfo, so another element type throws
			// ClassCastException, and a null element throws as soon as its fields are read.
			info = (TopoLinkInfo)ite.next();
			
			msgLen += 4;
			msgLen += info.linkSubID.getBytes().length;//LinkSubID
			
			msgLen += 4;			// length of peer name
			msgLen += info.peerName.getBytes().length;//PeerName
			
			msgLen += 4;			// length of RemoteID
			msgLen += info.remoteID.getBytes().length;//RemoteID
			
			msgLen += 4;			// length of LinkMUInfo
			msgLen += info.linkMUInfo.getBytes().length;//linkMUInfo
			
			msgLen += 4;			// length of LinkExtInfo
			msgLen += info.linkExtendInfo.getBytes().length;//LinkExtInfo
			
			msgLen += 4;		     // LinkState
			msgLen += 4;		     // LinkType
			msgLen += 4;		     // LinkDirection
		}
		
		return msgLen;
	}
	
	/**
	 * 编码消息,将字段拷贝到byte数组中
	 */
	public ByteBuffer encode() throws IndexOutOfBoundsException	{
		// getLength measures the same default-charset bytes that are written below, so the two
		// loops must list the same fields.
		ByteBuffer msg = ByteBuffer.allocate(getLength());
		Offset idx = new Offset();
		
		if( -1 == super.encode(msg)) 
			return null;
		idx.offset += super.getLength();
				
		// moduleCode is length-prefixed here, unlike the fixed 13-byte module code in
		// RegisterRspMsg.
		ConstantFuc.encodeInt(idx, msg, moduleCode.getBytes().length);
		ConstantFuc.encodeBytes(idx, msg, moduleCode.getBytes());
		
		// The link count comes before the records so a reader knows how many follow.
		ConstantFuc.encodeInt(idx, msg, arrTopoLinkInfo.size());
		
		TopoLinkInfo info = null;
		for (Iterator ite=arrTopoLinkInfo.iterator();ite.hasNext();)
		{
			info = (TopoLinkInfo)ite.next();
			
			// Per link: five strings, each as a 4-byte length plus bytes, then state, type and
			// direction as 4-byte ints, matching the per-link terms in getLength.
			ConstantFuc.encodeInt(idx, msg, info.linkSubID.getBytes().length);
			ConstantFuc.encodeBytes(idx, msg, info.linkSubID.getBytes());
			
			ConstantFuc.encodeInt(idx, msg, info.peerName.getBytes().length);
			ConstantFuc.encodeBytes(idx, msg, info.peerName.getBytes());
			
			ConstantFuc.encodeInt(idx, msg, info.remoteID.getBytes().length);
			ConstantFuc.encodeBytes(idx, msg, info.remoteID.getBytes());
			
			ConstantFuc.encodeInt(idx, msg, info.linkMUInfo.getBytes().length);
			ConstantFuc.encodeBytes(idx, msg, info.linkMUInfo.getBytes());
			
			ConstantFuc.encodeInt(idx, msg, info.linkExtendInfo.getBytes().length);
			ConstantFuc.encodeBytes(idx, msg, info.linkExtendInfo.getBytes());
			
			ConstantFuc.encodeInt(idx, msg, info.iConnectionState);
			ConstantFuc.encodeInt(idx, msg, info.iConnectionType);
			ConstantFuc.encodeInt(idx, msg, info.iConnectDirection);
		}
		
		// toString walks the whole list, so the log line grows with the number of links.
		CoamLog.debug3(toString());
		
		return msg;
	}
	
	/**
	 * 解码消息头.
	 */
	public int decode(byte[] msg)
	{
		 if (msg == null)
		    return -1;
		 
		 Offset idx = new Offset();
		 if (-1 ==  super.decode(msg)) 
		 	return -1;
		 // Only the base header is decoded; moduleCode and arrTopoLinkInfo keep their current
		 // values and 0 is returned.
		 idx.offset += super.getLength();

		 return 0;
	}
	
	
	/**
	 * Checks moduleCode and then each link, stopping at the first failure with a log line and
	 * false. It also writes back into each TopoLinkInfo, passing its string fields through
	 * castNull2EmptyString, so it changes the list it checks.
	 */
	public boolean isRight(){
		
		// moduleCode must pass CommFunc.isDigitStr.
		if(!CommFunc.isDigitStr(moduleCode)){
			CoamLog.debug1("ERROR:ReportTotalTopoLinkInfoMsg ModuleCode("+moduleCode+") invalid!");
			return false;
		}
		
		int i=0;
		TopoLinkInfo info = null;
		for (Iterator ite=arrTopoLinkInfo.iterator();ite.hasNext();i++)
		{
			info = (TopoLinkInfo)ite.next();
			
			// A null element is rejected before any field access; i gives its position for the
			// log.
			if(null==info){
				CoamLog.debug1("ERROR: ReportTotalTopoLinkInfoMsg TopoLinkInfo["+i+"] can't be null!");
				return false;
			}
			
			info.linkSubID = CommFunc.castNull2EmptyString(info.linkSubID);
			// linkSubID is bounded by byte count in the default charset, 1 to 32, while the checks
			// below count characters instead.
			if(info.linkSubID.getBytes().length<1
			|| info.linkSubID.getBytes().length>32){
				CoamLog.debug1("ERROR: ReportTotalTopoLinkInfoMsg TopoLinkInfo["+i+"].LinkSubID.length must be in [1..32]!");
				return false;
			}
		
			info.peerName = CommFunc.castNull2EmptyString(info.peerName);
			// peerName and remoteID take 1 to 64 characters and linkMUInfo 1 to 255, so a
			// 65-character peerName fails.
			if(info.peerName.length()<1 || info.peerName.length()>64){
				CoamLog.debug1("ERROR: ReportTotalTopoLinkInfoMsg array["+i+"].PeerName.length must be in [1..64]!");
				return false;
			}		
					
			info.remoteID = CommFunc.castNull2EmptyString(info.remoteID);
			if(info.remoteID.length()<1 || info.remoteID.length()>64){
				CoamLog.debug1("ERROR: ReportTotalTopoLinkInfoMsg array["+i+"].RemoteID.length must be in [1..64]!");
				return false;
			}		
	
			info.linkMUInfo = CommFunc.castNull2EmptyString(info.linkMUInfo);
			if(info.linkMUInfo.length()<1 || info.linkMUInfo.length()>255){
				CoamLog.debug1("ERROR: ReportTotalTopoLinkInfoMsg array["+i+"].LinkMUInfo.length must be in [1..255]!");
				return false;
			}		
			
			info.linkExtendInfo = CommFunc.castNull2EmptyString(info.linkExtendInfo);
			// linkExtendInfo is the only string allowed to be empty, up to 255 characters.
			if(info.linkExtendInfo.length()>255){
				CoamLog.debug1("ERROR: ReportTotalTopoLinkInfoMsg array["+i+"].LinkExtendInfo.length must be in [0..255]!");
				return false;
			}		
		}
		// The three int fields of each link are not range-checked.
		return true;
	}
	
	/* print message structure for debug
	 * 
	 * @see java.lang.Object#toString() 
	 */
	public String toString()
	{
		// i numbers the links so each output line shows its element index.
		int i=0;
		StringBuffer msg = new StringBuffer();
		msg.append("------------- ReportTotalTopoLinkInfoMsg -------------");
		msg.append("\n@moduleCode = "+String.valueOf(moduleCode));
		
		TopoLinkInfo info = null;
		for (Iterator ite=arrTopoLinkInfo.iterator();ite.hasNext();i++)
		{
			info = (TopoLinkInfo)ite.next();	
			
			msg.append("\n@linkSubID["+i+"] = "+String.valueOf(info.linkSubID));
			
			msg.append("\n@peerName["+i+"] = "+String.valueOf(info.peerName));
			
			msg.append("\n@remoteID["+i+"] = "+String.valueOf(info.remoteID));
			
			msg.append("\n@linkMUInfo["+i+"] = "+String.valueOf(info.linkMUInfo));
			
			msg.append("\n@linkExtendInfo["+i+"] = "+String.valueOf(info.linkExtendInfo));
			
			msg.append("\n@iConnectionState["+i+"] = "+String.valueOf(info.iConnectionState));
			
			msg.append("\n@iConnectionType["+i+"] = "+String.valueOf(info.iConnectionType));
			
			msg.append("\n@iConnectDirection["+i+"] = "+String.valueOf(info.iConnectDirection));
		}
		
		return msg.toString();
	}
	
}
