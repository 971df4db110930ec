/*
 * Builds the login request body as a JSON string.
 */
package com.obvetor.scut.common.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestJson {

	// 用户登录(通用)
	public static String LoginJson(String user, String psd) {
		JSONObject json = new JSONObject();

		try {
			// Under the org.json contract, a null value removes the key rather than storing null.
			json.put("account", user); // 账号
			json.put("password", psd); // 密码
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

}
