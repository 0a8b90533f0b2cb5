/*
 * Hands out the one private SharedPreferences file used for download and playback settings, plus
 * an editor for it. Callers must commit or apply their own edits.
 */
package com.zalnera.download.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 下载与播放共用的设置文件
 */
public class PreferencesUtils {

	private static final String PREF_NAME = "zalnera_sdk_pref";

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static SharedPreferences.Editor getEditor(Context context) {
		return getPreferences(context).edit();
	}
}
