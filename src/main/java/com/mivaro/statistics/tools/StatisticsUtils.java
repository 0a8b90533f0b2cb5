/*
 * Static helpers shared by the SDK's collectors: timestamps, joining and Base64 encoding of
 * strings, exception classification, URL normalization, and the gates that decide whether each
 * kind of data is collected. Most gates read live settings from StatisticsService and pass through
 * shouldSkipCollection, which allows collection only when the service has a context and the
 * collection strategy is 1; many then draw a random number against a percentage. Two static
 * collections keep state across calls: a per-file cache of Base64 script bodies and the set of
 * exceptions seen since prepareCollect last cleared it.
 */
package com.mivaro.statistics.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.mivaro.statistics.beans.ExceptionBean;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.beans.NetworkRecord;
import com.mivaro.statistics.settings.Setting;
import com.mivaro.statistics.tools.netcheck.TaskManager;
import com.mivaro.statistics.upload.StatisticsUploader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;

public final class StatisticsUtils {
    /**
     * Keyed by asset file name; holds the Base64 body loadJsCode built, so a non-empty asset is
     * read from disk once.
     */
    private static HashMap<String, String> jsCodeCache = new HashMap<String, String>();

    /**
     * 本次前台期间已采集过的异常(地址+错误码)，重复的异常不再采集
     */
    private static Set<String> recentExceptions = new HashSet<String>();

    /**
     * get timestamp of current time
     *
     * @return time stamp of current time
     */
    public static String getCurrentTimestamp() {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe;
        // the result is 17 digits from year to milliseconds in the default time zone.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return fmt.format(Calendar.getInstance().getTimeInMillis()).toString();
    }

    /**
     * get timestamp of precised time
     *
     * @return time stamp of precised time
     */
    public static String formatTimestamp(long timeInMilli) {
        // Same 17-digit pattern as getCurrentTimestamp, applied to a caller-supplied
        // epoch-millisecond value.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return fmt.format(timeInMilli).toString();
    }

    public static String getCurrentDateTime() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return fmt.format(Calendar.getInstance().getTimeInMillis()).toString();
    }

    /**
     * 返回用于注入webview的Js代码
     */
    @TargetApi(8)
    public static String loadJsCode(Context context, String filename) {
        InputStream is = null;
        // A cached value counts only when non-empty; an empty asset caches an empty string, which
        // reads as a miss, so that asset is reopened on every call.
        String content = jsCodeCache.get(filename);

        if (TextUtils.isEmpty(content)) {
            try {
                is = context.getAssets().open(filename);
                byte[] buffer = new byte[is.available()];
                is.read(buffer);

                if (buffer.length == 0) {
                    content = "";

                } else {
                    // Base64 lets any file bytes sit inside the single-quoted atob argument below
                    // without escaping quotes or newlines; NO_WRAP keeps it on one line.
                    final String encodedContent = new String(Base64.encode(buffer, Base64.NO_WRAP)).toString().trim();
                    content = encodedContent;
                }

                jsCodeCache.put(filename, content);

            } catch (IOException e) {
                Logger2.error("getJsCodeStr open Assets failure, " + e.getMessage());

            } finally {
                if (null != is) {
                    try {
                        is.close();

                    } catch (IOException e) {

                    }
                }
            }
        }

        if (!TextUtils.isEmpty(content)) {
            try {
                // The script sets the page-level key only if it is still undefined, passes the
                // logging flag, then appends to head a script element whose body is the decoded
                // asset. If building the key throws, the cache entry is dropped so the next call
                // reads the asset again; both that failure and empty content yield the bare
                // scheme.
                return "javascript: if(typeof _snWebviewKey == 'undefined') _snWebviewKey = \"" + getEncryptedDeviceId() + "\";var _snapmLogEnable=" + Logger2.enabled + ";(function(){ var parent=document.getElementsByTagName('head').item(0);var script=document.createElement('script');script.type='text/javascript';script.innerHTML=window.atob('" + content + "');parent.appendChild(script)})()";

            } catch (Exception e) {
                Logger2.error("getJsCodeStr return failure, " + e.getMessage());
                jsCodeCache.remove(filename);
                return "javascript:";
            }
        }

        return "javascript:";
    }

    /**
     * 返回WebView控件的标示
     */
    public static String getWebViewId(View view) {
        String webId = "";

        try {
            if (null != view) {
                // A view whose context is of class MainActivity gives WebView@MainActivity; a null
                // view gives an empty string.
                webId = "WebView@" + view.getContext().getClass().getSimpleName();
                return webId;
            }

        } catch (Exception e) {
            Logger2.error("getWebViewId occur failure, " + e.getMessage());
        }

        return webId;
    }

    public static String getExceptionCode(Exception e) {
        String errorCode = "100";

        // Subclasses are tested before their parents: HttpHostConnectException is a
        // ConnectException, which is a SocketException, so moving the SocketException branch up
        // would turn 105 and 199 into 104. Anything unmatched, null included, keeps 100.
        if (e instanceof java.net.UnknownHostException) {
            errorCode = "101";

        } else if (e instanceof org.apache.http.conn.ConnectTimeoutException) {
            errorCode = "102";

        } else if (e instanceof java.net.SocketTimeoutException) {
            errorCode = "103";

        } else if (e instanceof org.apache.http.conn.HttpHostConnectException) {
            errorCode = "105";

        } else if (e instanceof java.net.ConnectException) {
            errorCode = "199";

        } else if (e instanceof java.net.SocketException) {
            errorCode = "104";
        }

        return errorCode;
    }

    public static String encodeBase64(String string) {
        String encoded = "";

        if (TextUtils.isEmpty(string)) {
            return encoded;
        }

        // getBytes uses the platform default charset; null or empty input returns an empty string.
        encoded = new String(Base64.encode(string.getBytes(), Base64.NO_WRAP)).toString().trim();

        return encoded;
    }

    public static <T> String joinList(List<T> obs) {
        StringBuffer buffer = new StringBuffer(100);

        for (Object ob : obs) {
            // Each item gets the separator in front and the leading one is cut after the loop: [a,
            // b] gives a#@#b, and an empty list gives an empty string.
            buffer.append("#@#").append(ob.toString());
        }

        String result = buffer.toString();
        if (null != result && result.length() > 3) {
            result = result.substring(3, result.length());
        }

        return result;
    }

    /**
     * 将Map结构转换为字符串
     */
    public static String mapToString(Map<String, String> params) {
        String result = "";
        if (!params.isEmpty()) {
            StringBuffer buffer = new StringBuffer(20);

            for (Entry<String, String> entry : params.entrySet()) {
                // Pairs follow the map's iteration order and the leading pair separator is removed
                // afterwards: {k=v, x=y}, iterated in that order, gives k#!#v$^$x#!#y.
                buffer.append("$^$").append(entry.getKey()).append("#!#").append(entry.getValue());
            }

            if (buffer.length() >= 3) {
                buffer.replace(0, 3, "");
            }

            result = buffer.toString();
        }

        return result;
    }

    /**
     * 计算并返回Exception的ErrorCode, ErrorName, ErrorInfo
     */
    public static void fillExceptionInfo(HttpInformationEntry httpInformationEntry, Exception e) {
        httpInformationEntry.setExceptionCode(getExceptionCode(e));
        httpInformationEntry.setExceptionName(e.getClass().getSimpleName());
        // toString carries the fully qualified class name and message, so this repeats the name
        // set above with more detail.
        httpInformationEntry.setExceptionInfo(e.toString());
    }

    /**
     * 添加一个任务，并检查其是否可以被执行
     */
    public static boolean needCheckNetwork(NetworkRecord data) {
        boolean result = false;

        try {
            // If reading settings throws, the switch is treated as on and the check continues;
            // only records with an exception code are queued, and the result is whether
            // TaskManager accepted the task.
            if (!StatisticsService.getInstance().getSettings().isNetCheck()) {
                return false;
            }

        } catch (Exception e) {
            Logger2.debug("needCheckNetwork:Setting is not init");
        }

        result = !TextUtils.isEmpty(data.getExceptionCode());
        if (result) {
            try {
                result = TaskManager.getInstance().addTask(data);
                Logger2.debug("task needCheck : " + result);

            } catch (Exception e) {
                Logger2.error("NetCheckService execute failure, " + e.getMessage());
            }
        }

        return result;
    }

    /**
     * 判断是否采集数据
     */
    public static boolean isCollectEnabled() {
        return true;
    }

    /**
     * 判断是否采集给定url的数据，白名单匹配使用化简后的url
     */
    public static boolean needCollectUrl(String url) {
        // Decision order: no context never collects, error sampling always collects, a whitelist
        // pattern matching the normalized URL decides alone with its own percentage, and otherwise
        // the strategy gate applies, then the resource or page percentage.
        if (null == StatisticsService.getInstance().getContext()) {
            return false;
        }

        if (StatisticsService.getInstance().getSettings().isHttpErrorSamp()) {
            return true;
        }

        // 获取URL并且清除参数
        String normalizedUrl = normalizeUrl(url);

        Map<String, Integer> urlWiterList = StatisticsService.getInstance().getSettings().getUrlWhiteList();
        if (null != urlWiterList && !urlWiterList.isEmpty()) {
            Set<String> keysAsSet = new HashSet<String>(urlWiterList.keySet());
            // HashSet order is unspecified, so when several patterns match, which percentage
            // applies is not fixed; a pattern that fails to compile is logged and skipped.
            for (String regEx : keysAsSet) {
                try {
                    if (Pattern.compile(regEx).matcher(normalizedUrl).matches()) {
                        // nextInt(100) gives 0 to 99, so a percentage of 30 passes 30 of the 100
                        // values: 0 never collects and 100 or more always does.
                        return new Random().nextInt(100) < urlWiterList.get(regEx);
                    }

                } catch (Exception e) {
                    Logger2.error("urlWiterList.Pattern url:" + normalizedUrl + " regEx:" + regEx + " excMessage:" + e.getMessage());
                }
            }
        }

        if (shouldSkipCollection()) {
            Logger2.debug("no need getHttpData");
            return false;
        }

        Random random = new Random();

        // 更新静态文件页面采集比例
        if (normalizedUrl.endsWith("jpg") || normalizedUrl.endsWith("gif") || normalizedUrl.endsWith("png") || normalizedUrl.endsWith("bmp")
                || normalizedUrl.endsWith("swf") || normalizedUrl.endsWith("js") || normalizedUrl.endsWith("css")
                || normalizedUrl.endsWith("webp")) {

            // Suffixes are tested without a dot, so any URL ending in these letters, such as a
            // path ending in js, counts as a static resource.
            return random.nextInt(100) < StatisticsService.getInstance().getSettings().getPerfResourcePercent();

        } else {

            return random.nextInt(100) < StatisticsService.getInstance().getSettings().getPerfPercent();
        }
    }

    public static boolean shouldCollectUrl(String url) {
        // Unlike needCollectUrl, this returns true at once when error sampling is off, and the
        // whitelist is matched against the raw URL, query included; normalization is used only for
        // the suffix test.
        if (!StatisticsService.getInstance().getSettings().isHttpErrorSamp()) {
            return true;
        }

        Map<String, Integer> urlWiterList = StatisticsService.getInstance().getSettings().getUrlWhiteList();
        if (null != urlWiterList && !urlWiterList.isEmpty()) {
            Set<String> keysAsSet = new HashSet<String>(urlWiterList.keySet());
            for (String regEx : keysAsSet) {
                try {
                    if (Pattern.compile(regEx).matcher(url).matches()) {
                        return new Random().nextInt(100) < urlWiterList.get(regEx);
                    }

                } catch (Exception e) {
                    Logger2.error("urlWiterList.Pattern url:" + url + " regEx:" + regEx + " excMessage:" + e.getMessage());
                }
            }
        }

        if (shouldSkipCollection()) {
            Logger2.debug("no need getHttpData");
            return false;
        }

        Random random = new Random();

        // 获取URL并且清除参数
        String normalizedUrl = normalizeUrl(url);

        // 更新静态文件页面采集比例
        if (normalizedUrl.endsWith("jpg") || normalizedUrl.endsWith("gif") || normalizedUrl.endsWith("png") || normalizedUrl.endsWith("bmp")
                || normalizedUrl.endsWith("swf") || normalizedUrl.endsWith("js") || normalizedUrl.endsWith("css")
                || normalizedUrl.endsWith("webp")) {

            return random.nextInt(100) < StatisticsService.getInstance().getSettings().getPerfResourcePercent();

        } else {

            return random.nextInt(100) < StatisticsService.getInstance().getSettings().getPerfPercent();
        }
    }

    /**
     * 返回对给定的url进行化简后的结果
     */
    public static String normalizeUrl(String url) {
        String result = url;

        // A relative path loses everything from the first question mark, so /a/b?x=1 gives /a/b.
        // An absolute URL is rebuilt from scheme, authority with port and path only when it has a
        // query, dropping query and fragment; one without a query, or one that fails to parse, is
        // returned unchanged.
        if (!TextUtils.isEmpty(url) && url.startsWith("/")) {
            result = url.split("\\?")[0]; // 以?分割字符串

        } else {
            try {
                URL urlObject = new URL(url);

                if (!TextUtils.isEmpty(urlObject.getQuery())) {
                    result = urlObject.getProtocol() + "://" + urlObject.getAuthority() + urlObject.getPath();
                }

            } catch (Exception e) {
                Logger2.debug("--reMakeUrl error!");
            }
        }

        return result;
    }

    public static String getEncryptedDeviceId() {

        AppContext store = StatisticsService.getInstance().getDataStore();
        String rawData = "-";
        if (null != store) {
            // A missing store and an empty device ID both hash as "-"; the current millisecond
            // timestamp is appended, so the result differs between calls.
            rawData = store.getValue("deviceID");

            if (TextUtils.isEmpty(rawData)) {
                rawData = "-";
            }
        }

        return StatisticsUploader.md5(rawData + "+" + getCurrentTimestamp());
    }

    /**
     * 应用进入前台时开始新一轮采集，清空已采集异常的记录
     */
    public static void prepareCollect() {
        synchronized (recentExceptions) {
            recentExceptions.clear();
        }
    }

    /**
     * 同一地址的同一错误码在本轮采集中已记录过
     */
    public static boolean isRecentDuplicate(ExceptionBean exceptionBean) {
        synchronized (recentExceptions) {
            // Set.add returns false when the host|code key is already present, so the first report
            // of a pair since prepareCollect gives false and later ones true; the same host
            // failing twice with 101 is a duplicate the second time.
            return !recentExceptions.add(exceptionBean.getRequestHostUrl() + "|" + exceptionBean.getExceptionCode());
        }
    }

    /**
     * 判断是否采集Socket数据
     */
    public static boolean needCollectSocketData() {
        if (shouldSkipCollection()) {
            Logger2.debug("no need getSocketData");
            return false;
        }

        // The same 0 to 99 percentage draw as the URL gates, taken only after shouldSkipCollection
        // passes.
        return new Random().nextInt(100) < StatisticsService.getInstance().getSettings().getSocketSamplingRate();
    }

    public static boolean needCollectSlowPerfData() {
        if (shouldSkipCollection()) {
            Logger2.debug("no need SlowPerfData");
            return false;
        }

        return new Random().nextInt(100) < StatisticsService.getInstance().getSettings().getSlowPerfSamplingRate();
    }

    public static boolean needCollectCodePerfData() {
        if (shouldSkipCollection()) {
            Logger2.debug("no need getCodePerfData");
            return false;
        }

        return new Random().nextInt(100) < StatisticsService.getInstance().getSettings().getCodePerfSamplingRate();
    }

    public static boolean needCollectAnrData() {
        if (shouldSkipCollection()) {
            Logger2.debug("no need getAnrData");
            return false;
        }

        // The ANR and ADR gates apply a boolean setting instead of a percentage draw.
        return StatisticsService.getInstance().getSettings().isAnrSampling();
    }

    public static boolean needCollectAdrData() {
        if (shouldSkipCollection()) {
            Logger2.debug("no need getAdrData");
            return false;
        }

        return StatisticsService.getInstance().getSettings().isAdrCheck();
    }

    /**
     * 判断是否要采集HttpData数据
     */
    public static boolean isHttpCollectEnabled() {
        // No context gives false; with error sampling on, the result is true without the strategy
        // gate; otherwise it is the inverse of shouldSkipCollection.
        if (null != StatisticsService.getInstance().getContext()) {
            if (!StatisticsService.getInstance().getSettings().isHttpErrorSamp()) {
                if (shouldSkipCollection()) {
                    Logger2.debug("no need getHttpData");
                    return false;
                }

            } else {
                return true;
            }

        } else {
            return false;
        }

        return true;
    }

    /**
     * 判断当前针对于webview的采集策略是否合法
     * 特别说明：
     * 1. 对于ajax error的采集，直接通过isAjaxErrorSamp来判断
     * 2. 对于webview类型的采集，只有当collectionStrategy != 0 && webviewPerfPercent > 0时才会注入js
     */
    public static boolean needCollectWebview() {
        if (null == StatisticsService.getInstance().getContext()) {
            return false;
        }

        // Below API 14 the result is always false. The strategy here only has to be nonzero,
        // unlike shouldSkipCollection, which requires 1.
        boolean valid = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        if (valid) {
            try {
                Setting setting = StatisticsService.getInstance().getSettings();
                if (null != setting) {
                    if (setting.getCollectionStrategy() != 0 && setting.getWebviewPerfPercent() > 0) {
                        valid = true;

                    } else {
                        valid = setting.isAjaxErrorSamp();
                    }
                }

            } catch (Exception e) {
                Logger2.error("needCollectWebview failure, " + e.getMessage());
            }
        }

        return valid;
    }

    /**
     * 返回当前所有线程的调用栈信息的字符串结果
     * Stack trace
     */
    public static String getAllThreadStackTraces() {
        StringBuffer buffer = new StringBuffer(100);
        Thread current = null;
        StackTraceElement[] stacks = null;

        try {
            // Each thread is written as its toString and state, then one indented line per frame
            // and a blank line; any Throwable is swallowed and whatever text was built so far is
            // returned.
            Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
            if (null != allStackTraces) {
                for (Entry<Thread, StackTraceElement[]> entry : allStackTraces.entrySet()) {
                    current = entry.getKey();
                    stacks = entry.getValue();

                    buffer.append(current.toString()).append(" status:").append(current.getState()).append("\n");
                    for (StackTraceElement stack : stacks) {
                        buffer.append("  ").append(stack.toString()).append("\n");
                    }
                    buffer.append("\n");
                }
            }

        } catch (Throwable e) {
        }

        return buffer.toString();
    }

    private static boolean shouldSkipCollection() {
        if (null != StatisticsService.getInstance().getContext()) {
            Setting setting = StatisticsService.getInstance().getSettings();
            // Only strategy 1 lets collection proceed; a null setting, any other strategy, or no
            // context all skip.
            if (setting == null || setting.getCollectionStrategy() != 1) {
                Logger2.debug("setting is null or getCollectionStrategy is not 1");
                return true;
            }

        } else {
            Logger2.debug("ctsdk not start or init");
            return true;
        }

        return false;
    }

}
