// Stand-in for the Umeng update client (not served by any registry here). There is no update
// server: off Wi-Fi it answers 2, on Wi-Fi 1 (no update).
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UmengUpdateAgent {

	private static UmengUpdateListener listener;

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	/**
	 * Never reports 0 (update found): no server is asked, unlike Umeng's.
	 */
	public static void forceUpdate(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		boolean wifi = info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
		if (listener != null) {
			listener.onUpdateReturned(wifi ? 1 : 2, null);
		}
	}

	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
		new AlertDialog.Builder(context).setTitle("发现新版本")
				.setMessage("新版本: " + updateInfo.version).setPositiveButton("确定", null).show();
	}
}
