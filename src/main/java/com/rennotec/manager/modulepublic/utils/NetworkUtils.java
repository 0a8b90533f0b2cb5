/*
 * Reports the device's active connection as a two-slot string array and derives yes/no checks from
 * it. getNetType fills slot 0 with "2" for connected Wi-Fi, "1" for connected mobile data, or
 * "Unknown", and fills slot 1 with the mobile subtype name. isMobile, isWifi and isNetAvailable
 * each call it and compare only slot 0.
 */
package com.rennotec.manager.modulepublic.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {



    /**
     * 初始必须加权限：<uses-permission android:name="android.permission.ACCESS_NETWORK_STATE" />
     * @param context 上下文
     */
    public static synchronized String[] getNetType(Context context) {
        // Both slots start as "Unknown", so every early return (null context, missing permission,
        // no service, nothing connected) yields {"Unknown", "Unknown"}.
        String[] netType = new String[]{"Unknown", "Unknown"};
        if (context == null) {
            return netType;
        }
        // 检查权限
        PackageManager pm = context.getPackageManager();
        // The permission is checked at runtime for this package, so the method returns "Unknown"
        // instead of failing when the permission is not granted.
        int permission = pm.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE,
                context.getPackageName());
        if (permission != PackageManager.PERMISSION_GRANTED) {
            netType[0] = "Unknown";
            return netType;
        }

        //NetworkTypeArray[0] 代表连接类型1:数据2:wifi;NetworkTypeArray[1]当为数据时候具体的网络名称
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            netType[0] = "Unknown";
            return netType;
        }
        // Wi-Fi is tested first, so when Wi-Fi and mobile are both connected the result is "2" and
        // slot 1 stays "Unknown".
        NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (null != info && NetworkInfo.State.CONNECTED == info.getState()) {
            //WIFI
            netType[0] = "2";
            return netType;
        } else {
            info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (null != info && NetworkInfo.State.CONNECTED == info.getState()) {
                netType[0] = "1";
                // Only the mobile branch fills slot 1, giving a result such as {"1", "LTE"}.
                netType[1] = info.getSubtypeName();
                return netType;
            }
        }

        return netType;
    }

    public static boolean isMobile(final Context context) {
        return "1".equals(getNetType(context)[0]);
    }

    /**
     * 网络是否可用
     * context 为null时返回false；为Activity时若正在finishing也返回false
     * @param context
     * @return
     */
    public static synchronized boolean isNetAvailable(final Context context) {
        if (null == context) {
            return false;
        }

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return false;
        }
        // True for "1" or "2"; when the first comparison is false, getNetType runs a second time
        // for the second one.
        return ("1".equals(getNetType(context)[0])) || ("2".equals(getNetType(context)[0]));
    }

    public static boolean isWifi(final Context context) {
        return "2".equals(getNetType(context)[0]);
    }

}
