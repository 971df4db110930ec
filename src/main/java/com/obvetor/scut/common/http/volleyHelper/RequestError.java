/*
 * Turns a Volley error into a toast whose message is chosen by the error's exact class, with empty
 * start and finish hooks around the choice. Network, no-connection and timeout errors share one
 * message. Server errors, parse errors and all other errors each get their own.
 */
package com.obvetor.scut.common.http.volleyHelper;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.obvetor.scut.application.ScutApplication;
import com.obvetor.scut.common.util.helper.android.widget.ToastHelper;

public class RequestError {
	
	/**
	 * Classes are compared with ==, not instanceof, so any subclass not listed, such as
	 * AuthFailureError, falls through to the unknown branch.
	 */
	public static void Error(VolleyError error) {
		onResponseStart(true);
		Class<?> errorClass = error.getClass();
		if (errorClass == NoConnectionError.class || errorClass == NetworkError.class ||
				errorClass == TimeoutError.class) {
			onNetworkException(error);
		} else if (errorClass == ServerError.class) {
			onAccessServerException(error);
		} else if (errorClass == ParseError.class) {
			onParseException(error);
		} else {
			onUnknownException(error);
		}
		onResponseFinish(true);
	}

	/**
	 * Both hooks are empty; Error always calls them with true, before and after the toast.
	 */
	public static void onResponseStart(boolean error) { }
	public static void onResponseFinish(boolean error) { }
	
	public static void onNetworkException(VolleyError error) {
		// Takes its context from ScutApplication rather than from the caller.
		ToastHelper.showToast(ScutApplication.getContext(), "网络服务不稳定!", true);
	}
	
	public static void onAccessServerException(VolleyError error) {
		ToastHelper.showToast(ScutApplication.getContext(),
				"访问服务器出现异常，请确认客户端是否为最新版本后重试。\n如果您使用最新版本重试后依然出现这个提示，请及时联系我们，谢谢！\n"
						+"原因:服务器返回异常的状态码", true);
	}
	
	public static void onParseException(VolleyError error) {
		ToastHelper.showToast(ScutApplication.getContext(),
				"数据解析出现异常，请确认客户端是否为最新版本后重试。\n如果您使用最新版本重试后依然出现这个提示，请及时联系我们，谢谢！", true);
	}
	
	public static void onUnknownException(VolleyError error) {
		ToastHelper.showToast(ScutApplication.getContext(),
				"出现未知异常，请确认客户端是否为最新版本后重试。\n如果您使用最新版本重试后依然出现这个提示，请及时联系我们，谢谢！", true);
	}
}
