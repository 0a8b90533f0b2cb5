/*
 * Reads typed values from a JSONObject with a fallback. Each getter returns the caller's default
 * (false, 0 or null in the two-argument forms) when the key is absent or its value cannot be read
 * as the requested type. The JSONException is logged instead of thrown.
 */
package com.ixraren.thridapp.tools;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONTool {

	public static boolean getBooleanFromJson(JSONObject sourceStr, String key) {
		return getBooleanFromJson(sourceStr, key, false);
	}
	
	public static boolean getBooleanFromJson(JSONObject sourceStr, String key, boolean defValue) {
		boolean value = defValue;
		// has() guards the lookup, so a missing key returns the default without an exception being
		// raised and logged.
		if (sourceStr.has(key)) {
	        try {
	        	value = sourceStr.getBoolean(key);
			} catch (JSONException e) {
				LogTool.printLogE(e);
			}
			return value;
		}
		return value;
	}
	
	public static int getIntFromJson(JSONObject sourceStr, String key) {
		return getIntFromJson(sourceStr, key, 0);
	}
	
	public static int getIntFromJson(JSONObject sourceStr, String key, int defValue) {
		int value = defValue;
		if (sourceStr.has(key)) {
			try {
				value = sourceStr.getInt(key);
			} catch (JSONException e) {
				LogTool.printLogE(e);
			}
			return value;
		}
		return value;
	}
	
	public static String getStrFromJson(JSONObject json, String key) {
		return getStrFromJson(json, key, null);
	}
	
	public static String getStrFromJson(JSONObject json, String key, String defValue) {
		String value = defValue;
		if (json.has(key)) {
			try {
				value = json.getString(key);
			} catch (JSONException e) {
				LogTool.printLogE(e);
			}
			return value;
		}
		return value;
	}
	
	public static JSONObject getJsonFromJson(JSONObject object, String key) {
		JSONObject jsonObject = null;
		if (object.has(key)) {
			try {
				// There is no caller-supplied default here: a missing key or a value that is not
				// an object yields null.
				jsonObject = object.getJSONObject(key);
				return jsonObject;
			} catch (JSONException e) {
				LogTool.printLogE(e);
			}
			return jsonObject;
		}
		return jsonObject;
	}
	
}
