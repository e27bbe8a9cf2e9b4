/*
 * Sizes and parses a response carrying a module code, a return code and a list of trace tasks
 * after the base Message header. decode() reads the 13-byte module code, retCode and a task count,
 * then for each task a fixed 17-byte block and a length-prefixed string, and appends each task to
 * arrTraceTask. getLength counts the same layout from the tasks in the vector. The encode() shown
 * writes only the base header into a buffer of that size.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.struct.TTraceTask;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Vector;

public class GetModuleTraceTaskRsp extends Message
{
	public String moduleCode;
	public int retCode;
	/**
	 * Holds TTraceTask objects. decode() appends to this vector without clearing it first.
	 */
	public Vector arrTraceTask;
	
	public GetModuleTraceTaskRsp(){
		super();
		commandID = 32806;
		this.moduleCode = "";
		this.arrTraceTask = new Vector();
	}
	
    public Object cloneObj(){
    	return new GetModuleTraceTaskRsp();
    }
	
    public int getLength(){
    	
    	int msgLen = 0;
    	// 13 bytes of module code plus 4 each for retCode and the task count.
    	msgLen =  super.getLength() + 13 + 4 + 4;
    	int tmp = 0;
    	
    	Iterator ite=arrTraceTask.iterator();
		while(ite.hasNext()){
			TTraceTask task =(TTraceTask)ite.next();
			// Per task: a 4-byte trace code, four 2-byte fields, a 1-byte flag and a 4-byte string
			// length, 17 bytes in all, plus the condition string's bytes.
			tmp += 4+2+2+2+2+1+4;
			tmp += task.getStrExtraTraceCondition().getBytes().length;
		}
    	msgLen += tmp;	
		return msgLen;
    }

    
    public ByteBuffer encode() throws IndexOutOfBoundsException{

    	ByteBuffer msg = ByteBuffer.allocate(this.getLength());
		Offset idx = new Offset();
	
		if( super.encode(msg) == -1 )
			return null;
		idx.offset += super.getLength(); 
		return msg;
    }

    
    public int decode(byte[] msg){
    	if( msg == null )
			return -1;
		Offset idx = new Offset();
		
		if( super.decode(msg) == -1 )
			return -1;
		idx.offset += super.getLength();
		
		moduleCode = ConstantFuc.decodeString(idx, msg,  13);
		retCode= ConstantFuc.decodeInt(idx, msg);
		
		int taskNum = ConstantFuc.decodeInt(idx, msg);
		// Each task takes at least 17 bytes, so a negative count, or one that could not fit in the
		// bytes left, ends the decode before the loop starts.
		if( !fits(idx, msg, taskNum, 4+2+2+2+2+1+4) )
			return -1;
		for(int i=0; i<taskNum; i++){
		   TTraceTask task = new TTraceTask();
		   task.nTraceCode = ConstantFuc.decodeUInt(idx, msg);
		   task.nIsReportMsgBody = ConstantFuc.decodeUShort(idx, msg);
		   task.nTraceDepth = ConstantFuc.decodeUShort(idx, msg);
		   task.nTraceType = ConstantFuc.decodeUShort(idx, msg);			    			                  
		   task.nTraceProtocol = ConstantFuc.decodeUShort(idx, msg);
		   task.ucIsActivated = ConstantFuc.decodeUChar(idx, msg);
		   int len = ConstantFuc.decodeInt(idx, msg);
		   // Rejects a negative string length or one longer than the bytes left, before the bytes
		   // are read.
		   if( !fits(idx, msg, len, 1) )
			   return -1;
		   // Builds the string from the raw bytes in the platform default charset.
		   task.strExtraTraceCondition =new String(ConstantFuc.decodeBytes(idx, msg, len));
		    
		   arrTraceTask.add(task);
		}
		
    	return 0;
    }

    /**
     * Tells whether count items of at least unit bytes each fit in the bytes after the cursor.
     * Integer division rounds down: 40 bytes left at unit 17 allows 2 tasks and not 3.
     */
    private static boolean fits(Offset idx, byte[] msg, long count, int unit){
    	return count >= 0 && ( count == 0 || count <= (msg.length - idx.offset) / unit );
    }
}
