package com.obvetor.scut.module.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.obvetor.scut.R;
import com.obvetor.scut.framework.AbsBaseActivity;

/**
 * Shows the page of the "URL" extra under a title bar that reads the "Title" extra.
 */
public class WebViewActivity extends AbsBaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first so that findViewById below can find the webview.
		setContentView(R.layout.webview_activity);
		InitTile(this);
		setTitleText(getIntent().getStringExtra("Title"));
		setLeftVisible(true);
		// Only the left title button gets this listener, so any click on it closes the page.
		setLeftOnClickListener(this);
		((WebView) findViewById(R.id.webview)).loadUrl(getIntent().getStringExtra("URL"));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
