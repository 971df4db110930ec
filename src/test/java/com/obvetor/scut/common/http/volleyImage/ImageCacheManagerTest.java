/*
 * Loads a real PNG over HTTP through ImageCacheManager, then round-trips a bitmap through each
 * cache type. It also checks that getImageLoaderConfig returns one shared object.
 */
package com.obvetor.scut.common.http.volleyImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import com.obvetor.scut.ScutTestBase;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class ImageCacheManagerTest extends ScutTestBase {

	@Test
	public void netImageIsLoadedThroughVolley() throws Exception {
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/main_other_user.png"));
		// Port 0 lets the system pick a free loopback port, which is read back for the URL below.
		HttpServer pictures = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		pictures.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		pictures.start();
		try {
			List<Bitmap> loaded = new ArrayList<>();
			ImageCacheManager.getNetImage("http://127.0.0.1:" + pictures.getAddress().getPort() + "/user.png",
					new ImageCacheManager.ImageResponseListener() {
						@Override
						public void onSuccessResponse(Bitmap b) {
							loaded.add(b);
						}
					});
			await(() -> !loaded.isEmpty());
			// The served drawable must decode to a bitmap 48 pixels wide.
			assertEquals(48, loaded.get(0).getWidth());
		} finally {
			pictures.stop(0);
		}
	}

	@Test
	public void eachCacheTypeGivesBackWhatWasPut() {
		Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
		ImageCacheManager manager = ImageCacheManager.getInstance();
		for (ImageCacheManager.CacheType type : ImageCacheManager.CacheType.values()) {
			// Each type is set up on the same folder name with a 1 << 20 = 1,048,576 byte limit,
			// as PNG at quality 100.
			manager.init(app, "images", 1 << 20, Bitmap.CompressFormat.PNG, 100, type);
			// The type name in the URL gives every type its own key, so an entry put by an earlier
			// type cannot answer.
			String url = "http://portal.example/" + type + ".png";
			assertNull(manager.getBitmap(url));
			manager.putBitmap(url, bitmap);
			// The 8x6 bitmap must come back 6 pixels high, and the message names the failing type.
			assertEquals(type.name(), 6, manager.getBitmap(url).getHeight());
		}
		assertSame(ImageLoaderUtils.getImageLoaderConfig(app), ImageLoaderUtils.getImageLoaderConfig(app));
	}
}
