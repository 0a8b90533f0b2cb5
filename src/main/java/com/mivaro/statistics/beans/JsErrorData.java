/*
 * One page JavaScript error rendered as nine '|'-separated fields. Only msg and stacks are
 * Base64-encoded, and the other seven fields are written as they are.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatisticsUtils;

/**
 * 页面js错误 格式: 时间|页面地址|webviewKey|sourceKey|文件|行|列|错误信息|堆栈，错误信息与堆栈Base64编码
 */
public final class JsErrorData {
    private String createTime;
    private String href;
    private String webviewKey;
    private String sourceKey;
    private String filename;
    private String lineno;
    private String colno;
    private String msg;
    private String stacks;

    /**
     * Parameters follow the output order.
     */
    public JsErrorData(String createTime, String href, String webviewKey, String sourceKey, String filename,
                       String lineno, String colno, String msg, String stacks) {
        this.createTime = createTime;
        this.href = href;
        this.webviewKey = webviewKey;
        this.sourceKey = sourceKey;
        this.filename = filename;
        this.lineno = lineno;
        this.colno = colno;
        this.msg = msg;
        this.stacks = stacks;
    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer(100);
        // A null in any field that is written as-is prints as "null".
        sb.append(createTime).append("|").append(href).append("|").append(webviewKey).append("|")
                .append(sourceKey).append("|").append(filename).append("|").append(lineno).append("|")
                .append(colno).append("|").append(StatisticsUtils.encodeBase64(msg)).append("|")
                .append(StatisticsUtils.encodeBase64(stacks));
        return sb.toString();
    }
}
