package com.obvetor.scut.common.util.helper.android.widget;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

	/**
	 * @param isLong true for a long toast
	 */
	public static void showToast(Context context, String msg, boolean isLong) {
		// Toast needs a thread with a Looper, normally the main thread.
		Toast.makeText(context, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
