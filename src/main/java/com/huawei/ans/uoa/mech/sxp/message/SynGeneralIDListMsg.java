/*
 * Carries a module's list of general IDs for synchronization. The layout is a 13-byte module code,
 * a one-byte sync type and a 4-byte count, then for each entry a one-byte type, a one-byte byte
 * length and the ID bytes. getLength sizes the buffer that encode fills, and decode reads the same
 * layout back. isRight limits the list to 1 to 255 entries and each ID to at most 64 bytes.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.struct.TGeneralID;
import com.huawei.ans.uoa.util.CommFunc;

import java.nio.ByteBuffer;

/**
 * 同步组件支撑的NE告警对象统一ID列表消息
 */
public class SynGeneralIDListMsg extends Message {
	/**
	 * Only 0 or 1 passes isRight; encode writes it as a single byte.
	 */
	public int synType;							  //同步类型
	/**
	 * Must be set before getLength, encode, isRight or toString, which read its length with no
	 * null check.
	 */
	public TGeneralID[] moduleGeneralIDList;     //模块的告警对象及统一ID
	public String moduleCode;					 //设备标识
	
	public SynGeneralIDListMsg(){
		commandID = 56;
		moduleCode = "";
	}
	
    @Override
    public Object cloneObj() {
        return new SynGeneralIDListMsg();
    }
    
    @Override
    public int getLength(){
    	
    	// The fixed part is 13 bytes of module code, 1 byte of synType and 4 bytes for the entry
    	// count. Each entry then adds 2 bytes plus its ID's bytes, so the ID "ab" costs 4.
    	int msgLen = super.getLength() + 13 + 1 + 4;
    	
    	for (int i = 0; i < moduleGeneralIDList.length; i++) {
			TGeneralID generalID = moduleGeneralIDList[i];
			msgLen += 1;//generalID.generalIDType
			msgLen += 1;//generalID.generalID.getBytes().length
			msgLen += generalID.generalID.getBytes().length;
		}
    	
    	return msgLen;
    }
    
	public ByteBuffer encode() throws IndexOutOfBoundsException {
		
		ByteBuffer msg = ByteBuffer.allocate(this.getLength());
		Offset idx = new Offset();

		if (-1 == super.encode(msg)) return null;

		idx.offset += super.getLength();
		
		ConstantFuc.encodeString(idx, msg, moduleCode, 13);
		ConstantFuc.encodeChar(idx, msg, (byte)synType);
		ConstantFuc.encodeInt(idx, msg, moduleGeneralIDList.length);
		
		for (int i = 0; i < moduleGeneralIDList.length; i++) {
			TGeneralID generalID = moduleGeneralIDList[i];
			ConstantFuc.encodeChar(idx, msg, (byte)generalID.generalIDType);
			// The length byte is the default-charset byte count, the same count getLength
			// reserved.
			ConstantFuc.encodeChar(idx, msg, (byte)generalID.generalID.getBytes().length);
			ConstantFuc.encodeBytes(idx, msg, generalID.generalID.getBytes());
		}
		CoamLog.debug3(toString());
		

		return msg;
	}
	
	@Override
	public int decode(byte[] msg) {
		if (null == msg)
			return -1;
		
		Offset idx = new Offset();

		if (-1 == super.decode(msg)) return -1;
		idx.offset += super.getLength();
		
		this.moduleCode = ConstantFuc.decodeString(idx, msg, 13);
		this.synType = ConstantFuc.decodeChar(idx, msg);
		int size = ConstantFuc.decodeInt(idx, msg);
		// Each entry needs at least its type byte and length byte, so for example 10 entries need
		// 20 remaining bytes.
		if (size < 0 || (long) size * 2 > Math.max(0, msg.length - idx.offset)) {
			return -1;
		}
		moduleGeneralIDList = new TGeneralID[size];
		int len = 0;
		for (int i = 0; i < size; i++) {
			TGeneralID gid = new TGeneralID();
			gid.generalIDType = ConstantFuc.decodeChar(idx, msg);
			len = ConstantFuc.decodeChar(idx, msg);
			gid.generalID = new String(ConstantFuc.decodeBytes(idx, msg, len));
			moduleGeneralIDList[i] = gid;
		}
		return 0;
	}

	/**
	 * Returns false at the first bad field after logging it.
	 */
	public boolean isRight() {
		//1.模块标签
        if (!CommFunc.isDigitStr(this.moduleCode)) {
            CoamLog.debug1("ERROR:SynGeneralIDListMsg ModuleCode(" + this.moduleCode + ") invalid!");
            return false;
        }
		
		//2.同步类型
		if (0 != synType && 1 != synType) {
			 CoamLog.debug1("ERROR:SynGeneralIDListMsg m_ucSynType(" + synType + ") is invalid");
			 return false;
		}
		
		//3.告警对象及统一ID列表
        int size = moduleGeneralIDList.length;
        // An empty list or one with more than 255 entries is rejected.
        if (0 == size || size > 255) {
        	 CoamLog.debug1("ERROR:SynGeneralIDListMsg m_vModuleGeneralIDList size is invalid");
        	 return false;
        }
        for (int i = 0; i < moduleGeneralIDList.length; i++) {
			TGeneralID generalID = moduleGeneralIDList[i];
			if (generalID == null) {
				CoamLog.debug1("ERROR:SynGeneralIDListMsg m_vModuleGeneralIDList[" + String.valueOf(i) + "] can't be null");
				return false;
			}
			if (generalID.generalID == null) {
				CoamLog.debug1("ERROR:SynGeneralIDListMsg generalID in m_vModuleGeneralIDList[" + String.valueOf(i) + "] can't be null");
				return false;
			}
			// The limit of 64 applies to the byte length, not the character count.
			if (generalID.generalID.getBytes().length > 64) {
              	CoamLog.debug1("ERROR:SynGeneralIDListMsg m_vModuleGeneralIDList[" + String.valueOf(i) + "] " + "GeneralID(" + generalID.generalID + ") length is invalid");	
              	return false;
          	}
			if (0 != generalID.generalIDType && 1 != generalID.generalIDType) {
				CoamLog.debug1("ERROR:SynGeneralIDListMsg m_vModuleGeneralIDList[" + String.valueOf(i) + "] ucGeneralIDType(" + generalID.generalIDType + ") is invalid");
				return false;
			}
		}
 
		return true;
	}

	@Override
	public String toString() {
		StringBuffer msg = new StringBuffer();
        msg.append("------------- SynGeneralIDListMsg -------------");
		msg.append("\n@synType = " + String.valueOf(synType));
        msg.append("\n@moduleCode = " + String.valueOf(moduleCode));
		msg.append("\n@moduleGeneralIDList.size ===== " + String.valueOf(moduleGeneralIDList.length));
		// Prints at most 51 entries and then "......".
		for (int i = 0; i < moduleGeneralIDList.length; i++) {
			TGeneralID generalID = moduleGeneralIDList[i];
			msg.append("\n@generalIDType : " + String.valueOf(generalID.generalIDType));
			msg.append("\n@generalID : " + generalID.generalID); 
			if(i >= 50){
				msg.append("\n@......");
				break;
			}
		} 
		return msg.toString();
	}

}
