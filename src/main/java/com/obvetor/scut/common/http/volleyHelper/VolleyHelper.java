package com.obvetor.scut.common.http.volleyHelper;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.obvetor.scut.application.ScutApplication;

/**
 * Holds the app's one RequestQueue; requests are tagged so they can be cancelled together.
 */
public class VolleyHelper {

	private static RequestQueue mRequestQueue;

	/**
	 * Creates the queue on the first call; later calls return the same queue.
	 */
	public static synchronized RequestQueue init(Context context) {
		// Synchronized, so two threads racing on the first call still make only one queue.
		if (mRequestQueue == null) {
			// The application context keeps the queue from holding an Activity alive.
			mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return mRequestQueue;
	}

	/**
	 * ImageCacheManager asks for the queue while the application is created, before any request
	 * has called init, so the queue is made here on the application context.
	 */
	public static RequestQueue getRequestQueue() {
		return init(ScutApplication.getContext());
	}

	public static void addRequest(Request<?> request, Object tag) {
		// The tag is set before adding, so cancelRequest(tag) reaches it even while it waits in
		// the queue.
		request.setTag(tag);
		getRequestQueue().add(request);
	}

	public static void startAllRequest() {
		// Volley's start() stops the dispatchers first, so calling it on a running queue only
		// restarts them; queued requests are kept.
		getRequestQueue().start();
	}

	/**
	 * With no tags nothing is cancelled; a cancelled request calls neither of its listeners.
	 */
	public static void cancelRequest(Object... tags) {
		for (Object tag : tags) {
			getRequestQueue().cancelAll(tag);
		}
	}

	public static void stopRequestQueue() {
		// Requests still queued stay queued and run after startAllRequest.
		getRequestQueue().stop();
	}
}
