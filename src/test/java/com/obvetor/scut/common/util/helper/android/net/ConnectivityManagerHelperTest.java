/*
 * Drives ConnectivityManagerHelper through no network, Wi-Fi, 2G and 3G by setting the shadowed
 * connectivity and telephony services. At each step it checks the network type and the Wi-Fi and
 * CMWAP answers.
 */
package com.obvetor.scut.common.util.helper.android.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.obvetor.scut.ScutTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

public class ConnectivityManagerHelperTest extends ScutTestBase {

	private static NetworkInfo network(int type, String name) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED);
		// newInstance takes no type name, so the field is set by reflection to WIFI or MOBILE.
		ReflectionHelpers.setField(info, "mTypeName", name);
		return info;
	}

	@Test
	public void noneWifiTwoGAndThreeG() {
		ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
		// No active network gives UNKNOWN and not connected.
		connectivity.setActiveNetworkInfo(null);
		assertEquals(NetworkType.UNKNOWN, ConnectivityManagerHelper.getNetworkType(app));
		assertFalse(ConnectivityManagerHelper.isConnected(app));

		connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, "WIFI"));
		assertEquals(NetworkType.WIFI, ConnectivityManagerHelper.getNetworkType(app));
		assertTrue(ConnectivityManagerHelper.isWifi(app));

		NetworkInfo mobile = network(ConnectivityManager.TYPE_MOBILE, "MOBILE");
		connectivity.setActiveNetworkInfo(mobile);
		// The mobile info is registered both as active and under TYPE_MOBILE, so either lookup
		// finds the same object.
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
		// EDGE counts as 2G, and with no extra info the 2G kind is CMNET.
		assertEquals(NetworkType.NET_2G, ConnectivityManagerHelper.getNetworkType(app));
		assertFalse(ConnectivityManagerHelper.isWifi(app));
		assertEquals(NetworkType.NET_2G_CMNET, ConnectivityManagerHelper.getNetwork2gType(app));
		shadowOf(mobile).setExtraInfo("CMWAP");
		// Setting CMWAP as extra info on that same object makes isCmwap true.
		assertTrue(ConnectivityManagerHelper.isCmwap(app));

		shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkType(TelephonyManager.NETWORK_TYPE_UMTS);
		assertEquals(NetworkType.NET_3G, ConnectivityManagerHelper.getNetworkType(app));
		// On UMTS the type is 3G, and isCmwap is false although the extra info still reads CMWAP.
		assertFalse(ConnectivityManagerHelper.isCmwap(app));
	}
}
