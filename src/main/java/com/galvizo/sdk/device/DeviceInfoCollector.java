/*
 * Gathers device, network, SIM and app identifiers into a string map under short fixed keys,
 * reading each through DeviceUtils. Most values pass through SdkUtils.emptyIfNull, so null or
 * "null" becomes "". The finished map is also kept in a shared static field for later reads. Any
 * failure is swallowed, so callers always get a map, possibly partial.
 */
package com.galvizo.sdk.device;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoCollector {

	/**
	 * Latest fully built map. It keeps its previous value (initially null) when a run throws
	 * partway, and it is shared by all callers without synchronisation.
	 */
	public static Map<String, String> lastDeviceInfo = null;
	
	// 收集系统信息
	public static Map<String, String> collectDeviceInfo(Context context) {
		// Keys are added in order. A Throwable stops the run at that point, so the returned map
		// holds only the keys put before it.
		Map<String, String> info = new HashMap<String, String>();
		try {
			String uuid = DeviceUtils.getAndroidId(context);
			info.put("androidid", SdkUtils.emptyIfNull(uuid));
			// Each _raw key receives the very same value as its plain counterpart; nothing here
			// transforms either.
			info.put("androidid_raw", SdkUtils.emptyIfNull(uuid));
			
			info.put("ip", SdkUtils.emptyIfNull(DeviceUtils.getIpAddress(context)));
			info.put("osv", SdkUtils.emptyIfNull(DeviceUtils.getOsVersion()));
			info.put("os", "0");// Android 0
			
			info.put("term", SdkUtils.emptyIfNull(DeviceUtils.getModel()));
			info.put("wifi", SdkUtils.emptyIfNull(DeviceUtils.getNetworkType(context)));
			
			info.put("scwh", SdkUtils.emptyIfNull(DeviceUtils.getScreenSize(context)));
			
			info.put("akey", SdkUtils.emptyIfNull(DeviceUtils.getAppPackage(context)));
			
			// Unlike its neighbours this value skips emptyIfNull, so getAppName's result is stored
			// as is ("" when the package lookup fails).
			info.put("aname", DeviceUtils.getAppName(context));
			
			info.put("sdkv", "2.1.4");

            String devId = DeviceUtils.getImei(context);
            info.put("imei", SdkUtils.emptyIfNull(devId));
            info.put("imei_raw", SdkUtils.emptyIfNull(devId));
            
            info.put("apmac", SdkUtils.emptyIfNull(DeviceUtils.getBssid(context)));
            info.put("apname", SdkUtils.emptyIfNull(DeviceUtils.getSsid(context)));
            
            info.put("mcc", SdkUtils.emptyIfNull(DeviceUtils.getMcc(context)));
            info.put("mnc", SdkUtils.emptyIfNull(DeviceUtils.getMnc(context)));

			info.put("imsi", SdkUtils.emptyIfNull(DeviceUtils.getImsi(context)));
			
			// Concatenating with "" turns the boolean into "true" or "false".
			info.put("isroot", SdkUtils.emptyIfNull(DeviceUtils.isDeviceRooted() + ""));
			
			String mac = DeviceUtils.getMacAddress(context);
			
			info.put("mac", SdkUtils.emptyIfNull(mac));
			info.put("mac_raw", SdkUtils.emptyIfNull(mac));
			
			info.put("android_mac", SdkUtils.emptyIfNull(DeviceUtils.readWlanMacFile()));
			// Reached only after every key is in place.
			lastDeviceInfo = info;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return info;
	}

}
