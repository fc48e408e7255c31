/*
 * Receives push-related results through ResponseSubscriber2's data, error and finish callbacks.
 */
package app.push.receiver;

import app.auth.refresh.ResponseSubscriber2;

import com.google.gson.JsonObject;
import com.fenvetix.haotk.services.HAOPushMessageReceiver;

/***
 * PushResultHandler
 * 推送结果处理器
 */
public class PushResultHandler extends ResponseSubscriber2 {
	
	/**
	 * 构造函数
	 * @param messageReceiver
	 */
    public PushResultHandler(HAOPushMessageReceiver messageReceiver) {
    	// The messageReceiver argument is not stored; only the no-argument parent constructor
    	// runs.
    	super();
    }
	
	/**
     * handleData
     *
     * @param data
     */
    @Override
    public void handleData(Object data) {
        
        // Data must be a Gson JsonObject; any other type makes this cast throw ClassCastException.
        JsonObject jsonData = (JsonObject) data;
  		
    }
	
	 /**
     * showError
     *
     * @param msg
     */
    @Override
    public void showError(String msg) {

    }
    
    /**
     * finish
     */
    @Override
    public void finish() {

    }
}
