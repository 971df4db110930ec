/*
 * Request codes for starting screens for a result; each pairs with the ResultCode value that is
 * ten higher.
 */
package com.obvetor.scut.application;

public class RequestCode {
	/** 浏览器启动时，用于返回的Request请求码 **/
	public final static int WebViewRequest = 1; 
	
	public final static int MainRequest = 2; 
	
	public final static int PassWordRequest = 3;
	public final static int BindingRequest = 4;
	public final static int VerifyRequest = 5;
	
	
}
