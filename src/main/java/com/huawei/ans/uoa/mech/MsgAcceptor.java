package com.huawei.ans.uoa.mech;

import java.nio.ByteBuffer;

//业务层消息回调功能函数
public interface MsgAcceptor
{
    /********************************************************************* 
     * Function name     : onMessage
     * Description       : called with a received message
     * Input parameters  : [msg, size]
     * Output parameters : None 
     * Return type       : void 
     * Others            : Null
     *********************************************************************/ 
	void onMessage(ByteBuffer msg, int size);
}
