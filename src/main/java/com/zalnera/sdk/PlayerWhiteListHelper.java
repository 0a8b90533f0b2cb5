package com.zalnera.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.feedback.SdkHttpUtils;
import com.zalnera.videoplayer.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
 * Fetches the server's player settings and caches them in the "WhiteList" preferences until
 * expired_time hours have passed.
 */
public class PlayerWhiteListHelper {

	/** request http success */
	public static final int SUCCESS = 0;
	/** request http json return exception */
	public static final int ERROR_HTTP_RESPONSE = 1;
	/** Invalidate request parameter */
	public static final int ERROR_INVALIDATE_PARAMETER = 2;
	/** http request failure */
	public static final int ERROR_HTTP_REQUEST_FAILURE = 3;

	/**
	 * player white list initialize. If any request parameter is empty the callback
	 * gets ERROR_INVALIDATE_PARAMETER. While the stored setting is still valid it is
	 * returned directly, otherwise it is requested from the server and stored.
	 * The callback is invoked once.
	 * */
	public static void PlayerWhiteListInit(Context context, String UID, String player_version,
			String device_type, String terminal_category,
			PlayerWhiteListCallback callback) {
		// A null callback throws here or on any later path, since every path invokes it.
		if (context == null || TextUtils.isEmpty(UID) || TextUtils.isEmpty(player_version)
				|| TextUtils.isEmpty(device_type) || TextUtils.isEmpty(terminal_category)) {
			callback.invoke(ERROR_INVALIDATE_PARAMETER, null);
		} else {
			// checkIndate returns true when the cache is expired or empty, so false means the
			// stored copy is used.
			if (!checkIndate(context)) {
				callback.invoke(SUCCESS, getLocalSetting(context));
			} else {
				RequestParams params = new RequestParams();
				// Built for logging only; the request uses the query parameters added below.
				String url = server + "?" + "uid=" + UID + "&player_version="
						+ player_version + "&device_type=" + device_type
						+ "&terminal_category=" + terminal_category;
				LogUtils.error("PlayerWhiteListInit url=" + url);

				params.addQueryStringParameter("uid", UID);
				params.addQueryStringParameter("player_version", player_version);
				params.addQueryStringParameter("device_type", device_type);
				params.addQueryStringParameter("terminal_category", terminal_category);
				
				params.setUri(server);
				
				SdkHttpUtils.request(HttpMethod.GET, params,
						new SdkHttpUtils.ListenerJson() {
					
							@Override
							public void onSuccess(String json) {
								LogUtils.error("onSuccess json : " + json);
								
								PlayerWhiteListInfo info = new PlayerWhiteListInfo();
								try {
									JSONObject obj = new JSONObject(json);
									// The double is turned into a float through its string form; a
									// missing or non-numeric field ends in ERROR_HTTP_RESPONSE.
									info.expired_time = Float.valueOf(obj.getDouble("expired_time") + "");
									info.decode_mode = obj.getInt("decode_mode");
									info.play_protocol = obj.getInt("play_protocol");
								} catch (JSONException e) {
									callback.invoke(ERROR_HTTP_RESPONSE, null);
									return;
								}

								// Stored only after all three fields parsed, so the cache never
								// holds a partial reply.
								updateLocalSetting(context, info);

								callback.invoke(SUCCESS, info);
								return;
							}

							@Override
							public void onFailure(String json) {
								LogUtils.error("onFailure json : " + json);
								callback.invoke(ERROR_HTTP_REQUEST_FAILURE, null);
							}

						});
			}
		}
	}

	public static String WhiteList = "WhiteList";
	public static final String EXPIRED_TIME = "expired_time";
	public static final String DECODE_MODE = "decode_mode";
	public static final String PLAY_PROTOCOL = "play_protocol";

	public static final String REQUEST_TIME = "request_time";
	public static final String SET_TIME = "set_time";
	public static final String SET_PROTOCOL = "set_protocol";

	public static String sdk_version = "1.0";
	public static String server = "http://speedtest.vendor.example/player_white_list/get_config";
	
	
	/**
	 * is all setting data expired? 
	 * # checkIndate : return true if expired or nothing stored yet, otherwise false.
	 * # checkIndate : return false if context is null.
	*/
	public static boolean checkIndate(Context context) {
		if (context != null) {
			
			SharedPreferences sp = context.getSharedPreferences(WhiteList, 0);
			// -1 marks "never stored"; an expired_time of exactly -1 from the server is read the
			// same way.
			float et = sp.getFloat(EXPIRED_TIME, -1);
			long rt = sp.getLong(REQUEST_TIME, -1);
			long ct = System.currentTimeMillis();
			if (et == -1) { // nothing stored yet
				return true;
			}
			// 当前时间 - 请求时间 超过过期时长则过期
			// 传回的单位为小时，程序里计算时需要转为毫秒级
			LogUtils.error("checkIndate ct =" + ct + ",rt =" + rt + ",et =" + et);
			// expired_time is in hours; for example 2 hours expires once more than 7,200,000 ms
			// have passed since the request.
			if ((ct - rt) > (et * 3600 * 1000)) {
				return true;
			}
			return false;
		} else {
			// A null context counts as not expired, so callers holding no context won't trigger a
			// request.
			return false;
		}
	}

	/**
	 * get stored decode mode, otherwise -1. Expiry is not checked.
	 * */
	public static int getDecodeMode(Context context) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(WhiteList, 0);
			return sp.getInt(DECODE_MODE, -1);
		} else {
			return -1;
		}
	}

	/**
	 * read the stored white list setting, missing values are -1
	 * */
	private static PlayerWhiteListInfo getLocalSetting(Context context) {
		SharedPreferences sp = context.getSharedPreferences(WhiteList, 0);
		PlayerWhiteListInfo info = new PlayerWhiteListInfo();
		float et = sp.getFloat(EXPIRED_TIME, -1);
		int decode_mode = sp.getInt(DECODE_MODE, -1);
		int play_protocol = sp.getInt(PLAY_PROTOCOL, -1);
		info.expired_time = et;
		info.decode_mode = decode_mode;
		info.play_protocol = play_protocol;
		return info;
	}

	/**
	 * get play protocol, if fail return -1
	 * */
	public static int getPlayProtocol(Context context) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(WhiteList, 0);
			return sp.getInt(PLAY_PROTOCOL, -1);
		} else {
			return -1;
		}
	}

	/**
	 * get the protocol set by the user, otherwise -1.
	 * */
	public static int getSetProtocol(Context context) {
		// Unlike the getters above, a null context throws here.
		SharedPreferences sp = context.getSharedPreferences(WhiteList, 0);
		return sp.getInt(SET_PROTOCOL, -1);
	}

	/**
	 * get the time the user last set a protocol, otherwise -1.
	 * */
	public static long getSetTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences(WhiteList, 0);
		return sp.getLong(SET_TIME, -1);
	}

	/**
	 * store the decode mode
	 * */
	public static void setDecodeMode(Context context, int m) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(WhiteList, 0);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt(DECODE_MODE, m);
			editor.commit();
		}
	}

	public static void setPlayProtocol(Context context, int p) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(WhiteList, 0);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt(PLAY_PROTOCOL, p);
			editor.commit();
		}
	}

	/**
	 * Also records the request time, which checkIndate measures expiry from.
	 */
	private static void updateLocalSetting(Context context, PlayerWhiteListInfo info) {
		SharedPreferences sp = context.getSharedPreferences(WhiteList, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putFloat(EXPIRED_TIME, info.expired_time);
		editor.putInt(DECODE_MODE, info.decode_mode);
		editor.putInt(PLAY_PROTOCOL, info.play_protocol);
		editor.putLong(REQUEST_TIME, System.currentTimeMillis());
		editor.commit();
	}

	/**
	 * store the user protocol together with the current time
	 * 
	 * #setProtocol : p is protocol
	 * */
	public static void userSetProtocol(Context context, int p) {
		// Stores the protocol with the time it was set; a null context throws.
		SharedPreferences sp = context.getSharedPreferences(WhiteList, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(SET_PROTOCOL, p);
		editor.putLong(SET_TIME, System.currentTimeMillis());
		editor.commit();
	}

}
