/*
 * Builds and parses a binary trace-report message with command ID 36, whose fields follow the
 * common Message header. getLength sizes the buffer. encode writes the fields in a fixed order
 * after super.encode, and decode reads them back in that same order, starting right after the
 * header. The declared lengths msgLen and extInfoLen, not the array sizes, decide how many content
 * bytes are counted, written and read, so they must agree with traceContent and traceExtInfo. gid
 * is not set by the constructor and must be assigned, as decode does, before getLength, encode,
 * isRight or toString runs.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.struct.TGeneralID;
import com.huawei.ans.uoa.util.CommFunc;

import java.nio.ByteBuffer;

public class ReportTraceMsgToTaMsg  extends Message
{ 
    public ReportTraceMsgToTaMsg()
    {
        commandID = 36;
        moduleCode = "";
        msgLen = 0;
        extInfoLen = 0;
        traceContent = new byte[0];
        traceExtInfo = new byte[0];
    }

    /**
     * Returns a new default instance; no field values are copied from this one.
     */
    public Object cloneObj()
    {
        return new ReportTraceMsgToTaMsg();
    }

    
    public long             taskID;
    public short            sequenceNum;
    public String           moduleCode;
    //msgDirection: only 0 and 1 are accepted by isRight()
    public short            msgDirection;
    public int              msgLen;
    public byte[]             traceContent;
    // Extended Info
    public int              extInfoLen;
    public byte[]             traceExtInfo;
    
    public TGeneralID gid;
    
    public long traceMsgTimeSec;
    public short traceMsgTimeMilliSec;
    public short protocol;
    
    /**
     * Body size example: a 3-byte generalID, msgLen 10 and extInfoLen 0 give 17 + 5 + 13 + 4 + 10
     * + 4 = 53 bytes, added to the header size.
     */
    public int getLength()
    {            
        int msgLen = 0;
        msgLen += super.getLength();
        // traceMsgTimeMilliSec counts as 4 bytes because encode writes it with encodeInt, even
        // though the field is a short.
        msgLen += 4 + 4 + 4 + 2 + 2 + 1;//taskID traceMsgTimeSec traceMsgTimeMilliSec sequenceNum protocol msgDirection
        msgLen += 1 + 1 + gid.getGeneralID().getBytes().length;//gid.generalIDType gid.generalID length gid.generalID bytes
        msgLen += 13;//moduleCode
        msgLen += 4;//this.msgLen
        // The declared msgLen is counted rather than traceContent.length, matching encode, which
        // writes exactly msgLen bytes.
        msgLen += this.msgLen;//this.traceContent
        msgLen += 4;//this.extInfoLen
        msgLen += extInfoLen;//this.traceExtInfo
        return msgLen;
    }
    
    
    /**
     * The buffer is allocated at exactly getLength bytes, and null is returned if writing the
     * header fails.
     */
    public ByteBuffer encode()throws IndexOutOfBoundsException
    {     
        ByteBuffer msg =  ByteBuffer.allocate(getLength());
        
        Offset idx = new Offset();
         
        if( super.encode(msg) == -1 )
            return null;
        
        // Field writes start right after the header, whose size super.getLength gives.
        idx.offset += super.getLength();
        
        ConstantFuc.encodeUInt(idx, msg, this.taskID);
        ConstantFuc.encodeShort(idx, msg, this.sequenceNum);
        ConstantFuc.encodeString(idx, msg, this.moduleCode, 13);
        ConstantFuc.encodeChar(idx, msg, (byte)this.msgDirection);
        ConstantFuc.encodeChar(idx, msg, (byte)this.gid.getGeneralIDType());
        
        int gidLen = this.gid.getGeneralID().getBytes().length ;
        // The length goes out as one byte, so a value above 127 becomes negative on the wire;
        // isRight keeps generalID within 1 to 64 bytes.
        ConstantFuc.encodeChar(idx, msg, (byte)gidLen);
            
        ConstantFuc.encodeBytes(idx, msg, this.gid.getGeneralID().getBytes(), gidLen);
        ConstantFuc.encodeUInt(idx, msg, this.traceMsgTimeSec);
        ConstantFuc.encodeInt(idx, msg, this.traceMsgTimeMilliSec);
        ConstantFuc.encodeShort(idx, msg, this.protocol);
        ConstantFuc.encodeInt(idx, msg, this.msgLen);
        
        // When msgLen is 0 or the array is null, no content bytes are written, but the length
        // field above has still been written.
        if(this.traceContent != null && this.msgLen > 0)
        {
            ConstantFuc.encodeBytes(idx, msg, this.traceContent, this.msgLen);
        }
        
        ConstantFuc.encodeInt(idx, msg, this.extInfoLen);
        
        if(this.traceExtInfo != null && this.extInfoLen > 0)
        {
            ConstantFuc.encodeBytes(idx, msg, this.traceExtInfo, this.extInfoLen);
        }
        
        CoamLog.debug3(toString());
         
        return msg;
    }

    /**
     * Returns 0 on success and -1 for null input, a header failure, or a length field larger than
     * the bytes left; on -1, fields decoded before the failure keep their new values.
     */
    public int decode(byte[] msg)
    {
        if( msg == null ) return -1;
        
        Offset idx = new Offset();
         
        if ( super.decode(msg) == -1 )
            return -1;
        
        idx.offset += super.getLength();
         
        this.taskID  =  ConstantFuc.decodeUInt(idx, msg);
        this.sequenceNum =  ConstantFuc.decodeShort(idx, msg);
        this.moduleCode = ConstantFuc.decodeString(idx, msg, 13);
        this.msgDirection = (short)ConstantFuc.decodeChar(idx, msg);
        this.gid = new TGeneralID();
        this.gid.generalIDType = ConstantFuc.decodeChar(idx, msg);
        
        int len = ConstantFuc.decodeChar(idx,msg) ;
        // Each variable length is checked against the remaining bytes before its bytes are read,
        // so a corrupt length ends decoding instead of reading past the array.
        if( !fitsRemaining(idx, msg, len) )
            return -1;
        this.gid.generalID = new String(ConstantFuc.decodeBytes(idx, msg, len)) ;
                
        this.traceMsgTimeSec = ConstantFuc.decodeUInt(idx, msg);
        // Reads the 4-byte field that encode wrote and narrows it back to a short.
        this.traceMsgTimeMilliSec = (short)ConstantFuc.decodeInt(idx, msg);
        this.protocol = ConstantFuc.decodeShort(idx, msg);
        this.msgLen =  ConstantFuc.decodeInt(idx, msg);
        if( !fitsRemaining(idx, msg, this.msgLen) )
            return -1;
        this.traceContent =  ConstantFuc.decodeBytes(idx, msg, this.msgLen);
        this.extInfoLen =  ConstantFuc.decodeInt(idx, msg);
        if( !fitsRemaining(idx, msg, this.extInfoLen) )
            return -1;
        this.traceExtInfo = ConstantFuc.decodeBytes(idx, msg, this.extInfoLen);
        
        CoamLog.debug3(toString());
        return 0;
    }

    /**
     * Example: with a 100-byte message and the offset at 60, a len of 40 passes, while 41 or -1
     * fails.
     */
    private static boolean fitsRemaining(Offset idx, byte[] msg, int len)
    {
        return len >= 0 && len <= msg.length - idx.offset;
    }

    /**
     * Checks run in order; the first failing check logs a reason and returns false.
     */
    public boolean isRight()
    {
        //Check ModuleCode
        if( false == CommFunc.isDigitStr(this.moduleCode) )
        {
            CoamLog.debug1("ReportTraceMsgToTaMsg ModuleCode("+this.moduleCode+") invalid!");
            return false;
        }

        // Check msgDirection
        if( ( 0 != this.msgDirection) && (1 != this.msgDirection))
        {
            CoamLog.debug1("ReportTraceMsgToTaMsg::msgDirection is invalid!");
            return false;
        }

        //Check gid.generalID
        if( this.gid.generalID.getBytes().length < 1 )
        {
            CoamLog.debug1("ReportTraceMsgToTaMsg::m_GID strGeneralID is invalid(NULL)!");
            return false;
        }
        if( this.gid.generalID.getBytes().length > 64 )
        {
            CoamLog.debug1("ReportTraceMsgToTaMsg::gid generalID --- " +
                    this.gid.generalID +" length is invalid");
            return false;
        }
        
        //Check gid.generalIDType
        if( ( 0 != this.gid.generalIDType) && (1 != this.gid.generalIDType))
            {
                CoamLog.debug1("ReportTraceMsgToTaMsg::gid generalIDType : "+
                                String.valueOf(this.gid.generalIDType) + " is invalid");
                return false;
            }
            
      //Check time millisec
        if( ( this.traceMsgTimeMilliSec < 0) || (this.traceMsgTimeMilliSec > 999) )
        {
            CoamLog.debug1("ReportTraceMsgToTaMsg::traceMsgTimeMilliSec: "+
                   this.traceMsgTimeMilliSec + " is invalid, must be in [0, 999]");
           return false;
        }
        
        //Check msgLen
        if( this.msgLen < 0)
		{
            CoamLog.debug1("ReportTraceMsgToTaMsg::msgLen length can't be less than 0");
		    return false;
		}
        
        // Check extInfoLen
        if( (this.extInfoLen < 0)|| this.extInfoLen > 512 )
        {
            CoamLog.debug1("ReportTraceMsgToTaMsg::extInfoLen length is invalid, must be in [0, 512]");
            return false;
        }
        return true;
    }
 
    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        final StringBuffer msg = new StringBuffer();
        msg.append("------------- ReportTraceMsgToTaMsg -------------");
        msg.append("\n@taskID = "+String.valueOf(this.taskID));
        msg.append("\n@sequenceNum = "+String.valueOf(this.sequenceNum));
        msg.append("\n@msgDirection = "+String.valueOf(this.msgDirection));
        msg.append("\n@traceMsgTimeSec = "+String.valueOf(this.traceMsgTimeSec));
        msg.append("\n@traceMsgTimeMilliSec = "+String.valueOf(this.traceMsgTimeMilliSec));
        msg.append("\n@protocol = "+String.valueOf(this.protocol));
        msg.append("\n@moduleCode = "+String.valueOf(this.moduleCode));
        msg.append("\n@gid.generalIDType = "+String.valueOf(this.gid.generalIDType));
        msg.append("\n@gid.generalID = "+this.gid.generalID);
        msg.append("\n@traceContent:" + CommFunc.dispbuf(this.traceContent));
        msg.append("\n@traceExtInfo:" + CommFunc.dispbuf(this.traceExtInfo));          
        return msg.toString();
    }

}
