/*
 * Sends a raw string body through Volley's JsonRequest and maps the JSON reply into a
 * caller-supplied class with Jackson. The reply is parsed the same way JacksonRequest parses its
 * response. Headers follow the same rule too: a supplied map replaces the defaults.
 */
package com.obvetor.scut.common.http.volleyHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.obvetor.scut.common.util.helper.android.util.LogHelper;

import java.util.Map;

public class JacksonStringRequest<T> extends JsonRequest<T> {

	public static final String TAG = JacksonStringRequest.class.getSimpleName();
	private final Class<T> clazz;
	private final Map<String, String> headers;
	private final Map<String, String> postParams;
	private final Response.Listener<T> listener;
	public JacksonStringRequest(String url, Class<T> clazz, Map<String, String> headers,
			Map<String, String> postParams, String postElement,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// JsonRequest sends postElement as the body with a JSON content type, and its getBody does
		// not consult getParams, so the body is postElement alone.
		super(Method.POST, url, postElement, listener, errorListener);
		LogHelper.logD("Request", url);
		LogHelper.logD("Request",postElement);
		this.clazz = clazz;
		this.postParams = postParams;
		this.headers = headers;
		this.listener = listener;
	}
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return postParams;
	}
	
	@Override
    public Map<String, String> getHeaders() throws AuthFailureError {
		// A non-null map replaces Volley's default headers; null falls back to them.
		return headers != null ? headers : super.getHeaders();
    }
	
	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
				 // Decoding and parsing match JacksonRequest, and any exception becomes a
				 // ParseError.
				 String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
				 LogHelper.logD(TAG,json);
				 return Response.success(
						 JacksonObjectMapper.getInstance().readValue(json, clazz),
						 HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}
}
