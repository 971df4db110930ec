/*
 * Holds the single Universal Image Loader configuration: memory and disc caching, stub image
 * resource 0 and a three-thread pool.
 */
package com.obvetor.scut.common.http.volleyImage;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载工具类
 */
public class ImageLoaderUtils {

	/**
	 * 默认的图片显示选项
	 */
	private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.showStubImage(0)
		.build();

	/**
	 * 配置对象
	 */
	private static ImageLoaderConfiguration config = null;

	/**
	 * 获取图片加载配置
	 *
	 * @param context
	 *            上下文对象
	 * @return 图片加载配置
	 */
	public static final ImageLoaderConfiguration getImageLoaderConfig(Context context) {
		// It is built on the first call only, and later calls return that object whatever context
		// they pass.
		if (config == null) {
			config = new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(options)
				.threadPoolSize(3)
				.build();

		}
		return config;
	}
}
