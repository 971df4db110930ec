package com.obvetor.scut.common.util.helper.java;

public class StringUtil {

	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(String str) {
		// " " is not empty.
		return VerifyHelper.VerifyisEmpty(str);
	}
}
