/*
 * Blocking HTTP helpers that return the whole response body as one string. HttpGet opens a GET
 * with default connection settings. HttpPost sends the parameter as a JSON body, logs the url,
 * status message and outcome, then reads the reply. Both read the body line by line and append
 * lines with no separator, so line breaks are lost. Any I/O failure propagates to the caller as an
 * IOException.
 */
package com.ixraren.measure;

import com.ixraren.measure.util.MSLogUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    public static String HttpGet(String str) throws IOException {
        StringBuilder backMessage = new StringBuilder();
        URL url;

        InputStream inputStream = null;
        InputStreamReader inputStreamReader =null;
        BufferedReader bufferReader =null;

        url = new URL(str);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.connect();
        // HttpURLConnection throws here for 4xx and 5xx statuses, so error responses reach the
        // caller as exceptions, not as bodies.
        inputStream = conn.getInputStream();
        inputStreamReader = new InputStreamReader(inputStream);
        bufferReader = new BufferedReader(inputStreamReader);

        String line = null;

        while ((line = bufferReader.readLine()) != null) {
            backMessage.append(line);
        }
        inputStream.close();
        inputStreamReader.close();
        bufferReader.close();
        conn.disconnect();
        return backMessage.toString();
    }

    public static String HttpPost(String url, String parameter) throws IOException {
        URL url1;

        DataOutputStream out = null;
        BufferedReader reader = null;
        StringBuilder backMessage = new StringBuilder();
        url1 = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
        MSLogUtils.error("url:"+url);
        conn.setRequestMethod("POST");
        // Ten seconds bounds connecting only; reading uses the connection's default read timeout.
        conn.setConnectTimeout(10000);
        conn.setDoOutput(true);// 设置可输出流
        conn.setDoInput(true);// 设置可输入流			
        conn.setUseCaches(false);// Post 请求不能使用缓存
        conn.setInstanceFollowRedirects(true);// 设置本次连接是否自动重定向
        conn.setRequestProperty("Content-Type", "application/json");
        conn.connect();
        out = new DataOutputStream(conn.getOutputStream());
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        out.write(parameter.getBytes());// 将参数输出到连接
        out.flush();
        out.close();

        MSLogUtils.error("response:"+conn.getResponseMessage());

        // A non-200 status is only logged; execution still goes on to read the body below.
        if (conn.getResponseCode() != 200) {
            MSLogUtils.error( "http post failure");
        }else{
            MSLogUtils.error( "http post success");
        }

        // For 4xx and 5xx statuses getInputStream throws, so the caller gets an IOException
        // instead of the error body.
        reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        String line = null;
        while ((line = reader.readLine()) != null) {
            backMessage.append(line);
        }
        reader.close();
        conn.disconnect();
        return backMessage.toString();

    }

}
