package com.obvetor.scut.common.util.helper.android.util;

import android.util.Log;

import com.obvetor.scut.BuildConfig;

/**
 * Debug log, written only in a debug build.
 */
public class LogHelper {

	public static void logD(String tag, String msg) {
		// BuildConfig.DEBUG is false in a release build, so nothing is logged there.
		if (BuildConfig.DEBUG) {
			Log.d(tag, msg);
		}
	}
}
