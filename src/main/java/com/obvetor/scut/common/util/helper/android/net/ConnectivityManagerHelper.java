/*
 * Reads the device's connection state through Android's ConnectivityManager and TelephonyManager
 * and reduces it to NetworkType strings. getNetworkType sorts the active network into unknown,
 * wifi, 2G or 3G. getNetwork2gType builds on it to tell cmwap from cmnet on 2G links. The
 * remaining methods answer connected or Wi-Fi questions from the active NetworkInfo.
 */
package com.obvetor.scut.common.util.helper.android.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class ConnectivityManagerHelper {

	public static final String NETWORK_STATUS_WIFI = "wifi";


	/**
	 * Returns null when the system service is absent or is not a ConnectivityManager.
	 */
	public static ConnectivityManager getConnectivityManager(Context context) {
		ConnectivityManager cm = null;
		Object objTmp = context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (objTmp instanceof ConnectivityManager) {
			cm = (ConnectivityManager) objTmp;
		}
		return cm;
	}
	
	public static boolean isCmwap(Context context) {
		return NetworkType.NET_2G_CMWAP.equals(getNetwork2gType(context));
	}

	public static String getNetwork2gType(Context context) {
		// The answer is cmnet for every non-2G network, for a disconnected mobile link, and when
		// an exception is swallowed below.
		String netType = NetworkType.NET_2G_CMNET;
		if (getNetworkType(context).equals(NetworkType.NET_2G)) {
			try {
				ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

				if(conMan != null) {
					NetworkInfo netInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					if (netInfo != null && netInfo.isConnected()) {
						// The answer is cmwap only when the mobile link's extra info equals
						// "cmwap" ignoring case, such as "CMWAP".
						if (NetworkType.NET_2G_CMWAP.equalsIgnoreCase(netInfo.getExtraInfo())) {
							netType = NetworkType.NET_2G_CMWAP;
						} else {
							netType = NetworkType.NET_2G_CMNET;
						}
					}
				}
			} catch (Exception e) {
			}
		}
		return netType;
	}


	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager)
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		String	type;
		if(netInfo == null) {
			type = NetworkType.UNKNOWN;
		} else if((netInfo.getType() == ConnectivityManager.TYPE_WIFI)) {
			type = NetworkType.WIFI;
		} else {
			TelephonyManager tm = (TelephonyManager)
					context.getSystemService(Context.TELEPHONY_SERVICE);
			// Only GPRS, EDGE, CDMA, 1xRTT and iDEN count as 2G; every other mobile type, LTE
			// included, is reported as 3G.
			switch (tm.getNetworkType()) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN: {
					type = NetworkType.NET_2G;
					break;
				}
				default: {
					type = NetworkType.NET_3G;
					break;
				}
			}
		}
		return type;
	}
	
	public static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = getConnectivityManager(context);
		if (cm != null) {
			return cm.getActiveNetworkInfo();
		}
		return null;
	}
	
	public static boolean isConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info != null) {
			return info.isConnected();
		}
		return false;
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// The type name is lowercased, so "WIFI" matches "wifi"; no active network gives false.
		return info != null && NETWORK_STATUS_WIFI.equals(info.getTypeName().toLowerCase(Locale.CHINESE));
	}


}
