/*
 * Stores bitmaps as files in a DiskLruCache, with one entry per URL hash. Reads decode the entry's
 * stream back into a bitmap, and writes compress the bitmap into it, committing only when
 * compression succeeds.
 */
package com.obvetor.scut.common.http.volleyImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.toolbox.ImageLoader;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Image cache in a folder of the app's cache dir, each bitmap stored in the given format and
 * quality. DiskLruCache takes only short lower-case keys, so each key is stored under its hash.
 */
public class DiskLruImageCache implements ImageLoader.ImageCache {

	private DiskLruCache mDiskCache;
	private Bitmap.CompressFormat mCompressFormat;
	private int mQuality;

	public DiskLruImageCache(Context context, String uniqueName, int cacheSize,
			Bitmap.CompressFormat compressFormat, int quality) {
		try {
			// Version 1 with one value per entry, so every read and write uses index 0; cacheSize
			// is the byte limit. If opening throws, the error is only printed.
			mDiskCache = DiskLruCache.open(new File(context.getCacheDir(), uniqueName), 1, 1, cacheSize);
			mCompressFormat = compressFormat;
			mQuality = quality;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private String createKey(String url) {
		// Lower-case hex of up to eight characters; a negative hash is shown unsigned, so -1 gives
		// ffffffff.
		return Integer.toHexString(url.hashCode());
	}

	@Override
	public Bitmap getBitmap(String url) {
		try {
			DiskLruCache.Snapshot snapshot = mDiskCache.get(createKey(url));
			if (snapshot == null) {
				return null;
			}
			try {
				return BitmapFactory.decodeStream(snapshot.getInputStream(0));
			} finally {
				// Closed in finally so the entry is released even if decoding throws.
				snapshot.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		try {
			DiskLruCache.Editor editor = mDiskCache.edit(createKey(url));
			// DiskLruCache returns null while another edit of the same key is open, and the bitmap
			// is then not stored.
			if (editor == null) {
				return;
			}
			OutputStream out = editor.newOutputStream(0);
			boolean written = bitmap.compress(mCompressFormat, mQuality, out);
			// The stream is closed before commit so every compressed byte reaches the entry; abort
			// keeps any earlier version of the entry.
			out.close();
			if (written) {
				editor.commit();
			} else {
				editor.abort();
			}
			mDiskCache.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
