/*
 * A Volley request whose response body is decoded to text and mapped by Jackson into a
 * caller-supplied class, which is then handed to the listener. The constructors choose the method
 * and the body. The GET forms carry no params, one POST form wraps a JSON string in the single
 * field str1, and the others post a given map as form fields. Volley calls getHeaders and
 * getParams while sending, then calls parseNetworkResponse on the reply. It calls deliverResponse
 * only when parsing succeeded.
 */
package com.obvetor.scut.common.http.volleyHelper;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.obvetor.scut.common.util.helper.android.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

public class JacksonRequest<T> extends Request<T> {
	
	public static final String TAG = JacksonRequest.class.getSimpleName();
	private final Class<T> clazz;
	private final Map<String, String> headers;
	private final Map<String, String> postParams;
	private final Response.Listener<T> listener;
	private boolean mIsCache;
	private Context context;
	/**
	 * Make a get request and return a parsed object from JSON.
	 * @param url URL of the request to make
	 * @param clazz Relevant class object, for Jackson's reflection
	 * @param headers Map of request headers
	 * @param listener Response.Listener, on response 2xx
	 * @param errorListener Response.ErrorListener, on response !2xx or other errors
	 */
	public JacksonRequest(String url, Class<T> clazz, Map<String, String> headers,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// postParams is null, so getParams returns null and Volley writes no body.
		super(Method.GET, url, errorListener);
		this.clazz = clazz;
		this.postParams = null;
		this.headers = headers;
		this.listener = listener;
	}
	
	/**
	 * isCache goes to setShouldCache, which decides whether Volley's cache serves this request;
	 * the first constructor keeps Volley's default.
	 */
	public JacksonRequest(String url, Class<T> clazz, Map<String, String> headers,
			Response.Listener<T> listener, Response.ErrorListener errorListener,boolean isCache ) {
		super(Method.GET, url, errorListener);
		this.clazz = clazz;
		this.postParams = null;
		this.headers = headers;
		this.listener = listener;
		mIsCache = isCache;
		setShouldCache(isCache);
	}
	
	public JacksonRequest(String url, Class<T> clazz, Map<String, String> headers,
			String jsonArrs, Response.Listener<T> listener, Response.ErrorListener errorListener){
	      super(Method.POST, url, errorListener);
	      LogHelper.logD("Request", url);
	      // Volley encodes the getParams map as a form-urlencoded body, so the server sees the
	      // JSON URL-encoded under str1. A null jsonArrs still puts the key.
	      Map<String, String> _postParms = new  HashMap<String, String>();
	      try{
	    	  _postParms.put("str1", jsonArrs);
	    	  LogHelper.logD(TAG, _postParms.toString());
	      }catch(Exception e){
	    	  e.printStackTrace();
	      }
		  this.clazz = clazz;
		  this.postParams = _postParms;
		  this.headers = headers;
		  this.listener = listener;
	  }
	
	public JacksonRequest(Context context, String url, Class<T> clazz, Map<String, String> headers,
			Map<String, String> postParams, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, url, errorListener);
		LogHelper.logD("Request", url);
		LogHelper.logD("Request", postParams+"");
		this.context = context;
		this.clazz = clazz;
		this.postParams = postParams;
		this.headers = headers;
		this.listener = listener;
	}
	public JacksonRequest(Context context, String url, Class<T> clazz, Map<String, String> headers,
			Map<String, String> postParams, Response.Listener<T> listener,
			Response.ErrorListener errorListener,boolean isCache) {
		// Delegates to the form POST constructor, then applies the caching flag.
		this(context,url,clazz,headers,postParams,listener,errorListener);
		mIsCache = isCache;
		setShouldCache(isCache);
	}
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return postParams;
	}
	
	@Override
    public Map<String, String> getHeaders() throws AuthFailureError {
		// A non-null map replaces Volley's default headers entirely; null falls back to them.
		return headers != null ? headers : super.getHeaders();
    }
	
	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
				 // The charset comes from the Content-Type header; Volley's parseCharset falls
				 // back to ISO-8859-1 when none is given.
				 String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
				 LogHelper.logD(TAG,json);
				 // parseCacheHeaders turns the reply's caching headers into the entry Volley
				 // stores when caching is on.
				 return Response.success(
						 JacksonObjectMapper.getInstance().readValue(json, clazz),
						 HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			// Any failure, such as an unsupported charset or JSON that does not fit clazz, becomes
			// a ParseError, which RequestError.Error shows as the parsing toast.
			return Response.error(new ParseError(e));
		}
	}
}
