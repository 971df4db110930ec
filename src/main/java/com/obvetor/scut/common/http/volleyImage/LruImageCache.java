package com.obvetor.scut.common.http.volleyImage;

/**
 * The app's one in-memory image cache (CacheType.Voll), an eighth of the memory the VM may use.
 */
public class LruImageCache extends BitmapLruImageCache {

	private static LruImageCache mInstance;

	private LruImageCache(int cacheSize) {
		super(cacheSize);
	}

	public static synchronized LruImageCache instance() {
		if (mInstance == null) {
			// An eighth of the VM's limit: with a 256 MiB maxMemory that is 33554432 bytes.
			// Synchronized, so only one instance is ever made.
			mInstance = new LruImageCache((int) (Runtime.getRuntime().maxMemory() / 8));
		}
		return mInstance;
	}
}
