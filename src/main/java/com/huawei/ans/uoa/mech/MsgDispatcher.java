/*
 * Reads fixed-length messages from connections and hands them to worker threads. handle_input runs
 * when a socket is readable. It fills a buffer of the model's pre-read length, lets the
 * MsgDispatchModel fill a MsgBuffer, and queues it through the inherited Task queue. Each svc
 * thread takes items off that queue, drops heartbeats and calls the model's dispatch.
 * setDispatchModel must be called before any input arrives, and close stops the workers by
 * queueing a TaskCloseObj.
 */
package com.huawei.ans.uoa.mech;

import com.huawei.ans.uoa.common.Task;
import com.huawei.ans.uoa.common.TaskCloseObj;
import com.huawei.ans.uoa.log.CoamLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/**
 * 消息的调度器，从消息队列中取出一条消息，对其进行消息的调度分发
 * MsgDispatcher的工作相当于一个Task，它的入队和出队的函数功能直接由Task
 * 所提供，调用Task提供的putq和getq函数完成消息的入队出队操作；
 *
 */
public class MsgDispatcher extends Task{

  private MsgDispatchModel dispatchModel = null;
  /**
   * svc tests this before each getq; close sets it and open clears it.
   */
  private boolean closeDispatcher = false;

  public MsgDispatcher(){}
  
  public void close(){
	  closeDispatcher = true;
	  // The close marker wakes a svc thread blocked in getq, which would otherwise not see
	  // closeDispatcher until another message arrived.
	  this.putq(new TaskCloseObj());
	  super.close();
  }
  
  public void open(int dispatch_thd_num){
	  closeDispatcher = false;
	  super.activate(dispatch_thd_num);
  }
  
  /*
   * Reactor监测到消息到达后，符合Reactor模式的读取消息行为。
   * */
  public boolean handle_input(TCPHandler handler){
	  if(null == handler)
	  {
		  CoamLog.debug1("handler can't be null");
		  return false;
	  }
	   int readCount = 0; 
	  // Exactly getPreReadBufLen bytes are read per call; with a length of 8, reads of 5 and then
	  // 3 bytes end the loop with the buffer full.
	  ByteBuffer comingMsg = ByteBuffer.allocate(dispatchModel.getPreReadBufLen());
	  comingMsg.clear();
	  MsgBuffer buffer = new MsgBuffer();
	    try {
	    	 // Keeps reading until the buffer is full or end of stream is seen. A read that
	    	 // returns 0 loops again once more bytes have arrived.
	    	 while (comingMsg.position() != comingMsg.capacity())//消息没有读全一直读
	    	 {
	    		 readCount = handler.read(comingMsg);//Non-BlockingI/O读取
	    		 if(readCount < 0)
	    		 {
	    			 break;
				}
	    	 }
	    	 // readCount is negative only at end of stream, so a partial read followed by end of
	    	 // stream discards the bytes and closes the socket below; for example 5 of 8 bytes
	    	 // then -1 closes the connection.
	    	 if(readCount>=0)
	    	 {
		    	  	comingMsg.flip();
		    	  	buffer.setBuf(comingMsg);//消息存储在buffer里
		    	  	buffer.setHandler(handler);
		    	  	boolean isFill = dispatchModel.fillMessage(buffer);
		    	  	// A rejected message is dropped, but true is still returned and the socket is
		    	  	// not closed here.
		    	  	if(!isFill)
		    	  	{
		    	  		CoamLog.debug1("Something wrong occured in MsgDispatchModel::fillMessage");
		    	  		return true;
		    	  	}
		    	  	
	    	  putQueue(buffer);//读取到消息放到消息队列里面
	    	 }
	    	 else
	    	 {
	    		 CoamLog.debug1("readCount < 0, handler socket close.");
	    		 SocketChannel sc = handler.getSocket();
	    		 sc.close();
	    		 return false;
			}
	}catch (IOException eio) {
		  CoamLog.debug1("ERROR : IOException, Connection("+handler.getSocket().socket().getRemoteSocketAddress()+") has error, fail to read message.");
		  return false;		  
	}catch (Exception e) {
		  CoamLog.debug1("ERROR : Unknown Exception, Connection("+handler.getSocket().socket().getRemoteSocketAddress()+") has error, fail to read message.");
		  return false;		  
	}
	
    return true;
  }

  // 将消息放入Task的消息队列
  public void putQueue(MsgBuffer msg){
    if(null == msg){
      return;
    }
    this.putq(msg);
    CoamLog.debug3("Success to put a msg to msgdispatcher queue.");
  }
  
  //消息调度
  public void onMsgCome(MsgBuffer msg){
    if(null == msg){
      return;
    }

    // 心跳消息不进行调度。
    if(dispatchModel.isHeartBeat(msg.getBuf().array())){
      return;
    }
    dispatchModel.dispatch(msg);
  }

  //重写Task类的svc方法
  public void svc(){
    CoamLog.debug1("Start MsgDispatcher::svc thread.");
    MsgBuffer msg = null;

    while(!closeDispatcher){
    	Object obj = getq();
       // A close marker ends only the thread that takes it; every other item is cast to MsgBuffer
       // without a check.
       if(obj instanceof TaskCloseObj)
       {
    	   break;
       }
       else
       {
    	   msg = (MsgBuffer) obj;
           onMsgCome(msg);	   
       }
    }
    CoamLog.debug1("Exit CMsgDispatcher::svc thread.");
  }

  public MsgDispatchModel getDispatchModel() {
    return dispatchModel;
  }

  public void setDispatchModel(MsgDispatchModel dispatchModel) {
    this.dispatchModel = dispatchModel;
  }

}
