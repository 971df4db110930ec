/*
 * Static checks on strings, mainly 11-digit mobile numbers. Each regex is compiled on every call,
 * and a null input throws everywhere except VerifyisEmpty.
 */
package com.obvetor.scut.common.util.helper.java;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyHelper {

	public static boolean isChinaTelcomMobileNumber(String mdn) {
		// Accepts the prefixes 133, 153, 170, 177, 180, 181 or 189 followed by eight digits,
		// eleven in all.
		Pattern p = Pattern
				.compile("^((133)|(153)|(17[07])|(18[019]))\\d{8}$");
		Matcher m = p.matcher(mdn);
		return m.matches();
	}

	/**
	 * 按照手机号码验证
	 * 
	 * @param mdn
	 * @return
	 */
	public static boolean isMobileNumber(String mdn) {
		// Accepts a 1, then 3, 5, 7 or 8, then any digit and eight more, eleven digits in all.
		Pattern p = Pattern.compile("^(1[3578][0-9])\\d{8}$");
		Matcher m = p.matcher(mdn);
		return m.matches();
	}

	/**
	 * 按照数字验证
	 * 
	 * @param Phone
	 * @return
	 */
	public static boolean VerifyPhone(String Phone) {
		// Accepts one or more digits; the empty string fails.
		Pattern p = Pattern.compile("[0-9]+");
		Matcher m = p.matcher(Phone);
		return m.matches();
	}

	/**
	 * 判断是否为空，或者""字符串
	 * 
	 * @param Phone
	 * @return
	 */
	public static boolean VerifyisEmpty(String Phone) {
		if (Phone == null || Phone.equals("")) {
			return true;
		}
		return false;
	}

	/**
	 * 长度与给定长度不一致时返回 true
	 * 
	 * @param value
	 * @param length
	 * @return
	 */
	public static boolean VerifyLength(String value, int length) {
		if (value.length() != length) {
			return true;
		}
		return false;
	}

}
