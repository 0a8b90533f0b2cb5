/*
 * Collects a crash record's fields through string setters and joins all seventeen in toString.
 * Each value is stored exactly as given, except the battery level, which gets a fallback. No field
 * is encoded before joining, so a reader splitting on "|" gets seventeen parts only when no value
 * contains a pipe.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

/**
 * The fields of a crash record, written in a fixed pipe-separated order; unset fields print
 * as "null".
 */
public final class EventInfo {

    private String crashTime;

    private String crashInfo;

    private String activeStartTime;

    private String totalCpuRate;

    private String appCpuRate;

    private String totalMemory;

    private String appMemory;

    private String pageTrace;

    private String threadStacks;

    private String logcat;

    private String lastPage;

    private String orientation;

    private String availableMemory;

    private String freeStorageKb;

    /**
     * Starts as "0.0", so an unset battery level prints as "0.0" instead of "null"; it is the only
     * field here with a non-null default.
     */
    private String batteryLevel = "0.0";

    private String batteryCharging;

    private String userLog;

    public final void setCrashTime(String crashTime) {
        this.crashTime = crashTime;
    }

    public final void setCrashInfo(String crashInfo) {
        this.crashInfo = crashInfo;
    }

    public final void setActiveStartTime(String activeStartTime) {
        this.activeStartTime = activeStartTime;
    }

    public final void setTotalCpuRate(String totalCpuRate) {
        this.totalCpuRate = totalCpuRate;
    }

    public final void setAppCpuRate(String appCpuRate) {
        this.appCpuRate = appCpuRate;
    }

    public final void setTotalMemory(String totalMemory) {
        this.totalMemory = totalMemory;
    }

    public final void setAppMemory(String appMemory) {
        this.appMemory = appMemory;
    }

    public final void setPageTrace(String pageTrace) {
        this.pageTrace = pageTrace;
    }

    public final void setThreadStacks(String threadStacks) {
        this.threadStacks = threadStacks;
    }

    public final void setLogcat(String logcat) {
        this.logcat = logcat;
    }

    public final void setLastPage(String lastPage) {
        this.lastPage = lastPage;
    }

    public final void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public final void setAvailableMemory(String availableMemory) {
        this.availableMemory = availableMemory;
    }

    public final void setFreeStorageKb(String freeStorageKb) {
        this.freeStorageKb = freeStorageKb;
    }

    public final void setBatteryLevel(String batteryLevel) {
        // Null or empty input is replaced by "0.0", so batteryLevel never holds null or an empty
        // string. Any other text, including whitespace, is kept unchanged.
        this.batteryLevel = TextUtils.isEmpty(batteryLevel) || batteryLevel.equals("") || batteryLevel == null ? "0.0" : batteryLevel;
    }

    public final void setBatteryCharging(String batteryCharging) {
        this.batteryCharging = batteryCharging;
    }

    public final void setUserLog(String userLog) {
        this.userLog = userLog;
    }

    @Override
    public final String toString() {


        StringBuffer sb = new StringBuffer(100);
        // Order is
        // crashTime|crashInfo|activeStartTime|totalCpuRate|appCpuRate|totalMemory|appMemory|pageTrace|threadStacks|logcat|lastPage|orientation|availableMemory|freeStorageKb|batteryLevel|batteryCharging|userLog.
        // Moving any append shifts the position of every later field for whatever parses the line.
        sb.append(crashTime).append("|").append(crashInfo).append("|").append(activeStartTime)
                .append("|").append(totalCpuRate).append("|").append(appCpuRate)
                .append("|").append(totalMemory).append("|").append(appMemory)
                .append("|").append(pageTrace).append("|").append(threadStacks)
                .append("|").append(logcat).append("|").append(lastPage).append("|")
                .append(orientation).append("|").append(availableMemory).append("|")
                .append(freeStorageKb).append("|").append(batteryLevel).append("|").append(batteryCharging)
                .append("|").append(userLog);

        return sb.toString();
    }
}
