/*
 * Static helpers that read device, network, telephony and app facts from Android services, the
 * file system and network interfaces. Each returns a plain string or boolean. Most catch their own
 * exceptions and return "", false or a default code, which lets DeviceInfoCollector call them one
 * after another. Lookups needing READ_PHONE_STATE or ACCESS_NETWORK_STATE first ask hasPermission,
 * which consults PermissionChecker. IP and MAC lookups choose between WifiManager and interface
 * enumeration by Wi-Fi state or OS level, and the Android ID is cached in PrefsStore after its
 * first load.
 */
package com.galvizo.sdk.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

public class DeviceUtils {

	public static String getOsVersion() {
		try {
			return Build.VERSION.RELEASE;
		} catch (Exception e) {
			return "";
		} 
	}

	private static String intToIp(int i) {
		try {
			return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Formats width x height in pixels, e.g. "1080x1920"; a null WindowManager or any other
	 * failure yields "".
	 */
	public static String getScreenSize(Context context) {
		try {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

			DisplayMetrics metrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metrics);

			return metrics.widthPixels + "x" + metrics.heightPixels;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Builds "0|<imei>|<first 8 chars of key>|" plus a fixed suffix, lowercases it and hands it to
	 * HashUtil.digest. A null key or one shorter than 8 chars leaves the third field empty (imei
	 * "123" gives "0|123||..."). A missing imei entry is appended as the text "null". A null map
	 * or a digest failure returns "".
	 */
	public static String buildDeviceHash(Map<String, String> infoMap, String key) {
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("0").append("|").append(infoMap.get("imei"));
			sb.append("|");
			try {
				sb.append(key.substring(0, 8));
			} catch (Exception err) {}
			String tmpStr = sb.append("|").append(
					"GalviZo").toString();
			String tmpCheckSum = "";
			try {
				tmpCheckSum = HashUtil.digest(tmpStr.toLowerCase());
			} catch (Exception err) {}
			return tmpCheckSum;
		} catch (Exception e) {
			return "";
		}
	}


	// Treated as granted when the support library is not available
	public static boolean hasPermission(Context context, String permission) {
		boolean hasIt = true;
		if (PermissionChecker.isSupportLibraryPresent(context)) {
			int pv = PermissionChecker.checkPermission(context, permission);
			hasIt = (pv == PackageManager.PERMISSION_GRANTED);
		}
		// Evaluates to hasIt itself.
		return 0 == (hasIt ? 0 : 1);
	}

	public static String getModel() {
		try {
			return Build.MODEL;
		} catch (Exception e) {
			return "";
		} 
	}

	/**
	 * Requires READ_PHONE_STATE. Without it, or on any exception, the result is ""; otherwise it
	 * is whatever getDeviceId returns, which may be null.
	 */
	public static String getImei(Context context) {
		try {
			if (hasPermission(context, "android.permission.READ_PHONE_STATE")) {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				return tm.getDeviceId();
			} else {
				return "";
			}
		} catch (Exception e) {
			return "";
		}
	}


	/**
	 * 读取wlan0的mac码
	 */
	public static String getWlanMac() {
		// Only the first interface named wlan0 (any case) is used. Each byte becomes two lowercase
		// hex digits plus ':' and the trailing ':' is then removed, so bytes {0x0a, 0x1b} give
		// "0a:1b". No wlan0, a null hardware address or an exception all give "".
		try {
			List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());

			for (NetworkInterface nif : all) {
				if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

				byte[] macBytes = nif.getHardwareAddress();
				if (macBytes == null) {
					return "";
				}

				StringBuilder res1 = new StringBuilder();
				for (byte b : macBytes) {
					res1.append(String.format("%02x:",b));
				}

				if (res1.length() > 0) {
					res1.deleteCharAt(res1.length() - 1);
				}  
				return res1.toString();
			}  
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}

	public static String getLocalIpAddresses(Context context) {

		StringBuilder sb=new StringBuilder();
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {  
				NetworkInterface intf = en.nextElement();  
				for (Enumeration<InetAddress> enumIpAddr = intf  
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {  
					InetAddress inetAddress = enumIpAddr.nextElement(); 
					if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress() && inetAddress.isSiteLocalAddress()) {

						sb.append(inetAddress.getHostAddress().toString()+"\n");
					}  
				}  
			}


		} catch (Exception e) {
			return "";
		}
		return TextUtils.isEmpty(sb) ? "" : sb.toString();
	}

	/**
	 * Runs a shell process that prints the wlan0 address from sysfs and keeps only its first
	 * output line. No output or any failure gives "".
	 */
	public static String readWlanMacFile() {

		String macSerial = "";  

		BufferedReader input = null;  
		Process pp = null;  
		try {  
			String command = "cat /sys/class/net/wlan0/address";  
			pp = Runtime.getRuntime().exec(command);   
			if (pp == null) {
				return "";
			}
			input = new BufferedReader(new InputStreamReader(pp.getInputStream(), "GBK" ));   
			if ((macSerial = input.readLine()) == null) { 
				macSerial = "";
			}  

		} catch (Exception ex) {  

		} finally{
			try {
				// exitValue throws IllegalThreadStateException while the process is still running;
				// that is the cue to destroy it so it is not left behind.
				if (pp != null) try {  
					pp.exitValue();  
				} catch (IllegalThreadStateException err) {  
					pp.destroy();  
				}      
				if(input != null){  
					input.close();  
				}  
			} catch (Exception e2) {
			}
		}   

		return macSerial;  
	}  

	public static String getIpAddress(Context context){
		try {
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			// The interface scan is used only when a WifiManager exists and Wi-Fi is off. With
			// Wi-Fi on, or with no manager, getWifiIp is asked instead, and it yields "" when it
			// fails.
			if (wm != null && !wm.isWifiEnabled()){
				return getLocalIpAddresses(context);
			}
			return getWifiIp(context);
		} catch (Throwable err) {}
		return "";
	}

	public static String getWifiIp(Context context){
		try{
			WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = mWifiManager.getConnectionInfo();
			return intToIp(info.getIpAddress());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The checks short-circuit in this order, so the file probes run only when the build tags lack
	 * test-keys.
	 */
	public static boolean isDeviceRooted() {
		return hasTestKeys() || hasSuperuserApk() || hasSuBinary();
	}

	/**
	 * Returns a one-character code. "1" means Wi-Fi; "0" means GPRS, CDMA or EDGE; "3" covers the
	 * UMTS, HSPA, EVDO and eHRPD subtypes listed; "4" means LTE. "2" covers everything else: a
	 * missing permission, no or an unavailable active network, other network types, other mobile
	 * subtypes and thrown errors.
	 */
	public static String getNetworkType(Context context) {
		try {
			if (!hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
				return "2";
			}
			ConnectivityManager connMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo nii = connMgr.getActiveNetworkInfo();
			if (nii == null || !nii.isAvailable()) {
				return "2";
			} else if (nii.getType() == ConnectivityManager.TYPE_WIFI) {
				return "1";  
			} else if (nii.getType() == ConnectivityManager.TYPE_MOBILE) {
				if (nii.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS
						|| nii.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA
						|| nii.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE) {
					return "0";  
				} else if (nii.getSubtype() == TelephonyManager.NETWORK_TYPE_UMTS
						|| nii.getSubtype() == TelephonyManager.NETWORK_TYPE_HSDPA
						|| nii.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_A
						|| nii.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_0
						|| nii.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_B
						|| nii.getSubtype() == TelephonyManager.NETWORK_TYPE_HSPA
						|| nii.getSubtype() == TelephonyManager.NETWORK_TYPE_HSUPA
						|| nii.getSubtype() == TelephonyManager.NETWORK_TYPE_HSPAP
						|| nii.getSubtype() == TelephonyManager.NETWORK_TYPE_EHRPD) {
					return "3";
				}  else if (nii.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE) {
					return "4"; 
				} else {
					return "2";
				}
			}
			return "2";
		} catch (Throwable e) {
			return "2";// unknow
		}
	}

	public static boolean hasTestKeys() {
		try{
			String buildTags = Build.TAGS;
			if (buildTags != null && buildTags.contains("test-keys")) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return false;
	}

	public static boolean hasSuperuserApk() {
		try{
			File file = new File("/system/app/Superuser.apk");
			return file.exists() ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean hasSuBinary() {
		try{
			// su is looked for directly in each of these five directories, and the first hit ends
			// the search.
			String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/" };
			for (String path : paths) {
				File f = new File(path + "su");
				if (f != null && f.exists()) {
					return true;
				}   
			}   
			return false;
		} catch (Exception e) {
			return false;
		}
		
	}

	/**
	 * True as soon as any network from getAllNetworkInfo is CONNECTED. A null context, null
	 * manager or null array gives false. Exceptions here are not caught.
	 */
	public static boolean isAnyNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(mgr == null){
				return false;
			}
			NetworkInfo[] info = mgr.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Only NameNotFoundException is mapped to "". Other exceptions, e.g. from a null context,
	 * reach the caller.
	 */
	public static String getAppName(Context context){
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.
					loadLabel(context.getPackageManager()).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}   
	}
	
	public static String getAppPackage(Context context){
		try {
			return context.getPackageName();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Gated on ACCESS_NETWORK_STATE, giving "" without it. Before Android M the address comes from
	 * WifiInfo, from M on from the wlan0 interface. A non-empty result loses its colons and is
	 * uppercased, so "0a:1b:2c:3d:4e:5f" becomes "0A1B2C3D4E5F".
	 */
	@SuppressLint("DefaultLocale")
	public static String getMacAddress(Context context){
		String macId = "";
		try{
			if (hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) { 
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { 
					macId = getMacAddressLegacy(context);
				} else {
					macId = getWlanMac(); 
				}
				macId= !TextUtils.isEmpty(macId) ? macId.replaceAll(":", "").toUpperCase() : macId;
			}

		}catch (Throwable err) { 
			err.printStackTrace();
		}
		return macId;
	}


	public static String getMacAddressLegacy(Context context) {
		// The flag becomes true both when the class loads and when loading throws, so the early
		// return is taken only if loadClass hands back null.
		boolean hasWifiInfoClass = false;
		try {
			Class wifiCls = ClassLoader.getSystemClassLoader().loadClass("android.net.wifi.WifiInfo");
			if (wifiCls != null) {
				hasWifiInfoClass = true;
			}
		} catch(Exception E) {
			hasWifiInfoClass = true;
			E.printStackTrace();
		}   
		if (!hasWifiInfoClass) { 
			return "";
		}
		try {
			WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (manager == null) {
				return ""; 
			}
			WifiInfo info = manager.getConnectionInfo();
			// A null from WifiInfo.getMacAddress is passed on as null.
			return info != null ? info.getMacAddress() : "";
		} catch (Exception err) {
			err.printStackTrace();
			return "";
		}
	}

	public static String getBssid(Context context){
		String bssid = "";
		try{
			WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = mWifiManager.getConnectionInfo(); 
			// Null info or an empty BSSID gives "", and swallowed errors also leave "".
			bssid=info == null || TextUtils.isEmpty(info.getBSSID()) ? "" : info.getBSSID();
		}catch (Throwable err) { 
		}
		// Same normalisation as getMacAddress: colons dropped, letters uppercased.
		return !TextUtils.isEmpty(bssid) ? bssid.replaceAll(":", "").toUpperCase() : bssid;
	}

	/**
	 * Reads the cached ID from the SDK's preferences first. An empty cached value triggers a fresh
	 * load, which also writes the ID back.
	 */
	public static String getAndroidId(Context context){
		String androridId = "";
		try {
			androridId = PrefsStore.get(context, "com.galvizo.sdk.other", "android_id");
			if (TextUtils.isEmpty(androridId)) {
				androridId = loadAndroidId(context);
			}
		} catch (Exception e) {
		}
		return androridId;
	}
	
	private static String loadAndroidId(Context context){
		try {
			// Reading ANDROID_ID is gated on READ_PHONE_STATE here. Without that permission "" is
			// returned and nothing is stored, so the next call tries again.
			if (hasPermission(context, "android.permission.READ_PHONE_STATE")) {
				String androidId = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
				// Stored even when null or empty; getAndroidId treats that as missing and reloads.
				PrefsStore.put(context, "com.galvizo.sdk.other", "android_id",
					    androidId);
				return androidId;
			} else {
				return "";
			}
		} catch (Exception e) {
			return "";
		}
	}
	
	public static String getMcc(Context context){
		try{
			String operator = getNetworkOperator(context);
			// The operator string is the MCC followed by the MNC, so "12345" gives "123" here and
			// "45" in getMnc. An operator shorter than 3 chars throws and gives "".
			return !TextUtils.isEmpty(operator) ? operator.substring(0, 3) : operator;
		}catch(Exception e){
			return "";
		}
	}

	public static String getMnc(Context context){
		try{
			String operator = getNetworkOperator(context);
			return !TextUtils.isEmpty(operator) ? operator.substring(3) : operator;
		}catch(Exception e){
			return "";
		}
	}

	
	/**
	 * Gated on READ_PHONE_STATE. The subscriber ID may be null, and it is returned unchanged.
	 */
	public static String getImsi(Context context) {
		String imsi="";
		try {
			if (!hasPermission(context, "android.permission.READ_PHONE_STATE")) {
				return "";
			}
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			imsi=tm.getSubscriberId();

		}catch (Exception err) {
			err.printStackTrace();
			return "";
		}

		return imsi;
	}

	/**
	 * A null manager, a null operator or any exception all map to "", so getMcc and getMnc only
	 * need to test for emptiness.
	 */
	public static String getNetworkOperator(Context context){
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			
			if(telephonyManager==null)
					return "";
			
			String opertor = telephonyManager.getNetworkOperator();
			
			return opertor==null?"":opertor;
		}catch(Exception e){
			return "";
		}
	}
	public static String getSsid(Context context){
		String ssid = "";
		try{
			WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = mWifiManager.getConnectionInfo();

			// Quotes are stripped, so "\"Office\"" becomes Office. Null info, a null SSID or an
			// error gives "".
			ssid = info == null ? "" : (info.getSSID() != null ? info.getSSID().replace("\"", "") : "");
		}catch (Throwable err) {
		}
		return ssid;
	}


	/**
	 * The first running process whose name equals the package name decides the answer. No match, a
	 * null list or any exception gives false.
	 */
	public static boolean isAppInForeground(Context context) {
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();
			if (appList == null) return false; 

			for (ActivityManager.RunningAppProcessInfo process : appList) {
				if (process.processName.equals(context.getPackageName()))
					return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}  
			return false;
		} catch (Exception err) {
			return false;
		}
	}

	/**
	 * False for a null context or when the PowerManager call fails.
	 */
	@SuppressLint("NewApi")
	public static boolean isScreenOn(Context context) {  
		boolean isScreenOn = false;
		if (context != null) {
			try {  
				PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				isScreenOn = pm.isScreenOn();
			} catch (Exception e) {  

			}  
		}
		return isScreenOn;
	}
}
