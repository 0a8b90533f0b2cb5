/*
 * Reads app settings from two sources: SharedPreferences, and a JSON config file named
 * globalConfig.txt in the app's private files directory. Getters backed by the file first call
 * getGlobalConfig. It parses the file once into the static jsonObject cache and keeps reusing that
 * cache until reset clears it. Each getter then looks up its own key and returns a hard-coded
 * default when the file, the key or the expected JSON type is missing. Preference getters and
 * setters catch failures, log them and delete the key involved, so the next read falls back to its
 * default. Preferences are reached either through PreferencesUtils.getPreferences or directly
 * through the "config" preferences file, and each key here is read and written through the same
 * one of those two paths.
 */
package com.zalnera.download.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.zalnera.videoplayer.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigUtil {

	/**
	 * Returned by getOnlinePeriodMinutes when the config file can't be read, lacks the key or
	 * holds a non-integer value.
	 */
	private static final int DEFAULT_ONLINE_PERIOD_MINUTES = 5;
	/**
	 * Returned by getOnlineDelaySeconds under the same fallback conditions as the online period
	 * default.
	 */
	private static final int DEFAULT_ONLINE_DELAY_SECONDS = 0;
	/**
	 * Fallback for getHttpTimeout. The method only passes the number on, so its unit is decided by
	 * the callers.
	 */
	private static final int DEFAUlT_HTTP_TIMEOUT_DURATION = 15;
	/**
	 * Preference key read by getCldMode. The three VAS_ABTEST values below are separate from it:
	 * VAS_ABTEST_A is the default of getVasABTest.
	 */
	public static final String CLD_MODE = "cld_mode";
	/**
	 * getVasABTest returns whatever string the config holds. It does not check that string against
	 * these three constants.
	 */
	public static final String VAS_ABTEST_A = "a";
	public static final String VAS_ABTEST_B = "b";
	public static final String VAS_ABTEST_C = "c";
	/**
	 * Keys from here through CLDCTRL_PUSH_DEFAULT are preference names read through
	 * PreferencesUtils.getPreferences, not keys in the config file.
	 */
	public static final String ALLOW_3G_DOWNLOAD = "allow_3g_download";

	public static final String ALLOW_MOBILE_AUTO_PLAY = "allow_mobile_auto_play";

	public static final String ALLOW_WIFI_AUTO_PLAY = "allow_wifi_auto_play";

	public static final String TRIBLE_GUARDE = "show_trible_guarde";

	public static final String TRIBLE_GUIDE = "show_trible_guide";

	public static final String BLACK_CHANNELS = "black_channels";

	public static final String DLNA_OPERATE_NUM = "dlna_operate_num";

	public static final String CLDCTRL_SOFTSHOW = "cldctrl_softShow";

	public static final String CLDCTRL_UPDATE_360 = "cldctrl_update_360";

	public static final String CLDCTRL_PUSH_GETUI = "cldctrl_push_getui";

	public static final String CLDCTRL_PUSH_DEFAULT = "cldctrl_push_default";

	/**
	 * Has two roles. It names a sub-object inside "discover_reddot" in the config file, and it is
	 * the preference key that stores the local copy of that time. See getDiscoverActTime and
	 * setDiscoverActTimeLocal.
	 */
	public static final String DISCOVER_ACT = "huodong";
	public static final String DISCOVER_MUSIC = "music";

	public static final int CATEGORY_DIMENSION_CMS = 0;
	public static final int CATEGORY_DIMENSION_LOCAL = 1;

	/**
	 * getExitType falls back to 0 when the config has no value, which equals EXIT_DIRECTLY.
	 */
	public static final int EXIT_DIRECTLY = 0;
	public static final int EXIT_CHECK_UPDATE = 1;
	public static final int EXIT_AD_UPDATE = 2;

	public static final String SD_MOBILE_SHOW = "sdmobile_show";

	/**
	 * Returns CLOUD_CONTROL_IGNORE (12) when no value has been stored. Any stored int is returned
	 * unchanged, including one outside 10 to 12.
	 */
	public static int getCloudControl(Context ctx) {
		return PreferencesUtils.getPreferences(ctx).getInt(CLDCTRL_WAY,
				CLOUD_CONTROL_IGNORE);
	}

	/**
	 * Stored as an int, and only exactly 1 counts as shown. A missing key reads as 0, so the
	 * result is false.
	 */
	public static boolean isShowMobile(Context ctx) {
		return PreferencesUtils.getPreferences(ctx).getInt(SD_MOBILE_SHOW, 0) == 1;
	}

	/**
	 * Read as a boolean that defaults to true, so push counts as open until false is stored. The
	 * related key read by getPushDefault is an int instead.
	 */
	public static boolean isPushOpen(Context ctx) {
		return PreferencesUtils.getPreferences(ctx).getBoolean(
				CLDCTRL_PUSH_GETUI, true);
	}

	/**
	 * Stored as an int that defaults to 1, so the result is true unless some other number has been
	 * stored.
	 */
	public static boolean getPushDefault(Context ctx) {
		return PreferencesUtils.getPreferences(ctx).getInt(
				CLDCTRL_PUSH_DEFAULT, 1) == 1;
	}

	/**
	 * Defaults to false, so mobile-network downloads stay off until setMobileDownloadEnabled(true)
	 * has been committed.
	 */
	public static boolean isMobileDownloadEnabled(Context context) {
		return PreferencesUtils.getPreferences(context)
				.getBoolean(ALLOW_3G_DOWNLOAD, false);
	}

	/**
	 * commit() writes synchronously. Its boolean result is ignored, so a failed write is not
	 * reported to the caller.
	 */
	public static void setMobileDownloadEnabled(Context context, boolean enabled) {
		Editor editor = PreferencesUtils.getPreferences(context).edit();
		editor.putBoolean(ALLOW_3G_DOWNLOAD, enabled);
		editor.commit();
	}

	public static boolean isShowLaunchGame(Context context) {
		return false;
	}

	/**
	 * Defaults to false, unlike the Wi-Fi setting, which defaults to true.
	 */
	public static boolean isMobileAutoplayEnabled(Context context) {
		return PreferencesUtils.getPreferences(context).getBoolean(
				ALLOW_MOBILE_AUTO_PLAY, false);
	}

	public static void setMobileAutoplayEnabled(Context context, boolean enabled) {
		Editor editor = PreferencesUtils.getPreferences(context).edit();
		editor.putBoolean(ALLOW_MOBILE_AUTO_PLAY, enabled);
		editor.commit();
	}

	public static boolean isWifiAutoplayEnabled(Context context) {
		return PreferencesUtils.getPreferences(context).getBoolean(
				ALLOW_WIFI_AUTO_PLAY, true);
	}

	public static void setWifiAutoplayEnabled(Context context, boolean enabled) {
		Editor editor = PreferencesUtils.getPreferences(context).edit();
		editor.putBoolean(ALLOW_WIFI_AUTO_PLAY, enabled);
		editor.commit();
	}

	public static boolean isAppRencommendEnabled(Context ctx) {
		return PreferencesUtils.getPreferences(ctx).getBoolean(
				CLDCTRL_SOFTSHOW, false);
	}

	public static boolean isUpdate360Open(Context context) {
		return PreferencesUtils.getPreferences(context).getBoolean(
				CLDCTRL_UPDATE_360, false);
	}

	/**
	 * Returns true only when the config "version" string contains this app's versionName. Any
	 * parse or lookup failure is logged and the result is false.
	 */
	public static boolean showWorldCup(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null) {
				if (jsonObject.has("version")) {
					String worldcup = jsonObject.optString("version");
					String curVersion = getVersion(context);
					// getVersion returns "" on failure, and every string contains "". Without this
					// check, a failed version lookup would make the method return true.
					if (worldcup != null && !"".equals(curVersion)) {
						// This is a substring match. With "version" set to "3.1.0,3.2.0" and a
						// current version of "3.2.0", the result is true. A current version of
						// "3.1" also matches, because it occurs inside "3.1.0".
						if (worldcup.contains(curVersion)) {
							return true;
						}
					}

				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return false;

	}

	/**
	 * Any exception, such as a stored value that is not a string, is swallowed without logging.
	 * The key is not removed, and defaultValue is returned.
	 */
	public static String getCldMode(Context context, String defaultValue) {
		String ret = defaultValue;
		try {
			ret = PreferencesUtils.getPreferences(context)
					.getString(CLD_MODE, defaultValue);
		} catch (Exception e) {
		}

		return ret;
	}

	/**
	 * Values stored under P2P_LEVEL. getP2PLevel falls back to LEVEL_HIGHPROFILE ("2") when
	 * nothing is stored or the read fails.
	 */
	public static final String LEVEL_BASELINE = "1";
	public static final String LEVEL_HIGHPROFILE = "2";

	/** 云控flag */
	public static final String CLDCTRL_WAY = "cldctrl_way";

	/** 云控ignore */
	public static final int CLOUD_CONTROL_IGNORE = 12;

	/** 云控正常调用 */
	public static final int CLOUD_CONTROL_NORMAL = 10;

	/** 云控真实地址 */
	public static final int CLOUD_CONTROL_REAL = 11;

	/** 本地设置文件名字 */
	private static final String SHARED_PREFERENCE_NAME = "config";

	/**
	 * Names a JSON object in the config file. ALLOW_CHINAUNICOM_3G is a boolean field inside that
	 * object; see isAllowMobileNetwork.
	 */
	private static final String NETWORK = "network";

	private static final String ALLOW_CHINAUNICOM_3G = "allow_chinaunicom_3g";

	/** 读取配置文件失败 */
	public static final int GLOBALCONFIG_FILE_ERROR = -1;

	/** 获取文件名字 */
	private static final String GLOBAL_CONFIG_FILENAME = "globalConfig.txt";

	/**
	 * Config object holding an int "enable" field and a numeric "interval" field. Both are read by
	 * the wifi manager getters below.
	 */
	private static final String WIFI_MANAGER = "wifi_manager";

	private static final String WIFI_MANAGER_ENABLED = "enable";
	private static final String WIFI_MANAGER_INTERVAL = "interval";

	/**
	 * Top-level config key for getHttpTimeout.
	 */
	private static final String HTTP_TIMEOUT_DURATION = "http_timeout";

	/**
	 * Preference keys for string values. reset() clears both by writing null.
	 */
	private static final String PLAY_FIRST = "play_first";
	private static final String EPG_FIRST = "epg_first";

	/**
	 * Preference keys. The two time keys hold longs, and -1 means they have never been set.
	 */
	private static final String GEOID = "geoid";
	private static final String APP_START_TIME = "start_time";
	private static final String APP_PLAY_TIME = "play_time";
	private static final String SETTINGS_3G_NO_IMAGE = "SETTINGS_3G_NO_IMAGE";

	/**
	 * P2P_PLAYMODE, P2P_LEVEL, PLAYER_SOFTWARE_DECODE and PP_PLAYER are preference keys. P2P
	 * instead names the "p2p" object in the config file.
	 */
	private static final String P2P_PLAYMODE = "p2p_playmode";
	private static final String P2P_LEVEL = "p2p_level";
	private static final String P2P = "p2p";
	private static final String PLAYER_SOFTWARE_DECODE = "player_software_decode";
	private static final String PP_PLAYER = "player";

	/**
	 * Field names inside the config "p2p" object. JSON keys are case-sensitive, so "Duration" and
	 * "Tomp4" must match exactly.
	 */
	private static final String NETMODE = "netmode";
	private static final String THREEG_NETMODE = "3gnetmode";
	private static final String P2P_DURATION = "Duration";
	private static final String TO_MP4 = "Tomp4";

	/** play */
	public static final String PLAYMODE_CDN = "0";
	/**
	 * String play modes stored through setP2PPlaymode. getP2PPlaymode(Context) defaults to
	 * PLAYMODE_CDN ("0").
	 */
	public static final String PLAYMODE_OUR = "1";
	public static final String PLAYMODE_RTSP_ES = "2";
	public static final String PLAYMODE_HTTP_M3U8 = "3";
	public static final String PLAYMODE_HTTP_MP4 = "4";
	public static final String PLAYMODE_SOFTDECODE_M3U8 = "5";

	/**
	 * Preference keys. EXPASSPORT holds an int, and the last download tab holds an int where -1
	 * means none has been stored.
	 */
	private static final String EXIT_DOWNLOAD = "exit_download";
	private static final String EXPASSPORT = "expassport";

	private static final String LAST_SELECTED_DOWNLOAD_TAB = "last_selected_download_tab";

	/** 致电 */
	private static final String MOBILE_PHONE = "mobile_phone";

	/** 发短信 */
	private static final String MOBILE_SMS = "mobile_sms";

	/** OnLine */
	private static final String ONLINE_PERIOD_MINUTES = "online_period"; // 分钟
	private static final String ONLINE_PERIOD = "online_period";

	/** Push轮询时间 */
	private static final String PUSH_PERIOD = "push_period";

	/** OnLine */
	private static final String ONLINE_DELAY_SECONDS = "online_delay_seconds"; // 秒

	/** 默认致电号码 */
	private static final String DEFAULT_MOBILE_PHONE = "100000000000";

	/** 默认短信号码 */
	private static final String DEFAULT_MOBILE_SMS = "demobd";

	/**
	 * Top-level config keys. "umeng" is read as an int flag and "download_p2p" as a raw int.
	 */
	private static final String UMENG = "umeng";
	private static final String DOWNLOAD_P2P = "download_p2p";

	/**
	 * UPDATE_91 is read as a JSON boolean. DMC_STATUS is an int that getDMCStatus returns
	 * unchecked, so it may fall outside the four constants below.
	 */
	private static final String UPDATE_91 = "update_91";
	private static final String DMC_STATUS = "dmc_status";
	public static final int DMC_STATUS_DISABLE = 0;
	public static final int DMC_STATUS_ENABLE = 1;
	public static final int DMC_STATUS_LOGIN = 2;
	public static final int DMC_STATUS_VIP = 3;
	/**
	 * getLocalFullPlayer returns the config int as-is and defaults to LOCALFULLPLAYER_TRUE.
	 */
	private static final String LOCALFULLPLAYER = "localFullPlayer";
	public static final int LOCALFULLPLAYER_FALSE = 0;
	public static final int LOCALFULLPLAYER_TRUE = 1;
	/**
	 * Public, but read from the config file rather than from preferences. When it is absent,
	 * SEARCH_GAME_DEFAULT is returned.
	 */
	public static final String SEARCH_GAME_POSITION = "search_game_position";
	public static final int SEARCH_GAME_DEFAULT = 0;
	public static final int SEARCH_GAME_TOP = 1;
	/** 退出方式 */
	private static final String EXIT_TYPE = "close_Feature";
	public static final int SDK_MODE_CLOSE = 0;
	public static final int SDK_MODE_OPEN = 1;

	/**
	 * Top-level config keys: controlMode is an int read leniently, and samsung_s6 and iresearch
	 * are booleans.
	 */
	private static final String CONTROL_MODE = "controlMode";
	private static final String SAMSUNG_S6 = "samsung_s6";

	private static final String IRESEARCH = "iresearch";
	/**
	 * 实时直播开关 "backEnable": false/true ， 默认为 true
	 */
	private static final String LIVE_CFG = "live";
	/**
	 * Field inside the "live" object. When "live" is present but this field is missing,
	 * isLiveSeekbackEnable still returns true through its catch block.
	 */
	private static final String LIVE_SEEKBACK = "backEnable";
	/**
	 * LIVE_RECOMMEND_INTERFACE and VAS_ABTEST are config keys. SETTINGS_DLNA_LOG is a preference
	 * key used through PreferencesUtils.
	 */
	private static final String LIVE_RECOMMEND_INTERFACE = "live_recommend_interface";
	private static final String VAS_ABTEST = "vas_abtest";
	private static final String SETTINGS_DLNA_LOG = "settings_dlna_log";
	
	/**
	 * Cache of the parsed config file, shared by every file-backed getter. It is filled lazily by
	 * getGlobalConfig, stays null while the file is missing or invalid, and reset() sets it back
	 * to null.
	 */
	private static JSONObject jsonObject;

	/**
	 * The wifi_manager.interval value is read as a double, so a value written without a decimal
	 * point is accepted too. A missing or non-numeric value throws, and the catch block returns 0.
	 */
	public static double getWifiManagerInterval(Context context) {
		double time = 0;
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(WIFI_MANAGER)) {
				JSONObject itemSwitch = jsonObject.getJSONObject(WIFI_MANAGER);
				// getDouble runs twice, once for this log line and once for the return. A missing
				// or non-numeric interval throws here, before the return is reached.
				LogUtils.info("devuser WIFI_MANAGER_INTERVAL "
						+ itemSwitch.getDouble(WIFI_MANAGER_INTERVAL));
				return itemSwitch.getDouble(WIFI_MANAGER_INTERVAL);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return time;
		}
		return time;
	}

	/**
	 * True only when wifi_manager.enable is exactly the int 1. A missing object gives false. A
	 * missing field, or a value getInt can't convert such as a JSON boolean, throws, and the catch
	 * block returns false.
	 */
	public static boolean isWifiManagerEnabled(Context context) {
		boolean enable = false;
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(WIFI_MANAGER)) {
				JSONObject itemSwitch = jsonObject.getJSONObject(WIFI_MANAGER);
				LogUtils.info("devuser WIFI_MANAGER_ENABLED "
						+ itemSwitch.getInt(WIFI_MANAGER_ENABLED));
				return itemSwitch.getInt(WIFI_MANAGER_ENABLED) == 1;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return enable;
		}
		return enable;
	}

	/**
	 * Returns the config http_timeout as an int, or 15 when the file or key is missing or the
	 * value is not an integer.
	 */
	public static int getHttpTimeout(Context context) {
		int timeout = DEFAUlT_HTTP_TIMEOUT_DURATION;
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(HTTP_TIMEOUT_DURATION)) {
				return jsonObject.getInt(HTTP_TIMEOUT_DURATION);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return timeout;
		}
		return timeout;
	}

	/**
	 * 播放第一
	 */
	public static void setPlayFirst(Context context, String epg) {

		try {

			// Mode 0 is Context.MODE_PRIVATE. Android caches SharedPreferences instances by name,
			// so reopening the "config" file on each call returns the same instance.
			SharedPreferences framePre = context.getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			Editor editor = framePre.edit();
			editor.putString(PLAY_FIRST, epg);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			// When the write fails, the key is removed so a half-written or wrongly typed value
			// isn't read back later. The same recovery appears in each preference method below.
			remove(context, PLAY_FIRST);
		}
	}

	/**
	 * 获取EPG是否播放第一
	 * 
	 * @param context
	 * @return
	 */
	public static String getEPGFirst(Context context) {

		String epg = null;
		try {
			SharedPreferences framePre = context.getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			// getString throws ClassCastException when the key holds another type. The catch
			// removes the key, so the next call returns null instead of failing again.
			epg = framePre.getString(EPG_FIRST, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, EPG_FIRST);
		}

		return epg;
	}

	/**
	 * 设置EPG第一
	 * 
	 * @param context
	 * @param epg
	 */
	public static void setEPGFirst(Context context, String epg) {

		try {

			SharedPreferences framePre = context.getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			Editor editor = framePre.edit();
			editor.putString(EPG_FIRST, epg);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, EPG_FIRST);
		}
	}

	/**
	 * 获取播放第一
	 * 
	 * @param context
	 * @return
	 */
	public static String getPlayFirst(Context context) {

		String play = null;
		try {

			SharedPreferences framePre = context.getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			play = framePre.getString(PLAY_FIRST, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, PLAY_FIRST);
		}

		return play;
	}

	/**
	 * 获取 GeoID
	 */
	public static String getGeoid(Context context) {

		// Returns null when no geoid has been stored or when the stored value can't be read as a
		// string.
		String geoid = null;
		try {

			SharedPreferences framePre = context.getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			geoid = framePre.getString(GEOID, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, GEOID);
		}

		return geoid;
	}

	/**
	 * 设置 GeoID
	 */
	public static void setGeoid(Context context, String geoid) {

		try {

			SharedPreferences framePre = context.getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			Editor editor = framePre.edit();
			editor.putString(GEOID, geoid);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, GEOID);
		}
	}

	/**
	 * 设置是否3G显示图片
	 * 
	 * @param context
	 * @param noImg
	 */
	public static void set3GNoImage(Context context, boolean noImg) {

		try {
			SharedPreferences framePre = context.getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			Editor editor = framePre.edit();
			editor.putBoolean(SETTINGS_3G_NO_IMAGE, noImg);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, SETTINGS_3G_NO_IMAGE);
		}
	}

	/**
	 * 获取是3G显示图片
	 * 
	 * @param context
	 * @return
	 */
	public static boolean is3GNoImage(Context context) {

		// Returns false when unset. A read failure also gives false and removes the key.
		boolean isShow = false;
		try {
			SharedPreferences framePre = context.getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			isShow = framePre.getBoolean(SETTINGS_3G_NO_IMAGE, false);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, SETTINGS_3G_NO_IMAGE);
		}

		return isShow;
	}

	/**
	 * 设置app启动时间
	 */
	public static void setStartTime(Context context, long time) {

		try {

			SharedPreferences framePre = context.getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			Editor editor = framePre.edit();
			editor.putLong(APP_START_TIME, time);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, APP_START_TIME);
		}
	}

	/**
	 * 获取app启动时间
	 */
	public static long getStartTime(Context context) {

		// -1 means no start time is stored. reset() stores SystemClock.elapsedRealtime(), which
		// counts milliseconds since boot rather than wall-clock time.
		long time = -1;
		try {

			SharedPreferences framePre = context.getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			time = framePre.getLong(APP_START_TIME, -1);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, APP_START_TIME);
		}

		return time;
	}

	/**
	 * 设置app播放时间
	 */
	public static void setPlayTime(Context context, long time) {

		try {

			SharedPreferences framePre = context.getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			Editor editor = framePre.edit();
			editor.putLong(APP_PLAY_TIME, time);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, APP_PLAY_TIME);
		}
	}

	/**
	 * 获取app播放时间
	 */
	public static long getPlayTime(Context context) {

		// -1 means no play time is stored. reset() writes 0, so after a reset this returns 0, not
		// -1.
		long time = -1;
		try {

			SharedPreferences framePre = context.getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			time = framePre.getLong(APP_PLAY_TIME, -1);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, APP_PLAY_TIME);
		}

		return time;
	}

	/**
	 * Returns null when the key is absent, when the array is empty or when any element fails to
	 * read. It never returns a zero-length array. For ["a","b"] it returns {"a","b"} in array
	 * order.
	 */
	public static String[] getEpgUrls(Context context) {

		String[] urls = null;

		try {
			getGlobalConfig(context);

			if (jsonObject != null && jsonObject.has("epgservices")) {
				JSONArray jsonArray = jsonObject.getJSONArray("epgservices");
				if (jsonArray.length() > 0) {
					urls = new String[jsonArray.length()];
					for (int i = 0; i < urls.length; i++) {
						urls[i] = jsonArray.getString(i);
					}
				}
			}

		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return null;
		}

		return urls;
	}

	/**
	 * Works the same way as getEpgUrls, but on the "playservers" array.
	 */
	public static String[] getPlayUrls(Context context) {

		String[] urls = null;

		try {
			getGlobalConfig(context);

			if (jsonObject != null && jsonObject.has("playservers")) {
				JSONArray jsonArray = jsonObject.getJSONArray("playservers");
				if (jsonArray.length() > 0) {
					urls = new String[jsonArray.length()];
					for (int i = 0; i < urls.length; i++) {
						urls[i] = jsonArray.getString(i);
					}
				}
			}

		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return null;
		}

		return urls;
	}

	/**
	 * Splits virtual_Channel.sites on commas: "1,2,3" becomes {"1","2","3"}. A missing
	 * virtual_Channel object throws NullPointerException, and the catch returns null. A missing
	 * "sites" field gives "", and splitting that yields a one-element array holding "".
	 */
	public static String[] getAvailableSiteId(Context context) {
		String siteIds = null;

		try {
			getGlobalConfig(context);

			if (jsonObject != null) {
				JSONObject jsonChannel = jsonObject
						.optJSONObject("virtual_Channel");
				siteIds = jsonChannel.optString("sites");
			}

		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return null;
		}
		return siteIds != null ? siteIds.split(",") : null;
	}

	public static String getVirtualADUrl(Context context) {
		String actUrl = null;

		try {
			getGlobalConfig(context);

			if (jsonObject != null) {
				JSONObject jsonChannel = jsonObject
						.optJSONObject("virtual_Channel");
				// optString returns "" when "loadingbackgroud" is missing. A missing
				// virtual_Channel object leads to the catch block and null.
				actUrl = jsonChannel.optString("loadingbackgroud");
			}

		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return null;
		}

		return actUrl;
	}

	/**
	 * 设置app退出时是否关闭下载
	 * 
	 * @param isExit
	 */
	public static void setExitDownload(Context context, boolean isExit) {

		// The stored boolean is read back by isExitDownload.
		try {
			SharedPreferences framePre = context.getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			Editor editor = framePre.edit();
			editor.putBoolean(EXIT_DOWNLOAD, isExit);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, EXIT_DOWNLOAD);
		}
	}

	/**
	 * 设置expassport
	 * 
	 * @param context
	 * @param expassport
	 */

	public static void setExpassport(Context context, int expassport) {
		try {
			SharedPreferences framePre = context.getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			Editor editor = framePre.edit();
			editor.putInt(EXPASSPORT, expassport);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, EXPASSPORT);
		}
	}

	/**
	 * 是否开启expassport，默认开启
	 */

	public static boolean isExpassport(Context context) {
		// Stored as an int that defaults to 1, so the feature counts as on. Any stored value other
		// than 1 turns it off.
		boolean isExpassport = true;

		try {
			SharedPreferences framePre = context.getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			isExpassport = framePre.getInt(EXPASSPORT, 1) == 1;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, EXPASSPORT);
		}

		return isExpassport;
	}

	/**
	 * 获取app退出时是否关闭下载
	 */
	public static boolean isExitDownload(Context context) {

		// Defaults to true when nothing is stored. A failed read instead returns false, after the
		// key has been removed.
		boolean isExit = true;

		try {
			SharedPreferences framePre = context.getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			isExit = framePre.getBoolean(EXIT_DOWNLOAD, true);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, EXIT_DOWNLOAD);
			return false;
		}

		return isExit;
	}

	public static int getLastSelectedDownloadTab(Context context) {

		// Returns -1 when no tab has been stored or the stored value is not an int.
		int tab = -1;
		try {
			SharedPreferences framePre = context.getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			tab = framePre.getInt(LAST_SELECTED_DOWNLOAD_TAB, -1);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, LAST_SELECTED_DOWNLOAD_TAB);
		}

		return tab;
	}

	public static void setLastSelectedDownloadTab(Context context, int tab) {

		try {
			SharedPreferences framePre = context.getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			Editor editor = framePre.edit();
			editor.putInt(LAST_SELECTED_DOWNLOAD_TAB, tab);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, APP_START_TIME);
		}
	}

	/**
	 * Fills the jsonObject cache from globalConfig.txt when it is empty. It returns 0 when the
	 * cache is available and GLOBALCONFIG_FILE_ERROR when the file can't be opened, read or
	 * parsed. Most callers ignore the result and test jsonObject directly; getTVP2pNetMode is the
	 * one exception.
	 */
	private static int getGlobalConfig(Context context) {
		// The file is parsed only while the cache is null, so later edits to the file are not seen
		// until reset() clears the cache.
		if (jsonObject == null) {
			try {
				FileInputStream globalConfigFile = context
						.openFileInput(GLOBAL_CONFIG_FILENAME);
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

				int nRead;
				while ((nRead = globalConfigFile.read()) != -1) {
					byteArrayOutputStream.write(nRead);
				}

				// Decodes the collected bytes with the platform default charset, which is UTF-8 on
				// Android.
				String globalConfig = byteArrayOutputStream.toString();
				globalConfigFile.close();
				byteArrayOutputStream.close();

				// A parse failure here leaves jsonObject null, so the next getter call tries to
				// read the file again.
				jsonObject = new JSONObject(globalConfig);
			} catch (Exception e) {
				LogUtils.error(e.toString());
				return GLOBALCONFIG_FILE_ERROR;
			}
		}
		return 0;
	}

	/**
	 * Reads and parses the same file as getGlobalConfig but bypasses the cache. Every call returns
	 * a freshly parsed object, or null on any failure, and the shared jsonObject is left
	 * untouched.
	 */
	public static JSONObject getLocalGlobalConfig(Context context) {
		try {
			FileInputStream globalConfigFile = context
					.openFileInput(GLOBAL_CONFIG_FILENAME);
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

			int nRead;
			while ((nRead = globalConfigFile.read()) != -1) {
				byteArrayOutputStream.write(nRead);
			}

			String globalConfig = byteArrayOutputStream.toString();
			globalConfigFile.close();
			byteArrayOutputStream.close();

			return new JSONObject(globalConfig);
		} catch (Exception e) {
			LogUtils.error(e.toString());
			return null;
		}
	}

	/**
	 * Returns the config dmc_status int unchanged, or DMC_STATUS_ENABLE when it is missing,
	 * unreadable or not an integer.
	 */
	public static int getDMCStatus(Context context) {

		int dmcStatus = DMC_STATUS_ENABLE;

		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(DMC_STATUS)) {
				return jsonObject.getInt(DMC_STATUS);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return dmcStatus;
		}
		return dmcStatus;
	}

	/**
	 * 设置播放模式
	 * 
	 * @param context
	 * @param playmode
	 */

	public static void setP2PPlaymode(Context context, String playmode) {
		try {
			SharedPreferences framePre = context.getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			Editor editor = framePre.edit();
			editor.putString(P2P_PLAYMODE, playmode);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, P2P_PLAYMODE);
		}
	}

	/**
	 * 获取播放模式，默认为CDN模式
	 * 
	 * @param context
	 * @return
	 */
	public static String getP2PPlaymode(Context context) {
		return getP2PPlaymode(context, PLAYMODE_CDN);
	}

	/**
	 * Returns the stored play mode string or defaultValue. A failed read removes the key before
	 * defaultValue is returned.
	 */
	public static String getP2PPlaymode(Context context, String defaultValue) {
		try {
			SharedPreferences framePre = context.getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			return framePre.getString(P2P_PLAYMODE, defaultValue);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, P2P_PLAYMODE);
		}

		return defaultValue;
	}

	/**
	 * 设置p2p等级
	 * 
	 * @param p2plevel
	 * @param context
	 */
	public static void setP2PLevel(Context context, String p2plevel) {

		try {
			SharedPreferences framePre = context.getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			Editor editor = framePre.edit();
			editor.putString(P2P_LEVEL, p2plevel);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, P2P_LEVEL);
		}
	}

	/**
	 * 获取p2p播放等级
	 * 
	 * @param context
	 * @return 2高清流畅，1标清流畅
	 */
	public static String getP2PLevel(Context context) {
		// Returns the stored level string. The code does not check it against LEVEL_BASELINE or
		// LEVEL_HIGHPROFILE.
		try {
			SharedPreferences framePre = context.getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			return framePre.getString(P2P_LEVEL, LEVEL_HIGHPROFILE);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, P2P_LEVEL);
		}

		return LEVEL_HIGHPROFILE;
	}

	/**
	 * Returns the top-level download_p2p int, or 0 when the file or key is missing or the value is
	 * not an integer.
	 */
	public static int getP2PDownload(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(DOWNLOAD_P2P)) {
				return jsonObject.getInt(DOWNLOAD_P2P);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return 0;
		}
		return 0;
	}

	/**
	 * 设置直播软解码
	 * 
	 * @param context
	 * @param playerSoftwareDecode
	 */
	public static void setPlayerSoftwareDecode(Context context,
			String playerSoftwareDecode) {
		try {
			SharedPreferences framePre = context.getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			Editor editor = framePre.edit();
			editor.putString(PLAYER_SOFTWARE_DECODE, playerSoftwareDecode);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, PLAYER_SOFTWARE_DECODE);
		}

	}

	/**
	 * 获取直播软解码
	 * 
	 * @param context
	 * @param defaultValue
	 */
	public static String getPlayerSoftwareDecode(Context context,
			String defaultValue) {
		try {
			SharedPreferences framePre = context.getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			return framePre.getString(PLAYER_SOFTWARE_DECODE, defaultValue);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, PLAYER_SOFTWARE_DECODE);
		}

		return defaultValue;
	}

	/**
	 * 获取致电号码
	 */
	public static String getMobliePhone(Context context) {
		// Returns the config mobile_phone string, or DEFAULT_MOBILE_PHONE when the file or key is
		// missing or the read fails.
		String ret = DEFAULT_MOBILE_PHONE;
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(MOBILE_PHONE)) {
				return jsonObject.getString(MOBILE_PHONE);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return DEFAULT_MOBILE_PHONE;
		}
		return ret;
	}

	/**
	 * 获取发送短信号码
	 */
	public static String getMoblieSms(Context context) {
		String ret = DEFAULT_MOBILE_SMS;
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(MOBILE_SMS)) {
				return jsonObject.getString(MOBILE_SMS);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return ret;
		}
		return ret;
	}

	/**
	 * Deletes one key from the "config" preferences. The preference getters and setters call it as
	 * their failure recovery. Its own failures are only logged, so the recovery can't throw.
	 */
	private static void remove(Context context, String key) {
		try {
			SharedPreferences framePre = context.getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			Editor editor = framePre.edit();
			editor.remove(key);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	/**
	 * The order of these steps matters only for the cache: it is cleared last, so the next
	 * file-backed getter re-reads globalConfig.txt. The preference writes before it don't touch
	 * the cache.
	 */
	public static void reset(Context context) {
		ConfigUtil.setStartTime(context, SystemClock.elapsedRealtime());
		ConfigUtil.setPlayTime(context, 0);
		// On Android, putString with a null value removes the key, so getPlayFirst and getEPGFirst
		// return null after a reset.
		ConfigUtil.setPlayFirst(context, null);
		ConfigUtil.setEPGFirst(context, null);
		jsonObject = null;
	}

	public static String getTomp4(Context context) {
		String tomp4 = "";
		try {
			getGlobalConfig(context);

			if (jsonObject != null && jsonObject.has(P2P)) {
				JSONObject jsonP2p = jsonObject.getJSONObject(P2P);
				if (jsonP2p.has(TO_MP4)) {
					return jsonP2p.getString(TO_MP4);
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return tomp4;
		}
		return tomp4;
	}

	public static int getDuration(Context context) {
		// Defaults to 5 * 60 = 300. The same value is returned when "p2p" or its "Duration" field
		// is missing or is not an integer.
		int duration = 5 * 60;
		try {
			getGlobalConfig(context);

			if (jsonObject != null && jsonObject.has(P2P)) {
				JSONObject jsonP2p = jsonObject.getJSONObject(P2P);
				if (jsonP2p.has(P2P_DURATION)) {
					return jsonP2p.getInt(P2P_DURATION);
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return duration;
		}
		return duration;
	}

	/**
	 * Reads p2p["3gnetmode"], while getP2pNetMode reads p2p["netmode"]. Both return 0 when the
	 * value is absent or unreadable.
	 */
	public static int get3GP2pNetMode(Context context) {

		int netmode = 0;

		try {
			getGlobalConfig(context);

			if (jsonObject != null && jsonObject.has(P2P)) {
				JSONObject jsonP2p = jsonObject.getJSONObject(P2P);
				if (jsonP2p.has(THREEG_NETMODE)) {
					return jsonP2p.getInt(THREEG_NETMODE);
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return netmode;
		}
		return netmode;
	}

	public static int getP2pNetMode(Context context) {
		int netmode = 0;

		try {
			getGlobalConfig(context);

			if (jsonObject != null && jsonObject.has(P2P)) {
				JSONObject jsonP2p = jsonObject.getJSONObject(P2P);
				if (jsonP2p.has(NETMODE)) {
					return jsonP2p.getInt(NETMODE);
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return netmode;
		}
		return netmode;
	}

	/**
	 * 是否使用PP播放器
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getPPPlayer(Context context) {
		// Only a stored int of exactly 1 selects the player. An unset key gives 0, so the result
		// is false.
		int pp_player;
		try {
			SharedPreferences framePre = context.getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			pp_player = framePre.getInt(PP_PLAYER, 0);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, PP_PLAYER);
			return false;
		}

		return pp_player == 1;
	}

	public static void setPPPlayer(Context context, int type) {
		try {
			SharedPreferences framePre = context.getSharedPreferences(
					SHARED_PREFERENCE_NAME, 0);
			Editor editor = framePre.edit();
			editor.putInt(PP_PLAYER, type);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, PP_PLAYER);
		}
	}

	/**
	 * Reads the same p2p["netmode"] value as getP2pNetMode. The difference is that this method
	 * returns GLOBALCONFIG_FILE_ERROR (-1) when the file can't be loaded, where getP2pNetMode
	 * returns 0, so callers can tell a missing file from a zero netmode.
	 */
	public static int getTVP2pNetMode(Context context) {
		int netmode = 0;

		try {
			if (GLOBALCONFIG_FILE_ERROR == getGlobalConfig(context)) {
				return GLOBALCONFIG_FILE_ERROR;
			}

			if (jsonObject != null && jsonObject.has(P2P)) {
				JSONObject jsonP2p = jsonObject.getJSONObject(P2P);
				if (jsonP2p.has(NETMODE)) {
					return jsonP2p.getInt(NETMODE);
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return netmode;
		}
		return netmode;
	}

	/**
	 * Returns the config int unchanged. When the key is missing or the value is not an integer,
	 * the result is LOCALFULLPLAYER_TRUE.
	 */
	public static int getLocalFullPlayer(Context context) {
		int isLocalFullPlayer = LOCALFULLPLAYER_TRUE;
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(LOCALFULLPLAYER)) {
				return jsonObject.getInt(LOCALFULLPLAYER);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return isLocalFullPlayer;
	}

	public static int getExitType(Context context) {
		int exitType = 0;
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(EXIT_TYPE)) {
				return jsonObject.getInt(EXIT_TYPE);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return exitType;
	}

	public static int getSearchGamePosition(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(SEARCH_GAME_POSITION)) {
				return jsonObject.getInt(SEARCH_GAME_POSITION);
			}
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		return SEARCH_GAME_DEFAULT;
	}

	/**
	 * optInt gives 0 when controlMode can't be converted to an int. That is the same as the
	 * default, so a bad value and a missing one look alike.
	 */
	public static int getTVControlMode(Context context) {
		int controlMode = 0;
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(CONTROL_MODE)) {
				return jsonObject.optInt(CONTROL_MODE);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return controlMode;
	}

	public static int getDlnaOperate(Context context) {
		return PreferencesUtils.getPreferences(context).getInt(
				DLNA_OPERATE_NUM, 0);
	}

	/**
	 * Stores the given value as the new count. It does not add to the old count, so callers pass
	 * the already increased number, for example getDlnaOperate(ctx) + 1.
	 */
	public static void increaseDlnaOprate(Context context, int operate) {
		try {
			Editor editor = PreferencesUtils.getPreferences(context).edit();
			editor.putInt(DLNA_OPERATE_NUM, operate);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	/**
	 * Both guide flags default to true and only become false through their close methods. Nothing
	 * in this class sets them back to true.
	 */
	public static boolean showTribleGuide(Context context) {
		return PreferencesUtils.getPreferences(context).getBoolean(
				TRIBLE_GUIDE, true);
	}

	public static boolean showTribleGuarde(Context context) {
		return PreferencesUtils.getPreferences(context).getBoolean(
				TRIBLE_GUARDE, true);
	}

	public static void closeTribleGuide(Context context) {
		Editor editor = PreferencesUtils.getPreferences(context).edit();
		editor.putBoolean(TRIBLE_GUIDE, false);
		editor.commit();
	}

	public static void closeTribleGuarde(Context context) {
		Editor editor = PreferencesUtils.getPreferences(context).edit();
		editor.putBoolean(TRIBLE_GUARDE, false);
		editor.commit();
	}

	/**
	 * A failed read, such as a stored value that is not a string, returns defaultValue without
	 * logging and without removing the key.
	 */
	public static String getBlackChannels(Context context, String defaultValue) {
		try {
			return PreferencesUtils.getPreferences(context).getString(
					BLACK_CHANNELS, defaultValue);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * Returns the config push_period int, or 60 when the key is missing or unreadable.
	 */
	public static int getPushPeriod(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(PUSH_PERIOD)) {
				return jsonObject.getInt(PUSH_PERIOD);
			}

		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return 60;
		}
		return 60;
	}

	public static int getOnlinePeriodMinutes(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(ONLINE_PERIOD_MINUTES)) {
				return jsonObject.getInt(ONLINE_PERIOD_MINUTES);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return DEFAULT_ONLINE_PERIOD_MINUTES;
		}
		return DEFAULT_ONLINE_PERIOD_MINUTES;
	}

	public static int getOnlineDelaySeconds(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(ONLINE_DELAY_SECONDS)) {
				return jsonObject.getInt(ONLINE_DELAY_SECONDS);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return DEFAULT_ONLINE_DELAY_SECONDS;
		}
		return DEFAULT_ONLINE_DELAY_SECONDS;
	}

	public static String getPlayFailover(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has("failover")) {
				JSONObject jsonGet = jsonObject.getJSONObject("failover");
				if (jsonGet.has("play"))
					return jsonGet.getString("play");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return null;
		}
		return null;
	}

	public static String getEPGFailover(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has("failover")) {
				JSONObject jsonGet = jsonObject.getJSONObject("failover");

				if (jsonGet.has("epg"))
					return jsonGet.getString("epg");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return null;
		}
		return null;
	}

	/**
	 * True unless live.backEnable is explicitly false. A missing "live" object, a missing field or
	 * a read failure all give true.
	 */
	public static boolean isLiveSeekbackEnable(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(LIVE_CFG)) {
				JSONObject jsonLive = jsonObject.getJSONObject(LIVE_CFG);
				return jsonLive.getBoolean(LIVE_SEEKBACK);

			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return true;
		}
		return true;
	}

	/**
	 * Returns the config int, or 1 when the key is missing or the value is not an integer.
	 */
	public static int getLiveRecommendInterface(Context context) {
		int nType = 1;
		try {
			getGlobalConfig(context);

			if (jsonObject != null && jsonObject.has(LIVE_RECOMMEND_INTERFACE)) {
				return jsonObject.getInt(LIVE_RECOMMEND_INTERFACE);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return nType;

	}

	/**
	 * optBoolean returns false for a value it can't read as a boolean, so this is true only for a
	 * readable true.
	 */
	public static boolean isIResearchOpen(Context context) {
		boolean istrue = false;
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(IRESEARCH)) {
				return jsonObject.optBoolean(IRESEARCH);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return istrue;
	}

	public static String getUnicomIP(Context context) {
		return null;
	}

	/**
	 * Mobile network use is allowed unless network.allow_chinaunicom_3g is explicitly false. A
	 * missing object, a missing field or a read error all give true.
	 */
	public static boolean isAllowMobileNetwork(Context context) {
		boolean ret = true;
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(NETWORK)) {
				JSONObject jsonSwitch = jsonObject.getJSONObject(NETWORK);
				return jsonSwitch.has(ALLOW_CHINAUNICOM_3G) ? jsonSwitch
						.getBoolean(ALLOW_CHINAUNICOM_3G) : true;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return ret;
		}
		return ret;
	}

	public static boolean isUpdate91Open(Context context) {
		boolean ret = false;
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(UPDATE_91)) {
				return jsonObject.getBoolean(UPDATE_91);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return ret;
		}
		return ret;
	}

	/**
	 * Defaults to true when "umeng" is absent, but a present value counts as open only when it is
	 * exactly the int 1. A value of 0 or 2 gives false.
	 */
	public static boolean isUmengOpen(Context context) {
		boolean ret = true;
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(UMENG)) {
				return jsonObject.getInt(UMENG) == 1;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return ret;
		}
		return ret;
	}

	/**
	 * Any non-zero int enables the tip, so both 1 and 5 give true. A missing key or a non-integer
	 * value gives false.
	 */
	public static boolean isBlockTipEnable(Context context) {
		boolean ret = false;
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has("block_tip")) {
				return jsonObject.getInt("block_tip") != 0;
			}
		} catch (Exception e) {
			LogUtils.error("" + e);
			return ret;
		}
		return ret;
	}

	public static boolean isNewPlayKey(final Context ctx) {
		return true;
	}

	/**
	 * Returns the versionName of this package. Any failure gives "", which showWorldCup treats as
	 * having no version.
	 */
	public static String getVersion(Context context) {
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			return info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Reads default_ft.tv. The result falls back to 2 when default_ft is missing, has no "tv"
	 * field or can't be read.
	 */
	public static int getTVDefaultFt(Context context) {
		int ft = 2;
		try {
			getGlobalConfig(context);
			if (ConfigUtil.jsonObject != null
					&& ConfigUtil.jsonObject.has("default_ft")) {
				JSONObject jsonValue = ConfigUtil.jsonObject
						.getJSONObject("default_ft");
				if (jsonValue.has("tv")) {
					return jsonValue.getInt("tv");
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return ft;
		}
		return ft;
	}

	/**
	 * Returns the string when the key is present and "" otherwise. A read failure is logged and
	 * also gives "".
	 */
	public static String getRewardShareUrl(Context context) {
		String actUrl = "";
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has("reward_share_url")) {
				actUrl = jsonObject.getString("reward_share_url");
			}
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		return actUrl;
	}

	/**
	 * Returns the config boolean, or false when the key is missing or the value is not a boolean.
	 */
	public static boolean isShowSamsungS6(Context context) {
		boolean isShow = false;
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(SAMSUNG_S6)) {
				isShow = jsonObject.getBoolean(SAMSUNG_S6);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return isShow;
	}

	/**
	 * Returns null unless discover_reddot.huodong exists and its isShow is true. In that case
	 * optString returns its "time", or "" when "time" is missing.
	 */
	public static String getDiscoverActTime(Context context) {
		String time = null;
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has("discover_reddot")) {
				JSONObject reddot = jsonObject.optJSONObject("discover_reddot");
				if (reddot != null) {
					JSONObject act = reddot.optJSONObject(DISCOVER_ACT);
					if (act != null && act.optBoolean("isShow")) {
						time = act.optString("time");
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		return time;
	}

	/**
	 * 获取，发现=》活动 对应的本地时间
	 * 
	 * @param context
	 * @return
	 */
	public static String getDiscoverActTimeLocal(Context context) {
		// Returns "" until setDiscoverActTimeLocal has stored a non-null value.
		return PreferencesUtils.getPreferences(context).getString(DISCOVER_ACT,
				"");
	}

	/**
	 * 设置，发现=》活动 对应的本地时间
	 * 
	 * @param context
	 */
	public static void setDiscoverActTimeLocal(Context context) {
		// Copies the current config time into preferences. When getDiscoverActTime returns null,
		// putString(null) removes the key, and getDiscoverActTimeLocal reads "" again.
		String time = getDiscoverActTime(context);
		Editor editor = PreferencesUtils.getPreferences(context).edit();
		editor.putString(DISCOVER_ACT, time);
		editor.commit();
	}

	/**
	 * Works like getDiscoverActTime, but reads the discover_reddot.music sub-object.
	 */
	public static String getDiscoverMusicTime(Context context) {
		String time = null;
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has("discover_reddot")) {
				JSONObject reddot = jsonObject.optJSONObject("discover_reddot");
				if (reddot != null) {
					JSONObject music = reddot.optJSONObject(DISCOVER_MUSIC);
					if (music != null && music.optBoolean("isShow")) {
						time = music.optString("time");
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		return time;
	}

	/**
	 * 获取，发现=》音乐 对应的本地时间
	 * 
	 * @param context
	 * @return
	 */
	public static String getDiscoverMusicTimeLocal(Context context) {
		return PreferencesUtils.getPreferences(context).getString(
				DISCOVER_MUSIC, "");
	}

	/**
	 * 设置，发现=》音乐 对应的本地时间
	 * 
	 * @param context
	 */
	public static void setDiscoverMusicTimeLocal(Context context) {
		// Copies the config music time into preferences. A null time removes the key, so the local
		// getter then returns "".
		String time = getDiscoverMusicTime(context);
		Editor editor = PreferencesUtils.getPreferences(context).edit();
		editor.putString(DISCOVER_MUSIC, time);
		editor.commit();
	}

	/**
	 * Works like getDiscoverActTime, but reads the "sn818" sub-object. The same string is used
	 * below as the preference key.
	 */
	public static String get818ActTime(Context context) {
		String time = null;
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has("discover_reddot")) {
				JSONObject reddot = jsonObject.optJSONObject("discover_reddot");
				if (reddot != null) {
					JSONObject musicLit = reddot.optJSONObject("sn818");
					if (musicLit != null && musicLit.optBoolean("isShow")) {
						time = musicLit.optString("time");
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
		return time;
	}

	/**
	 * 获取，发现=》818 对应的本地时间
	 * 
	 * @param context
	 * @return
	 */
	public static String get818ActTimeLocal(Context context) {
		return PreferencesUtils.getPreferences(context).getString("sn818", "");
	}

	/**
	 * 设置，发现=》818 对应的本地时间
	 * 
	 * @param context
	 */
	public static void set818ActTimeLocal(Context context) {
		// Copies the config sn818 time into the "sn818" preference. A null time removes that key.
		String time = get818ActTime(context);
		Editor editor = PreferencesUtils.getPreferences(context).edit();
		editor.putString("sn818", time);
		editor.commit();
	}

	/**
	 * Returns the "startlogo" string, or "" when the key is missing or the read fails.
	 */
	public static String getAppStartLogo(Context context) {
		String appStartLogo = "";
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has("startlogo")) {
				appStartLogo = jsonObject.getString("startlogo");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return appStartLogo;
	}

	/**
	 * True only when "webp" is present and optBoolean reads it as true. Every other case gives
	 * false.
	 */
	public static boolean isWebpOpen(Context context) {
		boolean istrue = false;
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has("webp")) {
				return jsonObject.optBoolean("webp");
			}
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
		return istrue;
	}

	/**
	 * optString gives "" when the value is null or absent, so the result is "" rather than null.
	 */
	public static String getAppStartManualUrl(Context context) {
		String actUrl = "";
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has("start_manual_h5")) {
				actUrl = jsonObject.optString("start_manual_h5");
			}
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
		return actUrl;
	}

	/**
	 * Returns the config string as-is. It is not checked against VAS_ABTEST_A, B or C, and any
	 * failure keeps the default "a".
	 */
	public static String getVasABTest(Context context) {
		String abTest = VAS_ABTEST_A;
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(VAS_ABTEST)) {
				abTest = jsonObject.getString(VAS_ABTEST);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return abTest;
		}
		return abTest;
	}

	/**
	 * Scans app_recommend for the first entry whose int "id" equals pid and returns that entry's
	 * "url". Entries without an "id" are skipped. The result is null when nothing matches, or when
	 * a matched entry has no url, because the throw is caught.
	 */
	public static String getAppRecommendUrl(Context context, int pid) {
		String url = null;
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has("app_recommend")) {
				JSONArray jsonArrays = jsonObject.getJSONArray("app_recommend");
				int size = jsonArrays.length();
				for (int i = 0; i < size; i++) {
					// This local variable shadows the static cache field only inside the loop. The
					// cache itself is not changed.
					JSONObject jsonObject = jsonArrays.getJSONObject(i);
					if (jsonObject.has("id")) {
						if (pid == jsonObject.getInt("id")) {
							url = jsonObject.getString("url");
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return url;
		}
		return url;
	}

	/**
	 * Returns null when "vip_buy_pay_way" is absent. When the key is present, optString supplies
	 * "" if the value can't be read as a string.
	 */
	public static String getVipBuyPayWay(Context context) {
		String payway = null;
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has("vip_buy_pay_way")) {
				payway = jsonObject.optString("vip_buy_pay_way", "");
			}
		} catch (Exception e) {
			LogUtils.error("" + e, e);
		}
		return payway;
	}

	/**
	 * Defaults to false. The value changes only through setDlnaLog, whose write failures are
	 * logged and otherwise ignored.
	 */
	public static boolean dlnaLogEnable(Context context) {
		return PreferencesUtils.getPreferences(context).getBoolean(
				SETTINGS_DLNA_LOG, false);
	}
	
	public static void setDlnaLog(Context context, boolean enable) {
		try {
			Editor editor = PreferencesUtils.getPreferences(context).edit();
			editor.putBoolean(SETTINGS_DLNA_LOG, enable);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}
}
