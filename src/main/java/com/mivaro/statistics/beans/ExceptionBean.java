/*
 * Socket exception record that also carries network diagnostics. Setters fill in the request data.
 * The NetworkRecord methods let a diagnostic step read the host and error code and write the dns,
 * ping and traceroute results back. toString then renders nine '|'-separated fields,
 * Base64-encoding the message and the three diagnostic results.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatisticsUtils;

/**
 * Socket异常数据
 * 格式: 创建时间|socketKey|请求地址|错误码|错误名称|错误信息|dns|ping|traceroute，后四项Base64编码
 */
public final class ExceptionBean implements DataBean, NetworkRecord {
    /**
     * createTime, socketKey, exceptionName and exceptionMessage start as null and print as "null"
     * if never set, while the address, code and diagnostics start as "".
     */
    private String createTime;
    private String socketKey;
    private String requestAddr = "";
    private String exceptionCode = "";
    private String exceptionName;
    private String exceptionMessage;
    private String dnsValue = "";
    private String pingValue = "";
    private String tracerouteValue = "";

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public final void setSocketKey(String socketKey) {
        this.socketKey = socketKey;
    }

    public final void setRequestAddr(String requestAddr) {
        this.requestAddr = requestAddr;
    }

    public final void setExceptionCode(String exceptionCode) {
        this.exceptionCode = exceptionCode;
    }

    public final void setExceptionName(String exceptionName) {
        this.exceptionName = exceptionName;
    }

    public final void setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    /**
     * Exposes requestAddr as the host a diagnostic step should probe.
     */
    @Override
    public final String getRequestHostUrl() {
        return requestAddr;
    }

    @Override
    public final String getExceptionCode() {
        return exceptionCode;
    }

    @Override
    public final String getDnsValue() {
        return dnsValue;
    }

    @Override
    public final void setDnsValue(String dnsValue) {
        this.dnsValue = dnsValue;
    }

    @Override
    public final String getPingValue() {
        return pingValue;
    }

    @Override
    public final void setPingValue(String pingValue) {
        this.pingValue = pingValue;
    }

    @Override
    public final String getTracerouteValue() {
        return tracerouteValue;
    }

    @Override
    public final void setTracerouteValue(String tracerouteValue) {
        this.tracerouteValue = tracerouteValue;
    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer(100);
        // Fields 1 to 5 are written as they are, and the last four pass through encodeBase64.
        sb.append(createTime).append("|").append(socketKey).append("|").append(requestAddr).append("|")
                .append(exceptionCode).append("|").append(exceptionName).append("|")
                .append(StatisticsUtils.encodeBase64(exceptionMessage)).append("|")
                .append(StatisticsUtils.encodeBase64(dnsValue)).append("|")
                .append(StatisticsUtils.encodeBase64(pingValue)).append("|")
                .append(StatisticsUtils.encodeBase64(tracerouteValue));
        return sb.toString();
    }
}
