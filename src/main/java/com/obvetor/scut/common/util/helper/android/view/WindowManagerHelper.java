/*
 * Reads the screen width in pixels from the context's display metrics.
 */
package com.obvetor.scut.common.util.helper.android.view;

import android.content.Context;

public class WindowManagerHelper {

	/**
	 * The display's width in pixels.
	 */
	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
