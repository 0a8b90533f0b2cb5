package com.zalnera.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.streamingsdk.PPStreamingSDK;
import com.zalnera.videoplayer.P2PEngineUtilNew;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;
import com.zalnera.videoplayer.utils.ParseUtil;
import com.zalnera.videoplayer.utils.UtilMethod;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Set;

public class BipHelper {
	public static int s_sdkType = 0;
	public static String s_friendlyName = "DLNATest";
	public static String s_dmrCaps = "ANDROIDTV,NETWORK,PPVOD,ZALNERA";
	public static String s_appplt = "aphsports";
	/**
	 * Stays null until getConfigHelper fills it from the query or, for appver and appid, from a
	 * default.
	 */
	public static String s_appver;
	public static String s_appid;
	public static String s_deviceType;
	public static String s_mac;
	public static String s_platform = "android3";
	/**
	 * Required: getConfigHelper throws when the query has no non-empty tunnel, and s_appid
	 * defaults to "sdk." plus this value.
	 */
	public static String s_tunnel = "";
	public static String s_terminalCategory = "15";
	public static String s_versiontype = "5";
	public static String s_version = "6";
	public static String s_gslbversion = "2";
	public static String s_auth = "YOUR_AUTH_KEY";
	public static int s_issupportvirtual = 0;
	public static String s_imei = "";
	public static String s_k_ver;
	public static String s_osv;
	public static String s_uploadType;
	public static String s_p2pSavedataMode;
	public static String s_userAgent = "";
	public static String s_diskLimit;
	public static String s_diskPath;
	public static String s_logPath = "";
	public static String s_libPath = "";
	public static String s_cdn_url = "";
	public static String s_config_uri;
	public static String s_userToken = "";
	public static String s_app_key = "YOUR_SA_APP_KEY";// 统计开放平台对应的key
	// 1 支持debug ，0 不支持
	public static int s_sa_enable_debug = 0;
	// 0 测试 1 正式
	public static int s_sa_sit_prd = 1;
	// 0 http ,1 https
	public static int s_sa_http_https = 0;

	public static String last_username;
	public static String last_vvid;
	// playlog bip添加，一次加播放多个频道
	public static ArrayList<String> serialNumList = new ArrayList<String>();
	public static String playerLogDir;

	/**
	 * Each pass closes streaming with handle 1 and closeType 1, then closes the M3U8 connection
	 * for that serial number. The list is cleared afterwards, so a second call only logs a size of
	 * 0.
	 */
	public static void closeAllStreamSDK() {
		LogUtils.error("closeAllStreamSDK serialNumList ="+ serialNumList.size());
		for (String serialNum : serialNumList) {
			PPStreamingSDK.CloseInfo closeInfo = new PPStreamingSDK.CloseInfo();
			closeInfo.closeType = 1;
			closeInfo.param = "0";
			PPStreamingSDK.closeStreaming(1, closeInfo);
			P2PEngineUtilNew.closeM3U8Connection(serialNum);
		}
		serialNumList.clear();
	}

	/**
	 * Throws RuntimeException when tunnel is absent or empty. By then resetConfigParam has run and
	 * s_config_uri is set, so a failed call still leaves the reset defaults in place. The checked
	 * exception also covers URLDecoder.decode with a named charset.
	 */
	public static void getConfigHelper(Context context, String configParam) throws Exception {
		// Only the fields listed in resetConfigParam go back to defaults. s_appplt, s_platform,
		// s_friendlyName, s_dmrCaps, s_sdkType and s_issupportvirtual keep the last call's values,
		// and those values are what gets appended as defaults.
		resetConfigParam();
		// The scheme and host make the raw string parseable by Uri, whose getQueryParameter
		// returns decoded values.
		s_config_uri = "pptv://config/?" + configParam;
		Uri uri = Uri.parse(s_config_uri);
		String tunnel = uri.getQueryParameter("tunnel");
		if (TextUtils.isEmpty(tunnel)) {
			throw new RuntimeException("tunnel is null");
		}
		s_tunnel = tunnel;

		String sdktype = uri.getQueryParameter("sdktype");
		if (!TextUtils.isEmpty(sdktype)) {
			s_sdkType = ParseUtil.parseInt(sdktype);
		}
		String friendlyName = uri.getQueryParameter("friendlyName");
		if (!TextUtils.isEmpty(friendlyName)) {
			s_friendlyName = friendlyName;
		}
		String dmrCaps = uri.getQueryParameter("dmrCaps");
		if (!TextUtils.isEmpty(dmrCaps)) {
			s_dmrCaps = dmrCaps;
		}
		String appplt = uri.getQueryParameter("appplt");
		if (TextUtils.isEmpty(appplt)) {
			s_config_uri = String.format("%s&%s=%s", s_config_uri, "appplt", s_appplt);
		} else {
			s_appplt = appplt;
		}

		String platform = uri.getQueryParameter("platform");
		if (TextUtils.isEmpty(platform)) {
			s_config_uri = String.format("%s&%s=%s", s_config_uri, "platform", s_platform);
		} else {
			s_platform = platform;
		}

		// 如果platform跟appplt有一个是atv, s_terminalCategory＝21
		String terminalCategory = uri.getQueryParameter("terminalCategory");
		if (TextUtils.isEmpty(terminalCategory)) {
			// Runs after s_appplt and s_platform are resolved, so an appended default can also
			// trigger 21. Otherwise 15 from resetConfigParam stays.
			if (s_appplt.equalsIgnoreCase("atv") || s_platform.equalsIgnoreCase("atv")) {
				s_terminalCategory = "21";
			}
		} else {
			s_terminalCategory = terminalCategory;
		}

		String versiontype = uri.getQueryParameter("versiontype");
		if (TextUtils.isEmpty(versiontype)) {
			// 客户端不传versiontype时默认为0
			s_versiontype = "0";
		} else {
			s_versiontype = versiontype;
		}
		String version = uri.getQueryParameter("version");
		if (!TextUtils.isEmpty(version)) {
			s_version = version;
		} else {
			// version is empty here. If the query holds "version=" with no value, it is cut out
			// first so the URI does not carry version twice.
			removeConfigParameter(uri, "version");
			s_config_uri = String.format("%s&%s=%s", s_config_uri, "version", s_version);
		}
		String issupportvirtual = uri.getQueryParameter("issupportvirtual");
		if (TextUtils.isEmpty(issupportvirtual)) {
			// %d formats the int field: 0 unless an earlier call set another value.
			s_config_uri = String.format("%s&%s=%d", s_config_uri, "issupportvirtual", s_issupportvirtual);
		} else {
			s_issupportvirtual = ParseUtil.parseInt(issupportvirtual);
		}
		s_imei = uri.getQueryParameter("imei");
		// With no imei passed, a UUID is generated once, saved under s_imei in the "whiteList"
		// preferences and reused on later calls. With a null context, s_imei is appended
		// unchanged.
		if (TextUtils.isEmpty(s_imei)) {
			if (context != null) {
				SharedPreferences sharePre = context.getSharedPreferences("whiteList", Context.MODE_PRIVATE);
				s_imei = sharePre.getString("s_imei", null);
				if (s_imei == null) {
					s_imei = UtilMethod.getUUID(context);
					SharedPreferences.Editor editor = sharePre.edit();// 获取编辑器  
					editor.putString("s_imei", s_imei);
					editor.commit();// 提交修改
				}
			}
			s_config_uri = String.format("%s&%s=%s", s_config_uri, "imei", s_imei);
		}
		s_diskLimit = uri.getQueryParameter("diskLimit");
		String diskPath = uri.getQueryParameter("diskPath");
		if (!TextUtils.isEmpty(diskPath)) {
			// getQueryParameter has already decoded once, so this second decode turns a
			// double-encoded path into plain text.
			s_diskPath = URLDecoder.decode(diskPath, "UTF-8");
		}
		s_uploadType = uri.getQueryParameter("uploadType");
		s_p2pSavedataMode = uri.getQueryParameter("p2pSavedataMode");
		s_appver = uri.getQueryParameter("appver");
		if (TextUtils.isEmpty(s_appver)) {
			s_appver = "2.0.20180321.0";
			s_config_uri = String.format("%s&%s=%s", s_config_uri, "appver", s_appver);
		}
		s_appid = uri.getQueryParameter("appid");
		if (TextUtils.isEmpty(s_appid)) {
			// For example, tunnel=7 with no appid gives s_appid "sdk.7".
			s_appid = "sdk." + s_tunnel;
			s_config_uri = String.format("%s&%s=%s", s_config_uri, "appid", s_appid);
		}
		s_k_ver = UtilMethod.getPPBoxVersion(context);
		s_osv = android.os.Build.VERSION.RELEASE;
		s_deviceType = android.os.Build.MODEL;
		s_mac = NetworkUtils.getMacAddress(context);
		// These four device values are appended on every call, whatever the caller passed.
		s_config_uri = String.format("%s&%s=%s&%s=%s&%s=%s&%s=%s", s_config_uri, "k_ver", s_k_ver, "osv", s_osv, "deviceType", s_deviceType, "mac", s_mac);
		// SensorsAnalytics config
		String SensorsAnalyticsAppKey = uri.getQueryParameter("SA_AppKey");
		if (!TextUtils.isEmpty(SensorsAnalyticsAppKey)) {
			s_app_key = SensorsAnalyticsAppKey;
		}
		String SA_EnableDebug = uri.getQueryParameter("SA_EnableDebug");
		if (!TextUtils.isEmpty(SA_EnableDebug)) {
			s_sa_enable_debug = ParseUtil.parseInt(SA_EnableDebug);
		}
		String SA_SIT_PRD = uri.getQueryParameter("SA_SIT_PRD");
		if (!TextUtils.isEmpty(SA_SIT_PRD)) {
			s_sa_sit_prd = ParseUtil.parseInt(SA_SIT_PRD);
		}
		String SA_HTTP_HTTPS = uri.getQueryParameter("SA_HTTP_HTTPS");
		if (!TextUtils.isEmpty(SA_HTTP_HTTPS)) {
			s_sa_http_https = ParseUtil.parseInt(SA_HTTP_HTTPS);
		}
	}

	private static String removeConfigParameter(Uri uri, String paramName) {
		Set<String> paramNames = uri.getQueryParameterNames();
		String paramValue = null;

		boolean hasParam = false;
		for (String name : paramNames) {
			if (name.equals(paramName)) {
				hasParam = true;
				break;
			}
		}

		if (hasParam) {
			paramValue = uri.getQueryParameter(paramName);
			if (paramValue == null) {
				paramValue = "";
			}

			int startIndex = s_config_uri.indexOf(paramName + "=");

			String hourUri = s_config_uri.substring(0, startIndex);

			String lastUri = "";
			int index = s_config_uri.indexOf("&", startIndex);
			if (index <= 0) {
				hourUri = hourUri.substring(0, hourUri.length() - 1);
			} else {
				lastUri = s_config_uri.substring(index + 1);
			}

			s_config_uri = hourUri + lastUri;
		}

		return paramValue;
	}

	/**
	 * Restores only the per-call defaults that getConfigHelper may override or leave unset.
	 */
	private static void resetConfigParam() {
		s_userAgent = "";
		s_userToken = "";
		s_versiontype = "5";
		s_terminalCategory = "15";
		s_version = "6";
		s_sa_enable_debug = 0;
		s_sa_sit_prd = 1;
		s_sa_http_https = 0;
		s_app_key = "YOUR_SA_APP_KEY";
	}
}
