/*
 * Keeps one Volley ImageLoader and its image cache in a process-wide singleton. init runs first:
 * it picks a cache by CacheType and builds the loader on Volley's request queue. After that,
 * getImage and the static getNetImage helpers fetch through the loader, and getBitmap and
 * putBitmap reach the cache directly under hashed URL keys.
 */
package com.obvetor.scut.common.http.volleyImage;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.obvetor.scut.common.http.volleyHelper.VolleyHelper;

public class ImageCacheManager {

	public enum CacheType {
		DISK, MEMORY, Voll
	}

	private ImageLoader.ImageCache mImageCache;
	private ImageLoader mImageLoader;

	private static ImageCacheManager mInstance;
	private static final Object SYNC_LOCK = new Object();

	/**
	 * The instance is created lazily, and the second null check inside the lock stops two racing
	 * first callers from each building one.
	 */
	public static ImageCacheManager getInstance() {
		if (mInstance == null) {
			synchronized (SYNC_LOCK) {
				if (mInstance == null) {
					mInstance = new ImageCacheManager();
				}
			}
		}
		return mInstance;
	}

	public static void init(Context cntx) {
		// The default setup uses the Voll type, which selects the shared LruImageCache; the
		// package code path, 10,485,760 bytes, PNG and quality 40 are passed along.
		ImageCacheManager.getInstance().init(cntx, cntx.getPackageCodePath(), 1024 * 1024 * 10, Bitmap.CompressFormat.PNG, 40, CacheType.Voll);
	}

	public void init(Context context, String uniqueName, int cacheSize, Bitmap.CompressFormat compressFormat, int quality, CacheType type) {
		// DISK builds a DiskLruImageCache, MEMORY builds a BitmapLruImageCache of cacheSize, and
		// Voll takes the shared LruImageCache.
		switch (type) {
		case DISK:
			mImageCache = new DiskLruImageCache(context, uniqueName, cacheSize, compressFormat, quality);
			break;
		case MEMORY:
			mImageCache = new BitmapLruImageCache(cacheSize);
        default:
            mImageCache = new BitmapLruImageCache(cacheSize);
            break;
		case Voll:
			mImageCache = LruImageCache.instance();
		}
		mImageLoader = new ImageLoader(VolleyHelper.getRequestQueue(), mImageCache);
	}



	public Bitmap getBitmap(String url) {
		// Before init, mImageCache is null, and the resulting NullPointerException is reported as
		// an IllegalStateException.
		try {
			return mImageCache.getBitmap(createKey(url));
		} catch (NullPointerException e) {
			throw new IllegalStateException("Disk Cache Not initialized");
		}
	}

	public void putBitmap(String url, Bitmap bitmap) {
		try {
			mImageCache.putBitmap(createKey(url), bitmap);
		} catch (NullPointerException e) {
			throw new IllegalStateException("Disk Cache Not initialized");
		}
	}

	public void getImage(String url, ImageLoader.ImageListener listener) {
		mImageLoader.get(url, listener);
	}

	public void getImage(String url, ImageLoader.ImageListener listener,int w,int h) {
		mImageLoader.get(url, listener,w,h);
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}

	/**
	 * Creates a cache key for use with the L1 cache.
	 * 
	 * @param url The URL of the request.
	 */
	private String createKey(String url) {
		// Keys are the decimal hashCode of the URL, so "a" becomes "97".
		return String.valueOf(url.hashCode());
	}


	/**
	 * 网络请求图片
	 * @param url
	 * @param cacheManager
	 */
	public static void getNetImage(String url,ImageLoader.ImageListener cacheManager) {
		// A null or empty URL, or a null listener, makes the call do nothing, with no callback.
		if (url != null && !url.isEmpty()) {
			if (cacheManager != null) {
				ImageCacheManager.getInstance().getImage(url, cacheManager);
			}
		}
	}
	/**
	 * 网络请求图片
	 * @param url
	 * @param cacheManager
	 */
	public static void getNetImage(String url,ImageLoader.ImageListener cacheManager,int w,int h) {
		if (url != null && !url.isEmpty()) {
			if (cacheManager != null) {
				ImageCacheManager.getInstance().getImage(url, cacheManager,w,h);
			}
		}
	}
	public static abstract class ImageResponseListener implements ImageLoader.ImageListener {


		@Override
		public void onErrorResponse(VolleyError error) {

		}

		@Override
		public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
			// Volley may answer at once with a container whose bitmap is null while the request
			// runs; such responses are dropped, so onSuccessResponse only sees loaded bitmaps.
			if (response != null) {
				if (response.getBitmap() != null) {
					onSuccessResponse(response.getBitmap());
				}
			}
		}

		public abstract void onSuccessResponse(Bitmap b);
	}

}
