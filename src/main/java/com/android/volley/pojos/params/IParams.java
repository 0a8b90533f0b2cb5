/*
 * Describes one request. Subclasses give the path and the method, and may override the host, body
 * format, tag, headers, parser and caching. The @JsonIgnore fields set the timeout and retries
 * without being sent as parameters.
 */
package com.android.volley.pojos.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.parser.IParser;
import com.android.volley.pojos.result.IResult;

/**
 * 请求参数基类：子类中未标记 @JsonIgnore 的字段即为请求参数
 */
public abstract class IParams {

    /**
     * Milliseconds: 30 * 1000 is 30 seconds.
     */
    @JsonIgnore
    private int timeOut = 30 * 1000;

    /**
     * Excluded from the parameters, like timeOut.
     */
    @JsonIgnore
    private int retryCount = 1;

    /**
     * 接口路径，拼在 host 之后
     */
    public abstract String getAction();

    /**
     * 为空时使用 AsyncDataLoader 的 hostUrl
     */
    public String getHost() {
        return null;
    }

    /**
     * 请求方式，取值同 Request.Method
     */
    public abstract int getDoType();

    /**
     * 为 true 时请求体为json
     */
    public boolean isJson() {
        return false;
    }

    public Object getTag() {
        // Defaults to the class name, so all requests made from one params class share a tag.
        return getClass().getName();
    }

    public Object getTag2() {
        return null;
    }

    /**
     * 为 Map 时作为请求头
     */
    public Object getExtObject() {
        return null;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public IParser getParser() {
        // Returns a new parser on each call, so requests do not share parse state.
        return new IParser();
    }

    public Class<? extends IResult> getResultClass() {
        // Null here, when passed to IParser.setResultClass, makes the parsed result null.
        return null;
    }

    /**
     * 为 true 时 retCode 为 "0" 的结果按 tag 存入本地
     */
    public boolean isCache() {
        return false;
    }

    public boolean getExtFlag() {
        return false;
    }

    public boolean getExtFlag2() {
        return false;
    }
}
