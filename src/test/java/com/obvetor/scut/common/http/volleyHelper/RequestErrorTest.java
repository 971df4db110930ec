/*
 * Checks which toast RequestError.Error shows for each Volley error class.
 */
package com.obvetor.scut.common.http.volleyHelper;

import static org.junit.Assert.assertTrue;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.obvetor.scut.ScutTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RequestErrorTest extends ScutTestBase {

	private static void assertToast(VolleyError error, String start) {
		RequestError.Error(error);
		String toast = ShadowToast.getTextOfLatestToast();
		// Only the start of the text is compared, and the failure message names the error class.
		assertTrue(error.getClass() + ": " + toast, toast.startsWith(start));
	}

	@Test
	public void eachErrorClassGetsItsToast() {
		assertToast(new NoConnectionError(), "网络服务不稳定!");
		// NoConnectionError subclasses NetworkError, and both share the toast that TimeoutError
		// gets.
		assertToast(new NetworkError(), "网络服务不稳定!");
		assertToast(new TimeoutError(), "网络服务不稳定!");
		assertToast(new ServerError(), "访问服务器出现异常");
		assertToast(new ParseError(), "数据解析出现异常");
		// An error class with no case of its own gets the unknown-error toast.
		assertToast(new AuthFailureError(), "出现未知异常");
	}
}
