/*
 * Device information for sys_data, stored as one array of 27 values. KEYS names each slot, in the
 * same order as the constructor parameters. Null arguments become "", so both toString and toMap
 * emit complete records.
 */
package com.mivaro.statistics.beans;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 设备信息(sys_data)，toString()按构造参数顺序以"|"连接各字段，空值写为空串
 */
public final class DeviceInfoBean {
    /**
     * Must stay index-aligned with the values array: toMap pairs KEYS[i] with values[i], and
     * getLogPath reads indices 0 (appKey) and 6 (deviceID).
     */
    private static final String[] KEYS = {"appKey", "versionName", "cellPhoneType", "factory", "SDK", "model",
            "deviceID", "ip", "province", "city", "connectType", "providersName", "userId", "channel", "sdkVersion",
            "locationCode", "resolution", "packageName", "appVersionCode", "appName", "extra4", "isRooted", "sdkInt",
            "longitude", "latitude", "country", "street"};

    private final String[] values;

    public DeviceInfoBean(String appKey, String versionName, String cellPhoneType, String factory, String sdk,
                          String model, String deviceId, String ip, String province, String city, String connectType,
                          String providersName, String userId, String channel, String sdkVersion, String locationCode,
                          String resolution, String packageName, String appVersionCode, String appName, String extra4,
                          String isRooted, String sdkInt, String longitude, String latitude, String country,
                          String street) {
        values = new String[]{appKey, versionName, cellPhoneType, factory, sdk, model, deviceId, ip, province, city,
                connectType, providersName, userId, channel, sdkVersion, locationCode, resolution, packageName,
                appVersionCode, appName, extra4, isRooted, sdkInt, longitude, latitude, country, street};
        // Nulls are replaced so that the output never contains the text "null".
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                values[i] = "";
            }
        }
    }

    /**
     * 日志压缩包名中标识设备的部分: appKey_deviceID
     */
    public final String getLogPath() {
        // Example: appKey "k1" and deviceId "d9" give "k1_d9"; with both empty the result is "_".
        return values[0] + "_" + values[6];
    }

    public final Map<String, String> toMap() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        // LinkedHashMap keeps the KEYS order in the map.
        for (int i = 0; i < KEYS.length; i++) {
            map.put(KEYS[i], values[i]);
        }
        return map;
    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer(200);
        // The separator is added before every value except the first, so 27 values give 26 '|'
        // characters and no trailing bar.
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append("|");
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }
}
