package com.mivaro.statistics.beans;

import android.text.TextUtils;

/**
 * Common header fields for an upload, written in a fixed pipe-separated order; unset fields print
 * as "null".
 */
public final class EventInfo {

    private String appKey;

    private String appVersion;

    private String deviceId;

    private String osVersion;

    private String deviceModel;

    private String channel;

    private String networkType;

    private String carrierName;

    private String resolution;

    private String ipAddress;

    private String userId;

    private String sessionId;

    private String pageId;

    private String traceId;

    /**
     * Defaults to "0.0" so the column is never "null".
     */
    private String frameRate = "0.0";

    private String locale;

    private String timezone;

    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public final void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public final void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public final void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public final void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public final void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public final void setFrameRate(String frameRate) {
        // TextUtils.isEmpty already covers null and empty, so the later checks never change the
        // outcome; empty input becomes "0.0".
        this.frameRate = TextUtils.isEmpty(frameRate) || frameRate.equals("") || frameRate == null ? "0.0" : frameRate;
    }

    public final void setLocale(String locale) {
        this.locale = locale;
    }

    public final void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    @Override
    public final String toString() {


        StringBuffer sb = new StringBuffer(100);
        // The column order is the format contract; reordering appends shifts every later field.
        sb.append(appKey).append("|").append(appVersion).append("|").append(deviceId)
                .append("|").append(osVersion).append("|").append(deviceModel)
                .append("|").append(channel).append("|").append(networkType)
                .append("|").append(carrierName).append("|").append(resolution)
                .append("|").append(ipAddress).append("|").append(userId).append("|")
                .append(sessionId).append("|").append(pageId).append("|")
                .append(traceId).append("|").append(frameRate).append("|").append(locale)
                .append("|").append(timezone);

        return sb.toString();
    }
}
