/*
 * Defines a topology link update message, command 0x79, made of a moduleCode, the string and int
 * fields of a TopoLinkInfo, and a changeStatus. After the inherited header, encode writes six
 * length-prefixed strings and then four ints, into a buffer sized exactly by getLength. decode
 * reads only the header through super.decode. isRight range-checks the strings and rewrites them
 * in topoLinkInfo, so it changes the object it checks.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.struct.TopoLinkInfo;
import com.huawei.ans.uoa.util.CommFunc;

import java.nio.ByteBuffer;

public class SendTopoLinkUpdateMsg extends Message
{
    public String moduleCode;
    
    /**
     * Not created by the constructor, so a caller must assign it before getLength, encode, isRight
     * or toString, all of which dereference it.
     */
    public TopoLinkInfo topoLinkInfo;
    
    /**
     * Written last on the wire, after the three connection ints taken from topoLinkInfo.
     */
    public int changeStatus;
    
    public SendTopoLinkUpdateMsg()
    {
        super();
        commandID = 0x79;
        moduleCode = "";
        changeStatus = 0;
    }

    /**
     * Returns a new default instance with topoLinkInfo unset, and copies nothing from this one.
     */
    public Object cloneObj()
    {
        return new SendTopoLinkUpdateMsg();
    }

    public int getLength()
    {
        // Six strings each cost a 4-byte prefix plus default-charset bytes, and four ints cost 16
        // more. With all strings empty this is header + 40.
        int msgLen = super.getLength() 
        + 4 + moduleCode.getBytes().length
        + 4 + topoLinkInfo.linkSubID.getBytes().length
        + 4 + topoLinkInfo.peerName.getBytes().length
        + 4 + topoLinkInfo.remoteID.getBytes().length
        + 4 + topoLinkInfo.linkMUInfo.getBytes().length
        + 4 + topoLinkInfo.linkExtendInfo.getBytes().length
        + 4 
        + 4 
        + 4 
        + 4;
        return msgLen;
    }

    public ByteBuffer encode() throws IndexOutOfBoundsException
    {
        ByteBuffer msg = ByteBuffer.allocate(getLength());
        Offset idx = new Offset();
        
        // The parent writes the header; -1 makes encode return null.
        if (super.encode(msg) == -1)
        {
            return null;
        }
        // Moves the cursor past the header, because super.encode does not advance this local
        // Offset.
        idx.offset += super.getLength();
        
        // String order is moduleCode, linkSubID, peerName, remoteID, linkMUInfo, linkExtendInfo,
        // each as a length followed by its bytes.
        ConstantFuc.encodeInt(idx, msg, moduleCode.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, moduleCode.getBytes());
        
        ConstantFuc.encodeInt(idx, msg, topoLinkInfo.linkSubID.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, topoLinkInfo.linkSubID.getBytes());
        
        ConstantFuc.encodeInt(idx, msg, topoLinkInfo.peerName.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, topoLinkInfo.peerName.getBytes());
        
        ConstantFuc.encodeInt(idx, msg, topoLinkInfo.remoteID.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, topoLinkInfo.remoteID.getBytes());
        
        ConstantFuc.encodeInt(idx, msg, topoLinkInfo.linkMUInfo.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, topoLinkInfo.linkMUInfo.getBytes());
        
        ConstantFuc.encodeInt(idx, msg, topoLinkInfo.linkExtendInfo.getBytes().length);
        ConstantFuc.encodeBytes(idx, msg, topoLinkInfo.linkExtendInfo.getBytes());
        
        // Fixed tail: iConnectionState, iConnectionType, iConnectDirection, then changeStatus.
        ConstantFuc.encodeInt(idx, msg, topoLinkInfo.iConnectionState);
        ConstantFuc.encodeInt(idx, msg, topoLinkInfo.iConnectionType);
        ConstantFuc.encodeInt(idx, msg, topoLinkInfo.iConnectDirection);
        ConstantFuc.encodeInt(idx, msg, changeStatus);
        
        CoamLog.debug3(toString());
        return msg;
    }

    /**
     * Returns -1 for a null array or a rejected header, otherwise 0. Fields of this class are not
     * read from msg, so they keep their current values.
     */
    public int decode(byte[] msg)
    {
        if (null == msg)
        {
            return -1;
        }

        Offset idx = new Offset();
        if (super.decode(msg) == -1)
        {
            return -1;
        }
        idx.offset += super.getLength();
        
        return 0;
    }

    /**
     * Each topoLinkInfo string is reassigned through CommFunc.castNull2EmptyString before it is
     * measured, so a call to isRight can change topoLinkInfo. The first failing rule is logged and
     * returns false.
     */
    public boolean isRight()
    {
        // judge if moduleCode is digit string or not
        if (!CommFunc.isDigitStr(moduleCode))
        {
            CoamLog.debug1("ERROR:SendTopoLinkUpdateMsg ModuleCode("
                    + moduleCode + ") invalid!");
            return false;
        }
        
        topoLinkInfo.linkSubID = CommFunc.castNull2EmptyString(topoLinkInfo.linkSubID);
        // linkSubID is limited by byte count, 1 to 32, while the other fields are limited by
        // character count. An 11-character ID at 3 bytes per character in the default charset is
        // 33 bytes and fails.
        if(topoLinkInfo.linkSubID.getBytes().length < 1 || topoLinkInfo.linkSubID.getBytes().length> 32)
        {
            CoamLog.debug1("ERROR: CReportTotalTopoLinkInfoMsg TopoLinkInfo.LinkSubID.length must be in [1..32]!");
            return false;
        }
        
        topoLinkInfo.peerName = CommFunc.castNull2EmptyString(topoLinkInfo.peerName);
        if(topoLinkInfo.peerName.length() < 1 ||  topoLinkInfo.peerName.length() > 64)
        {
            CoamLog.debug1("ERROR: CReportTotalTopoLinkInfoMsg array.PeerName.length must be in [1..64]!");
            return false;
        }
        topoLinkInfo.remoteID = CommFunc.castNull2EmptyString(topoLinkInfo.remoteID);
        if(topoLinkInfo.remoteID.length() < 1 ||  topoLinkInfo.remoteID.length() > 64)
        {
            CoamLog.debug1("ERROR: CReportTotalTopoLinkInfoMsg array.RemoteID.length must be in [1..64]!");
            return false;
        }
        topoLinkInfo.linkMUInfo = CommFunc.castNull2EmptyString(topoLinkInfo.linkMUInfo);
        if(topoLinkInfo.linkMUInfo.length() < 1 ||  topoLinkInfo.linkMUInfo.length() > 255)
        {
            CoamLog.debug1("ERROR: CReportTotalTopoLinkInfoMsg array.LinkMUInfo.length must be in [1..255]!");
            return false;
        }
        topoLinkInfo.linkExtendInfo = CommFunc.castNull2EmptyString(topoLinkInfo.linkExtendInfo);
        // linkExtendInfo has no lower bound, so an empty value passes; only more than 255
        // characters is rejected.
        if(topoLinkInfo.linkExtendInfo.length() >  255)
        {
            CoamLog.debug1("ERROR: CReportTotalTopoLinkInfoMsg array.LinkExtendInfo.length must be in [0..255]!");
            return false;
        }
        return true;
    }

    /**
     * String.valueOf prints "null" for a null string field instead of throwing, but a null
     * topoLinkInfo still fails here.
     */
    public String toString()
    {
        StringBuffer msg = new StringBuffer();
        msg.append("------------- SendTopoLinkUpdateMsg -------------");
        msg.append("\n@moduleCode = " + String.valueOf(moduleCode));
        msg.append("\n@linkSubID = " + String.valueOf(topoLinkInfo.linkSubID));
        msg.append("\n@peerName = " + String.valueOf(topoLinkInfo.peerName));
        msg.append("\n@remoteID = " + String.valueOf(topoLinkInfo.remoteID));
        msg.append("\n@linkMUInfo = "  + String.valueOf(topoLinkInfo.linkMUInfo));
        msg.append("\n@linkExtendInfo = " + String.valueOf(topoLinkInfo.linkExtendInfo));
        msg.append("\n@iConnectionState = " + String.valueOf(topoLinkInfo.iConnectionState));
        msg.append("\n@iConnectionType = " + String.valueOf(topoLinkInfo.iConnectionType));
        msg.append("\n@iConnectDirection = " + String.valueOf(topoLinkInfo.iConnectDirection));
        msg.append("\n@changeStatus = " +  String.valueOf(changeStatus));
        return msg.toString();
    }
}
