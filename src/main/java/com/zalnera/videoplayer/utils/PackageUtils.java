/*
 * Reads the host app's package name and version name, giving an empty string for a null context, a
 * null versionName or any lookup failure.
 */
package com.zalnera.videoplayer.utils;

import android.content.Context;

public class PackageUtils {

	public static String getPackageName(Context context) {
		return context == null ? "" : context.getPackageName();
	}

	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return "";
		}
	}
}
