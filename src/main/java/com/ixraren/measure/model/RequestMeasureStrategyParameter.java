/*
 * Holds the query parameters for a strategy request and renders them as a URL query string.
 */
package com.ixraren.measure.model;

import com.ixraren.measure.util.MSLogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequestMeasureStrategyParameter {
    public static final String ACCESS_WIFI = "wifi";//请求策略的网络类型 wifi
    public static final String ACCESS_4G = "4G";//请求策略的网络类型 流量
    public long config_id;
    public String device_type = "";//设备型号
    public String terminal_category = "";//终端品类，例如 手机，平板等
    public String token = "12-34-67";//token
    public int access_type = 0;//网络类型
    public String uid = "123";//SDK集成的APP用户uid
    public String sdk_version = "1.20170921.0";//SDK版本
    public long config_type = 1;//策略配置文件类型

    public String toParameters() {
        StringBuilder stringBuilder = new StringBuilder();
        String fileName = null;
        try {
            // Only device_type is URL-encoded; URLEncoder turns spaces into '+', which the next
            // line rewrites as %20, e.g. "Model A 1" becomes "Model%20A%201".
            fileName = URLEncoder.encode(device_type, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        fileName = fileName.replaceAll("\\+", "%20");
        MSLogUtils.error("file name =" + fileName);
        // config_id is always sent empty, whatever the field holds; the other values go in without
        // encoding, and access_type prints as its int value.
        stringBuilder.append(String.format("sdk_version=%s&token=%s&uid=%s&access_type=%s&device_type=%s&terminal_category=%s&config_id=%s&config_type=%s", sdk_version, token, uid, access_type, fileName, terminal_category, "", config_type));
        return stringBuilder.toString();
    }
}
