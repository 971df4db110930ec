/*
 * Builds Volley requests against HOST_URL and passes them to VolleyHelper to be queued. Each
 * request's full URL is HOST_URL plus a relative path from the constants below, but
 * VolleyHelper.addRequest receives only that relative path alongside the request. The
 * createAndStart methods queue a request and start the queue at once. createPostRequest and
 * createGetRequest only queue, so callers must follow them with startAllRequest. Responses are
 * parsed by Jackson into the given class and go to the listener, while failures go to the error
 * listener.
 */
package com.obvetor.scut.common.http.volleyHelper;

import android.content.Context;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;

import java.util.Map;
import java.util.Set;

public class HttpAPI {

	/** The school's server; the system property scut.host.url points it elsewhere, e.g. at a stand-in. */
	public static final String HOST_URL = System.getProperty("scut.host.url", "http://guide.example/zhinan/");
	
	/**
	 * 登陆
	 */
	public static final String login = "yingxinapp/yxappdologin.do";
	
	/**
	 * 修改密码
	 */
	public static final String setpwd = "yingxinapp/yxappdoresetpwd.do";
	
	/**
	 * 发送验证码
	 */
	public static final String appsendRegCode = "yingxinapp/appsendregCodeMsg.do";
	
	
	/**
	 * 绑定手机号 
	 */
	public static final String binding = "yingxinapp/yxappdobinding.do";
	
	/**
	 * 校验验证码
	 */
	public static final String appchangephonecheck = "yingxinapp/appchangephonecheck.do";
	
	/**
	 * 修改密码
	 */
	public static final String appdochangepwd = "yingxinapp/appdochangepwd.do";
	
	
	private static Map<String, String> mHeaders;
	
	/**
	 * Reassigned by every encryptAndPostJsonRequest call; the other methods build their own local
	 * policy instead.
	 */
	private static DefaultRetryPolicy retryPolicy;
	
	/**
	 * Initializes the queue through VolleyHelper.init, sends params as a POST form body, and
	 * returns that same queue.
	 */
	public static <T> RequestQueue createAndStartPostRequest(Context context, String url,
			Map<String, String> params, Map<String, String> headers,
			Class<T> clazz, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		RequestQueue requestQueue = VolleyHelper.init(context);
		Request<T> req = new JacksonRequest<T>(context, UrlCreator.createRequestUrl(HOST_URL, url), clazz, headers, params, listener, errorListener);
		// Sets a 10 s timeout, one retry and a backoff multiplier of 1.0. Volley adds timeout ×
		// multiplier on each retry, so the first attempt waits 10 s and the retry waits 20 s.
		RetryPolicy retryPolicy = new DefaultRetryPolicy(10 * 1000, 1, 1.0f);
		req.setRetryPolicy(retryPolicy);
		VolleyHelper.addRequest(req, url);
		// Starting here means the request goes out without any further call from the caller.
		startAllRequest();
		return requestQueue;
	}
	
	/**
	 * 加密然后post json数据
	 * @param jsonParams json sent as the "str1" form field
	 */
	public static <T> RequestQueue encryptAndPostJsonRequest(Context context, String url,
			Map<String, String> headers, String jsonParams,
			Class<T> clazz, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		// The JacksonRequest constructor wraps jsonParams into a single form field, so the server
		// receives it as str1 with the JSON URL-encoded.
		RequestQueue requestQueue = VolleyHelper.init(context);
		Request<T> req = new JacksonRequest<T>(UrlCreator.createRequestUrl(HOST_URL, url), clazz, headers, jsonParams, listener, errorListener);
		// Doubles the usual timeout: the first attempt waits 20 s and, with one retry and
		// multiplier 1.0, the retry waits 40 s.
		retryPolicy = new DefaultRetryPolicy(20 * 1000, 1, 1.0f);
		req.setRetryPolicy(retryPolicy);
		VolleyHelper.addRequest(req, url);
		startAllRequest();
		return requestQueue;
	}
	
	
	/**
	 * Sends postElement as the raw request body through JacksonStringRequest instead of form
	 * fields. Unlike the POST starter above, it returns nothing.
	 */
	public static <T> void createAndStartPostStringRequest(Context context, String url,
			Map<String, String> params, Map<String, String> headers,
			String postElement,
			Class<T> clazz, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {

		// Called for its effect on VolleyHelper before addRequest; the queue it returns is
		// dropped.
		VolleyHelper.init(context);
		Request<T> req = new JacksonStringRequest<T>(UrlCreator.createRequestUrl(HOST_URL, url), clazz, headers, params, postElement, listener, errorListener);
		RetryPolicy retryPolicy = new DefaultRetryPolicy(10 * 1000, 1, 1.0f);
		req.setRetryPolicy(retryPolicy);
		VolleyHelper.addRequest(req, url);
		startAllRequest();
	}
	
	/**
	 * Unlike the POST starters, it never calls VolleyHelper.init itself.
	 */
	public static <T> void createAndStartGetRequest(String url,Map<String, String> params,Map<String, String> headers,
			Class<T> clazz, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		Request<T> req;
		// Null or empty params skip the query entirely. Otherwise every entry goes into it,
		// including any SESSION_ID, unlike in getURl.
		if(params!=null&&params.size()>0){
			StringBuffer buffer  = new StringBuffer();
			Set<?> keys = params.keySet();
			for (Object key : keys) {
				String value = params.get(key);
				// Only values are encoded and keys go in as written; the order follows the map's
				// iteration order.
				buffer.append(key+"="+Uri.encode(value));
				buffer.append("&");
			}
			String query = buffer.toString();
			// Drops the trailing '&' and prefixes '?'. For example, {a="1 2", b="x"} in that order
			// gives "a=1%202&b=x&" and then "?a=1%202&b=x".
			query = "?"+query.substring(0, query.length()-1);
			 // The query is attached to the relative path before HOST_URL is prefixed, while
			 // addRequest below still receives the bare path.
			 req = new JacksonRequest<T>(UrlCreator.createRequestUrl(HOST_URL, url+query), clazz, headers, listener, errorListener);
		}else{
		 req = new JacksonRequest<T>(UrlCreator.createRequestUrl(HOST_URL, url), clazz, headers, listener, errorListener);
		}
		RetryPolicy retryPolicy = new DefaultRetryPolicy(10 * 1000, 1, 1.0f);
		req.setRetryPolicy(retryPolicy);
		VolleyHelper.addRequest(req, url);
		startAllRequest();
	}

	
	/**
	 * Builds the path plus a query string from params, leaving out the SESSION_ID key. params must
	 * not be null; createGetRequest checks this before calling.
	 */
	public static String getURl(String url,Map<String, String> params){
		StringBuffer buffer  = new StringBuffer();
		Set<?> keys = params.keySet();
		for (Object str : keys) {
			  if(!str.equals("SESSION_ID")){
				String value = params.get(str);  
				buffer.append(str+"="+Uri.encode(value));  
				buffer.append("&");  
			  }
			}  
		String query = buffer.toString();
		// Reached when params is empty or holds only SESSION_ID. For example, {SESSION_ID="s"}
		// returns url unchanged, with no bare "?".
		if (query.length() == 0) {
			return url;
		}
		query = "?"+query.substring(0, query.length()-1);
		return url+query;
	}
	
	/**
	 * Queues a POST form request with the 10 s, one-retry policy but neither initializes nor
	 * starts the queue; call startAllRequest afterwards.
	 */
	public static <T> void createPostRequest(Context context,
			String url, Map<String, String> params,
			Map<String, String> headers, Class<T> clazz,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		Request<T> req = new JacksonRequest<T>(context, UrlCreator.createRequestUrl(HOST_URL, url), clazz, headers, params, listener, errorListener);
		RetryPolicy retryPolicy = new DefaultRetryPolicy(10 * 1000, 1, 1.0f);
		req.setRetryPolicy(retryPolicy);
		VolleyHelper.addRequest(req, url);
	}
	
	/**
	 * Like createAndStartGetRequest, but it only queues the request, and its query skips
	 * SESSION_ID.
	 */
	public static <T> void createGetRequest(String url, Map<String, String> params,
			Map<String, String> headers, Class<T> clazz,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// A null params map sends the path alone; otherwise getURl appends the query.
		Request<T> req = new JacksonRequest<T>(UrlCreator.createRequestUrl(HOST_URL, params == null ? url : getURl(url, params)), clazz, headers, listener, errorListener);
		RetryPolicy retryPolicy = new DefaultRetryPolicy(10 * 1000, 1, 1.0f);
		req.setRetryPolicy(retryPolicy);
		VolleyHelper.addRequest(req, url);
	}
	
	public static void startAllRequest() {
		VolleyHelper.startAllRequest();
	}
	
	/**
	 * Forwards all given tags to VolleyHelper.cancelRequest as one array.
	 */
	public static void cancelRequest(Object ... urls) {
		VolleyHelper.cancelRequest(urls);
	}
	
	public static void stopRequestQueue(){
		VolleyHelper.stopRequestQueue();
	}
	
	public class BaseResponseBean{
		
		private int ager;

		public int getAger() {
			return ager;
		}

		public void setAger(int ager) {
			this.ager = ager;
		}
	}
	
}
