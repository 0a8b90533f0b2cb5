/*
 * Answers connectivity questions from the active NetworkInfo, which getActiveNetwork fetches
 * afresh on each call. A null context, a missing service or any exception gives null, and every
 * check then reports no connection. The class also reads the Wi-Fi MAC address and returns an
 * empty string when it is unavailable.
 */
package com.zalnera.videoplayer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 网络状态工具
 */
public class NetworkUtils {

	public static final String USER_AGENT = "Mozilla/5.0 (Linux; Android) PlayerSDK";

	private static NetworkInfo getActiveNetwork(Context context) {
		if (context == null) {
			return null;
		}
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			return cm == null ? null : cm.getActiveNetworkInfo();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return null;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifiNetwork(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isMobileNetwork(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/** 广告请求用的连接类型: 0 未知, 1 wifi, 2 移动网络 */
	public static int getConnectionType(Context context) {
		// Wi-Fi is checked first. Each check queries the network again, so a change between the
		// two calls can yield 0.
		if (isWifiNetwork(context)) {
			return 1;
		}
		return isMobileNetwork(context) ? 2 : 0;
	}

	/** 带冒号的MAC地址，取不到时为空串 */
	public static String getMacAddress(Context context) {
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm == null ? null : wm.getConnectionInfo();
			if (info != null && info.getMacAddress() != null) {
				return info.getMacAddress();
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return "";
	}

	/** 去掉冒号的大写MAC地址 */
	public static String getMacAddressPure(Context context) {
		// "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF"; an empty address stays empty.
		return getMacAddress(context).replace(":", "").toUpperCase();
	}
}
