/*
 * Reads the SIM operator and the active connection type from Android system services and maps them
 * to the string constants below, which HookUtils matches with equals. It also tells whether this
 * app's own process is foreground or visible. Failures and missing data fall back to OTHER,
 * UNKNOWN or false rather than throwing.
 */
package com.mivaro.maa.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.mivaro.maa.log.MAALog;

import java.util.List;

/**
 * 获取网络类型和运营商信息
 * @note 需要添加权限
 * <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"/>
 *  <uses-permission android:name="android.permission.READ_PHONE_STATE"/>
 */
public final class NetworkUtils2 {

	/**
	 * Values returned by getOperatorName; OTHER holds the same string as NetworkType.OTHER.
	 */
	public static class OperatorName{
		public static String CHINA_MOBILE="中国移动";
		public static String CHINA_TELECOM="中国电信";
		public static String CHINA_UNICOM="中国联通";
		public static String OTHER="其他";
	}

	public static class NetworkType {
		/**
		 * The empty string stands for no connected network or a failed lookup.
		 */
		public static String UNKNOWN = "";
		public static String NET_2G  = "2G";
		public static String NET_3G  = "3G";
		public static String NET_4G  = "4G";
		public static String WIFI    = "WIFI";
		public static String OTHER   = "其他";
	}

	/**
	 * 获取运营商名称
	 */
	public static String getOperatorName(Context mContext){
		TelephonyManager telephonyManager= (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String ProvidersName="";
		String IMSI = null;
		try {
			// Without the phone-state permission this throws SecurityException, and IMSI stays
			// null.
			IMSI = telephonyManager.getSubscriberId();
		} catch (SecurityException e) {
			MAALog.debug("MAA", "---getProvidersName called---SecurityException");
		}
		// A null subscriber id, either unavailable or denied, is reported as OTHER rather than as
		// an error.
		if(IMSI==null) return OperatorName.OTHER;
		/*
		 * IMSI号前面3位460是国家，紧接着后面2位00 02是中国移动，01是中国联通，03是中国电信
		 */
		if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
			ProvidersName = OperatorName.CHINA_MOBILE;
		} else if (IMSI.startsWith("46001")) {
			ProvidersName = OperatorName.CHINA_UNICOM;
		} else if (IMSI.startsWith("46003")) {
			ProvidersName = OperatorName.CHINA_TELECOM;
		} else {
			ProvidersName = OperatorName.OTHER;
		}
		MAALog.debug("MAA", "---getProvidersName called---IMSI="+IMSI);
		return ProvidersName;
	}

	/**
	 * 判断本应用是否在后台运行
	 */
	public static boolean isAppInBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningAppProcesses may return null, in which case the app is treated as not in the
		// background.
		List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		if (appProcesses != null) {
			int currentPid = Process.myPid();
			for (RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.pid == currentPid) {
					MAALog.debug("MAA", "后台判断appProcess.importance=" + appProcess.importance);
					// Only FOREGROUND and VISIBLE count as in front; any other importance, such as
					// a service or cached process, returns true.
					return !(appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcess.importance == RunningAppProcessInfo.IMPORTANCE_VISIBLE);
				}
			}
		}
		// If this process is not in the list, the result is also false.
		return false;
	}

	/**
	 * 获取当前的网络类型(WIFI,2G,3G,4G)
	 *
	 * 结果类型：NetworkType
	 */
	public static String getNetworkType(Context context) {
		String netType = NetworkType.UNKNOWN;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			// A network that is still connecting counts as present and gets classified.
			if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
				return netType;
			}
			int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_WIFI) {
				netType = NetworkType.WIFI;
			} else if (nType == ConnectivityManager.TYPE_MOBILE) {
				int nSubType = networkInfo.getSubtype();
				// LTE is the only subtype mapped to 4G; mobile subtypes not listed below fall
				// through to OTHER.
				if (nSubType == TelephonyManager.NETWORK_TYPE_LTE) {
					netType = NetworkType.NET_4G;
				} else if ((nSubType == TelephonyManager.NETWORK_TYPE_UMTS)
						|| (nSubType == TelephonyManager.NETWORK_TYPE_HSDPA)
						|| (nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0)
						|| (nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A)
						|| (nSubType == TelephonyManager.NETWORK_TYPE_HSUPA)
						|| (nSubType == TelephonyManager.NETWORK_TYPE_HSPA)
						|| (nSubType == TelephonyManager.NETWORK_TYPE_EVDO_B)
						|| (nSubType == TelephonyManager.NETWORK_TYPE_EHRPD)
						|| (nSubType == TelephonyManager.NETWORK_TYPE_HSPAP)) {
					netType = NetworkType.NET_3G;
				} else if (nSubType == TelephonyManager.NETWORK_TYPE_CDMA
						|| nSubType == TelephonyManager.NETWORK_TYPE_GPRS
						|| nSubType == TelephonyManager.NETWORK_TYPE_EDGE
						|| nSubType == TelephonyManager.NETWORK_TYPE_1xRTT
						|| nSubType == TelephonyManager.NETWORK_TYPE_IDEN) {
					netType = NetworkType.NET_2G;
				} else {
					netType = NetworkType.OTHER;
				}
			}else{
				// Any connection that is neither Wi-Fi nor mobile is reported as OTHER.
				netType = NetworkType.OTHER;
			}
		} catch (SecurityException e) {
			MAALog.debug("MAA", "权限错误，请添加权限android.permission.ACCESS_NETWORK_STATE");
		} catch (Exception e) {
			MAALog.debug("MAA", "获取网络状态发送异常");
		}
		return netType;
	}

}
