/*
 * Collects device and app details for ad and statistics requests, mostly by delegating to
 * PackageUtils, UtilMethod or system services. Null results are mapped to empty strings.
 */
package com.zalnera.videoplayer.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * 广告与统计请求用的设备信息，取不到时返回空串或0
 */
public class DeviceInfo {

	public static String getAppVersionName(Context context) {
		return PackageUtils.getVersionName(context);
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/** 运营商名称 */
	public static String getISP(Context context) {
		try {
			// Any exception here, or a missing TelephonyManager, yields an empty name instead of
			// failing the caller.
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String name = tm == null ? null : tm.getNetworkOperatorName();
			return name == null ? "" : name;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return "";
		}
	}

	/** 设备标识，与UtilMethod.getUUID相同 */
	public static String getIMEI(Context context) {
		// Returns ANDROID_ID or a stored random UUID, not a telephony IMEI.
		return UtilMethod.getUUID(context);
	}

	public static String getAndroidID(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static int getDisplayWidth(Context context) {
		// Pixel sizes follow the current orientation of the display metrics.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getDisplayHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
}
