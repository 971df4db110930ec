/*
 * Checks that the app starts with its preferences and image loader ready, and that the launcher
 * shows the login screen. It also checks that the launcher forwards to the main screen only for a
 * bound saved login.
 */
package com.obvetor.scut;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.obvetor.scut.application.ScutApplication;
import com.obvetor.scut.common.http.volleyImage.ImageCacheManager;
import com.obvetor.scut.module.home.MainActivity;
import com.obvetor.scut.module.user.LoginActivity;

import org.junit.Test;

public class StartTest extends ScutTestBase {

	@Test
	public void launcherShowsLoginAndPassesABoundLoginOn() throws Exception {
		assertTrue(app instanceof ScutApplication);
		assertNotNull(ScutApplication.getDefaultSharedPreferences());
		assertNotNull(ImageCacheManager.getInstance().getImageLoader());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

		Activity first = open(launch);
		assertTrue(first instanceof LoginActivity);
		assertFalse(first.isFinishing());

		// Each launch opens a new screen, so it reads the login saved just before; this account's
		// answer stays on the login screen.
		saveLogin(login("201930001"));
		assertFalse("an unbound login stays", open(launch).isFinishing());

		saveLogin(login("201630002"));
		Activity bound = open(launch);
		assertTrue(bound.isFinishing());
		assertOpens(MainActivity.class, awaitNext(bound));
	}
}
