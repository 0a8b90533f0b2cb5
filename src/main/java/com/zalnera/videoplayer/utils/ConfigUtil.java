/*
 * Serves app settings from two stores. One is a JSON document fetched from a server, kept in a
 * private file and in one static field. The other is a private SharedPreferences file holding
 * values the app writes itself. downloadConfig fetches the JSON, normalizes its A/B group, writes
 * it to the file and replaces the cached object. The JSON getters first call getGlobalConfig,
 * which fills the cache from the file only while it is null, then fall back to a fixed default
 * when the cache is empty, the key is absent or the value has the wrong type. reset clears the
 * cache so the next getter rereads the file.
 */
package com.zalnera.videoplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigUtil {
	/**
	 * Fallbacks for getOnlineDelaySeconds, getOnlinePeriodMinutes and getHttpTimeout, returned
	 * when the JSON lacks the key or holds a non-integer there.
	 */
	private static final int DEFAULT_ONLINE_DELAY_SECONDS = 10;
	private static final int DEFAULT_ONLINE_PERIOD_MINUTES = 5;
	private static final int DEFAUlT_HTTP_TIMEOUT_DURATION = 5;
	private static final String ONLINE_DELAY_SECONDS = "online_delay_seconds";
	private static final String ONLINE_PERIOD = "online_period";
	/**
	 * Holds the same key text as ONLINE_PERIOD, so both constants address the single
	 * "online_period" entry of the JSON.
	 */
	private static final String ONLINE_PERIOD_MINUTES = "online_period";
	private static final String HTTP_TIMEOUT_DURATION = "http_timeout";
	private static final String GEOID = "geoid";
	public static final String VAS_ABTEST_A = "a";
	public static final String VAS_ABTEST_B = "b";
	public static final String VAS_ABTEST_C = "c";
	
	private static final String VAS_ABTEST = "vas_abtest";

	
	/**
	 * Name of the file in the app's private storage holding the last downloaded JSON;
	 * downloadConfig writes it, and getGlobalConfig and getLocalGlobalConfig read it.
	 */
	private static final String GLOBAL_CONFIG_FILENAME = "globalConfig.txt";
	
	private static final String EPG_OPEN_STATUS_PREF = "EPG_OPEN_STATUS_PREF";
	
	public static final String PLAYER_LAST_AD_WATCHTIME = "PLAYER_LAST_AD_WATCHTIME";
	public static final String PAUSE_LAST_AD_WATCHTIME = "PAUSE_LAST_AD_WATCHTIME";
	
	
	public static final int CATEGORY_DIMENSION_CMS = 0;
	public static final int CATEGORY_DIMENSION_LOCAL = 1;
	
	private static final String DMC_STATUS = "dmc_status";
	/**
	 * Possible values of dmc_status; getDMCStatus falls back to DMC_STATUS_LOGIN (2) when the key
	 * is missing.
	 */
	public static final int DMC_STATUS_DISABLE = 0;
	public static final int DMC_STATUS_ENABLE = 1;
	public static final int DMC_STATUS_LOGIN = 2;
	public static final int DMC_STATUS_VIP = 3;
	
	public static final String BLACK_CHANNELS = "black_channels";
	
	private static final String PUSH_PERIOD = "push_period";
	private static final String ALLOW_CHINAUNICOM_3G = "allow_chinaunicom_3g";
	
	
	private static final String LIVE_SEEKBACK = "backEnable";
	private static final String LIVE_CFG = "live";
	private static final String LOCALFULLPLAYER = "localFullPlayer";
	public static final int LOCALFULLPLAYER_FALSE = 0;
	public static final int LOCALFULLPLAYER_TRUE = 1;
	
	private static final String CONTROL_MODE = "controlMode";
	
	private static final String UPDATE_91 = "update_91";
	
	/**
	 * Fallbacks returned by getMobliePhone and getMoblieSms when the JSON has no such keys.
	 */
	private static final String DEFAULT_MOBILE_PHONE = "106900000000";
	private static final String DEFAULT_MOBILE_SMS = "pptvbd";
	private static final String MOBILE_PHONE = "mobile_phone";
	private static final String MOBILE_SMS = "mobile_sms";
	private static final String LAST_SELECTED_DOWNLOAD_TAB = "last_selected_download_tab";
	private static final String SETTINGS_3G_NO_IMAGE = "SETTINGS_3G_NO_IMAGE";
	public static final String VIDEO_QUALITY_PREF = "VIDEO_QUALITY";
	private static final String PLAYER_QUALITY = "player_quality";
	
	public static final String CLDCTRL_SOFTSHOW = "cldctrl_softShow";
	public static final String CLDCTRL_WAY = "cldctrl_way";
	public static final String CLDCTRL_PUSH_GETUI = "cldctrl_push_getui";
	public static final String CLDCTRL_UPDATE_360 = "cldctrl_update_360";
	//Player
	private static final String PP_PLAYER = "player";
	private static final String PLAY_TIME = "play_time";
	private static final String PLAY_FIRST = "play_first";
	public static final int VIDEO_HIGH_DENSITY = 1;
	public static final int VIDEO_LOW_DENSITY = 2;

	public static final int SDK_MODE_CLOSE = 0;
	public static final int SDK_MODE_OPEN = 1;

	/**
	 * Values of the cldctrl_way preference; getCloudControl returns CLOUD_CONTROL_IGNORE (12) when
	 * nothing has been stored.
	 */
	public static final int CLOUD_CONTROL_NORMAL = 10;
	public static final int CLOUD_CONTROL_IGNORE = 12;
	public static final int CLOUD_CONTROL_REAL = 11;
	
	private static final String P2P = "p2p";
	private static final String NETMODE = "netmode";
	private static final String THREEG_NETMODE = "3gnetmode";
	private static final String DOWNLOAD_P2P = "download_p2p";
	private static final String TO_MP4 = "Tomp4";
	private static final String P2P_PLAYMODE = "p2p_playmode";
	private static final String P2P_DURATION = "Duration";
	private static final String NETWORK = "network";
	private static final String IRESEARCH = "iresearch";
	
	private static final String LIVE_RECOMMEND_INTERFACE = "live_recommend_interface";

	
	private static final String P2P_LEVEL = "p2p_level";
	public static final String PPTV_SDK_CONFIG_DEFAULT_NAME = "_pptv_play_sdk_config";
	private static final String PPI_VALUE = "ppi";
	private static final String START_TIME = "start_time";
	
	private static final String EXPASSPORT = "expassport";
	
	private static final String PLAYER_SOFTWARE_DECODE = "player_software_decode";
		
	private static final String EXIT_TYPE = "close_Feature";
	
	/**
	 * Play mode codes kept as strings in the p2p_playmode preference; the one-argument
	 * getP2PPlaymode ignores storage and returns PLAYMODE_HTTP_MP4.
	 */
	public static final String PLAYMODE_CDN = "0";
	public static final String PLAYMODE_OUR = "1";
	public static final String PLAYMODE_RTSP_ES = "2";
	public static final String PLAYMODE_HTTP_M3U8 = "3";
	// mp4 play mode
	public static final String PLAYMODE_HTTP_MP4 = "4";
	public static final String PLAYMODE_SOFTDECODE_M3U8 = "5";
	/**
	 * getExitType's fallback of 0 equals EXIT_DIRECTLY.
	 */
	public static final int EXIT_DIRECTLY = 0;
	public static final int EXIT_CHECK_UPDATE = 1;
	public static final int EXIT_AD_UPDATE = 2;
	
	public static final String CLD_MODE = "cld_mode";
	
	/**
	 * LEVEL_HIGHPROFILE is what getP2PLevel returns when no level is stored or the read fails.
	 */
	public static final String LEVEL_BASELINE = "1";
	public static final String LEVEL_HIGHPROFILE = "2";
	/**
	 * Returned by getGlobalConfig when the file is missing or not valid JSON; getTVP2pNetMode
	 * turns it into -1.
	 */
	public static final int GLOBALCONFIG_FILE_ERROR = -1;
	
    public static final String CLDCTRL_PUSH_DEFAULT = "cldctrl_push_default";
    
    /**
     * Parsed config shared by every JSON getter; null means not loaded yet, cleared by reset, or
     * the last load failed.
     */
    private static JSONObject jsonObject;
    
    public static final String PPTV_SDK_SO_LIBS_DIR = "pptv_sdk_so_libs_dir";
    
	public static void downloadConfig(Context context, String url, String platformType, String platformVersion) {
		try {
			Bundle bundle = new Bundle();
			// Fields are joined with "|", so manufacturer X, model Y and device Z give "X|Y|Z".
			bundle.putString("devicetype", Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.DEVICE);
			bundle.putString("osv", Build.VERSION.RELEASE);
			bundle.putString("platform", platformType);
			bundle.putString("channel", platformVersion);
			// Timeout is 10 * 1000 = 10000 ms; an empty or null body returns at once, leaving both
			// the file and the cached object as they were.
			String result = HttpUtils.httpGet(url, HttpUtils.generateQuery(bundle), 10 * 1000, false);
			if (TextUtils.isEmpty(result)) return;
			
			// This read must come before the file and cache are replaced below, because
			// getVasABTest answers from the cache or the current file.
			String old_abTest = ConfigUtil.getVasABTest(context);
			
			// normalize the A/B group: unknown values and C become A, a previous B is kept
			JSONObject jsonObj = new JSONObject(result);
			// A missing key is treated as A but not written, so the saved JSON has no vas_abtest
			// unless the old-B rule adds one; getVasABTest still reports A for it.
			String abTest = jsonObj.has(VAS_ABTEST) ? jsonObj.getString(VAS_ABTEST) : VAS_ABTEST_A;
			// Only the JSON is patched here; abTest keeps the server string, so an unknown value
			// such as "x" fails both later checks and ends stored as "a".
			if(!VAS_ABTEST_A.equals(abTest) && !VAS_ABTEST_B.equals(abTest) && !VAS_ABTEST_C.equals(abTest))
			{
				jsonObj.put(VAS_ABTEST,VAS_ABTEST_A ); 
			}
			
			
			// Trace: old "b" and a server "a" or no key gives stored "b"; old "b" and server "c"
			// skips this branch and the next one stores "a".
			if(VAS_ABTEST_B.equals(old_abTest) && VAS_ABTEST_A.equals(abTest))
			{
				jsonObj.put(VAS_ABTEST,VAS_ABTEST_B );
			}
			
			// C is folded into A whatever the previous group was, so "c" from the server is never
			// stored.
			if(VAS_ABTEST_C.equals(abTest))
			{
				jsonObj.put(VAS_ABTEST,VAS_ABTEST_A );
			}
			

			// Re-serializing carries the patched vas_abtest into both the file and the cache.
			result = jsonObj.toString();
			
			// MODE_PRIVATE replaces any previous file; getBytes uses the platform default charset,
			// the same one baos.toString uses when the file is read back.
			FileOutputStream fos = context.openFileOutput(GLOBAL_CONFIG_FILENAME, Context.MODE_PRIVATE);
			fos.write(result.getBytes());
			fos.close();
			// The cache is built from the patched string, so getters see the normalized group at
			// once without rereading the file.
			jsonObject = new JSONObject(result);
		} catch (Exception e) {
			// Network, parse and file errors are only logged; the cache changes only when every
			// step before succeeded.
			LogUtils.error("e.getMessage:"+e.getMessage());
		}
	}

	/**
	 * Reads the integer p2p.3gnetmode; returns 1 when the p2p object or the key is missing or not
	 * an integer.
	 */
	public static int get3GP2pNetMode(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(P2P)) {
				JSONObject jsonObjectP2p = jsonObject.getJSONObject(P2P);
				if (jsonObjectP2p.has(THREEG_NETMODE))
					return jsonObjectP2p.getInt(THREEG_NETMODE);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return 1;
	}

	/**
	 * Walks app_recommend in order and returns the url of the first entry whose id matches;
	 * entries without id are skipped, and a matching entry with no url throws and ends in null.
	 */
	public static String getAppRecommendUrl(Context context, int id) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has("app_recommend")) {
				JSONArray jsonArray = jsonObject.getJSONArray("app_recommend");
				int length = jsonArray.length();
				for (int index = 0; index < length; index++) {
					JSONObject object = jsonArray.getJSONObject(index);
					if (object.has("id") && id == object.getInt("id")) {
						return object.getString("url");
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return null;
	}

	/**
	 * Example: sites "1,2,3" gives {"1","2","3"}, "1,,2" gives {"1","","2"}, and "1,2," gives
	 * {"1","2"} because String.split drops trailing empty strings. Null when virtual_Channel or
	 * sites is absent or empty.
	 */
	public static String[] getAvailableSiteId(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null) {
				JSONObject virtualChannelObj = jsonObject.optJSONObject("virtual_Channel");
				if (virtualChannelObj != null) {
					String sites = virtualChannelObj.optString("sites");
					if (!TextUtils.isEmpty(sites)) {
						return sites.split(",");
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return null;
	}

	/**
	 * Reads preferences only; a null context makes getPreferences return null, the call throws,
	 * and the catch falls through to defaultBlackChannels.
	 */
	public static String getBlackChannels(Context context, String defaultBlackChannels) {
		try {
			return getPreferences(context).getString(BLACK_CHANNELS, defaultBlackChannels);
		} catch (Exception e) {

		}
		return defaultBlackChannels;
	}

	/**
	 * Same fallback rule as getBlackChannels, keyed by cld_mode.
	 */
	public static String getCldMode(Context context, String defaultmode) {
		try {
			return getPreferences(context).getString(CLD_MODE, defaultmode);
		} catch (Exception e) {

		}
		return defaultmode;
	}

	/**
	 * Has no try block, so a null context throws straight to the caller.
	 */
	public static int getCloudControl(Context context) {
		return getPreferences(context).getInt(CLDCTRL_WAY, CLOUD_CONTROL_IGNORE);
	}

	
	
	/**
	 * Default DMC_STATUS_LOGIN applies when the key is absent or not an integer.
	 */
	public static int getDMCStatus(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(DMC_STATUS)) {
				return jsonObject.getInt(DMC_STATUS);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return DMC_STATUS_LOGIN;
	}

	/**
	 * Reads p2p.Duration as an integer; 300 when it is absent.
	 */
	public static int getDuration(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(P2P)) {
				JSONObject jsonObjectP2p = jsonObject.getJSONObject(P2P);
				if (jsonObjectP2p.has(P2P_DURATION))
					return jsonObjectP2p.getInt(P2P_DURATION);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return 300;
	}

	/**
	 * Null for a null context; setters then throw on the editor, catch it and call remove, which
	 * fails the same way and only logs.
	 */
	public static SharedPreferences.Editor getEditor(Context context) {
		return context != null ? getPreferences(context).edit() : null;
	}

	/**
	 * Returns SDK_MODE_CLOSE (0) when unset or when the context is null.
	 */
	public static int getEpgOpenStatus(Context context) {
		try {
			return getPreferences(context).getInt(EPG_OPEN_STATUS_PREF, SDK_MODE_CLOSE);
		} catch (Exception e) {

		}
		return SDK_MODE_CLOSE;
	}

	
	
	/**
	 * An empty epgservices array yields null rather than a zero-length array, the same as a
	 * missing key.
	 */
	public static String[] getEpgUrls(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has("epgservices")) {
				JSONArray jsonArray = jsonObject.getJSONArray("epgservices");
				if (jsonArray.length() > 0) {
					String[] urls = new String[jsonArray.length()];
					for (int index = 0; index < urls.length; index++) {
						urls[index] = jsonArray.getString(index);
					}
					return urls;
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return null;
	}

	/**
	 * Returns 0 (EXIT_DIRECTLY) when close_Feature is absent or not an integer.
	 */
	public static int getExitType(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(EXIT_TYPE)) {
				return jsonObject.getInt(EXIT_TYPE);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return 0;
	}

	/**
	 * Null when no geoid was saved; a failed read also deletes the stored key.
	 */
	public static String getGeoid(Context context) {
		try {
			return getPreferences(context).getString(GEOID, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, GEOID);
		}
		return null;
	}

	/**
	 * Does nothing while the cache is set. Otherwise it reads the file byte by byte, decodes it
	 * with the default charset and parses it. On any failure the cache stays null and
	 * GLOBALCONFIG_FILE_ERROR is returned, so each later getter retries the read until a valid
	 * file exists.
	 */
	private static int getGlobalConfig(Context context) {
		if (jsonObject == null) {
			try {
				FileInputStream fis = context.openFileInput(GLOBAL_CONFIG_FILENAME);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int ch;
				while ((ch = fis.read()) != -1) {
					baos.write(ch);
				}
				String result = baos.toString();
				fis.close();
				baos.close();
				jsonObject = new JSONObject(result);
			} catch (Exception e) {
				LogUtils.error(e.toString());
				return GLOBALCONFIG_FILE_ERROR;
			}

		}
		return 0;
	}

	/**
	 * Falls back to DEFAUlT_HTTP_TIMEOUT_DURATION (5) when http_timeout is absent.
	 */
	public static int getHttpTimeout(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(HTTP_TIMEOUT_DURATION)) {
				return jsonObject.getInt(HTTP_TIMEOUT_DURATION);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return DEFAUlT_HTTP_TIMEOUT_DURATION;
	}

	/**
	 * A missing key yields the current time in seconds, e.g. 12345678 ms gives 12345; a null
	 * context gives 0 through the ternary.
	 */
	public static Long getLastAdWatchTime(Context context, String key) {
		try {
			SharedPreferences preferences = getPreferences(context);
			return preferences != null ? preferences.getLong(key, System.currentTimeMillis() / 1000) : 0;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, key);
		}
		return 0L;
	}

	/**
	 * -1 means no tab was saved or the read failed, in which case the key is also deleted.
	 */
	public static int getLastSelectedDownloadTab(Context context) {
		try {
			return getPreferences(context).getInt(LAST_SELECTED_DOWNLOAD_TAB, -1);

		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, LAST_SELECTED_DOWNLOAD_TAB);
		}
		return -1;
	}

	/**
	 * Returns 1 when live_recommend_interface is absent.
	 */
	public static int getLiveRecommendInterface(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(LIVE_RECOMMEND_INTERFACE)) {
				return jsonObject.getInt(LIVE_RECOMMEND_INTERFACE);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return 1;
	}

	/**
	 * Returns LOCALFULLPLAYER_TRUE (1) when localFullPlayer is absent.
	 */
	public static int getLocalFullPlayer(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(LOCALFULLPLAYER)) {
				return jsonObject.getInt(LOCALFULLPLAYER);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return LOCALFULLPLAYER_TRUE;
	}

	/**
	 * Same read as getGlobalConfig, but each call parses a new object and never touches the cache;
	 * null when the file is missing or not valid JSON.
	 */
	public static JSONObject getLocalGlobalConfig(Context context) {
		try {
			FileInputStream fis = context.openFileInput(GLOBAL_CONFIG_FILENAME);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int ch;
			while ((ch = fis.read()) != -1) {
				baos.write(ch);
			}
			String result = baos.toString();
			fis.close();
			baos.close();
			return new JSONObject(result);
		} catch (Exception e) {
			LogUtils.error(e.toString());
			return null;
		}
	}

	/**
	 * Returns the mobile_phone string or DEFAULT_MOBILE_PHONE when the key is missing.
	 */
	public static String getMobliePhone(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(MOBILE_PHONE)) {
				return jsonObject.getString(MOBILE_PHONE);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return DEFAULT_MOBILE_PHONE;
	}

	/**
	 * Returns the mobile_sms string or DEFAULT_MOBILE_SMS when the key is missing.
	 */
	public static String getMoblieSms(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(MOBILE_SMS)) {
				return jsonObject.getString(MOBILE_SMS);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return DEFAULT_MOBILE_SMS;
	}

	/**
	 * Returns 10 when online_delay_seconds is absent.
	 */
	public static int getOnlineDelaySeconds(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(ONLINE_DELAY_SECONDS)) {
				return jsonObject.getInt(ONLINE_DELAY_SECONDS);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return DEFAULT_ONLINE_DELAY_SECONDS;
	}

	/**
	 * Reads the "online_period" key; 5 when it is absent.
	 */
	public static int getOnlinePeriodMinutes(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(ONLINE_PERIOD_MINUTES)) {
				return jsonObject.getInt(ONLINE_PERIOD_MINUTES);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return DEFAULT_ONLINE_PERIOD_MINUTES;
	}

	
	/**
	 * Returns 0 when download_p2p is absent.
	 */
	public static int getP2PDownload(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(DOWNLOAD_P2P)) {
				return jsonObject.getInt(DOWNLOAD_P2P);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return 0;
	}

	/**
	 * A failed read deletes the stored level and returns LEVEL_HIGHPROFILE ("2").
	 */
	public static String getP2PLevel(Context context) {
		try {
			return getPreferences(context).getString(P2P_LEVEL, LEVEL_HIGHPROFILE);

		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, P2P_LEVEL);
		}
		return LEVEL_HIGHPROFILE;
	}

	/**
	 * Ignores both the context and the stored preference.
	 */
	public static String getP2PPlaymode(Context context) {

		return PLAYMODE_HTTP_MP4;
	}

	/**
	 * Returns the stored p2p_playmode, or the caller's playmode when it is unset or unreadable.
	 */
	public static String getP2PPlaymode(Context context, String playmode) {
		try {
			return getPreferences(context).getString(P2P_PLAYMODE, playmode);

		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, P2P_PLAYMODE);
		}
		return playmode;
	}

	/**
	 * Reads p2p.netmode with fallback 1; getTVP2pNetMode reads the same key with other fallbacks.
	 */
	public static int getP2pNetMode(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(P2P)) {
				JSONObject jsonObjectP2p = jsonObject.getJSONObject(P2P);
				if (jsonObjectP2p.has(NETMODE))
					return jsonObjectP2p.getInt(NETMODE);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return 1;
	}

	/**
	 * Reads the app's default SharedPreferences rather than the file getPreferences opens, so no
	 * setter in this class writes this value.
	 */
	public static String getPPI(Context context) {
		try {
			return PreferenceManager.getDefaultSharedPreferences(context).getString(PPI_VALUE, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, PPI_VALUE);
		}
		return null;
	}

	/**
	 * True only when the stored int equals SDK_MODE_OPEN (1); an unset key reads as SDK_MODE_CLOSE
	 * and gives false.
	 */
	public static boolean getPPPlayer(Context context) {
		try {
			return getPreferences(context).getInt(PP_PLAYER, SDK_MODE_CLOSE) == SDK_MODE_OPEN;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, PP_PLAYER);
		}
		return false;
	}

	
	/**
	 * Returns failover.play as a string; null when either level is missing.
	 */
	public static String getPlayFailover(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has("failover")) {
				JSONObject jsonObjectP2p = jsonObject.getJSONObject("failover");
				if (jsonObjectP2p.has("play"))
					return jsonObjectP2p.getString("play");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return null;
	}
	
	
	/**
	 * Null when unset; reset stores null here through setPlayFirst.
	 */
	public static String getPlayFirst(Context context) {
		try {
			return getPreferences(context).getString(PLAY_FIRST, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, PLAY_FIRST);
		}
		return null;
	}

	/**
	 * -1 when unset; reset stores 0.
	 */
	public static long getPlayTime(Context context) {
		try {
			return getPreferences(context).getLong(PLAY_TIME, -1);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, PLAY_TIME);
		}
		return -1;
	}

	/**
	 * Builds the array the same way getEpgUrls does, returning null for an empty or missing
	 * playservers array.
	 */
	public static String[] getPlayUrls(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has("playservers")) {
				JSONArray jsonArray = jsonObject.getJSONArray("playservers");
				if (jsonArray.length() > 0) {
					String[] urls = new String[jsonArray.length()];
					for (int index = 0; index < urls.length; index++) {
						urls[index] = jsonArray.getString(index);
					}
					return urls;
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return null;
	}

	/**
	 * Returns the stored decode setting or the caller's software value.
	 */
	public static String getPlayerSoftwareDecode(Context context, String software) {
		try {
			return getPreferences(context).getString(PLAYER_SOFTWARE_DECODE, software);

		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, PLAYER_SOFTWARE_DECODE);
		}
		return software;
	}

	/**
	 * Every preference accessor except getPPI goes through this file, opened in MODE_PRIVATE.
	 */
	public static SharedPreferences getPreferences(Context context) {
		return context != null ? context.getSharedPreferences(PPTV_SDK_CONFIG_DEFAULT_NAME, Context.MODE_PRIVATE)
				: null;
	}

	
	/**
	 * An unset key reads as 1 and so gives true; there is no try block.
	 */
	public static boolean getPushDefault(Context context) {
        return getPreferences(context).getInt(CLDCTRL_PUSH_DEFAULT, 1) == 1;
	}
	
	
	/**
	 * Returns 60 when push_period is absent.
	 */
	public static int getPushPeriod(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(PUSH_PERIOD)) {
				return jsonObject.getInt(PUSH_PERIOD);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return 60;
	}


	/**
	 * 0 when no quality has been stored.
	 */
	public static int getQualitySelect(Context context) {
		try {
			return getPreferences(context).getInt(PLAYER_QUALITY, 0);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, PLAYER_QUALITY);
		}
		return 0;
	}

	/**
	 * Empty string when no directory was stored or the read failed.
	 */
	public static String getSDKLibsDir(Context context) {
		try {
			return getPreferences(context).getString(PPTV_SDK_SO_LIBS_DIR, "");
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, PPTV_SDK_SO_LIBS_DIR);
		}
		return "";
	}
	
	/**
	 * -1 when unset; reset stores SystemClock.elapsedRealtime here.
	 */
	public static long getStartTime(Context context) {
		try {
			return getPreferences(context).getLong(START_TIME, -1);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, START_TIME);
		}
		return -1;
	}

	/**
	 * optInt returns 0 for a value that is not a number instead of throwing, so both absent and
	 * malformed values end as 0.
	 */
	public static int getTVControlMode(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(CONTROL_MODE)) {
				return jsonObject.optInt(CONTROL_MODE);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return 0;
	}

	/**
	 * Reads default_ft.tv; 2 when either level is missing.
	 */
	public static int getTVDefaultFt(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has("default_ft")) {
				JSONObject jsonObjectTv = jsonObject.getJSONObject("default_ft");
				if (jsonObjectTv.has("tv"))
					return jsonObjectTv.getInt("tv");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return 2;
	}

	/**
	 * Unlike getP2pNetMode, returns -1 when the file cannot be loaded and 0 when the key is
	 * missing. Once the cache is filled, getGlobalConfig returns 0, so later calls never take the
	 * -1 path.
	 */
	public static int getTVP2pNetMode(Context context) {
		try {
			if(GLOBALCONFIG_FILE_ERROR == getGlobalConfig(context))
				return -1;
			if (jsonObject != null && jsonObject.has(P2P)) {
				JSONObject jsonObjectP2p = jsonObject.getJSONObject(P2P);
				if (jsonObjectP2p.has(NETMODE))
					return jsonObjectP2p.getInt(NETMODE);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return 0;
	}

	/**
	 * Reads p2p.Tomp4 as a string; empty string when absent.
	 */
	public static String getTomp4(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(P2P)) {
				JSONObject jsonObjectP2p = jsonObject.getJSONObject(P2P);
				if (jsonObjectP2p.has(TO_MP4))
					return jsonObjectP2p.getString(TO_MP4);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return "";
	}

	
	/**
	 * Returns null for every context.
	 */
	public static String getUnicomIP(Context context) {
		return null;
	}

	/**
	 * Reports the group stored by downloadConfig, or VAS_ABTEST_A when none is stored.
	 */
	public static String getVasABTest(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(VAS_ABTEST)) {
				return jsonObject.getString(VAS_ABTEST);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return VAS_ABTEST_A;
	}

	
	/**
	 * No try block; an unset key gives VIDEO_HIGH_DENSITY (1).
	 */
	public static int getVideoQualityPref(Context context) {
		return getPreferences(context).getInt(VIDEO_QUALITY_PREF, VIDEO_HIGH_DENSITY);
	}

	
	/**
	 * With the cache loaded, returns virtual_Channel.loadingbackgroud, where optString gives ""
	 * for a missing key; null when the cache is empty or an exception is caught.
	 */
	public static String getVirtualADUrl(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null) {
				return jsonObject.optJSONObject("virtual_Channel").optString("loadingbackgroud");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return null;
	}

	
	private static final String WIFI_MANAGER = "wifi_manager";
	private static final String WIFI_MANAGER_INTERVAL = "interval";	
	/**
	 * The interval is read and cast to Double both in the log call and in the return; the fallback
	 * is 0 when wifi_manager is absent or either step throws.
	 */
	public static double getWifiManagerInterval(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(WIFI_MANAGER)) {
				JSONObject jsonWIFI_MANAGER = jsonObject.getJSONObject(WIFI_MANAGER);
				LogUtils.info("devuser WIFI_MANAGER_INTERVAL " + (Double)jsonWIFI_MANAGER.get(WIFI_MANAGER_INTERVAL));
				return (Double)jsonWIFI_MANAGER.get(WIFI_MANAGER_INTERVAL);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return 0;
	}
	
	/**
	 * false when unset; a failed read deletes the key.
	 */
	public static boolean is3GNoImage(Context context) {
		try {
			return getPreferences(context).getBoolean(SETTINGS_3G_NO_IMAGE, false);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, SETTINGS_3G_NO_IMAGE);
		}
		return false;
	}

	/**
	 * Reads a boolean from the network object; true when the object or key is missing or the value
	 * is not a boolean.
	 */
	public static boolean isAllowMobileNetwork(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(NETWORK)) {
				JSONObject jsonObjectP2p = jsonObject.getJSONObject(NETWORK);
				if (jsonObjectP2p.has(ALLOW_CHINAUNICOM_3G))
					return jsonObjectP2p.getBoolean(ALLOW_CHINAUNICOM_3G);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return true;
	}

	
	/**
	 * Defaults to true when unset; no try block, so a null context throws.
	 */
	public static boolean isAppRencommendEnabled(Context context) {
		return getPreferences(context).getBoolean(CLDCTRL_SOFTSHOW, true);
	}

	/**
	 * True when unset (default 1) or stored as 1; any other stored int gives false.
	 */
	public static boolean isExpassport(Context context) {
		try {
            return getPreferences(context).getInt(EXPASSPORT, 1) == 1;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, EXPASSPORT);
		}
		return true;
	}

	/**
	 * optBoolean is true for JSON true or the string "true" in any case, and false for anything
	 * else.
	 */
	public static boolean isIResearchOpen(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(IRESEARCH)) {
				return jsonObject.optBoolean(IRESEARCH);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return false;
	}

	
	/**
	 * When live exists but lacks backEnable, getBoolean throws and the catch returns true, the
	 * same result as a missing live object.
	 */
	public static boolean isLiveSeekbackEnable(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(LIVE_CFG)) {
				JSONObject liveCFG = jsonObject.getJSONObject(LIVE_CFG);
				return liveCFG.getBoolean(LIVE_SEEKBACK);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return true;
	}

	
	
	/**
	 * Returns true for every context.
	 */
	public static boolean isNewPlayKey(Context context) {
		
		return true;

	}

	
	/**
	 * Defaults to true when the cldctrl_push_getui preference is unset.
	 */
	public static boolean isPushOpen(Context context) {
		return getPreferences(context).getBoolean(CLDCTRL_PUSH_GETUI, true);
	}

	
	private static final String UMENG = "umeng";

	/**
	 * True when the key is missing; when present, only the integer 1 counts as on.
	 */
	public static boolean isUmengOpen(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(UMENG)) {
				return jsonObject.getInt(UMENG) == 1;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return true;
	}

	/**
	 * Defaults to false when unset.
	 */
	public static boolean isUpdate360Open(Context context) {
		return getPreferences(context).getBoolean(CLDCTRL_UPDATE_360, false);
	}

	/**
	 * getBoolean accepts JSON booleans or the strings "true" and "false"; anything else throws and
	 * yields false.
	 */
	public static boolean isUpdate91Open(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(UPDATE_91)) {
				return jsonObject.getBoolean(UPDATE_91);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return false;
	}

	private static final String WIFI_MANAGER_ENABLED = "enable";	
	/**
	 * Only an enable value of 1 gives true; the log call reads the key first, so a missing key
	 * throws there and the catch returns false.
	 */
	public static boolean isWifiManagerEnabled(Context context) {
		try {
			getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(WIFI_MANAGER)) {
				JSONObject jsonWIFI_MANAGER = jsonObject.getJSONObject(WIFI_MANAGER);
				LogUtils.info("devuser WIFI_MANAGER_ENABLED " + jsonWIFI_MANAGER.getInt(WIFI_MANAGER_ENABLED));
				return jsonWIFI_MANAGER.getInt(WIFI_MANAGER_ENABLED) == 1;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return false;
	}	
	
	

	/**
	 * commit writes synchronously before returning; on failure the key is deleted so later reads
	 * see the default.
	 */
	public static void putLastAdWatchTime(Context context, String key, long value) {
		try {
			SharedPreferences.Editor editor = getEditor(context);
			editor.putLong(key, value);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, key);
		}
	}
	
	/**
	 * Stores the directory under the same key getSDKLibsDir reads.
	 */
	public static void putSDKLibsDir(Context context, String dir) {
		try {
			SharedPreferences.Editor editor = getEditor(context);
			editor.putString(PPTV_SDK_SO_LIBS_DIR, dir);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, PPTV_SDK_SO_LIBS_DIR);
		}
	}
	
	/**
	 * Deletes one key with a synchronous commit; errors, including a null editor, are logged and
	 * never rethrown.
	 */
	private static void remove(Context context, String key) {
		try {
			SharedPreferences.Editor editor = getEditor(context);
			editor.remove(key);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	/**
	 * Start time becomes milliseconds since boot, play time 0, and play_first null, which
	 * SharedPreferences treats as removing the key. Clearing the cache makes the next JSON getter
	 * reread the file.
	 */
	public static void reset(Context context) {
		setStartTime(context, SystemClock.elapsedRealtime());
		setPlayTime(context, 0);
		setPlayFirst(context, null);
		jsonObject = null;
	}

	/**
	 * Stores the flag is3GNoImage reads; a failed write deletes the key.
	 */
	public static void set3GNoImage(Context context, boolean nopicture) {
		try {
			SharedPreferences.Editor editor = getEditor(context);
			editor.putBoolean(SETTINGS_3G_NO_IMAGE, nopicture);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, SETTINGS_3G_NO_IMAGE);
		}
	}

	/**
	 * isExpassport treats only 1 as on, so storing any other int turns it off.
	 */
	public static void setExpassport(Context context, int i) {
		try {
			SharedPreferences.Editor editor = getEditor(context);
			editor.putInt(EXPASSPORT, i);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, EXPASSPORT);
		}
	}

	/**
	 * Stores the geoid getGeoid returns.
	 */
	public static void setGeoid(Context context, String geoid) {
		try {
			SharedPreferences.Editor editor = getEditor(context);
			editor.putString(GEOID, geoid);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, GEOID);
		}
	}

	/**
	 * Saves the tab index getLastSelectedDownloadTab returns; -1 there means none saved.
	 */
	public static void setLastSelectedDownloadTab(Context context, int selectedTab) {
		try {
			SharedPreferences.Editor editor = getEditor(context);
			editor.putInt(LAST_SELECTED_DOWNLOAD_TAB, selectedTab);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, START_TIME);
		}
	}

	/**
	 * Stores the level getP2PLevel returns in place of LEVEL_HIGHPROFILE.
	 */
	public static void setP2PLevel(Context context, String level) {
		try {
			SharedPreferences.Editor editor = getEditor(context);
			editor.putString(P2P_LEVEL, level);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, P2P_LEVEL);
		}
	}

	/**
	 * Stored mode is read only by the two-argument getP2PPlaymode.
	 */
	public static void setP2PPlaymode(Context context, String playmode) {
		try {
			SharedPreferences.Editor editor = getEditor(context);
			editor.putString(P2P_PLAYMODE, playmode);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, P2P_PLAYMODE);
		}
	}

	/**
	 * getPPPlayer reports true only when the stored value is SDK_MODE_OPEN (1).
	 */
	public static void setPPPlayer(Context context, int player) {
		try {
			SharedPreferences.Editor editor = getEditor(context);
			editor.putInt(PP_PLAYER, player);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, PP_PLAYER);
		}
	}

	/**
	 * Passing null removes the key, so getPlayFirst returns null afterwards.
	 */
	public static void setPlayFirst(Context context, String playFirst) {
		try {
			SharedPreferences.Editor editor = getEditor(context);
			editor.putString(PLAY_FIRST, playFirst);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, PLAY_FIRST);
		}
	}

	/**
	 * getPlayTime returns this value, or -1 if it was never set.
	 */
	public static void setPlayTime(Context context, long time) {
		try {
			SharedPreferences.Editor editor = getEditor(context);
			editor.putLong(PLAY_TIME, time);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, PLAY_TIME);
		}
	}

	/**
	 * Stores the value getPlayerSoftwareDecode returns ahead of its fallback.
	 */
	public static void setPlayerSoftwareDecode(Context context, String playerSoftwareDecode) {
		try {
			SharedPreferences.Editor editor = getEditor(context);
			editor.putString(PLAYER_SOFTWARE_DECODE, playerSoftwareDecode);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, PLAYER_SOFTWARE_DECODE);
		}
	}

	
	/**
	 * Stores the index getQualitySelect returns; 0 there means unset.
	 */
	public static void setQualitySelect(Context context, int quality) {
		try {
			SharedPreferences.Editor editor = getEditor(context);
			editor.putInt(PLAYER_QUALITY, quality);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, PLAYER_QUALITY);
		}
	}

	/**
	 * reset passes SystemClock.elapsedRealtime here, so the stored value counts milliseconds since
	 * boot.
	 */
	public static void setStartTime(Context context, long startTime) {
		try {
			SharedPreferences.Editor editor = getEditor(context);
			editor.putLong(START_TIME, startTime);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, START_TIME);
		}
	}

}
