/*
 * Captures one HTTP transaction. The constructor stamps the start time, picks the Wi-Fi or mobile
 * signal strength from StatisticsService's current connection type, makes a trace id and keeps the
 * current Setting. Callers then set the URL, headers, status, error details and the public
 * per-phase timestamp fields. setFirstPkgEnd and setEndTime derive requestTime from startTime.
 * toString emits one pipe-separated record, in which phase timestamps and request headers are
 * written only when there is no Setting or requestTime exceeds its HTTP latency threshold.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import com.mivaro.statistics.device.DeviceInfo2;
import com.mivaro.statistics.settings.Setting;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.util.UUID;

/**
 * 网络交易类信息
 */
public class HttpInformationEntry implements NetworkRecord {
    /**
     * Filled only through setRequestHostUrl, which normalizes the value and swaps any "|" for "?".
     */
    private String requestHostUrl = "";//请求域名和路径
    private String signalStrength = "";//信号强度



    private String statusCode = "";//状态码
    private String responseHead = "";//返回头信息
    private String responseLength = "";//返回体长度

    private String exceptionCode = "";//异常错误码
    private String exceptionName = "";//异常错误名称
    private String exceptionInfo = "";//异常错误明细

    private int maaFast = -1;

    /**
     * 域名解析开始
     */
    public long dnsStart = 0L;
    /**
     * 域名解析结束
     */
    public long dnsEnd = 0L;


    /**
     * 重定向开始
     */
    private long redirectStart = 0L;

    /**
     * 重定向结束
     */
    public long redirectEnd = 0L;

    /**
     * 连接开始
     */
    public long connectStart = 0L;
    /**
     * 连接结束
     */
    public long connectEnd = 0L;
    /**
     * 安全连接开始
     */
    public long secureConnStart = 0L;
    /**
     * 安全连接结束
     */
    public long secureConnEnd = 0L;
    /**
     * 发送开始
     */
    public long sendStart = 0L;
    /**
     * 发送结束
     */
    public long sendEnd = 0L;
    /**
     * 第一个包开始
     */
    public long firstPkgStart = 0L;
    /**
     * 第一个包结束
     */
    private long firstPkgEnd = 0L;
    /**
     * 剩余包开始
     */
    public long remainingPkgStart = 0L;
    /**
     * 剩余包结束
     */
    public long remainingPkgEnd = 0L;


    private String requestHead = "";//请求头信息
    private String pingValue = "";//ping
    private String dnsValue = "";//dns
    private String tracerouteValue = "";//route
    private String hiroTraceId = "";
    /**
     * Fixed at "SDK"; getHiro_trace_type returns it, but toString does not write it.
     */
    private String hiroTraceType = "SDK";

    /**
     * 请求耗时
     */
    private long requestTime;
    /**
     * Start of the request in epoch milliseconds. It is set at construction and can be replaced by
     * setStartTime. It is the base of requestTime and the source of the record's first field.
     */
    private long startTime;


    /**
     * Settings captured at construction; when null, toString writes every phase pair and the
     * request headers.
     */
    Setting setting;

    public HttpInformationEntry() {
        startTime = System.currentTimeMillis();
        // Uses the Wi-Fi value only when the service reports a WIFI connection. Any other type,
        // including null, takes the mobile value.
        this.signalStrength = DeviceInfo2.NetworkType.WIFI.equals(StatisticsService.getInstance().connectType) ?
                StatisticsService.wifiSignalStrength : StatisticsService.mobileSignalStrength;
        // A random UUID with its dashes removed, which is 32 hex characters; it is the last field
        // of the record.
        this.hiroTraceId = UUID.randomUUID().toString().replace("-", "");
        this.setting = StatisticsService.getInstance().getSettings();
    }

    @Override
    public String getDnsValue() {
        return dnsValue;
    }

    @Override
    public String getExceptionCode() {
        return exceptionCode;
    }

    public String getExceptionInfo() {
        return exceptionInfo;
    }

    public String getExceptionName() {
        return exceptionName;
    }

    public long getFirstPkgEnd() {
        return firstPkgEnd;
    }

    public String getHiro_trace_id() {
        return hiroTraceId;
    }

    /**
     * Fixed name paired with the per-request value from getHiro_trace_id.
     */
    public String getHiro_trace_id_key() {
        return "hiro_trace_id";
    }

    public String getHiro_trace_type() {
        return hiroTraceType;
    }

    public String getHiro_trace_type_key() {
        return "hiro_trace_type";
    }

    public int getMaaFast() {
        return maaFast;
    }

    @Override
    public String getPingValue() {
        return pingValue;
    }

    public long getRedirectStart() {
        return redirectStart;
    }

    public String getRequestHead() {
        return requestHead;
    }

    @Override
    public String getRequestHostUrl() {
        return requestHostUrl;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public String getResponseHead() {
        return responseHead;
    }

    public String getResponseLength() {
        return responseLength;
    }

    public String getSignalStrength() {
        return signalStrength;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStatusCode() {
        return statusCode;
    }

    @Override
    public String getTracerouteValue() {
        return tracerouteValue;
    }

    @Override
    public void setDnsValue(String dnsValue) {
        this.dnsValue = dnsValue;
    }

    /**
     * Overwrites requestTime with endTime - startTime unless requestTime already equals
     * firstPkgEnd - startTime, so a duration set by setFirstPkgEnd is kept. Example: with
     * startTime 1000, setFirstPkgEnd(1300) gives 300, and a later setEndTime(1500) leaves 300.
     * Without a first-packet time, requestTime 0 differs from 0 - 1000, so it becomes 500.
     */
    public void setEndTime(long endTime) {

        if (requestTime != firstPkgEnd - startTime) {
            requestTime = endTime - startTime;
        }

    }

    public void setExceptionCode(String exceptionCode) {
        this.exceptionCode = exceptionCode;
    }

    public void setExceptionInfo(String exceptionInfo) {
        this.exceptionInfo = exceptionInfo;
    }

    public void setExceptionName(String exceptionName) {
        this.exceptionName = exceptionName;
    }

    /**
     * requestTime changes only when the first-packet end is after startTime; for example, start
     * 1000 and end 1300 give 300. The timestamp is stored either way for setEndTime and for the
     * first-packet pair in toString.
     */
    public void setFirstPkgEnd(long firstPkgEnd) {
        //第1个包的结束
        if (firstPkgEnd > startTime) {
            requestTime = firstPkgEnd - startTime;
        }
        this.firstPkgEnd = firstPkgEnd;

    }

    public void setMaaFast(int maaFast) {
        this.maaFast = maaFast;
    }


    @Override
    public void setPingValue(String pingValue) {
        this.pingValue = pingValue;
    }

    /**
     * The first call copies startTime into redirectStart; once it is non-zero, later calls change
     * nothing.
     */
    public void setRedirectStart(long time) {
        if (redirectStart == 0L) {
            this.redirectStart = startTime;
        }
    }

    public void setRequestHead(String requestHead) {
        // Headers longer than 500 characters are cut to their first 500 plus "END", so 620
        // characters become 503. Null and empty values are stored as given.
        this.requestHead = (TextUtils.isEmpty(requestHead) || requestHead.length() <= 500) ? requestHead : requestHead.substring(0, 500) + "END";
    }

    public void setRequestHostUrl(String requestHostUrl) {
        String normalizeUrl = StatisticsUtils.normalizeUrl(requestHostUrl);

        // A pipe inside the URL would split the record, so each one becomes "?". A null result
        // from normalizeUrl is stored as null.
        if (normalizeUrl != null && normalizeUrl.contains("|")) {
            normalizeUrl = normalizeUrl.replace("|", "?");
        }

        this.requestHostUrl = normalizeUrl;
    }

    public void setResponseHead(String responseHead) {
        // Pipes and line breaks would split the record in toString, so they are swapped out.
        if (responseHead != null) {
            responseHead = responseHead.replace("|", "?").replace("\r", " ").replace("\n", " ");
        }
        // Truncation runs after the replacements, so the 500-character limit counts the cleaned
        // text.
        this.responseHead = (TextUtils.isEmpty(responseHead) || responseHead.length() <= 500) ? responseHead : responseHead.substring(0, 500) + "END";
    }

    public void setResponseLength(String responseLength) {
        this.responseLength = responseLength;
    }

    /**
     * Changing the start after setFirstPkgEnd keeps the requestTime computed from the old start. A
     * later setEndTime then replaces it unless that value equals firstPkgEnd minus the new start.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public void setTracerouteValue(String traceroute_value) {
        this.tracerouteValue = traceroute_value;

    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();


        // The first twelve fields are: formatted start time, URL, signal strength, status, an
        // always-empty field, requestTime, response length, response head, exception code,
        // maaFast, exception name and encoded exception info.
        sb.append(StatisticsUtils.formatTimestamp(getStartTime()))
                .append("|").append(requestHostUrl)
                .append("|").append(signalStrength)
                .append("|").append(statusCode)
                .append("|")
                .append("|").append(requestTime)
                .append("|").append(responseLength)
                .append("|").append(responseHead)
                .append("|").append(exceptionCode)
                .append("|").append(maaFast)
                .append("|").append(exceptionName)
                .append("|").append(StatisticsUtils.encodeBase64(exceptionInfo));


        // Placeholder pair "|0|0" used wherever a phase is unmeasured or suppressed, so every
        // phase always takes two fields.
        String temp = new StringBuilder().append("|").append(0).append("|").append(0).toString();
        // 无设置或请求耗时超过阈值时才输出各阶段耗时
        boolean noSetting = setting == null;
        // Example: with httpLatency 1200, a 1500 ms request writes its phase timestamps, while an
        // 800 ms or exactly 1200 ms request writes only placeholders. Without a Setting, the
        // phases are always written.
        boolean slowRequest = !noSetting && requestTime > setting.getHttpLatency();
        boolean close = noSetting || slowRequest;

        if (close) {
            // A pair is written only when its start is positive and its end is not before its
            // start; otherwise the placeholder takes its place.
            if (((dnsStart <= 0 || dnsEnd < dnsStart))) {
                sb.append(temp);
            }else {
                sb.append("|").append(dnsStart).append("|").append(dnsEnd);
            }
        } else {
            sb.append(temp);
        }

        if (close) {
            if (((redirectStart <= 0 || redirectEnd < redirectStart))) {
                sb.append(temp);
            }else {
                sb.append("|").append(redirectStart).append("|").append(redirectEnd);
            }
        } else {
            sb.append(temp);
        }

        if (close) {
            boolean connectV = (connectStart <= 0 || connectEnd < connectStart);
            boolean secureConnV = (secureConnStart <= 0 || secureConnEnd < secureConnStart);
            // When both connect pairs are valid but the plain connection starts after the secure
            // one, the secure pair is replaced by zeros and the connect pair is kept.
            if (!connectV && !secureConnV && connectStart > secureConnStart) {
                secureConnV = true;
            }

            if (connectV) {
                sb.append(temp);
            }else {
                sb.append("|").append(connectStart).append("|").append(connectEnd);
            }

            if (secureConnV) {
                sb.append(temp);
            }else {
                sb.append("|").append(secureConnStart).append("|").append(secureConnEnd);
            }
        } else {
            // Two placeholders fill the connect and secure-connect slots, so the field count is
            // the same in both branches.
            sb.append(temp).append(temp);
        }

        if (close) {
            if ((sendStart <= 0 || sendEnd < sendStart)) {
                sb.append(temp);
            }else {
                sb.append("|").append(sendStart).append("|").append(sendEnd);
            }
        } else {
            sb.append(temp);
        }

        if (close) {
            if ((firstPkgStart <= 0 || firstPkgEnd < firstPkgStart)) {
                sb.append(temp);
            }else {
                sb.append("|").append(firstPkgStart).append("|").append(firstPkgEnd);
            }
        } else {
            sb.append(temp);
        }

        if (close) {
            if ((remainingPkgStart <= 0 || remainingPkgEnd < remainingPkgStart)) {
                sb.append(temp);
            }else {
                sb.append("|").append(remainingPkgStart).append("|").append(remainingPkgEnd);
            }
        } else {
            sb.append(temp);
        }

        if (close) {
            // Request headers appear only in detailed records; otherwise the slot is left empty
            // but still present.
            sb.append("|").append(StatisticsUtils.encodeBase64(requestHead));
        } else {
            sb.append("|");
        }

        // Ping, DNS and traceroute text are encoded, and the trace id closes the record, giving 31
        // fields in all.
        sb.append("|").append(StatisticsUtils.encodeBase64(pingValue))
                .append("|").append(StatisticsUtils.encodeBase64(dnsValue))
                .append("|").append(StatisticsUtils.encodeBase64(tracerouteValue))

                .append("|").append(hiroTraceId);

        return sb.toString();
    }
}
