/*
 * Builds and parses the unregister-with-attribute request, command 194. Its body holds two
 * length-prefixed strings: a 4-byte byte count and the bytes of moduleCode, then the same for
 * attr. Each getLength/encode pair measures and writes the strings with one charset, so the buffer
 * size matches what is written. The no-argument pair uses the platform default charset and the
 * other pair uses a named one. decode reads the header through Message, then each count and its
 * bytes, checking bounds before each read.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * 
 * The message class for PID_SXP_UNREGISTER_WITH_ATTR_REQ
 */
public class UnRegisterReqWithAttrMsg extends Message{
	public String moduleCode;
	public String attr;
	
	public UnRegisterReqWithAttrMsg(){
		this.commandID = 194;
		this.moduleCode = "";
		this.attr = "";
	}
	
	@Override
	public Object cloneObj() {
		return new UnRegisterReqWithAttrMsg();
	}
	
	
	@Override
	public int getLength() {
		int msgLen;
		// Example: moduleCode "123" and attr "ab" in a one-byte-per-character charset add 4 + 3 +
		// 4 + 2 = 13 bytes to the header.
		msgLen = super.getLength() + iConstants.INT_LEN + moduleCode.getBytes().length + iConstants.INT_LEN + attr.getBytes().length;
		return msgLen;
	}
	
	/**
	 * 功能描述: 输出消息带指定编码字符串的， 长度
	 * 输入参数：charSet(指定的编码字符串)
	 * @return
	 * @throws UnsupportedEncodingException 
	 */
	public int getLength(String charSet) throws UnsupportedEncodingException {
		int msgLen;
		msgLen = super.getLength() + iConstants.INT_LEN + moduleCode.getBytes(charSet).length + iConstants.INT_LEN + attr.getBytes(charSet).length;
		return msgLen;
	}
	
	public ByteBuffer encode()throws IndexOutOfBoundsException{
		// Sized with the same default-charset byte counts that the writes below use, so the buffer
		// is filled exactly.
		ByteBuffer msg = ByteBuffer.allocate(this.getLength());
		Offset idx = new Offset();
		if(super.encode(msg) == iProblemErrocode.JAVA_OAMLIB_FAIL){
			return null;
		}
		
		idx.offset += super.getLength();
		ConstantFuc.encodeInt(idx, msg, moduleCode.getBytes().length);  /*modulecode的长度*/
		ConstantFuc.encodeBytes(idx, msg, moduleCode.getBytes()); 
		ConstantFuc.encodeInt(idx, msg, attr.getBytes().length);  /*attr的长度*/
		ConstantFuc.encodeBytes(idx, msg, attr.getBytes()); 
		CoamLog.debug3(this.toString());
		return msg;
 	}
	

	public ByteBuffer encode(String charSet)throws IndexOutOfBoundsException, UnsupportedEncodingException{
		// Sized with getLength(charSet) so the capacity matches the charset-specific bytes written
		// below; the no-argument getLength would not.
		ByteBuffer msg = ByteBuffer.allocate(this.getLength(charSet));
		Offset idx = new Offset();
		if(super.encode(msg) == iProblemErrocode.JAVA_OAMLIB_FAIL){
			return null;
		}
		
		idx.offset += super.getLength();
		ConstantFuc.encodeInt(idx, msg, moduleCode.getBytes(charSet).length);  /*modulecode的长度*/
		ConstantFuc.encodeBytes(idx, msg, moduleCode.getBytes(charSet)); 
		ConstantFuc.encodeInt(idx, msg, attr.getBytes(charSet).length);  /*attr的长度*/
		ConstantFuc.encodeBytes(idx, msg, attr.getBytes(charSet)); 
		CoamLog.debug3(this.toString());
		return msg;
 	}
	
	@Override
	public int decode(byte[] msg){
		if(msg == null){
			return iProblemErrocode.JAVA_OAMLIB_FAIL;
		}
		Offset idx = new Offset();
		if(super.decode(msg) == iProblemErrocode.JAVA_OAMLIB_FAIL){
			return iProblemErrocode.JAVA_OAMLIB_FAIL;
		}
		idx.offset += super.getLength();
		
		// A body too short to hold the 4-byte count fails here, before decodeInt is called.
		if(msg.length - idx.offset < iConstants.INT_LEN){
			return iProblemErrocode.JAVA_OAMLIB_FAIL;
		}
		int len = ConstantFuc.decodeInt(idx, msg);
		// A negative count, or one larger than the bytes left, is rejected; for example, 10 bytes
		// remaining and a count of 12 fails.
		if(len < 0 || len > msg.length - idx.offset){
			CoamLog.debug3("decode moduleCode, the length is invalid");
			return iProblemErrocode.JAVA_OAMLIB_FAIL;
		}
		// The bytes become a string with the platform default charset, so text written by
		// encode(charSet) with another charset may not read back the same.
		moduleCode = new String(ConstantFuc.decodeBytes(idx, msg, len));  /*moduleCode*/
		
		// The same count-then-bytes check repeats for attr, starting where moduleCode ended.
		if(msg.length - idx.offset < iConstants.INT_LEN){
			return iProblemErrocode.JAVA_OAMLIB_FAIL;
		}
		len = ConstantFuc.decodeInt(idx, msg);
		if(len < 0 || len > msg.length - idx.offset){
			CoamLog.debug3("decode attr, the length is invalid");
			return iProblemErrocode.JAVA_OAMLIB_FAIL;
		}
		attr = new String(ConstantFuc.decodeBytes(idx, msg, len));/*attr*/
		
		CoamLog.debug3(this.toString());
		return iProblemErrocode.JAVA_OAMLIB_SUCCESS;
	}
	
	
	
	/**
	 * Performs no check, so any decoded content is accepted.
	 */
	public boolean isRight() {

		return true;
	}
	
	@Override
	public String toString(){
		StringBuffer msg = new StringBuffer();
		msg.append("------------- UnRegisterReqWithAttrMsg -------------");
		msg.append("\n@moduleCode = " + moduleCode);
		msg.append("\n@attr = "+ attr);
		return msg.toString();
	}
	
}
