/*
 * Holds the sampling and collection settings as one shared instance. getInstance builds it from a
 * JSON string, and updateFromJson refreshes it later. Fields start with built-in defaults. Updates
 * overwrite them from required keys read with getInt or getString and from optional keys read with
 * optInt and a fallback. Each update also fills the URL whitelist and reports every log-sampling
 * rule to the listener held by StatisticsService. Empty or malformed JSON makes the update return
 * false, yet fields assigned before the failing key keep their new values.
 */
package com.mivaro.statistics.settings;

import android.text.TextUtils;

import com.mivaro.statistics.CloudytraceListener;
import com.mivaro.statistics.tools.Logger2;
import com.mivaro.statistics.tools.StatisticsService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

 public final class Setting {

    /**
     * 数据收集策略，主开关
     */
    private int collectionStrategy = 2;

    /**
     * 无资源性能信息采样比
     */
    private int perfPercent = 60;

    /**
     * 有资源性能信息采样比
     */
    private int perfResourcePercent = 30;

    /**
     * Read from the required key "customratio"; it stays 100 until a parse succeeds that far.
     */
    private int customSamplingRate = 100;

    /**
     * webview性能信息采样比
     */
    private int webviewPerfPercent = 0;
    /**
     * 响应时间阈值
     */
    private int webviewLatency = 0;
    /**
     * Threshold from "httpLatency". HttpInformationEntry writes phase timings only for requests
     * whose requestTime is strictly above it.
     */
    private int httpLatency = 1200;


    /**
     * Like the code-performance and slow-performance rates, it comes from an optional key and
     * falls back to 0 when the key is absent.
     */
    private int socketSamplingRate = 0;

    /**
     * Becomes true only when "anrRatio" is exactly 1; a missing key gives 0 and so false.
     */
    private boolean anrSampling = false;

    private int codePerfSamplingRate = 0;

    private boolean httpsSwitch = false;

    /**
     * SDK只通过Wi-Fi网络进行上报设置。
     */
    private boolean sendOnlyWifi = false;

    private int slowPerfSamplingRate = 0;

    private int slowPerfLatency = 300;

    private boolean adrCheck = false;

    /**
     * After any update it is at most 60, because larger values from "adrFramesLatency" are
     * clamped; smaller or negative values pass through unchanged.
     */
    private int adrFramesLatency = 60;

    /**
     * 网络检测指定开关
     */
    private boolean netCheck = true;

    /**
     * url白名单列表
     */
    private Map<String, Integer> urlWhiteList;

    /**
     * Holds the customConf of the last entry in "logSampConf", because each entry overwrites it;
     * logSamp and urgentLogSamp behave the same way.
     */
    private String customConf;

    /**
     * 应用程序日志上报的比例
     */
    private int logSamp;

    private int urgentLogSamp;

    /**
     * 是否收集所有错误日志
     */
    private boolean collectAllError = true;

    /**
     * Defaults to true, but any update without "httpErrorSamp" sets it to false, since optInt
     * falls back to 0; the same applies to ajaxErrorSamp.
     */
    private boolean httpErrorSamp = true;

    private boolean ajaxErrorSamp = true;


    /**
     * Shared instance; getInstance creates it once and never replaces it.
     */
    private static Setting instance;


    private Setting(String settingData) {
        // The initial parse passes isInit true. That skips the "ip" key and reports the FAILED
        // result code for log rules.
        updateFromJson(settingData, true);

    }

    public static Setting getInstance(String settingData) {
        // The argument matters only on the first call; later calls ignore settingData and return
        // the existing instance, so changes must go through updateFromJson. If the first parse
        // fails, the instance still exists with default or partly updated values.
        if (instance == null)
            instance = new Setting(settingData);
        return instance;
    }

    public final int getWebviewPerfPercent() {
        return webviewPerfPercent;
    }

    public final void setPerfPercent(int perfPercent) {
        this.perfPercent = perfPercent;

    }

    public final boolean updateFromJson(String settingData, boolean isInit) {

        // Null or empty input changes nothing and returns false.
        if (TextUtils.isEmpty(settingData)) {
            return false;
        }

        try {
            JSONObject object = new JSONObject(settingData);

            if(!isInit){
                // On updates, "ip" is required and read first, so a missing key throws before any
                // field changes and the whole update returns false.
                StatisticsService.getInstance().setIp(object.getString("ip"));
            }

            // These getInt keys are required. A missing or non-numeric one throws and skips the
            // rest, leaving the fields before it already changed.
            collectionStrategy = object.getInt("sampling");

            customSamplingRate = object.getInt("customratio");

            perfPercent = object.getInt("noresratio");

            perfResourcePercent = object.getInt("resratio");

            webviewPerfPercent = object.getInt("webviewRatio");

            // Flags arrive as integers and only 1 means true, so 2 or -1 give false.
            sendOnlyWifi = object.getInt("uploadInWifi") == 1;

             webviewLatency = object.getInt("webviewLatency");

             httpLatency = object.getInt("httpLatency");

             netCheck = object.getInt("netCheck") == 1;

             anrSampling = object.optInt("anrRatio") == 1;

             socketSamplingRate = object.optInt("socketRatio",0);


             codePerfSamplingRate = object.optInt("codePerfRatio",0);

             httpsSwitch = object.optInt("httpsSwitch",0)==1;

             slowPerfSamplingRate = object.optInt("slowPerfRatio",0);

             slowPerfLatency = object.optInt("slowPerfLatency", 300);


            adrFramesLatency = object.optInt("adrFramesLatency", 60);

            // Example: 90 becomes 60, while 45 stays 45.
            if (adrFramesLatency > 60) {
                adrFramesLatency = 60;
            }

             adrCheck = object.optInt("adrCheck", 0) == 1;


             // Missing error-sampling keys turn these flags false, even though collectAllError
             // also starts as true.
             collectAllError = object.optInt("allHttpErrorSamp", 0) == 1;
             httpErrorSamp = object.optInt("httpErrorSamp", 0) == 1;
             ajaxErrorSamp = object.optInt("ajaxErrorSamp", 0) == 1;

            if (!object.isNull("whiteUrls")) {
                // A new map replaces the old whitelist whenever "whiteUrls" is present and not
                // null. Without the key, the previous map stays. An empty array leaves an empty
                // map, and a duplicate urlRegex keeps the last ratio.
                urlWhiteList = new HashMap<>();
                JSONArray jsonArray = object.getJSONArray("whiteUrls");
                int length = jsonArray.length();
                for (int index = 0; index < length; index++) {
                    JSONObject probeObj = jsonArray.getJSONObject(index);
                    String urlRegex = probeObj.getString("urlRegex");
                    int ratio = probeObj.getInt("ratio");
                    urlWhiteList.put(urlRegex, ratio);
                }
            }

            if (!object.isNull("logSampConf")) {
                JSONArray jsonArray = object.getJSONArray("logSampConf");
                int length = jsonArray.length();
                for (int index = 0; index < length; index++) {
                    JSONObject probeObj = jsonArray.getJSONObject(index);
                    // Each entry overwrites the previous one's values, so the fields end up
                    // holding the last entry, while the listener is called once per entry.
                    customConf = probeObj.getString("customConf");
                    logSamp = probeObj.getInt("logSamp");
                    urgentLogSamp = probeObj.getInt("urgentLogSamp");

                    if (StatisticsService.getInstance().getListener() != null) {
                        // The flags passed to the listener are whether logSamp and urgentLogSamp
                        // are positive. Only the result code differs between the initial load and
                        // later updates.
                        if (isInit) {
                            StatisticsService.getInstance().getListener().getCustomSamplineRule(
                                    CloudytraceListener.CloudytraceListenerResult.FAILED.getCode(),
                                    customConf, logSamp > 0, urgentLogSamp > 0);
                        } else {
                            StatisticsService.getInstance().getListener().getCustomSamplineRule(
                                    CloudytraceListener.CloudytraceListenerResult.SUCCESS.getCode(),
                                    customConf, logSamp > 0, urgentLogSamp > 0);
                        }
                    }

                }
            }
        } catch (JSONException e) {
            // There is no rollback: fields assigned before the failing key stay changed.
            Logger2.error("setting init new json error!");
            return false;
        }
        Logger2.info("设置初始化结束：" + toString());
        return true;
    }

    public final int getCollectionStrategy() {

        return collectionStrategy;
    }

    public final void setPerfResourcePercent(int perfResourcePercent) {
        this.perfResourcePercent = perfResourcePercent;
    }

    public final int getPerfPercent() {
        return perfPercent;

    }

    public final int getPerfResourcePercent() {

        return perfResourcePercent;
    }

    public final int getCustomSamplingRate() {
        return customSamplingRate;
    }


    public final boolean isSendOnlyWifi() {

        return sendOnlyWifi;
    }


    public final int getWebviewLatency() {
        return webviewLatency;
    }


    public final int getHttpLatency() {
        return httpLatency;
    }

    public final boolean isNetCheck() {
        return netCheck;
    }


    public final int getSocketSamplingRate() {
        return socketSamplingRate;
    }

    public final boolean isAnrSampling() {
        return anrSampling;
    }


    public final int getCodePerfSamplingRate() {
        return codePerfSamplingRate;
    }


    public final boolean isHttpsSwitch() {
        return httpsSwitch;
    }


    public final int getSlowPerfSamplingRate() {
        return slowPerfSamplingRate;
    }

    public final int getSlowPerfLatency() {
        return slowPerfLatency;
    }

    public final boolean isAdrCheck() {
        return adrCheck;
    }


    /**
     * Returns the field itself, which is null until an update with "whiteUrls" has been parsed.
     */
    public final Map<String, Integer> getUrlWhiteList() {
        return urlWhiteList;
    }


    public final int getAdrFramesLatency() {
        return adrFramesLatency;
    }


    /**
     * Null until a "logSampConf" entry has been parsed.
     */
    public final String getCustomConf() {
        return customConf;
    }


    public final int getLogSamp() {
        return logSamp;
    }


    @Override
    public final String toString() {
        return "Setting{" +
                "collectionStrategy=" + collectionStrategy +
                ", PERFPERCENT=" + perfPercent +
                ", PERFPERCENT_RESOURCE=" + perfResourcePercent +
                ", customSamplingRate=" + customSamplingRate +
                ", PERFPERCENT_WEBVIEW=" + webviewPerfPercent +
                ", socketSamplingRate=" + socketSamplingRate +
                ", anrSamplingRate=" + anrSampling +
                ", codePerfSamplingRate=" + codePerfSamplingRate +
                ", httpsSwitch=" + httpsSwitch +
                ", isSendOnlyWifi=" + sendOnlyWifi +
                ", webviewLatency=" + webviewLatency +
                ", httpLatency=" + httpLatency +
                ", slowPerfSamplingRate=" + slowPerfSamplingRate +
                ", slowPerfLatency=" + slowPerfLatency +
                ", adrCheck=" + adrCheck +
                ", adrFramesLatency=" + adrFramesLatency +
                ", netCheck=" + netCheck +
                ", urlWiterList=" + urlWhiteList +
                ", customConf='" + customConf + '\'' +
                ", logSamp=" + logSamp +
                ", urgentLogSamp=" + urgentLogSamp +
                ", isCollectionAllError=" + collectAllError +
                ", isAjaxErrorSamp=" + ajaxErrorSamp +
                ", isHttpErrorSamp=" + httpErrorSamp +
                '}';
    }

    public final int getUrgentLogSamp() {
        return urgentLogSamp;
    }

    public final boolean isCollectAllError() {
        return collectAllError;
    }

    public final boolean isHttpErrorSamp() {
        return httpErrorSamp;
    }

    public final boolean isAjaxErrorSamp() {
        return ajaxErrorSamp;
    }
}
