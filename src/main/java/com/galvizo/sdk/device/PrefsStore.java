/*
 * Thin static wrapper over private SharedPreferences: get returns null for a missing key, and put
 * writes synchronously through commit() on the calling thread.
 */
package com.galvizo.sdk.device;

import android.content.Context;

/**
 * SDK自己的SharedPreferences读写，file为文件名
 */
public class PrefsStore {

	public static String get(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void put(Context context, String file, String key, String value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
