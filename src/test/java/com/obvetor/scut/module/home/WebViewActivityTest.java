/*
 * Checks that WebViewActivity loads the URL extra into its WebView, shows the Title extra in the
 * title bar, and finishes when the left title button is pressed. Both extras are set on the intent
 * the activity is built with.
 */
package com.obvetor.scut.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.obvetor.scut.R;
import com.obvetor.scut.ScutTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebViewActivityTest extends ScutTestBase {

	@Test
	public void loadsTheGivenPageUnderItsTitleAndBackCloses() {
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
				new Intent(app, WebViewActivity.class).putExtra("URL", "http://portal.example/a.do")
						.putExtra("Title", "校历")).setup().get();
		assertEquals("http://portal.example/a.do",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals("校历", text(page, R.id.app_title_title));
		click(page, R.id.app_title_leftbtn);
		assertTrue(page.isFinishing());
	}
}
