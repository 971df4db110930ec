/*
 * Runs once at process start to cache the application context, the image cache and the default
 * preferences in static fields, so any class can reach them without holding a Context.
 */
package com.obvetor.scut.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obvetor.scut.common.http.volleyImage.ImageCacheManager;

public class ScutApplication extends Application {

	private static SharedPreferences mSharedPreferences;
	private static SharedPreferences.Editor mEditor;
	private static Context mContext;


	@Override
	public void onCreate() {
		super.onCreate();

		Init();

	}

	private void Init() {

		// 存取上下文变量
		mContext = getApplicationContext();

		// 初始化volley图片缓存类
		ImageCacheManager.init(mContext);


		mSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(mContext);

		// One editor is shared by every caller, so edits pile up until one of them calls commit or
		// apply.
		mEditor = mSharedPreferences.edit();
	}

	/**
	 * 获取上下文
	 * 
	 * @return
	 */
	public static Context getContext() {
		// Returns null if called before onCreate has run.
		return mContext;
	}

	/**
	 * 获取程序默认的共享参数
	 * 
	 * @return
	 */
	public static SharedPreferences getDefaultSharedPreferences() {
		return mSharedPreferences;
	}

	/**
	 * 获取SharedPreferences编辑器
	 * 
	 * @return
	 */
	public static SharedPreferences.Editor getDefaultSharedPreferencesEditor() {
		return mEditor;
	}

}
