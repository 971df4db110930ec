/*
 * Result codes sent back to callers; each is its RequestCode plus ten, so PassWordRequest 3 pairs
 * with PassWordResult 13.
 */
package com.obvetor.scut.application;

public class ResultCode {
	/** 浏览器跳转后返回 --> 成功 **/
	public final static int WebViewResult = 11;
	
	/** 主菜单跳转过来 --> 成功 **/
	public final static int MainResult = 12;

	/** 密码修改 **/
	public final static int PassWordResult = 13;
	
	/** 绑定手机号 **/
	public final static int BindingResult = 14;
	
	/** 验证用户**/
	public final static int VerifyResult = 15;

	
}
