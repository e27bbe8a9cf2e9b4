package com.huawei.ans.uoa.mech;

/**
 * Implementations are called while ConnStateObservable holds its list lock, so they should return
 * quickly and leave that list alone.
 */
public interface ConnStateObserver {
    /********************************************************************* 
     * Function name     : onConnect
     * Description       : called when the connection is established
     * Input parameters  : [handler]
     * Output parameters : None    
     * Return type       : void
     * Others            : Null
     *********************************************************************/ 
	void onConnect(TCPHandler handler);
    /********************************************************************* 
     * Function name     : onDisConnect
     * Description       : called when the connection is closed
     * Input parameters  : [handler]
     * Output parameters : None    
     * Return type       : void
     * Others            : Null
     *********************************************************************/ 
	void onDisConnect(TCPHandler handler);

}
