/*
 * Collects device and network facts for statistics reporting: CPU time counters read from /proc,
 * memory figures, device and Android ids, IP and MAC addresses, the mobile operator, Wi-Fi signal
 * strength and the connection type. Every method is static and independent. The shared pieces are:
 * the constant holders; hasPermission, which the telephony and network methods call only to log a
 * missing permission before trying anyway; getLocalIp, the fallback inside getUserIp; and
 * getNetworkType, which getNetworkCode turns into a number. Failures are mostly caught inside each
 * method and replaced by a default such as 0, an empty string, null or a constant.
 */
package com.mivaro.statistics.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.mivaro.statistics.tools.AppContext;
import com.mivaro.statistics.tools.Logger2;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class DeviceInfo2 {
    /**
     * 运营商名称
     *
     * @see #getProvidersName(Context)
     */
    public static class OperatorName {
        //运营商名称
        public static String OTHER = "其他";
        /**
         * Display names returned by getProvidersName. OTHER is the starting value and stays when
         * the subscriber id is unavailable or matches none of the listed prefixes.
         */
        public static String CHINA_MOBILE = "中国移动";
        public static String CHINA_TELECOM = "中国电信";
        public static String CHINA_UNICOM = "中国联通";
    }



    /**
     * 网络状态
     *
     * @see #getNetworkType(Context)
     */
    public static class NetworkType {
        //网络类型
        public static String UNKNOWN = "";
        /**
         * Labels produced by getNetworkType. UNKNOWN, the empty string, means no connected network
         * or a failure; OTHER means connected but not classified. getNetworkCode maps both to 0.
         */
        public static String NET_2G = "2G";
        public static String NET_3G = "3G";
        public static String NET_4G = "4G";
        public static String WIFI = "WIFI";
        public static String OTHER = "其他";
    }



    /**
     * Sums the first seven counters of the aggregate cpu line in /proc/stat, in clock ticks: user,
     * nice, system, idle, iowait, irq and softirq. The line has two spaces after "cpu", so
     * splitting on single spaces leaves an empty element and the counters start at index 2.
     * Returns 0 when the file cannot be read or parsed, or the line has too few fields.
     */
    public static long getTotalCpuTime() {
        //系统总CPU使用时间
        long cpuTime = 0L;

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String[] cpuInfos = reader.readLine().split(" ");

            if (cpuInfos != null && cpuInfos.length > 8) {
                cpuTime = Long.parseLong(cpuInfos[2])
                        + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4])
                        + Long.parseLong(cpuInfos[5]) + Long.parseLong(cpuInfos[6])
                        + Long.parseLong(cpuInfos[7]) + Long.parseLong(cpuInfos[8]);
            }
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }

        Logger2.debug("---getTotalCpuTime called---系统总CPU使用时间:" + cpuTime);

        return cpuTime;
    }



    /**
     * 获取手机IMEI
     *
     * @return 返回IMEI号码，若不存在则返回ANDROID_ID，仍为空则返回"-"
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context, AppContext spData) {
        // The fallback order is: the telephony device id, then ANDROID_ID, then "-". The
        // permission check only logs. getDeviceId is still called, and any exception is caught and
        // logged, leaving the id empty so the fallbacks run.
        String DeviceId = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String permission = "android.permission.READ_PHONE_STATE";
        boolean result = hasPermission(context, permission);
        if (!result) {
            Logger2.debug("权限错误，请添加权限android.permission.READ_PHONE_STATE");
        }

        try {
            DeviceId = tm.getDeviceId();
        } catch (Exception e) {
            Logger2.log(context, e.getMessage());
        }

        if (TextUtils.isEmpty(DeviceId)) {
            // When spData is given, ANDROID_ID is stored under "androidID" here and again after
            // the "-" fallback. That key is therefore written on every call, even when the device
            // id came from telephony.
            DeviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (spData != null) {
                spData.putString("androidID", DeviceId);
            }
        }

        // device id  为空的情况下 设为默认"-"
        if (TextUtils.isEmpty(DeviceId)) {
            DeviceId = "-";
        }

        String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (spData != null) {
            spData.putString("androidID", androidID);
        }

        return DeviceId;
    }




    /**
     * 判断是否有相应的权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // Asks PackageManager whether this app's package holds the permission. Callers in this
        // class use the result only to log a hint and then carry on regardless.
        PackageManager packageManager = context.getPackageManager();

        String packageName = context.getPackageName();
        if (packageManager.checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * @return 返回值1：当前可用内存（KB）
     * 返回值2：当前总内存（KB）
     */
    public static String[] getSystemMemory(Context context) {
        /**
         * 可用内存
         */
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The first returned element is the available memory divided by 1024, which turns bytes
        // into KB. The formatted size string is built only for the log line.
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        String availMem = Formatter.formatFileSize(context, mi.availMem);
        String availMem2 = String.valueOf(mi.availMem / 1024);
        Logger2.debug("---getSystemMemory called---availMem=" + availMem);

        /**
         *  总内存
         */
        long memTotal = 0;
        int memFree = 0;

        BufferedReader reader = null;
        try {
            // Reads the first two lines of /proc/meminfo, MemTotal and MemFree in kB, taking the
            // second whitespace-separated token of each. memFree is only logged. An IOException
            // leaves memTotal at 0.
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            String memMessage = reader.readLine();
            String wique = reader.readLine();
            Logger2.debug(memMessage);
            Logger2.debug(wique);

            memTotal = Long.valueOf(memMessage.split("\\s+")[1]);
            memFree = Integer.valueOf(wique.split("\\s+")[1]);
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }

        String memTotal2 = String.valueOf(memTotal);
        // Only a negative total becomes "-1"; a read failure still reports "0".
        if (memTotal < 0) {
            memTotal2 = "-1";
        }

        Logger2.debug("---getSystemMemory called---总内存:" + memTotal2 + ", 可用内存:" + String.valueOf(memFree));

        return new String[]{availMem2, memTotal2};
    }



    /**
     * Sums fields 14 to 17 of /proc/<pid>/stat for this process: utime, stime, cutime and cstime,
     * in clock ticks. They sit at indices 13 to 16 because the array is zero-based. Returns 0 when
     * reading or parsing fails or the line has too few fields.
     */
    public static long getAppCpuTime() {
        //应用占用的CPU时间
        long appCpuTime = 0L;

        BufferedReader reader = null;
        try {
            int pid = android.os.Process.myPid();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/stat")), 1000);
            String[] appCpuInfos = reader.readLine().split(" ");

            if (appCpuInfos != null && appCpuInfos.length > 16) {
                appCpuTime = Long.parseLong(appCpuInfos[13])
                        + Long.parseLong(appCpuInfos[14]) + Long.parseLong(appCpuInfos[15])
                        + Long.parseLong(appCpuInfos[16]);
            }
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }

        Logger2.debug("---getAppCpuTime called---应用占用的CPU时间:" + appCpuTime);

        return appCpuTime;
    }



    /**
     * The permission check only logs a warning. With Wi-Fi off, or Wi-Fi on but no address
     * assigned (0), the address comes from getLocalIp instead.
     */
    public static String getUserIp(Context context) {
        String permission = "android.permission.ACCESS_WIFI_STATE";
        boolean result = hasPermission(context, permission);
        if (!result) {
            Logger2.warn("缺少ACCESS_WIFI_STATE权限");
        }

        String localIp = "";

        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Check if wifi enabled
            if (!wifiManager.isWifiEnabled()) {
                localIp = getLocalIp();
                Logger2.debug("localIp=" + localIp);
            } else {

                int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
                if (ipAddress != 0) {
                    // WifiInfo packs the IPv4 address with the first octet in the lowest byte, so
                    // the octets are taken from low byte to high byte. For example, an int whose
                    // lowest byte is 10 produces a string starting with "10.".
                    localIp = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);
                } else {
                    localIp = getLocalIp();
                }
                Logger2.debug("wifiIp=" + localIp);
            }
        } catch (Exception e) {
            // Any exception is logged, and whatever localIp held at that point is returned,
            // usually the empty string.
            Logger2.warn("getUserIp Exception:" + e.getMessage());
        }

        Logger2.debug("getUserIp=" + localIp);

        return localIp;
    }



    /**
     * 获取mac地址
     */
    public static String getMacAddress() {
        // Reads the wlan0 hardware address by running cat in a child process and returns the first
        // output line, trimmed. Returns null if starting or reading the command fails or it prints
        // nothing.
        String macSerial = null;
        String str = "";
        InputStreamReader input = null;
        LineNumberReader lineNumberReader = null;
        Process pp = null;

        try {
            pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            input = new InputStreamReader(pp.getInputStream());
            lineNumberReader = new LineNumberReader(input);

            // The loop ends either on the first non-null line or when readLine returns null at the
            // end of the output.
            for (; null != str; ) {
                str = lineNumberReader.readLine();
                if (str != null) {
                    macSerial = str.trim();
                    break;
                }
            }
        } catch (IOException ex) {
            Logger2.debug("获取mac地址失败");
        } finally {
            try {
                if (input != null) {
                    input.close();
                }

                if (lineNumberReader != null) {
                    lineNumberReader.close();
                }
            } catch (IOException e) {
            }
        }

        if (macSerial != null) {
            return macSerial;
        } else {
            return null;
        }
    }



    /**
     * 获取运营商名称
     */
    @SuppressLint("MissingPermission")
    public static String getProvidersName(Context context) {
        // Maps the IMSI prefix (country plus network code) to an OperatorName constant; 46000 and
        // 46002 share one name. A missing permission is only logged. A SecurityException leaves
        // IMSI null, and a null or unmatched IMSI keeps OTHER.
        String ProvidersName = OperatorName.OTHER;
        TelephonyManager iPhoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String IMSI = null;
        String permission = "android.permission.READ_PHONE_STATE";
        boolean result = hasPermission(context, permission);
        if (!result) {
            Logger2.debug("权限错误，请添加权限android.permission.READ_PHONE_STATE");
        }

        try {
            IMSI = iPhoneManager.getSubscriberId();
        } catch (SecurityException e) {
            Logger2.debug("---getProvidersName called---SecurityException");
        }

        if (IMSI != null) {
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                ProvidersName = OperatorName.CHINA_MOBILE;
            } else if (IMSI.startsWith("46001")) {
                ProvidersName = OperatorName.CHINA_UNICOM;
            } else if (IMSI.startsWith("46003")) {
                ProvidersName = OperatorName.CHINA_TELECOM;
            }

            Logger2.debug("---getProvidersName called---IMSI=" + IMSI);
        }

        return ProvidersName;
    }



    /**
     * 获取运营商标记
     *
     * @return Mark取值（1：中国移动，2：中国联通，3：中国电信，-1：未识别出运营商）
     */
    @SuppressLint("MissingPermission")
    public static int getIspMark(Context context) {
        // Uses the same prefix test as getProvidersName but yields 1, 2 or 3 as listed in the
        // javadoc, and -1 for a null IMSI or an unmatched prefix. Only SecurityException is
        // caught, so other exceptions from getSubscriberId reach the caller.
        TelephonyManager iPhoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String IMSI = null;
        int mark = -1;
        String permission = "android.permission.READ_PHONE_STATE";
        boolean result = hasPermission(context, permission);
        if (!result) {
            Logger2.debug("权限错误，请添加权限android.permission.READ_PHONE_STATE");
        }

        try {
            IMSI = iPhoneManager.getSubscriberId();
        } catch (SecurityException e) {
            Logger2.debug("---getISPMark called---SecurityException");
        }

        if (IMSI != null) {
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                mark = 1;
            } else if (IMSI.startsWith("46001")) {
                mark = 2;
            } else if (IMSI.startsWith("46003")) {
                mark = 3;
            }
        }

        Logger2.debug("---getISPMark called---mark=" + mark + ", IMSI=" + IMSI);

        return mark;
    }



    /**
     * 调用api获取本设备的ip地址
     */
    private static String getLocalIp() {
        // Returns the first address, in interface enumeration order, that is neither loopback nor
        // link-local; this may be an IPv6 address. Returns an empty string when no address
        // qualifies or enumeration throws SocketException.
        String localIp = "";

        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = intf.getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        localIp = inetAddress.getHostAddress().toString();
                        return localIp;
                    }
                }
            }
        } catch (SocketException e) {
            Logger2.warn("SocketException:" + e.getMessage());
        }

        return localIp;
    }



    /**
     * 获取WIFI信号强度
     */
    public static String getWifiStrength(Context context) {
        // Returns the RSSI of the current Wi-Fi connection, in dBm, as text. Returns an empty
        // string if obtaining the manager or connection info throws.
        String strength = "";

        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            Logger2.debug("---getWifiStrength called---strength=" + wifiInfo.getRssi());
            strength = wifiInfo.getRssi() + "";
        } catch (Exception e) {
            Logger2.warn("getwifistrenth=" + e.toString());
        }

        return strength;
    }



    /**
     * 网络代码：1 WIFI，2 2G，3 3G，4 4G，0 其他或无网络
     */
    public static int getNetworkCode(Context context) {
        // For example, a connected Ethernet link is labelled WIFI by getNetworkType and so gives
        // 1. UNKNOWN and OTHER both fall through to 0.
        String netType = getNetworkType(context);
        if (NetworkType.WIFI.equals(netType)) {
            return 1;
        } else if (NetworkType.NET_2G.equals(netType)) {
            return 2;
        } else if (NetworkType.NET_3G.equals(netType)) {
            return 3;
        } else if (NetworkType.NET_4G.equals(netType)) {
            return 4;
        }
        return 0;
    }

    @SuppressLint("MissingPermission")
    public static String getNetworkType(Context context) {
        // Starts as UNKNOWN, which is returned when there is no active network, the network is not
        // connected or connecting, or any exception occurs.
        String netType = NetworkType.UNKNOWN;
        String permission = "android.permission.ACCESS_NETWORK_STATE";
        boolean result = hasPermission(context, permission);
        if (!result) {
            Logger2.debug("权限错误，请添加权限android.permission.ACCESS_NETWORK_STATE");
        }

        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        // Mobile subtypes are grouped into generations. LTE is the only 4G case,
                        // and any unlisted subtype becomes OTHER.
                        switch (networkInfo.getSubtype()) {

                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_CDMA: //电信2G网络
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_1xRTT: //电信2G网络
                            case TelephonyManager.NETWORK_TYPE_IDEN: //集成数字增强网络
                                netType = NetworkType.NET_2G;
                                break;

                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0: //电信3G网络
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B: //电信3G网络
                            case TelephonyManager.NETWORK_TYPE_EHRPD: //3G高速电信网络
                            case TelephonyManager.NETWORK_TYPE_HSPAP: //3G高速电信网络
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                netType = NetworkType.NET_3G;
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE: // 4G
                                netType = NetworkType.NET_4G;
                                break;

                            default:
                                netType = NetworkType.OTHER;
                                break;
                        }
                        break;

                    case ConnectivityManager.TYPE_WIFI:
                    // Ethernet is reported with the WIFI label, so both give code 1 in
                    // getNetworkCode.
                    case ConnectivityManager.TYPE_ETHERNET:
                        netType = NetworkType.WIFI;
                        break;

                    // Any other connected transport type becomes OTHER.
                    default:
                        netType = NetworkType.OTHER;
                        break;
                }
            }
        } catch (SecurityException e) {
            Logger2.debug("权限错误，请添加权限android.permission.ACCESS_NETWORK_STATE");
        } catch (Exception e) {
            Logger2.debug("获取网络状态发送异常");
        }

        return netType;
    }
}
