/*
 * Adds one helper to PageData: the HTTP status read from the "status" field of the timing JSON.
 */
package com.mivaro.statistics.beans;

import org.json.JSONObject;

/**
 * 页面ajax请求的性能数据，timingData为页面脚本给出的JSON，其中status为http状态码
 */
public final class AjaxData extends PageData {

    /**
     * 取不到状态码时返回空串
     */
    public final String getHttpStatusCode() {
        try {
            // optString returns "" when status is missing, and any parse failure is also turned
            // into "".
            return new JSONObject(getTimingData()).optString("status");
        } catch (Exception e) {
            return "";
        }
    }
}
