/*
 * Reads and writes string settings in the default shared preferences, through the one preferences
 * object each helper holds.
 */
package com.obvetor.scut.common.util.helper.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * String settings in the app's default preferences, each written at once.
 */
public class SettingManagerUtils {

	private SharedPreferences mSharedPreferences;

	public SettingManagerUtils(Context context) {
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public void saveParam(String key, String value) {
		// commit writes synchronously before returning; its success flag is not checked.
		mSharedPreferences.edit().putString(key, value).commit();
	}

	public String getParam(String key, String defaultValue) {
		return mSharedPreferences.getString(key, defaultValue);
	}

	public void cancelParam(String key) {
		// After removal, getParam returns the caller's default.
		mSharedPreferences.edit().remove(key).commit();
	}
}
