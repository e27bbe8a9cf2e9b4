/*
 * Serializes a general response message to a byte buffer and parses it back, and checks and prints
 * its contents. The body follows the base Message header: a 13-byte module code, then operType,
 * isEnd and paramNum, then paramNum typed values from paraName, then a table flag, an optional
 * rows-by-columns grid of typed values, and retCode last. Each typed value is a 4-byte type tag
 * followed by a payload that depends on the tag. getLength sizes the buffer before encode() fills
 * it, so the two methods must walk the fields in the same order. decode() repeats that walk
 * against a received array and checks each count against the bytes left before it allocates
 * anything.
 */
package com.huawei.ans.uoa.mech.sxp.message;

import com.huawei.ans.uoa.log.CoamLog;
import com.huawei.ans.uoa.mech.sxp.util.ConstantFuc;
import com.huawei.ans.uoa.mech.sxp.util.Offset;
import com.huawei.ans.uoa.oamlib.struct.TGeneralPara;
import com.huawei.ans.uoa.util.CommFunc;

import java.nio.ByteBuffer;

/**
 * Holds the response fields directly; callers set them before encode() or read them after decode()
 * returns 0.
 */
public class GeneralRspMsg extends Message{
	
	public String moduleCode;
	public int    operType;
	public int    isEnd;
	/**
	 * Number of entries of paraName that are sized, encoded and printed; encode() refuses to run
	 * while it is 0.
	 */
	public int    paramNum; 
	public TGeneralPara paraName[];
	/**
	 * Row-major grid whose column count is taken from row 0; isRight() requires every row to have
	 * that same length.
	 */
	public TGeneralPara rowArray[][];
	public int retCode; 
	
	/**
	 * Sets the command ID from the caller and gives the other fields defaults: operType 1, no
	 * parameters, empty module code.
	 */
	public GeneralRspMsg(int cmdID){
		super();
		this.commandID = cmdID;
		this.operType = 1;
		this.paramNum = 0;
		this.isEnd = 0;
		this.retCode = 0;
		this.moduleCode = "";
	}
	
    /**
     * Returns a fresh message with the same command ID and constructor defaults; no field values
     * are carried over.
     */
    public Object cloneObj(){
    	return new GeneralRspMsg(commandID);
    }
	
    /**
     * Returns the exact encoded size in bytes, or -1 when a grid cell is null, which makes
     * encode() return null.
     */
    public int getLength(){
    	
    	int msgLen = 0;
    	// The 13 bytes are the module code; the five 4-byte words are operType, isEnd, paramNum,
    	// the table flag and retCode, which are written even when no grid is present.
    	msgLen =  super.getLength() + 13 + 4 + 4 + 4 + 4 + 4;
        // Each value costs a 4-byte type tag plus its payload: type 1 or 2 is 4 bytes, type 3 is
        // 8, type 4 is a 4-byte length plus the string bytes. For example, paramNum 2 with one
        // type 1 and one type 4 "abc" adds (4+4)+(4+4+3) = 19 to the base 33.
        if( paramNum!=0 && paraName!=null ){
			int i = 0, tmp = 0;
			for(i=0; i<paramNum; i++){
				tmp = 0;
			    tmp +=  4; 			                  
			    if( 1 ==paraName[i].getValueType()  ){
			    	tmp += 4;
			    }else if( 2 == paraName[i].getValueType() ){	    	
			    	tmp += 4;				    
			    }else if( 3 == paraName[i].getValueType() ){	    	
			    	tmp += 8;				    
			    }else if( 4 == paraName[i].getValueType() ){
			    	tmp += 4;
			    	// Counts bytes from getBytes() in the platform default charset, the same bytes
			    	// encode() writes, not the character count.
			    	tmp += paraName[i].getStrString().getBytes().length;
			    }
			    msgLen += tmp;		
		    }
       }
		
       // The grid is sized only when it has at least one row and row 0 has at least one column,
       // which is the same test encode() uses to choose the table branch.
       if( null != rowArray && 0 != rowArray.length && 0 != rowArray[0].length ){
    	   // Room for the row and column counts written after the table flag.
    	   msgLen += 8;
    	   TGeneralPara generalPara = null;
    	   int i=0, j=0, rowNum=0, colNum=0, tmp=0;
    	   rowNum = rowArray.length;
    	   // All rows are assumed to be as long as row 0; a 2x1 grid of type 3 values adds 8 +
    	   // 2*(4+8) = 32 bytes.
    	   colNum = rowArray[0].length;
    	   for(i=0; i<rowNum; i++){
    		   for(j=0; j<colNum; j++){
    			   
    			   generalPara = rowArray[i][j];	 		            			 
    			   // A null cell makes the whole size invalid rather than being skipped.
    			   if( null == generalPara){
    				   CoamLog.debug1("ERROR:Fail to GeneralRspMsg.getlength! rowNum("+String.valueOf(rowNum)+
							    ") or colNum("+String.valueOf(colNum)+") is wrong!");
    				   return -1;
    			   }else{
    				   tmp = 0;
    				   tmp += 4;	 		            			  		                    		            
	    				   switch( generalPara.getValueType() ){
	    				   case 1:
	    				       tmp +=  4;  			            		
	   		                   break;
	    				   case 2:
	   		                   tmp +=  4;  
	   		                   break;
	    				   case 3:
		   		               tmp +=  8;	   		            	   
   		                       break;
	    				   // Any tag other than 1, 2 or 3 is sized as a length-prefixed string
	    				   // here.
	    				   default:
	    					   tmp += 4;
	   		                   tmp +=  generalPara.getStrString().getBytes().length;
	   		                }	           			    
    				   msgLen += tmp;	 		       
    			   } 		            		    
    		   }
    	   }
       }
       return msgLen;
    }
    /**
	 * exception: IndexOutOfBoundsException
	 */
    public ByteBuffer encode() throws IndexOutOfBoundsException{

    	// A negative length means a null grid cell, so no buffer is allocated.
    	int length = this.getLength();
    	if( length < 0 )
    		return null;
    	ByteBuffer msg = ByteBuffer.allocate(length);
		Offset idx = new Offset();
	
		if( super.encode(msg) == -1 )
			return null;
		// The cursor starts just past the base header that super.encode wrote.
		idx.offset += super.getLength(); 
			
		// The module code fills a fixed 13-byte field.
		ConstantFuc.encodeString(idx, msg, moduleCode, 13);
		ConstantFuc.encodeInt(idx, msg, operType);
		ConstantFuc.encodeInt(idx, msg, isEnd);
		ConstantFuc.encodeInt(idx, msg, paramNum); 			
		//encode ParaName
        if( paramNum==0 || paraName==null ){
        	CoamLog.debug1("ERROR:GeneralRspMsg.encode() Failed! Because ParaName is null pointer or paramNum=0 !");
        	return null;
        }
		
		int i = 0;
		for(i=0; i<paramNum; i++){
			ConstantFuc.encodeInt(idx, msg, paraName[i].getValueType());   			                  
		    if( 1 ==paraName[i].getValueType()  ){	    	
		    	ConstantFuc.encodeInt(idx, msg, paraName[i].getINumber());
		    }
		    if( 2 == paraName[i].getValueType()){	    	
		    	ConstantFuc.encodeUInt(idx, msg, (int)paraName[i].getNNumber());
		    }
		    if( 3 == paraName[i].getValueType() ){	    	
		    	ConstantFuc.encodeUInt(idx, msg, (int)paraName[i].getNhPart());
		    	ConstantFuc.encodeUInt(idx, msg, (int)paraName[i].getNlPart());  
		    }
		    if( 4 == paraName[i].getValueType()){	    	
                // Writes the byte count first and then the bytes, both from getBytes(), so the
                // prefix matches what decode() reads for the string.
                ConstantFuc.encodeInt(idx, msg, paraName[i].getStrString().getBytes().length); 
                ConstantFuc.encodeBytes(idx, msg, paraName[i].getStrString().getBytes());   
		    }		              	               
   		}//end for 
		//encode para
        int rowArrayFlag = 0;
		// The table branch writes flag 1 and the row and column counts, then every cell row by
		// row, and retCode last.
		if( null != rowArray && 0 != rowArray.length && 0 != rowArray[0].length ){
			int rowNum = rowArray.length;
			int colNum = rowArray[0].length;
			rowArrayFlag = 1; 
			ConstantFuc.encodeInt(idx, msg, rowArrayFlag);   			                  
			ConstantFuc.encodeInt(idx, msg, rowNum);
			ConstantFuc.encodeInt(idx, msg, colNum);
			TGeneralPara generalPara = null;
			for(i=0; i<rowNum; i++){
				for(int j=0; j<colNum; j++){
					generalPara = rowArray[i][j];	 		            			 
					if( null == generalPara){
	
						CoamLog.debug1("ERROR:Fail to GeneralRspMsg.getlength()! rowNum("+String.valueOf(rowNum)+
								") or colNum("+String.valueOf(colNum)+") is wrong!");
						return null;
					}else{		            		    
						ConstantFuc.encodeInt(idx, msg, generalPara.getValueType());
						if( 1 ==generalPara.getValueType()  ){	    	
							ConstantFuc.encodeInt(idx, msg, generalPara.getINumber());
						}
						if( 2 == generalPara.getValueType() ){	    	
							ConstantFuc.encodeUInt(idx, msg, (int)generalPara.getNNumber());
						}
						if( 3 == generalPara.getValueType() ){	    	
							ConstantFuc.encodeUInt(idx, msg, (int)generalPara.getNhPart());
							ConstantFuc.encodeUInt(idx, msg, (int)generalPara.getNlPart());  
						}
						if( 4 == generalPara.getValueType()){	    	
							ConstantFuc.encodeInt(idx, msg, generalPara.getStrString().getBytes().length); 
							
							ConstantFuc.encodeBytes(idx, msg, generalPara.getStrString().getBytes());   
						}		  	    		    
					}	    		           
				}
			}
			ConstantFuc.encodeInt(idx, msg, retCode);
		}else{
			// Without a grid only flag 0 and retCode follow the parameter values, which matches
			// the 8 bytes that getLength always counts.
			rowArrayFlag = 0;
			ConstantFuc.encodeInt(idx, msg, rowArrayFlag);    			                  
			ConstantFuc.encodeInt(idx, msg, retCode);
		}
		CoamLog.debug3(toString());
		return msg;
    }

    /*
     * return -1,fail;     0, success
     */
    public int decode(byte[] msg){
    	// Returns -1 on a null array, a failed base decode, or any count that cannot fit in the
    	// bytes still left.
    	if( msg == null )
			return -1;
		Offset idx = new Offset();
		
		if( super.decode(msg) == -1 )
			return -1;
		// Skips the base header so the body is read from where encode() began writing it.
		idx.offset += super.getLength();
		
		moduleCode = ConstantFuc.decodeString(idx, msg,  13);
		operType = ConstantFuc.decodeInt(idx, msg);
		isEnd = ConstantFuc.decodeInt(idx, msg);
		paramNum = ConstantFuc.decodeInt(idx, msg);
		// Every value needs at least its 4-byte tag, so paramNum is rejected if it is negative or
		// larger than the remaining bytes divided by 4. This check runs before the array is
		// allocated.
		if( !fits(idx, msg, paramNum, 4) ){
			CoamLog.debug1("ERROR:GeneralRspMsg.decode() paramNum("+ String.valueOf(paramNum) +") invalid!");
			return -1;
		}
		//decode ParaName 
		int i = 0;    			
		// paraName is replaced with a new array of exactly paramNum entries, each filled from the
		// wire.
		paraName = new TGeneralPara[paramNum];
		for(i=0; i<paramNum; i++){
			paraName[i] = new TGeneralPara();
			paraName[i].setValueType(ConstantFuc.decodeInt(idx, msg));
			if( 1 ==paraName[i].getValueType()  ){	    		    	
				paraName[i].setINumber(ConstantFuc.decodeInt(idx, msg));
			}
			if( 2 == paraName[i].getValueType()){	    	
				paraName[i].setNNumber(ConstantFuc.decodeUInt(idx, msg));
			}
			if( 3 == paraName[i].getValueType() ){	    	
				paraName[i].setNhPart(ConstantFuc.decodeUInt(idx, msg));
				paraName[i].setNlPart(ConstantFuc.decodeUInt(idx, msg));
			}
			if( 4 == paraName[i].getValueType()){	    	
				int stringLen = ConstantFuc.decodeInt(idx, msg);
				// Rejects a negative string length or one longer than the bytes left, before any
				// string is read.
				if( !fits(idx, msg, stringLen, 1) ){
					CoamLog.debug1("ERROR:GeneralRspMsg.decode() string length("+ String.valueOf(stringLen) +") invalid!");
					return -1;
				}
				paraName[i].setStrString(ConstantFuc.decodeString(idx, msg,  stringLen));    		    	
			}		              	              
		}//end for
		//decode para
		int rowArrayFlag = ConstantFuc.decodeInt(idx, msg);
		
		// Any non-zero flag is taken as a grid. With flag 0 the grid is set to an empty 0x0 array
		// rather than left null.
		if( rowArrayFlag == 0 ){
			rowArray = new TGeneralPara[0][0];			 		            			
			retCode = ConstantFuc.decodeInt(idx, msg);
		}else{
			int rowNum = 0;
			int colNum = 0;
			rowNum = ConstantFuc.decodeInt(idx, msg);
			colNum = ConstantFuc.decodeInt(idx, msg);
			// Each row needs at least one byte of input and each column at least 4 bytes for its
			// tag. The row-times-column product is computed as a long, so a large pair cannot
			// overflow int before the check. For example, with 20 bytes left, 3 rows by 2 columns
			// needs 6*4 = 24 and fails.
			if( !fits(idx, msg, rowNum, 1) || !fits(idx, msg, colNum, 4)
					|| ( colNum != 0 && !fits(idx, msg, (long)rowNum * colNum, 4) ) ){
				CoamLog.debug1("ERROR:GeneralRspMsg.decode() rowNum("+String.valueOf(rowNum)+
						") or colNum("+String.valueOf(colNum)+") invalid!");
				return -1;
			}
			// Allocation follows the checks above, so the grid size is bounded by the received
			// message length.
			rowArray = new TGeneralPara[rowNum][colNum];
			int j; 
			for(i=0; i<rowNum; i++){
				for(j=0; j<colNum; j++){
					rowArray[i][j] = new TGeneralPara();
					rowArray[i][j].setValueType(ConstantFuc.decodeInt(idx, msg));		  	    	     
					if( 1 ==rowArray[i][j].getValueType()  ){	    	
						rowArray[i][j].setINumber(ConstantFuc.decodeInt(idx, msg));
					}
					if( 2 == rowArray[i][j].getValueType() ){	    	
						rowArray[i][j].setNNumber(ConstantFuc.decodeUInt(idx, msg));
					}
					if( 3 == rowArray[i][j].getValueType() ){	    	
						rowArray[i][j].setNhPart(ConstantFuc.decodeUInt(idx, msg));
						rowArray[i][j].setNlPart(ConstantFuc.decodeUInt(idx, msg));
					}
					if( 4 == rowArray[i][j].getValueType()){	    	
						int stringLen = ConstantFuc.decodeInt(idx, msg);
						if( !fits(idx, msg, stringLen, 1) ){
							CoamLog.debug1("ERROR:GeneralRspMsg.decode() string length("+ String.valueOf(stringLen) +") invalid!");
							return -1;
						}
						rowArray[i][j].setStrString(ConstantFuc.decodeString(idx, msg,  stringLen)); 
					}
				}
			}
			retCode = ConstantFuc.decodeInt(idx, msg);
		}
		CoamLog.debug3(toString());
		return 0;
    }

    /**
     * Tells whether count items of at least unit bytes each can still fit between the cursor and
     * the end of msg. Integer division rounds down: with 10 bytes left and unit 4, a count of 2
     * fits and 3 does not. A count of 0 always fits and a negative count never does.
     */
    private static boolean fits(Offset idx, byte[] msg, long count, int unit){
    	return count >= 0 && ( count == 0 || count <= (msg.length - idx.offset) / unit );
    }
    
    /**
     * Checks values before encoding: a digit-only module code, operType 1 to 3, a non-zero
     * paramNum backed by non-null paraName entries with tags 1 to 4, and when a grid is present, a
     * rectangular grid of non-null cells with tags 1 to 4.
     */
    public boolean isRight(){
    	//moduleCode is digit string
    	if( CommFunc.isDigitStr(moduleCode)==false ){
    		CoamLog.debug1("ERROR:GeneralReqMsg ModuleCode("+moduleCode+") invalid!");
    		return false;    		
    	}
    	//OperType is 1,2,3
    	if( 1!= operType && 2!= operType && 3!= operType ){
    		CoamLog.debug1("ERROR:GeneralReqMsg iOperType("+ String.valueOf(operType) +") invalid!");
    	    return false;	
    	}
    	if( paramNum==0 ){
			CoamLog.debug1("ERROR:GeneralReqMsg nParamNum("+ String.valueOf(paramNum)+") !");
    		return false;
    	}else if( paramNum>0 && (paraName==null)  ){
			CoamLog.debug1("ERROR:GeneralReqMsg.isRight() paraName is null pointer but paramNum>0 !");
			return false;
		}else if( paramNum>0 ){
			// paraName may be longer than paramNum; only the first paramNum entries are checked
			// and encoded.
			if( paramNum > paraName.length ){
				CoamLog.debug1("ERROR:paramNum("+ paramNum +") is more than paraName.length("+ paraName.length + ")");
				return false;
			}
			for(int i=0;i<paramNum; i++){
				if(paraName[i]==null){
					CoamLog.debug1("ERROR:paraName[" + i +"]can't be null in GeneralReqMsg");
					return false;
				}
				if( 1 != paraName[i].getValueType() && 
					2 !=paraName[i].getValueType() &&
					3 != paraName[i].getValueType() && 
					4 !=paraName[i].getValueType() ){
					CoamLog.debug1("ERROR:GeneralReqMsg Unkown Value Type : "+ String.valueOf(paraName[i].getValueType()) );
					return false;
				}
			}
			//check rowArray
			if( null != rowArray ){
				// An empty grid passes, and the row and column checks below are skipped.
				if( 0 == rowArray.length ){
					CoamLog.debug3("Warning::GeneralRspMsg::isRight! rowArray.length is 0 !");
					return true;  //可以设置rowArray长度为0
				}
				
				if(rowArray[0]==null){
					CoamLog.debug1("ERROR:rowArray[0] can't be null in GeneralRspMsg!");
					return false;
				}
				
				// Zero columns is rejected here, although encode() would treat such a grid as
				// having no table.
				if( 0 == rowArray[0].length ){
					CoamLog.debug1("ERROR:Fail to GeneralRspMsg::isRight! colNum("+ String.valueOf(rowArray[0].length)+
							") is wrong! Can't be 0");
					return false;
				}
				int i=0, j=0, rowNum=0, colNum=0;
				rowNum = rowArray.length;
				colNum = rowArray[0].length;
				TGeneralPara generalPara = null;
				//与rowArray[0][0]数组行列数相同的子集
				for(i=0; i<rowNum; i++){
					if( rowArray[i]==null ){
						CoamLog.debug1("ERROR:rowArray["+ i +"] can't be null in GeneralRspMsg!");
						return false;
					}
					// Rows are compared with row 0, because getLength and encode() size and write
					// every row using row 0's length.
					if(rowArray[i].length != colNum ){
						CoamLog.debug1("ERROR:every row's col number must be all the same in GeneralRspMsg");
						return false;
					}
		    		for(j=0; j<colNum; j++){
		    			
		    			generalPara = rowArray[i][j];	 		            			 
		    			if( null == generalPara){
		    				CoamLog.debug1("ERROR:Fail to GetValue("+String.valueOf(i)+", "+String.valueOf(j)+
		    						") in GeneralRspMsg::isRight (rowNum("+String.valueOf(rowNum)+
							    "), colNum("+String.valueOf(colNum)+"))!");
		    				return false;
		    			}
		    			
		    			if( 1 != generalPara.getValueType() && 
		    				2 !=generalPara.getValueType() &&
		    				3 != generalPara.getValueType() && 
		    				4 !=generalPara.getValueType() ){
		    				CoamLog.debug1("ERROR:GeneralRspMsg::isRight rowArray["+String.valueOf(i)+
		    						"]["+String.valueOf(j)+"] Unkown Value Type : "+
		    					String.valueOf(generalPara.getValueType()) );
		    				return false;
		    			} 		            		    
		    		}
		    	}
			}else{
				// A null grid is only logged; the method still returns true, and encode() then
				// writes flag 0.
				CoamLog.debug1("ERROR:The rowArray parameter is NULL in GeneralRspMsg::isRight()");
			}			
		}		
    	return true;
    }
    /**
     * Builds a multi-line dump for the debug log. The parameter and grid sections are added only
     * when paramNum is non-zero.
     */
    public String toString(){
    	StringBuffer msg = new StringBuffer();
    	
		msg.append("------------- GeneralRspMsg -------------");
		msg.append("\n@sequenceID = "+String.valueOf(sequenceID));	
		msg.append("\n@commandID = "+ String.valueOf(commandID));		
		msg.append("\n@moduleCode = "+ String.valueOf(moduleCode));
		msg.append("\n@retCode = "+ String.valueOf(retCode));		
		msg.append("\n@operType = "+ String.valueOf(operType));
		msg.append("\n@isEnd = "+ String.valueOf(isEnd));
		msg.append("\n@paramNum = "+ String.valueOf(paramNum));
		//para
		if( paramNum!=0 ){
		msg.append("\n@----ParaName ----begin----");
		if( paramNum>0 && paraName!=null ){
			int i = 0;
			for(i=0;i<paramNum;i++){
				msg.append("\n@\t iValueType : "+ String.valueOf(paraName[i].getValueType()) );
				switch(paraName[i].getValueType()){
	                case 1: msg.append("\t iNumber : "+ String.valueOf(paraName[i].getINumber()) );
	                    break;
	                case 2: msg.append("\t nNumber : "+ String.valueOf(paraName[i].getNNumber()) );
		                break;
	                case 3: msg.append("\t nhPart : "+ String.valueOf(paraName[i].getNhPart()) );
	                        msg.append("\t nlPart : "+ String.valueOf(paraName[i].getNlPart()) );		                
		                break;
	                // Shows the character count of the string, which can differ from the byte
	                // length used on the wire.
	                case 4: msg.append("\t iLength : "+ String.valueOf(paraName[i].getStrString().length()) );
                            msg.append(", pszString : "+ String.valueOf(paraName[i].getStrString()) );
		                break;
	                default: msg.append("\t Error Type!!!");
	                }
			}		
		}
		msg.append("\n----ParaName ----end----");
				
		if( null == rowArray ){
			msg.append("\n rowArry is null ");
		}else if( 0 == rowArray.length ){
			msg.append("\n rowArry length is 0 ");
		}else{
			int rowNum = rowArray.length;
			// Like the encoder, this assumes every row is as long as row 0.
			int colNum = rowArray[0].length;
			TGeneralPara generalPara = null;
			msg.append("\n\t nRowNum : "+ String.valueOf(rowNum));
			msg.append("\n\t nColNum : "+ String.valueOf(colNum));
			msg.append("\n----ParaValue ---begin-----");
			
			int i=0, j=0;
			for(i=0; i<rowNum; i++){
				msg.append("\n**********  row  **********");
				for(j=0; j<colNum; j++){
					generalPara = rowArray[i][j];	 		            			 
					// A null cell is logged and left out of the dump instead of stopping it.
					if( null == generalPara){
	
						CoamLog.debug1("ERROR:Fail to GetValue("+String.valueOf(i)+", "+String.valueOf(j)+
								") in CGeneralRspMsg::print (rowNum("+String.valueOf(rowNum)+
								"), colNum("+String.valueOf(colNum)+"))!");
					}else{		            		    
					    msg.append("\n@\t iValueType : "+ String.valueOf(generalPara.getValueType()) );
					    switch(generalPara.getValueType()){
			               case 1: msg.append("\t iNumber : "+ String.valueOf(generalPara.getINumber()) );
				                   break;
			               case 2: msg.append("\t nNumber : "+ String.valueOf(generalPara.getNNumber()) );
			                       break;
			               case 3: msg.append("\t nhPart : "+ String.valueOf(generalPara.getNhPart()) );
			                       msg.append("\t nlPart : "+ String.valueOf(generalPara.getNlPart()) );
				                   break;
			               case 4: msg.append("\t iLength : "+ String.valueOf(generalPara.getStrString().length()) );
                                   msg.append(", pszString : "+ String.valueOf(generalPara.getStrString()) );
		            	           break;
			               default: msg.append("\t Error Type!!!");
					       }
					}
				}
			}
		}
		msg.append("\n----ParaValue ---end-----");
		}
		return msg.toString();    	
    }
}
