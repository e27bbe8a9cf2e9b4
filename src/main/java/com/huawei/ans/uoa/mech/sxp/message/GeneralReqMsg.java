/*
 * Encodes and decodes a general request: a header, a 13-byte module code, an operation type, a
 * parameter count, then paramNum name entries. After the names comes a 4-byte flag and, if the
 * flag is non-zero, paramNum value entries. Each entry is a 4-byte type followed by its payload: 4
 * bytes for types 1 and 2, two 4-byte parts for type 3, and a 4-byte length plus bytes for type 4.
 * getLength sizes the buffer that encode fills, so both follow the same layout. decode rebuilds
 * the public fields from bytes, and isRight checks their values afterwards.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.struct.TGeneralPara;
import com.huawei.ans.uoa.util.CommFunc;

import java.nio.ByteBuffer;

/**
 * 通用的一往一返的请求报文
 */
public class GeneralReqMsg extends Message {

	/**
	 * New requests default to operation type 1 with no parameters, which isRight rejects until
	 * paramNum and paraName are set.
	 */
	public GeneralReqMsg(int cmdID) {
		this.commandID = cmdID;
		moduleCode = "";
		operType = 1;
		paramNum = 0;
	}

	@Override
	public Object cloneObj() {
		// Only the command ID carries over; module code, parameters and values start again from
		// their defaults.
		return new GeneralReqMsg(this.commandID);
	}
	

	/**
	 * 通用请求报文长度
	 */
	@Override
	public int getLength() {
		// The 13+4+4+4 covers the module code, operType, paramNum and the value-presence flag, so
		// the flag is counted even when no values follow.
		int nMsgLen = super.getLength() + 13+4+4+4;
		int nTemp=0;
		if(paramNum==0){
			return nMsgLen;
		}
		int i=0;
		// Every type other than 1, 2 or 3 is sized as a string here, and the bytes come from the
		// platform default charset, just as in encode.
		if (paraName != null) {
			for (i = 0; i < paramNum; i++) {
				nTemp = 0;
				nTemp += 4;//Value type
				if(1==paraName[i].getValueType()){
					nTemp += 4; //for ParaName[i].iNumber
				}
				else if(2==paraName[i].getValueType()){
					nTemp += 4; //for ParaName[i].nNumber
				}
				else if(3==paraName[i].getValueType()){
					nTemp += 8; //ParaName[i].nhPart + ParaName[i].nlPart
				}
				else{
					nTemp += 4;//for length
					nTemp += paraName[i].getStrString().getBytes().length;
				}
				nMsgLen += nTemp;
			}
		}
		
		// For example, one type-1 name and one type-4 value "abc" give header+25+(4+4)+(4+4+3) =
		// header+44 bytes.
		if(paraValue!=null){
			for (i = 0; i < paramNum; i++) {
				nTemp = 0;
				nTemp += 4;//Value type
				if(1==paraValue[i].getValueType()){
					nTemp += 4; //for ParaValue[i].iNumber
				}
				else if(2==paraValue[i].getValueType()){
					nTemp += 4; //for ParaValue[i].nNumber
				}
				else if(3==paraValue[i].getValueType()){
					nTemp += 8; //ParaValue[i].nhPart + ParaValue[i].nlPart
				}
				else{
					nTemp += 4;//for length
					nTemp += paraValue[i].getStrString().getBytes().length;
				}
				nMsgLen += nTemp;
			}
		}	
		
		return nMsgLen;
	}

	/**
	 * 编码通用请求报文
	 * 
	 * @return 成功返回返回编码, 否则返回null
	 * @throws IndexOutOfBoundsException 
	 */
	public ByteBuffer encode() throws IndexOutOfBoundsException {
		// Allocated from getLength, so paramNum must not exceed the length of paraName or
		// paraValue, or the loops below index out of range.
		ByteBuffer msg = ByteBuffer.allocate(this.getLength());

		Offset idx = new Offset();

		// 编码超类MESSAGE首部
		if (super.encode(msg) == -1) {
			return null;
		}
		idx.offset += super.getLength();
		
		ConstantFuc.encodeString(idx, msg, moduleCode, 13);
		ConstantFuc.encodeInt(idx, msg, operType);
		ConstantFuc.encodeInt(idx, msg, paramNum);
		// Returns null after the header and counts have been written; the partly filled buffer is
		// discarded.
		if (paramNum == 0) {
			CoamLog.debug3("GeneralReqMsg.encode() Failed! Because < paramNum = 0 >!");
			return null;
		} 
		if (paraName == null) {
			CoamLog.debug3("GeneralReqMsg.encode() Failed! Because ParaName is null pointer!");
			return null;
		}
		
		int i=0;
		for(i = 0; i < paramNum; i++) {
			ConstantFuc.encodeInt(idx, msg, paraName[i].getValueType());
			if(1==paraName[i].getValueType()){
				ConstantFuc.encodeInt(idx, msg, paraName[i].getINumber());
			}
			if(2==paraName[i].getValueType()){
				// The number is cast to int before it is written as a 4-byte unsigned field.
				ConstantFuc.encodeUInt(idx, msg, (int)paraName[i].getNNumber());
			}
			if(3==paraName[i].getValueType()){
				ConstantFuc.encodeUInt(idx, msg, (int)paraName[i].getNhPart());
				ConstantFuc.encodeUInt(idx, msg, (int)paraName[i].getNlPart());
			}	
			if(4==paraName[i].getValueType()){
				ConstantFuc.encodeInt(idx, msg, paraName[i].getStrString().getBytes().length);				
				ConstantFuc.encodeBytes(idx, msg, paraName[i].getStrString().getBytes());
			}	
		}
		
		int iParaValueFlag = 0;
		// A zero flag tells decode that no value entries follow.
		if (paraValue == null) {
			iParaValueFlag = 0;
			ConstantFuc.encodeInt(idx, msg, iParaValueFlag); // 0: No Need Wrap
			CoamLog.debug3(this.toString());
			return msg;
		} 
		iParaValueFlag = 1;
		ConstantFuc.encodeInt(idx, msg, iParaValueFlag); // not 0: Need Wrap
		
		for (i = 0; i < paramNum; i++) {
			// Values are written only for types 1 to 4; for any other type, just the 4-byte type
			// goes out.
			ConstantFuc.encodeInt(idx, msg, paraValue[i].getValueType());
			if(1==paraValue[i].getValueType()){
				ConstantFuc.encodeInt(idx, msg, paraValue[i].getINumber());
			}
			if(2==paraValue[i].getValueType()){
				ConstantFuc.encodeUInt(idx, msg, (int)paraValue[i].getNNumber());
			}
			if(3==paraValue[i].getValueType()){
				ConstantFuc.encodeUInt(idx, msg, (int)paraValue[i].getNhPart());
				ConstantFuc.encodeUInt(idx, msg, (int)paraValue[i].getNlPart());
			}	
			
			if(4==paraValue[i].getValueType()){
				ConstantFuc.encodeInt(idx, msg, paraValue[i].getStrString().getBytes().length);
				ConstantFuc.encodeBytes(idx, msg, paraValue[i].getStrString().getBytes());
			}				
		}
		CoamLog.debug3(this.toString());
		return msg;
	}

	/**
	 * 解码通用请求报文
	 * 
	 * @param msg  待解码的缓冲区
	 * @return 成功返回0, 否则返回-1
	 */
	@Override
	public int decode(byte[] msg) {
		if(msg==null){
			return -1;
		}
		Offset idx = new Offset();

		// 先解码超类Message
		if (super.decode(msg) == -1) {
			return -1;
		}
		// Fields are read in the same order encode writes them, starting right after the header.
		idx.offset += super.getLength();

		this.moduleCode = ConstantFuc.decodeString(idx, msg, 13);
		this.operType = ConstantFuc.decodeInt(idx, msg);
		this.paramNum = ConstantFuc.decodeInt(idx, msg);
		// Every entry takes at least its 4-byte type, so a count above the remaining bytes divided
		// by 4 cannot fit; with 20 bytes left, at most 5 entries are accepted.
		if (paramNum < 0 || paramNum > (msg.length - idx.offset) / 4) {
			CoamLog.debug1("GeneralReqMsg nParamNum(" + String.valueOf(paramNum) +") invalid!");
			return -1;
		}
		
		int i=0;
		
		// Even with zero parameters the flag is still read below; a non-zero flag then leaves
		// paraValue as an empty array, not null.
		if (paramNum == 0) {
			paraName = null;
			paraValue = null;
		} else {
			paraName = new TGeneralPara[paramNum];
			for (i = 0; i < paramNum; i++) {
				TGeneralPara pTemp = new TGeneralPara();
				// An entry whose type is not 1 to 4 consumes only its 4-byte type and gets no
				// payload.
				pTemp.setValueType(ConstantFuc.decodeInt(idx, msg));
				
				if(1==pTemp.getValueType()){
					pTemp.setINumber(ConstantFuc.decodeInt(idx, msg));
				}
				if(2==pTemp.getValueType()){
					pTemp.setNNumber(ConstantFuc.decodeUInt(idx, msg));
				}
				if(3==pTemp.getValueType()){
					pTemp.setNhPart(ConstantFuc.decodeUInt(idx, msg));
					pTemp.setNlPart(ConstantFuc.decodeUInt(idx, msg));
				}	
				if(4==pTemp.getValueType()){
					int strLen = ConstantFuc.decodeInt(idx, msg);
					// Rejects a string length that is negative or longer than the bytes left,
					// before any bytes are copied.
					if (strLen < 0 || strLen > msg.length - idx.offset) {
						return -1;
					}
					// The bytes are turned into text with the platform default charset.
					pTemp.setStrString(new String(ConstantFuc.decodeBytes(idx, msg, strLen)));
				}					
				paraName[i] = pTemp;
			}
		}
		
		// This must be read after all name entries, since it sits between the name block and the
		// value block.
		int iParaValueFlag = ConstantFuc.decodeInt(idx, msg); // 0:null, not 0:need wrap
		if (iParaValueFlag == 0) {
			paraValue = null;
		} else {

			paraValue = new TGeneralPara[paramNum];
			for (i = 0; i < paramNum; i++) {
				TGeneralPara pTemp = new TGeneralPara();
				pTemp.setValueType(ConstantFuc.decodeInt(idx, msg));
				if(1==pTemp.getValueType()){
					pTemp.setINumber(ConstantFuc.decodeInt(idx, msg));
				}
				if(2==pTemp.getValueType()){
					pTemp.setNNumber(ConstantFuc.decodeUInt(idx, msg));
				}
				if(3==pTemp.getValueType()){
					pTemp.setNhPart(ConstantFuc.decodeUInt(idx, msg));
					pTemp.setNlPart(ConstantFuc.decodeUInt(idx, msg));
				}
				if(4==pTemp.getValueType()){
					int strLen = ConstantFuc.decodeInt(idx, msg);
					if (strLen < 0 || strLen > msg.length - idx.offset) {
						return -1;
					}
					pTemp.setStrString(new String(ConstantFuc.decodeBytes(idx, msg, strLen)));
				}				
				paraValue[i] = pTemp;
			}
		}
		CoamLog.debug3(this.toString());
		return 0;
	}

	/**
	 * 判断通用请求报文是否有效
	 * 
	 * @return 有效返回true，否则返回false
	 */
	public boolean isRight() {

		// The module code must pass CommFunc.isDigitStr, and operType must be 1, 2 or 3.
		if (!CommFunc.isDigitStr(moduleCode)) {
			CoamLog.debug1("GeneralReqMsg ModuleCode(" + moduleCode + ") invalid!");
			return false;
		}
		if ((1 != operType)
				&& (2 != operType)
				&& (3 != operType)) {
			CoamLog.debug1("GeneralReqMsg iOperType(" + String.valueOf(operType) +") invalid!");
			return false;
		}

		if (paramNum == 0) {
			CoamLog.debug1("GeneralReqMsg nParamNum(" + String.valueOf(paramNum) +") !");
			return false;
		}

		// Names are required whenever paramNum is positive, while values are checked only when
		// present; an unknown type in either array fails the check.
		if (paramNum > 0) {
			if (paraName == null) {
				CoamLog.debug1("GeneralReqMsg.isRight() paraName is null pointer but paramNum>0 !");
				return false;
			} else {
				int i=0;
				for (i = 0; i < paramNum; i++) {
					if( (1==paraName[i].getValueType()) ||
						(2==paraName[i].getValueType()) ||
						(3==paraName[i].getValueType()) ||
						(4==paraName[i].getValueType()) )
					{ //ok
					}
					else{
						CoamLog.debug1("GeneralReqMsg Unkown Value Type : " + String.valueOf(paraName[i].getValueType()));
						return false;
					}
				}
			}
			if (paraValue != null) {
				int i=0;
				for (i = 0; i < paramNum; i++) {
					if( (1==paraValue[i].getValueType()) ||
						(2==paraValue[i].getValueType()) ||
						(3==paraValue[i].getValueType()) ||
						(4==paraValue[i].getValueType()) )
					{ //ok
					}
					else{
						CoamLog.debug1("GeneralReqMsg Unkown Value Type : %d" + String.valueOf(paraValue[i].getValueType()));
						return false;
					}
				}
			}
		}

		CoamLog.debug3(this.toString());
		return true;
	}
	
	@Override
	public String toString(){
		int i;
		StringBuffer msg = new StringBuffer();
		msg.append("------------- GeneralReqMsg -------------");
		// sequenceID and commandID come from the Message superclass.
		msg.append("\n@sequenceID = " + String.valueOf(sequenceID));
		msg.append("\n@commandID = " + String.valueOf(commandID));

		msg.append("\n@moduleCode = " + String.valueOf(moduleCode));
		msg.append("\n@operType = " + String.valueOf(operType));
		msg.append("\n@paramNum = " + String.valueOf(paramNum));
		if(paramNum!=0){
			msg.append("\n@----ParaName ----begin----");
			if(paraName!=null){
				for(i = 0; i < paramNum; i++){
					msg.append("\n@\t iValueType : " + String.valueOf(paraName[i].getValueType()));
					switch(paraName[i].getValueType()){
					case 1:
						msg.append("\t iNumber : " + String.valueOf(paraName[i].getINumber()));
						break;
					case 2:
						msg.append("\t nNumber : " + String.valueOf(paraName[i].getNNumber()));
						break;
					case 3:
						msg.append("\t nhPart : " + String.valueOf(paraName[i].getNhPart()));
						msg.append("\t nlPart : " + String.valueOf(paraName[i].getNlPart()));
						break;
					case 4:
						// Shows the length in characters, which can differ from the byte length
						// written on the wire.
						msg.append("\t iLength : " + String.valueOf(paraName[i].getStrString().length()));
						msg.append(", pszString : " + String.valueOf(paraName[i].getStrString()));
						break;
					default:
						msg.append("\t Error Type!!!");
					}
				}
			}
			msg.append("\n@----ParaName ----end----");
	
			msg.append("\n@----ParaValue ---begin-----");
			if(paraValue!=null){
				for(i = 0; i < paramNum; i++){
					msg.append("\n@\t iValueType : " + String.valueOf(paraValue[i].getValueType()));
					switch(paraValue[i].getValueType()){
					case 1:
						msg.append("\t iNumber : " + String.valueOf(paraValue[i].getINumber()));
						break;
					case 2:
						msg.append("\t nNumber : " + String.valueOf(paraValue[i].getNNumber()));
						break;
					case 3:
						msg.append("\t nhPart : " + String.valueOf(paraValue[i].getNhPart()));
						msg.append("\t nlPart : " + String.valueOf(paraValue[i].getNlPart()));
						break;
					case 4:
						msg.append("\t iLength : " + String.valueOf(paraValue[i].getStrString().length()));
						msg.append(", pszString : " + String.valueOf(paraValue[i].getStrString()));
						break;
					default:
						msg.append("\t Error Type!!!");
					}
				}
			}
			msg.append("\n@----ParaValue ---end-----");
		}
		return msg.toString();		
	}

	/** 模块/业务代码 */
	public String moduleCode;

	/** 操作类型(1：参数查询 2：参数配置 3：业务处理) */
	public int operType;

	/** 参数个数 = 0 表示ParaName/ParaValue都为NULL */
	public int paramNum;

	/** 参数名字 */
	public TGeneralPara[] paraName;

	/** 参数内容 */
	public TGeneralPara[] paraValue;
}
