/*
 * Carries the response to a configuration data query: a sequence ID, a return code, a
 * configuration data set, an error message, a list of error parameters and additional info. The
 * string setters convert text into byte arrays right away, using the charset from CharsetManager.
 * getLength and encode read only those cached bytes, so the string fields are never used on the
 * wire. encode fills a buffer sized by getLength, so the two must keep the same field order and
 * widths. decode reads back only the header and the sequence ID.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.message.msgfields.ConfigDataSetField;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.procutil.CharsetManager;
import com.huawei.ans.uoa.oamlib.struct.ConfigDataSet;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * Every field after the header is either fixed at 4 bytes or written as a 4-byte length followed
 * by that many bytes.
 */
public class ConfigDataQueryRspMsg extends Message {
	public ConfigDataQueryRspMsg(){
		commandID = 32902;
		// The field starts with no data set of its own; it gets one only through setResult.
		configDataSetField = new ConfigDataSetField();
		result = new ConfigDataSet();
	}
	
	@Override
	public Object cloneObj() {
		return new ConfigDataQueryRspMsg();
	}
	
	public ByteBuffer encode() throws IndexOutOfBoundsException {
		// The buffer is sized exactly, so any mismatch between getLength and the writes below
		// overflows it.
		ByteBuffer msg = ByteBuffer.allocate(this.getLength());
		Offset idx = new Offset();
		if(super.encode(msg) == -1){
			return null;
		}
		try {
		// Payload writes begin right after the header bytes that super.encode has already filled.
		idx.offset += super.getLength();
		ConstantFuc.encodeUInt(idx, msg, seqID);
		ConstantFuc.encodeInt(idx, msg, retCode);
		configDataSetField.encode(idx, msg);
		ConstantFuc.encodeInt(idx, msg, errMsgBytes.length);
		ConstantFuc.encodeBytes(idx, msg, errMsgBytes);
		ConstantFuc.encodeInt(idx, msg, errParaListBytes.length);
		for (int i=0;i<errParaListBytes.length;i++){
			ConstantFuc.encodeInt(idx, msg, errParaListBytes[i].length);
			ConstantFuc.encodeBytes(idx, msg, errParaListBytes[i]);
		}
		ConstantFuc.encodeInt(idx, msg, additionInfoBytes.length);
		ConstantFuc.encodeBytes(idx, msg, additionInfoBytes);
		return msg;
		} catch (IndexOutOfBoundsException e) {
			CoamLog.debug3("offset : " + idx.offset);
			CoamLog.debug3("buffer : " + msg.capacity());
			throw e;
		}
	}
	
	@Override
	public int decode(byte[] msg) {
		if(msg == null){
			return -1;
		}
		Offset idx = new Offset();
		if(super.decode(msg) == -1){
			return -1;
		}
		// Skips past the header that super.decode has already read.
		idx.offset += super.getLength();
		seqID = ConstantFuc.decodeUInt(idx, msg);
		return -1;	
	}
	
	@Override
	public int getLength() {
		int msgLen = super.getLength();
		msgLen += 4;
		msgLen += 4;
		msgLen += configDataSetField.getLength();
		msgLen += 4;
		msgLen += errMsgBytes.length;
		msgLen += 4;
		// For example, parameters of 1 and 3 bytes add (4+1)+(4+3)=12 bytes on top of the 4-byte
		// count.
		for (int i=0;i<errParaListBytes.length;i++){
			msgLen += 4;
			msgLen += errParaListBytes[i].length;
		}
		msgLen += 4;
		msgLen += additionInfoBytes.length;
		return msgLen;
	}
	
	public long getSeqID() {
		return seqID;
	}
	
	public void setSeqID(long seqID) {
		this.seqID = seqID;
	}
	
	public int getRetCode() {
		return retCode;
	}
	
	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}
	
	public ConfigDataSet getResult() {
		return result; 
	}
	
	/**
	 * Passes the same data set to the field, so the encoded bytes follow the returned result.
	 */
	public void setResult(ConfigDataSet result) {
		this.result = result;
		this.configDataSetField.setObject(result);
	}
	
	public String getErrMsg() {
		return errMsg;
	}
	
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
		// A null argument clears the string but keeps the earlier bytes, so a null message is
		// encoded as the previous one; the same applies if conversion fails.
		if(null != errMsg){
			try{
				this.errMsgBytes = errMsg.getBytes(CharsetManager.getCharSet().name());
			}
			catch (UnsupportedEncodingException e){
				CoamLog.debug1("convert error message to byte failed with charset : " + CharsetManager.getCharSet().name());
			}
		}
	}
	
	public String getAdditionInfo() {
		return additionInfo;
	}
	
	public void setAdditionInfo(String additionInfo) {
		this.additionInfo = additionInfo;
		if(null != additionInfo){
			try{
				this.additionInfoBytes = additionInfo.getBytes(CharsetManager.getCharSet().name());
			}
			catch (UnsupportedEncodingException e){
				CoamLog.debug1("convert additionalInfo to byte failed with charset : " + CharsetManager.getCharSet().name());
			}
		}
	}
	
	public String[] getErrParaList() {
		return errParaList;
	}
	
	public void setErrParaList(String[] errParaList) {
		this.errParaList = errParaList;
		if(null != errParaList){
			// The byte array is rebuilt at the new length, so the count written by encode always
			// matches this list.
			this.errParaListBytes = new byte[errParaList.length][];
			for(int i = 0; i < errParaList.length; i++){
				try{
					this.errParaListBytes[i] = errParaList[i].getBytes(CharsetManager.getCharSet().name());
				}
				catch (UnsupportedEncodingException e){
					CoamLog.debug1("convert error param to byte failed with charset : " + CharsetManager.getCharSet().name());
				}
			}
		}
	}

	public boolean isRight() {
		return true;
	}
	
	private long seqID;
	private int retCode;
	private ConfigDataSetField configDataSetField;
	private ConfigDataSet result;
	private String errMsg = "";
	/**
	 * Empty defaults let getLength and encode run before any setter is called; each empty string
	 * becomes a 4-byte zero length.
	 */
	private byte[] errMsgBytes = new byte[0];
	private String[] errParaList = new String[0];
	private byte[][] errParaListBytes = new byte[0][];
	private String additionInfo = "";
	private byte[] additionInfoBytes = new byte[0];
}
