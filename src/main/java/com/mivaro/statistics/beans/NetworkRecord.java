/*
 * Records that expose a host and error code for diagnosis, with getter/setter pairs through which
 * dns, ping and traceroute results are written back.
 */
package com.mivaro.statistics.beans;

/**
 * 可做网络诊断的异常记录：诊断结果(dns、ping、traceroute)写回记录后随记录上报
 */
public interface NetworkRecord {

    String getRequestHostUrl();

    String getExceptionCode();

    String getDnsValue();

    void setDnsValue(String dnsValue);

    String getPingValue();

    void setPingValue(String pingValue);

    String getTracerouteValue();

    void setTracerouteValue(String tracerouteValue);
}
