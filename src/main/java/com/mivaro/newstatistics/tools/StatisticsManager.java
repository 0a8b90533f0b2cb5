/*
 * Collects analytics events for an Android app and uploads them as URL-encoded form strings to an
 * address chosen by server environment. trackEvent stamps each event map and appends its JSON to a
 * CacheStore key per event type, while page resumes are also kept on an in-memory page stack until
 * the matching pause. sendData builds the shared device and session "sys" JSON, turns the cached
 * events into batches of 50 or 20, adds any persisted retries, and hands each payload to
 * SecurityHelper, which answers through the ResultCallback methods here. Payloads that cannot be
 * sent, or that get any reply other than "200", go back into a numbered send queue in the cache.
 * init must run first because nearly every path reads the context and cache it stores;
 * onForeground, saveSysInfo and setSendType track the foreground and background cycle that renews
 * sessions and records app start and end times.
 */
package com.mivaro.newstatistics.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.mivaro.newstatistics.net.ResultCallback;
import com.mivaro.newstatistics.security.SecurityHelper;

import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatisticsManager
        implements ResultCallback {
    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    private static StatisticsManager instance;
    private final String noNetworkLabel = "无网络";
    private final String networkType2G = "2G";
    private final String networkType3G = "3G";
    private final String networkType4G = "4G";
    private final String networkTypeWifi = "WiFi";
    private final String networkTypeWired = "Wired";
    private final String networkTypeUnknown = "unknown";
    private boolean logoutEnabled = false;
    /* bgFlag records whether the app is in the background */
    boolean bgFlag = true;
    private String deviceId = "";
    private String mac = "";
    private String networkType = "无网络";
    private String sessionId = "";
    private String lastUrl = "";
    private String appStartTime = "";

    /**
     * Ready-to-send payload strings of the form "t=<type ordinal>&biz=<encoded JSON
     * array>&sys=<encoded sys JSON>", rebuilt from scratch by restoreCache on each send.
     */
    private List pendingData = new ArrayList();

    private TimerTask flushTask;
    /**
     * Last value given to setSendType; a value of 2 makes resetOnExit clear the in-memory pages
     * and the cached event keys.
     */
    private int sendType = 1;
    /**
     * Moment the app last went to the background, set by saveSysInfo; onForeground compares it
     * against a 30 second window to decide whether to keep the session.
     */
    private long lastExitTime = 0L;

    /**
     * Device, user and session JSON attached to every payload; while it is empty, queueData drops
     * events, and saveSysInfo persists it under "cacheSysData" so init can read it on the next
     * start.
     */
    private String sysData;
    /*
     * 服务器环境配置
     */
    private int environment = 1;
    /**
     * Any nonzero value selects https in getUrl; zero selects http.
     */
    private int httpsFlag = 1;
    private String terminal = "";
    /**
     * Holds "key=value#@#" pairs built by setExtraParams, placed ahead of the IMEI and Android ID
     * in the sys "ext" field.
     */
    private String extraParams = "";
    private String userType = "";
    private String phoneNumber = "";
    private String appStartPage = "";
    private String customMark = "";
    private String userMark = "";
    private String userId = "";
    private String loginName = "";
    private String sourceName = "";
    private String appId = "";
    private String appVersion = "";
    private String appChannel = "";
    private String imei = "";
    private String androidId = "";
    private LogoutCallBackInterface logoutCallback = null;
    private String extra = "";

    private String cpuInfo = "";
    /**
     * Set by setters whose values go into sysData, so the next saveSysInfo rebuilds and persists
     * it; starts true so the first saveSysInfo always persists.
     */
    private boolean sysUpdated = true;
    /**
     * Maps of resumed pages in resume order; ONRESUME pushes a copy and handlePause removes the
     * entry matching the paused page's "curl".
     */
    private List pageStack = new ArrayList();

    public Context context;
    CacheStore cache;
    private WindowManager windowManager;
    private TelephonyManager telephonyManager;
    private String screenSize = "";
    private PackageManager packageManager;
    private String osVersion = "";
    private String deviceModel = "";
    private ExecutorService executor;
    private Timer timer;
    /**
     * Upload period in seconds, kept in the range 1 to 120 by setUploadInterval.
     */
    long uploadInterval = 120L;
    long launchTime = 0L;
    private int logoutNum;
    /**
     * Counter of pages resumed in the current session, stamped on events as "sec" and reset to 0
     * when onForeground starts a new session.
     */
    private int pageNumber = 0;

    private StatisticsManager() {

        this.launchTime = System.currentTimeMillis();
    }

    /**
     * Lazily creates the single instance; it holds no context or cache until init is called on it.
     */
    public static StatisticsManager getInstance() {
        if (instance == null) {
            instance = new StatisticsManager();
        }
        return instance;
    }

    /**
     * Splits joined JSON objects into JSONArray strings of at most num items each.
     *
     * @param data       JSON objects joined by splitWords
     * @param splitWords separator between the JSON objects
     * @param num        maximum number of objects per array
     * @return list of JSONArray strings
     */
    private static List splitJsonArray(String data, String splitWords, int num) {
        // With empty input the empty list is returned. If any piece is not valid JSON, the
        // JSONException ends the loop and the arrays completed before that piece are still
        // returned.
        List list = new ArrayList();
        if (data.length() > 0) {
            JSONArray jsonArray = new JSONArray();
            list = new ArrayList();
            try {
                if (data.contains(splitWords)) {
                    // The separator is used as a regular expression; none of its characters have a
                    // special meaning there.
                    String[] splitData = data.split(splitWords);
                    int dataCount = splitData.length;
                    // Number of batches, rounded up: 120 objects with num 50 give 120 / 50 = 2,
                    // plus one for the remainder 20, so three arrays of 50, 50 and 20 objects.
                    int n = dataCount / num;
                    if (dataCount % num != 0) {
                        n += 1;
                    }
                    int i = 0;
                    while (i < n) {
                        // The last batch stops at dataCount rather than a full num; for batch i =
                        // 2 above, toIndex = min(120, 150) = 120, covering pieces 100 to 119.
                        int toIndex = dataCount <= (i + 1) * num ? dataCount : (i + 1) * num;
                        jsonArray = new JSONArray();
                        for (int j = i * num; j < toIndex; j++) {
                            jsonArray.put(new JSONObject(splitData[j]));
                        }
                        list.add(jsonArray.toString());

                        i++;
                    }

                } else {
                    // Input without any separator is a single object, wrapped as a one-element
                    // array.
                    jsonArray.put(new JSONObject(data));
                    list.add(jsonArray.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Recreates the executor when it is missing or has been shut down, as setSendType(2) does, so
     * a task submitted after shutdown still runs on a fresh single thread.
     */
    private void sendAsync(int sendType, String objectJson, int value) {
        DispatchTask task = new DispatchTask(this, sendType, objectJson, value);
        if ((this.executor == null) || (this.executor.isShutdown())) {
            this.executor = Executors.newSingleThreadExecutor();
        }
        this.executor.execute(task);
    }

    /**
     * Both parts are URL-encoded before joining, so the '&' and '=' in the result only separate
     * the three fields. Events are silently dropped while sysData is empty, which happens when no
     * app ID has been set.
     */
    private void queueData(StatisticConstant.DataType saDataType, String bizData) {
        bizData = urlEncode(bizData);
        if ((TextUtils.isEmpty(bizData)) || (TextUtils.isEmpty(this.sysData))) {
            return;
        }
        String sysData = urlEncode(this.sysData);
        if (TextUtils.isEmpty(sysData)) {
            return;
        }
        StringBuffer sb = new StringBuffer(200);
        // The type travels as the enum ordinal, so reordering DataType constants changes the
        // numbers the server receives.
        sb.append("t=").append(saDataType.ordinal());
        sb.append("&biz=").append(bizData);
        sb.append("&sys=").append(sysData);

        this.pendingData.add(sb.toString());
    }

    /**
     * Closes a resumed page: every stack entry with the same "curl" is copied, stamped with the
     * pause time "ot" and optional "ext", and appended to the "page" cache key; a pause with no
     * matching resume writes nothing.
     */
    private void handlePause(Map activityData, Map extra) {
        StatisticLogger.logDebug("Static---onPause---start--");

        StatisticLogger.logDebug(activityData.toString());
        String etime = TimestampFormatter.currentTimestamp();
        Map map = new HashMap();
        int pos = -1;
        for (int i = 0; i < this.pageStack.size(); i++) {
            Map m = (Map) this.pageStack.get(i);
            String curl = (String) activityData.get("curl");
            if (curl != null && curl.equals(m.get("curl"))) {
                map.putAll(m);
                map.put("ot", etime);
                if ((extra != null) && (extra.size() > 0)) {
                    map.put("ext", mapToJson(extra));
                }

                this.cache.append("page", mapToJson(map));

                // pos ends at the last matching index, so one stack entry is removed per pause.
                pos = i;
            }
        }

        if (pos >= 0) {
            this.pageStack.remove(pos);
            StatisticLogger.logDebug("pageNumber--" + this.pageNumber);
        }

        StatisticLogger.logDebug("Static---onPause---end--");
    }

    /**
     * Records the app start (isStart true) or end time as JSON under "appStartTime" or
     * "appEndTime"; restoreCache later sends each one as a one-element array and removes the key.
     */
    private void saveAppTime(boolean isStart) {
        JSONObject json = new JSONObject();
        try {
            if (!isStart) {
                String etime = TimestampFormatter.currentTimestamp();
                json.put("apet", etime);
            }
            if (!TextUtils.isEmpty(this.userMark)) {
                json.put("um", this.userMark);
            }
            json.put("apst", this.appStartTime);

            if (!TextUtils.isEmpty(this.appStartPage)) {
                json.put("apstp", this.appStartPage);
            }

            if (!TextUtils.isEmpty(this.customMark)) {
                json.put("cm", this.customMark);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A failed put leaves an empty object, so "{}" is stored rather than partial data.
            json = new JSONObject();
        }
        if (!isStart) {
            this.cache.put("appEndTime", json.toString());

            // Clearing the start time lets the next onForeground record a fresh start, and
            // clearing lastUrl gives the first page of that run an empty "furl".
            this.appStartTime = "";
            this.lastUrl = "";
        } else {
            this.cache.put("appStartTime", json.toString());
        }
    }

    @SuppressLint({"MissingPermission"})
    private String getImei(Context context) {
        String imei = "";
        if (this.telephonyManager == null) {
            // Uses the context stored by init, not the parameter, so init must have run.
            this.telephonyManager = ((TelephonyManager) this.context.getSystemService("phone"));
        }
        try {
            imei = this.telephonyManager.getDeviceId();

            int invalid = 0;
            if (TextUtils.isEmpty(imei)) {
                invalid = 1;
            } else if (imei.length() == 15) {
                String[] badImeis = new String[10];
                badImeis[0] = "000000000000000";
                badImeis[1] = "111111111111111";
                badImeis[2] = "222222222222222";
                badImeis[3] = "333333333333333";
                badImeis[4] = "444444444444444";
                badImeis[5] = "555555555555555";
                badImeis[6] = "666666666666666";
                badImeis[7] = "777777777777777";
                badImeis[8] = "888888888888888";
                badImeis[9] = "999999999999999";
                List l = Arrays.asList(badImeis);
                if (l.contains(imei)) {
                    invalid = 1;
                }
            } else {
                invalid = 1;
            }
            if (invalid != 0) {
                imei = "";
            }
        } catch (Exception e) {
            // The parameter context is used only for error logging.
            StatisticLogger.logContextError(context, e.getMessage());
        }
        return imei;
    }

    /**
     * Converts the map entries into a JSON object string.
     */
    private static String mapToJson(Map map) {
        JSONObject json = new JSONObject();
        try {
            for (Object o : map.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                json.put((String) entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Returns the Secure ANDROID_ID only when it has at least 15 characters, contains no colon and
     * is not one of the listed all-zero or all-one values; otherwise "".
     */
    private static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        if (TextUtils.isEmpty(androidId)) {
            return "";
        }
        int invalid = 0;

        String[] badAndroidIds = new String[4];
        badAndroidIds[0] = "000000000000000";
        badAndroidIds[1] = "0000000000000000";
        badAndroidIds[2] = "111111111111111";
        badAndroidIds[3] = "1111111111111111";
        if (androidId.length() < 15) {
            invalid = 1;
        } else if (androidId.contains(":")) {
            invalid = 1;
        } else {
            List l = Arrays.asList(badAndroidIds);
            if (l.contains(androidId)) {
                invalid = 1;
            }
        }
        if (invalid != 0) {
            androidId = "";
        }
        return androidId;
    }

    private boolean isHttps() {
        return this.httpsFlag != 0;
    }

    /**
     * Persists every pending payload into the cache send queue so it survives until the next
     * sendData call.
     */
    private void resendQueue() {
        for (Object o : this.pendingData) {

            enqueueSend((String) o);
        }
    }

    /**
     * Fetches the server addresses once per init: only while "initconfigflag" is empty and a
     * network is present, and the flag is set only when the fetch returns an object. The URL is
     * then the scheme plus the address cached for the environment: 0 uses "sitUrl", 1 "prdUrl", 2
     * "preUrl". Any other environment, or no cached address, gives "", which callers treat as
     * "cannot send now".
     */
    final String getUrl() {
        if (TextUtils.isEmpty(this.cache.get("initconfigflag")) && refreshNetworkType()) {
            JSONObject obj = SecurityHelper.
                    getInstance().
                    fetchConfig(isHttps(), this.environment, this.appId);
            if (obj != null) {
                StatisticLogger.logError(obj.toString());
                String sitUrl = obj.optString("sitUrl");
                // Empty values from the response do not overwrite an address cached earlier.
                if (!TextUtils.isEmpty(sitUrl)) {
                    this.cache.put("sitUrl", sitUrl);
                }

                String prdUrl = obj.optString("prdUrl");
                if (!TextUtils.isEmpty(prdUrl)) {
                    this.cache.put("prdUrl", prdUrl);
                }

                String preUrl = obj.optString("preUrl");
                if (!TextUtils.isEmpty(preUrl)) {
                    this.cache.put("preUrl", preUrl);
                }

                this.cache.put("initconfigflag", "1");
            }
        }
        StringBuffer sb = new StringBuffer();
        if (!isHttps()) {
            sb.append("http://");
        } else {
            sb.append("https://");
        }
        String url = "";
        switch (this.environment) {
            case 0:
                url = this.cache.get("sitUrl");
                break;
            case 1:
                url = this.cache.get("prdUrl");
                break;
            case 2:
                url = this.cache.get("preUrl");
        }
        if (!TextUtils.isEmpty(url)) {
            return sb.append(url).toString();
        }
        return "";
    }

    /**
     * Returns the app's versionName, or "" if the package lookup fails.
     */
    private String getVersionName() {
        String versionName = "";
        try {
            if (this.packageManager == null) {
                this.packageManager = this.context.getPackageManager();
            }
            PackageInfo info = this.packageManager.getPackageInfo(this.context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * Rebuilds sysData from the current fields. It is reset to "" first, so an empty appId or a
     * JSON failure leaves it empty and queueData then drops events.
     */
    private void buildSysData() {
        this.sysData = "";
        JSONObject json = new JSONObject();
        try {
            if (TextUtils.isEmpty(this.appId)) {
                this.sysData = "";
                return;
            }
            json.put("i", this.appId);
            json.put("v", "1.0.14");
            json.put("vid", this.deviceId);
            if (!TextUtils.isEmpty(this.userId)) {
                json.put("uid", this.userId);
            }
            if (!TextUtils.isEmpty(this.loginName)) {
                json.put("login_nm", this.loginName);
            }
            if (!TextUtils.isEmpty(this.terminal)) {
                json.put("ter", this.terminal);
            }
            if (!TextUtils.isEmpty(this.appChannel)) {
                json.put("apcn", this.appChannel);
            }
            if (!TextUtils.isEmpty(this.sourceName)) {
                json.put("srcn", this.sourceName);
            }
            json.put("apv", this.appVersion);
            if (TextUtils.isEmpty(this.mac)) {
                // The MAC is looked up only while the field is empty, using the cached "initmac"
                // when present.
                this.mac = getMacAddress();
            }
            json.put("mac", this.mac);

            json.put("di", this.deviceModel);

            StatisticLogger.logError("connectType = " + this.networkType);
            json.put("nt", this.networkType);
            json.put("os", this.osVersion);
            if (!TextUtils.isEmpty(this.phoneNumber)) {
                json.put("phn", this.phoneNumber);
            }
            if (TextUtils.isEmpty(this.sessionId)) {
                // A session ID is created here only if onForeground has not already set one.
                this.sessionId = SignatureUtils.buildSignature(this.deviceId);
            }
            json.put("sid", this.sessionId);
            if (!TextUtils.isEmpty(this.userType)) {
                json.put("utp", this.userType);
            }

            StringBuilder sb;
            if (TextUtils.isEmpty(this.extraParams)) {
                sb = new StringBuilder();
            } else {
                sb = new StringBuilder(this.extraParams);
            }

            // The IMEI is read from the device once and then reused from "initimei"; if none is
            // valid the field becomes null.
            this.imei = this.cache.get("initimei");
            if (TextUtils.isEmpty(this.imei)) {
                this.imei = getImei(this.context);
                if (!TextUtils.isEmpty(this.imei)) {
                    this.cache.put("initimei", this.imei);
                } else {
                    this.imei = null;
                }
            }
            if (TextUtils.isEmpty(this.androidId)) {
                this.androidId = null;
            }
            // StringBuilder writes a null field as the text "null"; with extraParams "a=1#@#" and
            // no IMEI the result is "a=1#@#imei_id=null#@#Android_id=" followed by the Android ID.
            sb.append("imei_id=").append(this.imei).append("#@#");
            sb.append("Android_id=").append(this.androidId);

            json.put("ext", sb.toString());

            this.sysData = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticLogger.logDebug("SAData---sysdata:" + this.sysData);
    }

    /**
     * Moves the cached event data into the pending send list.
     */
    private void restoreCache() {
        // A new list replaces the old one, so payloads not sent earlier live only in the persisted
        // send queue, not here.
        this.pendingData = new ArrayList();

        String page = this.cache.get("page");
        if (!page.equals("")) {
            // Each event key holds JSON objects joined by "!#@#!", as CacheStore.append writes
            // them; they become arrays of at most 50 objects, or 20 for exposure and play events.
            Iterator iterator = splitJsonArray(page, "!#@#!", 50).iterator();
            while (iterator.hasNext()) {
                String str = (String) iterator.next();
                queueData(StatisticConstant.DataType.ONPAUSE, str);
            }
            // The key is emptied after its events are queued, even if queueData dropped them
            // because sysData was empty.
            this.cache.put("page", "");
        }
        String click = this.cache.get("click");
        if (!click.equals("")) {
            List list = splitJsonArray(click, "!#@#!", 50);
            for (Object o : list) {
                String str = (String) o;
                queueData(StatisticConstant.DataType.CLICK, str);
            }
            this.cache.put("click", "");
        }
        String search = this.cache.get("search");
        if (!search.equals("")) {
            List list = splitJsonArray(search, "!#@#!", 50);
            for (Object o : list) {
                String str = (String) o;
                queueData(StatisticConstant.DataType.SERACH, str);
            }
            this.cache.put("search", "");
        }
        String exposure = this.cache.get("exposure");
        if (!exposure.equals("")) {
            List list = splitJsonArray(exposure, "!#@#!", 20);
            for (Object o : list) {
                String str = (String) o;
                queueData(StatisticConstant.DataType.EXPOSURE, str);
            }
            this.cache.put("exposure", "");
        }
        String customevent = this.cache.get("customevent");
        if (!customevent.equals("")) {
            List list = splitJsonArray(customevent, "!#@#!", 50);
            for (Object o : list) {
                String str = (String) o;
                queueData(StatisticConstant.DataType.CUSTOMEEVENT, str);
            }
            this.cache.put("customevent", "");
        }
        String play = this.cache.get("play");
        if (!play.equals("")) {
            List list = splitJsonArray(play, "!#@#!", 20);
            for (Object o : list) {
                String str = (String) o;
                queueData(StatisticConstant.DataType.PLAY, str);
            }
            this.cache.put("play", "");
        }
        String startTime = this.cache.get("appStartTime");
        if (!TextUtils.isEmpty(startTime)) {
            StatisticLogger.logError("startTime = " + startTime);
            // Start and end times are single JSON objects, so they are wrapped as one-element
            // arrays instead of being split.
            queueData(StatisticConstant.DataType.APPSTARTTIME, wrapAsJsonArray(startTime));
            this.cache.remove("appStartTime");
        }

        String endTime = this.cache.get("appEndTime");
        if (!TextUtils.isEmpty(endTime)) {
            queueData(StatisticConstant.DataType.APPENDTIME, wrapAsJsonArray(endTime));
            this.cache.remove("appEndTime");
        }
        String pageIn = this.cache.get("page_new");
        if (!pageIn.equals("")) {
            List list = splitJsonArray(pageIn, "!#@#!", 50);
            for (Object o : list) {
                String str = (String) o;
                queueData(StatisticConstant.DataType.PAGEIN, str);
            }
            this.cache.remove("page_new");
        }
    }

    /**
     * Moves persisted retries into pendingData: "sendQueue" lists keys such as
     * "send_id_1,send_id_2", each payload is added and its key removed, and the list is then
     * emptied.
     */
    private void restoreSendQueue() {
        String data = "";
        String queue = this.cache.get("sendQueue");
        String[] spl = queue.split(",");
        for (String value : spl) {
            data = this.cache.get(value);
            if (!TextUtils.isEmpty(data)) {
                this.pendingData.add(data);
            }
            this.cache.remove(value);
        }
        this.cache.put("sendQueue", "");
    }

    /**
     * Returns the cached "initmac", or reads the wlan0 hardware address and formats it as
     * uppercase hex pairs joined by colons, so bytes 0x0A and 0x1B give "0A:1B". The result is
     * cached only when Wi-Fi is enabled, so otherwise the interfaces are read again on the next
     * call.
     */
    private String getMacAddress() {
        String mac = this.cache.get("initmac");
        String macSerial = "";
        if (TextUtils.isEmpty(mac)) {
            try {
                for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (intf.getName().equalsIgnoreCase("wlan0")) {
                        byte[] blockSource = intf.getHardwareAddress();
                        if (blockSource != null) {
                            StringBuilder buf = new StringBuilder();
                            byte[] bytes;
                            int j = (bytes = blockSource).length;
                            for (int i = 0; i < j; i++) {
                                byte b = bytes[i];
                                buf.append(String.format("%02X:", new Object[]{Byte.valueOf(b)}));
                            }
                            if (buf.length() > 0) {
                                // Removes the colon left after the last byte.
                                buf.deleteCharAt(buf.length() - 1);
                            }
                            macSerial = buf.toString();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(macSerial)) {
                if ((this.context != null) && ((WifiManager) this.context.getSystemService("wifi")).isWifiEnabled()) {
                    this.cache.put("initmac", macSerial);
                }
            } else {
                return "";
            }
        } else {
            macSerial = mac;
        }
        return macSerial;
    }

    /**
     * 发送PlayOnlineinfo的数据
     *
     * @param objectJson
     */
    final synchronized void sendPlayOnline(String objectJson) {
        // Resolving the URL first also refreshes the network type, and may fetch the server
        // addresses, before sysData is rebuilt.
        String bUrl = getUrl();
        buildSysData();
        if (TextUtils.isEmpty(objectJson)) {
            StatisticLogger.logError("send playOnlineinfo data blank ");
            return;
        }
        // A single play-online object is sent as a one-element array, in the same "t=&biz=&sys="
        // format that queueData builds.
        objectJson = wrapAsJsonArray(objectJson);
        StatisticConstant.DataType saDataType = StatisticConstant.DataType.PLAYONLINE;
        if (TextUtils.isEmpty(this.sysData)) {
            buildSysData();
        }

        objectJson = urlEncode(objectJson);
        String sysData;
        String dataValue;
        if ((TextUtils.isEmpty(objectJson)) || (TextUtils.isEmpty(this.sysData))) {
            dataValue = "";
        } else {
            sysData = urlEncode(this.sysData);
            if (!TextUtils.isEmpty(sysData)) {
                StringBuffer sb = new StringBuffer(200);
                sb.append("t=").append(saDataType.ordinal());
                sb.append("&biz=").append(objectJson);
                sb.append("&sys=").append(sysData);
                dataValue = sb.toString();
            } else {
                dataValue = "";
            }
        }
        // Without a network or an address, the payload goes straight into the persisted send queue
        // instead of being sent.
        if ((!refreshNetworkType()) || (TextUtils.isEmpty(bUrl))) {
            enqueueSend(dataValue);
        } else {
            SecurityHelper.getInstance().send(dataValue, bUrl, this);
        }
    }

    /**
     * Runs only after setSendType(2): it drops the in-memory pages and start time and empties
     * every cached event key, so events from the ended run are not sent twice.
     */
    private void resetOnExit() {
        if (this.sendType == 2) {
            this.pageStack.clear();
            this.appStartTime = "";
            this.cache.put("useinfo", "");
            this.cache.put("search", "");
            this.cache.put("page", "");
            this.cache.put("click", "");
            this.cache.put("register", "");
            this.cache.put("order", "");
            this.cache.put("customevent", "");
            this.cache.put("exposure", "");
            this.cache.put("play", "");
        }
    }


    /**
     * Appends a payload to the persisted send queue under the next numbered key. The number comes
     * from the last entry: with "send_id_1,send_id_2" the new key is "send_id_3" and the list
     * becomes "send_id_1,send_id_2,send_id_3".
     */
    private void enqueueSend(String value) {
        String queue = this.cache.get("sendQueue");
        if (!TextUtils.isEmpty(queue)) {
            StatisticLogger.logDebug(queue);
            try {
                String[] spl = queue.split(",");
                String last = spl[(spl.length - 1)];
                String[] spl1 = last.split("_");
                int send = Integer.parseInt(spl1[(spl1.length - 1)]);
                queue = queue + ",send_id_" + String.valueOf(send + 1);
                this.cache.put("sendQueue", queue);

                this.cache.put("send_id_" + String.valueOf(send + 1), value);
            } catch (Exception e) {
                // If the last entry has no parseable number, the list key is removed, so the next
                // call restarts the numbering at "send_id_1".
                this.cache.remove("sendQueue");
            }
        } else {
            queue = "send_id_1";
            this.cache.put("sendQueue", queue);
            this.cache.put("send_id_1", value);
        }
    }

    /**
     * <p>urlEncode</p>
     *
     * @param input input string
     * @return Encoded string
     */
    private static String urlEncode(String input) {
        // Empty or null input gives "", which queueData and sendPlayOnline treat as "nothing to
        // send".
        String data = "";
        if (!TextUtils.isEmpty(input)) {
            try {
                data = URLEncoder.encode(input, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * 获取网络状态
     *
     * @return
     */
    private boolean refreshNetworkType() {
        // Starts from the no-network label, so every early return or exception leaves that label
        // in networkType.
        this.networkType = "无网络";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.context
                    .getSystemService("connectivity");
            NetworkInfo netinfo = connectivityManager.getActiveNetworkInfo();
            // Returns true for connecting as well as connected networks; mobile subtypes are
            // grouped into 2G, 3G and 4G, and any other subtype or transport is "unknown".
            if ((netinfo != null) && (netinfo.isConnectedOrConnecting())) {
                switch (netinfo.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        this.networkType = "WiFi";
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        switch (netinfo.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                this.networkType = "2G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                this.networkType = "3G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                this.networkType = "4G";
                                break;
                            default:
                                this.networkType = "unknown";
                        }
                        break;
                    case ConnectivityManager.TYPE_ETHERNET:
                        this.networkType = "Wired";
                        break;
                    default:
                        this.networkType = "unknown";
                }
                return true;
            }
            return false;
        } catch (SecurityException e) {
            // Reading the active network needs the ACCESS_NETWORK_STATE permission; without it the
            // method reports no network.
            StatisticLogger.logDebug("权限错误，请添加权限android.permission.ACCESS_NETWORK_STATE");
        } catch (Exception e) {
            StatisticLogger.logDebug("获取网络状态发送异常");
        }
        return false;
    }

    /**
     * Wraps one JSON object in an array: '{"a":1}' becomes '[{"a":1}]'. Text that is not valid
     * JSON gives "[]", and empty text gives "".
     */
    private static String wrapAsJsonArray(String data) {
        if (data.length() > 0) {
            JSONArray jsonArray = new JSONArray();
            try {
                jsonArray.put(new JSONObject(data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonArray.toString();
        }
        return "";
    }

    /**
     * 设置服务器环境，默认线上正式环境：0-测试环境，1-线上正式环境，2-预发环境
     *
     * @param environment
     */
    public final void setEnvironment(int environment) {
        this.environment = environment;
    }

    /**
     * 设置上报时间间隔 单位：秒
     */
    public final void setUploadInterval(long uploadInterval) {
        // Values outside 1 to 120 seconds fall back to 120: 300 and 0 both become 120, while 45
        // stays 45.
        if ((uploadInterval <= 0L) || (uploadInterval > 120L)) {
            this.uploadInterval = 120L;
        } else {
            this.uploadInterval = uploadInterval;
        }
        // Any running timer and task are cancelled first, so only one periodic upload schedule
        // exists at a time.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        if (this.flushTask != null) {
            this.flushTask.cancel();
            this.flushTask = null;
        }
        this.timer = new Timer();
        this.flushTask = new SessionTimerTask(this);
        // The first run and each later one come after the interval in milliseconds, so 45 seconds
        // gives 45000 ms for both the delay and the period.
        this.timer.schedule(this.flushTask, this.uploadInterval * 1000L, this.uploadInterval * 1000L);
    }

    /**
     * 初始化方法
     */
    public final void init(Context context) {
        this.cache = CacheStore.getInstance(context);
        this.context = context;

        // sysData saved by saveSysInfo in an earlier run means that run may have left cached
        // events; they are turned into payloads and moved to the persisted send queue before
        // anything else runs.
        this.sysData = this.cache.get("cacheSysData");
        if (!TextUtils.isEmpty(this.sysData)) {
            restoreCache();
            if (this.pendingData.size() > 0) {
                for (Object o : this.pendingData) {
                    String str = (String) o;
                    enqueueSend(str);
                }
            }
            StatisticLogger.logError("saveExitDatas sendType = " + this.sendType);
            resetOnExit();
        }
        if (this.executor == null) {
            this.executor = Executors.newSingleThreadExecutor();
        }
        this.appVersion = getVersionName();

        this.mac = getMacAddress();

        // Device ID fallback chain: a valid IMEI, else a valid Android ID, else "S" followed by 13
        // digits, each digit being the length of one Build field modulo 10 (a 7-character BOARD
        // gives 7, a 12-character BRAND gives 2).
        String deviceId = "";
        deviceId = getImei(this.context);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getAndroidId(this.context);
        }
        if (TextUtils.isEmpty(deviceId)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                deviceId = "S" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10
                        + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
                        + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                        + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10
                        + Build.USER.length() % 10;
            } else {
                // From Lollipop on, the first entry of SUPPORTED_ABIS takes the place of CPU_ABI.
                deviceId = "S" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.SUPPORTED_ABIS[0].length() % 10
                        + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
                        + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                        + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10
                        + Build.USER.length() % 10;
            }
        }

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "";
        }
        StatisticLogger.logDebug("deviceID = " + deviceId);
        this.deviceId = deviceId;
        StatisticLogger.logError("deviceId = " + this.deviceId);
        this.androidId = getAndroidId(this.context);

        String os = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(os)) {
            os = "";
        }
        this.osVersion = os;
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(model)) {
            model = "";
        }
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = "";
        }
        // Manufacturer and model are joined with no separator.
        this.deviceModel = (manufacturer + model);
        this.networkType = (refreshNetworkType() ? this.networkType : "无网络");

        // Screen size is read once per instance, as "width*height" in pixels, for example
        // "1080*1920".
        if (TextUtils.isEmpty(this.screenSize)) {
            if (this.windowManager == null) {
                this.windowManager = ((WindowManager) this.context.getSystemService("window"));
            }
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            Display mDisplay = this.windowManager.getDefaultDisplay();
            mDisplay.getMetrics(mDisplayMetrics);
            this.screenSize = (mDisplayMetrics.widthPixels + "*" + mDisplayMetrics.heightPixels);
            float density = mDisplayMetrics.density;
            StatisticLogger.logError("screenWH = " + this.screenSize + " density = " + density);
        }

        // Clearing the flag makes the next getUrl fetch the server addresses again.
        this.cache.put("initconfigflag", "");
    }


    /**
     * Stamps the caller's bizData map in place (it gains keys such as "ct", "sec" and "ext") and
     * stores it by event type. A null map is rejected with a log; an empty map is logged as
     * invalid. ORDER and REGISTER store nothing.
     */
    public final void trackEvent(StatisticConstant.DataType dataType, Map bizData, Map extra) {
        if (bizData == null) {
            StatisticLogger.logError("map数据为空，请检查传参！");
            return;
        }
        switch (dataType) {
            case ONRESUME:
                StatisticLogger.logDebug("Static---onResume---start--");
                StatisticLogger.logDebug(bizData.toString());

                String curl = (String) bizData.get("curl");
                StatisticLogger.logError(curl + " - " + (curl == null ? 0 : curl.length()));

                if (bizData.size() <= 0) {
                    StatisticLogger.logError("-onResume- 数据有误");
                    StatisticLogger.logDebug("Static---onResume---end--");
                    break;
                }
                boolean duplicated = false;

                // A resume is ignored when the page has no "curl" or has the same "curl" as the
                // top of the page stack, so a repeated resume of the current page does not open a
                // second entry.
                String ct = (String) bizData.get("curl");
                if (!TextUtils.isEmpty(ct)) {
                    if ((this.pageStack != null) && (this.pageStack.size() > 0)) {
                        Map tmp = (Map) this.pageStack.get(this.pageStack.size() - 1);
                        curl = (String) tmp.get("curl");
                        if ((!TextUtils.isEmpty(curl)) && (ct.equals(curl))) {
                            duplicated = true;
                        }
                    }
                } else {
                    duplicated = true;
                }
                if (duplicated) {
                    return;
                }

                if ((extra != null) && (extra.size() > 0)) {
                    bizData.put("ext", mapToJson(extra));
                }
                bizData.put("it", TimestampFormatter.currentTimestamp());
                // "furl" is the previously resumed page and "sec" this page's position in the
                // session; the first page after a new session gets sec "1".
                bizData.put("furl", this.lastUrl);
                this.pageNumber += 1;
                bizData.put("sec", "" + this.pageNumber);

                // A copy goes on the stack, so a later change to the caller's map does not alter
                // the stored page.
                Map pageMap = new HashMap();
                pageMap.putAll(bizData);

                String appid = this.appId;
                String[] specAppIds = new String[7];
                specAppIds[0] = "6481cf27";
                specAppIds[1] = "6e822356";
                specAppIds[2] = "599147e8";
                specAppIds[3] = "66f4d7fc";
                specAppIds[4] = "513f087c";
                specAppIds[5] = "18c24c27";
                specAppIds[6] = "6b06227e";
                List l = Arrays.asList(specAppIds);
                // Only the app IDs listed above also record each resume at once under "page_new";
                // for other apps the page is written only when it is paused.
                boolean isSepcApp = (!TextUtils.isEmpty(appid)) && (l.contains(appid));
                if (isSepcApp) {
                    this.cache.append("page_new", mapToJson(bizData));
                }

                this.pageStack.add(pageMap);

                this.lastUrl = ct;

                StatisticLogger.logDebug("Static---onResume---end--");
                break;
            case ONPAUSE:
                handlePause(bizData, extra);
                break;

            case CUSTOMEEVENT: {
                StatisticLogger.logDebug("Static---setCustomEvent---start--");
                if (bizData.size() <= 0) {
                    StatisticLogger.logError("-setCustomEvent- 数据有误");
                } else {
                    if ((extra != null) && (extra.size() > 0)) {
                        bizData.put("ext", mapToJson(extra));
                    }

                    String etime = TimestampFormatter.currentTimestamp();
                    bizData.put("ct", etime);
                    bizData.put("sec", "" + this.pageNumber);

                    this.cache.append("customevent", mapToJson(bizData));
                }
                StatisticLogger.logDebug("Static---setCustomEvent---end--");
                break;
            }

            case EXPOSURE: {
                StatisticLogger.logDebug("Static---setExposure---start--");
                if (bizData.size() <= 0) {
                    StatisticLogger.logError("-setExposure- 数据有误");
                } else {
                    if ((extra != null) && (extra.size() > 0)) {
                        bizData.put("ext", mapToJson(extra));
                    }

                    String etime = TimestampFormatter.currentTimestamp();
                    bizData.put("ct", etime);
                    bizData.put("sec", "" + this.pageNumber);

                    this.cache.append("exposure", mapToJson(bizData));
                }
                StatisticLogger.logDebug("Static---setExposure---end--");
                break;
            }
            case PLAY: {
                StatisticLogger.logDebug("Static---setPlay---start--");
                if (bizData.size() <= 0) {
                    StatisticLogger.logError("-setPlay- 数据有误");
                } else {
                    if ((extra != null) && (extra.size() > 0)) {
                        bizData.put("ext", mapToJson(extra));
                    }

                    // Play and search events carry the user mark "um" but, unlike click, exposure
                    // and custom events, play events get no "sec".
                    if (!TextUtils.isEmpty(this.userMark)) {
                        bizData.put("um", this.userMark);
                    }

                    String etime = TimestampFormatter.currentTimestamp();
                    bizData.put("ct", etime);

                    this.cache.append("play", mapToJson(bizData));
                }
                StatisticLogger.logDebug("Static---setPlay---end--");
                break;
            }
            case PLAYONLINE: {
                StatisticLogger.logDebug("Static---setPlayOnline---start--");
                if (bizData.size() <= 0) {
                    StatisticLogger.logError("-setPlayOnline- 数据有误");
                } else {
                    if ((extra != null) && (extra.size() > 0)) {
                        bizData.put("ext", mapToJson(extra));
                    }

                    String etime = TimestampFormatter.currentTimestamp();
                    bizData.put("ct", etime);

                    // Play-online events skip the cache and are handed straight to the executor
                    // with type 2.
                    sendAsync(2, mapToJson(bizData), 0);
                }
                StatisticLogger.logDebug("Static---setPlayOnline---end--");
                break;
            }
            case CLICK: {
                StatisticLogger.logDebug("Static---setClick---start--");
                if (bizData.size() <= 0) {
                    StatisticLogger.logError("-setClick- 数据有误");
                } else {
                    if ((extra != null) && (extra.size() > 0)) {
                        bizData.put("ext", mapToJson(extra));
                    }

                    String etime = TimestampFormatter.currentTimestamp();
                    bizData.put("ct", etime);
                    bizData.put("sec", "" + this.pageNumber);

                    this.cache.append("click", mapToJson(bizData));
                }
                StatisticLogger.logDebug("Static---setClick---end--");
                break;
            }
            case ORDER:
                break;
            case SERACH: {
                StatisticLogger.logDebug("Static---setSearch---start--");
                if (bizData.size() <= 0) {
                    StatisticLogger.logError("-setSearch- 必传字段有误");
                } else {
                    if (!TextUtils.isEmpty(this.userMark)) {
                        bizData.put("um", this.userMark);
                    }

                    if ((extra != null) && (extra.size() > 0)) {
                        bizData.put("ext", mapToJson(extra));
                    }
                    String etime = TimestampFormatter.currentTimestamp();
                    bizData.put("ct", etime);
                    bizData.put("sec", "" + this.pageNumber);

                    this.cache.append("search", mapToJson(bizData));
                }
                StatisticLogger.logDebug("Static---setSearch---end--");
                break;
            }
            case REGISTER:
                break;
            default:
                break;
        }
    }

    @Override
    public final void onResponseError(String sendStr) {
        StatisticLogger.logError("responseError");
        // A failed request puts its payload back into the persisted send queue for the next
        // sendData.
        enqueueSend(sendStr);
    }

    @Override
    public final void onResponseSuccess(String code, String sendStr) {
        StatisticLogger.logError("responseSucce  info = " + code);
        // Only the code "200" counts as accepted; any other or empty code re-queues the payload.
        if ((!TextUtils.isEmpty(code)) && (code.equals("200"))) {
            return;
        }
        enqueueSend(sendStr);
    }

    /**
     * 用户扩展字段配置。
     *
     * @param extraParams
     */
    public final void setExtraParams(Map extraParams) {
        // A null or empty map leaves the previous extraParams in place. Each entry becomes
        // "key=value#@#", so {"ch":"x"} gives "ch=x#@#"; keys and values must be Strings because
        // of the casts.
        if ((extraParams != null) && (extraParams.size() > 0)) {
            this.sysUpdated = true;
            StringBuilder sb = new StringBuilder();
            Iterator iterator = extraParams.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                sb.append((String) entry.getKey()).append("=").append((String) entry.getValue()).append("#@#");
            }
            this.extraParams = sb.toString();

        }
    }

    /**
     * 处理相应的存储操作
     */
    public final void saveSysInfo() {
        StatisticLogger.logError(" save sys  isUpdate = " + this.sysUpdated);
        // sysData is rebuilt and persisted only after a setter has marked it changed, since the
        // persisted copy is what init reads on the next start.
        if (this.sysUpdated) {
            this.sysUpdated = false;
            refreshNetworkType();
            buildSysData();
            this.cache.put("cacheSysData", this.sysData);
        }
        // The first call after coming to the foreground records the exit time and ends the run
        // through setSendType(2); further calls while already in the background skip this.
        if (!this.bgFlag) {
            this.bgFlag = true;
            this.lastExitTime = System.currentTimeMillis();
            setSendType(2);
        }
    }

    /**
     * Any nonzero flag means https; see isHttps.
     */
    public final void setHttpsFlag(int flag) {
        this.httpsFlag = flag;
    }

    /**
     * 设置渠道
     *
     * @param appChannel
     */
    public final void setAppChannel(String appChannel) {
        // Marks sysData as changed so the next saveSysInfo persists the new channel.
        this.sysUpdated = true;
        this.appChannel = (TextUtils.isEmpty(appChannel) ? "" : appChannel);
    }

    /**
     * Custom and user marks are not part of sysData; they are read when app times and play or
     * search events are stored, so no sysUpdated change is needed.
     */
    public final void setCustomMarks(String customMark, String userMark) {
        this.customMark = (TextUtils.isEmpty(customMark) ? "" : customMark);
        this.userMark = (TextUtils.isEmpty(userMark) ? "" : userMark);
    }

    /**
     * 应用由后台切换到前台运行,或应用刚启动
     */
    public final void onForeground() {
        StatisticLogger.logError("bgFlag = " + this.bgFlag);
        // Only a background-to-foreground change restarts the upload timer and checks the session.
        // The session is kept when the app returns within 30 seconds of lastExitTime (20 seconds
        // away keeps it, 31 seconds starts a new one). With lastExitTime still 0 on first launch,
        // a new session always starts.
        if (this.bgFlag) {
            this.bgFlag = false;

            if ((this.timer == null) || (this.flushTask == null)) {
                setUploadInterval(this.uploadInterval);
            }

            boolean freshSess;
            freshSess = System.currentTimeMillis() - this.lastExitTime <= 30000L;
            if (!freshSess) {
                this.sessionId = SignatureUtils.buildSignature(this.deviceId);
                StatisticLogger.logDebug("setSessionID--called:" + this.sessionId);
                this.pageNumber = 0;
            }
        }
        // The start time is recorded once per run; saveAppTime(false) clears it at the end of the
        // run, so the next foreground records a new one.
        if (TextUtils.isEmpty(this.appStartTime)) {
            this.appStartTime = TimestampFormatter.currentTimestamp();

            saveAppTime(true);
            // Submits a type 1 task while the server addresses have not been fetched since init.
            if (TextUtils.isEmpty(this.cache.get("initconfigflag"))) {
                sendAsync(1, "", 0);
            }
        }
    }

    /**
     * 设置发送类型，类型为2时记录应用结束时间并停止定时上报
     *
     * @param sendType
     */
    public final void setSendType(int sendType) {
        // Type 2 ends the run: it stores the end time, stops periodic uploads and shuts down the
        // executor. sendAsync below then sees the shut-down executor and creates a new one, so the
        // type 3 task still runs.
        if (sendType == 2) {
            saveAppTime(false);
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;
            }
            if (this.flushTask != null) {
                this.flushTask.cancel();
                this.flushTask = null;
            }
            if (this.executor != null) {
                this.executor.shutdown();
            }
        }

        sendAsync(3, "", sendType);
        // The field is updated after the task is submitted; resetOnExit reads it later to decide
        // whether to clear cached data.
        this.sendType = sendType;
    }

    public final void setAppStart() {
        this.logoutEnabled = false;
        StatisticLogger.logError("-setAppStart()-");
        onForeground();
    }

    /**
     * 实现了数据上送的逻辑
     *
     * @param sendType 上报类型，仅用于日志
     */
    protected final synchronized void sendData(int sendType) {
        StatisticLogger.logError("sendData() type = " + sendType);

        String bizUrl = getUrl();
        buildSysData();
        restoreCache();

        restoreSendQueue();

        // An empty URL (no address for the environment) moves everything, including retries just
        // restored, back into the persisted queue.
        if (TextUtils.isEmpty(bizUrl)) {
            StatisticLogger.logError("无网络连接，不上报做缓存");
            resendQueue();
        } else if (this.pendingData.size() > 0) {
            if (this.logoutEnabled) {
                this.logoutNum = this.pendingData.size();
                StatisticLogger.logError("all  logoutNum = " + this.logoutNum);
            }

            for (Object o : this.pendingData) {
                String str = (String) o;

                // Each payload is sent separately; the list is cleared right away, and failures
                // come back through onResponseError or onResponseSuccess, which re-queue them.
                SecurityHelper.getInstance().send(str, bizUrl, this);
            }
            this.pendingData.clear();
        } else {
            StatisticLogger.logError("暂无采集数据，不上报");
        }

        // Runs after every send attempt, so after setSendType(2) the cached event keys are emptied
        // once the final upload has been attempted.
        resetOnExit();
    }

    public final void setTerminal(String terminal) {
        // Like the other setters that mark sysUpdated, this only takes effect in sysData at the
        // next buildSysData call.
        this.sysUpdated = true;
        this.terminal = (TextUtils.isEmpty(terminal) ? "" : terminal);
    }

    public final void setCpuInfo(String cpu) {
        StatisticLogger.logError("setCPUInfo() = " + cpu);
        // The value is only stored and logged here.
        this.cpuInfo = (TextUtils.isEmpty(cpu) ? "" : cpu);
    }

    /**
     * Sent as "apstp" with the app start time at the next saveAppTime.
     */
    public final void setAppStartPage(String appStartPage) {
        this.appStartPage = (TextUtils.isEmpty(appStartPage) ? "" : appStartPage);
    }

    public final void setUserId(String userId) {
        this.sysUpdated = true;
        this.userId = (TextUtils.isEmpty(userId) ? "" : userId);
    }

    public final void setLoginName(String name) {
        this.sysUpdated = true;
        this.loginName = (TextUtils.isEmpty(name) ? "" : name);
    }

    public final void setSourceName(String sourceName) {
        this.sysUpdated = true;
        this.sourceName = (TextUtils.isEmpty(sourceName) ? "" : sourceName);
    }

    /**
     * Goes into sysData as "phn" at each rebuild but does not mark sysUpdated, so the persisted
     * copy picks it up only when another setter marks a change.
     */
    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = (TextUtils.isEmpty(phoneNumber) ? "" : phoneNumber);
    }

    public final void setUserType(String strUserType) {
        this.sysUpdated = true;
        this.userType = (TextUtils.isEmpty(strUserType) ? "" : strUserType);
    }

    /**
     * An empty app ID makes buildSysData produce an empty sysData, and every event is then dropped
     * by queueData.
     */
    public final void setAppId(String strAppId) {
        this.sysUpdated = true;
        this.appId = (TextUtils.isEmpty(strAppId) ? "" : strAppId);
    }
}
