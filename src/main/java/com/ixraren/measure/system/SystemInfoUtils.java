/*
 * Singleton that samples device state into one shared SystemInfo. update refreshes it and
 * getSystemInfo returns a copy; both are synchronized, so a reader never sees a half-written
 * sample. CPU load and download rate need the previous reading, so the first update leaves them at
 * 0. After that they report the change since the prior call.
 */
package com.ixraren.measure.system;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 采集系统状态；CPU占用与流量按两次采样之差计算
 */
public class SystemInfoUtils {

    private static final SystemInfoUtils INSTANCE = new SystemInfoUtils();

    private final SystemInfo mSystemInfo = new SystemInfo();
    private long lastCpuTotal, lastCpuIdle;
    /**
     * -1 marks that no traffic reading exists yet.
     */
    private long lastRxBytes = -1, lastRxTime;

    public static SystemInfoUtils getInstance() {
        return INSTANCE;
    }

    public synchronized SystemInfo getSystemInfo() {
        SystemInfo info = new SystemInfo();
        info.copy(mSystemInfo);
        return info;
    }

    /** 网络类型: 1 wifi, 2 移动网络, 0 无网络 */
    public int getAccessType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /** 由SystemTask定时调用 */
    public synchronized void update(Context context) {
        mSystemInfo.sysCpuUsage = readCpuUsage();

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            // availMem is in bytes, and two divisions by 1024 give whole megabytes.
            mSystemInfo.sysMemoryFree = memoryInfo.availMem / 1024 / 1024;
        }

        // With a null receiver, the call returns the current sticky battery intent and registers
        // nothing.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Level is scaled to percent: for example, level 45 of scale 50 gives 90, while a
            // missing level or a bad scale gives 0.
            mSystemInfo.powerUsage = level < 0 || scale <= 0 ? 0 : level * 100L / scale;
        }

        if (getAccessType(context) == 1) {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // RSSI in dBm, read only on Wi-Fi; mobile and no network both report 0.
            mSystemInfo.signalStrength = wm == null ? 0 : wm.getConnectionInfo().getRssi();
        } else {
            mSystemInfo.signalStrength = 0;
        }

        long rx = TrafficStats.getTotalRxBytes();
        long now = SystemClock.elapsedRealtime();
        // No rate is computed when there is no earlier reading, the counter went backwards, or no
        // time passed; the old value is then kept.
        if (lastRxBytes >= 0 && rx >= lastRxBytes && now > lastRxTime) {
            // Bytes times 1000 over 1024 over milliseconds gives KB/s; for example, 2,048,000
            // bytes in 2000 ms gives 1000.
            mSystemInfo.realTraffic = (rx - lastRxBytes) * 1000 / 1024 / (now - lastRxTime);
        }
        lastRxBytes = rx;
        lastRxTime = now;
    }

    /** /proc/stat第一行"cpu user nice system idle ..."，不可读时为0 */
    private long readCpuUsage() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/stat"));
            // The first line holds the aggregate cpu counters; index 0 is the label, so summing
            // from 1 gives total jiffies.
            String[] fields = reader.readLine().trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < fields.length; i++) {
                total += Long.parseLong(fields[i]);
            }
            long idle = Long.parseLong(fields[4]);
            long usage = 0;
            if (lastCpuTotal > 0 && total > lastCpuTotal) {
                // Busy percent over the interval: for example, total up 400 and idle up 300 gives
                // 100 - 75 = 25.
                usage = 100 - (idle - lastCpuIdle) * 100 / (total - lastCpuTotal);
            }
            lastCpuTotal = total;
            lastCpuIdle = idle;
            return usage;
        } catch (Exception e) {
            // An unreadable file or unparsable fields yield 0 and leave the previous counters
            // untouched.
            return 0;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
