/*
 * Holds a storage key for login data and three distinct integer codes for user types.
 */
package com.obvetor.scut.application;

public class Constants {

	public static String UserLoginBeanObj = "UserLoginBeanObj";				// 用户登录后获取的数据

	public static final int XINSHENG = 0x0001;
	public static final int LAOSHENG = 0x0002;
	public static final int JIAOSHI = 0x0003;

	
}
