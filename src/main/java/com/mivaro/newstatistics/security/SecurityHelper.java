/*
 * Talks to the statistics servers over HttpURLConnection. fetchConfig GETs the per-environment
 * upload addresses and parses them as JSON, send POSTs one form-encoded payload and reports
 * through ResultCallback, and encode produces the MD5 hex digest used for signing. One shared
 * instance comes from getInstance, and every request uses the same 15-second connect and read
 * timeout.
 */
package com.mivaro.newstatistics.security;

import com.mivaro.newstatistics.net.ResultCallback;
import com.mivaro.newstatistics.tools.StatisticLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;

import org.json.JSONObject;

/**
 * 统计服务器的请求：取各环境的上报地址、上送数据，以及签名用的摘要
 */
public final class SecurityHelper {
    /**
     * 配置服务器，应答 {"sitUrl":..,"prdUrl":..,"preUrl":..}，地址不含协议头
     */
    private static final String CONFIG_URL = "sa.statistics.example/sa/config.do";

    /**
     * Milliseconds, applied to both connect and read.
     */
    private static final int TIMEOUT = 15000;

    private static SecurityHelper instance;

    /**
     * Lazy singleton; synchronized so concurrent first calls create only one instance.
     */
    public static synchronized SecurityHelper getInstance() {
        if (instance == null) {
            instance = new SecurityHelper();
        }
        return instance;
    }

    /**
     * 文本的MD5摘要(32位小写十六进制)
     */
    public static String encode(String text) {
        try {
            // Text is hashed as UTF-8 bytes; a failure is logged and "" is returned.
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : bytes) {
                // Masking with 0xff makes each byte unsigned before formatting, so byte -1 becomes
                // "ff" and byte 5 becomes "05", giving 32 characters for the 16-byte digest.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            StatisticLogger.logError("encode failure, " + e.getMessage());
            return "";
        }
    }

    /**
     * 取上报地址配置，失败时返回null
     *
     * @param environment 0-测试环境，1-线上正式环境，2-预发环境
     */
    public final JSONObject fetchConfig(boolean https, int environment, String appId) {
        try {
            String url = (https ? "https://" : "http://") + CONFIG_URL + "?env=" + environment + "&appId="
                    + URLEncoder.encode(appId, "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            try {
                // Any status other than 200 yields null without reading the body.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n;
                // read returns -1 at end of stream, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                in.close();
                // The body is decoded as UTF-8; invalid JSON throws and is caught below, giving
                // null.
                return new JSONObject(out.toString("UTF-8"));
            } finally {
                // Runs on every path inside the try, including the early null return.
                connection.disconnect();
            }
        } catch (Exception e) {
            StatisticLogger.logError("fetchConfig failure, " + e.getMessage());
            return null;
        }
    }

    /**
     * 以表单POST上送数据，应答码交给回调，请求失败时回调onResponseError
     */
    public final void send(String data, String url, ResultCallback callback) {
        try {
            // Encoded once so the exact byte count can be declared before writing.
            byte[] body = data.getBytes("UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Declares the length up front so the body is streamed rather than buffered and sent
            // with a Content-Length.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode();
            connection.disconnect();
            // Any status, including 4xx or 5xx, is reported as success; the caller decides from
            // the code.
            callback.onResponseSuccess(String.valueOf(code), data);
        } catch (IOException e) {
            StatisticLogger.logError("send failure, " + e.getMessage());
            callback.onResponseError(data);
        }
    }
}
