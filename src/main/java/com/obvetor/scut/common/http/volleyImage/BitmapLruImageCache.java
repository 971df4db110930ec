package com.obvetor.scut.common.http.volleyImage;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * In-memory image cache holding at most cacheSize bytes of bitmaps; the least recently used go
 * first.
 */
public class BitmapLruImageCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	/**
	 * cacheSize is in bytes, because sizeOf counts each bitmap's bytes.
	 */
	public BitmapLruImageCache(int cacheSize) {
		super(cacheSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// An 8x6 ARGB_8888 bitmap counts as 8*6*4 = 192 bytes. A bitmap larger than the whole
		// cache is evicted as soon as it is put.
		return value.getByteCount();
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
