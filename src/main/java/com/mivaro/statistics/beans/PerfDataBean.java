/*
 * One performance record rendered as createTime|url|method|host|response|error, with a null field
 * printing as "null".
 */
package com.mivaro.statistics.beans;

/**
 * 性能数据 格式: 时间|url|方法|host|响应|错误
 */
public final class PerfDataBean {
    private String createTime;
    private String url;
    private String method;
    private String host;
    private String response;
    private String error;

    public PerfDataBean(String createTime, String url, String method, String host, String response, String error) {
        this.createTime = createTime;
        this.url = url;
        this.method = method;
        this.host = host;
        this.response = response;
        this.error = error;
    }

    @Override
    public final String toString() {
        return createTime + "|" + url + "|" + method + "|" + host + "|" + response + "|" + error;
    }
}
